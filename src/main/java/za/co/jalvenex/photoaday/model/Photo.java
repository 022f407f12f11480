/*
 * Models a photo record as Firebase Realtime Database reads and writes it: public fields map to
 * child keys, and @Exclude keeps the typed Long getters out of that mapping. A new instance asks
 * the server to stamp createdAt and takes timestamp from the device clock. changeLike is the step
 * run inside a like transaction: it reads the photo from the MutableData, applies addLike or
 * removeLike, and writes the result back through toMap. Sorting with compareTo puts the latest
 * createdAt first, while equality and hashing rest on photoId alone.
 */
package za.co.jalvenex.photoaday.model;

import android.support.annotation.NonNull;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import za.co.jalvenex.photoaday.util.DateUtil;

/**
 * Class to represent a Photo in the database.
 */
@IgnoreExtraProperties
public class Photo implements Serializable, Comparable<Photo> {

    public String photoId;
    public String fileName;
    /**
     * Typed Object because createdAt holds the ServerValue.TIMESTAMP placeholder map until written
     * and a Long of epoch milliseconds once read back; the Long getters below cast these fields.
     */
    public Object createdAt;
    public Object updatedAt;
    public Object timestamp;
    public String inspiration;
    public String inspirationSearch;
    public String userId;
    public int likesCount;
    /**
     * Like ids mapped to true; stays null until addLike runs on an instance whose data held no
     * likes.
     */
    public Map<String, Object> userLikes;
    public String locationId;
    public String ratingId;
    /**
     * Boxed so that a missing category reads as null rather than zero.
     */
    public Integer categoryId;
    public int reportedCount;


    public Photo() {
        // Default constructor required for calls to DataSnapshot.getValue(Photo.class)
        this.createdAt = ServerValue.TIMESTAMP;
        this.timestamp = (new Date()).getTime();
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public Long getCreatedAtLong() {
        // Only valid after the record is read back, since on a new instance createdAt still holds
        // the placeholder map and this cast throws ClassCastException.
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
    public Long getUpdatedAtLong() {
        return (Long) this.updatedAt;
    }

    @Exclude
    /** Counts one more like, kept under the like's id, and stamps the change. */
    public void addLike(String userLikeId) {
        // The count and the map change independently: calling addLike twice with one id gives
        // likesCount 2 but a single map entry, and removeLike lowers the count even for an id not
        // in the map.
        likesCount++;
        if (userLikes == null)
            userLikes = new HashMap<>();
        userLikes.put(userLikeId, true);
        updatedAt = new Date().getTime();
    }

    @Exclude
    /** Counts one like fewer, drops it from the likes kept under their ids, and stamps the change. */
    public void removeLike(String userLikeId) {
        likesCount--;
        if (userLikes != null)
            userLikes.remove(userLikeId);
        updatedAt = new Date().getTime();
    }

    /** A like transaction's step: counts the like in (liked) or out of the photo held in the data, if the photo is still there. */
    public static Transaction.Result changeLike(MutableData mutableData, String userLikeId, boolean liked) {
        // When the node holds no photo, the data is passed back unchanged and the transaction
        // still reports success.
        Photo current = mutableData.getValue(Photo.class);
        if (current != null) {
            if (liked)
                current.addLike(userLikeId);
            else
                current.removeLike(userLikeId);
            // Writing the toMap result sets every key from the fields, including the new
            // likesCount and updatedAt.
            mutableData.setValue(current.toMap());
        }
        return Transaction.success(mutableData);
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("photoId", this.photoId);
        result.put("fileName", this.fileName);
        result.put("createdAt", this.createdAt);
        result.put("updatedAt", this.updatedAt);
        result.put("timestamp", this.timestamp);
        result.put("inspiration", this.inspiration);
        result.put("inspirationSearch", this.inspirationSearch);
        result.put("userId", this.userId);
        result.put("likesCount", this.likesCount);
        result.put("userLikes", this.userLikes);
        result.put("locationId", this.locationId);
        result.put("ratingId", this.ratingId);
        result.put("categoryId", this.categoryId);
        result.put("reportedCount", this.reportedCount);

        return result;
    }

    @Override
    public String toString() {
        return "Photo{" +
                "photoId='" + photoId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", timestamp=" + timestamp +
                ", inspiration='" + inspiration + '\'' +
                ", inspirationSearch='" + inspirationSearch + '\'' +
                ", userId='" + userId + '\'' +
                ", likesCount=" + likesCount +
                ", userLikes=" + userLikes +
                ", locationId='" + locationId + '\'' +
                ", ratingId='" + ratingId + '\'' +
                ", categoryId=" + categoryId +
                ", reportedCount=" + reportedCount +
                '}';
    }

    @Override
    public int compareTo(@NonNull Photo o) {
        // The argument's date is compared with this one's, the reverse of natural order, so a
        // photo created at 2000 ms sorts before one created at 1000 ms; both createdAt values must
        // already be Longs.
        return DateUtil.convertMillisecondsToDate(o.getCreatedAtLong()).compareTo(DateUtil.convertMillisecondsToDate(this.getCreatedAtLong()));
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || (!(obj instanceof Photo))) {
            return false;
        } else {
            Photo compare = (Photo) obj;
            // Only photoId decides equality, and this instance's photoId must not be null or the
            // call throws NullPointerException.
            return this.photoId.equals(compare.photoId);
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: photos sharing a photoId hash alike, and a null id hashes to 0.
        return photoId != null ? photoId.hashCode() : 0;
    }
}
