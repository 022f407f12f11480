/*
 * Typed handle for the layout_photo_overlay_loader layout. It publishes the layout's views as
 * final fields and carries two bound values, an inspiration string and a visibility flag. Static
 * factories inflate the layout or attach to an existing view, each ending in
 * ViewDataBinding.inflateInternal or bind with the same layout resource, and the subclass produced
 * there implements the two setters. In that subclass, only the slogan text and the root visibility
 * follow the bound values.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.FABProgressCircleUpdate;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class LayoutPhotoOverlayLoaderBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FABProgressCircleUpdate fabProgressCircle;

  @NonNull
  public final RelativeLayout layoutPhoto;

  @NonNull
  public final RelativeLayout layoutSelection;

  @NonNull
  public final LinearLayout layoutSubLoader;

  @NonNull
  public final TextView photoSlogan;

  @NonNull
  public final ImageView processedPhoto;

  @NonNull
  public final FontTextView progressText;

  @NonNull
  public final LinearLayout rootPhotoLayout;

  @Bindable
  protected String mInspiration;

  @Bindable
  protected boolean mVisible;

  protected LayoutPhotoOverlayLoaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fab, FABProgressCircleUpdate fabProgressCircle,
      RelativeLayout layoutPhoto, RelativeLayout layoutSelection, LinearLayout layoutSubLoader,
      TextView photoSlogan, ImageView processedPhoto, FontTextView progressText,
      LinearLayout rootPhotoLayout) {
    // Each view reference is assigned once here from the subclass's binding array, so the fields
    // stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.fabProgressCircle = fabProgressCircle;
    this.layoutPhoto = layoutPhoto;
    this.layoutSelection = layoutSelection;
    this.layoutSubLoader = layoutSubLoader;
    this.photoSlogan = photoSlogan;
    this.processedPhoto = processedPhoto;
    this.progressText = progressText;
    this.rootPhotoLayout = rootPhotoLayout;
  }

  public abstract void setInspiration(@Nullable String inspiration);

  @Nullable
  public String getInspiration() {
    return mInspiration;
  }

  public abstract void setVisible(boolean visible);

  public boolean getVisible() {
    return mVisible;
  }

  @NonNull
  public static LayoutPhotoOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and forwards, so the overloads without a
    // component act like the deprecated ones given that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPhotoOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout resource is used on every path, so the view fields always refer to views of
    // this one layout.
    return ViewDataBinding.<LayoutPhotoOverlayLoaderBinding>inflateInternal(inflater, R.layout.layout_photo_overlay_loader, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPhotoOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPhotoOverlayLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<LayoutPhotoOverlayLoaderBinding>inflateInternal(inflater, R.layout.layout_photo_overlay_loader, null, false, component);
  }

  public static LayoutPhotoOverlayLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPhotoOverlayLoaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base-typed result of bind back to this class, for the given view and layout
    // resource.
    return (LayoutPhotoOverlayLoaderBinding)bind(component, view, R.layout.layout_photo_overlay_loader);
  }
}
