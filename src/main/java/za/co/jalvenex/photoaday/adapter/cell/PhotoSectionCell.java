/*
 * Serializable row model that holds a photo's path and file name, both set directly.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

public class PhotoSectionCell implements Serializable {

    public String photoPath;
    public String fileName;

}
