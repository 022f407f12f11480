/*
 * Reuses the like request's two ids unchanged; because it extends LikePhotoRequest, an instanceof
 * LikePhotoRequest test also matches it.
 */
package za.co.jalvenex.photoaday.model.request;

import android.support.annotation.NonNull;

public class UnlikePhotoRequest extends LikePhotoRequest {

    public UnlikePhotoRequest(@NonNull String currentUserId, @NonNull String photoId) {
        super(currentUserId, photoId);
    }
}
