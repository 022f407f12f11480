/*
 * Hosts the settings screen, where the user's profile is shown, the notification toggle is kept in
 * sync with the user's database record, and the profile, email, password, invite and legal screens
 * are launched. The user arrives as an intent extra, is restored from saved state, or is read once
 * from the users node for the signed-in account. A flag set by the edit screens' results is kept
 * across recreation and decides whether going back returns RESULT_OK with that flag or
 * RESULT_CANCELED. Toggle changes are written to the database first in memory and rolled back in
 * memory and on the toggle if the write fails.
 */
package za.co.jalvenex.photoaday.view.activity.settings

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.appinvite.AppInviteInvitation
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import za.co.jalvenex.photoaday.BuildConfig
import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper
import za.co.jalvenex.photoaday.app.helper.PhotoADayPreferences
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity
import za.co.jalvenex.photoaday.databinding.ActivitySettingsBinding
import za.co.jalvenex.photoaday.model.User
import za.co.jalvenex.photoaday.view.activity.settings.edit.EditEmailActivity
import za.co.jalvenex.photoaday.view.activity.settings.edit.EditPasswordActivity
import za.co.jalvenex.photoaday.view.activity.settings.edit.EditProfileActivity
import za.co.jalvenex.photoaday.view.activity.web.WebViewActivity

class SettingsActivity: AbstractActivity(), CompoundButton.OnCheckedChangeListener {

    // Companion ------------------------------------------------------------------------------------------------------

    companion object {
        private val TAG = SettingsActivity::class.java.simpleName
    }

    // Fields ---------------------------------------------------------------------------------------------------------

    private var mBinding: ActivitySettingsBinding? = null
    /**
     * Points at the users node; set in onCreate, so it is non-null before onResume can call
     * getUserFromDatabase.
     */
    private var mUserReference: DatabaseReference? = null
    /**
     * Null means no user is loaded yet, which makes onResume fetch it and blocks the edit and
     * invite actions.
     */
    private var mUser: User? = null
    /**
     * Null until an edit screen returns the flag; only a true value makes back navigation return
     * RESULT_OK.
     */
    private var isUserUpdateRequired: Boolean? = null

    // Lifecycle ------------------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings)

        if (intent.hasExtra("USER_KEY"))
            // Uses the caller's copy of the user so onResume can skip the database read.
            mUser = intent.getSerializableExtra("USER_KEY") as User

        initView()
        initFirebaseReferences()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (mUser != null)
            // A null user is not saved, so a recreated screen with no user fetches it again in
            // onResume.
            outState.putSerializable("USER_KEY", mUser)

