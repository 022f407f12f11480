/*
 * Robolectric tests that start the app signed in, open the profile tab and check its five pager
 * pages (info, photos, calendar, map, stats), along with the feeds and photo screens reached from
 * them, another user's profile, and screens that stop following database changes once stopped.
 * setUp builds the user and its stats in memory only. post, like and save write photos, likes and
 * other users to the driver's database, and startOnProfileTab writes the user and stats and then
 * launches, so all data must be set up before it is called. page, followTo and settle move through
 * the screens and idle the driver so that database reads can answer.
 */
package za.co.jalvenex.photoaday.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.ScreenSlidePagerAdapter;
import za.co.jalvenex.photoaday.databinding.FragmentViewPhotoBinding;
import za.co.jalvenex.photoaday.model.DateStats;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.MonthlyStats;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.model.UserStats;
import za.co.jalvenex.photoaday.model.YearlyStats;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.view.activity.feed.PhotoLikesFeedActivity;
import za.co.jalvenex.photoaday.view.activity.feed.PhotoPostsFeedActivity;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewCalendarPhotosActivity;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;
import za.co.jalvenex.photoaday.view.activity.settings.SettingsActivity;
import za.co.jalvenex.photoaday.view.fragment.image.view.ViewPhotoFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.ProfileFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.calendar.ProfileCalendarFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.map.ProfileMapFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.photos.ProfilePhotosFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.stats.ProfileStatsFragment;

