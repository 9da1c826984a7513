/*
 * Shows a web page in a Tencent SDK WebView that fills the activity; the page address comes from
 * the launching intent's "URL" extra. onCreate reads the intent, configures the WebView for
 * JavaScript and scaled-down wide pages, then loads the page. A progress dialog stays up until the
 * first page finishes. On Android API 18 and below, it first checks whether the Flash player
 * package is installed and offers to download it. The back key destroys the WebView and finishes
 * the activity, and onPause and onResume report the session to Umeng analytics.
 */
package britenex.ydniu.talk;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.R;
import britenex.ydniu.common.AutoUpdate;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class live_video extends AppCompatActivity  {
	private WebView webView;  //加载网页控件
    /**
     * Filled from the intent in readIntent and loaded unchanged; it is null if the launching
     * intent had no "URL" extra.
     */
    String url;

    /**
     * Created and shown in initWebView; dismissed in onPageFinished.
     */
    private ProgressDialog progressDialog = null;

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main);

        // Only API 18 (Android 4.3) and older get the Flash prompt. The dialog is shown over the
        // page while it loads.
        if(Build.VERSION.SDK_INT <= 18)
            promptFlashInstall();
        // The order matters: readIntent sets url and looks up webView, and initWebView uses both
        // right away.
        readIntent();
        initWebView();
        placeholder();
     }

    private void readIntent(){
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        intent.getIntExtra("Type", 0);
        webView = (WebView) findViewById(R.id.my_live);
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key, including the two volume keys, falls through to the default dispatch, so this
        // override changes no behaviour.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    private void initWebView(){
        // The dialog is shown before loadUrl so that it covers the whole load. The WebViewClient
        // below closes it when a page finishes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载数据,请稍后......");
        progressDialog.show();
        webView.getSettings().setJavaScriptEnabled(true);                                                      //支持使用js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);                            //设置js可以直接打开窗口，如window.open()，默认为false
        webView.getSettings().setAllowFileAccess(true);                                                         //设置允许访问文件数据
        webView.getSettings().setDefaultTextEncodingName("UTF-8");                                         //设置网页的默认编码格式
        webView.getSettings().setLoadWithOverviewMode(true);                                                  //与setUseWideViewPort方法一起使用,webview将一般的网页按原比例缩小然后全屏显示
        webView.getSettings().setUseWideViewPort(true);                                                         //不设置可能会导致网页显示不全
        webView.setWebChromeClient(new WebChromeClient());                                                                            //设置ui交互
        webView.setWebViewClient(new WebViewClient(){ // 设置网页在webview打开，如果不设置，默认是调起系统浏览器打开
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(progressDialog != null)
                    progressDialog.dismiss();
            }
        });
        webView.requestFocus();//设置获取焦点
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if(webView != null){
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键的时候,销毁webView并关闭页面
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The WebView is released before the activity finishes. Returning true consumes the
            // back key, so the default back handling does not also run.
            webView.destroy();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onStop() {

        super.onStop();

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Umeng pairs this call with the one in onPause to measure how long the page is visible.
        MobclickAgent.onResume(this);
        super.onResume();
    }


    //检查安装了app flash
    private boolean isFlashInstalled() {
        PackageManager packageManager = getPackageManager();

        // Scans every installed package and returns true on the first exact package-name match. It
        // returns false if nothing matches or the list is empty.
        List<PackageInfo> packList = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo pak : packList) {
            if ("com.adobe.flashplayer".equals(pak.packageName)) {
                return true;
            }
        }
        return false;
    }

    //是否更新flash
    public void promptFlashInstall() {
        // The prompt appears only when Flash is missing. Pressing "下载" passes the APK address to
        // AutoUpdate's startDownload and then calls showUpdateDialog.
        if (!isFlashInstalled()) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage("播放需要安装flash，未检测到手机安装flash,是否安装？");
            ab.setTitle("提示");
            ab.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    AutoUpdate autoUpdate = new AutoUpdate(live_video.this);
                    autoUpdate.startDownload("http://gdown.baidu.com/data/wisegame/fa36ee0f18487fd6/AdobeFlashPlayer111_111115081.apk");
                    autoUpdate.showUpdateDialog();

                }
            });
            ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Cancelling only closes the prompt, and the page still loads without Flash.
                    dialog.cancel();
                }
            });
            ab.create().show();
        }
    }

    private void placeholder() {}
}
