/*
 * Firebase-mapped record of a place linked to a photo, with coordinates, name and address; unknown
 * database keys are ignored on read. It carries two times: createdAt, which begins as a server
 * timestamp placeholder, and timestamp, the device clock at construction. toMap gives the field
 * map for a write.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

@IgnoreExtraProperties
public class Location implements Serializable {


    public String address;
    public String locationId;
    public Double latitude;
    public Double longitude;
    public String name;
    public String photoId;

    /**
     * Starts as Firebase's ServerValue.TIMESTAMP placeholder, which the server replaces with its
     * own time on write; a value read back from the database holds a number instead.
     */
    public Object createdAt = ServerValue.TIMESTAMP;
    /**
     * Device time in epoch milliseconds, boxed as a Long, which is what getTimestampLong casts to.
     */
    public Object timestamp = new Date().getTime();

    public Object getCreatedAt() {
        return createdAt;
    }

    /**
     * The cast throws ClassCastException while createdAt still holds the placeholder map, so call
     * this only on objects read back from the database.
     */
    @Exclude
    public Long getCreatedAtLong() {
        return (Long) createdAt;
    }

    public Object getTimestamp() {
        return timestamp;
    }

    @Exclude
    public Long getTimestampLong() {
        return (Long) timestamp;
    }

    /**
     * Writes all eight fields under their own names, passing createdAt through so a placeholder
     * still in it is resolved by the server.
     */
    @Exclude
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("locationId", locationId);
        result.put("latitude", latitude);
        result.put("longitude", longitude);
        result.put("photoId", photoId);
        result.put("name", name);
        result.put("createdAt", createdAt);
        result.put("timestamp", timestamp);
        result.put("address", address);

        return result;
    }

    @Override
    public String toString() {
        return "Location{" +
                "locationId='" + locationId + '\'' +
                ", photoId='" + photoId + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", name='" + name + '\'' +
                ", createdAt=" + createdAt +
                ", timestamp=" + timestamp +
                ", address='" + address + '\'' +
                '}';
    }
}
