/*
 * Runs the sign-up screen: it checks the form, then creates an account in a chain of Firebase
 * calls where each success starts the next step. The chain is account creation, profile update,
 * database entry, and finally the verification email, which signs the user out and sends them back
 * to the login screen. The serviceMap records which step last succeeded, so the retry and cancel
 * dialogs can resume from, or undo, the step that failed. While the screen is started, username
 * edits drive a lookup that sets usernameValid, and the form check reads that flag. Layout-bound
 * click handlers and the confirm-password Enter key both lead to attemptRegister.
 */
package za.co.jalvenex.photoaday.view.activity.register

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.Patterns
import android.util.SparseBooleanArray
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Strings
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.iid.FirebaseInstanceId

import java.util.Date
import java.util.Timer

import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity
import za.co.jalvenex.photoaday.databinding.ActivityRegisterBinding
import za.co.jalvenex.photoaday.model.ServiceProcesses.ADD_USER_TO_DATABASE
import za.co.jalvenex.photoaday.model.ServiceProcesses.REGISTER_NEW_USER
import za.co.jalvenex.photoaday.model.ServiceProcesses.SEND_AUTHENTICATION_EMAIL
import za.co.jalvenex.photoaday.model.ServiceProcesses.UPDATE_USER_PROFILE
import za.co.jalvenex.photoaday.model.User
import za.co.jalvenex.photoaday.util.TextUtil
import za.co.jalvenex.photoaday.util.ViewUtil
import za.co.jalvenex.photoaday.util.inputFilter.SpacesExcludeFilter
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity

class RegisterActivity : AbstractActivity() {


    companion object {

        /**
         * Log tag used by every Log call in this class.
         */
        internal val TAG = RegisterActivity::class.java.simpleName

    }

    /**
     * Points at the users node. The new user's record is written under its uid,
     * checkIfUsernameExists queries its usernameSearch, and removeUserFromDatabase writes null
     * under the signed-in user's uid.
     */
    internal var mUserReference: DatabaseReference? = null
    /**
     * Set in onCreate before anything else touches the views. Every mBinding!! below depends on
     * that order.
     */
    internal var mBinding: ActivityRegisterBinding? = null
    /**
     * Built when the activity object is constructed. It is attached in onStart and removed in
     * onStop, so it only fires while the screen is started.
     */
    private val queryUsernameTextWatcher = QueryUsernameTextWatcher(this)
    /**
     * Set only by the username lookup results (showUsernameValid and showUsernameInvalid) and read
     * by validateUsername. A name that has not been checked, or whose check failed, counts as not
     * valid.
     */
    private var usernameValid = false
    private var validUsername: String? = null
    private var mAuth: FirebaseAuth? = null
    /**
     * Counts the retries the user chose in the email retry dialog. It is never reset here, so the
     * limit in sendAuthenticationEmail applies across the activity's lifetime.
     */
    private var emailSendingAttempts = 0
    /**
     * Maps each registration step key to whether it last succeeded. Keys and their order are set
     * in initServiceProcesses; key 4 is added when the verification email result arrives.
     */
    internal var serviceMap: SparseBooleanArray? = null
    internal var timer: Timer? = null
    /**
     * Each of these getters reads the live field text and trims leading and trailing characters at
     * or below a space, which covers whitespace and control characters. Because they use
     * mBinding!!, they only work after onCreate.
     */
    val username: String
        get() = mBinding!!.editUsername.text.toString().trim { it <= ' ' }

    val email: String
        get() = mBinding!!.editEmail.text.toString().trim { it <= ' ' }

    val password: String
        get() = mBinding!!.editPassword.text.toString().trim { it <= ' ' }

    val confirmPassword: String
        get() = mBinding!!.editConfirmPassword.text.toString().trim { it <= ' ' }

