/*
 * The timer task fired after UsernameTextWatcher's delay; because Timer runs on its own thread,
 * the username check is posted to the UI thread.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import java.util.TimerTask

/**
 * EditProfileActivity UsernameCheck Timer Task
 *
 * Used to check if username already exists but on a timer
 * instead of immediately.
 *
 */
class UsernameCheckTask(private val watcher: UsernameTextWatcher) : TimerTask() {
    override fun run() {
        watcher.activity.runOnUiThread { watcher.activity.checkIfUsernameExists() }
    }
}
