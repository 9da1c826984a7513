package com.britenex.common.http;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The client Https's requests take: OkHttpUtilsNoVerify's, whose cookie jar Welcome and
 * CookieUtils.clearCookies renew, so every request shares one session.
 */
public class OkHttpUtil {
    /**
     * Returns whichever client is current, including one that resetClient put in place.
     */
    public static OkHttpClient getClient(Context context) {
        return OkHttpUtilsNoVerify.getClient(context);
    }
}
