/*
 * Serializable list model for one of the user's earlier photos, holding its rating, category and
 * location. Sorting uses creation time, and equality uses the photo ID.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.util.DateUtil;

public class PreviousPhotoCell implements Serializable, Comparable<PreviousPhotoCell> {

    public Photo photo;

    public PhotoRating rating;

    public Category category;

    public Location location;

    public PreviousPhotoCell(Photo photo) {
        this.photo = photo;
    }

    /**
     * Compares the other cell's date with this one's, so sorting puts later photos first. For
     * example, this at 5000 ms and the other at 3000 ms gives a negative result, so this comes
     * first.
     */
    @Override
    public int compareTo(@NonNull PreviousPhotoCell previousPhotoCell) {
        Date photoOneDate = DateUtil.convertMillisecondsToDate(previousPhotoCell.photo.getCreatedAtLong());
        Date photoTwoDate = DateUtil.convertMillisecondsToDate(this.photo.getCreatedAtLong());

        return photoOneDate.compareTo(photoTwoDate);
    }

    /**
     * Matches only on photoId, so two cells holding the same photo with different rating or
     * location data count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PreviousPhotoCell) {
            return (this.photo.photoId.equals((((PreviousPhotoCell) obj).photo.photoId)));
        } else {
            return false;
        }
    }
}
