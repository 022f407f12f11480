/*
 * Declares the views and the Rating variable of the rating filter item layout, along with the
 * entry points that inflate or bind it. The subclass implements setRating, which stores the value
 * in mRating and schedules a rebind. getRating returns whatever was last set, or null before any
 * call. The inflate and bind overloads without a component supply the default component from
 * DataBindingUtil.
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
import android.widget.ImageView;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Rating;

public abstract class RatingFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final TextView ratingName;

  /**
   * Marked bindable so a change can be announced through the property id that the concrete setter
   * notifies.
   */
  @Bindable
  protected Rating mRating;

  protected RatingFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ratingImage, TextView ratingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingImage = ratingImage;
    this.ratingName = ratingName;
  }

  /**
   * Left abstract because the concrete binding must also raise its dirty bit and request a rebind,
   * not just store the value.
   */
  public abstract void setRating(@Nullable Rating rating);

  @Nullable
  public Rating getRating() {
    return mRating;
  }

  @NonNull
  public static RatingFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload without a component is the usual entry point and defers to the deprecated
    // overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RatingFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so the returned binding always matches the two view
    // fields declared above.
    return ViewDataBinding.<RatingFilterItemBinding>inflateInternal(inflater, R.layout.rating_filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static RatingFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RatingFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RatingFilterItemBinding>inflateInternal(inflater, R.layout.rating_filter_item, null, false, component);
  }

  public static RatingFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatingFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding an existing view reuses it rather than inflating a new one. The cast relies on that
    // view coming from rating_filter_item.
    return (RatingFilterItemBinding)bind(component, view, R.layout.rating_filter_item);
  }
}
