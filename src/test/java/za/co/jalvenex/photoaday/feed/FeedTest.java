/*
 * Exercises the feed page of the main screen and its category filter screen, signed in as alice
 * from setUp. Each test writes its photos, and sometimes a version record, into the database
 * before launching, and then reads the feed's rows straight out of the adapter's data through
 * reflection. The filter screen runs as a separate activity. openStarted pauses and stops main
 * before launching it, and backTo replays restart, start, result and resume. Every filter test
 * therefore calls them in that pair. Each helper ends in AppDriver.idle, so callbacks have run
 * before anything is asserted.
 */
package za.co.jalvenex.photoaday.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCell;
import za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoViewHolder;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.databinding.CategoryFilterItemBinding;
import za.co.jalvenex.photoaday.databinding.FragmentFeedBinding;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.filter.FilterFeedActivity;
import za.co.jalvenex.photoaday.view.fragment.feed.FeedFragment;

/** The feed of today's photos, and its category filter. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * One minute in milliseconds, used to space photos' createdAt times a minute apart.
     */
    private static final long MINUTE = 60000L;
    private User me;

    @Before
    public void setUp() {
        AppDriver.reset();
        // Kept so that a photo can be owned by the signed-in user, as the year-old one is.
        me = AppDriver.signedInUser("alice", "alice@example.com", "secret12");
    }

    @Test
    public void todaysPhotosNewestFirstTenAPageWithLastYearsOwnPhotoAndTheUpdateBanner() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            // Photo i is taken 25 − i minutes ago. For example, p24 is one minute old and p00 is
            // 25 minutes old, so newest first runs p24 down to p00.
            photo(String.format("p%02d", i), "bob", now - (25 - i) * MINUTE, 0, "day " + i);
        }
        // Five days old, so it falls outside today's feed and never shows as a row.
        photo("a00", "bob", now - 5 * 24 * 60 * MINUTE, 0, "too old");
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // alice's own photo from exactly one year earlier becomes the "prev:" row ahead of today's
        // photos.
        photo("a01", me.userId, yearAgo.getTimeInMillis(), 0, "a year ago");
        // Code 20 is above the 18 that the no-banner test names as the current version, so the
        // update banner is expected.
        version(20, false);

        Activity main = AppDriver.startFromLauncher();
        Fragment feed = page(main);
        RecyclerView list = feed.getView().findViewById(R.id.feed_list);
        List<String> first = rows(list);
        assertEquals("prev:a01", first.get(0));
        assertEquals(Arrays.asList("p24", "p23", "p22"), first.subList(1, 4));
        // Eleven rows are the year-ago row plus a first page of ten photos. The adapter counts a
        // twelfth, the loading row, which is not in mData.
        assertEquals(11, first.size());
        assertEquals(12, list.getAdapter().getItemCount()); // and the loading row
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.version_update_container).getVisibility());

        scrollToEnd(list);
        // After every page has loaded, the rows are the year-ago row followed by all 25 photos,
        // p24 down to p00.
        List<String> all = rows(list);
        List<String> expected = new ArrayList<>();
        expected.add("prev:a01");
        for (int i = 24; i >= 0; i--) expected.add(String.format("p%02d", i));
        assertEquals(expected, all);

        refresh(feed);
        // A refresh drops the later pages and reloads only the first, giving the same 11 rows as
        // before.
        assertEquals(first, rows(list));
    }

    @Test
    public void rowsScrolledOnToOtherPhotosShowTheirOwnLikes() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 8; i++) {
            // p07 is the newest, so it sits at adapter position 0 and p00 at position 7.
            photo("p0" + i, "bob", now - (8 - i) * MINUTE, 0, "day " + i);
        }
        RecyclerView list = page(AppDriver.startFromLauncher()).getView().findViewById(R.id.feed_list);
        // Scrolling one position at a time sends rows off screen, so their views get reused for
        // later photos.
        for (int i = 1; i < 8; i++) {
            list.scrollToPosition(i);
            AppDriver.idle();
        }

        // Every photo scrolled past is liked; the last one, p00, on screen in a reused row, is not.
        for (int i = 1; i < 8; i++) {
            // Every photo except p00 gets five likes, so a reused row showing a stale count would
            // read 5.
            AppDriver.database().getReference("photos/p0" + i + "/likesCount").setValue(5);
        }
        AppDriver.idle();

        PhotoViewHolder last = (PhotoViewHolder) list.findViewHolderForAdapterPosition(7);
        assertEquals("p00", last.mBinding.getCell().photo.photoId);
        assertEquals("0 likes", ((TextView) last.mBinding.tsLikesCounter.getCurrentView()).getText().toString());
    }

    @Test
    public void noPhotosTodayShowsTheEmptyMessageAndNoBannerForTheCurrentVersion() {
        photo("a00", "bob", System.currentTimeMillis() - 5 * 24 * 60 * MINUTE, 0, "too old");
        // Version 18, together with the empty feed, is expected to show no banner.
        version(18, false);

        Fragment feed = page(AppDriver.startFromLauncher());
        FragmentFeedBinding binding = DataBindingUtil.getBinding(feed.getView());
        // Only the five-day-old photo exists, so today's feed has no rows.
        assertEquals(0, rows(binding.feedList).size());
        assertEquals(View.VISIBLE, binding.includeNoDataLayout.getRoot().getVisibility());
        assertEquals(feed.getString(R.string.str_lbl_no_photos_today), binding.includeNoDataLayout.getMessage());
        assertEquals(View.GONE, binding.includeUpdateCell.getRoot().getVisibility());
    }

    @Test
    public void categoriesSavedOnTheFilterScreenNarrowTheFeedUntilTheClearIcon() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            // Category is i % 3, so p01 and p04 are the only photos in category 1.
            photo(String.format("p%02d", i), "bob", now - (6 - i) * MINUTE, i % 3, "day " + i);
        }
        Activity main = AppDriver.startFromLauncher();
        FragmentFeedBinding binding = DataBindingUtil.getBinding(page(main).getView());
        assertEquals(6, rows(binding.feedList).size());

        binding.layoutFilterContainer.performClick();
        Activity filter = openStarted(main);
        assertEquals(FilterFeedActivity.class, filter.getClass());
        ViewGroup grid = filter.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            CategoryFilterItemBinding item = DataBindingUtil.getBinding(grid.getChildAt(i));
            // Only the tile whose category id is 1 is tapped, selecting that one category.
            if (item.getCategory().getCategoryId() == 1) item.categoryImage.performClick();
        }
        filter.findViewById(R.id.button_save_filter).performClick();
        // The save result only reaches the feed through backTo's receiveResult.
        backTo(main, filter);

        // Newest first, only the two category-1 photos remain.
        assertEquals(Arrays.asList("p04", "p01"), rows(binding.feedList));
        // The chosen filter is stored in preferences as well as bound to the page.
        assertEquals(FilterType.CATEGORY, PhotoADayPreferences.getFilter(main).getType());
        assertEquals(FilterType.CATEGORY, binding.getFilter().getType());
        assertEquals(View.VISIBLE, binding.buttonClearFilter.getVisibility());

        binding.buttonClearFilter.performClick();
        AppDriver.idle();
        // The clear icon removes the stored filter and brings back all six rows.
        assertNull(PhotoADayPreferences.getFilter(main));
        assertEquals(6, rows(binding.feedList).size());
        assertEquals(View.GONE, binding.buttonClearFilter.getVisibility());
    }

    @Test
    public void discardingTheFilterScreenKeepsTheFeed() throws Exception {
        photo("p00", "bob", System.currentTimeMillis() - MINUTE, 0, "day");
        photo("p01", "bob", System.currentTimeMillis(), 1, "day");
        Activity main = AppDriver.startFromLauncher();
        FragmentFeedBinding binding = DataBindingUtil.getBinding(page(main).getView());

        binding.layoutFilterContainer.performClick();
        Activity filter = openStarted(main);
        ((ViewGroup) ((ViewGroup) filter.findViewById(R.id.gridview)).getChildAt(0)).getChildAt(0).performClick();
        filter.onBackPressed();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_discard_changes).performClick();
        AppDriver.idle();
        // Discarding ends the filter screen with RESULT_CANCELED, so the feed gets no new filter.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
        backTo(main, filter);

        assertNull(PhotoADayPreferences.getFilter(main));
        // Both photos stay, with p01 (created later) above p00.
        assertEquals(Arrays.asList("p01", "p00"), rows(binding.feedList));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyCategoryTileLiesOnTheScreen() {
        Activity main = AppDriver.startFromLauncher();
        DataBindingUtil.<FragmentFeedBinding>getBinding(page(main).getView()).layoutFilterContainer.performClick();
        Activity filter = openStarted(main);
        ViewGroup grid = filter.findViewById(R.id.gridview);
        // Eighteen tiles, one per category.
        assertEquals(18, grid.getChildCount());
        Rect seen = new Rect();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            TextView name = DataBindingUtil.<CategoryFilterItemBinding>getBinding(tile).categoryName;
            String label = name.getText().toString();
            assertTrue(label, tile.getGlobalVisibleRect(seen));
            // The visible area equals the full area only when no part of the tile is clipped.
            assertEquals(label + " tile on screen", tile.getWidth() * tile.getHeight(), seen.width() * seen.height());
            // Every line of the label is shown, and lines break between words.
            assertTrue(label + " cut", name.getLayout().getHeight() <= name.getHeight() - name.getTotalPaddingTop() - name.getTotalPaddingBottom());
            for (int line = 0; line < name.getLineCount() - 1; line++) {
                // Each line except the last must end in a space, meaning the break fell between
                // words.
                assertEquals(label + " split in a word", ' ', label.charAt(name.getLayout().getLineEnd(line) - 1));
            }
        }
    }

    @Test
    public void theDisabledClearButtonsTextStandsOutFromItsBackground() {
        Activity main = AppDriver.startFromLauncher();
        DataBindingUtil.<FragmentFeedBinding>getBinding(page(main).getView()).layoutFilterContainer.performClick();
        TextView clear = openStarted(main).findViewById(R.id.button_clear_filter);
        assertFalse(clear.isEnabled());
        // Compares the disabled text colour with the colour of the background's color state list.
        assertNotEquals(((GradientDrawable) clear.getBackground()).getColor().getDefaultColor(), clear.getCurrentTextColor());
    }

    // ---- helpers ----

    private static void photo(String id, String userId, long createdAt, int category, String text) {
        Photo photo = new Photo();
        photo.photoId = id;
        photo.userId = userId;
        photo.createdAt = createdAt;
        photo.categoryId = category;
        photo.inspiration = text;
        // The lowercase copy of the text is stored beside it, so "Day" would give "day".
        photo.inspirationSearch = text.toLowerCase();
        // Written through toMap, and idled so the photo is stored before the next photo or the
        // launch.
        AppDriver.database().getReference("photos").child(id).setValue(photo.toMap());
        AppDriver.idle();
    }

    private static void version(int code, boolean required) {
        Map<String, Object> version = new HashMap<>();
        // The name follows the code, so code 20 gives "1.0.20".
        version.put("versionName", "1.0." + code);
        version.put("versionCode", code);
        version.put("required", required);
        AppDriver.database().getReference("version").child("android").setValue(version);
        AppDriver.idle();
    }

    private static Fragment page(Activity main) {
        // The feed page is looked up among main's fragments by type, whatever its position.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedFragment) return fragment;
        }
        throw new AssertionError("no feed page");
    }

    /** The rows the list's adapter holds: photo ids, "prev:" before last year's row. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        try {
            // mData holds the adapter's data rows; the loading row counted by getItemCount is not
            // among them.
            Field data = BaseListAdapter.class.getDeclaredField("mData");
            data.setAccessible(true);
            List<String> rows = new ArrayList<>();
            for (SectionPanel row : (List<SectionPanel>) data.get(list.getAdapter())) {
                Object panel = row.getPanel();
                // A photo cell becomes its id, a year-ago cell its id with "prev:", and any other
                // panel its String.valueOf.
                rows.add(panel instanceof PreviousPhotoCell ? "prev:" + ((PreviousPhotoCell) panel).photo.photoId
                        : panel instanceof PhotoCell ? ((PhotoCell) panel).photo.photoId : String.valueOf(panel));
            }
            return rows;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to its last row until no more pages come. */
    private static void scrollToEnd(RecyclerView list) {
        // Starting at -1 makes the loop run at least once. It ends when a scroll and idle add no
        // rows.
        int count = -1;
        while (count != list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            AppDriver.idle();
        }
    }

    /** Pull to refresh: the refresh layout calls its listener. */
    private static void refresh(Fragment feed) throws Exception {
        SwipeRefreshLayout layout = feed.getView().findViewById(R.id.refresh_layout);
        // The listener is read through reflection and called directly, standing in for the swipe
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        AppDriver.idle();
    }

    /** Opens the screen main has just started for a result; main goes behind it, paused and stopped. */
    static Activity openStarted(Activity main) {
        // The intent that main most recently started, here the filter screen's request.
        Intent request = shadowOf(main).getNextStartedActivity();
        Instrumentation system = system();
        // Pausing and then stopping main puts it behind the new screen, in the order the system
        // uses.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        return AppDriver.launch(request);
    }

    /** The screen has finished: main restarts, receives its result and resumes, as the system does. */
    static void backTo(Activity main, Activity screen) throws Exception {
        Instrumentation system = system();
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        // The result is delivered after start and before resume, the point where the system calls
        // onActivityResult.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        system.callActivityOnResume(main);
        // onPostResume is protected, so it is reached through reflection to finish the resume.
        Method postResume = Activity.class.getDeclaredMethod("onPostResume");
        postResume.setAccessible(true);
        postResume.invoke(main);
        AppDriver.idle();
    }

    /** Robolectric's instrumentation (its androidx.test registry is on the test run's class path only). */
    private static Instrumentation system() {
        try {
            // Loaded by name at run time, so no compile-time dependency on the registry is needed.
            return (Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                    .getMethod("getInstrumentation").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
