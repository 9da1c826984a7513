/*
 * Keeps one lazily built OkHttpClient in a static field, created under the class lock, and lets
 * callers swap in a freshly built one. Both paths share build, so every client gets the same
 * cookie store and timeouts.
 */
package com.britenex.common.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app's requests (the host probe, GraphQL, the RPC, OCR), checking
 * server certificates and host names as OkHttp does by default, with the persistent session
 * cookies. resetClient builds a
 * new one, e.g. after the cookies were cleared or the requests were cancelled.
 */
public class OkHttpUtilsNoVerify {
    /**
     * resetClient replaces this wholesale; callers already holding the old instance keep using it.
     */
    private static OkHttpClient client;

    private OkHttpUtilsNoVerify() {
    }

    public static OkHttpClient getClient(Context context) {
        // The unlocked check skips locking once a client exists; the locked re-check stops two
        // racing threads from each building one.
        if (client == null) {
            synchronized (OkHttpUtilsNoVerify.class) {
                if (client == null) {
                    client = build(context);
                }
            }
        }
        return client;
    }

    public static OkHttpClient resetClient(Context context) {
        synchronized (OkHttpUtilsNoVerify.class) {
            // Builds unconditionally, even when a client exists; the new jar is backed by the same
            // SharedPreferences persistor as the old one.
            client = build(context);
            return client;
        }
    }

    private static OkHttpClient build(Context context) {
        // The application context is used so the client does not hold on to an Activity passed in.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(context.getApplicationContext()));
        // Allows 15 seconds to connect and 30 seconds for each read or write.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }
}
