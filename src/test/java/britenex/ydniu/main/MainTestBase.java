package britenex.ydniu.main;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/** Starts the backend stand-in for a test class and points the app at it before each test. */
abstract class MainTestBase {
    static String host;

    @BeforeClass
    public static void startBackend() {
        host = backend.BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.BackendServer.stop();
    }

    @Before
    public void pointAtBackend() {
        MainSupport.pointAt(host);
    }
}
