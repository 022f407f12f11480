/*
 * Binds a date-range filter section layout to two nullable strings, a start date and an end date,
 * and exposes the section's LinearLayouts to callers. Static inflate and bind factories create or
 * attach an instance for the general_date_filter_feed_section layout and cast the base library's
 * result to this type. The setters are abstract: a subclass stores each value in the protected
 * Bindable field that the getters read back, then schedules a rebind. The layout references are
 * set at construction and never reassigned.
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
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;

public abstract class GeneralDateFilterFeedSectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dateSelectionContainer;

  @NonNull
  public final LinearLayout endDate;

  @NonNull
  public final LinearLayout layoutGeneralContainer;

  @NonNull
  public final LinearLayout selectionDate;

  @NonNull
  public final LinearLayout startDate;

  /**
   * Holds the end date last passed to setEndDate. It is null until then, and getEndDate returns it
   * unchanged.
   */
  @Bindable
  protected String mEndDate;

  @Bindable
  protected String mStartDate;

  /**
   * The five layouts arrive already resolved from the inflated view tree, in this parameter order.
   * All five share one type, so swapping two would still compile but would bind the wrong views.
   */
  protected GeneralDateFilterFeedSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dateSelectionContainer, LinearLayout endDate,
      LinearLayout layoutGeneralContainer, LinearLayout selectionDate, LinearLayout startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateSelectionContainer = dateSelectionContainer;
    this.endDate = endDate;
    this.layoutGeneralContainer = layoutGeneralContainer;
    this.selectionDate = selectionDate;
    this.startDate = startDate;
  }

  public abstract void setEndDate(@Nullable String endDate);

  @Nullable
  public String getEndDate() {
    return mEndDate;
  }

  public abstract void setStartDate(@Nullable String startDate);

  @Nullable
  public String getStartDate() {
    return mStartDate;
  }

  @NonNull
  public static GeneralDateFilterFeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component. If attachToRoot is true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GeneralDateFilterFeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (GeneralDateFilterFeedSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.general_date_filter_feed_section, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GeneralDateFilterFeedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and takes no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GeneralDateFilterFeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (GeneralDateFilterFeedSectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.general_date_filter_feed_section, null, false, bindingComponent);
  }

  public static GeneralDateFilterFeedSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeneralDateFilterFeedSectionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding for a view already inflated from this layout. The cast assumes the view
    // comes from general_date_filter_feed_section.
    return (GeneralDateFilterFeedSectionBinding)bind(bindingComponent, view, R.layout.general_date_filter_feed_section);
  }
}
