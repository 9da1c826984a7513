/*
 * Hosts a web page given by intent extras in an in-app WebView and decides, for each navigation,
 * whether to load it in place, hand it to another screen or app, or close. initLoadingView reads
 * the extras, configures the WebView and installs the chrome and navigation clients. Those clients
 * route URLs, sync cookies, and persist a localStorage value once a page finishes. File choosers
 * and long-press image saving go through activity results and a background task. Every close path
 * runs through the overridden finish(), which may instead reload the starting page.
 */
package britenex.ydniu.html;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseH5Activity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.config.LotStr;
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
import java.util.HashMap;
import java.util.Map;

public class H54MzHtmlReform extends BaseH5Activity {
    protected static String logTag = H54MzHtmlReform.class.getSimpleName();
    /**
     * One request code serves both chooser paths; onActivityResult tells them apart by which
     * callback field is set.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;
    @BindView(R.id.h5_webView)
    WebView webView;
    @BindView(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @BindView(R.id.net_error_return)
    TextView text_return;
    @BindView(R.id.layout_return)
    LinearLayout layout_return;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.layout_top_mz)
    LinearLayout layout_top_mz;

    /**
     * Callback for the single-file chooser; it is set when the page opens the chooser and cleared
     * once a result is delivered.
     */
    private ValueCallback fileCallback;
    /**
     * Callback for the multi-file chooser; it takes precedence over fileCallback in
     * onActivityResult and is nulled after one delivery.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private String pageTitle;
    /**
     * One-shot POST body: the next intercepted request replays it to postUrl, and the field is
     * cleared before the connection is even attempted.
     */
    private String pendingPostBody = "";
    /**
     * When true, long-presses on the page do nothing and the WebView's default handling runs.
     */
    private boolean imageSaveBlocked = false;
    /**
     * 1 开启缩放与宽视口
     */
    int displayMode = -1;
    /*缓存拦截的url*/
    String postUrl = "";
    /**
     * 配合urlWhitelist used to navigate back to the start page
     */
    private String originalUrl = "";
    /**
     * The URL most recently loaded into the WebView; finish() compares it with originalUrl to
     * decide between reloading the start page and closing.
     */
    private String lastUrl = "";
    /**
     * 0 first come in -1 be onPause 1 be onResume
     */
    private int pauseState = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and the views bound before initLoadingView, which uses the bound
        // views straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4_mz_reform);
        ButterKnife.bind(this);
        initLoadingView();
    }


    private void initLoadingView() {
        layout_net_error.setVisibility(View.GONE);
        Common.setLightStatusBar(this, false);
        // Without extras the method stops here, so no client is installed and no URL is loaded;
        // only the error layout is hidden and the status bar styled.
        if(getIntent().getExtras() == null){
            return;
        }
        // Defaults to 0 when the extra is missing; only 1 changes behaviour, here for zoom and
        // later in onDestroy.
        displayMode = getIntent().getExtras().getInt(AppStr.PAGE_MODE, 0);
        layout_top_mz.setOnClickListener(H54MzHtmlReform::onTopBarClick);
        // The dialog stays up until onProgressChanged reports at least 95.
        loadingDialog.show();
        originalUrl = getIntent().getExtras().getString(AppStr.URL);
        pageTitle = getIntent().getExtras().getString(AppStr.TITLE,"");
        LogUtils.debug(logTag, pageTitle + "");
        // An intent title is fixed for the whole session; when it is empty, onPageFinished derives
        // one from each loaded page instead.
        if (!TextUtils.isEmpty(pageTitle)) {
            text_title.setText(pageTitle);
        }
        WebSettings settings = webView.getSettings();
        // 设置缓存 必须
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8388608 bytes of app cache.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//8M
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        if (displayMode == 1) {
            settings.setSupportZoom(true);          //支持缩放
            settings.setUseWideViewPort(true);      //将图片调整到适合手机屏幕大小
            settings.setBuiltInZoomControls(true);  //设置 内置缩放控件
            settings.setLoadWithOverviewMode(true); //缩放到屏幕的大小
            settings.setDisplayZoomControls(false); //不显示webview缩放按钮
        }
        String userAgent = webView.getSettings().getUserAgentString();
        //set UA
        webView.getSettings().setUserAgentString(userAgent + ";app_ydniu/" + SoftApplication.versionName);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Dismissing at 95 rather than 100 hides the dialog slightly before the load fully
                // completes; later progress calls just repeat the dismiss.
                if (newProgress >= 95) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissDelayed(0L);
                    }
                }
            }

            //single file chooser
            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {

                // Kept until onActivityResult so the chosen URI can be handed back to the page.
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Single type:
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST);
            }

            //multi file chooser
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> callback,
                    FileChooserParams fileChooserParams) {

                filePathCallback = callback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*"); //multiple types all
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_REQUEST);
                // Returning true means the app promises to call the callback;
                // handleFileChooserResult always does, passing null on cancel.
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.info("onConsoleMessage", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Pages can start with a null URL; these are ignored instead of failing the string
                // checks below.
                if (url == null) {
                    return;
                }
                // A payment return or notify page on the payment host ends this screen and opens
                // the recharge list. A success toast is shown only when the URL carries a token.
                // The same check appears in shouldOverrideUrlLoading, so it fires whichever
                // callback sees the URL first.
                if (url.contains("http://pay.ydniu.com") && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))) {
                    if (url.contains("token")) {
                        ToastyUtil.showToast(H54MzHtmlReform.this, "充值成功!");
                    }
                    Intent intent = new Intent(H54MzHtmlReform.this, RechargeListNew.class);
                    finishWithRow(217);
                    startActivity(intent);
                }
                return;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.debug(logTag, "232 shouldOverrideUrlLoading"+ url);
                // The base URL (with or without its last character) and a few section paths close
                // this screen instead of loading, which sends control through finish() and its
                // whitelist logic.
                if (url.equals(ServerUrl.getBaseUrl())
                        || url.equals(ServerUrl.getBaseUrl().substring(0, ServerUrl.getBaseUrl().length() - 1))
                         ||url.equals(ServerUrl.getBaseUrl() + "user")
                        || url.equals(ServerUrl.getBaseUrl() + "ssq")
                        || url.equals(ServerUrl.getBaseUrl() + "dlt")
                        || url.equals(ServerUrl.getBaseUrl() + "sd")
                        || url.equals(ServerUrl.getBaseUrl() + "p3")
                ) {
                    finishWithRow(230);
                    return true;
                }

                // Chart links leave this screen. kl8 miss-chart links have the chart host
                // rewritten to the base URL and open in a new instance of this class with
                // PAGE_MODE 1 (zoom). Other chart links go to H54MzHtml. Both record an analytics
                // event before starting.
                if(url.contains("/miss/kl8") || url.contains("https://m.chart.ydniu.com/")){
                    Intent intent;
                    if(url.contains("/miss/kl8") || url.contains("https://m.chart.ydniu.com/miss/kl8/")) {
                        url = url.replace("https://m.chart.ydniu.com/", ServerUrl.getBaseUrl());
                        intent = new Intent(H54MzHtmlReform.this, H54MzHtmlReform.class);
                        intent.putExtra(AppStr.PAGE_MODE, 1);
                        LogUtils.debug(logTag,"jump to url:"+url+"-H54MzHtmlReform");

                    }else {
                        intent = new Intent(H54MzHtmlReform.this, H54MzHtml.class);
                    }
                    HashMap map = new HashMap();
                    map.put("open开奖", "jump to url:" + url + "-row:450");
                    MobclickAgent.onEvent(H54MzHtmlReform.this, "item_grid_click", map);
                    intent.putExtra(AppStr.URL, url);
                    startActivity(intent);
                    return true;
                }

                // URLs carrying a "?yc" or "?zq" query, or ending in "pcyilou", open in the
                // title-less screen.
                if (url.contains("?yc") || url.contains("?zq") || url.endsWith("pcyilou")) {
                    Intent intent = new Intent(H54MzHtmlReform.this, H5NoTitleHtml .class);
                    intent.putExtra(AppStr.URL, url);
                    startActivity(intent);
                    return true;
                }

                // Any URL containing "login" starts the login flow instead of loading; on callback
                // the current page is reloaded so it picks up the new session. Chart URLs are
                // routed above first, so they never reach this branch.
                if (url.contains("login")) {
                    UMengOneLogin.getInstance().startLoginIntent(H54MzHtmlReform.this, (OnGetDataListener) this::reloadPage);
                    return true;
                }

                if (url.contains("https://m.chart.ydniu.com/")&&!url.toLowerCase().contains(originalUrl.replace("?zq",""))) {
                    Intent intent = new Intent(H54MzHtmlReform.this, H54MzHtml.class);
                    intent.putExtra(AppStr.urlKey, url);
                    startActivity(intent);
                    return true;
                }

                if (url.contains("http://pay.ydniu.com") && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))) {
                    if (url.contains("token")) {
                        ToastyUtil.showToast(H54MzHtmlReform.this, "充值成功!");
                    }
                    Intent intent = new Intent(H54MzHtmlReform.this, RechargeListNew.class);
                    finishWithRow(269);
                    startActivity(intent);

                    return true;
                }


                if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return true;
                    }
                    if (!url.startsWith("ydncp") || url.contains("talk")) {
                        finishWithRow(278);
                    }
                    return true;
                }
                // All remaining URLs are loaded here with per-URL headers and recorded in lastUrl;
                // true is returned because the load is done manually.
                Map<String, String> map = HeaderUtils.getHeaders(url);
                webView.loadUrl(url, map);
                lastUrl = url;
                return true;
            }

            private void reloadPage(Object data){
               webView .reload();
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // Cookies are synced for every resource request, not only main frames.
                CookieUtils.syncCookies(H54MzHtmlReform.this, request.getUrl().toString());
                if (!TextUtils.isEmpty(pendingPostBody)) {
                    // The body is copied and the field cleared first, so only one request replays
                    // it even if several arrive. The server's stream is returned as text/html with
                    // its content encoding. Any exception falls through to the default loading
                    // below.
                    String postBody=pendingPostBody;
                    pendingPostBody = null;
                    HttpURLConnection conn;
                    try {
                        URL url = new URL(postUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("app_code", SoftApplication.appName);
                        conn.setRequestProperty("app_type", "Boss");
                        conn.setRequestProperty(" os", "Android");
                        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                        out.writeBytes(postBody);
                        out.flush();
                        pendingPostBody = null;
                        return new WebResourceResponse("text/html", conn.getContentEncoding(), conn.getInputStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        pendingPostBody = null;
                    }
                }
                return super.shouldInterceptRequest(webView, request);
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The page title is split on space, comma, underscore or the Chinese full stop,
                // and the first piece is shown; e.g. "Trend_Chart" shows "Trend".
                if (!TextUtils.isEmpty(webView.getTitle()) && TextUtils.isEmpty(pageTitle)) {
                    LogUtils.debug(logTag, webView.getTitle());
                    String[] strings = webView.getTitle().split(" |,|_|。");
                    text_title.setText(strings[0]);
                }
                if (SoftApplication.isNetworkAvailable()) {
                    // When online, the stored localStorage value is read asynchronously and copied
                    // into preferences under the same key by saveLocalStorage.
                    webView.evaluateJavascript("window.localStorage.getItem('" + AppStr.LOCAL_STORAGE_KEY + "');", this::saveLocalStorage);
                } else {
                    // When offline, the page is hidden and the error layout shown; its return text
                    // closes the screen.
                    H54MzHtmlReform.this.webView.setVisibility(View.GONE);
                    H54MzHtmlReform.this.layout_net_error.setVisibility(View.VISIBLE);
                    ToastyUtil.showToast(H54MzHtmlReform.this, "网络异常");
                }
            }


            private void saveLocalStorage(String s){
                PreferencesUtil.putString(H54MzHtmlReform.this, AppStr.LOCAL_STORAGE_KEY, s);
            }
        });

        // Downloads are not handled in-app; the URL is opened in an external browser.
        webView.setDownloadListener(this::onDownloadStart);

        // Set before the first load so finish() sees no navigation until shouldOverrideUrlLoading
        // or onNewIntent changes lastUrl.
        lastUrl = originalUrl;
        Map<String, String> map = HeaderUtils.getHeaders(originalUrl);
        webView.loadUrl(originalUrl, map);
        webView.setOnLongClickListener(this::onImageLongClick);
        layout_return.setOnClickListener(this::onBackClick);
        text_return.setOnClickListener(v -> onErrorRetryClick(v));
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Common.openInBrowser(this, url);
    }

    private boolean onImageLongClick(View v) {
        // Returning false, here and at the end, leaves the WebView's own long-press handling in
        // place.
        if(imageSaveBlocked){
            return false;
        }
        // Storage permission is requested first; only on grant is the hit test checked. Only image
        // hits are saved, using the image URL from getExtra. Denial shows the permission dialog.
        MPermissionUtils.requestPermissions3(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    com.tencent.smtt.sdk.WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if (hitTestResult.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE) {
                        loadingDialog.setMessage("正在保存图片.");
                        loadingDialog.show();
                        saveImage(hitTestResult.getExtra());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                MPermissionUtils.showPermissionDialog(H54MzHtmlReform.this);
            }
        });
        return false;
    }

    private void onBackClick(View v) {
        finishWithRow(385);
    }

    private void onErrorRetryClick(View v) {
        finishWithRow(389);
    }

    private static void onTopBarClick(View v) {
    }
    /**
     * 保存图片
     */
    private void saveImage(final String imageUrl) {
        // The download runs on a new thread and results come back on the main thread. onNext
        // dismisses the dialog and toasts; onError only dismisses it.
        Observable.create((ObservableOnSubscribe<Object>) e -> saveImageInBackground(imageUrl, e)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                loadingDialog.dismiss();
                ToastyUtil.showToast(H54MzHtmlReform.this, "截屏成功，请在相册中查看！");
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

    private void saveImageInBackground(String imageUrl, ObservableEmitter e) throws Exception {
        downloadBitmap(imageUrl);
        e.onNext("");
    }

    /**
     * Performs a GET with a 5000 ms connect timeout. Only an HTTP 200 body is decoded and saved to
     * the gallery, named by the current epoch millis at quality 80, and that bitmap is returned.
     * Any other status or exception returns null.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap;
        try {
            URL mUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == 200){
                InputStream inputStream = connection.getInputStream();
                //将得到的数据转化成bitmap
                bitmap = BitmapFactory.decodeStream(inputStream);
                FilesUtils.saveBitmapToGallery(this, System.currentTimeMillis() + "", bitmap, 80);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 将选择的文件回传给多文件回调
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Returns early for other request codes or when no multi-file callback is waiting.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        // A cancelled or empty result leaves results null, which still resolves the callback. When
        // both clip data and a data string exist, the single data-string URI overwrites the clip
        // list.
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int index = 0; index < clipData.getItemCount(); index++) {
                    results[index] = clipData.getItemAt(index).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        // Cleared so a later chooser result cannot reuse a callback the page has already received.
        filePathCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST) {
            // Results arriving with no waiting callback are dropped.
            if (fileCallback == null && filePathCallback == null) return;
            // multi file callback
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
                return;
            }
            // single file callback
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up: it steps back through page history first, and only with no
        // history calls finish(), which may reload the start page instead of closing.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that a pause happened, so onResume can tell a real return from the first resume,
        // which follows onCreate.
        pauseState = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar style is reapplied only on a resume that follows a pause.
        if (pauseState == -1) {
            if (webView != null) {
                Common.setLightStatusBar(this, false);
                pauseState = 1;
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with extras reloads this instance with its URL (empty if the key is
        // missing) and records it in lastUrl.
        if (intent.getExtras() != null) {
            pauseState = 1;
            String url = intent.getExtras().getString(AppStr.URL, "");
            lastUrl = url;
            Map<String, String> map = HeaderUtils.getHeaders(url);
            webView.loadUrl(url, map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In zoom mode the page is hidden and the window's views removed during teardown.
        if (displayMode == 1 && webView != null) {
            webView.setVisibility(View.GONE);
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        }
    }

    /**
     * The number is only written to the debug log to identify the caller; the close itself is the
     * overridden finish().
     */
    public void finishWithRow(int row) {
        LogUtils.debug(logTag, "row:" + row);
        finish();
    }

    @Override
    public void finish() {
        // If the start URL is whitelisted and navigation has moved on, the start page is reloaded
        // with headers built from the context, and the activity stays open. Otherwise the window's
        // views are removed and the activity really finishes.
        if (urlWhitelist.contains(originalUrl) && lastUrl != originalUrl) {
            LogUtils.debug(logTag, "loadUrl:" + originalUrl);
            LogUtils.debug(logTag, "包含不相等 lastUrl:" + lastUrl);
            lastUrl = originalUrl;
            Map<String, String> map = HeaderUtils.buildHeaders(getBaseContext(), originalUrl);
            webView.loadUrl(originalUrl, map);
        } else {
            LogUtils.debug(logTag, "不包含---" + originalUrl);
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            super.finish();
        }
    }
}
