/*
 * Opens the payment address that the server gave in a WebView built in code, with JavaScript
 * enabled.
 */
package britenex.ydniu.recharge.pay;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import britenex.ydniu.BaseActivity;

/**
 * Shows the payment page whose address the server gave (extra "Url").
 */
public class Pay_YeePay extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("Url");
        // Without the extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
