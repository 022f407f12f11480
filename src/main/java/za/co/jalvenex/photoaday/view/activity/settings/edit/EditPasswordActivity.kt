/*
 * Lets a signed-in user change their FirebaseAuth password from three fields: old, new and
 * confirmation. The fields are checked locally first. On save, the old password signs the user in
 * again, and only when that succeeds is updatePassword called with the new one. Control runs
 * onSave → validates → authenticateUser → onUpdateUserPassword → onUserUpdated →
 * createActivityResult, which finishes with RESULT_OK. If Firebase demands a recent login, a
 * dialog starts LoginActivity with request code 4, and onActivityResult retries the update when
 * that returns OK. Back and up both open a discard sheet, and isUserUpdateRequired survives
 * recreation through the saved-instance bundle; the passwords are kept out of it.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.crashlytics.android.Crashlytics
import com.google.common.base.Strings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import java.io.Serializable
import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity
import za.co.jalvenex.photoaday.databinding.ActivityEditPasswordBinding
import za.co.jalvenex.photoaday.databinding.DiscardChangesSheetBinding
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity

/**
 * Listens for clicks only on the discard sheet's two buttons. onSave takes a View and is not
 * called from within this class.
 */
class EditPasswordActivity : AbstractActivity(), View.OnClickListener {
    /**
     * Set in onCreate; every accessor dereferences it with !!, so nothing that reads the fields
     * may run before onCreate.
     */
    private var mBinding: ActivityEditPasswordBinding? = null
    /**
     * Null until an update succeeds, then false. onSaveInstanceState writes it only when it is
     * non-null.
     */
    private var isUserUpdateRequired: Boolean? = null

    /**
     * The trim predicate strips spaces and control characters from both ends, so "  abc " is read
     * as "abc" everywhere, including in the sign-in and update calls.
     */
    val oldPassword: String
        get() = mBinding!!.editOldPassword.text!!.toString().trim { it <= ' ' }

    val newPassword: String
        get() = mBinding!!.editNewPassword.text!!.toString().trim { it <= ' ' }

