package com.britenex.common.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on to the wrapped listener, but drops clicks that follow the last handed-on one
 * within {@link #MIN_CLICK_INTERVAL} ms, so a double tap does not run an action twice.
 */
public class OnMultiClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;
    private final View.OnClickListener listener;
    /**
     * 0 means no click has been handed on yet, so the first click always passes.
     */
    private long lastClickTime = 0;

    public OnMultiClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not restart the window: clicks at 1000, 1300 and 1600 ms pass, drop
        // and pass.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
