/*
 * Wraps the app's login, logout, SMS-code and session-status GraphQL calls. Each runs as an RxJava
 * Observable on the io scheduler, and its result reaches the listener on the main thread through
 * deliver. The login variants only pick a mutation field, a body and a cookie, then share login.
 * login sends the mutation, fetches the logged-in user and virtual account, and on success hands
 * the token and that raw answer to saveLogin. field and errorOf reduce each raw answer to either
 * the data object or an error text, so every failure reaches the listener as a string.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.entity.virtual_Account;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Https;
import britenex.ydniu.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录、注销、发送验证码
 * <p>
 * Every request runs off the main thread and the listener is called on the main thread. Login
 * listeners get "" on success, otherwise the text of the error.
 */
public class LoginUtils {

    /**
     * Log tag used by login's error handler.
     */
    public static final String TAG = LoginUtils.class.getSimpleName();

    /**
     * Delivered when an answer is missing or unparsable, when it is unsuccessful without an error
     * text, and when the request throws.
     */
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    /**
     * 登录
     *
     * @param mode 1: 账号密码(user, pwd)  2: 一键登录(token, verifyId)
     */
    public static void loginWithMode(Context context, String user, String pwd, String token, String verifyId,
                                     int mode, OnGetDataListener listener) {
        // Any mode other than 2 uses the account/password mutation, so modes 1 and 0 both send
        // ydn_login with user and pwd; token and verifyId are then ignored.
        String field = mode == 2 ? "ydn_umeng_login" : "ydn_login";
        String body = mode == 2 ? Mutation.umengLogin(token, verifyId) : Mutation.login(user, pwd);
        login(context, field, body, CookieUtils.getCookie(context), listener);
    }

    /**
     * 短信验证码登录; the cookie is the one of the session that sent the code.
     */
    public static void codeLogin(Context context, String ticket, String randstr, String mobile, String code,
                                 String name, String cookie, OnGetDataListener listener) {
        // A null or empty cookie falls back to the stored cookie, so the verification session is
        // reused only when the caller passes it.
        login(context, "ydn_sms_login", GqlRequest.getSmsLoginMutation(ticket, randstr, mobile, code, name),
                TextUtils.isEmpty(cookie) ? CookieUtils.getCookie(context) : cookie, listener);
    }

    /**
     * 使用保存的长token自动登录
     */
    public static void autoLogin(Context context, OnGetDataListener listener) {
        String token = UserInfoHelper.getInstance().getToken();
        // With no saved token no request is made, and the listener gets "未登录" at once on the
        // caller's thread rather than through the main-thread scheduler.
        if (TextUtils.isEmpty(token)) {
            deliver(listener, "未登录");
            return;
        }
        loginByToken(context, token, listener);
    }

    /**
     * 使用token登录 (切换账号)
     */
    public static void loginByToken(Context context, String token, OnGetDataListener listener) {
        // The device id and the current time in milliseconds, as a decimal string, go into the
        // mutation with the token.
        String body = Mutation.autoLogin(token, DeviceUtil.getUniqueId(context), String.valueOf(System.currentTimeMillis()));
        login(context, "ydn_auto_login", body, CookieUtils.getCookie(context), listener);
    }

