/*
 * Declares the views and the ReportPhotoOptionCell variable of the report-photo option row, plus
 * the ways to inflate or bind that layout. Four views are held as final fields: an arrow
 * indicator, a row container and two font text views. The cell is stored in mCell, which only a
 * concrete subclass writes, through setCell. getCell returns that last value, or null before any
 * call. The inflate and bind overloads without a component defer to the ones that take the default
 * component from DataBindingUtil.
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
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.ReportPhotoOptionCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class ReportPhotoOptionCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIndicator;

  @NonNull
  public final LinearLayout layoutLikeRowContainer;

  @NonNull
  public final FontTextView userDate;

  @NonNull
  public final FontTextView userUsername;

  /**
   * This field is protected, so reads go through getCell. The bindable mark lets the subclass
   * announce a change through its property id.
   */
  @Bindable
  protected ReportPhotoOptionCell mCell;

  /**
   * The row's views are resolved before this runs, and the field order here must match the order a
   * subclass passes them in.
   */
  protected ReportPhotoOptionCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIndicator, LinearLayout layoutLikeRowContainer, FontTextView userDate,
      FontTextView userUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIndicator = arrowIndicator;
    this.layoutLikeRowContainer = layoutLikeRowContainer;
    this.userDate = userDate;
    this.userUsername = userUsername;
  }

  /**
   * Callers set the row's data only through this method. The implementation decides how the change
   * is flagged and when the views are refreshed.
   */
  public abstract void setCell(@Nullable ReportPhotoOptionCell cell);

  @Nullable
  public ReportPhotoOptionCell getCell() {
    return mCell;
  }

  @NonNull
  public static ReportPhotoOptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned binding's root is attached to the given parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportPhotoOptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so the inflated views always match the four declared
    // fields.
    return ViewDataBinding.<ReportPhotoOptionCellBinding>inflateInternal(inflater, R.layout.report_photo_option_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ReportPhotoOptionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportPhotoOptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and false produces a detached row, for callers that attach it
    // themselves.
    return ViewDataBinding.<ReportPhotoOptionCellBinding>inflateInternal(inflater, R.layout.report_photo_option_cell, null, false, component);
  }

  public static ReportPhotoOptionCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportPhotoOptionCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having come from report_photo_option_cell. Other layouts
    // produce bindings of other types.
    return (ReportPhotoOptionCellBinding)bind(component, view, R.layout.report_photo_option_cell);
  }
}
