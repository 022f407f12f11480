/*
 * Binds the report-photo screen: a root RelativeLayout holding an included toolbar, an included
 * overlay loader, a list container and a RecyclerView. The constructor maps all five views in one
 * pass, then invalidates, so the first executeBindings hides the loader. A change reported by
 * either included binding only sets its dirty bit and re-runs that binding's own pass. Only a full
 * invalidateAll hides the loader again. Every read and write of the dirty bits happens under
 * synchronized(this).
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;

public class ActivityReportPhotoBindingImpl extends ActivityReportPhotoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots. 0 is the root, 1 and 2 take the toolbar and loader bindings included inside the
    // root, and 3 and 4 take the two views found by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_single", "layout_overlay_loader"},
        new int[] {1, 2},
        new int[] {R.layout.toolbar_single, R.layout.layout_overlay_loader});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_report_options_list_container, 3);
    sViewsWithIds.put(R.id.report_options_list_container, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityReportPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns an array of length 5 in the slot order
    // set up in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityReportPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of local observable fields, matching the local ids 0 (loader) and 1
    // (toolbar) that onFieldChange handles.
    super(bindingComponent, root, 2
        , (LayoutOverlayLoaderBinding) bindings[2]
        , (RelativeLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (ToolbarSingleBinding) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing drops bits 0x1 and 0x2. The included bindings are invalidated
      // directly on the next lines, so nothing is lost.
      mDirtyFlags = 0x4L;
    }
    includeOverlayLoader.invalidateAll();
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
    // Pending work in either included binding counts here, because their passes run from this
    // binding's executeBindings.
    if (includeOverlayLoader.hasPendingBindings()) {
      return true;
    }
    if (toolbarInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout declares no variables, so nothing is stored and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeOverlayLoader.setLifecycleOwner(lifecycleOwner);
    toolbarInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeOverlayLoader((LayoutOverlayLoaderBinding) object, fieldId);
      case 1 :
        return onChangeToolbarInclude((ToolbarSingleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeOverlayLoader(LayoutOverlayLoaderBinding IncludeOverlayLoader, int fieldId) {
    // Only field id 0 marks the loader dirty. Any other id returns false and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarInclude(ToolbarSingleBinding ToolbarInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps a flag set during the pass below for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: right after construction the flags are 0x4, so the loader is hidden. If later only
    // 0x1 is set, this branch is skipped and the loader's visibility is left as it is.
    if ((dirtyFlags & 0x4L) != 0) {
      this.includeOverlayLoader.setVisible(false);
    }
    executeBindingsOn(includeOverlayLoader);
    executeBindingsOn(toolbarInclude);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeOverlayLoader
      flag 1 (0x2L): toolbarInclude
      flag 2 (0x4L): null
  flag mapping end*/
}
