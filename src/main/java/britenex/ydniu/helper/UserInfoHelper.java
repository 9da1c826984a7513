/*
 * Keeps the signed-in user's profile, the active token and a short list of recently used accounts
 * in one process-wide instance, backed by SpUtils storage. saveToken writes the active token and
 * adds or updates the matching account entry, keeping at most three sorted newest first;
 * loadTokenBeans and removeTokenBean reread or rewrite that list. updateUserInfo stores the
 * profile and tells state listeners on a first login or info listeners on later updates, while
 * logout wipes stored data and cookies and tells state listeners. checkLoginState asks the server
 * at most once per five minutes whether the session still holds, falling back to auto-login and
 * then logout.
 */
package britenex.ydniu.helper;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.bean.UserTokenBean;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.SpUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 用户信息管理类
 */
public class UserInfoHelper {

    public static final String TAG = UserInfoHelper.class.getSimpleName();
    /**
     * Storage keys: USER_INFO_KEY holds the profile as JSON, LOGIN_LONG_TOKEN the active token,
     * and LOGIN_LONG_BEAN_TOKEN the JSON array of account entries.
     */
    public static final String USER_INFO_KEY = "user_info_key";
    public static final String UPDATE_LOGIN_TIME_KEY = "update_login_time_key";
    public static final String LOGIN_LONG_TOKEN = "login_long_token";
    public static final String LOGIN_LONG_BEAN_TOKEN = "login_long_bean_token";

    /**
     * Cap on remembered accounts; saveToken trims the list back to this size when a new account
     * pushes it over.
     */
    public static final int MAX_TOKEN_COUNT = 3;

    private static UserInfoHelper instance;
    /**
     * Cached profile; null means logged out, which isLogin relies on, and getUserInfo refills it
     * lazily from storage.
     */
    private UserInfo userInfo;
    private Context context;
    /**
     * Null means not yet read from storage; clearLoginInfo sets an empty string instead, so later
     * getToken calls return that without rereading.
     */
    private String token;
    /**
     * Remembered accounts, sorted by time with the newest first, and written back to
     * LOGIN_LONG_BEAN_TOKEN after each change.
     */
    private List<UserTokenBean> tokenBeans = new ArrayList<>();

    /**
     * Replaces the in-memory list with the stored JSON array when one exists; with nothing stored
     * the current list is kept. Either way it is resorted and the live list itself is returned, so
     * the caller sees, and can make, later changes.
     */
    public List<UserTokenBean> loadTokenBeans() {
        String tokenBean = SpUtils.getString3(LOGIN_LONG_BEAN_TOKEN, "");
        if (!TextUtils.isEmpty(tokenBean)) {

            tokenBeans.clear();
            tokenBeans.addAll(JSON.parseArray(tokenBean, UserTokenBean.class));
        }

        //根据time从大到小排列
        Collections.sort(tokenBeans, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                UserTokenBean a = (UserTokenBean) o;
                UserTokenBean b = (UserTokenBean) o2;
                return compareByTime(a, b);
            }

            public int compareByTime(UserTokenBean a, UserTokenBean b) {
                // Arguments are swapped so larger times come first: times 200 and 100 give
                // Long.compare(100, 200) = -1, putting 200 ahead.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return tokenBeans;
    }

    /**
     * List.remove matches by the bean's equals; afterwards the list is resorted and written back
     * whole so storage matches memory.
     */
    public void removeTokenBean(UserTokenBean bean) {
        tokenBeans.remove(bean);
        //根据time从大到小排列
        Collections.sort(tokenBeans, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                UserTokenBean a = (UserTokenBean) o;
                UserTokenBean b = (UserTokenBean) o2;
                return compareByTime(a, b);
            }

            public int compareByTime(UserTokenBean a, UserTokenBean b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });

        String tokenContent = JSON.toJSONString(tokenBeans);
        LogUtils.logMessage(TAG, "setToken: " + tokenBeans.size());
//        tokens 多个token和id
        SpUtils.saveString(LOGIN_LONG_BEAN_TOKEN, tokenContent);

    }

