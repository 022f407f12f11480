/*
 * Binds the user-posts feed screen, a root LinearLayout with an included toolbar and a content
 * frame. Having no variables or expressions, its executeBindings does nothing but run the
 * toolbar's pass. Dirty bit 0x1 marks a change reported by the toolbar and 0x2 a full
 * invalidation. Both only tell hasPendingBindings and the scheduler that a pass is owed. Access to
 * the bits is synchronized on this.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;

public class ActivityUserPostsFeedBindingImpl extends ActivityUserPostsFeedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root and slot 1 the toolbar included in it. Slot 2 is the content frame, found
    // by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_single"},
        new int[] {1},
        new int[] {R.layout.toolbar_single});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contentFrame, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityUserPostsFeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityUserPostsFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A single local observable field, id 0, for the toolbar binding.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2]
        , (ToolbarSingleBinding) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is dropped here because the toolbar is invalidated on the next line.
      mDirtyFlags = 0x2L;
    }
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The toolbar's pending state is included, since this binding executes it.
    if (toolbarInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables to set; any id reports true without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarInclude((ToolbarSingleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarInclude(ToolbarSingleBinding ToolbarInclude, int fieldId) {
    // Field id 0 is the only one that marks the toolbar dirty.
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
      // The cleared flags choose nothing; the toolbar's pass below runs unconditionally.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarInclude);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbarInclude
      flag 1 (0x2L): null
  flag mapping end*/
}
