// Stand-in for Alibaba Sophix hotfix SDK (com.taobao.sophix): the stub application that hands over
// to the real application named by the @SophixEntry class declared inside the subclass. The real
// application is created and attached with the same base context, gets onCreate after the stub's,
// and receives the activity lifecycle events the framework sends to the stub.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

public class SophixApplication extends Application {
    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> realClass = findEntryClass();
        if (realClass == null) {
            return;
        }
        try {
            realApplication = realClass.getDeclaredConstructor().newInstance();
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot start the real application " + realClass.getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication == null) {
            return;
        }
        registerActivityLifecycleCallbacks(new Forwarder(realApplication));
        realApplication.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) {
            realApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) {
            realApplication.onTrimMemory(level);
        }
    }

    private Class<? extends Application> findEntryClass() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> inner : c.getDeclaredClasses()) {
                SophixEntry entry = inner.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** Passes the stub's activity lifecycle events on to the real application's own callbacks. */
    private static final class Forwarder implements ActivityLifecycleCallbacks {
        private final Application target;

        Forwarder(Application target) {
            this.target = target;
        }

        private void dispatch(String name, Class<?>[] types, Object... args) {
            try {
                Method m = Application.class.getDeclaredMethod(name, types);
                m.setAccessible(true);
                m.invoke(target, args);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatch("dispatchActivityCreated", new Class<?>[]{Activity.class, Bundle.class}, activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatch("dispatchActivityStarted", new Class<?>[]{Activity.class}, activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatch("dispatchActivityResumed", new Class<?>[]{Activity.class}, activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatch("dispatchActivityPaused", new Class<?>[]{Activity.class}, activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch("dispatchActivityStopped", new Class<?>[]{Activity.class}, activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            dispatch("dispatchActivitySaveInstanceState", new Class<?>[]{Activity.class, Bundle.class}, activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatch("dispatchActivityDestroyed", new Class<?>[]{Activity.class}, activity);
        }
    }
}
