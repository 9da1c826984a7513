/*
 * Hosts a web page under a native title bar, reading the start URL and an optional title from the
 * launch intent, configuring the web view and loading the page. The web view client routes each
 * navigation: it closes the screen on certain host URLs, opens other screens, hands app-scheme
 * links to the system, and loads everything else with extra headers. A one-shot POST body, when
 * set, makes the next intercepted request go out as a manual POST. Long-pressing an image
 * downloads it on an IO thread and saves it to the gallery. Page file inputs open a system chooser
 * whose result comes back through onActivityResult to whichever stored callback is waiting.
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
import android.widget.ProgressBar;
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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class H5NativeBar extends BaseActivity {

    @BindView(R.id.layout_net_error)
     LinearLayout layout_net_error;

    @BindView(R.id.layout_return)
    LinearLayout layout_return;
    @BindView(R.id.net_error_return)
     TextView  text_return;

     @BindView(R.id.text_title)
     TextView text_title;
     @BindView(R.id.h5_webView)
     WebView webView;
    /**
     * One-shot request body: the first request seen by shouldInterceptRequest while this is
     * non-empty consumes it, and it is then cleared. It starts empty, so nothing is intercepted
     * unless it is set.
     */
    private String pendingPostData = "";
    /**
     * Last URL that passed through shouldOverrideUrlLoading; a second consecutive navigation to
     * the same URL closes the screen instead of loading it.
     */
    private String lastUrl = "";
    private String titleArg;
    private int  sxMode = -1;//-1:默认 0:链接含 sx=0

    /**
     * When true, long presses return at once, with no permission request and no image save.
     */
    private boolean longClickDisabled = false;

    private int resumeState = 0;//-1onPause 0:Create创建 1:Intent传递
    protected static String TAG = "H5NativeBar";
    @BindView(R.id.myProgressBar)
    ProgressBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_bar_h5);

        // Binding has to come before the setup call, because the setup reads every bound view (web
        // view, title, progress bar, return layouts).
        ButterKnife.bind(this);
        adjustStatusBarPadding();
    }

    /**
     * Does all of the screen setup: hides the error layout, sets the status bar, reads the extras,
     * configures the web view, installs its clients and listeners, and loads the path. With no
     * extras it returns early, leaving the web view unloaded and no click listeners set.
     */
    private void adjustStatusBarPadding() {
        layout_net_error.setVisibility(View.GONE);
        Common.setLightStatusBar(this,false);
        if (getIntent().getExtras() == null) {
            return;
        }
        // The path serves both as the first URL to load and as the place to look for the sx=0
        // marker.
        String path = getIntent().getExtras().getString(AppStr.pathKey);
        if(path.contains("sx=0")){
            sxMode = 0;
        }
        // An explicit title takes precedence; onPageFinished only falls back to the page's own
        // title when this is empty.
        titleArg = getIntent().getExtras().getString(AppStr.titleKey, "");
        if (!TextUtils.isEmpty(titleArg)) {
            text_title.setText(titleArg);
        }

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);

        settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // Allows 8 × 1024 × 1024 = 8,388,608 bytes of app cache, stored in the app's cache
        // directory set just below.
        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        String userAgent = settings.getUserAgentString();
        // Appends the app version to the user agent so pages can detect the app client; for
        // example, version 57 gives "<default agent>;app_client/57".
        userAgent = userAgent + ";app_client/"+ SoftApplication.versionCode;
        settings.setUserAgentString(userAgent);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides. Any lower value shows it again, so a new navigation after
                // a finished one brings the progress bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (bar.getVisibility() == View.GONE)
                        bar.setVisibility(View.VISIBLE);
                    bar.setProgress(newProgress);
                }
            }

                // File-input hook for older web views: stores the single-Uri callback and offers
                // images only. The chosen file comes back through onActivityResult.
                @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    uploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    // 设置筛选文件的类型
                    i.setType("image/*");
                    // 开启新的Activity并设置activity返回值
                    H5NativeBar.this.startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
                            FILE_CHOOSER_REQUEST_CODE);

                }

                // Stores the multi-Uri callback and offers any MIME type. Returning true means the
                // app will deliver the result; handleFileChooserResult always invokes the
                // callback, passing null on cancel.
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    uploadMessageAboveL = filePathCallback;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // 设置筛选文件的类型
                    intent.setType("*/*");
                    // 开启新的Activity并设置activity返回值
                    H5NativeBar.this.startActivityForResult(
                            Intent.createChooser(intent, "File Browser"),
                            FILE_CHOOSER_REQUEST_CODE);
                    return true;
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage message){
                    // Page console output is logged together with its source line number, to help
                    // debug the web content.
                    LogUtils.logChunk("onConsoleMessage", message.message() + " -- From line " + message.lineNumber());
                    return super.onConsoleMessage(message);
                }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                 super.onPageStarted(view, url, favicon);
                 // A payment return page (the payment host plus a receive or notify query)
                 // replaces this screen with the recharge list. The success toast shows only when
                 // the URL carries a token. shouldOverrideUrlLoading repeats the same check, so it
                 // applies to loads that only reach onPageStarted.
                 if(url!=null && url.contains("http://pay.example") && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))){
                     if (url.contains("token")) {
                         ToastyUtil.showPlainToastOnUi(H5NativeBar.this, "充值成功!");
                     }
                     Intent intent = new Intent(H5NativeBar.this, RechargeListNew.class);
                     finish();
                     startActivity(intent);
                 }
            }
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP errors are only logged; the page is neither replaced nor hidden.
                int code = errorResponse.getStatusCode();
                LogUtils.logMessage(TAG,"statusCode:" + code);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.logMessage(TAG,"onReceivedError" + description);
            }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  // Navigating twice in a row to the same URL finishes the screen; for example,
                  // loading page A and then a link back to A closes it.
                  if (lastUrl.equals(url)) {
                      finish();
                      return true;
                  }
                  lastUrl = url;

                    if (url.equals(ServerUrl.getNativeApiHost()) || url.equals(ServerUrl.getNativeApiHost().substring(0, ServerUrl.getNativeApiHost().length() - 1))
                            || url.equals(ServerUrl.getNativeApiHost() + "user") || url.equals(ServerUrl.getNativeApiHost() + "ssq")
                            || url.equals(ServerUrl.getNativeApiHost() + "dlt") || url.equals(ServerUrl.getNativeApiHost() + "sd")
                            || url.equals(ServerUrl.getNativeApiHost() + "p3")) {
                        H5NativeBar.this.finish();
                    }
                    else if (url.contains("?yc") || url.contains("?zq")){
                        // URLs containing ?yc or ?zq open in H5NoTitleHtml with the URL passed as
                        // the path extra. This screen stays open beneath it.
                        Intent intent = new Intent(H5NativeBar.this, H5NoTitleHtml.class);
                        intent.putExtra(AppStr.pathKey,url);
                        startActivity(intent);
                        return true;
                    }
                    else if (url.contains("login")) {
                        // Any URL containing "login" anywhere starts the native login flow instead
                        // of loading. The result callback does nothing with the data.
                        UMengOneLogin.getInstance().startLoginIntent(H5NativeBar.this, (OnGetDataListener) data -> onLoginResult(data));
                        return true;
                    }
                    else if(url.contains("http://pay.example") && (url.contains("receive.aspx?") || url.contains("notify.aspx?"))){
                        if (url.contains("token")) {
                            ToastyUtil.showPlainToastOnUi(H5NativeBar.this, "充值成功!");
                        }
                        Intent intent = new Intent(H5NativeBar.this, RechargeListNew.class);
                        finish();
                        startActivity(intent);
                    }
                    else if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
                        // weixin, alipay and ydncp links go to the system as ACTION_VIEW. If no
                        // app can handle the link, the exception is swallowed and the screen stays
                        // open.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            return true;
                        }

                        //ydncp 链接（不含 talk）继续停留在当前页面
                        if(url.startsWith("ydncp") && !url.contains("talk")){

                        }
                        else {
                            // After a successful launch, every case except a ydncp link without
                            // "talk" closes this screen.
                            finish();
                        }

                        return true;
                    }
                    else {
                        // All other URLs are loaded here with the HeaderUtils headers. Returning
                        // true stops the web view from also doing its own load without them.
                        view.loadUrl(url, HeaderUtils.getHeaders());
                    }
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    // The pending body is copied and cleared before connecting, so only one
                    // request ever consumes it. It is cleared again on success and in finally, so
                    // it is discarded even when the POST fails.
                    if (!TextUtils.isEmpty(pendingPostData)) {
                        String postData = pendingPostData;
                        pendingPostData = null;
                        HttpURLConnection connection = null;
                        try {
                            connection = (HttpURLConnection) new URL(url).openConnection();
                            connection.setDoInput(true);
                            connection.setDoOutput(true);
                            connection.setUseCaches(false);
                            // The request is rebuilt by hand as a POST carrying the app headers,
                            // because the web view's own request object carries no body.
                            connection.setRequestMethod("POST");
                            connection.setRequestProperty("app_code", SoftApplication.appName);
                            connection.setRequestProperty("app_type", "Boss");
                             connection.setRequestProperty(" os", "Android");

                            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                            outputStream.writeBytes(postData);
                            outputStream.flush();

                            pendingPostData = null;
                            // The server's response stream goes to the page as text/html. On any
                            // exception the method falls through to default loading, and the body
                            // is not resent.
                            return new WebResourceResponse("text/html", connection.getContentEncoding(), connection.getInputStream());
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
                    super.onPageFinished(view, url);
                    // The page title fills the bar only when no title was passed in and the page
                    // title is non-empty.
                    if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(titleArg)) {
                        text_title.setText(view.getTitle());
                    }
                    if (SoftApplication.isNetworkConnected()) {
                        // When online, reads the localStorage item named by AppStr.commonPrefsName
                        // and mirrors the returned string into shared preferences under the same
                        // name.
                        view.evaluateJavascript("window.localStorage.getItem('" + AppStr.commonPrefsName + "');",
                                this::saveLocalStorage);
                    }
                    else{
                        // When offline, hides the web view and shows the error layout, whose
                        // return control finishes the screen.
                        webView.setVisibility(View.GONE);
                        layout_net_error.setVisibility(View.VISIBLE);
                        ToastyUtil.showPlainToastOnUi(H5NativeBar.this, "网络异常");
                    }
                }

                private void saveLocalStorage(String value) {
                    // Stores the script result exactly as received, without parsing it.
                    PreferencesUtil.putString(H5NativeBar.this, AppStr.commonPrefsName, value);
                }

                private static void onLoginResult(Object data) {
                }
            });
            // Downloads are handed to an external browser by URL; the agent, disposition, MIME
            // type and length are ignored.
            webView.setDownloadListener(this::onDownloadStart);
            webView.loadUrl(path);

            // These listeners are registered only on the path that had extras.
            webView.setOnLongClickListener(this::onWebViewLongClick);
            layout_return.setOnClickListener(this::onLayoutReturnClick);
            text_return.setOnClickListener(this::onErrorReturnClick);
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Common.openInBrowser(this, url);
    }

    /**
     * Asks for storage permission and, once it is granted, checks what was pressed. Only an image
     * hit starts a save, using the image URL from getExtra and showing a loading dialog. Every
     * branch returns false, so the web view's default long-press handling still runs.
     */
    private boolean onWebViewLongClick(View v) {
        if (longClickDisabled) {
            return false;
        }

        MPermissionUtils.requestPermissions3(H5NativeBar.this, 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    WebView.HitTestResult result = webView.getHitTestResult();
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        loadingDialog.showLoading("正在保存图片.");
                        loadingDialog.show();

                        saveImage(result.getExtra());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDenied() {
                // If permission is refused, a dialog about the missing permission is shown and
                // nothing is saved.
                MPermissionUtils.showPermissionDialog(H5NativeBar.this);
            }
        });



        return false;
    }

    private void onLayoutReturnClick(View v) {
        finish();
    }

    private void onErrorReturnClick(View v) {
        finish();
    }

    private void saveImage(final String url) {
        // subscribeOn(io) moves the download and the gallery write off the main thread;
        // observeOn(main) lets the dialog and toast callbacks touch the UI.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> downloadAndSaveImage(url, emitter)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Fires once, after a successful save: dismisses the loading dialog and shows a
                // toast telling the user to check the album.
                loadingDialog.dismissLoading();
                ToastyUtil.showPlainToastOnUi(H5NativeBar.this, "截屏成功，请在相册中查看！");
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is dismissed; no message is shown.
                loadingDialog.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Emits a single empty string on success or an error on a null result. onComplete is never
     * signalled, so the observer only ever reaches onNext or onError.
     */
    private void downloadAndSaveImage(String url, ObservableEmitter emitter) throws Exception {
        if (downloadBitmap(url) == null) {
            emitter.onError(new Exception("image download failed"));
            return;
        }
        emitter.onNext("");
    }

    /**
     * Uses a 5-second connect timeout. Only an HTTP 200 response is decoded and saved to the
     * gallery, named with the current milliseconds at quality 80. Any other status or any
     * exception returns null, which the caller treats as failure.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setConnectTimeout(5000);
            http.setRequestMethod("GET");
            if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 获得图像并保存到相册
                Bitmap bm = BitmapFactory.decodeStream(http.getInputStream());
                FilesUtils.saveBitmapToGallery(this, "" + System.currentTimeMillis(), bm, 80);
                return bm;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both chooser paths use this request code, so onActivityResult tells them apart by which
     * callback is non-null.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {

            // With no pending callback, the result is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // When the multi-Uri callback is pending it takes priority. Otherwise the single-Uri
            // callback gets the data Uri, or null on cancel or a missing intent.
            if(uploadMessageAboveL!=null){
                handleFileChooserResult(requestCode, resultCode, intent);
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            uploadMessage.onReceiveValue(result);
            // Clearing the callback after it is used keeps a later result from being delivered to
            // it a second time.
            uploadMessage = null;

        }
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Multiple selections arrive as ClipData and fill the array in order.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data string replaces any ClipData array, so it wins when both are
                // present.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Null is delivered on cancel as well, which ends the page's pending chooser request.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    private ValueCallback uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first walks the web history; when there is no history left it finishes. The key is
        // consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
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
        resumeState = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sxMode != -1)
        {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the web view configured in onCreate and loads the new path into it, without
        // redoing the setup.
        if (intent.getExtras() != null) {
            resumeState = 1;
            String path = intent.getExtras().getString(AppStr.pathKey, "");
            webView.loadUrl(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
