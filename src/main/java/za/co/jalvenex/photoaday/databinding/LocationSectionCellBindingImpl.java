/*
 * Renders a LocationSectionCell into a list row and keeps the row's switch in step with the cell's
 * observable isSelected flag. setCell sets bit 0x2 and invalidateAll sets 0x4, while a change in
 * the registered isSelected observable sets 0x1 through onFieldChange. executeBindings then takes
 * the flags under the lock and recomputes only what those bits cover. Bits 0x8 to 0x40 are only
 * ever added to executeBindings' local copy, to record which branch of the location and name tests
 * was taken. Views are found by binding tag alone, as sViewsWithIds is null.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LocationSectionCellBindingImpl extends LocationSectionCellBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.ImageView mboundView1;

    public LocationSectionCellBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the container root, 1 the location image, 2 the user label, 3 the
        // remove button and 4 the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LocationSectionCellBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot that updateRegistration(0, ...)
        // later fills with Cell.isSelected.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Switch) bindings[4]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            );
        this.layoutLocationContainer.setTag(null);
        this.locationSwitch.setTag(null);
        this.locationUser.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.removeLocation.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x7 and the 0x6 masks, so it reruns every expression,
                // including the re-registration of isSelected.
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
        // 11 is the id of the cell variable
        if (11 == variableId) {
            setCell((za.co.jalvenex.photoaday.adapter.cell.LocationSectionCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable za.co.jalvenex.photoaday.adapter.cell.LocationSectionCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            // 0x2 also lies within 0x7, so a new cell refreshes the switch's checked state as well
            // as the location views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellIsSelected((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 stands for a change of the observable's whole value. Only then is bit 0x1 set and
     * true returned, so that a rebind is scheduled.
     */
    private boolean onChangeCellIsSelected(android.databinding.ObservableBoolean CellIsSelected, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String CellLocationName = null;
        android.databinding.ObservableBoolean CellIsSelected = null;
        boolean CellIsSelectedGet = false;
        za.co.jalvenex.photoaday.adapter.cell.LocationSectionCell Cell = mCell;
        za.co.jalvenex.photoaday.model.Location CellLocation = null;
        boolean CellLocationJavaLangObjectNull = false;
        boolean CellLocationEqualsNull = false;
        boolean CellLocationNameJavaLangObjectNull = false;
        za.co.jalvenex.photoaday.model.Category CellCategory = null;

        // A change of isSelected alone sets only 0x1. The 0x6 blocks below are then skipped, and
        // only the switch's checked state is rebound.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (Cell != null) {
                        // read Cell.category
                        CellCategory = Cell.category;
                        // read Cell.location
                        CellLocation = Cell.location;
                    }


                    // read Cell.location != null
                    CellLocationJavaLangObjectNull = (CellLocation) != (null);
                    // read Cell.location == null
                    CellLocationEqualsNull = (CellLocation) == (null);
                // Records in the local flags which side of the location != null test was taken, so
                // the name is read only when a location exists.
                if((dirtyFlags & 0x6L) != 0) {
                    if(CellLocationJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }


                if (Cell != null) {
                    // read Cell.isSelected
                    CellIsSelected = Cell.isSelected;
                }
                // Registers whatever isSelected observable the current cell holds as local field
                // 0, replacing any earlier registration, so that later changes to it reach
                // onFieldChange.
                updateRegistration(0, CellIsSelected);


                if (CellIsSelected != null) {
                    // read Cell.isSelected.get()
                    CellIsSelectedGet = CellIsSelected.get();
                }
        }

        if ((dirtyFlags & 0x40L) != 0) {

                if (CellLocation != null) {
                    // read Cell.location.name
                    CellLocationName = CellLocation.name;
                }

                // read Cell.location.name != null
                CellLocationNameJavaLangObjectNull = (CellLocationName) != (null);
        }

        boolean CellLocationJavaLangObjectNullLocationNameNull = false;

        if ((dirtyFlags & 0x6L) != 0) {

            // The name is shown only when both the location and its name are non-null. For
            // example, a location with a null name yields false, so the label gets the empty
            // string and its visibility helper gets false.
            CellLocationJavaLangObjectNullLocationNameNull = ((CellLocationJavaLangObjectNull) ? (CellLocationNameJavaLangObjectNull) : (false) );
            if((dirtyFlags & 0x6L) != 0) {
                if(CellLocationJavaLangObjectNullLocationNameNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {

                if (CellLocation != null) {
                    // read Cell.location.name
                    CellLocationName = CellLocation.name;
                }
        }
        java.lang.String CellLocationJavaLangObjectNullLocationNameEmptyString = null;

        if ((dirtyFlags & 0x6L) != 0) {

            CellLocationJavaLangObjectNullLocationNameEmptyString = ((CellLocationJavaLangObjectNullLocationNameNull) ? (CellLocationName) : (""));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.locationSwitch, CellIsSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Worked case: a cell with no location passes true to the switch's visibility helper,
            // the empty string as the label text, and false to the visibility helpers of both the
            // label and the remove button. setLocationImage still receives the null location
            // together with the cell's category.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.locationSwitch, CellLocationEqualsNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationUser, CellLocationJavaLangObjectNullLocationNameEmptyString);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.locationUser, CellLocationJavaLangObjectNullLocationNameNull);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setLocationImage(this.mboundView1, CellLocation, CellCategory);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setVisibility(this.removeLocation, CellLocationJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Cell.isSelected
        flag 1 (0x2L): Cell
        flag 2 (0x4L): null
        flag 3 (0x8L): Cell.location != null ? Cell.location.name != null : false is false
        flag 4 (0x10L): Cell.location != null ? Cell.location.name != null : false is true
        flag 5 (0x20L): Cell.location != null is false
        flag 6 (0x40L): Cell.location != null is true
    flag mapping end*/
}
