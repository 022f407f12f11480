package za.co.jalvenex.photoaday.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class TextUtil {

    /** Styled text from an HTML string, such as a message resource with bold or links. */
    @SuppressWarnings("deprecation")
    public static Spanned convertHtmlToString(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
