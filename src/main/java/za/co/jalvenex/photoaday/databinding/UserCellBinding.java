/*
 * Abstract binding for the user_cell layout: it holds the layout's three views and two bound
 * variables, a UserCell and a click listener, while the subclass supplies the setters that
 * schedule the views' update. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The shorter
 * overloads pass DataBindingUtil's default component to the longer ones. The getters return
 * whatever the setters last stored.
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
import android.widget.LinearLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.UserCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class UserCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutUserCellContainer;

  @NonNull
  public final CircularImageView userPhoto;

  @NonNull
  public final FontTextView userUsername;

  /**
   * Written only by the subclass's setCell, and read back by getCell and by the rebind pass.
   */
  @Bindable
  protected UserCell mCell;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass passes in views it has already found in the inflated root, so these fields are
   * final and set once.
   */
  protected UserCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutUserCellContainer, CircularImageView userPhoto,
      FontTextView userUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutUserCellContainer = layoutUserCellContainer;
    this.userPhoto = userPhoto;
    this.userUsername = userUsername;
  }

  public abstract void setCell(@Nullable UserCell cell);

  @Nullable
  public UserCell getCell() {
    return mCell;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static UserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_cell; when attachToRoot is true the new views are added to root as
    // well.
    return ViewDataBinding.<UserCellBinding>inflateInternal(inflater, R.layout.user_cell, root, attachToRoot, component);
  }

  @NonNull
  public static UserCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attaching, so the caller must add the returned binding's root view
    // itself.
    return ViewDataBinding.<UserCellBinding>inflateInternal(inflater, R.layout.user_cell, null, false, component);
  }

  public static UserCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from user_cell.
    return (UserCellBinding)bind(component, view, R.layout.user_cell);
  }
}
