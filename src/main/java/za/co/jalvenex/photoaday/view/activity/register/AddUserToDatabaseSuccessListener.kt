/*
 * Stores the instance ID token on the user once it is available, then writes the user's map under
 * the Firebase user's uid. On success it records the step in the activity's serviceMap and moves
 * on to sendAuthenticationEmail. On failure it hides the loader, records the step as failed and
 * reports the database message through onRegisterError.
 */
package za.co.jalvenex.photoaday.view.activity.register

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.iid.InstanceIdResult
import za.co.jalvenex.photoaday.model.ServiceProcesses.ADD_USER_TO_DATABASE
import za.co.jalvenex.photoaday.model.User

internal class AddUserToDatabaseSuccessListener(
    val activity: RegisterActivity,
    private val mUser: User,
    private val mFirebaseUser: FirebaseUser
) : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(instanceIdResult: InstanceIdResult) {
        // The token is set before toMap, so it is written with the rest of the user.
        mUser.token = instanceIdResult.token
        val postValues = mUser.toMap()
        // setValue replaces whatever is stored under the uid. The activity's mUserReference and
        // serviceMap must already be set, or the !! throws.
        activity.mUserReference!!.child(mFirebaseUser.uid)
            .setValue(postValues, DatabaseReference.CompletionListener { databaseError, databaseReference ->
                if (databaseError == null) {
                    Log.d(RegisterActivity.TAG, "addUserToDatabase:success")
                    activity.serviceMap!!.put(ADD_USER_TO_DATABASE, true)
                    activity.sendAuthenticationEmail()
                } else {
                    Log.w(RegisterActivity.TAG, "addUserToDatabase:failure " + databaseError.message)
                    // Only the failure path hides the loader; on success it is left as it is for
                    // the next step.
                    activity.hideLoader()
                    activity.serviceMap!!.put(ADD_USER_TO_DATABASE, false)
                    activity.onRegisterError(
                        ADD_USER_TO_DATABASE,
                        databaseError.message
                    )
                }
            })
    }

}
