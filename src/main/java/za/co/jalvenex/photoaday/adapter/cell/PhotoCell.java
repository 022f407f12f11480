/*
 * Serializable list model that wraps a photo together with its optional related data (like,
 * rating, category, location, owner) and whether the current user liked it. Sorting uses creation
 * time, and identity uses the photo ID alone.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.util.DateUtil;

public class PhotoCell implements Serializable, Comparable<PhotoCell> {

    public Photo photo;

    public UserLike userLike;

    public PhotoRating rating;

    public Category category;

    public Location location;

    public User user;

    public String currentUserId;

    public boolean isLiked;

    public PhotoCell(Photo photo, String currentUserId) {
        this.photo = photo;
        this.currentUserId = currentUserId;
        // A new cell always starts not liked, whatever the wrapped photo holds.
        isLiked = false;
    }

    /**
     * Compares the other cell's date with this one's, which reverses the natural order, so sorting
     * puts later photos first. For example, this at 2000 ms and the other at 1000 ms gives a
     * negative result, so this sorts before the other.
     */
    @Override
    public int compareTo(@NonNull PhotoCell photoCell) {
        Date photoOneDate = DateUtil.convertMillisecondsToDate(photoCell.photo.getCreatedAtLong());
        Date photoTwoDate = DateUtil.convertMillisecondsToDate(this.photo.getCreatedAtLong());

        return photoOneDate.compareTo(photoTwoDate);
    }

    /**
     * Two cells are equal when their photos share a photoId, whatever their other fields hold. A
     * null photo or photoId on this side throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PhotoCell) {
            return (this.photo.photoId.equals((((PhotoCell) obj).photo.photoId)));
        } else {
            return false;
        }
    }

    /**
     * Uses the same photoId as equals, so equal cells hash alike in sets and maps.
     */
    @Override
    public int hashCode() {
        return this.photo.photoId.hashCode();
    }
}
