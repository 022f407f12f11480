/*
 * Binds the search screen to three variables (whether to show the search bar, an optional Filter
 * and a visible flag) and to an included no-data layout. Each setter records its variable as a bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the lock and updates only the views whose inputs changed. It then runs the included binding's
 * pending work. The included layout is observed as local field 0, so a change to it also marks
 * this binding dirty. invalidateAll and setLifecycleOwner are forwarded to the included binding so
 * both move together.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding  {

    /**
     * Tells mapBindings that the root view, at slot 0, includes one layout_no_data layout whose
     * binding is stored at index 5 of the bindings array; the table is sized for the 9 slots used
     * below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_no_data"},
            new int[] {5},
            new int[] {za.co.jalvenex.photoaday.R.layout.layout_no_data});
        // Views that have an id but no binding expressions get slots 6 to 8. These follow the
        // bound views at 0 to 4 and the include at 5, and each number must match the index cast in
        // the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.simple_search_view, 6);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.refresh_layout, 7);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.ldrProgress, 8);
    }
    // views
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.FontTextView filterTypeText;

    /**
     * mapBindings walks the root's view tree and fills a 9-slot array using the include and id
     * tables. The private constructor then casts each slot to its typed field.
     */
    public FragmentSearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the one observed-field slot used by the included no-data
        // binding, which onFieldChange handles as local field 0. The cast arguments must follow
        // the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[8]
            , (za.co.jalvenex.photoaday.view.widget.ScrollChildSwipeRefreshLayout) bindings[7]
            , (android.support.v7.widget.SearchView) bindings[6]
            );
        // Tags are cleared once the views have been mapped, so these views carry no tag from here
        // on.
        this.feedContainer.setTag(null);
        this.feedList.setTag(null);
        this.layoutFilterContainer.setTag(null);
        this.layoutSearchContainer.setTag(null);
        this.filterTypeText = (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[2];
        this.filterTypeText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-invalidate bit, so the
        // first executeBindings pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, yet every mask tested in executeBindings (0x12, 0x14, 0x18
                // and 0x10) contains it. That one bit forces every branch to run, including the
                // one-time message setup.
                mDirtyFlags = 0x10L;
        }
        // The included layout is invalidated as well, so it also rebinds completely.
        includeNoDataLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any local dirty bit is set or when the included binding still has
     * unapplied changes.
     */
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

    /**
     * Routes numeric variable ids to the typed setters: 14 is showSearchBar, 33 is filter and 25
     * is visible. Any other id returns false and stores nothing. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setShowSearchBar((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setFilter((za.co.jalvenex.photoaday.model.Filter) variable);
        }
        else if (25 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowSearchBar(@Nullable java.lang.Boolean ShowSearchBar) {
        // The value is stored before the bit is set, so the rebind that follows reads the new
        // value. The same value given twice still marks the binding dirty.
        this.mShowSearchBar = ShowSearchBar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Works like setShowSearchBar, but uses dirty bit 0x4 and property id 33.
     */
    @Override
    public void setFilter(@Nullable za.co.jalvenex.photoaday.model.Filter Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * Works like setShowSearchBar, but uses dirty bit 0x8 and property id 25.
     */
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Passes the lifecycle owner to the included binding as well, so both use the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeNoDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included no-data binding, is handled here; any other id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeNoDataLayout((za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. It sets bit 0x1 and returns true; other field ids return
     * false and leave the flags alone.
     */
    private boolean onChangeIncludeNoDataLayout(za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding IncludeNoDataLayout, int fieldId) {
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
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets bits for the next pass instead of having them erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ShowSearchBar = mShowSearchBar;
        za.co.jalvenex.photoaday.model.Filter Filter = mFilter;
        boolean showFilterContainer = false;
        boolean safeUnboxShowSearchBar = false;
        java.lang.Boolean Visible = mVisible;
        boolean safeUnboxVisible = false;
        boolean visibleFeedList = false;

        // Mask 0x12 is the showSearchBar bit 0x2 or the full-invalidate bit 0x10. safeUnbox turns
        // a null Boolean into false.
        if ((dirtyFlags & 0x12L) != 0) {
        // Objects boolean workaround
            safeUnboxShowSearchBar = android.databinding.ViewDataBinding.safeUnbox(ShowSearchBar);
        }
        // Mask 0x14 is the filter bit or full invalidate. The filter container is shown only when
        // a Filter is set.
        if ((dirtyFlags & 0x14L) != 0) {



                if (Filter != null) {
                    // read filter != null
                    showFilterContainer = true;
                }
        }
        // The feed list is shown exactly when visible is false. For example, visible=true hides
        // the list and passes true to the no-data layout, while a null visible unboxes to false
        // and shows the list.
        if ((dirtyFlags & 0x18L) != 0) {
        // Objects boolean workaround
            safeUnboxVisible = android.databinding.ViewDataBinding.safeUnbox(Visible);



                // read visible ? false : true
                visibleFeedList = !safeUnboxVisible;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.feedList, visibleFeedList);
            this.includeNoDataLayout.setVisible(safeUnboxVisible);
        }
        // The message depends on no variable, so it is set only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {

            this.includeNoDataLayout.setMessage(getRoot().getResources().getString(R.string.str_lbl_search_photos));
        }
        // The container and the filter text are updated together. With a null Filter the container
        // is hidden and setFilterType receives null.
        if ((dirtyFlags & 0x14L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.layoutFilterContainer, showFilterContainer);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setFilterType(this.filterTypeText, Filter);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.layoutSearchContainer, safeUnboxShowSearchBar);
        }
        // Runs the included binding's pending work last, so the visible flag and message passed to
        // it above are applied in this same pass.
        executeBindingsOn(includeNoDataLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeNoDataLayout
        flag 1 (0x2L): showSearchBar
        flag 2 (0x4L): filter
        flag 3 (0x8L): visible
        flag 4 (0x10L): null
    flag mapping end*/
}
