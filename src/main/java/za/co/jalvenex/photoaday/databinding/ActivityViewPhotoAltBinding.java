/*
 * Exposes the single FrameLayout of layout activity_view_photo_alt as a typed field and offers
 * static ways to get a binding for it. The inflate overloads create the layout, either under a
 * given parent or on its own, and the bind overloads wrap a view that is already inflated. Each
 * overload without a component argument uses DataBindingUtil's default component. No bindable
 * values are declared, so the type only gives typed access to the frame.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import za.co.jalvenex.photoaday.R;

public abstract class ActivityViewPhotoAltBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  protected ActivityViewPhotoAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    // A subclass passes in the frame it has already found in the inflated tree; this class does no
    // lookup of its own.
    this.contentFrame = contentFrame;
  }

  @NonNull
  public static ActivityViewPhotoAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewPhotoAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityViewPhotoAltBinding)ViewDataBinding.<ActivityViewPhotoAltBinding>inflateInternal(inflater, R.layout.activity_view_photo_alt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewPhotoAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewPhotoAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the returned view has no parent, and the caller must
    // add it to one.
    return (ActivityViewPhotoAltBinding)ViewDataBinding.<ActivityViewPhotoAltBinding>inflateInternal(inflater, R.layout.activity_view_photo_alt, null, false, component);
  }

  public static ActivityViewPhotoAltBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewPhotoAltBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityViewPhotoAltBinding)bind(component, view, R.layout.activity_view_photo_alt);
  }
}
