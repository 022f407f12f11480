/*
 * Robolectric tests, run on a tall w411dp-h1500dp screen, of what a user does to a photo from the
 * feed: like and unlike, open the likes list, download the rendered card, edit, delete and report.
 * posterPostsPhoto signs in the poster and writes a photo, its location, the poster's photosPosted
 * flag and three stored picture sizes. Most tests then sign in a second user through
 * likerOpensFeed and start MainActivity. The fields poster, liker, photo and location are filled
 * by those helpers and read by the assertions, so the helpers must run first. Buttons on a feed
 * cell are reached through showHover, and menu items through chooseFromOptions, which searches the
 * window roots for the popup list.
 */
package za.co.jalvenex.photoaday.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.jalvenex.photoaday.AppDriver.clickPositive;
import static za.co.jalvenex.photoaday.AppDriver.read;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidviewhover.BlurLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoViewHolder;
import za.co.jalvenex.photoaday.databinding.FragmentViewPhotoBinding;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.ReportedPhoto;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.likes.ViewLikesActivity;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.photo.add.AddPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;
import za.co.jalvenex.photoaday.view.activity.report.ReportPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.save.SavePhotoActivity;
import za.co.jalvenex.photoaday.view.fragment.feed.FeedFragment;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

/** What a user does to a photo in the feed: like, see who liked, save, edit and report it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class PhotoJobsTest {

    /**
     * Set by posterPostsPhoto: the signed-in owner of photo.
     */
    private User poster;
    /**
     * Set by likerOpensFeed, or directly in likesCounterListsWhoLikedAndARowOpensTheirProfile.
     */
    private User liker;
    /**
     * The photo posterPostsPhoto writes, with a push-generated id.
     */
    private Photo photo;
    /**
     * The location linked to photo through locationId, and deleted when the photo's location is
     * removed or the photo is deleted.
     */
    private Location location;

    @Before
    public void setUp() {
        // Only resets the app; each test seeds its own users and photo.
        AppDriver.reset();
    }

    @Test
    public void likeFromTheFeedAndUnlikeFromThePhotoScreen() {
        posterPostsPhoto();
        MainActivity main = likerOpensFeed();
        PhotoViewHolder cell = likeFirstPhoto(main);

        // One like touches five places: a user_likes entry, the photo's likesCount and userLikes
        // map, the liker's photosLiked map and user_stats photoLikesCount.
        DataSnapshot likes = read("user_likes");
        assertEquals(1, likes.getChildrenCount());
        UserLike like = likes.getChildren().iterator().next().getValue(UserLike.class);
        assertEquals(liker.userId, like.userId);
        assertEquals(photo.photoId, like.photoId);
        Photo liked = read("photos/" + photo.photoId).getValue(Photo.class);
        assertEquals(1, liked.likesCount);
        assertTrue(liked.userLikes.containsKey(like.userLikeId));
        assertTrue(read("users/" + liker.userId).getValue(User.class).photosLiked.containsKey(like.userLikeId));
        assertEquals(1L, read("user_stats/" + liker.userId + "/photoLikesCount").getValue());
        assertEquals("1 like", likesShown(cell));
        // The cell's heart switches to the full-heart drawable.
        assertEquals(R.drawable.ic_heart_full_24dp, shadowOf(((ImageView) cell.itemView.findViewById(R.id.heart)).getDrawable()).getCreatedFromResId());

        cell.itemView.findViewById(R.id.view).performClick();
        Activity screen = AppDriver.follow(main);
        assertEquals(ViewPhotoActivity.class, screen.getClass());
        View heart = screen.findViewById(R.id.heart);
        // The photo screen's binding starts with liked true, because the like was made in the
        // feed.
        FragmentViewPhotoBinding binding = DataBindingUtil.findBinding(heart);
        assertTrue(binding.getLiked());
        heart.performClick();
        AppDriver.idle();

        // Unliking removes the user_likes node entirely, and each map and counter goes back to
        // empty or zero; a missing map is accepted as empty.
        assertFalse(read("user_likes").exists());
        Photo unliked = read("photos/" + photo.photoId).getValue(Photo.class);
        assertEquals(0, unliked.likesCount);
        assertTrue(unliked.userLikes == null || unliked.userLikes.isEmpty());
        User after = read("users/" + liker.userId).getValue(User.class);
        assertTrue(after.photosLiked == null || after.photosLiked.isEmpty());
        assertEquals(0L, read("user_stats/" + liker.userId + "/photoLikesCount").getValue());
        assertFalse(binding.getLiked());
        // The feed cell, still held by main, reflects the unlike made on the other screen.
        assertEquals("0 likes", likesShown(cell));
    }

    @Test
    public void likeOnThePhotoScreenIsSavedWhenTheScreenIsLeftAtOnce() {
        posterPostsPhoto();
        MainActivity main = likerOpensFeed();
        PhotoViewHolder cell = feedCell(main);
        // The view button sits in the hover, so the hover must be shown before it can be clicked.
        showHover(cell);
        cell.itemView.findViewById(R.id.view).performClick();
        Activity screen = AppDriver.follow(main);

        // The like is tapped and the screen torn down at once, with no idle in between, yet the
        // like must still be stored.
        screen.findViewById(R.id.heart).performClick();
        screen.onBackPressed();
        // Pause, stop and destroy are driven in that order, as when the screen is left.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
        AppDriver.idle();

        UserLike like = read("user_likes").getChildren().iterator().next().getValue(UserLike.class);
        assertEquals(1, read("photos/" + photo.photoId).getValue(Photo.class).likesCount);
        assertTrue(read("users/" + liker.userId).getValue(User.class).photosLiked.containsKey(like.userLikeId));
    }

    @Test
    public void likesCounterListsWhoLikedAndARowOpensTheirProfile() {
        // The liker account is created and then signed out, so the poster is the signed-in viewer
        // when MainActivity starts.
        liker = AppDriver.signedInUser("liker", "liker@example.com", "secret123");
        FirebaseAuth.getInstance().signOut();
        posterPostsPhoto();
        DatabaseReference root = AppDriver.database().getReference();
        UserLike like = new UserLike();
        // The like is written directly: a pushed user_likes entry, likesCount 1 and a userLikes
        // flag on the photo.
        like.userLikeId = root.child("user_likes").push().getKey();
        like.userId = liker.userId;
        like.photoId = photo.photoId;
        root.child("user_likes").child(like.userLikeId).setValue(like.toMap());
        root.child("photos").child(photo.photoId).child("likesCount").setValue(1);
        root.child("photos").child(photo.photoId).child("userLikes").child(like.userLikeId).setValue(true);
        MainActivity main = (MainActivity) AppDriver.startFromLauncher();

        // Tapping the likes counter opens ViewLikesActivity with one row for liker, and that row
        // opens liker's profile.
        feedCell(main).mBinding.layoutLikesCounterContainer.performClick();
        Activity likes = AppDriver.follow(main);

        assertEquals(ViewLikesActivity.class, likes.getClass());
        RecyclerView list = likes.findViewById(R.id.likes_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("liker", ((TextView) row.findViewById(R.id.user_username)).getText().toString());
        row.findViewById(R.id.layout_like_cell_container).performClick();
        Intent profile = shadowOf(likes).getNextStartedActivity();
        assertEquals(ViewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(liker.userId, profile.getStringExtra("USER_ID"));
    }

    @Test
    public void aLikeTakenBackLeavesTheOpenLikesList() {
        posterPostsPhoto();
        MainActivity main = likerOpensFeed();
        PhotoViewHolder cell = likeFirstPhoto(main);
        cell.mBinding.layoutLikesCounterContainer.performClick();
        RecyclerView list = AppDriver.follow(main).findViewById(R.id.likes_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // Clearing every user_likes entry while the list is open must empty the list without
        // reopening it.
        AppDriver.database().getReference("user_likes").setValue(null);
        AppDriver.idle();

        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void downloadSavesTheRenderedCardAsAJpegInPictures() throws InterruptedException {
        posterPostsPhoto();
        MainActivity main = likerOpensFeed();
        chooseFromOptions(feedCell(main), R.id.download);
        Activity save = AppDriver.follow(main);
        assertEquals(SavePhotoActivity.class, save.getClass());

        // The card slides in for 10 s while Glide fetches and decodes the photo off the main thread.
        for (int i = 0; i < 40 && savedCards().length == 0; i++) {
            AppDriver.idle();
            Thread.sleep(100);
        }

        // The save screen finishes itself and sets no result intent.
        assertTrue(save.isFinishing());
        assertNull(shadowOf(save).getResultIntent());
        File saved = savedCards()[0];
        // The file name must be IMG_, the liker's id, today's date as yyyyMMdd, nine digits and
        // .jpg.
        assertTrue(saved.getName().matches("IMG_" + liker.userId + "_" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()) + "_\\d{9}\\.jpg"));
        Bitmap card = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(card);
        // The decoded image is as wide as the measured root_photo_layout, so the rendered card was
        // saved rather than the stored 720-pixel picture.
        assertEquals(save.findViewById(R.id.root_photo_layout).getMeasuredWidth(), card.getWidth());
    }

    @Test
    public void secondDownloadOnTheSameDayKeepsTheFirstCard() throws InterruptedException {
        posterPostsPhoto();
        likerOpensFeed();
        // Each pass starts the launcher afresh and waits until the file count reaches the pass
        // number, so two files at the end mean the second save did not replace the first.
        for (int download = 1; download <= 2; download++) {
            MainActivity main = (MainActivity) AppDriver.startFromLauncher();
            chooseFromOptions(feedCell(main), R.id.download);
            AppDriver.follow(main);
            for (int i = 0; i < 40 && savedCards().length < download; i++) {
                AppDriver.idle();
                Thread.sleep(100);
            }
        }

        assertEquals(2, savedCards().length);
    }

    @Test
    public void downloadOfAPhotoMissingFromStorageSavesNothing() throws InterruptedException {
        posterPostsPhoto();
        // All three sizes are deleted from the bucket named by str_storage_bucket before the feed
        // opens.
        for (String size : new String[]{"original_", "medium_", "small_"}) {
            FirebaseStorage.getInstance(RuntimeEnvironment.getApplication().getString(R.string.str_storage_bucket))
                    .getReference("photos").child(photo.photoId).child(size + photo.fileName).delete();
        }
        MainActivity main = likerOpensFeed();
        chooseFromOptions(feedCell(main), R.id.download);
        Activity save = AppDriver.follow(main);
        // With nothing to save, this loop runs its full 40 polls.
        for (int i = 0; i < 40 && savedCards().length == 0; i++) {
            AppDriver.idle();
            Thread.sleep(100);
        }

        // The save screen reports RESULT_CANCELED and writes no file.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(save).getResultCode());
        assertEquals(0, savedCards().length);
    }

    @Test
    public void editOwnPhotoUpdatesCaptionAndRemovesItsLocation() throws InterruptedException {
        posterPostsPhoto();
        // As the app posts it: the original alone, without the sizes the server makes later.
        for (String size : new String[]{"medium_", "small_"}) {
            FirebaseStorage.getInstance(RuntimeEnvironment.getApplication().getString(R.string.str_storage_bucket))
                    .getReference("photos").child(photo.photoId).child(size + photo.fileName).delete();
        }
        MainActivity main = (MainActivity) AppDriver.startFromLauncher();
        chooseFromOptions(feedCell(main), R.id.edit);
        Activity edit = AppDriver.follow(main);
        assertEquals(AddPhotoActivity.class, edit.getClass());
        // Glide fetches the picture off the main thread and cross-fades it in; Update is tapped once it has shown.
        ImageView picture = ((ImageLoaderView) edit.findViewById(R.id.photo_post)).getImageView();
        // Waits until the image holds a TransitionDrawable, meaning the cross-fade has begun, or
        // until 40 polls have passed.
        for (int i = 0; i < 40 && !(picture.getDrawable() instanceof TransitionDrawable); i++) {
            AppDriver.idle();
            Thread.sleep(100);
        }
        EditText caption = edit.findViewById(R.id.edit_caption);
        // The edit screen is prefilled with the stored caption and location name.
        assertEquals("Morning light", caption.getText().toString());
        assertEquals("Table Mountain", ((TextView) edit.findViewById(R.id.location_user)).getText().toString());

        caption.setText("Evening light");
        edit.findViewById(R.id.remove_location).performClick();
        // Removing the location takes the dialog's delete button and then the positive button of
        // the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_delete_location).performClick();
        clickPositive();
        edit.findViewById(R.id.add_photo_button).performClick();
        Activity upload = AppDriver.follow(edit);
        for (int i = 0; i < 5; i++) {
            AppDriver.idle();
        }

        Photo updated = read("photos/" + photo.photoId).getValue(Photo.class);
        assertEquals("Evening light", updated.inspiration);
        // inspirationSearch is stored as the lowercased caption, and categoryId stays 1.
        assertEquals("evening light", updated.inspirationSearch);
        assertEquals(Integer.valueOf(1), updated.categoryId);
        // The photo loses its locationId, and the location record itself is deleted.
        assertNull(updated.locationId);
        assertFalse(read("locations/" + location.locationId).exists());
        ArrayList<View> shown = new ArrayList<>();
        // Following the upload screen leads back to a MainActivity whose first cell must show the
        // new caption.
        feedCell((MainActivity) AppDriver.follow(upload)).itemView.findViewsWithText(shown, "Evening light", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }

    @Test
    public void deleteOwnPhotoRemovesItFromTheFeedUserPhotosAndLocations() {
        posterPostsPhoto();
        MainActivity main = (MainActivity) AppDriver.startFromLauncher();
        // Frames come only as the clock moves on: the progress arc spins until the photo is removed.
        ShadowChoreographer.setPaused(true);
        chooseFromOptions(feedCell(main), R.id.delete);
        clickPositive();
        // Advances the main looper 100 ms at a time, for up to 10 s, until the latest dialog
        // closes.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No holder at position 0 means the feed is empty.
        assertNull(feedCell(main));
        assertFalse(read("photos/" + photo.photoId).exists());
        assertFalse(read("locations/" + location.locationId).exists());
        // The poster's photosPosted flag for the photo is removed too.
        assertFalse(read("users/" + poster.userId + "/photosPosted/" + photo.photoId).exists());
    }

    @Test
    public void reportWritesTheReportAndRaisesTheReportedCount() {
        posterPostsPhoto();
        MainActivity main = likerOpensFeed();
        chooseFromOptions(feedCell(main), R.id.report);
        Activity report = AppDriver.follow(main);
        assertEquals(ReportPhotoActivity.class, report.getClass());

        RecyclerView reasons = report.findViewById(R.id.report_options_list_container);
        // The option at position 3 is picked, and its id is stored as the string "3".
        reasons.findViewHolderForAdapterPosition(3).itemView.performClick();
        clickPositive();
        AppDriver.idle();

        DataSnapshot reports = read("reported_photos");
        assertEquals(1, reports.getChildrenCount());
        ReportedPhoto reported = reports.getChildren().iterator().next().getValue(ReportedPhoto.class);
        assertEquals(photo.photoId, reported.photoId);
        assertEquals(liker.userId, reported.userId);
        assertEquals("3", reported.reportedOptionId);
        // The photo's reportedCount rises to 1.
        assertEquals(1, read("photos/" + photo.photoId).getValue(Photo.class).reportedCount);
    }

    @Test
    public void reportOfAPhotoDeletedMeanwhileOffersARetry() {
        posterPostsPhoto();
        MainActivity main = likerOpensFeed();
        chooseFromOptions(feedCell(main), R.id.report);
        Activity report = AppDriver.follow(main);
        // The photo is deleted after the report screen has opened, so the report meets a missing
        // photo.
        AppDriver.database().getReference("photos").child(photo.photoId).setValue(null);

        ((RecyclerView) report.findViewById(R.id.report_options_list_container)).findViewHolderForAdapterPosition(3).itemView.performClick();
        clickPositive();
        AppDriver.idle();

        // The latest dialog must be the error dialog carrying the report-failed message.
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(report.getString(R.string.str_msg_report_photo_failed), error.getContentView().getText().toString());
    }

    /** The poster, signed in, with a photo posted now at a location and its picture in storage, as the app writes them. */
    private void posterPostsPhoto() {
        poster = AppDriver.signedInUser("poster", "poster@example.com", "secret123");
        DatabaseReference root = AppDriver.database().getReference();
        photo = new Photo();
        // Ids come from push(), so each test gets fresh keys.
        photo.photoId = root.child("photos").push().getKey();
        photo.fileName = "photo_" + photo.photoId + ".jpg";
        photo.inspiration = "Morning light";
        photo.inspirationSearch = "morning light";
        photo.userId = poster.userId;
        photo.categoryId = 1;
        location = new Location();
        location.locationId = root.child("locations").push().getKey();
        location.photoId = photo.photoId;
        location.name = "Table Mountain";
        location.address = "Cape Town";
        location.latitude = -33.96;
        location.longitude = 18.41;
        photo.locationId = location.locationId;
        root.child("photos").child(photo.photoId).setValue(photo.toMap());
        root.child("locations").child(location.locationId).setValue(location.toMap());
        // The photosPosted flag links the photo to the poster, and the delete test checks that it
        // is removed.
        root.child("users").child(poster.userId).child("photosPosted").child(photo.photoId).setValue(true);

        // A 720×720 red bitmap, compressed to JPEG at quality 90, is stored under all three size
        // prefixes.
        Bitmap picture = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The app uploads the original; the small and medium sizes it reads are made beside it on the server.
        for (String size : new String[]{"original_", "medium_", "small_"}) {
            FirebaseStorage.getInstance(RuntimeEnvironment.getApplication().getString(R.string.str_storage_bucket))
                    .getReference("photos").child(photo.photoId).child(size + photo.fileName).putBytes(jpeg.toByteArray());
        }
        AppDriver.idle();
    }

    private MainActivity likerOpensFeed() {
        // Signs the poster out before signing in liker, so the feed is seen by someone other than
        // the owner.
        FirebaseAuth.getInstance().signOut();
        liker = AppDriver.signedInUser("liker", "liker@example.com", "secret123");
        return (MainActivity) AppDriver.startFromLauncher();
    }

    private static RecyclerView feed(MainActivity main) {
        // The RecyclerView of the first FeedFragment in main, or AssertionError when none is
        // attached.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FeedFragment) {
                return ((FeedFragment) page).getRecyclerView();
            }
        }
        throw new AssertionError("no feed page");
    }

    private static PhotoViewHolder feedCell(MainActivity main) {
        // Null when no holder is laid out at position 0, as with an empty feed.
        return (PhotoViewHolder) feed(main).findViewHolderForAdapterPosition(0);
    }

    /** A tap on the photo shows its hover (heart, view, location and options) over the blurred photo. */
    /** Taps the heart on the feed's first photo. */
    private static PhotoViewHolder likeFirstPhoto(MainActivity main) {
        // The heart sits in the hover, so the hover is shown first.
        PhotoViewHolder cell = feedCell(main);
        showHover(cell);
        cell.itemView.findViewById(R.id.heart).performClick();
        AppDriver.idle();
        return cell;
    }

    private static void showHover(PhotoViewHolder cell) {
        // An ACTION_DOWN and an ACTION_UP 50 ms later, both at (20, 20) on the BlurLayout, make
        // one tap.
        BlurLayout photo = cell.mBinding.layoutPhotoBlur;
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        AppDriver.idle();
    }

    /** Opens the photo's options menu and picks the item from the popup list on screen. */
    private static void chooseFromOptions(PhotoViewHolder cell, int itemId) {
        showHover(cell);
        cell.itemView.findViewById(R.id.options).performClick();
        AppDriver.idle();
        // Root view names are walked from the last, so the newest window, where the popup opens,
        // is searched first.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int w = names.length - 1; w >= 0; w--) {
            ListView menu = findList(windows.getRootView(names[w]));
            // Adapter items are cast to MenuItem and matched by id, and performItemClick at that
            // position picks the item; AssertionError if no window offers it.
            for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
                if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                    menu.performItemClick(null, i, i);
                    AppDriver.idle();
                    return;
                }
            }
        }
        throw new AssertionError("menu item not offered");
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The files in the gallery folder that saved cards go to. */
    private static File[] savedCards() {
        // listFiles gives null when the folder does not exist, so an empty array is returned
        // instead, letting the length checks run before the first save.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo A Day/Saved").listFiles();
        return saved == null ? new File[0] : saved;
    }

    private static String likesShown(PhotoViewHolder cell) {
        // Reads the view currently shown by the likes counter switcher.
        return ((TextView) cell.mBinding.tsLikesCounter.getCurrentView()).getText().toString();
    }
}