    val confirmPassword: String
        get() = mBinding!!.editConfirmPassword.text!!.toString().trim { it <= ' ' }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_password)
        initView()
    }

    /**
     * Saves only isUserUpdateRequired: the passwords stay out of the bundle, which the system may
     * persist. The key must match the one read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (isUserUpdateRequired != null) {
            outState.putBoolean("IS_USER_UPDATE_REQUIRED_KEY", isUserUpdateRequired!!)
        }
    }

    /**
     * Restores only isUserUpdateRequired; the password fields come back empty after recreation.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState.containsKey("IS_USER_UPDATE_REQUIRED_KEY")) {
            // The false default never applies, because containsKey has already confirmed the key
            // is present.
            isUserUpdateRequired = savedInstanceState.getBoolean("IS_USER_UPDATE_REQUIRED_KEY", false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen on every resume, including the return from LoginActivity.
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_edit_password))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed, so it shows the discard sheet instead of
            // finishing.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Never calls super, so back never finishes directly. The activity ends only through
     * createCancelResult or createActivityResult.
     */
    override fun onBackPressed() {
        showChangesDialog()
    }

    override fun onClick(v: View) {
        hideKeyboard()

        when (v.id) {
            // Cancel only closes the sheet and keeps the form as typed.
            R.id.button_cancel -> hideBottomSheet()
            R.id.button_discard_changes -> {
                hideBottomSheet()
                createCancelResult()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled login leaves the form unchanged and does not retry.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Code 4 matches startLoginActivity. Fields are revalidated, then the update is
                // retried directly without calling authenticateUser again.
                4 -> if (validates()) {
                    onUpdateUserPassword(newPassword)
                }
            }
        }
    }

    /**
     * Retries only the update step, using the current new-password text.
     */
    override fun onRetry() {
        onUpdateUserPassword(newPassword)
    }

    override fun showLoader() {
        // The isShown guard means authenticateUser followed by onUpdateUserPassword calls
        // disableActivity only once.
        if (!mBinding!!.ldrProgress.isShown) {
            mBinding!!.ldrProgress.visibility = View.VISIBLE
            disableActivity()
        }
    }

    override fun hideLoader() {
        // enableActivity runs only if the loader was actually showing, keeping it paired with
        // disableActivity.
        if (mBinding!!.ldrProgress.isShown) {
            mBinding!!.ldrProgress.visibility = View.GONE
            enableActivity()
        }
    }

    private fun initView() {
        // Making the included toolbar the action bar is what lets android.R.id.home reach
        // onOptionsItemSelected.
        setSupportActionBar(mBinding!!.toolbarInclude.toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun showChangesDialog() {
        // Each back press inflates a fresh sheet. The content view is passed only as the parent
        // for layout params, and attachToRoot is false, so showBottomSheet decides where the view
        // goes.
        val viewBinding = DataBindingUtil.inflate<DiscardChangesSheetBinding>(
            layoutInflater,
            R.layout.discard_changes_sheet,
            findViewById<ViewGroup>(android.R.id.content),
            false
        )

        // Both buttons dispatch to this activity's onClick, which tells them apart by view id.
        viewBinding.buttonDiscardChanges.setOnClickListener(this)
        viewBinding.buttonCancel.setOnClickListener(this)

        // Flushes pending bindings before the root view is handed to showBottomSheet.
        viewBinding.executePendingBindings()

        showBottomSheet(viewBinding.root)
    }

    private fun onUserUpdated() {
        val contentType = getString(R.string.str_fb_event_update)
        val categoryName = getString(R.string.str_fb_value_user_password)
        // currentUser is non-null here because updatePassword just succeeded on it.
        AnaylticsHelper.logSelectEvent(contentType, categoryName, FirebaseAuth.getInstance().currentUser!!.uid)
        showNotificationBarMessage("User password has successfully been updated")
        // Must be set before createActivityResult, which reads it into the result.
        isUserUpdateRequired = false
        createActivityResult()
    }

    private fun createActivityResult() {
        val resultIntent = Intent()
        // The cast selects the Serializable overload, so the nullable Boolean can be put under the
        // same key the caller reads.
        resultIntent.putExtra("IS_USER_UPDATE_REQUIRED_KEY", isUserUpdateRequired as Serializable?)
        setResult(Activity.RESULT_OK, resultIntent)
        // Called after finish, this sets the exit transition: no enter animation for the revealed
        // screen while this one slides out.
        finish()
        overridePendingTransition(0, R.anim.slide_out_from_right)
    }

    private fun createCancelResult() {
        val resultIntent = Intent()
        // The cancel result carries an empty intent.
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
        overridePendingTransition(0, R.anim.slide_out_from_right)
    }

    private fun validates(): Boolean {
        // Run every check first so that all field errors are shown at once
        validateOldPassword()
        validateNewPassword()
        validateConfirmPassword()
        validatePasswordMatch()

        // && stops at the first failure, so the second pass leaves focus on the first failing
        // field. For example, with old empty, new "a" and confirm "b", the first pass marks old
        // and the mismatch, and the second runs only validateOldPassword and focuses old.
        return validateOldPassword() && validateNewPassword() && validateConfirmPassword() && validatePasswordMatch()
    }

    private fun validateOldPassword(): Boolean {
        // Input is trimmed, so whitespace-only input counts as empty. The visibility toggle is
        // turned off while the field shows an error and back on once it passes.
        if (Strings.isNullOrEmpty(oldPassword)) {
            requestFocus(mBinding!!.editOldPassword)

            mBinding!!.inputLayoutOldPassword.isPasswordVisibilityToggleEnabled = false
            mBinding!!.editOldPassword.addErrorValidation(
                mBinding!!.inputLayoutOldPassword,
                getString(R.string.str_val_invalid_password)
            )
            return false
        } else {
            mBinding!!.inputLayoutOldPassword.isPasswordVisibilityToggleEnabled = true
            mBinding!!.editOldPassword.removeErrorValidation(mBinding!!.inputLayoutOldPassword)
            return true
        }
    }

    /**
     * Same pattern as validateOldPassword, applied to the new-password field.
     */
    private fun validateNewPassword(): Boolean {
        if (Strings.isNullOrEmpty(newPassword)) {
            requestFocus(mBinding!!.editNewPassword)

            mBinding!!.inputLayoutNewPassword.isPasswordVisibilityToggleEnabled = false
            mBinding!!.editNewPassword.addErrorValidation(
                mBinding!!.inputLayoutNewPassword,
                getString(R.string.str_val_invalid_password)
            )
            return false
        } else {
            mBinding!!.inputLayoutNewPassword.isPasswordVisibilityToggleEnabled = true
            mBinding!!.editNewPassword.removeErrorValidation(mBinding!!.inputLayoutNewPassword)
            return true
        }
    }

    /**
     * Same pattern as validateOldPassword, applied to the confirmation field.
     */
    private fun validateConfirmPassword(): Boolean {
        if (Strings.isNullOrEmpty(confirmPassword)) {
            requestFocus(mBinding!!.editConfirmPassword)

            mBinding!!.inputLayoutConfirmPassword.isPasswordVisibilityToggleEnabled = false
            mBinding!!.editConfirmPassword.addErrorValidation(
                mBinding!!.inputLayoutConfirmPassword,
                getString(R.string.str_val_invalid_password)
            )
            return false
        } else {
            mBinding!!.inputLayoutConfirmPassword.isPasswordVisibilityToggleEnabled = true
            mBinding!!.editConfirmPassword.removeErrorValidation(mBinding!!.inputLayoutConfirmPassword)
            return true
        }
    }

    private fun validatePasswordMatch(): Boolean {
        // Local copies read each getter once for the comparisons below.
        val newPassword = newPassword
        val confirmPassword = confirmPassword

        // Compares only when both are non-empty; empty fields are reported by validateNewPassword
        // and validateConfirmPassword.
        if (!Strings.isNullOrEmpty(newPassword) && !Strings.isNullOrEmpty(confirmPassword)) {
            return if (newPassword == confirmPassword) {
                // A new password equal to the old one fails. With old, new and confirm all "abc",
                // all three fields get errors and focus moves to old.
                if (oldPassword != newPassword) {
                    mBinding!!.inputLayoutNewPassword.isPasswordVisibilityToggleEnabled = true
                    mBinding!!.inputLayoutConfirmPassword.isPasswordVisibilityToggleEnabled = true

                    mBinding!!.editNewPassword.removeErrorValidation(mBinding!!.inputLayoutNewPassword)
                    mBinding!!.editConfirmPassword.removeErrorValidation(mBinding!!.inputLayoutConfirmPassword)
                    true
                } else {
                    requestFocus(mBinding!!.editOldPassword)
                    mBinding!!.inputLayoutOldPassword.isPasswordVisibilityToggleEnabled = false
                    mBinding!!.inputLayoutNewPassword.isPasswordVisibilityToggleEnabled = false
                    mBinding!!.inputLayoutConfirmPassword.isPasswordVisibilityToggleEnabled = false

                    mBinding!!.editOldPassword.addErrorValidation(
                        mBinding!!.inputLayoutOldPassword,
                        getString(R.string.str_val_invalid_old_new_password_match)
                    )

                    mBinding!!.editConfirmPassword.addErrorValidation(
                        mBinding!!.inputLayoutConfirmPassword,
                        getString(R.string.str_val_invalid_password_mismatch)
                    )

                    mBinding!!.editNewPassword.addErrorValidation(
                        mBinding!!.inputLayoutNewPassword,
                        getString(R.string.str_val_invalid_password_mismatch)
                    )
                    false
                }
            } else {
                requestFocus(mBinding!!.editNewPassword)
                mBinding!!.inputLayoutNewPassword.isPasswordVisibilityToggleEnabled = false
                mBinding!!.inputLayoutConfirmPassword.isPasswordVisibilityToggleEnabled = false

                mBinding!!.editConfirmPassword.addErrorValidation(
                    mBinding!!.inputLayoutConfirmPassword,
                    getString(R.string.str_val_invalid_password_mismatch)
                )

                mBinding!!.editNewPassword.addErrorValidation(
                    mBinding!!.inputLayoutNewPassword,
                    getString(R.string.str_val_invalid_password_mismatch)
                )

                false
            }
        }

        // Reached only when at least one field is empty, so this is true only when both are empty.
        // validates still fails in that case through the emptiness checks.
        return newPassword == confirmPassword
    }

    fun onSave(view: View) {
        hideKeyboard()

        // Does nothing when offline. isConnected is checked again inside authenticateUser.
        if (validates() && isConnected) {
            // The password is updated once re-authentication succeeds
            authenticateUser(oldPassword)
        }
    }

    /**
     * Re-authenticate dismisses the dialog and opens login, while cancel only dismisses it and
     * leaves the form filled.
     */
    private fun showReAuthenticateDialog() {
        showPopupMessage(
            null,
            getString(R.string.str_msg_reauthentication_required),
            getString(R.string.str_button_reauthenticate),
            object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                    startLoginActivity()
                }
            },
            getString(R.string.str_button_cancel),
            MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() }
        )
    }

    private fun startLoginActivity() {
        val intent = Intent(this@EditPasswordActivity, LoginActivity::class.java)

        // Passes true under RE_AUTHENTICATION_KEY. Request code 4 is what onActivityResult matches
        // to retry the update.
        intent.putExtra("RE_AUTHENTICATION_KEY", true)
        startActivityForResult(intent, 4)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out)
    }

    private fun onUserAuthenticationFailed(message: String) {
        showNotificationMessage(message)
    }

    /**
     * Signing in with the current user's email and the typed old password is what confirms the old
     * password. email!! requires the account to have an email.
     */
    private fun authenticateUser(oldPassword: String) {
        Log.d(TAG, "authenticateUser")
        showLoader()

        // If offline, the loader shown just above is hidden again without any request.
        if (isConnected) {
            // Passing the activity scopes the listener to the activity's lifecycle, so it is
            // removed when the activity stops.
            FirebaseAuth.getInstance().signInWithEmailAndPassword(
                FirebaseAuth.getInstance().currentUser!!.email!!,
                oldPassword
            ).addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "authenticateUser:success")
                    // The loader stays up. showLoader in onUpdateUserPassword is a no-op thanks to
                    // its guard, and the update's listener hides it.
                    onUpdateUserPassword(newPassword)
                } else {
                    Log.w(TAG, "authenticateUser:failure", task.exception)
                    hideLoader()

                    if (task.exception != null) {
                        try {
                            // Rethrowing and catching retrieves the failure as an Exception whose
                            // message is logged and shown. message!! assumes it has one.
                            throw task.exception!!
                        } catch (exception: Exception) {
                            Log.e(TAG, exception.message)
                            Crashlytics.log(exception.message)
                            onUserAuthenticationFailed(exception.message!!)
                        }

                    }
                }
            }
        } else {
            hideLoader()
        }
    }

    private fun onUpdateUserPassword(newPassword: String) {
        Log.d(TAG, "onUpdateUserPassword")
        showLoader()

        if (isConnected) {
            // Unlike the sign-in, this listener is added without an activity, so it can still fire
            // after the activity stops.
            FirebaseAuth.getInstance().currentUser!!.updatePassword(newPassword)
                .addOnCompleteListener { task ->
                    if (isFinishing || isDestroyed) return@addOnCompleteListener
                    hideLoader()

                    // hideLoader has already run by this point, so success and failure both start
                    // with the loader hidden.
                    if (task.isSuccessful) {
                        Log.d(TAG, "onUpdateUserPassword:success")
                        onUserUpdated()
                    } else {
                        Log.w(TAG, "onUpdateUserPassword:failure")

                        if (task.exception != null) {
                            try {
                                throw task.exception!!
                            } catch (exception: Exception) {
                                Log.e(TAG, exception.message)

                                // A recent-login failure asks the user to sign in again. Other
                                // update failures show their message.
                                if (exception is FirebaseAuthRecentLoginRequiredException) {
                                    showReAuthenticateDialog()
                                } else {
                                    onUserAuthenticationFailed(exception.message ?: exception.toString())
                                }
                            }

                        }
                    }
                }
        } else {
            hideLoader()
        }
    }

    companion object {
        private val TAG = EditPasswordActivity::class.java.simpleName
    }
}
