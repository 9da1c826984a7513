/*
 * Hosts an in-app web page: reads the start address and display flags from the launching intent,
 * configures the embedded browser view, exposes a JavaScript bridge named "Android", and loads the
 * page with headers from HeaderUtils. The WebViewClient steers every navigation. Login links start
 * a native login and then reload currentUrl. Some addresses close the screen or go to the external
 * browser or another app, and in-app links load in place with headers. Images are saved to the
 * gallery from a bridge call or a long press, decoded from a data URI or downloaded on a
 * background thread. currentUrl, resumeState, chooserState and browserClassName are shared between
 * the navigation callbacks and onResume, which reloads the page when the screen comes back.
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
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.ydniu.BaseH5Activity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.cling.BrowserActivity;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.GlideImgCacheManager;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.recharge.RechargeListNew;
import britenex.ydniu.utils.HeaderUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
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
import java.util.Map;
import java.util.Set;

/**
 * loadingDialog, used while saving images, is not declared here and so comes from BaseH5Activity.
 */
public class H5Activity extends BaseH5Activity {
    protected static String logTag = H5Activity.class.getSimpleName();
    /**
     * Looked up by hand in onCreate rather than bound. Each network or page failure hides it and
     * shows layout_net_error in its place.
     */
    RelativeLayout webViewLayout;
    @BindView(R.id.h5_webView)
    WebView webView;
    @BindView(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @BindView(R.id.net_error_return)
    TextView text_return;
    /**
     * 1 means the status bar is set non-light and 0 means light. It is read from the horizontalKey
     * extra, changed by the "changeToolBarColor" bridge command and applied again in onResume.
     */
    int toolBarMode = 0;
    /**
     * While 0, onResume returns before any reload logic. It becomes 0 through the unResumeKey
     * extra or after a file pick returns RESULT_OK, and nothing here sets it back to 1.
     */
    int chooserState = 1;
    /**
     * Set when the cast screen is opened, so that the next onResume returns once without reloading
     * and clears it.
     */
    String browserClassName = "";
    /**
     * When non-empty, the next intercepted request is sent by hand as a POST with this body. It is
     * cleared on every exit from that path, so it is used at most once.
     */
    private String pendingPostData = "";
    /**
     * The start address. isAppUrl compares links against it, and onReceivedHttpError only shows
     * the error view for requests to exactly this address.
     */
    private String url = "";
    /**
     * Read with getString, so it is null when the goNativeFlagKey extra is absent.
     */
    private String pageParam = "0";
    Boolean landscape = false;
    private boolean longClickDisabled = false;
    /**
     * Single-URI callback from the older chooser path. Only one of the two callbacks is expected
     * to be pending, and each is nulled after delivery.
     */
    private ValueCallback uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private static final int fileChooserRequestCode = 1;
    /**
     * -1 after onPause or a login redirect, which makes the next onResume reload. 1 after that
     * reload or after onNewIntent; 0 until the first pause.
     */
    private int resumeState = 0;
    /**
     * Last address loaded in place. It is reloaded after login and on resume.
     */
    private String currentUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h2);
        // Must bind before initLoadingView, which uses the bound views straight away.
        ButterKnife.bind(this);
        webViewLayout = findViewById(R.id.h5_webView_Layout);
        initLoadingView();
    }

    private void initLoadingView() {
        layout_net_error.setVisibility(View.GONE);

        // With no extras nothing is configured or loaded, and the view stays blank.
        if (getIntent().getExtras() == null) {
            return;
        }
        // The same extras also decide the load target below; an extra keyed "url" overrides this
        // value.
        url = getIntent().getExtras().getString(AppStr.pathKey);
        LogUtils.logMessage(logTag, "128-" + url);
        toolBarMode = getIntent().getExtras().getInt(AppStr.horizontalKey, 0);
        chooserState = getIntent().getExtras().getInt(AppStr.unResumeKey, 1);

        if (toolBarMode == 1) {
            Common.setLightStatusBar(this, false);
        } else {
            Common.setLightStatusBar(this, true);
        }
        pageParam = getIntent().getExtras().getString(AppStr.goNativeFlagKey);

        landscape = getIntent().getExtras().getBoolean(AppStr.landscapeKey, false);

        //横屏
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Copies every extra into a map with getString, so extras that are not strings map to
        // null. Example: extras {pathKey: A, url: B} give url and currentUrl both B. Without a
        // "url" key, currentUrl becomes the pathKey address A.
        try {
            Bundle da = getIntent().getExtras();
            Set<String> ks = da.keySet();
            String url = "";
            Map<String, String> hm = new HashMap<>();
            if (ks != null) {
                for (String k : ks) {
                    LogUtils.logMessage(logTag, "key:" + da.getString(k));
                    hm.put(k, da.getString(k));
                }
            }
            if (hm.size() > 0) {
                LogUtils.logMessage(logTag, "hm大小:" + hm.size());
                if (ks.contains("url")) {
                    url = hm.get("url");
                }
            }
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
                currentUrl = url;
            } else {
                currentUrl = this.url;
            }
        } catch (Exception e) {
            // Failures are only logged. url keeps the pathKey value, but currentUrl may then stay
            // empty, so onResume falls back to reload().
            LogUtils.logMessage(logTag, "176" + e.getMessage());
        }


        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setVerticalScrollbarOverlay(false);//垂直滚动条不使用叠加样式
        final WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        final WebSettings webSetting = webView.getSettings();
        //设置是否支持 Web Storage
        webSetting.setDomStorageEnabled(true);
        // The application cache is capped at 8 MB and kept in the app's cache directory.
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);

        //让网页优先加载
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //禁止 file:// URL 中的脚本访问其他 file:// 内容
        webSetting.setAllowFileAccessFromFileURLs(false);
        //是否允许通过 file:// URL 从其他来源访问内容（跨域访问，Cross-origin Access Across）
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        //设置是否支持变焦
        webSetting.setSupportZoom(true);

        webSetting.setUseWideViewPort(true);
        //设置是否支持触摸屏幕放大缩小
        webSetting.setBuiltInZoomControls(true);
        //设置是否显示缩放按钮
        webSetting.setDisplayZoomControls(false);
        // A 25 percent starting scale, used together with the wide viewport set above.
        webView.setInitialScale(25);
        // From API 21, pages served over https may load http subresources in compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Commands that page JavaScript sends through the "Android" bridge arrive here as a name
        // and one string argument. Every branch is posted to the UI thread because it touches
        // views or starts activities. Unknown names are ignored.
        A2JS_CallBack callBack = (name, json) -> {
            runOnUiThread(() -> {
                if ("jump2Native".equals(name)) {
                    // The argument is loaded as an address with headers. currentUrl is not changed
                    // here, so a later onResume reloads the earlier address.
                    webView.loadUrl(json, HeaderUtils.getHeaders(getBaseContext(), json));
                } else if ("changeToolBarColor".equals(name)) {
                    // "0" selects toolBarMode 1 and a non-light status bar. Any other value, null
                    // included, selects 0 and a light one.
                    if ("0".equals(json)) {
                        toolBarMode = 1;
                        Common.setLightStatusBar(this, false);
                    } else {
                        toolBarMode = 0;
                        Common.setLightStatusBar(this, true);
                    }
                } else if ("webGoBack".equals(name)) {
                    // Same behaviour as the back key: go back in history, or close the screen when
                    // there is none.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishWithCode(190);
                    }
                } else if ("access2Tv".equals(name)) {
                    Intent in = new Intent(this, BrowserActivity.class);
                    in.putExtra(AppStr.pathKey, json);
                    startActivity(in);
                    // Marks the cast screen as opened, so returning from it does not reload this
                    // page.
                    browserClassName = BrowserActivity.class.getSimpleName();
                    LogUtils.logMessage(logTag, "投屏ing");
                } else if ("save2Album".equals(name)) {
                    // After storage permission is granted, the argument is saved with type 5,
                    // which gives quality 99 and the "saved" toast. On denial a permission dialog
                    // is shown instead.
                    MPermissionUtils.requestPermissions3(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            try {
                                loadingDialog.setMessage("正在保存图片.");
                                loadingDialog.show();
                                //可能是base64也可能是url
                                saveImageTask(json, 5);
                            } catch (Exception ex) {
                                LogUtils.logMessage(logTag, ex.getMessage());
                            }
                        }

                        @Override
                        public void onDenied() {
                            MPermissionUtils.showPermissionDialog(H5Activity.this);
                        }
                    });
                } else if ("changeOrientation".equals(name)) {
                    // Forces landscape. Nothing in this class turns the screen back to portrait.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                }
            });
        };
        // The bridge receives the command callback and a supplier that rebuilds the header string
        // on each call.
        Android2Js android2Js = new Android2Js(callBack, () -> {
            return getHeaderString();
        });
        android2Js.setActivity(this);
        android2Js.setWebView(webView);
        webView.addJavascriptInterface(android2Js, "Android");
        // The app tag and version code are appended to the user agent so that pages can detect
        // they are running inside the app.
        settings.setUserAgentString(settings.getUserAgentString() + ";app_ydniu/" + SoftApplication.versionCode);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
                LogUtils.logMessage(logTag, "onPermissionRequest:" + Arrays.toString(request.getResources()));
                new AlertDialog.Builder(H5Activity.this)
                        .setMessage(request.getOrigin() + " 请求使用: " + Arrays.toString(request.getResources()))
                        .setPositiveButton("允许", (d, w) -> request.grant(request.getResources()))
                        .setNegativeButton("拒绝", (d, w) -> request.deny())
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            //低版本会到此方法
            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                // Stored until onActivityResult delivers the picked URI. This path offers images
                // only.
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode);
            }

            // For Android > 5.0 support for
            // input type="file"
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Offers any file type. Returning true promises that filePathCallback will be
                // called, which handleFileChooserResult does, with null on cancel.
                uploadMessageAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"),
                        fileChooserRequestCode);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is copied into the app log with its line number.
                LogUtils.logChunk("onConsoleMessage", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The loading view shown here is hidden again in onPageFinished.
                showLoadingPage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logMessage(logTag, "shouldOverrideUrlLoading:" + url);

                // Matches "login" anywhere in the address, query included, and is checked before
                // the other rules. currentUrl is set to the page being shown rather than the login
                // link, so a successful login reloads that page. resumeState -1 also lets onResume
                // reload it.
                if (url.contains("login")) {
                    currentUrl = view.getUrl();
                    UMengOneLogin.getInstance().startLoginIntent(H5Activity.this, result -> reloadCurrentUrl(result));
                    resumeState = -1;
                    return true;
                }
                if (url.contains("?ydn_back")) {
                    finishWithCode(307);
                } else if (url.contains("/user/htm_alipay")) {
                    Common.openInBrowser(H5Activity.this, url);
                } else if (url.contains("http://pay.shop.example")
                        && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))) {
                    if (url.contains("token")) {
                        ToastyUtil.showPlainToastOnUi(H5Activity.this, "充值成功!");
                    }
                    Intent toRecharge = new Intent(H5Activity.this, RechargeListNew.class);
                    finishWithCode(364);
                    startActivity(toRecharge);
                } else {
                    // These schemes are handed to the system with ACTION_VIEW. When no installed
                    // app handles them, the exception is caught and a "not installed" toast is
                    // shown.
                    if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
                        try {
                                /* 用intent 启动微信 */
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastyUtil.showPlainToastOnUi(H5Activity.this, "您未安装该应用!");
                        }
                        return true;
                    }

                    // 站外页面交给浏览器打开，不在带原生接口和请求头的页面中加载
                    if (url.startsWith("http") && !ServerUrl.isAppUrl(url, H5Activity.this.url)) {
                        Common.openInBrowser(H5Activity.this, url);
                        return true;
                    }

                    // 判断点击的是否和当前页一样，一样就不跳转
                    if (!url.equals(view.getUrl())) {
                        view.loadUrl(url, HeaderUtils.getHeaders(getBaseContext(), url));
                        currentUrl = url;
                    }
                }
                return true;
            }

            private void reloadCurrentUrl(Object result) {
                // The login result is ignored. The page that was open before login is loaded
                // again, with headers rebuilt for this call.
                webView.loadUrl(currentUrl, HeaderUtils.getHeaders(getBaseContext(), currentUrl));
            }

            /**
             * 优先返回 Glide 缓存中的图片
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A new cache manager is built per request. A null response means no cached image,
                // and loading falls back to the default network path.
                WebResourceResponse response = new GlideImgCacheManager().buildImageResponse(view, url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                // Cookies are synced for every intercepted address before anything else, including
                // requests not handled here.
                CookieUtils.syncCookies(H5Activity.this, url);
                if (!TextUtils.isEmpty(pendingPostData)) {
                    // Example: with pendingPostData "a=1", whichever request is intercepted next
                    // is sent as a POST with body a=1. Its response is returned labelled text/html
                    // with the server's content encoding. On any exception it is logged, the data
                    // is still dropped, and the request loads normally.
                    String data = pendingPostData;
                    pendingPostData = null;   // 保证只有一次
                    try {

                        // 处理 POST 请求
                        URL postUrl = new URL(url);
                        HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("app_code", SoftApplication.appName); //设置请求参数
                        connection.setRequestProperty("app_type", "Boss");
                        connection.setRequestProperty(" os", "Android");
                        DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                        dataOutputStream.writeBytes(data);
                        dataOutputStream.flush();
                        pendingPostData = null;
                        return new WebResourceResponse(
                                "text/html",
                                connection.getContentEncoding(),
                                connection.getInputStream()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        pendingPostData = null;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading view. When offline it swaps in the error layout. When online,
                // for pages on the native API host, it reads the localStorage item named
                // commonPrefsName.
                super.onPageFinished(view, url);
                hideLoading();
                if (SoftApplication.isNetworkConnected()) {
                    if (url.contains(ServerUrl.getNativeApiHost())) {
                        String s = "window.localStorage.getItem('" + AppStr.commonPrefsName
                                + "');";
                        // The callback receives the script result string and stores it as
                        // received, without unquoting.
                        view.evaluateJavascript(s, this::saveLocalStorage);
                    }
                } else {
                    webViewLayout.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.VISIBLE);
                    ToastyUtil.showPlainToastOnUi(H5Activity.this, "网络异常");
                }
            }

            /**
             * 保存localStroge 到sp
             */
            private void saveLocalStorage(String value) {
                PreferencesUtil.putString(H5Activity.this, AppStr.commonPrefsName, value);
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                LogUtils.logMessage(logTag, "onReceivedError s:" + s + " s1:" + s1);
                view.loadUrl("about:blank");
                webViewLayout.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
                ToastyUtil.showPlainToastOnUi(H5Activity.this, "超时异常" + s);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                LogUtils.logMessage(logTag, "onReceivedHttpError:" + statusCode);
                // Only 401 to 600 count, so 400 itself is ignored. Example: a 404 for the start
                // address shows the error view, while a 404 for a script, or for any page other
                // than the start address, only logs.
                if (statusCode > 400 && statusCode <= 600) {
                    // 这里需要做判断，因为，这个方法可能会拦截到js或者css的文件
                    if (request.getUrl().toString().equals(url)) {
                        view.loadUrl("about:blank");
                        webViewLayout.setVisibility(View.GONE);
                        layout_net_error.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                LogUtils.logMessage(logTag, "onReceivedSslError:");
                // Every certificate error cancels the load, and no dialog is shown.
                sslErrorHandler.cancel();
            }
        });

        // Downloads are not handled in the app; the address is handed to the external browser.
        webView.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
            // 下载实现监听
            onDownloadStart(url1, userAgent, contentDisposition, mimetype, contentLength);
        });

        // The first load happens only when the network is up; otherwise the error layout is shown
        // at once.
        if (SoftApplication.isNetworkConnected()) {
            webView.loadUrl(url, HeaderUtils.getHeaders(getBaseContext(), url));
        } else {
            webViewLayout.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
            ToastyUtil.showPlainToastOnUi(this, "网络异常");
        }

        // The listener returns false, so the view's default long-press handling still runs.
        webView.setOnLongClickListener(v -> onImageLongClick(v));
        text_return.setOnClickListener(v -> onErrorReturnClick(v));
    }

    /**
     * The header map rendered with toString, passed to the bridge as a single string.
     */
    private String getHeaderString() {
        return HeaderUtils.getBaseHeaders(this.getBaseContext()).toString();
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Common.openInBrowser(this, url);
    }

    //长按图片
    private boolean onImageLongClick(View v) {
        // When set, a long press passes straight through without asking for permission.
        if (longClickDisabled) {
            return false;
        }
        MPermissionUtils.requestPermissions3(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    LogUtils.logMessage(logTag, "触发长按---");
                    // The hit test is read after permission is granted and reflects the last
                    // touched element. Only an image element is saved, with type 0: quality 80 and
                    // the "screenshot" toast.
                    final WebView.HitTestResult htr = webView.getHitTestResult();
                    if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        loadingDialog.setMessage("正在保存图片.");
                        loadingDialog.show();
                        LogUtils.logMessage(logTag, "保存url:" + htr.getExtra());
                        saveImage(htr.getExtra());
                    } else {
                        LogUtils.logMessage(logTag, "htr:" + htr.getType() + "extra:" + htr.getExtra());
                    }
                } catch (Exception ex) {
                    LogUtils.logMessage(logTag, ex.getMessage());
                }
            }

            @Override
            public void onDenied() {
                MPermissionUtils.showPermissionDialog(H5Activity.this);
            }
        });
        return false;
    }

    private void onErrorReturnClick(View view) {
        finishWithCode(543);
    }

    private void saveImage(String url) {

        saveImageTask(url, 0);
    }

    /**
     * decodeAndSave runs on a new thread and results arrive on the main thread. onNext dismisses
     * the dialog and toasts "screenshot saved" for type 0 and "saved" for any other type. onError
     * only dismisses the dialog. Example: the bridge's type 5 shows "saved".
     */
    private void saveImageTask(String url, int type) {
        LogUtils.logMessage(logTag, "611 " + url);
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            decodeAndSave(url, type, emitter);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        loadingDialog.dismiss();
                        if (type == 0) {
                            ToastyUtil.showPlainToastOnUi(H5Activity.this, "截屏成功，请在相册中查看！");
                        } else ToastyUtil.showPlainToastOnUi(H5Activity.this, "保存成功，请在相册中查看！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                });
    }

    /**
     * A data URI is split on ";base64," and the second piece is decoded. Example:
     * "data:image/png;base64,XXXX" decodes XXXX. Such images are always saved at quality 80
     * whatever the type. Other addresses are downloaded, and downloadBitmap saves the image
     * itself. A null bitmap becomes onError. Exceptions thrown here also reach onError through
     * Observable.create.
     */
    private void decodeAndSave(String url, int type, ObservableEmitter emitter) throws Exception {
        if (url.contains(";base64,")) {
            String[] tmp = url.split(";base64,");
            byte[] decoded = Base64.decode(tmp[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            saveBitmapDefault(bitmap);
            emitter.onNext("");
        } else {
            Bitmap bitmap = downloadBitmap(url, type);
            if (bitmap == null) {
                emitter.onError(new Exception("download failed"));
                return;
            }
            emitter.onNext("");
        }
    }

    /**
     * A public wrapper that downloads with type 0 and, as a side effect, also saves the image to
     * the gallery.
     */
    public Bitmap fetchBitmap(String url) {
        return downloadBitmap(url, 0);
    }

    /**
     * Blocks on the network, so callers must be off the main thread. The connect timeout is 5
     * seconds and no read timeout is set. Only a 200 response is decoded and saved; any other
     * status or exception returns null.
     */
    public Bitmap downloadBitmap(String url, int type) {
        Bitmap bitmap = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                saveBitmap(bitmap, type);
            }
        } catch (Exception ex) {
            LogUtils.logMessage(logTag, "gitBitMapTask2 675" + ex.getMessage());
        }

        return bitmap;
    }


    /**
     * Handles only the array callback. ClipData covers multi-select, but a non-null data string
     * replaces those results with one URI. Example: picking one file usually yields a one-element
     * array. On cancel null is delivered, telling the page no file was chosen. The callback is
     * then nulled so it fires once.
     */
    private void handleFileChooserResult(int requestCode, int resultCode,
                                         Intent intent) {
        if (requestCode != fileChooserRequestCode || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            chooserState = 0;

            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The array callback takes precedence. The single-URI callback receives null on cancel or
        // when there is no intent. Request code 8080 is only logged.
        if (requestCode == fileChooserRequestCode) {
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;

            if (null != uploadMessageAboveL) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (null != uploadMessage) {

                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 8080) {
            LogUtils.logMessage(logTag, "8080");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {

        switch (keyCode) {
            // Back goes through web history and closes the screen at its start. Returning true
            // consumes the key; other keys get default handling.
            case KeyEvent.KEYCODE_BACK:
                //在webview中返回,/不是退出程序/
                if (webView.canGoBack())
                    webView.goBack(); //goBack()表示返回WebView的上一页面/
                else finishWithCode(685);
                return true;
        }
        return super.onKeyUp(keyCode, msg);
    }

    private void saveBitmapDefault(Bitmap bitmap) {
        saveBitmap(bitmap, 0);
    }

    /**
     * The file name is the current time in milliseconds. Quality is 80 for type 0 and 99 for any
     * other type. A null bitmap is ignored.
     */
    private void saveBitmap(Bitmap bitmap, int type) {
        if (bitmap == null) return;
        String timeStamp = System.currentTimeMillis() + "";
        if (type == 0) {
            FilesUtils.saveBitmapToGallery(this, timeStamp, bitmap, 80);
        } else FilesUtils.saveBitmapToGallery(this, timeStamp, bitmap, 99);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logMessage(logTag, "onPause");
        // Every pause arms onResume to reload when the screen comes back.
        resumeState = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a file pick this keeps the page, including the filled-in form, from being
        // reloaded.
        if (chooserState == 0) return;

        if (resumeState == -1 && webView != null) {
            LogUtils.logMessage(logTag, "onResume");
            if (toolBarMode == 1) {
                Common.setLightStatusBar(this, false);
            } else {
                Common.setLightStatusBar(this, true);
            }

            // Coming back from the cast screen skips the reload once and leaves resumeState at -1.
            if (browserClassName.equals(BrowserActivity.class.getSimpleName())) {
                browserClassName = "";
                return;
            }

            // Poster pages are never reloaded here. When online, currentUrl is reloaded with
            // headers, or the view reloads when currentUrl is empty. resumeState becomes 1 even
            // when nothing was loaded.
            if (!currentUrl.contains("posters/view")) {
                if (SoftApplication.isNetworkConnected()) {
                    if (!TextUtils.isEmpty(currentUrl)) {
                        webView.loadUrl(currentUrl, HeaderUtils.getHeaders(getBaseContext(), currentUrl));
                    } else {
                        webView.reload();
                    }
                }
            }

            resumeState = 1;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            // onNewIntent runs before the following onResume. Setting 1 here keeps onResume from
            // reloading the old currentUrl over the new page. currentUrl itself is not updated,
            // and a missing pathKey loads an empty address.
            resumeState = 1;
            String url = intent.getExtras().getString(AppStr.pathKey, "");
            webView.loadUrl(url, HeaderUtils.getHeaders(getBaseContext(), url));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logMessage(logTag, "关闭页面725");

        // The view is destroyed after super.onDestroy, and any later callback must not use it.
        webView.destroy();

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The number is only written to the log, to tell which path closed the screen, before calling
     * finish.
     */
    public void finishWithCode(final int row) {
        LogUtils.logMessage(logTag, "row:" + row);

        finish();
    }
}
