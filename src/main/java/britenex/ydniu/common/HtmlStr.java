package britenex.ydniu.common;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Turns the small HTML snippets the screens build (font colors, small, br) into styled text.
 */
public class HtmlStr {

    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        // Legacy mode keeps the single-argument behaviour; null input gives empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
