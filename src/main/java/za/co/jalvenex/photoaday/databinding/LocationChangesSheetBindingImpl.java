/*
 * Binds the location-changes sheet layout, which has no variables or expressions: the constructor
 * only locates its four views, and executeBindings just clears the dirty flags. The CardView root
 * is found by its binding tag and lands in slot 0. The three buttons are found by resource id
 * through sViewsWithIds and land in slots 1 to 3. The constructor passes them to the base class in
 * reverse slot order, as cancel, delete and update.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LocationChangesSheetBindingImpl extends LocationChangesSheetBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each button's view id to its slot in the array that mapBindings fills; for example,
        // button_cancel lands in slot 3 and becomes buttonCancel.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.button_update_location, 1);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.button_delete_location, 2);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.button_cancel, 3);
    }
    // views
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.CardView mboundView0;

    public LocationChangesSheetBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LocationChangesSheetBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (za.co.jalvenex.photoaday.view.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since nothing depends on which change made the binding
                // dirty.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags makes hasPendingBindings report false after a rebind, even though no
        // view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
