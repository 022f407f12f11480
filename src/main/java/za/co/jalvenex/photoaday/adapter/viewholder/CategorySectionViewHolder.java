/*
 * Binds the category-picker row: a horizontal strip of category images built once from
 * CategoryHelper's list, with left and right arrow buttons that step the strip by one item width.
 * Tapping an image toggles it as the cell's selectedCategory, swaps its selected or unselected
 * drawable, scales it and updates the label; tapping the chosen image again clears the choice.
 * bind restores a preselected category by scrolling to it after layout. When the cell's validate
 * flag is set, bind colours the label as an error if nothing is chosen. The scroll listener greys
 * out an arrow when the strip is at that end.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.CategorySectionCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.CategorySelectionCellBinding;
import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.AnimationUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;

public class CategorySectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CategorySelectionCellBinding mBinding;
    private BaseItemClickListener mBaseItemClickListener;
    /**
     * Same order as the strip's item views, so an item index maps directly to its Category.
     */
    private final ArrayList<Category> photoCategories;
    /**
     * Image of the currently chosen item, or null when none is chosen; its scale is reset when the
     * choice moves or is cleared.
     */
    private AppCompatImageView selectedCategoryImage;

    public CategorySectionViewHolder(CategorySelectionCellBinding binding, BaseItemClickListener baseItemClickListener) {
        super(binding.getRoot());
        mBinding = binding;
        mBaseItemClickListener = baseItemClickListener;

        // View.setOnScrollChangeListener exists from API 23; older versions use the view tree's
        // scroll callback instead, and both recompute the arrow tints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.categoryScrollview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> validateCanScroll(mBinding.categoryScrollview));
        } else {
            mBinding.categoryScrollview.getViewTreeObserver().addOnScrollChangedListener(() -> validateCanScroll(mBinding.categoryScrollview));
        }

        // Posted so it runs after the first layout pass, when the strip has a size, and starts the
        // strip at x = 0.
        mBinding.categoryScrollview.post(() -> mBinding.categoryScrollview.smoothScrollTo(0, mBinding.categoryScrollview.getBottom()));

        mBinding.leftArrow.setOnClickListener(this);
        mBinding.rightArrow.setOnClickListener(this);

        photoCategories = new ArrayList<>();
        photoCategories.addAll(CategoryHelper.getCategories());

        mBinding.categoryScrollview.setCategoryItems(photoCategories);

        // Must follow setCategoryItems, which creates the item views, so that each item's
        // category_image routes taps into onClick.
        for(View view: mBinding.categoryScrollview.getViewItems()){
            ImageView categoryImage = view.findViewById(R.id.category_image);
            categoryImage.setOnClickListener(this);
        }
    }

    /**
     * Stores the cell, restores its preselection, then recolours the label only if validate is
     * set; validateCategory clears that flag, so the check runs once per request.
     */
    public void bind(CategorySectionCell sectionCell) {
        mBinding.setCell(sectionCell);
        checkForSelection(sectionCell.selectedCategory);
        if (sectionCell.validate)
            validateCategory();
    }

    private void checkForSelection(Category category) {
        if(category != null) {
            int index = 0;
            // Matches on the category type's value string, so a Category instance from elsewhere
            // with the same type still finds its item.
            while(index < photoCategories.size() && !category.getCategoryType().value().equals(photoCategories.get(index).getCategoryType().value())) {
                index++;
            }
            // Replaces the cell's category with the list's own instance for that type.
            mBinding.getCell().selectedCategory = photoCategories.get(index);

            // Each item is treated as a RelativeLayout whose first child is the category image.
            RelativeLayout selectedItem  = (RelativeLayout)mBinding.categoryScrollview.getViewItems().get(index);
            selectedCategoryImage = (AppCompatImageView)selectedItem.getChildAt(0);

            // An AtomicInteger lets the posted lambda accumulate a sum, because a captured local
            // must be effectively final.
            AtomicInteger totalSpace = new AtomicInteger();

            // Posted because widths are 0 before layout. The x offset is the sum of the image
            // widths to the left of the selected one: for example, two preceding images of 120 px
            // each give a scroll to x = 240.
            mBinding.categoryScrollview.post(() -> {
                for (int i = 0; i < mBinding.categoryScrollview.getViewItems().size(); i++) {
                    RelativeLayout relativeLayout = (RelativeLayout) mBinding.categoryScrollview.getViewItems().get(i);
                    View view = relativeLayout.getChildAt(0);
                    if(view == selectedCategoryImage)
                        break;
                    totalSpace.addAndGet(view.getWidth());
                }

                selectedCategoryImage.setImageResource(mBinding.getCell().selectedCategory.getSelectedImage());
                AnimationUtil.scaleUpSelectedImage(selectedCategoryImage);
                mBinding.categoryScrollview.smoothScrollTo(totalSpace.get(), mBinding.categoryScrollview.getBottom());
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.category_image:
                // Selection is updated before the listener runs, so the listener already sees the
                // new selectedCategory on the cell.
                handleCategorySelection((AppCompatImageView) view);
                if (mBaseItemClickListener != null) {
                    mBaseItemClickListener.onItemClick(view, getAdapterPosition());
                }
                break;

            case R.id.left_arrow:
                // One arrow step equals the first item's measured width; the size check keeps an
                // empty strip from reading item 0.
                if (mBinding.categoryScrollview.getViewItems().size() > 0) {
                    mBinding.categoryScrollview.smoothScrollBy(-mBinding.categoryScrollview.getViewItems().get(0).getMeasuredWidth(), 0);
                }
                break;

            case R.id.right_arrow:
                if (mBinding.categoryScrollview.getViewItems().size() > 0)
                    mBinding.categoryScrollview.smoothScrollBy(mBinding.categoryScrollview.getViewItems().get(0).getMeasuredWidth(), 0);
                break;
        }
    }

    /**
     * Handles three cases. Tapping the chosen image clears the choice, tapping a different image
     * moves the choice, and tapping with nothing chosen makes a new choice. Each case updates the
     * drawable, the scale animation, the label text and the cell's selectedCategory together.
     */
    private void handleCategorySelection(AppCompatImageView imageView) {
        int newSelection = -1;
        CategorySelectionCellBinding binding = mBinding;
        int itemViews = binding.categoryScrollview.getViewItems().size();
        // Find the tapped category by its drawable and reset every image to unselected
        for (int i = 0; i < itemViews; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) binding.categoryScrollview.getViewItems().get(i);
            AppCompatImageView view = (AppCompatImageView) relativeLayout.getChildAt(0);
            if (view.getDrawable().getConstantState().equals(imageView.getDrawable().getConstantState())) {
                newSelection = i;
            }
            view.setImageResource(photoCategories.get(i).getUnselectedImage());
        }

        Category tempCategory = photoCategories.get(newSelection);

        // Any tap removes the error colour that validateCategory may have set.
        binding.textSelectCategory.setTextColor(ContextCompat.getColor(imageView.getContext(), R.color.clrTextDefault));

        if (selectedCategoryImage != null) {
            // The same view as the current choice means deselect: the label goes back to the
            // prompt string and the cell's category becomes null.
            if (selectedCategoryImage.equals(imageView)) {
                AnimationUtil.resetScaledImage(selectedCategoryImage);
                mBinding.getCell().selectedCategory = null;
                binding.textSelectCategory.setText(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_select_category));
                imageView.setImageResource(tempCategory.getUnselectedImage());
                selectedCategoryImage = null;
                tempCategory = null;
            } else {
                imageView.setImageResource(tempCategory.getSelectedImage());
                binding.getCell().selectedCategory = tempCategory;
                AnimationUtil.resetScaledImage(selectedCategoryImage);
                selectedCategoryImage = imageView;
                AnimationUtil.scaleUpSelectedImage(selectedCategoryImage);
                binding.textSelectCategory.setText(tempCategory.getCategoryType().value());
            }
        } else {
            imageView.setImageResource(tempCategory.getSelectedImage());
            binding.getCell().selectedCategory = tempCategory;
            if (selectedCategoryImage != null)
                AnimationUtil.resetScaledImage(selectedCategoryImage);
            selectedCategoryImage = imageView;
            AnimationUtil.scaleUpSelectedImage(selectedCategoryImage);
            binding.textSelectCategory.setText(tempCategory.getCategoryType().value());
        }
        // Writes the result again: tempCategory is null after a deselect and the tapped category
        // otherwise.
        binding.getCell().selectedCategory = tempCategory;
    }

    /**
     * The greatest scrollX is content width minus viewport width. For example, 1200 px of items in
     * a 400 px viewport gives 800, where the right arrow is greyed out; the left arrow is greyed
     * out at 0.
     */
    private void validateCanScroll(HorizontalScrollView scrollview) {
        int totalWidth = scrollview.getChildAt(0).getMeasuredWidth();
        int viewWidth = scrollview.getMeasuredWidth();

        int scrollPosition = scrollview.getScrollX();
        if (scrollPosition == 0) {
            ViewUtil.setColourFilter(mBinding.leftArrow, R.color.clrTextDisabled);
        } else {
            ViewUtil.setColourFilter(mBinding.leftArrow, R.color.clrAccent);
        }
        if (scrollPosition == totalWidth - viewWidth) {
            ViewUtil.setColourFilter(mBinding.rightArrow, R.color.clrTextDisabled);
        } else {
            ViewUtil.setColourFilter(mBinding.rightArrow, R.color.clrAccent);
        }
    }

    /**
     * Uses clrError for the label when no category is chosen and the default colour otherwise. It
     * then clears validate, so later binds skip the check until the cell sets the flag again.
     */
    private void validateCategory() {
        if (mBinding.getCell().selectedCategory != null) {
            mBinding.textSelectCategory.setTextColor(ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrTextDefault));
        } else {
            mBinding.textSelectCategory.setTextColor(ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrError));
        }
        mBinding.getCell().validate = false;
    }
}
