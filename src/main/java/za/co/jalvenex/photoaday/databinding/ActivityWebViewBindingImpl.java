/*
 * Binds the web view activity layout: it passes title into the included toolbar binding and uses
 * visible to set the visibility of an inner LinearLayout. Setters and the toolbar's change
 * callback set bits in mDirtyFlags under the object lock. executeBindings snapshots and clears
 * those bits, applies only the parts whose bits are set, and then runs the toolbar's own pending
 * bindings. invalidateAll also invalidates the toolbar, so both bindings are refreshed together.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 root, 1 inner layout, 2 toolbar include, 3 WebView. The include is declared
    // under the view at index 0, and its binding is stored at index 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_single"},
        new int[] {2},
        new int[] {R.layout.toolbar_single});
    sViewsWithIds = new SparseIntArray();
    // The WebView has an id but no binding expression, so it is found by id and stored in slot 3.
    sViewsWithIds.put(R.id.webview, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public ActivityWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a four-slot array whose indexes match the casts in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one local observer slot, which onFieldChange handles as localFieldId 0 for
    // the toolbar include.
    super(bindingComponent, root, 1
        , (ToolbarSingleBinding) bindings[2]
        , (WebView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Sets the initial invalidate bit so the first executeBindings applies every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing replaces any pending bits. 0x8 lies in both masks 0xa and
      // 0xc, so the next pass rebinds both the title and the visibility.
      mDirtyFlags = 0x8L;
    }
    // The toolbar keeps its own dirty bits, so it is invalidated as well.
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
    // Pending work in the toolbar counts as pending here, because executeBindings runs it.
    if (toolbarInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false. Id 25 needs a non-null Boolean, because the value is unboxed
    // into setVisible's boolean.
    if (12 == variableId) {
      setTitle((String) variable);
    }
    else if (25 == variableId) {
      setVisible((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // Bit 0x2 alone updates only the toolbar title: 0x2 & 0xa is non-zero and 0x2 & 0xc is zero.
      mDirtyFlags |= 0x2L;
    }
    // Notifies registered callbacks of property 12, and requestRebind then schedules
    // executeBindings.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setVisible(boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included toolbar receives the same lifecycle owner, so both bindings follow one
    // lifecycle.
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
    // Only a whole-object change (fieldId 0) marks the toolbar dirty. Any other field id returns
    // false and sets no bit.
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
      // Snapshot and clear under the lock. A setter that runs during this pass then sets fresh
      // bits for a later pass, and those bits are not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Both values are read on every pass, but each is applied only when its own bit or the
    // invalidate bit is set.
    String title = mTitle;
    boolean visible = mVisible;
    if ((dirtyFlags & 0xaL) != 0) {
      this.toolbarInclude.setTitle(title);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // Visibility is applied to the inner LinearLayout at index 1, not to the root.
      DataBindingHelper.setVisibility(this.mboundView1, visible);
    }
    // Runs after the toolbar's title has been set, so the new title reaches the toolbar's view in
    // the same pass.
    executeBindingsOn(toolbarInclude);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbarInclude
      flag 1 (0x2L): title
      flag 2 (0x4L): visible
      flag 3 (0x8L): null
  flag mapping end*/
}
