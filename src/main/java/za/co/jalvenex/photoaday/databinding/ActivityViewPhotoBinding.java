/*
 * Exposes the views of the photo viewer layout, a ViewPager, the indicator's container and
 * indicator, and a progress loader, as typed fields. It also declares three bindable values:
 * current page, page count and a visible flag. The getters read the protected fields directly,
 * while the setters are abstract, so a subclass decides which changes lead to a rebind. The static
 * inflate and bind overloads produce a binding for R.layout.activity_view_photo, using
 * DataBindingUtil's default component unless one is given.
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
import android.widget.LinearLayout;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;

public abstract class ActivityViewPhotoBinding extends ViewDataBinding {
  @Bindable
  protected int mCurrentPage;

  @Bindable
  protected int mPageCount;

  @Bindable
  protected boolean mVisible;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout pagerIndicatorContainer;

  @NonNull
  public final GeometricProgressView progressLoader;

  @NonNull
  public final IndefinitePagerIndicator viewpagerPagerIndicator;

  protected ActivityViewPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager, LinearLayout pagerIndicatorContainer, GeometricProgressView progressLoader,
      IndefinitePagerIndicator viewpagerPagerIndicator) {
    // There are no included layouts, so nothing is registered as a contained binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
    this.progressLoader = progressLoader;
    this.viewpagerPagerIndicator = viewpagerPagerIndicator;
  }

  public int getCurrentPage() {
    return mCurrentPage;
  }

  public abstract void setCurrentPage(int currentPage);

  public int getPageCount() {
    return mPageCount;
  }

  public abstract void setPageCount(int pageCount);

  /**
   * Returns the last stored value, which reaches the views only after the subclass's next binding
   * pass.
   */
  public boolean getVisible() {
    return mVisible;
  }

  public abstract void setVisible(boolean visible);

  @NonNull
  public static ActivityViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return (ActivityViewPhotoBinding)ViewDataBinding.<ActivityViewPhotoBinding>inflateInternal(inflater, R.layout.activity_view_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityViewPhotoBinding)ViewDataBinding.<ActivityViewPhotoBinding>inflateInternal(inflater, R.layout.activity_view_photo, null, false, component);
  }

  public static ActivityViewPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding resolved for view against activity_view_photo to this type.
    return (ActivityViewPhotoBinding)bind(component, view, R.layout.activity_view_photo);
  }
}
