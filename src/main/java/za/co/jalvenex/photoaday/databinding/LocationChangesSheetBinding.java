/*
 * Declares the view handles for a sheet with cancel, delete-location and update-location text
 * buttons, and the static ways to get a binding for its layout. The inflate overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated overloads.
 * Those inflate R.layout.location_changes_sheet through ViewDataBinding.inflateInternal. bind
 * instead wraps a view tree already inflated from that layout. The subclass fills the three final
 * fields once, in its constructor.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class LocationChangesSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonCancel;
    @NonNull
    public final TextView buttonDeleteLocation;
    @NonNull
    public final TextView buttonUpdateLocation;

    /**
     * localFieldCount is the number of observable slots the subclass tracks; its constructor
     * passes 0 because the layout observes nothing.
     */
    protected LocationChangesSheetBinding(Object bindingComponent, View root, int localFieldCount
        , TextView buttonCancel
        , TextView buttonDeleteLocation
        , TextView buttonUpdateLocation
        ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonDeleteLocation = buttonDeleteLocation;
        this.buttonUpdateLocation = buttonUpdateLocation;
    }

    @NonNull
    public static LocationChangesSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocationChangesSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocationChangesSheetBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, za.co.jalvenex.photoaday.R.layout.location_changes_sheet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocationChangesSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocationChangesSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Without a parent the layout is inflated detached, so attachToRoot is fixed to false.
        return (LocationChangesSheetBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, za.co.jalvenex.photoaday.R.layout.location_changes_sheet, null, false, bindingComponent);
    }
    public static LocationChangesSheetBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocationChangesSheetBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view is expected to come from location_changes_sheet, since the library's result is
        // cast to this type.
        return (LocationChangesSheetBinding)bind(bindingComponent, view, za.co.jalvenex.photoaday.R.layout.location_changes_sheet);
    }
}
