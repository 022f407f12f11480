/*
 * Exposes the views of the photo_grid_cell layout, here only a GridView, together with the
 * PhotoGridCell it shows, and gives static ways to obtain a binding. The inflate overloads build a
 * new view tree from the layout, while the bind overloads wrap a view that already holds it. Each
 * overload without a component argument passes DataBindingUtil's default component to its sibling.
 * The concrete subclass supplies setCell, and getCell returns whatever that setter stored.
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
import android.widget.GridView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoGridCell;

public abstract class PhotoGridCellBinding extends ViewDataBinding {
    @NonNull
    public final GridView gridview;
    /**
     * Bindable so the cell can take part in property change notifications; it stays null until
     * setCell is called.
     */
    @Bindable
    protected PhotoGridCell mCell;

    protected PhotoGridCellBinding(Object _bindingComponent, View _root, int _localFieldCount, GridView gridview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridview = gridview;
    }

    public abstract void setCell(@Nullable PhotoGridCell Cell);

    @Nullable
    public PhotoGridCell getCell() {
        return mCell;
    }

    @NonNull
    public static PhotoGridCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoGridCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PhotoGridCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.photo_grid_cell, root, attachToRoot, component);
    }

    @NonNull
    public static PhotoGridCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotoGridCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PhotoGridCellBinding)ViewDataBinding.<PhotoGridCellBinding>inflateInternal(inflater, R.layout.photo_grid_cell, null, false, component);
    }

    /**
     * Looks up a binding for a view already inflated from photo_grid_cell instead of inflating a
     * new one, so no new views are created.
     */
    public static PhotoGridCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoGridCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (PhotoGridCellBinding)bind(component, view, R.layout.photo_grid_cell);
    }
}
