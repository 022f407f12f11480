/*
 * Binds the photo layout: visible is forwarded to the included no-data layout, showLoader drives
 * the progress view, and the no-data message is set from a string resource only on a full
 * invalidation. Setters store a value, set a dirty bit and request a rebind. executeBindings takes
 * a snapshot of the bits, updates the matching views and then executes the included binding. The
 * included binding is invalidated, queried for pending work and given the lifecycle owner together
 * with this one.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;

public class FragmentPhotoBindingImpl extends FragmentPhotoBinding  {

    /**
     * The no-data layout included under the root (slot 0) is placed in slot 2 of the 4 slots.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The menu button is found by id and fills slot 3; the progress view in slot 1 is found
     * through its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_data"},
            new int[] {2},
            new int[] { za.co.jalvenex.photoaday.R.layout.layout_no_data});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.bmb, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPhotoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the included binding, numbered 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.nightonke.boommenu.BoomMenuButton) bindings[3]
            , (za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) bindings[2]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[1]
            );
        // Tags are reset on the progress view and the root once mapBindings has found them.
        this.ldrProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the one bit contained in all three masks 0xa, 0xc and 0x8, so it alone
                // reruns every group, including the message.
                mDirtyFlags = 0x8L;
        }
        includeNoDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeNoDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false and leaves both fields unchanged.
        boolean variableSet = true;
        // 25: visible
        if (25 == variableId) {
            setVisible((Boolean) variable);
        }
        // 21: showLoader
        else if (21 == variableId) {
            setShowLoader((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(boolean Visible) {
        // The value is stored before its bit is set, so the next pass reads it.
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setShowLoader(boolean ShowLoader) {
        this.mShowLoader = ShowLoader;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle.
        includeNoDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeNoDataLayout((za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeNoDataLayout(za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding IncludeNoDataLayout, int fieldId) {
        // 0: any property of the included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 is in no mask in executeBindings; it only marks the binding pending, and the
            // included binding refreshes its own views through executeBindingsOn.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so bits set after this point belong to
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = mVisible;
        // Boxing the primitive fields means safeUnbox never receives null here.
        Boolean showLoader = mShowLoader;

        boolean androidDatabindingViewDataBindingSafeUnboxVisible = false;
        boolean androidDatabindingViewDataBindingSafeUnboxShowLoader = false;

        if ((dirtyFlags & 0xaL) != 0) {

                // read ViewDataBinding.safeUnbox(visible)
                androidDatabindingViewDataBindingSafeUnboxVisible = android.databinding.ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read ViewDataBinding.safeUnbox(showLoader)
                androidDatabindingViewDataBindingSafeUnboxShowLoader = android.databinding.ViewDataBinding.safeUnbox(showLoader);
        }
        // The message depends only on bit 0x8, so setVisible and setShowLoader never reapply it;
        // only invalidateAll does.
        if ((dirtyFlags & 0x8L) != 0) {

            this.includeNoDataLayout.setMessage(getRoot().getResources().getString(R.string.str_lbl_upload_take_photo));
        }
        // Example: setVisible(true) sets 0x2; 0x2 & 0xa is nonzero, but 0x2 & 0xc and 0x2 & 0x8
        // are zero, so only the included layout's visible variable is updated.
        if ((dirtyFlags & 0xaL) != 0) {

            this.includeNoDataLayout.setVisible(androidDatabindingViewDataBindingSafeUnboxVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.ldrProgress, androidDatabindingViewDataBindingSafeUnboxShowLoader);
        }
        // Runs the included binding's pending work after its message and visible variables have
        // been set in this pass.
        executeBindingsOn(includeNoDataLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeNoDataLayout
        flag 1 (0x2L): visible
        flag 2 (0x4L): showLoader
        flag 3 (0x8L): null
    flag mapping end*/
}
