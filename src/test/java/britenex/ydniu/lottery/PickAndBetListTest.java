/*
 * Robolectric tests that drive the number-picking screens for SSQ, DLT, 3D and KL8. Each test taps
 * balls in the screen's grids and checks the bet count and money the screen shows. It then follows
 * the Intent the screen starts into the matching bet-list screen, where saving should add rows to
 * the "haomaben" table of the in-process backend store. Static fields survive between tests in the
 * same process: the KL8 cart `Kl8OrderList.orderList` and `Pl33DList.currIssue`. So the KL8 tests
 * empty the cart before and after using it. Tests also read a table's row count before saving, so
 * their assertions look only at the rows that saving adds.
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import britenex.ydniu.R;
import britenex.ydniu.RouterActivity;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.entity.K8OrderDetail;
import britenex.ydniu.lottery.lotteryList.DltList;
import britenex.ydniu.lottery.lotteryList.Kl8OrderList;
import britenex.ydniu.lottery.lotteryList.Pl33DList;
import britenex.ydniu.lottery.lotteryList.SsqList;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 1, 2 and 9: picking SSQ, DLT, 3D and KL8 numbers with bets and cost counted, the bet lists saving them, posting a pick. */
@RunWith(RobolectricTestRunner.class)
public class PickAndBetListTest extends LotteryTestBase {

    @Test
    public void ssqPickCountsBetsAndShowsLastDraws() {
        // Opens the SSQ pick screen with `AppStr.TYPE` set to 0, and runs its full lifecycle
        // through `setup()`.
        Intent open = new Intent(context(), Lottery_Ssq.class).putExtra(AppStr.TYPE, 0);
        Lottery_Ssq ssq = Robolectric.buildActivity(Lottery_Ssq.class, open).setup().get();
        ListView draws = ssq.findViewById(R.id.list_lottery_data);
        // The list of past draws fills asynchronously; the ball taps wait until it holds its 9
        // rows.
        waitFor(() -> draws.getAdapter() != null && draws.getAdapter().getCount() == 9);

        GridView reds = ssq.findViewById(R.id.gridView_red);
        GridView blues = ssq.findViewById(R.id.ssq_main_GridView_blue);
        List<View> redCells = rows(reds);
        // The click goes to the `Init_ball` child inside each cell rather than to the cell itself;
        // cell i holds ball i + 1, so this picks reds 01 to 07.
        for (int i = 0; i < 7; i++) redCells.get(i).findViewById(R.id.Init_ball).performClick();
        // The blue cell is clicked directly, choosing blue 01.
        rows(blues).get(0).performClick();
        // C(7, 6) x 1 blue = 7 bets, 14 yuan
        String summary = text(ssq.getWindow().getDecorView(), R.id.lot_main_CountMoney);
        // Spaces are stripped before matching, so the check holds however the screen spaces out
        // its summary.
        assertTrue(summary, summary.replace(" ", "").contains("共7注金额14元"));

        ssq.findViewById(R.id.lot_main_Confirm).performClick();
        // `started` returns the Intent the pick screen launched on confirm; the test only inspects
        // it and does not open the list.
        Intent list = started(ssq);
        assertEquals(SsqList.class.getName(), list.getComponent().getClassName());
        assertEquals("7", list.getStringExtra("InvestNum"));
        assertEquals("14", list.getStringExtra("TotalMoney"));
        // The result string joins the reds with commas and puts the blue after a '+'.
        assertEquals("01,02,03,04,05,06,07+01", list.getStringExtra("result"));
    }

    @Test
    public void betListAddsRandomTicketsAndSavesThemToTheNumberBook() {
        login();
        // The bundle carries the same extras the SSQ pick in the first test produced, plus the
        // counts of reds, blues and dan balls the list reads.
        Bundle bundle = new Bundle();
        bundle.putString("InvestNum", "7");
        bundle.putString("TotalMoney", "14");
        bundle.putString("result", "01,02,03,04,05,06,07+01");
        bundle.putInt("RedCount", 7);
        bundle.putInt("BlueCount", 1);
        bundle.putInt("DanCount", 0);
        SsqList list = Robolectric.buildActivity(SsqList.class,
                new Intent(context(), SsqList.class).putExtras(bundle)).setup().get();
        ListView tickets = list.findViewById(R.id.ssq_list_list);
        // The bundle yields exactly one ticket row.
        assertEquals(1, tickets.getAdapter().getCount());
        list.findViewById(R.id.ssq_list_txt_random).performClick();
        // The random button appends one more ticket.
        assertEquals(2, tickets.getAdapter().getCount());
        String total = text(list.getWindow().getDecorView(), R.id.ssq_ListNumber_Txt_InvestNum);
        // 7 bets from the bundle plus 1 from the random single ticket gives a total of 8.
        assertTrue(total, total.contains("8"));

        int before = backend.BackendServer.current().store().rows("haomaben").size();
        // the issue on sale has to be known before saving
        waitFor(() -> {
            // A click made before the issue is known saves nothing, so the confirm is clicked
            // again on each check until a new row appears.
            list.findViewById(R.id.ssq_list_Confirm).performClick();
            return backend.BackendServer.current().store().rows("haomaben").size() > before;
        });
        List<JSONObject> saved = backend.BackendServer.current().store().rows("haomaben");
        JSONObject last = saved.get(saved.size() - 1);
        // The saved row carries `lotid` 5 for this list.
        assertEquals(5, last.getIntValue("lotid"));
        // The row's 8 bets are the combined count of both tickets, and `betnumber` holds one entry
        // for each of the two tickets.
        assertEquals(8, last.getIntValue("betcount"));
        assertEquals(2, last.getJSONArray("betnumber").size());
        // After saving, the list goes on to the number book; `awaitStarted` waits for that launch.
        assertEquals(NumberBookActivity.class.getName(), awaitStarted(list).getComponent().getClassName());
    }

