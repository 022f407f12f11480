/*
 * Lets a signed-in user change their account e-mail. Saving or a retry validates the field, then
 * runs a chain: change the Firebase Auth e-mail, write the new address into the user's database
 * node, then send a verification mail. A verification mail that succeeds ends in a sign-out. A
 * recent-login error sends the user to LoginActivity with request code 4, and the result comes
 * back through onActivityResult, which repeats the update. The field text, the user and the
 * verification send counter are kept across recreation through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Strings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity
import za.co.jalvenex.photoaday.databinding.ActivityEditEmailBinding
import za.co.jalvenex.photoaday.databinding.DiscardChangesSheetBinding
import za.co.jalvenex.photoaday.model.User
import za.co.jalvenex.photoaday.util.TextUtil
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity

/**
 * Edit email user interface activity class.
 */
class EditEmailActivity : AbstractActivity(), View.OnClickListener {

    /**
     * The user being edited, read from the "USER_KEY" extra in onCreate or from saved state;
     * validateEmail, onUserUpdated and the database write dereference it, so it must be set before
     * any save.
     */
    private var mUser: User? = null
    private var mBinding: ActivityEditEmailBinding? = null
    // Firebase
    internal var mUserReference: DatabaseReference? = null
    private var isUserUpdateRequired: Boolean? = null
    /**
     * Counts retries chosen in the retry dialog, not first sends; sendAuthenticationEmail offers
     * another retry until this reaches 3.
     */
    private var emailSendingAttempts = 0
    /** The address last sent to Auth, which the record and the message show. */
    private var mUpdatedEmail: String? = null

    /**
     * Gets the current value of the e-mail field.
     *
     * @return The current value of the e-mail field.
     */
    val email: String
        get() = mBinding?.editEmail!!.text!!.toString().trim { it <= ' ' }

