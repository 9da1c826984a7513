/*
 * Shows one page in an X5 web view under the native title bar. initWebView reads the title and
 * path extras, sets up the view and loads the path. Every later navigation inside the page goes
 * back through loadPage, so each load gets the same cookie sync and request headers. Back, from
 * the bar or the key, steps through the page history before closing the screen.
 */
package britenex.ydniu.html;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.utils.HeaderUtils;

import butterknife.ButterKnife;

import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.LogUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows one page (extra LotStr.pathKey) under a native back bar that carries the page title
 * (extra LotStr.titleKey). Links stay in the same view; back goes through the page history
 * first.
 */
public class ShowByHtml extends BaseActivity {
    protected static final String TAG = "ShowByHtml";
    WebView webView;
    TextView topBackText;
    /**
     * Empty until initWebView copies the path extra into it; it becomes null if the intent carries
     * no path.
     */
    protected String pageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_by_html);
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        String title = getIntent().getStringExtra(LotStr.titleKey);
        pageUrl = getIntent().getStringExtra(LotStr.pathKey);
        if (!TextUtils.isEmptyOrNull(title)) {
            topBackText.setText(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Appends the app marker and version code to the stock user agent string.
        settings.setUserAgentString(settings.getUserAgentString() + ";app_ydniu/" + SoftApplication.versionCode);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadPage(url);
                return true;
            }
        });
        if (!TextUtils.isEmptyOrNull(pageUrl)) {
            loadPage(pageUrl);
        }
    }

    protected void loadPage(String url) {
        LogUtils.logMessage(TAG, "load:" + url);
        if (url.startsWith("http")) {
            CookieUtils.syncCookies(this, url);
        }
        webView.loadUrl(url, HeaderUtils.getHeaders(this, url));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.top_ll_back) {
            goBack();
        }
    }

    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it never closes the screen while the page still has
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
