/*
 * Shows a full-screen WebView holding a captcha page built in code, and passes the captcha result
 * back to the app through a JavaScript bridge. onCreate builds the HTML with the captcha app id,
 * loads it as base64 data and registers a CheckCodeJsBridge under the name checkCodeJsBridge. The
 * page's script calls that bridge with getData and getSdkView. The bridge gets the listener held
 * when onCreate runs, so setDataListener must be called before the dialog is first shown; a later
 * call changes only the field.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.html.CheckCodeJsBridge;

public class CheckCodeDialog extends Dialog {
    private WebView mWebView;
    private WebSettings mWebSettings;
    private OnGetDataListener getDataListener;

    public CheckCodeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void setDataListener(OnGetDataListener listener) {
        this.getDataListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(getContext(), R.layout.check_code_dialog_layout, null);
        mWebView = (WebView) rootView.findViewById(R.id.ckWebview);
        mWebSettings = mWebView.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置背景颜色 透明
        mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mWebView.setBackgroundResource(R.color.white);
        // Every URL the page navigates to is loaded in this same WebView and true is returned, so
        // navigation stays inside the dialog instead of opening another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebSettings.setJavaScriptEnabled(true);// 支持js
        // The bridge name must match the window.checkCodeJsBridge calls in the generated script;
        // renaming one side alone breaks both callbacks. The lambda routes bridge data to
        // handleData.
        mWebView.addJavascriptInterface(new CheckCodeJsBridge(mWebView, getDataListener, (o)->{ handleData(o);}), "checkCodeJsBridge");
        // 生成验证码页面并以base64加载
        String htmlString = buildCaptchaHtml();
        // Because loadData is told the data is base64, the markup does not need the
        // percent-escaping that # and % would otherwise require.
        String webData = Base64.encodeToString(htmlString.getBytes(), Base64.NO_PADDING);
        mWebView.loadData(webData, "text/html", "base64");

        setContentView(rootView);
    }


    /**
     * Width and height are set to match the parent after super.show(), which on the first call
     * also runs onCreate, so the dialog covers the screen with its window centred.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    // 回调数据无需处理
    private static void handleData(Object data) {
    }

    private String buildCaptchaHtml() {
        // The preference ydn_tencent_captcha wins when it holds a non-empty value; a null or empty
        // stored value falls back to the TENCENT_CAPTCHA string resource.
        String defaultAppId = this.getContext().getString(R.string.TENCENT_CAPTCHA);
        String appId = PreferencesUtil.getString(this.getContext(), "ydn_tencent_captcha");
        String captchaAppId = (appId != null && appId.length() > 0) ? appId : defaultAppId;
        // The app id is placed between single quotes in the script. The callback forwards randstr,
        // ticket and code as one JSON string through getData only when res.ret is 0 or 2; any
        // other result sends nothing to the app. The ready handler passes its argument to
        // getSdkView.
        return "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <title>Demo</title>\n" +
                "</head>\n" +
                "<script src=\"https://ssl.captcha.qq.com/TCaptcha.js\"></script>\n"
                + "<body>\n"
                + "</body>\n"
                + "<script>\n"
                + "var captcha = new TencentCaptcha('" + captchaAppId +"', function(res) {\n" +
                "            if(res && (res.ret === 0 || res.ret === 2)) {\n" +
                "                 var result = { randstr:res.randstr, ticket:res.ticket, code: res.ret };\n" +
                "                 window.checkCodeJsBridge.getData(JSON.stringify(result));\n" +
                "            }\n" +
                "}, {\n" +
                "\"ready\":  {\"sdkView\":{\"width\": 345, \"height\": 345}},\n" +
                "\"needFeedBack\": false,\n" +
                "ready: function(eee) {\n" +
                "    window.checkCodeJsBridge.getSdkView(JSON.stringify(eee));\n" +
                "}\n" +
                "});\n" +
                "captcha.show();\n" +
                "</script>\n" +
                "</html>";
    }
}
