/*
 * Keeps a loading row's progress view in step with a nullable showProgress flag. setShowProgress,
 * or setVariable with that variable's id, stores the value, sets bit 0x1 in mDirtyFlags and asks
 * for a rebind, while invalidateAll sets bit 0x2 instead. executeBindings later takes and clears
 * the flags and, when either bit is set, hands the unboxed flag to DataBindingHelper.setVisibility
 * for ldrProgress. Flag updates and reads happen under synchronized(this).
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LoadingCellBindingImpl extends LoadingCellBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public LoadingCellBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 holds the RelativeLayout root and slot 1 the
        // progress view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LoadingCellBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tags that located these views during mapping; the root is then tagged with
        // this binding and a first full rebind is queued.
        this.ldrProgress.setTag(null);
        this.loadingRowLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x2 alone already forces every expression in
                // executeBindings, where each check tests the mask 0x3.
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
        // 4 is the id of the showProgress variable
        if (4 == variableId) {
            setShowProgress((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowProgress(@Nullable Boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Copying and clearing in one locked step means a setter that runs during the rebind
            // sets a fresh bit, which triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showProgress = mShowProgress;
        // safeUnbox turns a null Boolean into false, so after setShowProgress(null) the flags are
        // 0x1, 0x1 & 0x3 is nonzero, and the helper receives false.
        boolean showProgressAndroidDatabindingSafeUnboxShowProgress = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // read android.databinding.ViewDataBinding.safeUnbox(showProgress)
            showProgressAndroidDatabindingSafeUnboxShowProgress = android.databinding.ViewDataBinding.safeUnbox(showProgress);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.ldrProgress, showProgressAndroidDatabindingSafeUnboxShowProgress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showProgress
        flag 1 (0x2L): null
    flag mapping end*/
}
