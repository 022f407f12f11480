/*
 * Implements the photo-view binding. It maps 16 views and keeps liked, user, photo and photo
 * rating as dirty bits 0x1 to 0x8, with 0x10 standing for full invalidation. executeBindings
 * passes changed values to the views through DataBindingHelper and TextViewBindingAdapter. Bits
 * 0x20 and 0x40 are set only on the local copy inside executeBindings, to choose whether the
 * user's updatedAt or timestamp is passed with the profile image. No fields are observed, so only
 * the setters and invalidateAll cause rebinds.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentViewPhotoBindingImpl extends FragmentViewPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Views that have an id but no binding get slots 8 to 15,
        // after the bound views in slots 0 to 7.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.top_container, 8);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.user_info_container, 9);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.image_container, 10);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.location, 11);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_photo, 12);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.photo_root_container, 13);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.photo_post, 14);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.inspiration_container, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootContainer;
    @NonNull
    private final android.widget.ImageView ratingImage;
    @NonNull
    private final android.widget.TextView inspirationText;

    public FragmentViewPhotoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 slots cover the eight bound views and the eight views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentViewPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 because nothing is observed. The cast order must match the base
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (me.grantland.widget.AutofitLayout) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (za.co.jalvenex.photoaday.view.widget.ZoomableImageLoaderView) bindings[14]
            , (za.co.jalvenex.photoaday.view.widget.SquareRelativeLayout) bindings[13]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[1]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[2]
            );
        this.categoryImage.setTag(null);
        this.heart.setTag(null);
        // The root, rating image and inspiration text are bound here but have no field in the base
        // class, so they are kept as private fields.
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.ratingImage = (android.widget.ImageView) bindings[4];
        this.ratingImage.setTag(null);
        this.inspirationText = (android.widget.TextView) bindings[7];
        this.inspirationText.setTag(null);
        this.timestamp.setTag(null);
        this.userPhoto.setTag(null);
        this.userUsername.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings (0x11, 0x12, 0x14 and 0x18) contains 0x10,
                // so this single bit reruns every branch. The 0x20 branch then follows from the
                // user branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only the local flags count, since there is no included binding to ask.
     */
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
        // Maps ids to setters: 17 is liked, 42 is user, 27 is photo and 7 is photoRating. Any
        // other id returns false. A wrong value type throws ClassCastException.
        if (17 == variableId) {
            setLiked((java.lang.Boolean) variable);
        }
        else if (42 == variableId) {
            setUser((za.co.jalvenex.photoaday.model.User) variable);
        }
        else if (27 == variableId) {
            setPhoto((za.co.jalvenex.photoaday.model.Photo) variable);
        }
        else if (7 == variableId) {
            setPhotoRating((za.co.jalvenex.photoaday.model.PhotoRating) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiked(@Nullable java.lang.Boolean Liked) {
        // Setters store the value, set their own bit (0x1, 0x2, 0x4 and 0x8 in turn), notify the
        // property id and request a rebind.
        this.mLiked = Liked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable za.co.jalvenex.photoaday.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setPhoto(@Nullable za.co.jalvenex.photoaday.model.Photo Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setPhotoRating(@Nullable za.co.jalvenex.photoaday.model.PhotoRating PhotoRating) {
        this.mPhotoRating = PhotoRating;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * No fields are observed, so no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps bits set by a concurrent setter for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean liked = mLiked;
        int photoUpdatedAt2Int = 0;
        za.co.jalvenex.photoaday.model.User user = mUser;
        za.co.jalvenex.photoaday.model.Photo photo = mPhoto;
        java.lang.String userProfileImage = null;
        java.lang.Integer photoCategoryId = null;
        java.lang.Object photoUserTimestamp = null;
        za.co.jalvenex.photoaday.model.PhotoRating photoRating = mPhotoRating;
        boolean androidDatabindingViewDataBindingSafeUnboxLiked = false;
        java.lang.Object userUserUpdatedAt1 = null;
        java.lang.String userUsername = null;
        java.lang.Object userTimestamp = null;
        java.lang.String photoRatingRating = null;
        java.lang.String photoInspiration = null;
        java.lang.Object photoPhotoCreatedAt0 = null;

        // Mask 0x11 is liked or full invalidate. A null liked unboxes to false.
        if ((dirtyFlags & 0x11L) != 0) {
        // Objects boolean workaround
            androidDatabindingViewDataBindingSafeUnboxLiked = android.databinding.ViewDataBinding.safeUnbox(liked);
        }
        // When user is null, username, profileImage and updatedAt all stay null.
        // photoUpdatedAt2Int records whether updatedAt was found: 1 if it was, 0 otherwise.
        if ((dirtyFlags & 0x12L) != 0) {

                if (user != null) {
                    // read user.username
                    userUsername = user.username;
                    // read user.profileImage
                    userProfileImage = user.profileImage;
                    // read user.updatedAt
                    userUserUpdatedAt1 = user.updatedAt;
                }


                // read user.updatedAt != null
                photoUpdatedAt2Int = (null != userUserUpdatedAt1) ? 1 : 0;
                // The choice is written into the local copy only: 0x40 when updatedAt is present
                // and 0x20 when it is missing. Only 0x20 enables the timestamp read below.
                if((dirtyFlags & 0x12L) != 0) {
                    if(photoUpdatedAt2Int != 0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // A null photo leaves categoryId, inspiration and createdAt null, and those nulls go to
        // the helpers.
        if ((dirtyFlags & 0x14L) != 0) {

                if (photo != null) {
                    // read photo.categoryId
                    photoCategoryId = photo.categoryId;
                    // read photo.inspiration
                    photoInspiration = photo.inspiration;
                    // read photo.getCreatedAt()
                    photoPhotoCreatedAt0 = photo.getCreatedAt();
                }
        }
        // A null photoRating passes a null rating to setPhotoRatingImage.
        if ((dirtyFlags & 0x18L) != 0) {

                if (photoRating != null) {
                    // read photoRating.rating
                    photoRatingRating = photoRating.rating;
                }
        }
        // Reached only when the user branch ran and updatedAt was missing. For example, a user
        // whose updatedAt is null and whose timestamp is set has that timestamp read here.
        if ((dirtyFlags & 0x20L) != 0) {

                if (user != null) {
                    // read user.timestamp
                    userTimestamp = user.timestamp;
                }
        }
        // Uses updatedAt when present and timestamp otherwise. A user with updatedAt set never has
        // timestamp read, and a null user yields null.
        if ((dirtyFlags & 0x12L) != 0) {

                // read (user.updatedAt != null) ? user.updatedAt : user.timestamp
                photoUserTimestamp = (photoUpdatedAt2Int != 0) ? userUserUpdatedAt1 : userTimestamp;
        }
        if ((dirtyFlags & 0x14L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setPhotoCategoryImage(this.categoryImage, photoCategoryId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inspirationText, photoInspiration);
            // createdAt is held as an Object and must be a Long or null, as the cast requires.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.getDefaultDisplayDate(this.timestamp, (java.lang.Long) photoPhotoCreatedAt0);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The heart indicator gets the unboxed liked value, so a missing value is shown as
            // false.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.updateLikesIndicator(this.heart, androidDatabindingViewDataBindingSafeUnboxLiked);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setPhotoRatingImage(this.ratingImage, photoRatingRating);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The timestamp chosen above is cast to Long, so it must be a Long or null. Username
            // and image update together whenever the user changes.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setProfileSmallImage(this.userPhoto, userProfileImage, (java.lang.Long) photoUserTimestamp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userUsername, userUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liked
        flag 1 (0x2L): user
        flag 2 (0x4L): photo
        flag 3 (0x8L): photoRating
        flag 4 (0x10L): null
        flag 5 (0x20L): user.updatedAt == null
        flag 6 (0x40L): user.updatedAt != null
    flag mapping end*/
}
