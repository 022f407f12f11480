/*
 * Keeps a Facebook section row in step with its FacebookSectionCell. setCell, or a change to the
 * cell's isSelected observable, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under a lock, reads from the cell only what the set bits call
 * for, and writes the switch's checked and enabled state and the user label. mDirtyFlags is the
 * only shared state and every read or write of it happens inside synchronized(this).
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.adapter.cell.FacebookSectionCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class FacebookSectionCellBindingImpl extends FacebookSectionCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings must find all three views
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FacebookSectionCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, so indexes 0 to 2 map to container, user label and
        // switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FacebookSectionCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used at index 0 for cell.isSelected.
        super(bindingComponent, root, 1
            , (SwitchCompat) bindings[2]
            , (FontTextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // The tags were only needed to locate the views; clearing them leaves getTag free for the
        // rest of the app.
        this.facebookSwitch.setTag(null);
        this.facebookUser.setTag(null);
        this.layoutFacebookContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 lies inside both the 0x7 and 0x6 masks, so the first executeBindings
                // writes every view.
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
        // Returns false for any id but the cell's, so a caller can tell that the layout has no
        // such variable.
        boolean variableSet = true;
        // 11 is the generated id of the "cell" variable
        if (11 == variableId) {
            setCell((FacebookSectionCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable FacebookSectionCell Cell) {
        // The field is stored before the rebind request, because executeBindings reads mCell
        // rather than the argument.
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, cell.isSelected; changes in any other
                // slot are ignored.
                return onChangeCellIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellIsSelected(ObservableBoolean CellIsSelected, int fieldId) {
        // ObservableBoolean.set notifies with id 0, which marks bit 0 alone, so only the switch's
        // checked state is refreshed.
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
            // Copying and clearing in one locked step keeps any change made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cellIsEnabled = false;
        ObservableBoolean cellIsSelected = null;
        boolean androidDatabindingViewDataBindingSafeUnboxCellIsSelected = false;
        String cellFacebookUserName = null;
        FacebookSectionCell cell = mCell;
        boolean cellFacebookUserNameNull = false;
        String cellFacebookUserNameJavaLangStringEmpty = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // A new cell or a full rebind (0x6) is needed to re-read the name and enabled state;
            // an isSelected change alone (0x1) skips them.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (cell != null) {
                        // read cell.isEnabled
                        cellIsEnabled = cell.isEnabled;
                        // read cell.facebookUserName
                        cellFacebookUserName = cell.facebookUserName;
                    }


                    // read cell.facebookUserName != null
                    cellFacebookUserNameNull = (cellFacebookUserName) != (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(cellFacebookUserNameNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read cell.facebookUserName != null ? cell.facebookUserName : ""
                    cellFacebookUserNameJavaLangStringEmpty = ((cellFacebookUserNameNull) ? (cellFacebookUserName) : (""));
            }

                if (cell != null) {
                    // read cell.isSelected
                    cellIsSelected = cell.isSelected;
                }
                // Moves the slot 0 listener to the current cell's isSelected, so changes on a
                // replaced cell's observable no longer mark this binding dirty.
                updateRegistration(0, cellIsSelected);


                // With a null cell or a null isSelected the value stays false and the switch is
                // shown unchecked.
                if (cellIsSelected != null) {
                    // read cell.isSelected.get()
                    androidDatabindingViewDataBindingSafeUnboxCellIsSelected = cellIsSelected.get();
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of bits 0 to 2, so an isSelected change updates the switch without
            // touching the label.
            CompoundButtonBindingAdapter.setChecked(this.facebookSwitch, androidDatabindingViewDataBindingSafeUnboxCellIsSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.facebookSwitch.setEnabled(cellIsEnabled);
            TextViewBindingAdapter.setText(this.facebookUser, cellFacebookUserNameJavaLangStringEmpty);
            // Passes true only when a user name is present, and false for a null name or a null
            // cell.
            DataBindingHelper.setVisibility(this.facebookUser, cellFacebookUserNameNull);
        }
    }
    // bit 0: cell.isSelected, bit 1: cell, bit 2: full rebind,
    // bits 3 and 4: cell.facebookUserName is null / not null
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
