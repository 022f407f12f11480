/*
 * Carries the data for adding one photo: the owning user's id, an image path, an inspiration text
 * and a timestamp, plus an optional description and location. It is a plain holder. It can be
 * built all at once through the six-argument constructor, or built empty and then filled through
 * the setters. It runs no checks of its own, so the NonNull markers only guide tools.
 */
package za.co.jalvenex.photoaday.model.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import za.co.jalvenex.photoaday.core.model.AbstractRequest;
import za.co.jalvenex.photoaday.model.Location;

public class AddPhotoRequest extends AbstractRequest {

    @NonNull
    private String userId;

    @NonNull
    private String imagePath;

    @NonNull
    private String inspiration;

    @Nullable
    private String description;

    /**
     * A boxed Long, so unboxing it to a primitive long throws NullPointerException while it is
     * unset.
     */
    @NonNull
    private Long timestamp;

    @Nullable
    private Location imageLocation;

    /**
     * Leaves every field null, including those marked NonNull, so callers must set userId,
     * imagePath, inspiration and timestamp before the request is read.
     */
    public AddPhotoRequest() {}

    public AddPhotoRequest(
            @NonNull String userId,
            @NonNull String imagePath,
            @NonNull String inspiration,
            @Nullable String description,
            @NonNull Long timestamp,
            @Nullable Location imageLocation) {
        this.userId = userId;
        this.imagePath = imagePath;
        this.inspiration = inspiration;
        this.description = description;
        this.timestamp = timestamp;
        this.imageLocation = imageLocation;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    @NonNull
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(@NonNull String imagePath) {
        this.imagePath = imagePath;
    }

    @NonNull
    public String getInspiration() {
        return inspiration;
    }

    public void setInspiration(@NonNull String inspiration) {
        this.inspiration = inspiration;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @NonNull
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(@NonNull Long timestamp) {
        this.timestamp = timestamp;
    }

    @Nullable
    public Location getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(@Nullable Location imageLocation) {
        this.imageLocation = imageLocation;
    }

    /**
     * Only inspiration, description and timestamp are wrapped in single quotes, and a null value
     * prints as null, so a missing description shows as description='null'.
     */
    @Override
    public String toString() {
        return "AddPhotoRequest{" +
                "userId=" + userId +
                ", imagePath=" + imagePath +
                ", inspiration='" + inspiration + '\'' +
                ", description='" + description + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", imageLocation=" + imageLocation +
                '}';
    }
}
