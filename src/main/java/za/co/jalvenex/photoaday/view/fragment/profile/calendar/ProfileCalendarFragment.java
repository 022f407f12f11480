/*
 * A profile screen fragment that shows one user's posted photos on a month calendar, from the day
 * they joined to today. For each photo in the user's photosPosted map it reads the photo record
 * from the realtime database. If the photo has a ratingId it makes a second read to sort the photo
 * into a diamond, gold, silver or bronze list; otherwise the photo goes to the standard list. Each
 * list feeds its own dot decorator, keyed by the day the photo was created. Decorators and
 * listeners are attached in onResume and removed in onPause. Tapping a day merges all lists and
 * opens the photo viewer at that day's photo.
 */
package za.co.jalvenex.photoaday.view.fragment.profile.calendar;

import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentProfileCalendarBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewCalendarPhotosActivity;

/**
 * Acts as the calendar's listener for day selection and month change, and registers itself only
 * while resumed.
 */
public class ProfileCalendarFragment extends AbstractFragment implements OnDateSelectedListener, OnMonthChangedListener {

    public static final String TAG = "ProfileCalendarFragment";

    private FragmentProfileCalendarBinding mBinding;

    /**
     * One decorator per photo list; each holds the set of days that get a dot of its colour. They
     * stay null if initView runs without a context.
     */
    private EventDecorator eventDecorator;
    private SilverDecorator silverDecorator;
    private GoldDecorator goldDecorator;
    private DiamondDecorator diamondDecorator;
    private BronzeDecorator bronzeDecorator;
    private TodayDecorator todayDecorator;

    /**
     * The last day the user tapped; it is re-applied to the calendar in onResume.
     */
    private CalendarDay currentSelectedDate;

    private User selectedUser;

    private DatabaseReference mPhotoReference;
    private DatabaseReference mPhotoRatingReference;
    private DatabaseReference mUserReference;

    /**
     * Each list stays null until a photo of that kind arrives or a saved state restores it, so
     * every reader checks for null first.
     */
    private List<Photo> userStandardPhotos, userDiamondPhotos, userGoldPhotos, userSilverPhotos, userBronzePhotos;

    /**
     * Set once every photo read in populateUserPhotos has reported success; while true, onResume
     * and onRetry skip the network fetch.
     */
    private Boolean photosLoaded = false;

    public ProfileCalendarFragment() {
    }

    /**
     * Stores the user under USER_KEY so onCreateView can read it back, which requires User to be
     * Serializable.
     */
    public static ProfileCalendarFragment newInstance(User user) {

        ProfileCalendarFragment fragment = new ProfileCalendarFragment();

        Bundle args = new Bundle();
        args.putSerializable("USER_KEY", user);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_calendar, container, false);

        // The argument user is read first, so a user in the saved state below replaces it.
        if (getArguments() != null && getArguments().getSerializable("USER_KEY") != null)
            selectedUser = (User) getArguments().getSerializable("USER_KEY");

