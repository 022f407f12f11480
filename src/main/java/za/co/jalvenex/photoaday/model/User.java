/*
 * Models a user record as Firebase Realtime Database maps it. Both constructors request a server
 * createdAt, take timestamp from the device clock and turn notifications on, and the
 * three-argument form also sets id, username and email. The Long getters cast the time fields once
 * the record has been read back, and toMap gives every key written to the database.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to represent a User in the database.
 */
@IgnoreExtraProperties
public class User implements Serializable {

    public String userId;
    public String username;
    public String usernameSearch;
    public String email;
    public String profileImage;
    /**
     * Maps keyed by photo id; null until set, and toMap writes them as they are.
     */
    public Map<String, Object> photosPosted;
    public Map<String, Object> photosLiked;
    public Object createdAt;
    public Object updatedAt;
    public Object timestamp;
    /**
     * Boxed, so a stored null reads back as null; when the stored record lacks the key, the true
     * set by the constructor remains.
     */
    public Boolean notificationsAllowed;
    public Boolean gender;
    public String fullname;
    public String biography;
    public String token;
    public String deviceId;

    public User() {
        // Default constructor required for calls to DataSnapshot.getValue(User.class)
        this.createdAt = ServerValue.TIMESTAMP;
        this.timestamp = (new Date()).getTime();
        // Set in both constructors, so an object built here without further changes opts in to
        // notifications.
        this.notificationsAllowed = true;
    }

    public User(String userId, String username, String email) {
        this.userId = userId;
        this.username = username;
        this.email = email;
        this.createdAt = ServerValue.TIMESTAMP;
        this.timestamp = (new Date()).getTime();
        this.notificationsAllowed = true;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public Long getDateJoinedLong() {
        // Reads createdAt, so it needs the stored Long; on a new instance the placeholder map
        // makes the cast throw ClassCastException.
        return (Long) this.createdAt;
    }

    @Exclude
    public Long getUpdatedAtLong() {
        // Returns null when updatedAt was never set, and throws ClassCastException if it holds
        // anything but a Long.
        return (Long) this.updatedAt;
    }

    @Exclude
    public Long getTimestampLong() {
        return (Long) this.timestamp;
    }

    @Exclude
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("userId", this.userId);
        result.put("username", this.username);
        result.put("usernameSearch", this.usernameSearch);
        result.put("email", this.email);
        result.put("profileImage", this.profileImage);
        result.put("photosPosted", this.photosPosted);
        result.put("photosLiked", this.photosLiked);
        result.put("createdAt", this.createdAt);
        result.put("updatedAt", this.updatedAt);
        result.put("timestamp", this.timestamp);
        result.put("gender", this.gender);
        result.put("fullname", this.fullname);
        result.put("biography", this.biography);
        result.put("token", this.token);
        result.put("deviceId", this.deviceId);
        // Sends createdAt as is, so a placeholder still there is filled by the server on write.
        result.put("notificationsAllowed", this.notificationsAllowed);

        return result;
    }

    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", usernameSearch='" + usernameSearch + '\'' +
                ", email='" + email + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", photosPosted=" + photosPosted +
                ", photosLiked=" + photosLiked +
                ", createdAt=" + createdAt +
                ", timestamp=" + timestamp +
                ", gender=" + gender +
                ", fullname='" + fullname + '\'' +
                ", biography='" + biography + '\'' +
                ", token='" + token + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", notificationsAllowed=" + notificationsAllowed +
                '}';
    }
}
