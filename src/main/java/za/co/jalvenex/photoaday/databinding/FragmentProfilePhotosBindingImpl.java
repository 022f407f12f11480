/*
 * Binds the profile photos screen: it maps the inflated view tree into fields, keeps two nullable
 * Boolean variables, visible and isLoading, and pushes them into views and an included no-data
 * layout. Each setter stores its value, sets one bit in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose bits are set. The included layout is observed as local field 0; its pending work runs at
 * the end of every pass and is also checked by hasPendingBindings.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;

public class FragmentProfilePhotosBindingImpl extends FragmentProfilePhotosBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; the root (slot 0) includes layout_no_data, whose binding is placed
        // in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_data"},
            new int[] {3},
            new int[] {R.layout.layout_no_data});
        // A view with only an id and no expression still gets a slot; the report options container
        // goes to slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_report_options_list_container, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProfilePhotosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentProfilePhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observed field 0 for the included no-data binding. The slot
        // numbers cast here must match the tables above: 3 is the included binding, 4 the
        // container, 2 the progress view and 1 the list.
        super(bindingComponent, root, 1
            , (za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.ldrProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profilePhotoListContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets every view from the current variables,
        // which are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 alone matches both masks in executeBindings, so
                // it forces a full pass.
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
        boolean variableSet = true;
        // Ids 25 and 34 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable was not handled. A value of the wrong
        // type makes the cast throw ClassCastException.
        if (25 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (34 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Only fieldId 0, a change to the whole included binding, sets bit 0x1. Returning true
        // reports to the base class that the change matters.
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = mVisible;
        java.lang.Boolean isLoading = mIsLoading;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        boolean visibleView2102View8Gone = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;

        // 0xa is visible (0x2) or full invalidation (0x8). Example: after only setVisible the
        // flags are 0x2, so 0x2 & 0xa is nonzero and this block runs, while 0x2 & 0xc is zero and
        // the isLoading block is skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // safeUnbox turns null into false. A null visible therefore hides the no-data
                // layout and passes the opposite value, true, for the list container.
                androidxDatabindingViewDataBindingSafeUnboxVisible = ViewDataBinding.safeUnbox(visible);
                visibleView2102View8Gone = !androidxDatabindingViewDataBindingSafeUnboxVisible;
        }
        if ((dirtyFlags & 0xcL) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxIsLoading = ViewDataBinding.safeUnbox(isLoading);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.includeNoDataLayout.setVisible(androidxDatabindingViewDataBindingSafeUnboxVisible);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.profilePhotoListContainer, visibleView2102View8Gone);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.ldrProgress, androidxDatabindingViewDataBindingSafeUnboxIsLoading);
        }
        // Bit 0x1 matches neither mask, so changes in the included layout are applied only through
        // this call.
        executeBindingsOn(includeNoDataLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeNoDataLayout
        flag 1 (0x2L): visible
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
