/*
 * Binds a single loading flag to a calendar fragment's layout, passing it to the progress loader
 * and its negation to the scroll view. The constructor resolves the views, clears their tags and
 * calls invalidateAll, so the first rebind pushes values even if setIsLoading was never called.
 * setIsLoading stores the flag, marks bit 0x1 and requests a rebind. executeBindings later takes
 * and clears mDirtyFlags under the lock and writes to the views. Every read and write of
 * mDirtyFlags happens inside synchronized(this).
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class FragmentProfileCalendarBindingImpl extends FragmentProfileCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The calendar view has an id but no binding expression, so mapBindings finds it by id and
        // puts it in slot 3 of the bindings array.
        sViewsWithIds.put(R.id.calendarView, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView1;

    public FragmentProfileCalendarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root RelativeLayout, 1 the ScrollView, 2 the progress loader and 3
        // the calendar, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentProfileCalendarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[3]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[2]
            );
        this.ldrProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; with the 0x1 bit set by setIsLoading it makes up
                // the 0x3 mask tested in executeBindings.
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
        // 34 is the same id that setIsLoading reports through notifyPropertyChanged; any other id
        // changes nothing and returns false.
        if (34 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        Boolean isLoading = mIsLoading;
        boolean androidDatabindingViewDataBindingSafeUnboxIsLoading = false;
        boolean isLoadingViewGONEIsLoadingViewVISIBLE = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns a null flag into false, so with no flag set the loader receives
                // false and the scroll view receives true.
                androidDatabindingViewDataBindingSafeUnboxIsLoading = android.databinding.ViewDataBinding.safeUnbox(isLoading);
                isLoadingViewGONEIsLoadingViewVISIBLE = !androidDatabindingViewDataBindingSafeUnboxIsLoading;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingHelper.setViewVisibility(this.ldrProgress, androidDatabindingViewDataBindingSafeUnboxIsLoading);
            DataBindingHelper.setViewVisibility(this.mboundView1, isLoadingViewGONEIsLoadingViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
