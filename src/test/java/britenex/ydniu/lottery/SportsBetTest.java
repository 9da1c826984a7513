/*
 * Robolectric tests for the sports betting screens: the football bet list and its ticket split,
 * the football calculator, basketball, 北单 and the 14-match lottery, and bet optimisation. The
 * screens share their matches and picks through static fields such as
 * `Lottery_FootBall.matchGroups` and `FootBallList.selectedMatches`. The tests either write those
 * fields directly to build picks, through the `pick`/`match` helpers, or wait on them to know the
 * data has loaded. Each purchase is driven through any password or commit dialogs to a dialog
 * reading 未支付, and the `lottery_orders` table must stay empty. The optimisation tests read each
 * ticket's multiple and return from the rows of the screen's recycler.
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.BiaoListActivity;
import britenex.ydniu.activity.OptimizeActivity;
import britenex.ydniu.calculator.FootBallCalculator;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.lottery.lotteryList.BasketBallList;
import britenex.ydniu.lottery.lotteryList.BjList;
import britenex.ydniu.lottery.lotteryList.FootBallList;
import britenex.ydniu.lottery.lotteryList.Rx14CList;
import britenex.ydniu.login.NewLoginActivity;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.matchData.LotteryDetail;
import britenex.ydniu.news.ExpertsRecommendActivity;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 4 and 5: the 竞彩足球 pick screen's matches, the bet list (bets, prizes, buying answers unpaid) and its ticket split. */
@RunWith(RobolectricTestRunner.class)
public class SportsBetTest extends LotteryTestBase {

    /**
     * One chosen option of a match: its `index` within the play, its title such as 胜, and its odds
     * kept as a string.
     */
    private static Map<String, Object> pick(int index, String title, String sp) {
        Map<String, Object> m = new HashMap<>();
        m.put("index", index);
        m.put("title", title);
        m.put("sp", sp);
        return m;
    }

