package britenex.ydniu.html;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view that reports its scroll position (x, y, oldX, oldY) to a CallBlock; the expert tab
 * uses it to allow pull to refresh only while the page is at its top.
 */
public class MyWebView extends WebView {

    public interface CallBlock {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private CallBlock callBlock;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBlock(CallBlock callBlock) {
        this.callBlock = callBlock;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The callback runs after the web view's own handling.
        super.onScrollChanged(x, y, oldX, oldY);
        // y is the vertical scroll offset; 0 means the page is at its top.
        if (callBlock != null) {
            callBlock.onScrollChanged(x, y, oldX, oldY);
        }
    }
}
