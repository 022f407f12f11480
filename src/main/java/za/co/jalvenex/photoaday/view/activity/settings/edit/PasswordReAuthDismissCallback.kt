/*
 * A stateless callback for EditPasswordActivity's re-authentication dialog; pressing its button
 * only dismisses that dialog, so one object serves every dialog.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * EditPasswordActivity Password ReAuth Dismiss Callback
 *
 * Closes the re-authentication dialog.
 *
 */
object PasswordReAuthDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
