/*
 * Shows photo locations on a map for a date range, with a filter screen to pick that range. The
 * chosen filter is kept in mMapFilter. checkMapFilter turns it, or a one-day default, into a
 * Firebase query over mLocationReference, and the inherited mLocationValueListener and
 * mLocationEventListener fill the map from that query. Loading happens on resume while no
 * info-window data is held, and on retry. A filter returned from the filter screen clears the map
 * data and is kept for the next load.
 */
package za.co.jalvenex.photoaday.view.fragment.feed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.FragmentMapFeedBinding;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.view.activity.filter.FilterMapActivity;
import za.co.jalvenex.photoaday.view.fragment.map.BaseMapFragment;

public class MapFeedFragment extends BaseMapFragment {

    public static final String TAG = MapFeedFragment.class.getSimpleName();

    /**
     * Null until a filter comes back from FilterMapActivity. It is also sent to that screen as the
     * FILTER_KEY extra, so the screen receives the current selection.
     */
    private Filter mMapFilter;

    public static MapFeedFragment newInstance() {
        return new MapFeedFragment();
    }

    @Override
    protected int getMapLayout() {
        return R.layout.fragment_map_feed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the query while info-window data is already held, so resuming does not fetch again
        // data that is already loaded.
        if (mMapInfoWindowData == null || mMapInfoWindowData.size() <= 0) {
            checkMapFilter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Registers the destroyed fragment with the application's ref watcher only when the
        // use_leak_canary resource is true. requireNonNull throws if no watcher is returned.
        if (getResources().getBoolean(R.bool.use_leak_canary)) {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }

    /* ------------------------------------------------------
            Section: Menu Options
    --------------------------------------------------------*/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first replaces any items already in the menu with feed_menu rather than adding
        // to them.
        menu.clear();
        inflater.inflate(R.menu.feed_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                startFilterActivity();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /* ------------------------------------------------------
            Section: Listener and events
    --------------------------------------------------------*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check if result comes from the correct activity
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results (code 0) change nothing.
        if (resultCode == 0) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    // Without a FILTER_KEY extra, the map and filter stay as they were. With one,
                    // the map data is cleared and the new filter is kept, to be applied by
                    // checkMapFilter on the next load rather than queried here.
                    if (data.getSerializableExtra("FILTER_KEY") != null) {
                        clearMapData();
                        mMapFilter = (Filter) data.getSerializableExtra("FILTER_KEY");
                    }
                    break;
            }
        }
    }

    @Override
    public void showLoader() {
        // Checking the current flag first means the binding is only set when the loading state
        // actually changes.
        if (!((FragmentMapFeedBinding) mBinding).getIsLoading()) {
            ((FragmentMapFeedBinding) mBinding).setIsLoading(true);
        }
    }

    @Override
    public void hideLoader() {
        if (((FragmentMapFeedBinding) mBinding).getIsLoading()) {
            ((FragmentMapFeedBinding) mBinding).setIsLoading(false);
        }
    }

    @Override
    public void onRetry() {
        checkMapFilter();
    }

    /* ------------------------------------------------------
            Section: Initiate View Data
    --------------------------------------------------------*/

    @Override
    protected void initView() {
        super.initView();

        if (getContext() != null) {
            ((FragmentMapFeedBinding) mBinding).layoutFilterContainer.setOnClickListener(view -> startFilterActivity());
            ((FragmentMapFeedBinding) mBinding).setFilter(getDefaultFilter());
        }
    }

    /* ------------------------------------------------------
            Section: Get Map Data
    --------------------------------------------------------*/

    private void checkMapFilter() {
        if (mMapFilter != null && mMapFilter.getType() != null) {
            ((FragmentMapFeedBinding) mBinding).setFilter(mMapFilter);
            getMapFeedFromFilter(mMapFilter);
        } else {
            getMapFeedFromFilter(getDefaultFilter());
        }
    }

    private Filter getDefaultFilter() {
        Filter filter = new Filter();
        filter.setType(FilterType.BY_DATE);
        Calendar calendar = Calendar.getInstance();
        // Spans one calendar day back from now up to now.
        calendar.add(Calendar.DATE, -1);
        filter.setFilterStartDate(calendar.getTime());
        filter.setFilterEndDate(Calendar.getInstance().getTime());

        return filter;
    }

    private void getMapFeedFromFilter(Filter filter) {
        // Map data is cleared before any query. Filter types other than BY_DATE leave the map
        // empty and start no load.
        clearMapData();

        if (filter != null && filter.getType() != null) {
            switch (filter.getType()) {
                case BY_DATE:
                    attemptGettingPhotosByDate(filter.getFilterStartDate(),
                            filter.getFilterEndDate());
                    break;
            }
        }
    }

    private void attemptGettingPhotosByDate(Date startDate, Date endDate) {
        // The loader is shown before the connection check and hidden again straight away when
        // offline.
        showLoader();

        if (isConnected()) {

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);

            // Both listeners are detached from the previous query before it is replaced, so
            // results from an earlier range stop feeding the map.
            if (mapQuery != null) {
                mapQuery.removeEventListener(mLocationValueListener);
                mapQuery.removeEventListener(mLocationEventListener);
                mapQuery = null;
            }

            mapQuery = mLocationReference
                    .orderByChild(getString(R.string.str_fb_ref_created_at))
                    .startAt(DateUtil.atStartOfDay(startCalendar.getTime()).getTime())
                    .endAt(DateUtil.atEndOfDay(endCalendar.getTime()).getTime());

            // The same two listeners serve every query: one read of all matching data at once,
            // plus child events for later changes within the range.
            mapQuery.addListenerForSingleValueEvent(mLocationValueListener);
            mapQuery.addChildEventListener(mLocationEventListener);

        } else {
            hideLoader();
        }
    }

    public void startFilterActivity() {
        if (getContext() != null) {
            Intent mIntent = new Intent(getContext(), FilterMapActivity.class);
            if (mMapFilter != null) {
                mIntent.putExtra("FILTER_KEY", mMapFilter);
            }

            // Request code 8 matches onActivityResult. Both branches use the same slide-in and
            // fade-out animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(mIntent, 8,
                        ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
            } else {
                Bundle bndlanimation =
                        ActivityOptionsCompat.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();

                ActivityCompat.startActivityForResult(getActivity(), mIntent, 8, bndlanimation);
            }
        }
    }
}
