/*
 * Drives the settings screen, reached the way a user reaches it. openSettings is shared with the
 * edit tests in this package so they all start from the same screen. Each test first signs ann in.
 * The notification test checks that declining the dialog leaves the switch, the database flag and
 * the stored preference on, and that confirming turns all three off. Other tests check the invite
 * share text, the URLs loaded by the legal pages, and what logout clears before showing login.
 */
package za.co.jalvenex.photoaday.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.settings.SettingsActivity;
import za.co.jalvenex.photoaday.view.activity.web.WebViewActivity;

/** Settings, reached from the profile page's menu: the notifications switch, invite, the legal pages and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private User user;
    private Activity settings;

    @Before
    public void setUp() {
        AppDriver.reset();
        user = AppDriver.signedInUser("ann", "ann@example.com", "secret1");
        settings = openSettings();
    }

    /** From the launcher, signed in: the profile page, then its menu's settings item. */
    static Activity openSettings() {
        Activity main = AppDriver.startFromLauncher();
        assertEquals(MainActivity.class, main.getClass());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        AppDriver.idle();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = AppDriver.follow(main);
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    @Test
    public void turningNotificationsOffAsksThenWritesPreferencesAndUser() {
        Switch toggle = settings.findViewById(R.id.notification_toggle);
        // Notifications start allowed, so the first tap turns the switch off and asks for
        // confirmation.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        AppDriver.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        AppDriver.idle();
        assertTrue(toggle.isChecked());
        assertEquals(true, AppDriver.read("users/" + user.userId + "/notificationsAllowed").getValue());
        assertTrue(PhotoADayPreferences.getNotificationsAllowed(settings));

        toggle.performClick();
        AppDriver.idle();
        // Confirming this time leaves the switch off and writes false to both places.
        AppDriver.clickPositive();
        assertFalse(toggle.isChecked());
        assertEquals(false, AppDriver.read("users/" + user.userId + "/notificationsAllowed").getValue());
        assertFalse(PhotoADayPreferences.getNotificationsAllowed(settings));
    }

    @Test
    public void inviteSharesDynamicLinkAndLegalPagesOpenInWebView() {
        settings.findViewById(R.id.layout_invite_container).performClick();
        AppDriver.idle();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start of the text is compared: the invitation message, a space and https. The
        // rest of the link is not fixed here.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(settings.getString(R.string.invitation_message) + " https://"));

        settings.findViewById(R.id.layout_privacy_container).performClick();
        Activity page = AppDriver.follow(settings);
        assertEquals(WebViewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webview);
        assertEquals(settings.getString(R.string.str_privacy_policy_url), shadowOf(web).getLastLoadedUrl());

        settings.findViewById(R.id.layout_terms_container).performClick();
        web = AppDriver.follow(settings).findViewById(R.id.webview);
        assertEquals(settings.getString(R.string.str_terms_and_conditions_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTokenAndDeviceSignsOutAndShowsLogin() {
        // A token is written first so that the test can see logout remove it.
        AppDriver.database().getReference("users/" + user.userId + "/token").setValue("token-1");
        AppDriver.idle();

        settings.findViewById(R.id.layout_logout_container).performClick();
        AppDriver.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AppDriver.read("users/" + user.userId + "/token").getValue());
        assertNull(AppDriver.read("users/" + user.userId + "/deviceId").getValue());
        // The username is still there, so logout removed those two fields rather than the whole
        // user.
        assertEquals("ann", AppDriver.read("users/" + user.userId + "/username").getValue());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes login the only screen in the task, so back cannot return
        // to the signed-out user's screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
