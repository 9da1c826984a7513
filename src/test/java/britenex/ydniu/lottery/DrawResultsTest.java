/*
 * Tests open JCOpenList with a LotteryID bundle, tap its first row, and build OpenDetail from the
 * intent that the tap started, then check the prize tiers or match rows it loads. Another test
 * opens the draws tab of MainActivity and reads the HTML loaded into the expert card that heads
 * the list. The last two tests work without screens. One inserts prize-tier rows of different ages
 * into OpenWinTypeDao and deletes the expired ones. The other gives a CommonAdapter the same list
 * object again after adding to it.
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.commonadapter.CommonAdapter;
import britenex.ydniu.adapter.commonadapter.ViewHolder;
import britenex.ydniu.db.dao.OpenWinTypeDao;
import britenex.ydniu.entity.OPen_winType;
import britenex.ydniu.fragment.QuanGuoFragment;
import britenex.ydniu.opened.JCOpenList;
import britenex.ydniu.opened.OpenDetail;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 8: the past draws of a lottery and a draw's detail with its prize tiers. */
@RunWith(RobolectricTestRunner.class)
public class DrawResultsTest extends LotteryTestBase {

    @Test
    public void pastDrawsOpenTheDetailWithPrizeTiers() {
        Bundle bundle = new Bundle();
        bundle.putInt("LotteryID", 5);
        Intent intent = new Intent(context(), JCOpenList.class).putExtras(bundle);
        JCOpenList list = Robolectric.buildActivity(JCOpenList.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.open_list_recycler_view);
        // Lottery 5 lists 100 draws, newest first, so the first row is issue 2024135.
        waitFor(() -> recycler.getAdapter().getItemCount() == 100);
        List<View> rows = rows(recycler);
        assertTrue(allText(rows.get(0)), allText(rows.get(0)).contains("2024135"));

        rows.get(0).performClick();
        // The tap starts OpenDetail and passes the tapped row's issue under AppStr.ISSUE.
        Intent detail = started(list);
        assertEquals(OpenDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2024135", detail.getStringExtra(AppStr.ISSUE));

        OpenDetail open = Robolectric.buildActivity(OpenDetail.class, detail).setup().get();
        RecyclerView tiers = open.findViewById(R.id.open_recyclerView);
        // a title row and the six tiers of 双色球
        waitFor(() -> tiers.getAdapter().getItemCount() == 7);
        // Index 1 skips the title row, so this is the first prize tier.
        String first = allText(rows(tiers).get(1));
        assertTrue(first, first.contains("一等奖") && first.contains("5000000"));
        assertTrue(allText(open.getWindow().getDecorView()).contains("2024135"));
    }

    @Test
    public void aFootballPoolDrawShowsItsMatchesWithTheirScores() {
        Bundle bundle = new Bundle();
        bundle.putInt("LotteryID", 74);
        Intent intent = new Intent(context(), JCOpenList.class).putExtras(bundle);
        JCOpenList list = Robolectric.buildActivity(JCOpenList.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.open_list_recycler_view);
        // Lottery 74 lists two issues; the first row is issue 24180.
        waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        rows(recycler).get(0).performClick();
        Intent detail = started(list);
        assertEquals("24180", detail.getStringExtra(AppStr.ISSUE));

        OpenDetail open = Robolectric.buildActivity(OpenDetail.class, detail).setup().get();
        RecyclerView matches = open.findViewById(R.id.open_recyclerView);
        // the tiers' title, the matches' title and the issue's 14 matches
        waitFor(() -> matches.getAdapter().getItemCount() == 16);
        assertEquals(16, matches.getAdapter().getItemCount());
        rows(matches);
        String all = allText(matches);
        assertTrue(all, all.contains("国米 2:1 米兰") && all.contains("本菲卡 0:0 波尔图"));
    }

    @Test
    public void theDrawsTabHeadsItsListWithAnExpertCard() {
        Intent intent = new Intent(context(), MainActivity.class).putExtra(MainActivity.POSITION_KEY, MainActivity.TAB_OPEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab is also selected explicitly, after the intent's POSITION_KEY.
        main.selectTab(MainActivity.TAB_OPEN);
        // The draws fragment sits inside a tab's child fragments, which exist only after the tab
        // has been created, hence the null checks.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0 && draws(main) != null && draws(main).getView() != null);
        RecyclerView list = draws(main).getView().findViewById(R.id.swipe_target);
        // the header first, then the national lotteries' latest draws
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        View header = rows(list).get(0);
        // The header card is an X5 WebView; its getView() is cast to the platform WebView so that
        // Robolectric's shadow can report what was loaded into it.
        com.tencent.smtt.sdk.WebView card = header.findViewById(R.id.template_html_web_view);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.getVisibility());
        // the card names one of the stand-in's experts and links to that expert's page
        String shown = shadowOf((android.webkit.WebView) card.getView()).getLastLoadDataWithBaseURL().data;
        JSONObject expert = null;
        // The trailing space after the nick name keeps a nick that is a prefix of another from
        // matching; if several experts match, the last one wins.
        for (JSONObject e : backend.BackendServer.current().store().rows("experts")) {
            if (shown.contains("专家" + e.getString("nick_name") + " ")) expert = e;
        }
        assertNotNull(shown, expert);
        // The link must carry the matched expert's safe_code, so the card names and links to the
        // same expert.
        assertTrue(shown, shown.contains("/expert-" + expert.getString("safe_code") + "-") && shown.contains("命中率:"));
    }

    /**
     * Searches one level of child fragments under each top-level fragment and returns null until
     * the draws page has been created.
     */
    private static QuanGuoFragment draws(MainActivity main) {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof QuanGuoFragment) return (QuanGuoFragment) page;
            }
        }
        return null;
    }

    @Test
    public void cachedPrizeTiersExpireAfterThreeDays() {
        OpenWinTypeDao dao = new OpenWinTypeDao(context());
        OPen_winType old = new OPen_winType(), fresh = new OPen_winType();
        for (OPen_winType t : Arrays.asList(old, fresh)) {
            t.setLotteryId(5);
            t.setIssue("2024135");
        }
        // 4L keeps the product in long arithmetic: 4 × 24 × 3600 × 1000 = 345,600,000 ms, or four
        // days; one hour is 3,600,000 ms.
        old.setTime(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        fresh.setTime(System.currentTimeMillis() - 3600 * 1000);
        dao.insertAll(Arrays.asList(old, fresh));
        // With the three-day limit, the four-day-old row is deleted and the one-hour-old row is
        // kept.
        dao.deleteExpired();
        List<OPen_winType> kept = dao.getByLotteryIdAndIssue(5, "2024135");
        assertEquals(1, kept.size());
        assertEquals(fresh.getTime(), kept.get(0).getTime());
    }

    @Test
    public void aDrawListHandedAgainToItsAdapterKeepsItsRows() {
        // A mutable list, so the same object can grow after the adapter has been built from it.
        List<String> issues = new ArrayList<>(Arrays.asList("2024134"));
        CommonAdapter<String> adapter = new CommonAdapter<String>(context(), R.layout.item_openlist, issues) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
            }
        };
        issues.add("2024135");
        // The list handed back is the same object that was given to the constructor.
        adapter.setData(issues);
        // Both issues remain after setData receives the same list object again.
        assertEquals(2, adapter.getItemCount());
    }
}
