package com.britenex.common.global;

import android.app.Application;
import android.content.Context;

/** Process-wide settings (api host, app version, keys ...) and the application. */
public final class Latte {

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses the
     * value, e.g. reading VERSION_CODE (an Integer) as a String.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getConfiguration(Object key) {
        return (T) Configurator.getInstance().getConfigs().get(key);
    }

    /** The setting under key, or fallback when none is set. */
    @SuppressWarnings("unchecked")
    public static <T> T getConfigurationOr(Object key, T fallback) {
        Object value = Configurator.getInstance().getConfigs().get(key);
        // A key stored with a null value also yields fallback.
        return value == null ? fallback : (T) value;
    }

    public static Application getApplication() {
        return getConfiguration(ConfigKeys.APPLICATION);
    }

    public static Context getApplicationContext() {
        Application application = getApplication();
        // null until configure has run.
        return application == null ? null : application.getApplicationContext();
    }
}
