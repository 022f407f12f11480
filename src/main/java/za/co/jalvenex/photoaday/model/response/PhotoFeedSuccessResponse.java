/*
 * Carries a list of photos plus a boxed allPhotosLoaded flag. The list reference is kept as
 * passed, so later changes the owner makes to that list show through here.
 */
package za.co.jalvenex.photoaday.model.response;

import java.util.List;

import za.co.jalvenex.photoaday.core.model.AbstractResponse;
import za.co.jalvenex.photoaday.model.Photo;

public class PhotoFeedSuccessResponse extends AbstractResponse {

    private Boolean allPhotosLoaded;
    private List<Photo> photoList;

    public PhotoFeedSuccessResponse(Boolean allPhotosLoaded, List<Photo> photoList) {
        this.allPhotosLoaded = allPhotosLoaded;
        this.photoList = photoList;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public Boolean getAllPhotosLoaded() {
        return allPhotosLoaded;
    }

    public void setAllPhotosLoaded(Boolean allPhotosLoaded) {
        this.allPhotosLoaded = allPhotosLoaded;
    }

    /**
     * Prints the list through List.toString, which calls each Photo's toString, so long feeds give
     * long output.
     */
    @Override
    public String toString() {
        return "PhotoFeedSuccessResponse{" +
                "allPhotosLoaded=" + allPhotosLoaded +
                ", photoList=" + photoList +
                '}';
    }
}
