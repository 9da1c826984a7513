package britenex.ydniu.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import britenex.ydniu.BackendTestBase;

import org.junit.Before;

/** Starts the backend stand-in and points the app's api host setting at it. */
abstract class WebTestBase extends BackendTestBase {
    @Before
    public void pointAppAtBackend() {
        writeApiHost(RuntimeEnvironment.getApplication());
        // The bridge finds the page's screen as the activity in front.
        britenex.ydniu.common.AppGlobals.getApplication();
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds without failing, so callers must assert the condition
        // themselves afterwards.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric runs work posted to the main looper only when it is idled, so background
            // replies never land without this.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle so tasks posted just as the condition turned true have run before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The platform view that the X5 web view with this id draws with (X5 falls back to it here). */
    static WebView pageView(Activity activity, int id) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(id)).getView();
    }

    /** A GET of the page, as the web view hands it to its client before loading it. */
    static WebResourceRequest pageRequest(String url) {
        // Only the URL varies; no headers, no gesture and no redirect make it look like a plain
        // first navigation.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
