/*
 * Shows a web page passed in by intent inside a Tencent X5 WebView and links it to native screens.
 * The URL extra is loaded with app headers. Each navigation goes through shouldOverrideUrlLoading,
 * which may close the screen, open another activity, the browser or an external app, or load the
 * URL in place and record it in currentUrl. Page script calls the "Android" bridge, and each call
 * is moved to the UI thread before it is handled. currentUrl, reloadState and reloadOnResume
 * together decide whether onResume reloads the page after a pause. File-chooser callbacks are held
 * until onActivityResult, and long-pressed images are downloaded on a worker thread and saved to
 * the gallery.
 */
package britenex.ydniu.html;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.Common;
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
import com.wang.avi.AVLoadingIndicatorView;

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

public class TrendMissHtml extends BaseActivity {

    /**
     * Tag used when logging each URL that reaches shouldOverrideUrlLoading.
     */
    private static final String logTag = TrendMissHtml.class.getSimpleName();

    /**
     * Request code shared by both file-chooser paths; onActivityResult and onFileChooserResult
     * ignore results with any other code.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 1;
    private String pendingJs = "";
    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call; initWebView relies on
     * it being bound first.
     */
    @BindView(R.id.h5_webView)
    WebView webView;
    AVLoadingIndicatorView loadingIndicator;
    ProgressBar progressBar;
    FrameLayout progressOverflow;
    RelativeLayout webViewLayout;

    //异步返回
    private ValueCallback uploadMessage;
    //5.0返回
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Body for a one-shot POST replay in shouldInterceptRequest; the first intercepted request
     * that finds it non-empty consumes it and sets it to null.
     */
    private String postData = "";
    /**
     * Taken from the intent extra; used for the first load, as the reference passed to
     * ServerUrl.isAppUrl, and to decide whether an HTTP error replaces the whole page.
     */
    private String initialUrl = "";
    /**
     * Set to false once an external app scheme is launched, and never set back to true here, so
     * later resumes of this activity skip the reload.
     */
    private boolean reloadOnResume = true;

    @BindView(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @BindView(R.id.net_error_return)
    TextView text_return;

    /**
     * Overwritten from the intent and may become null; every check uses "1".equals(sourceType), so
     * null simply means "not 1".
     */
    private String sourceType = "0";
    /**
     * When true, the long-press handler returns false at once and asks for no permission.
     */
    private boolean longClickDisabled = false;
    /**
     * Resume-reload state: onPause, the login route and the pay route set PAUSE; activity results,
     * permission results, new intents and the resume reload itself set RUNNING; onResume reloads
     * only from PAUSE.
     */
    private int reloadState = RELOAD_STATE_NONE;

    private final static int RELOAD_STATE_NONE = 0;
    private final static int RELOAD_STATE_PAUSE = -1;
    private final static int RELOAD_STATE_RUNNING = 1;
    /**
     * Last URL loaded in place; onResume and the post-login callback reload it with fresh headers.
     */
    private String currentUrl = "";

    /**
     * Views looked up here must be ready before initWebView, because the web clients and the
     * offline branch change their visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_no_title_trend);
        ButterKnife.bind(this);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        progressOverflow = (FrameLayout) findViewById(R.id.progressOverFlow);
        webViewLayout = (RelativeLayout) findViewById(R.id.h5_webView_Layout);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.trend_miss_loadingBar);
        // The spinner stays visible until progress reaches 100 or an error or offline state hides
        // it.
        loadingIndicator.setVisibility(View.VISIBLE);
        initWebView();
    }

    /**
     * 初始化WebView控件
     */
    private void initWebView() {
        // The error layout starts hidden; the offline, load-error and HTTP-error paths make it
        // visible.
        layout_net_error.setVisibility(View.GONE);
        //设置当前activity的状态栏样式
        Common.setLightStatusBar(this, true);
        //如果没有传入参数, 直接返回。
        if (getIntent().getExtras() == null) {
            return;
        }
        initialUrl = getIntent().getExtras().getString(AppStr.EXTRA_URL);
        sourceType = getIntent().getExtras().getString(AppStr.EXTRA_SOURCE_TYPE);
        currentUrl = initialUrl;
        webView.setVerticalScrollBarEnabled(false); //垂直滚动条不显示
        webView.setVerticalScrollbarOverlay(false);

        // webSettings and webSettings2 both come from webView.getSettings(), and both sets of
        // changes are applied before the first load.
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);

        /* 设置缓存相关信息 */
        WebSettings webSettings2 = webView.getSettings();
        webSettings2.setDomStorageEnabled(true);
        //8M 最大存储空间
        webSettings2.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings2.setAppCachePath(appCacheDir);
        //是否允许访问文件
        webSettings2.setAllowFileAccess(true);
        //允许应用缓存
        webSettings2.setAppCacheEnabled(true);
        //允许数据库存储
        webSettings2.setDatabaseEnabled(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //通用设置
        webSettings2.setAllowFileAccessFromFileURLs(false);
        webSettings2.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode is only set on API 21 and above.
            webSettings2.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //和js交互
        webView.addJavascriptInterface(new Android2Js((action, param) -> TrendMissHtml.this.postJsCall(action, param)), "Android");

        //设置UA
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";app_sample/" + SoftApplication.versionCode);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {
            // At 100 both the bar and the spinner are hidden; below 100 the bar is shown if hidden
            // and set to the current value.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    // 网页加载完成
                    progressBar.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                } else {
                    // 加载中
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            // Older chooser path: images only, with the result kept in uploadMessage until
            // onActivityResult.
            @Override
            public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);

            }

