/*
 * Robolectric tests that find the messaging service through the package manager, as the system
 * would, then feed it a new token or a remote message and check what the app does. The tests
 * expect a new token to be stored both in preferences and under users/<id>/token. A message
 * received while the process is reported as foreground should show a popup dialog. A message
 * received while the process is cached should post notification 100 and send a badge broadcast.
 * setUp resets the shared AppDriver state, signs in a user and turns notifications on, and each
 * test builds a fresh service and calls AppDriver.idle() before asserting.
 */
package za.co.jalvenex.photoaday.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.service.CustomFirebaseMessagingService;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;

/** The messaging service the manifest registers, driven as the system drives it. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The Robolectric application, shared by the preference calls and the package-manager,
     * activity-manager and notification-manager shadows below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private User user;

    @Before
    public void setUp() {
        AppDriver.reset();
        user = AppDriver.signedInUser("ann", "ann@example.com", "secret1");
        PhotoADayPreferences.setNotificationsAllowed(app, true);
        // A launcher that shows badge counts
        ResolveInfo badger = new ResolveInfo();
        badger.activityInfo = new ActivityInfo();
        badger.activityInfo.packageName = "launcher";
        badger.activityInfo.name = "launcher.Badges";
        // Registers the badger against the BADGE_COUNT_UPDATE action, so a query for that intent
        // finds exactly one match.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), badger);
    }

    private static CustomFirebaseMessagingService service() {
        // Limiting the intent to this app's package means resolution can only return a service
        // declared in this app's manifest.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        // Fails if the manifest routes the messaging action to another service; a null resolution
        // would throw NullPointerException here instead.
        assertEquals(CustomFirebaseMessagingService.class.getName(), info.serviceInfo.name);
        // create() runs onCreate before the instance is returned, and each call gives a new
        // service.
        return Robolectric.buildService(CustomFirebaseMessagingService.class, intent).create().get();
    }

    /**
     * Title and message are what the popup must show, and rating "Gold" is what must reach the
     * RATING_KEY extra and the gold badge icon.
     */
    private static RemoteMessage reward() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Well done");
        data.put("message", "Your photo earned gold");
        data.put("rating", "Gold");
        return new RemoteMessage(data, "/topics/GLOBAL");
    }

    /**
     * Replaces the shadow ActivityManager's process list with one entry for this package, marked
     * FOREGROUND or CACHED, so a check of running processes sees the app as either visible or not.
     */
    private void inForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.pkgList = new String[]{app.getPackageName()};
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private static void assertPopup(String title, String message) {
        // Only the most recently created dialog is checked.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(title, ((TextView) popup.findViewById(R.id.push_title)).getText().toString());
        assertEquals(message, ((TextView) popup.findViewById(R.id.push_message)).getText().toString());
        assertEquals(R.drawable.ic_gold_badge, shadowOf(((ImageView) popup.findViewById(R.id.image_header)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newTokenIsSavedToPreferencesAndUser() {
        String newToken = FirebaseInstanceId.getInstance().getToken();
        service().onNewToken(newToken);
        AppDriver.idle();

        assertEquals(newToken, PhotoADayPreferences.getRegistrationToken(app));
        // A one-element array lets the anonymous listener hand its value back, because it may only
        // capture effectively final locals.
        Object[] token = new Object[1];
        AppDriver.database().getReference("users/" + user.userId + "/token").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                token[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The value is read only after idling, so that the single-value callback has run.
        AppDriver.idle();
        assertEquals(newToken, token[0]);
    }

    @Test
    public void messageInForegroundShowsPopup() {
        // The foreground case expects MainActivity on screen to host the popup.
        assertEquals(MainActivity.class, AppDriver.startFromLauncher().getClass());
        inForeground(true);

        service().onMessageReceived(reward());
        AppDriver.idle();

        assertPopup("Well done", "Your photo earned gold");
    }

    @Test
    public void messageInBackgroundPostsNotificationThatOpensMainWithPopupAndBadge() {
        inForeground(false);

        service().onMessageReceived(reward());
        AppDriver.idle();

        // 100 is the notification id the test expects the service to use.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        // getSavedIntent unwraps the PendingIntent, so the notification's tap target can be
        // checked directly.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("REWARD_PUSH_NOTIFICATION", open.getAction());
        assertEquals("Gold", open.getStringExtra("RATING_KEY"));
        // After reset, one message should take the badge count from zero to 1.
        assertEquals(1, PhotoADayPreferences.getBadgeCount(app));
        Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        // A default of -1 keeps a missing extra from passing as a real count.
        assertEquals(1, badge.getIntExtra("badge_count", -1));

        // Launching the saved intent stands in for tapping the notification, and it should show
        // the same popup.
        AppDriver.launch(open);
        assertPopup("Well done", "Your photo earned gold");
    }

    @Test
    public void messageWithAPayloadStillPostsItsNotification() {
        inForeground(false);
        // The data is copied so the extra "payload" entry is added to a new map rather than to
        // reward()'s map.
        Map<String, String> data = new HashMap<>(reward().getData());
        data.put("payload", "{\"rating\":\"Gold\"}");

        service().onMessageReceived(new RemoteMessage(data, "/topics/GLOBAL"));
        AppDriver.idle();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("Gold", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("RATING_KEY"));
    }
}