/** The profile pages, signed in, from the app's start: the main screen's profile tab and another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * One day in milliseconds, 86,400,000; photo ages and creation times are counted back from now
     * in these units.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private User me;
    private UserStats myStats;

    @Before
    public void setUp() {
        AppDriver.reset();
        me = AppDriver.signedInUser("thandi", "thandi@example.com", "secret123");
        // Joined ten days ago, so all the posts added by the tests fall after it.
        me.createdAt = System.currentTimeMillis() - 10 * DAY;
        me.fullname = "Thandi Nkosi";
        me.biography = "One a day";
        // Starts empty so that post can record the ids; the record is written only in
        // startOnProfileTab.
        me.photosPosted = new HashMap<>();
        myStats = new UserStats();
        // The stats are keyed by the user's id, like the user record itself.
        myStats.userStatsId = me.userId;
    }

    @Test
    public void ownProfileShowsItsFivePagesAndSettingsOpensSettings() {
        ProfileFragment profile = startOnProfileTab();
        Activity main = profile.getActivity();

        // The profile's pager holds five pages.
        assertEquals(5, pager(profile).getAdapter().getCount());
        assertTrue(hasText(profile.getView(), "Thandi Nkosi"));
        assertTrue(hasText(profile.getView(), "thandi"));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the settings item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings is opened with the signed-in user under USER_KEY.
        assertEquals(me.userId, ((User) settings.getSerializableExtra("USER_KEY")).userId);
    }

    @Test
    public void infoCountsOpenTheUsersPostsAndLikes() {
        post(me, "p1", 2 * DAY, null, null);
        post(me, "p2", DAY, null, null);
        User other = other();
        // Signed-in user likes a photo posted by the other user; saving the other user writes
        // their record so the photo's owner exists.
        like(me, post(other, "o1", DAY, null, null));
        save(other);
        ProfileFragment profile = startOnProfileTab();
        Activity main = profile.getActivity();
        // The first child fragment of the profile is its info page.
        View info = profile.getChildFragmentManager().getFragments().get(0).getView();

        assertTrue(hasText(info, DateUtil.getStandardDateFormattedTimestamp((Long) me.createdAt)));
        assertTrue(hasText(info, "One a day"));
        // The counts follow the two posts and one like set up above, and each container opens a
        // feed holding the same number of rows.
        assertEquals("2", ((TextView) info.findViewById(R.id.text_photos_posted)).getText().toString());
        assertEquals("1", ((TextView) info.findViewById(R.id.text_photos_liked)).getText().toString());
        info.findViewById(R.id.user_posts_container).performClick();
        Activity posts = followTo(main, PhotoPostsFeedActivity.class);
        assertEquals(2, ((RecyclerView) posts.findViewById(R.id.feed_list)).getAdapter().getItemCount());
        info.findViewById(R.id.user_likes_container).performClick();
        Activity likes = followTo(main, PhotoLikesFeedActivity.class);
        assertEquals(1, ((RecyclerView) likes.findViewById(R.id.feed_list)).getAdapter().getItemCount());
    }

    @Test
    public void anotherUsersProfileFromALikedPhotoHasNoSettings() {
        User other = other();
        like(me, post(other, "o1", DAY, null, null));
        save(other);
        ProfileFragment mine = startOnProfileTab();
        Activity main = mine.getActivity();
        mine.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.user_likes_container).performClick();
        Activity likes = followTo(main, PhotoLikesFeedActivity.class);
        RecyclerView list = likes.findViewById(R.id.feed_list);
        // Tapping the username on the first liked photo opens its owner's profile.
        list.getChildAt(0).findViewById(R.id.user_username).performClick();
        FragmentActivity profileScreen = (FragmentActivity) followTo(likes, ViewProfileActivity.class);

        ProfileFragment profile = (ProfileFragment) profileScreen.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
        assertEquals(5, pager(profile).getAdapter().getCount());
        assertTrue(hasText(profile.getView(), "sipho"));
        // Another user's profile has five pages as well but no settings item in its toolbar.
        assertNull(((Toolbar) profileScreen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
    }

    @Test
    public void likesFeedPagesBackPastOtherUsersLikes() {
        User other = other();
        // Likes keyed in the order made: two of mine, ten of another user's, ten more of mine.
        for (int i = 0; i < 22; i++) {
            // Ids run from pa to pv; every photo belongs to the other user, and i from 2 to 11
            // gives that user 10 likes while the signed-in user gets the other 12.
            like(i >= 2 && i < 12 ? other : me, post(other, "p" + (char) ('a' + i), DAY, null, null));
        }
        save(other);

        // Only the signed-in user's 12 likes may be listed, even though 10 of someone else's lie
        // between them.
        assertEquals(12, rowsScrolledToTheEnd(R.id.user_likes_container, PhotoLikesFeedActivity.class));
    }

    @Test
    public void postsFeedPagesBackPastOtherUsersPhotos() {
        User other = other();
        // Photos keyed in the order posted: two of mine, ten of another user's, ten more of mine.
        for (int i = 0; i < 22; i++) {
            // Same split as the likes test: 10 photos of the other user between 2 and 10 of the
            // signed-in user's, so 12 rows are expected.
            post(i >= 2 && i < 12 ? other : me, "p" + (char) ('a' + i), DAY, null, null);
        }
        save(other);

        assertEquals(12, rowsScrolledToTheEnd(R.id.user_posts_container, PhotoPostsFeedActivity.class));
    }

    @Test
    public void postsFeedLeftBeforeItsFirstAnswerClosesQuietly() {
        ProfileFragment profile = startOnProfileTab();
        profile.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.user_posts_container).performClick();
        Intent posts = shadowOf(profile.getActivity()).getNextStartedActivity();

        // The feed is destroyed before any idling, and the idle after it lets late answers arrive;
        // the test passes as long as nothing throws.
        Robolectric.buildActivity(PhotoPostsFeedActivity.class, posts).create().start().resume().pause().stop().destroy();
        AppDriver.idle();
    }

    @Test
    public void photosPageOpensTheTouchedPhoto() {
        post(me, "p1", 2 * DAY, null, null);
        post(me, "p2", DAY, null, null);
        ProfileFragment profile = startOnProfileTab();
        Activity main = profile.getActivity();
        ProfilePhotosFragment photos = page(profile, 1, ProfilePhotosFragment.class);

        RecyclerView grid = photos.getView().findViewById(R.id.profile_photo_list_container);
        assertEquals(3, grid.getAdapter().getItemCount()); // the month's header and two photos
        // Position 0 is the header; the newer p2 comes next and the older p1 sits at position 2,
        // so the touched photo is p1.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_image).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("p1", ((Photo) view.getSerializableExtra("PHOTO_KEY")).photoId);
    }

    @Test
    public void photosPageHeadsTheSameMonthOfLastYearApart() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // now minus a year ago gives an age of one year, which dates p1 to the same month of last
        // year.
        post(me, "p1", System.currentTimeMillis() - lastYear.getTimeInMillis(), null, null);
        post(me, "p2", 0, null, null);
        ProfileFragment profile = startOnProfileTab();
        ProfilePhotosFragment photos = page(profile, 1, ProfilePhotosFragment.class);

        RecyclerView grid = photos.getView().findViewById(R.id.profile_photo_list_container);
        assertEquals(4, grid.getAdapter().getItemCount()); // each year's header and its photo
    }

    @Test
    public void calendarMarksRatedDaysAndOpensThatDaysPhoto() {
        post(me, "p1", 3 * DAY, null, null);
        post(me, "p2", 2 * DAY, null, null);
        post(me, "p3", 0, "r3", null);
        PhotoRating rating = new PhotoRating();
        rating.ratingId = "r3";
        rating.photoId = "p3";
        rating.rating = "Gold";
        // Rating r3 is written under photo_ratings and is the one p3, today's photo, refers to.
        AppDriver.database().getReference("photo_ratings").child("r3").setValue(rating);
        ProfileFragment profile = startOnProfileTab();
        Activity main = profile.getActivity();
        ProfileCalendarFragment calendar = page(profile, 2, ProfileCalendarFragment.class);

        // Today's cell is found by its day-of-month number, and its dot must be gold.
        TextView today = dayView(calendar.getView(), String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        assertEquals(ContextCompat.getColor(main, R.color.clrGold), dotColour(today));
        today.performClick();
        AppDriver.idle();
        ViewCalendarPhotosActivity photos = (ViewCalendarPhotosActivity) followTo(main, ViewCalendarPhotosActivity.class);
        ViewPager pager = photos.findViewById(R.id.pager);
        // The calendar photos screen opens on today's photo, p3.
        assertEquals("p3", ((ScreenSlidePagerAdapter) pager.getAdapter()).getPhotos().get(pager.getCurrentItem()).photoId);
    }

    @Test
    public void calendarPhotoSwipedToTakesATapOnItsUserAtOnce() {
        post(me, "p1", 2 * DAY, null, null);
        post(me, "p2", DAY, null, null);
        post(me, "p3", 0, null, null);
        ProfileFragment profile = startOnProfileTab();
        Activity main = profile.getActivity();
        ProfileCalendarFragment calendar = page(profile, 2, ProfileCalendarFragment.class);
        dayView(calendar.getView(), String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))).performClick();
        Activity photos = followTo(main, ViewCalendarPhotosActivity.class);
        ViewPager pager = photos.findViewById(R.id.pager);

        // Two quick swipes to the far photo and a tap on its user, before the read of its user record has answered.
        int step = pager.getCurrentItem() == 0 ? 1 : -1;
        pager.setCurrentItem(pager.getCurrentItem() + step);
        pager.setCurrentItem(pager.getCurrentItem() + step);
        Photo shown = ((ScreenSlidePagerAdapter) pager.getAdapter()).getPhotos().get(pager.getCurrentItem());
        FragmentViewPhotoBinding far = null;
        // Finds the data binding of the pager page showing that photo, so its user container can
        // be tapped.
        for (Fragment page : ((FragmentActivity) photos).getSupportFragmentManager().getFragments()) {
            FragmentViewPhotoBinding binding = page instanceof ViewPhotoFragment ? DataBindingUtil.getBinding(page.getView()) : null;
            if (binding != null && binding.getPhoto().photoId.equals(shown.photoId)) {
                far = binding;
            }
        }
        far.userInfoContainer.performClick();
        AppDriver.idle();

        // The tap must leave no activity started.
        assertNull(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void mapPageMarksThePhotoLocations() {
        post(me, "p1", DAY, null, "l1");
        Location location = new Location();
        location.locationId = "l1";
        location.photoId = "p1";
        location.latitude = -26.2;
        location.longitude = 28.04;
        // The location is written from toMap under locations/l1; photo p1 refers to it.
        AppDriver.database().getReference("locations").child("l1").setValue(location.toMap());
        ProfileFragment profile = startOnProfileTab();
        Activity main = profile.getActivity();
        ProfileMapFragment map = page(profile, 3, ProfileMapFragment.class);

        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
        settle();
        assertEquals(1, shown[0].getMarkers().size());
        assertEquals(-26.2, shown[0].getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void statsPageShowsTheWholeTimeAndThePickedMonthOfThisYear() {
        // Moved back a year: the user joined then, and last year's stats hold 7 posts against this
        // year's 2.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.YEAR, -1);
        me.createdAt = now.getTimeInMillis();
        myStats.photoPostsCount = 9;
        myStats.photoLikesCount = 4;
        myStats.dateStats = new DateStats();
        stats(Calendar.getInstance().get(Calendar.YEAR), 2);
        stats(now.get(Calendar.YEAR), 7);
        ProfileFragment profile = startOnProfileTab();
        Activity main = profile.getActivity();
        ProfileStatsFragment stats = page(profile, 4, ProfileStatsFragment.class);
        View view = stats.getView();

        // The whole-time counts come from the top-level stats, while the monthly pick shows this
        // year's 2 posts for this month.
        assertEquals("9", ((TextView) view.findViewById(R.id.text_photos_posted)).getText().toString());
        assertEquals("4", ((TextView) view.findViewById(R.id.text_photos_liked)).getText().toString());
        assertEquals("2", postedFor(view, R.id.button_monthly));
    }

    @Test
    public void statsPageShowsNothingPostedForAMonthAndWeekWithoutStats() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        me.createdAt = lastYear.getTimeInMillis();
        myStats.photoPostsCount = 7;
        myStats.dateStats = new DateStats();
        // Only last year has stats, so both the monthly and weekly picks for this year show 0.
        stats(lastYear.get(Calendar.YEAR), 7);
        View view = page(startOnProfileTab(), 4, ProfileStatsFragment.class).getView();

        for (int period : new int[]{R.id.button_monthly, R.id.button_weekly}) {
            assertEquals("0", postedFor(view, period));
        }
    }

    @Test
    public void stoppedProfileNoLongerFollowsTheUserRecord() {
        ProfileFragment profile = startOnProfileTab();
        // Pauses and stops the main screen, then renames the user in the database; the profile
        // must still show the old name.
        new Instrumentation().callActivityOnPause(profile.getActivity());
        new Instrumentation().callActivityOnStop(profile.getActivity());
        AppDriver.database().getReference("users").child(me.userId).child("fullname").setValue("Thandi Dlamini");
        settle();

        assertTrue(hasText(profile.getView(), "Thandi Nkosi"));
        assertFalse(hasText(profile.getView(), "Thandi Dlamini"));
    }

    @Test
    public void stoppedCalendarPhotoNoLongerFollowsItsUserRecord() {
        post(me, "p1", 0, null, null);
        ProfileFragment profile = startOnProfileTab();
        ProfileCalendarFragment calendar = page(profile, 2, ProfileCalendarFragment.class);
        dayView(calendar.getView(), String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))).performClick();
        Activity photos = followTo(profile.getActivity(), ViewCalendarPhotosActivity.class);
        TextView username = photos.findViewById(R.id.user_username);
        assertEquals("thandi", username.getText().toString());
        // Stops the calendar photos screen before changing the username, so the shown username
        // must stay as it was.
        new Instrumentation().callActivityOnPause(photos);
        new Instrumentation().callActivityOnStop(photos);
        AppDriver.database().getReference("users").child(me.userId).child("username").setValue("thandi_n");
        settle();

        assertEquals("thandi", username.getText().toString());
    }

    // This month's posts of a year in the stats, as the models write them.
    private void stats(int year, int posts) {
        // Needs myStats.dateStats set first. The month and the year both carry the same count,
        // under this month's name as DateUtil gives it for the zero-based Calendar.MONTH.
        MonthlyStats month = new MonthlyStats();
        month.photoPostsCount = posts;
        YearlyStats yearly = new YearlyStats();
        yearly.photoPostsCount = posts;
        yearly.setMonthlyStats(DateUtil.getMonthNameForInt(Calendar.getInstance().get(Calendar.MONTH)), month);
        myStats.dateStats.setYearlyStats(String.valueOf(year), yearly);
    }

    private User other() {
        // Fixed id and username sipho; joined twenty days ago with no posts recorded yet.
        User other = new User("other-uid", "sipho", "sipho@example.com");
        other.createdAt = System.currentTimeMillis() - 20 * DAY;
        other.photosPosted = new HashMap<>();
        return other;
    }

    private Photo post(User user, String id, long ago, String ratingId, String locationId) {
        Photo photo = new Photo();
        photo.photoId = id;
        photo.userId = user.userId;
        photo.fileName = id + ".jpg";
        // ago is counted back from now; createdAt and timestamp are the same, and the category is
        // always 1.
        photo.createdAt = System.currentTimeMillis() - ago;
        photo.timestamp = photo.createdAt;
        photo.categoryId = 1;
        photo.ratingId = ratingId;
        photo.locationId = locationId;
        AppDriver.database().getReference("photos").child(id).setValue(photo.toMap());
        // Needs the user's photosPosted map to be non-null; the change reaches the database only
        // when the user is saved.
        user.photosPosted.put(id, true);
        return photo;
    }

    private void like(User user, Photo photo) {
        UserLike like = new UserLike();
        like.userLikeId = "like-" + photo.photoId;
        like.userId = user.userId;
        like.photoId = photo.photoId;
        // Stored under user_likes/like-<photoId>.
        AppDriver.database().getReference("user_likes").child(like.userLikeId).setValue(like.toMap());
        // photosLiked is replaced by a fresh map on each call, so the user's record holds only the
        // latest like.
        user.photosLiked = new HashMap<>();
        user.photosLiked.put(like.userLikeId, true);
    }

    private static void save(User user) {
        AppDriver.database().getReference("users").child(user.userId).setValue(user.toMap());
        // Idles so the write is applied before anything reads it.
        AppDriver.idle();
    }

    /** Writes users/<id> and user_stats/<id>, starts the app and shows the profile tab as the bottom navigation does. */
    private ProfileFragment startOnProfileTab() {
        save(me);
        // myStats is written after the user, with whatever the test set on it.
        AppDriver.database().getReference("user_stats").child(me.userId).setValue(myStats.toMap());
        FragmentActivity main = (FragmentActivity) AppDriver.startFromLauncher();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        // Switching tabs works through fragments that need a few idle rounds before the profile
        // fragment exists.
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) {
                return (ProfileFragment) fragment;
            }
        }
        // Fails the test if the main screen holds no profile fragment.
        throw new AssertionError("no profile tab");
    }

    /** Opens a feed from the profile's info page, scrolls it to its end and answers the rows it then holds. */
    private int rowsScrolledToTheEnd(int infoContainer, Class<? extends Activity> feed) {
        ProfileFragment profile = startOnProfileTab();
        profile.getChildFragmentManager().getFragments().get(0).getView().findViewById(infoContainer).performClick();
        RecyclerView list = followTo(profile.getActivity(), feed).findViewById(R.id.feed_list);
        // Scrolling to the last row makes the feed fetch its next page; settle lets that page
        // arrive before the rows are counted.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return list.getAdapter().getItemCount();
    }

    private static ViewPager pager(ProfileFragment profile) {
        return profile.getView().findViewById(R.id.profile_pager);
    }

    /** Swipes the profile pager to a page and returns its fragment. */
    private static <T extends Fragment> T page(ProfileFragment profile, int position, Class<T> type) {
        // Positions as the tests use them: 0 info, 1 photos, 2 calendar, 3 map, 4 stats.
        pager(profile).setCurrentItem(position);
        settle();
        for (Fragment fragment : profile.getChildFragmentManager().getFragments()) {
            // The first child fragment of that type is returned; other pages may also be alive as
            // child fragments.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static Activity followTo(Activity from, Class<? extends Activity> type) {
        // Idles so the start has happened, then has the driver launch the activity that from
        // started, and asserts its class.
        AppDriver.idle();
        Activity next = AppDriver.follow(from);
        assertEquals(type, next.getClass());
        settle();
        return next;
    }

    private static void settle() {
        // Three idle rounds, so that work queued while one round runs gets a later round to run
        // in.
        for (int i = 0; i < 3; i++) {
            AppDriver.idle();
        }
    }

    /** Picks a stats period with its button and the dialog's positive button; answers the photos posted shown. */
    private static String postedFor(View stats, int periodButton) {
        stats.findViewById(periodButton).performClick();
        AppDriver.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        return ((TextView) stats.findViewById(R.id.text_photos_posted)).getText().toString();
    }

    private static TextView dayView(View view, String day) {
        // Day cells are matched by class name. The enabled and visible checks skip cells that
        // carry the same number but are disabled or hidden.
        if (view.getClass().getSimpleName().equals("DayView") && view.isEnabled()
                && view.getVisibility() == View.VISIBLE && day.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int dotColour(TextView day) {
        DotSpan[] dots = ((Spanned) day.getText()).getSpans(0, day.length(), DotSpan.class);
        // Exactly one dot is expected on the day.
        assertEquals(1, dots.length);
        try {
            // The span's colour is read from its private color field; a failure to read it becomes
            // an AssertionError.
            Field colour = DotSpan.class.getDeclaredField("color");
            colour.setAccessible(true);
            return colour.getInt(dots[0]);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean hasText(View view, String text) {
        // Unlike the visibility check used for the post feed, any matching TextView counts here,
        // shown or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
