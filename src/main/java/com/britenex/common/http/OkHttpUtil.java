package com.britenex.common.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * An OkHttp client keeping the session cookies. The app's requests take OkHttpUtilsNoVerify's
 * client instead, the one whose cookie jar Welcome and CookieUtils.clearCookies renew: a second
 * jar kept its own session and sent it in place of the saved cookie.
 */
public class OkHttpUtil {
    private static OkHttpClient client;

    private OkHttpUtil() {
    }

    public static OkHttpClient getClient(Context context) {
        if (client == null) {
            synchronized (OkHttpUtil.class) {
                if (client == null) {
                    PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                            new SharedPrefsCookiePersistor(context.getApplicationContext()));
                    client = new OkHttpClient().newBuilder()
                            .cookieJar(cookieJar)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
