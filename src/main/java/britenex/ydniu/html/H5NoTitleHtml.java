/*
 * Shows a web page full screen in a WebView and links it to native screens, login, payment, file
 * picking, image saving and casting. initWebView reads the page URL and display options from
 * intent extras, configures the WebView, registers the "Android" JavaScript bridge and installs a
 * chrome client and a view client. The view client's shouldOverrideUrlLoading decides each
 * navigation: it closes the activity, opens another activity, an external app or the browser, or
 * loads the URL in place with built headers. pageUrl, lastUrl, pauseState, resumeFlag and
 * pendingClassName are shared between the navigation handlers and onResume, which reloads or
 * restores the page after the user comes back. Images are fetched and written to the gallery on a
 * new thread through RxJava, and a login state listener syncs cookies and reloads.
 */
package britenex.ydniu.html;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseH5Activity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.cling.BrowserActivity;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.GlideImgCacheManager;
import britenex.ydniu.common.JsCacheManager;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.interf.SoftKeyBoardListener;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.recharge.RechargeListNew;
import britenex.ydniu.utils.HeaderUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.AppStr;
import com.britenex.common.http.HttpConnectionUtils;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Only one WebView per instance; every navigation, bridge call and lifecycle callback below works
 * on the same webView and on the URL and pause fields declared near the end of the class.
 */
public class H5NoTitleHtml extends BaseH5Activity {
    protected static String TAG8 = "H5NoTitleHtml";
    @BindView(R.id.h5_webView)
    WebView webView;
    @BindView(R.id.net_error_return)
    TextView text_return;
    @BindView(R.id.layout_net_error)
    LinearLayout layout_net_error;

    /**
     * Callback from the older single-file chooser path; set in openFileChooser, then answered and
     * cleared in onActivityResult.
     */
    private ValueCallback uploadMessage;// 表单的数据信息
    /**
     * Callback from the newer multi-file chooser path; answered with a Uri array or null in
     * handleFileChooserResult.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;// 表单的数据信息
    /**
     * Both chooser paths use this one request code, so onActivityResult tells them apart only by
     * which callback field is non-null.
     */
    private final static int REQUEST_FILE_CHOOSER = 1; // 表单的结果回调
    /**
     * Kept as a field so onDestroy can remove the same instance from the UserInfoHelper singleton.
     */
    private UserInfoHelper.OnLoginStateChange loginStateListener;

    /**
     * Intent extra key for a Bundle of string pairs that onPageStarted writes into the page's
     * localStorage.
     */
    public static final String LOCAL_STORAGE_KEY = "localStorage_key";
    private Bundle localStorageBundle;
    /**
     * 1 selects setLightStatusBar(false), any other value selects true; set from the intent,
     * changed by the changeToolBarColor bridge call and reapplied in onResume.
     */
    int barColorMode = 0;
    /**
     * When 0, onResume returns at once; read from the intent (default 1) and set to 0 after a
     * successful file choice.
     */
    int resumeFlag = 1;
    /**
     * Set to BrowserActivity's simple name when casting starts; the next qualifying onResume
     * clears it and returns without reloading.
     */
    String pendingClassName = "";
    /**
     * When non-empty, the next request seen by shouldInterceptRequest(WebView, WebResourceRequest)
     * is re-sent as a POST with this body; it is cleared before and after that request.
     */
    private String postData = "";
    /**
     * Starting page URL; the "url" extra, when non-empty, replaces the pathKey extra.
     */
    private String pageUrl = "";
    /**
     * Only the value "1" lets a navigation to "model/bigdata" close the activity.
     */
    private String bigDataFlag = "0";
    FrameLayout webViewLayout;
    /**
     * True forces landscape orientation during initWebView.
     */
    Boolean landscape = false;

    /**
     * 长按图片保存是否可用;app启动时默认值false(可用);
     */
    private boolean longClickDisabled = false;

