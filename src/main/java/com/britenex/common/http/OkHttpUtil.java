package com.britenex.common.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The shared OkHttp client of the API requests, keeping the session cookies. */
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
