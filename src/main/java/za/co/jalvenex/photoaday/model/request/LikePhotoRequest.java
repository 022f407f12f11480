/*
 * Names the user who likes a photo and the photo being liked, both as id strings given to the
 * constructor and changeable through setters.
 */
package za.co.jalvenex.photoaday.model.request;

import android.support.annotation.NonNull;

import za.co.jalvenex.photoaday.core.model.AbstractRequest;

public class LikePhotoRequest extends AbstractRequest {

    @NonNull
    private String currentUserId;

    @NonNull
    private String photoId;

    /**
     * Stores both ids as given; nothing here rejects null or empty strings despite the NonNull
     * markers.
     */
    public LikePhotoRequest(@NonNull String currentUserId, @NonNull String photoId) {
        this.currentUserId = currentUserId;
        this.photoId = photoId;
    }

    @NonNull
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(@NonNull String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @NonNull
    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(@NonNull String photoId) {
        this.photoId = photoId;
    }

    /**
     * Both ids are printed inside single quotes, for example currentUserId='u1', photoId='p9'.
     */
    @Override
    public String toString() {
        return "LikePhotoRequest{" +
                "currentUserId='" + currentUserId + '\'' +
                ", photoId='" + photoId + '\'' +
                '}';
    }
}
