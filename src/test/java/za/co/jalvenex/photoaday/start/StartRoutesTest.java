/*
 * Drives the launch routes. setVersion writes the version record to version/android and idles
 * before anything is launched. With no update required, a signed-in user lands on MainActivity.
 * With an update required, the launcher activity starts VersionUpdateActivity. That screen is
 * built from the started intent, shows the version name and opens the store. Once the flag is
 * cleared and the screen resumes, it goes on to MainActivity.
 */
package za.co.jalvenex.photoaday.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.version.VersionUpdateActivity;

/** The start's other routes: a verified user goes to the main screen, a required newer version to the update screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void verifiedUserGoesToMainWhenNoUpdateIsRequired() {
        AppDriver.signedInUser("Sam", "sam@example.com", "secret1");
        // Version code 19 with required false, so only the signed-in user decides the route.
        setVersion("1.0.16", 19, false);

        assertEquals(MainActivity.class, AppDriver.startFromLauncher().getClass());
    }

    @Test
    public void requiredNewerVersionShowsUpdateScreenWithStoreLink() {
        setVersion("1.0.16", 19, true);
        Application app = RuntimeEnvironment.getApplication();
        // Launched from the package's launch intent so that the first screen it starts can be read
        // from the launched activity itself.
        Activity splash = AppDriver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VersionUpdateActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent so its extras reach the screen, and kept as a controller
        // so the test can pause and resume it later.
        ActivityController<VersionUpdateActivity> update = Robolectric.buildActivity(VersionUpdateActivity.class, next).setup();
        AppDriver.idle();
        ArrayList<View> shown = new ArrayList<>();
        update.get().getWindow().getDecorView().findViewsWithText(shown, "1.0.16", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());

        update.get().findViewById(R.id.update_button_container).performClick();
        Intent store = shadowOf(update.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the app's package name.
        assertEquals("market://details?id=za.co.jalvenex.photoaday", store.getDataString());

        // Back in the app once the update is no longer required: it goes on to the main screen.
        setVersion("1.0.16", 19, false);
        // The resume makes the screen look at the version again; only then does it start the main
        // screen.
        update.pause().resume();
        AppDriver.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(update.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void setVersion(String name, int code, boolean required) {
        Map<String, Object> version = new HashMap<>();
        version.put("versionName", name);
        version.put("versionCode", code);
        version.put("required", required);
        AppDriver.database().getReference("version/android").setValue(version);
        // Idles so the written version is in place before the caller launches anything.
        AppDriver.idle();
    }
}
