package britenex.ydniu.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (the README's start command; not part of the test run): the backend
 * stand-in on a free loopback port, the api host setting pointing at it, then the application,
 * the launcher activity and each activity it starts, as the manifest declares them. Prints each
 * screen's activity and the texts it shows, and saves a PNG of the last one
 * (-Dstart.png, default target/start/main.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartProgram extends britenex.ydniu.BackendTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + host);
        // Written before any activity is built, because Welcome's probe reads the setting.
        writeApiHostSetting(RuntimeEnvironment.getApplication());
        // Called after the application has started, so the crash handler it installed is the one
        // removed.
        StartSupport.keepTestJvmOnCrash();
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());

        Intent intent = StartSupport.launcherIntent();
        Activity last = null;
        // Caps the walk at five screens, so screens that keep starting one another still stop.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(StartSupport.activityClass(intent), intent).setup();
            Activity activity = controller.get();
            // A one-element array, because the lambda can only write through an effectively final
            // variable.
            Intent[] next = new Intent[1];
            // The screen is done when it starts the next one (the splash waits at least a second);
            // a later screen gets a few seconds to load what it shows.
            StartSupport.waitFor(() -> (next[0] = shadowOf(activity).peekNextStartedActivity()) != null,
                    screen == 0 ? 20000 : 6000);
            System.out.println("screen: " + activity.getClass().getName());
            System.out.println("  texts: " + StartSupport.visibleTexts(activity.getWindow().getDecorView()));
            last = activity;
            // peek left the intent queued; get takes it off the queue.
            intent = next[0] == null ? null : shadowOf(activity).getNextStartedActivity();
            // An implicit intent, such as a chooser, names no activity class to build, so the walk
            // stops at the current screen.
            if (intent != null && intent.getComponent() == null) {
                break;
            }
        }
        assertNotNull(last);
        File png = new File(System.getProperty("start.png", "target/start/main.png"));
        savePng(last, png);
        System.out.println("saved: " + png.getAbsolutePath());
        // Fails if the compressed bitmap produced no bytes.
        assertTrue(png.length() > 0);
    }

    private static void savePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Falls back to 1080 x 1920 px when the decor was never laid out, because createBitmap
        // rejects a zero size.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates target/start by default; mkdirs does nothing when the directory exists.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
