/*
 * Binds the Facebook section row layout to a FacebookSectionCell: it holds the row's switch, user
 * label and container views plus the cell variable, and leaves setCell to a subclass that maps the
 * cell onto those views. Static inflate and bind overloads build an instance either from a
 * LayoutInflater or from a view that is already inflated. Each overload without a component
 * argument forwards to its component-taking twin with DataBindingUtil.getDefaultComponent().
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
import za.co.jalvenex.photoaday.adapter.cell.FacebookSectionCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class FacebookSectionCellBinding extends ViewDataBinding {




    /**
     * The three view fields are final and are set once, in the constructor, from views found in
     * the inflated layout.
     */
    @NonNull
    public final SwitchCompat facebookSwitch;
    @NonNull
    public final FontTextView facebookUser;
    @NonNull
    public final LinearLayout layoutFacebookContainer;
    /**
     * Stays null until setCell stores a value, and getCell hands it back as is, so callers must
     * handle null.
     */
    @Bindable
    protected FacebookSectionCell mCell;

    /**
     * _localFieldCount tells the base class how many observable slots it may register listeners
     * in; the implementation passes 1.
     */
    protected FacebookSectionCellBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat facebookSwitch, FontTextView facebookUser, LinearLayout layoutFacebookContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.facebookSwitch = facebookSwitch;
        this.facebookUser = facebookUser;
        this.layoutFacebookContainer = layoutFacebookContainer;
    }

    /**
     * An implementation must store the cell, mark it dirty and ask for a rebind, or the views keep
     * showing the old cell.
     */
    public abstract void setCell(@Nullable FacebookSectionCell cell);

    @Nullable
    public FacebookSectionCell getCell() {
        return mCell;
    }

    @NonNull
    public static FacebookSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FacebookSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.facebook_section_cell and returns the binding attached
        // to its root view.
        return ViewDataBinding.<FacebookSectionCellBinding>inflateInternal(inflater, R.layout.facebook_section_cell, root, attachToRoot, component);
    }

    @NonNull
    public static FacebookSectionCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FacebookSectionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attach, so the root view has no parent and must be
        // added to one by the caller.
        return ViewDataBinding.<FacebookSectionCellBinding>inflateInternal(inflater, R.layout.facebook_section_cell, null, false, component);
    }

    public static FacebookSectionCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FacebookSectionCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated; the cast holds only if the view came from
        // facebook_section_cell.
        return (FacebookSectionCellBinding)bind(component, view, R.layout.facebook_section_cell);
    }
}
