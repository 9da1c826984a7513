/*
 * Hosts a payment web page in an embedded WebView, loading a URL passed in the launch intent
 * extras. onCreate binds the views and then sets up the WebView, whose client routes each
 * navigation. Depending on the URL, a navigation closes the page, opens the system browser or
 * another screen, launches an external app, or starts a login whose completion reloads the page
 * saved in pendingUrl. Page events adjust the top margin, copy one localStorage item into
 * preferences and show an offline layout, and a JavaScript bridge relays page calls onto the UI
 * thread. resumeState and pendingUrl are shared by the login path and onResume, and the two
 * file-chooser callbacks are held until onActivityResult answers them.
 */
package britenex.ydniu.html;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.utils.HeaderUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.AppStr;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class H54PayHtml extends BaseActivity {
    protected static String LOG_TAG = "H54PayHtml";
    /**
     * Single request code for both chooser variants; onActivityResult tells them apart by which
     * callback field is non-null.
     */
    private final static int FILE_CHOOSER_REQUEST = 1;
    @BindView(R.id.h5_webView)
    com.tencent.smtt.sdk.WebView webView;
    @BindView(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @BindView(R.id.net_error_return)
    TextView text_return;

    /**
     * Callback from the older openFileChooser path that takes one Uri; it is cleared after being
     * answered so each pick is delivered once.
     */
    private ValueCallback uploadMessage;
    /**
     * Callback from onShowFileChooser that takes a Uri array; a null array is delivered when the
     * pick is cancelled.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * When non-empty, the next intercepted request is replaced by a POST of this body to postUrl;
     * it is emptied before the request is sent, so only one request is taken over.
     */
    private String postBody = "";
    private String postUrl = "";
    /**
     * While true, long presses return at once without asking for storage permission or saving
     * images.
     */
    private boolean longClickDisabled = false;
    /**
     * True for one second after a startapp URL is launched, so repeated redirects inside that
     * window are swallowed instead of opening the app again.
     */
    private boolean alipayJumping = false;
    private int resumeState = 0; //0 初始值 -1 暂停过  1 onResume
    /**
     * URL of the page that was showing when a login URL was intercepted; the login callback or
     * onResume reloads it, and onResume empties it afterwards.
     */
    private String pendingUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4_pay);
        ButterKnife.bind(this);
        setTitleName(getString(R.string.pay_title));
        setTitleNameColor(Color.WHITE);
        // Configures the whole WebView and loads the start URL, so it must run after
        // ButterKnife.bind has filled the view fields it uses.
        adjustStatusBarPadding();
    }

    /**
     * Reads the URL stored under AppStr.pathKey in the intent extras. With no extras it returns
     * right after hiding the error layout, leaving the WebView unconfigured and nothing loaded.
     */
    private void adjustStatusBarPadding() {
        layout_net_error.setVisibility(View.GONE);
        Common.setLightStatusBar(this, true);
        if (getIntent().getExtras() == null) {
            return;
        }
        // Shown before loading starts; onProgressChanged dismisses it once progress reaches 90.
        loadingDialog.show();
        String url = getIntent().getExtras().getString(AppStr.pathKey);
        // The notice dialog appears only for URLs containing the native host followed by
        // user/charge, and its confirm action does nothing.
        if (url != null && url.contains(ServerUrl.getNativeApiHost() + "user/charge")) {
            DialogUtils.showMessageBox(this, "星河APP<font color='red'>不售彩</font>,充值的牛宝只提供购买AI分析或专家解读,充值后不支持退款!"
                    , this.isFinishing(), H54PayHtml::onPayDialogConfirm);
        }
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setJavaScriptEnabled(true);
        WebSettings settings_one = webView.getSettings();
        settings_one.setDomStorageEnabled(true);
        // App cache limit of 8 MB (1024 * 1024 * 8 bytes), stored under the app's cache directory.
        settings_one.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings_one.setAppCachePath(appCacheDir);
        settings_one.setAllowFileAccess(true);
        settings_one.setAppCacheEnabled(true);
        settings_one.setDatabaseEnabled(true);
        WebSettings settings = webView.getSettings();
        // Appends ';app_demo/' and the version code to the default user agent; for example,
        // version 42 gives '...;app_demo/42'.
        settings.setUserAgentString(settings.getUserAgentString() + ";app_demo/" + SoftApplication.versionCode);
        // Exposes the bridge object to page scripts as window.Android; dispatchJsCall posts each
        // call to the UI thread before handleJsCall touches the WebView.
        webView.addJavascriptInterface(new Android2Js((action, data) -> {
            this.dispatchJsCall(action, data);
        }), "Android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Dismisses the loading dialog once the page is at least 90 percent loaded, rather
                // than waiting for 100.
                if (i >= 90) {
                    if (loadingDialog != null)
                        loadingDialog.dismissDelayed(0L);
                }

            }

            @Override
            public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILE_CHOOSER_REQUEST);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Newer entry point: stores the array callback and accepts any type; returning
                // true tells the WebView that the callback will be answered later, in
                // onActivityResult.
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"),
                        FILE_CHOOSER_REQUEST);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to the log with its source line, then keeps the
                // default handling.
                LogUtils.logChunk("onConsoleMessage", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logMessage(LOG_TAG, "202-" + url);
                // 跳到首页或彩种首页时直接关闭本页
                if (url.equals(ServerUrl.getNativeApiHost()) || url.equals(ServerUrl.getNativeApiHost().substring(0,ServerUrl.getNativeApiHost().length()-1))
                        || url.equals(ServerUrl.getNativeApiHost() + "user")
                        || url.equals(ServerUrl.getNativeApiHost() + "ssq")
                        || url.equals(ServerUrl.getNativeApiHost() + "dlt")
                        || url.equals(ServerUrl.getNativeApiHost() + "sd")
                        || url.equals(ServerUrl.getNativeApiHost() + "p3")) {
                    finish();
                    return true;
                }
                // Any URL containing 'login' is not loaded. The current page is saved and a login
                // screen is started, and resumeState is set to -1 so that onResume also reloads
                // the saved page when the user returns.
                if (url.contains("login")) {
                    pendingUrl = view.getUrl();
                    UMengOneLogin.getInstance().startLoginIntent(H54PayHtml.this, oneLoginModel -> {
                        reloadPendingUrl(oneLoginModel);
                    });
                    resumeState = -1;
                    return true;
                }
                // Opened in the external browser while this page stays open.
                if (url.contains("/user/htm_alipay")) {
                    Common.openInBrowser(H54PayHtml.this, url);
                    return true;
                }
                // Opened in a separate H54MzHtml screen, which receives the URL as its path extra.
                if (url.contains("https://m.graphs.service.example/")) {
                    Intent intent = new Intent(H54PayHtml.this, H54MzHtml.class);
                    intent.putExtra(AppStr.pathKey, url);
                    H54PayHtml.this.startActivity(intent);
                    return true;
                }
                // Stores the order_number query value in SoftApplication.pendingOrderId, then
                // continues so the URL is still handled by the checks below.
                if (url.contains("order_number=")) {
                    Uri uri = Uri.parse(url);
                    SoftApplication.pendingOrderId = uri.getQueryParameter("order_number");
                }
                // Hands these links to whichever app handles ACTION_VIEW and closes this page. If
                // no app can open the link, startActivity throws and a failure toast is shown
                // while the page stays open.
                if (url.contains("item.taobao.com")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastyUtil.showPlainToastOnUi(H54PayHtml.this, "操作失败!");
                    }
                    return true;
                }

                // Opened in the browser, and this page is closed.
                if (url.contains("www.czbb.cn")) {
                    Common.openInBrowser(H54PayHtml.this, url);
                    H54PayHtml.this.finish();
                    return true;
                }
                // URLs with these app scheme prefixes are passed to the system. A missing handler
                // makes startActivity throw, which is caught below.
                if (url.startsWith("weixin") || url.startsWith("alipay")
                        || url.startsWith("ydncp") || url.startsWith("tbopen")) {
                    try {
                        // Debounce for startapp links: the first one sets the flag, and any
                        // further one within the next second only shows a toast.
                        if (url.contains("alipays://platformapi/startapp")) {
                            if (alipayJumping) {
                                LogUtils.logMessage(LOG_TAG, "263:" + url);
                                ToastyUtil.showPlainToastOnUi(H54PayHtml.this, "跳转中");
                                return true;
                            }
                            alipayJumping = true;
                            // The Handler uses the current thread's looper and clears the flag
                            // after 1000 ms.
                            new Handler().postDelayed(() -> {
                                resetAlipayJumping();
                            }, 1000);
                        }
                        LogUtils.logMessage(LOG_TAG, "268:" + url);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        LogUtils.logMessage(LOG_TAG, "276" + e.getMessage());
                        // Clears the flag at once so the user can retry without waiting out the
                        // one-second window.
                        alipayJumping = false;
                        ToastyUtil.showPlainToastOnUi(H54PayHtml.this, "您未安装该应用!");
                    }
                    return true;
                }
                // Every URL not handled above is loaded here with the app headers, which a default
                // navigation would not add.
                view.loadUrl(url, HeaderUtils.getHeaders(getBaseContext()));
                return true;
            }

            // Login callback: ignores the result object and reloads the page saved in pendingUrl.
            private void reloadPendingUrl(Object oneLoginModel) {
                webView.loadUrl(pendingUrl, HeaderUtils.getHeaders(getBaseContext()));
            }

            private void resetAlipayJumping() {
                alipayJumping = false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 在webview向网站发起请求之前，同步cookie
                CookieUtils.syncCookies(H54PayHtml.this, request.getUrl().toString());

                // postBody is set to null before the connection opens, so later requests see it
                // empty and take the normal path. The finally block keeps it null even when the
                // POST fails, and in that case the request falls through to super.
                if (!TextUtils.isEmpty(postBody)) {
                    String body = postBody;
                    postBody = null;
                    try {
                        URL urlNow = new URL(postUrl);
                        // 创建连接
                        HttpURLConnection connection = (HttpURLConnection) urlNow.openConnection();
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("app_code", SoftApplication.appName);
                        connection.setRequestProperty("app_type", "Boss");
                        connection.setRequestProperty(" os", "Android");
                        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                        // 发送请求参数
                        out.writeBytes(body);
                        out.flush();
                        postBody = null;
                        // The connection's response stream becomes the page body as text/html with
                        // the server's content encoding; getInputStream sends the request and
                        // waits for the response.
                        return new WebResourceResponse("text/html", connection.getContentEncoding(), connection.getInputStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 清除postBody
                        postBody = null;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                LogUtils.logMessage(LOG_TAG, "onPageFinished\n307-" + s);
                // Checked on every finished page. When offline, the WebView is hidden and the
                // error layout with its return button is shown instead.
                if (SoftApplication.isNetworkConnected()) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                    // Pages on the native host or the portal host fill the screen to the top with
                    // no margin, except the largepay/app_upload page. Every other page, including
                    // that upload page, is pushed below the status bar.
                    if (!s.endsWith("largepay/app_upload") && (s.startsWith((String) Latte.getConfiguration(ConfigKeys.NATIVE_API_HOST))
                            || s.startsWith("https://portal.service.example/"))) {
                        layoutParams.topMargin = 0;
                    } else {
                        layoutParams.topMargin = Common.getStatusBarHeight(H54PayHtml.this);
                    }
                    webView.setLayoutParams(layoutParams);

                    // Reads the localStorage entry named AppStr.commonPrefsName from the page and
                    // stores the result in shared preferences under the same key, so native code
                    // can read what the page saved.
                    view.evaluateJavascript("window.localStorage.getItem('" + AppStr.commonPrefsName + "');"
                            , value -> {
                                saveLocalStorage(value);
                            });
                } else {
                    webView.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.VISIBLE);
                    ToastyUtil.showPlainToastOnUi(H54PayHtml.this, "网络异常");
                }
            }

            private void saveLocalStorage(String value) {
                PreferencesUtil.putString(H54PayHtml.this, AppStr.commonPrefsName, value);
            }
        });
        // Downloads are not handled in the app; onDownloadStart opens the URL in the browser.
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) -> {
            this.onDownloadStart(downloadUrl, userAgent, contentDisposition, mimetype, contentLength);
        });
        // Long presses may save the image under the finger; see onImageLongClick.
        webView.setOnLongClickListener(v -> {
            return this.onImageLongClick(v);
        });
        text_return.setOnClickListener(v -> {
            this.onReturnClick(v);
        });
        // Syncs cookies for the start URL before the first load, which is sent with the app
        // headers.
        CookieUtils.syncCookies(this, url);
        webView.loadUrl(url, HeaderUtils.getHeaders(getBaseContext()));
    }

    /**
     * Bridge callback; posts the call to the UI thread because handleJsCall works on the WebView
     * and the status bar.
     */
    private void dispatchJsCall(String action, String data) {
        runOnUiThread(() -> {
            handleJsCall(action, data);
        });
    }

    /**
     * jump2Native loads data as a URL in this WebView. changeToolBarColor with '0' switches the
     * status bar to the non-light style, and any other value switches it to light. Any other
     * action is ignored.
     */
    private void handleJsCall(String action, String data) {
        if ("jump2Native".equals(action)) {
            webView.loadUrl(data, HeaderUtils.getHeaders(getBaseContext()));
        } else if ("changeToolBarColor".equals(action)) {
            if ("0".equals(data)) {
                Common.setLightStatusBar(H54PayHtml.this, false);
            } else {
                Common.setLightStatusBar(H54PayHtml.this, true);
            }
        }
    }

    private static void onPayDialogConfirm() {

    }

    /**
     * Parameters other than the URL are ignored.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                 long contentLength) {
        Common.openInBrowser(H54PayHtml.this, url);
    }

    /**
     * Always returns false, so the long press also reaches the WebView's own handling.
     */
    private boolean onImageLongClick(View v) {
        if (longClickDisabled) {
            return false;
        }
        // Permission is requested on every long press, and the save runs only in onGranted. Only
        // image hits are saved, using the image URL from getExtra.
        MPermissionUtils.requestPermissions3(this, 1, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        try {
                            WebView.HitTestResult result = webView.getHitTestResult();
                            int type = result.getType();
                            if (type == WebView.HitTestResult.IMAGE_TYPE) {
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
                        MPermissionUtils.showPermissionDialog(H54PayHtml.this);
                    }
                });
        return false;
    }

    private void onReturnClick(View view) {
        finish();
    }

    /**
     * The download runs on a new thread, and results come back on the main thread, where the
     * dialog is dismissed. onNext fires after downloadAndSave returns, and onError fires only if
     * it throws.
     */
    private void saveImage(String imgUrl) {
        Observable.create(emitter -> {
            downloadAndSave(imgUrl, emitter);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object object) {
                        loadingDialog.dismiss();
                        ToastyUtil.showPlainToastOnUi(H54PayHtml.this, "截屏成功，请在相册中查看！");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * downloadBitmap handles its own exceptions and returns, so one item is emitted after every
     * attempt.
     */
    private void downloadAndSave(String imgUrl, ObservableEmitter emitter) throws Exception {
        downloadBitmap(imgUrl);
        emitter.onNext("");
    }

    /**
     * Fetches the image with GET and a 5000 ms connect timeout. Only an HTTP 200 response is
     * decoded and saved to the gallery at quality 80, named after the current time in
     * milliseconds. Returns null for other codes or on errors.
     */
    public Bitmap downloadBitmap(String urlPath) {
        Bitmap bitmap = null;
        try {
            // 创建新的URL
            URL url = new URL(urlPath);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // 设置连接的超时时间
            connection.setConnectTimeout(5000);
            // 设置下载方式为get，默认为get
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 获取网络输入流
                InputStream is = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                FilesUtils.saveBitmapToGallery(this, System.currentTimeMillis() + "",
                        bitmap, 80);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds the Uri array for the newer chooser callback. It stays null when the pick is
     * cancelled or there is no intent. Otherwise it holds one entry per clip item, and it becomes
     * a single-entry array when the intent also carries a data string. The callback is cleared
     * once it has been answered.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The array callback takes priority. The single-Uri callback gets data.getData() only for
        // RESULT_OK with a non-null intent, and null otherwise.
        if (requestCode == FILE_CHOOSER_REQUEST) {
            if (uploadMessage == null && uploadMessageAboveL == null)
                return;
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                Uri result = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the page outright instead of stepping back through the web history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key pressed
            this.finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the page left the foreground, so the next onResume may reload pendingUrl.
        resumeState = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a pause or a login start, and empties pendingUrl so the saved page
        // loads once.
        if (resumeState == -1 && webView != null) {
            //刷新
            if (!TextUtils.isEmpty(pendingUrl)) {
                webView.loadUrl(pendingUrl, HeaderUtils.getHeaders(getBaseContext()));
                pendingUrl = "";
            }
            resumeState = 1; //恢复正常
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() == null) {
            return;
        }
        // Set to 1 so that the onResume following this new intent does not reload pendingUrl over
        // the new URL. A missing path key loads an empty string.
        resumeState = 1;
        String url = intent.getExtras().getString(AppStr.pathKey, "");
        webView.loadUrl(url, HeaderUtils.getHeaders(getBaseContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown; the view must not be used after
        // this.
        webView.destroy();
    }
}
