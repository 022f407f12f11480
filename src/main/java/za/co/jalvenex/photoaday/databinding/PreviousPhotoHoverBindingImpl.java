/*
 * Fills the four hover-layout view fields from the inflated tree and keeps the root RelativeLayout
 * for itself. There is nothing to compute, because the layout has no variables or bound values.
 * Constructing the binding resolves views through a 5-slot array and then marks it dirty. The next
 * executeBindings just clears that flag, so hasPendingBindings returns false after the first pass.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;

public class PreviousPhotoHoverBindingImpl extends PreviousPhotoHoverBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 1 to 4, and slot 0 is the root layout.
        sViewsWithIds.put(R.id.animation_area, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.location, 3);
        sViewsWithIds.put(R.id.options, 4);
    }
    /**
     * The root layout is kept as a private field because the base binding exposes no field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PreviousPhotoHoverBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PreviousPhotoHoverBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // The root's tag is cleared after it has been used to find the root during mapping.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because the layout has no variables whose changes would
                // need their own bits.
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
        // The layout declares no variables, and this method reports true without reading the id or
        // storing the value.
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
        // Taking and clearing the flags under the lock is the only work a pass does. It ends the
        // pending state without touching any view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
