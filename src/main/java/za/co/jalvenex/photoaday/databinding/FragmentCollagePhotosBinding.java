/*
 * Binds the collage photos screen layout: it exposes the photo list container, a progress view, a
 * recycler and the included no-data layout, and carries two Boolean variables, visible and
 * isLoading, whose setters a subclass provides. The no-data layout is a nested binding, linked to
 * this one in the constructor. Static inflate and bind overloads create an instance, and those
 * without a component argument use DataBindingUtil.getDefaultComponent().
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

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.AutofitRecyclerView;

public abstract class FragmentCollagePhotosBinding extends ViewDataBinding {




    /**
     * A nested binding for the included no-data layout rather than a plain view, so its own
     * variables are set through it.
     */
    @NonNull
    public final LayoutNoDataBinding includeNoDataLayout;
    @NonNull
    public final RelativeLayout layoutPhotoListContainer;
    @NonNull
    public final GeometricProgressView ldrProgress;
    @NonNull
    public final AutofitRecyclerView profilePhotoListContainer;
    /**
     * Boxed Booleans, so null is a legal value; the implementation unboxes null as false.
     */
    @Bindable
    protected Boolean mVisible;
    @Bindable
    protected Boolean mIsLoading;

    protected FragmentCollagePhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutNoDataBinding includeNoDataLayout, RelativeLayout layoutPhotoListContainer, GeometricProgressView ldrProgress, AutofitRecyclerView profilePhotoListContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeNoDataLayout = includeNoDataLayout;
        // Links the included binding to this one so that its pending bindings can run as part of
        // this binding's passes.
        setContainedBinding(this.includeNoDataLayout);
        this.layoutPhotoListContainer = layoutPhotoListContainer;
        this.ldrProgress = ldrProgress;
        this.profilePhotoListContainer = profilePhotoListContainer;
    }

    /**
     * An implementation must store the value, mark it dirty and request a rebind for the views to
     * change.
     */
    public abstract void setVisible(@Nullable Boolean visible);

    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    /**
     * Same contract as setVisible, for the loading flag.
     */
    public abstract void setIsLoading(@Nullable Boolean isLoading);

    @Nullable
    public Boolean getIsLoading() {
        return mIsLoading;
    }

    @NonNull
    public static FragmentCollagePhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCollagePhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_collage_photos, and when attachToRoot is true adds it to
        // root.
        return ViewDataBinding.<FragmentCollagePhotosBinding>inflateInternal(inflater, R.layout.fragment_collage_photos, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCollagePhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCollagePhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned root view to a container
        // itself.
        return ViewDataBinding.<FragmentCollagePhotosBinding>inflateInternal(inflater, R.layout.fragment_collage_photos, null, false, component);
    }

    public static FragmentCollagePhotosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCollagePhotosBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from fragment_collage_photos; the cast relies on that.
        return (FragmentCollagePhotosBinding)bind(component, view, R.layout.fragment_collage_photos);
    }
}
