/*
 * Gives typed access to the calendar layout's calendar view and progress view, and holds one
 * bindable nullable Boolean, isLoading. The inflate overloads inflate
 * R.layout.fragment_profile_calendar through ViewDataBinding.inflateInternal, and the bind
 * overloads attach to an already inflated view of that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). setIsLoading is abstract, so a subclass decides how the
 * flag is shown.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;

public abstract class FragmentProfileCalendarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final GeometricProgressView ldrProgress;

  /**
   * Nullable; stored by the subclass's setIsLoading and returned unchanged by getIsLoading, so it
   * reads null until set.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * No included layout here, so the constructor only stores the two view references after the base
   * setup.
   */
  protected FragmentProfileCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCalendarView calendarView, GeometricProgressView ldrProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.ldrProgress = ldrProgress;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentProfileCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal returns the binding for this layout id.
    return (FragmentProfileCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: root null and attachToRoot false, so the caller must attach the
    // root view.
    return (FragmentProfileCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_calendar, null, false, component);
  }

  public static FragmentProfileCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for fragment_profile_calendar on the given view, which should be the root
    // of that layout.
    return (FragmentProfileCalendarBinding)bind(component, view, R.layout.fragment_profile_calendar);
  }
}
