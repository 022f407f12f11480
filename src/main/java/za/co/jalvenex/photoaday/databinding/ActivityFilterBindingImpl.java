/*
 * Implements the filter-screen binding. The five Boolean setters each store a value, set one dirty
 * bit and request a rebind. executeBindings turns the changed flags into visibility for four
 * buttons and three included divider bindings, and sets the toolbar title. A full-invalidation bit
 * covers everything on the first bind and after invalidateAll. The toolbar and the three dividers
 * are nested bindings, so invalidation, pending checks, the lifecycle owner and execution are
 * forwarded to each of them.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;

public class ActivityFilterBindingImpl extends ActivityFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 18 slots: index 0, the root, includes the toolbar in slot 6, and index 1, the filter
        // types container, includes three copies of the divider layout in slots 7, 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"toolbar_single"}, new int[]{6}, new int[]{R.layout.toolbar_single});
        sIncludes.setIncludes(1, new String[]{"full_accent_vertical_divider", "full_accent_vertical_divider", "full_accent_vertical_divider"},
                new int[]{7, 8, 9},
                new int[]{R.layout.full_accent_vertical_divider, R.layout.full_accent_vertical_divider, R.layout.full_accent_vertical_divider});
        // Id-mapped views take slots 10 to 17. Slots 2 to 5 are found by tag instead and have
        // their tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_content_container, 10);
        sViewsWithIds.put(R.id.layout_general_container, 11);
        sViewsWithIds.put(R.id.layout_grid_container, 12);
        sViewsWithIds.put(R.id.gridview, 13);
        sViewsWithIds.put(R.id.layout_criteria_container, 14);
        sViewsWithIds.put(R.id.filter_button_container, 15);
        sViewsWithIds.put(R.id.button_save_filter, 16);
        sViewsWithIds.put(R.id.button_clear_filter, 17);
    }

    /**
     * One binding per included divider; each only receives a visibility value taken from
     * showDividers.
     */
    @Nullable
    private final za.co.jalvenex.photoaday.databinding.FullAccentVerticalDividerBinding mboundView71;
    @Nullable
    private final za.co.jalvenex.photoaday.databinding.FullAccentVerticalDividerBinding mboundView81;
    @Nullable
    private final za.co.jalvenex.photoaday.databinding.FullAccentVerticalDividerBinding mboundView91;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit layout: 0x1 toolbar change, 0x2 criteria, 0x4 dividers, 0x8 general, 0x10 category, 0x20
     * rating and 0x40 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityFilterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example,
        // slot 3 becomes buttonCategory and slot 1 becomes filterTypesContainer.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[3],
                (android.widget.Button) bindings[17],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.Button) bindings[16],
                (android.widget.LinearLayout) bindings[15],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.GridLayout) bindings[13],
                (android.widget.LinearLayout) bindings[10],
                (android.widget.LinearLayout) bindings[14],
                (android.widget.LinearLayout) bindings[11],
                (android.widget.LinearLayout) bindings[12],
                (ToolbarSingleBinding) bindings[6]);
        this.buttonCategory.setTag(null);
        this.buttonCriteria.setTag(null);
        this.buttonGeneral.setTag(null);
        this.buttonRating.setTag(null);
        this.filterTypesContainer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each divider binding is registered as contained so its rebind requests go through this
        // binding, as the parent constructor does for the toolbar.
        this.mboundView71 = (FullAccentVerticalDividerBinding) bindings[7];
        setContainedBinding(this.mboundView71);
        this.mboundView81 = (FullAccentVerticalDividerBinding) bindings[8];
        setContainedBinding(this.mboundView81);
        this.mboundView91 = (FullAccentVerticalDividerBinding) bindings[9];
        setContainedBinding(this.mboundView91);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 replaces pending bits without losing work, because every mask tested
            // in executeBindings includes 0x40.
            mDirtyFlags = 0x40L;
        }
        toolbarInclude.invalidateAll();
        mboundView71.invalidateAll();
        mboundView81.invalidateAll();
        mboundView91.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or any of its four nested bindings has work queued.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each accepted id maps to one setter, and the same id is later passed to
        // notifyPropertyChanged. Unknown ids return false and change nothing.
        if (26 == variableId) {
            setShowCriteriaSection((Boolean) variable);
        } else if (39 == variableId) {
            setShowDividers((Boolean) variable);
        } else if (32 == variableId) {
            setShowGeneralSection((Boolean) variable);
        } else if (18 == variableId) {
            setShowCategorySection((Boolean) variable);
        } else if (36 == variableId) {
            setShowRatingSection((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowCriteriaSection(@Nullable Boolean ShowCriteriaSection) {
        this.mShowCriteriaSection = ShowCriteriaSection;
        synchronized (this) {
            // Example: setShowCriteriaSection(true) sets 0x2. The next pass matches only the 0x42
            // masks, unboxes true and updates buttonCriteria, leaving the other buttons and the
            // dividers untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setShowDividers(@Nullable Boolean ShowDividers) {
        this.mShowDividers = ShowDividers;
        synchronized (this) {
            // One bit drives all three dividers, since they share this flag.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setShowGeneralSection(@Nullable Boolean ShowGeneralSection) {
        this.mShowGeneralSection = ShowGeneralSection;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setShowCategorySection(@Nullable Boolean ShowCategorySection) {
        this.mShowCategorySection = ShowCategorySection;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setShowRatingSection(@Nullable Boolean ShowRatingSection) {
        this.mShowRatingSection = ShowRatingSection;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each nested binding gets the same owner.
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        mboundView71.setLifecycleOwner(lifecycleOwner);
        mboundView81.setLifecycleOwner(lifecycleOwner);
        mboundView91.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarInclude((ToolbarSingleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarInclude(ToolbarSingleBinding ToolbarSingleBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only field id 0 from the toolbar is handled. Bit 0x1 matches no mask in
                    // executeBindings, so its effect is just the executeBindingsOn call on the
                    // toolbar at the end.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean showCriteriaSectionUnboxed = false;
        boolean showDividersUnboxed = false;
        boolean showGeneralSectionUnboxed = false;
        boolean showCategorySectionUnboxed = false;
        boolean showRatingSectionUnboxed = false;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter racing with this pass sets
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each flag field is read once into a local, so one pass uses a single value per flag.
        java.lang.Boolean showCriteriaSection = mShowCriteriaSection;
        java.lang.Boolean showDividers = mShowDividers;
        java.lang.Boolean showGeneralSection = mShowGeneralSection;
        java.lang.Boolean showCategorySection = mShowCategorySection;
        java.lang.Boolean showRatingSection = mShowRatingSection;

        // a null flag counts as false
        if ((dirtyFlags & 0x42L) != 0) {
            // Each mask pairs a flag's own bit with 0x40, so a flag is unboxed when it changed or
            // on a full invalidation; otherwise its local keeps false and is not used.
            showCriteriaSectionUnboxed = ViewDataBinding.safeUnbox(showCriteriaSection);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            showDividersUnboxed = ViewDataBinding.safeUnbox(showDividers);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            showGeneralSectionUnboxed = ViewDataBinding.safeUnbox(showGeneralSection);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            showCategorySectionUnboxed = ViewDataBinding.safeUnbox(showCategorySection);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            showRatingSectionUnboxed = ViewDataBinding.safeUnbox(showRatingSection);
        }

        if ((dirtyFlags & 0x44L) != 0) {

            // All three dividers receive the same value, so they appear or vanish together.
            this.mboundView71.setVisible(showDividersUnboxed);
            this.mboundView81.setVisible(showDividersUnboxed);
            this.mboundView91.setVisible(showDividersUnboxed);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The buttons go through DataBindingHelper.setVisibility with the unboxed value, so
            // what false does to the view is decided there.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.buttonCategory, showCategorySectionUnboxed);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.buttonCriteria, showCriteriaSectionUnboxed);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The title comes from the str_lbl_filter resource and is set only on a full
            // invalidation, never by the flag setters.
            this.toolbarInclude.setTitle(getRoot().getResources().getString(R.string.str_lbl_filter));
        }
        if ((dirtyFlags & 0x48L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.buttonGeneral, showGeneralSectionUnboxed);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.buttonRating, showRatingSectionUnboxed);
        }
        // Nested bindings run after this binding's own updates, so the new title and divider
        // visibility are applied in the same pass.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView81);
        executeBindingsOn(mboundView91);
    }


}
