/*
 * Pairs an updated user with the added photo, storing each object reference as given, with no
 * copying and no null checks.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.AbstractResponse;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;

public class AddPhotoSuccessResponse extends AbstractResponse {

    private User updatedUser;
    private Photo addedPhoto;

    public AddPhotoSuccessResponse(User updatedUser, Photo addedPhoto) {
        this.updatedUser = updatedUser;
        this.addedPhoto = addedPhoto;
    }

    public User getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(User updatedUser) {
        this.updatedUser = updatedUser;
    }

    public Photo getAddedPhoto() {
        return addedPhoto;
    }

    public void setAddedPhoto(Photo addedPhoto) {
        this.addedPhoto = addedPhoto;
    }

    /**
     * Embeds each object's own toString output, or null when a field is unset.
     */
    @Override
    public String toString() {
        return "AddPhotoSuccessResponse{" +
                "updatedUser=" + updatedUser +
                ", addedPhoto=" + addedPhoto +
                '}';
    }
}
