/*
 * Receives strings from page JavaScript through two bridge methods and hands each to its own
 * listener: getData goes to the data listener, getSdkView to the SDK-view listener.
 */
package britenex.ydniu.html;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import britenex.ydniu.async.interf.OnGetDataListener;

public class CheckCodeJsBridge {
    private WebView webView;
    private OnGetDataListener dataListener;
    private OnGetDataListener sdkViewListener;

    public CheckCodeJsBridge(WebView webView, OnGetDataListener dataListenerm, OnGetDataListener sdkViewListener) {
        this.webView = webView;
        this.dataListener = dataListenerm;
        this.sdkViewListener = sdkViewListener;
    }


    @JavascriptInterface
    public void getData(final String data) {
        // JavaScript interface calls arrive on a background thread, so posting to the WebView runs
        // the listener on the UI thread, where it can safely touch views.
        webView.post(new Runnable() {
            @Override
            public void run() {
                dataListener.onGetData(data);
            }
        });
    }

    @JavascriptInterface
    public void getSdkView(final String data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                sdkViewListener.onGetData(data);
            }
        });

    }

}
