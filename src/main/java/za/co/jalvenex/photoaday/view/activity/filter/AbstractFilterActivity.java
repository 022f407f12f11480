/*
 * Builds a photo filter on one screen with four tabs (general, category, rating and criteria) and
 * returns the chosen Filter to the calling screen. The user toggles category or rating tiles in
 * one shared grid. Subclasses assign mFilterCriteria, call initView and the init*Filter methods to
 * turn sections on, may preload a filter through setFilter, and implement saveConcreteFilter and
 * clearConcreteFilter. Each tile tap updates the selection lists, the shared selectedImages list,
 * selectedFilterType and whether save and clear are enabled, and choosing one kind of tile clears
 * the other kind. Selections, the tile lists, the current filter and the criteria are kept across
 * recreation in the instance-state bundle, and onResume reopens the last tab. The back button
 * opens a discard sheet whose buttons are handled by the same onClick as the screen's own buttons.
 */
package za.co.jalvenex.photoaday.view.activity.filter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivityFilterBinding;
import za.co.jalvenex.photoaday.databinding.CategoryFilterItemBinding;
import za.co.jalvenex.photoaday.databinding.DiscardChangesSheetBinding;
import za.co.jalvenex.photoaday.databinding.RatingFilterItemBinding;
import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterCriteria;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.model.Rating;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.model.helper.RatingHelper;

/**
 * Acts as the click listener for its own tab, save and clear buttons and for the discard sheet, so
 * every click is handled in onClick.
 */
public abstract class AbstractFilterActivity extends AbstractActivity implements View.OnClickListener {
    private static final String TAG = "AbstractFilterActivity";

    //region Variables
    protected ActivityFilterBinding mBinding;
    /**
     * All category tiles, loaded from CategoryHelper the first time the grid is shown; position i
     * here matches position i in categoryViews, and index-based preselection depends on that.
     */
    private List<Category> categoryList;
    /**
     * All rating tiles, loaded from RatingHelper the first time the grid is shown; position i here
     * matches position i in ratingViews.
     */
    private List<Rating> ratingList;
    /**
     * Categories the user has ticked; null until initCategoryFilter runs, and onStart wires the
     * category tab only once this list exists.
     */
    protected List<Category> selectedCategories;
    protected List<Rating> selectedRatings;
    /**
     * Kind of tile chosen last: a tile tap or setFilter sets it to CATEGORY or RATING, and
     * clearAllFilters sets it back to null.
     */
    protected FilterType selectedFilterType;
    /**
     * Inflated tile root views, built once per activity instance and reused every time the
     * category tab is shown.
     */
    private List<View> categoryViews;
    private List<View> ratingViews;
    /**
     * Image views of selected tiles from both grids in one list; while it is null,
     * clearCategoryFilter and clearRatingFilter do nothing.
     */
    private List<ImageView> selectedImages;
    /**
     * Holds the open tab number (1 to 4), the date criteria and the criteria type; onClick and
     * clearAllFilters use it without a null check, so a subclass must assign it before any tab
     * click or tile tap.
     */
    protected FilterCriteria mFilterCriteria;
    protected Filter currentFilter;
    //endregion

