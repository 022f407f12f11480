/*
 * Gives typed access to the views of the photo likes feed layout and holds its one bindable value,
 * a nullable Boolean visible flag. The static inflate overloads inflate
 * R.layout.fragment_photo_likes_feed through ViewDataBinding.inflateInternal, and the bind
 * overloads attach to a view that is already inflated. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the four- or two-argument form. setVisible is
 * abstract, so a subclass decides how the flag reaches the views.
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
import za.co.jalvenex.photoaday.view.widget.ScrollChildSwipeRefreshLayout;

/**
 * Subclasses pass every view reference through the protected constructor; each view field is final
 * and set only there.
 */
public abstract class FragmentPhotoLikesFeedBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout feedContainer;

  @NonNull
  public final RecyclerView feedList;

  /**
   * Holds the binding of an included layout, not a plain view, so it can carry its own bindable
   * values.
   */
  @NonNull
  public final LayoutNoDataBinding includeNoDataLayout;

  @NonNull
  public final GeometricProgressView ldrProgress;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  /**
   * Nullable; written by the subclass's setVisible and returned unchanged by getVisible, so null
   * is what callers see until a value is set.
   */
  @Bindable
  protected Boolean mVisible;

  protected FragmentPhotoLikesFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout feedContainer, RecyclerView feedList, LayoutNoDataBinding includeNoDataLayout,
      GeometricProgressView ldrProgress, ScrollChildSwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedContainer = feedContainer;
    this.feedList = feedList;
    this.includeNoDataLayout = includeNoDataLayout;
    // Marks this binding as the container of the included one, which ties the included binding's
    // rebinding to this binding.
    setContainedBinding(this.includeNoDataLayout);
    this.ldrProgress = ldrProgress;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }

  @NonNull
  public static FragmentPhotoLikesFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only supplies the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoLikesFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Cast to this type because inflateInternal creates the binding for the layout id passed in.
    return (FragmentPhotoLikesFeedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_likes_feed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoLikesFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoLikesFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches to a parent: root is null and attachToRoot is false, so the caller must add
    // the returned root view itself.
    return (FragmentPhotoLikesFeedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_likes_feed, null, false, component);
  }

  public static FragmentPhotoLikesFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoLikesFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view, which is expected to be the root
    // of that layout.
    return (FragmentPhotoLikesFeedBinding)bind(component, view, R.layout.fragment_photo_likes_feed);
  }
}
