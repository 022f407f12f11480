/*
 * Checks the path an unconfirmed account takes on the login screen: the warning dialog, the resend
 * screen, one mail sent and a return to login. The account is created straight through
 * FirebaseAuth, skipping the registration screen and the mail it sends. Only the resend screen's
 * send can therefore fill the outbox.
 */
package za.co.jalvenex.photoaday.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;
import za.co.jalvenex.photoaday.view.activity.resend.confirmation.ResendConfirmationActivity;

/** An unverified account signing in is offered the confirmation again, which is sent to it before it is signed out. */
@RunWith(RobolectricTestRunner.class)
public class ResendConfirmationTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void unverifiedAccountGetsConfirmationAgainAndIsSignedOut() {
        // AppDriver.idle has to follow, so the account exists before it is signed out and used on
        // the login screen.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("una@example.com", "secret1");
        AppDriver.idle();
        // Signing out makes the launcher open the login screen instead of the main one.
        FirebaseAuth.getInstance().signOut();
        Activity login = AppDriver.startFromLauncher();
        ((TextView) login.findViewById(R.id.edit_email)).setText("una@example.com");
        ((TextView) login.findViewById(R.id.edit_password)).setText("secret1");
        ArrayList<View> buttons = new ArrayList<>();
        // The login button is found by its label, and the first match is clicked.
        login.getWindow().getDecorView().findViewsWithText(buttons, login.getString(R.string.bnd_button_login), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        AppDriver.idle();

        MaterialDialog unverified = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Signing in with a correct password yields this warning instead of the main screen.
        assertEquals(login.getString(R.string.str_msg_unverified_account), unverified.getContentView().getText().toString());
        unverified.getActionButton(DialogAction.POSITIVE).performClick();
        Activity resend = AppDriver.follow(login);
        assertEquals(ResendConfirmationActivity.class, resend.getClass());

        ((TextView) resend.findViewById(R.id.edit_email)).setText("una@example.com");
        resend.findViewById(R.id.send_button).performClick();
        AppDriver.idle();

        // Exactly one verification mail, to the typed address, proves a single send.
        assertEquals("[VERIFY_EMAIL to una@example.com]", Outbox.getMessages().toString());
        // After sending, the account is no longer signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        MaterialDialog sent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(sent.getContentView().getText().toString().contains("una@example.com"));
        sent.getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button returns the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(resend).getNextStartedActivity().getComponent().getClassName());
    }
}
