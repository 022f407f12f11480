/*
 * Declares the typed handle for the hover_sample layout. It holds the layout's views and two
 * nullable Boolean values, liked and active, whose setters a subclass implements to push them into
 * the views. The static inflate and bind methods are the entry points, and each shorter overload
 * passes the default binding component to the longer form. That longer form inflates or binds
 * R.layout.hover_sample through the ViewDataBinding base. The getters only return the last value
 * stored, so reading either value before its setter runs gives null.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;

public abstract class HoverSampleBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout animationArea;
    @NonNull
    public final ImageView heart;
    @NonNull
    public final ImageView location;
    @NonNull
    public final ImageView options;
    @NonNull
    public final ImageView view;
    /**
     * Last value given to setLiked; the subclass setter writes it before it schedules a rebind.
     */
    @Bindable
    protected Boolean mLiked;
    @Bindable
    protected Boolean mActive;

    /**
     * The views arrive already located in the inflated layout, and _localFieldCount is handed to
     * the base class unchanged.
     */
    protected HoverSampleBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout animationArea,
            ImageView heart, ImageView location, ImageView options, ImageView view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationArea = animationArea;
        this.heart = heart;
        this.location = location;
        this.options = options;
        this.view = view;
    }

    public abstract void setLiked(@Nullable Boolean liked);

    @Nullable
    public Boolean getLiked() {
        return mLiked;
    }

    public abstract void setActive(@Nullable Boolean active);

    @Nullable
    public Boolean getActive() {
        return mActive;
    }

    /**
     * With attachToRoot true the new views are added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static HoverSampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HoverSampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.hover_sample, root, attachToRoot, component);
    }

    @NonNull
    public static HoverSampleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HoverSampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.hover_sample, null, false, component);
    }

    /**
     * Wraps a view hierarchy already inflated from hover_sample instead of inflating a new one.
     */
    public static HoverSampleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HoverSampleBinding bind(@NonNull View view, @Nullable Object component) {
        return (HoverSampleBinding) bind(component, view, R.layout.hover_sample);
    }
}
