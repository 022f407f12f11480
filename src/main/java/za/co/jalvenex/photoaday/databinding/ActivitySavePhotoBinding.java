/*
 * Typed binding for the save-photo layout. It exposes the included overlay loader and the static
 * ways to obtain an instance. inflate builds a new view tree from R.layout.activity_save_photo,
 * and bind wraps a view already inflated from it. Each overload without a component passes the
 * default component to its deprecated twin, which does the work.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import za.co.jalvenex.photoaday.R;

public abstract class ActivitySavePhotoBinding extends ViewDataBinding {
  @NonNull
  public final LayoutPhotoOverlayLoaderBinding includeOverlayLoader;

  protected ActivitySavePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPhotoOverlayLoaderBinding includeOverlayLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    // Links the loader's binding to this one, so its rebinds are driven from this binding.
    this.includeOverlayLoader = includeOverlayLoader;
    setContainedBinding(this.includeOverlayLoader);
  }

  @NonNull
  public static ActivitySavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, the parent the new tree is
    // added to.
    return ViewDataBinding.<ActivitySavePhotoBinding>inflateInternal(inflater, R.layout.activity_save_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySavePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller places the returned root view itself.
    return ViewDataBinding.<ActivitySavePhotoBinding>inflateInternal(inflater, R.layout.activity_save_photo, null, false, component);
  }

  public static ActivitySavePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySavePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from this layout.
    return (ActivitySavePhotoBinding)bind(component, view, R.layout.activity_save_photo);
  }
}
