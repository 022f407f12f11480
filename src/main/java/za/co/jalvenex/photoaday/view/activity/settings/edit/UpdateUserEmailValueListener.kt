/*
 * Starts the email change by reading the user record once from a snapshot, setting its email to
 * the activity's value and writing it back. UpdateUserEmailCompletionListener then handles the
 * result of that write, and a cancelled read ends the flow with an error.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import za.co.jalvenex.photoaday.model.User

/**
 * EditEmailActivity Update User Email Value Listener
 *
 * Listener retrieves user details from the database then writes
 * them back with the new email.
 *
 */
class UpdateUserEmailValueListener(internal val activity: EditEmailActivity) : ValueEventListener {


    override fun onDataChange(dataSnapshot: DataSnapshot) {

        Log.d(EditEmailActivity.TAG, "updateUserDetails-getUserFromDatabase:success")
        val user = dataSnapshot.getValue(User::class.java)

        // If the snapshot holds no User, no write is made; the loader is hidden and an error shown
        // instead.
        if (user != null) {
            user.email = activity.email
            val map = user.toMap()
            // The map is stored under the record's own userId, replacing that child's whole value.
            activity.mUserReference!!.child(user.userId).setValue(map, UpdateUserEmailCompletionListener(this))
        } else {
            Log.w(EditEmailActivity.TAG, "updateUserDetails-getUserFromDatabase:failure no user")
            activity.hideLoader()
            activity.onUpdateError("User details could not be retrieved")
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
        Log.w(EditEmailActivity.TAG, "updateUserDetails-getUserFromDatabase:failure " + databaseError.message)
        activity.hideLoader()
        activity.onUpdateError(databaseError.message)
    }
}
