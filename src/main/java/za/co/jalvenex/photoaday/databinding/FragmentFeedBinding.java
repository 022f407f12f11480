/*
 * Binds the main feed screen layout: it exposes the clear-filter button, the feed container and
 * list, a filter container, a progress view, a swipe refresh layout, and two nested bindings for
 * the no-data layout and the version update cell. It carries a Filter and a visible flag, whose
 * setters a subclass supplies. Both nested bindings are linked to this one in the constructor.
 * Static inflate and bind overloads create an instance, and the ones without a component argument
 * use DataBindingUtil.getDefaultComponent().
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.view.widget.ScrollChildSwipeRefreshLayout;

public abstract class FragmentFeedBinding extends ViewDataBinding {




    @NonNull
    public final ImageView buttonClearFilter;
    @NonNull
    public final RelativeLayout feedContainer;
    @NonNull
    public final RecyclerView feedList;
    /**
     * Nested binding for the included no-data layout; its variables are set through it, not
     * through this class.
     */
    @NonNull
    public final LayoutNoDataBinding includeNoDataLayout;
    /**
     * Nested binding for the included version update cell, linked in the constructor like the
     * no-data include.
     */
    @NonNull
    public final VersionUpdateCellBinding includeUpdateCell;
    @NonNull
    public final ConstraintLayout layoutFilterContainer;
    @NonNull
    public final GeometricProgressView ldrProgress;
    @NonNull
    public final ScrollChildSwipeRefreshLayout refreshLayout;
    /**
     * Null until setFilter stores a value, and getFilter returns it unchanged.
     */
    @Bindable
    protected Filter mFilter;
    /**
     * Boxed, so null is a legal value for the visible flag.
     */
    @Bindable
    protected Boolean mVisible;

    /**
     * The view arguments are taken in the same order as the fields are declared, and each is
     * stored once.
     */
    protected FragmentFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView buttonClearFilter, RelativeLayout feedContainer, RecyclerView feedList, LayoutNoDataBinding includeNoDataLayout, VersionUpdateCellBinding includeUpdateCell, ConstraintLayout layoutFilterContainer, GeometricProgressView ldrProgress, ScrollChildSwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClearFilter = buttonClearFilter;
        this.feedContainer = feedContainer;
        this.feedList = feedList;
        this.includeNoDataLayout = includeNoDataLayout;
        // Each include is linked right after it is stored, so both are tied to this binding before
        // the constructor returns.
        setContainedBinding(this.includeNoDataLayout);
        this.includeUpdateCell = includeUpdateCell;
        setContainedBinding(this.includeUpdateCell);
        this.layoutFilterContainer = layoutFilterContainer;
        this.ldrProgress = ldrProgress;
        this.refreshLayout = refreshLayout;
    }

    /**
     * An implementation must store the filter and ask for a rebind for the views to reflect it.
     */
    public abstract void setFilter(@Nullable Filter Filter);

    @Nullable
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Same contract as setFilter, for the visible flag.
     */
    public abstract void setVisible(@Nullable Boolean visible);

    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_feed, and when attachToRoot is true adds it to root.
        return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the caller must add the returned root view to a
        // container.
        return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, null, false, component);
    }

    public static FragmentFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFeedBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the cast holds only if the view came from fragment_feed.
        return (FragmentFeedBinding)bind(component, view, R.layout.fragment_feed);
    }
}