    /**
     * Views must be bound before initWebView, which uses webView, layout_net_error and
     * text_return.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_no_title);
        ButterKnife.bind(this);

        // Found before initWebView because its offline branch hides this layout.
        webViewLayout = (FrameLayout) findViewById(R.id.h5_webView_Layout);
        initWebView();
        // Sync cookies for the target URL, block the calling thread for 100 ms, then reload; when
        // the WebView reports no URL a reload has nothing to act on, so lastUrl is loaded with
        // headers instead.
        loginStateListener = isLogin -> {
            if (webView != null) {
                LogUtils.logMessage(TAG8, "onChange:" + isLogin + "  " + webView.getUrl());

                String loadUrl = webView.getUrl();

                if (TextUtils.isEmptyOrNull(loadUrl)) {
                    loadUrl = lastUrl;
                    CookieUtils.syncCookies(H5NoTitleHtml.this, loadUrl);
                    SystemClock.sleep(100);
                    webView.loadUrl(loadUrl, HeaderUtils.buildHeaders());
                } else {
                    CookieUtils.syncCookies(H5NoTitleHtml.this, loadUrl);
                    SystemClock.sleep(100);
                    webView.reload();
                }
            }
        };
        // Registered on a singleton, so onDestroy must remove it to stop callbacks reaching a
        // destroyed WebView.
        UserInfoHelper.getInstance().addLoginStateChangeListener(loginStateListener);

        initLoadingView();
    }

    /**
     * 监听软键盘，调整WebView的底部边距
     */
    private void initLoadingView() {
        // isInMultiWindowMode exists only from API 24, hence the version check first; in
        // multi-window mode the keyboard margin is not adjusted at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && isInMultiWindowMode()) {
            return;
        }
        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // Holds the bottom margin from before the keyboard appeared so it can be restored on
            // hide; e.g. margin 0 and keyboard 800 gives bottomMargin 800, and hiding sets it back
            // to 0.
            private int mWebBottomMargin = 0;

            @Override
            public void onKeyboardStateChanged(boolean show, int keyboardSize) {
                LogUtils.logMessage(TAG8, "keyBoardShow:" + show + "-" + keyboardSize);

                if (webView != null) {
                    // The cast relies on the WebView's parent giving it MarginLayoutParams.
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                    if (show) {
                        mWebBottomMargin = p.bottomMargin;
                        p.bottomMargin = keyboardSize;
                    } else {
                        p.bottomMargin = mWebBottomMargin;
                    }
                    webView.setLayoutParams(p);
                }
            }

