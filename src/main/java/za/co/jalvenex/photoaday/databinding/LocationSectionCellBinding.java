/*
 * Declares the view handles and the bindable cell variable for one row of a location section list:
 * a container layout, a selection switch, a user label and a remove button. Callers set the row's
 * LocationSectionCell through setCell, which the subclass implements so that it also marks the
 * binding dirty and schedules a rebind. getCell only returns the stored mCell. The static inflate
 * and bind overloads get a binding for R.layout.location_section_cell, and the forms without a
 * component forward DataBindingUtil's default component to the deprecated ones.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import za.co.jalvenex.photoaday.adapter.cell.LocationSectionCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class LocationSectionCellBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutLocationContainer;
    @NonNull
    public final Switch locationSwitch;
    @NonNull
    public final FontTextView locationUser;
    @NonNull
    public final ImageButton removeLocation;
    @Bindable
    protected LocationSectionCell mCell;

    protected LocationSectionCellBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layoutLocationContainer
        , Switch locationSwitch
        , FontTextView locationUser
        , ImageButton removeLocation
        ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutLocationContainer = layoutLocationContainer;
        this.locationSwitch = locationSwitch;
        this.locationUser = locationUser;
        this.removeLocation = removeLocation;
    }
    /**
     * Abstract so that the subclass can attach its dirty-flag bookkeeping; assigning mCell
     * directly would not refresh the views.
     */
    public abstract void setCell(@Nullable LocationSectionCell Cell);
    @Nullable
    public LocationSectionCell getCell() {
        return mCell;
    }

    @NonNull
    public static LocationSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocationSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocationSectionCellBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, za.co.jalvenex.photoaday.R.layout.location_section_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocationSectionCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocationSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached from any parent, so attachToRoot is fixed to false.
        return (LocationSectionCellBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, za.co.jalvenex.photoaday.R.layout.location_section_cell, null, false, bindingComponent);
    }
    public static LocationSectionCellBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocationSectionCellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LocationSectionCellBinding)bind(bindingComponent, view, za.co.jalvenex.photoaday.R.layout.location_section_cell);
    }
}
