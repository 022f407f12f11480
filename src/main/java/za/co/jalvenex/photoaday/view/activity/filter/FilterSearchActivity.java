/*
 * Lets the user pick one kind of filter for searching posts (every post, a date range, or one of
 * two criteria modes) and returns it as a Filter through the base class's save flow. onCreate
 * builds a blank FilterCriteria and reads any Filter passed in the intent. initView then inflates
 * the general and criteria sections, makes this activity their click listener, and replays the
 * incoming filter through setFilter. onClick toggles selectedFilterType and records a numeric
 * criteria type in mFilterCriteria (1 date, 2 all, 3 user, 4 photo), which onResume uses to
 * restore the choice. The date range lives in startDate and endDate, is edited through date picker
 * dialogs, and saveConcreteFilter copies it into the Filter.
 */
package za.co.jalvenex.photoaday.view.activity.filter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.databinding.CriteriaFilterSectionBinding;
import za.co.jalvenex.photoaday.databinding.GeneralFilterFeedSectionBinding;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterCriteria;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.util.DateUtil;

/**
 * Filter activity for searching posts
 */
public class FilterSearchActivity extends AbstractFilterActivity {
    private static final String TAG = "FilterSearchActivity";

    /**
     * Range that a BY_DATE filter saves. Null means that end has not been chosen yet, and
     * setupDefaultDates fills only the null ends.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Bindings for the two inflated sections, created by initGeneralFilter and initCriteriaFilter
     * during initView, so every method that touches them must run after onCreate.
     */
    private CriteriaFilterSectionBinding mCriteriaSectionBinding;
    private GeneralFilterFeedSectionBinding mGeneralSectionBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Criteria start fresh on each creation with no dates and type -1, which matches no case
        // in onResume, so nothing is replayed until a click or setFilter records a real type.
        mFilterCriteria = new FilterCriteria();
        mFilterCriteria.setStartDateCriteria(null);
        mFilterCriteria.setEndDateCriteria(null);
        mFilterCriteria.setSelectedCriteria(1);
        mFilterCriteria.setSelectedCriteriaType(-1);

