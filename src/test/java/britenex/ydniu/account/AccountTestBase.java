package britenex.ydniu.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.BackendTestBase;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.entity.virtual_Account;
import britenex.ydniu.helper.UserInfoHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Starts the backend stand-in, points the app at it and starts each test logged out. */
abstract class AccountTestBase extends BackendTestBase {
    @Before
    public void pointAppAtBackend() throws Exception {
        // The app is reached through this context, so the host written here is the one every later
        // request reads.
        Context context = RuntimeEnvironment.getApplication();
        writeApiHost(context);
        // The helper is a process-wide singleton; a fresh one reads this test's (empty) preferences.
        Field instance = UserInfoHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A blank account, so nothing from a previous test's logged-in user carries into this one.
        SoftApplication.currentAccount = new virtual_Account();
        // The HTTP client is process-wide too; its cookie jar must persist into this test's
        // application, where the request layers read the session cookie back.
        com.britenex.common.http.OkHttpUtilsNoVerify.resetClient(context);
        // ButterKnife's click debouncer is a static switch turned back on by a post to the main
        // looper; a test that ended right after a click leaves it off.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    static void click(View view) {
        view.performClick();
        // idle() runs only what is already due on the main looper; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves no session state for the next test class: its clients bind to its own application. */
    @After
    public void forgetProcessWideState() throws Exception {
        // first the answers to what the test's screens asked land within the test, not in the next
        awaitRequests();
        // Nulling both fields makes the next test class build them against its own application.
        // The field names must match those classes, or the lookup throws here.
        for (Class<?> type : new Class<?>[]{com.britenex.common.http.OkHttpUtilsNoVerify.class, UserInfoHelper.class}) {
            Field field = type.getDeclaredField(type == UserInfoHelper.class ? "instance" : "client");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the app's own login call, as the password screen does. */
    static void login(String user, String password) {
        // A one-slot array lets the lambda hand the callback's answer back to this method.
        Object[] result = new Object[1];
        LoginUtils.loginWithMode(context(), user, password, "", "", 1, data -> result[0] = data);
        waitFor(() -> result[0] != null);
        // An empty answer means the login went through; anything else is taken as the reason it
        // failed.
        if (!"".equals(result[0])) throw new AssertionError("login failed: " + result[0]);
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    static void waitFor(BooleanSupplier condition) {
        runLooperUntil(condition);
    }

    static String text(View root, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
