/*
 * Models one like, linking a user to a photo. A new instance requests a server createdAt and
 * records the device time in timestamp, so the two may differ. The Long getters cast these fields,
 * and toMap gives the keys written to the database.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Class to represent a UserLike in the database.
 */
@IgnoreExtraProperties
public class UserLike implements Serializable {

    public String userLikeId;
    public String userId;
    public String photoId;
    public Object createdAt;
    public Object timestamp;

    public UserLike() {
        // Default constructor required for calls to DataSnapshot.getValue(UserLike.class)
        this.createdAt = ServerValue.TIMESTAMP;
        // Device clock in epoch milliseconds, taken at construction and replaced by the stored
        // value when read back.
        this.timestamp = (new Date()).getTime();
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public Long getCreatedAtLong() {
        // Throws ClassCastException until createdAt holds the server's Long, since a new instance
        // keeps the placeholder map.
        return (Long) this.createdAt;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    @Exclude
    public Long getTimestampLong() {
        return (Long) this.timestamp;
    }

    @Exclude
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("userLikeId", this.userLikeId);
        result.put("userId", this.userId);
        result.put("photoId", this.photoId);
        result.put("createdAt", this.createdAt);
        result.put("timestamp", this.timestamp);

        return result;
    }

    @Override
    public String toString() {
        return "UserLike{" +
                "userLikeId='" + userLikeId + '\'' +
                ", userId='" + userId + '\'' +
                ", photoId='" + photoId + '\'' +
                ", createdAt=" + createdAt +
                ", timestamp=" + timestamp +
                '}';
    }
}