    /**
     * The content view must be bound before initView, because the toolbar comes from the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_email)
        // Get the user extra
        if (intent.hasExtra("USER_KEY")) {
            // The cast requires the extra to hold a User; without the extra mUser stays null.
            mUser = intent.getSerializableExtra("USER_KEY") as User
        }
        // Init view with initial value
        initView()
        // init Firebase references
        initFirebaseReferences()
    }

    /**
     * The counter is always written, but the e-mail is written only when non-empty after trimming,
     * so a blank field is not restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // save email value
        if (!TextUtils.isEmpty(email)) {
            outState.putString("ARG_EMAIL", email)
        }
        // Save the user if needs refresh
        if (mUser != null) {
            outState.putSerializable("USER_KEY", mUser)
        }
        // Save refresh required flag
        if (isUserUpdateRequired != null) {
            outState.putBoolean("IS_USER_UPDATE_REQUIRED_KEY", isUserUpdateRequired!!)
        }
        // Save email retry count
        outState.putInt("EMAIL_SEND_COUNT_KEY", emailSendingAttempts)
    }

    /**
     * This runs after onCreate, so it overwrites what onCreate set up; onResume later binds the
     * user's e-mail again.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restore the email value
        if (savedInstanceState.containsKey("ARG_EMAIL")) {
            mBinding!!.editEmail.setText(savedInstanceState.getString("ARG_EMAIL"))
        }
        // Restore the user if needs refresh
        if (savedInstanceState.containsKey("USER_KEY")) {
            mUser = savedInstanceState.getSerializable("USER_KEY") as User
            val myUser = mUser
            if (myUser != null) mBinding!!.email = myUser.email
        }
        // Restore refresh required flag
        if (savedInstanceState.containsKey("IS_USER_UPDATE_REQUIRED_KEY")) {
            isUserUpdateRequired = savedInstanceState.getBoolean("IS_USER_UPDATE_REQUIRED_KEY", false)
        }
        // Restore email retry count
        if (savedInstanceState.containsKey("EMAIL_SEND_COUNT_KEY")) {
            emailSendingAttempts = savedInstanceState.getInt("EMAIL_SEND_COUNT_KEY", 0)
        }
    }

    /**
     * Each time the screen returns, it logs the screen event and re-binds the stored user's
     * current e-mail.
     */
    override fun onResume() {
        super.onResume()
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_edit_email))
        if (mUser != null) {
            // Bind the firebase user object to view
            mBinding!!.email = mUser!!.email
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The toolbar up arrow follows the same path as the back key, so it also asks before leaving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back never finishes directly; only the sheet's discard button closes the screen, through
     * createCancelResult.
     */
    override fun onBackPressed() {
        showChangesDialog()
    }


    /**
     * Handles only the two buttons on the discard sheet; the keyboard is hidden first, whichever
     * button was pressed.
     */
    override fun onClick(v: View) {
        // hide keyboard
        hideKeyboard()
        when (v.id) {
            R.id.button_discard_changes -> {
                hideBottomSheet()
                createCancelResult()
            }
            R.id.button_cancel -> hideBottomSheet()
        }
    }

    /**
     * Request code 4 matches startLoginActivity. After a successful re-login, the field is
     * validated again before the update is retried with its current text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            // retry the update after re-authentication
            when (requestCode) {
                4 -> {
                    if (validates()) {
                        // Update the email
                        onUpdateUserEmail(email)
                    }
                }
            }
        }
    }

    /**
     * Retries for user e-mail updates.
     */
    override fun onRetry() {
        // Resubmits whatever is in the field now, without calling validates first.
        onUpdateUserEmail(email)
    }

    /**
     * The isShown guard keeps disableActivity from running twice when the chained steps each call
     * showLoader. For example, onUpdateUserEmail and then onUpdateUserEmailInDatabase both call
     * it, but only the first has any effect, so one hideLoader restores the screen.
     */
    override fun showLoader() {
        if (!mBinding!!.ldrProgress.isShown) {
            mBinding!!.ldrProgress.visibility = View.VISIBLE
            disableActivity()
        }
    }

    /**
     * Mirrors showLoader: enableActivity runs only if the loader was actually visible.
     */
    override fun hideLoader() {
        if (mBinding!!.ldrProgress.isShown) {
            mBinding!!.ldrProgress.visibility = View.GONE
            enableActivity()
        }
    }

    private fun initView() {
        // Initialize toolbar
        setSupportActionBar(mBinding!!.toolbarInclude.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initFirebaseReferences() {
        // Opens the database at the configured URL; the users node reference is later indexed by
        // mUser.userId.
        val database = FirebaseDatabase.getInstance(getString(R.string.str_database_url))
        mUserReference = database.getReference(getString(R.string.str_fb_ref_users))
    }

    /**
     * Shows bottom sheet to discard changes.
     */
    private fun showChangesDialog() {
        // Passing the content view as parent with attach false gives the sheet layout params
        // without adding it to the activity; this class receives both button clicks.
        val bottomSheetBinding = DataBindingUtil.inflate<DiscardChangesSheetBinding>(
            layoutInflater, R.layout.discard_changes_sheet, findViewById<ViewGroup>(android.R.id.content), false
        )
        bottomSheetBinding.buttonDiscardChanges.setOnClickListener(this)
        bottomSheetBinding.buttonCancel.setOnClickListener(this)
        bottomSheetBinding.executePendingBindings()
        showBottomSheet(bottomSheetBinding.root)
    }

    /**
     * Show email updated dialog.
     */
    private fun onUserUpdated() {
        // Track select content
        AnaylticsHelper.logSelectEvent(
            getString(R.string.str_fb_event_update),
            getString(R.string.str_fb_value_user_email), mUser!!.userId
        )
        // The message resource is a format string with the new address substituted, then converted
        // from HTML. Dismissing it signs the user out through onLogout(true).
        val message = getString(R.string.str_msg_updated_email)
        showPopupMessage(
            null,
            TextUtil.convertHtmlToString(
                String.format(
                    message,
                    mUpdatedEmail
                )
            ).toString(), getString(R.string.str_button_ok),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                // sign out user
                onLogout(true)
            })
    }

    /**
     * Creates result intent to be sent to previous activity on user e-mail update cancels.
     */
    private fun createCancelResult() {
        // Finishes with RESULT_CANCELED and an empty intent; the pending transition plays no enter
        // animation and slides this screen out to the right.
        val resultIntent = Intent()
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
        overridePendingTransition(0, R.anim.slide_out_from_right)
    }

    /**
     * Checks if e-mail field is valid.
     *
     * @return `true` if e-mail is valid `false` otherwise.
     */
    private fun validates(): Boolean {
        return validateEmail()
    }

    /**
     * Validates e-mail field.
     *
     * @return `true` if e-mail is valid `false` otherwise.
     */
    private fun validateEmail(): Boolean {
        // The getter returns the trimmed text, so the rules below see the value without leading or
        // trailing spaces.
        val email = email
        // Rejects blank text or text that fails Patterns.EMAIL_ADDRESS, putting the error on the
        // input layout and focusing the field.
        if (Strings.isNullOrEmpty(email) || !isValidEmail(email)) {
            requestFocus(mBinding?.editEmail!!)
            mBinding?.editEmail!!.addErrorValidation(
                mBinding?.inputLayoutEmail!!,
                getString(R.string.str_val_invalid_email)
            )
            return false
        }
        // Entering the address the user already has counts as invalid, so unchanged input never
        // reaches Firebase.
        if (email == mUser!!.email) {
            requestFocus(mBinding?.editEmail!!)
            mBinding?.editEmail!!.addErrorValidation(
                mBinding?.inputLayoutEmail!!,
                getString(R.string.str_val_invalid_email_match)
            )
            return false
        }
        // Clears any earlier error from either rule, or from onUpdateError, once the value passes.
        mBinding?.editEmail!!.removeErrorValidation(mBinding?.inputLayoutEmail!!)
        return true
    }

    /**
     * Validates e-mail with the Android e-mail address pattern.
     *
     * @param email Email to be validated.
     * @return `true` if e-mail is valid `false` otherwise.
     */
    private fun isValidEmail(email: String): Boolean {
        // The empty check comes first, so the matcher only sees non-empty text.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Life cycle handler that is invoked by `android:onClick` for
     * save button.
     *
     * @param view View that is clicked.
     */
    fun onSave(view: View) {
        // hide keyboard
        hideKeyboard()
        /*validate the e-mail field */
        if (validates()) {
            // The same trimmed value that was validated is passed on.
            onUpdateUserEmail(email)
        }
    }

    /**
     * Shows a dialog that informs the user that e-mail updation failed
     * because of re-authentication required.
     */
    private fun showReAuthenticateDialog() {
        // Only the positive button continues toward re-login; cancel leaves the field and the
        // screen as they are.
        showPopupMessage(
            null,
            getString(R.string.str_msg_reauthentication_required),
            getString(R.string.str_button_reauthenticate),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                startLoginActivity()
            },
            getString(R.string.str_button_cancel),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    /**
     * Shows a dialog that informs the user that e-mail sending failed
     * and can be retried.
     */
    private fun showEmailRetryDialog() {
        // The positive button raises the retry count before sending again, so the count in
        // sendAuthenticationEmail reflects the number of retries taken.
        showPopupMessage(
            null,
            getString(R.string.str_msg_email_retry),
            getString(R.string.str_button_retry),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                // increment attempt count
                emailSendingAttempts += 1
                sendAuthenticationEmail()
            },
            getString(R.string.str_button_logout),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                // sign out user
                onLogout(true)
            }
        )
    }

    /**
     * Shows a dialog that informs the user to try the same later
     * because of maximum e-mail sending retry.
     */
    private fun showEmailTryLaterDialog() {
        // Logging out is the only button offered once the retry limit is hit.
        showPopupMessage(
            null,
            getString(R.string.str_msg_email_try_later),
            getString(R.string.str_button_logout),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                // sign out user
                onLogout(true)
            }
        )
    }

    /**
     * Starts [LoginActivity] for re-authentication.
     */
    private fun startLoginActivity() {
        // The boolean extra asks LoginActivity to re-authenticate, and request code 4 is what
        // onActivityResult checks for.
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.putExtra("RE_AUTHENTICATION_KEY", true)
        startActivityForResult(loginIntent, 4)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out)
    }

    /**
     * Set the error message and cause the keyboard to show for the user to
     * re-enter the data.
     *
     * @param error The error message.
     */
    internal fun onUpdateError(error: String) {
        // Shows a Firebase error message as a field error, focuses the field and opens the
        // keyboard so the user can correct it right away.
        val editEmail = mBinding?.editEmail!!
        editEmail.addErrorValidation(mBinding?.inputLayoutEmail!!, error)
        mBinding?.editEmail!!.requestFocus()
        showKeyboard()
    }

    /**
     * Updates the Firebase user e-mail with the provided one.
     *
     * @param email Email address which is to be associated with the Firebase user.
     */
    private fun onUpdateUserEmail(email: String) {
        // The loader is shown before the connectivity check; offline, it is hidden again with no
        // further feedback.
        Log.d(TAG, "updateUserEmail")
        // show loader
        showLoader()
        // check for internet connection
        if (isConnected) {
            val auth = FirebaseAuth.getInstance()
            // Requires a signed-in Firebase user; updateEmail changes only the Auth account, and
            // the database copy is updated afterwards.
            val user = auth.currentUser!!
            // Update user e-mail
            mUpdatedEmail = email
            user.updateEmail(email).addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        Log.d(TAG, "updateUserEmail:success")
                        // update e-mail in database
                        onUpdateUserEmailInDatabase()
                    } else {
                        Log.w(TAG, "updateUserEmail:failure")
                        // hides loader
                        hideLoader()
                        // rethrow the failure cause to handle it by type
                        val firebaseException = task.exception ?: return
                        // Rethrowing lets the catch test the failure's type. A recent-login
                        // failure opens the re-authenticate dialog; any other failure puts its
                        // message on the field. A failed task with no exception just returns after
                        // hiding the loader.
                        try {
                            throw firebaseException
                        } catch (e: Exception) {
                            Log.e(TAG, e.message)
                            // check for if re-authentication failed exception
                            if (e is FirebaseAuthRecentLoginRequiredException) {
                                // show re-authenticate dialog
                                showReAuthenticateDialog()
                                return
                            }
                            // set error exception
                            onUpdateError(e.message!!)
                        }

                    }
                }
            })
        } else {
            // hides loader
            hideLoader()
        }
    }

    /**
     * Updates the e-mail of the current Firebase user
     * in Firebase Database.
     */
    private fun onUpdateUserEmailInDatabase() {
        // show loader
        showLoader()
        // check for internet connection
        if (isConnected) {
            // update email in firebase db
            mUserReference!!.child(mUser!!.userId)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    // Reads the user node once, only to get its reference, then sets its "email"
                    // child to the address sent to Auth. The verification mail is sent only once
                    // the write has succeeded.
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // store the new e-mail and ask the user to verify it
                        dataSnapshot.ref.child("email").setValue(mUpdatedEmail)
                            .addOnCompleteListener(object : OnCompleteListener<Void> {
                                override fun onComplete(task: Task<Void>) {
                                    if (task.isSuccessful) {
                                        sendAuthenticationEmail()
                                    } else {
                                        hideLoader()
                                        Log.w(TAG, "updateUserEmailInDatabase:failure", task.exception)
                                        task.exception?.message?.let { onUpdateError(it) }
                                    }
                                }
                            })
                    }

                    // The loader is hidden and the failure shown on the field; the Auth e-mail has
                    // already changed by this point.
                    override fun onCancelled(databaseError: DatabaseError) {
                        // hides loader
                        hideLoader()
                        Log.w(TAG, "updateUserEmailInDatabase:onCancelled", databaseError.toException())
                        onUpdateError(databaseError.message)
                    }
                })
        } else {
            // hides loader
            hideLoader()
        }
    }

    /**
     * Sends an authentication url to the current user's e-mail.
     */
    internal fun sendAuthenticationEmail() {
        // show loader
        showLoader()
        // check for internet connection
        if (isConnected) {
            // The listener decides what comes after the verification mail; the send itself is left
            // to sendEmailVerification with the current Firebase user.
            val auth = FirebaseAuth.getInstance()
            val completeListener = object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        Log.d(TAG, "sendEmailVerification:success")
                        // hides loader
                        hideLoader()
                        // show e-mail updated dialog
                        onUserUpdated()
                    } else {
                        Log.w(TAG, "sendEmailVerification:failure")
                        // hides loader
                        hideLoader()
                        // check for maximum email retry attempts
                        if (emailSendingAttempts != 3) {
                            showEmailRetryDialog()
                        } else {
                            showEmailTryLaterDialog()
                        }
                    }
                }
            }
            sendEmailVerification(auth.currentUser, completeListener)
        } else {
            // hides loader
            hideLoader()
        }
    }

    companion object {
        /**
         * The simple class name serves as the log tag for every Log call in this activity.
         */
        internal val TAG = EditEmailActivity::class.java.simpleName
    }
}
