/*
 * Binds a UserLikeCell to the like row. Each setter sets a bit in mDirtyFlags and requests a
 * rebind; executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Bit 0x1 marks the cell, 0x2 the click listener and 0x4 a full refresh. The
 * higher bits are set only in the local copy, to record which branch a value came from. When the
 * like is the current user's own, the row hides the arrow and gives the container no listener.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

import za.co.jalvenex.photoaday.adapter.cell.UserLikeCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class UserLikeCellBindingImpl extends UserLikeCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Both are null because the layout has no includes and no views found by id, so mapBindings
   * locates all six views by tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final CardView mboundView0;

  public UserLikeCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns six views by index: 0 the root card, 1 the container, 2 the photo, 3 the
    // username, 4 the date and 5 the arrow.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private UserLikeCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no Observable is watched, which is why onFieldChange ignores every
    // change.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[1]
        , (FontTextView) bindings[4]
        , (CircularImageView) bindings[2]
        , (FontTextView) bindings[3]
        );
    // Clears the lookup tags on each view; setRootTag then records this binding on the root view.
    this.arrowIndicator.setTag(null);
    this.layoutLikeCellContainer.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.userDate.setTag(null);
    this.userPhoto.setTag(null);
    this.userUsername.setTag(null);
    setRootTag(root);
    // Sets 0x4 and schedules the first pass, so the views are filled even if no setter is ever
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x4 alone already selects every branch in
        // executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including a setter's bit that has not been bound yet.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 11: cell, 22: clickListener
    if (11 == variableId) {
      setCell((UserLikeCell) variable);
    }
    else if (22 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      // Unknown ids return false so a generic caller can tell this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCell(@Nullable UserLikeCell Cell) {
    this.mCell = Cell;
    synchronized(this) {
      // Set under the lock because executeBindings reads and clears mDirtyFlags under the same
      // lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      // Sets only 0x2. A new listener rebinds the container's click listener but skips the text,
      // image and date views, which check 0x5.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one step means a setter called during this pass marks a bit for the
      // next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UserLikeCell cell = mCell;
    View.OnClickListener clickListener = mClickListener;
    String cellUserProfileImage;
    Long cellUserUpdatedAt;
    String cellUserUsername;
    User cellUser;
    boolean cellUserUpdatedAtNotNull;
    String cellCurrentUserId;
    Long userLikeCreatedAtLong;
    String userLikeUserId;
    boolean notOwnLike;

    if ((dirtyFlags & 0x7L) != 0) {
        notOwnLike = true;
        // Example: after setClickListener alone, dirtyFlags is 0x2, so this block is skipped and
        // the user fields stay null; the views that read them are not updated in that case.
        if ((dirtyFlags & 0x5L) != 0) {
            if (cell != null) {
                cellUser = cell.user;
            } else {
                cellUser = null;
            }
            if (cellUser != null) {
                cellUserUsername = cellUser.username;
                cellUserUpdatedAt = cellUser.getUpdatedAtLong();
                cellUserProfileImage = cellUser.profileImage;
            } else {
                cellUserUsername = null;
                cellUserUpdatedAt = null;
                cellUserProfileImage = null;
            }
            cellUserUpdatedAtNotNull = cellUserUpdatedAt != null;
            // 0x10 means updatedAt is present and 0x8 means it is absent; the image timestamp
            // below calls getTimestampLong only under 0x8.
            if (cellUserUpdatedAtNotNull) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        } else {
            cellUser = null;
            cellUserUsername = null;
            cellUserUpdatedAt = null;
            cellUserProfileImage = null;
            cellUserUpdatedAtNotNull = false;
        }

        UserLike userLike;
        // Read on every pass, not only under 0x5, because the click listener also depends on
        // whether this is the user's own like.
        if (cell != null) {
            cellCurrentUserId = cell.currentUserId;
            userLike = cell.userLike;
        } else {
            userLike = null;
            cellCurrentUserId = null;
        }
        userLikeCreatedAtLong = (dirtyFlags & 0x5L) != 0 && userLike != null ? userLike.getCreatedAtLong() : null;
        if (userLike != null) {
            userLikeUserId = userLike.userId;
        } else {
            userLikeUserId = null;
        }
        // the current user's own like is neither highlighted nor clickable
        if (cellCurrentUserId != null && cellCurrentUserId.equals(userLikeUserId)) {
            notOwnLike = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            dirtyFlags |= notOwnLike ? 0x40L : 0x20L;
        }
    } else {
        userLikeUserId = null;
        cellUser = null;
        cellUserUsername = null;
        cellUserUpdatedAt = null;
        cellCurrentUserId = null;
        cellUserProfileImage = null;
        userLikeCreatedAtLong = null;
        notOwnLike = false;
        cellUserUpdatedAtNotNull = false;
    }

    // updatedAt when present, otherwise timestamp
    Long cellUserImageTimestamp = (dirtyFlags & 0x8L) != 0 && cellUser != null ? cellUser.getTimestampLong() : null;
    if ((dirtyFlags & 0x5L) != 0) {
        if (cellUserUpdatedAtNotNull) {
            cellUserImageTimestamp = cellUserUpdatedAt;
        }
    } else {
        cellUserImageTimestamp = null;
    }
    // For the user's own like, or with no listener set, this is null, and setOnClickListener(null)
    // removes any listener from an earlier pass.
    View.OnClickListener containerClickListener = (dirtyFlags & 0x7L) != 0 && notOwnLike ? clickListener : null;

    if ((dirtyFlags & 0x5L) != 0) {
        // These views read cell fields, so they update only when the cell changed or everything
        // was invalidated.
        DataBindingHelper.setVisibility(this.arrowIndicator, notOwnLike);
        DataBindingHelper.setViewTransparentBackground(this.layoutLikeCellContainer, userLikeUserId, cellCurrentUserId);
        DataBindingHelper.getDefaultDisplayDate(this.userDate, userLikeCreatedAtLong);
        DataBindingHelper.setProfileSmallImage(this.userPhoto, cellUserProfileImage, cellUserImageTimestamp);
        TextViewBindingAdapter.setText(this.userUsername, cellUserUsername);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.layoutLikeCellContainer.setOnClickListener(containerClickListener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no field change needs a rebind.
    return false;
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
