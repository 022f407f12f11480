/*
 * Declares the photo layout's views, with the no-data layout held as a nested binding, plus two
 * boolean variables, visible and showLoader. It also provides the static inflate and bind helpers
 * for the fragment_photo layout. A concrete subclass supplies the setters and the binding logic.
 * The getters return the stored fields directly, and both flags read false until set.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import za.co.jalvenex.photoaday.R;

public abstract class FragmentPhotoBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final com.nightonke.boommenu.BoomMenuButton bmb;

    /**
     * Held as a binding object rather than a view, so its variables, such as visible and message,
     * are set through it.
     */
    @NonNull
    public final LayoutNoDataBinding includeNoDataLayout;

    @NonNull
    public final net.bohush.geometricprogressview.GeometricProgressView ldrProgress;

    @Bindable
    protected boolean mVisible;

    @Bindable
    protected boolean mShowLoader;

    /**
     * _localFieldCount tells the base class how many observed fields to track; the remaining
     * arguments are the views located for this layout.
     */
    protected FragmentPhotoBinding(Object _bindingComponent,
                                  View _root,
                                  int _localFieldCount,
                                  com.nightonke.boommenu.BoomMenuButton bmb,
                                  LayoutNoDataBinding includeNoDataLayout,
                                  net.bohush.geometricprogressview.GeometricProgressView ldrProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bmb = bmb;
        this.includeNoDataLayout = includeNoDataLayout;
        // setContainedBinding makes this binding the container of the included one, so rebind
        // requests from the included binding go through this binding.
        setContainedBinding(this.includeNoDataLayout);
        this.ldrProgress = ldrProgress;
    }

    public abstract void setVisible(boolean visible);

    public boolean getVisible() {
        return mVisible;
    }

    public abstract void setShowLoader(boolean showLoader);

    public boolean getShowLoader() {
        return mShowLoader;
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if fragment_photo resolves to this binding type; root and
        // attachToRoot are passed through unchanged.
        return (FragmentPhotoBinding)android.databinding.ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, R.layout.fragment_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so no parent layout params are applied.
        return (FragmentPhotoBinding)android.databinding.ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, R.layout.fragment_photo, null, false, bindingComponent);
    }
    public static FragmentPhotoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from fragment_photo instead of inflating a new one.
        return (FragmentPhotoBinding)bind(bindingComponent, view, R.layout.fragment_photo);
    }
}
