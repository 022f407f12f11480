/*
 * Declares the typed handle for the instagram_section_cell layout: a switch, a user name text view
 * and their container, plus one nullable InstagramSectionCell. A subclass implements the cell's
 * setter to push the cell's fields into those views. Callers get an instance through inflate,
 * which creates the views from R.layout.instagram_section_cell, or through bind, which wraps views
 * already inflated from it. The overloads without a component pass the default binding component.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.InstagramSectionCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class InstagramSectionCellBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final SwitchCompat instagramSwitch;
    @NonNull
    public final FontTextView instagramUser;
    @NonNull
    public final LinearLayout layoutInstagramContainer;
    /**
     * The cell currently shown; getCell returns it as last set, or null before any setCell call.
     */
    @Bindable
    protected InstagramSectionCell mCell;

    /**
     * Receives the three views already located in the layout; _localFieldCount is forwarded to the
     * base class unchanged.
     */
    protected InstagramSectionCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SwitchCompat instagramSwitch, FontTextView instagramUser, LinearLayout layoutInstagramContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instagramSwitch = instagramSwitch;
        this.instagramUser = instagramUser;
        this.layoutInstagramContainer = layoutInstagramContainer;
    }

    public abstract void setCell(@Nullable InstagramSectionCell cell);

    @Nullable
    public InstagramSectionCell getCell() {
        return mCell;
    }

    /**
     * attachToRoot decides whether the new views are added to root or whether root only supplies
     * layout parameters.
     */
    @NonNull
    public static InstagramSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InstagramSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.instagram_section_cell, root, attachToRoot,
                component);
    }

    @NonNull
    public static InstagramSectionCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InstagramSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.instagram_section_cell, null, false, component);
    }

    /**
     * For views that already exist, so nothing is inflated.
     */
    public static InstagramSectionCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InstagramSectionCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (InstagramSectionCellBinding) bind(component, view, R.layout.instagram_section_cell);
    }
}
