/*
 * Abstract binding for the registration layout: four text fields (username, email, password,
 * confirm password), each with its input layout, two progress views, the register button and the
 * terms and privacy text. The static factories fill in DataBindingUtil's default component when
 * none is given and inflate or bind by R.layout.activity_register. The concrete subclass finds the
 * views and passes them to the constructor, whose parameters go in name order, not in layout
 * order.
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
import android.widget.TextView;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final ErrorEditText editConfirmPassword;

  @NonNull
  public final ErrorEditText editEmail;

  @NonNull
  public final ErrorEditText editPassword;

  @NonNull
  public final ErrorEditText editUsername;

  @NonNull
  public final TextInputLayout inputLayoutConfirmPassword;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final TextInputLayout inputLayoutUsername;

  /**
   * One of two progress views; usernameLoader is the other, which has its own id.
   */
  @NonNull
  public final GeometricProgressView ldrProgress;

  @NonNull
  public final Button registerButton;

  /**
   * A plain TextView found by the terms_privacy_links id; this binding sets no text or link
   * behavior on it.
   */
  @NonNull
  public final TextView termsPrivacyLinks;

  /**
   * A separate progress view with the username_loader id, kept apart from ldrProgress so that each
   * can be shown on its own.
   */
  @NonNull
  public final GeometricProgressView usernameLoader;

  /**
   * Twelve views follow in alphabetical order by field name. A subclass must pass each view in the
   * matching position, because parameters of the same type, such as the four ErrorEditText fields,
   * are not checked against their ids.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorEditText editConfirmPassword, ErrorEditText editEmail, ErrorEditText editPassword,
      ErrorEditText editUsername, TextInputLayout inputLayoutConfirmPassword,
      TextInputLayout inputLayoutEmail, TextInputLayout inputLayoutPassword,
      TextInputLayout inputLayoutUsername, GeometricProgressView ldrProgress, Button registerButton,
      TextView termsPrivacyLinks, GeometricProgressView usernameLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editConfirmPassword = editConfirmPassword;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.inputLayoutConfirmPassword = inputLayoutConfirmPassword;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputLayoutUsername = inputLayoutUsername;
    this.ldrProgress = ldrProgress;
    this.registerButton = registerButton;
    this.termsPrivacyLinks = termsPrivacyLinks;
    this.usernameLoader = usernameLoader;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view is added to root only when attachToRoot is true; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attaching, so the returned root still has to be added to a view
    // tree.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_register, because the layout id decides which binding class
    // is built.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
