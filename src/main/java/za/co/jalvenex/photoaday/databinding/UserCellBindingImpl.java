/*
 * Concrete user_cell binding that records which inputs changed in a bitmask and applies only those
 * to the views on the next rebind. setCell and setClickListener store their value, set their bit
 * and request a rebind. executeBindings then takes the mask and clears it under the object lock,
 * and updates only the views tied to the bits that are set. invalidateAll sets the bit that forces
 * a full update, and the constructor calls it so that the first pass fills every view.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

import za.co.jalvenex.photoaday.adapter.cell.UserCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class UserCellBindingImpl extends UserCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public UserCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings finds the layout's four views: the root at index 0, then the container, photo
    // and username at indexes 1 to 3, the order in which the private constructor reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private UserCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (CircularImageView) bindings[2]
        , (FontTextView) bindings[3]
        );
    this.layoutUserCellContainer.setTag(null);
    this.userPhoto.setTag(null);
    this.userUsername.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Without this call the first rebind would have no bits set and the views would stay unfilled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 2 (0x4) stands for everything: both masks in executeBindings include it, so the next
      // pass redoes the cell views and the listener alike.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 11 and 22 are the ids of the cell and clickListener variables, the same ones
    // notifyPropertyChanged reports. Any other id returns false, so the caller knows nothing was
    // set.
    if (11 == variableId) {
      setCell((UserCell) variable);
    }
    else if (22 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCell(@Nullable UserCell Cell) {
    this.mCell = Cell;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Setting the mask to 0 under the lock means a setter that runs during this pass sets its bit
    // again and gets a later rebind, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UserCell cell = mCell;
    View.OnClickListener clickListener = mClickListener;
    User cellUser = null;
    String cellUserUsername = null;
    String cellUserProfileImage = null;
    Long cellUserImageTimestamp = null;
    // 0x5 is the cell bit or the full-update bit, so a change of listener alone (0x2) skips this
    // block. A null cell or user still reaches both calls below, with null values.
    if ((dirtyFlags & 0x5L) != 0) {
      if (cell != null) {
        cellUser = cell.user;
      }
      if (cellUser != null) {
        cellUserUsername = cellUser.username;
        cellUserProfileImage = cellUser.profileImage;
        // updatedAt when present, otherwise timestamp
        cellUserImageTimestamp = cellUser.getUpdatedAtLong() != null ? cellUser.getUpdatedAtLong() : cellUser.getTimestampLong();
      }
      DataBindingHelper.setProfileSmallImage(this.userPhoto, cellUserProfileImage, cellUserImageTimestamp);
      TextViewBindingAdapter.setText(this.userUsername, cellUserUsername);
    }
    // 0x6 is the listener bit or the full-update bit; a null listener is passed on as well.
    if ((dirtyFlags & 0x6L) != 0) {
      this.layoutUserCellContainer.setOnClickListener(clickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cell
      flag 1 (0x2L): clickListener
      flag 2 (0x4L): null
  flag mapping end*/
}
