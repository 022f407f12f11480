/*
 * Models a report filed against a photo, linking the reporting user, the photo and the chosen
 * report option. A new instance requests a server createdAt, and toMap gives the keys written to
 * the database.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Class to represent a ReportedPhoto in the database.
 */
public class ReportedPhoto implements Serializable {

    public String reportedPhotoId;
    public Object createdAt;
    public String userId;
    public String photoId;
    public String reportedOptionId;

    public ReportedPhoto() {
        // Default constructor required for calls to DataSnapshot.getValue(ReportedPhoto.class)
        this.createdAt = ServerValue.TIMESTAMP;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public Long getCreatedAtLong() {
        // Throws ClassCastException until createdAt has been read back as a Long.
        return (Long) this.createdAt;
    }

    @Exclude
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("reportedPhotoId", this.reportedPhotoId);
        result.put("reportedOptionId", this.reportedOptionId);
        result.put("photoId", this.photoId);
        result.put("userId", this.userId);
        result.put("createdAt", this.createdAt);

        return result;
    }
}
