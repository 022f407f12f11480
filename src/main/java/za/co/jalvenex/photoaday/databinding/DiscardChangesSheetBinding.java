/*
 * Abstract binding for discard_changes_sheet that exposes the cancel and discard-changes TextViews
 * and binds no variables. The static inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.discard_changes_sheet, and the bind overloads wrap an existing view. Overloads without
 * a component argument pass DataBindingUtil's default component, so both forms produce the same
 * binding. The class sets nothing on the two buttons: callers attach their own click handling to
 * these public fields.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;

public abstract class DiscardChangesSheetBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonCancel;
    @NonNull
    public final TextView buttonDiscardChanges;

    /**
     * The subclass passes the cancel view first and the discard view second, which reverses their
     * slot order in its bindings array.
     */
    protected DiscardChangesSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView buttonCancel, TextView buttonDiscardChanges) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonDiscardChanges = buttonDiscardChanges;
    }

    @NonNull
    public static DiscardChangesSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so this overload behaves like the four-argument one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscardChangesSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the binding created for R.layout.discard_changes_sheet being of this
        // type.
        return (DiscardChangesSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discard_changes_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static DiscardChangesSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscardChangesSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached root view for the caller to
        // place.
        return (DiscardChangesSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discard_changes_sheet, null, false, component);
    }

    public static DiscardChangesSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscardChangesSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already-inflated view, which must come from discard_changes_sheet.
        return (DiscardChangesSheetBinding)bind(component, view, R.layout.discard_changes_sheet);
    }
}
