package britenex.ydniu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the start: the JVM kept on a crash, the manifest's launcher, the looper, the shown texts. */
final class StartSupport {
    private StartSupport() {
    }

    /**
     * SoftApplication installs YdnCrashHandler, which ends the process (System.exit) on an
     * uncaught exception of any thread; here that would end the test JVM, so the JVM's own
     * handling is put back and such an exception only fails its thread.
     */
    static void keepTestJvmOnCrash() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The launcher intent of the package, as the manifest declares it. */
    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the merged manifest; null when no activity has the launcher category.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; an intent without one throws a NullPointerException here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper (background work posts back to it) until the condition holds or 20 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 20000);
    }

    /**
     * Returns whether the condition held at the end, so callers can assert on it; a timeout alone
     * fails nothing.
     */
    static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Sleeps 20 ms between passes so other threads can post back to the looper.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final pass runs what the last change posted before the condition is read.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the visible text views under view, in layout order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are dropped and the rest are trimmed, so " 首页 " becomes "首页".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
