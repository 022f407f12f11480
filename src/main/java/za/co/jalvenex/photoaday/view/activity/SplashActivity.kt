/*
 * Splash screen that decides where the user goes next. Each time it resumes, it shows connectivity
 * on the binding and waits for the remote config fetch. After that it pauses briefly, checks
 * Google Play Services, then compares the server-side app version with this build. The result is
 * the update screen, the main screen or the login screen. Every navigation path finishes this
 * activity, so it never stays in the back stack.
 */
package za.co.jalvenex.photoaday.view.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.content.Context
import android.util.Log
import android.view.WindowManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

import za.co.jalvenex.photoaday.BuildConfig
import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.PhotoADayApplication
import za.co.jalvenex.photoaday.app.helper.ConnectionHelper
import za.co.jalvenex.photoaday.databinding.ActivitySplashBinding
import za.co.jalvenex.photoaday.firebase.FirebaseAuthHelper
import za.co.jalvenex.photoaday.firebase.FirebaseVersionHelper
import za.co.jalvenex.photoaday.firebase.listener.FirebaseStateListener
import za.co.jalvenex.photoaday.firebase.rc.RemoteConfig
import za.co.jalvenex.photoaday.model.Version
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity
import za.co.jalvenex.photoaday.view.activity.main.MainActivity
import za.co.jalvenex.photoaday.view.activity.version.VersionUpdateActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivitySplashBinding

    private val TAG = SplashActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before the content view is inflated, so the layout never
        // appears with a status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        // This label is the build's version name; checkAppVersion compares its version code.
        mBinding.version = BuildConfig.VERSION_NAME
    }

    override fun onResume() {
        super.onResume()

        mBinding.hasConnection = ConnectionHelper.isNetworkConnectionAvailable()

        // This runs on every resume, so returning to the splash repeats the fetch and all the
        // checks. The 500 ms delay starts only after the fetch callback fires.
        RemoteConfig.fetchAndActivate {
            Handler().postDelayed({
                if (checkPlayServices())
                    checkAppVersion()
            }, 500)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The destroyed activity is watched for leaks only when this boolean resource enables it.
        if (resources.getBoolean(R.bool.use_leak_canary)) {
            val refWatcher = PhotoADayApplication.getRefWatcher(this)
            refWatcher.watch(this)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    fun checkAppVersion() {
        mBinding.hasConnection = ConnectionHelper.isNetworkConnectionAvailable()

        // When offline, nothing navigates. The splash stays, showing hasConnection false, until
        // the next resume tries again.
        if (ConnectionHelper.isNetworkConnectionAvailable()) {
            FirebaseVersionHelper.getInstance(this).getCurrentAppVersion(object : FirebaseStateListener<Version> {
                override fun onSuccess(data: Version?) {
                    // A null version leads to no navigation at all. For example, server code 18
                    // goes to base navigation, 20 marked required goes to the update screen, and
                    // 20 optional or 17 goes to base navigation.
                    data?.let {
                        if (it.versionCode == BuildConfig.VERSION_CODE) {
                            Handler().post({
                                handleBaseNavigation()
                            })
                        } else if (it.required && it.versionCode > BuildConfig.VERSION_CODE) {
                            // launch the update screen
                            Handler().post({
                                // Finishing first takes the splash off the back stack, so leaving
                                // the update screen does not come back here.
                                finish()
                                VersionUpdateActivity.start(this@SplashActivity)
                            })
                        } else {
                            Handler().post({
                                handleBaseNavigation()
                            })
                        }
                    }
                }

                // A failed version lookup never blocks the user and falls through to normal
                // routing.
                override fun onFailure(error: Any?) {
                    Handler().post({
                        handleBaseNavigation()
                    })
                }
            })
        }
    }

    fun handleBaseNavigation() {

        // A user who is signed in but has not verified their email is sent back to login rather
        // than to the main screen.
        val currentUser = FirebaseAuthHelper.getInstance(this).currentUser
        if (currentUser != null) {
            if (currentUser.isEmailVerified) {
                // send the user to the main screen
                MainActivity.start(this@SplashActivity)
            } else {
                // send the user to the login screen
                LoginActivity.start(this@SplashActivity)
            }
        } else {
            // send the user to the login screen
            LoginActivity.start(this@SplashActivity)
        }

        finish()
    }

    fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                if (!isFinishing) {
                    // 15 is the request code for the resolution dialog. The dialog is skipped
                    // while finishing to avoid showing a window on a closing activity.
                    apiAvailability.getErrorDialog(this, resultCode, 15).show()
                }
            } else {
                Log.i(TAG, "This device is not supported.")
                // An unresolvable error closes the splash without navigating anywhere.
                finish()
            }
            // Returning false stops the flow in onResume, so no version check or navigation
            // happens.
            return false
        }
        return true
    }

}
