/*
 * Wraps an updated user record. It has the same shape as UpdateUserPhotoSuccessResponse but is a
 * separate class, so an instanceof check on one never matches the other.
 */
package za.co.jalvenex.photoaday.model.response;

import android.support.annotation.NonNull;

import za.co.jalvenex.photoaday.core.model.AbstractResponse;
import za.co.jalvenex.photoaday.model.User;

public class UpdateUserSuccessResponse extends AbstractResponse {

    @NonNull
    private User updatedUser;

    public UpdateUserSuccessResponse(@NonNull User updatedUser) {
        this.updatedUser = updatedUser;
    }

    @NonNull
    public User getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(@NonNull User updatedUser) {
        this.updatedUser = updatedUser;
    }

    /**
     * The user's own toString supplies the text inside the braces.
     */
    @Override
    public String toString() {
        return "UpdateUserSuccessResponse{" +
                "updatedUser=" + updatedUser +
                '}';
    }
}
