/*
 * Declares the views and bindable variables of the map-feed layout, along with the static entry
 * points that inflate or bind it; a concrete subclass implements the setters. The filter is
 * nullable, while the loading flag is a primitive boolean that reads false until set. Every
 * inflate and bind overload ends in a call that names the fragment_map_feed layout. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Filter;

public abstract class FragmentMapFeedBinding extends android.databinding.ViewDataBinding {

    /**
     * Assigned once in the constructor from the mapped views and never reassigned.
     */
    @NonNull
    public final LinearLayout layoutFilterContainer;

    @NonNull
    public final GeometricProgressView ldrProgress;

    /**
     * The Bindable annotation lets changes to this field be announced through
     * notifyPropertyChanged under its own id.
     */
    @Bindable
    protected Filter mFilter;

    @Bindable
    protected boolean mIsLoading;

    /**
     * _localFieldCount tells the base class how many observed fields to track; the two views are
     * stored exactly as passed in.
     */
    protected FragmentMapFeedBinding(Object _bindingComponent,
                                  View _root,
                                  int _localFieldCount,
                                  LinearLayout layoutFilterContainer,
                                  GeometricProgressView ldrProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutFilterContainer = layoutFilterContainer;
        this.ldrProgress = ldrProgress;
    }

    public abstract void setFilter(@Nullable Filter Filter);

    @Nullable
    public Filter getFilter() {
        return mFilter;
    }

    public abstract void setIsLoading(boolean isLoading);

    public boolean getIsLoading() {
        return mIsLoading;
    }

    @NonNull
    public static FragmentMapFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if fragment_map_feed resolves to this binding type; attachToRoot and
        // root are passed through unchanged.
        return (FragmentMapFeedBinding)android.databinding.ViewDataBinding.<FragmentMapFeedBinding>inflateInternal(inflater, R.layout.fragment_map_feed, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMapFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so the view gets no layout params from a
        // parent.
        return (FragmentMapFeedBinding)android.databinding.ViewDataBinding.<FragmentMapFeedBinding>inflateInternal(inflater, R.layout.fragment_map_feed, null, false, bindingComponent);
    }
    public static FragmentMapFeedBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMapFeedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from fragment_map_feed instead of inflating a new one.
        return (FragmentMapFeedBinding)bind(bindingComponent, view, R.layout.fragment_map_feed);
    }
}
