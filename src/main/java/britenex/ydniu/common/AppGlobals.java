package britenex.ydniu.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.britenex.common.global.Latte;

import java.lang.ref.WeakReference;

/**
 * The application of this process and the activity now in front, for code that has no context
 * of its own (JS bridge, async callbacks, toasts). The application is the one configured in
 * Latte, or else the process's current application. The front activity is followed through
 * activity callbacks, registered the first time the application is looked up.
 */
public final class AppGlobals {

    /**
     * Weak so the tracker never keeps a finished activity alive; get() may return null once it is
     * collected.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * The application the tracker is registered on, so each application instance gets exactly one
     * tracker.
     */
    private static Application registered;

    private AppGlobals() {
    }

    /**
     * Synchronized so two threads looking up at once cannot both register a tracker.
     */
    public static synchronized Application getApplication() {
        Application app = null;
        // Latte may not be configured yet; any exception falls through to the process lookup.
        try {
            app = Latte.getApplication();
        } catch (Exception ignored) {
        }
        if (app == null) {
            app = currentApplication();
        }
        // Activities created before this first registration are only seen from their next resume.
        if (app != null && app != registered) {
            registered = app;
            app.registerActivityLifecycleCallbacks(new Tracker());
        }
        return app;
    }

    public static Context getAppContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** The activity most recently resumed (or created) and not yet destroyed, or null. */
    public static Activity getTopActivity() {
        // Makes sure the tracker is registered before reading.
        getApplication();
        return topActivity.get();
    }

    /**
     * Reflective lookup; any failure gives null instead of an exception.
     */
    private static Application currentApplication() {
        try {
            Class<?> thread = Class.forName("android.app.ActivityThread");
            return (Application) thread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clear only if the destroyed activity is still the tracked one, since another may
            // already have resumed.
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    }
}
