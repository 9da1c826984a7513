/*
 * Works out whether the soft keyboard is showing from layout heights. The tallest bottom seen so
 * far is taken as the height with no keyboard, and a shorter layout means the keyboard covers part
 * of the window. States go to the one registered listener. Window insets are cut down to the
 * bottom edge only, so only bottom padding is applied.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * 用于监听软键盘的显示或隐藏<br>
 * 该类可作为根布局直接在布局文件中使用也可直接代码中使用并添加<br>
 */
public class InputMethodLayout extends LinearLayout {

    private static final String TAG = "InputMethodLayout";

    private boolean initialized;
    private boolean keyboardShown;
    private int maxLayoutHeight;

    // 初始化高度
    public static final byte STATE_INIT = -0x01;
    // 软键盘隐藏
    public static final byte STATE_HIDDEN = -0x02;
    // 软键盘显示
    public static final byte STATE_SHOWN = -0x03;

    /**
     * 键盘状态监听接口
     */
    private OnKeyBoardStateListener keyBoardStateListener;

    public interface OnKeyBoardStateListener {

        /**
         * 状态回调
         *
         * @param state 软键盘
         */
        void onKeyBoardStateChange(int state);
    }


    public InputMethodLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout records the starting bottom and reports STATE_INIT. Later layouts can
        // only raise the maximum, never lower it.
        if (!this.initialized) {
            this.initialized = true;
            this.maxLayoutHeight = b;
            this.dispatchKeyBoardState(STATE_INIT);
        } else {
            this.maxLayoutHeight = maxLayoutHeight < b ? b : maxLayoutHeight;
        }

        // SHOWN fires on every layout shorter than the maximum, not just the first one. HIDDEN
        // fires once, when the bottom returns to the maximum. For example, with a maximum of 1920,
        // b of 1100 reports shown and a later b of 1920 reports hidden.
        if (initialized && maxLayoutHeight > b) {
            this.keyboardShown = true;
            this.dispatchKeyBoardState(STATE_SHOWN);
            Log.w(TAG, "显示软键盘");
        }
        if (initialized && keyboardShown && maxLayoutHeight == b) {
            this.keyboardShown = false;
            this.dispatchKeyBoardState(STATE_HIDDEN);
            Log.w(TAG, "隐藏软键盘");
        }
    }


    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Zeroing left, top and right leaves only the bottom inset for the default padding.
        // onApplyWindowInsets does the same on the newer insets path.
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        insets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
        return super.onApplyWindowInsets(insets);
    }

    public void setOnKeyBoardStateListener(OnKeyBoardStateListener keyBoardStateListener) {
        this.keyBoardStateListener = keyBoardStateListener;
    }

    public void dispatchKeyBoardState(int state) {
        if (null != keyBoardStateListener) {
            keyBoardStateListener.onKeyBoardStateChange(state);
        }
    }
}
