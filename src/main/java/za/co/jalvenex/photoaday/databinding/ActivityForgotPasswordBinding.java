/*
 * Abstract binding for the forgot-password layout: it holds the four views that have ids in that
 * layout, and its static factories either inflate the layout or wrap a view that is already
 * inflated. Each factory without a component argument fills in DataBindingUtil's default component
 * and forwards to the deprecated overload that takes one. That overload asks ViewDataBinding to
 * inflate or bind by R.layout.activity_forgot_password, and the concrete subclass fills the view
 * fields.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ErrorEditText editEmail;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final GeometricProgressView ldrProgress;

  @NonNull
  public final Button sendButton;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observed fields the subclass tracks, which the concrete class passes as 0 for this layout.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ErrorEditText editEmail, TextInputLayout inputLayoutEmail,
      GeometricProgressView ldrProgress, Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editEmail = editEmail;
    this.inputLayoutEmail = inputLayoutEmail;
    this.ldrProgress = ldrProgress;
    this.sendButton = sendButton;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view is added to root only when attachToRoot is true; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
  }

  /**
   * Wraps a view inflated elsewhere instead of inflating again; the layout id tells the mapper
   * which binding class to build.
   */
  public static ActivityForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
  }
}
