/*
 * Declares the binding type for the filter screen. It holds final references to its toolbar
 * include, buttons, containers and grid, plus five nullable Boolean flags for sections and
 * dividers. Getters read the flags directly, while the setters are abstract, leaving a subclass to
 * store the value, record what changed and request a rebind. Static inflate and bind methods
 * create an instance either by inflating activity_filter or by wrapping a view already inflated
 * from it.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;

public abstract class ActivityFilterBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonCategory;
    @NonNull
    public final Button buttonClearFilter;
    @NonNull
    public final TextView buttonCriteria;
    @NonNull
    public final TextView buttonGeneral;
    @NonNull
    public final TextView buttonRating;
    @NonNull
    public final Button buttonSaveFilter;
    @NonNull
    public final LinearLayout filterButtonContainer;
    @NonNull
    public final LinearLayout filterTypesContainer;
    @NonNull
    public final GridLayout gridview;
    @NonNull
    public final LinearLayout layoutContentContainer;
    @NonNull
    public final LinearLayout layoutCriteriaContainer;
    @NonNull
    public final LinearLayout layoutGeneralContainer;
    @NonNull
    public final LinearLayout layoutGridContainer;
    /**
     * Flags are boxed and may be null; a getter returns exactly what was last stored, with no
     * default applied.
     */
    @Bindable
    protected Boolean mShowGeneralSection;
    @Bindable
    protected Boolean mShowCategorySection;
    @Bindable
    protected Boolean mShowRatingSection;
    @Bindable
    protected Boolean mShowCriteriaSection;
    @Bindable
    protected Boolean mShowDividers;
    /**
     * The toolbar is a nested binding rather than a plain view, so it carries its own variables,
     * such as its title.
     */
    @NonNull
    public final ToolbarSingleBinding toolbarInclude;

    protected ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buttonCategory, Button buttonClearFilter, TextView buttonCriteria, TextView buttonGeneral, TextView buttonRating, Button buttonSaveFilter, LinearLayout filterButtonContainer, LinearLayout filterTypesContainer, GridLayout gridview, LinearLayout layoutContentContainer, LinearLayout layoutCriteriaContainer, LinearLayout layoutGeneralContainer, LinearLayout layoutGridContainer, ToolbarSingleBinding toolbarInclude) {
        // _localFieldCount sizes the table of observed fields for which the subclass reports
        // changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCategory = buttonCategory;
        this.buttonClearFilter = buttonClearFilter;
        this.buttonCriteria = buttonCriteria;
        this.buttonGeneral = buttonGeneral;
        this.buttonRating = buttonRating;
        this.buttonSaveFilter = buttonSaveFilter;
        this.filterButtonContainer = filterButtonContainer;
        this.filterTypesContainer = filterTypesContainer;
        this.gridview = gridview;
        this.layoutContentContainer = layoutContentContainer;
        this.layoutCriteriaContainer = layoutCriteriaContainer;
        this.layoutGeneralContainer = layoutGeneralContainer;
        this.layoutGridContainer = layoutGridContainer;
        this.toolbarInclude = toolbarInclude;
        // Registering the include makes this binding its container, which lets the include hand
        // its rebind requests to this binding.
        setContainedBinding(this.toolbarInclude);
    }

    @Nullable
    public Boolean getShowGeneralSection() {
        return mShowGeneralSection;
    }

    @Nullable
    public Boolean getShowCategorySection() {
        return mShowCategorySection;
    }

    @Nullable
    public Boolean getShowRatingSection() {
        return mShowRatingSection;
    }

    @Nullable
    public Boolean getShowCriteriaSection() {
        return mShowCriteriaSection;
    }

    /**
     * Setters are abstract because a change must also mark a dirty bit and request a rebind, which
     * a plain field write here would skip.
     */
    public abstract void setShowGeneralSection(@Nullable Boolean showGeneralSection);

    @Nullable
    public Boolean getShowDividers() {
        return mShowDividers;
    }

    public abstract void setShowCategorySection(@Nullable Boolean showCategorySection);

    public abstract void setShowRatingSection(@Nullable Boolean showRatingSection);

    public abstract void setShowCriteriaSection(@Nullable Boolean showCriteriaSection);

    public abstract void setShowDividers(@Nullable Boolean showDividers);

    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; with attachToRoot false, the parent only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Both inflate paths end in inflateInternal with R.layout.activity_filter, which inflates
        // the layout and builds the binding for it.
        return inflateInternal(inflater, R.layout.activity_filter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller must add the returned root view to a hierarchy
        // itself.
        return inflateInternal(inflater, R.layout.activity_filter, null, false, bindingComponent);
    }

    public static ActivityFilterBinding bind(@NonNull View view) {
        // The view must come from activity_filter, since the result of bind is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFilterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityFilterBinding) bind(bindingComponent, view, R.layout.activity_filter);
    }


}
