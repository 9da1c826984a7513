/*
 * Drives MainActivity's home screen under the "home" interest option. Each step taps a shown text
 * through MainSupport, then reads the next started intent from the activity's shadow. Every tap is
 * followed by its own getNextStartedActivity call, because the shadow hands out started intents
 * one at a time in order. The test also covers the chart dialog opened from the grid, the notice
 * marquee's entries, and the news and expert rows that load from the backend.
 */
package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.LiveScoreActivity;
import britenex.ydniu.dialog.SimulationDialog;
import britenex.ydniu.entity.MarqueeDetails;
import britenex.ydniu.html.H5NoTitleHtml;

import com.britenex.common.AppStr;

/** The home grid's tools each open their screen; the notice marquee shows the stand-in's notices; news rows and expert cells open their pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsTest extends MainTestBase {

    @Before
    public void useHomeOption() {
        // The option is saved before each test builds the activity, since useOption drops the
        // option helper so the fresh start reads the saved value.
        MainSupport.useOption("home");
    }

    @Test
    public void toolsOpenTheirScreensAndTheMarqueeShowsNotices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        // Waiting for a grid label makes sure the home layout has loaded before any tap; tapText
        // fails at once if a text isn't shown with a size.
        assertTrue(MainSupport.waitFor(() -> MainSupport.findText(home, "推广赚钱") != null));

        MainSupport.tapText(home, "足球比分");
        assertEquals(LiveScoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MainSupport.tapText(home, "收支账本");
        Intent ledger = shadowOf(main).getNextStartedActivity();
        assertEquals(H5NoTitleHtml.class.getName(), ledger.getComponent().getClassName());
        // The ledger opens as an untitled HTML page whose address is the API host plus
        // eshop/tools/ledger, passed in the path extra.
        assertEquals(host + "eshop/tools/ledger", ledger.getStringExtra(AppStr.pathKey));

        MainSupport.tapText(home, "走势图");
        // getLatestDialog returns the dialog shown last, so it is read right after the tap that
        // opens it.
        Dialog charts = ShadowDialog.getLatestDialog();
        assertTrue(charts instanceof SimulationDialog);
        assertTrue(MainSupport.waitFor(() -> MainSupport.findText(charts.getWindow().getDecorView(), "大乐透") != null));
        MainSupport.tapText(charts.getWindow().getDecorView(), "大乐透");
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(AppStr.pathKey).endsWith("/trend/dlt/"));

        // The notice marquee rolls the stand-in's notices after today's draws.
        com.youth.banner.Banner marquee = home.findViewById(R.id.item_title_banner);
        // The marquee fills asynchronously; once one expected notice is present, the draw notice
        // is checked without a further wait.
        assertTrue(MainSupport.waitFor(() -> notices(marquee).contains("快乐8专家榜更新，十期杀码全中")));
        assertTrue(notices(marquee).contains("双色球第2024135期开奖：16 17 19 23 30 31 + 08"));

        // A news row and a lottery expert's cell take a tap and open their pages.
        assertTrue(MainSupport.waitFor(() -> MainSupport.findText(home, "双色球第2024130期") != null));
        // News rows load later than the grid, hence the wait above before tapping one; its page
        // path is host plus info/ssq/news/5001.html.
        MainSupport.tapText(home, "双色球第2024130期");
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(H5NoTitleHtml.class.getName(), news.getComponent().getClassName());
        assertEquals(host + "info/ssq/news/5001.html", news.getStringExtra(AppStr.pathKey));
        assertTrue(MainSupport.waitFor(() -> MainSupport.findText(home, "稳胆先生") != null));
        MainSupport.tapText(home, "稳胆先生");
        Intent expert = shadowOf(main).getNextStartedActivity();
        assertEquals(H5NoTitleHtml.class.getName(), expert.getComponent().getClassName());
        // The expert page's address arrives in the URL extra rather than the path extra the other
        // pages use, and only its prefix is checked.
        assertTrue(expert.getStringExtra(AppStr.URL).startsWith(host + "experts/"));
    }

    /**
     * Counts through the adapter's real count, so each notice appears once. A banner with no
     * adapter yet yields an empty list, which keeps the callers' waits polling.
     */
    private static java.util.List<String> notices(com.youth.banner.Banner banner) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        com.youth.banner.adapter.BannerAdapter adapter = banner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getRealCount(); i++) {
            texts.add(((MarqueeDetails) adapter.getData(i)).getContent());
        }
        return texts;
    }
}
