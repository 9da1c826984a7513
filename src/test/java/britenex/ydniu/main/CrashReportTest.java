/*
 * Checks that the crash handler, once initialised with the Robolectric application, turns a
 * handled exception into a new row in the backend's app_logs table. The row must carry the app
 * version in its message, and the URL-encoded exception message followed by a stack that names
 * this test class in its data. A no-op default uncaught handler is in place during the test and is
 * cleared after it.
 */
package britenex.ydniu.main;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.YdnCrashHandler;

import java.net.URLEncoder;
import java.util.List;

/** Crash report: YdnCrashHandler sends the crash (message and stack) to add_app_log. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends MainTestBase {

    @After
    public void keepJvm() {
        // Leaves no default uncaught-exception handler behind for later tests running in the same
        // JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void aCrashIsReportedToTheServer() throws Exception {
        YdnCrashHandler handler = YdnCrashHandler.getInstance();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        handler.init(RuntimeEnvironment.getApplication());

        assertTrue(handler.handleException(new IllegalStateException("boom in the draw list")));
        List<JSONObject> logs = backend.BackendServer.current().store().rows("app_logs");
        // The report reaches the backend asynchronously, so the looper is run until the table
        // grows. The new row is then read at index logs.size(), just past the rows counted before.
        assertTrue(MainSupport.waitFor(() -> backend.BackendServer.current().store().rows("app_logs").size() > logs.size()));
        JSONObject log = backend.BackendServer.current().store().rows("app_logs").get(logs.size());
        assertTrue(log.getString("log_message").startsWith("Version: 7.1.8"));
        assertTrue(log.getString("log_data").startsWith(URLEncoder.encode("boom in the draw list", "UTF-8")));
        assertTrue(log.getString("log_data").contains("CrashReportTest"));
    }
}
