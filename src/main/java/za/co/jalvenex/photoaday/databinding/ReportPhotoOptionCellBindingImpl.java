/*
 * Binds a ReportPhotoOptionCell to an option row. The option's title and description go into two
 * FontTextViews, and the cell's ObservableBoolean isEnabled drives both the arrow's visibility and
 * the row container's enabled state. executeBindings registers isEnabled in local slot 0, so a
 * change to that boolean reaches onFieldChange, sets bit 0x1 and rebinds only the views that
 * depend on it. setCell sets 0x2, which refreshes the texts and moves the observer to the new
 * cell's boolean.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.adapter.cell.ReportPhotoOptionCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.ReportOption;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class ReportPhotoOptionCellBindingImpl extends ReportPhotoOptionCellBinding {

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

  public ReportPhotoOptionCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 root, 1 row container, 2 userUsername, 3 userDate, 4 arrow image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ReportPhotoOptionCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local observer slot, used for the cell's isEnabled boolean.
    super(bindingComponent, root, 1
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[1]
        , (FontTextView) bindings[3]
        , (FontTextView) bindings[2]
        );
    this.arrowIndicator.setTag(null);
    this.layoutLikeRowContainer.setTag(null);
    this.userDate.setTag(null);
    this.userUsername.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies in both 0x7 and 0x6, so the first pass sets the texts and the enabled state.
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
    if (11 == variableId) {
      setCell((ReportPhotoOptionCell) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCell(@Nullable ReportPhotoOptionCell Cell) {
    this.mCell = Cell;
    synchronized(this) {
      // 0x2 lies in both masks, so a new cell refreshes the texts and reads isEnabled again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered slot, so every other localFieldId returns false.
        return onChangeCellIsEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCellIsEnabled(ObservableBoolean CellIsEnabled, int fieldId) {
    // A whole change of the observed boolean marks only 0x1. Since 0x1 & 0x6 is zero, the texts
    // stay as they are and only the arrow and the container update.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ReportPhotoOptionCell cell = mCell;
    ReportOption cellOption = null;
    String cellOptionTitle = null;
    String cellOptionDescription = null;
    ObservableBoolean cellIsEnabled = null;
    boolean cellIsEnabledGet = false;
    if ((dirtyFlags & 0x7L) != 0) {
      // The option title and description are read only when the cell bit or the invalidate bit is
      // set, not when only isEnabled changed.
      if ((dirtyFlags & 0x6L) != 0) {
        if (cell != null) {
          cellOption = cell.option;
        }
        // A null cell or a null option leaves both strings null, which clears the two text views.
        if (cellOption != null) {
          cellOptionTitle = cellOption.reportOptionTitle;
          cellOptionDescription = cellOption.reportOptionDescription;
        }
      }
      if (cell != null) {
        cellIsEnabled = cell.isEnabled;
      }
      // Points observer slot 0 at the current cell's boolean. Passing null when there is no cell
      // drops the old registration, so a previous cell's boolean no longer triggers rebinds.
      updateRegistration(0, cellIsEnabled);
      if (cellIsEnabled != null) {
        // With no cell or no boolean, false is passed on to both the arrow and the container.
        cellIsEnabledGet = cellIsEnabled.get();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The description goes to userDate and the title to userUsername.
      TextViewBindingAdapter.setText(this.userDate, cellOptionDescription);
      TextViewBindingAdapter.setText(this.userUsername, cellOptionTitle);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The arrow's visibility and the container's enabled state follow the same boolean.
      DataBindingHelper.setVisibility(this.arrowIndicator, cellIsEnabledGet);
      this.layoutLikeRowContainer.setEnabled(cellIsEnabledGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cellIsEnabled
      flag 1 (0x2L): cell
      flag 2 (0x4L): null
  flag mapping end*/
}
