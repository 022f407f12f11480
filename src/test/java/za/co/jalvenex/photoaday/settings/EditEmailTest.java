/*
 * Drives the e-mail change screen through Robolectric, starting each test from settings with ann
 * signed in. save types an address, taps save and idles before the caller checks field errors,
 * stored values or dialogs. The main test makes the sign-in stale so saving first asks to sign in
 * again. It then feeds the login screen's result back to the edit screen the way the system would,
 * and checks the database, the outbox, the dialog text and the sign-out. The last test hands
 * settings a result directly, to check how settings leaves.
 */
package za.co.jalvenex.photoaday.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.Outbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;
import za.co.jalvenex.photoaday.view.activity.settings.edit.EditEmailActivity;

/** Edit e-mail from settings: refusals, the change with its verification message, re-authentication and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class EditEmailTest {

    /**
     * The signed-in account from setUp; its userId builds the database paths read back in the
     * assertions.
     */
    private User user;
    private Activity settings;
    private Activity edit;

    /**
     * Each test resets AppDriver, signs in ann with password secret1 (the re-login step types it
     * again), then follows the settings row to the e-mail screen. The class check fails early if
     * that row opens another screen.
     */
    @Before
    public void setUp() {
        AppDriver.reset();
        user = AppDriver.signedInUser("ann", "ann@example.com", "secret1");
        settings = SettingsTest.openSettings();
        settings.findViewById(R.id.layout_change_email_container).performClick();
        edit = AppDriver.follow(settings);
        assertEquals(EditEmailActivity.class, edit.getClass());
    }

    private EditText email() {
        return edit.findViewById(R.id.edit_email);
    }

    /**
     * Calls AppDriver.idle after the tap, so that the save's follow-up work has run before the
     * caller asserts.
     */
    private void save(String address) {
        email().setText(address);
        edit.findViewById(R.id.layout_save_container).performClick();
        AppDriver.idle();
    }

    @Test
    public void afterSigningInAgainChangesAddressSendsVerificationAndSignsOut() {
        // With the sign-in stale, saving cannot go straight through. The positive dialog button
        // clicked next starts the login screen for a result.
        FirebaseAuth.expireSignInForTests();
        save("ann.new@example.com");
        AppDriver.clickPositive();

        // The started intent is kept so the same intent can be handed to receiveResult, which
        // matches it to the request code it was started with.
        Intent loginIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity login = AppDriver.launch(loginIntent);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.edit_email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        ArrayList<View> button = new ArrayList<>();
        // The button is looked up by its label string; button.get(0) throws if no view shows that
        // text.
        login.getWindow().getDecorView().findViewsWithText(button, login.getString(R.string.bnd_button_login), View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        AppDriver.idle();
        // The login screen finishing shows the sign-in went through and its result is set.
        assertTrue(login.isFinishing());
        // As the system returns: the result, then onResume.
        new Instrumentation().callActivityOnPause(edit);
        shadowOf(edit).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        new Instrumentation().callActivityOnResume(edit);
        // Lets the address update, the verification send and the confirmation dialog finish before
        // the checks below.
        AppDriver.idle();

        assertEquals("ann.new@example.com", AppDriver.read("users/" + user.userId + "/email").getValue());
        // Only the newest outbox message is compared; get(size - 1) throws if the outbox is empty.
        assertEquals("VERIFY_EMAIL to ann.new@example.com", Outbox.getMessages().get(Outbox.getMessages().size() - 1).toString());
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("ann.new@example.com"));
        AppDriver.clickPositive();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Several screens may have been started; the loop drains the queue and keeps the last one,
        // which must be the login screen. If nothing was started, last stays null and the
        // assertion throws NullPointerException.
        Intent last = null;
        for (Intent next = shadowOf(edit).getNextStartedActivity(); next != null; next = shadowOf(edit).getNextStartedActivity()) {
            last = next;
        }
        assertEquals(LoginActivity.class.getName(), last.getComponent().getClassName());
    }

    @Test
    public void refusesBadOrUnchangedAddress() {
        // Both saves run on the same screen in turn. The second uses the current address, which
        // counts as unchanged and gets the match error. The last line shows neither attempt
        // changed the auth e-mail.
        save("not-an-address");
        assertEquals(edit.getString(R.string.str_val_invalid_email), String.valueOf(email().getError()));
        save("ann@example.com");
        assertEquals(edit.getString(R.string.str_val_invalid_email_match), String.valueOf(email().getError()));
        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void settingsTakesTheResultUnderTheRequestCodeItStartedWith() {
        // The result goes to settings directly, without running the edit screen. Passing
        // edit.getIntent() to receiveResult delivers it under the request code settings started
        // edit with. Back must then end settings with RESULT_OK.
        User edited = new User(user.userId, "ann", "ann.new@example.com");
        shadowOf(settings).receiveResult(edit.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("IS_USER_UPDATE_REQUIRED_KEY", true).putExtra("USER_KEY", edited));
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
