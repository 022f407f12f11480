/*
 * Edits the filter for the map screen: a date range, all posts, categories or ratings. An incoming
 * filter may arrive as the "FILTER_KEY" intent extra. onCreate sets up the criteria, reads that
 * extra and calls initView. initView inflates the date section and applies the filter through
 * setFilter. Clicks on the date selector and the two date fields change the startDate and endDate
 * fields and mFilterCriteria, and date pickers limit which ranges can be chosen.
 * saveConcreteFilter builds a Filter from selectedFilterType and hands it to onFilterSaved instead
 * of writing preferences. A null filter falls back to a date filter by simulating a click on the
 * date selector.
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
import za.co.jalvenex.photoaday.databinding.GeneralDateFilterFeedSectionBinding;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterCriteria;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.util.DateUtil;

public class FilterMapActivity extends AbstractFilterActivity {
    private static final String TAG = "FilterMapActivity";
    /**
     * Start of the chosen range. initGeneralFilter defaults it to this time yesterday, and the
     * end-date picker keeps it before endDate.
     */
    private Date                                startDate;
    private Date                                endDate;
    private GeneralDateFilterFeedSectionBinding mGeneralSectionBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilterCriteria = new FilterCriteria();
        mFilterCriteria.setStartDateCriteria(null);
        mFilterCriteria.setEndDateCriteria(null);
        mFilterCriteria.setSelectedCriteria(1);
        mFilterCriteria.setSelectedCriteriaType(-1);

        // The extra must be read before initView, because initView passes currentFilter to
        // setFilter.
        if (getIntent().hasExtra("FILTER_KEY")) {
            currentFilter = (Filter) getIntent().getSerializableExtra("FILTER_KEY");
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_filter_search_photos));
        if (!mBinding.buttonGeneral.hasOnClickListeners())
            mBinding.buttonGeneral.setOnClickListener(this);
        if (!mGeneralSectionBinding.selectionDate.hasOnClickListeners())
            mGeneralSectionBinding.selectionDate.setOnClickListener(this);
        // Criteria type 1 is set whenever the date option is chosen. In that case the labels are
        // refreshed from the chosen dates and Clear and Save are enabled.
        if (mFilterCriteria != null && mFilterCriteria.getSelectedCriteriaType() == 1) {
            mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
            mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
            setButtonSelected(mGeneralSectionBinding.selectionDate);
            setClearButtonEnabled(true);
            setSaveButtonEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the click listeners that initGeneralFilter attached to these three views.
        if (mBinding.buttonGeneral.hasOnClickListeners()) {
            mBinding.buttonGeneral.setOnClickListener(null);
        }

        if (mGeneralSectionBinding.selectionDate.hasOnClickListeners()) {
            mGeneralSectionBinding.selectionDate.setOnClickListener(null);
        }

        if (mBinding.buttonCriteria.hasOnClickListeners()) {
            mBinding.buttonCriteria.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selection_date:
                // Default range for a first selection, when the fields are still null: opened at
                // 14:00 on day 10, startDate becomes 14:00 on day 9 and endDate becomes now.
                mFilterCriteria.setSelectedCriteriaType(1);
                if (startDate == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -1);
                    startDate = calendar.getTime();
                }
                if (endDate == null) {
                    endDate = Calendar.getInstance().getTime();
                }
                mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
                mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
                // The criteria dates are reset to null here. The pickers set them again when the
                // user picks a day.
                mFilterCriteria.setStartDateCriteria(null);
                mFilterCriteria.setEndDateCriteria(null);

                // Listeners and the cleared state are set up only when switching into date mode. A
                // second click while BY_DATE is already selected changes only the criteria.
                if (selectedFilterType == null || (selectedFilterType != FilterType.BY_DATE)) {
                    clearAllFilters();
                    selectedFilterType = FilterType.BY_DATE;
                    setButtonSelected(mGeneralSectionBinding.selectionDate);
                    if (!mGeneralSectionBinding.startDate.hasOnClickListeners())
                        mGeneralSectionBinding.startDate.setOnClickListener(this);
                    if (!mGeneralSectionBinding.endDate.hasOnClickListeners())
                        mGeneralSectionBinding.endDate.setOnClickListener(this);
                    setClearButtonEnabled(true);
                    setSaveButtonEnabled(true);
                }
                break;
            case R.id.start_date:
                showStartDatePicker();
                break;
            case R.id.end_date:
                showEndDatePicker();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void saveConcreteFilter() {
        // The type comes straight from selectedFilterType, and each case copies only the data that
        // type needs. ALL_POSTS carries no extra data.
        currentFilter = new Filter();
        currentFilter.setType(selectedFilterType);
        switch (selectedFilterType) {
            case BY_DATE:
                // requireNonNull throws NullPointerException if no user is signed in when saving.
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_filter),
                        getString(R.string.str_fb_value_by_date),
                        Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid());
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
        }
        onFilterSaved();
    }

    @Override
    protected void clearConcreteFilter() {
        // The type is set to BY_DATE before setFilter(null). The simulated click then skips
        // clearAllFilters and keeps date mode, with the dates reset to their defaults.
        selectedFilterType = FilterType.BY_DATE;
        startDate = null;
        endDate = null;
        setFilter(null);
    }

    @Override
    public void setFilter(Filter currentFilter) {
        // The field is replaced first, so the default branch hands the same filter to the base
        // class.
        this.currentFilter = currentFilter;
        if (this.currentFilter != null && this.currentFilter.getType() != null) {
            switch (currentFilter.getType()) {
                case BY_DATE:
                    mFilterCriteria.setSelectedCriteriaType(1);
                    // A BY_DATE filter must carry both dates, because they are formatted right
                    // away.
                    startDate = currentFilter.getFilterStartDate();
                    endDate = currentFilter.getFilterEndDate();
                    mFilterCriteria.setStartDateCriteria(startDate);
                    mFilterCriteria.setEndDateCriteria(endDate);
                    mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
                    mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
                    if (!mGeneralSectionBinding.startDate.hasOnClickListeners())
                        mGeneralSectionBinding.startDate.setOnClickListener(this);
                    if (!mGeneralSectionBinding.endDate.hasOnClickListeners())
                        mGeneralSectionBinding.endDate.setOnClickListener(this);
                    // invalidateAll makes the binding redraw the new date labels.
                    mGeneralSectionBinding.invalidateAll();
                    selectedFilterType = FilterType.BY_DATE;
                    showFilterOptions(selectedFilterType);
                    break;
                default:
                    super.setFilter(currentFilter);
                    break;
            }
        } else {
            // performClick runs the onClick selection_date branch only if a listener is attached.
            // initView attaches it in initGeneralFilter before it calls setFilter.
            mGeneralSectionBinding.selectionDate.performClick();
            setSaveButtonEnabled(true);
        }
    }

    @Override
    protected void initView() {
        // Order matters here. The date section must exist before setFilter uses
        // mGeneralSectionBinding. Clear is disabled afterwards, even if setFilter enabled it.
        super.initView();
        initGeneralFilter();
        setFilter(currentFilter);
        setClearButtonEnabled(false);
        mBinding.setShowDividers(true);
    }

    private void initGeneralFilter() {
        mBinding.setShowGeneralSection(true);
        // The date section is inflated into layoutGeneralContainer and attached to it immediately.
        mGeneralSectionBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.general_date_filter_feed_section, mBinding.layoutGeneralContainer, true);
        // Fills in a default range only when none has been set yet. The range is the same as in
        // onClick: from this time yesterday to now.
        if (startDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            startDate = calendar.getTime();
        }
        if (endDate == null) {
            endDate = Calendar.getInstance().getTime();
        }
        mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
        mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
        if (!mBinding.buttonGeneral.hasOnClickListeners())
            mBinding.buttonGeneral.setOnClickListener(this);
        if (!mGeneralSectionBinding.selectionDate.hasOnClickListeners())
            mGeneralSectionBinding.selectionDate.setOnClickListener(this);
    }

    /**
     * Only BY_DATE and ALL_POSTS change the date selector. Other types leave it as it is.
     */
    private void showFilterOptions(FilterType filterType) {
        switch (filterType) {
            case BY_DATE:
                setButtonSelected(mGeneralSectionBinding.selectionDate);
                setSaveButtonEnabled(true);
                setClearButtonEnabled(true);
                break;
            case ALL_POSTS:
                setButtonUnselected(mGeneralSectionBinding.selectionDate);
                setSaveButtonEnabled(true);
                setClearButtonEnabled(true);
                break;
        }
    }

    private void showStartDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // With no start date yet, the picker opens on tomorrow, and startDate is set to that value
        // before the user picks anything.
        if (startDate == null) {
            calendar.add(Calendar.DATE, 1);
            startDate = calendar.getTime();
        } else {
            calendar.setTime(startDate);
        }
        // The picked day keeps the current time of day from Calendar.getInstance(), then goes
        // through DateUtil.atStartOfDay. The label and criteria are updated only when the user
        // confirms a day.
        DatePickerDialog dpd = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            Calendar pickedDay = Calendar.getInstance();
            pickedDay.set(year, monthOfYear, dayOfMonth);
            startDate = DateUtil.atStartOfDay(pickedDay.getTime());
            mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
            mFilterCriteria.setStartDateCriteria(startDate);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle(getString(R.string.str_lbl_filter_by));
        // The latest selectable start is the end date if it lies in the past, otherwise today. For
        // example, with the end on day 12 and today day 20, days after 12 are blocked.
        if (endDate != null && endDate.before(Calendar.getInstance().getTime())) {
            calendar.setTime(endDate);
            dpd.setMaxDate(calendar);
        } else {
            dpd.setMaxDate(Calendar.getInstance());
        }
        // The earliest selectable day is fixed by this Calendar's day, month and year fields.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.DAY_OF_MONTH, 22);
        minDate.set(Calendar.MONTH, Calendar.MAY);
        minDate.set(Calendar.YEAR, 2018);
        dpd.setMinDate(minDate);
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    private void showEndDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // With no end date yet, the picker opens on today and endDate is set to now.
        if (endDate == null) {
            endDate = calendar.getTime();
        } else {
            calendar.setTime(endDate);
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            Calendar pickedDay = Calendar.getInstance();
            pickedDay.set(year, monthOfYear, dayOfMonth);
            endDate = DateUtil.atStartOfDay(pickedDay.getTime());
            mGeneralSectionBinding.setEndDate(DateUtil.getStandardDateFormattedTimestamp(endDate.getTime()));
            mFilterCriteria.setEndDateCriteria(endDate);
            // Choosing an end before the start moves the start back to one day before the end. For
            // example, with the start on day 15 and the end picked on day 12, the start becomes
            // day 11.
            if (startDate != null && startDate.after(endDate)) {
                Calendar dayBeforeEnd = Calendar.getInstance();
                dayBeforeEnd.setTime(endDate);
                dayBeforeEnd.add(Calendar.DATE, -1);
                startDate = dayBeforeEnd.getTime();
                mGeneralSectionBinding.setStartDate(DateUtil.getStandardDateFormattedTimestamp(startDate.getTime()));
                mFilterCriteria.setStartDateCriteria(startDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle(getString(R.string.str_lbl_filter_by));
        // The end date can never be later than today. Unlike the start picker, it does not depend
        // on the other date.
        dpd.setMaxDate(Calendar.getInstance());
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.DAY_OF_MONTH, 22);
        minDate.set(Calendar.MONTH, Calendar.MAY);
        minDate.set(Calendar.YEAR, 2018);
        dpd.setMinDate(minDate);
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onRetry() {}

}
