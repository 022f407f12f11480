/*
 * Fills in the date-range section by resolving the layout's views once and tracking changed inputs
 * in a bitmask. Each pass writes the start and end text views. A setter stores its value, sets its
 * bit, notifies property listeners and asks for a rebind. executeBindings later takes the bits and
 * updates only the views whose inputs changed. The constructor marks everything dirty, so the
 * first pass writes both texts.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;

public class GeneralDateFilterFeedSectionBindingImpl extends GeneralDateFilterFeedSectionBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view that has an id to its slot in the bindings array. Slots 0 to 2 are reserved
    // for the root and the two text views that carry bound expressions, so this map uses slots 3
    // to 7 and mapBindings is given 8 slots in total.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_general_container, 3);
    sViewsWithIds.put(R.id.selection_date, 4);
    sViewsWithIds.put(R.id.date_selection_container, 5);
    sViewsWithIds.put(R.id.start_date, 6);
    sViewsWithIds.put(R.id.end_date, 7);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public GeneralDateFilterFeedSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private GeneralDateFilterFeedSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot indices must match sViewsWithIds, not the declaration order. For example,
    // dateSelectionContainer is slot 5 and endDate is slot 7.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Each bound view has its tag cleared once it has been mapped. setRootTag then links the root
    // view to this binding.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Leaves only the full-rebind bit set, replacing the field's all-ones start value, and
    // schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 alone is enough here because every mask in executeBindings includes it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A binding is pending while any bit is still set, meaning a setter or invalidateAll ran
        // since the last executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setEndDate((String) variable);
    }
    else if (43 == variableId) {
      setStartDate((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEndDate(@Nullable String EndDate) {
    this.mEndDate = EndDate;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change right away, before the views update on the scheduled rebind.
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setStartDate(@Nullable String StartDate) {
    this.mStartDate = StartDate;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits under the lock means a setter that runs during this pass sets
    // fresh bits for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String endDate = mEndDate;
    Boolean isEndDate = null;
    String boundTextViewEndDateIsEndDateTextSelected = null;
    String startDate = mStartDate;
    Boolean isStartDate = null;
    String boundTextViewStartDateIsStartDateTextSelected = null;

    // Mask 0x5 is bit 0 or bit 2, so the end text is recomputed when the end date changed or a
    // full rebind is pending.
    if ((dirtyFlags & 0x5L) != 0) {
      isEndDate = TextUtils.isEmpty(endDate);
      if((dirtyFlags & 0x5L) != 0) {
        if(isEndDate) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }
      // an empty end date shows the "select date" label instead
      boundTextViewEndDateIsEndDateTextSelected = isEndDate ? mboundView2.getResources().getString(R.string.str_lbl_filter_select_date) : endDate;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Example: after setStartDate("") only bit 1 is set. 0x2 & 0x6 is nonzero, so the label is
      // chosen for the start text, while 0x2 & 0x5 is zero, so the end text is left as it was.
      // TextUtils.isEmpty treats null as empty too.
      isStartDate = TextUtils.isEmpty(startDate);
      if((dirtyFlags & 0x6L) != 0) {
        if(isStartDate) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
      }
      // an empty start date shows the "select date" label instead
      boundTextViewStartDateIsStartDateTextSelected = isStartDate ? mboundView1.getResources().getString(R.string.str_lbl_filter_select_date) : startDate;
    }
    // The views are written only after both values are worked out, each behind the same mask used
    // to compute it, so a skipped text keeps its previous value.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, boundTextViewStartDateIsStartDateTextSelected);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, boundTextViewEndDateIsEndDateTextSelected);
    }
  }
  // dirty flag: bit 0 endDate, bit 1 startDate, bit 2 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
