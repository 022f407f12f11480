/*
 * Abstract binding for criteria_filter_section that only exposes three LinearLayouts and binds no
 * variables. The static inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.criteria_filter_section, and the bind overloads wrap an already-inflated view.
 * Overloads without a component argument substitute DataBindingUtil's default component before
 * delegating, so both forms yield the same binding. Callers use the container, user-selection and
 * photo-selection layouts directly, for example to add children or attach listeners, since the
 * class sets nothing on them.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;

public abstract class CriteriaFilterSectionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutCriteriaContainer;
    @NonNull
    public final LinearLayout selectionPhoto;
    @NonNull
    public final LinearLayout selectionUser;

    /**
     * The subclass passes the views in this parameter order, which differs from their slot order
     * in its bindings array. Reordering parameters means changing its casts too.
     */
    protected CriteriaFilterSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutCriteriaContainer, LinearLayout selectionPhoto,
            LinearLayout selectionUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCriteriaContainer = layoutCriteriaContainer;
        this.selectionPhoto = selectionPhoto;
        this.selectionUser = selectionUser;
    }

    @NonNull
    public static CriteriaFilterSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so this overload matches the four-argument one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CriteriaFilterSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the binding created for R.layout.criteria_filter_section being of
        // this type.
        return (CriteriaFilterSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.criteria_filter_section, root, attachToRoot, component);
    }

    @NonNull
    public static CriteriaFilterSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CriteriaFilterSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root view that the caller must
        // add to a parent.
        return (CriteriaFilterSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.criteria_filter_section, null, false, component);
    }

    public static CriteriaFilterSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CriteriaFilterSectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view, which must come from criteria_filter_section.
        return (CriteriaFilterSectionBinding)bind(component, view, R.layout.criteria_filter_section);
    }
}
