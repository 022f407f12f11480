/*
 * Drives the forgot-password screen as a user would. Each test opens login from the launcher, taps
 * the link found by its label, types an address and taps send. It then judges the result by the
 * outbox's messages and the last dialog shown. Outbox entries count every message sent since the
 * reset, so a verification from signedInUser comes before any reset message.
 */
package za.co.jalvenex.photoaday.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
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
import za.co.jalvenex.photoaday.view.activity.forgot.password.ForgotPasswordActivity;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;

/** Forgot password, reached from the login screen's link: the reset message, and retry after a failure. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void resetMessageIsSentAndLeadsBackToLogin() {
        AppDriver.signedInUser("Sam", "sam@example.com", "secret1");
        // Signed out so that the launcher ends on the login screen that holds the link, as it does
        // with nobody signed in.
        FirebaseAuth.getInstance().signOut();
        Activity forgot = openForgotPassword();

        send(forgot, "sam@example.com");

        // Index 1, because the verification message that signedInUser sends is entry 0.
        assertEquals("PASSWORD_RESET to sam@example.com", Outbox.getMessages().get(1).toString());
        MaterialDialog sent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(sent.getContentView().getText().toString().contains("sam@example.com"));
        sent.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button only starts the login activity; its intent is read here, not
        // launched.
        assertEquals(LoginActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSendOffersRetry() {
        Activity forgot = openForgotPassword();

        // A malformed address stops at the form's check, with the error shown on the email field.
        send(forgot, "sam@");
        assertEquals(forgot.getString(R.string.str_val_invalid_email), String.valueOf(((TextView) forgot.findViewById(R.id.edit_email)).getError()));

        // The address is well formed but no account exists yet, so the send fails, the retry
        // dialog shows and nothing reaches the outbox.
        send(forgot, "sam@example.com");
        MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(forgot.getString(R.string.str_msg_reset_password_email_retry), retry.getContentView().getText().toString());
        assertTrue(Outbox.getMessages().isEmpty());

        // The account appears only now, so the retry that follows resends the typed address and
        // succeeds; its message is again entry 1, after the verification.
        AppDriver.signedInUser("Sam", "sam@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        retry.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("PASSWORD_RESET to sam@example.com", Outbox.getMessages().get(1).toString());
    }

    private static Activity openForgotPassword() {
        Activity login = AppDriver.startFromLauncher();
        ArrayList<View> links = new ArrayList<>();
        // The link is found by its label text; get(0) takes the first view bearing it.
        login.getWindow().getDecorView().findViewsWithText(links, login.getString(R.string.bnd_lbl_forgot_password), View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        Activity forgot = AppDriver.follow(login);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        return forgot;
    }

    private static void send(Activity forgot, String email) {
        ((TextView) forgot.findViewById(R.id.edit_email)).setText(email);
        forgot.findViewById(R.id.send_button).performClick();
        AppDriver.idle();
    }
}
