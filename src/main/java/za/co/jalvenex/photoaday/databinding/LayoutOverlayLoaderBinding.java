/*
 * Typed handle for the layout_overlay_loader layout, exposing the progress view and a single
 * visible flag. Static factories inflate the layout or bind to an existing view. All inflate
 * overloads end in ViewDataBinding.inflateInternal with the same layout resource, and the subclass
 * produced there implements setVisible.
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

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;

public abstract class LayoutOverlayLoaderBinding extends ViewDataBinding {
  @NonNull
  public final GeometricProgressView ldrProgress;

  @Bindable
  protected boolean mVisible;

  protected LayoutOverlayLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GeometricProgressView ldrProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ldrProgress = ldrProgress;
  }

  public abstract void setVisible(boolean visible);

  public boolean getVisible() {
    return mVisible;
  }

  @NonNull
  public static LayoutOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOverlayLoaderBinding>inflateInternal(inflater, R.layout.layout_overlay_loader, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent and left detached, so the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<LayoutOverlayLoaderBinding>inflateInternal(inflater, R.layout.layout_overlay_loader, null, false, component);
  }

  public static LayoutOverlayLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOverlayLoaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the given, already inflated view as an instance of layout_overlay_loader, casting the
    // base-typed result back to this class.
    return (LayoutOverlayLoaderBinding)bind(component, view, R.layout.layout_overlay_loader);
  }
}
