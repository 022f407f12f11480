/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is saved in preferences, written
 * to the signed-in user's record in the Realtime Database and announced by a local
 * REGISTRATION_COMPLETE broadcast. An incoming message is acted on only when the user allows
 * notifications and it carries a data payload; the payload map becomes a JSONObject that
 * handleDataMessage reads field by field. In the foreground the result is a local broadcast whose
 * action depends on the rating and photoId fields, plus a sound. In the background the launcher
 * badge count is raised and a system notification that opens MainActivity is shown. Exceptions are
 * logged to Crashlytics, not rethrown.
 */
package za.co.jalvenex.photoaday.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.NotificationUtil;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = CustomFirebaseMessagingService.class.getSimpleName();

    /**
     * Replaced with a new instance by each show method, so it only ever holds the one used for the
     * latest system notification; the foreground branch of handleDataMessage uses its own local
     * instance instead.
     */
    private NotificationUtil notificationUtils;

    /**
     * The token is stored locally before the server write, so the preferences copy exists even
     * when no user is signed in; the broadcast carries the token under the "token" extra for any
     * local receiver.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Log.d(TAG, "On new token: " + refreshedToken);
        storeRegIdInPref(refreshedToken);
        sendRegistrationToServer(refreshedToken);
        Intent registrationComplete = new Intent("REGISTRATION_COMPLETE");
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Writes the token to users/<uid>/token, with each path segment read from string resources,
     * and does so only when a user is signed in; otherwise nothing is sent. The write is
     * asynchronous and its outcome is only logged, with no retry.
     */
    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseDatabase.getInstance(getString(R.string.str_database_url))
                    .getReference(getString(R.string.str_fb_ref_users))
                    .child(FirebaseAuth.getInstance()
                            .getCurrentUser().getUid())
                    .child(getString(R.string.str_fb_ref_token))
                    .setValue(token, (error, reference) -> {
                        if (error == null) {
                            Log.d(TAG, "addUserToDatabase:success");
                        } else {
                            Log.w(TAG, "addUserToDatabase:failure " + error.getMessage());
                        }
                    });
        }
    }

    private void storeRegIdInPref(String token) {
        PhotoADayPreferences.setRegistrationToken(getApplicationContext(), token);
    }

    @Override
    public void onDeletedMessages() {
        Log.d(TAG, "onDeletedMessages:");
        super.onDeletedMessages();
    }

    /**
     * The notifications-allowed preference is checked before anything else. Messages whose data
     * map is empty, such as notification-only messages, are dropped here without further handling.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "onMessageReceived: " + remoteMessage);
        if (PhotoADayPreferences.getNotificationsAllowed(PhotoADayApplication.getAppContext())) {
            if (remoteMessage == null) {
                return;
            }

            Log.d(TAG, "From: " + remoteMessage.getFrom());

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                try {
                    Map<String, String> remoteMessageData = remoteMessage.getData();
                    // Every value in the map is a String, so each JSON field starts out as text;
                    // typed reads later rely on org.json coercion.
                    JSONObject json = new JSONObject(remoteMessageData);
                    handleDataMessage(json);
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                    Crashlytics.log(e.getMessage());
                }
            }
        }
    }

    /*
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    /**
     * Each field defaults to an empty string (isBackground to false) when its key is absent, so
     * later steps can test emptiness instead of null.
     */
    private void handleDataMessage(JSONObject jsonObject) {
        Log.d(TAG, "Short lived task is done.");
        Log.e(TAG, "push json: " + jsonObject.toString());

        try {
            String title = "";
            String message = "";
            boolean isBackground = false;
            String imageUrl = "";
            String timestamp = "";
            String ratingKey = "";
            String photoKey = "";

            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
                Log.d(TAG, "title: " + title);
            }

            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
                Log.d(TAG, "message: " + message);
            }

            // The value arrives as a string; getBoolean accepts "true" or "false" in any case and
            // throws a JSONException for anything else, which ends handling of the message.
            if (jsonObject.has("is_background")) {
                isBackground = jsonObject.getBoolean("is_background");
                Log.d(TAG, "isBackground: " + isBackground);
            }

            if (jsonObject.has("imageUrl")) {
                imageUrl = jsonObject.getString("imageUrl");
                Log.d(TAG, "imageUrl: " + imageUrl);
            }

            if (jsonObject.has("timestamp")) {
                timestamp = jsonObject.getString("timestamp");
                Log.d(TAG, "timestamp: " + timestamp);
            } else {
                // With no timestamp in the payload, the current time formatted by DateUtil is
                // used, so the broadcast and notification always carry a timestamp.
                timestamp = DateUtil.getBaseDateFormattedTimestamp(Calendar.getInstance().getTime().getTime());
            }

            if (jsonObject.has("rating")) {
                ratingKey = jsonObject.getString("rating");
                Log.d(TAG, "rating: " + ratingKey);
            }

            if (jsonObject.has("photoId")) {
                photoKey = jsonObject.getString("photoId");
                Log.d(TAG, "photoId: " + photoKey);
            }

            if (jsonObject.has("payload")) {
                // Read and logged only; it affects neither the broadcast nor the notification.
                String payload = jsonObject.getString("payload");
                Log.d(TAG, "payload: " + payload);
            }

            if (!NotificationUtil.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification;
                // Rating takes precedence over photoId: a payload with rating "r1" and photoId
                // "p1" yields REWARD_PUSH_NOTIFICATION carrying only RATING_KEY.
                if (!TextUtils.isEmpty(ratingKey)) {
                    // Reward Notification
                    pushNotification = new Intent("REWARD_PUSH_NOTIFICATION");
                    pushNotification.putExtra("RATING_KEY", ratingKey);

                } else if (!TextUtils.isEmpty(photoKey)) {
                    // Like Notification
                    pushNotification = new Intent("LIKE_PUSH_NOTIFICATION");
                    pushNotification.putExtra("PHOTO_KEY", photoKey);

                } else {
                    // Push Notification
                    pushNotification = new Intent("PUSH_NOTIFICATION");
                }

                // Title, message and timestamp are added to every kind of broadcast, whichever
                // action was chosen above.
                pushNotification.putExtra("TITLE_KEY", title);
                pushNotification.putExtra("MESSAGE_KEY", message);
                pushNotification.putExtra("TIMESTAMP_KEY", timestamp);

                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtil notificationUtils = new NotificationUtil();
                notificationUtils.playNotificationSound();
            } else {
                // The count is kept in preferences, raised by one and then read back for display,
                // so a stored 2 is saved and shown as 3; on launchers without badge support the
                // count is left unchanged.
                if (ShortcutBadger.isBadgeCounterSupported(getApplicationContext())) {
                    // If a Shortcutbadger exists then increment the badge count
                    PhotoADayPreferences.setBadgeCount(getApplicationContext(),
                            (PhotoADayPreferences.getBadgeCount(getApplicationContext()) + 1));
                    // Show the count on the launcher
                    ShortcutBadger.applyCount(getApplicationContext(),
                            PhotoADayPreferences.getBadgeCount(getApplicationContext()));
                }

                // The same precedence as the foreground branch picks the action; the action on
                // this explicit MainActivity intent is what tells the activity which kind was
                // tapped.
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                if (!TextUtils.isEmpty(ratingKey)) {
                    // Reward Notification
                    resultIntent.setAction("REWARD_PUSH_NOTIFICATION");
                    resultIntent.putExtra("RATING_KEY", ratingKey);

                } else if (!TextUtils.isEmpty(photoKey)) {
                    // Like Notification
                    resultIntent.setAction("LIKE_PUSH_NOTIFICATION");
                    resultIntent.putExtra("PHOTO_KEY", photoKey);

                } else {
                    // Push Notification
                    resultIntent.setAction("PUSH_NOTIFICATION");
                }

                // An empty imageUrl, including an absent key, selects the text-only notification.
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotificationMessage(title, message, timestamp, resultIntent);
                } else {
                    // image is present, show notification with image
                    showNotificationMessageWithBigImage(title, message, timestamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            // Malformed or mistyped fields, such as a non-boolean is_background, land here; the
            // message is abandoned with nothing shown.
            Log.e(TAG, "Json Exception: " + e.getMessage());
            Crashlytics.log(e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            Crashlytics.log(e.getMessage());
        }
    }

    /**
     * Same foreground/background split as handleDataMessage but narrower: the broadcast is always
     * the generic PUSH_NOTIFICATION with no timestamp, and in the background only the badge is
     * raised, with no system notification.
     */
    private void handleNotification(String title, String message) {
        if (!NotificationUtil.isAppInBackground(getApplicationContext())) {
            Intent pushNotification = new Intent("PUSH_NOTIFICATION");
            pushNotification.putExtra("TITLE_KEY", title);
            pushNotification.putExtra("MESSAGE_KEY", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            NotificationUtil notificationUtils = new NotificationUtil();
            notificationUtils.playNotificationSound();
        } else {
            if (ShortcutBadger.isBadgeCounterSupported(getApplicationContext())) {
                // .: Increment badge count application icon.
                PhotoADayPreferences.setBadgeCount(getApplicationContext(),
                        (PhotoADayPreferences.getBadgeCount(getApplicationContext()) + 1));
                // .: Show unread message count on the launcher
                ShortcutBadger.applyCount(getApplicationContext(),
                        PhotoADayPreferences.getBadgeCount(getApplicationContext()));
            }
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        Log.d(TAG, "Show notification message.");
        // Shares the intent extras' keys with the foreground broadcast so MainActivity can read
        // either source the same way.
        notificationUtils = new NotificationUtil();
        // NEW_TASK with CLEAR_TASK means tapping the notification starts MainActivity in a fresh
        // task, clearing any activities already in it.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.setFlags(flags);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("MESSAGE_KEY", message);
        intent.putExtra("TIMESTAMP_KEY", timeStamp);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(String title, String message, String timeStamp, Intent
            intent, String imageUrl) {
        Log.d(TAG, "Show notification message with image.");
        // Identical to the text-only path except that the image URL is also stored under
        // IMAGE_URI_KEY and passed to the image variant of NotificationUtil.
        notificationUtils = new NotificationUtil();
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.setFlags(flags);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("MESSAGE_KEY", message);
        intent.putExtra("TIMESTAMP_KEY", timeStamp);
        intent.putExtra("IMAGE_URI_KEY", imageUrl);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
