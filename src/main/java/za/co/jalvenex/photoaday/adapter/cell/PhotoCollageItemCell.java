/*
 * Serializable wrapper that holds one photo for a collage item.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.Photo;

public class PhotoCollageItemCell implements Serializable {

    public Photo photo;

    public PhotoCollageItemCell(Photo photo) {
        this.photo = photo;
    }
}
