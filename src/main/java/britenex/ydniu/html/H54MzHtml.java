/*
 * Hosts a Tencent X5 WebView page whose start URL comes from the launching intent, and routes
 * every navigation. Some URLs close the screen, some open other activities or external apps, and
 * the rest load in place with HeaderUtils headers. currentUrl holds the start page and lastUrl the
 * latest in-place load; finish() compares them with urlWhitelist to decide whether to go back to
 * the start page instead of closing. File chooser callbacks wait in fields until onActivityResult
 * answers them, and long-pressed images are downloaded on a background thread into the gallery.
 * resumeState ties onPause, onResume, onActivityResult and onNewIntent together so the page
 * reloads after the user leaves and returns, except when coming back from the chooser or a new
 * intent.
 */
package britenex.ydniu.html;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseH5Activity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.AppGlobals;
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
import com.tencent.smtt.export.external.interfaces.WebResourceError;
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

public class H54MzHtml extends BaseH5Activity {
    /**
     * Tag passed to every LogUtils call in this class.
     */
    protected static String TAG6 = "H54MzHtml";

    @BindView(R.id.layout_return)
    LinearLayout layout_return;

    @BindView(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @BindView(R.id.layout_top_mz)
    LinearLayout layout_top_mz;

    @BindView(R.id.net_error_return)
    TextView text_return;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.h5_webView)
    WebView webView;
    //传递的post数据
    private String postData = "";
    //传递的post的访问地址
    String postUrl = "";
    //当前地址
    private String currentUrl = "";
    //是否禁用长按
    private boolean longClickDisabled = false;
    //resume状态：onPause 时置为 -1，返回页面时（选择文件返回除外）reload 并置为 1
    private int resumeState = 0;
    /**
     * Shared by both chooser paths; onActivityResult uses it to recognise the chooser's result.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Starts equal to currentUrl and is updated on every in-place load, so finish() reads a
     * difference as "the user navigated away from the start page".
     */
    private String lastUrl = "";
    private String title = "";
    /**
     * Pending callback from the legacy openFileChooser path; it receives a single Uri and is
     * cleared once answered.
     */
    private ValueCallback uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it receives a Uri array and is cleared in
     * handleFileChooserResult.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4_mz);
        ButterKnife.bind(this);
        initLoadingView();
    }

    /**
     * 初始化布局
     */
    private void initLoadingView() {
        layout_net_error.setVisibility(View.GONE);
        Common.setLightStatusBar(this, false);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, and the click listeners attached at the end of this
        // method are not set either.
        if (bundle == null) {
            return;
        }

        //拦截顶部栏的点击
        layout_top_mz.setOnClickListener(view -> {

        });

        // Dismissed by onProgressChanged once progress reaches 95.
        loadingDialog.show();
        currentUrl = getIntent().getExtras().getString(AppStr.urlKey);

        // Both URLs start equal, which is the state in which finish() closes the screen directly.
        lastUrl = currentUrl;
        title = getIntent().getExtras().getString(AppStr.titleKey, "");
        if (!TextUtils.isEmpty(title)) {
            text_title.setText(title);
        }
        // Any present value except "false" or "0" counts as true, so "notitle=1" hides the bar,
        // "notitle=0" keeps it, and an absent parameter uses the false default.
        boolean noTitle = Uri.parse(currentUrl).getBooleanQueryParameter("notitle", false);

        if (noTitle || currentUrl.contains("zoushi") || currentUrl.contains("yilou")) {
            layout_top_mz.setVisibility(View.GONE);
        } else {
            layout_top_mz.setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);

        WebSettings webSettings1 = webView.getSettings();
        webSettings1.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache.
        webSettings1.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = AppGlobals.getApplication().getCacheDir().getAbsolutePath();
        webSettings1.setAppCachePath(appCachePath);
        webSettings1.setAllowFileAccess(true);
        webSettings1.setAppCacheEnabled(true);
        webSettings1.setDatabaseEnabled(true);

        // Pages see the version in the user agent; for example, versionCode 120 appends
        // ";app_ydniu/120".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";app_ydniu/" + SoftApplication.versionCode);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Every progress event at or above 95 calls dismissDelayed(0L) again, so the
                // dialog may close before the page reaches 100.
                if (progress >= 95) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissDelayed(0L);
                    }
                }
            }

            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {

                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILE_CHOOSER_REQUEST_CODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i,
                                "File Browser"),
                        FILE_CHOOSER_REQUEST_CODE);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs the script message together with its JavaScript source line.
                LogUtils.logChunk(TAG6, "onConsoleMessage:" + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber());


                return super.onConsoleMessage(consoleMessage);

            }
        });



        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView webView1, String url, Bitmap favicon) {
                super.onPageStarted(webView1, url, favicon);
                // Catches payment return pages on every load start, including loads such as the
                // initial loadUrl that never pass through shouldOverrideUrlLoading. A "token" in
                // the URL adds a success toast, and in every case the screen finishes and the
                // recharge list opens.
                if (url != null) {
                    if (url.contains("http://pay.app.example")) {
                        if (url.contains("receive.aspx?") || url.contains("notify.aspx?")) {
                            if (url.contains("token")) {

                                ToastyUtil.showPlainToastOnUi(H54MzHtml.this, "充值成功!");
                            }
                            Intent intent = new Intent(H54MzHtml.this, RechargeListNew.class);
                            // finish() may keep this screen open by reloading the start page (see
                            // finish()), in which case RechargeListNew opens on top of it.
                            finishWithCode(201);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
                LogUtils.logMessage(TAG6, "onReceivedError" + description);
                super.onReceivedError(webView, errorCode, description, failUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.logMessage(TAG6, "onReceivedError" + error.getErrorCode());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                LogUtils.logMessage(TAG6, "onReceivedHttpError" + errorResponse.getStatusCode());
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.logMessage(TAG6, "shouldOverrideUrlLoading:" + url);

                // The base URL itself, the base minus its last character (the same address without
                // a trailing slash when the base ends in one) and the base plus user, ssq, dlt, sd
                // or p3 all close the screen. Returning true stops the WebView from loading them.
                if (url.equals(ServerUrl.getBaseUrl())
                        || url.equals(ServerUrl.getBaseUrl().substring(0, ServerUrl.getBaseUrl().length() - 1))
                        || url.equals(ServerUrl.getBaseUrl() + "user")
                        || url.equals(ServerUrl.getBaseUrl() + "ssq")
                        || url.equals(ServerUrl.getBaseUrl() + "dlt")
                        || url.equals(ServerUrl.getBaseUrl() + "sd")
                        || url.equals(ServerUrl.getBaseUrl() + "p3")) {
                    finishWithCode(214);
                    return true;
                }

                // The marker can appear anywhere in the URL, not only at the start of the query.
                if (url.contains("?ydn_back")) {
                    finishWithCode(307);
                    return true;
                }
                // Opens the URL in H5NoTitleHtml; the final return true keeps the current page
                // unchanged.
                if (url.contains("?yc") || url.contains("?zq")) {
                    Intent intent = new Intent(H54MzHtml.this, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.urlKey, url);
                    startActivity(intent);
                } else if (url.contains("login")) {
                    // After the login flow calls back, the current page reloads; reloadPage
                    // ignores the data it receives.
                    UMengOneLogin.getInstance().startLoginIntent(H54MzHtml.this, data -> reloadPage(data));
                    return true;
                } else if (url.contains("http://pay.app.example")
                        && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))) {
                    // Same payment-return handling as onPageStarted, logged with a different
                    // number.
                    if (url.contains("token")) {

                        ToastyUtil.showPlainToastOnUi(H54MzHtml.this, "充值成功!");
                    }
                    Intent intent = new Intent(H54MzHtml.this, RechargeListNew.class);

                    finishWithCode(239);
                    startActivity(intent);
                } else if (url.contains("https://m.chart.app.example") && !url.toLowerCase().contains(currentUrl.toLowerCase().replace("?zq", "") )) {
                    LogUtils.logMessage(TAG6, currentUrl);
                    LogUtils.logMessage(TAG6 + "H5Html", "子Url:" + url);

                    Intent intent = new Intent(H54MzHtml.this, H54MzHtml.class);
                    intent.putExtra(LotStr.pathKey, url);
                    startActivity(intent);

                } else if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
                    Intent intentY = new Intent();
                    intentY.setAction(Intent.ACTION_VIEW);
                    intentY.setData(Uri.parse(url));
                    try {
                        startActivity(intentY);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return true;
                    }
                    // After a successful hand-off the screen closes, except for ydncp URLs that
                    // lack "talk".
                    if (!url.startsWith("ydncp") || url.contains("talk")) {
                        finishWithCode(248);
                    }
                } else {
                    // Every other URL loads in place with the app headers and becomes lastUrl. The
                    // method always returns true, so the WebView never loads a URL on its own.
                    webView.loadUrl(url, HeaderUtils.getHeaders());
                    lastUrl = url;
                }


                return true;
            }

            private void reloadPage(Object data) {
                webView.reload();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Cookies are synced for every request URL before anything else happens.
                CookieUtils.syncCookies(H54MzHtml.this,request.getUrl().toString());
                // Sends a one-off POST of postData to postUrl and hands its body back to the
                // WebView as text/html. Any exception falls through to the default loading below.
                if (!TextUtils.isEmpty(postData)) {

                    String targetUrl = postUrl;
                    String data = postData;

                    // Cleared before the network call, so later requests take the normal path and
                    // a failed POST is not retried.
                    postData = null;

                    try {
                        URL url = new URL(targetUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("app_code", SoftApplication.appName);
                        connection.setRequestProperty("app_type", "Boss");
                        connection.setRequestProperty(" os", "Android");
                        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                        dos.writeBytes(data);
                        dos.flush();
                        //清空post数据
                        postData = null;

                        //返回POST请求的响应
                        return new WebResourceResponse("text/html",
                                connection.getContentEncoding(),
                                connection.getInputStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        //清空post数据
                        postData = null;

                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * 页面加载完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The page title fills the header only when no title extra was passed in.
                if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(title)) {
                    text_title.setText(view.getTitle());
                }

                // Connectivity is checked after each load; when offline, the WebView is swapped
                // for the error layout.
                if (!SoftApplication.isNetworkConnected()) {
                    webView.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.VISIBLE);
                    ToastyUtil.showPlainToastOnUi(H54MzHtml.this, "网络异常");

                } else {
                    // Reads the localStorage item named AppStr.commonPrefsName and stores whatever
                    // value the callback returns under the same preferences key, exactly as
                    // received.
                    view.evaluateJavascript("window.localStorage.getItem('" + AppStr.commonPrefsName + "');"
                            , value -> saveLocalStorage(value));
                }

            }

            private void saveLocalStorage(String content) {
                PreferencesUtil.putString(H54MzHtml.this, AppStr.commonPrefsName, content);
            }
        });


        // Downloads are not handled in-app; every download URL is opened in an external browser.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));

        webView.loadUrl(currentUrl, HeaderUtils.getHeaders());

        // Long presses are handled in onImageLongClick.
        webView.setOnLongClickListener(v -> onImageLongClick(v));
        layout_return.setOnClickListener(v -> onReturnClick(v));
        text_return.setOnClickListener(v -> onNetErrorReturnClick(v));
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Common.openInBrowser(H54MzHtml.this, url);
    }

    private boolean onImageLongClick(View v) {
        // Storage permission is requested on every long press. After it is granted, only a hit on
        // an image starts a save, using the hit-test extra as the image URL. Returning false lets
        // the WebView's own long-press handling still run.
        if ((!longClickDisabled)) {
            MPermissionUtils.requestPermissions3(H54MzHtml.this, 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted() {
                    try {

                        WebView.HitTestResult hr = webView.getHitTestResult();

                        if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                            loadingDialog.setMessage("正在保存图片.");
                            loadingDialog.show();
                            saveImage(hr.getExtra());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    // Denial only shows the permission dialog, and no save is attempted.
                    MPermissionUtils.showPermissionDialog(H54MzHtml.this);
                }
            });
        }
        return false;
    }

    private void onReturnClick(View v) {
        // The logged number only identifies which call site closed the screen.
        finishWithCode(352);
    }

    private void onNetErrorReturnClick(View v) {
        finishWithCode(356);
    }

    private void saveImage(String imageUrl) {
        // The download runs on a new thread (subscribeOn) and the callbacks run on the main thread
        // (observeOn). Both onNext and onError dismiss the dialog that onImageLongClick showed.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> saveImageInBackground(imageUrl, emitter)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                loadingDialog.dismiss();
                ToastyUtil.showPlainToastOnUi(H54MzHtml.this, "截屏成功，请在相册中查看！");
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

        // onNext is emitted after downloadBitmap returns, including when it returned null.
        downloadBitmap(imageUrl);
        e.onNext("");
    }

    /**
     * Sends a GET with a 5000 ms connect timeout and decodes only HTTP 200 responses. The image is
     * saved at quality 80 under the current millisecond time as its name. Non-200 responses and
     * any exception return null.
     */
    public Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                //保存到相册：上下文、图片名称、图片数据、质量
                FilesUtils.saveBitmapToGallery(H54MzHtml.this, System.currentTimeMillis() + "", bitmap, 80);

                return bitmap;
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;

    }

    /**
     * A multi-item ClipData fills the array first; a single data string, when present, then
     * replaces it with one Uri. On cancel the callback still receives null, which answers the
     * pending request before the field is cleared.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && uploadMessageAboveL != null) {
            Uri[] result = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadMessageAboveL.onReceiveValue(result);
            uploadMessageAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Runs before onResume, so it overrides the -1 set in onPause and stops the reload on
            // return from the chooser.
            resumeState = 1;
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            // Used only by the legacy single-Uri callback; it is null on cancel or when no intent
            // comes back.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key-up: the web history is used first, then finish(), which may return to the
        // start page instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finishWithCode(479);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen was left, so the next onResume reloads the page.
        resumeState = -1;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once and sets the state to 1, so a later resume without another pause does not
        // reload again.
        if (resumeState == -1 && webView != null) {
            Common.setLightStatusBar(H54MzHtml.this, false);
            webView.reload();
            resumeState = 1;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logMessage(TAG6, "572 回跳");
        if (intent.getExtras() != null) {

            // Set to 1 so the onResume that follows does not reload on top of the loadUrl below.
            resumeState = 1;
            // The new URL becomes both currentUrl and lastUrl; a missing key gives an empty
            // string.
            currentUrl = intent.getExtras().getString(AppStr.urlKey, "");
            lastUrl = currentUrl;
            webView.loadUrl(currentUrl, HeaderUtils.getHeaders());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 记录调用位置后关闭页面
     */
    public void finishWithCode(int row) {
        // Logs the caller's number, then goes through the finish() override below.
        LogUtils.logMessage(TAG6, "row:" + row);
        finish();
    }


    @Override
    public void finish() {


        // When the start URL (lowercased) is in urlWhitelist and an in-place load has moved
        // lastUrl away from it, the start page reloads with headers for that URL and the screen
        // stays open. Resetting lastUrl makes the next finish() close for real.
        if (urlWhitelist.contains(currentUrl.toLowerCase()) && !lastUrl.equals(currentUrl)) {
            LogUtils.logMessage(TAG6, "loadUrl:" + currentUrl);
            LogUtils.logMessage(TAG6, "包含不相等 lastUrl:" + lastUrl);
            lastUrl = currentUrl;
            webView.loadUrl(lastUrl, HeaderUtils.getHeadersForUrl(getBaseContext(), currentUrl));
        } else {
            // Both branches close the screen; they differ only in what they log.
            if (lastUrl.equals(currentUrl)) {
                LogUtils.logMessage(TAG6, "包含---619" + currentUrl);
                super.finish();
            } else {
                LogUtils.logMessage(TAG6, "不包含---622" + currentUrl);
                LogUtils.logMessage(TAG6, "不包含lastUrl:" + lastUrl);
                super.finish();
            }
        }

    }
}
