/*
 * Concrete login binding with one variable, showLoader, which sets the visibility of the progress
 * view at slot 1. The setter sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings
 * takes both bits and reapplies visibility when either is set. mapBindings fills six slots: the
 * root at 0, the progress view at 1, and the four views with ids at 2 to 5.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is absent from this map; it holds the progress view, which mapBindings finds by the
    // layout's own tagging because it has no id.
    sViewsWithIds.put(R.id.input_layout_email, 2);
    sViewsWithIds.put(R.id.edit_email, 3);
    sViewsWithIds.put(R.id.input_layout_password, 4);
    sViewsWithIds.put(R.id.edit_password, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final GeometricProgressView mboundView1;

  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: root, progress view, and the four ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ErrorEditText) bindings[3]
        , (ErrorEditText) bindings[5]
        , (TextInputLayout) bindings[2]
        , (TextInputLayout) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (GeometricProgressView) bindings[1];
    // Clearing the tag leaves the progress view looking like a plain view once it is bound.
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 stands for "rebind everything". It makes the first pass apply visibility even if
      // setShowLoader is never called.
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
    // 21 is the same id that setShowLoader passes to notifyPropertyChanged. The value must be a
    // non-null Boolean because it is unboxed; any other id returns false.
    if (21 == variableId) {
      setShowLoader((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowLoader(boolean ShowLoader) {
    this.mShowLoader = ShowLoader;
    synchronized(this) {
      // OR keeps any bits already pending, so a rebind that is due is not lost.
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told first, then the view update is scheduled rather than run
    // at once.
    notifyPropertyChanged(21);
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
      mDirtyFlags = 0;
    }
    boolean showLoader = mShowLoader;
    // Mask 0x3 covers both bits. For example, setShowLoader(true) leaves the flags at 0x1, and 0x1
    // & 0x3 is nonzero, so visibility is set to shown. When the flags are 0, nothing changes.
    if ((dirtyFlags & 0x3L) != 0) {
      DataBindingHelper.setVisibility(this.mboundView1, showLoader);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): showLoader
      flag 1 (0x2L): null
  flag mapping end*/
}
