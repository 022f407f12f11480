/*
 * Runs the login screen. It checks the email and password fields, signs in through Firebase
 * Authentication, and checks that the email is verified. It then reads the user's record from the
 * Realtime Database to tie the account to this device. Keyboard Enter, the login button and retry
 * all call attemptLogin, which continues through signInWithEmail and validateUserDevice and ends
 * in onLoginSuccess, onLoginError or a dialog. The shared mIsLoggingIn flag blocks overlapping
 * attempts; it is set when an attempt starts and cleared by the failure and dialog handlers. When
 * the re-authentication extra is present, success returns RESULT_OK to the caller instead of
 * opening the main screen.
 */
package za.co.jalvenex.photoaday.view.activity.login;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Strings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivityLoginBinding;
import za.co.jalvenex.photoaday.model.ServiceProcesses;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.DeviceUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.forgot.password.ForgotPasswordActivity;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.register.RegisterActivity;
import za.co.jalvenex.photoaday.view.activity.resend.confirmation.ResendConfirmationActivity;

public class LoginActivity extends AbstractActivity implements View.OnKeyListener {

    private static String TAG = "LoginActivity";
    private ActivityLoginBinding mBinding;
    private DatabaseReference mUserReference;
    /**
     * Holds the outcome of the email sign-in step under the ServiceProcesses.SIGN_IN_WITH_EMAIL
     * key. It starts false, becomes true when Firebase authentication succeeds, and goes back to
     * false when it fails.
     */
    private SparseBooleanArray serviceMap;
    /**
     * Re-entrancy guard: while true, further Enter presses, button taps or retries are ignored by
     * attemptLogin.
     */
    private boolean mIsLoggingIn = false;
    /**
     * When true, a fresh Firebase sign-in always happens, even if a session exists, and success
     * finishes with a result instead of navigating.
     */
    private boolean reauthenticationRequired = false;

    /**
     * Opens the login screen with a slide animation. Lollipop and newer use the framework
     * ActivityOptions; older versions get the same animations through the support-library compat
     * classes.
     */
    public static void start(Activity startingActivity) {
        Intent intent = new Intent(startingActivity, LoginActivity.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startingActivity.startActivity(intent, ActivityOptions
                    .makeCustomAnimation(startingActivity, R.anim.slide_in_from_right, R.anim.slide_out_from_left)
                    .toBundle());
        } else {
            ActivityCompat.startActivity(startingActivity, intent, ActivityOptionsCompat
                    .makeCustomAnimation(startingActivity, R.anim.slide_in_from_right, R.anim.slide_out_from_left)
                    .toBundle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Because hasExtra is checked first, the default of true is used only if the extra exists
        // but does not hold a boolean.
        if (getIntent().hasExtra("RE_AUTHENTICATION_KEY")) {
            reauthenticationRequired = getIntent().getBooleanExtra("RE_AUTHENTICATION_KEY", true);
        }

        // Runs after setContentView, because initView and the validators read views through
        // mBinding.
        initView();
        initFirebaseReferences();
        initServiceProcesses();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the email survives recreation; the password field is not saved here.
        outState.putString("ARG_EMAIL", getEmail());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String savedEmail = savedInstanceState.getString("ARG_EMAIL");
        if (savedEmail != null) {
            mBinding.editEmail.setText(savedEmail);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The key listener is attached in onStart and removed in onStop, so Enter can start a
        // login only while the screen is visible.
        mBinding.editPassword.setOnKeyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_login));
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBinding.editPassword.setOnKeyListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Reacting only to ACTION_DOWN means one key press starts one attempt, not a second one on
        // key release. Every other key or action returns false so normal typing still works.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    attemptLogin();
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onRetry() {
        // Repeats the whole attempt, validation included, so changes made to the fields since the
        // failure are used.
        attemptLogin();
    }

    @Override
    public void showLoader() {
        mBinding.setShowLoader(true);
        // Pairs with hideLoader; every path that calls showLoader must reach hideLoader or leave
        // the screen, or the activity stays disabled.
        disableActivity();
    }

    @Override
    public void hideLoader() {
        mBinding.setShowLoader(false);
        enableActivity();
    }

    private void initView() {
        mBinding.editPassword.setTypeface(ViewUtil.getFontTypeFace(getString(R.string.str_font_roboto_regular)));
    }

    private void initFirebaseReferences() {
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_users));
    }

    private void initServiceProcesses() {
        serviceMap = new SparseBooleanArray();
        // key 1: user login process
        serviceMap.put(ServiceProcesses.SIGN_IN_WITH_EMAIL, false);
    }

