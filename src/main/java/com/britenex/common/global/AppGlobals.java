package com.britenex.common.global;

import android.app.Application;

/** The application of this process, as Latte holds it. */
public class AppGlobals {
    /**
     * null until Configurator.configure has stored the application.
     */
    public static Application getApplication() {
        return Latte.getApplication();
    }
}
