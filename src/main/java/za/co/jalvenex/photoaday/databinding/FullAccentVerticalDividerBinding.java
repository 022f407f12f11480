/*
 * Declares the binding for a divider layout with a single bindable Boolean, visible, whose setter
 * is left to the implementation. No view is exposed as a field. Static inflate and bind methods
 * create a binding for R.layout.full_accent_vertical_divider or attach one to an existing view.
 * They use DataBindingUtil's default component unless one is given.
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

import za.co.jalvenex.photoaday.R;

public abstract class FullAccentVerticalDividerBinding extends ViewDataBinding {
    @Bindable
    protected Boolean mVisible;

    /**
     * Only the component, root and observed-field count go to ViewDataBinding, because no views
     * are kept here.
     */
    protected FullAccentVerticalDividerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * The implementation stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setVisible(@Nullable Boolean Visible);
    /**
     * Returns the last stored value, which may be null before any set.
     */
    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }
    @NonNull
    public static FullAccentVerticalDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FullAccentVerticalDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the divider layout and casts the result, which relies on that layout producing
        // a binding of this type.
        return (FullAccentVerticalDividerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.full_accent_vertical_divider, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FullAccentVerticalDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FullAccentVerticalDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FullAccentVerticalDividerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.full_accent_vertical_divider, null, false, bindingComponent);
    }
    /**
     * Attaches to a view that is already inflated, using the default component.
     */
    public static FullAccentVerticalDividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FullAccentVerticalDividerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FullAccentVerticalDividerBinding)bind(bindingComponent, view, za.co.jalvenex.photoaday.R.layout.full_accent_vertical_divider);
    }
}
