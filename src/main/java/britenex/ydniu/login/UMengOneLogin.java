/*
 * Logs a user in with a token from the Umeng verification SDK, with routines that open
 * NewLoginActivity for message or password login. A verifyHelper is built with a token listener,
 * an auth secret from InfoConfigHelper and a bottom-dialog UI sized from the current screen.
 * checkEnvironment creates that helper lazily and records in available whether this succeeded.
 * doLogin requests a token; on success the listener exchanges it through LoginUtils, reports to
 * dataListener and closes the auth page, while failures report false to resultListener and close
 * the page as well. The context, both listeners and the static screen sizes are shared mutable
 * state, overwritten by each entry method, and the class is used either as a singleton or through
 * its public constructor.
 */
package britenex.ydniu.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.common.MPermissionUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.score.helper.InfoConfigHelper;
import britenex.ydniu.widget.LoadingDialog;

import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMengOneLogin {

    private static final String TAG = "UMengOneLogin";
    private Context context;
    private UMVerifyHelper verifyHelper;
    /**
     * 屏幕宽
     */
    public static int screenWidth;
    /**
     * 屏幕高
     */
    public static int screenHeight;
    /**
     * 其他方式登录弹窗状态
     */
    public static boolean dialogShowing = false;
    /**
     * Set only by loginWithListener; told true on every token success callback and false on
     * failures other than code 700000.
     */
    private OnResultListener<Boolean> resultListener;
    /**
     * Cleared when building or checking the helper throws in checkEnvironment;
     * checkPermissionAndLogin refuses quick login while it is false.
     */
    private boolean available = true;
    /**
     * 登录是否成功
     */
    private boolean loginSucceeded = false;
    private LoadingDialog loadingDialog;
    private UMTokenResultListener tokenListener;
    /**
     * Receives an empty string once the token login succeeds.
     */
    private OnGetDataListener dataListener;

    /**
     * Shows a network toast when offline but still builds the helper. The context must be an
     * AppCompatActivity, because configAuthUi measures its window, and any failure here propagates
     * to the caller.
     */
    public UMengOneLogin(Context context, OnGetDataListener dataListener) {
        this.context = context;
        this.dataListener = dataListener;
        if (!SoftApplication.isNetworkConnected()) {
            ToastyUtil.showPlainToastOnUi(this.context, "请检查网络!");
        }
        initVerifyHelper();
        verifyHelper.checkEnvAvailable(2);
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isLoginSucceeded() {
        return loginSucceeded;
    }

    private UMengOneLogin() {

    }

    private volatile static UMengOneLogin instance = null;

    /**
     * Double-checked lazy singleton; the volatile field makes the fully built object visible to
     * other threads. The instance starts with no context and no helper until a method such as
     * checkEnvironment or doLogin supplies them.
     */
    public static UMengOneLogin getInstance() {
        if (instance == null) {
            synchronized (UMengOneLogin.class) {
                if (instance == null) {
                    instance = new UMengOneLogin();
                }
            }
        }
        return instance;
    }

    /**
     * Only stores the context and opens the login screen through IntentUtils.
     */
    public void startLoginIntent(Context context, OnGetDataListener dataListener) {
        this.context = context;
        IntentUtils.startLogin(context);
    }

    /**
     * Quick login needs exactly one active SIM subscription and available true. With two SIMs the
     * count is 2, and if the query throws it stays 0; either way a toast replaces the login. On
     * API levels below 23, on permission denial, or for a non-BaseActivity context without the
     * permission, doLogin runs without the SIM check.
     */
    public void checkPermissionAndLogin(final Context context, OnGetDataListener dataListener) {
        this.context = context;
        if (context instanceof BaseActivity) {
            // For a BaseActivity the permission is requested and the decision moves into the
            // listener callbacks; other contexts only check whether the permission is already
            // held.
            MPermissionUtils.requestPermissions3((AppCompatActivity) context, 1, new String[]{
                            Manifest.permission.READ_PHONE_STATE}
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (Build.VERSION.SDK_INT >= 23) {
                                int count = 0;
                                try {
                                    count = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (count == 1 && available)
                                    doLogin(context, dataListener);
                                else
                                    ToastyUtil.showPlainToastOnUi(context, "暂不支持快捷登录");
                            } else {
                                doLogin(context, dataListener);
                            }
                        }

                        @Override
                        public void onDenied() {
                            doLogin(context, dataListener);
                        }
                    });
        } else {
            boolean hasPermission = MPermissionUtils.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission && Build.VERSION.SDK_INT >= 23) {
                int count = 0;
                try {
                    count = SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (count == 1 && available)
                    doLogin(context, dataListener);
                else
                    ToastyUtil.showPlainToastOnUi(context, "暂不支持快捷登录");
            } else {
                doLogin(context, dataListener);
            }
        }
    }

    /**
     * Stops with a toast when offline. Otherwise it refreshes the helper through checkEnvironment,
     * logs a start event and asks for a login token, whose outcome arrives later in tokenListener.
     * The two log lines report elapsed milliseconds since entry.
     */
    private void doLogin(Context context, OnGetDataListener dataListener) {
        long login_action_start = System.currentTimeMillis();
        LogUtils.logMessage(TAG, "login_action start" + (System.currentTimeMillis() - login_action_start));
        this.context = context;
        this.dataListener = dataListener;
        if (!SoftApplication.isNetworkConnected()) {
            ToastyUtil.showPlainToastOnUi(this.context, "请检查网络!");
            return;
        }
        checkEnvironment(context);
        verifyHelper.checkEnvAvailable(2);
        YDNEventUtils.logOneKeyLogin(this.context, "一键登录", "一键登录-启动");
        verifyHelper.getLoginToken(this.context, 5000);
        LogUtils.logMessage(TAG, "login_action end" + (System.currentTimeMillis() - login_action_start));
    }


    /**
     * Prepares the helper and stores the listener that tokenListener reports to; it does not
     * request a token itself.
     */
    public void loginWithListener(Context context, OnResultListener<Boolean> resultListener) {
        checkEnvironment(context);
        this.resultListener = resultListener;
    }

    /**
     * Catches Error as well as Exception, so a failing helper setup, including the
     * AppCompatActivity cast in updateScreenSize, marks available false instead of crashing.
     */
    public void checkEnvironment(Context context) {
        try {
            this.context = context;
            if (verifyHelper == null) {
                initVerifyHelper();
            }
            verifyHelper.checkEnvAvailable(2);
            available = true;
        } catch (Exception | Error e) {
            available = false;
            LogUtils.logMessage(TAG, "check_um_login118" + e.getMessage());
        }
    }

    /**
     * When a user is already marked as logged in, records an event and stores autoLogin "0";
     * NewLoginActivity is opened in either case.
     */
    private void openLoginPage() {
        String loginMode = PreferencesUtil.getString(context, "loginMode");
        if (UserInfo.isLogin()) {
            YDNEventUtils.recordStateEvent(context, "手机验证码登录", 1, "手机验证码页面登录预处理", -1, 151, "extra:preLoginMode" + loginMode + "loginState:" + UserInfo.isLogin() + "dataCookie失效");
            PreferencesUtil.putString(context, "autoLogin", "0");
        }
        YDNEventUtils.recordStateEvent(context, "手机验证码登录", 1, "启动手机验证码页面", 0, 151, "extra:preLoginMode" + loginMode + "loginState:" + UserInfo.isLogin());
        Intent intent = new Intent(context, NewLoginActivity.class);
        context.startActivity(intent);
    }

    private void configAuthUi() {
        int requestOrientation;
        // API 26 passes 3, so updateScreenSize reads the activity's own requested orientation;
        // other levels pass 7, which equals ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT and
        // leads to portrait sizing.
        if (android.os.Build.VERSION.SDK_INT == 26) {
            requestOrientation = 3;
        } else {
            requestOrientation = 7;
        }
        updateScreenSize(requestOrientation);
        // Sizes are in dp from updateScreenSize. For a 360 by 800 dp screen the dialog is 360 by
        // 240, and space is (240 - 20) / 10 = 22. The login button is then 44 high and 330 wide
        // with 15 margins, at offset 88.
        int authPageWidth = (int) (screenWidth * 1.0f);
        int authPageHeight = (int) (screenHeight * 0.3f);
        final int space = (authPageHeight - 20) / 10;
        UMAuthUIConfig config = new UMAuthUIConfig.Builder()
                //权限信息
                .setAppPrivacyOne("《一定牛用户协议》", ServerUrl.getNativeApiHost() + "help/buyprotocol")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#999999"))

                .setNavReturnImgDrawable(context.getResources().getDrawable(R.drawable.ic_back_bg))
                .setNavHidden(false)

                .setPrivacyState(true)
                .setPrivacyOffsetY_B(10)

                .setLogBtnToastHidden(false)
                .setCheckboxHidden(false)
                .setPageBackgroundPath("authorization_dialog_background")
                .setSwitchAccHidden(true)
                .setNavReturnHidden(false)

                .setDialogBottom(true)
                .setWebNavColor(0xff0000ff)

                .setLogoHidden(true)
                .setLogoHeight(0)
                .setNumFieldOffsetY(0)
                .setNumFieldOffsetY_B(0)
                .setNumberSize(21)
                .setNumberColor(0xff333333)
                .setLogBtnWidth(authPageWidth - 30)
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnHeight(2 * space)
                .setLogBtnTextSize(18)
                .setLogBtnBackgroundPath("login")

                .setLogBtnOffsetY(4 * space)
                .setSloganTextColor(Color.parseColor("#ffffff"))


                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogWidth(authPageWidth)
                .setDialogHeight(authPageHeight)
                .setScreenOrientation(requestOrientation)
                .create();
        verifyHelper.setAuthUIConfig(config);
    }

    /**
     * Measures the screen in dp, then decides from the chosen orientation whether to swap width
     * and height. Portrait modes force ROTATION_180 and keep them, landscape modes force
     * ROTATION_90 and swap them, and any other mode uses the display's current rotation. The
     * locals shadow the static fields, which are written through this.
     */
    private void updateScreenSize(int orientationMode) {
        int screenWidth = ScreenUtils.pxToDp(context, ScreenUtils.getScreenWidth(context));
        int screenHeight = ScreenUtils.pxToDp(context, ScreenUtils.getScreenHeight(context));


        int rotation = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getRotation();

        int orientation;
        if (orientationMode == 3) {
            orientation = ((AppCompatActivity) context).getRequestedOrientation();
        } else {
            orientation = orientationMode;
        }
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case 12:    //ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                rotation = Surface.ROTATION_180;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case 11:    //ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                rotation = Surface.ROTATION_90;
                break;
        }

        // ROTATION_0 and ROTATION_180 keep the measured width and height; 90 and 270 swap them.
        switch (rotation) {
            case Surface.ROTATION_0:
                this.screenWidth = screenWidth;
                this.screenHeight = screenHeight;
                break;
            case Surface.ROTATION_90:
                this.screenWidth = screenHeight;
                this.screenHeight = screenWidth;
                break;
            case Surface.ROTATION_180:
                this.screenWidth = screenWidth;
                this.screenHeight = screenHeight;
                break;
            case Surface.ROTATION_270:
                this.screenWidth = screenHeight;
                this.screenHeight = screenWidth;
                break;
        }
    }

    /**
     * Builds a 50 dp tall, horizontally centered TextView whose top margin is offset dp, for
     * placement in a RelativeLayout.
     */
    protected View createCustomView(int offset) {
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 50.0F));
        layoutParams.setMargins(0, ScreenUtils.dpToPx(context, offset), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textView.setText(R.string.custom_login);
        textView.setTextColor(0XFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void initVerifyHelper() {
        tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    loginSucceeded = true;
                    if (resultListener != null) {
                        resultListener.onResult(true);
                    }
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(s);
                    LogUtils.logMessage(TAG, "onTokenSuccess:" + umTokenRet.getCode());
                    switch (umTokenRet.getCode()) {
                        case "600000":
                            verifyHelper.hideLoginLoading();
                            YDNEventUtils.logOneKeyLogin(context, "一键登录初始化", "一键登录初始化-token_success");
                            loginWithToken(umTokenRet.getToken());
                            break;
                        case "600001":
                        case "600024":
                            break;
                        default:
                            YDNEventUtils.logOneKeyLogin(context, "一键登录初始化", "一键登录初始化-token_fail");
                            break;
                    }
                } catch (Exception e) {
                    // A parse or follow-up error logs a failure and hides the loading view,
                    // leaving loginSucceeded true.
                    YDNEventUtils.logOneKeyLogin(context, "一键登录初始化", "一键登录初始化-token_fail");
                    verifyHelper.hideLoginLoading();
                    YDNEventUtils.recordStateEvent(context, "一键登录", 3, "TokenSuccess", 1, 321, "e:" + e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String s) {
                try {
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(s);
                    LogUtils.logMessage(TAG, "onTokenFailed:" + umTokenRet.getCode());
                    // Code 700000 returns before any state change, so the listeners,
                    // loginSucceeded and the auth page are left as they are.
                    if (umTokenRet.getCode().equals("700000")) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismissLoading();
                    }
                    if (resultListener != null) {
                        resultListener.onResult(false);
                    }
                    loginSucceeded = false;
                    verifyHelper.hideLoginLoading();
                    verifyHelper.quitLoginPage();
                    YDNEventUtils.logOneKeyLogin(context, "一键登录初始化", "一键登录初始化" + umTokenRet.getMsg() + " " + umTokenRet.getCode());
                } catch (Exception e) {
                    YDNEventUtils.recordStateEvent(context, "一键登录", 3, "TokenFailed", 1, 366, "e:" + e.getMessage());
                    e.printStackTrace();
                }
            }

        };

        // The listener must exist before this call because the helper is created with it. Custom
        // view and XML registrations are cleared before configAuthUi applies the dialog layout.
        verifyHelper = UMVerifyHelper.getInstance(context, tokenListener);
        String umengAppAuthSecret = InfoConfigHelper.getInstance().getUmengAppAuthSecret();
        verifyHelper.setAuthSDKInfo(umengAppAuthSecret);
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.removeAuthRegisterXmlConfig();
        configAuthUi();
    }

    /**
     * Closes the auth page, then logs in with mode 2 using the token and the helper's verify id,
     * with phone and password empty.
     */
    private void loginWithToken(String token) {
        verifyHelper.quitLoginPage();
        String verifyId = verifyHelper.getVerifyId(context);
        LoginUtils.loginWithMode(context, "", "", token, verifyId, 2, result -> onLoginResult(result));
    }

    private void onLoginResult(Object result) {
        // A null or empty result means success; any other text is treated as the error message,
        // logged and toasted.
        if (result == null || TextUtils.isEmpty(result.toString())) {
            YDNEventUtils.logOneKeyLogin(context, "一键登录", "一键登录-成功");
            notifySuccessAndQuit();
        } else {
            YDNEventUtils.logOneKeyLogin(context, "一键登录", "一键登录-失败");
            LogUtils.logMessage(TAG, result.toString());
            ToastyUtil.showPlainToastOnUi(context, result.toString());
        }
    }

    private void notifySuccessAndQuit() {
        if (dataListener != null) {
            // Signals success with an empty string before closing the auth page.
            dataListener.onGetData("");
        }
        verifyHelper.quitLoginPage();
    }

    /**
     * 显示其他登录方式弹窗
     */
    private void showOtherLoginDialog() {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View loginView = LayoutInflater.from(context).inflate(R.layout.other_login_layout, null);
        TextView msgVerification = loginView.findViewById(R.id.msgVerificationLogin);
        TextView accountPassword = loginView.findViewById(R.id.accountPasswordLogin);
        TextView cancel = loginView.findViewById(R.id.btn_cancel);

        msgVerification.setOnClickListener((v) -> goToMessageLogin(dialog, v));
        accountPassword.setOnClickListener((v) -> goToPasswordLogin(dialog, v));
        cancel.setOnClickListener((v) -> dismissDialog(dialog, v));
        dialog.setContentView(loginView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // screenWidth is stored in dp, so it is converted back to pixels for the window width; the
        // height is fixed at 260 dp and the window sits at the bottom.
        lp.width = ScreenUtils.dpToPx(context, screenWidth);
        lp.height = ScreenUtils.dpToPx(context, 260.0F);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // dialogShowing becomes true after show and returns to false through either the cancel
        // listener or the dismiss listener.
        dialogShowing = true;
        dialog.setOnCancelListener((v) -> onCancelDialog(v));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
    }

    /**
     * Dismisses the dialog, then opens NewLoginActivity with type_key 0, whereas goToPasswordLogin
     * passes 1.
     */
    private void goToMessageLogin(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.putExtra("type_key", 0);
        context.startActivity(intent);
    }

    private void goToPasswordLogin(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.putExtra("type_key", 1);
        context.startActivity(intent);
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onCancelDialog(DialogInterface v) {
        LogUtils.logMessage(TAG, "setOnCancelListener:");
        dialogShowing = false;
    }
}
