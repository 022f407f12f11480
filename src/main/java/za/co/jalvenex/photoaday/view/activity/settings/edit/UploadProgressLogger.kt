/*
 * A progress listener that prints the transferred share of the upload as a percentage.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

/**
 * EditProfileActivity Upload Progress Logger
 *
 * Prints the upload progress to standard output.
 *
 */
object UploadProgressLogger : OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(taskSnapshot: UploadTask.TaskSnapshot) {
        // For example, 512 of 2048 bytes gives 100.0 * 512 / 2048 = 25.0; the leading 100.0 makes
        // the division floating-point.
        val progress = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
        println("Upload is $progress% done")
    }
}
