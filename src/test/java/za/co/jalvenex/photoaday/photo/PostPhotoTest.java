/*
 * Robolectric tests that drive the app from its photo tab: a picture is picked from the gallery or
 * taken with the camera, cropped, composed into a post, and then uploaded, with the realtime
 * database and storage checked afterwards. Every test starts from the reset driver and the user
 * signed in by setUp. The private steps are chained: photoPage and boom open a source,
 * grantRequested answers each permission request, cropAndHandBack gets past the crop screen,
 * compose and composed fill in the post, and upload starts the upload screen. idle then moves the
 * clock. CHOSEN is shared between the picture written here and the check on the published picture.
 * upload must follow composed, because it reads the activity that the compose screen started.
 */
package za.co.jalvenex.photoaday.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.nightonke.boommenu.BoomMenuButton;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.firebase.rc.RemoteConfig;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.photo.add.AddPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.photo.add.UploadPhotoActivity;

/** The photo page, composing a post, and uploading and publishing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PostPhotoTest {

    /**
     * ARGB colour painted over the whole test picture. writeJpeg drops its alpha byte, and the
     * published picture's centre pixel is compared with it channel by channel, allowing 8 either
     * way for JPEG loss.
     */
    private static final int CHOSEN = 0xFFE0702A;

    /**
     * Signed in before each test; its userId is expected on every post and under
     * users/<id>/photosPosted.
     */
    private User user;

    @Before
    public void setUp() {
        // The driver is reset before signing in, so the new user is created in the state each test
        // starts from.
        AppDriver.reset();
        user = AppDriver.signedInUser("sam", "sam@example.com", "secret12");
    }

    // The photo page

    @Test
    public void galleryPictureIsCroppedAndHandedToCompose() throws Exception {
        MainActivity main = photoPage();
        BoomMenuButton menu = main.findViewById(R.id.bmb);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Button 0 of the boom menu is the gallery; the pick intent is only read after storage
        // permission is granted.
        boom(menu, 0);
        grantRequested(main, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(main.getCacheDir(), "picked.jpg");
        writeJpeg(picture);
        // Hands the picked file back as the pick's result; MainActivity then starts the crop
        // screen that cropAndHandBack takes over.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent compose = cropAndHandBack(main);
        assertEquals(AddPhotoActivity.class.getName(), compose.getComponent().getClassName());
        // The compose intent carries the cropped file's path under FILE_PATH_KEY; a non-empty file
        // there shows the crop wrote its output.
        assertTrue(new File(compose.getStringExtra("FILE_PATH_KEY")).length() > 0);
    }

    @Test
    public void cameraAsksForItsPermissionsAndCropsTheTakenPhoto() throws Exception {
        // Reports a camera on the device before the page is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MainActivity main = photoPage();
        BoomMenuButton menu = main.findViewById(R.id.bmb);
        boom(menu, 1);
        // Permissions are asked for one at a time, camera first and then storage; grantRequested
        // asserts that each request held only that one permission.
        grantRequested(main, Manifest.permission.CAMERA);
        grantRequested(main, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boom(menu, 1); // the storage grant itself opens nothing: the next tap opens the camera
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the photo to the file the capture intent named as EXTRA_OUTPUT, as a camera app
        // would, since the capture result carries no intent.
        writeJpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(AddPhotoActivity.class.getName(), cropAndHandBack(main).getComponent().getClassName());
    }

    // Composing the post

    @Test
    public void composedPostGoesToUploadWithCategoryCaptionAndPlace() throws Exception {
        AddPhotoActivity compose = composed("Harbour at dawn");
        // The location switch asks for fine location; once it is granted, compose starts the place
        // picker for a result.
        compose.findViewById(R.id.locationSwitch).performClick();
        grantRequested(compose, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent picker = shadowOf(compose).getNextStartedActivityForResult().intent;
        // Builds the place picker from the intent compose started, and fills in its tagged fields
        // the way a user would.
        Activity place = Robolectric.buildActivity(PlacePickerActivity.class, picker).setup().get();
        ((EditText) tagged(place, "name")).setText("Harbour");
        ((EditText) tagged(place, "address")).setText("1 Quay Street");
        ((EditText) tagged(place, "latlng")).setText("-33.9,18.4");
        tagged(place, "ok").performClick();
        // Passes the picker's own result code and intent back to compose, which then shows the
        // place name.
        shadowOf(compose).receiveResult(picker, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        AppDriver.idle();
        assertEquals("Harbour", ((TextView) compose.findViewById(R.id.location_user)).getText().toString());

        // Posting starts UploadPhotoActivity with the Photo under PHOTO_KEY and the Location under
        // LOCATION_KEY.
        compose.findViewById(R.id.add_photo_button).performClick();
        Intent upload = shadowOf(compose).getNextStartedActivity();
        assertEquals(UploadPhotoActivity.class.getName(), upload.getComponent().getClassName());
        Photo photo = (Photo) upload.getSerializableExtra("PHOTO_KEY");
        Location location = (Location) upload.getSerializableExtra("LOCATION_KEY");
        assertEquals("Harbour at dawn", photo.inspiration);
        assertEquals(user.userId, photo.userId);
        assertTrue(photo.categoryId != null);
        // The photo refers to its place through locationId, and that must match the Location sent
        // beside it.
        assertEquals(photo.locationId, location.locationId);
        assertEquals(-33.9, location.latitude, 1e-9);
        // Compose finishes once it has handed the post on.
        assertTrue(compose.isFinishing());
    }

    @Test
    public void postNeedsACategoryAndACaptionWithinTheLimit() throws Exception {
        AddPhotoActivity compose = compose();
        // Posting with no category and no caption is refused: the category label turns the error
        // colour and the caption shows its error.
        compose.findViewById(R.id.add_photo_button).performClick();
        AppDriver.idle();
        assertEquals(ContextCompat.getColor(compose, R.color.clrError), ((TextView) compose.findViewById(R.id.text_select_category)).getCurrentTextColor());
        EditText caption = compose.findViewById(R.id.edit_caption);
        assertEquals(compose.getString(R.string.str_val_invalid_inspiration), String.valueOf(caption.getError()));
        assertFalse(compose.isFinishing());

        // The caption limit comes from remote config. Appending limit + 5 letters leaves exactly
        // limit letters, so the field cuts input off rather than rejecting it; with a limit of
        // 100, 105 are appended and 100 stay.
        int limit = RemoteConfig.INSTANCE.getCaption_limit();
        caption.getText().append(new String(new char[limit + 5]).replace('\0', 'a'));
        assertEquals(limit, caption.getText().length());
    }

    @Test
    public void backOffersToDiscardThePost() throws Exception {
        AddPhotoActivity compose = compose();
        // Back opens the discard dialog, and discarding finishes compose with RESULT_CANCELED.
        compose.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_discard_changes).performClick();
        assertTrue(compose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(compose).getResultCode());
    }

    // Upload and publish

    @Test
    public void postIsUploadedPublishedAndShownInTheFeed() throws Exception {
        // idle(40) moves the clock 40 seconds in 400 steps of 100 ms, so the upload and its
        // progress arc can run to the end.
        UploadPhotoActivity upload = upload(composed("Harbour at dawn")).get();
        idle(40);
        Photo photo = (Photo) upload.getIntent().getSerializableExtra("PHOTO_KEY");
        // stored means the storage download task for the original picture has already succeeded.
        assertTrue(stored(photo));
        // The post is read back from photos/<id> as a map of its fields.
        assertEquals("Harbour at dawn", ((Map<?, ?>) AppDriver.read("photos/" + photo.photoId).getValue()).get("inspiration"));
        assertEquals(Boolean.TRUE, AppDriver.read("users/" + user.userId + "/photosPosted/" + photo.photoId).getValue());

        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(upload.isFinishing());
        // Launches the MainActivity that the upload screen started after publishing.
        Activity main = AppDriver.launch(next);
        idle(4);
        assertTrue(shows(main.getWindow().getDecorView(), "Harbour at dawn"));

        // The download has already finished here, so getResult returns the stored JPEG bytes.
        byte[] jpeg = published(photo).getResult();
        Bitmap published = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int centre = published.getPixel(published.getWidth() / 2, published.getHeight() / 2);
        assertEquals(Color.red(CHOSEN), Color.red(centre), 8);
        assertEquals(Color.green(CHOSEN), Color.green(centre), 8);
        assertEquals(Color.blue(CHOSEN), Color.blue(centre), 8);

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_photo);
        AppDriver.idle();
        assertEquals(View.GONE, main.findViewById(R.id.bmb).getVisibility());
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.str_lbl_photo_already_uploaded)));
    }

    @Test
    public void failedUploadIsRetriedFromTheUpload() throws Exception {
        AddPhotoActivity compose = composed("Harbour at dawn");
        // Goes offline before the upload screen starts, so the first attempt stores nothing and
        // leaves a dialog up.
        online(false);
        UploadPhotoActivity upload = upload(compose).get();
        idle(4);
        Photo photo = (Photo) upload.getIntent().getSerializableExtra("PHOTO_KEY");
        assertFalse(stored(photo));
        // Back online, the dialog's positive button retries; the same photoId is then found in
        // storage and in the user's record.
        online(true);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(40);

        assertTrue(stored(photo));
        assertEquals(Boolean.TRUE, AppDriver.read("users/" + user.userId + "/photosPosted/" + photo.photoId).getValue());
        assertEquals(MainActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postLeftDuringItsUploadIsPublishedOnReturn() throws Exception {
        ActivityController<UploadPhotoActivity> controller = upload(composed("Harbour at dawn"));
        // Leaves the upload screen during its upload for four seconds, then returns; the post must
        // still be published once it is back.
        controller.pause().stop();
        idle(4);
        controller.restart().resume();
        idle(40);

        Photo photo = (Photo) controller.get().getIntent().getSerializableExtra("PHOTO_KEY");
        assertEquals("Harbour at dawn", AppDriver.read("photos/" + photo.photoId + "/inspiration").getValue());
        assertEquals(Boolean.TRUE, AppDriver.read("users/" + user.userId + "/photosPosted/" + photo.photoId).getValue());
    }

    @Test
    public void cancelAfterAFailureRollsBackTheUpload() throws Exception {
        AddPhotoActivity compose = composed("Harbour at dawn");
        // Removes the user's record before uploading. The picture is still stored, but a failure
        // dialog appears, and its negative button is pressed below.
        AppDriver.database().getReference("users").child(user.userId).setValue(null);
        UploadPhotoActivity upload = upload(compose).get();
        idle(4);
        Photo photo = (Photo) upload.getIntent().getSerializableExtra("PHOTO_KEY");
        assertTrue(stored(photo));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle(4);

        // Cancelling removes both the stored picture and photos/<id>, and the upload screen
        // finishes.
        assertFalse(stored(photo));
        assertNull(AppDriver.read("photos/" + photo.photoId).getValue());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void instagramSendIsOfferedWhenInstalledAndThePostCompletesOnce() throws Exception {
        // install registers the package so the package manager reports it as installed.
        install("com.instagram.android");
        AddPhotoActivity compose = composed("Harbour at dawn");
        // Only the Instagram package is installed, so the Facebook switch is disabled.
        assertFalse(compose.findViewById(R.id.facebookSwitch).isEnabled());
        compose.findViewById(R.id.instagramSwitch).performClick();
        AppDriver.idle();
        ActivityController<UploadPhotoActivity> controller = upload(compose);
        idle(40);
        UploadPhotoActivity upload = controller.get();
        // After uploading, the post is sent to the Instagram package for a result.
        Intent send = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("com.instagram.android", send.getPackage());
        // The result arrives while the upload screen is stopped and is handled when it resumes.
        controller.pause().stop();
        shadowOf(upload).receiveResult(send, Activity.RESULT_OK, null);
        controller.restart().resume();
        idle(40);

        assertEquals(MainActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.instagram.android", shadowOf(upload).getNextStartedActivity().getPackage());
    }

    @Test
    public void facebookSwitchOpensFacebookLoginWhoseCancelTurnsItOff() throws Exception {
        install("com.facebook.katana");
        AddPhotoActivity compose = composed("Harbour at dawn");
        compose.findViewById(R.id.facebookSwitch).performClick();
        Intent login = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());

        // Cancelling the Facebook login turns the switch back off.
        shadowOf(compose).receiveResult(login, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertFalse(((SwitchCompat) compose.findViewById(R.id.facebookSwitch)).isChecked());
    }

    @Test
    public void postSharedToFacebookReachesItsShareScreen() throws Exception {
        install("com.facebook.katana");
        // A current access token and profile make the app see a signed-in Facebook user, so the
        // share screen is started instead of a login.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "fb-sam",
                null, null, null, null, null, null));
        Profile.setCurrentProfile(new Profile("fb-sam", "Sam", null, "Sam", "Sam", null));
        AddPhotoActivity compose = composed("Harbour at dawn");
        compose.findViewById(R.id.facebookSwitch).performClick();
        UploadPhotoActivity upload = upload(compose).get();
        idle(40);

        Intent share = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
    }

    // Steps

    private static void install(String packageName) {
        // A minimal PackageInfo whose ApplicationInfo carries the same package name.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    private static MainActivity photoPage() {
        // Starts the app as the launcher does, selects the photo tab and idles so the tab's views
        // are in place.
        MainActivity main = (MainActivity) AppDriver.startFromLauncher();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_photo);
        AppDriver.idle();
        return main;
    }

    private static void boom(BoomMenuButton menu, int index) {
        // Opens the boom menu, then taps the button at index: 0 for the gallery, 1 for the camera,
        // as the tests use them.
        menu.performClick();
        menu.getBoomButton(index).performClick();
    }

    private static void grantRequested(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        // Granted on the application before the callback, so any permission check the activity
        // makes inside onRequestPermissionsResult sees it granted.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        // Robolectric does not answer permission requests, so the result is delivered here with
        // the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Crops the picture on the crop screen MainActivity started and hands the result back; returns what MainActivity starts. */
    private static Intent cropAndHandBack(MainActivity main) {
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Builds the crop screen from MainActivity's intent and presses its view tagged "crop".
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        tagged(crop, "crop").performClick();
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    /** The compose screen as MainActivity opens it for a picture picked from the gallery. */
    private static AddPhotoActivity compose() throws Exception {
        // Storage is granted in advance, so tapping the gallery opens the pick at once without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = photoPage();
        boom(main.findViewById(R.id.bmb), 0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File picture = new File(main.getCacheDir(), "picked.jpg");
        writeJpeg(picture);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Launches the compose screen from the intent MainActivity started after the crop.
        return (AddPhotoActivity) AppDriver.launch(cropAndHandBack(main));
    }

    private static AddPhotoActivity composed(String text) throws Exception {
        AddPhotoActivity compose = compose();
        // Tapping the category image picks a category, which the post needs along with a caption.
        compose.findViewById(R.id.category_image).performClick();
        ((EditText) compose.findViewById(R.id.edit_caption)).getText().append(text);
        return compose;
    }

    private static ActivityController<UploadPhotoActivity> upload(AddPhotoActivity compose) {
        compose.findViewById(R.id.add_photo_button).performClick();
        // Frames come only as the clock moves on: the upload's progress arc spins until the post is done.
        ShadowChoreographer.setPaused(true);
        // Builds the upload screen from the intent that compose started, and runs it through
        // setup.
        return Robolectric.buildActivity(UploadPhotoActivity.class, shadowOf(compose).getNextStartedActivity()).setup();
    }

    private static Task<byte[]> published(Photo photo) {
        // The picture is read from photos/<photoId>/original_photo_<photoId>.jpg in the app's
        // bucket; Long.MAX_VALUE means no size cap can fail the download.
        return FirebaseStorage.getInstance(RuntimeEnvironment.getApplication().getString(R.string.str_storage_bucket))
                .getReference("photos").child(photo.photoId).child("original_photo_" + photo.photoId + ".jpg")
                .getBytes(Long.MAX_VALUE);
    }

    private static boolean stored(Photo photo) {
        // Checked at once without waiting, so this is true only if the download has already
        // succeeded when the task is returned.
        return published(photo).isSuccessful();
    }

    private static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // true sets a connected Wi-Fi network; false sets no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Moves the clock on in frame-sized steps, so that each step draws a frame. */
    private static void idle(int seconds) {
        // seconds * 10 steps of 100 ms each; for example, idle(4) runs 40 steps and 4 seconds of
        // clock.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View tagged(Activity activity, String tag) {
        // Searches the whole window; returns null if no view has the tag.
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Writes the chosen picture: a 1600x1200 camera-sized JPEG in one colour. */
    private static void writeJpeg(File file) throws Exception {
        // Creates the cache folder if it is not there yet.
        file.getParentFile().mkdirs();
        BufferedImage picture = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = picture.createGraphics();
        // Masks out the alpha byte, because the RGB image takes only the 24-bit colour.
        canvas.setColor(new java.awt.Color(CHOSEN & 0xFFFFFF));
        canvas.fillRect(0, 0, 1600, 1200);
        ImageIO.write(picture, "jpg", file);
    }

    private static boolean shows(View view, String text) {
        // A matching TextView counts only if it and all its ancestors are visible; a hidden match
        // does not stop the search of its siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
