/*
 * Keeps the switch and user name views in step with an InstagramSectionCell. setCell stores the
 * cell and marks bit 0x2. A change inside the cell's observable isSelected marks bit 0x1 through
 * onFieldChange, and invalidateAll marks 0x4 for a full refresh. executeBindings takes and clears
 * those bits and reads only what they require. It then moves its listener to the current
 * isSelected object and writes the checked state, enabled state, user name text and visibility.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.adapter.cell.InstagramSectionCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class InstagramSectionCellBindingImpl extends InstagramSectionCellBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public InstagramSectionCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private InstagramSectionCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is kept for the cell's isSelected observable.
        super(bindingComponent, root, 1,
                (SwitchCompat) bindings[2],
                (FontTextView) bindings[1],
                (LinearLayout) bindings[0]
        );
        this.instagramSwitch.setTag(null);
        this.instagramUser.setTag(null);
        this.layoutInstagramContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 replaces any pending bits, since a full refresh rewrites every view.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 11 is the only variable this binding accepts; other ids return false, and a value
        // that is not an InstagramSectionCell fails the cast.
        if (11 == variableId) {
            setCell((InstagramSectionCell) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable InstagramSectionCell Cell) {
        this.mCell = Cell;
        synchronized (this) {
            // Only marks the cell as changed; the listener on the new cell's isSelected is
            // attached in the next executeBindings pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeCellIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCellIsSelected(ObservableBoolean CellIsSelected, int fieldId) {
        // field id 0 stands for any change of the observable
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true reports a real change, which makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstagramSectionCell cell = mCell;

        boolean cellIsSelectedGet = false;
        boolean cellIsEnabled = false;
        java.lang.String androidDatabindingEmptyStringCellInstagramUserName = null;
        java.lang.String androidDatabindingEmptyString = "";
        java.lang.String cellInstagramUserName = null;
        boolean cellInstagramUserNameNonNull = false;
        android.databinding.ObservableBoolean cellIsSelected = null;

        // The mask 0x7 covers all three bits, because the checked state depends on both the cell
        // and its isSelected value.
        if ((dirtyFlags & 0x7L) != 0) {

            // The mask 0x6 means the cell was replaced or a full refresh is running; only then are
            // isEnabled and instagramUserName read again. For example, isSelected.set(true) alone
            // gives dirtyFlags 0x1, so this block is skipped and only setChecked runs below.
            if ((dirtyFlags & 0x6L) != 0) {

                if (cell != null) {
                    // read cell.isEnabled
                    cellIsEnabled = cell.isEnabled;
                    // read cell.instagramUserName
                    cellInstagramUserName = cell.instagramUserName;
                }

                cellInstagramUserNameNonNull = (cellInstagramUserName) != (null);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cellInstagramUserNameNonNull) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // A null user name becomes the empty string for the text, and
                // cellInstagramUserNameNonNull, false in that case, also hides or shows the view
                // below.
                androidDatabindingEmptyStringCellInstagramUserName = cellInstagramUserNameNonNull ? cellInstagramUserName : androidDatabindingEmptyString;
            }
            if (cell != null) {
                // read cell.isSelected
                cellIsSelected = cell.isSelected;
            }
            // Moves slot 0's listener onto the current isSelected object; when the cell is null
            // this value is null and the slot stops watching anything.
            updateRegistration(0, cellIsSelected);

            // A null cell or a null isSelected leaves the switch unchecked.
            if (cellIsSelected != null) {
                // read cell.isSelected.get()
                cellIsSelectedGet = cellIsSelected.get();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.instagramSwitch, cellIsSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.instagramSwitch.setEnabled(cellIsEnabled);
            // These updates share one mask because they all come from fields read in the 0x6
            // block.
            TextViewBindingAdapter.setText(this.instagramUser, androidDatabindingEmptyStringCellInstagramUserName);
            DataBindingHelper.setVisibility(this.instagramUser, cellInstagramUserNameNonNull);
        }
    }
}
