/*
 * Resends a Firebase email-verification message to the currently signed-in user, reusing
 * EmailActivity's form, loader, popups and navigation. Tapping send, or pressing Enter or D-pad
 * center, validates the form and then calls sendEmailVerification, which shows the loader, checks
 * connectivity and asks Firebase to send. On success the user is signed out and a dialog leads to
 * LoginActivity, clearing the task. On failure a retry dialog appears until the attempt counter
 * reaches three, after which only logout is offered; backing out also signs the user out.
 */
package za.co.jalvenex.photoaday.view.activity.resend.confirmation

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.util.Log
import android.view.KeyEvent
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.crashlytics.android.Crashlytics
import com.google.firebase.auth.FirebaseAuth

import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper
import za.co.jalvenex.photoaday.util.TextUtil
import za.co.jalvenex.photoaday.view.activity.email.EmailActivity
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity

class ResendConfirmationActivity : EmailActivity() {
    /**
     * Assigned in onCreate and dereferenced with !! everywhere else, so no method using it may run
     * before onCreate.
     */
    private var mAuth: FirebaseAuth? = null

    /**
     * Counts only retries chosen in the retry dialog, not the first send. First failure at 0 shows
     * the retry dialog; after three retries the counter is 3 and the next failure shows the
     * try-later dialog. It lives only as long as this activity instance.
     */
    private var emailSendingAttempts: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFirebaseReferences()
    }

    override fun onResume() {
        super.onResume()
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_resend_confirmation))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Leaving this screen ends the unverified session, so the user must sign in again.
        mAuth!!.signOut()
    }

    /**
     * Only key-down of Enter or D-pad center is consumed; every other key returns false so default
     * handling continues.
     */
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    attemptResendConfirmation()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Resends directly, skipping validation and leaving the attempt counter unchanged.
     */
    override fun onRetry() {
        sendEmailVerification()
    }

    /**
     * Reverses the loading state: restores the button label, hides the progress view and
     * re-enables input.
     */
    override fun hideLoader() {
        mBinding.sendButton.text = getString(R.string.str_button_resend_confirmation)
        mBinding.ldrProgress.visibility = View.GONE

        enableActivity()
    }

    private fun initFirebaseReferences() {
        mAuth = FirebaseAuth.getInstance()
    }

    fun onResendConfirmationError(error: String) {
        showPopupMessage(getString(R.string.str_err_tag_error), error)
    }

    fun onResendConfirmationSuccess(email: String) {
        showEmailResentDialog(email)
    }

    private fun showEmailResentDialog(email: String) {
        val message = String.format(getString(R.string.str_msg_resend_email), email)

        // The OK button dismisses the dialog and goes back to LoginActivity, clearing the task so
        // the user cannot return here.
        showPopupMessage(null, TextUtil.convertHtmlToString(message), getString(R.string.str_button_ok), MaterialDialog.SingleButtonCallback { dialog, _ ->
            dialog.dismiss()

            navigateToTaskActivityAndClearTask(LoginActivity::class.java, R.anim.slide_in_from_left, R.anim.slide_out_from_right)
        })
    }

    private fun showEmailRetryDialog(){
        showPopupMessage(null, getString(R.string.str_msg_email_retry),
                getString(R.string.str_button_retry),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()

                    // Incremented before resending, so the next failure is compared against the
                    // updated count.
                    emailSendingAttempts++
                    sendEmailVerification()
                },
                getString(R.string.str_button_cancel),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    onLogout(false)
                })
    }

    private fun showEmailTryLaterDialog() {
        showPopupMessage(null, getString(R.string.str_msg_email_try_later),
                getString(R.string.str_button_logout),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    onLogout(false)
                })
    }

    fun onSend(view: View) {
        attemptResendConfirmation()
    }

    private fun attemptResendConfirmation() {
        hideKeyboard()

        if (validates()) {
            sendEmailVerification()
        }
    }

    private fun sendEmailVerification() {
        Log.d(TAG, "sendEmailVerification")
        val user = mAuth!!.currentUser
        showLoader()
        if (!isConnected()) return

        if (user != null) {
            val result = user.sendEmailVerification()
            // If sendEmailVerification or addOnCompleteListener yields null, the elvis branch
            // still hides the loader.
            result?.addOnCompleteListener { task ->
                hideLoader()

                if (task.isSuccessful) {
                    Log.d(TAG, "sendEmailVerification:success")

                    // Signing out before the success dialog means the user must log in again after
                    // verifying.
                    mAuth!!.signOut()
                    onResendConfirmationSuccess(email)
                } else {
                    Log.w(TAG, "sendEmailVerification:failure")
                    try {
                        // Rethrown so the catch can log it; a null exception fails the !! check,
                        // and that error is caught the same way.
                        throw task.exception!!
                    } catch (ex : Exception) {
                        Log.e(TAG, ex.message)
                        Crashlytics.log(ex.message)

                        // After three retries the user is asked to try again later
                        if (emailSendingAttempts != 3) {
                            showEmailRetryDialog()
                        } else {
                            showEmailTryLaterDialog()
                        }
                    }
                }
            } ?: hideLoader()
        } else {
            // With no signed-in user, nothing is sent and the loader is simply removed.
            hideLoader()
        }

    }

    companion object {
        private val TAG = ResendConfirmationActivity::class.java.simpleName

        /**
         * Opens this screen with a slide-in and fade-out animation, using framework
         * ActivityOptions on Lollipop and later and the support-library compat path on older
         * versions.
         */
        fun start(activity: Activity) {
            val context: Context = activity
            val intent = Intent(context, ResendConfirmationActivity::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.startActivity(
                        intent,
                        ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_from_right, R.anim.fade_out).toBundle())
            } else {
                ActivityCompat
                        .startActivity(
                                context,
                                intent,
                                ActivityOptionsCompat.makeCustomAnimation(
                                        context,
                                        R.anim.slide_in_from_right,
                                        R.anim.fade_out).toBundle())
            }
        }
    }

}
