/*
 * Drives the profile editor reached from settings. bob is written to the database first so that
 * his username is taken. The single long test types a taken name in another case and checks that
 * save refuses it. It then types a free name, fills name and biography, picks and crops a photo
 * through pickPhoto, and saves. It reads the user's fields back from the database and the original
 * image from Firebase Storage. Finally it passes the edit result to settings and checks the
 * refresh flag on leaving. Native graphics mode lets the PNG bitmap be really encoded and decoded.
 */
package za.co.jalvenex.photoaday.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.settings.edit.EditProfileActivity;

/** Edit profile from settings: name, username with its availability check, biography and a new photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photo is encoded, cropped and shown as real images

public class EditProfileTest {

    private User user;
    private Activity settings;
    private Activity edit;

    @Before
    public void setUp() {
        AppDriver.reset();
        User bob = new User("bobId", "bob", "bob@example.com");
        // usernameSearch holds the lower-case form. Typing Bob later matches it, which shows the
        // lookup ignores case.
        bob.usernameSearch = "bob";
        AppDriver.database().getReference("users/bobId").setValue(bob.toMap());
        user = AppDriver.signedInUser("ann", "ann@example.com", "secret1");
        settings = SettingsTest.openSettings();
        settings.findViewById(R.id.layout_edit_profile_container).performClick();
        edit = AppDriver.follow(settings);
        assertEquals(EditProfileActivity.class, edit.getClass());
    }

    private EditText field(int id) {
        return edit.findViewById(id);
    }

    /** Types a username and lets the lookup run once typing pauses (its timer runs on its own thread). */
    private void typeUsername(String name) throws InterruptedException {
        field(R.id.edit_username).setText(name);
        // The 900 ms sleep must outlast the typing pause before AppDriver.idle runs the lookup's
        // callbacks. Too short a sleep leaves the username error unset when it is checked.
        Thread.sleep(900);
        AppDriver.idle();
    }

    @Test
    public void savesDetailsAndPhotoThenReturnsEditedUser() throws Exception {
        // The field starts with the current username.
        assertEquals("ann", field(R.id.edit_username).getText().toString());
        typeUsername("Bob");
        assertEquals(edit.getString(R.string.str_val_invalid_username_in_use), String.valueOf(field(R.id.edit_username).getError()));
        edit.findViewById(R.id.layout_save_container).performClick();
        AppDriver.idle();
        // Saving with a taken name writes nothing; the stored username is still ann.
        assertEquals("ann", AppDriver.read("users/" + user.userId + "/username").getValue());

        typeUsername("Annie");
        assertNull(field(R.id.edit_username).getError());
        field(R.id.edit_fullname).setText("Ann Lee");
        field(R.id.edit_bio).setText("One a day");
        pickPhoto();
        edit.findViewById(R.id.layout_save_container).performClick();
        AppDriver.idle();
        // A second idle so that work queued while the first one ran is also done before the reads
        // below.
        AppDriver.idle();

        // The image name is built from the user id, e.g. photo_<userId>.jpg. The original upload
        // lives under users/<userId>/ with the prefix original_.
        String image = "photo_" + user.userId + ".jpg";
        assertEquals("Annie", AppDriver.read("users/" + user.userId + "/username").getValue());
        // The search field is the lower-case copy: Annie becomes annie.
        assertEquals("annie", AppDriver.read("users/" + user.userId + "/usernameSearch").getValue());
        assertEquals("Ann Lee", AppDriver.read("users/" + user.userId + "/fullname").getValue());
        assertEquals("One a day", AppDriver.read("users/" + user.userId + "/biography").getValue());
        assertEquals(image, AppDriver.read("users/" + user.userId + "/profileImage").getValue());
        // A one-element array collects the bytes from the listener. getBytes allows at most 1 <<
        // 24 = 16777216 bytes and fails beyond that. Still null after idling means nothing was
        // stored.
        byte[][] stored = new byte[1][];
        FirebaseStorage.getInstance(edit.getString(R.string.str_storage_bucket)).getReference("users/" + user.userId + "/original_" + image)
                .getBytes(1 << 24).addOnSuccessListener(bytes -> stored[0] = bytes);
        AppDriver.idle();
        assertNotNull(stored[0]);

        // Settings takes the result under its request code; leaving it then asks the profile to refresh
        ShadowActivity shadowEdit = shadowOf(edit);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowEdit.getResultCode());
        // Passing edit's own intent lets Robolectric deliver the result under the request code
        // settings started it with.
        shadowOf(settings).receiveResult(edit.getIntent(), shadowEdit.getResultCode(), shadowEdit.getResultIntent());
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("IS_USER_UPDATE_REQUIRED_KEY", false));
    }

    /** The gallery returns a picture; the crop screen crops it and hands it back. */
    private void pickPhoto() {
        edit.findViewById(R.id.user_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Only a key for the registered content; nothing is read from the device's media store.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 ARGB bitmap is encoded as PNG and registered as the stream behind the picked
        // URI, so the screen can open and decode it. PNG ignores the quality value 100.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // Receiving the pick result makes the editor start the crop screen for a result.
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity crop = AppDriver.launch(cropIntent);
        // The crop control is found by its tag; clicking it sets the crop screen's result, which
        // is handed back on the next line.
        crop.getWindow().getDecorView().findViewWithTag("crop").performClick();
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
