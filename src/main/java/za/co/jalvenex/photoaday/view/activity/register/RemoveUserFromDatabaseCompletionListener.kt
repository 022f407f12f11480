/*
 * Shared completion listener that only logs, under RegisterActivity's tag, whether a database
 * write succeeded. It keeps no state, so the one object serves every call.
 */
package za.co.jalvenex.photoaday.view.activity.register

import android.util.Log
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

internal object RemoveUserFromDatabaseCompletionListener : DatabaseReference.CompletionListener {
    /**
     * databaseError is null when the write succeeded.
     */
    override fun onComplete(databaseError: DatabaseError?, databaseReference: DatabaseReference) {
        if (databaseError == null) {
            Log.d(RegisterActivity.TAG, "removeUserToDatabase:success")
        } else {
            Log.w(RegisterActivity.TAG, "removeUserToDatabase:failure " + databaseError.message)
        }
    }

}
