/*
 * Acts on a string according to a mode picked earlier with setMode, so setMode must come before
 * handle: mode 2 loads the string as a URL, mode 3 sets it as the title, and mode 5 finishes the
 * activity; any other mode makes handle return false.
 */
package britenex.ydniu.html;

import android.app.Activity;

import britenex.ydniu.BaseActivity;

import com.tencent.smtt.sdk.WebView;

public class DefaultMethod implements IMethod {

    public static final String TAG = "DefaultMethod";
    /**
     * Starts at 0, so handle returns false until setMode sets a handled mode.
     */
    private int mode;
    private WebView webView;
    private Activity activity;

    public DefaultMethod(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Leaves activity null, so modes 3 and 5 change nothing yet still return true.
     */
    public DefaultMethod(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean setMode(int mode) {
        this.mode = mode;
        return true;
    }

    @Override
    public boolean handle(String data) {
        switch (mode) {
            case 2:
                webView.loadUrl(data);
                return true;
            case 3: //设置标题
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity)activity).setTitleName(data);
                }
                return true;
            case 5: //关闭当前页
                if (activity != null && data.length()<100) {//仅在数据较短时关闭
                    activity.finish();
                }
                return true;
        }
        return false;
    }

}
