/*
 * Serializable wrapper that holds one photo for a single grid item.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.Photo;

public class PhotoGridItemCell implements Serializable {
    public Photo photo;

    public PhotoGridItemCell(Photo photo) {
        this.photo = photo;
    }
}
