/*
 * A dialog whose content is built in code: a dark translucent vertical box holding a spinner and a
 * white message. showLoading and dismissLoading check isShowing first and catch exceptions from
 * show or dismiss, so callers may call them again and again. The message can be changed while the
 * dialog is showing.
 */
package britenex.ydniu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 转圈加一行文字 (默认 "加载中...")。
 */
public class LoadingDialog extends Dialog {
    /**
     * The only view kept; every message setter and getter goes through it, and delayed dismissals
     * are posted on it.
     */
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setText("加载中...");
        layout.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // Touching outside does not close it; cancelable is left unchanged here.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Removes the window's default background so only the dark box shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLoadingText(String text) {
        messageView.setText(text);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    /**
     * Any exception from show is printed and swallowed rather than passed to the caller.
     */
    public void showLoading() {
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The message is set even when already showing, so the visible text updates.
     */
    public void showLoading(String message) {
        setMessage(message);
        showLoading();
    }

    /**
     * Dismisses after delayMillis (at once for 0).
     */
    public void dismissDelayed(long delayMillis) {
        // Runs later through the message view's queue and goes through dismissLoading, so nothing
        // happens if the dialog is already closed.
        messageView.postDelayed(this::dismissLoading, delayMillis);
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** Dismisses when the owning screen goes away and drops pending delayed dismissals. */
    public void destroy() {
        messageView.removeCallbacks(null);
        dismissLoading();
    }

    /**
     * hideLoading and destroy both end here.
     */
    public void dismissLoading() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
