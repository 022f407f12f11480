/*
 * Concrete binding for the photo viewer layout that locates six views and keeps three bindable
 * values, of which only the visible flag drives the views. setVisible stores the flag, sets bit
 * 0x2, notifies property 25 and asks for a rebind. executeBindings then takes the flags, and when
 * bit 0x2 or the full-invalidate bit 0x8 is set, it hands the inner RelativeLayout and the flag to
 * DataBindingHelper.setViewVisibility. The page count and current page setters only store their
 * values.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class ActivityViewPhotoBindingImpl extends ActivityViewPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are found by id; slots 0 and 1 are the outer and inner RelativeLayouts.
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.pager, 2);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.pager_indicator_container, 3);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.viewpager_pager_indicator, 4);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.progress_loader, 5);
    }
    
    
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityViewPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 
            mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityViewPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order of pager, container, loader and indicator, which
        // is why slot 5 comes before slot 4.
        super(bindingComponent, root, 0
            , (android.support.v4.view.ViewPager) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[5]
            , (com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so mDirtyFlags ends as 0x8, and the first pass
        // applies the visible value, which is false until it is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false. A null value throws NullPointerException when it is unboxed
        // for the primitive setters, and a value of the wrong type throws ClassCastException.
        if (24 == variableId) {
            setPageCount((java.lang.Integer) variable);
        }
        else if (25 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (40 == variableId) {
            setCurrentPage((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPageCount(int PageCount) {
        // Only the field is written: no dirty bit, no notification and no rebind, so this call
        // alone changes nothing on screen.
        this.mPageCount = PageCount;
    }
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            // Bit 0x2 matches the 0xa test in executeBindings, which is 0x2 plus the
            // full-invalidate bit 0x8.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setCurrentPage(int CurrentPage) {
        this.mCurrentPage = CurrentPage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under the lock, so a setter that runs concurrently marks
            // the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visible = mVisible;
        boolean visibleBooleanTrueViewVISIBLEViewGONE = false;

        if ((dirtyFlags & 0xaL) != 0) {
                // Boxing and then calling safeUnbox returns the same primitive, so the result is
                // just visible.
                visibleBooleanTrueViewVISIBLEViewGONE = android.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(visible));
        }
        // Example: after setVisible(true), dirtyFlags is 0x2, and 0x2 & 0xa is 0x2, so the helper
        // receives mboundView1 and true. After only setPageCount, no bit is set and this step is
        // skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.mboundView1, visibleBooleanTrueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageCount
        flag 1 (0x2L): visible
        flag 2 (0x4L): currentPage
        flag 3 (0x8L): null
    flag mapping end*/
}