    /**
     * Starts at -1, so the first checkLoginState in a process always sees more than five minutes
     * elapsed. The copy saved under UPDATE_LOGIN_TIME_KEY is never read back in this class.
     */
    protected long loginTime = -1;//登录时间缓存，再登录状态下，判断时间间隔大于5分钟再去请求接口

    /**
     * 监听用户登录状态变化接口
     */
    public interface OnLoginStateChange {
        /**
         * Called with true when updateUserInfo installs a profile while none is held, and with
         * false from logout when one was held.
         */
        void onLoginStateChanged(boolean isLogin);
    }

    public interface OnLoginInfoChange {
        /**
         * Called from updateUserInfo when a new profile replaces an existing one; isLogin is
         * always true there.
         */
        void onLoginInfoChanged(boolean isLogin, UserInfo userInfo);//已登录时，刷新数据
    }

    /**
     * Both lists are created on first add, so they may be null; removal and notification check for
     * that.
     */
    private List<OnLoginStateChange> loginStateListeners;
    private List<OnLoginInfoChange> loginInfoListeners;

    public static UserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (UserInfoHelper.class) {
                if (instance == null) {
                    instance = new UserInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Loads remembered accounts at creation so the list is ready before any saveToken; the profile
     * is loaded only when first asked for.
     */
    private UserInfoHelper() {
        context = SoftApplication.getInstance();
        loadTokenBeans();//用户切换

    }

    /**
     * 添加用户登录状态监听器
     *
     * @param loginStateListener OnLoginStateChange接口
     */
    public void addLoginStateChangeListener(OnLoginStateChange loginStateListener) {
        if (loginStateListeners == null) {
            loginStateListeners = new ArrayList<>();
        }
        // Duplicate registrations are ignored, so each listener hears each event once.
        if (!loginStateListeners.contains(loginStateListener)) {
            loginStateListeners.add(loginStateListener);
        }
    }

    /**
     * 删除用户登录状态监听器
     *
     * @param loginStateListener OnLoginStateChange接口
     */
    public void removeLoginStateChangeListener(OnLoginStateChange loginStateListener) {
        if (loginStateListener != null && loginStateListeners != null) {
            loginStateListeners.remove(loginStateListener);
        }
    }

    /**
     * 添加用户登录信息改变的监听器
     *
     * @param loginInfoChange OnLoginInfoChange接口
     */
    public void addLoginInfoChangeListener(OnLoginInfoChange loginInfoChange) {
        if (loginInfoListeners == null) {
            loginInfoListeners = new ArrayList<>();
        }
        if (!loginInfoListeners.contains(loginInfoChange)) {
            loginInfoListeners.add(loginInfoChange);
        }
    }

    /**
     * 删除用户登录信息改变的监听器
     *
     * @param loginInfoChange OnLoginInfoChange接口
     */
    public void removeLoginInfoChangeListener(OnLoginInfoChange loginInfoChange) {
        if (loginInfoChange != null && loginInfoListeners != null) {
            loginInfoListeners.remove(loginInfoChange);
        }
    }

    /**
     * 获取保存的token值
     *
     * @return token值
     */
    public String getToken() {
        // Storage is read only while the cache is null; after that the cached value is returned
        // even if storage changes.
        if (token == null) {
            token = SpUtils.getString3(LOGIN_LONG_TOKEN, "");
        }
        return token;
    }

    /**
     * 保存token值
     *
     * @param tokenValue token值
     */
    public void saveToken(UserInfo userInfo, String tokenValue) {
        // The active token is stored first, then the entry for userInfo's id is added or updated;
        // userInfo must be non-null because its id and fields are read.
        token = tokenValue;
        SpUtils.saveString(LOGIN_LONG_TOKEN, tokenValue);

        UserTokenBean tokenBean = null;
        //查找是否存在
        for (UserTokenBean bean : tokenBeans) {
            // The whole list is scanned, so if several entries share the id the last one wins.
            if (bean.getId() == userInfo.getId()) {
                tokenBean = bean;
            }
        }

        // A new account goes to the front; if that makes four entries the iterator walks past
        // three and removes the fourth. For A, B, C newest first, adding D gives D, A, B, C and C,
        // the oldest, is dropped.
        if (tokenBean == null) {
            tokenBean = new UserTokenBean();
            //添加到头部
            tokenBeans.add(0, tokenBean);
            //保留最大数量，超过的删除最早时间的token
            if (tokenBeans.size() > MAX_TOKEN_COUNT) {
                int index = 0;
                for (Iterator iterator = tokenBeans.iterator();
                     iterator.hasNext(); ) {
                    iterator.next();
                    index++;
                    if (index > MAX_TOKEN_COUNT) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }


        // Fields are copied and the time refreshed for new and existing entries alike, so a
        // returning account moves to the front after the sort below.
        tokenBean.setId(userInfo.getId());
        tokenBean.setToken(tokenValue);
        tokenBean.setCode(userInfo.Code);
        tokenBean.setNickName(userInfo.NickName);
        tokenBean.setName(userInfo.Name);
        tokenBean.setFaceImageCode(userInfo.getFaceImageCode());
        tokenBean.setTime(System.currentTimeMillis());

        //根据time从大到小排列
        Collections.sort(tokenBeans, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                UserTokenBean a = (UserTokenBean) o;
                UserTokenBean b = (UserTokenBean) o2;
                return compareByTime(a, b);
            }

            public int compareByTime(UserTokenBean a, UserTokenBean b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });


        // The whole sorted list is written back as one JSON array, replacing what was stored.
        String tokenContent = JSON.toJSONString(tokenBeans);
        LogUtils.logMessage(TAG, "setToken: " + tokenBeans.size());
//        tokens 多个token和id
        SpUtils.saveString(LOGIN_LONG_BEAN_TOKEN, tokenContent);
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // With nothing stored userInfo stays null, so getUserInfo retries storage on every call
        // until a profile appears.
        String userInfoString = SpUtils.getString2(USER_INFO_KEY);
        if (!TextUtils.isEmpty(userInfoString)) {
            userInfo = JSON.parseObject(userInfoString, UserInfo.class);
        }
    }

    /**
     * 获取userInfo
     *
     * @return 当前用户信息
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            loadUserInfo();
        }
        return userInfo;
    }


    /**
     * 更新用户信息
     *
     * @param userInfo 用户信息
     */
    public synchronized void updateUserInfo(UserInfo userInfo) {
        // The refresh time is reset before the null check, so even a null call delays the next
        // server check by five minutes.
        loginTime = System.currentTimeMillis();
        SpUtils.saveLong(UPDATE_LOGIN_TIME_KEY, System.currentTimeMillis());

        if (userInfo != null) {
            // A profile arriving while none is held counts as a login and goes to state listeners;
            // otherwise it is a refresh for info listeners. Listeners run before the profile is
            // written to storage.
            if (this.userInfo == null) {

                this.userInfo = userInfo;
                if (!CollationUtils.isCollectionEmpty(loginStateListeners)) {
                    for (UserInfoHelper.OnLoginStateChange listener : loginStateListeners) {
                        listener.onLoginStateChanged(true);
                    }
                }

            } else {

                this.userInfo = userInfo;
                if (!CollationUtils.isCollectionEmpty(loginInfoListeners)) {
                    for (UserInfoHelper.OnLoginInfoChange listener : loginInfoListeners) {
                        listener.onLoginInfoChanged(true, this.userInfo);
                    }
                }
            }
            String userInfoValue = JSON.toJSONString(this.userInfo);
            LogUtils.logMessage(TAG, "updateUserProfile:" + userInfoValue + "--" + LogUtils.getCallerStackTrace());
            SpUtils.saveString(USER_INFO_KEY, userInfoValue);
        } else {
            LogUtils.logMessage("auto_login", "null");
        }
    }


    /**
     * 清除用户登录信息
     */
    public synchronized void clearLoginInfo() {
        // Clears profile and token in memory and storage without telling listeners or touching
        // cookies or the remembered accounts.
        userInfo = null;
        SpUtils.removeKey(LOGIN_LONG_TOKEN);
        SpUtils.removeKey(USER_INFO_KEY);
        token = "";

    }

    /**
     * Storage and cookies are cleared every time, but listeners hear false only when a profile was
     * held, so a second logout notifies nobody. Remembered accounts stay.
     */
    public synchronized void logout() {
        SpUtils.removeKey(USER_INFO_KEY);
        SpUtils.removeKey(LOGIN_LONG_TOKEN);
        //清除cookie
        CookieUtils.clearCookies(context);

        if (userInfo != null) {
            //已登录

            clearLoginInfo();

            if (!CollationUtils.isCollectionEmpty(loginStateListeners)) {
                for (UserInfoHelper.OnLoginStateChange listener : loginStateListeners) {
                    listener.onLoginStateChanged(false);
                }
            }
        }
    }

    /**
     * 判断当前是否已登录
     *
     * @return 是否已登录
     */
    public static synchronized boolean isLogin() {

        // Login is judged only by a profile in memory or storage; the token is not checked.
        boolean isLogin = UserInfoHelper.getInstance().getUserInfo() != null;
        LogUtils.logMessage(TAG, "isLogin:" + isLogin);
        return isLogin;
    }

    public static synchronized void checkLoginState(final OnResultListener<Boolean> resultListener) {
        LogUtils.logMessage(TAG, "requestLoginState");

        // Answers at once with isLogin() when offline, logged out, or within five minutes of the
        // last refresh: loginTime 1,000,000 ms and now 1,200,000 ms gives 200,000 < 300,000, so no
        // request. Otherwise the answer comes later from the query callback.
        if (SoftApplication.isNetworkConnected() && isLogin() && System.currentTimeMillis() - getInstance().loginTime >= 5 * 1000 * 60) {//已登录，并且刷新时间超过5分钟
            HttpResultCacheHelper.getInstance().createHttpsAsync(SoftApplication.getInstance(), GqlRequest.getLoginedUserInfoQuery()).setOnRequestResultListener(new OnRequestResultListener() {
                @Override
                public boolean onResult(boolean isSuccess, String content) {
                    // A failed check keeps the stored login, and the next check asks again.
                    if (TextUtils.isEmpty(content)) {
                        if (resultListener != null) {
                            resultListener.onResult(isLogin());
                        }
                        return false;
                    }
                    // Any non-empty reply counts as a finished check and restarts the five-minute
                    // window before the reply is judged.
                    JSONObject response = JSON.parseObject(content);
                    UserInfoHelper.getInstance().loginTime = System.currentTimeMillis();
                    SpUtils.saveLong(UPDATE_LOGIN_TIME_KEY, System.currentTimeMillis());
                    JSONObject data = response == null ? null : response.getJSONObject("data");
                    JSONObject userJson = data == null ? null : data.getJSONObject("GetLoginedUserInfo");
                    // A reply without data.GetLoginedUserInfo, or containing the not-logged-in
                    // text, triggers auto-login: an empty string result reports true, any other
                    // string logs out and reports false, and a non-String result calls back
                    // nothing.
                    if (content.contains("未登录") || userJson == null) {
                        //自动登录
                        LoginUtils.autoLogin(SoftApplication.getInstance(), (loginResult) -> {
                            if (loginResult instanceof String) {
                                if (TextUtils.isEmpty((String) loginResult)) {
                                    if (resultListener != null) {
                                        resultListener.onResult(true);
                                    }
                                } else {
                                    getInstance().logout();//清除数据
                                    ToastyUtil.showPlainToastOnUi(SoftApplication.getInstance(), "自动登录失败，请重新登录");
                                    if (resultListener != null) {
                                        resultListener.onResult(false);
                                    }
                                }

                            }
                        });
                    } else {
                        //已登录
                        if (resultListener != null) {
                            resultListener.onResult(true);
                        }
                    }
                    return false;
                }
            });
        } else {
            if (resultListener != null) {
                resultListener.onResult(isLogin());
            }
        }
    }

}
