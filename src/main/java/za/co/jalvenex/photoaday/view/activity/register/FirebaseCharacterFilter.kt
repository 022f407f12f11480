/*
 * Input filter that refuses any typed or pasted text containing one of the given characters.
 */
package za.co.jalvenex.photoaday.view.activity.register

import android.text.InputFilter
import android.text.Spanned

internal class FirebaseCharacterFilter(
    private val notAllowedChars: String
) : InputFilter {
    // Rejects the whole input if any of its characters is not allowed
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var i = start
        while (i < end) {
            if (notAllowedChars.contains(source[i].toString())) {
                // An empty result drops the whole insertion, so pasting ab#c with # forbidden
                // inserts nothing.
                return ""
            }
            i++
        }
        return null
    }
}
