/*
 * Loads a PhotoSectionCell's image into the photo_section_cell layout by passing the cell's
 * photoPath and fileName to DataBindingHelper.setImageFilePath. setCell stores the cell, sets
 * dirty bit 1, notifies observers and schedules a rebind, while invalidateAll sets bit 2 and
 * schedules one too. executeBindings takes and clears the flags under a lock on this object, then
 * reads the cell once and writes the image view; the outer LinearLayout and the RelativeLayout are
 * only held.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoSectionCell;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

public class PhotoSectionCellBindingImpl extends PhotoSectionCellBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every bit set at construction counts as pending until invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layout_photo, 2);
    }

    public PhotoSectionCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoSectionCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (ImageLoaderView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoPost.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the id of the "cell" variable
        if (11 == variableId) {
            setCell((PhotoSectionCell) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCell(@Nullable PhotoSectionCell Cell) {
        this.mCell = Cell;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers learn of the change before the rebind, which runs later and reads mCell as it
        // is at that time.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoSectionCell cell = mCell;
        String cellFileName = null;
        String cellPhotoPath = null;

        // Either a new cell (bit 1) or a full invalidate (bit 2) falls inside mask 3, so both
        // paths reread the cell.
        if ((dirtyFlags & 3L) != 0) {
            // A null cell leaves both strings null, and they are still passed to the helper below.
            if (cell != null) {
                // read cell.fileName
                cellFileName = cell.fileName;
                // read cell.photoPath
                cellPhotoPath = cell.photoPath;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            DataBindingHelper.setImageFilePath(this.photoPost, cellPhotoPath, cellFileName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
