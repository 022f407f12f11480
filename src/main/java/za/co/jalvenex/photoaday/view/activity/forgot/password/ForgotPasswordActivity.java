/*
 * Lets the user request a password-reset email for the address entered in the inherited email
 * form. The Send button, an Enter or D-pad center key press, and the inherited retry hook all lead
 * to sendPasswordResetEmail. That method shows the loader, asks Firebase Authentication to send
 * the email, and hides the loader when the call completes. Success shows a confirmation that
 * returns to the login screen with the task cleared. Failure offers a retry dialog until the
 * attempt counter reaches three, then shows a try-later message.
 */
package za.co.jalvenex.photoaday.view.activity.forgot.password;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.util.TextUtil;
import za.co.jalvenex.photoaday.view.activity.email.EmailActivity;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;

public class ForgotPasswordActivity  extends EmailActivity implements View.OnKeyListener
{
    private static String TAG = ForgotPasswordActivity.class.getSimpleName();

    /**
     * Counts retries made from the retry dialog; the shown code only increments it, so it spans
     * every send made during this activity's lifetime.
     */
    private int emailSendingAttempts = 0;

    /**
     * Launches this screen from the given activity, sliding it in from the right while the caller
     * fades out.
     */
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);

        // API 21 and above use the platform ActivityOptions; older devices go through the
        // support-library compat call with the same two animations.
        if(Build.VERSION.SDK_INT >= 21)
            activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
        else
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_forgot_password));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @SuppressWarnings("checkstyle:MissingSwitchDefault")
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Reacting only on ACTION_DOWN makes one key press submit once, not again on the matching
        // key-up.
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch(keyCode)
            {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    attemptForgotPassword();
                    // Returning true consumes Enter and D-pad center so the view does not also
                    // handle them; every other key falls through to false.
                    return true;
            }
        }

        return false;
    }

    public void onForgotPasswordError(String message)
    {
        showPopupMessage(getString(R.string.str_err_tag_error), message);
    }

    public void onForgotPasswordSuccess(String email)
    {
        showPasswordResetEmailSentDialog(email);
    }

    private void showPasswordResetEmailSentDialog(String email)
    {
        // The entered email is substituted into the message format and the result converted from
        // HTML; OK dismisses and returns to the login screen with the task cleared, sliding in
        // from the left.
        showPopupMessage(null, TextUtil.convertHtmlToString(String.format(getString(R.string.str_msg_reset_password_email), email)), getString(R.string.str_button_ok), (dialog, which) -> {
            dialog.dismiss();
            navigateToTaskActivityAndClearTask(LoginActivity.class, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        });
    }

    private void showEmailRetryDialog()
    {
        showPopupMessage(null, getString(R.string.str_msg_reset_password_email_retry), getString(R.string.str_button_retry), (dialog, which) -> {
            dialog.dismiss();
            // The counter is bumped before resending, so the failure handler sees the new total:
            // failures at counts 0, 1 and 2 offer retry again, and a failure at 3 shows the
            // try-later dialog, after four sends in all.
            emailSendingAttempts++;
            sendPasswordResetEmail(getEmail());
        }, getString(R.string.str_button_cancel), (dialog, which) -> dialog.dismiss());
    }

    private void showEmailTryLaterDialog()
    {
        showPopupMessage(null, getString(R.string.str_msg_email_try_later), getString(R.string.str_button_logout), (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void onRetry()
    {
        // Resends to the current email without touching emailSendingAttempts, so retries through
        // this path do not count toward the limit.
        sendPasswordResetEmail(getEmail());
    }

    @Override
    public void hideLoader()
    {
        // Restores the Send label, hides the progress indicator and re-enables input.
        mBinding.sendButton.setText(getString(R.string.str_button_send));
        mBinding.ldrProgress.setVisibility(View.GONE);
        enableActivity();
    }

    public void onSend(View v)
    {
        attemptForgotPassword();
    }

    @Override
    public void onLoginLink(View view)
    {
        navigateToTaskActivityAndClearTask(LoginActivity.class, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    private void attemptForgotPassword()
    {
        hideKeyboard();

        // Only a form that passes validation sends; the keyboard is hidden either way.
        if(validates())
            sendPasswordResetEmail(getEmail());
    }

    private void sendPasswordResetEmail(String email)
    {
        Log.d(TAG, "sendPasswordResetEmail " + email);

        // The loader is shown before the connectivity check, so both branches below must hide it
        // again.
        showLoader();

        if(isConnected())
            FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                        .addOnCompleteListener(task -> {
                            // Hiding first re-enables the form before either result dialog
                            // appears.
                            hideLoader();

                            if(task.isSuccessful())
                            {
                                Log.d(TAG, "sendPasswordResetEmail:success");
                                onForgotPasswordSuccess(email);
                            }
                            else
                            {
                                Log.w(TAG, "sendPasswordResetEmail:failure", task.getException());

                                //Provide more information on what happen with the reset email
                                try
                                {
                                    // Rethrowing routes every failure into the catch block for
                                    // logging; a null exception becomes a NullPointerException,
                                    // which the same block catches, so the retry or try-later
                                    // dialog still appears.
                                    throw Objects.requireNonNull(task.getException());
                                }
                                catch(Exception e)
                                {
                                    Log.e(TAG, e.getMessage());
                                    Crashlytics.log(e.getMessage());

                                    if(emailSendingAttempts != 3)
                                        showEmailRetryDialog();
                                    else
                                        showEmailTryLaterDialog();
                                }
                            }
                        });
        else
            hideLoader();
    }
}
