/*
 * Shows toasts from any thread. Every public entry point differs only in duration and hands off to
 * showOnUi, which drops a null context or an empty message, then shows the toast at once on the
 * main thread or posts it to the main-looper handler.
 */
package com.britenex.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts. Each call may come from any thread: the toast is shown on the main thread, with the
 * application context so that it outlives the calling screen.
 */
public class ToastyUtil {
    /**
     * Bound to the main looper when the class loads, so a post from a worker thread always runs on
     * the main thread, whatever looper the caller has.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showPlainToastOnUi(Context context, String message) {
        showOnUi(context, message, Toast.LENGTH_SHORT);
    }

    public static void showPlainLongOnUi(Context context, String message) {
        showOnUi(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String message) {
        showOnUi(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        showOnUi(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        showOnUi(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message) {
        showOnUi(context, message, Toast.LENGTH_SHORT);
    }

    /** A failed request's message. */
    public static void showError(Context context, String message) {
        showOnUi(context, message, Toast.LENGTH_LONG);
    }

    private static void showOnUi(Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Falls back to the given context only when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread the toast is shown right away; posting it would hold it back until
        // the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, message, duration).show());
        }
    }
}
