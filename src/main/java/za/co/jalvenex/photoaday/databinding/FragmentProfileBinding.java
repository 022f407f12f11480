/*
 * Gives typed access to the profile layout's loader, page indicator and pager, and holds one
 * bindable primitive boolean, showLoader. The inflate and bind overloads all resolve to
 * R.layout.fragment_profile, and the short forms supply DataBindingUtil.getDefaultComponent().
 * setShowLoader is abstract, so a subclass decides how the flag changes the three views.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.PageIndicatorView;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final GeometricProgressView ldrProgress;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPager profilePager;

  /**
   * Primitive boolean, so it reads false until set and can never be null.
   */
  @Bindable
  protected boolean mShowLoader;

  /**
   * There is no included layout here, so the constructor only stores the three view references.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GeometricProgressView ldrProgress, PageIndicatorView pageIndicatorView, ViewPager profilePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ldrProgress = ldrProgress;
    this.pageIndicatorView = pageIndicatorView;
    this.profilePager = profilePager;
  }

  public abstract void setShowLoader(boolean showLoader);

  public boolean getShowLoader() {
    return mShowLoader;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning the binding for the fragment_profile layout id.
    return (FragmentProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; the caller adds the root view itself.
    return (FragmentProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for fragment_profile on the given view, which should be that layout's
    // root.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
