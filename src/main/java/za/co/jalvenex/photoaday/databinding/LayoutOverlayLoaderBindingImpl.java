/*
 * Concrete binding for layout_overlay_loader; its single bound value toggles the visibility of the
 * root layout. setVisible stores the flag, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings copies and clears the bits under the lock. When bit 0x1 or the full-invalidation
 * bit 0x2 is set, it passes the flag to DataBindingHelper.setViewVisibility on the root.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class LayoutOverlayLoaderBindingImpl extends LayoutOverlayLoaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The progress view is looked up by id into slot 1. Slot 0 is the root layout, which gives the
    // two slots requested below.
    sViewsWithIds.put(R.id.ldrProgress, 1);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public LayoutOverlayLoaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutOverlayLoaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (GeometricProgressView) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // The root layout is kept privately because it is the only view executeBindings writes to.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is not the setter's bit but falls inside the 0x3 mask, so an invalidation forces the
      // visibility write.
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
    // Only id 25 is accepted. Any other id returns false and leaves the binding unchanged.
    if (25 == variableId) {
      setVisible((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVisible(boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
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
      // Clearing the flags inside the lock means a setVisible call arriving mid-rebind keeps its
      // bit for the next pass.
      mDirtyFlags = 0;
    }
    boolean visible = false;
    boolean visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue = false;

    visible = mVisible;

    // Example: flags 0x1 from setVisible, or 0x2 from invalidateAll, both give a nonzero result
    // with 0x3, so either one triggers the visibility update.
    if ((dirtyFlags & 0x3L) != 0) {
        visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue = ViewDataBinding.safeUnbox(Boolean.valueOf(visible));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        DataBindingHelper.setViewVisibility(this.mboundView0, visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
