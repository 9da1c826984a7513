/*
 * Sets up a Tencent X5 WebView for in-app pages. It turns on JavaScript, DOM storage and the app
 * cache, then loads the first URL with headers from HeaderUtils. Its client sends every clicked
 * link out of this view and syncs cookies before most resource requests. A page that finishes
 * while the device is offline is swapped for a fallback layout, and downloads are handed to the
 * browser.
 */
package britenex.ydniu.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.utils.HeaderUtils;

import com.britenex.common.AppStr;
import com.britenex.common.utils.CookieUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebUtils {

    /**
     * linearLayout is the offline fallback view and stays hidden until onPageFinished finds no
     * network. The given context starts every activity this client launches.
     */
    public static void setupWebView(Context context, WebView webView, String url, LinearLayout linearLayout) {
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setJavaScriptEnabled(true);

        //添加缓存
        WebSettings webSettings = webView.getSettings();
        // The app cache is capped at 8 * 1024 * 1024 = 8388608 bytes and stored under the app's
        // private cache directory.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment and app-scheme links go to whatever external app handles the scheme;
                // with no such app, the link is ignored.
                if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Any other link opens in a new H5NoTitleHtml activity, with the URL under
                // AppStr.pathKey. Both branches return true, so this WebView never navigates away
                // from the page it was loaded with.
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                intent.putExtra(AppStr.pathKey, url);
                context.startActivity(intent);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Only URLs containing none of .css, .png or .icon trigger a cookie sync. The
                // check is a plain substring match anywhere in the URL, query included.
                if (!webResourceRequest.getUrl().toString().contains(".css") && !webResourceRequest.getUrl().toString().contains(".png") && !webResourceRequest.getUrl().toString().contains(".icon")) {
                    CookieUtils.syncCookies(context, webResourceRequest.getUrl().toString());
                }
                // Returning the superclass result lets the WebView fetch the resource itself, so
                // this method only adds the cookie sync.
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // The network check runs after each page finishes, so an offline load still
                // completes before the view is hidden and the fallback layout is shown. Nothing
                // here shows the WebView again.
                if (!SoftApplication.isNetworkConnected()) {
                    webView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> downloadFile(context, url1, userAgent, contentDisposition, mimetype, contentLength));
        // Loading comes last so the client and download listener are in place before the first
        // request.
        webView.loadUrl(url, HeaderUtils.getHeaders(context, url));
    }

    /**
     * Ignores the user agent, disposition, MIME type and length, and just opens the URL through
     * Common.openInBrowser.
     */
    private static void downloadFile(Context context, String url, String userAgent,
                                     String contentDisposition, String mimetype, long contentLength) {
        Common.openInBrowser(context, url);
    }

}
