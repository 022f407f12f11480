/*
 * Concrete registration binding with no variables and no observed fields. mapBindings fills
 * thirteen slots: the root at 0 and twelve views with ids at 1 to 12, in layout order. The private
 * constructor reorders them into the abstract class's alphabetical parameter list. invalidateAll
 * sets bit 0x1, and executeBindings only clears the flags because nothing is bound from data.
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
import android.widget.TextView;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These slot numbers follow the layout's order. The constructor below picks from them by
    // number, so changing a number here means changing the matching cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.input_layout_username, 1);
    sViewsWithIds.put(R.id.edit_username, 2);
    sViewsWithIds.put(R.id.username_loader, 3);
    sViewsWithIds.put(R.id.input_layout_email, 4);
    sViewsWithIds.put(R.id.edit_email, 5);
    sViewsWithIds.put(R.id.input_layout_password, 6);
    sViewsWithIds.put(R.id.edit_password, 7);
    sViewsWithIds.put(R.id.input_layout_confirm_password, 8);
    sViewsWithIds.put(R.id.edit_confirm_password, 9);
    sViewsWithIds.put(R.id.register_button, 10);
    sViewsWithIds.put(R.id.ldrProgress, 11);
    sViewsWithIds.put(R.id.terms_privacy_links, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root plus the twelve ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass's alphabetical order and take their slots from
    // sViewsWithIds. For example, editConfirmPassword is bindings[9] because edit_confirm_password
    // was put at 9, and usernameLoader is bindings[3].
    super(bindingComponent, root, 0
        , (ErrorEditText) bindings[9]
        , (ErrorEditText) bindings[5]
        , (ErrorEditText) bindings[7]
        , (ErrorEditText) bindings[2]
        , (TextInputLayout) bindings[8]
        , (TextInputLayout) bindings[4]
        , (TextInputLayout) bindings[6]
        , (TextInputLayout) bindings[1]
        , (GeometricProgressView) bindings[11]
        , (Button) bindings[10]
        , (TextView) bindings[12]
        , (GeometricProgressView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first pass; with no data bindings, that pass only clears bit 0x1.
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
    // The flags are read and cleared together under the lock, so hasPendingBindings sees a
    // consistent value.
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
