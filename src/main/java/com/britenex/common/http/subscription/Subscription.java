package com.britenex.common.http.subscription;

import org.json.JSONObject;

/** Payload of the live score subscription sent over the web socket. */
public class Subscription {

    /** {"query": "subscription{ nm_live_message }"}; each message arrives as data.nm_live_message. */
    public static JSONObject buildSubscriptionQuery() {
        // If the put fails, the payload comes back empty, never null.
        JSONObject payload = new JSONObject();
        try {
            payload.put("query", "subscription{\n nm_live_message}");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }
}
