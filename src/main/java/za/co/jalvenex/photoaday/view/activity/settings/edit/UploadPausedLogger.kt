/*
 * A stateless pause listener for the upload that prints a fixed message each time the upload
 * pauses and has no effect on the upload itself.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import com.google.firebase.storage.OnPausedListener
import com.google.firebase.storage.UploadTask

/**
 * EditProfileActivity Upload Paused Logger
 *
 * Prints a message to standard output when the upload
 * is paused.
 *
 */
object UploadPausedLogger : OnPausedListener<UploadTask.TaskSnapshot> {
    override fun onPaused(taskSnapshot: UploadTask.TaskSnapshot) {
        println("Upload is paused")
    }
}
