/*
 * Supplies one shared OkHttpClient whose cookies persist across app restarts, through a
 * PersistentCookieJar stored in SharedPreferences. getClient builds the client on first use and
 * returns the same one afterwards. resetClient replaces it with a fresh client and jar.
 */
package com.britenex.common.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.OkHttpClient;

public class HttpUtils {
    private static OkHttpClient client;
    private HttpUtils(){}
    public static OkHttpClient getClient(Context context){
        if(client!=null){
            return client;
        }else{
            synchronized (HttpUtils.class){
                // The jar is built under the lock before the null check, so a thread that loses
                // the race builds one that is then discarded.
                PersistentCookieJar cookieJar= new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
                if(client == null){
                    client = new OkHttpClient().newBuilder()
                            .cookieJar(cookieJar)
                            .build();
                }
            }
        }
        return client;
    }
    /**
     * Clients handed out earlier keep their own jar and stay usable; only later getClient calls
     * return the new client.
     */
    public static OkHttpClient resetClient(Context context){
        synchronized (HttpUtils.class){
            PersistentCookieJar cookieJar= new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

            client = new OkHttpClient().newBuilder()
                    .cookieJar(cookieJar)
                    .build();
            return client;
        }
    }
}
