package britenex.ydniu.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Clipboard helpers for the copy buttons (number book, ticket split, optimisation).
 */
public class Tools {

    /** Puts the text on the clipboard. */
    public static void copyText(Context context, String text) {
        // When no clipboard service is returned, nothing is copied and no error is raised.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // "text" is only the clip's label; what gets pasted is the text argument.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Puts the text on the clipboard and tells the user it was copied. */
    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
        // The toast shows even when copyText copied nothing.
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
