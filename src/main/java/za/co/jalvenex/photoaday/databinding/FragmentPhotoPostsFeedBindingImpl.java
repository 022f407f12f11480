/*
 * Maps the inflated posts feed into five binding slots and applies the visible flag to the feed
 * list and the included no-data layout. A long dirty mask records what changed: 0x1 for a change
 * reported by the included binding, 0x2 for a new visible value, 0x4 for a full invalidation.
 * Setters and the field-change callback only set bits under the object lock and request a rebind.
 * executeBindings takes and clears the mask under that lock, updates the two views when 0x2 or 0x4
 * is set, and then executes the included binding.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentPhotoPostsFeedBindingImpl extends FragmentPhotoPostsFeedBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    // Slot 0 is the root container, 1 the list, 2 the included layout_no_data binding placed
    // inside slot 0, and 3 and 4 the views mapped by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"layout_no_data"},
        new int[] {2},
        new int[] {za.co.jalvenex.photoaday.R.layout.layout_no_data});
    // Refresh layout goes to slot 3 and the progress view to slot 4, matching the casts in the
    // private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.refresh_layout, 3);
    sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.ldrProgress, 4);
  }

  /**
   * All bits set at first; invalidateAll in the constructor then sets it to exactly 0x4.
   */
  private long mDirtyFlags = -1;

  public FragmentPhotoPostsFeedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPhotoPostsFeedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1, because the included binding is the only observed field, localFieldId 0
    // in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[0]
        , (android.support.v7.widget.RecyclerView) bindings[1]
        , (za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) bindings[2]
        , (net.bohush.geometricprogressview.GeometricProgressView) bindings[4]
        , (za.co.jalvenex.photoaday.view.widget.ScrollChildSwipeRefreshLayout) bindings[3]
        );
    // Drops the tags that marked these views for mapping, since the fields now hold them.
    this.feedContainer.setTag(null);
    this.feedList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites pending bits with 0x4, which still matches the 0x6 mask, so the next pass
        // reapplies the visible flag.
        mDirtyFlags = 0x4L;
    }
    // Also invalidates the included binding so it refreshes its own views.
    includeNoDataLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The included binding's pending work makes this binding report pending too.
    if (includeNoDataLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 25 matches the one announced by setVisible; for other ids the method returns false
    // without changing state.
    if (25 == variableId) {
      // A non-Boolean value throws ClassCastException; null is accepted and becomes false when
      // bound.
      setVisible((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVisible(@Nullable Boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      // Bit 0x2 marks the visible flag as changed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included binding the same lifecycle owner as this one.
    includeNoDataLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeNoDataLayout((za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeNoDataLayout(za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding IncludeNoDataLayout, int fieldId) {
    // Only fieldId 0 sets bit 0x1. Since 0x1 is outside the 0x6 mask, that bit alone updates
    // neither view in executeBindings.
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
      // Taking and clearing the mask under the lock keeps bits set by a concurrent setVisible for
      // the following pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean visible = mVisible;
    boolean dataBindingBooleanParseVisible = false;
    boolean dataBindingBooleanNotVisible = false;

    if ((dirtyFlags & 0x6L) != 0) {
      // safeUnbox gives false for null; for visible = true, parse is true and not-visible false.
      dataBindingBooleanParseVisible = safeUnbox(visible);
      dataBindingBooleanNotVisible = !dataBindingBooleanParseVisible;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The list receives the negated flag while the no-data layout receives the flag itself, so
      // exactly one of the two is passed true.
      za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setViewVisibility(this.feedList, dataBindingBooleanNotVisible);
      this.includeNoDataLayout.setVisible(dataBindingBooleanParseVisible);
    }
    // Executes the included binding after its visible value is set, so it uses the new value.
    executeBindingsOn(includeNoDataLayout);
  }
}
