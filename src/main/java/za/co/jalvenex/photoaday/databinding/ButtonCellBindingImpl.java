/*
 * Copies a ButtonSectionCell's buttonText onto the Button in the button_cell layout. setCell
 * records the new cell with bit 0x1 and requests a rebind. executeBindings takes and clears the
 * bits under the lock and writes the text when the cell bit or the invalidate bit 0x2 is set. No
 * fields are observed, so a later change to buttonText on the same cell appears only after another
 * setCell or invalidateAll.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell;

public class ButtonCellBindingImpl extends ButtonCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both mapped views are located by their binding tags, so no include table or id table is
    // needed.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public ButtonCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 holds the root FrameLayout and index 1 holds the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ButtonCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local observer slots, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        );
    this.addPhotoButton.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 falls inside the 0x3 mask in executeBindings, so the first pass sets the text even
      // before any cell is given.
      mDirtyFlags = 0x2L;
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
    // Id 11 is the only variable. A non-null value that is not a ButtonSectionCell throws
    // ClassCastException.
    if (11 == variableId) {
      setCell((ButtonSectionCell) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCell(@Nullable ButtonSectionCell Cell) {
    this.mCell = Cell;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ButtonSectionCell cell = mCell;
    String cellButtonText = null;
    // Catches 0x1 from setCell and 0x2 from invalidateAll. For example, after setCell alone, 0x1 &
    // 0x3 = 0x1, so the text is set.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null cell leaves the text null, which clears the button label instead of keeping the
      // previous one.
      if (cell != null) {
        cellButtonText = cell.buttonText;
      }
      TextViewBindingAdapter.setText(this.addPhotoButton, cellButtonText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cell
      flag 1 (0x2L): null
  flag mapping end*/
}
