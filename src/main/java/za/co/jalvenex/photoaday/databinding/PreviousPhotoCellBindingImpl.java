/*
 * Binds one previous-photo card to a PreviousPhotoCell, pushing the photo's category, thumbnail,
 * rating, date title, inspiration text and likes count into the card's views. The constructor maps
 * the inflated layout into a 12-slot array and then calls invalidateAll. Each setter or
 * invalidation ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes those
 * bits, reads the cell once, and pushes every derived value to its view in one pass. The
 * mDirtyFlags bits are 0x1 for a new cell and 0x2 for a full refresh. In the same pass, 0x8 or 0x4
 * records whether the photo's updatedAt was present.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell;
import za.co.jalvenex.photoaday.util.DateUtil;

public class PreviousPhotoCellBindingImpl extends PreviousPhotoCellBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only these five views are found by id, in slots 7 to 11. Slots 0 to 6 hold the views
        // that carry bound values, and they are located through their layout tags instead.
        sViewsWithIds.put(R.id.top_banner, 7);
        sViewsWithIds.put(R.id.layout_photo, 8);
        sViewsWithIds.put(R.id.layout_photo_blur, 9);
        sViewsWithIds.put(R.id.layout_likes_counter_container, 10);
        sViewsWithIds.put(R.id.tsLikesCounter, 11);
    }
    /**
     * These two bound text views have no public field in the base binding, so this class keeps its
     * own references to them.
     */
    @NonNull
    private final android.widget.TextView textMemoryTitle;
    @NonNull
    private final android.widget.TextView textInspiration;

    public PreviousPhotoCellBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 12-slot array, because the highest
        // slot used is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PreviousPhotoCellBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the base constructor's parameter order. A slot given to the
        // wrong parameter would fail its cast or bind the wrong view. The 0 means no observable
        // fields are tracked, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (za.co.jalvenex.photoaday.view.widget.ImageLoaderView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.daimajia.androidviewhover.BlurLayout) bindings[9]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextSwitcher) bindings[11]
            );
        // Clearing the tags that were used to find these views during mapping leaves each view's
        // tag free once binding is set up.
        this.cardView.setTag(null);
        this.imageCategory.setTag(null);
        this.imageLoaderView.setTag(null);
        this.imageRating.setTag(null);
        this.textMemoryTitle = (android.widget.TextView) bindings[1];
        this.textMemoryTitle.setTag(null);
        this.textInspiration = (android.widget.TextView) bindings[6];
        this.textInspiration.setTag(null);
        this.textLikes.setTag(null);
        setRootTag(root);
        // A new binding starts with every value pending, so the first executeBindings fills all
        // views even before setCell is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit marks a full refresh. It is separate from 0x1, which setCell raises,
                // and either bit passes the 0x3 tests in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, from a setter or an invalidation, means the views are behind the
            // data until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 is the only id routed to setCell. Any other id is refused with false, so
        // callers can tell it did not apply.
        if (11 == variableId) {
            setCell((PreviousPhotoCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable PreviousPhotoCell Cell) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // cell.
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // Each call schedules a rebind, but several setCell calls before it runs merge into one
        // pass because the flag bits are ORed together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setCell that lands during the pass
        // then raises a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formattedDate = null;
        int hasUpdatedAt = 0;
        za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell cell = mCell;
        java.lang.String LThumbnailFilename = null;
        java.lang.String memoryTitle = null;
        java.lang.String ratingValue = null;

        java.lang.Long createdAtDate = null;
        java.lang.String inspiration = null;
        java.lang.Integer catID = null;
        java.lang.Object timestamp = null;
        za.co.jalvenex.photoaday.model.Photo photo = null;
        za.co.jalvenex.photoaday.model.PhotoRating rating = null;
        int integerLikesCount = 0;

        // Every derived value is recomputed whenever the cell changed (0x1) or a full refresh was
        // asked for (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // A null cell, or a cell with null rating or photo, leaves the matching locals at
                // null or 0. Those defaults are what get bound to the views.
                if (cell != null) {
                    // read cell.rating
                    rating = cell.rating;
                    // read cell.photo
                    photo = cell.photo;
                }

                if (rating != null) {
                    // read cell.rating.rating
                    ratingValue = rating.rating;
                }
                if (photo != null) {
                    // read cell.photo.fileName
                    LThumbnailFilename = photo.fileName;
                    // read cell.photo.updatedAt
                    timestamp = photo.updatedAt;
                    // read cell.photo.getCreatedAtLong()
                    createdAtDate = photo.getCreatedAtLong();
                    // read cell.photo.categoryId
                    catID = photo.categoryId;
                    // read cell.photo.inspiration
                    inspiration = photo.inspiration;
                    // read cell.photo.likesCount
                    integerLikesCount = photo.likesCount;
                }

                // read cell.photo.updatedAt != null
                hasUpdatedAt = (timestamp != null) ? 1 : 0;
                // The date title is always built from the creation time, even when updatedAt
                // exists. updatedAt only affects the thumbnail timestamp.
                formattedDate = DateUtil.getStandardDateFormattedTimestamp(createdAtDate);
            // Example: after setCell with a photo whose updatedAt is null, the flags are 0x1,
            // hasUpdatedAt is 0, and the flags become 0x5. The 0x4 check below then reads
            // photo.getTimestamp().
            if((dirtyFlags & 0x3L) != 0) {
                if(hasUpdatedAt != 0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read String.format(textMemoryTitle.getResources().getString(R.string.str_lbl_memory_title), formattedDate)
                memoryTitle = java.lang.String.format(textMemoryTitle.getResources().getString(R.string.str_lbl_memory_title), formattedDate);
        }

        java.lang.Object timestamp1 = null;

        // getTimestamp is only called when updatedAt was missing in this pass. Otherwise
        // timestamp1 stays null and is never used.
        if ((dirtyFlags & 0x4L) != 0) {
                if (photo != null) {
                    // read cell.photo.getTimestamp()
                    timestamp1 = photo.getTimestamp();
                }
        }

        java.lang.Long thumbnailTimestamp = null;

        // The chosen value is cast to Long because updatedAt is held here as a plain Object.
        if ((dirtyFlags & 0x3L) != 0) {
            // cell.photo.updatedAt when set, otherwise cell.photo.getTimestamp()
            thumbnailTimestamp = (java.lang.Long) (hasUpdatedAt != 0 ? timestamp : timestamp1);
        }

        // The helper setters receive raw values that may be null or 0, such as a null category id
        // or a likes count of 0. How they show those cases is up to the helpers.
        if ((dirtyFlags & 0x3L) != 0) {
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setPhotoCategoryImage(this.imageCategory, catID);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setMediumImage(this.imageLoaderView, LThumbnailFilename, thumbnailTimestamp);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setPhotoRatingImage(this.imageRating, ratingValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textMemoryTitle, memoryTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textInspiration, inspiration);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.updateLikesIndicator(this.textLikes, integerLikesCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
