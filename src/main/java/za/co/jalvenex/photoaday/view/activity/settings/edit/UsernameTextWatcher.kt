/*
 * Debounces EditProfileActivity's username field. Each change cancels the pending timer and strips
 * spaces, then schedules UsernameCheckTask 600 ms later on a fresh Timer stored in the activity,
 * so only the last edit in a burst triggers a check.
 */
package za.co.jalvenex.photoaday.view.activity.settings.edit

import android.text.Editable
import android.text.TextWatcher

import java.util.Timer

/**
 * EditProfileActivity Username Text Watcher
 *
 * Used to add to edit text field for username and actively
 * check if entered username already exists in the database
 * or not. It also filters out any spaces entered.
 *
 */
class UsernameTextWatcher(internal val activity: EditProfileActivity) : TextWatcher {


    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (activity.timer != null)
            activity.timer!!.cancel()
    }

    override fun afterTextChanged(s: Editable) {
        val username = s.toString().replace(" ".toRegex(), "")
        // Setting the cleaned text re-enters this watcher, for example "a b" becomes "ab" with the
        // cursor at 2.
        if (s.toString() != username) {
            activity.mBinding!!.editUsername.setText(username)
            activity.mBinding!!.editUsername.setSelection(username.length)
            return
        }
        activity.timer = Timer()
        //set the schedule function
        if (!activity.firstTime)
            activity.timer!!.schedule(UsernameCheckTask(this), 600)
        else
            activity.firstTime = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
}
