/*
 * Abstract binding for the report-photo layout: a toolbar and an overlay loader, each a nested
 * binding, plus a RecyclerView of report options inside a RelativeLayout container. The static
 * factories fill in DataBindingUtil's default component when none is given and inflate or bind by
 * R.layout.activity_report_photo. The constructor registers both nested bindings as children of
 * this one.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;

public abstract class ActivityReportPhotoBinding extends ViewDataBinding {
  /**
   * The overlay loader comes from an included layout, so its views are reached through this nested
   * binding.
   */
  @NonNull
  public final LayoutOverlayLoaderBinding includeOverlayLoader;

  @NonNull
  public final RelativeLayout layoutReportOptionsListContainer;

  /**
   * Only the RecyclerView is exposed here; setting its adapter and layout manager is left to
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView reportOptionsListContainer;

  /**
   * The same toolbar binding type that the main screen uses, so its title is set through this
   * nested object.
   */
  @NonNull
  public final ToolbarSingleBinding toolbarInclude;

  protected ActivityReportPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutOverlayLoaderBinding includeOverlayLoader,
      RelativeLayout layoutReportOptionsListContainer, RecyclerView reportOptionsListContainer,
      ToolbarSingleBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeOverlayLoader = includeOverlayLoader;
    this.layoutReportOptionsListContainer = layoutReportOptionsListContainer;
    this.reportOptionsListContainer = reportOptionsListContainer;
    this.toolbarInclude = toolbarInclude;
    // Both nested bindings are registered, the loader first and then the toolbar, so each follows
    // this binding's passes and does not schedule its own.
    setContainedBinding(this.includeOverlayLoader);
    setContainedBinding(this.toolbarInclude);
  }

  @NonNull
  public static ActivityReportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportPhotoBinding>inflateInternal(inflater, R.layout.activity_report_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller adds the returned root.
    return ViewDataBinding.<ActivityReportPhotoBinding>inflateInternal(inflater, R.layout.activity_report_photo, null, false, component);
  }

  public static ActivityReportPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view from activity_report_photo yields this binding; the layout id selects the class.
    return (ActivityReportPhotoBinding)bind(component, view, R.layout.activity_report_photo);
  }
}
