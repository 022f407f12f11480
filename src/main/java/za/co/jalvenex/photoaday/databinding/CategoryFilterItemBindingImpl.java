/*
 * Concrete binding that fills the filter-item views from a Category. The constructor collects the
 * root LinearLayout, image and text views through mapBindings, clears their tags, and calls
 * invalidateAll so a first binding pass is queued. setCategory, whether called directly or through
 * setVariable, sets a dirty bit and requests a rebind. executeBindings later reads and clears
 * mDirtyFlags under the object lock, then hands the category to DataBindingHelper for the image
 * and puts the category type's value into the name text.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.Category;

public class CategoryFilterItemBindingImpl extends CategoryFilterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view ids are mapped, so all three views are found by their binding tags, filling
        // slots 0 to 2 of the array sized 3 below.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bit 0x1 marks a new category and bit 0x2 marks a full invalidation. The start value of -1
     * sets every bit until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CategoryFilterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CategoryFilterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags after mapping removes the binding markers from the views.
        this.categoryImage.setTag(null);
        this.categoryName.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings so the views show the current category, which is still
        // null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending category bit is replaced. 0x2 alone still
                // passes the 0x3 test in executeBindings, so the views are refreshed either way.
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
        // Only variable id 41 is recognised. Any other id returns false and leaves the binding
        // untouched.
        if (41 == variableId) {
            setCategory((za.co.jalvenex.photoaday.model.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable Category Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id 41 that setVariable accepts, so observers of that property see
        // the change.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then zeroing the flags inside the lock means a setter that runs during
            // this pass sets fresh bits and queues another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String categoryTypeValue = null;
        za.co.jalvenex.photoaday.model.Category category = mCategory;
        za.co.jalvenex.photoaday.model.CategoryType categoryType = null;

        // The 0x3 mask matches either a new category or a full invalidation. With a null category,
        // or a category whose type is null, categoryTypeValue stays null and the text is set to
        // null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (category != null) {
                    // read category.categoryType
                    categoryType = category.getCategoryType();
                }
                if (categoryType != null) {
                    // read category.categoryType.value
                    categoryTypeValue = categoryType.value();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The helper receives the category as is, including null.
            DataBindingHelper.setPhotoCategoryImage(this.categoryImage, category);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, categoryTypeValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