    //region Lifecycle
    public AbstractFilterActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is created here and every other method uses it, so subclasses must call
        // super.onCreate before they touch mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Empty tile lists are skipped so they are reloaded from the helpers on the next display;
        // the casts work for the lists this class builds because they are ArrayList instances,
        // which are Serializable.
        if (categoryList != null && !categoryList.isEmpty()) {
            outState.putSerializable("CATEGORY_LIST_KEY", (Serializable) categoryList);
        }
        if (ratingList != null && !ratingList.isEmpty()) {
            outState.putSerializable("RATING_LIST_KEY", (Serializable) ratingList);
        }
        // Selection lists are saved even when empty, so after recreation they come back as empty
        // lists instead of null.
        if (selectedCategories != null) {
            outState.putSerializable("SELECTED_CATEGORY_KEY", (Serializable) selectedCategories);
        }
        if (selectedRatings != null) {
            outState.putSerializable("SELECTED_RATING_KEY", (Serializable) selectedRatings);
        }
        if (currentFilter != null) {
            outState.putSerializable("FILTER_KEY", currentFilter);
        }
        if (mFilterCriteria != null) {
            outState.putSerializable("FILTER_CRITERIA_KEY", mFilterCriteria);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls this only when saved state exists, after onStart and before onResume. Tile
        // views are not saved; the next time a grid is shown they are rebuilt from these restored
        // lists, and the selected flag on each item drives its binding.
        if (savedInstanceState.containsKey("CATEGORY_LIST_KEY")) {
            categoryList = (List<Category>) savedInstanceState.getSerializable("CATEGORY_LIST_KEY");
        }

        if (savedInstanceState.containsKey("RATING_LIST_KEY")) {
            ratingList = (List<Rating>) savedInstanceState.getSerializable("RATING_LIST_KEY");
        }

        if (savedInstanceState.containsKey("SELECTED_CATEGORY_KEY")) {
            selectedCategories = (List<Category>) savedInstanceState.getSerializable("SELECTED_CATEGORY_KEY");
        }

        if (savedInstanceState.containsKey("SELECTED_RATING_KEY")) {
            selectedRatings = (List<Rating>) savedInstanceState.getSerializable("SELECTED_RATING_KEY");
        }

        if (savedInstanceState.containsKey("FILTER_KEY")) {
            currentFilter = (Filter) savedInstanceState.getSerializable("FILTER_KEY");
        }

        if (savedInstanceState.containsKey("FILTER_CRITERIA_KEY")) {
            mFilterCriteria = (FilterCriteria) savedInstanceState.getSerializable("FILTER_CRITERIA_KEY");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 1 = general, 2 = category, 3 = rating, 4 = criteria
        if (mFilterCriteria != null) {
            // Reopens the stored tab by simulating a tap on its button, so onClick highlights it
            // and shows its panel; with no criteria, or a value outside 1 to 4, no tab is
            // selected.
            switch (mFilterCriteria.getSelectedCriteria()) {
                case 1:
                    mBinding.buttonGeneral.performClick();
                    break;

                case 2:
                    mBinding.buttonCategory.performClick();
                    break;

                case 3:
                    mBinding.buttonRating.performClick();
                    break;

                case 4:
                    mBinding.buttonCriteria.performClick();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are removed in onStop and added again here; the hasOnClickListeners checks
        // leave alone a listener that an init method already set.
        if (!mBinding.buttonClearFilter.hasOnClickListeners()) {
            mBinding.buttonClearFilter.setOnClickListener(this);
        }

        if (!mBinding.buttonSaveFilter.hasOnClickListeners()) {
            mBinding.buttonSaveFilter.setOnClickListener(this);
        }

        // The rating and category tabs are wired only after their sections were turned on, which
        // is when their selection lists became non-null.
        if (selectedRatings != null && !mBinding.buttonRating.hasOnClickListeners()) {
            mBinding.buttonRating.setOnClickListener(this);
        }

        if (selectedCategories != null && !mBinding.buttonCategory.hasOnClickListeners()) {
            mBinding.buttonCategory.setOnClickListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unhooks this activity from the buttons while it is stopped; the general and criteria
        // tabs are not changed here.
        if (mBinding.buttonClearFilter.hasOnClickListeners()) {
            mBinding.buttonClearFilter.setOnClickListener(null);
        }

        if (mBinding.buttonSaveFilter.hasOnClickListeners()) {
            mBinding.buttonSaveFilter.setOnClickListener(null);
        }

        if (mBinding.buttonRating.hasOnClickListeners()) {
            mBinding.buttonRating.setOnClickListener(null);
        }

        if (mBinding.buttonCategory.hasOnClickListeners()) {
            mBinding.buttonCategory.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the discard sheet instead of finishing, so the screen closes only through Discard
     * (RESULT_CANCELED) or a saved filter.
     */
    @Override
    public void onBackPressed() {
        // customise functionality when back button is pressed
        showChangesDialog();
    }

    @Override
    public void onClick(View view) {
        // Each tab case first stores its number (1 general, 2 category, 3 rating, 4 criteria) in
        // mFilterCriteria so onResume can reopen it, then highlights the tab and shows its panel.
        switch (view.getId()) {
            case R.id.button_general:
                mFilterCriteria.setSelectedCriteria(1);
                setLeftSideSelected(mBinding.buttonGeneral);

                showGeneralOptions();

                break;
            case R.id.button_category:
                mFilterCriteria.setSelectedCriteria(2);

                // In FilterFeedActivity the category tab gets the fully rounded background; in
                // other subclasses it gets the flat accent colour used for middle tabs.
                if (this instanceof FilterFeedActivity) {
                    setSingleSelected(mBinding.buttonCategory);
                } else {
                    setDefaultSelected(mBinding.buttonCategory);
                }

                showCategoryOptions();

                break;
            case R.id.button_rating:
                mFilterCriteria.setSelectedCriteria(3);
                setDefaultSelected(mBinding.buttonRating);
                showRatingOptions();

                break;
            case R.id.button_criteria:
                mFilterCriteria.setSelectedCriteria(4);
                setRightSideSelected(mBinding.buttonCriteria);

                showCriteriaOptions();

                break;
            case R.id.button_save_filter:
                saveConcreteFilter();

                break;
            case R.id.button_clear_filter:
                clearAllFilters();

                break;
            // Both sheet buttons close the sheet first; Discard then finishes with
            // RESULT_CANCELED, while Cancel only returns to the screen.
            case R.id.button_discard_changes:
                hideBottomSheet();
                cancelFilter();
                break;

            case R.id.button_cancel:
                hideBottomSheet();
                break;

            default:
                break;
        }
    }
    //endregion

    //region CommonViewSetup
    protected void initView() {
        // init toolbar
        setSupportActionBar(mBinding.toolbarInclude.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Save and clear start disabled; a tile selection or a subclass enables them.
        setSaveButtonEnabled(false);
        setClearButtonEnabled(false);
    }

    /**
     * Turns on the rating section: creates the selection lists, shows the section through its
     * binding variable and wires the rating tab. It must run before any rating tile or the rating
     * tab is used.
     */
    protected void initRatingFilter() {
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }

        if (selectedRatings == null) {
            selectedRatings = new ArrayList<>();
        }

        mBinding.setShowRatingSection(true);

        if (!mBinding.buttonRating.hasOnClickListeners()) {
            mBinding.buttonRating.setOnClickListener(this);
        }
    }

    /**
     * Creates one tile per rating and appends it to ratingViews, which the caller must create
     * first; index i of ratingViews matches index i of ratingList as long as every tile is
     * inflated.
     */
    private void setupRatingGridLayout() {
        if (ratingList == null) {
            ratingList = new ArrayList<>();
            ratingList.addAll(RatingHelper.getRatings());
        }

        for (Rating rating : ratingList) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                RatingFilterItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.rating_filter_item, null, false);

                itemBinding.setRating(rating);

                // Each tap toggles its own tile; the lambda captures that tile's itemBinding, so
                // the handler always acts on the tile it was made for.
                itemBinding.ratingImage.setOnClickListener(v -> {
                    // Deselect path: unmarks the tile, lets its name wrap again, removes it from
                    // the selections by equals, then clears other filters.
                    if (itemBinding.getRating().getSelected()) {
                        itemBinding.ratingName.setEllipsize(null);
                        itemBinding.ratingName.setSelected(false);
                        itemBinding.ratingName.setSingleLine(false);
                        itemBinding.getRating().setSelected(false);
                        itemBinding.invalidateAll();

                        selectedRatings.remove(itemBinding.getRating());
                        selectedImages.remove(itemBinding.ratingImage);

                        // Example: with two ratings ticked, unticking one leaves one, so only the
                        // category and concrete filters are cleared and save and clear stay
                        // enabled; unticking the last one runs clearAllFilters, which disables
                        // both buttons.
                        if (selectedRatings != null && selectedRatings.isEmpty()) {
                            clearAllFilters();
                        } else {
                            clearCategoryFilter();
                            clearConcreteFilter();
                        }

                    } else {
                        // Select path clears first and adds after, because clearAllFilters empties
                        // selectedRatings and disables the buttons; the other order would lose
                        // this tap. For the first rating, clearAllFilters also clears any ticked
                        // categories, the date criteria and currentFilter.
                        if (selectedRatings != null && selectedRatings.isEmpty()) {
                            clearAllFilters();
                        } else {
                            clearCategoryFilter();
                            clearConcreteFilter();
                        }

                        // A marquee scrolls a long name only when the TextView is single-line and
                        // in the selected state, so all three are set together.
                        itemBinding.ratingName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        itemBinding.ratingName.setSelected(true);
                        itemBinding.ratingName.setSingleLine(true);
                        itemBinding.getRating().setSelected(true);
                        itemBinding.invalidateAll();

                        selectedRatings.add(itemBinding.getRating());
                        selectedImages.add(itemBinding.ratingImage);

                        setClearButtonEnabled(true);
                        setSaveButtonEnabled(true);

                        selectedFilterType = FilterType.RATING;
                    }
                });

                // Keeps the tile root view so it is inflated only once and can be added back to
                // the grid on later visits.
                ratingViews.add(itemBinding.getRoot());
            }
        }
    }

    /**
     * Puts the rating tiles into the shared grid, building them on first use, and hides the other
     * two panels.
     */
    private void showRatingOptions() {
        if (ratingViews == null) {
            ratingViews = new ArrayList<>();
            setupRatingGridLayout();
        }

        // The category tab uses the same grid, and a view can have only one parent, so the current
        // tiles are removed before the rating tiles are added.
        mBinding.gridview.removeAllViews();

        // The grid has four columns and count / 4 + 1 rows: 10 ratings give 2 + 1 = 3 rows, and 8
        // also give 3 rows, which leaves one empty row when the count is a multiple of four.
        int rows = ratingList.size() / 4;

        mBinding.gridview.setColumnCount(4);
        mBinding.gridview.setRowCount(rows + 1);

        for (View ratingView : ratingViews) {
            mBinding.gridview.addView(ratingView);
        }

        mBinding.layoutCriteriaContainer.setVisibility(View.GONE);
        mBinding.layoutGeneralContainer.setVisibility(View.GONE);
        mBinding.layoutGridContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Preselects the given ratings by matching their rating type against ratingList and simulating
     * a tap on each matching tile, then opens the rating tab.
     */
    private void showRatingOptions(List<Rating> ratings) {
        if (ratingViews == null) {
            ratingViews = new ArrayList<>();
            setupRatingGridLayout();
        }

        if (ratings != null) {
            List<Integer> indexes = new ArrayList<>();

            // Indexes found in ratingList are used on ratingViews, so both lists must be in the
            // same order. If a type appears twice in ratings, its index is added twice and the two
            // taps leave that tile unselected.
            for (int i = 0; i < ratingList.size(); i++) {
                for (Rating rating : ratings) {
                    if (rating.getRatingType().equals(ratingList.get(i).getRatingType())) {
                        indexes.add(i);
                    }
                }
            }

            if (!indexes.isEmpty()) {
                for (int index : indexes) {
                    LinearLayout layout = (LinearLayout) ratingViews.get(index);
                    // Simulates a tap on the first child of the tile's root LinearLayout; the tile
                    // is selected only if that child is the view holding the toggle listener.
                    layout.getChildAt(0).performClick();
                }
            }
        }

        // Goes through onClick so the tab is highlighted, its number stored in mFilterCriteria and
        // the grid shown.
        mBinding.buttonRating.performClick();
    }

    /**
     * Turns on the category section the same way initRatingFilter turns on ratings; it must run
     * before category tiles or the category tab are used.
     */
    protected void initCategoryFilter() {
        if (selectedCategories == null) {
            selectedCategories = new ArrayList<>();
        }

        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }

        mBinding.setShowCategorySection(true);

        if (!mBinding.buttonCategory.hasOnClickListeners()) {
            mBinding.buttonCategory.setOnClickListener(this);
        }
    }

    /**
     * Creates one tile per category and appends it to categoryViews, which the caller must create
     * first; the tap handler mirrors the rating one, except for the first selection.
     */
    private void setupCategoryGridLayout() {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
            categoryList.addAll(CategoryHelper.getCategories());
        }

        for (Category category : categoryList) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                CategoryFilterItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.category_filter_item, null, false);

                itemBinding.setCategory(category);

                itemBinding.categoryImage.setOnClickListener(v -> {
                    if (itemBinding.getCategory().getSelected()) {
                        itemBinding.categoryName.setEllipsize(null);
                        itemBinding.categoryName.setSelected(false);
                        itemBinding.categoryName.setSingleLine(false);
                        itemBinding.getCategory().setSelected(false);
                        itemBinding.invalidateAll();

                        selectedCategories.remove(itemBinding.getCategory());
                        selectedImages.remove(itemBinding.categoryImage);

                        // Unticking the last category resets everything through clearAllFilters;
                        // otherwise only the rating and concrete filters are cleared.
                        if (selectedCategories != null && selectedCategories.isEmpty()) {
                            clearAllFilters();
                        } else {
                            clearRatingFilter();
                            clearConcreteFilter();
                        }
                    } else {
                        // For the first category, only ratings are cleared and the buttons reset
                        // (they are enabled again below), so the date criteria and currentFilter
                        // are kept. Later selections also clear the concrete filter.
                        if (selectedCategories != null && selectedCategories.isEmpty()) {
                            clearRatingFilter();
                            resetFilterButtons();
                        } else {
                            clearRatingFilter();
                            clearConcreteFilter();
                        }

                        itemBinding.categoryName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        itemBinding.categoryName.setSelected(true);
                        itemBinding.categoryName.setSingleLine(true);
                        itemBinding.getCategory().setSelected(true);
                        itemBinding.invalidateAll();

                        selectedCategories.add(itemBinding.getCategory());
                        selectedImages.add(itemBinding.categoryImage);

                        setClearButtonEnabled(true);
                        setSaveButtonEnabled(true);

                        selectedFilterType = FilterType.CATEGORY;
                    }
                });

                categoryViews.add(itemBinding.getRoot());
            }
        }
    }

    /**
     * Shows the category tiles in the shared grid with the same detach-then-add steps and the same
     * row count as the rating grid.
     */
    private void showCategoryOptions() {
        if (categoryViews == null) {
            categoryViews = new ArrayList<>();
            setupCategoryGridLayout();
        }

        mBinding.gridview.removeAllViews();

        int rows = categoryList.size() / 4;

        mBinding.gridview.setColumnCount(4);
        mBinding.gridview.setRowCount(rows + 1);

        for (View categoryView : categoryViews) {
            mBinding.gridview.addView(categoryView);
        }

        mBinding.layoutCriteriaContainer.setVisibility(View.GONE);
        mBinding.layoutGeneralContainer.setVisibility(View.GONE);
        mBinding.layoutGridContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Preselects categories by category type and then opens the category tab, with the same index
     * matching and the same double-tap effect for a repeated type as showRatingOptions(List).
     */
    private void showCategoryOptions(List<Category> categories) {
        if (categoryViews == null) {
            categoryViews = new ArrayList<>();
            setupCategoryGridLayout();
        }

        if (categories != null) {
            List<Integer> indexes = new ArrayList<>();

            for (int i = 0; i < categoryList.size(); i++) {
                for (Category category : categories) {
                    if (category.getCategoryType().equals(categoryList.get(i).getCategoryType())) {
                        indexes.add(i);
                    }
                }
            }

            if (!indexes.isEmpty()) {
                for (int index : indexes) {
                    LinearLayout layout = (LinearLayout) categoryViews.get(index);
                    layout.getChildAt(0).performClick();
                }
            }
        }

        mBinding.buttonCategory.performClick();
    }

    /**
     * Shows only the general panel.
     */
    private void showGeneralOptions() {
        mBinding.layoutCriteriaContainer.setVisibility(View.GONE);
        mBinding.layoutGridContainer.setVisibility(View.GONE);
        mBinding.layoutGeneralContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the criteria panel.
     */
    private void showCriteriaOptions() {
        mBinding.layoutGridContainer.setVisibility(View.GONE);
        mBinding.layoutGeneralContainer.setVisibility(View.GONE);
        mBinding.layoutCriteriaContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all four tabs, then marks this tab with a flat accent colour; the left, right and
     * single variants differ only in their rounded background drawable.
     */
    private void setDefaultSelected(TextView targetTextView) {
        resetAllSelections();

        targetTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        targetTextView.setBackgroundColor(ContextCompat.getColor(this, R.color.clrAccent));
    }

    private void setLeftSideSelected(TextView targetTextView) {
        resetAllSelections();

        targetTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        targetTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.left_accent_rounded_button_background));
    }

    private void setRightSideSelected(TextView targetTextView) {
        resetAllSelections();

        targetTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        targetTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.right_accent_rounded_button_background));
    }

    private void setSingleSelected(TextView targetTextView) {
        resetAllSelections();

        targetTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        targetTextView.setBackground(ContextCompat.getDrawable(this, R.drawable.full_accent_rounded_button_background));
    }

    /**
     * Removes every tab background and restores the default text colour, so only the tab styled
     * afterwards looks selected.
     */
    private void resetAllSelections() {
        mBinding.buttonGeneral.setBackground(null);
        mBinding.buttonCategory.setBackground(null);
        mBinding.buttonRating.setBackground(null);
        mBinding.buttonCriteria.setBackground(null);

        mBinding.buttonGeneral.setTextColor(ContextCompat.getColor(this, R.color.clrTextDefault));
        mBinding.buttonCategory.setTextColor(ContextCompat.getColor(this, R.color.clrTextDefault));
        mBinding.buttonRating.setTextColor(ContextCompat.getColor(this, R.color.clrTextDefault));
        mBinding.buttonCriteria.setTextColor(ContextCompat.getColor(this, R.color.clrTextDefault));
    }

    /**
     * Expects the label TextView to be the first child of targetButton; any other child there
     * makes the cast throw ClassCastException.
     */
    protected void setButtonSelected(LinearLayout targetButton) {
        TextView view = (TextView) targetButton.getChildAt(0);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        targetButton.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_button_selected_background));
    }

    protected void setButtonUnselected(LinearLayout targetButton) {
        TextView view = (TextView) targetButton.getChildAt(0);
        view.setTextColor(ContextCompat.getColor(this, R.color.clrTextDefault));
        targetButton.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_button_unselected_background));
    }

    /**
     * Sets the enabled flag and the colours together, so the button looks enabled only when it
     * accepts taps.
     */
    protected void setSaveButtonEnabled(boolean enabled) {
        mBinding.buttonSaveFilter.setEnabled(enabled);
        if (enabled) {
            mBinding.buttonSaveFilter.setTextColor(ContextCompat.getColor(this, R.color.clrTextDefault));
            mBinding.buttonSaveFilter.setBackground(ContextCompat.getDrawable(this, R.drawable.white_rounded_background));
        } else {
            mBinding.buttonSaveFilter.setTextColor(ContextCompat.getColor(this, R.color.clrTextDisabled));
            mBinding.buttonSaveFilter.setBackground(ContextCompat.getDrawable(this, R.drawable.disabled_rounded_background));
        }
    }

    protected void setClearButtonEnabled(boolean enabled) {
        mBinding.buttonClearFilter.setEnabled(enabled);
        if (enabled) {
            mBinding.buttonClearFilter.setTextColor(ContextCompat.getColor(this, R.color.clrTextDefault));
            mBinding.buttonClearFilter.setBackground(ContextCompat.getDrawable(this, R.drawable.white_rounded_background));
        } else {
            mBinding.buttonClearFilter.setTextColor(ContextCompat.getColor(this, R.color.clrTextDisabled));
            mBinding.buttonClearFilter.setBackground(ContextCompat.getDrawable(this, R.drawable.disabled_rounded_background));
        }
    }
    //endregion

    //region ClearFilter
    protected abstract void clearConcreteFilter();

    /**
     * Resets both grids, disables save and clear, lets the subclass clear its own state, then
     * clears the date criteria, sets the criteria type to -1 and drops currentFilter.
     * mFilterCriteria must be non-null.
     */
    protected void clearAllFilters() {
        clearCategoryFilter();
        clearRatingFilter();

        setClearButtonEnabled(false);
        setSaveButtonEnabled(false);

        selectedFilterType = null;
        clearConcreteFilter();

        mFilterCriteria.setStartDateCriteria(null);
        mFilterCriteria.setEndDateCriteria(null);
        mFilterCriteria.setSelectedCriteriaType(-1);

        currentFilter = null;
    }

    /**
     * Disables save and clear without changing selections, criteria or currentFilter.
     */
    protected void resetFilterButtons() {
        setClearButtonEnabled(false);
        setSaveButtonEnabled(false);
    }

    /**
     * Unmarks the category tiles and empties selectedCategories; does nothing until both
     * selectedImages and selectedCategories exist.
     */
    protected void clearCategoryFilter() {
        if (selectedImages != null && selectedCategories != null) {
            resetCategoryImages();
            selectedCategories.clear();
        }
    }

    protected void clearRatingFilter() {
        if (selectedImages != null && selectedRatings != null) {
            resetRatingImages();
            selectedRatings.clear();
        }
    }

    /**
     * Gets each tile's binding back from its root view and unmarks only tiles whose category is
     * selected; the instanceof check also skips roots without a binding, because instanceof is
     * false for null.
     */
    private void resetCategoryImages() {
        if (categoryViews != null && !categoryViews.isEmpty()) {
            for (View categoryView : categoryViews) {
                if (DataBindingUtil.getBinding(categoryView) instanceof CategoryFilterItemBinding) {
                    CategoryFilterItemBinding itemBinding = (CategoryFilterItemBinding) DataBindingUtil.getBinding(categoryView);
                    if (itemBinding != null && itemBinding.getCategory().getSelected()) {
                        itemBinding.categoryName.setEllipsize(null);
                        itemBinding.categoryName.setSelected(false);
                        itemBinding.categoryName.setSingleLine(false);
                        itemBinding.getCategory().setSelected(false);
                        itemBinding.invalidateAll();
                    }
                }
            }
        }
    }

    /**
     * Same as resetCategoryImages, applied to the rating tiles.
     */
    private void resetRatingImages() {
        if (ratingViews != null && !ratingViews.isEmpty()) {
            for (View ratingView : ratingViews) {
                if (DataBindingUtil.getBinding(ratingView) instanceof RatingFilterItemBinding) {
                    RatingFilterItemBinding itemBinding = (RatingFilterItemBinding) DataBindingUtil.getBinding(ratingView);
                    if (itemBinding != null && itemBinding.getRating().getSelected()) {
                        itemBinding.ratingName.setEllipsize(null);
                        itemBinding.ratingName.setSelected(false);
                        itemBinding.ratingName.setSingleLine(false);
                        itemBinding.getRating().setSelected(false);
                        itemBinding.invalidateAll();
                    }
                }
            }
        }
    }
    //endregion

    //region FilterSaved
    protected void onFilterSaved() {
        // Logs the saved filter's type, or BY_DATE when currentFilter is null.
        AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_feed_filter),
                currentFilter != null ? currentFilter.getType().name() : FilterType.BY_DATE.name());

        // The caller receives RESULT_OK with currentFilter under FILTER_KEY; when currentFilter is
        // null, that extra is null.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ADD_FILTER_KEY", 8);
        returnIntent.putExtra("FILTER_KEY", currentFilter);
        setResult(RESULT_OK, returnIntent);

        finish();
    }

    /**
     * Finishes with RESULT_CANCELED and an empty intent, so the caller gets no filter.
     */
    private void cancelFilter() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);

        finish();
    }
    //endregion

    //region Other
    protected abstract void saveConcreteFilter();

    @Override
    public void showLoader() {
    }

    @Override
    public void hideLoader() {
    }

    /**
     * Loads an existing filter: stores it, replays its categories or ratings as tile taps and
     * opens the matching tab. The matching init method must have run first, because the replayed
     * taps add to the selection lists. A null filter, or one of another type, only sets
     * currentFilter.
     */
    protected void setFilter(Filter filter) {
        currentFilter = filter;

        if (filter != null && filter.getType() != null) {
            switch (filter.getType()) {
                case CATEGORY:
                    selectedFilterType = FilterType.CATEGORY;
                    showCategoryOptions(filter.getFilterCategories());
                    mBinding.buttonCategory.performClick();
                    break;

                case RATING:
                    selectedFilterType = FilterType.RATING;
                    showRatingOptions(filter.getFilterRatings());
                    mBinding.buttonRating.performClick();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Inflates a new discard sheet, using the content view for layout parameters without attaching
     * to it, sends both buttons to onClick, applies pending bindings so the sheet is complete, and
     * passes it to showBottomSheet.
     */
    private void showChangesDialog() {
        DiscardChangesSheetBinding discardChangesSheetBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.discard_changes_sheet, (ViewGroup) findViewById(android.R.id.content), false);

        if (!discardChangesSheetBinding.buttonDiscardChanges.hasOnClickListeners()) {
            discardChangesSheetBinding.buttonDiscardChanges.setOnClickListener(this);
        }

        if (!discardChangesSheetBinding.buttonCancel.hasOnClickListeners()) {
            discardChangesSheetBinding.buttonCancel.setOnClickListener(this);
        }

        discardChangesSheetBinding.executePendingBindings();

        showBottomSheet(discardChangesSheetBinding.getRoot());
    }
    //endregion
}
