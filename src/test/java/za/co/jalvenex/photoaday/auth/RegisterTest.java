/*
 * Drives the registration screen under Robolectric, starting from the login screen's link, and
 * checks what registering leaves behind: the "users" records, the signed-in user and the mail
 * outbox. AppDriver.reset runs before every test, ahead of any account a test sets up itself. The
 * helpers are used in one order. openRegister comes first, then typeUsername so the name lookup
 * gets to run. Then fillAndRegister, whose AppDriver.idle lets the click's queued work finish
 * before users() reads the database back.
 */
package za.co.jalvenex.photoaday.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import za.co.jalvenex.photoaday.AppDriver;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;
import za.co.jalvenex.photoaday.view.activity.register.RegisterActivity;

/** Register, reached from the login screen's link: the checked form, the taken name, the account and its record. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void newUserRegistersAndIsSentBackToLogin() throws Exception {
        // A fresh reset leaves no one signed in, so the launcher lands on the login screen that
        // openRegister needs.
        Activity register = openRegister();
        typeUsername(register, "New Bie");
        TextView username = register.findViewById(R.id.edit_username);
        // The space typed in "New Bie" does not reach the field, so the name that is checked and
        // registered is "NewBie".
        assertEquals("NewBie", username.getText().toString());
        assertNull(username.getError());

        // The two passwords match, so nothing in the form stops the account from being created.
        fillAndRegister(register, "newbie@example.com", "secret1", "secret1");

        List<User> users = users();
        // Exactly one child under "users" shows that registering wrote one record, not zero or a
        // duplicate.
        assertEquals(1, users.size());
        User user = users.get(0);
        assertEquals("NewBie", user.username);
        // The lowercase form of the shown name is stored beside it, so "NewBie" gives "newbie".
        assertEquals("newbie", user.usernameSearch);
        assertEquals("newbie@example.com", user.email);
        assertTrue(user.token != null && user.updatedAt != null);
        // The outbox holds one verification mail, sent to the address typed in the form.
        assertEquals("[VERIFY_EMAIL to newbie@example.com]", Outbox.getMessages().toString());
        // Registering leaves no one signed in, so the new account has to sign in again from the
        // login screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        MaterialDialog registered = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(registered.getContentView().getText().toString().contains("newbie@example.com"));
        // The dialog's positive button is what leads on to LoginActivity.
        registered.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenUsernameIsRefused() throws Exception {
        // signedInUser creates the existing "Taken" account and signs it in; it is signed out
        // again so the launcher opens the login screen.
        AppDriver.signedInUser("Taken", "taken@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        Activity register = openRegister();

        // "tAKen" differs from "Taken" only in letter case, yet it is reported as in use, so the
        // lookup ignores case.
        typeUsername(register, "tAKen");
        TextView username = register.findViewById(R.id.edit_username);
        assertEquals(register.getString(R.string.str_val_invalid_username_in_use), String.valueOf(username.getError()));

        fillAndRegister(register, "other@example.com", "secret1", "secret1");
        // The count stays at the one seeded record, so pressing Register with an in-use name
        // writes nothing.
        assertEquals(1, users().size());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(register.getString(R.string.str_val_invalid_username_in_use), String.valueOf(username.getError()));
    }

    @Test
    public void nameEditedAfterItsCheckIsCheckedAgainBeforeRegistering() throws Exception {
        AppDriver.signedInUser("Taken", "taken@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        Activity register = openRegister();
        // "Fresh" passes the lookup, so the field starts with no error.
        typeUsername(register, "Fresh");

        ((TextView) register.findViewById(R.id.edit_username)).setText("tAKen");
        // The name is changed without waiting out the pause, and Register is pressed at once. The
        // refusal shows that the press checks the name again and does not trust the earlier
        // result.
        fillAndRegister(register, "other@example.com", "secret1", "secret1");
        assertEquals(1, users().size());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void eachWrongFieldShowsItsMessage() throws Exception {
        Activity register = openRegister();
        typeUsername(register, "ab#c");
        // The field ends up empty after "ab#c", so text containing '#' is not kept in it.
        assertEquals("", ((TextView) register.findViewById(R.id.edit_username)).getText().toString());

        // All four fields are empty or invalid at this point, so one press sets an error on each
        // of them.
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.str_val_invalid_username), error(register, R.id.edit_username));
        assertEquals(register.getString(R.string.str_val_invalid_email), error(register, R.id.edit_email));
        assertEquals(register.getString(R.string.str_val_invalid_password), error(register, R.id.edit_password));
        assertEquals(register.getString(R.string.str_val_invalid_password), error(register, R.id.edit_confirm_password));

        typeUsername(register, "Valid");
        // "secret1" and "secret2" each pass on their own but differ, so both password fields get
        // the mismatch message and no record is written.
        fillAndRegister(register, "valid@example.com", "secret1", "secret2");
        assertEquals(register.getString(R.string.str_val_invalid_password_mismatch), error(register, R.id.edit_password));
        assertEquals(register.getString(R.string.str_val_invalid_password_mismatch), error(register, R.id.edit_confirm_password));
        assertTrue(users().isEmpty());
    }

    @Test
    public void typedPasswordsAreNotKeptInSavedState() {
        Activity register = openRegister();
        ((TextView) register.findViewById(R.id.edit_password)).setText("secret1");
        ((TextView) register.findViewById(R.id.edit_confirm_password)).setText("secret2");

        // The passwords are set but the form is never submitted, so only the saved state could
        // leak them.
        String saved = AppDriver.savedState(register);
        assertFalse(saved, saved.contains("secret1") || saved.contains("secret2"));
    }

    private static Activity openRegister() {
        Activity login = AppDriver.startFromLauncher();
        ArrayList<View> links = new ArrayList<>();
        // The first view whose text matches the link's label is taken as the link.
        login.getWindow().getDecorView().findViewsWithText(links, login.getString(R.string.bnd_lbl_register_link), View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        // follow gives the activity that the login screen has just started.
        Activity register = AppDriver.follow(login);
        assertEquals(RegisterActivity.class, register.getClass());
        return register;
    }

    /** Types the name, then lets the lookup that follows a pause in typing (a real-time timer) run. */
    private static void typeUsername(Activity register, String name) throws InterruptedException {
        ((TextView) register.findViewById(R.id.edit_username)).setText(name);
        // The sleep has to come before idle: a second of real time covers the pause, and idle then
        // runs the lookup's posted work.
        Thread.sleep(1000);
        AppDriver.idle();
    }

    private static void fillAndRegister(Activity register, String email, String password, String confirmation) {
        ((TextView) register.findViewById(R.id.edit_email)).setText(email);
        ((TextView) register.findViewById(R.id.edit_password)).setText(password);
        ((TextView) register.findViewById(R.id.edit_confirm_password)).setText(confirmation);
        register.findViewById(R.id.register_button).performClick();
        AppDriver.idle();
    }

    private static String error(Activity activity, int field) {
        // String.valueOf turns a missing error into "null", so asserting a message fails cleanly
        // instead of throwing.
        return String.valueOf(((TextView) activity.findViewById(field)).getError());
    }

    private static List<User> users() {
        List<User> users = new ArrayList<>();
        // A single-value read fills the list from its callback. Without the idle that follows, the
        // list could be returned before anything is added.
        AppDriver.database().getReference("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Each child under "users" is mapped onto a User, in the order the snapshot
                    // lists them.
                    users.add(child.getValue(User.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppDriver.idle();
        return users;
    }
}
