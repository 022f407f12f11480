/*
 * Checks the main screen's five-page pager, its bottom navigation items, how Back passes through
 * the shown page, and the texts on its toolbar. The first test seeds twelve of alice's photos, so
 * the feed has enough rows to scroll. Clicking the items from last to first leaves the pager on
 * the feed page, where the Back checks start. The second test walks the toolbar's view tree. Each
 * shown text is checked for contrast against the toolbar's background before its string is
 * collected.
 */
package za.co.jalvenex.photoaday.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.MainStatePagerAdapter;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.fragment.feed.FeedFragment;
import za.co.jalvenex.photoaday.view.fragment.feed.MapFeedFragment;
import za.co.jalvenex.photoaday.view.fragment.feed.SearchFragment;
import za.co.jalvenex.photoaday.view.fragment.photo.PhotoFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.ProfileFragment;

/** The main screen's bottom navigation over its five pages, and Back through the shown page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void bottomNavigationShowsEachPageAndBackAsksTheShownPageFirst() {
        User me = AppDriver.signedInUser("alice", "alice@example.com", "secret12");
        for (int i = 0; i < 12; i++) {
            Photo photo = new Photo();
            photo.photoId = "p" + (10 + i);
            photo.userId = me.userId;
            // Photo p(10+i) is 12 − i minutes old, so p21 is the newest and p10 the oldest.
            photo.createdAt = System.currentTimeMillis() - (12 - i) * 60000L;
            photo.categoryId = 0;
            AppDriver.database().getReference("photos").child(photo.photoId).setValue(photo.toMap());
        }
        AppDriver.idle();

        Activity main = AppDriver.startFromLauncher();
        assertEquals(MainActivity.class, main.getClass());
        ViewPager pager = main.findViewById(R.id.pager);
        MainStatePagerAdapter adapter = (MainStatePagerAdapter) pager.getAdapter();
        assertEquals(5, adapter.getCount());

        int[] items = {R.id.navigation_feed, R.id.navigation_search, R.id.navigation_photo, R.id.navigation_map, R.id.navigation_profile};
        Class<?>[] pages = {FeedFragment.class, SearchFragment.class, PhotoFragment.class, MapFeedFragment.class, ProfileFragment.class};
        // Going from the last item back to the first ends the loop on the feed page, index 0.
        for (int i = items.length - 1; i >= 0; i--) {
            main.findViewById(items[i]).performClick();
            AppDriver.idle();
            assertEquals(i, pager.getCurrentItem());
            // The adapter's item at that index must be the fragment type that belongs to the
            // clicked item.
            assertTrue(pages[i].isInstance(adapter.getItem(i)));
        }

        // The feed, scrolled down, takes Back first and returns to its top; at the top Back leaves.
        RecyclerView feed = adapter.getItem(0).getView().findViewById(R.id.feed_list);
        // Position 8 of twelve rows puts the list away from its top, so the feed has a reason to
        // take Back.
        feed.scrollToPosition(8);
        AppDriver.idle();
        main.onBackPressed();
        AppDriver.idle();
        // The first Back only scrolls the feed back to position 0; the activity stays open.
        assertEquals(0, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(main.isFinishing());

        // The search page at its top hands Back on: the feed page comes back, then the app closes.
        main.findViewById(R.id.navigation_search).performClick();
        AppDriver.idle();
        main.onBackPressed();
        AppDriver.idle();
        // At its top, the search page lets Back return the pager to the feed page, index 0.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // With the feed already at its top, this Back finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarShowsOneTitleAndItsTextsReadOnTheToolbar() {
        AppDriver.signedInUser("alice", "alice@example.com", "secret12");
        Activity main = AppDriver.startFromLauncher();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's background is read as a single colour, the one every text is measured
        // against.
        int background = ((ColorDrawable) toolbar.getBackground()).getColor();
        List<String> texts = new ArrayList<>();
        shownTexts(toolbar, background, texts);
        // The layout's own title and the feed page's Filter action, nothing else.
        Collections.sort(texts);
        // Sorting makes the check independent of the order of views in the tree.
        assertEquals(Arrays.asList(main.getString(R.string.str_lbl_filter), main.getString(R.string.str_lbl_photo_a_day)), texts);
    }

    /** Collects the shown texts under the view, each checked to stand out from the background. */
    private static void shownTexts(View view, int background, List<String> texts) {
        // Only shown TextViews with at least one character are checked and collected.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            // A contrast ratio of at least 3 between text and background is required.
            assertTrue(text.getText() + " on the toolbar", ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 3);
            texts.add(text.getText().toString());
        }
        // The instanceof check sits in the loop condition, so leaf views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), background, texts);
        }
    }
}
