package britenex.ydniu.score;

import android.app.Application;

import britenex.ydniu.BackendTestBase;

import com.britenex.common.http.OkHttpUtilsNoVerify;

import org.junit.Before;

/** Starts the backend stand-in for a test class and points the app at it before each test. */
abstract class ScoreTestBase extends BackendTestBase {
    /** Points the app at the running backend stand-in (the api host setting), as SoftApplication does at start. */
    @Before
    public void pointAtBackend() throws Exception {
        // Robolectric gives each test a fresh application, so Latte and DBFlow are configured on
        // it again before the host setting is written.
        Application app = ScoreTestSupport.setUpApp();
        writeApiHost(app);
        // the HTTP client is process-wide and keeps its cookies in the preferences of the
        // application that built it: rebuild it on this test's (the login's session cookie)
        OkHttpUtilsNoVerify.resetClient(app);
    }
}
