/*
 * The constructor maps two slots, the SquareRelativeLayout root at 0 and the image view at 1,
 * clears the root's tag and calls invalidateAll. setVariable routes variable id 27 to setPhoto,
 * which stores the photo in the base field. executeBindings only consumes the dirty mask, so after
 * a pass hasPendingBindings reports false.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;
import za.co.jalvenex.photoaday.view.widget.SquareRelativeLayout;

public class PhotoCollageItemBindingImpl extends PhotoCollageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view is registered by its id here, so mapBindings places it in slot 1.
        sViewsWithIds.put(R.id.photo_image, 1);
    }

    @NonNull
    private final SquareRelativeLayout mboundView0;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    public PhotoCollageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout and the photo image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PhotoCollageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageLoaderView) bindings[1]
            );
        this.mboundView0 = (SquareRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; setting it makes hasPendingBindings return true
                // until the next executeBindings clears it.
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
        // Any id other than 27 returns false, so the caller knows the variable belongs elsewhere.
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
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): photo
        flag 1 (0x2L): null
    flag mapping end*/
}
