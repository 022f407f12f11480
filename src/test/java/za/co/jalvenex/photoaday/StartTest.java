/*
 * Checks the first screen with nobody signed in: startFromLauncher launches the launcher activity
 * and follows the one activity it starts, if any. The screen reached must be the login activity,
 * with both its email and password fields shown.
 */
package za.co.jalvenex.photoaday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;

/** The app's start: the launcher intent with nobody signed in ends on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithNobodySignedInShowsLogin() {
        // Only one hop is followed, so this is the activity that the launcher activity started
        // last.
        Activity login = AppDriver.startFromLauncher();

        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_email).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_password).getVisibility());
    }
}
