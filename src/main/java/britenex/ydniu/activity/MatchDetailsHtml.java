/*
 * Shows a match-details web page inside an Activity, reusing WebViews kept in a static pool
 * instead of building a new one for each screen. Static methods warm the pool
 * (getPreloadedWebView, loadGameInfoPage) and push login state into every pooled page. onCreate
 * takes a pool entry, points its context at this Activity and hands it to initWebView, which sets
 * up settings and clients and then either loads the URL from scratch or asks the already-loaded
 * page to route itself through window.app_go. A WebView's plain tag marks it as in use; onDestroy
 * clears the tag and detaches the view so the pool can hand it out again. Long-pressing an image
 * saves it to the gallery off the main thread, and the page's file-chooser requests are answered
 * in onActivityResult.
 */
package britenex.ydniu.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.bean.LoginCheckParam;
import britenex.ydniu.bean.RouterJsBean;
import britenex.ydniu.common.GlideImgCacheManager;
import britenex.ydniu.common.JsCacheManager;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.helper.WebViewHelper;
import britenex.ydniu.html.MainAndroidJs;
import britenex.ydniu.utils.HeaderUtils;

import com.alibaba.fastjson.JSON;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.BitmapUtils;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.LogUtils;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Each instance borrows one pooled WebView for its lifetime and returns it to the idle state in
 * onDestroy.
 */
public class MatchDetailsHtml extends BaseActivity {

    /**
     * Both the legacy and the Uri[] chooser paths use this code; onActivityResult tells them apart
     * by which callback field is non-null.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    /**
     * Shared by every instance. A WebView whose plain tag is null counts as idle. Entries are
     * added only by getPreloadedWebView and removed only when adjustStatusBarPadding prunes extra
     * idle ones.
     */
    private static List<WebView> webViewPool = new LinkedList<>();

    protected static String TAG4 = MatchDetailsHtml.class.getSimpleName();
    FrameLayout webContainer;
    ViewStub errorStub;
    LinearLayout errorLayout;
    private WebView webView;
    int unusedCount = 0;
    /**
     * Static, so it is shared by all instances: each initWebView overwrites it, and the client
     * callbacks compare request URLs against whatever value was written last.
     */
    private static String initialUrl = "";
    public static final String URL_KEY = "url_key";
    public static final String AUTO_REFRESH_KEY = "auto_refresh_key";
    public static final String TYPE_KEY = "TYPE_KEY";

    private String gameType;

    /**
     * 用于JS调用结果反馈
     */
    private MainAndroidJs jsInterface;

    private ValueCallback uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Set to 0 once a chooser returns RESULT_OK; from then on onResume returns early and never
     * refreshes. No shown code sets it back to 1.
     */
    int fileChooserState = 1; // 0--Began to select a file
    String extraText = "";
    private long pageStartTime;

    /**
     * Read from AUTO_REFRESH_KEY, defaulting to true; when false, onResume never reloads the page.
     */
    private boolean autoRefresh = true;
    /**
     * Stored as the WebView's plain tag in initWebView, which marks that WebView as taken.
     */
    private int yiqiuId = 0;//一球id
    private String pendingText = "";
    private String defaultGameId = "0";

