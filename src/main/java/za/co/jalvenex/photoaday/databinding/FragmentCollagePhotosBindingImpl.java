/*
 * Drives the collage photo screen from two Boolean flags: visible switches between the no-data
 * include and the photo recycler, and isLoading shows or hides the progress view. The setters set
 * dirty bits and request a rebind, and executeBindings clears the bits under a lock, writes only
 * the views whose bits are set, then runs the nested no-data binding. The include also follows
 * this binding's invalidateAll, hasPendingBindings and lifecycle owner, so it never falls out of
 * step.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.AutofitRecyclerView;

public class FragmentCollagePhotosBindingImpl extends FragmentCollagePhotosBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots in all; the no-data include sits at slot 3, inside the root at slot
        // 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_data"},
            new int[] {3},
            new int[] {R.layout.layout_no_data});
        sViewsWithIds = new SparseIntArray();
        // The list container has no binding tag, so it is found by its id and stored at slot 4.
        sViewsWithIds.put(R.id.layout_photo_list_container, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentCollagePhotosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCollagePhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used at index 0 for the included no-data binding.
        super(bindingComponent, root, 1
            , (LayoutNoDataBinding) bindings[3]
            , (RelativeLayout) bindings[4]
            , (GeometricProgressView) bindings[2]
            , (AutofitRecyclerView) bindings[1]
            );
        this.ldrProgress.setTag(null);
        // The root layout is kept privately at slot 0 and is not exposed through the abstract
        // class.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profilePhotoListContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 lies inside both the 0xa and 0xc masks, so a full rebind refreshes every
                // view.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the include too lets a full rebind reach the views inside it.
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
        // Work waiting in the include counts as pending, even when this binding's own bits are
        // clear.
        if (includeNoDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 and 34 are the generated ids of "visible" and "isLoading"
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
        // Sets bit 2, which only the 0xc mask tests, so the visibility views are left alone.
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
        // The include gets the same owner, so its lifecycle-aware bindings follow this screen's
        // lifecycle.
        includeNoDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeNoDataLayout((LayoutNoDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeNoDataLayout(LayoutNoDataBinding IncludeNoDataLayout, int fieldId) {
        // Bit 0 is in neither 0xa nor 0xc, so such a change only leads to executeBindingsOn for
        // the include.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = mVisible;
        boolean androidDatabindingViewDataBindingSafeUnboxIsLoading = false;
        boolean visibleInverse = false;
        Boolean isLoading = mIsLoading;
        boolean androidDatabindingViewDataBindingSafeUnboxVisible = false;

        // 0xa covers bit 1 (visible) and bit 3 (full rebind).
        if ((dirtyFlags & 0xaL) != 0) {

                if (visible != null) {
                    // read Visible
                    androidDatabindingViewDataBindingSafeUnboxVisible = visible;
                }
                // read !Visible
                visibleInverse = !androidDatabindingViewDataBindingSafeUnboxVisible;
        }
        // 0xc covers bit 2 (isLoading) and bit 3 (full rebind); a null isLoading stays false.
        if ((dirtyFlags & 0xcL) != 0) {

                if (isLoading != null) {
                    // read isLoading
                    androidDatabindingViewDataBindingSafeUnboxIsLoading = isLoading;
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The include and the recycler always receive opposite values.
            this.includeNoDataLayout.setVisible(androidDatabindingViewDataBindingSafeUnboxVisible);
            DataBindingHelper.setViewVisibility(this.profilePhotoListContainer, visibleInverse);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            DataBindingHelper.setViewVisibility(this.ldrProgress, androidDatabindingViewDataBindingSafeUnboxIsLoading);
        }
        // Runs on each pass, so waiting work in the include is done even if none of this binding's
        // masks matched.
        executeBindingsOn(includeNoDataLayout);
    }
    // bit 0: includeNoDataLayout, bit 1: visible, bit 2: isLoading, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
