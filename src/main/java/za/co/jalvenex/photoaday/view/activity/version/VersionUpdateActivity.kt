/*
 * Shows a full-screen update screen and, each time it comes to the foreground, reads the Android
 * version record from Firebase Realtime Database once. It compares that record with a fixed app
 * version code, then either forwards to MainActivity and closes itself, or stays on screen so the
 * user can tap through to the Play Store. onCreate must run fully before onResume. onCreate
 * inflates the binding and builds the database reference, and checkAppVersion dereferences both
 * with !!. With no network, nothing is fetched and the screen just stays open.
 */
package za.co.jalvenex.photoaday.view.activity.version

import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.WindowManager

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import za.co.jalvenex.photoaday.BuildConfig
import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.helper.ConnectionHelper
import za.co.jalvenex.photoaday.databinding.ActivityUpdateBinding
import za.co.jalvenex.photoaday.model.Version
import za.co.jalvenex.photoaday.view.activity.main.MainActivity

class VersionUpdateActivity : AppCompatActivity() {

    private var mBinding: ActivityUpdateBinding? = null
    private var mVersionReference: DatabaseReference? = null

    /**
     * OnCreate method is called by the activity has not been instantiated
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen is requested before the content view is set, so the layout is inflated
        // without a status bar.
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_update)
        initView()
        initFirebaseReferences()
    }

    /**
     * OnResume method is called by the activity becomes foreground
     */
    override fun onResume() {
        super.onResume()
        checkAppVersion()
    }

    /**
     * OnDestroy method is called by the activity has been destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Initialise view elements
     */
    private fun initView() {
        // Customise update button
        mBinding!!.updateButtonContainer.setOnClickListener {
            val packageName = packageName //getPackageName() from Context or Activity object!!
            try {
                // The market scheme is handled by an installed store app. If no activity can
                // resolve it, startActivity throws ActivityNotFoundException, and the catch opens
                // the same listing as a web page instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    /**
     * Checks to see if there is an available update for the app
     */
    private fun checkAppVersion() {
        if (ConnectionHelper.isNetworkConnectionAvailable()) {
            // A single-value listener reads the node once and then detaches, so every onResume
            // triggers exactly one fresh read.
            mVersionReference!!.addListenerForSingleValueEvent(object : ValueEventListener {

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    Log.d(TAG, "getAppVersionDetails:success")
                    // The snapshot is mapped onto Version. If the node is missing, version is null
                    // and the run block is skipped, so the user stays on this screen.
                    val version = dataSnapshot.getValue(Version::class.java)

                    // Inside run, versionCode and required are fields of the fetched Version. The
                    // binding also receives it, so the layout can display the remote details.
                    version?.run {
                        // Populate version data in the binding
                        mBinding!!.version = version

                        // Current App version code
                        val appVersionCode = BuildConfig.VERSION_CODE

                        // Go to main activity if no update is required
                        if (versionCode == appVersionCode) {
                            // An exact match with this build's code means the app is current,
                            // so navigation continues and this screen is removed from the back
                            // stack.
                            MainActivity.start(this@VersionUpdateActivity)
                            finish()
                        } else {
                            // App has an update, do nothing
                            if (required && versionCode > appVersionCode) {
                                // Do nothing
                            } else {
                                // This branch covers every mismatch that is not a required newer
                                // version. For example, remote 19 with required false, or remote
                                // 17 with required true, both proceed to MainActivity. Only remote
                                // 19 with required true stays here.
                                MainActivity.start(this@VersionUpdateActivity)
                                finish()
                            }
                        }
                    }
                }

                // A failed or denied read is only logged, which leaves the user on the update
                // screen.
                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(TAG, "attemptCheckingPhotoLikeNotExists:failure")
                }
            })
        }
    }

    /**
     * Gets the database reference
     */
    protected fun initFirebaseReferences() {
        // Initialise the database
        val database = FirebaseDatabase.getInstance(getString(R.string.str_database_url))
        // Reference to the Android version details
        mVersionReference = database.reference
                .child(getString(R.string.str_fb_ref_version))
                .child(getString(R.string.str_fb_ref_android))
    }

    companion object {

        private val TAG = VersionUpdateActivity::class.java.simpleName

        fun start(activity: Activity) {
            // The Activity is used as the Context both to build the explicit intent and to create
            // the custom animation options.
            val context: Context = activity
            val intent = Intent(context, VersionUpdateActivity::class.java)
            // On Lollipop and later the framework options are used directly. Older devices go
            // through the support-library compat calls with the same slide-in and fade-out
            // animations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Apply activity transition
                activity.startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_from_right, R.anim.fade_out).toBundle())
            } else {
                // Swap without transition
                val option = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_from_right, R.anim.fade_out)
                ActivityCompat.startActivity(context, intent, option.toBundle())
            }
        }

    }

}