        // The incoming Filter must be read before initView, because initView ends with
        // setFilter(currentFilter), which rebuilds the selection from it; without the extra,
        // currentFilter keeps whatever the base class holds.
        if(getIntent().hasExtra("FILTER_KEY")) {
            currentFilter = (Filter) getIntent().getSerializableExtra("FILTER_KEY");
        }

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_filter_search_photos));

        // Reattaches the buttons that onStop detached.
        mBinding.buttonGeneral.setOnClickListener(this);
        mGeneralSectionBinding.selectionDate.setOnClickListener(this);
        mGeneralSectionBinding.selectionAll.setOnClickListener(this);
        mBinding.buttonCriteria.setOnClickListener(this);
        mCriteriaSectionBinding.selectionUser.setOnClickListener(this);
        mCriteriaSectionBinding.selectionPhoto.setOnClickListener(this);

        // Replays the last recorded criteria type when the screen returns. Type 1 redraws the
        // labels from startDate and endDate and highlights the date button directly. Types 2
        // to 4 simulate a click that goes through onClick, and onClick treats a click on the type
        // already in selectedFilterType as deselection, so the click is skipped when that type
        // is already selected.
        if(mFilterCriteria != null) {
            switch (mFilterCriteria.getSelectedCriteriaType()) {
                case 1:
                    if(startDate == null || endDate == null) setupDefaultDates();
                    mGeneralSectionBinding.setStartDate(
                            DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
                    mGeneralSectionBinding.setEndDate(
                            DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
                    setButtonSelected(mGeneralSectionBinding.selectionDate);
                    setClearButtonEnabled(true);
                    setSaveButtonEnabled(true);
                    break;
                case 2:
                    if(selectedFilterType != FilterType.ALL_POSTS) mGeneralSectionBinding.selectionAll.performClick();
                    break;
                case 3:
                    if(selectedFilterType != FilterType.CRITERIA_USER) mCriteriaSectionBinding.selectionUser.performClick();
                    break;
                case 4:
                    if(selectedFilterType != FilterType.CRITERIA_PHOTO) mCriteriaSectionBinding.selectionPhoto.performClick();
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches this activity from the six section and selection buttons that initView wired.
        // The hasOnClickListeners checks make each removal conditional.
        if(mBinding.buttonGeneral.hasOnClickListeners()) {
            mBinding.buttonGeneral.setOnClickListener(null);
        }
        if(mGeneralSectionBinding.selectionDate.hasOnClickListeners()) {
            mGeneralSectionBinding.selectionDate.setOnClickListener(null);
        }
        if(mGeneralSectionBinding.selectionAll.hasOnClickListeners()) {
            mGeneralSectionBinding.selectionAll.setOnClickListener(null);
        }
        if(mBinding.buttonCriteria.hasOnClickListeners()) {
            mBinding.buttonCriteria.setOnClickListener(null);
        }
        if(mCriteriaSectionBinding.selectionUser.hasOnClickListeners()) {
            mCriteriaSectionBinding.selectionUser.setOnClickListener(null);
        }
        if(mCriteriaSectionBinding.selectionPhoto.hasOnClickListeners()) {
            mCriteriaSectionBinding.selectionPhoto.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onClick(View view) {
        // The four selection buttons share one selection and each acts as a toggle. Clicking the
        // type already selected clears selectedFilterType and disables save and clear. Clicking
        // another type calls clearAllFilters, selects the new type, and unselects its sibling in
        // the same section. The criteria type is recorded before the toggle check, so it changes
        // even when the click deselects.
        int id = view.getId();
        switch (id) {
            case R.id.selection_all:
                mFilterCriteria.setSelectedCriteriaType(2);
                if(selectedFilterType != null
                        && selectedFilterType == FilterType.ALL_POSTS) {
                   selectedFilterType = null;
                   setButtonUnselected(mGeneralSectionBinding.selectionAll);
                   setClearButtonEnabled(false);
                   setSaveButtonEnabled(false);
                } else {
                    // clearAllFilters runs before selectedFilterType is assigned, so the new value
                    // is the last one written.
                    clearAllFilters();
                    selectedFilterType = FilterType.ALL_POSTS;
                    setButtonSelected(mGeneralSectionBinding.selectionAll);
                    setButtonUnselected(mGeneralSectionBinding.selectionDate);
                    setClearButtonEnabled(true);
                    setSaveButtonEnabled(true);
                    // Leaving the date filter drops any chosen range, so a later date selection
                    // starts again from the defaults.
                    startDate = null;
                    endDate = null;
                }
                break;
            case R.id.selection_date:
                mFilterCriteria.setSelectedCriteriaType(1);
                // Fills any missing end of the range before the date section appears. The criteria
                // dates are then reset to null, so until a picker is used the criteria hold no
                // dates while startDate and endDate keep their values.
                if(startDate == null || endDate == null) setupDefaultDates();
                mFilterCriteria.setStartDateCriteria(null);
                mFilterCriteria.setEndDateCriteria(null);
                if(selectedFilterType != null
                        && selectedFilterType == FilterType.BY_DATE) {
                    selectedFilterType = null;
                    setButtonUnselected(mGeneralSectionBinding.selectionDate);
                    setButtonUnselected(mGeneralSectionBinding.selectionAll);
                    mGeneralSectionBinding.setShowDateFilter(false);
                    mGeneralSectionBinding.startDate.setOnClickListener(null);
                    mGeneralSectionBinding.endDate.setOnClickListener(null);
                    setClearButtonEnabled(false);
                    setSaveButtonEnabled(false);
                } else {
                    clearAllFilters();
                    selectedFilterType = FilterType.BY_DATE;
                    setButtonSelected(mGeneralSectionBinding.selectionDate);
                    setButtonUnselected(mGeneralSectionBinding.selectionAll);
                    mGeneralSectionBinding.setShowDateFilter(true);
                    // The date labels respond only while the date filter is selected; the deselect
                    // branch above detaches them again.
                    mGeneralSectionBinding.startDate.setOnClickListener(this);
                    mGeneralSectionBinding.endDate.setOnClickListener(this);
                    setClearButtonEnabled(true);
                    setSaveButtonEnabled(true);
                }
                break;
            // These ids reach onClick only after the date filter has been selected, because only
            // then do the labels have this activity as their listener.
            case R.id.start_date:
                showStartDatePicker();
                break;
            case R.id.end_date:
                showEndDatePicker();
                break;
            case R.id.selection_user:
                mFilterCriteria.setSelectedCriteriaType(3);
                if(selectedFilterType != null
                        && selectedFilterType == FilterType.CRITERIA_USER) {
                    selectedFilterType = null;
                    setButtonUnselected(mCriteriaSectionBinding.selectionUser);
                    setClearButtonEnabled(false);
                    setSaveButtonEnabled(false);
                } else {
                    clearAllFilters();
                    selectedFilterType = FilterType.CRITERIA_USER;
                    setButtonSelected(mCriteriaSectionBinding.selectionUser);
                    setButtonUnselected(mCriteriaSectionBinding.selectionPhoto);
                    setClearButtonEnabled(true);
                    setSaveButtonEnabled(true);
                    startDate = null;
                    endDate = null;
                }
                break;
            case R.id.selection_photo:
                mFilterCriteria.setSelectedCriteriaType(4);
                if(selectedFilterType != null
                        && selectedFilterType == FilterType.CRITERIA_PHOTO) {
                    selectedFilterType = null;
                    setButtonUnselected(mCriteriaSectionBinding.selectionPhoto);
                    setClearButtonEnabled(false);
                    setSaveButtonEnabled(false);
                } else {
                    clearAllFilters();
                    selectedFilterType = FilterType.CRITERIA_PHOTO;
                    setButtonSelected(mCriteriaSectionBinding.selectionPhoto);
                    setButtonUnselected(mCriteriaSectionBinding.selectionUser);
                    setClearButtonEnabled(true);
                    setSaveButtonEnabled(true);
                    startDate = null;
                    endDate = null;
                }
                break;
            // Section toggle buttons and any controls owned by AbstractFilterActivity are handled
            // by the base class.
            default:
                super.onClick(view);
        }
    }

    /**
     * Builds a new Filter from selectedFilterType and logs an analytics select event named for
     * that type with the signed-in user's id. It then adds the data that type needs and hands the
     * result over through onFilterSaved. Objects.requireNonNull throws NullPointerException when
     * no user is signed in. CATEGORY and RATING copy the base class's selectedCategories and
     * selectedRatings.
     */
    @Override
    protected void saveConcreteFilter() {

        currentFilter = new Filter();
        currentFilter.setType(selectedFilterType);

        switch (selectedFilterType) {
            case BY_DATE:
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                        getString(R.string.str_fb_value_by_date),
                        Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
                // A date filter saved without using either picker still gets a full range. With
                // both ends null it runs from yesterday at the current time to now.
                if(startDate == null || endDate == null) {
                    setupDefaultDates();
                }

                currentFilter.setFilterStartDate(startDate);
                currentFilter.setFilterEndDate(endDate);
                break;
            case ALL_POSTS:
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                        getString(R.string.str_fb_value_all_posts),
                        Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
                break;
            case CATEGORY:
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                        getString(R.string.str_fb_value_category),
                        Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
                currentFilter.setFilterCategories(selectedCategories);
                break;
            case RATING:
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                        getString(R.string.str_fb_value_rating),
                        Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
                currentFilter.setFilterRatings(selectedRatings);
                break;
            case CRITERIA_USER:
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                        getString(R.string.str_fb_value_criteria_user),
                        Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
                currentFilter.setSearchCriteria("");
                break;
            case CRITERIA_PHOTO:
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                        getString(R.string.str_fb_value_criteria_photo),
                        Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
                currentFilter.setSearchCriteria("");
                break;
        }

        onFilterSaved();
    }

    /**
     * Fills only the null ends, so a date picked by the user is kept. The start is one calendar
     * day before now at the same time of day: at 10:30 the start is yesterday 10:30 and the end is
     * today 10:30. Unlike picker results, these values are not moved to the start of the day.
     */
    private void setupDefaultDates() {
        if (startDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            startDate = calendar.getTime();
        }

        if (endDate == null) {
            endDate = Calendar.getInstance().getTime();
        }
    }

    /**
     * Resets this activity's own state. Both dates return to null, the date section is hidden with
     * its label listeners removed, and all four selection buttons are unselected.
     * selectedFilterType is not changed here.
     */
    @Override
    protected void clearConcreteFilter() {
        startDate = null;
        endDate = null;
        mGeneralSectionBinding.setShowDateFilter(false);
        mGeneralSectionBinding.startDate.setOnClickListener(null);
        mGeneralSectionBinding.endDate.setOnClickListener(null);
        setButtonUnselected(mGeneralSectionBinding.selectionAll);
        setButtonUnselected(mGeneralSectionBinding.selectionDate);
        setButtonUnselected(mCriteriaSectionBinding.selectionUser);
        setButtonUnselected(mCriteriaSectionBinding.selectionPhoto);
    }

    /**
     * Restores the selection from a saved Filter without going through onClick, so nothing is
     * toggled and clearAllFilters is not called. BY_DATE copies the saved dates into the fields
     * and the criteria, refreshes the labels, reattaches the label listeners, and calls
     * invalidateAll so the binding redraws. Both criteria types also click buttonCriteria, which
     * the base onClick handles. A null filter or a null type clicks buttonGeneral, and any other
     * type goes to the base setFilter.
     */
    @Override
    public void setFilter(Filter filter) {
        currentFilter = filter;

        if (currentFilter != null && currentFilter.getType() != null) {
            switch (filter.getType()) {
                case BY_DATE:
                    mFilterCriteria.setSelectedCriteriaType(1);
                    startDate = filter.getFilterStartDate();
                    endDate = filter.getFilterEndDate();
                    mFilterCriteria.setStartDateCriteria(startDate);
                    mFilterCriteria.setEndDateCriteria(endDate);
                    // A saved BY_DATE filter must carry both dates, since getTime on a null date
                    // throws NullPointerException.
                    mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
                    mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
                    mGeneralSectionBinding.startDate.setOnClickListener(this);
                    mGeneralSectionBinding.endDate.setOnClickListener(this);
                    mGeneralSectionBinding.invalidateAll();

                    selectedFilterType = FilterType.BY_DATE;
                    showFilterOptions(FilterType.BY_DATE);
                    break;
                case ALL_POSTS:

                    selectedFilterType = FilterType.ALL_POSTS;
                    showFilterOptions(FilterType.ALL_POSTS);
                    break;
                case CRITERIA_USER:

                    selectedFilterType = FilterType.CRITERIA_USER;
                    showFilterOptions(FilterType.CRITERIA_USER);
                    mBinding.buttonCriteria.performClick();
                    break;

                case CRITERIA_PHOTO:

                    selectedFilterType = FilterType.CRITERIA_PHOTO;
                    showFilterOptions(FilterType.CRITERIA_PHOTO);
                    mBinding.buttonCriteria.performClick();
                    break;

                default:
                    super.setFilter(currentFilter);
            }
        } else {
            mBinding.buttonGeneral.performClick();
        }


    }

    /**
     * The sections must be inflated before setFilter runs, because setFilter and showFilterOptions
     * write into both section bindings.
     */
    @Override
    protected void initView() {
        super.initView();
        initGeneralFilter();
        initCategoryFilter();
        initRatingFilter();
        initCriteriaFilter();
        setFilter(currentFilter);
        mBinding.setShowDividers(true);
    }

    /**
     * Inflates the general section attached to its container. It sets default dates first so the
     * labels show a range before any click. On first creation both fields are null here, so the
     * labels show yesterday and today.
     */
    private void initGeneralFilter() {
        mBinding.setShowGeneralSection(true);

        mGeneralSectionBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.general_filter_feed_section,
                mBinding.layoutGeneralContainer,
                true);

        if(startDate == null || endDate == null) setupDefaultDates();

        mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
        mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));

        // Each listener is set only when the view has none, so an existing listener is never
        // replaced.
        if(!mBinding.buttonGeneral.hasOnClickListeners()) {
            mBinding.buttonGeneral.setOnClickListener(this);
        }

        if(!mGeneralSectionBinding.selectionDate.hasOnClickListeners()) {
            mGeneralSectionBinding.selectionDate.setOnClickListener(this);
        }

        if(!mGeneralSectionBinding.selectionAll.hasOnClickListeners()) {
            mGeneralSectionBinding.selectionAll.setOnClickListener(this);
        }
    }

    /**
     * Changes only the visible selection: it highlights the button for the type, unselects its
     * sibling in the same section, and enables save and clear. Unlike onClick, it neither clears
     * other filters nor records a criteria type. Types other than these four leave the buttons
     * unchanged.
     */
    private void showFilterOptions(final FilterType filterType) {
        switch(filterType) {
            case BY_DATE:
                setButtonSelected(mGeneralSectionBinding.selectionDate);
                setButtonUnselected(mGeneralSectionBinding.selectionAll);
                mGeneralSectionBinding.setShowDateFilter(true);
                setSaveButtonEnabled(true);
                setClearButtonEnabled(true);
                break;
            case ALL_POSTS:
                setButtonSelected(mGeneralSectionBinding.selectionAll);
                setButtonUnselected(mGeneralSectionBinding.selectionDate);
                setSaveButtonEnabled(true);
                setClearButtonEnabled(true);
                break;
            case CRITERIA_USER:
                setButtonSelected(mCriteriaSectionBinding.selectionUser);
                setButtonUnselected(mCriteriaSectionBinding.selectionPhoto);
                setSaveButtonEnabled(true);
                setClearButtonEnabled(true);
                break;
            case CRITERIA_PHOTO:
                setButtonSelected(mCriteriaSectionBinding.selectionPhoto);
                setButtonUnselected(mCriteriaSectionBinding.selectionUser);
                setSaveButtonEnabled(true);
                setClearButtonEnabled(true);
                break;
        }
    }

    /**
     * Opens on startDate, or on yesterday when none is set; that day is also stored in startDate
     * before the user picks.
     */
    private void showStartDatePicker() {
        final Calendar now = Calendar.getInstance();

        if(startDate == null) {
            now.add(Calendar.DAY_OF_MONTH, -1);
            startDate = now.getTime();
        } else {
            now.setTime(startDate);
        }

        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
                    Calendar temp = Calendar.getInstance();
                    temp.set(year, monthOfYear, dayOfMonth);
                    startDate = DateUtil.atStartOfDay(temp.getTime());
                    mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
                    mFilterCriteria.setStartDateCriteria(startDate);
                },
                        now.get(Calendar.YEAR), // Initial year selection
                        now.get(Calendar.MONTH), // Initial month selection
                        now.get(Calendar.DAY_OF_MONTH) // Initial day selection
                );

        datePickerDialog.setTitle(getString(R.string.str_lbl_filter_by));

        // The latest day that can be picked is the end date when it lies before now, otherwise
        // today, so the start cannot be set past an earlier end. If the end was picked three days
        // ago, the limit is that day; if the end is today at midnight, the limit is still that
        // day.
        if(endDate != null && endDate.before(Calendar.getInstance().getTime())) {
            now.setTime(endDate);
            datePickerDialog.setMaxDate(now);
        } else {
            datePickerDialog.setMaxDate(Calendar.getInstance());
        }

        // Calender is store as zero indexed, months are 0 -> 11, -1 for month
        final Calendar minDate = Calendar.getInstance();
        // Both pickers share this fixed earliest day. Calendar.getInstance keeps the current time
        // of day on it, and only day, month and year are replaced.
        minDate.set(Calendar.DAY_OF_MONTH, 22);
        minDate.set(Calendar.MONTH, Calendar.MAY);
        minDate.set(Calendar.YEAR, 2018);
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Opens on endDate, or on now when none is set, storing it in endDate. The latest selectable
     * day is always today.
     */
    private void showEndDatePicker() {
        final Calendar now = Calendar.getInstance();

        if(endDate == null) {
            endDate = now.getTime();
        } else {
            now.setTime(endDate);
        }

        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
                    Calendar temp = Calendar.getInstance();
                    temp.set(year, monthOfYear, dayOfMonth);
                    endDate = DateUtil.atStartOfDay(temp.getTime());
                    mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
                    mFilterCriteria.setEndDateCriteria(endDate);

                    // Keep the start date before the newly chosen end date
                    if (startDate != null && startDate.after(endDate)) {
                        Calendar dayBefore = Calendar.getInstance();
                        dayBefore.setTime(endDate);
                        dayBefore.add(Calendar.DAY_OF_MONTH, -1);
                        startDate = dayBefore.getTime();
                        mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
                        mFilterCriteria.setStartDateCriteria(startDate);
                    }
                },
                        now.get(Calendar.YEAR), // Initial year selection
                        now.get(Calendar.MONTH), // Initial month selection
                        now.get(Calendar.DAY_OF_MONTH) // Initial day selection
                );

        datePickerDialog.setTitle(getString(R.string.str_lbl_filter_by));
        datePickerDialog.setMaxDate(Calendar.getInstance());

        // Calender is store as zero indexed, months are 0 -> 11, -1 for month
        final Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.DAY_OF_MONTH, 22);
        minDate.set(Calendar.MONTH, Calendar.MAY);
        minDate.set(Calendar.YEAR, 2018);
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Inflates the criteria section and wires buttonCriteria and both selection buttons to this
     * activity. It must run before setFilter or onResume, which both use mCriteriaSectionBinding.
     */
    private void initCriteriaFilter() {
        mBinding.setShowCriteriaSection(true);

        mCriteriaSectionBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.criteria_filter_section,
                mBinding.layoutCriteriaContainer,
                true);

        if(!mBinding.buttonCriteria.hasOnClickListeners()) {
            mBinding.buttonCriteria.setOnClickListener(this);
        }

        if(!mCriteriaSectionBinding.selectionUser.hasOnClickListeners()) {
            mCriteriaSectionBinding.selectionUser.setOnClickListener(this);
        }

        if(!mCriteriaSectionBinding.selectionPhoto.hasOnClickListeners()) {
            mCriteriaSectionBinding.selectionPhoto.setOnClickListener(this);
        }
    }

    @Override
    public void onRetry() {

    }
}
