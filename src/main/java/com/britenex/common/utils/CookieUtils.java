/*
 * Keeps the app's persisted HTTP cookies and the X5 web view's cookie store in step. syncCookies
 * reads X5's cookies for a page URL and drops any session cookie that appears with conflicting
 * values. When that happens it wipes X5 and writes back the persisted cookies plus the surviving
 * X5 cookies; otherwise it writes the persisted cookies over X5's. getCookie builds a cookie
 * string from the SharedPreferences-backed persistor and records the session id in App, and
 * clearCookies empties both stores and then resets the HTTP client.
 */
package com.britenex.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.britenex.common.App;
import com.britenex.common.http.OkHttpUtilsNoVerify;
import com.britenex.common.http.ServerUrl;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class CookieUtils {
    public static final String TAG = "CookieUtils";

    /**
     * 同步cookie
     *
     * @param context Context
     * @param url     地址
     */
    public static void syncCookies(Context context, String url) {
        //不同步静态资源的url
        if (url.contains(".css") || url.contains(".png") || url.contains(".icon")
                || url.endsWith(".ico") || url.endsWith(".js") || url.endsWith(".jpg")
                || url.endsWith(".gif")
                || url.endsWith(".jpeg")
                || url.endsWith(".svg") || url.endsWith(".vue")) {
            // URLs for static assets are skipped. Some suffixes are tested with contains and
            // others with endsWith, so "logo.png?v=1" is skipped but "app.js?v=1" is still synced.
            return;
        }
        //只同步我们App的域名地址
        if (!url.startsWith(ServerUrl.getNativeApiHost()) && !url.startsWith("https://m.chart.appsite.example/") ) {
            // Only URLs that start with the native API host or the fixed chart host get past this
            // plain prefix test.
            return;
        }
        try {
            // The instance is created here so that CookieSyncManager.getInstance() can be used by
            // the pre-Lollipop branch at the end.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Only whether the X5 cookie string is empty is logged, never its content.
            String managerCookie = cookieManager.getCookie(url);
            LogUtils.logMessage(TAG, "managerCookie:" + !TextUtils.isEmpty(managerCookie));


            List<Cookie> x5Cookies = parseCookies(managerCookie);
            List<Cookie> unique5Cookies = new ArrayList<>();
            boolean removeAll = false;

            //X5中的session出现不同的值时 不保留该session 并标记需要清除全部x5cookie
            for (int i = 0; i < x5Cookies.size(); i++) {
                Cookie cookie = x5Cookies.get(i);

                boolean isAdd = false;
                // The inner scan also compares the cookie with itself, but equal values never
                // count, so only a second, different value of the same name excludes it. For
                // example, "connect.sid=A; connect.sid=B" excludes both entries and sets
                // removeAll, while a lone "connect.sid=A" is kept.
                if (cookie.name().equals("connect.sid") || cookie.name().equals("Ydn.SessionId")) {
                    for (int j = 0; j < x5Cookies.size(); j++) {
                        Cookie c = x5Cookies.get(j);
                        if (cookie.name().equals(c.name()) && !cookie.value().equals(c.value())) {
                            isAdd = true;
                            removeAll = true;
                        }
                    }
                }
                if (!isAdd) {
                    unique5Cookies.add(cookie);
                }
            }

            //获取app初始化后的cookie
            SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(context);
            // The persisted list is read fresh on each call. Additions made below only feed this
            // sync's writes and are not saved back through the persistor here.
            List<Cookie> persistorCookies = cookiePersistor.loadAll();

            //如果x5中的session存在不同的值 则删除全部x5cookie 并把保留的cookie加入app的cookie列表
            if (removeAll) {
                LogUtils.logMessage(TAG, "removeAllCookies" + url);
                // A null callback means nothing is told when the removal completes; the re-read
                // below is only logged.
                cookieManager.removeAllCookies(null);
                String s = cookieManager.getCookie(url);
                LogUtils.logMessage(TAG, "managerCookie:" + !TextUtils.isEmpty(s));

                // Cookies that survived the scan and whose names the app has not persisted are
                // appended to the persisted list, so the loop below writes them back together with
                // the app's own cookies.
                for (Cookie cookie : unique5Cookies) {
                    boolean isAdd = false;
                    String name = cookie.name();
                    for (Cookie c : persistorCookies) {
                        // Matching is by name only, so for a shared name the persisted value wins
                        // over the X5 value.
                        if (c.name().equals(name)) {
                            isAdd = true;
                        }
                    }
                    if (!isAdd) {
                        persistorCookies.add(cookie);
                    }
                }
            }

            //设置handler的cookie到x5 这样保证我们有一份新的cookie
            for (Cookie cookie : persistorCookies) {
                // Only the name and value are passed, so the persisted cookie's domain, path and
                // expiry are not carried into X5.
                String name = cookie.name();
                String value = cookie.value();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(name);
                sb.append("=");
                sb.append(value);
                cookieManager.setCookie(url, sb.toString());
                LogUtils.logMessage(TAG, "setCookie：" + name);
            }

            // Pushes the written cookies to storage: flush() on API 21 and up,
            // CookieSyncManager.sync() below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cookieManager.flush();
            else
                CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // A failure part way leaves X5 as it is at that moment, which may already be wiped by
            // removeAllCookies.
            e.printStackTrace();
        }
    }


    /**
     * 将cookie转换为List<Cookie>
     *
     * @param cookie cookie
     * @return List<Cookie>
     */
    private static List<Cookie> parseCookies(String cookie) {
        // An empty or null input yields an empty list.
        List<Cookie> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(cookie)) {
                // The input is split on "; ", the separator the cookie manager's string uses
                // between pairs.
                String[] split = cookie.split("; ");
                for (String str : split) {
                    String[] s = str.split("=");
                    // Pieces with zero or several '=' are dropped; "t=a=b" splits into three parts
                    // and is skipped.
                    if (s.length == 2) {
                        // okhttp's builder requires a domain, so a fixed one is set; the callers
                        // above only read name and value.
                        okhttp3.Cookie c = new okhttp3.Cookie.Builder().name(s[0])
                                .value(s[1])
                                .domain("appsite.example")
                                .build();
                        list.add(c);
                    }

                }

            }
        } catch (Exception e) {
            // If the builder throws on a piece, parsing stops and the cookies collected so far are
            // returned.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * get cookie string from persisted cookies
     * @param context Context
     * @return String
     */
    public static String getCookie(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(context);
            //获取app初始化后的cookie
            List<Cookie> persistorCookies = cookiePersistor.loadAll();
            // For persisted cookies a=1 and Ydn.SessionId=xyz the result is
            // "a=1;Ydn.SessionId=xyz;": no spaces and a trailing semicolon.
            for (Cookie cookie : persistorCookies) {
                if(cookie != null){
                    String name = cookie.name();
                    String value = cookie.value();
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    sb.append(name).append("=");
                    sb.append(value).append(";");
                    //把最新的有效的sessionid同步过来
                    if (name.equals("Ydn.SessionId") && !TextUtils.isEmpty(value)) {
                        // The last Ydn.SessionId in persisted order becomes App.sessionId.
                        App.sessionId = value;
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            // OutOfMemoryError is caught as well. In that case the cookie stores are wiped and
            // whatever string was built so far is returned.
            LogUtils.logMessage("getCookie", "获取cookie异常:" + e.getMessage());
            clearCookies(context);
        }
        LogUtils.logMessage("getCookie", "--》" + sb.length());
        return sb.toString();
    }

    /**
     * 清除cookies
     * @param context Context
     */
    public static void clearCookies(Context context) {
        if (context == null) {
            return;
        }

        try {
            SetCookieCache cookieCache = new SetCookieCache();
            cookieCache.clear();
            // Clearing the jar removes the cookies persisted in SharedPreferences, the store that
            // syncCookies and getCookie read.
            PersistentCookieJar persistentCookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
            persistentCookieJar.clear();
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are removed first, then all X5 cookies, using the API the platform
            // version supports.
            cookieManager.removeSessionCookie();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            // The client reset runs only after both cookie stores are cleared.
            OkHttpUtilsNoVerify.resetClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
