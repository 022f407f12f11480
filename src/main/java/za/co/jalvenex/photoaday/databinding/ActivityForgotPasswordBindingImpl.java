/*
 * Concrete binding for the forgot-password layout, with no variables and no observed fields. The
 * public constructor has mapBindings walk the view tree into a five-slot array, with the root at
 * index 0 and the views with ids at the indexes given in sViewsWithIds, then hands those views to
 * the abstract class. Dirty flags record whether a rebind is due. Since nothing is bound from
 * data, executeBindings only reads and clears them.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each number is the slot where mapBindings puts that view, and the private constructor casts
    // by the same slots. For example, edit_email goes to slot 2 and becomes editEmail.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.input_layout_email, 1);
    sViewsWithIds.put(R.id.edit_email, 2);
    sViewsWithIds.put(R.id.send_button, 3);
    sViewsWithIds.put(R.id.ldrProgress, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 5 is the root plus the four ids above, so adding an id means raising this
    // count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ErrorEditText) bindings[2]
        , (TextInputLayout) bindings[1]
        , (GeometricProgressView) bindings[4]
        , (Button) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag only served to find it during mapping; setRootTag then stores this binding on
    // the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets flag 0x1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a flag set while a pass runs stays set
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
