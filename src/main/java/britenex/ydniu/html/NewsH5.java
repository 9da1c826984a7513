/*
 * Hosts a web page in an X5 WebView and connects it to native code in both directions. The page
 * URL and title come from the launching Intent, and every load carries headers from HeaderUtils.
 * Link clicks are routed by scheme to external apps or reloaded in place with headers. Requests to
 * the server base URL get their cookies synced first. Two JavaScript bridges let the page pick the
 * status-bar style, go back, reveal the "more" button, and ask for the user's encoded mobile and
 * names through offerLightPending and an Rx hop to the main thread.
 */
package britenex.ydniu.html;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.Common;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.rsa.Base64Helper;
import britenex.ydniu.utils.HeaderUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.MD5Utils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewsH5 extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.top_back_text)
    TextView topBackText;

    @BindView(R.id.layout_more)
    LinearLayout layoutMore;

    private String url;
    private String title;
    /**
     * Set by the JSObject callback and cleared after a single offerLight run, so one page request
     * yields at most one OfferLight call.
     */
    private boolean offerLightPending = false;

    @SuppressLint({"JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        layoutMore.setVisibility(View.INVISIBLE);
        // Dismissed by onPageFinished or shouldOverrideUrlLoading. If no URL loads, only its
        // cancelable flag lets the user close it.
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        readIntentExtras();

        webView.getSettings().setJavaScriptEnabled(true);
        // Images stay blocked until onPageFinished turns them back on, so the page text renders
        // first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.addJavascriptInterface(new JSObject(),"JSObject");//js调用Native 注入对象

        // Android2Js delivers calls off the UI thread, so dispatchJsCall posts them to the UI
        // thread before the WebView is touched.
        webView.addJavascriptInterface(new Android2Js((jsMethod, jsParam) -> dispatchJsCall(jsMethod, jsParam)),"Android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }
                // Runs after every finished page, including reloads and back navigation, and
                // replaces the Intent title with the page's own title.
                webView.loadUrl("javascript:mobileStyle(2)");
                webView.getSettings().setBlockNetworkImage(false);
                topBackText.setText(webView.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }
                // Always returns true, so the WebView never navigates by itself. App schemes go to
                // external activities, with ActivityNotFoundException only logged, and every other
                // URL is reloaded here so it carries the HeaderUtils headers.
                if (s.startsWith("ydncp://"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }else
                if (s.startsWith("alipay") || s.startsWith("weixin"))
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {
                    Map<String, String> extraHeaders = HeaderUtils.getHeaders(getBaseContext(),s);
                    webView.loadUrl(s,extraHeaders);
                }
                return true;
            }


            /**
             * 拦截请求：访问服务器地址时同步 Cookie
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A simple prefix test: only URLs that start with the server base URL get cookies
                // synced. Returning super leaves the actual fetch to the WebView.
                if (url.startsWith(ServerUrl.getBaseUrl()))
                {
                    CookieUtils.syncCookies(NewsH5.this,url);
                }
                return super.shouldInterceptRequest(webView, request);
            }

        });
        // Shown until onPageFinished overwrites it with the page title.
        topBackText.setText(title);
        //点击下载
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength));

        if (url != null && url.length() > 0)
            webView.loadUrl(url, HeaderUtils.getHeaders(getBaseContext(), url));
    }

    private void dispatchJsCall(final String jsMethod, final String jsParam)
    {
        runOnUiThread(() -> handleJsCall(jsMethod, jsParam));
    }

    /**
     * Unknown method names are ignored. For changeToolBarColor only "0" selects a dark status bar;
     * any other value, including null, selects a light one.
     */
    private void handleJsCall(final String jsMethod, final String jsParam)
    {
        if ("jump2Native".equals(jsMethod))
        {
            webView.loadUrl(jsParam,HeaderUtils.getHeaders(getBaseContext(),jsParam));
        }else
        if ("changeToolBarColor".equals(jsMethod))
        {
            //更改状态栏颜色
            if ("0".equals(jsParam))
            {
                Common.setLightStatusBar(NewsH5.this, false);
            }else
            {
                Common.setLightStatusBar(NewsH5.this, true);
            }
        }else
        if ("webGoBack".equals(jsMethod))
        {
            //webView的返回按钮
            if (webView.canGoBack())
            {
                // Steps back through WebView history first and closes the activity only when there
                // is none left.
                webView.goBack();
            }else
            {
                finish();
            }
        }
    }

    //点击下载
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Downloads are not handled in the WebView; the URL is handed to an external browser
        // through Common.
        Common.openInBrowser(this,url);
    }

    // js结果通知点灯 // h5 主动掉APP

    class JSObject{
        @JavascriptInterface
        public void GetOfferLighttAndStrMessage(String nFlag,String strMessage)
        {
            // Only nFlag "1" with strMessage "0" acts. The pending flag is set before the login
            // check, so it is still set after the login flow reloads the page. A logged-in user
            // whose Mobile has 5 characters or fewer gets no reply, and the flag stays set.
            if ("1".equals(nFlag) && "0".equals(strMessage))
            {
                offerLightPending = true;
                if (UserInfo.isLogin())
                {
                    //进行调用点灯
                    if (UserInfoHelper.getInstance().getUserInfo().Mobile != null && UserInfoHelper.getInstance().getUserInfo().Mobile.length() > 5)
                    {
                        adjustStatusBarPadding();
                    }
                }else{
                    UMengOneLogin.getInstance().startLoginIntent(NewsH5.this, (OnGetDataListener) o -> reloadWebView(o));
                }
            }
        }

        private void reloadWebView(Object o)
        {
            webView.reload();
        }

        @JavascriptInterface
        public void GetPayResultAndStrMessage(String nFlag,String strMessage)
        {

        }

        @JavascriptInterface
        public void createMyLampSupply()
        {
            // Bridge methods run off the UI thread, so the visibility change is posted to it.
            runOnUiThread(() -> showLayoutMore());
        }

        private void showLayoutMore()
        {
            layoutMore.setVisibility(View.VISIBLE);
        }

    }

    private void adjustStatusBarPadding()
    {
        // Emits one empty string on a new thread and observes it on the main thread; the value is
        // ignored and exists only to run offerLight there. onError, onComplete and onSubscribe do
        // nothing.
        Observable.create((ObservableOnSubscribe) (ObservableEmitter emitter) ->
        {
            emitEmpty(emitter);
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        offerLight((String) o);
                    }

                    public void offerLight(String s)
                    {
                        // The flag is cleared whether or not a message was sent, so a second
                        // emission does nothing until JSObject sets it again.
                        if (offerLightPending)
                        {
                            // The payload is the Mobile string followed by its salted MD5 from
                            // MD5Utils; it is Base64-encoded before being passed to the page.
                            String mobile = UserInfoHelper.getInstance().getUserInfo().Mobile + MD5Utils.md5Encode(UserInfoHelper.getInstance().getUserInfo().Mobile + "SALT_PLACEHOLDER", "utf-8");
                            String strMessage = UserInfoHelper.getInstance().getUserInfo().NickName + "|" + UserInfoHelper.getInstance().getUserInfo().RealName;
                            // 转义后再拼进 js 字符串，避免昵称中的引号破坏脚本
                            strMessage = strMessage.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                            // Both values go inside single-quoted JS string literals, which is why
                            // strMessage is escaped just above.
                            webView.loadUrl("javascript:OfferLight('" + Base64Helper.encode(mobile.getBytes()) + "','" + strMessage + "')");
                        }
                        offerLightPending = false;
                    }


                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private static void emitEmpty(ObservableEmitter emitter) throws Exception
    {
        // Exactly one value is emitted, so offerLight runs at most once per adjustStatusBarPadding
        // call.
        emitter.onNext("");
    }

    private void readIntentExtras()
    {
        // Without extras, url stays null and the WebView loads nothing.
        if (getIntent().getExtras() != null)
        {
            url = getIntent().getExtras().getString(AppStr.KEY_URL,"");
            title = getIntent().getExtras().getString(AppStr.KEY_TITLE,"");
        }

    }

    /**
     * layout_more shows the loading dialog and loads the lamp page with the same Base64 payload
     * that offerLight builds; onPageFinished dismisses the dialog. The webView id is bound here
     * but has no case of its own.
     */
    @OnClick({R.id.webView,R.id.layout_more,R.id.top_ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.layout_more:
                loadingDialog.show();
                String mobile = UserInfoHelper.getInstance().getUserInfo().Mobile + MD5Utils.md5Encode(UserInfoHelper.getInstance().getUserInfo().Mobile + "SALT_PLACEHOLDER", "utf-8");
                webView.loadUrl("https://wx.example/app/mylamp.html?id=" + Base64Helper.encode(mobile.getBytes()));
        }
    }
}
