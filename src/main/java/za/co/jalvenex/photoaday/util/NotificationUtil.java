/*
 * Posts, sounds and clears the app's push notifications through the system NotificationManager.
 * showNotificationMessage builds a notification from the title, message and timestamp, and loads
 * an optional image through Glide. It then picks a big-picture or big-text style and one of two
 * ids to match, so a new notification of the same kind replaces the last one. The static helpers
 * check whether the app is in the foreground and cancel one notification or all of them.
 * Timestamps are parsed in BASE_DATE_FORMAT, the same pattern DateUtil formats with.
 */
package za.co.jalvenex.photoaday.util;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;

/**
 * Shows the app's push notifications and clears them.
 */
public class NotificationUtil {

    private static final String TAG = NotificationUtil.class.getSimpleName();

    /** The form of a notification's timestamp. */
    static final String BASE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The id of the text notification; the popup's OK clears it. */
    private static final int NOTIFICATION_ID = 100;
    /**
     * The image notification has its own id, so a text notification and an image notification can
     * be shown together.
     */
    private static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * Used on Android O and later. Creating the channel again with the same id before each notify
     * makes no second channel.
     */
    private static final String CHANNEL_ID = "photo_a_day_notifications";

    /**
     * The application context, so this helper never holds on to an activity.
     */
    private final Context mContext = PhotoADayApplication.getAppContext();

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /** Posts a notification that opens the intent when tapped, with the image at imageUrl when there is one. */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Request code 0 is used for every call and FLAG_CANCEL_CURRENT replaces the earlier
        // pending intent, so only the latest intent's extras are delivered. FLAG_IMMUTABLE is
        // added only from API 23, where it exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));

        // setWhen uses getTimeMilliSec, so a timestamp that is missing or in the wrong form shows
        // as the current time.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        // A failed or missing image falls back to the big-text style and the text id below.
        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromUrl(imageUrl);
        int id = NOTIFICATION_ID;
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(title).setSummaryText(message));
            id = NOTIFICATION_ID_BIG_IMAGE;
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and in that case nothing is posted.
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(id, builder.build());
        }
    }

    /** Plays the default notification sound, for a push that arrives while the app is open. */
    public void playNotificationSound() {
        try {
            // getRingtone can return null; play then throws, and the catch only logs it.
            RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
        } catch (Exception e) {
            Log.w(TAG, "playNotificationSound: " + e.getMessage());
        }
    }

    /** Whether no screen of the app is in the foreground. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list counts as being in the background.
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                // Only processes at foreground importance are checked; finding this package in one
                // of them means a screen of the app is showing.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.pkgList != null) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        // Also reached when the ActivityManager is missing.
        return true;
    }

    /** Clears all of the app's notifications. */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll removes only this app's notifications.
            notificationManager.cancelAll();
        }
    }

    /** Clears the notification with this id. */
    public static void clearNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /** The image of a notification; null when it can't be had (it needs a thread other than the main one). */
    private Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            // submit().get() blocks until the image is downloaded and decoded; an interruption or
            // a load error lands in the catch.
            return Glide.with(mContext).asBitmap().load(imageUrl).submit().get();
        } catch (Exception e) {
            Log.w(TAG, "getBitmapFromUrl: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses in the device's default time zone. A null timestamp makes parse throw
     * NullPointerException, and a wrong form throws ParseException; both fall back to the current
     * time.
     */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            return new SimpleDateFormat(BASE_DATE_FORMAT, Locale.getDefault()).parse(timeStamp).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }
}
