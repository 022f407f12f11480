/*
 * Robolectric tests of the search tab and its filter screen. setUp seeds the test database with
 * three photos, three users and one gold rating on p01, then launches main, taps the search tab
 * and keeps the SearchFragment's binding. Each test opens the filter through openFilter, changes
 * choices, and comes back through save. save replays the restart, result delivery and resume of
 * main by hand, so the calls must go in the order openFilter then save, because save restarts the
 * main that openFilter stopped. rows() then reads the adapter's backing list and turns each row
 * into a user id with a "user:" prefix, a photo id, or the panel's string.
 */
package za.co.jalvenex.photoaday.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCell;
import za.co.jalvenex.photoaday.adapter.cell.UserCell;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.databinding.FragmentSearchBinding;
import za.co.jalvenex.photoaday.databinding.RatingFilterItemBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.RatingType;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.filter.FilterSearchActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;
import za.co.jalvenex.photoaday.view.fragment.feed.SearchFragment;

/** The search page and its filter screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Milliseconds per minute, used to date photos relative to now.
     */
    private static final long MINUTE = 60000L;
    private Activity main;
    private FragmentSearchBinding search;

    @Before
    public void setUp() {
        AppDriver.reset();
        User me = AppDriver.signedInUser("alice", "alice@example.com", "secret12");
        long now = System.currentTimeMillis();
        // p00 is 5*24*60 = 7200 minutes old, outside a yesterday-to-now range, while p01 (2
        // minutes old) and p02 (1 minute old) fall inside it.
        photo("p00", me.userId, now - 5 * 24 * 60 * MINUTE, "Sunset at sea");
        photo("p01", "bob", now - 2 * MINUTE, "Sunrise hike");
        photo("p02", "bob", now - MINUTE, "City lights");
        user("bob", "Bob");
        // bob and bobby both match "Bo"; carol does not.
        user("bobby", "Bobby");
        user("carol", "Carol");
        Map<String, Object> rating = new HashMap<>();
        rating.put("ratingId", "r1");
        rating.put("photoId", "p01");
        rating.put("rating", "gold");
        // r1 is the only rating, so a gold filter should match p01 alone.
        AppDriver.database().getReference("photo_ratings").child("r1").setValue(rating);
        AppDriver.idle();

        main = AppDriver.startFromLauncher();
        main.findViewById(R.id.navigation_search).performClick();
        AppDriver.idle();
        // search stays null if no SearchFragment is attached.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) search = DataBindingUtil.getBinding(fragment.getView());
        }
    }

    @Test
    public void allPostsDateRangeAndRatingEachListTheirPhotos() throws Exception {
        List<String> earlier = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Adds q00 to q09, created 20 to 29 minutes ago, so q00 is the newest of them.
            photo("q0" + i, "bob", System.currentTimeMillis() - (20 + i) * MINUTE, "earlier " + i);
            earlier.add("q0" + i);
        }
        AppDriver.idle();
        Activity filter = openFilter();
        assertEquals(FilterSearchActivity.class, filter.getClass());
        filter.findViewById(R.id.selection_all).performClick();
        save(filter);
        // Of the 13 keys p00 to q09, the last ten are q00 to q09.
        assertEquals(earlier, rows(search.feedList)); // the last ten keys, newest first
        assertEquals(11, search.feedList.getAdapter().getItemCount()); // and the loading row

        // A new filter replaces the list, loading row included: yesterday to now, newest first.
        filter = openFilter();
        filter.findViewById(R.id.selection_date).performClick();
        save(filter);
        List<String> recent = new ArrayList<>(Arrays.asList("p02", "p01"));
        recent.addAll(earlier.subList(0, 8));
        // The range drops p00; p02 and p01 come first as the newest, then q00 to q07 fill a page
        // of ten.
        assertEquals(recent, rows(search.feedList));

        filter = openFilter();
        filter.findViewById(R.id.button_rating).performClick();
        ViewGroup grid = filter.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            RatingFilterItemBinding item = DataBindingUtil.getBinding(grid.getChildAt(i));
            // Every grid item whose rating is GOLD is tapped, as pickRating does.
            if (item.getRating().getRatingType() == RatingType.GOLD) item.ratingImage.performClick();
        }
        save(filter);
        // Only p01 has a gold rating.
        assertEquals(Arrays.asList("p01"), rows(search.feedList));
    }

    @Test
    public void usersAndPhotosByTextListEachOnceAndAUserCellOpensTheProfile() throws Exception {
        Activity filter = openFilter();
        filter.findViewById(R.id.button_criteria).performClick();
        filter.findViewById(R.id.selection_user).performClick();
        save(filter);
        // Choosing the user criterion should reveal the text search box.
        assertEquals(View.VISIBLE, search.layoutSearchContainer.getVisibility());
        search.simpleSearchView.setQuery("Bo", true);
        AppDriver.idle();
        // Each matching user appears once, in this order.
        assertEquals(Arrays.asList("user:bob", "user:bobby"), rows(search.feedList));

        // Position 1 is bobby, so the profile opened must carry USER_ID "bobby".
        search.feedList.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.layout_user_cell_container).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bobby", profile.getStringExtra("USER_ID"));

        filter = openFilter();
        filter.findViewById(R.id.button_criteria).performClick();
        filter.findViewById(R.id.selection_photo).performClick();
        save(filter);
        search.simpleSearchView.setQuery("sun", true);
        AppDriver.idle();
        // "sun" matches "sunrise hike" (p01) and "sunset at sea" (p00), newest first; p00 is five
        // days old, so text search is not held to the date range.
        assertEquals(Arrays.asList("p01", "p00"), rows(search.feedList));
    }

    @Test
    public void filterScreenBackFromTheBackgroundStillTakesAChoice() throws Exception {
        Activity filter = openFilter();
        filter.findViewById(R.id.selection_date).performClick();
        // The second tap toggles the date choice off.
        filter.findViewById(R.id.selection_date).performClick(); // and off again
        // The screen goes to the background and comes back.
        Instrumentation system = system();
        system.callActivityOnPause(filter);
        system.callActivityOnStop(filter);
        system.callActivityOnRestart(filter);
        system.callActivityOnStart(filter);
        system.callActivityOnResume(filter);

        // The rating choice made after the pause, stop, restart, start and resume cycle must still
        // reach the saved result.
        pickRating(filter, RatingType.GOLD);
        save(filter);
        assertEquals(Arrays.asList("p01"), rows(search.feedList));
    }

    @Test
    public void ratingListsItsPhotosWhenARatedPhotoWasDeleted() throws Exception {
        // Deleting a photo removes it, its location and its user's link, not its rating.
        Map<String, Object> rating = new HashMap<>();
        rating.put("ratingId", "r2");
        rating.put("photoId", "deleted");
        rating.put("rating", "gold");
        // r2 points at a photo id that has no photo, and the gold list must still contain only
        // p01.
        AppDriver.database().getReference("photo_ratings").child("r2").setValue(rating);
        Activity filter = openFilter();
        pickRating(filter, RatingType.GOLD);
        save(filter);
        assertEquals(Arrays.asList("p01"), rows(search.feedList));
    }

    // ---- helpers ----

    private static void photo(String id, String userId, long createdAt, String text) {
        Photo photo = new Photo();
        photo.photoId = id;
        photo.userId = userId;
        photo.createdAt = createdAt;
        photo.categoryId = 0;
        photo.inspiration = text;
        // A lower-cased copy of the text is stored for text search; p00's "Sunset at sea" becomes
        // "sunset at sea".
        photo.inspirationSearch = text.toLowerCase();
        AppDriver.database().getReference("photos").child(id).setValue(photo.toMap());
    }

    private static void user(String id, String name) {
        User user = new User(id, name, id + "@example.com");
        // A lower-cased copy of the name is stored for search; "Bobby" becomes "bobby".
        user.usernameSearch = name.toLowerCase();
        AppDriver.database().getReference("users").child(id).setValue(user.toMap());
    }

    /** Taps the filter bar; the filter screen opens over main, which is paused and stopped. */
    private Activity openFilter() {
        search.layoutFilterContainer.performClick();
        // getNextStartedActivity consumes the intent started by the tap, so a later call sees only
        // newer starts.
        Intent request = shadowOf(main).getNextStartedActivity();
        Instrumentation system = system();
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        return AppDriver.launch(request);
    }

    private static void pickRating(Activity filter, RatingType type) {
        filter.findViewById(R.id.button_rating).performClick();
        ViewGroup grid = filter.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            RatingFilterItemBinding item = DataBindingUtil.getBinding(grid.getChildAt(i));
            if (item.getRating().getRatingType() == type) item.ratingImage.performClick();
        }
    }

    /** Saves the filter; main restarts, receives the result and resumes, as the system does. */
    private void save(Activity filter) throws Exception {
        // Idling after the tap lets the filter set its result before it is read.
        filter.findViewById(R.id.button_save_filter).performClick();
        AppDriver.idle();
        Instrumentation system = system();
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        // The filter's own intent is passed as the request, together with the result code and data
        // the filter set.
        shadowOf(main).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        system.callActivityOnResume(main);
        // onPostResume is protected in Activity, so it is called through reflection to finish the
        // resume as the system would.
        Method postResume = Activity.class.getDeclaredMethod("onPostResume");
        postResume.setAccessible(true);
        postResume.invoke(main);
        // Idling lets any reload started by the new filter finish before rows are read.
        AppDriver.idle();
    }

    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) throws Exception {
        // mData is a private field of BaseListAdapter, read through reflection to get the rows in
        // adapter order.
        Field data = BaseListAdapter.class.getDeclaredField("mData");
        data.setAccessible(true);
        List<String> rows = new ArrayList<>();
        for (SectionPanel row : (List<SectionPanel>) data.get(list.getAdapter())) {
            Object panel = row.getPanel();
            // A panel that is neither a UserCell nor a PhotoCell is kept as String.valueOf(panel),
            // so an unexpected row still shows up in a failed comparison.
            rows.add(panel instanceof UserCell ? "user:" + ((UserCell) panel).user.userId
                    : panel instanceof PhotoCell ? ((PhotoCell) panel).photo.photoId : String.valueOf(panel));
        }
        return rows;
    }

    /** Robolectric's instrumentation (its androidx.test registry is on the test run's class path only). */
    private static Instrumentation system() {
        try {
            return (Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                    .getMethod("getInstrumentation").invoke(null);
        } catch (ReflectiveOperationException e) {
            // A missing registry class or method fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }
}
