package britenex.ydniu.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import britenex.ydniu.BackendTestBase;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.entity.virtual_Account;
import britenex.ydniu.helper.UserInfoHelper;

import com.britenex.common.http.OkHttpUtilsNoVerify;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in, points the app at it and starts each test logged out. */
abstract class LotteryTestBase extends BackendTestBase {
    @Before
    public void pointAppAtBackend() throws Exception {
        // Runs before anything builds a request, so every call of the test goes to the test
        // backend.
        writeApiHost(context());
        // Clears the cached user helper so a user loaded by an earlier test does not carry over.
        // Renaming the field breaks every test of this base.
        Field instance = UserInfoHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A fresh account object, so each test starts logged out.
        SoftApplication.currentAccount = new virtual_Account();
        // the HTTP client is process-wide and keeps its cookies in the preferences of the test
        // that built it: rebuild it on this test's application
        OkHttpUtilsNoVerify.resetClient(context());
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the app's own login call (user 1 of the stand-in's data). */
    static void login() {
        Object[] result = new Object[1];
        LoginUtils.loginWithMode(context(), "13800000001", "zhang123", "", "", 1, data -> result[0] = data);
        waitFor(() -> result[0] != null);
        // An empty string from the callback means success; anything else is the failure message.
        if (!"".equals(result[0])) throw new AssertionError("login failed: " + result[0]);
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds without failing; the caller's next assertion reports the
        // timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Lets background requests progress between runs of the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever was posted after the condition last held, and also runs after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity the screen started last (null when none). */
    static Intent started(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the screen to start another one and returns that intent. */
    static Intent awaitStarted(Activity activity) {
        // Peeks, so the intent stays queued for started() to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity);
    }

    /** Lays a list or grid out so that its rows exist, and returns them. */
    static List<View> rows(ViewGroup list) {
        // Rows exist only inside the laid-out area. 20000 pixels of height leaves room for every
        // row the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** All texts under a view, joined. */
    static String allText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // The '|' after each text lets tests match neighbouring texts, as in "共|1|注|2|元|".
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
