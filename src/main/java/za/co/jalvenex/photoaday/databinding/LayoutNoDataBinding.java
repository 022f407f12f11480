/*
 * Declares the typed handle for the layout_no_data layout: two view references, a message string
 * and a visibility flag, plus static factories that either inflate that layout or attach to an
 * already inflated view. Every factory ends in ViewDataBinding.inflateInternal or bind with the
 * same layout resource. The concrete subclass chosen there supplies the setters that push the
 * message and visibility onto the views.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;

public abstract class LayoutNoDataBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutNoData;

  @NonNull
  public final ImageView photoPlaceholder;

  @Bindable
  protected String mMessage;

  @Bindable
  protected boolean mVisible;

  protected LayoutNoDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutNoData, ImageView photoPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNoData = layoutNoData;
    this.photoPlaceholder = photoPlaceholder;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setVisible(boolean visible);

  public boolean getVisible() {
    return mVisible;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent(), so every
    // inflate path reaches inflateInternal with the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNoDataBinding>inflateInternal(inflater, R.layout.layout_no_data, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<LayoutNoDataBinding>inflateInternal(inflater, R.layout.layout_no_data, null, false, component);
  }

  public static LayoutNoDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated against layout_no_data, then casts the base-typed
    // result back to this class.
    return (LayoutNoDataBinding)bind(component, view, R.layout.layout_no_data);
  }
}
