/*
 * Handles a successful profile image upload. When the snapshot has an upload session URI, it
 * clears cached images and posts UploadDelayedRunnable to run 1000 ms later; otherwise it only
 * logs a failure.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import android.os.Handler
import android.util.Log

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.UploadTask

import za.co.jalvenex.photoaday.util.ImageUtil

/**
 * EditProfileActivity Upload Success Listener
 *
 * Handles a finished profile image upload to Firebase Storage.
 *
 */
class UploadSuccessListener(internal val activity: EditProfileActivity) : OnSuccessListener<UploadTask.TaskSnapshot> {

    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
        val downloadUrl = taskSnapshot.uploadSessionUri

        if (downloadUrl != null) {
            Log.d(EditProfileActivity.TAG, "uploadPhotoFromFile:success")

            // Clearing Glide's memory cache keeps the old image from being shown after the
            // refresh.
            ImageUtil.clearGlideMemory()

            Handler().postDelayed(UploadDelayedRunnable(this), 1000)

        } else
            Log.w(EditProfileActivity.TAG, "uploadPhotoFromFile:failure")
    }
}
