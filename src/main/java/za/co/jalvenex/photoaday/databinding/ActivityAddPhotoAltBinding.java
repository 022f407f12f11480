package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell;

public abstract class ActivityAddPhotoAltBinding extends ViewDataBinding {
  @NonNull
  public final Button addPhotoButton;

  @NonNull
  public final LinearLayout addPhotoButtonContainer;

  @NonNull
  public final RecyclerView addPhotoListContainer;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final ToolbarSingleBinding toolbarInclude;

  @Bindable
  protected String mCurrentDate;

  @Bindable
  protected ButtonSectionCell mCell;

  protected ActivityAddPhotoAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addPhotoButton, LinearLayout addPhotoButtonContainer,
      RecyclerView addPhotoListContainer, LinearLayout layoutDate,
      ToolbarSingleBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhotoButton = addPhotoButton;
    this.addPhotoButtonContainer = addPhotoButtonContainer;
    this.addPhotoListContainer = addPhotoListContainer;
    this.layoutDate = layoutDate;
    this.toolbarInclude = toolbarInclude;
    setContainedBinding(this.toolbarInclude);
  }

  public abstract void setCurrentDate(@Nullable String currentDate);

  @Nullable
  public String getCurrentDate() {
    return mCurrentDate;
  }

  public abstract void setCell(@Nullable ButtonSectionCell cell);

  @Nullable
  public ButtonSectionCell getCell() {
    return mCell;
  }

  @NonNull
  public static ActivityAddPhotoAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is only available in Android projects
   * with
   * the Data Binding Library release version 2.3.0-beta1 or higher.
   * If you are using an older version and rely on a custom DataBindingComponent, you must update
   * it in accordance with the latest version of data binding.
   */
  @Deprecated
  @NonNull
  public static ActivityAddPhotoAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPhotoAltBinding>inflateInternal(inflater, R.layout.activity_add_photo_alt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddPhotoAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is only available in Android projects
   * with
   * the Data Binding Library release version 2.3.0-beta1 or higher.
   * If you are using an older version and rely on a custom DataBindingComponent, you must update
   * it in accordance with the latest version of data binding.
   */
  @Deprecated
  @NonNull
  public static ActivityAddPhotoAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPhotoAltBinding>inflateInternal(inflater, R.layout.activity_add_photo_alt, null, false, component);
  }

  public static ActivityAddPhotoAltBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent because DataBindingComponent is only available in Android projects
   * with
   * the Data Binding Library release version 2.3.0-beta1 or higher.
   * If you are using an older version and rely on a custom DataBindingComponent, you must update
   * it in accordance with the latest version of data binding.
   */
  @Deprecated
  public static ActivityAddPhotoAltBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddPhotoAltBinding)bind(component, view, R.layout.activity_add_photo_alt);
  }
}
