/*
 * Serializable row model that holds the list of photos shown together in one grid row.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;
import java.util.List;

import za.co.jalvenex.photoaday.model.Photo;

public class PhotoGridCell implements Serializable {
    public List<Photo> photos;

    public PhotoGridCell(List<Photo> photos) {
        this.photos = photos;
    }
}
