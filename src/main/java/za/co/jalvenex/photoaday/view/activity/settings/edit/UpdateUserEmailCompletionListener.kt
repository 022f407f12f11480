/*
 * Reports the result of writing the user record back to the database to EditEmailActivity, which
 * it reaches through the value listener that started the write.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import android.util.Log

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

/**
 * EditEmailActivity Update User Email Completion Listener
 *
 * Listener sends user an email verification email.
 *
 */
class UpdateUserEmailCompletionListener(private val listener: UpdateUserEmailValueListener) : DatabaseReference.CompletionListener {

    override fun onComplete(databaseError: DatabaseError?, databaseReference: DatabaseReference) {

        // A null error means the write succeeded, so the flow moves on to the email step;
        // otherwise the loader is hidden before the error is shown.
        if (databaseError == null) {
            Log.d(EditEmailActivity.TAG, "updateUserDetails-updateUserFromDatabase:success")
            listener.activity.sendAuthenticationEmail()

        } else {
            Log.w(EditEmailActivity.TAG, "updateUserDetails-updateUserFromDatabase:failure no user was found")
            listener.activity.hideLoader()
            listener.activity.onUpdateError(databaseError.message)
        }
    }
}
