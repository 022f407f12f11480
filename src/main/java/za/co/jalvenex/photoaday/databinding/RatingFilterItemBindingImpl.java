/*
 * Binds a Rating to a two-view filter item, showing an image chosen by a helper and the text value
 * of the rating's type. setRating stores the rating, raises bit 0x1 and requests a rebind.
 * invalidateAll raises 0x2 instead. executeBindings takes the bits under the lock and, when either
 * is set, reads getRatingType().value() with null checks. It then pushes both values to the views
 * in the same pass.
 */
package za.co.jalvenex.photoaday.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RatingFilterItemBindingImpl extends RatingFilterItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map, so all three views are located through their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RatingFilterItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root LinearLayout in slot 0 and the image and text views in slots 1
        // and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RatingFilterItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root has no public field in the base binding, so this class keeps its own reference
        // and clears its lookup tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingImage.setTag(null);
        this.ratingName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This fresh-start bit covers the first pass before any rating is set, so both
                // views still get bound once.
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
        // Only variable id 6 maps to setRating. Other ids return false and leave the binding
        // unchanged.
        if (6 == variableId) {
            setRating((za.co.jalvenex.photoaday.model.Rating) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRating(@Nullable za.co.jalvenex.photoaday.model.Rating Rating) {
        // mRating is written before the flag is raised, so the scheduled pass reads the new value.
        this.mRating = Rating;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
            // Taking and clearing the flags together means a setRating that arrives during the
            // pass is not lost. It raises a new bit for a later pass.
            mDirtyFlags = 0;
        }
        za.co.jalvenex.photoaday.model.Rating rating = mRating;
        za.co.jalvenex.photoaday.model.RatingType ratingType = null;
        java.lang.String ratingTypeValue = null;

        // Example: with a null rating, ratingType and ratingTypeValue stay null, so the name view
        // is given null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (rating != null) {
                    // read rating.getRatingType()
                    ratingType = rating.getRatingType();
                }
            if (ratingType != null) {
                // read rating.getRatingType().value()
                ratingTypeValue = ratingType.value();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The helper receives the whole Rating, which may be null, rather than the extracted
            // type. How it picks the image is up to the helper.
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setRatingImage(this.ratingImage, rating);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratingName, ratingTypeValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
