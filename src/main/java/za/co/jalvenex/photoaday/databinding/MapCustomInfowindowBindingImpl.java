/*
 * Fills a map info window from a MapInfoWindowData. The location name and category go to the
 * location label, the timestamp goes to the date helper, and the user name goes to its own label.
 * setMapData sets bit 0x1 and invalidateAll sets bit 0x2, and executeBindings rereads every field
 * when either bit is set, with no finer tracking per field. The photo view and the photo layout
 * are located by resource id and handed to the base class, but nothing is bound to them here.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MapCustomInfowindowBindingImpl extends MapCustomInfowindowBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the two views that carry no expressions to fixed slots, so they can still be
        // exposed as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.root_photo_layout, 4);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.processed_photo, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MapCustomInfowindowBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root layout, 1 the location label, 2 the user name and 3 the
        // timestamp, all found by binding tag, while slots 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MapCustomInfowindowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[3]
            , (za.co.jalvenex.photoaday.view.widget.ImageLoaderView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[2]
            );
        // Only the views located by tag have their tags cleared, since processedPhoto and
        // rootPhotoLayout were found by id.
        this.locationLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoTimestamp.setTag(null);
        this.userUsername.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so it forces the full read-and-apply pass in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // 35 is the id of the mapData variable
        if (35 == variableId) {
            setMapData((za.co.jalvenex.photoaday.model.MapInfoWindowData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMapData(@Nullable za.co.jalvenex.photoaday.model.MapInfoWindowData MapData) {
        // The data is stored before the flag is set, so the rebind that the flag schedules sees
        // the new data.
        this.mMapData = MapData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        za.co.jalvenex.photoaday.model.MapInfoWindowData MapData = mMapData;
        java.lang.Long MapDataTimeStamp = null;
        java.lang.String MapDataUsername = null;
        za.co.jalvenex.photoaday.model.Category MapDataCategory = null;
        za.co.jalvenex.photoaday.model.Location MapDataLocation = null;
        java.lang.String MapDataLocationName = null;

        // Every value starts null and is filled only from a non-null MapData. For example, data
        // with a null mLocation still sets the user name and the timestamp, while the location
        // label's text is null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (MapData != null) {
                // read MapData.mTimeStamp
                MapDataTimeStamp = MapData.mTimeStamp;
                // read MapData.mCategory
                MapDataCategory = MapData.mCategory;
                // read MapData.mUsername
                MapDataUsername = MapData.mUsername;
                // read MapData.mLocation
                MapDataLocation = MapData.mLocation;
            }


            if (MapDataLocation != null) {
                // read MapData.mLocation.name
                MapDataLocationName = MapDataLocation.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationLabel, MapDataLocationName);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setCategoryBackground(this.locationLabel, MapDataCategory);
            // The helper receives the boxed timestamp unchanged, possibly null; no unboxing
            // happens here.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.getDefaultDisplayDate(this.photoTimestamp, MapDataTimeStamp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userUsername, MapDataUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MapData
        flag 1 (0x2L): null
    flag mapping end*/
}
