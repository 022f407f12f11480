/*
 * Shows a user's posting statistics on a profile screen: post, category and rating breakdowns in
 * animated pie charts, filtered to all time or to a chosen year, month or week. Stats come from
 * fragment arguments, from the saved state bundle, from the parent ProfileFragment through
 * refresh, or from a one-shot Firebase Realtime Database read keyed by user id. The current filter
 * and breakdown are kept in a StatsCriteria. onResume replays that choice by clicking or restyling
 * the matching buttons. populateOverviewStats then binds the chosen slice of the UserStats tree,
 * narrowing from year to month to week. Click listeners exist only between onStart and onStop, and
 * a delayed runnable animates the warning banner five seconds after each resume.
 */
package za.co.jalvenex.photoaday.view.fragment.profile.stats;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;

import java.util.Map;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.BaseStatePagerAdapter;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentProfileStatsBinding;
import za.co.jalvenex.photoaday.model.MonthlyStats;
import za.co.jalvenex.photoaday.model.CategoryPieInfo;
import za.co.jalvenex.photoaday.model.CategoryStat;
import za.co.jalvenex.photoaday.model.OverviewStats;
import za.co.jalvenex.photoaday.model.StatsCriteria;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserStats;
import za.co.jalvenex.photoaday.model.YearlyStats;
import za.co.jalvenex.photoaday.util.AnimationUtil;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.fragment.profile.ProfileFragment;
import za.co.jalvenex.photoaday.view.widget.MonthPickerDialog;
import za.co.jalvenex.photoaday.view.widget.WeekPickerDialog;
import za.co.jalvenex.photoaday.view.widget.YearPickerDialog;

/**
 * Serves as its own click listener for the seven filter and breakdown buttons, and as a pager page
 * through BaseStatePagerAdapter.RefreshData.
 */
public class ProfileStatsFragment extends AbstractFragment implements BaseStatePagerAdapter.RefreshData, View.OnClickListener {

