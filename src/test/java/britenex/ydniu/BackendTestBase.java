package britenex.ydniu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.britenex.common.global.Latte;
import com.britenex.common.http.OkHttpUtilsNoVerify;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
        writeApiHostSetting(context);
        Latte.getConfigurator().withApiHost(host);
    }

    /** The api host setting alone, as Welcome's probe reads it first. */
    protected static void writeApiHostSetting(Context context) {
        context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE).edit()
                .putString("api_host_key", host).commit();
    }

    /**
     * Lets the answers to what the test's screens asked land within the test (the one client's
     * calls done, then the main looper run): one landing in the next test, logged out by then,
     * could bind a row that reads the user.
     */
    protected static void awaitRequests() {
        okhttp3.Dispatcher requests = OkHttpUtilsNoVerify.getClient(RuntimeEnvironment.getApplication()).dispatcher();
        long settled = System.currentTimeMillis() + 300;
        runLooperUntil(() -> requests.runningCallsCount() == 0 && System.currentTimeMillis() > settled);
    }

    /** Runs the main looper, and moves its clock on for the screens' delayed posts, until the condition holds or 15 s pass. */
    protected static void runLooperUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for answers that are expected to change nothing. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        runLooperUntil(() -> System.currentTimeMillis() >= end);
    }

    /** A started server on a free loopback port that answers each request with the status and the body it gives then. */
    protected static HttpServer answeringServer(int status, Supplier<String> body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