    /**
     * Despite its name, scans the pool and returns the first WebView with a null tag, removing
     * every later idle one so at most one idle entry is left. Example: pool [A tagged 5, B null, C
     * null] returns B and leaves [A, B]. Returns null when the pool is empty or every entry is
     * tagged.
     */
    public static synchronized WebView adjustStatusBarPadding() {
        WebView firstWebView = null;
        if (!CollationUtils.isEmpty(webViewPool)) {
            Iterator<WebView> iterator = webViewPool.iterator();
            while (iterator.hasNext()) {
                WebView preWebView = iterator.next();
                // This is the plain tag. The keyed tag under R.id.android_js_id is separate and
                // does not affect idleness.
                if (preWebView.getTag() == null) {
                    if (firstWebView == null) {
                        firstWebView = preWebView;
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return firstWebView;
    }

    /**
     * Returns an idle pooled WebView if there is one. Otherwise it builds one, enables JavaScript,
     * exposes a MainAndroidJs instance to the page as "Android" and also stores it under a keyed
     * tag so initWebView can fetch the same object later.
     */
    public static synchronized WebView getPreloadedWebView() {
        WebView preWebView;
        LogUtils.debug(TAG4, "preWebView:" + webViewPool.size());
        preWebView = adjustStatusBarPadding();
        if (preWebView != null) {
            return preWebView;
        }

        preWebView = createWebView();


        WebSettings webSettings = preWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        MainAndroidJs htmlJs = new MainAndroidJs(preWebView);
        preWebView.addJavascriptInterface(htmlJs, "Android");
        preWebView.setTag(R.id.android_js_id, htmlJs);

        // The new view joins the pool with a null plain tag, so it stays idle until initWebView
        // tags it.
        webViewPool.add(preWebView);
        return preWebView;
    }

    /**
     * Wraps the application context in a MutableContextWrapper so onCreate can later swap in the
     * Activity as the base context. If inflating the layout throws, it falls back to the plain
     * constructor.
     */
    private static WebView createWebView() {
        WebView preWebView;
        try {
            preWebView = (WebView) LayoutInflater.from(new MutableContextWrapper(Latte.getApplicationContext()))
                    .inflate(R.layout.webview_layout, null);
        } catch (Exception e) {
            preWebView = new WebView(new MutableContextWrapper(Latte.getApplicationContext()));
        }

        WebViewHelper.configureWebView(new MutableContextWrapper(Latte.getApplicationContext()), preWebView);
        preWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        preWebView.setHorizontalScrollBarEnabled(false);
        preWebView.setVerticalScrollBarEnabled(false);

        // Colour 0 is fully transparent ARGB, so the container shows through until the page
        // paints.
        preWebView.setBackgroundColor(0);
        return preWebView;
    }

    // 刷新所有h5 页面
    public static void refreshAllWebViews() {
        for (WebView view : webViewPool) {
            view.reload();
            if (UserInfoHelper.isLogin()) {
                //window.login_check

                String token = UserInfoHelper.getInstance().getToken();
                // fastjson turns the token holder into a JSON object literal, which is inserted
                // verbatim as the function argument.
                LoginCheckParam loginCheckParam = new LoginCheckParam(token);
                String reload = JSON.toJSONString(loginCheckParam);
                String method = String.format("window.login_check(%s);", reload);
                LogUtils.debug(TAG4, "login_check:" + method);
                view.evaluateJavascript(method, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        logResult(s);
                    }

                    public void logResult(String s) {
                        LogUtils.debug(TAG4, "login_check:" + s);
                    }
                });
            } else {
                String method = String.format("window.logout_check({});");
                view.evaluateJavascript(method, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        logResult(s);
                    }

                    public void logResult(String s) {
                        LogUtils.debug(TAG4, "logout_check:" + s);
                    }
                });
            }
        }
    }

    // 加载 比赛详情 界面
    public static void loadGameInfoPage() {
        WebView preWebView;
        preWebView = getPreloadedWebView();
        String baseUrl = ServerUrl.getBaseUrl();
        String initialUrl = baseUrl + "live2/game/info?yiqiuid=0";
        CookieUtils.syncCookies(Latte.getApplicationContext(), initialUrl);
        // 设置当前的url
        preWebView.loadUrl(initialUrl, HeaderUtils.getHeaders());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG4, "开启页面");


        setContentView(R.layout.activity_match_deatils_h5_no_title);
        errorStub = (ViewStub) findViewById(R.id.layout_net_error_stub);
        webContainer = (FrameLayout) findViewById(R.id.h5_webView_Layout);


        WebView preWebView = getPreloadedWebView();

        // Moves the wrapper's base context from the application to this Activity, so anything the
        // WebView creates from its context is tied to this screen.
        Context context = preWebView.getContext();
        if (context instanceof MutableContextWrapper) {
            ((MutableContextWrapper) context).setBaseContext(this);
        }