    public static final String TAG = "ProfileStatsFragment";
    /**
     * Points at the user-stats root node; getUserStatsFromDatabase reads the child named by the
     * user id.
     */
    private DatabaseReference mUserStatsReference;
    /**
     * Built lazily on the first fetch and reused for every later one-shot read; removed in
     * onDestroy only if it was ever built.
     */
    private ValueEventListener mUserStatsListener;
    private User mUser;
    /**
     * Full stats tree for the user; the yearly, monthly and weekly picks are all looked up from
     * it.
     */
    private UserStats mCurrentUserStats;
    /**
     * Holds the selected time range (1 to 4), its date value, and the breakdown type (1 to 3); -1
     * as the date value stands for "no date" on the overall range.
     */
    private StatsCriteria mStatsCriteria;
    /**
     * Holds the last non-null block passed to populateOverviewStats, so it may be the whole tree
     * or one year, month or week inside it; onResume prefers it so a narrowed selection survives.
     */
    private OverviewStats mOverviewStats;
    private FragmentProfileStatsBinding mBinding;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the fragment.
     */
    private final Handler mWarningHandler = new Handler();
    private final Runnable mWarningRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception from the animation is caught and printed, so a late run cannot crash
            // the app through this runnable.
            try {
                AnimationUtil.slideUpSelectedView(mBinding.layoutWarningContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Both values go in as Serializable extras, so User and UserStats must implement Serializable
     * for this to compile.
     */
    public static ProfileStatsFragment newInstance(User user, UserStats currentUserStats) {
        ProfileStatsFragment fragment = new ProfileStatsFragment();
        Bundle args = new Bundle();
        args.putSerializable("USER_KEY", user);
        args.putSerializable("USER_STATS_KEY", currentUserStats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_stats, container, false);
        // Defaults to the overall range with no date (-1) and the user-stats breakdown; these
        // codes match the switches in onResume.
        mStatsCriteria = new StatsCriteria();
        mStatsCriteria.setDateCriteria(-1);
        mStatsCriteria.setSelectedCriteria(1);
        mStatsCriteria.setSelectedCriteriaType(1);

        // Arguments are read first and saved state second, so any value found in the saved bundle
        // overrides the one passed to newInstance.
        if (getArguments() != null) {
            mUser = (User) getArguments().getSerializable("USER_KEY");
            mCurrentUserStats = (UserStats) getArguments().getSerializable("USER_STATS_KEY");
        }

        if (savedInstanceState != null) {
            // The user is restored under "USER_ID", a different key from the "USER_KEY" used in
            // the arguments bundle.
            if (savedInstanceState.containsKey("USER_ID")) {
                mUser = (User) savedInstanceState.getSerializable("USER_ID");
            }
            if (savedInstanceState.containsKey("USER_STATS_KEY")) {
                mCurrentUserStats = (UserStats) savedInstanceState.getSerializable("USER_STATS_KEY");
            }
            if (savedInstanceState.containsKey("STATS_CRITERIA_KEY")) {
                mStatsCriteria = (StatsCriteria) savedInstanceState.getSerializable("STATS_CRITERIA_KEY");
            }
            if (savedInstanceState.containsKey("OVERVIEW_STATS_CRITERIA_KEY")) {
                mOverviewStats = (OverviewStats) savedInstanceState.getSerializable("OVERVIEW_STATS_CRITERIA_KEY");
            }
        }

        // Runs after the user is restored because setupPostsPieChart binds the user's join date.
        initView();
        initFirebaseReferences();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_profile_stats));
        // Each resume posts another delayed run; pending runs are dropped only in onDestroy.
        AnimationUtil.slideDownSelectedView(mBinding.layoutWarningContainer);
        // Hide the warning banner again after a short delay
        mWarningHandler.postDelayed(mWarningRunnable, 5000L);
        // Chooses the data source in priority order: the narrowed block from before, then the full
        // tree, then a database fetch plus a synchronous pull from the parent ProfileFragment. The
        // fetch result arrives later and overwrites whatever refresh bound.
        if (mUser != null) {
            if (mOverviewStats != null) {
                populateOverviewStats(mOverviewStats);
            } else {

                if (mCurrentUserStats != null) {
                    populateOverviewStats(mCurrentUserStats);
                } else {
                    getUserStatsFromDatabase(mUser.userId);
                    refresh();
                }
            }
        }

        if (mStatsCriteria != null) {
            // 1 = overall, 2 = yearly, 3 = monthly, 4 = weekly
            switch (mStatsCriteria.getSelectedCriteria()) {
                case 1:
                    // performClick relies on the listener attached in onStart, which runs before
                    // onResume. The overall handler resets the date to -1 and rebinds the full
                    // tree.
                    mBinding.buttonOverall.performClick();
                    break;
                case 2:
                    // The yearly, monthly and weekly cases only restyle the button and rebind the
                    // saved block; they do not reopen a picker, so the earlier year, month or week
                    // stays in effect.
                    setDefaultSelected(mBinding.buttonYearly);
                    mBinding.setOverviewStats(mOverviewStats);
                    break;

                case 3:
                    setDefaultSelected(mBinding.buttonMonthly);
                    mBinding.setOverviewStats(mOverviewStats);
                    break;

                case 4:
                    setRightSideSelected(mBinding.buttonWeekly);
                    mBinding.setOverviewStats(mOverviewStats);
                    break;
            }

            // 1 = user stats, 2 = category stats, 3 = rating stats
            switch (mStatsCriteria.getSelectedCriteriaType()) {
                case 1:
                    mBinding.userStatsButton.performClick();
                    break;
                case 2:
                    mBinding.categoryStatsButton.performClick();
                    break;

                case 3:
                    mBinding.ratingStatsButton.performClick();
                    break;
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached here and detached in onStop, so clicks are handled only while the
        // fragment is started.
        mBinding.buttonOverall.setOnClickListener(this);
        mBinding.buttonWeekly.setOnClickListener(this);
        mBinding.buttonMonthly.setOnClickListener(this);
        mBinding.buttonYearly.setOnClickListener(this);
        mBinding.userStatsButton.setOnClickListener(this);
        mBinding.categoryStatsButton.setOnClickListener(this);
        mBinding.ratingStatsButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.buttonOverall.setOnClickListener(null);
        mBinding.buttonWeekly.setOnClickListener(null);
        mBinding.buttonMonthly.setOnClickListener(null);
        mBinding.buttonYearly.setOnClickListener(null);
        mBinding.userStatsButton.setOnClickListener(null);
        mBinding.categoryStatsButton.setOnClickListener(null);
        mBinding.ratingStatsButton.setOnClickListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registers the fragment with the leak watcher when the resource flag is on.
        // requireNonNull throws if the application returns no watcher.
        if (getResources().getBoolean(R.bool.use_leak_canary)) {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
        // Detaches the listener only if a fetch ever created it; the reference is always set in
        // onCreateView.
        if (mUserStatsListener != null) {
            mUserStatsReference.removeEventListener(mUserStatsListener);
        }
        // Drops any pending banner run so it cannot touch the binding after destruction.
        mWarningHandler.removeCallbacks(mWarningRunnable);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_overall:
                // Every range and breakdown change first hides the three slice-detail containers,
                // so a detail from the previous data is not left on screen.
                resetStatsSelection();

                mStatsCriteria.setSelectedCriteria(1);
                mStatsCriteria.setDateCriteria(-1);
                mBinding.setSelectedCriteria(mStatsCriteria);

                // Overall is the left end of the segmented range bar and weekly is the right end,
                // hence the rounded left and right backgrounds. Yearly and monthly get a flat
                // colour.
                setLeftSideSelected(mBinding.buttonOverall);
                populateOverviewStats(mCurrentUserStats);
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_user_stats_type), getString(R.string.str_lbl_overall));
                break;

            case R.id.button_yearly:

                // The picker receives the user's join time. The criteria change inside the
                // listener, so nothing is altered until the dialog calls back.
                YearPickerDialog yearPickerDialog = YearPickerDialog.newInstance(mUser.getDateJoinedLong());
                yearPickerDialog.setListener((dialog, year, month, week) -> {

                    resetStatsSelection();

                    mStatsCriteria.setSelectedCriteria(2);
                    mStatsCriteria.setDateCriteria(year);
                    mBinding.setSelectedCriteria(mStatsCriteria);

                    setDefaultSelected(mBinding.buttonYearly);
                    // Looks up the year by String.valueOf(year); a missing year or a missing tree
                    // binds null, which clears the overview.
                    populateOverviewStats(mCurrentUserStats != null ? mCurrentUserStats.dateStats.getYearlyStats(String.valueOf(year)) : null);
                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_user_stats_criteria), getString(R.string.str_lbl_yearly));
                });

