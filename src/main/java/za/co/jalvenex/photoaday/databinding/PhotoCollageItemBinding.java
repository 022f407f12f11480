/*
 * Declares the typed handle for the photo_collage_item layout, which holds one ImageLoaderView
 * exposed as photoImage and a bindable Photo kept in mPhoto. Callers get an instance from the
 * inflate or bind factories, which resolve R.layout.photo_collage_item through ViewDataBinding.
 * They then pass the photo to the abstract setPhoto, which a subclass implements.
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

public abstract class PhotoCollageItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageLoaderView photoImage;

    @Bindable
    protected Photo mPhoto;

    /**
     * Stores the image view found by the subclass; the local field count is passed straight to
     * ViewDataBinding.
     */
    protected PhotoCollageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageLoaderView photoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoImage = photoImage;
    }

    @Nullable
    public Photo getPhoto() {
        return mPhoto;
    }

    public abstract void setPhoto(@Nullable Photo photo);

    @NonNull
    public static PhotoCollageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoCollageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PhotoCollageItemBinding>inflateInternal(inflater, R.layout.photo_collage_item, root, attachToRoot, component);
    }
    @NonNull
    public static PhotoCollageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoCollageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller is responsible for adding the
        // root to a container.
        return ViewDataBinding.<PhotoCollageItemBinding>inflateInternal(inflater, R.layout.photo_collage_item, null, false, component);
    }
    public static PhotoCollageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoCollageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of a photo_collage_item layout and casts the bound result to this
        // type.
        return (PhotoCollageItemBinding)bind(component, view, R.layout.photo_collage_item);
    }
}
