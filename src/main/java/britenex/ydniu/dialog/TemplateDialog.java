/*
 * Shows caller-supplied HTML in a full-screen WebView dialog and connects page script to native
 * code. setHtml must be called before the dialog is first shown, because onCreate reads the markup
 * once. Script calls made through the "Android" object reach handleJsCall, and any link the page
 * follows opens H5Activity instead.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import britenex.ydniu.R;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.html.H5Activity;
import britenex.ydniu.utils.HeaderUtils;

import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;

import java.util.Map;

public class TemplateDialog extends Dialog {
    public final static String TAG = TemplateDialog.class.getSimpleName();

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * Read only in onCreate, so changing it after the dialog is created does not change the loaded
     * page.
     */
    private String html;

    public TemplateDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = View.inflate(getContext(), R.layout.template_dialog_layout, null);
        final WebView webView = content.findViewById(R.id.content_web_view);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // 设置无缓存，加载最新的
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Zero is fully transparent ARGB, so transparent parts of the page show what lies behind
        // the WebView.
        webView.setBackgroundColor(0);
        // The first lambda forwards each script call's function name and message to handleJsCall
        // with this WebView; the second supplies the header string on demand.
        webView.addJavascriptInterface(new Android2Js((funName, message) -> handleJsCall(webView, funName, message), TemplateDialog.this::getHeaderString), "Android");

        LogUtils.logMessage(TAG, "html:" + html);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logMessage(TAG, "shouldOverrideUrlLoading:" + url);
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra(AppStr.pathKey, url);
                getContext().startActivity(intent);
                return true;
            }
        });
        setContentView(content);
    }

    /**
     * Other function names are ignored. For jump2Native the message is a URL loaded here with
     * headers built for it; webGoBack steps back through history and closes the dialog once none
     * is left.
     */
    private void handleJsCall(WebView webView, String funName, String message) {
        if ("jump2Native".equals(funName)) {
            Map<String, String> header = HeaderUtils.getUrlHeaders(getContext(), message);
            webView.loadUrl(message, header);
        }
        else if ("webGoBack".equals(funName)) {
            if (webView.canGoBack())
                webView.goBack();
            else
                dismiss();
        }
    }

    private String getHeaderString() {
        return HeaderUtils.getHeaders(getContext()).toString();
    }

    @Override
    public void show() {
        // Runs after super.show so the full-screen size applies to the window now on screen.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }
}
