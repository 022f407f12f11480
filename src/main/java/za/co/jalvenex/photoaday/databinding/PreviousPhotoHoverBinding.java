/*
 * Declares the views of the previous-photo hover layout and the ways to inflate or bind that
 * layout into this type. Four views are exposed as final fields: an animation area and three image
 * views. The layout declares no data variables, so the binding only holds view references. The
 * inflate overloads without a component pass the default component from DataBindingUtil. The
 * deprecated overloads with a component call ViewDataBinding directly with this layout's resource
 * id.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;

/**
 * Callers receive this abstract type, while the concrete subclass that does the view mapping is
 * chosen when the layout is inflated or bound.
 */
public abstract class PreviousPhotoHoverBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout animationArea;

  @NonNull
  public final ImageView location;

  @NonNull
  public final ImageView options;

  @NonNull
  public final ImageView view;

  /**
   * The view references arrive already resolved, so the fields can be final and are non-null once
   * construction finishes.
   */
  protected PreviousPhotoHoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout animationArea, ImageView location, ImageView options, ImageView view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationArea = animationArea;
    this.location = location;
    this.options = options;
    this.view = view;
  }

  @NonNull
  public static PreviousPhotoHoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the inflated layout is added to root. Root still supplies
    // layout parameters when it is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousPhotoHoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviousPhotoHoverBinding>inflateInternal(inflater, R.layout.previous_photo_hover, root, attachToRoot, component);
  }

  @NonNull
  public static PreviousPhotoHoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousPhotoHoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false inflates a detached view without parent layout parameters.
    return ViewDataBinding.<PreviousPhotoHoverBinding>inflateInternal(inflater, R.layout.previous_photo_hover, null, false, component);
  }

  public static PreviousPhotoHoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviousPhotoHoverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from previous_photo_hover. A view from
    // another layout yields a different binding type.
    return (PreviousPhotoHoverBinding)bind(component, view, R.layout.previous_photo_hover);
  }
}
