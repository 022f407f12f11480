/*
 * Exposes the views of the likes screen layout as typed fields and holds one bindable value, a
 * nullable Boolean that a subclass pushes to the included no-data layout. The inflate overloads
 * create R.layout.activity_view_likes, and the bind overloads wrap a view that is already
 * inflated. Each overload without a component argument passes DataBindingUtil's default component
 * to the deprecated overload. The constructor receives every view already found and keeps it, and
 * it registers both included layouts as contained bindings so that their updates run through this
 * one.
 */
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
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;

public abstract class ActivityViewLikesBinding extends ViewDataBinding {
  @NonNull
  public final LayoutNoDataBinding includeNoDataLayout;

  @NonNull
  public final RelativeLayout layoutLikesListContainer;

  @NonNull
  public final GeometricProgressView ldrProgress;

  @NonNull
  public final RecyclerView likesList;

  @NonNull
  public final ToolbarSingleBinding toolbarInclude;

  @Bindable
  protected Boolean mVisible;

  protected ActivityViewLikesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutNoDataBinding includeNoDataLayout, RelativeLayout layoutLikesListContainer,
      GeometricProgressView ldrProgress, RecyclerView likesList,
      ToolbarSingleBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeNoDataLayout = includeNoDataLayout;
    // Registering the include makes this binding its parent, so the include's rebind requests are
    // routed through this one; the toolbar below gets the same treatment.
    setContainedBinding(this.includeNoDataLayout);
    this.layoutLikesListContainer = layoutLikesListContainer;
    this.ldrProgress = ldrProgress;
    this.likesList = likesList;
    this.toolbarInclude = toolbarInclude;
    setContainedBinding(this.toolbarInclude);
  }

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @NonNull
  public static ActivityViewLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return (ActivityViewLikesBinding)ViewDataBinding.<ActivityViewLikesBinding>inflateInternal(inflater, R.layout.activity_view_likes, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityViewLikesBinding)ViewDataBinding.<ActivityViewLikesBinding>inflateInternal(inflater, R.layout.activity_view_likes, null, false, component);
  }

  public static ActivityViewLikesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewLikesBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against layout activity_view_likes and casts it to this type.
    return (ActivityViewLikesBinding)bind(component, view, R.layout.activity_view_likes);
  }
}