        // Each list is copied into a fresh ArrayList, so later adds and sorts never touch the
        // Bundle's own list. This restore must run before initView, which builds the decorators'
        // day sets from these lists.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("STANDARD_PHOTOS") != null) {
                userStandardPhotos = new ArrayList<>();
                userStandardPhotos.addAll((ArrayList<Photo>) savedInstanceState.getSerializable("STANDARD_PHOTOS"));
            }

            if (savedInstanceState.getSerializable("DIAMOND_PHOTOS_KEY") != null) {
                userDiamondPhotos = new ArrayList<>();
                userDiamondPhotos.addAll((ArrayList<Photo>) savedInstanceState.getSerializable("DIAMOND_PHOTOS_KEY"));
            }

            if (savedInstanceState.getSerializable("GOLD_PHOTOS_KEY") != null) {
                userGoldPhotos = new ArrayList<>();
                userGoldPhotos.addAll((ArrayList<Photo>) savedInstanceState.getSerializable("GOLD_PHOTOS_KEY"));
            }

            if (savedInstanceState.getSerializable("SILVER_PHOTOS_KEY") != null) {
                userSilverPhotos = new ArrayList<>();
                userSilverPhotos.addAll((ArrayList<Photo>) savedInstanceState.getSerializable("SILVER_PHOTOS_KEY"));
            }

            if (savedInstanceState.getSerializable("BRONZE_PHOTOS_KEY") != null) {
                userBronzePhotos = new ArrayList<>();
                userBronzePhotos.addAll((ArrayList<Photo>) savedInstanceState.getSerializable("BRONZE_PHOTOS_KEY"));
            }

            if (savedInstanceState.getSerializable("USER_KEY") != null)
                selectedUser = (User) savedInstanceState.getSerializable("USER_KEY");

            // Without this flag a restored fragment would fetch every photo again on its next
            // resume.
            photosLoaded = savedInstanceState.getBoolean("PHOTOS_LOADED_KEY", false);
        }

        // initView needs the restored lists; the database references are built afterwards and only
        // if they are still null.
        initView();
        initFirebaseReferences();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_profile_calender));

        // onPause clears these listeners and all decorators, so each resume has to add them again.
        mBinding.calendarView.setOnDateChangedListener(this);
        mBinding.calendarView.setOnMonthChangedListener(this);

        // The decorators are the same objects that the database callbacks add days to, so days
        // that arrived while paused show up again here.
        mBinding.calendarView.addDecorators(eventDecorator);
        mBinding.calendarView.addDecorators(diamondDecorator);
        mBinding.calendarView.addDecorators(goldDecorator);
        mBinding.calendarView.addDecorators(silverDecorator);
        mBinding.calendarView.addDecorators(bronzeDecorator);

        mBinding.calendarView.addDecorators(todayDecorator);
        // Makes the calendar re-run shouldDecorate on every visible day against the current day
        // sets.
        mBinding.calendarView.invalidateDecorators();

        if (currentSelectedDate != null)
            mBinding.calendarView.setDateSelected(currentSelectedDate, false);

        // Fetches only when online and not yet loaded; offline, the calendar shows just the
        // restored dots until onRetry succeeds.
        if (isConnected()) {
            if (!photosLoaded) {
                populateUserPhotos(selectedUser);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listeners means taps can no longer reach this fragment while it is not in
        // the foreground.
        mBinding.calendarView.setOnDateChangedListener(null);
        mBinding.calendarView.setOnMonthChangedListener(null);
        // Removes every decorator, including todayDecorator.
        mBinding.calendarView.removeDecorators();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When the use_leak_canary resource flag is on, the destroyed fragment is handed to the
        // application's ref watcher. requireNonNull throws if the watcher comes back null.
        if (getResources().getBoolean(R.bool.use_leak_canary)) {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void showLoader() {
        // Sets the binding's isLoading variable, which the layout reads to show its loading state.
        mBinding.setIsLoading(true);
    }

    @Override
    public void hideLoader() {
        mBinding.setIsLoading(false);
    }

    @Override
    public void onRetry() {
        // Same guard as onResume: it reloads only when connected and while no full load has
        // completed.
        if (isConnected()) {
            if (!photosLoaded) {
                populateUserPhotos(selectedUser);
            }
        }
    }

    /**************************************************************************************************************************************************************************************************/
    // CalendarView OnDateChangedListener Methods
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Opens the viewer first, then adjusts today's highlight.
        currentSelectedDate = date;

        showSelectedDatePhoto(currentSelectedDate);

        // Removes today's background drawable while today is the selected day and adds it back for
        // any other day. Invalidating makes the change visible at once.
        if (todayDecorator != null) {
            if (currentSelectedDate.equals(CalendarDay.from(Calendar.getInstance())))
                mBinding.calendarView.removeDecorator(todayDecorator);
            else
                mBinding.calendarView.addDecorator(todayDecorator);

            mBinding.calendarView.invalidateDecorators();
        }
    }
    /**************************************************************************************************************************************************************************************************/


    /**************************************************************************************************************************************************************************************************/
    // CalendarView OnMonthChangedListener Methods
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }
    /**************************************************************************************************************************************************************************************************/


    /**************************************************************************************************************************************************************************************************/
    // Helper Methods
    private void initView() {
        // Colours are resolved to ints here, and each day set is seeded from a restored list. For
        // example, three restored gold photos taken on two distinct days give the gold decorator
        // two days.
        if (getContext() != null) {
            eventDecorator = new EventDecorator(ContextCompat.getColor(getContext(), R.color.clrAccent), (userStandardPhotos != null) ? convertPhotosToCalendarDays(userStandardPhotos) : new ArrayList<CalendarDay>());
            diamondDecorator = new DiamondDecorator(ContextCompat.getColor(getContext(), R.color.clrDiamond), (userDiamondPhotos != null) ? convertPhotosToCalendarDays(userDiamondPhotos) : new ArrayList<CalendarDay>());
            goldDecorator = new GoldDecorator(ContextCompat.getColor(getContext(), R.color.clrGold), (userGoldPhotos != null) ? convertPhotosToCalendarDays(userGoldPhotos) : new ArrayList<CalendarDay>());
            silverDecorator = new SilverDecorator(ContextCompat.getColor(getContext(), R.color.clrSilver), (userSilverPhotos != null) ? convertPhotosToCalendarDays(userSilverPhotos) : new ArrayList<CalendarDay>());
            bronzeDecorator = new BronzeDecorator(ContextCompat.getColor(getContext(), R.color.clrBronze), (userBronzePhotos != null) ? convertPhotosToCalendarDays(userBronzePhotos) : new ArrayList<CalendarDay>());
        }

        // Shows today's month when the fragment opens.
        mBinding.calendarView.setCurrentDate(Calendar.getInstance());
        // Created only once, so it keeps the day on which it was first built.
        if (todayDecorator == null)
            todayDecorator = new TodayDecorator(R.color.clrHeart, CalendarDay.from(Calendar.getInstance()));

        // The calendar's date range comes from the user, so with no user the range is never set.
        if (selectedUser != null) {
            populateUserInfo(selectedUser);
        }
    }

    /**
     * Gives one CalendarDay per photo, in list order; photos from the same day repeat the day, and
     * the decorator's HashSet later folds these into one.
     */
    private List<CalendarDay> convertPhotosToCalendarDays(List<Photo> userPhotos) {
        List<CalendarDay> calendarDays = new ArrayList<>();

        for (Photo photo : userPhotos) {
            calendarDays.add(CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())));
        }

        return calendarDays;
    }
    /**************************************************************************************************************************************************************************************************/


    /**************************************************************************************************************************************************************************************************/
    // Firebase Methods
    private void initFirebaseReferences() {
        // Each reference is built only when null, so calling this again on the same instance
        // reuses the existing ones. All three use the database URL from resources.
        if (mPhotoReference == null)
            mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_photos));

        if (mPhotoRatingReference == null)
            mPhotoRatingReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_photo_ratings));

        if (mUserReference == null)
            mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_users));
    }
    /**************************************************************************************************************************************************************************************************/


    /**************************************************************************************************************************************************************************************************/
    // Helper Methods

    private void clearData() {
        // Empties only the lists. Days already added to the decorators stay until new decorators
        // are built.
        if (userDiamondPhotos != null)
            userDiamondPhotos.clear();

        if (userGoldPhotos != null)
            userGoldPhotos.clear();

        if (userSilverPhotos != null)
            userSilverPhotos.clear();

        if (userBronzePhotos != null)
            userBronzePhotos.clear();

        if (userStandardPhotos != null)
            userStandardPhotos.clear();
    }

    /**
     * Merges the five lists into one and sorts it with Photo's own ordering. It opens the first
     * photo in that order whose creation day equals the tapped day.
     */
    private void showSelectedDatePhoto(CalendarDay selectedDate) {
        List<Photo> userPhotos = new ArrayList<>();

        if (userStandardPhotos != null && !userStandardPhotos.isEmpty())
            userPhotos.addAll(userStandardPhotos);

        if (userDiamondPhotos != null && !userDiamondPhotos.isEmpty())
            userPhotos.addAll(userDiamondPhotos);

        if (userGoldPhotos != null && !userGoldPhotos.isEmpty())
            userPhotos.addAll(userGoldPhotos);

        if (userSilverPhotos != null && !userSilverPhotos.isEmpty())
            userPhotos.addAll(userSilverPhotos);

        if (userBronzePhotos != null && !userBronzePhotos.isEmpty())
            userPhotos.addAll(userBronzePhotos);

        // With no photos at all, a tap does nothing.
        if (!userPhotos.isEmpty()) {
            Collections.sort(userPhotos);

            // The scan stops at the first match, so when a day has several photos, the earliest in
            // sort order is chosen.
            Photo selectedPhoto = null;
            for (Photo photo : userPhotos) {
                if (CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())).equals(selectedDate)) {
                    selectedPhoto = photo;
                    break;
                }
            }

            // A tapped day with no photo opens nothing. The merged, sorted list goes to the
            // viewer, so the user can page through every photo.
            if (selectedPhoto != null)
                showImageViewActivity(userPhotos.indexOf(selectedPhoto), userPhotos);
        }
    }

    /**
     * Sends the whole list as a Serializable extra along with a start position, and uses a
     * slide-in and fade-out animation.
     */
    public void showImageViewActivity(int currentPosition, List<Photo> photos) {
        Intent intent = new Intent(getContext(), ViewCalendarPhotosActivity.class);
        intent.putExtra("PHOTOS_KEY", (Serializable) photos);
        // The position is counted from the end of the list. For example, with 5 photos and a match
        // at index 1, the extra is 5 - 1 - 1 = 3.
        intent.putExtra("CURRENT_PHOTO_KEY", photos.size() - 1 - currentPosition);

        // On Lollipop and above the framework ActivityOptions is used; older versions go through
        // the compat classes. Both throw if the fragment has no activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            startActivity(intent, ActivityOptions.makeCustomAnimation(Objects.requireNonNull(getActivity()), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
        else {
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(Objects.requireNonNull(getActivity()), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
            ActivityCompat.startActivity(getActivity(), intent, bundle);
        }
    }

    /**
     * Limits the calendar to the months from the user's join date through today, with weeks
     * starting on Sunday and one month shown at a time.
     */
    public void populateUserInfo(User user) {
        mBinding.calendarView.state().edit()
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(DateUtil.convertMillisecondsToDate(user.getDateJoinedLong())))
                .setMaximumDate(CalendarDay.from(Calendar.getInstance()))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
    }

    /**
     * Starts one single-value read per key in photosPosted. Each success bumps a shared counter,
     * and the last one marks the load complete and hides the loader.
     */
    private void populateUserPhotos(User user) {
        showLoader();

        // A user with no posted photos ends the load at once. photosLoaded stays false, so the
        // next resume or retry checks again.
        if (user.photosPosted != null && !user.photosPosted.isEmpty()) {
            // An AtomicInteger is used because the anonymous listeners need a final holder whose
            // count they can change.
            final AtomicInteger counter = new AtomicInteger(0);

            // The map's keys are photo IDs under the photos reference; its values are not read.
            for (Map.Entry entry : user.photosPosted.entrySet()) {
                mPhotoReference.child((String) entry.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Log.d(TAG, "getPhotosFromDatabase:success " + (String) entry.getKey());
                        // Counts every successful read, including ones whose snapshot has no
                        // Photo, so empty records still let the count reach the total.
                        counter.getAndIncrement();

                        Photo photo = snapshot.getValue(Photo.class);
                        if (photo != null) {
                            // A rated photo goes through a second async read. The counter does not
                            // wait for that read, so rated dots can appear after the loader is
                            // hidden.
                            if (photo.ratingId != null)
                                getUserPhotoRatings(photo);
                            else {
                                //add to photos list
                                if (userStandardPhotos == null)
                                    userStandardPhotos = new ArrayList<>();

                                // contains relies on Photo.equals, so a photo delivered twice is
                                // stored once. Sorting after each add keeps the list ordered.
                                if (!userStandardPhotos.contains(photo))
                                    userStandardPhotos.add(photo);

                                Collections.sort(userStandardPhotos);

                                if (photo.getCreatedAtLong() != null)
                                    eventDecorator.addDate(CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())));
                            }
                        }

                        // Completion is detected by count, not by callback order. With 4 keys, the
                        // fourth success in any order sets photosLoaded and redraws the dots.
                        if (counter.get() == user.photosPosted.size()) {
                            photosLoaded = true;

                            System.err.println("*** A Hide Loader");
                            mBinding.calendarView.invalidateDecorators();
                            hideLoader();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A failed read hides the loader but does not bump the counter or set
                        // photosLoaded, so onRetry or the next resume fetches everything again.
                        Log.w(TAG, "getPhotosFromDatabase:failure " + (String) entry.getKey() + error.getMessage());

                        System.err.println("*** C Hide Loader");
                        hideLoader();
                    }
                });
            }
        } else {
            // No photos to fetch, so the loader is hidden right away.
            System.err.println("*** B Hide Loader");
            hideLoader();
        }
    }

    /**
     * Reads the photo's rating record and puts the photo into the list whose label matches,
     * compared without regard to case, then adds its day to that tier's decorator.
     */
    private void getUserPhotoRatings(@NonNull final Photo photo) {
        // When offline, no read starts and the photo is left out of every list.
        if (isConnected()) {
            mPhotoRatingReference.child(photo.ratingId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    Log.d(TAG, "getPhotoRatingFromDatabase:success " + snapshot.getValue());

                    // The rating is built from the raw snapshot through PhotoRating's snapshot
                    // constructor.
                    PhotoRating rating = new PhotoRating(snapshot);

                    // Skip if the fragment is no longer attached
                    if (!isAdded() || isDetached())
                        return;

                    // A null or empty rating counts as standard. A non-empty rating that matches
                    // none of the five labels adds the photo nowhere.
                    if (rating.rating != null && !rating.rating.isEmpty()) {
                        // The labels come from string resources, so getString needs the attached
                        // fragment that the check above ensures.
                        if (rating.rating.equalsIgnoreCase(getString(R.string.str_lbl_diamond))) {
                            //add to diamond photos list
                            if (userDiamondPhotos == null)
                                userDiamondPhotos = new ArrayList<>();

                            // The day is added only for a photo that is new to this list, which
                            // leaves duplicates with no effect.
                            if (!userDiamondPhotos.contains(photo)) {
                                userDiamondPhotos.add(photo);

                                Collections.sort(userDiamondPhotos);

                                if (photo.getCreatedAtLong() != null)
                                    diamondDecorator.addDate(CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())));
                            }
                        } else if (rating.rating.equalsIgnoreCase(getString(R.string.str_lbl_gold))) {
                            //add to photos list
                            if (userGoldPhotos == null)
                                userGoldPhotos = new ArrayList<>();

                            if (!userGoldPhotos.contains(photo)) {
                                userGoldPhotos.add(photo);

                                Collections.sort(userGoldPhotos);

                                if (photo.getCreatedAtLong() != null)
                                    goldDecorator.addDate(CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())));
                            }
                        } else if (rating.rating.equalsIgnoreCase(getString(R.string.str_lbl_silver))) {
                            //add to photos list
                            if (userSilverPhotos == null)
                                userSilverPhotos = new ArrayList<>();

                            if (!userSilverPhotos.contains(photo)) {
                                userSilverPhotos.add(photo);

                                Collections.sort(userSilverPhotos);

                                if (photo.getCreatedAtLong() != null)
                                    silverDecorator.addDate(CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())));
                            }
                        } else if (rating.rating.equalsIgnoreCase(getString(R.string.str_lbl_bronze))) {
                            //add to photos list
                            if (userBronzePhotos == null)
                                userBronzePhotos = new ArrayList<>();

                            if (!userBronzePhotos.contains(photo)) {
                                userBronzePhotos.add(photo);

                                Collections.sort(userBronzePhotos);

                                if (photo.getCreatedAtLong() != null)
                                    bronzeDecorator.addDate(CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())));
                            }
                        } else if (rating.rating.equalsIgnoreCase(getString(R.string.str_lbl_none))) {
                            // The none label makes it a standard photo, dotted like unrated ones.
                            addStandardPhoto(photo);
                        }
                    } else {
                        // An empty or missing rating falls back to a standard photo.
                        addStandardPhoto(photo);
                    }

                    // Redraws after each rating so the dot appears as soon as it is known.
                    mBinding.calendarView.invalidateDecorators();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Log.w(TAG, "getPhotoRatingFromDatabase:failure " + error.getMessage());

                    // Skip if the fragment is no longer attached
                    if (!isAdded() || isDetached())
                        return;

                    // If the rating read fails, the photo still shows, as a standard photo.
                    addStandardPhoto(photo);

                    mBinding.calendarView.invalidateDecorators();
                }
            });
        }
    }

    /** Adds a photo without a rating to the standard list and marks its day. */
    private void addStandardPhoto(Photo photo) {
        // Shared by the rating paths; unrated photos in populateUserPhotos use the same logic
        // inline.
        if (userStandardPhotos == null)
            userStandardPhotos = new ArrayList<>();

        // Adding the same photo again has no effect, so repeated callbacks leave both the list and
        // the dots unchanged.
        if (!userStandardPhotos.contains(photo)) {
            userStandardPhotos.add(photo);

            // Keeps the list in Photo's natural order after every add.
            Collections.sort(userStandardPhotos);

            if (photo.getCreatedAtLong() != null)
                eventDecorator.addDate(CalendarDay.from(DateUtil.convertMillisecondsToDate(photo.getCreatedAtLong())));
        }
    }
    /**************************************************************************************************************************************************************************************************/


    /**************************************************************************************************************************************************************************************************/
    // Inner Classes
    private class EventDecorator implements DayViewDecorator {
        /**
         * Holds a resolved colour int, not a resource ID, because initView resolves it first.
         */
        private final int color;
        private final HashSet<CalendarDay> dates;

        EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // Copies the given days into its own HashSet, so later addDate calls never change the
            // caller's collection, and the same day in the input counts once.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Draws a dot of radius 10 in this decorator's colour under each matching day.
            view.addSpan(new DotSpan(10, color));
        }

        /**
         * A day added here shows only after the calendar's decorators are invalidated.
         */
        public void addDate(CalendarDay date) {
            dates.add(date);
        }
    }

    /**
     * The rating tiers differ from the standard decorator only in the colour passed in and the
     * list that feeds them.
     */
    private class DiamondDecorator extends EventDecorator {

        DiamondDecorator(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }
    }

    private class GoldDecorator extends EventDecorator {

        GoldDecorator(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }
    }

    private class SilverDecorator extends EventDecorator {

        SilverDecorator(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }
    }

    private class BronzeDecorator extends EventDecorator {

        BronzeDecorator(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }
    }

    private class TodayDecorator implements DayViewDecorator {
        private Integer color;
        private final CalendarDay today;
        private Integer drawable;

        /**
         * Both color and drawable hold resource IDs. The color passed in is replaced below by the
         * accent resource.
         */
        TodayDecorator(@ColorRes int color, CalendarDay day) {
            this.color = color;
            this.today = day;

            // With a drawable always set, decorate paints the background drawable.
            this.drawable = R.drawable.ic_calender_selection;
            this.color = R.color.clrAccent;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches only the day fixed when this decorator was created.
            return day.equals(this.today);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Decorates only while the fragment is resumed, because loading the drawable needs a
            // non-null context. Otherwise it leaves the day plain.
            if (isResumed()) {
                if (drawable != null) {
                    view.setBackgroundDrawable(Objects.requireNonNull(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), drawable)));
                } else
                    view.addSpan(new DotSpan(10, color));
            }
        }

        public void setColor(@ColorRes int color) {
            this.color = color;
        }

        public void setDrawable(@DrawableRes int drawable) {
            this.drawable = drawable;
        }
    }
    /**************************************************************************************************************************************************************************************************/
}