    @Test
    public void aPickIsPostedToTheForum() {
        login();
        Lottery_Ssq ssq = Robolectric.buildActivity(Lottery_Ssq.class,
                new Intent(context(), Lottery_Ssq.class).putExtra(AppStr.TYPE, 0)).setup().get();
        GridView reds = ssq.findViewById(R.id.gridView_red);
        List<View> redCells = rows(reds);
        // Cells 10 to 15 hold reds 11 to 16: exactly six reds, so with one blue the pick is a
        // single bet.
        for (int i = 10; i < 16; i++) redCells.get(i).findViewById(R.id.Init_ball).performClick();
        GridView blues = ssq.findViewById(R.id.ssq_main_GridView_blue);
        // Blue cell 4 is blue 05.
        rows(blues).get(4).performClick();
        ssq.findViewById(R.id.one_jian_tuijian_tv).performClick();
        waitFor(() -> !backend.BackendServer.current().store().rows("tui_dan_posts").isEmpty());
        JSONObject post = backend.BackendServer.current().store().rows("tui_dan_posts").get(0);
        // The forum post separates balls with spaces, unlike the commas of the bet list's result
        // string.
        assertEquals("11 12 13 14 15 16+05", post.getString("betNumber"));
        assertEquals(1, post.getIntValue("betCount"));
        Intent page = awaitStarted(ssq);
        // The page opened after posting is a path ending in forum/bets/.
        assertTrue(page.getStringExtra(AppStr.pathKey).endsWith("forum/bets/"));
    }

    @Test
    public void fc3dPicksOfTwoPlaysReachTheListWhichSavesEachPlaysOwnFigures() {
        login();
        // A deep link with type=1 and lotId=6 goes to the router. `create()` is enough for it to
        // start the pick screen, whose Intent is then replayed.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ydncp://britenex.ydniu?type=1&lotId=6"))).create().get();
        Lottery_Fc3d_Pl3 pick = Robolectric.buildActivity(Lottery_Fc3d_Pl3.class, started(router)).setup().get();
        pick.findViewById(R.id.top_kinds).performClick();
        GridView plays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.plays_gridView);
        // Position 1 of the popup's play grid is 组三; the title check below confirms the switch.
        plays.performItemClick(null, 1, 1); // 组三
        View root = pick.getWindow().getDecorView();
        assertEquals("福彩3D-组三", text(root, R.id.top_kinds_title));
        List<View> digits = rows(pick.findViewById(R.id.fc3d_main_GridView_z3));
        // Digit cells are indexed by their digit, so these are digits 1, 2 and 3.
        for (int d : new int[]{1, 2, 3}) digits.get(d).performClick();
        // three digits give 3 x 2 ordered pairs (1,1,2 ... 3,3,2)
        assertEquals("6", text(root, R.id.fp_main_InvestNum));
        // 6 bets at 2 yuan each.
        assertEquals("12", text(root, R.id.fp_main_CountMoney));

        pick.findViewById(R.id.fp_main_txt_mainConfirm).performClick();
        // The controller is kept so the second pick can be delivered to this same list through
        // `newIntent`.
        ActivityController<Pl33DList> listScreen = Robolectric.buildActivity(Pl33DList.class, started(pick)).setup();
        Pl33DList list = listScreen.get();
        List<View> tickets = rows(list.findViewById(R.id.fc3d_list_listnumber));
        assertEquals(6, tickets.size());
        // The first row is the first ordered pair, 1 repeated then 2.
        assertEquals("1,1,2", text(tickets.get(0), R.id.fc3d_listnumberitem_txt_ball));

