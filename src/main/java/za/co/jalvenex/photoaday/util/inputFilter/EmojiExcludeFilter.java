package za.co.jalvenex.photoaday.util.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other symbol characters from what is typed or pasted, keeping the rest.
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            // Emoji are surrogate pairs or symbols, joined and styled by U+200D and U+FE0F
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || c == '\u200D' || c == '\uFE0F') {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return kept;
    }
}
