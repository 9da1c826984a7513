/*
 * Opens the soft keyboard for a view or closes it for the view's window through
 * InputMethodManager. If the manager is missing, either call does nothing.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for an input field.
 */
public class SoftInputUtils {

    public static void showSoftInput(Context context, View view) {
        // Focus is requested first because the keyboard is shown for the focused view.
        // SHOW_IMPLICIT lets the system decline the request.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hiding goes by window token, so any view in the same window can be passed.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