    /**
     * Returns the first key, in ascending key order, whose value is false, or -1 if every step
     * succeeded. SparseBooleanArray keeps keys sorted, so with keys 2, 3 and 16, account creation
     * done (16 true) and the profile update failed (2 false), it returns 2.
     */
    private val lastFailedService: Int
        get() {
            val serviceMap = this.serviceMap
            val serviceListSize = serviceMap!!.size()
            var index = 0
            while (index < serviceListSize) {
                val service = serviceMap.keyAt(index)
                if (!serviceMap.get(service)) {
                    return service
                }
                index++
            }
            return -1
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before initView and initFirebaseReferences, because both write to
        // views through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initView()
        initFirebaseReferences()
        // Runs last, so the step map starts with every step false whenever the activity is
        // created.
        initServiceProcesses()
    }

    /**
     * Saves the trimmed username and email so that onRestoreInstanceState can refill them; the
     * passwords stay out of the bundle, which the system may persist.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("ARG_USERNAME", username)
        outState.putString("ARG_EMAIL", email)
    }

    /**
     * Only keys that are present are written back, so a missing key leaves that field as the
     * layout restored it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val username = savedInstanceState.getString("ARG_USERNAME")
        if (username != null) {
            mBinding!!.editUsername.setText(username)
        }
        val email = savedInstanceState.getString("ARG_EMAIL")
        if (email != null) {
            mBinding!!.editEmail.setText(email)
        }
    }

    override fun onResume() {
        super.onResume()
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_register))
    }

    override fun onStart() {
        super.onStart()
        mBinding!!.editUsername.addTextChangedListener(queryUsernameTextWatcher)
    }

    override fun onStop() {
        super.onStop()
        mBinding!!.editUsername.removeTextChangedListener(queryUsernameTextWatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        this.navigateToTaskActivityAndClearTask(LoginActivity::class.java, R.anim.slide_in_from_left, R.anim.slide_out_from_right)
    }

    /**
     * Restarts from account creation when nobody is signed in. Otherwise it resumes at the profile
     * update for the current user, using the username currently in the field.
     */
    override fun onRetry() {
        if (mAuth != null) {
            if (mAuth!!.currentUser == null) {
                registerNewUser()
            } else {
                this.manageUserUpdate(mAuth!!.currentUser, username)
            }
        }
    }

    /**
     * Clears the button label so the progress view shows in its place, then blocks input with
     * disableActivity. hideLoader puts the label back and unblocks input.
     */
    override fun showLoader() {
        mBinding!!.registerButton.text = ""
        mBinding!!.ldrProgress.visibility = View.VISIBLE
        disableActivity()
    }

    override fun hideLoader() {
        mBinding!!.ldrProgress.visibility = View.GONE
        mBinding!!.registerButton.text = getString(R.string.str_button_register)
        enableActivity()
    }

    private fun initView() {
        mBinding!!.editPassword.typeface = ViewUtil.getFontTypeFace(getString(R.string.str_font_roboto_regular))
        mBinding!!.editConfirmPassword.typeface = ViewUtil.getFontTypeFace(getString(R.string.str_font_roboto_regular))
        // This filter array is replaced in applyFirebaseCharacterFilter, which runs later in
        // onCreate, so only the FirebaseCharacterFilter stays on the username field.
        mBinding!!.editUsername.filters = arrayOf<InputFilter>(SpacesExcludeFilter())

        mBinding!!.editConfirmPassword.setOnKeyListener(object : View.OnKeyListener{
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // If the event is a key-down event on the "enter" or D-pad centre button
                if ((event!!.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    // Perform action on key press
                    attemptRegister()
                }
                // Returning false leaves the key event unconsumed, so the field still gets its
                // normal handling after attemptRegister runs.
                return false
            }

        })
        // The terms label is built from an HTML string resource. LinkMovementMethod makes its
        // links respond to taps.
        mBinding!!.termsPrivacyLinks.text = Html.fromHtml(getString(R.string.str_lbl_accept_terms_and_privacy))
        mBinding!!.termsPrivacyLinks.movementMethod = LinkMovementMethod.getInstance()

    }