    /**
     * Builds a match with host 主队+id, guest 客队+id and let score -1. Every given pick goes into the
     * select items, and their titles are joined with commas, for example "胜,负". With no picks, the
     * item list is empty and the shown text is "".
     */
    private static Match match(int id, String number, Map<String, Object>... picks) {
        Match m = new Match();
        m.YiqiuMatchId = id;
        m.setIssueName("2024-12-13");
        m.setMatchNumber(number);
        m.setHostName("主队" + id);
        m.setGuestName("客队" + id);
        m.setLetScore("-1");
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> p : picks) {
            items.add(p);
            titles.add((String) p.get("title"));
        }
        m.setSelectItem(items);
        m.setSelectShow(String.join(",", titles));
        return m;
    }

    /** Picks as Lottery_FootBall holds them, and the bundle it opens the bet list with. */
    private Intent openedFromThePickScreen() {
        // Match 3 has no picks; the bet list keeps only the two matches that do, as the first test
        // asserts.
        MatchParent group = new MatchParent();
        group.addChild(match(1, "周五001", pick(0, "胜", "1.50"), pick(2, "负", "4.00")));
        group.addChild(match(2, "周五002", pick(0, "胜", "2.00")));
        group.addChild(match(3, "周五003"));
        // The static groups are replaced outright, so whatever an earlier pick screen loaded is
        // dropped.
        Lottery_FootBall.matchGroups = new ArrayList<>();
        Lottery_FootBall.matchGroups.add(group);
        Bundle bundle = new Bundle();
        // The extras the bet list opens with: play way 0, two matches and 4 yuan, under the 混合过关
        // play.
        bundle.putInt("playWay", 0);
        bundle.putString("GamesNumber", "2");
        bundle.putString("Money", "4");
        bundle.putString("playName", "混合过关");
        bundle.putString("IssueName", "2024-12-13");
        return new Intent(context(), FootBallList.class).putExtras(bundle);
    }

    /**
     * Lists the host names of every static group in order. It returns an empty list while the
     * groups are still null, so waits on it are safe to start before loading.
     */
    private static List<String> hosts() {
        List<String> names = new ArrayList<>();
        if (Lottery_FootBall.matchGroups == null) return names;
        for (MatchParent group : Lottery_FootBall.matchGroups) {
            for (Match m : group.getChildItems()) names.add(m.getHostName());
        }
        return names;
    }

    @Test
    public void mixedParlayCountsBetsAndPrizesAndBuyingIsUnpaid() {
        login();
        FootBallList list = Robolectric.buildActivity(FootBallList.class, openedFromThePickScreen()).setup().get();
        View root = list.getWindow().getDecorView();
        // Only matches with picks reach `selectedMatches`.
        assertEquals(2, FootBallList.selectedMatches.size());
        // 2串1 over 2 x 1 options: 2 bets, 4 yuan; prizes 2 x 1.50 x 2.00 to 2 x 4.00 x 2.00
        assertTrue(text(root, R.id.football_list_total), text(root, R.id.football_list_total).contains("共2注 1倍 4元"));
        assertTrue(text(root, R.id.football_list_prize), text(root, R.id.football_list_prize).contains("6.00 ~ 16.00"));

        // The split button passes the chosen passes as a string list; here it is just 2串1.
        list.findViewById(R.id.football_list_split).performClick();
        Intent split = started(list);
        assertEquals(BiaoListActivity.class.getName(), split.getComponent().getClassName());
        assertEquals("[2串1]", split.getStringArrayListExtra("pass_data_key").toString());

        list.findViewById(R.id.football_list_buy).performClick();
        // The purchase answer arrives asynchronously, so the wait is for a showing dialog whose
        // text contains 未支付.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未支付"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(allText(dialog.getWindow().getDecorView()), allText(dialog.getWindow().getDecorView()).contains("未支付"));
        // An unpaid purchase leaves no row in `lottery_orders`.
        assertTrue(backend.BackendServer.current().store().rows("lottery_orders").isEmpty());
    }

    @Test
    public void ticketSplitListsTheTicketsOfThePicks() {
        // No login is needed to split tickets.
        FootBallList list = Robolectric.buildActivity(FootBallList.class, openedFromThePickScreen()).setup().get();
        list.findViewById(R.id.football_list_split).performClick();
        BiaoListActivity split = Robolectric.buildActivity(BiaoListActivity.class, started(list)).setup().get();
        // The split screen's list appears asynchronously; its rows are read only after it exists.
        waitFor(() -> split.findViewById(R.id.biao_recycler_view) != null);
        RecyclerView tickets = split.findViewById(R.id.biao_recycler_view);
        // one ticket: 2串1 over {胜, 负} x {胜}, 2 bets, 4 yuan
        assertEquals(1, tickets.getAdapter().getItemCount());
        String row = allText(rows(tickets).get(0));
        // The single row names the 2串1 pass and shows the 4 yuan.
        assertTrue(row, row.contains("2串1") && row.contains("4"));
        // 优化拆票: the stand-in's ticketSpiltNative splits the same picks into the same one ticket
        View optimised = split.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> ((RecyclerView) optimised.findViewById(R.id.biao_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView serverTickets = optimised.findViewById(R.id.biao_recycler_view);
        assertEquals(1, serverTickets.getAdapter().getItemCount());
    }

    @Test
    public void everyTicketOfAnMxNPassCountsTowardsTheMaxPrize() {
        // 3串4 over four matches with 胜 at 2.00: four tickets of three doubles (4.00) and a treble (8.00)
        FootBallList.selectedMatches = new ArrayList<>();
        // Four matches, each with one 胜 pick at 2.00.
        for (int i = 1; i <= 4; i++) FootBallList.selectedMatches.add(match(i, "周五00" + i, pick(0, "胜", "2.00")));
        FootBallCalculator calculator = new FootBallCalculator();
        calculator.buildTickets(new ArrayList<>(java.util.Arrays.asList("3串4")), 1);
        // 4 tickets of 4 bets each (three doubles and a treble) make 16 bets.
        assertEquals(16, calculator.getTotalBets());
        // Each double pays 2.00 x 2.00 = 4.00 and the treble 8.00, so the maximum is 4 x (12.00 +
        // 8.00) = 80.00 with every ticket counted.
        assertEquals(4 * (3 * 4.0 + 8.0), calculator.calculateMaxPrize(), 1e-9);
    }

    @Test
    public void aFootballRowOfAMatchWithoutAStopTimeShowsThatMatch() {
        Lottery_FootBall pick = Robolectric.buildActivity(Lottery_FootBall.class).setup().get();
        // The groups are static, so the wait is for a host from this screen's own data rather than
        // for any groups at all.
        waitFor(() -> hosts().contains("曼城"));
        MatchParent group = Lottery_FootBall.matchGroups.get(0);
        // The original stop time is saved so the `finally` block can restore it on the shared
        // static match.
        String stopTime = group.getChildobj(1).getStopSellTime();
        group.getChildobj(1).setStopSellTime(null); // a match that comes without its stop time
        try {
            ExpandableListView listView = pick.findViewById(R.id.list_match);
            // the list hands the first match's row back to be bound to the second
            View row = pick.footBallAdapter.getChildView(0, 0, false, null, listView);
            // The row built for match 0 is passed back as `convertView` for match 1, which
            // exercises view reuse.
            row = pick.footBallAdapter.getChildView(0, 1, false, row, listView);
            assertEquals(group.getChildobj(1).getHostName(), text(row, R.id.jczq_txt_mianTeam));
            // With no stop time the time field is empty; it does not keep match 0's time.
            assertEquals("", text(row, R.id.zq_match_txt_time));
        } finally {
            group.getChildobj(1).setStopSellTime(stopTime);
        }
    }

    /** The rows of a list that hold the view (the adapter's match rows). */
    private static List<View> rowsWith(android.view.ViewGroup list, int id) {
        List<View> found = new ArrayList<>();
        for (View row : rows(list)) {
            if (row.findViewById(id) != null) found.add(row);
        }
        return found;
    }

    @Test
    public void basketballPicksGoToTheBetListWhichCopiesThem() {
        Lottery_BasketBall pick = Robolectric.buildActivity(Lottery_BasketBall.class).setup().get();
        // `groupedMatches` is static and loads asynchronously; rows are read only after it has
        // entries.
        waitFor(() -> !Lottery_BasketBall.groupedMatches.isEmpty());
        List<View> matches = rowsWith(pick.findViewById(R.id.basketball_match_list), R.id.jclq_sf_mainWin);
        // Two rows hold the 主胜 cell.
        assertEquals(2, matches.size());
        // every play of 湖人 v 勇士 has its odds: 胜负, 让分 -3.5, 大小分 225.5
        View first = matches.get(0);
        assertEquals("1.49", text(first, R.id.jclq_sf_txt_mainWinSp));
        assertEquals("1.84", text(first, R.id.jclq_ht_txt_mainwinSp));
        assertEquals("(-3.5)", text(first, R.id.jclq_ht_txt_mainrf));
        assertTrue(text(first, R.id.jclq_ht_dxf_guest), text(first, R.id.jclq_ht_dxf_guest).contains("225.5"));
        // 胜分差 in the more-plays dialog
        first.findViewById(R.id.jclq_ht_select).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals("6.1", text(more.getWindow().getDecorView(), R.id.txt_jclq_ht_sfc_00));
        // The dialog is cancelled, so its look adds no pick.
        more.findViewById(R.id.dialog_jclq_hhtz_btn_cancel).performClick();
        first.findViewById(R.id.jclq_sf_mainWin).performClick();
        // 主胜 on both matches gives two picked matches.
        matches.get(1).findViewById(R.id.jclq_sf_mainWin).performClick();
        assertEquals("2", text(pick.getWindow().getDecorView(), R.id.basketball_match_count));

        pick.findViewById(R.id.basketball_confirm).performClick();
        Intent intent = started(pick);
        assertEquals(BasketBallList.class.getName(), intent.getComponent().getClassName());
        BasketBallList list = Robolectric.buildActivity(BasketBallList.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        // 2串1 over the two 主胜 picks: 1 bet, 2 yuan, 2 x 1.49 x 1.32; the bar reads 共1注 2元
        assertTrue(allText(root), allText(root).contains("共|1|注|2|元|"));
        assertEquals("2", text(root, R.id.Txt_CountMoney));
        // 2 x 1.49 x 1.32 = 3.9336, which is shown ending in 3.93.
        assertTrue(text(root, R.id.text_expectBonus), text(root, R.id.text_expectBonus).endsWith("3.93"));
        // the confirm button copies the picks (the list has no buying of its own)
        list.findViewById(R.id.list_txt_Confirm).performClick();
        // The confirm button's result is read back from the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("湖人") && copied.contains("凯尔特人") && copied.contains("主胜"));
    }

    @Test
    public void aPresetMultipleOfTheKeypadStaysAfterItsConfirm() {
        Lottery_BasketBall pick = Robolectric.buildActivity(Lottery_BasketBall.class).setup().get();
        waitFor(() -> !Lottery_BasketBall.groupedMatches.isEmpty());
        List<View> matches = rowsWith(pick.findViewById(R.id.basketball_match_list), R.id.jclq_sf_mainWin);
        matches.get(0).findViewById(R.id.jclq_sf_mainWin).performClick();
        matches.get(1).findViewById(R.id.jclq_sf_mainWin).performClick();
        pick.findViewById(R.id.basketball_confirm).performClick();
        BasketBallList list = Robolectric.buildActivity(BasketBallList.class, started(pick)).setup().get();
        View root = list.getWindow().getDecorView();
        assertEquals("2", text(root, R.id.Txt_CountMoney));

        // the multiple's keypad: 10 from the presets, then 确认
        list.findViewById(R.id.text_scheme_multiple).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.GridView presets = keypad.findViewById(R.id.match_grid_multiple);
        // Preset cell 0 sets the multiple to 10.
        presets.getAdapter().getView(0, null, presets).performClick();
        android.widget.GridView keys = keypad.findViewById(R.id.match_grid_multiple2);
        // Key cell 9 is the keypad's 确认.
        keys.getAdapter().getView(9, null, keys).performClick();

        // 1 bet of 2 yuan, 10 times
        assertEquals("10倍", text(root, R.id.text_scheme_multiple));
        // 1 bet x 2 yuan x 10 = 20.
        assertEquals("20", text(root, R.id.Txt_CountMoney));
    }

    @Test
    public void beidanPicksGoToTheBetListAndBuyingAnswersUnpaid() {
        login();
        // With `needPwdKey` set, the purchase goes through the password dialog.
        PreferencesUtil.putBoolean(context(), AppStr.needPwdKey, true);
        Lottery_Bj pick = Robolectric.buildActivity(Lottery_Bj.class).setup().get();
        // The static `matchList` fills asynchronously.
        waitFor(() -> !Lottery_Bj.matchList.isEmpty());
        assertEquals("让球胜平负", text(pick.getWindow().getDecorView(), R.id.top_cp_lottery_name));
        List<View> matches = rowsWith(pick.findViewById(R.id.list_match), R.id.bjdc_mainlist_layout_win);
        assertTrue(matches.size() >= 2);
        matches.get(0).findViewById(R.id.bjdc_mainlist_layout_win).performClick();
        // 胜 on the first match and 负 on the second: one option each.
        matches.get(1).findViewById(R.id.bjdc_mainlist_layout_lose).performClick();
        View root = pick.getWindow().getDecorView();
        assertEquals("2", text(root, R.id.matchCount));

        pick.findViewById(R.id.txt_mainConfirm).performClick();
        Intent intent = started(pick);
        assertEquals(BjList.class.getName(), intent.getComponent().getClassName());
        BjList list = Robolectric.buildActivity(BjList.class, intent).setup().get();
        View listRoot = list.getWindow().getDecorView();
        assertEquals("北单让球胜平负", text(listRoot, R.id.top_back_text));
        // One option on each of two matches makes 1 bet of 2 yuan.
        assertEquals("1", text(listRoot, R.id.list_number_Txt_InvestNum));
        assertEquals("2", text(listRoot, R.id.Txt_CountMoney));
        list.findViewById(R.id.list_txt_Confirm).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_pwd)).setText("123456");
        // Once the password is confirmed, the purchase proceeds; the wait below is for a dialog
        // other than the password dialog.
        password.findViewById(R.id.dialog_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != password && ShadowDialog.getLatestDialog().isShowing()
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未支付"));
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未支付"));
        assertTrue(backend.BackendServer.current().store().rows("lottery_orders").isEmpty());

        // the other plays fill their grids from the same matches, e.g. 比分: 10 win scores with odds
        choosePlay(pick, 3);
        View scores = rowsWith(pick.findViewById(R.id.list_match), R.id.bj_recycle_score).get(0).findViewById(R.id.bj_recycle_score);
        List<View> cells = rows((android.view.ViewGroup) scores);
        assertEquals(10, cells.size());
        // Every score cell shows odds as a decimal number.
        for (View cell : cells) assertTrue(text(cell, R.id.text_sp).matches("\\d+\\.\\d+"));
        choosePlay(pick, 0); // the screen keeps its play process-wide: back to 让球胜平负
    }

    @Test
    public void theMoreMenusEntriesOpenTheirScreens() throws Exception {
        // Runs without logging in, which is why 投注记录 leads to the login screen.
        Lottery_Bj pick = Robolectric.buildActivity(Lottery_Bj.class).setup().get();
        // 投注记录 asks a logged-out user to log in; 玩法说明 opens a page the app ships
        Object[][] entries = {{"开奖", LotteryDetail.class}, {"投注记录", NewLoginActivity.class}, {"足球数据", LotteryDetail.class},
                {"资讯", ExpertsRecommendActivity.class}, {"玩法说明", LocalHtml.class}};
        for (Object[] entry : entries) {
            // The 更多 menu is opened again for each entry.
            MainSupport.tapText(pick.getWindow().getDecorView(), "更多");
            MainSupport.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), (String) entry[0]);
            Intent opened = started(pick);
            // The message names the entry. A missing launch gives null, so the test fails on the
            // assertion instead of with an exception.
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), opened == null ? null : opened.getComponent().getClassName());
            // Both LotteryDetail entries open with `id` 45.
            if (entry[1] == LotteryDetail.class) assertEquals(45, opened.getIntExtra("id", 0));
            // Opening the asset behind the page's path proves the app ships it; a missing file
            // throws and fails the test.
            if (entry[1] == LocalHtml.class) pick.getAssets().open(opened.getStringExtra(LotStr.pathKey).replace("file:///android_asset/", "")).close();
        }
    }

    /** Chooses a 北单 play from the title's drop-down. */
    private static void choosePlay(Lottery_Bj pick, int play) {
        pick.findViewById(R.id.top_cp_lottery_name).performClick();
        android.widget.GridView plays = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.plays_gridView);
        // The item's position is used as both position and id.
        plays.performItemClick(null, play, play);
        // runs the post that lets ButterKnife's (process-wide) debounced clicks through again
        waitFor(() -> true);
    }

    @Test
    public void fourteenMatchPicksAreBoughtAndAnswerUnpaid() {
        login();
        PreferencesUtil.putBoolean(context(), AppStr.needPwdKey, true);
        Lottery_14C pick = Robolectric.buildActivity(Lottery_14C.class).setup().get();
        // The 14 static matches load asynchronously.
        waitFor(() -> Lottery_14C.matches.size() == 14);
        View root = pick.getWindow().getDecorView();
        assertEquals("胜负彩24180期", text(root, R.id.text_title));
        List<View> rows = rowsWith(pick.findViewById(R.id.recycle_zc), R.id.rx9c_list_layout_win);
        assertEquals(14, rows.size());
        assertEquals("2.82", text(rows.get(0), R.id.rx9c_mainlist_txt_win));
        // 胜 on all 14, then 负 added on the first, so the first match has two options.
        for (View row : rows) row.findViewById(R.id.rx9c_list_layout_win).performClick();
        rows.get(0).findViewById(R.id.rx9c_list_layout_lose).performClick();
        assertEquals("14", text(root, R.id.main_txt_games));

        pick.findViewById(R.id.main_txt_mainConfirm).performClick();
        Intent intent = started(pick);
        assertEquals(Rx14CList.class.getName(), intent.getComponent().getClassName());
        // The issue number in the title also goes to the list as `issueName`.
        assertEquals("24180", intent.getStringExtra("issueName"));
        Rx14CList list = Robolectric.buildActivity(Rx14CList.class, intent).setup().get();
        View listRoot = list.getWindow().getDecorView();
        // 胜/负 on the first match, 胜 on the other 13: 2 bets, 4 yuan
        assertEquals("2", text(listRoot, R.id.list_Txt_InvestNum));
        assertEquals("4", text(listRoot, R.id.rx9c_ListNumber_Txt_CountMoney));
        // Confirm opens the password dialog (because `needPwdKey` is set), then a commit dialog
        // that needs its agreement box checked.
        list.findViewById(R.id.list_Txt_Confirm).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_pwd)).setText("123456");
        password.findViewById(R.id.dialog_sure).performClick();
        Dialog commit = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) commit.findViewById(R.id.dialog_lottery_agreement)).setChecked(true);
        commit.findViewById(R.id.dialog_commit).performClick();
        // The wait is for a showing dialog other than the commit dialog that contains 未支付.
        waitFor(() -> ShadowDialog.getLatestDialog() != commit && ShadowDialog.getLatestDialog().isShowing()
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未支付"));
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未支付"));
        assertTrue(backend.BackendServer.current().store().rows("lottery_orders").isEmpty());
    }

    /**
     * Picks on the 竞彩足球 screen from the stand-in's matches: 胜 and 负 of 曼城 v 阿森纳, 让胜 of 皇马,
     * and in the more-plays dialog of 拜仁 the score 1:0 and 2 goals; then the bet list it opens.
     */
    private FootBallList pickFootball() {
        Lottery_FootBall pick = Robolectric.buildActivity(Lottery_FootBall.class).setup().get();
        // 竞彩 matches of data/matches.json, grouped by their sporttery issue; the groups are static,
        // so a screen of an earlier test may have left them: wait for this screen's own rows
        ExpandableListView listView = pick.findViewById(R.id.list_match);
        waitFor(() -> hosts().contains("曼城") && !rowsWith(listView, R.id.jyht_spf_s).isEmpty());
        // A host this screen must not list is absent.
        assertTrue(hosts().toString(), !hosts().contains("上海海港"));
        List<View> rows = rowsWith(listView, R.id.jyht_spf_s);
        assertEquals("2.82", text(rows.get(0), R.id.jczq_txt_winSp));
        // The second row's 让胜 odds are 5.10.
        assertEquals("5.10", text(rows.get(1), R.id.jczq_txt_rqwinSp));
        rows.get(0).findViewById(R.id.jyht_spf_s).performClick();
        rows.get(0).findViewById(R.id.jyht_spf_f).performClick();
        rows.get(1).findViewById(R.id.jyht_rqspf_s).performClick();
        // The third row opens the more-plays dialog for 拜仁.
        rows.get(2).findViewById(R.id.jczq_select_layout).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        // The 1:0 score cell shows odds 6.44.
        assertEquals("6.44", text(more.getWindow().getDecorView(), R.id.hhtz_bf_01));
        more.findViewById(R.id.ll_hhtz_bf_01).performClick();
        more.findViewById(R.id.ll_hhtz_zjq_2).performClick();
        more.findViewById(R.id.dialog_jczq_hhtz_btn_confirm).performClick();
        // Three matches are picked: the dialog's picks count toward the third.
        assertEquals("3", text(pick.getWindow().getDecorView(), R.id.matchCount));
        pick.findViewById(R.id.txt_mainConfirm).performClick();
        Intent intent = started(pick);
        assertEquals(FootBallList.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FootBallList.class, intent).setup().get();
    }

    /** The optimisation screen as the bet list opens it, with its tickets built. */
    private OptimizeActivity openOptimisation() {
        FootBallList list = pickFootball();
        // 3串1 over 2 x 1 x 2 options: 4 bets, 8 yuan
        assertTrue(text(list.getWindow().getDecorView(), R.id.football_list_total),
                text(list.getWindow().getDecorView(), R.id.football_list_total).contains("共4注 1倍 8元"));
        // The optimise button hands the bet list's picks to `OptimizeActivity`.
        list.findViewById(R.id.football_list_optimize).performClick();
        Intent intent = started(list);
        assertEquals(OptimizeActivity.class.getName(), intent.getComponent().getClassName());
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class, intent).setup().get();
        // Tickets are built asynchronously; the wait ends when the four rows, one per bet, show
        // their multiples.
        waitFor(() -> multiples(optimize).size() == 4);
        return optimize;
    }

    /** The multiples of the tickets shown, in their order, with their returns. */
    private static List<Integer> multiples(OptimizeActivity optimize) {
        return multiples((RecyclerView) optimize.findViewById(R.id.recycler_view));
    }

    private static List<Integer> multiples(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (View row : rowsWith(list, R.id.opz_multi)) {
            out.add(Integer.parseInt(((EditText) row.findViewById(R.id.opz_multi)).getText().toString()));
        }
        return out;
    }

    /**
     * The return text of every row holding one, in row order.
     */
    private static List<String> returns(OptimizeActivity optimize) {
        List<String> out = new ArrayList<>();
        for (View row : rowsWith(optimize.findViewById(R.id.recycler_view), R.id.opz_winprize)) {
            out.add(text(row, R.id.opz_winprize));
        }
        return out;
    }

    /**
     * Adds up a list of multiples; it is 0 when the list is empty.
     */
    private static int sum(List<Integer> values) {
        int total = 0;
        for (int v : values) total += v;
        return total;
    }

    @Test
    public void optimisationSpreadsTheBudgetOverTheCombinations() {
        OptimizeActivity optimize = openOptimisation();
        // the 8 yuan of the bet: one multiple on each of the four tickets
        assertEquals("[1, 1, 1, 1]", multiples(optimize).toString());
        // 平均优化 of 20 yuan: 10 multiples, as even as they go
        optimise(optimize, "20", R.id.optimiza_text_avg);
        List<Integer> average = multiples(optimize);
        assertEquals(10, sum(average));
        // 20 yuan at 2 yuan per multiple is 10 multiples over 4 tickets, so each ticket gets 2 or
        // 3.
        assertTrue(average.toString(), java.util.Collections.max(average) - java.util.Collections.min(average) <= 1);
    }

    /** The bet list's picks {胜 1.50, 负 4.00} x {胜 2.00} and their pass 2串1: returns 6.00 and 16.00 per multiple. */
    private static ArrayList<String> twoTickets() {
        // Writes the shared static picks that the optimisation screens read.
        FootBallList.selectedMatches = new ArrayList<>();
        FootBallList.selectedMatches.add(match(1, "周五001", pick(0, "胜", "1.50"), pick(2, "负", "4.00")));
        FootBallList.selectedMatches.add(match(2, "周五002", pick(0, "胜", "2.00")));
        ArrayList<String> passes = new ArrayList<>();
        passes.add("2串1");
        return passes;
    }

    /** The optimisation screen over the two tickets. */
    private OptimizeActivity optimiseTwoTickets() {
        // The screen reads the passes, the lottery id, 2 bets and 4 yuan from its extras.
        Intent intent = new Intent(context(), OptimizeActivity.class).putStringArrayListExtra("plays", twoTickets())
                .putExtra("Lottery", FootBallList.LOTTERY_ID).putExtra("number", 2).putExtra("money", 4);
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class, intent).setup().get();
        // The two tickets are 胜+胜 and 负+胜.
        waitFor(() -> multiples(optimize).size() == 2);
        return optimize;
    }

    /** Types the budget into the tab row and presses one of its optimisations. */
    private static void optimise(OptimizeActivity optimize, String budget, int button) {
        // The budget field sits in its own row of the recycler; the first such row is the tab row.
        View tab = rowsWith(optimize.findViewById(R.id.recycler_view), R.id.optimiza_edit_money).get(0);
        ((EditText) tab.findViewById(R.id.optimiza_edit_money)).setText(budget);
        tab.findViewById(button).performClick();
        // Waits until the multiples cost at least the budget at 2 yuan each. This is how the test
        // knows the recalculation has landed.
        waitFor(() -> sum(multiples(optimize)) * 2 >= Integer.parseInt(budget));
    }

    @Test
    public void hotAndColdGiveWhatIsLeftToTheShortestOrTheLongestOdds() {
        OptimizeActivity optimize = optimiseTwoTickets();
        // both returns first lifted to the 20 yuan budget (4 x 6.00, 2 x 16.00), the other 4
        // multiples on the 6.00 ticket (博热) or on the 16.00 ticket (博冷)
        optimise(optimize, "20", R.id.optimiza_text_hot);
        // 博热: 8 x 6.00 = 48.00 and 2 x 16.00 = 32.00.
        assertEquals("[48.00, 32.00]", returns(optimize).toString());
        assertEquals("[8, 2]", multiples(optimize).toString());
        optimise(optimize, "20", R.id.optimiza_text_cold);
        // 博冷: 6 x 16.00 = 96.00 and 4 x 6.00 = 24.00, so the 16.00 ticket is listed first.
        assertEquals("[96.00, 24.00]", returns(optimize).toString());
        assertEquals("[6, 4]", multiples(optimize).toString());
        // 平均 of an odd budget: 5 each, then one more multiple, 22 yuan
        optimise(optimize, "21", R.id.optimiza_text_avg);
        assertEquals(11, sum(multiples(optimize)));
    }

    @Test
    public void optimisationFragmentTabsShareTheBudget() {
        // The fragment reads the same keys as the screen's extras, with a budget of 10 yuan.
        Bundle args = new Bundle();
        args.putStringArrayList("plays", twoTickets());
        args.putInt("Lottery", FootBallList.LOTTERY_ID);
        args.putInt("number", 2);
        args.putInt("money", 10);
        britenex.ydniu.activity.OptimizeFragment fragment = new britenex.ydniu.activity.OptimizeFragment();
        fragment.setArguments(args);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // `commitNow` attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        androidx.viewpager.widget.ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        assertEquals("投入优化", pager.getAdapter().getPageTitle(0));
        assertEquals("回报优化", pager.getAdapter().getPageTitle(1));
        // The pager creates its two child tabs asynchronously.
        waitFor(() -> fragment.getChildFragmentManager().getFragments().size() == 2);
        assertEquals(2, fragment.getChildFragmentManager().getFragments().size());
        // each tab spreads the 10 yuan over the two tickets on its own: 3 and 2 multiples
        for (androidx.fragment.app.Fragment child : fragment.getChildFragmentManager().getFragments()) {
            RecyclerView list = child.getView().findViewById(R.id.recycler_view);
            waitFor(() -> rowsWith(list, R.id.opz_multi).size() == 2);
            // 10 yuan is 5 multiples in each tab.
            assertEquals(5, sum(multiples(list)));
        }
        // 回报优化: each ticket's multiple brings its return nearest the 50 yuan asked: 8 x 6.00, 3 x 16.00
        RecyclerView returnTab = fragment.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        View tab = rowsWith(returnTab, R.id.optimiza_edit_money).get(0);
        ((EditText) tab.findViewById(R.id.optimiza_edit_money)).setText("50");
        // The commit button recomputes only this tab.
        tab.findViewById(R.id.optimiza_text_commit).performClick();
        // 8 + 3 = 11 multiples once the return tab has recomputed.
        waitFor(() -> sum(multiples(returnTab)) == 11);
        List<Integer> multiples = multiples(returnTab);
        // The multiples are sorted so the check does not depend on row order: 8 x 6.00 = 48.00 and
        // 3 x 16.00 = 48.00.
        java.util.Collections.sort(multiples);
        assertEquals("[3, 8]", multiples.toString());
    }
}
