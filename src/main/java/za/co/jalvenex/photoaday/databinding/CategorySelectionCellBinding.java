/*
 * Abstract binding for category_selection_cell. It holds six view references and the
 * CategorySectionCell variable that drives the label text: the root and category containers, the
 * snapping scroll layout, the two arrow images and the select-category label. Static inflate
 * overloads call ViewDataBinding.inflateInternal with R.layout.category_selection_cell, and bind
 * overloads wrap an existing view, substituting DataBindingUtil's default component when none is
 * given. setCell is abstract; the implementing class stores the cell in mCell and schedules the
 * rebind that updates the label.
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
import za.co.jalvenex.photoaday.adapter.cell.CategorySectionCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.HorizontalSnappingLayout;

public abstract class CategorySelectionCellBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout categoryContainer;
    @NonNull
    public final HorizontalSnappingLayout categoryScrollview;
    @NonNull
    public final ImageView leftArrow;
    @NonNull
    public final LinearLayout photoRootContainer;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final FontTextView textSelectCategory;
    @Bindable
    protected CategorySectionCell mCell;

    /**
     * The subclass passes views in this parameter order, which does not match their slot order in
     * its bindings array. Reordering the parameters means updating the casts in the subclass too.
     */
    protected CategorySelectionCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout categoryContainer, HorizontalSnappingLayout categoryScrollview,
            ImageView leftArrow, LinearLayout photoRootContainer, ImageView rightArrow,
            FontTextView textSelectCategory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryContainer = categoryContainer;
        this.categoryScrollview = categoryScrollview;
        this.leftArrow = leftArrow;
        this.photoRootContainer = photoRootContainer;
        this.rightArrow = rightArrow;
        this.textSelectCategory = textSelectCategory;
    }

    /**
     * The abstract class never refreshes the views itself; only the implementation's rebind does.
     */
    public abstract void setCell(@Nullable CategorySectionCell cell);

    @Nullable
    public CategorySectionCell getCell() {
        return mCell;
    }

    @NonNull
    public static CategorySelectionCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so this overload and the four-argument one produce
        // the same binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CategorySelectionCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the binding created for R.layout.category_selection_cell being of
        // this type.
        return (CategorySelectionCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.category_selection_cell, root, attachToRoot, component);
    }

    @NonNull
    public static CategorySelectionCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CategorySelectionCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root view for the caller to
        // attach.
        return (CategorySelectionCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.category_selection_cell, null, false, component);
    }

    public static CategorySelectionCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategorySelectionCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already-inflated view, which must come from category_selection_cell.
        return (CategorySelectionCellBinding)bind(component, view, R.layout.category_selection_cell);
    }
}