        // 继续选择: a 组六 pick of four digits (C(4,3) = 4 bets) joins the list of the 组三 pairs
        list.findViewById(R.id.list_continue).performClick();
        // 继续选择 starts a fresh pick screen.
        Lottery_Fc3d_Pl3 again = Robolectric.buildActivity(Lottery_Fc3d_Pl3.class, started(list)).setup().get();
        again.findViewById(R.id.top_kinds).performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.plays_gridView)).performItemClick(null, 2, 2);
        List<View> z6 = rows(again.findViewById(R.id.fc3d_main_GridView_z6));
        // Digits 4 to 7 give C(4,3) = 4 bets.
        for (int d : new int[]{4, 5, 6, 7}) z6.get(d).performClick();
        again.findViewById(R.id.fp_main_txt_mainConfirm).performClick();
        // `newIntent` delivers the 组六 pick to the existing list, so it is added to the six 组三 rows
        // instead of replacing them.
        listScreen.newIntent(started(again));
        // 6 + 1 = 7: the whole 组六 pick shows as a single row.
        assertEquals(7, list.<ListView>findViewById(R.id.fc3d_list_listnumber).getAdapter().getCount());

        int before = backend.BackendServer.current().store().rows("haomaben").size();
        // saving waits for the issue on sale of the list's lottery
        waitFor(() -> Pl33DList.currIssue != null);
        list.findViewById(R.id.fc3d_listnumber_Txt_Confirm).performClick();
        // Exactly two new rows: one for each play.
        waitFor(() -> backend.BackendServer.current().store().rows("haomaben").size() == before + 2);
        // one number-book row a play, each with its own bets and money
        List<JSONObject> saved = backend.BackendServer.current().store().rows("haomaben");
        Map<String, String> figures = new HashMap<>();
        for (JSONObject row : saved.subList(before, saved.size())) {
            assertEquals(6, row.getIntValue("lotid"));
            String name = row.getString("name");
            // The key is the name from its '[' onward, such as "[组三]". The value is
            // bets/money/entries, for example "6/12/6".
            figures.put(name.substring(name.indexOf('[')), row.getIntValue("betcount") + "/" + row.getIntValue("betmoney") + "/" + row.getJSONArray("betnumber").size());
        }
        assertEquals("6/12/6", figures.get("[组三]"));
        // The 组六 row keeps its four digits as one entry: 4 bets, 8 yuan.
        assertEquals("4/8/1", figures.get("[组六]"));
    }

    @Test
    public void dltPickGoesToTheBetListWhichSavesItsBetsAndMoney() {
        login();
        Lottery_Dlt dlt = Robolectric.buildActivity(Lottery_Dlt.class).setup().get();
        List<View> fronts = rows(dlt.findViewById(R.id.gridView_red));
        // The first six front cells are fronts 01 to 06.
        for (int i = 0; i < 6; i++) fronts.get(i).findViewById(R.id.Init_ball).performClick();
        List<View> backs = rows(dlt.findViewById(R.id.gridView_blue));
        // The first two back cells are backs 01 and 02.
        for (int i = 0; i < 2; i++) backs.get(i).performClick();
        dlt.findViewById(R.id.lot_main_Confirm).performClick();
        Intent open = started(dlt);
        assertEquals(DltList.class.getName(), open.getComponent().getClassName());

        DltList list = Robolectric.buildActivity(DltList.class, open).setup().get();
        // C(6,5) x C(2,2) = 6 bets, 12 yuan, at the multiple and issue count the empty fields show
        String total = text(list.getWindow().getDecorView(), R.id.dlt_ListNumber_Txt_InvestNum).replace(" ", "");
        assertTrue(total, total.contains("共6注金额12元"));
        int before = backend.BackendServer.current().store().rows("haomaben").size();
        // saving waits for the issue on sale
        waitFor(() -> {
            list.findViewById(R.id.dlt_listnumber_Txt_Confirm).performClick();
            return backend.BackendServer.current().store().rows("haomaben").size() > before;
        });
        List<JSONObject> saved = backend.BackendServer.current().store().rows("haomaben");
        JSONObject last = saved.get(saved.size() - 1);
        // The saved row carries `lotid` 39 for DLT.
        assertEquals(39, last.getIntValue("lotid"));
        assertEquals(6, last.getIntValue("betcount"));
        assertEquals(12, last.getIntValue("betmoney"));
    }

    @Test
    public void kl8PicksOfTwoPlaysReachTheOrderListWhichSavesEachPlaysOwnFigures() {
        login();
        // The cart is static; emptying it keeps orders from earlier tests out of the list and the
        // save.
        Kl8OrderList.orderList.clear();
        LotteryKl8Activity kl8 = Robolectric.buildActivity(LotteryKl8Activity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView draws = kl8.findViewById(R.id.list_lottery_data);
        // The draws list loads asynchronously; the sum label is checked only once it has rows.
        waitFor(() -> draws.getAdapter().getItemCount() > 0);
        assertTrue(text(rows(draws).get(0), R.id.item_k8_sum).startsWith("和值"));

        // 选五 (the default play): six balls make C(6,5) = 6 bets, put in the cart
        tapKl8Balls(kl8, 6);
        assertEquals("6注 12元", text(kl8.getWindow().getDecorView(), R.id.textView_k8_curr_count_money));
        // Tapping the cart stores the 选五 pick in `Kl8OrderList.orderList` before the play changes.
        kl8.findViewById(R.id.frameLayout_k8_cart).performClick();
        // then 选三: four balls make C(4,3) = 4 bets
        kl8.findViewById(R.id.fl_k8_choice).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.plays_gridView)).performItemClick(null, 2, 2);
        tapKl8Balls(kl8, 4);
        // 下一步 opens the order list with the current 选三 pick in its extras, while the 选五 pick waits
        // in the cart.
        kl8.findViewById(R.id.textView_k8_next).performClick();
        Intent order = started(kl8);
        assertEquals(Kl8OrderList.class.getName(), order.getComponent().getClassName());
        assertEquals(4L, order.getLongExtra(AppStr.BET_COUNT, 0));
        assertEquals(8L, order.getLongExtra(AppStr.BET_MONEY, 0));
        // The content is the first four balls, joined with commas.
        assertEquals("01,02,03,04", order.getStringExtra(AppStr.BET_CONTENT));

        Kl8OrderList list = Robolectric.buildActivity(Kl8OrderList.class, order).setup().get();
        int before = backend.BackendServer.current().store().rows("haomaben").size();
        // Confirm saves the cart's 选五 order and the current 选三 order as two separate rows.
        list.findViewById(R.id.textView_k8_order_confirm).performClick();
        waitFor(() -> backend.BackendServer.current().store().rows("haomaben").size() == before + 2);
        // one number-book row a play, each with its own bets and money
        List<JSONObject> saved = backend.BackendServer.current().store().rows("haomaben");
        Map<String, String> figures = new HashMap<>();
        for (JSONObject row : saved.subList(before, saved.size())) {
            figures.put(row.getString("name"), row.getIntValue("betcount") + "/" + row.getIntValue("betmoney"));
        }
        // Rows are keyed by their full name, for example "快乐8[选五]" with 6 bets and 12 yuan.
        assertEquals("6/12", figures.get("快乐8[选五]"));
        assertEquals("4/8", figures.get("快乐8[选三]"));
        // the saved orders leave the cart, so the next order list does not show and save them again
        waitFor(list::isFinishing);
        assertTrue(Kl8OrderList.orderList.isEmpty());
    }

    @Test
    public void kl8RandomPicksDrawFromOneToEighty() {
        Kl8OrderList.orderList.clear();
        LotteryKl8Activity kl8 = Robolectric.buildActivity(LotteryKl8Activity.class).setup().get();
        // Five balls in the default 选五 play, which are balls 01 to 05.
        tapKl8Balls(kl8, 5); // 选五
        kl8.findViewById(R.id.textView_k8_next).performClick();
        Kl8OrderList list = Robolectric.buildActivity(Kl8OrderList.class, started(kl8)).setup().get();
        // 机选五注, 100 times: 500 random picks of five numbers
        for (int i = 0; i < 100; i++) list.findViewById(R.id.linearLayout_order_random5).performClick();
        // The bounds start at the opposite ends, so the first number read moves both of them.
        int low = 80, high = 1;
        // Index 0 is skipped: the first order is the tapped pick 01 to 05, whose 01 would satisfy
        // the low bound on its own.
        for (K8OrderDetail pick : Kl8OrderList.orderList.subList(1, Kl8OrderList.orderList.size())) {
            for (String n : pick.getContent().split(",")) {
                low = Math.min(low, Integer.parseInt(n));
                high = Math.max(high, Integer.parseInt(n));
            }
        }
        // Over 500 picks, seeing both 1 and 80 shows that random picks reach both ends of the
        // range.
        assertEquals(1, low);
        assertEquals(80, high);
        // The cart is emptied again so these 500 orders do not leak into later tests.
        Kl8OrderList.orderList.clear();
    }

    /**
     * Taps the ball in each of the first `count` cells of the KL8 grid, in order, so `count` 6
     * picks balls 01 to 06.
     */
    private static void tapKl8Balls(LotteryKl8Activity kl8, int count) {
        List<View> balls = rows(kl8.findViewById(R.id.rv_k8_list));
        for (int i = 0; i < count; i++) {
            balls.get(i).findViewById(R.id.frameLayout_k8_bg).performClick();
            // a tap counts once the double-tap window of its message has passed
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }
}
