/*
 * Concrete binding for the add-photo layout. It maps the inflated view tree into fields and, on
 * each rebind, writes the date label and the button text from two bindable variables. Each setter
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears those bits
 * under a lock, updates only the views whose bits are set, and then runs the included toolbar's
 * bindings.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;

public class ActivityAddPhotoAltBindingImpl extends ActivityAddPhotoAltBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots hold root 0, date text 1, button 2, toolbar include 3, and the views with
        // ids in 4 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The toolbar_single include sits inside root view 0, and its binding is stored in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_single"},
            new int[] {3},
            new int[] {za.co.jalvenex.photoaday.R.layout.toolbar_single});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_date, 4);
        sViewsWithIds.put(R.id.add_photo_list_container, 5);
        sViewsWithIds.put(R.id.add_photo_button_container, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView dateText;

    public ActivityAddPhotoAltBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills the seven-slot array that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAddPhotoAltBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the toolbar binding is the only observed field, with
        // localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) bindings[3]
            );
        // The tags used to find these views while mapping are cleared so binding markers do not
        // stay on the views.
        this.addPhotoButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit above the three mapped flags, and it matches both masks. For
                // example, 0x8 & 0xa and 0x8 & 0xc are both nonzero, so the first pass sets both
                // the date and the button.
                mDirtyFlags = 0x8L;
        }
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
        // Pending work in the included toolbar also counts, because executeBindings always runs
        // the toolbar's bindings.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 8 and 11 are the generated ids for currentDate and cell; any other id leaves
        // everything unchanged and returns false.
        boolean variableSet = true;
        // 8: currentDate
        if (8 == variableId) {
            setCurrentDate((String) variable);
        }
        // 11: cell
        else if (11 == variableId) {
            setCell((za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCurrentDate(@Nullable String CurrentDate) {
        this.mCurrentDate = CurrentDate;
        synchronized(this) {
            // Bit 0x2 marks the date label as stale; it is set under the lock so executeBindings
            // cannot clear it halfway through.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setCell(@Nullable za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            // Bit 0x4 marks the button text as stale.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarInclude(za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding ToolbarInclude, int fieldId) {
        // 0: all properties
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
        // Flags are copied and cleared under the lock, so a setter called during binding sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currentDate = mCurrentDate;
        java.lang.String cellButtonText = null;
        java.lang.String dateTextResourcesGetStringStrLblTodayCurrentDate = null;
        za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell cell = mCell;

        // Mask 0xa is currentDate 0x2 plus the all-views bit 0x8. After only setCurrentDate, the
        // flags are 0x2, so the date updates, while 0x2 & 0xc is zero and the button is left
        // unchanged.
        if ((dirtyFlags & 0xaL) != 0) {



                    // read @string/str_lbl_today
                    dateTextResourcesGetStringStrLblTodayCurrentDate = String.format(dateText.getResources().getString(R.string.str_lbl_today), currentDate);
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // A null cell leaves cellButtonText null, so the button's text is set to null.
                if (cell != null) {
                    // read cell.buttonText
                    cellButtonText = cell.buttonText;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addPhotoButton, cellButtonText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.dateText.setText(dateTextResourcesGetStringStrLblTodayCurrentDate);
        }
        // The toolbar's bindings run on every pass whatever the flags, so its own pending changes
        // are applied here.
        executeBindingsOn(toolbarInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): currentDate
        flag 2 (0x4L): cell
        minimum 1
    flag mapping end*/
}
