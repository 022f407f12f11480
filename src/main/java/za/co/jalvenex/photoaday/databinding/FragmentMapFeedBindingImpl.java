/*
 * Binds the map-feed layout: a nullable filter controls the filter container and its label, and an
 * isLoading flag controls the progress view. There are no included layouts and no views found by
 * id, so mapBindings locates all four slots through tags. No fields are observed, so onFieldChange
 * always reports no change. Each setter sets one dirty bit and requests a rebind, and
 * executeBindings applies only the groups whose bits are set.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.model.Filter;

public class FragmentMapFeedBindingImpl extends FragmentMapFeedBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because every bound view here is found through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.FontTextView mboundView2;

    public FragmentMapFeedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count; the root fills slot 0 and the constructor casts the other slots by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMapFeedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[3]
            );
        this.layoutFilterContainer.setTag(null);
        this.ldrProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to both masks 0x5 and 0x6, so this bit alone reruns every group.
                mDirtyFlags = 0x4L;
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
        // An unknown id leaves both fields untouched and returns false.
        boolean variableSet = true;
        // 33: filter
        if (33 == variableId) {
            setFilter((Filter) variable);
        }
        // 34: isLoading
        else if (34 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilter(@Nullable Filter Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so every callback reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so bits set by setters after this point
        // wait for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Filter filter = mFilter;
        // The primitive field is boxed here, so the safeUnbox below never receives null.
        Boolean isLoading = mIsLoading;

        boolean filterNotNull = false;
        boolean androidDatabindingViewDataBindingSafeUnboxIsLoading = false;

        // Example: setFilter(null) sets 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero, so only
        // the filter views update, with filterNotNull false.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read (filter) != (null)
                    filterNotNull = (filter) != (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read ViewDataBinding.safeUnbox(isLoading)
                androidDatabindingViewDataBindingSafeUnboxIsLoading = android.databinding.ViewDataBinding.safeUnbox(isLoading);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.layoutFilterContainer, filterNotNull);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setFilterType(this.mboundView2, filter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The progress view's visibility follows the loading flag, and it is touched only when
            // bit 0x2 or 0x4 is set.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.ldrProgress, androidDatabindingViewDataBindingSafeUnboxIsLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filter
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): null
    flag mapping end*/
}
