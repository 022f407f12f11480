/*
 * Robolectric tests that reset the app through AppDriver, seed photos, locations, ratings and
 * stored pictures, start the launcher activity and check the map feed, the photo screen it opens
 * and that photo's own map. The helpers build on each other: mapFeed finds the page, map fetches
 * its GoogleMap through getMapAsync, markers polls until the clustered marker count stops
 * changing, and tapMarker clicks a marker and takes the last child of the map view as the info
 * window. setUp refills ann and bob before each test. Only ann is signed in; bob exists only as a
 * record under users.
 */
package za.co.jalvenex.photoaday.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.jalvenex.photoaday.AppDriver.read;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.storage.FirebaseStorage;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.FilterType;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.view.activity.filter.FilterMapActivity;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.map.MapActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;
import za.co.jalvenex.photoaday.view.fragment.feed.MapFeedFragment;

/** The map feed, a photo opened from it, and that photo's own map. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMapsTest {

    /**
     * Kept long so that offsets such as 3 * DAY and sums with System.currentTimeMillis() are done
     * in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Signed in by setUp; the poster in ownPhotoOpensNoProfile, and otherwise the viewer of bob's
     * photos.
     */
    private User ann;
    /**
     * Written to the database but never signed in, so bob's photos count as someone else's and can
     * open a profile.
     */
    private User bob;

    /**
     * Reset comes first so that no data or sign-in from an earlier test carries over; bob must be
     * stored before any screen looks up a poster's name.
     */
    @Before
    public void setUp() {
        AppDriver.reset();
        ann = AppDriver.signedInUser("ann", "ann@example.com", "secret123");
        bob = new User("bobId", "bob", "bob@example.com");
        // Stored under users/bobId in the model's map form, so a photo whose userId is bobId shows
        // the username bob.
        AppDriver.database().getReference("users").child(bob.userId).setValue(bob.toMap());
        AppDriver.idle();
    }

    @Test
    public void mapFeedShowsTheLastDaysLocationsAndOpensThePhoto() throws Exception {
        // Only p1 has no explicit createdAt; old is three days back and later is two days ahead,
        // so the single marker asserted below must be p1 at latitude -34.0.
        seedPhoto("p1", bob.userId, null, -34.0, 18.4);
        seedPhoto("old", bob.userId, System.currentTimeMillis() - 3 * DAY, -33.0, 18.0);
        seedPhoto("later", bob.userId, System.currentTimeMillis() + 2 * DAY, -32.0, 17.0);
        FragmentActivity main = (FragmentActivity) AppDriver.startFromLauncher();
        GoogleMap map = map(mapFeed(main));

        List<Marker> markers = markers(map);
        assertEquals(1, markers.size());
        assertEquals(-34.0, markers.get(0).getPosition().latitude, 1e-9);
        assertNotNull(markers.get(0).getIcon().getBitmap());

        View window = tapMarker(map, markers.get(0), mapFeed(main));
        assertEquals("bob", ((TextView) window.findViewById(R.id.user_username)).getText().toString());
        // The image's drawable was not created from the placeholder resource, so the seeded
        // picture reached the info window.
        assertNotEquals(R.drawable.ic_photo_placeholder, shadowOf(((ImageView) window.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());

        // Clicking the whole window starts ViewPhotoActivity with the Photo serialized under
        // PHOTO_KEY; getNextStartedActivity reads that intent without launching it.
        window.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("p1", ((Photo) view.getSerializableExtra("PHOTO_KEY")).photoId);
    }

    @Test
    public void filterRangeAndClusterTap() throws Exception {
        seedPhoto("old", bob.userId, System.currentTimeMillis() - 3 * DAY, -33.0, 18.0);
        // Five current photos 0.001 degrees apart at about 10,10 come back as one cluster marker,
        // and the three-day-old one falls outside the default range, hence one marker.
        for (int i = 0; i < 5; i++) {
            seedPhoto("near" + i, bob.userId, null, 10 + i * 0.001, 10.0);
        }
        FragmentActivity main = (FragmentActivity) AppDriver.startFromLauncher();
        MapFeedFragment feed = mapFeed(main);
        GoogleMap map = map(feed);
        List<Marker> markers = markers(map);
        assertEquals(1, markers.size());

        // A cluster tap zooms in one level.
        float zoom = map.getCameraPosition().zoom;
        // The cluster click must raise the camera zoom by exactly one level, within 0.01.
        map.clickMarker(markers.get(0));
        AppDriver.idle();
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);

        // The filter screen's end date three days back: only that day's location is left.
        feed.getView().findViewById(R.id.layout_filter_container).performClick();
        // The filter screen is launched from the captured intent so that its result can be fed
        // back to main against the same intent.
        Intent toFilter = shadowOf(main).getNextStartedActivity();
        Activity filter = AppDriver.launch(toFilter);
        assertEquals(FilterMapActivity.class, filter.getClass());
        filter.findViewById(R.id.end_date).performClick();
        AppDriver.idle();
        // The picker is found by its tag in the filter activity's platform fragment manager once
        // the click has been idled through.
        DatePickerDialog picker = (DatePickerDialog) filter.getFragmentManager().findFragmentByTag("DatePickerDialog");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -3);
        picker.onDayOfMonthSelected(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        // onDayOfMonthSelected only sets the picker's day; notifyOnDateListener hands it on to the
        // filter screen as a confirmed choice.
        picker.notifyOnDateListener();
        // The start a year back, on the same day of the month.
        filter.findViewById(R.id.start_date).performClick();
        AppDriver.idle();
        picker = (DatePickerDialog) filter.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // Cloned from end so the start keeps the same month and day, one year earlier.
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.YEAR, -1);
        picker.onDayOfMonthSelected(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.notifyOnDateListener();
        filter.findViewById(R.id.button_save_filter).performClick();
        // main is paused, given the filter's result code and intent, then resumed, as on a return
        // from a real activity, so the feed applies the saved range.
        new Instrumentation().callActivityOnPause(main);
        shadowOf(main).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        new Instrumentation().callActivityOnResume(main);

        // Of the seeded photos only old, three days back, falls inside the range; the five near
        // photos are newer than its end.
        markers = markers(map);
        assertEquals(1, markers.size());
        assertEquals(-33.0, markers.get(0).getPosition().latitude, 1e-9);
        // The range is shown in the filter container's first child as start - end, both in
        // DateUtil's standard date format.
        assertEquals(DateUtil.getStandardDateFormattedTimestamp(start.getTimeInMillis()) + " - " + DateUtil.getStandardDateFormattedTimestamp(end.getTimeInMillis()),
                ((TextView) ((android.view.ViewGroup) feed.getView().findViewById(R.id.layout_filter_container)).getChildAt(0)).getText().toString());
        // Zoomed in where the earlier range's cluster was, none of that range comes back.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 20));
        assertEquals(1, markers(map).size());
    }

    @Test
    public void clusterAtOnePlaceSpreadsEvenlyAtLargestZoom() throws Exception {
        // Five photos at exactly the same point, so no zoom level can separate them.
        for (int i = 0; i < 5; i++) {
            seedPhoto("same" + i, bob.userId, null, 10.0, 10.0);
        }
        GoogleMap map = map(mapFeed((FragmentActivity) AppDriver.startFromLauncher()));
        // At the map's largest zoom the cluster click cannot zoom further, and the markers it
        // leaves are checked for an even spread around 10,10.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), map.getMaxZoomLevel()));
        map.clickMarker(markers(map).get(0));

        // Each photo sits a whole number of fifths of a turn round the place, no two on one.
        Set<Long> fifths = new HashSet<>();
        for (Marker marker : markers(map)) {
            // atan2 of the longitude and latitude offsets gives each marker's bearing in degrees,
            // and dividing by 72 (360 / 5) counts fifths of a turn. A marker due north gives 0;
            // one due east gives 1.25, which is not whole and fails.
            double turn = Math.toDegrees(Math.atan2(marker.getPosition().longitude - 10, marker.getPosition().latitude - 10)) / 72;
            assertEquals(Math.round(turn), turn, 1e-6);
            // floorMod maps negative bearings into 0..4, for example -2 becomes 3, so five
            // distinct values mean one marker per fifth.
            fifths.add(Math.floorMod(Math.round(turn), 5L));
        }
        assertEquals(5, fifths.size());
    }

    @Test
    public void viewPhotoLikesOpensProfileAndMap() throws Exception {
        // No time is passed, so the createdAt stored by the app is returned and later compared
        // with the map window's timestamp.
        long createdAt = seedPhoto("p1", bob.userId, null, -34.0, 18.4);
        Activity photo = openPhotoFromMapFeed();

        assertEquals("bob", ((TextView) photo.findViewById(R.id.user_username)).getText().toString());
        // The seeded caption is Sunset followed by the id.
        assertEquals("Sunset p1", ((TextView) photo.findViewById(R.id.inspiration_text)).getText().toString());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.category_image).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.rating_image).getVisibility());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.location).getVisibility());

        // The heart likes, then unlikes.
        photo.findViewById(R.id.heart).performClick();
        AppDriver.idle();
        // A like sets likesCount to 1 and adds one user_likes child; the second tap must bring
        // both back to 0.
        assertEquals(1L, ((Number) read("photos/p1/likesCount").getValue()).longValue());
        assertEquals(1L, read("user_likes").getChildrenCount());
        photo.findViewById(R.id.heart).performClick();
        AppDriver.idle();
        assertEquals(0L, ((Number) read("photos/p1/likesCount").getValue()).longValue());
        assertEquals(0L, read("user_likes").getChildrenCount());

        // The poster is bob, not the signed-in ann, so the tap starts ViewProfileActivity with
        // bob's id under USER_ID.
        photo.findViewById(R.id.user_info_container).performClick();
        Intent profile = shadowOf(photo).getNextStartedActivity();
        assertEquals(ViewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.userId, profile.getStringExtra("USER_ID"));

        // The location opens the photo's own map: one tinted marker with its window.
        photo.findViewById(R.id.location).performClick();
        FragmentActivity mapScreen = (FragmentActivity) AppDriver.follow(photo);
        assertEquals(MapActivity.class, mapScreen.getClass());
        // Here the map fragment sits directly in the activity's fragment manager, unlike the feed
        // page, where it sits in a child manager; map() accepts either.
        SupportMapFragment mapFragment = (SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap map = map(mapFragment);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(18.4, marker.getPosition().longitude, 1e-9);
        assertNotNull(marker.getIcon().getBitmap());
        // The photo's map opens centred at zoom 18.
        assertEquals(18f, map.getCameraPosition().zoom, 0.01);
        // On this screen the info window is read from the map fragment's own view, not from its
        // last child as in tapMarker.
        View window = mapFragment.getView();
        assertEquals("bob", ((TextView) window.findViewById(R.id.user_username)).getText().toString());
        // The window shows createdAt in DateUtil's date-and-time format.
        assertEquals(DateUtil.getStandardDateTimeFormattedTimestamp(createdAt),
                ((TextView) window.findViewById(R.id.photo_timestamp)).getText().toString());
    }

    @Test
    public void ownPhotoOpensNoProfile() throws Exception {
        // ann owns this photo and is the one signed in.
        seedPhoto("mine", ann.userId, null, -34.0, 18.4);
        Activity photo = openPhotoFromMapFeed();

        assertEquals("ann", ((TextView) photo.findViewById(R.id.user_username)).getText().toString());
        // The heart is hidden on one's own photo, and the user info tap starts no activity.
        assertEquals(View.GONE, photo.findViewById(R.id.heart).getVisibility());
        photo.findViewById(R.id.user_info_container).performClick();
        assertNull(shadowOf(photo).getNextStartedActivity());
    }

    @Test
    public void clearOnASavedRangeThenApplyGivesTheLastDay() {
        Filter saved = new Filter();
        saved.setType(FilterType.BY_DATE);
        saved.setFilterStartDate(new Date(System.currentTimeMillis() - 5 * DAY));
        saved.setFilterEndDate(new Date(System.currentTimeMillis() - 4 * DAY));
        // What the map page sends once a range is saved.
        Activity filter = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), FilterMapActivity.class).putExtra("FILTER_KEY", saved));
        // Clear and then save must give a BY_DATE range from now minus one day to now, each end
        // within 60000 ms (one minute) of the expected time.
        filter.findViewById(R.id.button_clear_filter).performClick();
        filter.findViewById(R.id.button_save_filter).performClick();

        Filter applied = (Filter) shadowOf(filter).getResultIntent().getSerializableExtra("FILTER_KEY");
        assertEquals(FilterType.BY_DATE, applied.getType());
        assertEquals(System.currentTimeMillis() - DAY, applied.getFilterStartDate().getTime(), 60000);
        assertEquals(System.currentTimeMillis(), applied.getFilterEndDate().getTime(), 60000);
    }

    // ---- helpers ----

    /** Seeds photos/id, locations/loc_id and photo_ratings/rate_id as the app writes them, and the picture in its sizes; returns createdAt. */
    private long seedPhoto(String id, String userId, Long createdAt, double lat, double lng) {
        // Ids are derived from id: loc_id for the location, rate_id for the rating and
        // photo_id.jpg for the file, so each seeded photo has its own entries.
        Location location = new Location();
        location.locationId = "loc_" + id;
        location.photoId = id;
        location.name = "Place " + id;
        location.latitude = lat;
        location.longitude = lng;
        Photo photo = new Photo();
        photo.photoId = id;
        photo.fileName = "photo_" + id + ".jpg";
        photo.userId = userId;
        photo.inspiration = "Sunset " + id;
        photo.categoryId = 1;
        photo.locationId = location.locationId;
        photo.ratingId = "rate_" + id;
        // With a null createdAt both models keep their own default, and the time actually stored
        // is read back at the end.
        if (createdAt != null) {
            photo.createdAt = createdAt;
            location.createdAt = createdAt;
        }
        PhotoRating rating = new PhotoRating();
        rating.ratingId = photo.ratingId;
        rating.photoId = id;
        rating.userId = userId;
        rating.rating = "Gold";
        // Each record is stored under its own id, and the photo points to the other two through
        // locationId and ratingId.
        AppDriver.database().getReference("photo_ratings").child(rating.ratingId).setValue(rating.toMap());
        AppDriver.database().getReference("photos").child(id).setValue(photo.toMap());
        AppDriver.database().getReference("locations").child(location.locationId).setValue(location.toMap());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // One 8×8 JPEG at quality 90 is uploaded three times, under the original_, medium_ and
        // small_ prefixes in photos/id.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        for (String size : new String[]{"original_", "medium_", "small_"}) {
            FirebaseStorage.getInstance("gs://photoaday-local.invalid").getReference("photos").child(id)
                    .child(size + "photo_" + id + ".jpg").putBytes(jpeg.toByteArray());
        }
        AppDriver.idle();
        // The snapshot value comes back as a Number and is converted to long.
        return ((Number) read("photos/" + id + "/createdAt").getValue()).longValue();
    }

    /**
     * Starts from the launcher, taps the first settled marker, clicks its info window and returns
     * the ViewPhotoActivity that follows, so the seeded photo must be the first marker.
     */
    private Activity openPhotoFromMapFeed() throws InterruptedException {
        FragmentActivity main = (FragmentActivity) AppDriver.startFromLauncher();
        GoogleMap map = map(mapFeed(main));
        tapMarker(map, markers(map).get(0), mapFeed(main)).performClick();
        Activity photo = AppDriver.follow(main);
        assertEquals(ViewPhotoActivity.class, photo.getClass());
        return photo;
    }

    /** Taps the marker and returns the info window the map shows once the picture is down. */
    private static View tapMarker(GoogleMap map, Marker marker, Fragment page) {
        // Idling after the click lets the info window be built and its picture loaded before the
        // view is read.
        map.clickMarker(marker);
        AppDriver.idle();
        SupportMapFragment mapFragment = (SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map);
        // The info window is taken to be the map view's last child, which holds only while the
        // window is added after the map's own views.
        return ((android.view.ViewGroup) mapFragment.getView()).getChildAt(((android.view.ViewGroup) mapFragment.getView()).getChildCount() - 1);
    }

    /**
     * Returns the first MapFeedFragment among main's support fragments, or throws AssertionError
     * when the map page is not attached.
     */
    private static MapFeedFragment mapFeed(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapFeedFragment) {
                return (MapFeedFragment) fragment;
            }
        }
        throw new AssertionError("no map page");
    }

    /**
     * Takes a SupportMapFragment, or a page holding one under R.id.map. The callback writes into a
     * one-element array because a lambda cannot assign a local, and the idle lets it run before
     * map[0] is read, which would otherwise still be null.
     */
    private static GoogleMap map(Fragment page) {
        SupportMapFragment mapFragment = page instanceof SupportMapFragment ? (SupportMapFragment) page
                : (SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        AppDriver.idle();
        return map[0];
    }

    /** The markers once clustering (background threads) has settled. */
    private static List<Marker> markers(GoogleMap map) throws InterruptedException {
        // Polls up to 80 times, 50 ms apart, stopping once a non-zero count has repeated on 5
        // polls in a row; a count of 0 resets the streak. For example, counts 0, 6, 1, 1, 1, 1, 1,
        // 1 stop at the sixth 1.
        int last = -1;
        for (int i = 0, same = 0; i < 80 && same < 5; i++) {
            AppDriver.idle();
            Thread.sleep(50);
            int count = map.getMarkers().size();
            same = count == last && count > 0 ? same + 1 : 0;
            last = count;
        }
        return map.getMarkers();
    }
}
