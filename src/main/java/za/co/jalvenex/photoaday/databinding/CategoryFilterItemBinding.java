/*
 * Abstract binding for the category_filter_item layout. It exposes the layout's image and text
 * views as final fields and holds the Category variable that a subclass turns into view contents.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.category_filter_item, using DataBindingUtil's default component unless one is passed.
 * setCategory is left abstract: the implementing class stores the value in mCategory and schedules
 * the rebind that refreshes the views.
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
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Category;

public abstract class CategoryFilterItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView categoryImage;
    @NonNull
    public final TextView categoryName;
    @Bindable
    protected Category mCategory;

    /**
     * The subclass supplies the image and text views it located in the inflated hierarchy. A local
     * field count of 0 means no observable fields are tracked.
     */
    protected CategoryFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView categoryImage, TextView categoryName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryImage = categoryImage;
        this.categoryName = categoryName;
    }

    public abstract void setCategory(@Nullable Category category);

    @Nullable
    public Category getCategory() {
        return mCategory;
    }

    @NonNull
    public static CategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component so callers without a custom component get the
        // same result as the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast to this class depends on the binding created for R.layout.category_filter_item
        // being of this type.
        return (CategoryFilterItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.category_filter_item, root, attachToRoot, component);
    }

    @NonNull
    public static CategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CategoryFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent and attachToRoot false, so the returned root view is detached and the
        // caller must add it to a parent.
        return (CategoryFilterItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.category_filter_item, null, false, component);
    }

    public static CategoryFilterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated instead of inflating a new one, so the view has to
        // come from category_filter_item.
        return (CategoryFilterItemBinding)bind(component, view, R.layout.category_filter_item);
    }
}
