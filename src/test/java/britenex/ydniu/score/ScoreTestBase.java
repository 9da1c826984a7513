package britenex.ydniu.score;

import android.app.Application;
import android.content.Context;

import com.britenex.common.global.Latte;
import com.britenex.common.http.OkHttpUtil;
import com.britenex.common.http.OkHttpUtilsNoVerify;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

/** Starts the backend stand-in for a test class and points the app at it before each test. */
abstract class ScoreTestBase {
    static String host;

    @BeforeClass
    public static void startBackend() {
        host = backend.BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.BackendServer.stop();
    }

    /** Points the app at the running backend stand-in (the api host setting), as SoftApplication does at start. */
    @Before
    public void pointAtBackend() throws Exception {
        Application app = ScoreTestSupport.setUpApp();
        app.getSharedPreferences("preferencesData", Context.MODE_PRIVATE).edit().putString("api_host_key", host).commit();
        Latte.getConfigurator().withApiHost(host);
        // the HTTP clients are process-wide and keep their cookies in the preferences of the
        // application that built them: rebuild them on this test's (the login's session cookie)
        Field client = OkHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        OkHttpUtilsNoVerify.resetClient(app);
    }
}
