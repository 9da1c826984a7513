/*
 * Hosts one web page in an X5 WebView inside a titled screen. The page address, title and title
 * flag arrive as intent extras. Every navigation the page attempts passes through
 * shouldOverrideUrlLoading, which either launches another screen or app, or loads the URL itself
 * with HeaderUtils headers. JavaScript reaches the activity through an object named "Android", and
 * calls are forwarded to the UI thread. currentUrl holds the start page and lastUrl the latest
 * in-app load, and finish() compares the two to decide between reloading the start page and really
 * closing.
 */
package britenex.ydniu.html;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseH5Activity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.login.NewLoginActivity;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.utils.HeaderUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.CookieUtils;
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

public class H5Html extends BaseH5Activity
{
    /**
     * Log tag used by every LogUtils call in this class.
     */
    protected static String TAG7 = "H5Html";
    @BindView(R.id.miss_webView)
    WebView webView;

    @BindView(R.id.top_tv_title)
    TextView topTvTitle;

    /**
     * "0" means the toolbar title is replaced by the page's own title once each page finishes; any
     * other value keeps the title passed in the intent.
     */
    private String titleFlag = "0";
    @BindView(R.id.ll_top_share)
    LinearLayout llTopShare;
    /**
     * Start page of this screen, compared by finish() and the chart-link check against each
     * navigated URL.
     */
    private String currentUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_chart);

        // Binding must happen before initLoadingView, which dereferences the bound views.
        ButterKnife.bind(this);
        initLoadingView();
    }

    /**
     * Pending callback from the single-URI file chooser path; it is set in openFileChooser and
     * answered and cleared in onActivityResult.
     */
    private ValueCallback uploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes an array of URIs; it is answered and
     * cleared in handleFileChooserResult.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * URL of the most recent load done through shouldOverrideUrlLoading or the initial load;
     * finish() compares it with currentUrl.
     */
    private String lastUrl = "";

    private void initLoadingView()
    {
        loadingDialog.show();
        // Without extras there is no URL to show, so the dialog is closed and the WebView stays
        // empty.
        if (getIntent().getExtras() == null)
        {
            loadingDialog.dismiss();
            return;
        }
        currentUrl = getIntent().getExtras().getString(AppStr.pathKey);
        LogUtils.logMessage(TAG7, currentUrl);
        String title = getIntent().getExtras().getString(AppStr.titleKey, "");
        titleFlag = getIntent().getExtras().getString(AppStr.titleFlagKey, "0");

        topTvTitle.setText(title);
        llTopShare.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持JS
        webSettings.setJavaScriptEnabled(true);

        //活DOM storage API功能
        webView.getSettings().setDomStorageEnabled(true);
        //设置Application Cache 的最大尺寸  
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024L);
        //设置Application Caches 缓存目录
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //活File API手段
        webView.getSettings().setAllowFileAccess(true);
        //设置Application Cache API的开关
        webView.getSettings().setAppCacheEnabled(true);
        //开启Database Storage API
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends the app marker so pages can detect the app, e.g. versionCode 42 gives "<default
        // UA>;app_lottery/42".
        String Ua = webSettings.getUserAgentString() + ";app_lottery/" + SoftApplication.versionCode;
        webSettings.setUserAgentString(Ua);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The bridge reports (method, result) pairs through dispatchJsCallOnUi, and pages call it
        // as window.Android.
        Android2Js android2Js = new Android2Js(this::dispatchJsCallOnUi);
        android2Js.setActivity(this);
        android2Js.setWebView(webView);
        webView.addJavascriptInterface(android2Js, "Android");

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // Hides the loading dialog at once when loading is nearly done, without waiting
                // for onPageFinished.
                if (newProgress >= 95)
                {
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismissDelayed(0);
                    }
                }
            }

            @Override
            public void openFileChooser(ValueCallback uploadFile, String acceptType, String captureType)
            {
                // Stores the callback so onActivityResult can send the picked image back to the
                // page.
                uploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                H5Html.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true promises the page an answer, so the callback must be answered
                // later, even with null, or the chooser will not open again.
                uploadMessageAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                H5Html.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage)
            {
                LogUtils.logChunk("onConsoleMessage", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });


        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Always returns true, so the WebView never loads a URL by itself; every page that
                // stays here is loaded by the else branch with headers.
                LogUtils.logMessage(TAG7, url);
                try
                {
                    // External schemes are handed to the system; if no app handles them,
                    // startActivity throws, finish() is skipped and the catch shows an install
                    // hint.
                    if (url.startsWith("weixin")
                            || url.startsWith("alipay")
                            || url.startsWith("ydncp")
                    )
                    {
                        Intent in = new Intent();
                        in.setAction(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(url));
                        startActivity(in);
                        finish();
                        return true;
                    }

                    // A start page containing "open/kl8" that navigates to the bare native host
                    // opens MainActivity and leaves this screen running.
                    if (!TextUtils.isEmptyOrNull(currentUrl) &&
                            currentUrl.contains("open/kl8") && url.equals(ServerUrl.getNativeApiHost()))
                    {
                        Intent intent = new Intent(H5Html.this, MainActivity.class);
                        startActivity(intent);
                    }
                    else if (url.startsWith(ServerUrl.getNativeApiHost() + "login"))
                    {
                        // After login, reloadLastUrl reloads the page that was last loaded here,
                        // now with context headers.
                        UMengOneLogin.getInstance().startLoginIntent(H5Html.this, this::reloadLastUrl);
                    }
                    else if (url.startsWith(ServerUrl.getNativeApiHost() + "help/buyprotocol"))
                    {
                        Intent intent = new Intent(H5Html.this, H5NoTitleHtml.class);
                        intent.putExtra(AppStr.pathKey, (ServerUrl.getNativeApiHost() + "help/buyprotocol"));
                        startActivity(intent);
                        finish();
                    }
                    else if (url.equals("" + ServerUrl.getNativeApiHost()) ||
                            url.equals("https://app.sample-lottery.example"))
                    {
                        //如果返回到首页填充页关闭
                        if (topTvTitle.getText().equals("注册"))
                        {
                            ToastyUtil.showPlainToastOnUi(H5Html.this, "注册成功! 请登录");
                        }
                        Intent intent = new Intent(H5Html.this, NewLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    else if (url.contains("https://m.chart.sample-lottery.example")
                            && !url.toLowerCase().contains(currentUrl.toLowerCase().replace("?zq", "")))
                    {
                        LogUtils.logMessage(TAG7, currentUrl);
                        LogUtils.logMessage(TAG7 + "H5Html", "子Url:" + url);
                        Intent intent = new Intent(H5Html.this, H5Html.class);
                        intent.putExtra(LotStr.pathKey, url);
                        startActivity(intent);
                    }
                    // 站外页面交给浏览器打开，不在带原生接口和请求头的页面中加载
                    else if (url.startsWith("http") && !ServerUrl.isAppUrl(url, currentUrl))
                    {
                        Common.openInBrowser(H5Html.this, url);
                    }
                    else
                    {
                        // Recording lastUrl here lets finish() see that the user left the start
                        // page.
                        lastUrl = url;
                        view.loadUrl(url, HeaderUtils.getHeaders(url));
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    ToastyUtil.showPlainToastOnUi(H5Html.this, "请先安装应用");
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (loadingDialog != null)
                {
                    // Dismisses again with a one-second delay, covering pages whose progress never
                    // reached 95.
                    loadingDialog.dismissDelayed(1000);
                }
                if ("0".equals(titleFlag))
                {
                    topTvTitle.setText(view.getTitle());
                }
            }

            // Login callback; the data argument is ignored.
            private void reloadLastUrl(Object data)
            {
                webView.loadUrl(lastUrl, HeaderUtils.getContextHeaders(getBaseContext(), lastUrl));
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale)
            {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest)
            {
                String url = webResourceRequest.getUrl().toString();
                // Runs for each resource request, syncing cookies for that URL before the default
                // handling fetches it.
                CookieUtils.syncCookies(H5Html.this, url);
                return super.shouldInterceptRequest(view, webResourceRequest);
            }

        });
        webView.setDownloadListener(this::onDownloadStart);
        // Seeds lastUrl so finish() treats the untouched start page as the current page.
        lastUrl = currentUrl;
        webView.loadUrl(currentUrl, HeaderUtils.getHeaders(currentUrl));
    }

    /**
     * Bridge callbacks are moved to the UI thread, because handleJsCall touches the WebView and
     * the status bar.
     */
    private void dispatchJsCallOnUi(String method, String result)
    {
        runOnUiThread(() -> handleJsCall(method, result));
    }

    /**
     * Unknown method names are ignored. jump2Native loads result as a URL without updating
     * lastUrl.
     */
    private void handleJsCall(String method, String result)
    {
        if ("jump2Native".equals(method))
        {
            webView.loadUrl(result, HeaderUtils.getContextHeaders(getBaseContext(), result));
        }
        else if ("changeToolBarColor".equals(method))
        {
            // "0" turns the light status bar off; any other value, including null, turns it on.
            if ("0".equals(result))
            {
                Common.setLightStatusBar(H5Html.this, false);
            }
            else
            {
                Common.setLightStatusBar(H5Html.this, true);
            }
        }
    }

    /**
     * Downloads are not handled in the WebView; the URL is handed to the browser.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
    {
        Common.openInBrowser(H5Html.this, url);
    }

    /**
     * Both chooser paths share this code, so onActivityResult tells them apart by which callback
     * is pending.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    private void handleFileChooserResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE
                || uploadMessageAboveL == null)
        {
            return;
        }

        Uri[] results = null;
        // A cancelled pick or missing data leaves results null, which still answers the page.
        if (resultCode == RESULT_OK && data != null)
        {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // A multi-select fills one slot per ClipData item, e.g. three picked files give an
            // array of three.
            if (clipData != null)
            {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++)
                {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A single-item data string replaces any ClipData array with a one-element array.
            if (dataString != null)
            {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Clearing makes a duplicate result return early at the null check.
        uploadMessageAboveL = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE)
        {
            if (null == uploadMessage && null == uploadMessageAboveL)
            {
                return;
            }
            // When both callbacks are pending, the array-based one is answered first and the
            // legacy one stays pending.
            if (uploadMessageAboveL != null)
            {
                handleFileChooserResult(requestCode, resultCode, intent);
            }
            else
            {
                // Only a successful result with an intent yields a URI; otherwise null is
                // delivered so the page stops waiting.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back walks the WebView history first; only at its start does it fall to the
            // overridden finish(), which may reload instead of closing.
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.top_left_return, R.id.layout_open_title})
    public void onClick(View view)
    {
        // Only the return button has a case, so a click on the title layout does nothing.
        switch (view.getId())
        {
            case R.id.top_left_return:
                finish();
                break;
        }
    }

    @Override
    public void finish()
    {
        //初始页面在列表中且已跳转到其他页面时，回到初始页面而不关闭
        if (urlWhitelist.contains(currentUrl.toLowerCase())
                && !lastUrl.equals(currentUrl))
        {
            LogUtils.logMessage(TAG7, "loadUrl:" + currentUrl);
            LogUtils.logMessage(TAG7, "包含不相等 lastUrl:" + lastUrl);

            // Resetting lastUrl means the next finish() call really closes the screen.
            lastUrl = currentUrl;
            webView.loadUrl(currentUrl, HeaderUtils.getContextHeaders(getBaseContext(), currentUrl));
        }
        else if (lastUrl.equals(currentUrl))
        {
            LogUtils.logMessage(TAG7, "包含---619" + currentUrl);
            super.finish();
        }
        else
        {
            LogUtils.logMessage(TAG7, "不包含---622" + currentUrl);
            LogUtils.logMessage(TAG7, "不包含lastUrl:" + lastUrl);
            super.finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtils.logMessage(TAG7, "关闭" + currentUrl);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LogUtils.logMessage(TAG7, "382 回跳");
        if (intent.getExtras() != null)
        {
            // A reused instance switches to the new start page; a missing path key gives "", and
            // lastUrl is reset so finish() sees no navigation.
            currentUrl = intent.getExtras().getString(AppStr.pathKey, "");
            lastUrl = currentUrl;
            webView.loadUrl(currentUrl, HeaderUtils.getHeaders(currentUrl));
        }
    }
}
