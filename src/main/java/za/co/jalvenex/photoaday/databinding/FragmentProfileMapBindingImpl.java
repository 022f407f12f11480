/*
 * Drives the profile map layout's progress loader from the loading flag. setIsLoading stores the
 * flag, marks bit 0x2 and requests a rebind, and invalidateAll marks 0x4. executeBindings takes
 * and clears the flags under the lock and, when either bit is set, passes the flag to the loader's
 * visibility helper. The filter setter only stores its value.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class FragmentProfileMapBindingImpl extends FragmentProfileMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view here is found by id alone, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProfileMapBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root RelativeLayout and 1 the loader.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentProfileMapBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[1]
            );
        this.ldrProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit; with the 0x2 bit from setIsLoading it makes up
                // the 0x6 mask.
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
        boolean variableSet = true;
        if (33 == variableId) {
            setFilter((za.co.jalvenex.photoaday.model.Filter) variable);
        }
        else if (34 == variableId) {
            // The cast value is unboxed into setIsLoading's primitive parameter, so it must not be
            // null.
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilter(@Nullable za.co.jalvenex.photoaday.model.Filter Filter) {
        // Stores the filter without setting a dirty bit or requesting a rebind.
        this.mFilter = Filter;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = mIsLoading;
        boolean androidDatabindingViewDataBindingSafeUnboxIsLoading = false;

        if ((dirtyFlags & 0x6L) != 0) {

                // Boxing the primitive and unboxing it again gives back the same value, so the
                // loader simply receives mIsLoading.
                androidDatabindingViewDataBindingSafeUnboxIsLoading = android.databinding.ViewDataBinding.safeUnbox(Boolean.valueOf(isLoading));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            DataBindingHelper.setViewVisibility(this.ldrProgress, androidDatabindingViewDataBindingSafeUnboxIsLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
