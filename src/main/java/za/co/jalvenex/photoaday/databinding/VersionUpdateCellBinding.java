/*
 * Gives typed access to the version update banner layout. It keeps the close button and the
 * container card as final fields and holds two bindable variables, hideBanner and the cell, whose
 * setters a subclass implements. The static inflate and bind methods create an instance from
 * R.layout.version_update_cell or attach one to an existing view. The overloads without a
 * component pass DataBindingUtil's default component on.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.VersionUpdateCell;

public abstract class VersionUpdateCellBinding extends ViewDataBinding {
  /**
   * executeBindings never touches this button, so callers attach its handler themselves.
   */
  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final CardView versionUpdateContainer;

  /**
   * Boxed, so it may be null; VersionUpdateCellBindingImpl treats null as false and shows the
   * banner if a version exists.
   */
  @Bindable
  protected Boolean mHideBanner;

  @Bindable
  protected VersionUpdateCell mCell;

  protected VersionUpdateCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonClose, CardView versionUpdateContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.versionUpdateContainer = versionUpdateContainer;
  }

  /**
   * Implementations mark the value dirty and request a rebind; visibility changes only when that
   * pass runs.
   */
  public abstract void setHideBanner(@Nullable Boolean hideBanner);

  @Nullable
  public Boolean getHideBanner() {
    return mHideBanner;
  }

  public abstract void setCell(@Nullable VersionUpdateCell cell);

  @Nullable
  public VersionUpdateCell getCell() {
    return mCell;
  }

  @NonNull
  public static VersionUpdateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the root view is added to root at once.
   */
  @Deprecated
  @NonNull
  public static VersionUpdateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<VersionUpdateCellBinding>inflateInternal(inflater, R.layout.version_update_cell, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VersionUpdateCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VersionUpdateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<VersionUpdateCellBinding>inflateInternal(inflater, R.layout.version_update_cell, null, false, bindingComponent);
  }

  /**
   * Attaches to an already inflated version_update_cell view instead of inflating a new one.
   */
  public static VersionUpdateCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VersionUpdateCellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (VersionUpdateCellBinding)bind(bindingComponent, view, R.layout.version_update_cell);
  }
}
