package za.co.jalvenex.photoaday;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.Outbox;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.DeviceUtil;

/** Drives the app as the system does: launches activities from intents and follows what they start. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Empties the database, the accounts and the storage of the stand-ins (their state outlives a test). */
    public static void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        FirebaseStorage.resetForTests();
    }

    /** Makes a verified account with its users/&lt;uid&gt; node on this device, signed in, as register and login leave it. */
    public static User signedInUser(String username, String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        idle();
        FirebaseUser account = auth.getCurrentUser();
        account.sendEmailVerification();
        idle();
        Outbox.openVerification(email);
        User user = new User(account.getUid(), username, email);
        user.usernameSearch = username.toLowerCase();
        user.deviceId = DeviceUtil.getDeviceId();
        database().getReference("users").child(user.userId).setValue(user.toMap());
        idle();
        return user;
    }

    /** The database the app reads, at the address its strings name. */
    public static FirebaseDatabase database() {
        return FirebaseDatabase.getInstance(RuntimeEnvironment.getApplication().getString(R.string.str_database_url));
    }

    /** Launches the manifest's launcher activity and follows it to the screen it reaches. */
    public static Activity startFromLauncher() {
        // The device's clock (DateUtils.isToday) starts in 1970; the app and the stand-ins stamp the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        // Permissions of the normal level, which a device grants when the app is installed.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = follow(launch(launch));
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        return screen;
    }

    /** Creates, starts and resumes the activity an intent names, then lets its posted work run. */
    public static Activity launch(Intent intent) {
        Class<? extends Activity> type = activityClass(intent);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the activity that {@code from} started last, or returns {@code from} when it started none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? from : launch(next);
    }

    /** The node at a database path, as the app's listeners get it. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] value = new DataSnapshot[1];
        database().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        idle();
        return value[0];
    }

    /** Taps the positive button of the dialog shown last. */
    public static void clickPositive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** What the activity puts in its saved instance state, nested view states included, as text. */
    public static String savedState(Activity activity) {
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        state.keySet();
        return state.toString();
    }

    /** Runs the main looper's due and delayed tasks (network, storage and timers of the stand-ins). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