            @Override
            public void onKeyboardHidden(int paramInt) {
                LogUtils.logMessage(TAG8, "keyBoardHide:" + paramInt);
            }
        });
    }

    /**
     * Returns early without extras, which leaves the WebView unconfigured, nothing loaded and the
     * return text without a click listener.
     */
    private void initWebView() {
        layout_net_error.setVisibility(View.GONE);
        if (getIntent().getExtras() == null) {
            return;
        }

        // May be null; onPageStarted checks before using it.
        localStorageBundle = getIntent().getBundleExtra(LOCAL_STORAGE_KEY);

        pageUrl = getIntent().getExtras().getString(AppStr.pathKey);
        LogUtils.logMessage(TAG8, "打开页面：" + pageUrl);
        // Missing extras default to colour mode 0 and resume flag 1.
        barColorMode = getIntent().getExtras().getInt(AppStr.nativeHeadColorKey, 0);
        resumeFlag = getIntent().getExtras().getInt(AppStr.unResumeKey, 1);
        if (barColorMode == 1) {
            Common.setLightStatusBar(this, false);
        } else {
            Common.setLightStatusBar(this, true);
        }

        // getString gives null when the extra is absent; later checks compare with "1".equals, so
        // null is handled.
        bigDataFlag = getIntent().getExtras().getString(AppStr.goNativeFlagKey);
        landscape = getIntent().getExtras().getBoolean(AppStr.horizontalKey, false);
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        String url = "";
        // Copies every non-empty string extra into a map; Bundle.getString yields null for
        // non-string values, so they are skipped. If the "url" extra is present and non-empty it
        // wins, e.g. pathKey "a" and url "b" give pageUrl "b" and lastUrl "b".
        try {
            Bundle extras = getIntent().getExtras();
            Set<String> ks = extras.keySet();
            Map<String, String> data = new HashMap<String, String>();

            if (ks != null) {
                Iterator<String> iterator = ks.iterator();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    String v = extras.getString(k);
                    LogUtils.logMessage(TAG8, "key:" + v);
                    if (!android.text.TextUtils.isEmpty(v)) {
                        data.put(k, v);
                    }
                }
            }
            if (data.size() > 0) {
                LogUtils.logMessage(TAG8, "hm大小:" + data.size());
                // An empty "url" extra is not in the map, so data.get returns null and the isEmpty
                // check below falls back to pageUrl.
                if (ks.contains("url")) {
                    url = data.get("url");
                }
            }

            if (!android.text.TextUtils.isEmpty(url)) {
                pageUrl = url;
                lastUrl = pageUrl;
            } else {
                lastUrl = pageUrl;
            }
        } catch (Exception e) {
            LogUtils.logMessage(TAG8, "176" + e.getMessage());
        }

        WebSettings webSettings;

        webView.setVerticalScrollBarEnabled(false);

        webView.setVerticalScrollbarOverlay(false);
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setJavaScriptEnabled(true);
        webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB application cache.
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages loaded from file URLs may not read other file URLs or content from any origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Lets audio and video start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        // Starts at 25 percent scale; together with the wide viewport this makes pages without a
        // viewport tag open zoomed out.
        webView.setInitialScale(25);
        // Compatibility mode lets some insecure subresources load on secure pages.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // H5中通过"Android"调用原生方法
        Android2Js android2Js = new Android2Js((tag, msg) -> dispatchJsCall(tag, msg),
                () -> buildHeaderString());
        // Bridge messages go through dispatchJsCall onto the UI thread; the second lambda supplies
        // the header string. The activity and WebView are handed to the bridge after registration.
        webView.addJavascriptInterface(android2Js, "Android");
        android2Js.setActivity(this);
        android2Js.setWebView(webView);

        // Appends ";app_ydniu/" and the version code to the existing user agent so pages can
        // detect the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";app_ydniu/" + SoftApplication.versionCode);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebChromeClient webChromeClient = new WebChromeClient() {
            // Asks the user in a dialog that cannot be cancelled; "允许" grants every resource
            // requested, "拒绝" denies them all.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                new AlertDialog.Builder(H5NoTitleHtml.this)
                        .setMessage(request.getOrigin() + " 请求使用: " + Arrays.toString(request.getResources()))
                        .setPositiveButton("允许", (d, w) -> request.grant(request.getResources()))
                        .setNegativeButton("拒绝", (d, w) -> request.deny())
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a full 100 percent hides the loading view; earlier progress values are
                // ignored.
                if (newProgress == 100) {
                    Log.d(TAG8, "onProgressChanged: webView---100%");
                    hideLoading();
                }
            }

            // Older chooser path: images only, result delivered in onActivityResult.
            @Override
            public void openFileChooser(ValueCallback callback, String acceptType, String capture) {
                //android5.0以前
                uploadMessage = callback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                H5NoTitleHtml.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
            }

            // Any MIME type; returning true tells the WebView the callback will be answered, which
            // onActivityResult does on both success and cancel.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //android5.0及以上
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");//任意类型
                startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_FILE_CHOOSER);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs each console message together with the script line number.
                LogUtils.logChunk("onConsoleMessage", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Runs at every page start, so the injected localStorage items are rewritten on
                // each navigation, not only the first.
                if (localStorageBundle != null) {
                    Iterator<String> keySet = localStorageBundle.keySet().iterator();
                    while (keySet.hasNext()) {
                        String key = keySet.next();
                        Common.setLocalStorageItem(webView, key, localStorageBundle.getString(key));
                    }
                }

                // Compares pageUrl, the starting page, not the page now starting, so every page in
                // an activity opened on the "zoushi/" path skips initTitleBar.
                if (!pageUrl.startsWith(ServerUrl.getNativeApiHost() + "zoushi/")) {
                    initTitleBar();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Rules are tested in order and the first match wins; every branch returns true,
                // so the WebView never navigates by itself and the last branch loads the URL
                // manually.
                LogUtils.logMessage(TAG8, "shouldOverrideUrlLoading:" + url);

                if ("1".equals(bigDataFlag) && url.equals("model/bigdata")) {
                    finishWithCode(284);
                    return true;
                }

                if (url.equals(ServerUrl.getNativeApiHost()) ||
                        url.equals(ServerUrl.getNativeApiHost().replace("https://", "http://"))
                        || url.equals(ServerUrl.getNativeApiHost().substring(0, ServerUrl.getNativeApiHost().length() - 1))
                        || url.equals(ServerUrl.getNativeApiHost() + "user")
                        || url.equals(ServerUrl.getNativeApiHost() + "ssq")
                        || url.equals(ServerUrl.getNativeApiHost() + "dlt")
                        || url.equals(ServerUrl.getNativeApiHost() + "sd")
                        || url.equals(ServerUrl.getNativeApiHost() + "p3")
                        || url.equals(ServerUrl.getNativeApiHost() + "kl8")
                        || url.equals(ServerUrl.getNativeApiHost() + "sports")
                        || url.equals(ServerUrl.getNativeApiHost() + "model/bigdata")
                        || url.equals("https://m.sports.site.example/sports")
                        || url.equals("http://m.sports.site.example/sports")
                        || url.equals("https://m.sports.site.example/news")
                        || url.equals("sports")
                        || url.equals("https://app.site.example/")) {
                    finishWithCode(302);
                    return true;
                }

                // Matches "?ydn_back" anywhere in the URL.
                if (url.contains("?ydn_back")) {
                    finishWithCode(307);
                    return true;
                }

                // Any URL containing "login", even in a query, is caught. lastUrl records the
                // current page rather than the login URL, and the login callback reloads that page
                // with headers; pauseState -1 makes onResume run its reload logic.
                if (url.contains("login")) {
                    lastUrl = webView.getUrl();

                    UMengOneLogin.getInstance().startLoginIntent(H5NoTitleHtml.this, data -> H5NoTitleHtml.this.webView.loadUrl(lastUrl, HeaderUtils.buildHeaders(getBaseContext(), lastUrl)));
                    pauseState = -1;
                    return true;
                }

                if (url.contains("/user/htm_alipay")) {
                    Common.openInBrowser(H5NoTitleHtml.this, url);
                    return true;
                }

                // Needs both an http or https scheme and "?zq"; the new instance gets colour mode
                // 1 only for the online service path, and an analytics event records the URL.
                if (url.startsWith("http") && url.contains("?zq")) {
                    Intent intent = new Intent(H5NoTitleHtml.this, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.pathKey, url);
                    if (url.contains("user/online_service")) {
                        intent.putExtra(AppStr.nativeHeadColorKey, 1);
                    }
                    startActivity(intent);
                    MobclickAgent.onEvent(H5NoTitleHtml.this, "h5_notitle_item_grid_click", url);
                    return true;
                }

                if (url.contains("https://m.chart.site.example/")) {
                    Intent intent = new Intent(H5NoTitleHtml.this, H54MzHtml.class);
                    intent.putExtra(AppStr.pathKey, url);
                    startActivity(intent);
                    return true;
                }

                // pauseState -1 makes onResume reload or restore the page after the payment screen
                // returns.
                if (url.contains("order_number=") || url.contains("user/charge")) {
                    pauseState = -1;
                    Intent intent = new Intent(H5NoTitleHtml.this, H54PayHtml.class);
                    intent.putExtra(AppStr.pathKey, url);
                    startActivity(intent);
                    return true;
                }

                // The success toast shows only when the URL also contains "token"; in both cases
                // this activity finishes and the recharge list opens.
                if (url.contains("http://pay.site.example") && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))) {
                    if (url.contains("token")) {
                        ToastyUtil.showPlainToastOnUi(H5NoTitleHtml.this, "充值成功!");
                    }
                    Intent mIntent = new Intent(H5NoTitleHtml.this, RechargeListNew.class);
                    finishWithCode(364);
                    startActivity(mIntent);
                    return true;
                }

                // Opens the app-specific scheme with ACTION_VIEW; when no app can handle it
                // startActivity throws, and the user sees a not-installed toast.
                if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastyUtil.showPlainToastOnUi(H5NoTitleHtml.this, "您未安装该应用!");
                    }
                    return true;
                }

                // 站外页面交给浏览器打开，不在带原生接口和请求头的页面中加载
                if (url.startsWith("http") && !ServerUrl.isAppUrl(url, pageUrl)) {
                    Common.openInBrowser(H5NoTitleHtml.this, url);
                    return true;
                }

                // Reached by http URLs that ServerUrl.isAppUrl accepts and by non-http schemes not
                // matched above; lastUrl is the page that onResume and the login flow return to.
                webView.loadUrl(url, HeaderUtils.buildHeaders(getBaseContext(), url));
                lastUrl = url;
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Each request first tries the image cache, then the script cache; if both return
                // null, super handles the request normally.
                GlideImgCacheManager jsCacheManager = new GlideImgCacheManager();

                LogUtils.logMessage(TAG8, "shouldInterceptRequest:" + url);
                WebResourceResponse webResourceResponse = jsCacheManager.buildImageResponse(view, url);
                if (webResourceResponse != null)
                    return webResourceResponse;

                webResourceResponse = JsCacheManager.getInstance().getCachedResponse(view, url);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }

                return super.shouldInterceptRequest(view, url);
            }

            /**
             * 加载资源时通过这个函数替换资源；有待提交的数据时以POST方式重新请求
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Cookies are synced only when the requested URL equals pageUrl, i.e. the starting
                // page's own request.
                String url = request.getUrl().toString();
                if (url.equals(pageUrl)) {
                    CookieUtils.syncCookies(H5NoTitleHtml.this, url);
                }
                LogUtils.logMessage(TAG8, request.getUrl() + "--->RequestHeaders:" + CollationUtils.mapToString(request.getRequestHeaders()));
                // postData is copied and cleared before connecting, so only the first request
                // after it is set is re-sent as POST; on any exception the request falls back to
                // super. The response MIME type is always text/html and the encoding comes from
                // the Content-Encoding header, which may be null.
                if (!android.text.TextUtils.isEmpty(postData)) {
                    String postDataT = postData;
                    postData = null;
                    HttpURLConnection conn;
                    try {
                        URL u = new URL(url);
                        conn = (HttpURLConnection) u.openConnection();
                        conn.setDoInput(true); // 允许输入
                        conn.setDoOutput(true); // 允许输出
                        conn.setUseCaches(false); // 不使用Cache
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("app_code", SoftApplication.appName);
                        conn.setRequestProperty("app_type", "Boss");
                        conn.setRequestProperty(" os", "Android");

                        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                        dos.writeBytes(postDataT);
                        dos.flush();
                        postData = null;
                        return new WebResourceResponse("text/html",
                                conn.getContentEncoding(), conn.getInputStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        postData = null;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Offline results show the native error view and return, skipping the localStorage
            // sync and the reachability check.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!SoftApplication.isNetworkConnected()) {
                    webViewLayout.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.VISIBLE);
                    ToastyUtil.showPlainToastOnUi(H5NoTitleHtml.this, "网络异常");
                    return;
                }

                // Reads the localStorage item named AppStr.commonPrefsName and stores the raw
                // string given to the callback in preferences under the same name.
                if (url.contains(ServerUrl.getNativeApiHost())) {
                    // 同步localStorage
                    String js = "window.localStorage.getItem('" + AppStr.commonPrefsName + "');";
                    view.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            saveLocalStorage(s);
                        }
                    });
                }

                // Probes pageUrl, not the finished URL; a false result hides the WebView layout
                // and shows the error view. The Comparable acts only as a callback and its return
                // value is unused.
                HttpConnectionUtils.checkConnection(pageUrl, new Comparable<Boolean>() {
                    @Override
                    public int compareTo(Boolean isTrue) {
                        LogUtils.logMessage(TAG8, "compareTo: " + isTrue + " ->" + pageUrl);
                        if (!isTrue && webViewLayout != null) {
                            webViewLayout.setVisibility(View.GONE);
                            layout_net_error.setVisibility(View.VISIBLE);
                        }
                        return 0;
                    }
                });
                // Hands the finished document's outer HTML to the bridge method jump2Native with 5
                // as its first argument.
                view.loadUrl("javascript:window.Android.jump2Native(5,document.documentElement.outerHTML);void(0)");
            }

            private void saveLocalStorage(String storageJson) {
                PreferencesUtil.putString(H5NoTitleHtml.this, AppStr.commonPrefsName, storageJson);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);

                LogUtils.logMessage(TAG8, "onReceivedError s:" + s + " s1:" + s1);

                // Loading about:blank first replaces the WebView's own error page before the
                // native error view is shown.
                webView.loadUrl("about:blank"); // 避免出现默认的错误界面
                webViewLayout.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
                ToastyUtil.showPlainToastOnUi(H5NoTitleHtml.this, "超时异常" + s);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP errors are only logged; the page stays as the server returned it.
                int statusCode = errorResponse.getStatusCode();
                LogUtils.logMessage(TAG8, "onReceivedHttpError:" + statusCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtils.logMessage(TAG8, "onReceivedSslError:");
                // Every SSL error cancels the load, so a page with a certificate problem does not
                // display.
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);
        // Downloads are never handled in the app; the URL is passed to the browser, ignoring type
        // and size.
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, contentLength) -> handleDownload(downloadUrl, userAgent, contentDisposition, mimeType, contentLength));

        if (SoftApplication.isNetworkConnected()) {
            // Headers are built for lastUrl, which equals pageUrl here unless the extras parsing
            // threw.
            webView.loadUrl(pageUrl, HeaderUtils.buildHeaders(getBaseContext(), lastUrl));
        } else {
            webViewLayout.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
            ToastyUtil.showPlainToastOnUi(H5NoTitleHtml.this, "网络异常");
        }

        // Returns false so the WebView's default long-press handling still runs.
        webView.setOnLongClickListener(view -> handleLongClick(view));


        text_return.setOnClickListener(v -> onReturnClick(v));
    }

    /**
     * Bridge calls are moved onto the UI thread because WebView and view methods must be called
     * there.
     */
    private void dispatchJsCall(String tag, String msg) {
        runOnUiThread(() -> handleJsMessage(tag, msg));
    }

    /**
     * Unknown tags are ignored. jump2Native loads msg with headers, changeToolBarColor "0" sets
     * mode 1 and any other value mode 0, webGoBack goes back or finishes, access2Tv starts
     * casting, save2Album saves an image and changeOrientation forces landscape.
     */
    private void handleJsMessage(String jsTag, String msg) {
        if ("jump2Native".equals(jsTag)) {
            webView.loadUrl(msg, HeaderUtils.buildHeaders(getBaseContext(), msg));
        } else if ("changeToolBarColor".equals(jsTag)) {
            if ("0".equals(msg)) {
                // 状态栏文字颜色
                barColorMode = 1;
                Common.setLightStatusBar(H5NoTitleHtml.this, false);
            } else {
                barColorMode = 0;
                Common.setLightStatusBar(H5NoTitleHtml.this, true);
            }
        } else if ("webGoBack".equals(jsTag)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finishWithCode(190);
            }
        } else if ("access2Tv".equals(jsTag)) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra(AppStr.pathKey, msg);
            startActivity(intent);

            // Lets the next onResume skip its reload once, so returning from casting keeps the
            // current page.
            pendingClassName = BrowserActivity.class.getSimpleName();
            LogUtils.logMessage(TAG8, "投屏ing");
        } else if ("save2Album".equals(jsTag)) {  //保存图片
            MPermissionUtils.requestPermissions3(H5NoTitleHtml.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted() {
                    try {
                        loadingDialog.setMessage("正在保存图片.");
                        loadingDialog.show();

                        // Quality 5 is non-zero, so the image is saved at JPEG quality 99 and the
                        // "saved" toast is shown; a data URI is still saved through saveBitmap at
                        // quality 80.
                        saveImageAsync(msg, 5);

                    } catch (Exception e) {
                        LogUtils.logMessage(TAG8, e.getMessage());
                    }
                }

                @Override
                public void onDenied() {
                    MPermissionUtils.showPermissionDialog(H5NoTitleHtml.this);
                }
            });
        } else if ("changeOrientation".equals(jsTag)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private String buildHeaderString() {
        // Supplies the bridge with the string form of the headers that HeaderUtils builds for this
        // context.
        return HeaderUtils.buildHeaders(getBaseContext()).toString();
    }

    private void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Common.openInBrowser(H5NoTitleHtml.this, url);
    }

    /**
     * Permission is requested on every long press; only an IMAGE_TYPE hit is saved, using the
     * hit's extra (image URL or data URI) at quality 0, so the screenshot toast is shown.
     */
    private boolean handleLongClick(View v) {
        if (longClickDisabled)
            return false;

        MPermissionUtils.requestPermissions3(H5NoTitleHtml.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    LogUtils.logMessage(TAG8, "触发长按---");
                    WebView.HitTestResult htr = webView.getHitTestResult();
                    if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        loadingDialog.setMessage("正在保存图片.");
                        loadingDialog.show();

                        LogUtils.logMessage(TAG8, "保存url:" + htr.getExtra());
                        saveImage(htr.getExtra());
                    } else {
                        LogUtils.logMessage(TAG8, "htr:" + htr.getType() + "extra:" + htr.getExtra());
                    }
                } catch (Exception e) {
                    LogUtils.logMessage(TAG8, e.getMessage());
                }
            }

            @Override
            public void onDenied() {
                MPermissionUtils.showPermissionDialog(H5NoTitleHtml.this);
            }
        });
        // Returning false leaves the long press to the WebView even while saving is under way.
        return false;
    }

    private void onReturnClick(View v) {
        // Finishes from the error view's return text.
        finishWithCode(543);
    }

    private void saveImage(final String url) {
        saveImageAsync(url, 0);
    }

    /**
     * Work runs on a new thread and results come back on the main thread; onNext dismisses the
     * dialog and picks the toast by quality, and onError only dismisses the dialog.
     */
    private void saveImageAsync(String url, int quality) {
        LogUtils.logMessage(TAG8, "611 " + url);
        Observable.create((ObservableOnSubscribe<Object>) e -> fetchAndSaveImage(url, quality, e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        loadingDialog.dismiss();
                        if (quality == 0)
                            ToastyUtil.showPlainToastOnUi(H5NoTitleHtml.this, "截屏成功，请在相册中查看！");
                        else
                            ToastyUtil.showPlainToastOnUi(H5NoTitleHtml.this, "保存成功，请在相册中查看！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A data URI is split on ";base64," and the text after the marker is decoded; it is always
     * saved at quality 0, whatever quality was passed. Decoding errors propagate to onError.
     */
    private void fetchAndSaveImage(String url, int quality, ObservableEmitter e) throws Exception {
        byte[] byteArray;
        if (url.contains(";base64,")) {
            byteArray = Base64.decode(url.split(";base64,")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            saveBitmap(bitmap);
            e.onNext("");
        } else {
            downloadAndSaveBitmap(url, quality);
            e.onNext("");
        }
    }

    public Bitmap downloadBitmap(final String urlString) {
        // Quality 0 means the bitmap is saved at JPEG quality 80.
        return downloadAndSaveBitmap(urlString, 0);
    }

    /**
     * Uses GET with a 5000 ms connect timeout; only HTTP 200 is decoded and saved, and any other
     * code or exception returns null.
     */
    public Bitmap downloadAndSaveBitmap(String urlString, int quality) {
        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            final int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                final InputStream inputStream = urlConnection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                saveBitmapWithQuality(bitmap, quality);
                return bitmap;
            }
        } catch (final Exception e) {
            LogUtils.logMessage(TAG8, "gitBitMapTask2 675" + e.getMessage());
        }
        return null;
    }

    /**
     * On RESULT_OK resumeFlag becomes 0, so from then on onResume returns early. ClipData items
     * are collected first, but a non-null data string replaces them, e.g. 3 clip items and a data
     * string give 1 Uri. Cancel passes null, and the callback is cleared so the next chooser can
     * start.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER && uploadMessageAboveL != null) {
            Uri[] uris = null;
            if (resultCode == RESULT_OK) {
                resumeFlag = 0;
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // A result with neither callback set is dropped; the array callback takes precedence
            // over the older single callback.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                Uri result;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                } else {
                    result = null;
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 8080) {
            LogUtils.logMessage(TAG8, "8080");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key always finishes the activity instead of stepping back through WebView
        // history; history back happens only through the webGoBack bridge call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCode(685);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void saveBitmap(Bitmap bitmap) {
        saveBitmapWithQuality(bitmap, 0);
    }

    private void saveBitmapWithQuality(Bitmap bitmap, int quality) {
        if (bitmap == null)
            return;

        // The current time in milliseconds is used as the file name.
        String file_app_dir = "" + System.currentTimeMillis(); //文件名称

        // Quality 0 saves at JPEG quality 80, any other value at 99, e.g. 5 gives 99.
        if (quality == 0)
            FilesUtils.saveBitmapToGallery(this, file_app_dir, bitmap, 80);
        else
            FilesUtils.saveBitmapToGallery(this, file_app_dir, bitmap, 99);
    }

    /**
     * 0 at start, -1 after onPause or before leaving for login or payment, 1 after onResume has
     * acted or after onNewIntent; only -1 makes onResume act.
     */
    int pauseState = 0;
    /**
     * Last URL loaded in place, the starting page, or the page open before login; onResume and the
     * login listener return to it.
     */
    private String lastUrl = "";

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logMessage(TAG8, "onPause");
        // Every pause marks the page for possible reload in the next onResume.
        pauseState = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first onResume after onCreate sees pauseState 0 and does nothing beyond this check.
        if (resumeFlag == 0) {
            return;
        }
        if (pauseState == -1) {
            if (webView != null) {
                LogUtils.logMessage(TAG8, "onResume:" + webView.getUrl() + "--" + lastUrl);
                if (barColorMode == 1) {
                    Common.setLightStatusBar(this, false);
                } else {
                    Common.setLightStatusBar(this, true);
                }

                if (pendingClassName.equals(BrowserActivity.class.getSimpleName())) {
                    pendingClassName = "";
                    return;
                }

                // A WebView without a URL closes the activity, unless the one-tap login dialog is
                // showing.
                if (android.text.TextUtils.isEmpty(webView.getUrl()) && !UMengOneLogin.dialogShowing) {
                    finish();
                    return;
                }

                // No reload when lastUrl contains "posters/view", when offline, or when the
                // current URL contains "zqsx=0" or "sx=0". A different lastUrl is loaded with
                // headers, otherwise the page reloads; when logged in this waits for
                // checkLoginState.
                if (lastUrl != null && !lastUrl.contains("posters/view") && SoftApplication.isNetworkConnected()) {
                    String url = webView.getUrl();
                    LogUtils.logMessage(TAG8, "url:" + url);
                    if (url != null && !url.contains("zqsx=0") && !url.contains("sx=0")) {
                        if (UserInfoHelper.isLogin()) {
                            UserInfoHelper.checkLoginState(new OnResultListener<Boolean>() {
                                @Override
                                public void onResult(Boolean data) {
                                    if (!android.text.TextUtils.isEmpty(lastUrl) && !lastUrl.equals(url)) {
                                        webView.loadUrl(lastUrl, HeaderUtils.buildHeaders(getBaseContext(), lastUrl));
                                    } else {
                                        webView.reload();
                                    }
                                }
                            });
                        } else {
                            if (!android.text.TextUtils.isEmpty(lastUrl) && !lastUrl.equals(url)) {
                                webView.loadUrl(lastUrl, HeaderUtils.buildHeaders(getBaseContext(), lastUrl));
                            } else {
                                webView.reload();
                            }
                        }
                    }
                }

                // Set at once, before the asynchronous login check finishes; the early returns
                // above leave pauseState at -1.
                pauseState = 1;
            }
        }
    }

    /**
     * Android pauses the activity before onNewIntent and resumes it after; setting pauseState 1
     * stops that onResume from replacing the new load. A missing path extra loads the empty
     * string.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {
            pauseState = 1;
            String url = intent.getExtras().getString(AppStr.pathKey, "");
            webView.loadUrl(url, HeaderUtils.buildHeaders(getBaseContext(), url));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtils.logMessage(TAG8, "关闭页面：" + pageUrl);
        // The WebView is destroyed before the listener is removed; the listener checks only for
        // null, not for a destroyed WebView.
        webView.destroy();

        UserInfoHelper.getInstance().removeLoginStateChangeListener(loginStateListener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The code is only logged, e.g. finishWithCode(302) logs "row:302" and then finishes.
     */
    public void finishWithCode(int r) {
        LogUtils.logMessage(TAG8, "row:" + r);
        finish();
    }
}