                yearPickerDialog.show(getChildFragmentManager(), YearPickerDialog.TAG);

                break;
            case R.id.button_monthly:

                MonthPickerDialog monthPickerDialog = MonthPickerDialog.newInstance(mUser.getDateJoinedLong());
                // The callback supplies year, month and week; this case uses year and month.
                monthPickerDialog.setListener((dialog, year, month, week) -> {
                    resetStatsSelection();

                    mStatsCriteria.setSelectedCriteria(3);
                    // Only the month is stored as the date value, while the lookup also needs the
                    // year. For month 3 it reads the year keyed by String.valueOf(year), then the
                    // month keyed by DateUtil.getMonthNameForInt(3).
                    mStatsCriteria.setDateCriteria(month);
                    mBinding.setSelectedCriteria(mStatsCriteria);

                    setDefaultSelected(mBinding.buttonMonthly);
                    // Each level is null-checked, so a gap anywhere in the tree ends in
                    // populateOverviewStats(null).
                    YearlyStats yearlyStats = mCurrentUserStats != null ? mCurrentUserStats.dateStats.getYearlyStats(String.valueOf(year)) : null;
                    populateOverviewStats(yearlyStats != null ? yearlyStats.getMonthlyStats(DateUtil.getMonthNameForInt(month)) : null);
                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_user_stats_criteria), getString(R.string.str_lbl_monthly));

                });

                monthPickerDialog.show(getChildFragmentManager(), MonthPickerDialog.TAG);

                break;
            case R.id.button_weekly:
                WeekPickerDialog weekPickerDialog = WeekPickerDialog.newInstance(mUser.getDateJoinedLong());
                weekPickerDialog.setListener((dialog, year, month, week) -> {
                    resetStatsSelection();

                    mStatsCriteria.setSelectedCriteria(4);
                    // Only the week number is stored as the date value; the lookup walks year,
                    // then month name, then String.valueOf(week).
                    mStatsCriteria.setDateCriteria(week);
                    mBinding.setSelectedCriteria(mStatsCriteria);

                    setRightSideSelected(mBinding.buttonWeekly);
                    YearlyStats yearlyStats = mCurrentUserStats != null ? mCurrentUserStats.dateStats.getYearlyStats(String.valueOf(year)) : null;
                    MonthlyStats monthlyStats = yearlyStats != null ? yearlyStats.getMonthlyStats(DateUtil.getMonthNameForInt(month)) : null;
                    populateOverviewStats(monthlyStats != null ? monthlyStats.getWeeklyStats(String.valueOf(week)) : null);

                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_user_stats_criteria), getString(R.string.str_lbl_weekly));
                });

                weekPickerDialog.show(getChildFragmentManager(), WeekPickerDialog.TAG);
                break;

            // Each breakdown case deselects the other two buttons, selects its own, records the
            // type code (1 user, 2 category, 3 rating) and restarts the matching chart animation.
            case R.id.user_stats_button:
                resetStatsSelection();

                mStatsCriteria.setSelectedCriteriaType(1);
                mBinding.setSelectedCriteria(mStatsCriteria);

                setStatsButtonUnSelected(mBinding.categoryStatsContainer, mBinding.categoryStatsButton, mBinding.categoryStatsImage);
                setStatsButtonUnSelected(mBinding.ratingsStatsContainer, mBinding.ratingStatsButton, mBinding.ratingStatsImage);
                setStatsButtonSelected(mBinding.userStatsContainer, mBinding.userStatsButton, mBinding.userStatsImage);

                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_user_stats_type), getString(R.string.str_lbl_user_stats));
                // Calls start() with no arguments to replay the chart already set up in
                // setupPostsPieChart.
                mBinding.postsPieChart.start();

                break;
            case R.id.rating_stats_button:

                resetStatsSelection();

                mStatsCriteria.setSelectedCriteriaType(3);
                mBinding.setSelectedCriteria(mStatsCriteria);

                setStatsButtonUnSelected(mBinding.userStatsContainer, mBinding.userStatsButton, mBinding.userStatsImage);
                setStatsButtonUnSelected(mBinding.categoryStatsContainer, mBinding.categoryStatsButton, mBinding.categoryStatsImage);
                setStatsButtonSelected(mBinding.ratingsStatsContainer, mBinding.ratingStatsButton, mBinding.ratingStatsImage);

                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_user_stats_type), getString(R.string.str_lbl_rating_stats));
                mBinding.ratingsPieChart.start();

                break;

            case R.id.category_stats_button:
                resetStatsSelection();


                mStatsCriteria.setSelectedCriteriaType(2);
                mBinding.setSelectedCriteria(mStatsCriteria);


                setStatsButtonUnSelected(mBinding.ratingsStatsContainer, mBinding.ratingStatsButton, mBinding.ratingStatsImage);
                setStatsButtonUnSelected(mBinding.userStatsContainer, mBinding.userStatsButton, mBinding.userStatsImage);
                setStatsButtonSelected(mBinding.categoryStatsContainer, mBinding.categoryStatsButton, mBinding.categoryStatsImage);
                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_select), getString(R.string.str_fb_value_user_stats_type), getString(R.string.str_lbl_category_stats));
                // The category chart was only given applyConfig during setup, so this click is
                // what starts its animation.
                mBinding.categoryPieChart.start();

                break;

            default:
                break;
        }
    }

    /**
     * Hides the posts, category and rating slice details at once. The matching chart's select
     * listener or populateOverviewStats shows one again.
     */
    private void resetStatsSelection() {
        mBinding.selectedPostsContainer.setVisibility(View.GONE);
        mBinding.selectedCategoryContainer.setVisibility(View.GONE);
        mBinding.selectedRatingContainer.setVisibility(View.GONE);
    }

    /**
     * Refetches only when a user is known; with no user, retry does nothing.
     */
    @Override
    public void onRetry() {
        if (mUser != null) {
            getUserStatsFromDatabase(mUser.userId);
            refresh();
        }
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void refresh() {
        // The instanceof test also rejects a null parent. The user and stats are overwritten from
        // the parent even when the parent's stats are null; the view is rebound only when they are
        // not.
        if (getParentFragment() != null && getParentFragment() instanceof ProfileFragment) {

            mUser = ((ProfileFragment) getParentFragment()).getUser();
            mCurrentUserStats = ((ProfileFragment) getParentFragment()).getUserStats();
            if (mCurrentUserStats != null) {
                populateOverviewStats(mCurrentUserStats);
            }
        }
    }

    /**
     * Configures all three charts once per view creation, before any data is bound.
     */
    private void initView() {
        setupCategoryPieChart();
        setupPostsPieChart();
        setupRatingsPieChart();
    }

    private void setupRatingsPieChart() {
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // Touching a slice floats it out by 15 degrees and 15 px over 500 ms. The ring is drawn as
        // a 40-wide stroke starting at the top (-90 degrees) and animates over 2500 ms.
        config.animOnTouch(true)
                .floatExpandAngle(15)
                .floatUpDuration(500)
                .floatDownDuration(500)
                .floatExpandSize(15)
                .strokeMode(true)
                .strokeWidth(40)
                .duration(2500)
                .startAngle(-90)
                .selectListener((pieInfo, b) -> {


                    // A false flag means the slice was deselected, so the detail fades out.
                    // Otherwise the slice value is cast to int, dropping any fraction, and shown.
                    if (!b) {
                        AnimationUtil.fadeOutAndScaleSelectedView(mBinding.selectedRatingContainer);
                    } else {
                        mBinding.setSelectedRatings((int) pieInfo.getValue());
                        AnimationUtil.fadeInAndScaleSelectedView(mBinding.selectedRatingContainer);
                    }

                }).drawText(true)
                .textSize(30)
                .textMargin(8)
                .pieRadiusRatio(0.8f)
                .guidePointRadius(4)
                .guideLineWidth(8)
                .guideLineMarginStart(8)
                .textGravity(32)
                .canTouch(true)
                .splitAngle(2)
                .focusAlphaType(17)
                .focusAlpha(150);

        mBinding.ratingsPieChart.start(config);
    }

    private void setupPostsPieChart() {
        // Binds null as the join date when no user is known yet, instead of dereferencing mUser.
        mBinding.setDateJoined(mUser != null ? mUser.getDateJoinedLong() : null);
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.animOnTouch(true)
                .floatExpandAngle(15)
                .floatUpDuration(500)
                .floatDownDuration(500)
                .floatExpandSize(15)
                .strokeMode(true)
                .strokeWidth(40)
                .duration(2500)
                .startAngle(-90)
                .selectListener((pieInfo, b) -> {

                    if (!b) {
                        AnimationUtil.fadeOutAndScaleSelectedView(mBinding.selectedPostsContainer);
                    } else {
                        mBinding.setSelectedPosts((int) pieInfo.getValue());
                        AnimationUtil.fadeInAndScaleSelectedView(mBinding.selectedPostsContainer);

                    }

                }).drawText(true)
                .textSize(30)
                .textMargin(8)
                .pieRadiusRatio(0.8f)
                .guidePointRadius(4)
                .guideLineWidth(8)
                .guideLineMarginStart(8)
                .textGravity(32)
                .canTouch(true)
                .splitAngle(2)
                .focusAlphaType(17)
                .focusAlpha(150);
        mBinding.postsPieChart.start(config);
    }

    /**
     * Matches the other charts except for a wider 60 stroke, a 0.7 radius ratio and smaller guide
     * points.
     */
    private void setupCategoryPieChart() {
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.animOnTouch(true)
                .floatExpandAngle(15)
                .floatUpDuration(500)
                .floatDownDuration(500)
                .floatExpandSize(15)
                .strokeMode(true)
                .strokeWidth(60)
                .duration(2500)
                .startAngle(-90)
                .selectListener((pieInfo, b) -> {

                    if (!b) {
                        AnimationUtil.fadeOutAndScaleSelectedView(mBinding.selectedCategoryContainer);
                    } else {
                        // Assumes every slice on this chart is a CategoryPieInfo. The cast throws
                        // a ClassCastException for any other slice type.
                        CategoryStat stat = new CategoryStat(((CategoryPieInfo) pieInfo).getCategory().getCategoryId(), (int) pieInfo.getValue());
                        mBinding.setSelectedCategory(stat);
                        AnimationUtil.fadeInAndScaleSelectedView(mBinding.selectedCategoryContainer);

                    }

                }).drawText(true)
                .textSize(30)
                .textMargin(8)
                .pieRadiusRatio(0.7f)
                .guidePointRadius(2)
                .guideLineWidth(8)
                .guideLineMarginStart(8)
                .textGravity(32)
                .canTouch(true)
                .splitAngle(2)
                .focusAlphaType(17)
                .focusAlpha(150);


        // Applies the config without starting the animation; the category button's click starts it
        // later.
        mBinding.categoryPieChart.applyConfig(config);
    }

    private void initFirebaseReferences() {
        // Uses the database URL from resources, not the default instance, and the user-stats path
        // name also comes from resources.
        mUserStatsReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_user_stats));
    }

    /**
     * Requires mUser to be set whenever stats is non-null, because the join date is read from it.
     * A null stats clears the binding but leaves mOverviewStats holding the previous block.
     */
    public void populateOverviewStats(OverviewStats stats) {

        if (stats != null) {
            mOverviewStats = stats;
            // Mutates the passed object itself, which may be mCurrentUserStats or a block inside
            // it, computing missed days from the join date and the current criteria.
            mOverviewStats.setDaysMissed(mUser.getDateJoinedLong(), mStatsCriteria);
            mBinding.setOverviewStats(stats);

            // The category detail is shown only when the map has exactly one entry. With zero
            // entries, two or more, or a null map, it fades out.
            if (stats.categoryStats != null && stats.categoryStats.size() == 1) {

                Map.Entry<String, Object> entry = (Map.Entry) stats.categoryStats.entrySet().iterator().next();
                // The map value is an untyped Object, so a Gson round trip to JSON and back turns
                // it into a CategoryStat. It fades in only if its count is above zero.
                CategoryStat mostSelectedCategory = new Gson().fromJson(new Gson().toJson(entry.getValue()), CategoryStat.class);
                mBinding.setSelectedCategory(mostSelectedCategory);
                if (mostSelectedCategory.categoryCount > 0) {
                    AnimationUtil.fadeInAndScaleSelectedView(mBinding.selectedCategoryContainer);
                }
            } else {
                AnimationUtil.fadeOutAndScaleSelectedView(mBinding.selectedCategoryContainer);
            }
        } else {
            mBinding.setOverviewStats(null);
        }
    }

    /**
     * Does nothing while detached from a context. A selected group fades in, while an unselected
     * one is set to GONE at once, with no animation.
     */
    private void setStatsButtonSelected(ViewGroup group, View button, ImageView icon) {
        if (getContext() != null) {
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.accent_circle));
            ViewUtil.setColourFilter(icon, R.color.white);
            AnimationUtil.scaleUpSelectedImage(icon);
            AnimationUtil.fadeInSelectedView(group);
        }
    }

    private void setStatsButtonUnSelected(ViewGroup group, View button, ImageView icon) {
        if (getContext() != null) {
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.white_circle));
            ViewUtil.setColourFilter(icon, R.color.clrAccent);
            AnimationUtil.resetScaledImage(icon);
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the three highlight helpers first clears all four range buttons, so exactly one
     * shows as selected once the call returns.
     */
    private void setDefaultSelected(TextView button) {
        if (getContext() != null) {
            resetAllSelections();

            button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.clrAccent));
        }
    }

    private void setLeftSideSelected(TextView button) {
        if (getContext() != null) {
            resetAllSelections();

            button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.left_accent_rounded_button_background));
        }
    }

    private void setRightSideSelected(TextView button) {
        if (getContext() != null) {
            resetAllSelections();

            button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.right_accent_rounded_button_background));
        }
    }

    /**
     * Removes every range button background and restores the default text colour before the caller
     * highlights one.
     */
    private void resetAllSelections() {
        if (getContext() != null) {

            mBinding.buttonOverall.setBackground(null);
            mBinding.buttonYearly.setBackground(null);
            mBinding.buttonMonthly.setBackground(null);
            mBinding.buttonWeekly.setBackground(null);

            mBinding.buttonWeekly.setTextColor(ContextCompat.getColor(getContext(), R.color.clrTextDefault));
            mBinding.buttonMonthly.setTextColor(ContextCompat.getColor(getContext(), R.color.clrTextDefault));
            mBinding.buttonYearly.setTextColor(ContextCompat.getColor(getContext(), R.color.clrTextDefault));
            mBinding.buttonOverall.setTextColor(ContextCompat.getColor(getContext(), R.color.clrTextDefault));
        }
    }

    private void getUserStatsFromDatabase(String userId) {
        // Offline, it only calls hideLoader and no read is issued. showLoader and hideLoader are
        // empty in this class.
        if (isConnected()) {
            showLoader();

            if (mUserStatsListener == null) {
                setupUserStatsListener();
            }

            // A single-value listener fires once and then detaches, so each call triggers exactly
            // one read for the given user id.
            mUserStatsReference.child(userId).addListenerForSingleValueEvent(mUserStatsListener);
        } else {
            hideLoader();

        }
    }

    private void setupUserStatsListener() {
        mUserStatsListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getUserStatsFromDatabase:success");
                hideLoader();
                // getValue returns null when nothing exists at the user's path. The view is then
                // left as it was, though the null is still stored.
                mCurrentUserStats = dataSnapshot.getValue(UserStats.class);
                if (mCurrentUserStats != null) {
                    populateOverviewStats(mCurrentUserStats);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read is only logged; the loader is not hidden here and no retry is
                // made.
                Log.w(TAG, "getUserStatsFromDatabase:failure " + databaseError.getMessage());
            }
        };
    }

}
