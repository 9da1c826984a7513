package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.BiaoListActivity;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.lottery.lotteryList.FootBallList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 4 and 5: the 竞彩足球 pick screen's matches, the bet list (bets, prizes, buying answers unpaid) and its ticket split. */
@RunWith(RobolectricTestRunner.class)
public class SportsBetTest extends LotteryTestBase {

    private static Map<String, Object> pick(int index, String title, String sp) {
        Map<String, Object> m = new HashMap<>();
        m.put("index", index);
        m.put("title", title);
        m.put("sp", sp);
        return m;
    }

    private static Match match(int id, String number, Map<String, Object>... picks) {
        Match m = new Match();
        m.YiqiuMatchId = id;
        m.setIssueName("2024-12-13");
        m.setMatchNumber(number);
        m.setHostName("主队" + id);
        m.setGuestName("客队" + id);
        m.setLetScore("-1");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : picks) items.add(p);
        m.setSelectItem(items);
        return m;
    }

    /** Picks as Lottery_FootBall holds them, and the bundle it opens the bet list with. */
    private Intent openedFromThePickScreen() {
        MatchParent group = new MatchParent();
        group.addChild(match(1, "周五001", pick(0, "胜", "1.50"), pick(2, "负", "4.00")));
        group.addChild(match(2, "周五002", pick(0, "胜", "2.00")));
        group.addChild(match(3, "周五003"));
        Lottery_FootBall.matchGroups = new ArrayList<>();
        Lottery_FootBall.matchGroups.add(group);
        Bundle bundle = new Bundle();
        bundle.putInt("playWay", 0);
        bundle.putString("GamesNumber", "2");
        bundle.putString("Money", "4");
        bundle.putString("playName", "混合过关");
        bundle.putString("IssueName", "2024-12-13");
        return new Intent(context(), FootBallList.class).putExtras(bundle);
    }

    @Test
    public void footballPickScreenListsTheStoredMatches() {
        Robolectric.buildActivity(Lottery_FootBall.class).setup();
        // 竞彩 matches of data/matches.json, grouped by their sporttery issue
        waitFor(() -> hosts().contains("曼城"));
        assertTrue(hosts().toString(), hosts().contains("曼城") && !hosts().contains("上海海港"));
    }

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
        assertEquals(2, FootBallList.selectedMatches.size());
        // 2串1 over 2 x 1 options: 2 bets, 4 yuan; prizes 2 x 1.50 x 2.00 to 2 x 4.00 x 2.00
        assertTrue(text(root, R.id.football_list_total), text(root, R.id.football_list_total).contains("共2注 1倍 4元"));
        assertTrue(text(root, R.id.football_list_prize), text(root, R.id.football_list_prize).contains("6.00 ~ 16.00"));

        list.findViewById(R.id.football_list_split).performClick();
        Intent split = started(list);
        assertEquals(BiaoListActivity.class.getName(), split.getComponent().getClassName());
        assertEquals("[2串1]", split.getStringArrayListExtra("pass_data_key").toString());

        list.findViewById(R.id.football_list_buy).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未支付"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(allText(dialog.getWindow().getDecorView()), allText(dialog.getWindow().getDecorView()).contains("未支付"));
        assertTrue(backend.BackendServer.current().store().rows("lottery_orders").isEmpty());
    }

    @Test
    public void ticketSplitListsTheTicketsOfThePicks() {
        FootBallList list = Robolectric.buildActivity(FootBallList.class, openedFromThePickScreen()).setup().get();
        list.findViewById(R.id.football_list_split).performClick();
        BiaoListActivity split = Robolectric.buildActivity(BiaoListActivity.class, started(list)).setup().get();
        waitFor(() -> split.findViewById(R.id.biao_recycler_view) != null);
        RecyclerView tickets = split.findViewById(R.id.biao_recycler_view);
        // one ticket: 2串1 over {胜, 负} x {胜}, 2 bets, 4 yuan
        assertEquals(1, tickets.getAdapter().getItemCount());
        String row = allText(rows(tickets).get(0));
        assertTrue(row, row.contains("2串1") && row.contains("4"));
        // 优化拆票: the stand-in's ticketSpiltNative splits the same picks into the same one ticket
        View optimised = split.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> ((RecyclerView) optimised.findViewById(R.id.biao_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView serverTickets = optimised.findViewById(R.id.biao_recycler_view);
        assertEquals(1, serverTickets.getAdapter().getItemCount());
    }
}
