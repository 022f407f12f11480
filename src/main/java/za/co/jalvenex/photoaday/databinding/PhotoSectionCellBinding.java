/*
 * Exposes the photo_section_cell layout's RelativeLayout container and its ImageLoaderView, keeps
 * the PhotoSectionCell that feeds them, and provides static factories returning this binding type.
 * Inflate overloads build a fresh view tree from the layout, optionally attached to a parent,
 * while bind overloads adopt a view already built from it. Variants lacking a component argument
 * delegate with DataBindingUtil's default component, and the concrete subclass implements setCell.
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
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoSectionCell;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

public abstract class PhotoSectionCellBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout layoutPhoto;
    @NonNull
    public final ImageLoaderView photoPost;
    @Bindable
    protected PhotoSectionCell mCell;

    /**
     * Both views arrive from the subclass after layout mapping and, being final, stay fixed for
     * the life of the binding.
     */
    protected PhotoSectionCellBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout layoutPhoto, ImageLoaderView photoPost) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutPhoto = layoutPhoto;
        this.photoPost = photoPost;
    }

    public abstract void setCell(@Nullable PhotoSectionCell Cell);

    @Nullable
    public PhotoSectionCell getCell() {
        return mCell;
    }

    @NonNull
    public static PhotoSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PhotoSectionCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.photo_section_cell, root, attachToRoot, component);
    }

    @NonNull
    public static PhotoSectionCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the caller decides where the returned
        // root goes.
        return (PhotoSectionCellBinding)ViewDataBinding.<PhotoSectionCellBinding>inflateInternal(inflater, R.layout.photo_section_cell, null, false, component);
    }

    public static PhotoSectionCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoSectionCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (PhotoSectionCellBinding)bind(component, view, R.layout.photo_section_cell);
    }
}
