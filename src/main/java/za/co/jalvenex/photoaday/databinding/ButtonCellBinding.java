/*
 * Declares the view handle and bindable state for the button_cell layout: one Button and a
 * ButtonSectionCell model. Subclasses implement setCell so that it stores the cell and schedules a
 * rebind, while getCell returns the stored field. All inflate and bind overloads pass
 * R.layout.button_cell to ViewDataBinding and use DataBindingUtil's default component when none is
 * given.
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
import android.widget.Button;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell;

public abstract class ButtonCellBinding extends ViewDataBinding {
  @NonNull
  public final Button addPhotoButton;

  /**
   * May be null; ButtonCellBindingImpl then writes null button text.
   */
  @Bindable
  protected ButtonSectionCell mCell;

  protected ButtonCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addPhotoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhotoButton = addPhotoButton;
  }

  public abstract void setCell(@Nullable ButtonSectionCell cell);

  @Nullable
  public ButtonSectionCell getCell() {
    return mCell;
  }

  @NonNull
  public static ButtonCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or whether root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ButtonCellBinding>inflateInternal(inflater, R.layout.button_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<ButtonCellBinding>inflateInternal(inflater, R.layout.button_cell, null, false, component);
  }

  public static ButtonCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from button_cell.
    return (ButtonCellBinding)bind(component, view, R.layout.button_cell);
  }
}
