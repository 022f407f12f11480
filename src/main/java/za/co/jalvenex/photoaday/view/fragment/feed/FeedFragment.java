/*
 * Shows the main photo feed in a RecyclerView with pull-to-refresh. Pages are loaded through the
 * inherited getFeedFromFilter and getNextPageFromFilter, using either the filter saved in
 * PhotoADayPreferences or a default date-range filter. Each refresh also looks for the current
 * user's photo from the same day a year earlier and adds it as a row. On resume it reads the
 * Android version record from Firebase and then either forces an update screen or shows an update
 * banner that can be dismissed. Listeners on the adapter, the refresh layout and the host
 * MainActivity are attached in onStart and detached in onStop, so callbacks only reach a started
 * fragment.
 */
package za.co.jalvenex.photoaday.view.fragment.feed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.BuildConfig;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell;
import za.co.jalvenex.photoaday.adapter.cell.VersionUpdateCell;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.databinding.FragmentFeedBinding;
import za.co.jalvenex.photoaday.firebase.rc.RemoteConfig;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.Version;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.filter.FilterFeedActivity;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.version.VersionUpdateActivity;

public class FeedFragment extends BaseFeedFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = FeedFragment.class.getSimpleName();
    /*Firebase data variables*/
    private DatabaseReference mVersionReference;

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @Override
    public int getFeedLayout() {
        return R.layout.fragment_feed;
    }

    /* ------------------------------------------------------
            Section: Default overrides
    --------------------------------------------------------*/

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

        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_photo_feed));
        // Runs on every resume, so a version record changed on the server is picked up the next
        // time the user returns to the feed.
        checkAppVersion();

        // Only loads when the adapter is empty, so coming back to this screen keeps the rows
        // already loaded instead of fetching them again.
        if (mAdapter.getItemCount() <= 0) {
            onRefresh();
        }
    }

    /*
     * Looks for a photo the current user posted on this day one year ago
     * and shows it as the first row of the feed.
     */
    private void checkPreviousPhotos() {
        // Without a connection nothing is queried and no row is added.
        if (isConnected()) {
            Calendar currentYearCalendar = Calendar.getInstance();

            final Calendar previousYearCalendar = Calendar.getInstance();
            // Same month and day as now, one year back. The query below spans that whole day, from
            // its start to its end, as epoch milliseconds ordered by creation time.
            previousYearCalendar.set(Calendar.YEAR, currentYearCalendar.get(Calendar.YEAR) - 1);

            mPhotoReference
                    .orderByChild(getString(R.string.str_fb_ref_created_at))
                    .startAt(DateUtil.atStartOfDay(previousYearCalendar.getTime()).getTime())
                    .endAt(DateUtil.atEndOfDay(previousYearCalendar.getTime()).getTime())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            Log.d(TAG, "attemptGettingPhotosByPreviousDate - getPhotosFromDatabase:success");
                            hideLoader();

                            if (dataSnapshot.hasChildren()) {
                                List<Photo> photos = new ArrayList<>();

                                for (DataSnapshot child : dataSnapshot.getChildren()) {
                                    Photo photo = child.getValue(Photo.class);
                                    // Each child is checked again against the same day bounds and
                                    // must belong to the signed-in user. The loop stops at the
                                    // first match, so at most one photo becomes a row.
                                    if (photo != null
                                            && photo.getCreatedAtLong() != null
                                            && photo.getCreatedAtLong() >= DateUtil.atStartOfDay(previousYearCalendar.getTime()).getTime()
                                            && photo.getCreatedAtLong() <= DateUtil.atEndOfDay(previousYearCalendar.getTime()).getTime()
                                            && photo.userId.equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                                        photos.add(photo);
                                        break;
                                    }
                                }

                                // The callback can arrive after the fragment is detached, so the
                                // row is only added while it is still attached. The flag records
                                // that a previous-photo row exists, and the adapter's current
                                // getMore value is passed through unchanged.
                                if (isAdded() && !photos.isEmpty()) {
                                    hasPreviousPhotos = true;
                                    List<SectionPanel> rows = new ArrayList<>();
                                    rows.add(SectionPanel.createRow(new PreviousPhotoCell(photos.get(0))));
                                    showData(rows, mAdapter.getMore());
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(TAG, "attemptGettingPhotosByPreviousDate - getPhotosFromDatabase:failure " + databaseError.getMessage());
                            // On failure the feed is left as it is; only the spinner is stopped,
                            // and only while the fragment is attached.
                            if (isAdded()) {
                                hideLoader();
                            }
                        }
                    });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rows report clicks, menu actions and view-contract calls back to this fragment.
        // notifyDataSetChanged rebinds the visible rows after the listeners change.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnMenuItemClickListener(this);
        ((FragmentFeedBinding) mBinding).refreshLayout.setOnRefreshListener(this);
        mAdapter.setViewContract(this);
        mAdapter.notifyDataSetChanged();

        // Back presses are routed to doBack only while the host is a MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setOnBackPressedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart: every listener is cleared, so the adapter, refresh layout and activity
        // keep no reference to a stopped fragment.
        mAdapter.setOnItemClickListener(null);
        mAdapter.setOnMenuItemClickListener(null);
        ((FragmentFeedBinding) mBinding).refreshLayout.setOnRefreshListener(null);
        mAdapter.setViewContract(null);
        mAdapter.notifyDataSetChanged();

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setOnBackPressedListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* ------------------------------------------------------
            Section: Listener and events
    --------------------------------------------------------*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check if result comes from the correct activity
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 (Activity.RESULT_CANCELED) leaves the feed untouched.
        if (resultCode == 0) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    break;
                case 8:
                    // Request code 8 is the filter screen started by startFilterActivity; the list
                    // is emptied here and onResume, which follows this result, reloads it once
                    // through onRefresh from the filter in preferences (the default one without).
                    mAdapter.clear();
                    mAdapter.setMore(false);

                    // The extra only signals that a filter was chosen; the filter itself is read
                    // back from preferences, and its label is only updated when it has a type.
                    // Without the extra, the default date filter is shown.
                    if (data.getSerializableExtra("FILTER_KEY") != null) {
                        if (PhotoADayPreferences.getFilter(getContext()) != null && PhotoADayPreferences.getFilter(getContext()).getType() != null) {
                            ((FragmentFeedBinding) mBinding)
                                    .setFilter(PhotoADayPreferences.getFilter(getContext()));
                        }
                    } else {
                        ((FragmentFeedBinding) mBinding).setFilter(getDefaultFilter());
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 99:
                // A dismissed permission dialog can deliver empty arrays, hence the length check;
                // a grant is only logged.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "WRITE_EXTERNAL_PERMISSION - Permission granted");
                }
                break;
        }
    }

    /*
     * Initiates view elements
     */
    @Override
    public void initView() {
        ((FragmentFeedBinding) mBinding).layoutFilterContainer.setOnClickListener(view -> startFilterActivity());

        Filter filter = PhotoADayPreferences.getFilter(getContext());

        // The clear button shows only while the label holds a category filter, also one saved
        // later on the filter screen. Clearing removes the filter from preferences, shows the
        // default label and refreshes. onRefresh then falls back to the default filter because
        // the preference is null.
        ((FragmentFeedBinding) mBinding).buttonClearFilter.setOnClickListener(view -> {
            PhotoADayPreferences.setFilter(getContext(), null);

            ((FragmentFeedBinding) mBinding).setFilter(getDefaultFilter());
            onRefresh();
        });
        if (filter != null && filter.getType() != null
                && filter.getType().equals(FilterType.CATEGORY)
                && filter.getFilterCategories() != null) {
            ((FragmentFeedBinding) mBinding).setFilter(filter);
        } else {
            ((FragmentFeedBinding) mBinding).setFilter(getDefaultFilter());
        }

        // mData is kept when it already exists, so a recreated view gets a new adapter over the
        // rows loaded earlier rather than an empty list.
        if (mData == null) {
            mData = new ArrayList<>();
        }

        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new BaseListAdapter(mData);
        ((FragmentFeedBinding) mBinding).feedList.setLayoutManager(mLayoutManager);
        ((FragmentFeedBinding) mBinding).feedList.setAdapter(mAdapter);
    }

    @Override
    protected void initFirebaseReferences() {
        super.initFirebaseReferences();

        // Uses the database instance for the URL in str_database_url rather than the default
        // instance.
        mVersionReference = FirebaseDatabase
                .getInstance(getString(R.string.str_database_url))
                .getReference()
                .child(getString(R.string.str_fb_ref_version))
                .child(getString(R.string.str_fb_ref_android));

    }

    @Override
    public RecyclerView getRecyclerView() {
        return ((FragmentFeedBinding) mBinding).feedList;
    }

    @Override
    protected void showNoDataAvailable(String message) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the
        // standard no-photos message.
        if (TextUtils.isEmpty(message)) {
            ((FragmentFeedBinding) mBinding).includeNoDataLayout.setMessage(getString(R.string.str_lbl_no_photos));
        } else {
            ((FragmentFeedBinding) mBinding).includeNoDataLayout.setMessage(message);
        }
        ((FragmentFeedBinding) mBinding).setVisible(true);
    }

    @Override
    protected void hideNoDataAvailable() {
        ((FragmentFeedBinding) mBinding).setVisible(false);
    }

    @Override
    public void startFilterActivity() {
        if (getContext() != null) {
            Intent mIntent = new Intent(getContext(), FilterFeedActivity.class);

            // Request code 8 is the code onActivityResult matches. Both branches use the same
            // slide-in and fade-out animation; the compat branch starts the screen from the host
            // activity instead of from the fragment.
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

    /*-----------------------------------------------------------------------------------------
                                    Base Fragment
    ----------------------------------------------------------------------------------------- */

    @Override
    public void showLoader() {
        ((FragmentFeedBinding) mBinding).setVisible(false);
        ((FragmentFeedBinding) mBinding).refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoader() {
        ((FragmentFeedBinding) mBinding).refreshLayout.setRefreshing(false);
    }

    /**
     * Unlike onRefresh and getNextPage, a retry only reuses the saved filter when it is a category
     * filter with categories. Any other saved filter falls back to the default date range.
     */
    @Override
    public void onRetry() {
        if (mAdapter != null) {
            if (PhotoADayPreferences.getFilter(getContext()) != null && PhotoADayPreferences.getFilter(getContext()).getType() != null
                    && PhotoADayPreferences.getFilter(getContext()).getType().equals(FilterType.CATEGORY)
                    && PhotoADayPreferences.getFilter(getContext()).getFilterCategories() != null) {
                getFeedFromFilter(PhotoADayPreferences.getFilter(getContext()));
            } else {
                getFeedFromFilter(getDefaultFilter());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starts the previous-year lookup alongside the main load, as two independent Firebase
        // requests. Any saved filter with a type is reused and its label shown; otherwise the
        // default filter is loaded without changing the label.
        checkPreviousPhotos();

        Filter filter = PhotoADayPreferences.getFilter(getContext());

        if (filter != null && filter.getType() != null) {
            ((FragmentFeedBinding) mBinding).setFilter(filter);
            getFeedFromFilter(filter);
        } else {
            getFeedFromFilter(getDefaultFilter());
        }
    }

    @Override
    public void getNextPage() {
        // Uses the same choice as onRefresh, so the next page continues the same filtered query.
        if (PhotoADayPreferences.getFilter(getContext()) != null && PhotoADayPreferences.getFilter(getContext()).getType() != null) {
            getNextPageFromFilter(PhotoADayPreferences.getFilter(getContext()));
        } else {
            getNextPageFromFilter(getDefaultFilter());
        }
    }

    @Override
    public void doBack() {
        // At the top of the list, the fragment removes itself as MainActivity's back listener
        // before passing the press to the activity, so the activity's own back handling runs
        // without this fragment. Otherwise the list returns to the top: with more than 10 items,
        // for example 40, it jumps instantly, while 10 or fewer scroll smoothly.
        if (ViewUtil.isRecyclerViewAtTop(((FragmentFeedBinding) mBinding).feedList)) {
            if (getActivity() != null) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) Objects.requireNonNull(getActivity())).setOnBackPressedListener(null);
                }
                getActivity().onBackPressed();
            }
        } else {
            if (mAdapter.getItemCount() > 10) {
                ((FragmentFeedBinding) mBinding).feedList.scrollToPosition(0);
            } else {
                ((FragmentFeedBinding) mBinding).feedList.smoothScrollToPosition(0);
            }
        }
    }

    /*-----------------------------------------------------------------------------------------
                                    Feed
    ----------------------------------------------------------------------------------------- */

    private Filter getDefaultFilter() {
        // Covers the last N days up to now, where N is RemoteConfig's photo validity. With a
        // validity of 7, the start is seven days before the current moment and the end is now.
        Filter filter = new Filter();
        filter.setType(FilterType.BY_DATE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -RemoteConfig.INSTANCE.getPhoto_validity());
        filter.setFilterStartDate(calendar.getTime());
        filter.setFilterEndDate(Calendar.getInstance().getTime());

        return filter;
    }

    /**
     * Reads the version record once per call and does nothing at all when offline.
     */
    private void checkAppVersion() {
        if (isConnected()) {
            mVersionReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "getAppVersionDetails:success");

                    final Version version = dataSnapshot.getValue(Version.class);
                    if (version != null) {

                        // A versionCode above this build's (18) together with required forces the update. For
                        // example, 20 with required set opens VersionUpdateActivity and finishes
                        // the host activity, 20 without required shows the banner, and 18 or lower
                        // changes nothing.
                        boolean updateRequired = version.versionCode > BuildConfig.VERSION_CODE
                                && version.required;

                        if (updateRequired) {

                            if (getActivity() != null) {
                                VersionUpdateActivity.Companion.start(getActivity());
                                getActivity().finish();
                            }

                        } else if (version.versionCode > BuildConfig.VERSION_CODE) {

                            ((FragmentFeedBinding) mBinding).includeUpdateCell.setCell(new VersionUpdateCell(version));
                            ((FragmentFeedBinding) mBinding).includeUpdateCell.getRoot().setOnClickListener(view -> {
                                if (getActivity() != null) {
                                    String appPackageName = getActivity().getPackageName();

                                    try {
                                        // The market: URI opens the store app; if no app handles
                                        // it, the ActivityNotFoundException leads to the web store
                                        // page instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            });

                            ((FragmentFeedBinding) mBinding).includeUpdateCell.buttonClose.setOnClickListener(view -> {
                                ((FragmentFeedBinding) mBinding).includeUpdateCell.setCell(null);

                                ((FragmentFeedBinding) mBinding).includeUpdateCell.setHideBanner(true);
                            });
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.e(TAG, "attemptCheckingPhotoLikeNotExists:failure");
                }
            });
        }
    }
}
