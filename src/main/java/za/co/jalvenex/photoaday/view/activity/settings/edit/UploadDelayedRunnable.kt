/*
 * The delayed step of a photo upload: it refreshes the user's photo first, then the full details,
 * through the activity held by UploadSuccessListener.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

/**
 * EditProfileActivity Upload Delayed Runnable
 *
 * Run a short while after a successful upload to refresh the
 * user's photo and full details.
 *
 */
class UploadDelayedRunnable(private val listener: UploadSuccessListener) : Runnable {

    override fun run() {
        listener.activity.onUserPhotoUpdated()
        listener.activity.onUpdateUserFullDetails()
    }
}
