/*
 * Implements the divider binding. A change to visible sets bit 0x1, and full invalidation sets bit
 * 0x2. executeBindings takes and clears the flags, then passes the unboxed value to
 * DataBindingHelper.setVisibility for the single root view.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FullAccentVerticalDividerBindingImpl extends FullAccentVerticalDividerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes and no views with ids beyond the bound root, so both tables
        // are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View dividerView;

    public FullAccentVerticalDividerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, because the root view is the only view mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FullAccentVerticalDividerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.dividerView = (android.view.View) bindings[0];
        this.dividerView.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first pass applies the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is included in mask 0x3, so this single bit makes executeBindings apply
                // the visibility.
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
        // Only id 25 is accepted; any other id returns false.
        if (25 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        // Stores the value, sets bit 0x1 under the lock, notifies property id 25 and requests a
        // rebind.
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together keeps any bit set during the pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = mVisible;
        boolean androidDatabindingViewDataBindingSafeUnboxVisible = false;

        // Mask 0x3 is the visible bit 0x1 or the full-invalidate bit 0x2. A null visible unboxes
        // to false.
        if ((dirtyFlags & 0x3L) != 0) {
        // Objects boolean workaround
            androidDatabindingViewDataBindingSafeUnboxVisible = android.databinding.ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.dividerView, androidDatabindingViewDataBindingSafeUnboxVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): null
    flag mapping end*/
}
