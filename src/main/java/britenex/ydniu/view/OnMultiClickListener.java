package britenex.ydniu.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener so that repeated taps within a short interval count once.
 */
public class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 800;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public OnMultiClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
