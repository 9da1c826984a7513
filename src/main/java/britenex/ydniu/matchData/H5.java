/*
 * Opens a match data page from the path extra in the system WebView under the title extra; the
 * back button walks the page history before closing.
 */
package britenex.ydniu.matchData;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;

import butterknife.Unbinder;

import com.britenex.common.AppStr;

/**
 * 比赛数据网页：在系统 WebView 中打开 extra AppStr.pathKey 的地址，标题取 AppStr.titleKey；左上角返回关闭页面。
 */
public class H5 extends BaseActivity {
    WebView webView;
    TextView topBackText;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_h5);
        // Binding must come before the fields below are used; the Unbinder is kept so onDestroy
        // can release the views.
        unbinder = new H5_ViewBinding(this);
        String title = getIntent().getStringExtra(AppStr.titleKey);
        if (!TextUtils.isEmpty(title)) {
            topBackText.setText(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(AppStr.pathKey);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The Unbinder is null only if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
