package com.britenex.common.http;

import android.net.Uri;

import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;

/**
 * Addresses of the server. Every address is derived from the api host setting
 * (Latte's NATIVE_API_HOST, set by SoftApplication from the "api_host_key" preference and by
 * Welcome after its probe), an origin ending in "/" that serves the API and the H5 pages.
 */
public class ServerUrl {
    private static final ServerUrl INSTANCE = new ServerUrl();

    /** Endpoint of the legacy "Svc.Method" RPC calls (PostData), on the api host. */
    public String baseUrl;

    private ServerUrl() {
    }

    public static ServerUrl getInstance() {
        INSTANCE.baseUrl = getNativeApiHost() + "rpc/";
        return INSTANCE;
    }

    /** The api host, ending in "/" ("" before SoftApplication has set it). */
    public static String getNativeApiHost() {
        Object host = Latte.getConfiguration(ConfigKeys.NATIVE_API_HOST);
        return host == null ? "" : host.toString();
    }

    /** Origin of the H5 pages: the api host. */
    public static String getBaseUrl() {
        return getNativeApiHost();
    }

    /**
     * Whether a web address is on the app's own sites: the api host, the host of the given page or
     * the app's domain. The app's web views load only these with their bridge and headers.
     */
    public static boolean isAppUrl(String url, String pageUrl) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(getNativeApiHost()).getHost())
                || host.equalsIgnoreCase(Uri.parse(pageUrl).getHost()) || host.endsWith(".sampleapp.example");
    }

    public static String getH5BaseUrl() {
        return getNativeApiHost();
    }

    public static String getWebUrl() {
        return getNativeApiHost();
    }

    /**
     * The data page of a football match: the live page when the match has a yiqiu id, else the
     * analysis page by its sportsdt id; "" when it has neither.
     */
    public static String buildSituationUrl(String matchTime, long yiqiuId, long infoId, long sportsdtId) {
        if (yiqiuId > 0) {
            return getNativeApiHost() + "live2/game/info?yiqiuid=" + yiqiuId;
        }
        if (sportsdtId > 0) {
            return getNativeApiHost() + "soccer/game/match_analysis?gameid=" + sportsdtId + "&infoid=" + infoId;
        }
        return "";
    }

    /** The detail page of a football match, chosen as {@link #buildSituationUrl}. */
    public static String getMatchDetailUrl(String matchTime, long yiqiuId, long infoId, long sportsdtId) {
        return buildSituationUrl(matchTime, yiqiuId, infoId, sportsdtId);
    }
}