    private fun initFirebaseReferences() {
        mAuth = FirebaseAuth.getInstance()
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_users))
        // Must run after the binding exists, since it sets the username field's input filters.
        applyFirebaseCharacterFilter()
    }

    private fun initServiceProcesses() {
        if (serviceMap != null) {
            // Clears an existing map rather than replacing it, so every step is reset to false
            // either way.
            serviceMap!!.clear()
        } else {
            serviceMap = SparseBooleanArray()
        }
        // 16: account creation, 2: profile update, 3: database entry
        serviceMap!!.put(REGISTER_NEW_USER, false)
        serviceMap!!.put(UPDATE_USER_PROFILE, false)
        serviceMap!!.put(ADD_USER_TO_DATABASE, false)
    }

    private fun applyFirebaseCharacterFilter() {
        // Builds the filter from a string resource of allowed characters. Assigning a new
        // one-element array drops any filter set earlier.
        val allowed = FirebaseCharacterFilter(getString(R.string.str_format_firebase_chars))
        mBinding!!.editUsername.filters = arrayOf<InputFilter>(allowed)
    }

    fun onLoginLink(view: View) {
        this.navigateToTaskActivityAndClearTask(LoginActivity::class.java, R.anim.slide_in_from_left, R.anim.slide_out_from_right)
    }

    /**
     * Both layout handlers ignore their View argument and only start navigation or registration.
     */
    fun onRegister(view: View) {
        attemptRegister()
    }

    /**
     * Account-creation failures (16) show the exception message under the confirm-password field,
     * with the visibility toggle turned off. Profile (2) and database (3) failures open the retry
     * dialog instead, so their error text is not shown. Any other key only logs the analytics
     * event.
     */
    internal fun onRegisterError(process: Int, error: String) {
        AnaylticsHelper.logSignupFailureEvent()
        when (process) {
            REGISTER_NEW_USER -> {
                mBinding!!.inputLayoutConfirmPassword.setPasswordVisibilityToggleEnabled(false)
                mBinding!!.editConfirmPassword.addErrorValidation(mBinding!!.inputLayoutConfirmPassword, error)
            }
            UPDATE_USER_PROFILE -> showRegistrationRetryDialog()
            ADD_USER_TO_DATABASE -> showRegistrationRetryDialog()
        }
    }

    /**
     * Marks the name valid only when selectedUsername still equals the field's current text.
     * Otherwise it shows the in-use error, which also clears usernameValid.
     */
    private fun showUsernameValid(selectedUsername: String) {
        if (username == selectedUsername) {
            usernameValid = true
            validUsername = selectedUsername
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_valid_24dp)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // Sets bounds on the drawable first, because setError with a drawable needs them
                // to draw the icon.
                mBinding!!.editUsername.setError("", drawable)
            } else {
                mBinding!!.editUsername.setError("")
            }
        } else {
            val error = getString(R.string.str_val_invalid_username_in_use)
            showUsernameInvalid(error)
        }
    }

    /**
     * Clears usernameValid, then shows the message with the invalid icon. If the drawable cannot
     * be loaded, it falls back to the default error icon.
     */
    private fun showUsernameInvalid(error: String) {
        usernameValid = false
        mBinding!!.editUsername.setError(null, null)
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_invalid_24dp)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            mBinding!!.editUsername.setError(error, drawable)
        } else {
            mBinding!!.editUsername.setError(error)
        }
    }

    /**
     * Showing the loader also removes any earlier error from the username layout, so an old result
     * does not stay visible during a new lookup.
     */
    private fun setUsernameLoaderShowing(showing: Boolean) {
        if (showing) {
            mBinding!!.editUsername.removeErrorValidation(mBinding!!.inputLayoutUsername)
            mBinding!!.usernameLoader.visibility = View.VISIBLE
        } else {
            mBinding!!.usernameLoader.visibility = View.GONE
        }
    }

    private fun showUserInvalid(error: String) {
        mBinding!!.editUsername.addErrorValidation(mBinding!!.inputLayoutUsername, error)
    }

    /**
     * Turns notifications on in the stored preferences before telling the user the email was sent.
     */
    private fun onRegisterSuccess(email: String) {
        PhotoADayPreferences.setNotificationsAllowed(this, true)
        AnaylticsHelper.logSignupSuccessEvent()
        showEmailSentDialog(email)
    }

    private fun showEmailSentDialog(email: String) {
        // The email is put into the registered message with String.format, and the HTML result is
        // converted before it is shown.
        val registeredString = String.format(getString(R.string.str_msg_registered), email)
        showPopupMessage(null, TextUtil.convertHtmlToString(registeredString), getString(R.string.str_button_ok), object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                dialog.dismiss()
                this@RegisterActivity.navigateToTaskActivityAndClearTask(
                        LoginActivity::class.java, R.anim.slide_in_from_left, R.anim.slide_out_from_right)
            }
        })
    }

    /**
     * Retry resumes at the step lastFailedService reports. Cancel resets the step map and deletes
     * the auth account.
     */
    private fun showRegistrationRetryDialog() {
        showPopupMessage(null,
                getString(R.string.str_msg_registration_failed),
                getString(R.string.str_button_retry),
                object : MaterialDialog.SingleButtonCallback {

                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        this@RegisterActivity.retryCurrentRegistrationProcess()
                    }
                },
                getString(R.string.str_button_cancel),
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        this@RegisterActivity.cancelCurrentRegistrationProcess()
                    }
                }
        )
    }

    /**
     * Retry bumps emailSendingAttempts before sending again, which is what moves
     * sendAuthenticationEmail toward the try-later dialog. Cancel calls onLogout(true).
     */
    private fun showEmailRetryDialog() {
        showPopupMessage(null,
                getString(R.string.str_msg_email_retry),
                getString(R.string.str_button_retry),
                object : MaterialDialog.SingleButtonCallback {

                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        this@RegisterActivity.emailSendingAttempts++
                        this@RegisterActivity.sendAuthenticationEmail()
                    }
                },
                getString(R.string.str_button_cancel),
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        this@RegisterActivity.onLogout(true)
                    }
                }
        )
    }

    /**
     * Offers only a logout button, so the user cannot retry the email from here.
     */
    private fun showEmailTryLaterDialog() {
        showPopupMessage(null,
                getString(R.string.str_msg_email_try_later),
                getString(R.string.str_button_logout),
                object : MaterialDialog.SingleButtonCallback {

                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        this@RegisterActivity.onLogout(true)
                    }
                }
        )
    }

    /**
     * Only profile update (2) and database entry (3) can be resumed here. Any other result,
     * including -1, does nothing.
     */
    private fun retryCurrentRegistrationProcess() {
        when (lastFailedService) {
            UPDATE_USER_PROFILE -> manageUserUpdate(mAuth!!.currentUser, username)
            ADD_USER_TO_DATABASE -> addUserToDatabase(mAuth!!.currentUser)
        }
    }

    /**
     * Both handled steps do the same undo: clear the step flags, then delete the auth account
     * created in step 16.
     */
    private fun cancelCurrentRegistrationProcess() {
        when (lastFailedService) {
            UPDATE_USER_PROFILE -> {
                resetServiceMap()
                removeFirebaseUser()
            }
            ADD_USER_TO_DATABASE -> {
                resetServiceMap()
                removeFirebaseUser()
            }
        }
    }

    /**
     * Sets every existing key back to false without removing any. Key 4 stays in the map once it
     * has been added.
     */
    private fun resetServiceMap() {
        val serviceListSize = serviceMap!!.size()
        var index = 0
        while (index < serviceListSize) {
            val service = serviceMap!!.keyAt(index)
            serviceMap!!.put(service, false)
            index++
        }
    }

    /**
     * The first five calls run every check, so each invalid field shows its error at once. The
     * return re-runs them and stops at the first failure. Because checks request focus, focus ends
     * on the first invalid field. For example, with email and password empty, the first pass
     * focuses email and then password, and the second pass stops at email and focuses it.
     */
    private fun validates(): Boolean {
        this.validateUsername()
        this.validateEmail()
        this.validatePassword()
        this.validateConfirmPassword()
        this.validatePasswordMatch()
        return (this.validateUsername()
                && this.validateEmail()
                && this.validatePassword()
                && this.validateConfirmPassword()
                && this.validatePasswordMatch())
    }

    /**
     * A non-empty name fails whenever usernameValid is false. That includes a name whose lookup
     * has not finished or ended in a database error, and every such case shows the in-use message.
     */
    private fun validateUsername(): Boolean {
        if (Strings.isNullOrEmpty(username.trim { it <= ' ' })) {
            requestFocus(mBinding!!.editUsername)
            mBinding!!.editUsername.addErrorValidation(mBinding!!.inputLayoutUsername, getString(R.string.str_val_invalid_username))
            return false
        } else if (!usernameValid || username != validUsername) {
            requestFocus(mBinding!!.editUsername)
            val error = getString(R.string.str_val_invalid_username_in_use)
            showUsernameInvalid(error)
            return false
        } else {
            mBinding!!.editUsername.removeErrorValidation(mBinding!!.inputLayoutUsername)
            return true
        }
    }

    /**
     * The getter already trims, so the second trim changes nothing. The value must then match
     * Patterns.EMAIL_ADDRESS.
     */
    private fun validateEmail(): Boolean {
        val email = this.email.trim { it <= ' ' }
        if (!Strings.isNullOrEmpty(email) && this.isValidEmail(email)) {
            mBinding!!.editEmail.removeErrorValidation(mBinding!!.inputLayoutEmail)
            return true
        } else {
            requestFocus(mBinding!!.editEmail)
            mBinding!!.editEmail.addErrorValidation(mBinding!!.inputLayoutEmail, getString(R.string.str_val_invalid_email))
            return false
        }
    }

    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The visibility toggle is turned off while the error shows and back on once the field has
     * text.
     */
    private fun validatePassword(): Boolean {
        if (Strings.isNullOrEmpty(password)) {
            requestFocus(mBinding!!.editPassword)
            mBinding!!.inputLayoutPassword.setPasswordVisibilityToggleEnabled(false)
            mBinding!!.editPassword.addErrorValidation(mBinding!!.inputLayoutPassword, getString(R.string.str_val_invalid_password))
            return false
        } else {
            mBinding!!.inputLayoutPassword.setPasswordVisibilityToggleEnabled(true)
            mBinding!!.editPassword.removeErrorValidation(mBinding!!.inputLayoutPassword)
            return true
        }
    }

    private fun validateConfirmPassword(): Boolean {
        if (Strings.isNullOrEmpty(confirmPassword)) {
            requestFocus(mBinding!!.editConfirmPassword)
            mBinding!!.inputLayoutConfirmPassword.setPasswordVisibilityToggleEnabled(false)
            mBinding!!.editConfirmPassword.addErrorValidation(mBinding!!.inputLayoutConfirmPassword, getString(R.string.str_val_invalid_password))
            return false
        } else {
            mBinding!!.inputLayoutConfirmPassword.setPasswordVisibilityToggleEnabled(true)
            mBinding!!.editConfirmPassword.removeErrorValidation(mBinding!!.inputLayoutConfirmPassword)
            return true
        }
    }

    /**
     * When both fields are filled, a mismatch marks both fields and focuses the password. When
     * either is empty it simply compares them, so two empty fields give true and one empty field
     * gives false, without a mismatch message; the empty-field checks report that case.
     */
    private fun validatePasswordMatch(): Boolean {
        if (!Strings.isNullOrEmpty(password) && !Strings.isNullOrEmpty(confirmPassword)) {
            if (password == confirmPassword) {
                mBinding!!.inputLayoutPassword.setPasswordVisibilityToggleEnabled(true)
                mBinding!!.inputLayoutConfirmPassword.setPasswordVisibilityToggleEnabled(true)
                mBinding!!.editPassword.removeErrorValidation(mBinding!!.inputLayoutPassword)
                mBinding!!.editConfirmPassword.removeErrorValidation(mBinding!!.inputLayoutConfirmPassword)
                return true
            } else {
                requestFocus(mBinding!!.editPassword)
                mBinding!!.inputLayoutPassword.setPasswordVisibilityToggleEnabled(false)
                mBinding!!.inputLayoutConfirmPassword.setPasswordVisibilityToggleEnabled(false)
                mBinding!!.editConfirmPassword.addErrorValidation(mBinding!!.inputLayoutConfirmPassword, getString(R.string.str_val_invalid_password_mismatch))
                mBinding!!.editPassword.addErrorValidation(mBinding!!.inputLayoutPassword, getString(R.string.str_val_invalid_password_mismatch))
                return false
            }
        } else {
            return password == confirmPassword
        }
    }

    /**
     * Registration starts only if every check passes. Otherwise the field errors set during
     * validates remain on screen.
     */
    private fun attemptRegister() {
        this.hideKeyboard()
        if (this.validates()) {
            this.registerNewUser()
        }
    }

    /**
     * Offline, it only hides the loader. On success it marks step 16 done and moves on to the
     * profile update. On failure it marks 16 false and rethrows the task's exception so the catch
     * can log it and pass its message to onRegisterError. If the task carries no exception, the
     * loader is hidden and no error is shown.
     */
    private fun registerNewUser() {
        showLoader()
        if (isConnected()) {
            mAuth!!.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, object : OnCompleteListener<AuthResult> {
                        override fun onComplete(task: Task<AuthResult>) {
                            if (task.isSuccessful) {
                                Log.d(TAG, "createUserWithEmailAndPassword:success")
                                serviceMap!!.put(REGISTER_NEW_USER, true)
                                this@RegisterActivity.manageUserUpdate(this@RegisterActivity.mAuth!!.currentUser, this@RegisterActivity.username)
                            } else {
                                Log.w(TAG, "createUserWithEmailAndPassword:failure", task.exception)
                                this@RegisterActivity.hideLoader()
                                serviceMap!!.put(REGISTER_NEW_USER, false)
                                try {
                                    if (task.exception != null) {
                                        throw task.exception!!
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, e.message)
                                    Crashlytics.log(e.message)
                                    this@RegisterActivity.onRegisterError(REGISTER_NEW_USER, e.message!!)
                                }

                            }
                        }
                    })
        } else {
            hideLoader()
        }
    }

    /**
     * Passes the username and null to updateUserProfile. On success it marks step 2 done and
     * continues to addUserToDatabase. On failure it hides the loader, marks 2 false and reports a
     * generic message with key 2, which opens the retry dialog.
     */
    private fun manageUserUpdate(mFirebaseUser: FirebaseUser?, username: String) {
        showLoader()
        if (isConnected()) {
            updateUserProfile(mFirebaseUser!!, username, null, object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        Log.d(TAG, "updateUserProfile:success")
                        serviceMap!!.put(UPDATE_USER_PROFILE, true)
                        this@RegisterActivity.addUserToDatabase(mFirebaseUser)
                    } else {
                        Log.w(TAG, "updateUserProfile:failure")
                        this@RegisterActivity.hideLoader()
                        serviceMap!!.put(UPDATE_USER_PROFILE, false)
                        try {
                            if (task.exception != null) {
                                throw task.exception!!
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, e.message)
                            Crashlytics.log(e.message)
                            val message = this@RegisterActivity.getString(R.string.str_msg_registration_failed)
                            this@RegisterActivity.onRegisterError(UPDATE_USER_PROFILE, message)
                        }

                    }
                }
            })
        } else {
            hideLoader()
        }
    }

    /**
     * Builds the User record from the auth user. usernameSearch is the lowercased display name,
     * matching the value checkIfUsernameExists looks up. updatedAt is the current epoch
     * time in milliseconds.
     */
    private fun addUserToDatabase(mFirebaseUser: FirebaseUser?) {
        showLoader()
        if (isConnected()) {
            val user = User()
            user.username = mFirebaseUser!!.displayName
            if (mFirebaseUser.displayName != null) {
                user.usernameSearch = mFirebaseUser.displayName!!.lowercase()
            }
            user.email = mFirebaseUser.email
            user.userId = mFirebaseUser.uid
            user.updatedAt = Date().time

            // A failure hides the loader and opens the retry dialog. What happens once the instance ID arrives is
            // handled by AddUserToDatabaseSuccessListener, which is given the activity, the record
            // and the auth user.
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(
                    AddUserToDatabaseSuccessListener(this, user, mFirebaseUser)
            ).addOnFailureListener {
                hideLoader()
                onRegisterError(ADD_USER_TO_DATABASE, getString(R.string.str_msg_registration_failed))
            }
        } else {
            hideLoader()
        }

    }

    /**
     * On success it marks key 4 true, signs out, clears the Firebase token, then shows the sent
     * dialog with the email field's current value. On failure the retry dialog appears until
     * emailSendingAttempts reaches 3. Starting at 0, three retries raise it to 3, so the fourth
     * failed send shows the try-later dialog.
     */
    internal fun sendAuthenticationEmail() {
        showLoader()
        if (isConnected()) {
            if (mAuth!!.currentUser != null) {
                this.sendEmailVerification(mAuth!!.currentUser, object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        this@RegisterActivity.hideLoader()
                        if (task.isSuccessful) {
                            Log.d(TAG, "sendAuthenticationEmail:success")
                            serviceMap!!.put(SEND_AUTHENTICATION_EMAIL, true)
                            mAuth!!.signOut()
                            this@RegisterActivity.clearFirebaseToken()
                            this@RegisterActivity.onRegisterSuccess(this@RegisterActivity.email)
                        } else {
                            Log.w(TAG, "sendAuthenticationEmail:failure")
                            try {
                                if (task.exception != null) {
                                    throw task.exception!!
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, e.message)
                                Crashlytics.log(e.message)
                                serviceMap!!.put(SEND_AUTHENTICATION_EMAIL, false)
                                if (this@RegisterActivity.emailSendingAttempts != 3) {
                                    this@RegisterActivity.showEmailRetryDialog()
                                } else {
                                    this@RegisterActivity.showEmailTryLaterDialog()
                                }
                            }
                        }
                    }
                })
            }
        } else {
            hideLoader()
        }
    }

    /**
     * Shows the field loader, then looks the lowercased username up once among the users'
     * usernameSearch, which addUserToDatabase writes. Any match means the name is taken. If the
     * field is empty, it clears the loader and any error; offline, it only hides the loader, and
     * the error it cleared stays cleared.
     */
    internal fun checkIfUsernameExists() {
        setUsernameLoaderShowing(true)
        if (isConnected()) {
            if (!Strings.isNullOrEmpty(username)) {
                val queriedUsername = username
                mUserReference!!.orderByChild(getString(R.string.str_fb_ref_username_search)).equalTo(queriedUsername.lowercase()).addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        this@RegisterActivity.setUsernameLoaderShowing(false)
                        if (dataSnapshot.exists()) {
                            Log.d(TAG, "checkIfUsernameExists:success")
                            this@RegisterActivity.showUsernameInvalid(this@RegisterActivity.getString(R.string.str_val_invalid_username_in_use))
                        } else {
                            Log.d(TAG, "checkIfUsernameExists:failure")
                            // Passes the name that was looked up, so showUsernameValid compares
                            // it with the field's current text.
                            this@RegisterActivity.showUsernameValid(queriedUsername)
                        }
                    }

                    // A cancelled read shows the database message on the username layout and
                    // leaves usernameValid unchanged.
                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.w(TAG, "checkIfUsernameExists:failure " + databaseError.message)
                        this@RegisterActivity.setUsernameLoaderShowing(false)
                        this@RegisterActivity.showUserInvalid(databaseError.message)
                    }
                })
            } else {
                setUsernameLoaderShowing(false)
                mBinding!!.editUsername.removeErrorValidation(mBinding!!.inputLayoutUsername)
            }
        } else {
            setUsernameLoaderShowing(false)
        }
    }

    /**
     * Writes null under the signed-in user's uid in the users node. It does nothing when no one is
     * signed in or the device is offline.
     */
    private fun removeUserFromDatabase() {
        if (mAuth!!.currentUser != null && isConnected()) {
            mUserReference!!.child(mAuth!!.currentUser!!.uid).setValue(null, RemoveUserFromDatabaseCompletionListener)
        }
    }

    /**
     * Deletes the signed-in auth account only when online. The returned task is not observed, so
     * the catch only covers exceptions thrown by the call itself.
     */
    private fun removeFirebaseUser() {
        if (isConnected()) {
            if (mAuth!!.currentUser != null) {
                try {
                    mAuth!!.currentUser!!.delete()
                } catch (e: Exception) {
                    Crashlytics.log(e.message)
                }

            }
        }
    }
}
