/*
 * Watches the registration username field. Each edit cancels the activity's pending timer, and
 * spaces are stripped from the text. Text free of spaces gets a new timer that runs
 * checkIfUsernameExists on the UI thread after 600 ms.
 */
package za.co.jalvenex.photoaday.view.activity.register

import android.text.Editable
import android.text.TextWatcher
import java.util.Timer
import java.util.TimerTask

class QueryUsernameTextWatcher internal constructor(val activity: RegisterActivity) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (activity.timer != null) {
            activity.timer!!.cancel()
        }
    }

    override fun afterTextChanged(s: Editable) {
        val editString = s.toString()
        // Setting the stripped text fires this watcher again. That second pass finds no spaces and
        // schedules the check.
        val formattedString = editString.replace(" ".toRegex(), "")
        if (s.toString() != formattedString) {
            activity.mBinding!!.editUsername.setText(formattedString)
            activity.mBinding!!.editUsername.setSelection(formattedString.length)
            return
        }
        // Debounce: check the username only after typing pauses
        activity.timer = Timer()
        activity.timer!!.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                    activity.checkIfUsernameExists()
                }
            }
        }, 600)
    }

}
