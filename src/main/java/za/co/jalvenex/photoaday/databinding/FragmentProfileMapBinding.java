/*
 * Declares the typed holder for the profile map layout, exposing its progress loader and two bound
 * values: a filter and a primitive loading flag. Subclasses implement both setters, and the
 * getters return the stored fields. The static inflate and bind methods all use
 * R.layout.fragment_profile_map and cast the result to this type.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import za.co.jalvenex.photoaday.R;

public abstract class FragmentProfileMapBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final net.bohush.geometricprogressview.GeometricProgressView ldrProgress;
    @Bindable
    protected za.co.jalvenex.photoaday.model.Filter mFilter;
    /**
     * The loading flag is a primitive, so it cannot be null and starts as false.
     */
    @Bindable
    protected boolean mIsLoading;

    protected FragmentProfileMapBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , net.bohush.geometricprogressview.GeometricProgressView ldrProgress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ldrProgress = ldrProgress;
    }
    public abstract void setFilter(@Nullable za.co.jalvenex.photoaday.model.Filter Filter);
    @Nullable
    public za.co.jalvenex.photoaday.model.Filter getFilter() {
        return mFilter;
    }
    /**
     * Subclasses must store the value in mIsLoading, which the getter below returns.
     */
    public abstract void setIsLoading(boolean IsLoading);
    public boolean getIsLoading() {
        return mIsLoading;
    }

    @NonNull
    public static FragmentProfileMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentProfileMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates fragment_profile_map and adds it to root only when attachToRoot is true.
        return (FragmentProfileMapBinding)android.databinding.ViewDataBinding.<FragmentProfileMapBinding>inflateInternal(inflater, R.layout.fragment_profile_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileMapBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentProfileMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root view gets no layout parameters from a container.
        return (FragmentProfileMapBinding)android.databinding.ViewDataBinding.<FragmentProfileMapBinding>inflateInternal(inflater, R.layout.fragment_profile_map, null, false, bindingComponent);
    }
    public static FragmentProfileMapBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProfileMapBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_profile_map layout.
        return (FragmentProfileMapBinding)bind(bindingComponent, view, R.layout.fragment_profile_map);
    }
}
