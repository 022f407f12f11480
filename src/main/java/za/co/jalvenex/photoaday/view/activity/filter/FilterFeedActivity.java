/*
 * Lets the user pick feed categories and saves the choice as the app-wide feed filter in
 * PhotoADayPreferences. onCreate builds a new FilterCriteria and the category-only view. Each
 * onResume reloads the stored filter into the inherited controls. Saving writes either a category
 * filter or null back to preferences, then calls the base class's onFilterSaved.
 */
package za.co.jalvenex.photoaday.view.activity.filter;

import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterCriteria;
import za.co.jalvenex.photoaday.model.FilterType;

public class FilterFeedActivity extends AbstractFilterActivity {
    private static final String TAG = "FilterFeedActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilterCriteria = new FilterCriteria();
        mFilterCriteria.setStartDateCriteria(null);
        mFilterCriteria.setEndDateCriteria(null);
        mFilterCriteria.setSelectedCriteria(2);
        mFilterCriteria.setSelectedCriteriaType(-1);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_filter_feed_photos));
        // The stored filter is read again on every resume, so a filter saved elsewhere shows up
        // here too. Clear and Save are enabled only if that reload left at least one category
        // selected.
        setFilter(PhotoADayPreferences.getFilter(this));
        if (selectedCategories != null && selectedCategories.size() > 0) {
            setClearButtonEnabled(true);
            setSaveButtonEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoader() {}

    @Override
    public void hideLoader() {}

    @Override
    protected void saveConcreteFilter() {
        currentFilter = new Filter();
        // A null or empty selection stores null instead of a filter with no categories, which
        // removes any saved feed filter.
        if (selectedCategories != null && selectedCategories.size() > 0) {
            switch (selectedFilterType) {
                case CATEGORY:
                    // requireNonNull throws NullPointerException when no user is signed in, so
                    // saving needs an authenticated session.
                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                            getString(R.string.str_fb_value_category),
                            Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
                    currentFilter.setType(FilterType.CATEGORY);
                    currentFilter.setFilterCategories(selectedCategories);
                    break;
            }
        } else {
            currentFilter = null;
        }

        PhotoADayPreferences.setFilter(this, currentFilter);
        onFilterSaved();
    }

    @Override
    protected void clearConcreteFilter() {
        // Clearing only re-enables Save; preferences change only when saveConcreteFilter runs.
        setSaveButtonEnabled(true);
    }

    @Override
    public void setFilter(Filter filter) {
        // Only category filters reach the base class. A null filter, a typeless one or any other
        // type leaves the controls as they are and just enables Save.
        if (filter != null && filter.getType() != null && filter.getType().equals(FilterType.CATEGORY)) {
            super.setFilter(filter);
        } else {
            setSaveButtonEnabled(true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initCategoryFilter();
        mBinding.setShowDividers(false);
    }

    @Override
    public void onRetry() {}
}
