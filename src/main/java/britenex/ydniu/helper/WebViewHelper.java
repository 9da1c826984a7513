/*
 * Keeps one shared web view for the app, built on the first getInstance call with the context
 * passed then, and set up with JavaScript, storage, caching and a user agent suffix carrying the
 * app version code. A bridge object is exposed to pages under the name Android, and native methods
 * added through addJsMethod go onto it. setActivity points that bridge at the current screen.
 * shouldOverrideUrl routes each navigation: external schemes go to other apps, login goes to the
 * native flow, and back markers or home pages close the screen. Off-site http pages go to the
 * browser, and everything else loads in the view with request headers. releaseWebView clears the
 * view and detaches it from its parent.
 */
package britenex.ydniu.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.Common;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.IMethod;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.utils.HeaderUtils;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewHelper {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    private WebView webView;
    private Android2Js jsBridge;
    private static WebViewHelper instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. Only the context
     * from the first call is used; later contexts are ignored.
     */
    public static WebViewHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WebViewHelper.class) {
                if (instance == null) {
                    instance = new WebViewHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Methods go onto the single bridge, so they stay reachable from every page loaded into the
     * shared view.
     */
    public void addJsMethod(IMethod method) {
        jsBridge.addMethod(method);
    }

    private WebViewHelper(Context context) {
        onCreateWebView(context);
    }

    private void onCreateWebView(Context context) {
        webView = new WebView(context);

        ViewGroup.LayoutParams webViewLp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLp);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);

        webView.setBackgroundColor(Color.TRANSPARENT);

        // Settings are applied before the bridge is attached, and the bridge is given the same
        // view it is exposed on.
        configureWebView(context, webView);
        jsBridge = addJavascriptBridge(webView, new Android2Js(webView));
    }

    /**
     * Static so other screens can apply the same settings to their own web views; it returns the
     * view it was given.
     */
    public static WebView configureWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        //混合内容只允许图片等被动内容
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Pages loaded from file URLs may not use JavaScript to reach other file or web origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);


        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);

        //DOM Storage
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The suffix goes after the stock agent, so version code 12 turns an agent ending in
        // Mobile into one ending in Mobile;app_ydniu/12.
        String ua = settings.getUserAgentString();
        ua = ua + ";app_ydniu/" + SoftApplication.versionCode;
        settings.setUserAgentString(ua);
        return webView;
    }

    /**
     * 添加js与android交互的桥梁
     *
     * @param webView
     */
    public static Android2Js addJavascriptBridge(WebView webView, Android2Js bridge) {
        // Page scripts call the bridge's exposed methods through a global object named Android.
        webView.addJavascriptInterface(bridge, "Android");
        return bridge;
    }

    public void setActivity(Activity activity) {
        jsBridge.setActivity(activity);

    }

    public WebView getWebView() {
        return webView;
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    /**
     * Always returns true, so the view never loads a URL on its own. Branches are tested in order
     * and the first match wins, so a home address followed by ?zq closes the screen instead of
     * opening the no-title page.
     */
    public boolean shouldOverrideUrl(Context context, WebView view, String url) {
        if (url.startsWith("partnerapp://www.partner-host.example")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // If no app handles the URL, the error is only logged and the URL is still reported as
            // handled, so the view stays on the current page.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith(ServerUrl.getNativeApiHost() + "login")) {
            // The login URL is not loaded; login is handed to the native flow instead.
            UMengOneLogin.getInstance().startLoginIntent(context, (data) -> {
            });

            return true;
        } else if (url.contains("?ydn_back")) {
            // Only an Activity context can be finished; with any other context the URL is simply
            // dropped.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        } else if (url.equals(ServerUrl.getNativeApiHost()) || url.equals(ServerUrl.getNativeApiHost().replace("https://", "http://"))
                || url.equals("https://mobile.site-alpha.example/") || url.equals("https://client.site-beta.example/")
                || url.equals("https://games.site-beta.example/") || url.equals("https://mobile.site-alpha.example/sports")
                || url.equals("https://client.site-beta.example/sports") || url.equals("https://mobile.site-alpha.example/user")
                || url.equals("https://client.site-beta.example/user") || url.startsWith("https://mobile.site-alpha.example/?")
                || url.startsWith("https://client.site-beta.example/?")) {
            // The host root in https or http form and the listed home, sports and user pages end
            // the screen instead of loading in the view.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        } else if ((url.contains("?zq")) || url.contains("user/payment?order_number")) {
            // Order and payment links open in a separate screen, which gets the full URL under the
            // path key.
            Intent intent = new Intent(context, H5NoTitleHtml.class);
            intent.putExtra(AppStr.pathKey, url);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        // 站外页面交给浏览器打开，不在带原生接口和请求头的页面中加载
        if (url.startsWith("http") && !ServerUrl.isAppUrl(url, ServerUrl.getNativeApiHost())) {
            Common.openInBrowser(context, url);
            return true;
        }
        // Reached only by http URLs on the app host and by other schemes not matched above;
        // headers are built for each URL and sent with the load.
        view.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //重要代码：允许加载http图片等被动内容
        view.loadUrl(url, HeaderUtils.getHeaders(url));
        return true;
    }

    public void releaseWebView() {
        // The parent is read before clearing so the view can be detached afterwards; a view with
        // no parent is only cleared, and the singleton keeps it for reuse.
        ViewGroup parent = (ViewGroup) webView.getParent();
        // clear view and cache
        webView.clearView();
        webView.clearCache(true);
        if (parent != null) {
            parent.removeView(webView);
        }
    }
}