        this.webView = preWebView;
        // A view can have only one parent, and addView throws if it still has one, so the view is
        // first detached from any earlier container.
        ViewGroup parent = (ViewGroup) this.webView.getParent();
        if (parent != null) {
            parent.removeView(this.webView);
        }
        webContainer.addView(this.webView);
        initWebView();
    }

    private void initWebView() {
        // Without extras nothing below runs: no clients, no tag and no load. The view keeps its
        // old content, and jsInterface stays null.
        if (getIntent().getExtras() == null) {
            return;
        }
        initialUrl = getIntent().getExtras().getString(URL_KEY);
        autoRefresh = getIntent().getExtras().getBoolean(AUTO_REFRESH_KEY, true);
        gameType = getIntent().getExtras().getString(TYPE_KEY, "");
        // Read with getIntExtra rather than from the extras bundle, defaulting to 0.
        yiqiuId = getIntent().getIntExtra("yiqiu_id", 0);
        LogUtils.debug(TAG4, "128-" + initialUrl);

        // Even 0 boxes to a non-null Integer, so adjustStatusBarPadding skips this view from now
        // on.
        webView.setTag(yiqiuId);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式

        // 开启 DOM storage API 功能
        webSettings.setJavaScriptEnabled(true);
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);

        //设置缓存路径
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setBlockNetworkImage(false);

        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //优先加载可视页面
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //禁用文件访问等功能，以防javascript拿到用户的手机信息
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //true 可用javascript自执行播放音乐或视频，false 用户点一下执行一下
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        //支持缩放比例
        webSettings.setSupportZoom(true);
        //调整到适合webview的大小,不过该功能在手机横屏的情况下不可用
        webSettings.setUseWideViewPort(true);

        //设置内置的缩放控件,若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原声的缩放控件
        webSettings.setDisplayZoomControls(false);

        // The argument is a percentage, so the page starts at 25 percent scale.
        webView.setInitialScale(25);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //应用自定义user Agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";app_ydniu/" + Latte.getConfiguration(ConfigKeys.VERSION_CODE));

        //硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onPermissionRequest(PermissionRequest request) {
                new AlertDialog.Builder(MatchDetailsHtml.this)
                        .setMessage("网页请求使用设备权限（如摄像头或麦克风），是否允许？")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> request.grant(request.getResources()))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> request.deny())
                        .setOnCancelListener(dialog -> request.deny())
                        .show();
            }

            @Override
            public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {

                filePathCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_FILE_CHOOSER);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String log = String.format("onConsoleMessage:%s -- From line %s"
                        , consoleMessage.message(), consoleMessage.lineNumber());
                // Logs the message and line number, then returns the default result so normal
                // console handling still applies.
                LogUtils.info(TAG4, log);
                //false 默认处理 true 表示内部捕获
                return super.onConsoleMessage(consoleMessage);
            }
        });


        // Seeded here and reset in onPageStarted; onPageFinished logs the difference as the load
        // time.
        pageStartTime = System.currentTimeMillis();
        webView.setWebViewClient(new WebViewClient() {
            private long requestStartTime = 0;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageStartTime = System.currentTimeMillis();
                LogUtils.debug(TAG4, "onPageStarted:" + pageStartTime);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(TAG4, "shouldOverrideUrlLoading:" + url);
                return WebViewHelper.getInstance(MatchDetailsHtml.this).shouldOverrideUrl(MatchDetailsHtml.this, view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                GlideImgCacheManager imgCacheManager = new GlideImgCacheManager();
                requestStartTime = System.currentTimeMillis();
                WebResourceResponse image = imgCacheManager.buildImageResponse(view, url);
                if (image != null) {
                    LogUtils.debug(TAG4, "shouldInterceptRequest:" + url + "-true-" + (System.currentTimeMillis() - requestStartTime));
                    return image;
                }

                WebResourceResponse response = JsCacheManager.getInstance().getCachedResponse(view, url);
                if (response != null) {
                    LogUtils.debug(TAG4, "shouldInterceptRequest:" + url + "-true-" + (System.currentTimeMillis() - requestStartTime));
                    return response;
                }
                LogUtils.debug(TAG4, "shouldInterceptRequest:" + url + "--" + (System.currentTimeMillis() - requestStartTime));

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.equals(initialUrl)) {
                    CookieUtils.syncCookies(MatchDetailsHtml.this, url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.debug(TAG4, "onPageFinished:" + (System.currentTimeMillis() - pageStartTime));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                LogUtils.debug(TAG4, "onReceivedError s:" + description + " s1:" + failingUrl);
                //显示错误定义界面
                view.loadUrl("about:blank");//避免出现默认的错误界面
                showErrorView(0);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int errorCode = errorResponse.getStatusCode();
                LogUtils.debug(TAG4, "onReceivedHttpError:" + errorCode);
                if (errorCode > 400 && errorCode <= 600) {
                    String url = request.getUrl().toString();
                    if (url.equals(initialUrl)) {
                        view.loadUrl("about:blank");
                        showErrorView(0);
                    }
                }


            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtils.debug(TAG4, "onReceivedSslError:");
                // 证书校验失败时不继续加载
                if (handler != null) {
                    handler.cancel();
                }

            }


        });

        // Every download is handed to the external browser by URL; the other arguments are
        // dropped.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength));

        // This is the URL the pooled view already held before this screen touched it; it is null
        // or empty for a freshly created view.
        String finalUrl = webView.getUrl();
        // Fetched from the keyed tag set in getPreloadedWebView, so it is the same object the page
        // sees as "Android".
        jsInterface = (MainAndroidJs) webView.getTag(R.id.android_js_id);
        LogUtils.debug(TAG4, "tag:" + jsInterface);

        // Any result other than "成功" falls back to a full load of initialUrl.
        jsInterface.setResultListener(new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                if (!("成功".equals(result))) {
                    webView.loadUrl(initialUrl, HeaderUtils.getHeaders());
                }
            }
        });

        LogUtils.debug(TAG4, "old url:" + finalUrl);
        String baseUrl = ServerUrl.getBaseUrl();
        // True only when the borrowed view already shows a page under the base URL plus "live2",
        // for example one warmed by loadGameInfoPage. Any other view gets its cookies synced and
        // initialUrl loaded from scratch.
        boolean isMatchDetailUrl = !TextUtils.isEmpty(finalUrl) && finalUrl.startsWith((baseUrl + "live2"));
        if (!isMatchDetailUrl) {
            CookieUtils.syncCookies(this, initialUrl);
            webView.loadUrl(initialUrl, HeaderUtils.getHeaders());
        } else {
            //window.logout_check
            if (!UserInfoHelper.isLogin()) {

                String method = String.format("window.logout_check({});");
                webView.evaluateJavascript(method, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        logResult(s);
                    }

                    public void logResult(String s) {
                        LogUtils.debug(TAG4, "logout_check:" + s);
                    }
                });
            }


            // evaluateJavascript returns the value JSON-encoded: the text "true" parses to true,
            // while "null" for an undefined init parses to false and leads to a full load.
            String init1 = "(function() { return window.init; })();";
            webView.evaluateJavascript(init1, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    logResult(s);
                }

                public void logResult(String s) {
                    boolean init = false;
                    try {
                        init = Boolean.parseBoolean(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (init) {
                        RouterJsBean routerJsBean = new RouterJsBean();
                        // Example: finalUrl ".../live2/game/info?yiqiuid=0" with gameType "1"
                        // gives "/game/1"; a URL without "/game" gives "/game0/1". With no
                        // TYPE_KEY extra the path is just "/game/".
                        if (finalUrl.contains("/game")) {
                            routerJsBean.path = "/game/" + gameType;
                        } else {
                            routerJsBean.path = "/game0/" + gameType;
                        }
                        routerJsBean.token = UserInfoHelper.getInstance().getToken();
                        RouterJsBean.Query query = new RouterJsBean.Query();
                        // Same source and default as yiqiuId, read again from the intent.
                        query.yiqiuid = getIntent().getIntExtra("yiqiu_id", 0);
                        routerJsBean.query = query;

                        String reload = JSON.toJSONString(routerJsBean);
                        // The app_go promise reports "成功" or "失败" through the injected Android
                        // object's resultCallBack; the listener above reloads on anything other
                        // than "成功".
                        String method = String.format("window.app_go(%s).then((result) => {\n" +
                                "  window.Android.resultCallBack('成功');" +
                                "  }).catch((err) => {\n" +
                                "  window.Android.resultCallBack('失败');" +
                                "  });", reload);
                        webView.evaluateJavascript(method, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                logResult(s);
                            }

                            public void logResult(String result) {
                                LogUtils.debug(TAG4, "evaluateJavascript: " + result);
                            }
                        });
                        LogUtils.debug(TAG4, "evaluateJavascript: " + method);
                    } else {
                        // The warm page is not ready for in-page routing, so the full URL is
                        // loaded instead.
                        webView.loadUrl(initialUrl, HeaderUtils.getHeaders());
                    }
                    LogUtils.debug(TAG4, "onReceiveValue init:" + s);
                }
            });
        }

        webView.setOnLongClickListener(v -> onWebViewLongClick(v));
    }

    Boolean unusedFlag = false;

    private boolean longPressDisabled = false;

    /**
     * 0 at start, -1 after onPause, and 1 after onResume has run its refresh check or onNewIntent
     * has loaded a new URL.
     */
    private int pauseState = 0;
    private String resumeUrl = "";//恢复页面时加载的链接


    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        openInBrowser(url);
    }


    /**
     * 长按图片时保存到相册
     */
    private boolean onWebViewLongClick(View view) {
        if (longPressDisabled) {
            return false;
        }
        MPermissionUtils.requestPermissions3(this, 1, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    LogUtils.debug(TAG4, "触发长按---");
                    // The hit test describes the element under the last touch; only IMAGE_TYPE
                    // starts a save, and the image's source URL comes back as the extra.
                    WebView.HitTestResult result = webView.getHitTestResult();
                    int type = result.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE) {
                        // This dialog is dismissed by the observer in saveImageInBackground,
                        // whether the save succeeds or fails.
                        loadingDialog.setMessage("正在保存图片.");
                        loadingDialog.showLoading();
                        LogUtils.debug(TAG4, "保存url:" + result.getExtra());
                        // 获取图片的路径
                        String saveImgUrl = result.getExtra();
                        saveImageFromUrl(saveImgUrl);
                    } else {
                        ////页面
                        LogUtils.debug(TAG4, "htr:" + type + "extra:" + result.getExtra());
                    }
                } catch (Exception e) {
                    LogUtils.debug(TAG4, e.getMessage());
                }
            }

            @Override
            public void onDenied() {
                MPermissionUtils.showPermissionDialog(MatchDetailsHtml.this);
            }
        });

        return false;
    }

    /**
     * @param mode 0 显示错误页，其他值显示网页
     */
    private void showErrorView(int mode) {
        if (errorLayout == null) {
            View inflate = errorStub.inflate();
            errorLayout = inflate.findViewById(R.id.layout_net_error);
            inflate.findViewById(R.id.net_error_return)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        if (mode == 0) {
            webContainer.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            webContainer.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passing 0 selects JPEG quality 80 when the file is written.
     */
    private void saveImageFromUrl(String imgUrl) {
        saveImageInBackground(imgUrl, 0);
    }

    /**
     * The decode and save run on a new thread, and the result is observed on the main thread so
     * the loading dialog can be dismissed from onNext or onError.
     */
    private void saveImageInBackground(String url, int saveAlbum) {
        LogUtils.debug(TAG4, "611 " + url);
        Observable.create(emitter -> emitImageSave(url, saveAlbum, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        loadingDialog.dismiss();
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
     * Data URLs are split on ";base64,", and the text after the first marker is decoded and saved
     * directly. Any other URL is fetched over HTTP. If the bitmap cannot be decoded it is null and
     * nothing is written, yet onNext still fires. A thrown exception reaches onError instead.
     */
    private void emitImageSave(String url, int saveAlbum, ObservableEmitter emitter) throws Exception {
        if (url.contains(";base64,")) {
            String base64Code = url.split(";base64,")[1];
            byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            saveBitmap(bitmap);
            emitter.onNext("");
        } else {
            downloadBitmap(url, saveAlbum);
            emitter.onNext("");
        }
    }


    /**
     * Besides returning the bitmap, this also saves it, at quality 80, through downloadBitmap.
     */
    public Bitmap fetchBitmap(String request_url) {
        Bitmap bitmap = downloadBitmap(request_url, 0);
        return bitmap;
    }

    /**
     * Sends a GET with a five-second connect timeout. Only status 200 is decoded and saved. Any
     * other status, or any exception, returns null after logging.
     */
    public Bitmap downloadBitmap(String request_url, int isAlbum) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request_url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                saveBitmapToFile(bitmap, isAlbum);
                return bitmap;
            }
        } catch (Exception e) {
            LogUtils.debug(TAG4, "gitBitMapTask2 675" + e.getMessage());
        }
        return null;
    }

    /**
     * 启动系统自带的浏览器
     */
    private void openInBrowser(String url) {
        // If no app can handle the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Builds the Uri[] for the page. A non-OK result passes null, which the page treats as a
     * cancel. The callback is then cleared, so a later result never reaches it. When both are
     * present, the single data string replaces the array built from ClipData; for example, two
     * clip items with no data string give two Uris.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                fileChooserState = 0;// Began to select a file
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 文件选择
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uploadMessage == null && filePathCallback == null) {
                return;
            }
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                // A cancelled chooser, or a missing intent, passes null to the legacy callback.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        } else if (requestCode == 8080) {
            LogUtils.debug(TAG4, "8080");
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 图片保存到系统相册
     */
    private void saveBitmap(Bitmap bitmap) {
        saveBitmapToFile(bitmap, 0);
    }

    /**
     * Writes a JPEG named after the current milliseconds into the cache directory, at quality 80
     * when isAlbum is 0 and 99 otherwise. MediaStore then copies that file into the gallery, and
     * the resulting entry is resolved to a path and scanned.
     */
    private void saveBitmapToFile(Bitmap bitmap, int isAlbum) {
        if (bitmap == null) {
            return;
        }
        String fileName = "" + System.currentTimeMillis();
        File file = new File(getCacheDir(), fileName + ".jpg");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutStr = new FileOutputStream(file);

            if (isAlbum == 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutStr);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 99, fileOutStr);
            }
            fileOutStr.flush();
            fileOutStr.close();
        } catch (IOException e) {
            LogUtils.debug(TAG4, "797 " + e.getMessage());
        }

        try {
            // insertImage copies from the cache file path, so it relies on the write above having
            // finished and the stream having been closed.
            String savedImageURL = MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    file.getAbsolutePath(),
                    fileName,
                    null);
            Uri uri = Uri.parse(savedImageURL);
            String path = BitmapUtils.getFilePath(uri, this);
            BitmapUtils.scanFile(new File(path), this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug(TAG4, "onPause");
        pauseState = -1;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fileChooserState == 0) {
            return;
        }
        if (pauseState == -1 && webView != null) {
            LogUtils.debug(TAG4, "onResume:" + webView.getUrl() + "--" + resumeUrl);
            //恢复链接不含posters/view，且当前链接不带zqsx=0、sx=0 时刷新
            if (resumeUrl != null && !resumeUrl.contains("posters/view") && autoRefresh) {
                String currentUrl = webView.getUrl();
                LogUtils.debug(TAG4, "url:" + currentUrl);
                if (currentUrl != null && !currentUrl.contains("zqsx=0") && !currentUrl.contains("sx=0")) {
                    if (!TextUtils.isEmpty(resumeUrl) && !resumeUrl.equals(currentUrl)) {
                        webView.loadUrl(resumeUrl, HeaderUtils.getHeaders());
                    } else {
                        webView.reload();
                    }
                }
            }
            // Reset whether or not a refresh happened, so the next resume without a pause does
            // nothing.
            pauseState = 1;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            pauseState = 1;
            String url = intent.getExtras().getString(URL_KEY, "");
            webView.loadUrl(url, HeaderUtils.getHeaders());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG4, "关闭页面725");

        if (webContainer != null) {
            webView.setWebViewClient(null);
            webView.setOnLongClickListener(null);
            webView.setDownloadListener(null);
            webView.setWebChromeClient(null);
            webView.setTag(null);
            webContainer.removeView(webView);
        }
        if (jsInterface != null) {
            jsInterface.setResultListener(null);
        }
        // Prunes duplicate idle entries; this WebView itself is dropped from the pool if an
        // earlier idle one already exists.
        adjustStatusBarPadding();
    }


    @Override
    public void finish() {
        String method = String.format("window.app_back({});");
        try {
            webView.evaluateJavascript(method, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    logResult(s);
                }

                public void logResult(String s) {
                    LogUtils.debug(TAG4, "app_back:" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