    /**
     * 发送短信验证码 (登录 type 14)
     */
    public static void sendSmsCode(Context context, String ticket, String randstr, String mobile, String name,
                                   int type, OnGetDataListener listener) {
        String body = GqlRequest.getMobileCodeQuery(ticket, randstr, mobile, name, type);
        Observable.fromCallable(() -> {
            String result = Https.postGraphql(context, body, false);
            // Only data.getMobileCode is read; an empty body, unparsable JSON and a missing field
            // all end as NETWORK_ERROR.
            JSONObject answer = field(result, "getMobileCode");
            if (answer == null) {
                return NETWORK_ERROR;
            }
            String error = answer.getString("Error");
            // Unlike errorOf, no success flag is checked here: an answer without "Error" counts as
            // sent and gives "".
            return error == null ? "" : error;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> deliver(listener, error), e -> deliver(listener, NETWORK_ERROR));
    }

    /**
     * 发送短信验证码 (注册 type 5)
     */
    public static void sendMobileCode(Context context, String ticket, String randstr, String mobile, String name,
                                      int type, OnGetDataListener listener) {
        // Identical to sendSmsCode; only the type the caller passes tells registration from login.
        sendSmsCode(context, ticket, randstr, mobile, name, type, listener);
    }

    /**
     * 查询当前会话的登录状态; the listener gets the answer of info_get_session (or "").
     */
    public static void requestLoginStatus(Context context, OnGetDataListener listener) {
        String body = GqlRequest.getSessionQuery();
        Observable.fromCallable(() -> {
            String result = Https.postGraphql(context, body, false);
            // The raw response is delivered unparsed; a null response, or any exception in the
            // error branch, gives "".
            return result == null ? "" : result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> deliver(listener, result), e -> deliver(listener, ""));
    }

    /**
     * 注销登录: the server session first, then the saved user and cookies.
     */
    public static void logout(Context context, OnGetDataListener listener) {
        String body = Mutation.logout();
        Observable.fromCallable(() -> {
            JSONObject answer = field(Https.postGraphql(context, body, false), "ydn_logout");
            // A missing ydn_logout field gives NETWORK_ERROR; otherwise errorOf decides, so ""
            // means the server confirmed the logout.
            return answer == null ? NETWORK_ERROR : errorOf(answer);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    // The local user is cleared in both branches, so the app is always logged out
                    // locally, even when the server call failed; the listener still learns the
                    // error.
                    UserInfoHelper.getInstance().logout();
                    deliver(listener, error);
                }, e -> {
                    UserInfoHelper.getInstance().logout();
                    deliver(listener, NETWORK_ERROR);
                });
    }

    /**
     * Sends the login mutation; on success loads the user and the virtual account with the same
     * session, stores them and the long token.
     */
    private static void login(Context context, String field, String body, String cookie, OnGetDataListener listener) {
        Observable.fromCallable(() -> {
            // The caller's cookie is sent with the mutation, so the login happens in that session.
            JSONObject answer = field(Https.postGraphqlWithCookie(context, body, false, cookie), field);
            if (answer == null) {
                // A one-element array is a failure carrying its text; a three-element array ("",
                // token, raw user answer) is success, and the subscriber tells them apart by
                // length.
                return new Object[]{NETWORK_ERROR};
            }
            String error = errorOf(answer);
            if (!TextUtils.isEmpty(error)) {
                return new Object[]{error};
            }
            // Sent only after the mutation reported no error; the raw answer is kept whole because
            // saveLogin reads both GetLoginedUserInfo and get_logined_virtual_account from it.
            String info = Https.postGraphql(context, GqlRequest.getUserInfoAndCountsQuery(), false);
            JSONObject user = field(info, "GetLoginedUserInfo");
            // Fails on a missing user object, a non-empty Error or a null Result. The Error text
            // is delivered when present, else NETWORK_ERROR; for example Error "" with Result null
            // gives NETWORK_ERROR.
            if (user == null || !TextUtils.isEmpty(user.getString("Error")) || user.getString("Result") == null) {
                return new Object[]{user == null || TextUtils.isEmpty(user.getString("Error")) ? NETWORK_ERROR : user.getString("Error")};
            }
            // The token may be null when the answer has none; saveLogin then skips saveToken.
            return new Object[]{"", answer.getString("token"), info};
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // saveLogin runs before the listener, so a listener receiving "" already finds
                    // the user stored.
                    if (r.length > 1) {
                        saveLogin(context, (String) r[1], (String) r[2]);
                    }
                    deliver(listener, r[0]);
                }, e -> {
                    // Also reached when saveLogin throws inside the success handler, because
                    // RxJava routes that exception here; the caller then sees NETWORK_ERROR.
                    LogUtils.logMessage(TAG, "login: " + e.getMessage());
                    deliver(listener, NETWORK_ERROR);
                });
    }

    private static void saveLogin(Context context, String token, String info) {
        // Re-parses the raw answer, relying on login having already checked that
        // GetLoginedUserInfo.Result is present.
        JSONObject data = JSON.parseObject(info).getJSONObject("data");
        UserInfo user = JSON.parseObject(data.getJSONObject("GetLoginedUserInfo").getString("Result"), UserInfo.class);
        JSONObject account = data.getJSONObject("get_logined_virtual_account");
        // The virtual account is optional. When present, its balance, nick name, VIP level and
        // user name overwrite the user's fields, and it becomes SoftApplication.currentAccount.
        virtual_Account virtualAccount = account == null ? null : JSON.parseObject(account.getString("Result"), virtual_Account.class);
        if (virtualAccount != null) {
            SoftApplication.currentAccount = virtualAccount;
            user.Virtual_account_Balance = virtualAccount.getBalance();
            user.NickName = virtualAccount.getNick_name();
            user.vip_level = virtualAccount.getVip_level();
            user.Name = virtualAccount.getUser_name();
        }
        CookieUtils.getCookie(context);
        // The user is stored before the token, and saveToken receives this already-merged user.
        UserInfoHelper.getInstance().updateUserInfo(user);
        if (!TextUtils.isEmpty(token)) {
            UserInfoHelper.getInstance().saveToken(user, token);
        }
    }

    /**
     * data.&lt;name&gt; of a GraphQL answer, or null when the answer is empty or not of that shape.
     */
    private static JSONObject field(String result, String name) {
        // A null or empty result returns null without parsing.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // The catch turns invalid JSON, or a data or name value that is not an object, into null.
        try {
            JSONObject data = JSON.parseObject(result).getJSONObject("data");
            return data == null ? null : data.getJSONObject(name);
        } catch (Exception e) {
            return null;
        }
    }

    private static String errorOf(JSONObject answer) {
        // Reads lowercase "error" and "success", unlike the "Error" key of the user and SMS
        // answers.
        String error = answer.getString("error");
        // For example {"success":false} gives NETWORK_ERROR, {"success":true} gives "", and
        // {"error":"x"} gives "x" whatever success is.
        if (TextUtils.isEmpty(error) && !answer.getBooleanValue("success")) {
            return NETWORK_ERROR;
        }
        return error == null ? "" : error;
    }

    private static void deliver(OnGetDataListener listener, Object result) {
        // A null listener is allowed, and the result is then dropped.
        if (listener != null) {
            listener.onGetData(result);
        }
    }
}
