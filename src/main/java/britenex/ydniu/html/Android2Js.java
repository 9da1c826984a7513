/*
 * Exposes native Android actions to JavaScript running in a WebView through @JavascriptInterface
 * methods. Many calls are only forwarded as a named event plus a string to whichever listener the
 * constructor received. Others act directly: they start activities, share content, toggle the
 * flashlight, request permissions or finish the top activity. Each constructor fills only its own
 * fields, so activity and webView must be set through the setters before the methods that use them
 * are called. Bridge calls run off the UI thread, which is why view and activity work is posted
 * with runOnUiThread.
 */
package britenex.ydniu.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.RouterActivity;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.activity.ScreenH5NoTitleHtml;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.AppGlobals;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.helper.FlashlightHelper;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.interf.ResultListener;
import britenex.ydniu.interf.ResultListener2;
import britenex.ydniu.interf.ResultListener3;
import britenex.ydniu.login.UMengOneLogin;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Android2Js {
    public static final String TAG = "Android2Js";
    /**
     * Static, so a value written by onBack(int) through any instance can be read through the
     * class.
     */
    public static int BACK_TYPE = 0;
    private WebView webView;
    /**
     * Besides storing the view, it turns off third-party cookies for it through the SDK's
     * CookieManager.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false);
    }
    private Activity activity;
    private ResultListener resultListener;
    private ResultListener2 resultListener2;
    private ResultListener3 resultListener3;
    private CameraManager cameraManager;
    /**
     * Handlers tried in insertion order by jump2Native(int, String); the list is created only by
     * the WebView constructor.
     */
    private List<IMethod> methods;
    private Camera camera;

    public Android2Js(WebView webView) {
        this.methods = new ArrayList<>();
        this.webView = webView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addMethod(IMethod method) {
        this.methods.add(method);
    }

    /**
     * The listener constructors leave methods and webView unset, so the handler dispatch and the
     * web history navigation in onBack need the other constructor or setWebView.
     */
    public Android2Js(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public Android2Js(ResultListener2 resultListener2) {
        this.resultListener2 = resultListener2;
    }

    public Android2Js(ResultListener2 resultListener2, ResultListener3 resultListener3) {
        this.resultListener2 = resultListener2;
        this.resultListener3 = resultListener3;
    }

    @JavascriptInterface
    public void jump2Native(String datas) {
        LogUtils.logMessage(TAG, "jump2Native:" + datas);
        // resultListener wins when both listeners are set; with neither set, the call is dropped.
        if (resultListener != null) {
            resultListener.resultData(datas);
        } else if (resultListener2 != null) {
            resultListener2.resultData2("jump2Native", datas);
        }
    }

    /**
     * The first argument passed to resultListener2 is the event name the listener tells calls
     * apart by; the remaining forwarding methods follow the same pattern.
     */
    @JavascriptInterface
    public void changeToolBarColor(String color) {
        if (resultListener2 != null) {
            resultListener2.resultData2("changeToolBarColor", color);
        }
    }

    @JavascriptInterface
    public void webGoBack(String goType) {
        if (resultListener2 != null) {
            resultListener2.resultData2("webGoBack", goType);
        }
    }

    /**
     * Sends an empty string so the listener sees the same event name as the one-argument overload.
     */
    @JavascriptInterface
    public void webGoBack() {
        LogUtils.logMessage("AAA", "webGoBack");
        if (resultListener2 != null) {
            resultListener2.resultData2("webGoBack", "");
        }
    }

    @JavascriptInterface
    public void access2Tv(String datas){
        if (resultListener2 != null) {
            resultListener2.resultData2("access2Tv", datas);
        }
    }

    @JavascriptInterface
    public void save2Album(String base64Datas){
        if(resultListener2 != null){
            resultListener2.resultData2("save2Album",base64Datas);
        }
    }

    @JavascriptInterface
    public void changeOrientation(String datas) {
        if (resultListener2 != null) {
            resultListener2.resultData2("changeOrientation", datas);
        }
    }

    @JavascriptInterface
    public void gotoActivity(String activityName, String jsonStr) {
        LogUtils.logMessage(TAG, "gotoActivity:" + activityName + "--" + jsonStr);
        Intent intent = new Intent();
        // Each top-level JSON key becomes a string extra; getString turns other types into text,
        // so {"id":5} gives the extra id="5".
        if (!TextUtils.isEmptyOrNull(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    intent.putExtra(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Falls back to the application context when no activity is on top.
        Context activity = AppGlobals.getTopActivity();
        if (activity == null) {
            activity = SoftApplication.getInstance();
        }
        // activityName must be a fully qualified class name in this app's package.
        intent.setClassName(activity, activityName);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void jump2Native(int type, String data) {
        // An empty list returns silently, without the toast below.
        if (CollationUtils.isCollectionEmpty(methods)) {
            return;
        }

        boolean hasHandle = false;
        // A handler whose setMode(type) returns false is skipped; the first handle(data) that
        // returns true stops the search.
        for (IMethod method : methods) {
            if (!method.setMode(type)) {
                continue;
            }
            if (method.handle(data)) {
                hasHandle = true;
                break;
            }
        }
        if (!hasHandle) {
            // Reached when no handler accepted both the type and the data.
            ToastyUtil.showPlainToastOnUi(SoftApplication.getAppContext(), "未找到对应功能,请更新新版本");
        }
    }

    @JavascriptInterface
    public String getSystemInfo() {
        LogUtils.logMessage(TAG, "getSystemInfo");
        return resultListener3 != null ? resultListener3.resultData() : null;
    }

    @JavascriptInterface
    public boolean lightSwitch(final boolean isStart) {
        if (activity == null) {
            return false;
        }
        // The activity must be both a BaseActivity and an AppCompatActivity, or the casts throw.
        final BaseActivity baseActivity = (BaseActivity) activity;
        MPermissionUtils.requestPermissions3((AppCompatActivity) activity, 1, new String[]{"android.permission.CAMERA"}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                //执行闪光灯开启或关闭操作
                LogUtils.logMessage(TAG, "lightSwitch" + isStart);
                // Runs only after the camera permission is granted.
                if (isStart) {
                    FlashlightHelper.getInstance().turnOn();
                } else {
                    FlashlightHelper.getInstance().turnOff();
                }
            }

            @Override
            public void onDenied() {
                // On denial, the user is shown the permission dialog.
                MPermissionUtils.showPermissionDialog(baseActivity);
            }
        });
        return true;
    }

    @JavascriptInterface
    public void requestPermission(String[] permissions, final String jsMethod) throws InterruptedException {
        LogUtils.logMessage(TAG, "requestPermission:" + permissions + "--" + jsMethod);
        final boolean[] hasGranted = {false};
        synchronized (Android2Js.class) {
            MPermissionUtils.requestPermissions3((AppCompatActivity) activity, 1, permissions, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted() {
                    hasGranted[0] = true;
                    final String js = jsMethod.replace("args", "true");
                    // evaluateJavascript has to run on the UI thread, so the script is posted to
                    // the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript(js, null);
                        }
                    });
                }

                @Override
                public void onDenied() {
                    hasGranted[0] = false;
                    // Denial runs the same script with "false" in place of "args".
                    final String js = jsMethod.replace("args", "false");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript(js, null);
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void setAndroidNativeLightStatusBar(final boolean dark) {
        LogUtils.logMessage(TAG, "setAndroidNativeLightStatusBar:" + dark);
        // The null check is done on the top activity, but the status bar change is applied to the
        // activity set through setActivity.
        Activity activity = AppGlobals.getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Common.setLightStatusBar(Android2Js.this.activity, dark);
                }
            });
        }
    }

    @JavascriptInterface
    public void onBack() {
        LogUtils.logMessage(TAG, "onBack");
        final Activity activity = AppGlobals.getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Android2Js.this.webView != null && Android2Js.this.webView.canGoBack()) {
                        Android2Js.this.webView.goBack();
                    } else
                        activity.finish();
                }
            });
        }
    }

    @JavascriptInterface
    public void onBack(final int type) {
        LogUtils.logMessage(TAG, "onBack" + type);
        BACK_TYPE = type;
        final Activity activity = AppGlobals.getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    @JavascriptInterface
    public void onFinish() {
        LogUtils.logMessage(TAG, "onFinish");
        final Activity activity = AppGlobals.getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    @JavascriptInterface
    public void shareTextToWechat(String title, String content) {
        LogUtils.logMessage(TAG, "shareToWechat:" + content);
        if (activity == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    @JavascriptInterface
    public void shareImageToWechat(String title, String url) {
        LogUtils.logMessage(TAG, "shareToWechat:" + url);
        if (activity == null) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Limits the share to that package; url must be a string Uri.parse accepts, such as a
        // content URI.
        shareIntent.setPackage("com.tencent.mm");
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    @JavascriptInterface
    public void shareImageBase64ToWechat(String title, String url) {
        LogUtils.logMessage(TAG, "shareToWechat:" + url);
        if (activity == null) {
            return;
        }
        String base64 = url.split(";base64,")[1];
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The decoded image is written to the gallery as share.png at quality 99, and the returned
        // Uri is what gets shared; no target package is set here.
        Uri imageUri = FilesUtils.saveBitmapToGallery(activity, "share.png", bitmap, 99);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    @JavascriptInterface
    public void startRouter(String path) {
        LogUtils.logMessage(TAG, "startRouter:" + path);
        Activity activity = AppGlobals.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, RouterActivity.class);
            StringBuilder sb = new StringBuilder();
            sb.append("ydncp://britenex.ydniu?");
            Map<String, Object> map = JSON.parseObject(path);
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                sb.append(key).append("=").append(value);
                // The separator is added only between entries, so an empty object leaves the URI
                // ending in "?".
                if (iterator.hasNext()) {
                    sb.append("&");
                }
            }
            intent.setData(Uri.parse(sb.toString()));
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void gotoLive(String url, String title) {
        if (activity != null) {
            if (UserInfoHelper.isLogin()) {
                Intent intent = new Intent(activity, ScreenH5NoTitleHtml.class);
                intent.putExtra("url_key", url);
                intent.putExtra("title_key", title);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                UMengOneLogin.getInstance().startLoginIntent((Context) activity, (OnGetDataListener) null);
            }
        }
    }

    @JavascriptInterface
    public void gotoMainExpertIndex() {
        if (activity != null) {
            activity.finish();
            Intent broIntent = new Intent();
            broIntent.setAction("android.H5Fragment.talk");
            broIntent.putExtra("index_key", 2);
            activity.sendBroadcast(broIntent);
        }
    }
}