    private boolean validates() {
        boolean isValid;
        // Both validators run before their results are combined, so both fields show their errors
        // together; `validateEmail() && validatePassword()` would skip the password check whenever
        // the email is invalid.
        boolean isValidEmail = validateEmail();
        boolean isValidPassword = validatePassword();
        isValid = isValidEmail && isValidPassword;
        return isValid;
    }

    private boolean validateEmail() {
        String email = getEmail().trim();
        if (!Strings.isNullOrEmpty(email) && isValidEmail(email)) {
            mBinding.editEmail.removeErrorValidation(mBinding.inputLayoutEmail);
            return true;
        } else {
            mBinding.editEmail.addErrorValidation(mBinding.inputLayoutEmail, getString(R.string.str_val_invalid_email));
        }
        return false;
    }

    private boolean validatePassword() {
        String password = getPassword().trim();
        if (!Strings.isNullOrEmpty(password)) {
            // The password visibility toggle is turned off while an error is shown and turned back
            // on once the field is valid.
            mBinding.inputLayoutPassword.setPasswordVisibilityToggleEnabled(true);
            mBinding.editPassword.removeErrorValidation(mBinding.inputLayoutPassword);
            return true;
        } else {
            mBinding.inputLayoutPassword.setPasswordVisibilityToggleEnabled(false);
            mBinding.editPassword.addErrorValidation(mBinding.inputLayoutPassword, getString(R.string.str_val_invalid_login_password));
        }
        return false;
    }

    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public String getEmail() {
        return mBinding.editEmail.getText().toString().trim();
    }

    public String getPassword() {
        return mBinding.editPassword.getText().toString().trim();
    }

    public void onLogin(View view) {
        attemptLogin();
    }

    public void onRegisterLink(View view) {
        navigateToTaskActivityAndClearTask(RegisterActivity.class);
    }

    public void onForgotPassword(final View view) {
        navigateToTaskActivityAndClearTask(ForgotPasswordActivity.class);
    }

    @VisibleForTesting
    protected void onLoginError(String errorMessage) {
        // Clears the guard so the user can try again. The Firebase error text is shown under the
        // password field, which gets focus and the keyboard.
        mIsLoggingIn = false;
        AnaylticsHelper.logLoginFailureEvent();
        mBinding.inputLayoutPassword.setPasswordVisibilityToggleEnabled(false);
        mBinding.editPassword.addErrorValidation(mBinding.inputLayoutPassword, errorMessage);
        mBinding.editPassword.requestFocus();
        showKeyboard();
    }

