/*
 * Concrete binding for layout_no_data: it maps the inflated views into an array, keeps the text
 * view from slot 1, and pushes the message and visible values onto the views. Each setter stores
 * its value, sets a dirty bit and requests a rebind. executeBindings later copies and clears the
 * bits under the object lock and updates only the views whose bits are set. Bit 0x1 marks visible,
 * 0x2 marks message, and 0x4 is the full-invalidation bit that falls inside both masks.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class LayoutNoDataBindingImpl extends LayoutNoDataBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the placeholder image is looked up by id, into slot 2. Slots 0 and 1 hold the root
    // layout and the message text view without an entry here, which is why three slots are
    // requested below.
    sViewsWithIds.put(R.id.photo_placeholder, 2);
  }
  @NonNull
  private final FontTextView mboundView1;

  public LayoutNoDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The bindings array is built before the private constructor runs, so the base constructor can
    // receive the casted views directly.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutNoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (ImageView) bindings[2]
        );
    this.layoutNoData.setTag(null);
    this.mboundView1 = (FontTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Leaves only the 0x4 bit set and schedules a rebind, so the first executeBindings writes both
    // the visibility and the message.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 25 goes to setVisible and id 29 to setMessage. Any other id returns false and changes no
    // state.
    if (25 == variableId) {
      setVisible((boolean) variable);
    }
    else if (29 == variableId) {
      setMessage((String) variable);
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
      // The lock guards mDirtyFlags only; mVisible is written just before it, outside the lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  @Override
  public void setMessage(@Nullable String Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(29);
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
      // Reading and zeroing the flags in one locked step means a setter that runs during the rest
      // of this method keeps its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean visible = false;
    String message = null;
    boolean visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue = false;

    visible = mVisible;
    message = mMessage;

    // Example: after setVisible alone the flags are 0x1, so 0x1 & 0x5 is nonzero and visibility
    // updates, while 0x1 & 0x6 is zero and the text is left untouched.
    if ((dirtyFlags & 0x5L) != 0) {
        visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue = ViewDataBinding.safeUnbox(Boolean.valueOf(visible));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        DataBindingHelper.setViewVisibility(this.layoutNoData, visibleJavaLangObjectNullVisibleBooleanFalseVisibleBooleanTrue);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, message);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
