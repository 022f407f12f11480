/*
 * Concrete binding that sets the category-selection label from a CategorySectionCell. The
 * constructor gathers six views: two by binding tag and four by the id table in the static block.
 * It then calls invalidateAll to queue the first pass. setCell marks the cell bit and requests a
 * rebind. executeBindings snapshots and clears mDirtyFlags under the lock, then chooses between
 * the selected category's type value and a string resource for the label. Only textSelectCategory
 * is written; the containers, scroll layout and arrows are exposed for callers to use but are
 * never bound here.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.CategorySectionCell;
import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.CategoryType;

public class CategorySelectionCellBindingImpl extends CategorySelectionCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views carry ids but no expressions, so they are placed in slots 2 to 5 by id.
        // Slots 0 and 1, the root container and the label, are found by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_container, 2);
        sViewsWithIds.put(R.id.left_arrow, 3);
        sViewsWithIds.put(R.id.category_scrollview, 4);
        sViewsWithIds.put(R.id.right_arrow, 5);
    }

    /**
     * Bit 0x1 marks a new cell and bit 0x2 a full invalidation. The start value of -1 is narrowed
     * to 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public CategorySelectionCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CategorySelectionCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (za.co.jalvenex.photoaday.view.widget.HorizontalSnappingLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[1]
            );
        // Only slots 0 and 1, the tag-located views, have their tags cleared here.
        this.photoRootContainer.setTag(null);
        this.textSelectCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending cell bit, but 0x2 still satisfies every 0x3
                // test below, so the label is recomputed.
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
        // Only id 11 is recognised, and it is the same id setCell notifies with. Any other id
        // returns false without changing the binding.
        if (11 == variableId) {
            setCell((za.co.jalvenex.photoaday.adapter.cell.CategorySectionCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCell(@Nullable CategorySectionCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        za.co.jalvenex.photoaday.adapter.cell.CategorySectionCell cell = mCell;
        java.lang.String selectedCategoryLabel = null;
        java.lang.String selectedCategoryTypeValue = null;
        Category selectedCategory = null;
        CategoryType selectedCategoryType = null;
        // Records whether a category is selected. This decides which branch of the label choice
        // below is evaluated.
        boolean selectedCategoryNotNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (cell != null) {
                    // read cell.selectedCategory
                    selectedCategory = cell.selectedCategory;
                }


                // read cell.selectedCategory != null
                selectedCategoryNotNull = (selectedCategory) != (null);
            // The branch bits 0x8 (selected) and 0x4 (not selected) are set only in the local
            // dirtyFlags copy, and they gate the type lookup below; they never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedCategoryNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Reads the category type only on the selected branch, so no type lookup happens when the
        // fallback text will be used.
        if ((dirtyFlags & 0x8L) != 0) {



                if (selectedCategory != null) {
                    // read selectedCategory.categoryType
                    selectedCategoryType = selectedCategory.getCategoryType();
                }
                if (selectedCategoryType != null) {
                    // read selectedCategory.categoryType.value
                    selectedCategoryTypeValue = selectedCategoryType.value();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read cell.selectedCategory != null ? selectedCategory.categoryType.value : @string/str_lbl_select_category
                selectedCategoryLabel = selectedCategoryNotNull ? selectedCategoryTypeValue : this.textSelectCategory.getResources().getString(R.string.str_lbl_select_category);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the same 0x3 condition as the label computation, so the text is always set
            // from a value computed in this pass.
            TextViewBindingAdapter.setText(this.textSelectCategory, selectedCategoryLabel);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
        flag 2 (0x4L): cell.selectedCategory == null
        flag 3 (0x8L): cell.selectedCategory != null
    flag mapping end*/
}
