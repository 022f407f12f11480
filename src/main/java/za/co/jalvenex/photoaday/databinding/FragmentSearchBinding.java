/*
 * Declares the view references and bindable variables of the search fragment layout, leaving the
 * variable setters to a concrete subclass. Every inflate overload loads R.layout.fragment_search
 * through inflateInternal, using the default binding component when none is given. bind attaches
 * to a view of that layout that has already been inflated. The getters return whatever was last
 * stored in the protected fields, which may be null.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.view.widget.ScrollChildSwipeRefreshLayout;

public abstract class FragmentSearchBinding extends ViewDataBinding {

    @Bindable
    protected Filter mFilter;

    @NonNull
    public final RelativeLayout feedContainer;

    @NonNull
    public final RecyclerView feedList;

    @NonNull
    public final LayoutNoDataBinding includeNoDataLayout;

    @NonNull
    public final LinearLayout layoutFilterContainer;

    @NonNull
    public final LinearLayout layoutSearchContainer;

    @NonNull
    public final GeometricProgressView ldrProgress;

    @NonNull
    public final ScrollChildSwipeRefreshLayout refreshLayout;

    @Bindable
    protected Boolean mVisible;

    @Bindable
    protected Boolean mShowSearchBar;

    @NonNull
    public final SearchView simpleSearchView;


    /**
     * Receives views that have already been mapped by the subclass. The included no-data layout's
     * binding is registered as a contained binding, which makes this binding its parent.
     */
    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout feedContainer, RecyclerView feedList, LayoutNoDataBinding includeNoDataLayout,
        LinearLayout layoutFilterContainer, LinearLayout layoutSearchContainer, GeometricProgressView ldrProgress,
        ScrollChildSwipeRefreshLayout refreshLayout, SearchView simpleSearchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedContainer = feedContainer;
        this.feedList = feedList;
        this.includeNoDataLayout = includeNoDataLayout;
        setContainedBinding(this.includeNoDataLayout);
        this.layoutFilterContainer = layoutFilterContainer;
        this.layoutSearchContainer = layoutSearchContainer;
        this.ldrProgress = ldrProgress;
        this.refreshLayout = refreshLayout;
        this.simpleSearchView = simpleSearchView;
    }

    /**
     * Abstract. The concrete binding decides how a new filter reaches the views, and getFilter
     * only returns the stored field.
     */
    public abstract void setFilter(@Nullable Filter Filter);

    @Nullable
    public Filter getFilter() {
        return mFilter;
    }
    /**
     * Abstract, like setFilter. getVisible may return null when nothing has been set.
     */
    public abstract void setVisible(@Nullable Boolean Visible);

    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }
    public abstract void setShowSearchBar(@Nullable Boolean ShowSearchBar);

    @Nullable
    public Boolean getShowSearchBar() {
        return mShowSearchBar;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true the inflated view is added to
        // root, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Kept only for callers that pass their own component. The generic inflateInternal call
        // returns the binding already typed.
        return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
    }

    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view is the root of a fragment_search layout.
        return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
    }
}
