/*
 * Fills a photo_grid_item view from a Photo: a day label from its timestamp, a category icon from
 * its category id and a formatted likes count. setPhoto stores the photo, sets dirty bit 1,
 * notifies observers and requests a rebind; invalidateAll sets bit 2 instead. When the rebind
 * runs, executeBindings takes and clears the flags under a lock on this object, reads the photo
 * once and pushes the three values into the views it keeps. The image view photoImage is only
 * located here and never written to.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.util.NumberUtil;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;
import za.co.jalvenex.photoaday.view.widget.SquareRelativeLayout;

public class PhotoGridItemBindingImpl extends PhotoGridItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final SquareRelativeLayout mboundView0;
    @NonNull
    private final FontTextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;

    /**
     * Bit 1 marks a new photo and bit 2 a full invalidate; -1 keeps every bit set until the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.photo_image, 4);
    }

    public PhotoGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PhotoGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageLoaderView) bindings[4]);
        this.mboundView0 = (SquareRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 27 is the id of the "photo" variable
        if (27 == variableId) {
            setPhoto((Photo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPhoto(@Nullable Photo Photo) {
        this.mPhoto = Photo;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Photo photo = mPhoto;
        Long photoTimestampLong = null;
        Integer photoCategoryId = null;
        String photoLikesCountText = null;
        int photoLikesCount = 0;

        // Mask 3 covers both bits, so either a setPhoto call (flags 1) or invalidateAll (flags 2)
        // recomputes and rewrites all three values.
        if ((dirtyFlags & 3L) != 0) {
            boolean photoNotNull = (photo) != (null);
            // With a null photo the locals keep their defaults: null timestamp, null category id
            // and a likes count of 0.
            if (photoNotNull) {
                photoCategoryId = photo.categoryId;
                photoTimestampLong = photo.getTimestampLong();
                photoLikesCount = photo.likesCount;
            }

            // The int count is widened to a Long and unboxed to long before formatting, so a photo
            // with 1500 likes passes 1500L to NumberUtil.format.
            photoLikesCountText = NumberUtil.format(ViewDataBinding.safeUnbox(Long.valueOf(photoLikesCount)));
        }
        if ((dirtyFlags & 3L) != 0) {
            DataBindingHelper.setDateDay(this.mboundView1, photoTimestampLong);
            DataBindingHelper.setPhotoCategoryImage(this.mboundView2, photoCategoryId);
            TextViewBindingAdapter.setText(this.mboundView3, photoLikesCountText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
