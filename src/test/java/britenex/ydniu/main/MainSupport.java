package britenex.ydniu.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.common.LoginUtils;

import com.britenex.common.global.Latte;

import java.util.function.BooleanSupplier;

/** The backend stand-in, the api host setting, the looper and a login, as the main tests use them. */
final class MainSupport {
    private MainSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at host (the setting SoftApplication reads and the applied host); keeps the JVM on a crash. */
    static void pointAt(String host) {
        Thread.setDefaultUncaughtExceptionHandler(null);
        context().getSharedPreferences("preferencesData", Context.MODE_PRIVATE).edit()
                .putString("api_host_key", host).commit();
        Latte.getConfigurator().setApiHost(host);
    }

    /** Logs in through the app's own login call. */
    static void login(String user, String password) {
        Object[] result = new Object[1];
        LoginUtils.loginWithMode(context(), user, password, "", "", 1, data -> result[0] = data);
        waitFor(() -> result[0] != null);
        if (!"".equals(result[0])) throw new AssertionError("login failed: " + result[0]);
    }

    /** Runs the main looper until the condition holds or 15 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
