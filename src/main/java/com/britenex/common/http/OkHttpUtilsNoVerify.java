package com.britenex.common.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app's requests (the host probe, GraphQL, the RPC, OCR), accepting
 * any server certificate and host name, with the persistent session cookies. resetClient builds a
 * new one, e.g. after the cookies were cleared or the requests were cancelled.
 */
public class OkHttpUtilsNoVerify {
    private static OkHttpClient client;

    private OkHttpUtilsNoVerify() {
    }

    /**
     * Built once on first use; later calls return the same client until resetClient replaces it.
     */
    public static OkHttpClient getClient(Context context) {
        if (client == null) {
            synchronized (OkHttpUtilsNoVerify.class) {
                if (client == null) {
                    client = build(context);
                }
            }
        }
        return client;
    }

    /**
     * The new client gets a new cookie jar, which loads the cookies persisted in
     * SharedPreferences. Callers still holding the old client keep using that one.
     */
    public static OkHttpClient resetClient(Context context) {
        synchronized (OkHttpUtilsNoVerify.class) {
            client = build(context);
            return client;
        }
    }

    private static OkHttpClient build(Context context) {
        // The application context keeps the cookie store from holding on to an activity.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(context.getApplicationContext()));
        // 15 s to connect, 30 s for each read and each write.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .cookieJar(cookieJar)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .hostnameVerifier((hostname, session) -> true);
        try {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }
}
