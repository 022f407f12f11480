/*
 * Concrete binding for layout_photo_overlay_loader. Its constructor maps ten views into an array,
 * hands nine of them to the base class and keeps the root layout for itself. setInspiration sets
 * dirty bit 0x1 and setVisible sets bit 0x2, each requesting a rebind, and 0x4 is the
 * full-invalidation bit. executeBindings sets the root visibility when 0x2 or 0x4 is set, and the
 * slogan text when 0x1 or 0x4 is set.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.FABProgressCircleUpdate;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class LayoutPhotoOverlayLoaderBindingImpl extends LayoutPhotoOverlayLoaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Eight views are found by id into slots 2 to 9. Slot 0 is the root and slot 1 the slogan
    // text, which have no id entry here, making ten slots in all.
    sViewsWithIds.put(R.id.layout_sub_loader, 2);
    sViewsWithIds.put(R.id.fabProgressCircle, 3);
    sViewsWithIds.put(R.id.fab, 4);
    sViewsWithIds.put(R.id.progress_text, 5);
    sViewsWithIds.put(R.id.layout_selection, 6);
    sViewsWithIds.put(R.id.root_photo_layout, 7);
    sViewsWithIds.put(R.id.layout_photo, 8);
    sViewsWithIds.put(R.id.processed_photo, 9);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public LayoutPhotoOverlayLoaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private LayoutPhotoOverlayLoaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order: for example the FAB comes
    // from slot 4 and the slogan from slot 1.
    super(bindingComponent, root, 0
        , (FloatingActionButton) bindings[4]
        , (FABProgressCircleUpdate) bindings[3]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[6]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[1]
        , (ImageView) bindings[9]
        , (FontTextView) bindings[5]
        , (LinearLayout) bindings[7]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The root and the slogan are the two views this class later writes to, and their tags are
    // reset here.
    this.photoSlogan.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags rather than ORing them, because 0x4 alone already meets both masks in
      // executeBindings.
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
    // Id 10 maps to setInspiration and id 25 to setVisible. Other ids return false without
    // touching state.
    if (10 == variableId) {
      setInspiration((String) variable);
    }
    else if (25 == variableId) {
      setVisible((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInspiration(@Nullable String Inspiration) {
    this.mInspiration = Inspiration;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setVisible(boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      // Bit 0x2 belongs only to visibility, so a visibility change does not rewrite the slogan
      // text.
      mDirtyFlags |= 0x2L;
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
      // Taking a snapshot and resetting it under the lock lets a setter that races with this pass
      // keep its bit for the next one.
      mDirtyFlags = 0;
    }
    String inspiration = null;
    boolean visible = false;
    boolean visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue = false;

    inspiration = mInspiration;
    visible = mVisible;

    if ((dirtyFlags & 0x6L) != 0) {
        visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue = ViewDataBinding.safeUnbox(Boolean.valueOf(visible));
    }
    if ((dirtyFlags & 0x6L) != 0) {
        DataBindingHelper.setViewVisibility(this.mboundView0, visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue);
    }
    // Example: setInspiration then setVisible before a rebind leave the flags at 0x3. Both 0x3 &
    // 0x6 and 0x3 & 0x5 are nonzero, so one pass updates the visibility and the slogan together.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.photoSlogan, inspiration);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
