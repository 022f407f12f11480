/*
 * Declares the view handle and bindable state for the sticky_header_cell layout: one TextView
 * title and a StickyHeaderCell model. Subclasses must implement setCell so that it stores the cell
 * and schedules a rebind, while getCell returns the stored field. The inflate and bind overloads
 * all pass R.layout.sticky_header_cell to ViewDataBinding and default the component through
 * DataBindingUtil.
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
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.model.StickyHeaderCell;

public abstract class StickyHeaderCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * May be null; StickyHeaderCellBindingImpl then writes a null title, which clears the header
   * text.
   */
  @Bindable
  protected StickyHeaderCell mCell;

  protected StickyHeaderCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setCell(@Nullable StickyHeaderCell cell);

  @Nullable
  public StickyHeaderCell getCell() {
    return mCell;
  }

  @NonNull
  public static StickyHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the view to root and using root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StickyHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StickyHeaderCellBinding>inflateInternal(inflater, R.layout.sticky_header_cell, root, attachToRoot, component);
  }

  @NonNull
  public static StickyHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StickyHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view.
    return ViewDataBinding.<StickyHeaderCellBinding>inflateInternal(inflater, R.layout.sticky_header_cell, null, false, component);
  }

  public static StickyHeaderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StickyHeaderCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from sticky_header_cell.
    return (StickyHeaderCellBinding)bind(component, view, R.layout.sticky_header_cell);
  }
}
