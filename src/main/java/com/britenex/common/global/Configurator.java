/*
 * Holds one static settings map for the whole process, filled through chainable with... setters,
 * putConfiguration and setApiHost, and read by Latte through getConfigs. The constructor marks the
 * map not ready. configure(app) stores the application and the package's version code and name,
 * then marks it ready. Each put overwrites any earlier value under the same key.
 */
package com.britenex.common.global;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

/** Fills the settings map that Latte hands out; configure(app) marks it ready. */
public class Configurator {
    /**
     * The map is static, so every caller shares it. The Holder singleton is the only path that
     * creates the instance.
     */
    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();

    /**
     * The Holder class is loaded on the first getInstance call, which creates the single instance
     * lazily.
     */
    private static class Holder {
        private static final Configurator INSTANCE = new Configurator();
    }

    static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    private Configurator() {
        CONFIGS.put(ConfigKeys.CONFIG_READY, false);
    }

    final HashMap<Object, Object> getConfigs() {
        return CONFIGS;
    }

    public final void configure(Application application) {
        CONFIGS.put(ConfigKeys.APPLICATION, application);
        // If the package lookup fails, the stack trace is printed, VERSION_CODE and VERSION_NAME
        // stay unset, and configure still marks the settings ready.
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            CONFIGS.put(ConfigKeys.VERSION_CODE, info.versionCode);
            CONFIGS.put(ConfigKeys.VERSION_NAME, info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CONFIGS.put(ConfigKeys.CONFIG_READY, true);
    }

    public final Configurator withApiHost(String host) {
        CONFIGS.put(ConfigKeys.NATIVE_API_HOST, host);
        return this;
    }

    /** Same as withApiHost, for a host chosen after start (Welcome's probe). */
    public final void setApiHost(String host) {
        withApiHost(host);
    }

    public final Configurator withAppVersion(String versionJson) {
        CONFIGS.put(ConfigKeys.VERSION_JSON_STR, versionJson);
        return this;
    }

    public final Configurator withPublicKey(PublicKey key) {
        CONFIGS.put(ConfigKeys.PUBLIC_KEY, key);
        return this;
    }

    public final Configurator withPrivateKey(PrivateKey key) {
        CONFIGS.put(ConfigKeys.PRIVATE_KEY, key);
        return this;
    }

    public final Configurator withAppKey(String appKey) {
        CONFIGS.put(ConfigKeys.APP_KEY, appKey);
        return this;
    }

    public final Configurator withSdkVersion(String sdkVersion) {
        CONFIGS.put(ConfigKeys.SDK_VERSION, sdkVersion);
        return this;
    }

    public final Configurator withAppName(String appName) {
        CONFIGS.put(ConfigKeys.APP_NAME, appName);
        return this;
    }

    public final Configurator withChannel(String channel) {
        CONFIGS.put(ConfigKeys.CHANNEL, channel);
        return this;
    }

    /**
     * Stores the code twice: as an Integer under CHANNEL_CODE and as text under PROMOTER_ID. For
     * example, 25 is stored as 25 and as "25".
     */
    public final Configurator withChannelCode(int channelCode) {
        CONFIGS.put(ConfigKeys.CHANNEL_CODE, channelCode);
        CONFIGS.put(ConfigKeys.PROMOTER_ID, String.valueOf(channelCode));
        return this;
    }

    /**
     * Accepts any key, not only a ConfigKeys value, and replaces any value already under it.
     */
    public final Configurator putConfiguration(Object key, Object value) {
        CONFIGS.put(key, value);
        return this;
    }
}
