package britenex.ydniu;

import android.content.Context;

import com.britenex.common.global.Latte;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Starts the backend stand-in for a test class; each part's base points the app at it before each test. */
public abstract class BackendTestBase {
    protected static String host;

    @BeforeClass
    public static void startBackend() {
        host = backend.BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.BackendServer.stop();
    }

    /** The api host setting and the configurator's host, as SoftApplication reads them at start. */
    protected static void writeApiHost(Context context) {
        context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE).edit()
                .putString("api_host_key", host).commit();
        Latte.getConfigurator().withApiHost(host);
    }
}
