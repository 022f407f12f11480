/*
 * Declares the binding for the header cell layout: one title TextView and a nullable HeaderCell
 * variable held in a Bindable field. Static inflate and bind factories create or attach an
 * instance for header_cell and cast the library's result to this type. setCell is abstract: a
 * subclass stores the cell and schedules the view update, while getCell returns the stored
 * reference.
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
import za.co.jalvenex.photoaday.adapter.model.HeaderCell;

public abstract class HeaderCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected HeaderCell mCell;

  /**
   * The title view is fixed here and never reassigned.
   */
  protected HeaderCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setCell(@Nullable HeaderCell cell);

  @Nullable
  public HeaderCell getCell() {
    return mCell;
  }

  @NonNull
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. If attachToRoot is true, the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (HeaderCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_cell, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is neither attached nor sized by a parent's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (HeaderCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_cell, null, false, bindingComponent);
  }

  public static HeaderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Casts the binding found for a view inflated from header_cell.
    return (HeaderCellBinding)bind(bindingComponent, view, R.layout.header_cell);
  }
}
