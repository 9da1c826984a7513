package britenex.ydniu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.BackendTestBase;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.Welcome;
import britenex.ydniu.fragment.HomeFragment;

import com.britenex.common.AppStr;
import com.britenex.common.global.ConfigKeys;
import com.britenex.common.global.Latte;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The program's start through its manifest: application, Welcome, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {
    /**
     * Applied before each test, ahead of any activity being built.
     */
    @Before
    public void keepJvm() {
        StartSupport.keepTestJvmOnCrash();
    }

    @Test
    public void startsThroughTheManifestIntoTheHomeTab() throws Exception {
        writeApiHostSetting(RuntimeEnvironment.getApplication());
        // Robolectric creates the application class the manifest names, and a non-null
        // SoftApplication instance shows that the app's own start ran too.
        assertTrue(RuntimeEnvironment.getApplication() instanceof britenex.ydniu.SophixStubApplication);
        assertNotNull(SoftApplication.getInstance());

        Intent launch = StartSupport.launcherIntent();
        assertEquals(Welcome.class, StartSupport.activityClass(launch));
        // Started from a push notification: its page is handed on to the main screen.
        launch.putExtra(AppStr.PUSH_URL_KEY, host + "info/1.html");
        Activity welcome = Robolectric.buildActivity(StartSupport.activityClass(launch), launch).setup().get();
        // waitFor returns whether the condition held within its default 20 s, so a Welcome that
        // never moves on fails here.
        assertTrue(StartSupport.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));

        // The probe followed the api host setting.
        assertEquals(host, Latte.getConfiguration(ConfigKeys.NATIVE_API_HOST));
        // getNextStartedActivity removes the intent from the record, unlike the peek used while
        // waiting.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host + "info/1.html", next.getStringExtra(AppStr.MAIN_URL_KEY));
        assertTrue(welcome.isFinishing());

        // The intent carries MAIN_URL_KEY from Welcome, which MainActivity opens at once as an
        // H5NoTitleHtml page while staying on the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(britenex.ydniu.html.H5NoTitleHtml.class.getName(), page.getComponent().getClassName());
        assertEquals(host + "info/1.html", page.getStringExtra(AppStr.pathKey));
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shown instanceof HomeFragment);
        assertTrue(shown.isVisible());
        List<String> texts = StartSupport.visibleTexts(main.findViewById(R.id.main_tar_bottom_view));
        // 彩店: the stand-in's info config, loaded by Welcome, shows the shop.
        assertEquals(java.util.Arrays.asList("首页", "开奖", "专家", "讨论", "我的", "彩店"), texts);
    }

    @Test
    public void welcomeWarnsAndFinishesWithoutANetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what Welcome treats as having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        Welcome welcome = Robolectric.buildActivity(Welcome.class, StartSupport.launcherIntent()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(StartSupport.visibleTexts(dialog.getWindow().getDecorView()).contains("网络错误，请检查网络后重试"));

        dialog.dismiss();
        // Dismissing the dialog leads Welcome to finish, and the null next intent shows that it
        // started no other screen.
        StartSupport.waitFor(welcome::isFinishing, 2000);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
