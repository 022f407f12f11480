/*
 * Binds the upload-photo screen, a root RelativeLayout around one included overlay loader. The
 * constructor maps both slots and invalidates, so the first pass shows the loader. Later changes
 * reported by the loader binding set bit 0x1, which only re-runs the loader's own pass. Only
 * invalidateAll sets bit 0x2, which makes the loader visible again. The dirty bits are read and
 * written under synchronized(this).
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;

public class ActivityUploadPhotoBindingImpl extends ActivityUploadPhotoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two slots: 0 for the root, 1 for the loader binding included inside it. No view needs an id
    // mapping.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"layout_photo_overlay_loader"},
        new int[] {1},
        new int[] {R.layout.layout_photo_overlay_loader});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityUploadPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityUploadPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local observable field, id 0, which is the loader binding.
    super(bindingComponent, root, 1
        , (LayoutPhotoOverlayLoaderBinding) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replacing the flags drops bit 0x1. The loader is invalidated directly on the next line.
      mDirtyFlags = 0x2L;
    }
    includeOverlayLoader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The loader's pending work counts, because its pass runs from this executeBindings.
    if (includeOverlayLoader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No layout variables exist. Nothing is stored and true comes back for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeOverlayLoader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeOverlayLoader((LayoutPhotoOverlayLoaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeOverlayLoader(LayoutPhotoOverlayLoaderBinding IncludeOverlayLoader, int fieldId) {
    // Only field id 0 sets the bit; any other id returns false.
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
      // Clearing under the lock keeps a flag set mid-pass for the following pass.
      mDirtyFlags = 0;
    }
    // Example: flags 0x2 after construction show the loader. Flags of 0x1 alone skip this and only
    // re-run the loader binding.
    if ((dirtyFlags & 0x2L) != 0) {
      this.includeOverlayLoader.setVisible(true);
    }
    executeBindingsOn(includeOverlayLoader);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeOverlayLoader
      flag 1 (0x2L): null
  flag mapping end*/
}
