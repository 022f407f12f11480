/*
 * Reads the Android version record from the realtime database and passes it to a listener. The
 * init block builds the reference from string resources: the database URL, then the version child,
 * then the android child. getCurrentAppVersion reads that node, maps it to Version and reports
 * success or failure. Instances come from the companion's getInstance, so the reference is built
 * once per holder.
 */
package za.co.jalvenex.photoaday.firebase

import android.content.Context
import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import za.co.jalvenex.photoaday.R
import za.co.jalvenex.photoaday.app.PhotoADayApplication
import za.co.jalvenex.photoaday.firebase.listener.FirebaseStateListener
import za.co.jalvenex.photoaday.model.Version

class FirebaseVersionHelper private constructor(context: Context) {
    private val TAG = FirebaseVersionHelper::class.java.simpleName

    private val mVersionReference: DatabaseReference

    init {
        mVersionReference = FirebaseDatabase.getInstance(
                PhotoADayApplication.getAppContext().getString(R.string.str_database_url))
                .reference
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_version))
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_android))
    }

    fun getCurrentAppVersion(listener: FirebaseStateListener<in Version>) {
        // A single-value listener fires once with the node's current data and is then removed, so
        // each call gives exactly one callback.
        mVersionReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Log.d(TAG, "getAppVersionDetails:success")
                val version = dataSnapshot.getValue(Version::class.java)
                if (version != null) {
                    listener.onSuccess(version)
                } else {
                    // A missing node, or one that doesn't map, gives null here. The failure then
                    // carries a String, not the DatabaseError passed below.
                    listener.onFailure("There was a problem trying to validate the app version")
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.e(TAG, "getAppVersionDetails:failure " + databaseError.message)
                listener.onFailure(databaseError)
            }
        })
    }

    companion object : SingletonHolder<FirebaseVersionHelper, Context>(::FirebaseVersionHelper)
}
