/*
 * Exposes the photo_grid_item layout's ImageLoaderView as photoImage, holds the Photo the item
 * displays, and offers static factories that either inflate the layout or wrap a view already
 * inflated from it. Overloads without a component argument hand DataBindingUtil's default
 * component to the variant that takes one, which casts the library result to this type. setPhoto
 * is left to the concrete subclass, and getPhoto returns the last value it stored.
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
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

public abstract class PhotoGridItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageLoaderView photoImage;
    @Bindable
    protected Photo mPhoto;

    protected PhotoGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageLoaderView photoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoImage = photoImage;
    }

    public abstract void setPhoto(@Nullable Photo Photo);

    @Nullable
    public Photo getPhoto() {
        return mPhoto;
    }

    @NonNull
    public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PhotoGridItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.photo_grid_item, root, attachToRoot, component);
    }

    @NonNull
    public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PhotoGridItemBinding)ViewDataBinding.<PhotoGridItemBinding>inflateInternal(inflater, R.layout.photo_grid_item, null, false, component);
    }

    public static PhotoGridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoGridItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PhotoGridItemBinding)bind(component, view, R.layout.photo_grid_item);
    }
}
