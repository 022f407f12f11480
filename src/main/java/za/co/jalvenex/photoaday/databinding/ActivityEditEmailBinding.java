package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public abstract class ActivityEditEmailBinding extends ViewDataBinding {
  @NonNull
  public final ErrorEditText editEmail;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final LinearLayout layoutButtonsContainer;

  @NonNull
  public final LinearLayout layoutEmailContainer;

  @NonNull
  public final LinearLayout layoutPersonalInfoContainer;

  @NonNull
  public final LinearLayout layoutSaveContainer;

  @NonNull
  public final GeometricProgressView ldrProgress;

  @NonNull
  public final TextView textPersonalInfo;

  @NonNull
  public final ToolbarSingleBinding toolbarInclude;

  @Bindable
  protected String mEmail;

  protected ActivityEditEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorEditText editEmail, TextInputLayout inputLayoutEmail,
      LinearLayout layoutButtonsContainer, LinearLayout layoutEmailContainer,
      LinearLayout layoutPersonalInfoContainer, LinearLayout layoutSaveContainer,
      GeometricProgressView ldrProgress, TextView textPersonalInfo,
      ToolbarSingleBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editEmail = editEmail;
    this.inputLayoutEmail = inputLayoutEmail;
    this.layoutButtonsContainer = layoutButtonsContainer;
    this.layoutEmailContainer = layoutEmailContainer;
    this.layoutPersonalInfoContainer = layoutPersonalInfoContainer;
    this.layoutSaveContainer = layoutSaveContainer;
    this.ldrProgress = ldrProgress;
    this.textPersonalInfo = textPersonalInfo;
    this.toolbarInclude = toolbarInclude;
    setContainedBinding(this.toolbarInclude);
  }

  public abstract void setEmail(@Nullable String email);

  @Nullable
  public String getEmail() {
    return mEmail;
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditEmailBinding>inflateInternal(inflater, R.layout.activity_edit_email, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditEmailBinding>inflateInternal(inflater, R.layout.activity_edit_email, null, false, component);
  }

  public static ActivityEditEmailBinding bind(@NonNull View view) {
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
  public static ActivityEditEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditEmailBinding)bind(component, view, R.layout.activity_edit_email);
  }
}
