/*
 * Checks the basketball data page BasketBallData, opened with a match info id and lottery id 73.
 * It covers the header, the four pager tabs (排名, 战绩, 指数, 资讯), the odds detail page
 * Basket_OddsDetail, a league without conferences, and switching tabs after recreation. The
 * helpers select a pager page, find its fragment by the tag FragmentPagerAdapter gives it, and
 * read rows from the adapter inside the list's header wrapper. Data arrives asynchronously, so
 * counts and texts are polled with waitFor before being asserted.
 */
package britenex.ydniu.score;

import static britenex.ydniu.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.matchData.BasketBallData;
import britenex.ydniu.matchData.Basket_OddsDetail;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 8, basketball: the data page's header and tabs (排名, 战绩, 指数 with its detail, 资讯) filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BasketballDataTest extends ScoreTestBase {

    /** Opens the page as the 竞篮 bet list does (BasketBallSFAdapter). */
    private static BasketBallData open(int infoId) {
        // The activity reads the match id and lottery id from these extras.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BasketBallData.class);
        intent.putExtra(AppStr.infoIdKey, infoId);
        intent.putExtra(AppStr.lotteryIdUpperKey, 73);
        return Robolectric.buildActivity(BasketBallData.class, intent).setup().get();
    }

    /** Selects a tab and gives its list (the pager adapter tags each page's fragment by position). */
    private static ListView list(BasketBallData activity, int page, int listId) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Setting the current item makes the pager create that page's fragment. The lookup then
        // relies on FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tag.
        pager.setCurrentItem(page);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                .getView().findViewById(listId);
    }

    /** The tab's bar (its second list header: 历史/近期/未来, or 胜负盘/让分盘/大小盘). */
    private static View bar(ListView list) {
        // Position 1 of the header-wrapped adapter is the second header, the tab's switch bar.
        return list.getAdapter().getView(1, null, list);
    }

    private static Adapter rows(ListView list) {
        // Unwrapping drops the headers, so row 0 is the first data row. Returns null before the
        // list has an adapter.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int count(ListView list) {
        // Answers 0 while there is no adapter, so waitFor conditions can poll without failing.
        return rows(list) == null ? 0 : rows(list).getCount();
    }

    private static String text(ListView list, int row, int id) {
        // Builds a fresh view for the row each call, so the text reflects the adapter's current
        // data.
        return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsFillFromTheStandIn() {
        // This first instance is used only for the header. Its request stores the team names in
        // BasketBallData's static fields, which the standings titles read later.
        BasketBallData first = open(9101);
        // the standings' titles take the team names the header's own request stores; let it land
        waitFor(() -> "湖人".equals(BasketBallData.hostTeamName) && "勇士".equals(BasketBallData.guestTeamName));
        // the header shows the guest first
        TextView host = first.findViewById(R.id.team_hostname);
        waitFor(() -> host.getText().length() > 0);
        // The header swaps the sides: team_hostname holds the guest 勇士 and team_guestname the host
        // 湖人.
        assertEquals("勇士", host.getText().toString());
        assertEquals("湖人", ((TextView) first.findViewById(R.id.team_guestname)).getText().toString());
        // Opened again after the static names are set, so this instance's standings titles are
        // built from them.
        BasketBallData activity = open(9101);

        // 战绩 opens first, on 近期战绩: 勇士 (guest) and 湖人, each a title and its last games
        ListView standings = list(activity, 1, R.id.listView);
        waitFor(() -> count(standings) > 0);
        bar(standings).findViewById(R.id.record_recent).performClick();
        // 14 rows are two blocks of a title plus six games, 2 × (1 + 6), so row 7 is the second
        // team's title.
        assertEquals(14, count(standings));
        assertEquals("勇士 最近6场比赛4胜2负", text(standings, 0, R.id.item_basket_deatils));
        assertEquals("太阳", text(standings, 1, R.id.item_basket_guestTeam));
        assertEquals("116:113", text(standings, 1, R.id.item_basket_scores));
        assertEquals("湖人最近比赛3胜3负", text(standings, 7, R.id.item_basket_deatils));
        bar(standings).findViewById(R.id.record_history).performClick();
        assertEquals("勇士近3场比赛2胜1负", text(standings, 0, R.id.item_basket_deatils));
        bar(standings).findViewById(R.id.record_future).performClick();
        // The future view holds 6 rows, and its result column shows the time left before the game,
        // such as "2天".
        assertEquals(6, count(standings));
        assertEquals("2天", text(standings, 1, R.id.item_result));

        // 排名: NBA, 东部 then 西部, each under its title
        ListView ranks = list(activity, 0, R.id.listView);
        waitFor(() -> count(ranks) > 0);
        // 12 rows are two conference blocks of a title plus five teams. Row 6 is the 西部 title, so
        // row 9 is the third western team.
        assertEquals(12, count(ranks));
        assertEquals("·东部", text(ranks, 0, R.id.text_basket_type));
        assertEquals("凯尔特人", text(ranks, 1, R.id.item_bMatchTeam));
        assertEquals("·西部", text(ranks, 6, R.id.text_basket_type));
        assertEquals("3", text(ranks, 9, R.id.item_bmatch_rank));
        assertEquals("湖人", text(ranks, 9, R.id.item_bMatchTeam));
        assertEquals("55.0%", text(ranks, 9, R.id.item_b_winrate));

        // 指数: 大小盘 shows each bookmaker's opening and current line, the change marked
        ListView odds = list(activity, 2, R.id.listView);
        waitFor(() -> count(odds) == 3);
        // The third bar button, record_future, switches this tab to 大小盘.
        bar(odds).findViewById(R.id.record_future).performClick();
        // The count is 3 both before and after the switch, so the row text "大" is what shows the
        // new data has arrived.
        waitFor(() -> count(odds) == 3 && "大".equals(text(odds, 0, R.id.asia_win)));
        assertEquals("威廉希尔", text(odds, 1, R.id.asia_name));
        assertEquals("1.85", text(odds, 1, R.id.asia_win));
        assertEquals("228.5", text(odds, 1, R.id.asia_flat));
        assertEquals("1.80↓", text(odds, 1, R.id.asia_win_forthwith));
        assertEquals("230.5", text(odds, 1, R.id.asia_flat_forthwith));
        assertEquals("1.90↑", text(odds, 1, R.id.asia_lose_forthwith));
        // The click position counts the list's headers. The detail intent carries the match id as
        // a string and Flag 2 for the 大小盘 market.
        odds.performItemClick(null, 3, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Basket_OddsDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("9101", detail.getStringExtra("InfoId"));
        assertEquals(2, detail.getIntExtra("Flag", -1));

        // the detail: the bookmakers, and the first one's changes newest first
        Basket_OddsDetail.selectedIndex = 0;
        Basket_OddsDetail page = Robolectric.buildActivity(Basket_OddsDetail.class, detail).setup().get();
        ListView companies = page.findViewById(R.id.list_company);
        ListView changes = page.findViewById(R.id.list_odds);
        waitFor(() -> companies.getAdapter().getCount() == 2);
        assertEquals("大小盘", ((TextView) page.findViewById(R.id.top_back_text)).getText().toString());
        assertEquals(2, changes.getAdapter().getCount());
        // Row 0 of the changes holds the same values as the current line on the tab, so changes
        // are listed newest first.
        View newest = changes.getAdapter().getView(0, null, changes);
        assertEquals("1.80", ((TextView) newest.findViewById(R.id.item_change_win)).getText().toString());
        assertEquals("230.5", ((TextView) newest.findViewById(R.id.item_change_flat)).getText().toString());
        assertEquals("1.90", ((TextView) newest.findViewById(R.id.item_change_lose)).getText().toString());

        // 资讯: the first page of news
        ListView news = list(activity, 3, R.id.listview_news);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() > 1);
        assertTrue(news.getAdapter().getCount() > 1);
    }

    @Test
    public void aLeagueWithoutConferencesListsAllTeamsUnderOneTitle() {
        // A match with empty ranks is added to the backend's table before the page is opened, so
        // the page can find id 9190.
        JSONObject cba = new JSONObject();
        cba.put("id", 9190);
        cba.put("HostTeam", "广东");
        cba.put("GuestTeam", "北京");
        cba.put("HostRank", "");
        cba.put("GuestRank", "");
        cba.put("BeginTime", ScoreTestSupport.serverTime(System.currentTimeMillis() + 3600_000L));
        cba.put("Status", 0);
        backend.BackendServer.current().store().table("basketball_matches").add(cba);

        ListView ranks = list(open(9190), 0, R.id.listView);
        waitFor(() -> count(ranks) > 0);
        // Five rows are one title followed by four team rows, host 广东 at row 1 and guest 北京 at row
        // 4. Only the title row shows basketball_type.
        assertEquals(5, count(ranks));
        assertEquals(View.VISIBLE, rows(ranks).getView(0, null, ranks).findViewById(R.id.basketball_type).getVisibility());
        assertEquals("广东", text(ranks, 1, R.id.item_bMatchTeam));
        assertEquals("北京", text(ranks, 4, R.id.item_bMatchTeam));
        assertEquals(View.GONE, rows(ranks).getView(4, null, ranks).findViewById(R.id.basketball_type).getVisibility());
    }

    @Test
    public void switchingTabsAfterTheScreenIsRecreatedShowsTheTab() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BasketBallData.class);
        intent.putExtra(AppStr.infoIdKey, 9101);
        intent.putExtra(AppStr.lotteryIdUpperKey, 73);
        ActivityController<BasketBallData> controller = Robolectric.buildActivity(BasketBallData.class, intent).setup();
        // a rotation: the pages come back from the saved state, not through getItem
        controller.recreate();

        // controller.get() returns the rebuilt instance, so the tab is looked up in the new
        // activity.
        ListView odds = list(controller.get(), 2, R.id.listView);
        waitFor(() -> count(odds) == 3);
        assertEquals(3, count(odds));
    }
}
