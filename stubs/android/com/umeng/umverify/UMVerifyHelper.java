// Stand-in for UMeng one-click login SDK (com.umeng.umverify): a carrier sign-in service that
// cannot be had here. Every environment check and token request answers through
// UMTokenResultListener.onTokenFailed that the carrier service is unavailable (code 600009,
// "unable to tell the carrier"), on the main thread as the SDK does; no login page is shown.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    public static final String CODE_CARRIER_UNAVAILABLE = "600009";

    private static UMVerifyHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void checkEnvAvailable(int type) {
        answerUnavailable();
    }

    public void getLoginToken(Context context, int timeout) {
        answerUnavailable();
    }

    /** No verification took place, so there is no verify id. */
    public String getVerifyId(Context context) {
        return null;
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void answerUnavailable() {
        final UMTokenResultListener target = listener;
        if (target == null) {
            return;
        }
        UMTokenRet ret = new UMTokenRet();
        ret.setCode(CODE_CARRIER_UNAVAILABLE);
        ret.setMsg("运营商服务不可用");
        final String json = ret.toJsonString();
        mainHandler.post(() -> target.onTokenFailed(json));
    }
}
