package za.co.jalvenex.photoaday.util.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops spaces and other whitespace from what is typed or pasted, keeping the rest.
 */
public class SpacesExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(source.charAt(i));
            }
        }
        // null keeps the input as it is
        return kept;
    }
}
