/*
 * Writes a CaptionSectionCell's caption into the ErrorEditText of the caption layout. setCell sets
 * bit 0x1 and requests a rebind. executeBindings snapshots and clears the bits under the lock and
 * writes the caption when 0x1 or the invalidate bit 0x2 is set. The flow is one-way: nothing here
 * reads typed text back into the cell, and a change to the cell's caption shows only after setCell
 * or invalidateAll.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.CaptionSectionCell;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public class CaptionSectionCellBindingImpl extends CaptionSectionCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The TextInputLayout carries only an id and no expression, so it is looked up by id into slot
    // 2.
    sViewsWithIds.put(R.id.input_layout_inspiration, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public CaptionSectionCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 root layout, 1 caption field, 2 input layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CaptionSectionCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ErrorEditText) bindings[1]
        , (TextInputLayout) bindings[2]
        );
    // Only views found by binding tag have their tag cleared. The TextInputLayout was found by id,
    // so its tag is left alone.
    this.editCaption.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces pending bits with 0x2, which the 0x3 mask catches, so the first pass writes the
      // caption.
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
    // Id 11 is the only variable accepted. Any other id returns false and the binding is
    // unchanged.
    if (11 == variableId) {
      setCell((CaptionSectionCell) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCell(@Nullable CaptionSectionCell Cell) {
    this.mCell = Cell;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a setCell that races with this pass sets 0x1 again, which
      // leads to another pass.
      mDirtyFlags = 0;
    }
    CaptionSectionCell cell = mCell;
    String cellCaption = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (cell != null) {
        cellCaption = cell.caption;
      }
      // Runs on every pass that touches the cell. With a null cell it writes null, which clears
      // the field along with any text the user typed.
      TextViewBindingAdapter.setText(this.editCaption, cellCaption);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cell
      flag 1 (0x2L): null
  flag mapping end*/
}
