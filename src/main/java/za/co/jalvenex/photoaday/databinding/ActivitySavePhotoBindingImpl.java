/*
 * Binds the save-photo screen's root RelativeLayout and its one included overlay-loader layout,
 * and forces that loader visible. A 64-bit dirty-flag word records what needs rebinding. Bit 0 is
 * set when the included binding reports a change, and bit 1 is set by invalidateAll.
 * executeBindings copies and clears the word under the instance lock, applies only the flagged
 * updates, then runs the included binding's own pending bindings. The lifecycle owner,
 * invalidation and pending-binding checks are all passed on to the included binding, so both
 * rebind together.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;

public class ActivitySavePhotoBindingImpl extends ActivitySavePhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 2 must match the slot count passed to mapBindings: slot 0 is the root and slot
        // 1 is the included loader.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include hangs off the root view (index 0) and its binding lands in bindings[1],
        // which the private constructor casts to LayoutPhotoOverlayLoaderBinding, so the layout
        // name, slot and layout id must change together.
        sIncludes.setIncludes(0, 
            new String[] {"layout_photo_overlay_loader"},
            new int[] {1},
            new int[] {R.layout.layout_photo_overlay_loader});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivitySavePhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 2-element array that the private
        // constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySavePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, the included loader, whose change
        // events reach onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (za.co.jalvenex.photoaday.databinding.LayoutPhotoOverlayLoaderBinding) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the loader is shown without any setter being called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bit 0 is dropped and only bit 1
                // remains, which is the bit that drives setVisible in executeBindings.
                mDirtyFlags = 0x2L;
        }
        includeOverlayLoader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero word means a local update is pending; otherwise the answer depends on the
            // included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeOverlayLoader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The binding holds no variables, so every id is discarded and true is returned even for
        // ids it does not use.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeOverlayLoader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeOverlayLoader((za.co.jalvenex.photoaday.databinding.LayoutPhotoOverlayLoaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeOverlayLoader(za.co.jalvenex.photoaday.databinding.LayoutPhotoOverlayLoaderBinding IncludeOverlayLoader, int fieldId) {
        // Only fieldId 0 marks bit 0 and returns true; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The word is cleared before updates are applied, so a change flagged while bindings
            // run sets fresh bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // safeUnbox(true) yields true, so every full invalidation shows the loader.
                includeOverlayLoader.setVisible(ViewDataBinding.safeUnbox(true));
        }
        // The included binding's pending updates run after this binding's own, so the visibility
        // set above is applied in the same pass.
        executeBindingsOn(includeOverlayLoader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeOverlayLoader
        flag 1 (0x2L): null
    flag mapping end*/
}
