/*
 * Drives the password change screen, reached from settings, through Robolectric. save fills the
 * old, new and confirm fields, taps save and idles. Each outcome is then read from an inline field
 * error, a toast with the auth error text, or the finished result. signsIn checks which password
 * really works by signing in again with FirebaseAuth and reading the task's success after idling.
 * The last test looks for the typed passwords in the activity's saved state.
 */
package za.co.jalvenex.photoaday.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.activity.settings.edit.EditPasswordActivity;

/** Edit password from settings: refusals, the old password checked by signing in again, the new one set. */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordTest {

    private Activity edit;

    @Before
    public void setUp() {
        AppDriver.reset();
        // secret1 is the old password the tests type and later sign in with.
        AppDriver.signedInUser("ann", "ann@example.com", "secret1");
        Activity settings = SettingsTest.openSettings();
        settings.findViewById(R.id.layout_change_password_container).performClick();
        edit = AppDriver.follow(settings);
        assertEquals(EditPasswordActivity.class, edit.getClass());
    }

    private EditText field(int id) {
        return edit.findViewById(id);
    }

    private void save(String oldPassword, String newPassword, String confirmPassword) {
        field(R.id.edit_old_password).setText(oldPassword);
        field(R.id.edit_new_password).setText(newPassword);
        field(R.id.edit_confirm_password).setText(confirmPassword);
        edit.findViewById(R.id.layout_save_container).performClick();
        AppDriver.idle();
    }

    /**
     * The one-element array lets the lambda store the outcome. If the listener has not run by the
     * time idle returns, the value stays false and reads as a failed sign-in.
     */
    private boolean signsIn(String password) {
        boolean[] done = new boolean[1];
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", password).addOnCompleteListener(task -> done[0] = task.isSuccessful());
        AppDriver.idle();
        return done[0];
    }

    @Test
    public void checksOldPasswordThenSetsNewOne() {
        save("secret1", "better22", "better22");

        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(signsIn("better22"));
        // The old password must no longer work once the new one is set.
        assertFalse(signsIn("secret1"));
    }

    @Test
    public void newPasswordThatAuthRefusesShowsWhy() {
        // abc passes the screen's own checks (filled, matching, different from the old one). It is
        // shorter than six characters, so the auth update fails and its message is shown as a
        // toast.
        save("secret1", "abc", "abc");

        assertEquals("The given password is invalid. [ Password should be at least 6 characters ]", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The failed update leaves secret1 valid.
        assertTrue(signsIn("secret1"));
    }

    @Test
    public void refusesEmptyMismatchedUnchangedAndWrongOldPasswords() {
        // The saves run on one screen in order, and each assertion reads the error from the save
        // just before it. The wrong old password passes the field checks and fails only at
        // sign-in, so its message comes as a toast.
        save("", "better22", "better22");
        assertEquals(edit.getString(R.string.str_val_invalid_password), String.valueOf(field(R.id.edit_old_password).getError()));

        save("secret1", "better22", "better23");
        assertEquals(edit.getString(R.string.str_val_invalid_password_mismatch), String.valueOf(field(R.id.edit_confirm_password).getError()));

        save("secret1", "secret1", "secret1");
        assertEquals(edit.getString(R.string.str_val_invalid_old_new_password_match), String.valueOf(field(R.id.edit_old_password).getError()));

        save("wrong11", "better22", "better22");
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(signsIn("secret1"));
    }

    @Test
    public void typedPasswordsAreNotKeptInSavedState() {
        field(R.id.edit_old_password).setText("secret1");
        field(R.id.edit_new_password).setText("better22");
        field(R.id.edit_confirm_password).setText("better23");

        // Used here as text to search for the typed passwords; the message argument prints the
        // whole saved state if a password appears in it.
        String saved = AppDriver.savedState(edit);
        assertFalse(saved, saved.contains("secret1") || saved.contains("better22") || saved.contains("better23"));
    }
}
