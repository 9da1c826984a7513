package britenex.ydniu.html;

import android.webkit.JavascriptInterface;

import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * Bridge "Android" of the preloaded match page: the page answers window.app_go(...) with
 * Android.resultCallBack('成功'|'失败'), which is handed to the listener on the main thread.
 */
public class MainAndroidJs {
    public static final String TAG = "MainAndroidJs";
    private final WebView webView;
    private OnResultListener<String> resultListener;

    public MainAndroidJs(WebView webView) {
        this.webView = webView;
    }

    public void setResultListener(OnResultListener<String> resultListener) {
        this.resultListener = resultListener;
    }

    @JavascriptInterface
    public void resultCallBack(final String result) {
        LogUtils.logMessage(TAG, "resultCallBack:" + result);
        // The page calls in on the thread of its choosing; posting to the web view brings delivery
        // onto the main thread.
        Runnable deliver = () -> {
            // Read when the runnable runs, so the listener set at that moment gets the result.
            OnResultListener<String> listener = resultListener;
            if (listener != null) {
                listener.onResult(result);
            }
        };
        if (webView != null) {
            webView.post(deliver);
        } else {
            // Without a web view the listener runs on the calling thread.
            deliver.run();
        }
    }
}