        if (isUserUpdateRequired != null)
            // Bundle cannot hold a null Boolean, so the flag is saved only once an edit screen has
            // set it.
            outState.putBoolean("IS_USER_UPDATE_REQUIRED_KEY", isUserUpdateRequired!!)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState.containsKey("USER_KEY"))
            // This runs after onStart and before onResume, so the restored user wins over the
            // intent extra and is ready when onResume checks it.
            mUser = savedInstanceState.getSerializable("USER_KEY") as User
        if(savedInstanceState.containsKey("IS_USER_UPDATE_REQUIRED_KEY"))
            isUserUpdateRequired = savedInstanceState.getBoolean("IS_USER_UPDATE_REQUIRED_KEY", false)
    }

    override fun onResume() {
        super.onResume()

        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_settings))

        if(mUser != null) {
            when {
                // A stored null is shown as allowed; the toggle defaults to on.
                mUser?.notificationsAllowed != null -> mBinding!!.isNotificationsAllowed = mUser!!.notificationsAllowed!!
                else -> mBinding!!.isNotificationsAllowed = true
            }
        }
        else
            getUserFromDatabase()
    }

    override fun onStart() {
        super.onStart()

        // The listener is attached only while started, so toggle changes made by the binding or
        // the code before this point do not write to the database.
        mBinding!!.notificationToggle.setOnCheckedChangeListener(this)
    }

    override fun onStop() {
        super.onStop()

        mBinding!!.notificationToggle.setOnCheckedChangeListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        when {
            // Only a true flag from an edit screen counts; null or false both cancel.
            isUserUpdateRequired != null && isUserUpdateRequired!! -> createActivityResult()
            else -> createCancelResult()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId)
        {
            android.R.id.home -> {
                // The toolbar's up arrow returns the same result as the back key.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d(TAG, "onActivityResult: requestCode = $requestCode, resultCode = $resultCode")
        // Cancelled results return here, so the non-OK branch below only sees other result codes.
        if (resultCode == RESULT_CANCELED)
            return

        when (requestCode) {
            // App invite
            0 -> {
                if(resultCode == RESULT_OK) {
                    // Logs one invite event per invitation id returned.
                    val ids = AppInviteInvitation.getInvitationIds(resultCode, data!!)
                    for(id in ids) {
                        Log.d(TAG, "onActivityResult: sent invitation $id")
                        AnaylticsHelper.logInviteEvent()
                    }
                }
                else
                    showNotificationBarMessage(getString(R.string.send_failed))
            }
            // User edit screens
            10, 11, 12 -> {
                // Takes the flag and, if supplied, the edited user so the screen and later results
                // use the new values.
                if(resultCode == RESULT_OK) {
                    if (data!!.hasExtra("IS_USER_UPDATE_REQUIRED_KEY"))
                        isUserUpdateRequired = data.getBooleanExtra("IS_USER_UPDATE_REQUIRED_KEY", false)

                    if (data.hasExtra("USER_KEY"))
                        mUser = data.getSerializableExtra("USER_KEY") as User
                }
            }
        }
    }

    // Overrides ------------------------------------------------------------------------------------------------------

    override fun onRetry() {
        when {
            // Retries whichever request could have failed: loading the user when none is held,
            // otherwise re-sending the toggle's current value.
            mUser == null-> getUserFromDatabase()
            else -> updateUserNotificationStatus(mBinding!!.isNotificationsAllowed)
        }
    }

    override fun showLoader() {
        // The overlay and the disabled screen always change together, so each showLoader needs a
        // matching hideLoader.
        mBinding!!.includeOverlayLoader.visible = true

        disableActivity()
    }

    override fun hideLoader() {
        mBinding!!.includeOverlayLoader.visible = false

        enableActivity()
    }

    // Initialization Handlers ----------------------------------------------------------------------------------------

    private fun initView() {
        setSupportActionBar(mBinding!!.toolbarInclude.toolbar)
        if(supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mBinding!!.version = BuildConfig.VERSION_NAME
    }

    /**
     * Opens the database at the configured URL rather than the default instance.
     */
    private fun initFirebaseReferences() {
        val db = FirebaseDatabase.getInstance(getString(R.string.str_database_url))
        mUserReference = db.getReference(getString(R.string.str_fb_ref_users))
    }

    // UI Event Handlers ----------------------------------------------------------------------------------------------

    fun onInvite(view: View) {
        // Sharing needs the user id for the analytics event, so it is skipped until the user is
        // loaded.
        if(validateUser()) {
            shareShortDynamicLink()
        }
    }

    private fun buildDynamicLink(): String {
        // Built locally with no network call; the result is a long link whose parameters encode
        // the target, preview title and description, and an analytics source.
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setDynamicLinkDomain(getString(R.string.str_deep_link_base))
                .setLink(Uri.parse(getString(R.string.str_deep_link_invite_url)))
                // Open links with this app on Android
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                .setSocialMetaTagParameters(
                        DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(getString(R.string.invitation_title))
                                .setDescription(getString(R.string.invitation_message))
                                .build())
                .setGoogleAnalyticsParameters(
                        DynamicLink.GoogleAnalyticsParameters.Builder()
                                .setSource("AndroidApp")
                                .build())
                .buildDynamicLink()

        val dynamicLinkUri = dynamicLink.uri
        return dynamicLinkUri.toString()
    }

    /**
     * Shares the long link straight away, with no shortening request.
     */
    private fun shareLongDynamicLink() {
        val sendIntent = Intent()

        val msg = getString(R.string.invitation_message) + buildDynamicLink()

        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
        sendIntent.type = getString(R.string.str_mime_text)

        // Share the link
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            startActivity(sendIntent, null)
        else
            ActivityCompat.startActivity(this, sendIntent, null)
    }

    /**
     * Sends the long link to the shortening service asynchronously; the share sheet opens only
     * when that task succeeds.
     */
    private fun shareShortDynamicLink() {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(buildDynamicLink()))
                .buildShortDynamicLink()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Short link created
                        val shortLink = task.result!!.shortLink
                        // Only logged, together with the short link.
                        val flowchartLink = task.result!!.previewLink

                        Log.d(TAG, shortLink.toString())
                        Log.d(TAG, flowchartLink.toString())

                        val sendIntent = Intent()

                        // A space separates the message from the short link.
                        val msg = getString(R.string.invitation_message) + " " + shortLink.toString()

                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
                        sendIntent.type = getString(R.string.str_mime_text)

                        // Share the link
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            startActivity(sendIntent, null)
                        else
                            ActivityCompat.startActivity(this, sendIntent, null)

                        AnaylticsHelper.logShareEvent(getString(R.string.str_fb_event_email),
                                getString(R.string.str_fb_value_app_invite),
                                mUser!!.userId)
                    }
                    else
                        showNotificationBarMessage(getString(R.string.send_failed))
                }
    }

    fun onLogout(view: View) {
        onLogout(true)
    }

    private fun createActivityResult() {
        val data = Intent()
        // Only reached when the flag is true, so the non-null assertion holds.
        data.putExtra("IS_USER_UPDATE_REQUIRED_KEY", isUserUpdateRequired!!)

        setResult(RESULT_OK, data)
        finish()

        // Called after finish so the closing screen slides out to the right with no enter
        // animation.
        overridePendingTransition(0, R.anim.slide_out_from_right)
    }

    private fun createCancelResult() {
        // An empty intent still goes back with the cancel result.
        setResult(RESULT_CANCELED, Intent())
        finish()

        overridePendingTransition(0, R.anim.slide_out_from_right)
    }

    @SuppressLint("RestrictedApi")
    fun onEditProfile(view: View) {
        // Every edit screen needs a loaded user, so taps before it loads do nothing.
        if(validateUser()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val optionsCompat = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

                val intent = Intent(this, EditProfileActivity::class.java)
                // The editor gets the current user, and request code 10 routes its result to the
                // edit branch of onActivityResult.
                intent.putExtra("USER_KEY", mUser)

                startActivityForResult(intent, 10, optionsCompat.toBundle())
            }
            else {
                val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

                val intent = Intent(this, EditProfileActivity::class.java)
                intent.putExtra("USER_KEY", mUser)

                ActivityCompat.startActivityForResult(this, intent, 10, optionsCompat.toBundle())
            }
        }
    }

    @SuppressLint("RestrictedApi")
    fun onChangePassword(view: View) {
        if(validateUser()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val optionsCompat = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

                // The password screen gets no user extra.
                val intent = Intent(this, EditPasswordActivity::class.java)

                startActivityForResult(intent, 12, optionsCompat.toBundle())
            }
            else {
                val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

                val intent = Intent(this, EditPasswordActivity::class.java)

                ActivityCompat.startActivityForResult(this, intent, 12, optionsCompat.toBundle())
            }
        }
    }

    @SuppressLint("RestrictedApi")
    fun onChangeEmail(view: View) {
        if(validateUser()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val optionsCompat = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

                val intent = Intent(this, EditEmailActivity::class.java)
                // The email screen also receives the current user.
                intent.putExtra("USER_KEY", mUser)

                startActivityForResult(intent, 11, optionsCompat.toBundle())
            }
            else {
                val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

                val intent = Intent(this, EditEmailActivity::class.java)
                intent.putExtra("USER_KEY", mUser)

                ActivityCompat.startActivityForResult(this, intent, 11, optionsCompat.toBundle())
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The local preference is written on every change, even before the user is loaded.
        PhotoADayPreferences.setNotificationsAllowed(this, isChecked)

        if(mUser != null) {
            // A toggle set to the value already stored makes no write. For example, after
            // cancelling the warning the toggle goes back to true; the stored value is still true,
            // so nothing is sent.
            if (isChecked != mUser!!.notificationsAllowed) {
                when (isChecked) {
                    // Turning notifications on is saved at once, while turning them off first asks
                    // the user to confirm.
                    true -> updateUserNotificationStatus(true)
                    else -> showNotificationWarningMessage()
                }
            }
        }
    }

    private fun showNotificationWarningMessage() {
        showPopupMessage(null,
                getString(R.string.str_msg_set_notification_warning),
                getString(R.string.str_button_continue),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    updateUserNotificationStatus(false)
                }, getString(R.string.str_button_cancel),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    mBinding!!.notificationToggle.isChecked = true
                })
    }

    private fun updateUserNotificationStatus(notificationsAllowed: Boolean?) {
        // The loader is shown before the connection check, so both branches must hide it.
        showLoader()

        if (isConnected()) {
            // The change is applied to the held user before the write, so the map sent already
            // carries the new value.
            mUser!!.notificationsAllowed = notificationsAllowed

            // Save the updated user; on failure the previous setting is restored
            updateUserInDatabase(mUser!!.toMap(), DatabaseReference.CompletionListener { e, databaseReference ->
                hideLoader()

                if (e == null)
                    Log.d(TAG, "updateUserInDatabase:success")
                else {
                    Log.w(TAG, "updateUserInDatabase:failure no user was found ${e.message}")

                    val errorMessage = getString(R.string.str_msg_set_notification_error)
                    showNotificationBarMessage(errorMessage)

                    // Rolls back the held user before the toggle, so the re-entrant
                    // onCheckedChanged sees the toggle match the stored value and writes nothing.
                    // For example, a failed switch to true sets the field back to false, then the
                    // toggle to false, and false equals false.
                    mUser!!.notificationsAllowed = !notificationsAllowed!!

                    mBinding!!.notificationToggle.isChecked = !notificationsAllowed
                }
            })
        }
        else
            hideLoader()
    }

    fun onShowPrivacyPolicy(view: View) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both legal pages open the web screen with a title, a URL and its buttons hidden;
            // only the strings differ.
            val optionsCompat = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("TITLE_KEY", getString(R.string.str_lbl_policy))
            intent.putExtra("WEB_URI_KEY", getString(R.string.str_privacy_policy_url))
            intent.putExtra("SHOW_BUTTONS_KEY", false)

            startActivity(intent, optionsCompat.toBundle())
        }
        else {
            // Older versions start the same screen through the compat helper with the same slide
            // animation.
            val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("TITLE_KEY", getString(R.string.str_lbl_policy))
            intent.putExtra("WEB_URI_KEY", getString(R.string.str_privacy_policy_url))
            intent.putExtra("SHOW_BUTTONS_KEY", false)

            ActivityCompat.startActivity(this, intent, optionsCompat.toBundle())
        }
    }

    fun onShowTermsAndConditions(view: View) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val optionsCompat = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("TITLE_KEY", getString(R.string.str_lbl_terms_of_use))
            intent.putExtra("WEB_URI_KEY", getString(R.string.str_terms_and_conditions_url))
            intent.putExtra("SHOW_BUTTONS_KEY", false)

            startActivity(intent, optionsCompat.toBundle())
        }
        else {
            val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out)

            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("TITLE_KEY", getString(R.string.str_lbl_terms_of_use))
            intent.putExtra("WEB_URI_KEY", getString(R.string.str_terms_and_conditions_url))
            intent.putExtra("SHOW_BUTTONS_KEY", false)

            ActivityCompat.startActivity(this, intent, optionsCompat.toBundle())
        }
    }
    // Utility Methods ------------------------------------------------------------------------------------------------

    private fun validateUser(): Boolean {
        return mUser != null
    }

    private fun getUserFromDatabase() {
        // The loader is shown here and hidden by the listener callbacks, or at once when offline.
        showLoader()

        if (isConnected()) {
            // Load the signed-in user's profile; close the screen if it can't be found
            mUserReference!!.child(FirebaseAuth.getInstance().currentUser!!.uid).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    Log.d(TAG, "getUserFromDatabase:success")

                    hideLoader()

                    // A missing record maps to null, and the screen then closes with a cancel
                    // result.
                    mUser = dataSnapshot.getValue<User>(User::class.java)

                    if(mUser != null) {
                        when {
                            mUser?.notificationsAllowed != null -> mBinding!!.isNotificationsAllowed = mUser!!.notificationsAllowed!!
                            else -> mBinding!!.isNotificationsAllowed = true
                        }
                    }
                    else
                        createCancelResult()
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.w(TAG, "getUserFromDatabase:failure")

                    hideLoader()

                    // A cancelled read also closes the screen, so it is never shown with no user.
                    createCancelResult()
                }
            })
        }
        else
            hideLoader()
    }
}
