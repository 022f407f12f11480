/*
 * Drives the general filter section: two text views show the start and end dates, and a flag shows
 * or hides the date selection container. Each setter stores its value, sets its own bit in
 * mDirtyFlags, notifies listeners and requests a rebind. executeBindings then reads and clears the
 * bits and writes only the views whose inputs changed. The constructor resolves the views through
 * mapBindings and marks a full rebind, so the first pass sets all three views.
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
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class GeneralFilterFeedSectionBindingImpl extends GeneralFilterFeedSectionBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps ids to slots 4 to 8. Slots 0 to 3 hold the root, the date selection container and the
    // two text views, all of which carry bound expressions, so mapBindings gets 9 slots.
    sViewsWithIds.put(R.id.layout_general_container, 4);
    sViewsWithIds.put(R.id.selection_date, 5);
    sViewsWithIds.put(R.id.selection_all, 6);
    sViewsWithIds.put(R.id.start_date, 7);
    sViewsWithIds.put(R.id.end_date, 8);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;

  public GeneralFilterFeedSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private GeneralFilterFeedSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order must follow the map above. The date selection container comes from slot 1
    // because it is bound, while selectionAll is slot 6.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[7]
        );
    // The container's tag is cleared along with the other bound views because executeBindings sets
    // its visibility.
    this.dateSelectionContainer.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 3 alone triggers every section of executeBindings, since each mask includes it.
        mDirtyFlags = 0x8L;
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
    if (3 == variableId) {
      setEndDate((String) variable);
    }
    else if (43 == variableId) {
      setStartDate((String) variable);
    }
    else if (16 == variableId) {
      setShowDateFilter((boolean) variable);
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
  public void setShowDateFilter(boolean ShowDateFilter) {
    this.mShowDateFilter = ShowDateFilter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Listeners are notified before the views change; the container's visibility only updates on
    // the scheduled pass.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is zero, so no observable fields are registered and field changes
    // never apply.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a setter that runs during this pass marks
    // fresh bits for a later pass rather than being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String endDate = mEndDate;
    Boolean isEndDate = null;
    String boundTextViewEndDateIsEndDateTextSelected = null;
    String startDate = mStartDate;
    boolean showDateFilter = mShowDateFilter;
    Boolean isStartDate = null;
    String boundTextViewStartDateIsStartDateTextSelected = null;

    // Mask 0x9 is bit 0 or bit 3: the end date changed or a full rebind is pending.
    if ((dirtyFlags & 0x9L) != 0) {
      isEndDate = TextUtils.isEmpty(endDate);
      if((dirtyFlags & 0x9L) != 0) {
        if(isEndDate) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
      }
      // an empty end date shows the "select date" label instead
      boundTextViewEndDateIsEndDateTextSelected = isEndDate ? mboundView3.getResources().getString(R.string.str_lbl_filter_select_date) : endDate;
    }
    // Mask 0xa is bit 1 or bit 3. Example: setStartDate(null) sets 0x2, and 0x2 & 0xa is nonzero;
    // isEmpty(null) is true, so the label is used. 0x2 & 0x9 and 0x2 & 0xc are both zero, so the
    // end text and the container are untouched.
    if ((dirtyFlags & 0xaL) != 0) {
      isStartDate = TextUtils.isEmpty(startDate);
      if((dirtyFlags & 0xaL) != 0) {
        if(isStartDate) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }
      // an empty start date shows the "select date" label instead
      boundTextViewStartDateIsStartDateTextSelected = isStartDate ? mboundView2.getResources().getString(R.string.str_lbl_filter_select_date) : startDate;
    }
    // Mask 0xc is bit 2 or bit 3. The flag goes to DataBindingHelper.setVisibility for the
    // container on every full rebind, including its default false value on the first pass.
    if ((dirtyFlags & 0xcL) != 0) {
      DataBindingHelper.setVisibility(this.dateSelectionContainer, showDateFilter);
    }
    // Each view write sits behind the mask that computed its value, so a view whose input did not
    // change keeps its text.
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, boundTextViewStartDateIsStartDateTextSelected);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView3, boundTextViewEndDateIsEndDateTextSelected);
    }
  }
  // dirty flag: bit 0 endDate, bit 1 startDate, bit 2 showDateFilter, bit 3 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
