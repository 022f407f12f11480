/*
 * Typed handle for the loading_cell layout, exposing the progress view, its row container and one
 * bound value, showProgress. Static factories inflate the layout or bind to an existing view.
 * Every one ends in ViewDataBinding.inflateInternal or bind with the loading_cell resource, and
 * the subclass produced there implements setShowProgress.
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

public abstract class LoadingCellBinding extends ViewDataBinding {
  @NonNull
  public final GeometricProgressView ldrProgress;

  @NonNull
  public final RelativeLayout loadingRowLayout;

  /**
   * Boxed Boolean, so it can hold null until a value is set, and getShowProgress returns that null
   * as is.
   */
  @Bindable
  protected Boolean mShowProgress;

  protected LoadingCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GeometricProgressView ldrProgress, RelativeLayout loadingRowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ldrProgress = ldrProgress;
    // Both view references are assigned once from the subclass's binding array and never change
    // afterwards.
    this.loadingRowLayout = loadingRowLayout;
  }

  public abstract void setShowProgress(@Nullable Boolean showProgress);

  @Nullable
  public Boolean getShowProgress() {
    return mShowProgress;
  }

  @NonNull
  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingCellBinding>inflateInternal(inflater, R.layout.loading_cell, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
    return ViewDataBinding.<LoadingCellBinding>inflateInternal(inflater, R.layout.loading_cell, null, false, component);
  }

  public static LoadingCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against loading_cell and casts the base-typed result to this
    // class.
    return (LoadingCellBinding)bind(component, view, R.layout.loading_cell);
  }
}
