package com.britenex.common;

/** Process-wide request settings and counters. */
public class App {
    /**
     * Both charset constants hold UTF-8. Change them together so code using either name agrees.
     */
    public static final String charset = "UTF-8";
    public static final String CHARSET = "UTF-8";
    /** Identity sent first in each legacy RPC call, and the secret its signature is salted with. */
    public static String appId = "";
    /**
     * Starts empty, like appId. None of these fields is final, so any class may set them.
     */
    public static String appSecret = "";
    /** Session of the signed-in user (the "ydn-sessionid" header and the RPC token). */
    public static String authToken = "";
    /** Value of the Ydn.SessionId cookie. */
    public static String sessionId = "";
    /** Module id of the talk just published (the talk lists reload when they show it). */
    public static int launchCount = 0;
    /** Unread message count of the talk user centre. */
    public static int errorCount = 0;
    /** Set when the publish page was opened from a talk list. */
    public static boolean offlineMode = false;
}
