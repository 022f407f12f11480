/*
 * Typed binding for the user-posts feed layout. It exposes a FrameLayout content frame and the
 * included toolbar binding. inflate creates the tree from R.layout.activity_user_posts_feed, and
 * bind attaches to an existing one. The component-less overloads pass the default component to the
 * deprecated ones.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import za.co.jalvenex.photoaday.R;

public abstract class ActivityUserPostsFeedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ToolbarSingleBinding toolbarInclude;

  protected ActivityUserPostsFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, ToolbarSingleBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    // The content frame is exposed without any expression, as a place for the screen to put
    // content into.
    this.contentFrame = contentFrame;
    this.toolbarInclude = toolbarInclude;
    // Attaches the toolbar binding as a child, so this binding's passes include it.
    setContainedBinding(this.toolbarInclude);
  }

  @NonNull
  public static ActivityUserPostsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserPostsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<ActivityUserPostsFeedBinding>inflateInternal(inflater, R.layout.activity_user_posts_feed, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserPostsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserPostsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached.
    return ViewDataBinding.<ActivityUserPostsFeedBinding>inflateInternal(inflater, R.layout.activity_user_posts_feed, null, false, component);
  }

  public static ActivityUserPostsFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserPostsFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of this layout.
    return (ActivityUserPostsFeedBinding)bind(component, view, R.layout.activity_user_posts_feed);
  }
}
