/*
 * Declares the handles for the toolbar_single layout, a Toolbar and its title TextView, and a
 * bindable title string. ActivityWebViewBinding keeps one of these as its included toolbar and
 * passes its own title into it. Subclasses implement setTitle so that it stores the value and
 * schedules a rebind, and getTitle reads the stored string.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;

public abstract class ToolbarSingleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * May be null; ToolbarSingleBindingImpl then writes null and the title view is cleared.
   */
  @Bindable
  protected String mTitle;

  protected ToolbarSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ToolbarSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarSingleBinding>inflateInternal(inflater, R.layout.toolbar_single, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned Toolbar must be attached by the caller.
    return ViewDataBinding.<ToolbarSingleBinding>inflateInternal(inflater, R.layout.toolbar_single, null, false, component);
  }

  public static ToolbarSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from toolbar_single.
    return (ToolbarSingleBinding)bind(component, view, R.layout.toolbar_single);
  }
}
