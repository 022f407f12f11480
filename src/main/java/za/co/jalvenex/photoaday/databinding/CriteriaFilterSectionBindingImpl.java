/*
 * Concrete binding for the criteria filter section, with no variables and no expressions. The
 * constructor finds the root LinearLayout by tag and the three inner layouts by id, clears the
 * root's tag and queues a binding pass through invalidateAll. That pass only clears mDirtyFlags.
 * As a result, hasPendingBindings reports true until the first pass has run and false afterwards,
 * unless invalidateAll is called again.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;

public class CriteriaFilterSectionBindingImpl extends CriteriaFilterSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the criteria container, slot 2 the user selection and slot 3 the photo
        // selection. Slot 0 is the root, found by its binding tag, which gives the array size of 4
        // used below.
        sViewsWithIds.put(R.id.layout_criteria_container, 1);
        sViewsWithIds.put(R.id.selection_user, 2);
        sViewsWithIds.put(R.id.selection_photo, 3);
    }
    @NonNull
    private final LinearLayout rootView;

    private long mDirtyFlags = -1L;

    public CriteriaFilterSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CriteriaFilterSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Only the root is kept privately; the three id-located views go to the parent's public
        // fields.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, marking a full invalidation.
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
            // Returns true for any id without storing anything, since no variables exist.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the snapshot is the whole pass; there are no views to update.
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
