/*
 * Shows a lottery chart page in a Tencent WebView under a simple title bar. The title and address
 * come from the extras: the chart name is used before the plain title, and a full path is used
 * before an address built from the chart code. Links stay inside the view, Back steps through the
 * page history before closing the screen, and the view is destroyed with the activity.
 */
package britenex.ydniu.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.config.LotStr;

import com.britenex.common.http.ServerUrl;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 遗漏/走势图页面 (H5). Opened either with a chart code and name (LotStr.chartCodeKey /
 * chartNameKey, e.g. "ssq/" and "双色球"), which shows that lottery's miss page, or with a title and
 * the full page address ("title", "path").
 */
public class MissChart extends BaseActivity {

    /** Miss pages, on the H5 origin (the api host), followed by the chart code. */
    public static String missPagePrefix() {
        return ServerUrl.getH5BaseUrl() + "miss/";
    }

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_chart);
        String title = getIntent().getStringExtra(LotStr.chartNameKey);
        // The plain title is read only when no chart name was passed.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra(LotStr.titleKey);
        }
        url = getIntent().getStringExtra(LotStr.pathKey);
        String chartCode = getIntent().getStringExtra(LotStr.chartCodeKey);
        // A path that is present always wins; the chart code builds an address only when no path
        // came, e.g. code "ssq/" gives missPagePrefix() + "ssq/".
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(chartCode)) {
            url = missPagePrefix() + chartCode;
        }
        ((TextView) findViewById(R.id.top_tv_title)).setText(title == null ? "" : title);
        findViewById(R.id.top_left_return).setOnClickListener(v -> finish());

        webView = findViewById(R.id.miss_webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Every clicked link loads in this same view, and returning true keeps any outside
                // app from opening it.
                view.loadUrl(link);
                return true;
            }
        });
        // With neither a path nor a chart code, the page stays blank and only the title shows.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; otherwise the activity handles it and
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
