/*
 * Models a rating record that can be filled two ways: the no-arg constructor used by Firebase
 * mapping, which requests a server createdAt and sets counter defaults, or the DataSnapshot
 * constructor, which copies known children by key. toMap produces the key set written back to the
 * database, and getCreatedAtLong reads createdAt once it holds a number.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Class to represent a PhotoRating in the database.
 */
@IgnoreExtraProperties
public class PhotoRating implements Serializable {

    public String ratingId;
    public Object createdAt;
    public String userId;
    public String photoId;
    public String rating;
    public int photoPosition;
    public int photoDayCount;
    public String ratingType;
    public int likesCount;

    public PhotoRating() {
        // Default constructor required for calls to DataSnapshot.getValue(PhotoRating.class)
        this.createdAt = ServerValue.TIMESTAMP;
        this.likesCount = 0;
        this.photoDayCount = 0;
        // Starts at -1 here, whereas the snapshot constructor leaves it at 0 when the key is
        // absent.
        this.photoPosition = -1;
    }

    /**
     * Keys match ignoring case and unknown keys are skipped; any field whose key is missing keeps
     * the Java default, so createdAt stays null rather than the server placeholder.
     */
    public PhotoRating(DataSnapshot data) {
        Iterable<DataSnapshot> children = data.getChildren();
        for (DataSnapshot child : children) {
            if (child.getKey().equalsIgnoreCase("ratingId")) {
                this.ratingId = child.getValue(String.class);
            } else if (child.getKey().equalsIgnoreCase("createdAt")) {
                this.createdAt = child.getValue(Object.class);
            } else if (child.getKey().equalsIgnoreCase("userId")) {
                this.userId = child.getValue(String.class);
            } else if (child.getKey().equalsIgnoreCase("photoId")) {
                this.photoId = child.getValue(String.class);
            } else if (child.getKey().equalsIgnoreCase("rating")) {
                this.rating = child.getValue(String.class);
            } else if (child.getKey().equalsIgnoreCase("photoPosition")) {
                // Firebase returns whole numbers as Long, so each count is cast and narrowed to
                // int; a stored value beyond int range wraps when narrowed.
                this.photoPosition = ((Long) child.getValue()).intValue();
            } else if (child.getKey().equalsIgnoreCase("photoDayCount")) {
                this.photoDayCount = ((Long) child.getValue()).intValue();
            } else if (child.getKey().equalsIgnoreCase("ratingType")) {
                this.ratingType = child.getValue(String.class);
            } else if (child.getKey().equalsIgnoreCase("likesCount")) {
                this.likesCount = ((Long) child.getValue()).intValue();
            }
        }
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public Long getCreatedAtLong() {
        // Throws ClassCastException while createdAt still holds the placeholder map from the
        // no-arg constructor.
        return (Long) this.createdAt;
    }

    @Exclude
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("ratingId", this.ratingId);
        // A placeholder still in createdAt is sent as is, so the server fills in its time on
        // write.
        result.put("createdAt", this.createdAt);
        result.put("userId", this.userId);
        result.put("photoId", this.photoId);
        result.put("rating", this.rating);
        result.put("photoPosition", this.photoPosition);
        result.put("photoDayCount", this.photoDayCount);
        result.put("ratingType", this.ratingType);
        result.put("likesCount", this.likesCount);

        return result;
    }

    @Override
    public String toString() {
        return "PhotoRating{" +
                "ratingId='" + ratingId + '\'' +
                ", createdAt=" + createdAt +
                ", userId='" + userId + '\'' +
                ", photoId='" + photoId + '\'' +
                ", rating='" + rating + '\'' +
                ", photoPosition=" + photoPosition +
                ", photoDayCount=" + photoDayCount +
                ", ratingType='" + ratingType + '\'' +
                ", likesCount=" + likesCount +
                '}';
    }
}
