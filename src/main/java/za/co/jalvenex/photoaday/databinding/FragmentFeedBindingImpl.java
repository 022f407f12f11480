/*
 * Binds the feed layout. A nullable Filter drives the clear-filter button, the filter container
 * and the filter label. A nullable Boolean visible chooses between the feed list and the included
 * no-data layout, and is also passed to the update cell as hideBanner. Setters store a value, set
 * a dirty bit and request a rebind; executeBindings later consumes the bits and writes only the
 * views in the groups whose bits are set. The two included bindings are invalidated, queried and
 * executed with this one, so pending work in either keeps the whole binding pending.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterType;

public class FragmentFeedBindingImpl extends FragmentFeedBinding  {

    /**
     * Tells mapBindings which included layouts get binding objects: the no-data layout included
     * under slot 0 goes to slot 6, and the update cell included under slot 1 goes to slot 7, out
     * of 10 slots.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views carry no binding expressions, so they are found by resource id rather than by
     * tag; the refresh layout fills slot 8 and the progress view slot 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_data"},
            new int[] {6},
            new int[] { za.co.jalvenex.photoaday.R.layout.layout_no_data});
        sIncludes.setIncludes(1, 
            new String[] {"version_update_cell"},
            new int[] {7},
            new int[] { za.co.jalvenex.photoaday.R.layout.version_update_cell});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.refresh_layout, 8);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.ldrProgress, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentFeedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 10-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFeedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the two included bindings, numbered 0 and
        // 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) bindings[6]
            , (za.co.jalvenex.photoaday.databinding.VersionUpdateCellBinding) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[9]
            , (za.co.jalvenex.photoaday.view.widget.ScrollChildSwipeRefreshLayout) bindings[8]
            );
        // Tags are reset to null once mapBindings has used them to find these views.
        this.buttonClearFilter.setTag(null);
        this.feedContainer.setTag(null);
        this.feedList.setTag(null);
        this.layoutFilterContainer.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then forces a full first
        // pass with only the 0x10 bit set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, but it belongs to both the 0x18 and 0x14 masks in
                // executeBindings, so a full invalidation reruns both the visible group and the
                // filter group.
                mDirtyFlags = 0x10L;
        }
        includeNoDataLayout.invalidateAll();
        includeUpdateCell.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked under the lock; the included bindings are asked
        // afterwards, outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeNoDataLayout.hasPendingBindings()) {
            return true;
        }
        if (includeUpdateCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the two handled returns false, which tells the caller the variable
        // does not belong to this layout; a value of the wrong type throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        // 33: filter
        if (33 == variableId) {
            setFilter((Filter) variable);
        }
        // 25: visible
        else if (25 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilter(@Nullable Filter Filter) {
        // The value is stored before its dirty bit is set, so the next executeBindings reads the
        // new filter.
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable Boolean Visible) {
        // Kept as a nullable Boolean; executeBindings turns null into false through safeUnbox.
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings so they follow the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        includeNoDataLayout.setLifecycleOwner(lifecycleOwner);
        includeUpdateCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the update cell and 1 the no-data layout; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeUpdateCell((za.co.jalvenex.photoaday.databinding.VersionUpdateCellBinding) object, fieldId);
            case 1 :
                return onChangeIncludeNoDataLayout((za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeUpdateCell(za.co.jalvenex.photoaday.databinding.VersionUpdateCellBinding IncludeUpdateCell, int fieldId) {
        // 0: any property of the included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bits 0x1 and 0x2 appear in no mask in executeBindings, so they only mark the binding
            // pending; the included binding's own views are refreshed by executeBindingsOn.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeIncludeNoDataLayout(za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding IncludeNoDataLayout, int fieldId) {
        // 0: any property of the included binding
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter that runs after the snapshot
        // sets its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = mVisible;
        Filter filter = mFilter;

        // These defaults reach views only inside the same mask checks that compute them, so a
        // skipped group never writes a default value.
        boolean filterTypeCategory = false;
        boolean filterNotNull = false;
        boolean visibleRecord = false;
        boolean visibleRecordInverse = false;
        FilterType filterType = null;

        // Example: setVisible(null) sets 0x8, and 0x8 & 0x18 is nonzero; safeUnbox gives false, so
        // visibleRecord is false and visibleRecordInverse is true. A pass with only 0x4 set skips
        // this group.
        if ((dirtyFlags & 0x18L) != 0) {

                // read ViewDataBinding.safeUnbox(visible)
                visibleRecord = android.databinding.ViewDataBinding.safeUnbox(visible);
                // read !ViewDataBinding.safeUnbox(visible)
                visibleRecordInverse = !visibleRecord;
        }
        if ((dirtyFlags & 0x14L) != 0) {


                // With a null filter, filterType stays null, so filterTypeCategory and
                // filterNotNull are both false.
                if (filter != null) {
                    // read filter.type
                    filterType = filter.getType();
                }
            // read (filter.type == FilterType.CATEGORY)
            filterTypeCategory = (filterType) == (FilterType.CATEGORY);
            // read (filter) != (null)
            filterNotNull = (filter) != (null);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The clear button follows whether the type is CATEGORY, the container follows whether
            // any filter is set, and the label receives the filter itself, which may be null.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.buttonClearFilter, filterTypeCategory);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.layoutFilterContainer, filterNotNull);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setFilterType(this.mboundView3, filter);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The list gets the inverse of visible while the no-data layout gets visible itself,
            // so the two are driven by opposite values; the same value goes to the update cell as
            // hideBanner.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.feedList, visibleRecordInverse);
            this.includeNoDataLayout.setVisible(visibleRecord);
            this.includeUpdateCell.setHideBanner(visibleRecord);
        }
        // Runs the included bindings' pending work in this same pass, after their variables have
        // been set above.
        executeBindingsOn(includeNoDataLayout);
        executeBindingsOn(includeUpdateCell);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeUpdateCell
        flag 1 (0x2L): includeNoDataLayout
        flag 2 (0x4L): filter
        flag 3 (0x8L): visible
        flag 4 (0x10L): null
    flag mapping end*/
}
