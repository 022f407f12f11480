/*
 * Concrete binding for the discard-changes sheet, with no variables or expressions. The
 * constructor locates the two buttons by id and the root CardView by tag, clears the root's tag
 * and calls invalidateAll. The binding pass that follows only resets mDirtyFlags. As a result,
 * hasPendingBindings is true until that pass has run and false afterwards, unless the binding is
 * invalidated again.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import za.co.jalvenex.photoaday.R;

public class DiscardChangesSheetBindingImpl extends DiscardChangesSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The discard button goes in slot 1 and the cancel button in slot 2. The root CardView is
        // found by tag in slot 0, which gives the array size of 3 below.
        sViewsWithIds.put(R.id.button_discard_changes, 1);
        sViewsWithIds.put(R.id.button_cancel, 2);
    }
    /**
     * The root is the app's own CardView widget from its view.widget package, and it is kept only
     * here.
     */
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.CardView rootView;

    private long mDirtyFlags = -1L;

    public DiscardChangesSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DiscardChangesSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView = (za.co.jalvenex.photoaday.view.widget.CardView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag, a full invalidation.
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
            // Reports true for every id while storing nothing, since the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the snapshot is the whole pass; nothing in the sheet is bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
