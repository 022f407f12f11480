/*
 * Signs in through the login form reached from the launcher and checks three outcomes. Form and
 * password errors must show on their fields, a clean sign-in must start the main screen directly,
 * and a record naming another device must bring up a takeover dialog. Before each test the
 * services are emptied and ANDROID_ID is set to "this-phone", the value the tests expect the app
 * to record as deviceId. Results are read from the activity the login screen started and from the
 * stored users record.
 */
package za.co.jalvenex.photoaday.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;

/** Sign in from the start: the checked form, the wrong password, and the device check on users/&lt;uid&gt;. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppDriver.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
    }

    @Test
    public void registeredUserSignsInAndThisDeviceIsRecorded() {
        // A null deviceId removes that child from the record, so no device is on file and sign-in
        // goes straight on.
        User user = registered(null);
        Activity login = AppDriver.startFromLauncher();

        signIn(login, "sam@example.com", "secret1");

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("this-phone", stored(user).deviceId);
    }

    @Test
    public void wrongPasswordShowsItsErrorOnThePasswordField() {
        // This device is already on file, so only the form and the password decide the outcome
        // here.
        registered("this-phone");
        Activity login = AppDriver.startFromLauncher();

        // Both fields fail the form's check at once, and each shows its own error.
        signIn(login, "sam@", "");
        assertEquals(login.getString(R.string.str_val_invalid_email), error(login, R.id.edit_email));
        assertEquals(login.getString(R.string.str_val_invalid_login_password), error(login, R.id.edit_password));

        signIn(login, "sam@example.com", "wrong-one");
        // A well-formed but wrong password reaches the sign-in, whose error text is shown on the
        // password field.
        assertEquals("The password is invalid or the user does not have a password.", error(login, R.id.edit_password));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void accountOnAnotherDeviceIsTakenOverOnContinue() {
        User user = registered("other-phone");
        Activity login = AppDriver.startFromLauncher();

        signIn(login, "sam@example.com", "secret1");
        // The dialog shows before anything is started; MainActivity starts only after its positive
        // button is pressed, and the record then names this device.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.str_msg_user_already_logged_in), ask.getContentView().getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        ask.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("this-phone", stored(user).deviceId);
    }

    @Test
    public void typedPasswordIsNotKeptInSavedState() {
        Activity login = AppDriver.startFromLauncher();
        ((TextView) login.findViewById(R.id.edit_email)).setText("sam@example.com");
        ((TextView) login.findViewById(R.id.edit_password)).setText("secret1");

        String saved = AppDriver.savedState(login);
        // The saved text doubles as the failure message, so a failing run prints what was kept.
        assertFalse(saved, saved.contains("secret1"));
    }

    /** A verified account with its users/&lt;uid&gt; record naming the device it was last used on, signed out. */
    private static User registered(String deviceId) {
        // signedInUser stored this device's id; it is overwritten here with the test's value, then
        // the account signs out so the launcher shows login.
        User user = AppDriver.signedInUser("Sam", "sam@example.com", "secret1");
        AppDriver.database().getReference("users").child(user.userId).child("deviceId").setValue(deviceId);
        FirebaseAuth.getInstance().signOut();
        AppDriver.idle();
        return user;
    }

    private static void signIn(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.edit_email)).setText(email);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        ArrayList<View> buttons = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(buttons, login.getString(R.string.bnd_button_login), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        AppDriver.idle();
    }

    private static String error(Activity activity, int field) {
        // String.valueOf turns an unset error into "null", so the comparison is always between
        // strings.
        return String.valueOf(((TextView) activity.findViewById(field)).getError());
    }

    /**
     * If the read is cancelled, the callback does nothing and null is returned.
     */
    private static User stored(User user) {
        User[] stored = new User[1];
        AppDriver.database().getReference("users").child(user.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the single-value listener's callback; without it the array would still hold null.
        AppDriver.idle();
        return stored[0];
    }
}
