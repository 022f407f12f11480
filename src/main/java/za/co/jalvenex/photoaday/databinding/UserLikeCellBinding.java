/*
 * Gives typed access to the user like cell layout. It keeps the five views of
 * R.layout.user_like_cell as final fields and holds two bindable variables, the cell and a click
 * listener, whose setters a subclass implements. The static inflate and bind methods either create
 * an instance or attach one to an existing view. The overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one.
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
import android.widget.LinearLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.UserLikeCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class UserLikeCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIndicator;

  @NonNull
  public final LinearLayout layoutLikeCellContainer;

  @NonNull
  public final FontTextView userDate;

  @NonNull
  public final CircularImageView userPhoto;

  @NonNull
  public final FontTextView userUsername;

  /**
   * Row model, read by the next binding pass after setCell marks it changed.
   */
  @Bindable
  protected UserLikeCell mCell;

  /**
   * Listener for the container, which UserLikeCellBindingImpl attaches only when the like is not
   * the current user's own.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Subclasses pass in the views they have already looked up. _localFieldCount is the number of
   * observed fields handed to ViewDataBinding.
   */
  protected UserLikeCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIndicator, LinearLayout layoutLikeCellContainer, FontTextView userDate,
      CircularImageView userPhoto, FontTextView userUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIndicator = arrowIndicator;
    this.layoutLikeCellContainer = layoutLikeCellContainer;
    this.userDate = userDate;
    this.userPhoto = userPhoto;
    this.userUsername = userUsername;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the views change only
   * when that rebind runs.
   */
  public abstract void setCell(@Nullable UserLikeCell cell);

  @Nullable
  public UserLikeCell getCell() {
    return mCell;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * With attachToRoot false, root supplies only layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static UserLikeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserLikeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<UserLikeCellBinding>inflateInternal(inflater, R.layout.user_like_cell, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root view has no container layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static UserLikeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserLikeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<UserLikeCellBinding>inflateInternal(inflater, R.layout.user_like_cell, null, false, bindingComponent);
  }

  /**
   * Binds a view already inflated from user_like_cell instead of inflating a new one.
   */
  public static UserLikeCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserLikeCellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (UserLikeCellBinding)bind(bindingComponent, view, R.layout.user_like_cell);
  }
}
