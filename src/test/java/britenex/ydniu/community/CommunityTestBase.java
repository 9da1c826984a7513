package britenex.ydniu.community;

import android.content.Context;

import britenex.ydniu.BackendTestBase;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.entity.virtual_Account;
import britenex.ydniu.helper.UserInfoHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in, points the app at it and starts each test logged out. */
abstract class CommunityTestBase extends BackendTestBase {
    @Before
    public void pointAppAtBackend() throws Exception {
        Context context = context();
        writeApiHost(context);
        // UserInfoHelper keeps its user in a static field named instance. Clearing it makes each
        // test start without the user an earlier test logged in.
        Field instance = UserInfoHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A fresh account object, so no login state from an earlier test carries over.
        SoftApplication.currentAccount = new virtual_Account();
        // The client is reset only after the host has been written and the user cleared.
        com.britenex.common.http.OkHttpUtilsNoVerify.resetClient(context);
    }

    /** The answers to what the test's screens asked land within the test, not in the next. */
    @After
    public void letRequestsLand() {
        awaitRequests();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as user 1 of the stand-in's data (老张看球) through the app's own login call. */
    static void login() {
        login("13800000001", "zhang123");
    }

    static void login(String mobile, String password) {
        Object[] result = new Object[1];
        // first one session for the cookie jar, so that requests still in flight from the start
        // don't hand it another session between the login and its user query
        LoginUtils.requestLoginStatus(context(), data -> result[0] = data);
        waitFor(() -> result[0] != null);
        // Cleared so that the next wait sees only the login's answer, not the status answer.
        result[0] = null;
        LoginUtils.loginWithMode(context(), mobile, password, "", "", 1, data -> result[0] = data);
        waitFor(() -> result[0] != null);
        // Only an empty answer counts as success. Any other value goes into the failure message.
        if (!"".equals(result[0])) throw new AssertionError("login failed: " + result[0]);
    }

    /** A private field of a screen or its list (what it filled from the answers, what it binds). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // Only the owner's own class is searched, not its superclasses. A field inherited from a
        // base screen throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked. A wrong T only fails where the caller uses the value.
        return (T) f.get(owner);
    }

    static backend.BackendServer server() {
        return backend.BackendServer.current();
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    static void waitFor(BooleanSupplier condition) {
        runLooperUntil(condition);
    }
}
