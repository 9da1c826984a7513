package com.britenex.common.global;

/** Keys of the process-wide settings that Latte holds. */
public enum ConfigKeys {
    /** Origin of the API and of the H5 pages, ending in "/". */
    NATIVE_API_HOST,
    /** The app version JSON sent as the "appversion" header. */
    VERSION_JSON_STR,
    /** versionCode of the package, appended to the web views' user agent. */
    VERSION_CODE,
    /**
     * Set by configure from the package info, together with VERSION_CODE.
     */
    VERSION_NAME,
    /** Channel code as text (the number after "ydniu" in the channel name). */
    PROMOTER_ID,
    PUBLIC_KEY,
    PRIVATE_KEY,
    APP_KEY,
    SDK_VERSION,
    APP_NAME,
    CHANNEL,
    /**
     * An Integer, stored together with PROMOTER_ID by withChannelCode.
     */
    CHANNEL_CODE,
    APPLICATION,
    /**
     * A Boolean: false from the first use of Configurator, true once configure has run.
     */
    CONFIG_READY
}
