/*
 * Thin wrappers over MobclickAgent. Every method routes through onEvent, onMap or
 * recordStateEvent, each of which drops the event when the context is null. Events carry either a
 * plain label or a small string map.
 */
package com.britenex.common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Named analytics events of the app, each sent to UMeng analytics as an event id with its
 * label (or a map of values).
 */
public class YDNEventUtils {

    public static void onEvent(Context context, String eventId) {
        // A null context silently drops the event.
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onCustomEvent(Context context, String eventId, String label) {
        // Same as onEvent with a label.
        onEvent(context, eventId, label);
    }

    public static void logEvent(Context context, String label) {
        onEvent(context, "event", label);
    }

    public static void logHomeClick(Context context, String label) {
        onEvent(context, "home_click", label);
    }

    public static void logZqClick(Context context, String label) {
        onEvent(context, "zq_click", label);
    }

    public static void logMatchClick(Context context, String label) {
        onEvent(context, "match_click", label);
    }

    public static void logXiufeiEvent(Context context, String label) {
        onEvent(context, "xiufei", label);
    }

    /** The interest option chosen (label) and where (from). */
    public static void logInterestState(Context context, String option, String from) {
        // The two texts are joined without a separator, so "A" and "home" are sent as "Ahome".
        onEvent(context, "interest_state", option + from);
    }

    public static void logLiveMatchDetails(Context context, String url, String type) {
        onMap(context, "live_match_details", "url", url, "type", type);
    }

    /**
     * Sends the same event and keys as onMatchDetailEvent.
     */
    public static void trackMatchDetail(Context context, String url, String type) {
        onMap(context, "match_detail", "url", url, "type", type);
    }

    public static void onMatchDetailEvent(Context context, String url, String type) {
        onMap(context, "match_detail", "url", url, "type", type);
    }

    public static void logMatchAnalysisEvent(Context context, String url, String from) {
        onMap(context, "router_match_analysis", "url", url, "from", from);
    }

    public static void logMissEvent(Context context, String url, String from) {
        onMap(context, "router_miss", "url", url, "from", from);
    }

    public static void logOpenedEvent(Context context, String url, String from) {
        onMap(context, "router_opened", "url", url, "from", from);
    }

    public static void logTalkEvent(Context context, String url, String from) {
        onMap(context, "router_talk", "url", url, "from", from);
    }

    public static void logTrendEvent(Context context, String url, String from) {
        onMap(context, "router_trend", "url", url, "from", from);
    }

    public static void logOneKeyLogin(Context context, String state, String message) {
        onMap(context, "one_key_login", "state", state, "message", message);
    }

    /**
     * Sends the same event and keys as onSmsCodeEvent.
     */
    public static void logSmsCodeEvent(Context context, String state, String message) {
        onMap(context, "sms_code", "state", state, "message", message);
    }

    public static void onSmsCodeEvent(Context context, String state, String message) {
        onMap(context, "sms_code", "state", state, "message", message);
    }

    public static void logRequestError(Context context, String request, String message) {
        onMap(context, "request_error", "request", request, "message", message);
    }

    /** A step of a flow: its name, state, step text, result code, page id and extra text. */
    public static void recordStateEvent(Context context, String name, int state, String step, int code, int pageId, String extra) {
        if (context == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("state", String.valueOf(state));
        map.put("step", step);
        map.put("code", String.valueOf(code));
        map.put("page", String.valueOf(pageId));
        map.put("extra", extra);
        MobclickAgent.onEvent(context, name, map);
    }

    /**
     * Builds a two-entry map; if k1 equals k2, the second value replaces the first.
     */
    private static void onMap(Context context, String eventId, String k1, String v1, String k2, String v2) {
        if (context == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        MobclickAgent.onEvent(context, eventId, map);
    }
}
