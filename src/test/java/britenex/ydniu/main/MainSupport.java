package britenex.ydniu.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.helper.UserOptionHelper;

import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.OkHttpUtilsNoVerify;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** A fresh start of each test, taps on texts, the looper and a login, as the tests use them. */
public final class MainSupport {
    private MainSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets what earlier tests left in the process (answers, login, client); keeps the JVM on a crash. */
    static void forgetEarlierTests() {
        // Drops a handler an earlier test installed, so this test's exceptions are not swallowed
        // or reported.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Requests still in flight from an earlier test's screens would take this test's answers.
        HttpResultCacheHelper.getInstance().clearMemoryCache();
        try {
            // A fresh login helper reads this test's (empty) preferences.
            Field instance = UserInfoHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The shared HTTP client keeps its cookies in this test's application, not an earlier one's.
            for (Class<?> holder : new Class<?>[]{OkHttpUtilsNoVerify.class}) {
                for (Field field : holder.getDeclaredFields()) {
                    // Any static OkHttpClient field is cleared, whatever its name.
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == okhttp3.OkHttpClient.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Fails the test rather than running on an earlier test's state.
            throw new AssertionError(e);
        }
    }

    /** The saved interest option, as a fresh start of the app reads it (screens of earlier tests are not told). */
    static void useOption(String option) {
        try {
            Field instance = UserOptionHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Written after the reset, so the next getInstance reads this value.
        PreferencesUtil.putString(context(), UserOptionHelper.PREFERENCES_KEY, option);
    }

    /** The first view under root that shows text (a text view), or null. */
    static View findText(View root, String text) {
        // Matches after trimming and ignores visibility; tapText uses the stricter shownText.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text as a user does: it must be shown on the screen once scrolled to, and the
     * nearest view holding it that takes clicks gets the tap.
     */
    public static void tapText(View root, String text) {
        View view = shownText(root, text);
        if (view == null) throw new AssertionError("no shown text " + text);
        tapView(view);
    }

    /**
     * Taps a view (a text, an image or a row) as a user does: it must be shown with a size on the
     * screen once scrolled to, and the nearest view holding it that takes clicks gets the tap.
     */
    public static void tapView(View view) {
        // The resource name, or toString for views without an id, keeps failure messages readable.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) throw new AssertionError(name + " isn't shown with a size");
        // Asks scrolling parents to bring the view on screen, then idles so the scroll is laid out
        // before the check.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // False or empty when parents clip the view out of sight.
        if (!view.getGlobalVisibleRect(seen) || seen.isEmpty()) throw new AssertionError(name + " can't be seen");
        // The tap goes to the nearest ancestor with a click listener, as a touch on a text inside
        // a row would.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) throw new AssertionError("nothing takes a tap on " + name);
        view.performClick();
        // Lets work posted by the click run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shownText(View root, String text) {
        // Exact text, no trimming, and only a view shown with a size matches.
        if (root instanceof TextView && root.isShown() && root.getWidth() > 0 && root.getHeight() > 0
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Logs in through the app's own login call. */
    static void login(String user, String password) {
        Object[] result = new Object[1];
        // An empty string in the callback means success; anything else is the error text.
        LoginUtils.loginWithMode(context(), user, password, "", "", 1, data -> result[0] = data);
        // The wait's result is not checked: after a time-out result[0] is null and the check below
        // fails with "null".
        waitFor(() -> result[0] != null);
        if (!"".equals(result[0])) throw new AssertionError("login failed: " + result[0]);
    }

    /** Runs the main looper (background answers post back to it) until the condition holds or the time passes. */
    static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 15000);
    }

    static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        // Wall-clock deadline; 15000 ms by default.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives background threads time to answer between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last run and check, so a condition met during the final sleep is still seen.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
