/*
 * Renders one PhotoCell into the photo_cell views. setCell stores the model and sets dirty bit
 * 0x1, invalidateAll sets 0x2, and executeBindings does its work only when either bit is set. It
 * snapshots the cell and reads user, location, rating and photo fields with a null check at every
 * step, so a null cell or a null sub-object leaves the matching locals at null, false or zero
 * before they reach the view setters. For the photo and profile images it passes the updated-at
 * value when present and otherwise the plain timestamp, and signals that choice through local bits
 * 0x4 to 0x20 in the working mask. Drawing is delegated to static methods of DataBindingHelper and
 * TextViewBindingAdapter.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.daimajia.androidviewhover.BlurLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

public class PhotoCellBindingImpl extends PhotoCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These five views carry ids and are mapped to slots 11 to 15, so mapBindings places them
        // in the array and the base fields can reference them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_user_info, 11);
        sViewsWithIds.put(R.id.layout_photo, 12);
        sViewsWithIds.put(R.id.layout_photo_blur, 13);
        sViewsWithIds.put(R.id.layout_likes_counter_container, 14);
        sViewsWithIds.put(R.id.tsLikesCounter, 15);
    }

    // views
    @NonNull
    private final TextView mboundView10;

    /**
     * All bits are set until the constructor's invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;
    public PhotoCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: 0 to 10 are the views written in executeBindings and 11 to 15 are the id-only
        // views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PhotoCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot mapBindings assigned; for example, bindings[7] is the
        // category image and bindings[1] is the circular user photo.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageLoaderView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[12]
            , (BlurLayout) bindings[13]
            , (LinearLayout) bindings[11]
            , (FontTextView) bindings[3]
            , (FontTextView) bindings[4]
            , (FontTextView) bindings[9]
            , (TextSwitcher) bindings[15]
            , (CircularImageView) bindings[1]
            , (FontTextView) bindings[2]
            );
        this.cardView.setTag(null);
        this.imageCategory.setTag(null);
        this.imageLike.setTag(null);
        this.imageLoaderView.setTag(null);
        this.imageRating.setTag(null);
        // Slot 10 is a text view with no public field; it only receives the photo's inspiration
        // text.
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.photoLocation.setTag(null);
        this.photoTimestamp.setTag(null);
        this.textLikes.setTag(null);
        this.userPhoto.setTag(null);
        this.userUsername.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted, the same id setCell reports through
        // notifyPropertyChanged; any other id returns false.
        if (11 == variableId) {
            setCell((PhotoCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable PhotoCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for id 11, then asks the framework to run executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a setCell that arrives mid-pass marks
        // the next pass dirty instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoCell cell = mCell;
        String cellUserUsername = null;
        String cellPhotoInspiration = null;
        String cellUserProfileImage = null;
        User cellUser = null;
        Location cellLocation = null;
        Long cellPhotoUpdatedAt = null;
        String cellPhotoFileName = null;
        int cellPhotoLikesCount = 0;
        Integer cellPhotoCategoryId = null;
        Long cellPhotoCreatedAt = null;
        Long cellUserUpdatedAt = null;
        PhotoRating cellRating = null;
        Long cellUserTimestamp = null;
        boolean cellIsLiked = false;
        Photo cellPhoto = null;
        boolean cellLocationNotNull = false;
        String cellLocationName = null;
        String cellRatingRating = null;
        boolean cellUserUpdatedAtNotNull = false;
        Long cellPhotoTimestamp = null;
        boolean cellPhotoUpdatedAtNotNull = false;

        // 0x3 covers a new cell and a full refresh; when neither bit is set, none of the views
        // below are touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null cell leaves user, location, rating and photo null and isLiked false, so
                // every view below receives null, false or zero values.
                if (cell != null) {
                    // read cell.user
                    cellUser = cell.user;
                    // read cell.location
                    cellLocation = cell.location;
                    // read cell.isLiked
                    cellIsLiked = cell.isLiked;
                    // read cell.rating
                    cellRating = cell.rating;
                    // read cell.photo
                    cellPhoto = cell.photo;
                }


                if (cellUser != null) {
                    // read cell.user.username
                    cellUserUsername = cellUser.username;
                    // read cell.user.updatedAt Long
                    cellUserUpdatedAt = cellUser.getUpdatedAtLong();
                    // read cell.user.profileImage
                    cellUserProfileImage = cellUser.profileImage;
                }
                // read cell.location != null
                cellLocationNotNull = (cellLocation) != (null);

                if (cellLocationNotNull) {
                    // read cell.location.name
                    cellLocationName = cellLocation.name;
                }

                if (cellRating != null) {
                    // read cell.rating.rating
                    cellRatingRating = cellRating.rating;
                }


                // likesCount stays 0 and categoryId stays null when the photo is missing.
                if (cellPhoto != null) {
                    // read cell.photo.fileName
                    cellPhotoFileName = cellPhoto.fileName;
                    // read cell.photo.updatedAt
                    cellPhotoUpdatedAt = cellPhoto.getUpdatedAtLong();
                    // read cell.photo.categoryId
                    cellPhotoCategoryId = cellPhoto.categoryId;
                    // read cell.photo.inspiration
                    cellPhotoInspiration = cellPhoto.inspiration;
                    // read cell.photo.likesCount
                    cellPhotoLikesCount = cellPhoto.likesCount;
                    // read cell.photo.getCreatedAt()
                    cellPhotoCreatedAt = cellPhoto.getCreatedAtLong();
                }
            // These two flags decide whether the updated-at value or the fallback timestamp feeds
            // the image loaders further down.
            cellPhotoUpdatedAtNotNull = (cellPhotoUpdatedAt) != (null);
            cellUserUpdatedAtNotNull = (cellUserUpdatedAt) != (null);

                // Exactly one of 0x20 (user updated-at present) or 0x10 (absent) is set here,
                // marking which time source the profile image uses.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (cellUserUpdatedAtNotNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // Likewise, 0x8 means the photo has an updated-at value and 0x4 means the plain
                // timestamp must be fetched.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (cellPhotoUpdatedAtNotNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }

        // Reads getTimestampLong only when the user's updated-at is missing, fetching cell.user
        // again with its own null checks.
        if (((dirtyFlags & 0x10L) != 0)) {
                if (cell != null) {
                    // read cell.user
                    cellUser = cell.user;
                }
                if (cellUser != null) {
                    // read cell.user.timestamp Long
                    cellUserTimestamp = cellUser.getTimestampLong();
                }
        }

        // Example: a photo whose getUpdatedAtLong is null sets 0x4, so getTimestampLong is read
        // here and passed to setMediumImage in place of the missing updated-at.
        if (((dirtyFlags & 0x4L) != 0)) {
                if (cell != null) {
                    // read cell.photo
                    cellPhoto = cell.photo;
                }
                if (cellPhoto != null) {
                    // read cell.photo.timestamp
                    cellPhotoTimestamp = cellPhoto.getTimestampLong();
                }
        }
        // Uses the same dirty test, so a full refresh or a new cell rewrites every bound view
        // together; no view is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingHelper.setPhotoCategoryImage(this.imageCategory, cellPhotoCategoryId);
            DataBindingHelper.updateLikesIndicator(this.imageLike, cellIsLiked);
            // Passes the file name together with updated-at when present, otherwise with the
            // timestamp read in the 0x4 block.
            DataBindingHelper.setMediumImage(this.imageLoaderView, cellPhotoFileName, ((cellPhotoUpdatedAtNotNull) ? cellPhotoUpdatedAt : cellPhotoTimestamp));
            DataBindingHelper.setPhotoRatingImage(this.imageRating, cellRatingRating);
            TextViewBindingAdapter.setText(this.mboundView10, cellPhotoInspiration);
            TextViewBindingAdapter.setText(this.photoLocation, cellLocationName);
            // Visibility follows whether a location is present, not whether its name is empty: a
            // location with a null name still passes true.
            DataBindingHelper.setViewVisibility(this.photoLocation, cellLocationNotNull);
            DataBindingHelper.formatTimeIndicatorDate(this.photoTimestamp, cellPhotoCreatedAt);
            DataBindingHelper.updateLikesIndicator(this.textLikes, cellPhotoLikesCount);
            // Same choice as for the photo image: the user's updated-at when present, otherwise
            // the user timestamp from the 0x10 block.
            DataBindingHelper.setProfileSmallImage(this.userPhoto, cellUserProfileImage, ((cellUserUpdatedAtNotNull) ? cellUserUpdatedAt : cellUserTimestamp));
            TextViewBindingAdapter.setText(this.userUsername, cellUserUsername);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
        flag 2 (0x4L): cell.photo.updatedAt != null ? cell.photo.updatedAt : cell.photo.getTimestamp() == false
        flag 3 (0x8L): cell.photo.updatedAt != null ? cell.photo.updatedAt : cell.photo.getTimestamp() == true
        flag 4 (0x10L): cell.user.updatedAt != null ? cell.user.updatedAt : cell.user.timestamp == false
        flag 5 (0x20L): cell.user.updatedAt != null ? cell.user.updatedAt : cell.user.timestamp == true
    flag mapping end*/
}
