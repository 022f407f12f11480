/*
 * Declares the typed holder for the profile photos layout: a no-data sub-binding, a report-options
 * container, a progress loader and the photo RecyclerView, plus boxed isLoading and visible
 * values. Subclasses implement the setters. The getters return the stored fields, which may be
 * null. The static inflate and bind methods all use R.layout.fragment_profile_photos and cast the
 * result to this type.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import za.co.jalvenex.photoaday.R;

public abstract class FragmentProfilePhotosBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding includeNoDataLayout;
    @NonNull
    public final android.widget.RelativeLayout layoutReportOptionsListContainer;
    @NonNull
    public final net.bohush.geometricprogressview.GeometricProgressView ldrProgress;
    @NonNull
    public final android.support.v7.widget.RecyclerView profilePhotoListContainer;
    /**
     * Boxed, so it can be null, and getIsLoading then returns null rather than false.
     */
    @Bindable
    protected Boolean mIsLoading;
    @Bindable
    protected Boolean mVisible;

    protected FragmentProfilePhotosBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding includeNoDataLayout
        , android.widget.RelativeLayout layoutReportOptionsListContainer
        , net.bohush.geometricprogressview.GeometricProgressView ldrProgress
        , android.support.v7.widget.RecyclerView profilePhotoListContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeNoDataLayout = includeNoDataLayout;
        // Registers the included binding as a child of this one, so the two are rebound together.
        setContainedBinding(this.includeNoDataLayout);
        this.layoutReportOptionsListContainer = layoutReportOptionsListContainer;
        this.ldrProgress = ldrProgress;
        this.profilePhotoListContainer = profilePhotoListContainer;
    }
    public abstract void setIsLoading(@Nullable Boolean IsLoading);
    @Nullable
    public Boolean getIsLoading() {
        return mIsLoading;
    }
    /**
     * Subclasses decide how a new value reaches the views; the getter returns what they stored.
     */
    public abstract void setVisible(@Nullable Boolean Visible);
    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    @NonNull
    public static FragmentProfilePhotosBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentProfilePhotosBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates fragment_profile_photos and adds it to root only when attachToRoot is true.
        return (FragmentProfilePhotosBinding)android.databinding.ViewDataBinding.<FragmentProfilePhotosBinding>inflateInternal(inflater, R.layout.fragment_profile_photos, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfilePhotosBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentProfilePhotosBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root view gets no layout parameters from a container.
        return (FragmentProfilePhotosBinding)android.databinding.ViewDataBinding.<FragmentProfilePhotosBinding>inflateInternal(inflater, R.layout.fragment_profile_photos, null, false, bindingComponent);
    }
    public static FragmentProfilePhotosBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProfilePhotosBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_profile_photos layout.
        return (FragmentProfilePhotosBinding)bind(bindingComponent, view, R.layout.fragment_profile_photos);
    }
}
