/*
 * Abstract binding for the login layout: it holds the email and password fields with their input
 * layouts, plus one bindable value, showLoader, that drives the layout's progress view. The static
 * factories fill in DataBindingUtil's default component when none is given and inflate or bind by
 * R.layout.activity_login. Callers change the loader through setShowLoader, which the concrete
 * subclass implements so that the view updates on the next binding pass.
 */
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

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ErrorEditText editEmail;

  @NonNull
  public final ErrorEditText editPassword;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  /**
   * Marked bindable so that observers are told when it changes. Only the subclass's setter writes
   * it, so writing the field directly would skip the rebind.
   */
  @Bindable
  protected boolean mShowLoader;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorEditText editEmail, ErrorEditText editPassword, TextInputLayout inputLayoutEmail,
      TextInputLayout inputLayoutPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutPassword = inputLayoutPassword;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind; a plain field write
   * would leave the view unchanged.
   */
  public abstract void setShowLoader(boolean showLoader);

  /**
   * Returns the last value set, which can be ahead of the screen until the pending binding pass
   * runs.
   */
  public boolean getShowLoader() {
    return mShowLoader;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_login, because the layout id decides which binding class is
    // built around it.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
