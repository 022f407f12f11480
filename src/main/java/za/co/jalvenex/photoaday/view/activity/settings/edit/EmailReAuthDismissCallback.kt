/*
 * A shared single-button callback whose only effect is to dismiss the re-authentication dialog it
 * is attached to.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * EditEmailActivity Email ReAuth Dismiss Callback
 *
 * Closes the re-authentication dialog.
 *
 */
object EmailReAuthDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