            // Returning true means this activity owns filePathCallback and must call
            // onReceiveValue once, which onFileChooserResult does, passing null on cancel.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.info("onConsoleMessage", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + "");
                return super.onConsoleMessage(consoleMessage);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Branches are tried in order and the first match wins; the method always returns
            // true, so the WebView never navigates on its own, and in-place loads happen only
            // through view.loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug(TrendMissHtml.logTag, url);
                // With source type "1", the relative link "model/bigdata" closes the screen
                // instead of navigating.
                if ("1".equals(sourceType) && url.equals("model/bigdata")){
                    finish();
                    return true;
                }

                if (url.equals(ServerUrl.getH5BaseUrl())
                    || url.equals(ServerUrl.getH5BaseUrl().substring(0, ServerUrl.getH5BaseUrl().length() - 1))
                    || url.equals(ServerUrl.getH5BaseUrl() + "user")
                    || url.equals(ServerUrl.getH5BaseUrl() + "ssq")
                    || url.equals(ServerUrl.getH5BaseUrl() + "dlt")
                    || url.equals(ServerUrl.getH5BaseUrl() + "sd")
                    || url.equals(ServerUrl.getH5BaseUrl() + "p3")
                    || url.equals(ServerUrl.getH5BaseUrl() + "kl8")
                    || url.equals(ServerUrl.getH5BaseUrl() + "sports")
                    || url.equals(ServerUrl.getH5BaseUrl() + "model/bigdata")
                    || url.equals("https://m.sports.site.example/sports")
                    || url.equals("http://m.sports.site.example/sports")
                    || url.equals("sports")
                        ){
                    finish();
                }else if (url.contains("?zq")){
                    Intent intent = new Intent(TrendMissHtml.this, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.EXTRA_URL, url);
                    if(!url.contains("experts/")) {
                        intent.putExtra(AppStr.EXTRA_PAGE_TYPE, 1);
                    }
                    startActivity(intent);
                    MobclickAgent.onEvent(TrendMissHtml.this, "item_grid_click", url);
                }
                // 一键登陆
                else if (url.contains("login")) {
                    // The page URL is stored before login, so both the login callback and the
                    // PAUSE-triggered resume reload return to this page rather than to the login
                    // link.
                    currentUrl = view.getUrl();
                    UMengOneLogin.getInstance().startLoginIntent(TrendMissHtml.this, (OnGetDataListener) o -> reloadAfterLogin(o));
                    reloadState = RELOAD_STATE_PAUSE;
                } else if (url.contains("/user/htm_alipay")) {
                    // Links containing this payment path are handed to the external browser.
                    Common.openInBrowser(TrendMissHtml.this, url);
                } else if (url.contains("https://m.chart.site.example/")) {
                    // Chart-site links open in the H54MzHtml activity instead of loading here.
                    Intent mz_Intent = new Intent(TrendMissHtml.this, H54MzHtml.class);
                    mz_Intent.putExtra(AppStr.EXTRA_URL, url);
                    startActivity(mz_Intent);
                } else if (url.contains("order_number=") || url.contains("user/charge")) {
                    // PAUSE is set so that, when the pay screen closes, onResume reloads
                    // currentUrl and the page shows the updated state.
                    reloadState = RELOAD_STATE_PAUSE;
                    Intent pay_intent = new Intent(TrendMissHtml.this, H54PayHtml.class);
                    pay_intent.putExtra(AppStr.EXTRA_URL, url);
                    startActivity(pay_intent);
                    //充值回跳
                } else if (url.contains("http://pay.site.example") && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))) {
                    if (url.contains("token")) {
                        ToastyUtil.show(TrendMissHtml.this, "充值成功!");
                    }
                    Intent list_intent = new Intent(TrendMissHtml.this, RechargeListNew.class);
                    finish();
                    startActivity(list_intent);
                }
                // weixin / alipay / 应用内协议
                else if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("sampleapp")) {
                    // Custom schemes go to whichever app handles them; if none does, startActivity
                    // throws, which is caught and reported as "app not installed".
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        reloadOnResume = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastyUtil.show(TrendMissHtml.this, "您未安装该应用!");
                    }

                }
                // 站外页面交给浏览器打开，不在带原生接口和请求头的页面中加载
                else if (url.startsWith("http") && !ServerUrl.isAppUrl(url, initialUrl)) {
                    Common.openInBrowser(TrendMissHtml.this, url);
                }
                // generic
                else {
                    // In-place loads get per-URL headers, and currentUrl tracks them for later
                    // reloads.
                    view.loadUrl(url, HeaderUtils.getHeaders(TrendMissHtml.this.getBaseContext(), url));
                    currentUrl = url;
                }
                return true;
            }

            // Ignores the login result object and reloads the URL saved when the login link was
            // tapped.
            private void reloadAfterLogin(Object o) {
                webView.loadUrl(currentUrl, HeaderUtils.getHeaders(TrendMissHtml.this.getBaseContext(), currentUrl));
            }

            // Syncs cookies for requests under the H5 base URL. If postData is pending, it sends
            // this request itself as a POST with app headers and returns the response stream as
            // text/html; otherwise, or if the POST throws, the default loading is used.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.contains(ServerUrl.getH5BaseUrl())) {
                    CookieUtils.syncCookies(TrendMissHtml.this, url);
                }
                if (!TextUtils.isEmpty(postData)) {
                    String data = postData;
                    // Cleared before any network work, so only one request consumes the body even
                    // if the connection fails.
                    postData = null;
                    try {
                        URL _url = new URL(url);
                        HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("app_code", SoftApplication.appName);
                        connection.setRequestProperty("app_type", "Boss");
                        connection.setRequestProperty(" os", "Android");
                        DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                        outputStream.writeBytes(data);
                        outputStream.flush();
                        String encoding = connection.getContentEncoding();
                        postData = null;
                        // The server's content encoding is passed through as the charset and may
                        // be null.
                        return new WebResourceResponse("text/html", encoding, connection.getInputStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        postData = null;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Online loads of pages under the H5 base URL copy one localStorage item into
            // preferences; offline, the error layout replaces the page.
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);

                if (SoftApplication.isNetworkAvailable()) {
                    // The value is stored exactly as the evaluateJavascript callback delivers it.
                    if (s.contains(ServerUrl.getH5BaseUrl())) {
                        //保存localStorage
                        view.evaluateJavascript("window.localStorage.getItem('" + AppStr.LOCAL_STORAGE_KEY + "');",
                                (value) -> saveLocalStorageItem(value));
                    }
                } else {
                    // Offline when a page finishes: hide the web view and spinner, and show the
                    // error layout with a toast.
                    webViewLayout.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.VISIBLE);
                    ToastyUtil.show(TrendMissHtml.this, "网络异常");
                }

            }

            private void saveLocalStorageItem(String value) {
                PreferencesUtil.putString(TrendMissHtml.this, AppStr.LOCAL_STORAGE_KEY, value);
            }

            // Any load error blanks the WebView, shows the error layout and includes the error
            // description in the toast.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                webView.loadUrl("about:blank");
                webViewLayout.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
                ToastyUtil.show(TrendMissHtml.this, "超时异常" + s);
            }

            // Only status codes 401 to 600 count. Only errors on initialUrl itself replace the
            // page, so a 404 on an image leaves it alone, while a 404 on initialUrl shows the
            // error layout.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errResponse) {
                //对于4XX 5XX的错误码, 显示网络错误页面
                super.onReceivedHttpError(view, request, errResponse);
                int code = errResponse.getStatusCode();
                if (code > 400 && code <= 600) {
                    if (request.getUrl().toString().equals(initialUrl)) {
                        view.loadUrl("about:blank");
                        webViewLayout.setVisibility(View.GONE);
                        loadingIndicator.setVisibility(View.GONE);
                        layout_net_error.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Handling is left entirely to the superclass.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
        // Every download request is handed to the external browser instead of being fetched in the
        // app.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength)
                -> this.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));

        // The first load uses default headers; later in-place loads use HeaderUtils.getHeaders
        // with a context.
        if (SoftApplication.isNetworkAvailable()) {
            webView.loadUrl(initialUrl,HeaderUtils.getDefaultHeaders(initialUrl));
        } else {
            webViewLayout.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
            ToastyUtil.show(TrendMissHtml.this, "网络异常");
        }

        // The long-press handler always returns false, so the WebView's own long-press handling
        // still runs.
        webView.setOnLongClickListener(v -> TrendMissHtml.this.onImageLongClick(v));
        text_return.setOnClickListener(v -> TrendMissHtml.this.onReturnClick(v));
    }

    /**
     * js传递过来的参数交给Android处理
     *
     * @param action 具体操作指令
     * @param param  关联参数
     */
    private void postJsCall(String action, String param) {
        // Bridge calls are posted to the UI thread, because handleJsCall loads URLs, changes the
        // status bar or finishes the activity.
        runOnUiThread(() -> handleJsCall(action, param));
    }

    /**
     * 根据具体操作执行对应的原生处理
     *
     * @param action 具体操作指令
     * @param param  关联参数
     */
    private void handleJsCall(String action, String param) {
        // Supports three actions; any other action string is ignored.
        if ("jump2Native".equals(action)) {
            //url加上请求头后在H5控件显示
            webView.loadUrl(param, HeaderUtils.getHeaders(TrendMissHtml.this.getBaseContext(), param));
        } else if ("changeToolBarColor".equals(action)) {
            // "0" selects the non-light status bar; any other value, including null, selects the
            // light one.
            if ("0".equals(param)) {
                Common.setLightStatusBar(this, false);
            } else {
                Common.setLightStatusBar(this, true);
            }
        } else if ("webGoBack".equals(action)) {
            // Same behaviour as the back key: go back in WebView history, or close the screen when
            // there is no history.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Only the URL is used; it is opened in the external browser.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Common.openInBrowser(this, url);
    }

    /**
     * Requests storage permission with request code 1. When it is granted and the touched element
     * is an image, the dialog is shown and the image URL is passed to saveImage. Always returns
     * false.
     */
    private boolean onImageLongClick(View v) {
        if (longClickDisabled) {
            return false;
        }
        MPermissionUtils.requestPermissions3(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        try {
                            // The hit test reflects the element under the last touch; other
                            // element types do nothing.
                            WebView.HitTestResult result = webView.getHitTestResult();
                            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                                loadingDialog.setMessage("正在保存图片.");
                                loadingDialog.show();
                                saveImage(result.getExtra());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied() {
                        MPermissionUtils.showPermissionDialog(TrendMissHtml.this);
                    }
                });

        return false;
    }

    private void onReturnClick(View v) {
        TrendMissHtml.this.finish();
    }

    private void saveImage(final String src) {
        // subscribeOn runs the download on a new thread, while observeOn delivers the result on
        // the main thread so the dialog and toast can be updated there.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            downloadImage(src, emitter);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                loadingDialog.dismiss();
                ToastyUtil.show(TrendMissHtml.this, "截屏成功，请在相册中查看！");
            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog is dismissed with no message.
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Emits one "" after fetchBitmap returns and never calls onComplete.
     */
    private void downloadImage(String src, ObservableEmitter emitter) throws Exception {
        fetchBitmap(src);
        emitter.onNext("");
    }

    /**
     * Downloads with a 5-second connect timeout. Only a 200 response is decoded and saved to the
     * gallery at quality 80, named after the current time in milliseconds. Returns null on any
     * other status or exception.
     */
    public Bitmap fetchBitmap(String url) {
        try {
            URL _url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                FilesUtils.saveBitmapToGallery(TrendMissHtml.this, System.currentTimeMillis() + "", bitmap, 80);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the Uri array for the newer chooser callback, sends it, then clears the callback so a
     * later chooser can set a new one.
     */
    private void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (uploadMessageAboveL == null)
                return;
            Uri[] results = null;
            // A cancelled or empty result leaves results null, and null is passed to the callback.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Multi-select results come through ClipData, e.g. three picked files give a
                // three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When getDataString is set, it replaces any ClipData array with a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    /**
     * Handles only the chooser request code, and delivers to whichever callback is pending,
     * preferring the newer one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // RUNNING is set so that the onResume that follows the chooser does not reload the page
        // and lose what the user entered.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            reloadState = RELOAD_STATE_RUNNING;
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            if (uploadMessageAboveL != null) {
                onFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                // The older callback gets null on cancel or a missing intent, and otherwise the
                // picked Uri.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * RUNNING is set so the pause caused by the permission dialog does not trigger a reload.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        reloadState = RELOAD_STATE_RUNNING;
    }

    /**
     * The back key walks WebView history first and only closes the screen at the first page;
     * returning true consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every pause sets PAUSE, so onResume reloads unless a result, a permission result or a new
     * intent sets RUNNING in between.
     */
    @Override
    protected void onPause() {
        super.onPause();
        reloadState = RELOAD_STATE_PAUSE;
    }

    /**
     * Reloads currentUrl with fresh headers, or falls back to reload() when it is empty. It then
     * sets RUNNING so later resumes do nothing until the next pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (reloadState == RELOAD_STATE_PAUSE && webView != null && reloadOnResume) {
            if (!TextUtils.isEmpty(currentUrl))
                webView.loadUrl(currentUrl, HeaderUtils.getHeaders(TrendMissHtml.this.getBaseContext(), currentUrl));
            else
                webView.reload();
            reloadState = RELOAD_STATE_RUNNING;
        }
    }

    /**
     * Loads the URL extra from the new intent, or "" if the key is missing, without updating
     * currentUrl or initialUrl.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {
            reloadState = RELOAD_STATE_RUNNING;
            String url = intent.getExtras().getString(AppStr.EXTRA_URL, "");
            webView.loadUrl(url, HeaderUtils.getHeaders(TrendMissHtml.this.getBaseContext(), url));
        }
    }

    /**
     * The WebView is destroyed after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
