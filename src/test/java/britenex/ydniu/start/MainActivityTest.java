package britenex.ydniu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.BackendTestBase;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.RouterActivity;
import britenex.ydniu.fragment.HomeFragment;
import britenex.ydniu.fragment.OpenFragment;
import britenex.ydniu.fragment.talk.NewTalkModules;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.score.helper.InfoConfigHelper;

import com.britenex.common.AppStr;
import com.britenex.common.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** How other screens steer MainActivity: extras, broadcasts, push URLs; and the hosts Welcome probes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTestBase {
    @Before
    public void pointAtBackend() {
        StartSupport.keepTestJvmOnCrash();
        // As after Welcome's probe: the setting and the applied host are the stand-in.
        writeApiHost(RuntimeEnvironment.getApplication());
    }

    /**
     * Tab fragments stay in the manager while hidden, as the assertion on main_tab_0 shows, so
     * visibility rather than presence tells which tab shows; the first visible fragment is taken,
     * and null means none is visible.
     */
    private static Fragment shownFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The shown row of the draws list whose title is name, or null. */
    private static View drawRow(RecyclerView draws, String name) {
        // Only rows laid out as the list's children are searched, so a row scrolled out of view
        // gives null until the list is scrolled to it, as the 快乐8 check does.
        for (int i = 0; i < draws.getChildCount(); i++) {
            TextView title = draws.getChildAt(i).findViewById(R.id.item_lottery_title);
            if (title != null && name.contentEquals(title.getText())) {
                return draws.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void positionAndDataExtrasOpenTheTalkSubPage() {
        // setup() runs create through resume, so both extras are handled before the assertions;
        // the data value comes back as the POSITION_KEY of the talk broadcast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("position", 3);
        intent.putExtra("data", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(MainActivity.TAB_TALK, main.getCurrentTab());
        assertTrue(shownFragment(main) instanceof NewTalkModules);
        // Every broadcast sent through the application is recorded, so the talk one is picked out
        // by its action; when it is missing, the next line fails with a NullPointerException
        // rather than an assertion.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent talk = sent.stream().filter(i -> NewTalkModules.ACTION_TALK.equals(i.getAction())).findFirst().orElse(null);
        assertEquals(3, talk.getIntExtra(NewTalkModules.POSITION_KEY, -1));
    }

    @Test
    public void broadcastsSwitchTabsAndTheBadge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownFragment(main) instanceof HomeFragment);

        // The broadcast is delivered through the main looper, so the tab changes only once waitFor
        // has idled it; index_key 1 must end on TAB_OPEN.
        main.sendBroadcast(new Intent("android.H5Fragment.talk").putExtra("index_key", 1));
        StartSupport.waitFor(() -> main.getCurrentTab() == 1, 3000);
        assertEquals(MainActivity.TAB_OPEN, main.getCurrentTab());
        assertTrue(shownFragment(main) instanceof OpenFragment);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").isVisible());

        // 开奖: 设置 hides the draws' prize pools; 快乐8 stacks its twenty balls above its pool.
        RecyclerView draws = shownFragment(main).getView().findViewById(R.id.swipe_target);
        StartSupport.waitFor(() -> drawRow(draws, "双色球") != null, 10000);
        assertEquals(View.VISIBLE, drawRow(draws, "双色球").findViewById(R.id.item_jiangchi_ll).getVisibility());
        // The 设置 click opens a PopupWindow, and the checkbox in it toggles the prize pools; the
        // list changes only after the looper runs, hence the wait after dismiss.
        main.findViewById(R.id.main_open_setting_tv).performClick();
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settings.getContentView().findViewById(R.id.show_jiangzhi_cb).performClick();
        settings.dismiss();
        StartSupport.waitFor(() -> drawRow(draws, "双色球").findViewById(R.id.item_jiangchi_ll).getVisibility() == View.GONE, 3000);
        assertEquals(View.GONE, drawRow(draws, "双色球").findViewById(R.id.item_jiangchi_ll).getVisibility());
        // Scrolling by one full list height brings the lower rows into layout, so the 快乐8 row can
        // exist as a child.
        draws.scrollBy(0, draws.getHeight());
        StartSupport.waitFor(() -> drawRow(draws, "快乐8") != null, 3000);
        // A width above zero shows that the balls' view was measured and laid out with its
        // content.
        assertTrue(drawRow(draws, "快乐8").findViewById(R.id.item_open_ball).getWidth() > 0);

        main.sendBroadcast(new Intent("android.H5Fragment.home").putExtra(AppStr.KEY_LOTTERY_CODE, "ssq"));
        StartSupport.waitFor(() -> main.getCurrentTab() == 0, 3000);
        assertTrue(shownFragment(main) instanceof HomeFragment);

        // The bottom bar's children are indexed by tab number, so TAB_TALK picks the talk tab,
        // whose msg_count_tv is the badge.
        View talkTab = ((ViewGroup) main.findViewById(R.id.main_tar_bottom_view)).getChildAt(MainActivity.TAB_TALK);
        main.sendBroadcast(new Intent("android.H5Fragment.talkCount").putExtra("talkCount", 2));
        StartSupport.waitFor(() -> talkTab.findViewById(R.id.msg_count_tv).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, talkTab.findViewById(R.id.msg_count_tv).getVisibility());
        main.sendBroadcast(new Intent("android.H5Fragment.talkCount").putExtra("talkCount", 0));
        StartSupport.waitFor(() -> talkTab.findViewById(R.id.msg_count_tv).getVisibility() == View.GONE, 3000);
        assertEquals(View.GONE, talkTab.findViewById(R.id.msg_count_tv).getVisibility());
    }

    @Test
    public void pushUrlsOpenTheirPagesOnce() {
        // setup() leaves the activity resumed, and newIntent then hands each later intent to that
        // same instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // A URL in the app's own scheme goes to RouterActivity with its query kept, while a URL of
        // the host opens H5NoTitleHtml with the URL as pathKey.
        controller.newIntent(new Intent().putExtra(AppStr.MAIN_URL_KEY, "ydncp://britenex.ydniu?type=9&code=talk"));
        Intent router = shadowOf(main).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), router.getComponent().getClassName());
        assertEquals("talk", router.getData().getQueryParameter("code"));

        controller.newIntent(new Intent().putExtra(AppStr.MAIN_URL_KEY, host + "user/qiandao"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5NoTitleHtml.class.getName(), page.getComponent().getClassName());
        assertEquals(host + "user/qiandao", page.getStringExtra(AppStr.pathKey));

        // The push URL is consumed: recreating the screen opens nothing again.
        controller.recreate();
        // recreate builds a new instance, so get() returns that new one, and a null here means it
        // started nothing.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void welcomeProbesTheSettingFirstThenTheConfiguredHostsOnce() {
        SpUtils.saveString("initConfig", "{\"api_hosts\":[\"http://127.0.0.1:1/\",\"" + host + "\"]}");
        assertEquals(Arrays.asList(host, "http://127.0.0.1:1/"), Arrays.asList(InfoConfigHelper.getInstance().getApiHosts()));

        SpUtils.removeKey("api_host_key");
        // Without the setting, the order stored in initConfig stands.
        assertEquals(Arrays.asList("http://127.0.0.1:1/", host), Arrays.asList(InfoConfigHelper.getInstance().getApiHosts()));
    }
}