    @VisibleForTesting
    protected void onLoginSuccess(User user) {
        // In re-authentication mode the caller just gets RESULT_OK; the user is not saved locally
        // and no analytics are logged.
        if (reauthenticationRequired) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            PhotoADayPreferences.saveUser(this, user);
            AnaylticsHelper.logLoginSuccessEvent();
            AnaylticsHelper.logUser(user);
            // Clears the task so Back does not return to the login screen after a successful
            // login.
            navigateToTaskActivityAndClearTask(MainActivity.class);
        }
    }

    /**
     * Asks about an account whose email is unverified. Both buttons clear the guard. Cancel also
     * signs out, so the next attempt has no current user and goes through Firebase sign-in again.
     */
    private void showNotValidatedEmailDialog() {
        showPopupMessage(null, getString(R.string.str_msg_unverified_account), getString(R.string.str_button_resend_confirmation),
                (dialog, which) -> {
                    dialog.dismiss();
                    mIsLoggingIn = false;
                    navigateToTaskActivityAndClearTask(ResendConfirmationActivity.class);
                }, getString(R.string.str_button_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                    mIsLoggingIn = false;
                    FirebaseAuth.getInstance().signOut();
                });
    }

    private void attemptLogin() {
        // The flag is set before validation so a second Enter press during this call is ignored;
        // it is cleared straight away if validation fails.
        if (!mIsLoggingIn) {
            mIsLoggingIn = true;
            hideKeyboard();
            if (validates()) {
                signInWithEmail();
            } else {
                mIsLoggingIn = false;
            }
        }
    }

    private void signInWithEmail() {
        showLoader();
        if (isConnected()) {
            // Sign in again when there is no session or re-authentication was asked for. Otherwise
            // the existing session is reused without calling Firebase and is sent to the
            // verification check or the device check.
            if (FirebaseAuth.getInstance().getCurrentUser() == null || reauthenticationRequired) {
                FirebaseAuth.getInstance().signInWithEmailAndPassword(getEmail(), getPassword())
                        .addOnCompleteListener(this, task -> {
                            if (task.isSuccessful()) {
                                serviceMap.put(ServiceProcesses.SIGN_IN_WITH_EMAIL, true);
                                Log.d(TAG, "signInWithEmail:success");
                                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                                // A verified user, or a null current user, goes on to the device
                                // check; only a user known to be unverified sees the dialog.
                                if (firebaseUser != null && !firebaseUser.isEmailVerified()) {
                                    hideLoader();
                                    showNotValidatedEmailDialog();
                                } else {
                                    validateUserDevice();
                                }
                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w(TAG, "signInWithEmail:failure", task.getException());
                                hideLoader();
                                serviceMap.put(ServiceProcesses.SIGN_IN_WITH_EMAIL, false);

                                // The exception is rethrown and caught so its message can be
                                // logged, sent to Crashlytics and shown. A failed task with no
                                // exception skips this block, so onLoginError is not called.
                                if (task.getException() != null) {
                                    try {
                                        throw task.getException();
                                    } catch (Exception e) {
                                        Log.e(TAG, e.getMessage());
                                        Crashlytics.log(e.getMessage());
                                        onLoginError(e.getMessage());
                                    }
                                }
                            }
                        });
            } else if (FirebaseAuth.getInstance().getCurrentUser() != null &&
                    !FirebaseAuth.getInstance().getCurrentUser().isEmailVerified()) {
                hideLoader();
                showNotValidatedEmailDialog();
            } else {
                validateUserDevice();
            }
        } else {
            // Offline: the loader is hidden and the guard cleared without trying to sign in.
            hideLoader();
            mIsLoggingIn = false;
        }
    }

    /**
     * Reads the signed-in user's record under the users reference once, keyed by UID, and decides
     * whether this device may take the session.
     */
    private void validateUserDevice() {
        if (isConnected()) {

            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                mUserReference.child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                                Log.d(TAG, "getUserInDatabase:success");
                                User user = dataSnapshot.getValue(User.class);
                                if (user != null) {
                                    // Updates the messaging token on the record before every write
                                    // below, so the stored token matches this install.
                                    user.token = FirebaseInstanceId.getInstance().getToken();
                                    // Device binding, checked case by case: no stored deviceId
                                    // means this device claims the account; a matching id means
                                    // the same device logs in again; any other id asks the user
                                    // whether to take over.
                                    if (user.deviceId == null) {
                                        user.deviceId = DeviceUtil.getDeviceId();
                                        updateUserInDatabase(user.toMap(), null);
                                        onLoginSuccess(user);
                                    } else if (user.deviceId.equals(DeviceUtil.getDeviceId())) {
                                        updateUserInDatabase(user.toMap(), null);
                                        onLoginSuccess(user);
                                    } else {
                                        showUserAlreadyLoggedInDialog(user);
                                    }
                                } else {
                                    // An authenticated user with no database record is logged out
                                    // through onLogout(false) instead of being let in.
                                    Log.d(TAG, "getUserFromDatabase:failure");
                                    mIsLoggingIn = false;
                                    onLogout(false);
                                }
                            }

                            @Override
                            public void onCancelled(@NotNull DatabaseError databaseError) {
                                // Failed to read value
                                Log.w(TAG, "getUserInDatabase:failure");
                                // If the read is cancelled, the loader is hidden and the guard
                                // cleared so the user can retry; no error message is shown.
                                mIsLoggingIn = false;
                                hideLoader();
                            }
                        });
            }

        } else {
            mIsLoggingIn = false;
            hideLoader();
        }
    }

    /**
     * Shown when the record is tied to another device. Continue writes this device's id over the
     * stored one and finishes the login. Cancel calls clearAppData and leaves the user on the
     * login screen.
     */
    private void showUserAlreadyLoggedInDialog(final User user) {
        showPopupMessage(null, getString(R.string.str_msg_user_already_logged_in), getString(R.string.str_button_continue),
                (dialog, which) -> {
                    dialog.dismiss();
                    mIsLoggingIn = false;
                    user.deviceId = DeviceUtil.getDeviceId();
                    updateUserInDatabase(user.toMap(), null);
                    onLoginSuccess(user);
                }, getString(R.string.str_button_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                    mIsLoggingIn = false;
                    clearAppData();
                    hideLoader();
                });
    }

}
