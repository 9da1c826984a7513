/*
 * Drives the number filters with Robolectric. SsqFilter serves lottery 5 or 39 depending on its
 * lotteryIdKey extra, and Fc3DFilter opens on a play index. The grid helpers tap balls and
 * options. The filter button then records an intent, which filterToResult or awaitStarted reads
 * and which builds the result activity, whose counts text and ticket list are checked. Saving from
 * a result posts to the backend's haomaben table and then opens NumberBookActivity. The tests
 * therefore note the table size before saving and read its last row afterwards.
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.filter.Fc3DFilter;
import britenex.ydniu.filter.Fc3DFilterResult;
import britenex.ydniu.filter.SsqFilter;
import britenex.ydniu.filter.SsqFilterResult;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Job 6: the SSQ and DLT filters open with their options and filter fixed picks to SsqFilterResult;
 * the kept tickets of the SSQ filter, deleting one and saving the rest to the number book; the
 * 3D filter from its pick screen to Fc3DFilterResult and the number book.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterResultTest extends LotteryTestBase {

    @Test
    public void ssqFilterOpensAsTheSsqScreenOpensItAndPicksAtRandom() {
        // as Lottery_Ssq.openFilter opens it
        Intent open = new Intent(context(), SsqFilter.class).putExtra(LotStr.lotteryIdKey, 5);
        SsqFilter filter = Robolectric.buildActivity(SsqFilter.class, open).setup().get();
        View root = filter.getWindow().getDecorView();
        assertEquals("双色球缩水", text(root, R.id.tv_title));
        // 机选: 13 reds and 3 blues, C(13,6) x 3 = 5148 bets
        root.findViewById(R.id.ll_filter_random).performClick();
        // The bet count is recomputed after the random pick, so the invest text is polled until it
        // shows the expected total.
        waitFor(() -> text(root, R.id.tv_invest).contains("5148"));
        assertTrue(text(root, R.id.tv_invest), text(root, R.id.tv_invest).contains("5148"));

        // a tapped condition looks chosen: its background shows another state
        GridView redJo = filter.findViewById(R.id.gridView_red_Jo);
        // Takes row 1 of gridView_red_Jo. Its ll_bg is the view that carries the selection state.
        View condition = rows(redJo).get(1).findViewById(R.id.ll_bg);
        // getCurrent captures the drawable for the present state before the click, so the
        // state-list background can be compared by identity afterwards.
        Drawable unchosen = condition.getBackground().getCurrent();
        condition.performClick();
        // The cell is looked up again because the adapter can rebind or replace the row after the
        // click.
        condition = rows(redJo).get(1).findViewById(R.id.ll_bg);
        assertTrue(condition.isSelected());
        assertNotSame(unchosen, condition.getBackground().getCurrent());
    }

    @Test
    public void keptTicketsCanBeTrimmedAndSaved() {
        login();
        // what SsqFilter writes before it opens the result: one ticket a line, reds then the blue
        SpUtils.saveString("filter_Atlantis", "01,02,03,04,05,06,07\n01,02,03,04,05,07,07\n08,09,10,11,12,13,16\n");
        // total 7 is the pre-filter count shown after 过滤前. It is independent of the three lines
        // saved above.
        Intent open = new Intent(context(), SsqFilterResult.class).putExtra("total", 7L).putExtra(LotStr.lotteryIdKey, 5);
        SsqFilterResult result = Robolectric.buildActivity(SsqFilterResult.class, open).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        // Three lines in the saved string give three rows; the trailing newline adds no empty row.
        assertEquals(3, list.getAdapter().getItemCount());
        View root = result.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_invest), text(root, R.id.tv_invest).contains("过滤前:7注") && text(root, R.id.tv_invest).contains("过滤后得到3注"));

        List<View> rows = rows(list);
        // Deletes the third ticket. Two tickets remain, and 4元 follows from 2 per ticket.
        rows.get(2).findViewById(R.id.tv_delete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(root, R.id.tv_money), text(root, R.id.tv_money).contains("4元"));

        // Recording the size first lets the wait detect the new row even when the table already
        // holds rows from other tests.
        int before = backend.BackendServer.current().store().rows("haomaben").size();
        root.findViewById(R.id.tv_betting).performClick();
        waitFor(() -> backend.BackendServer.current().store().rows("haomaben").size() > before);
        List<JSONObject> saved = backend.BackendServer.current().store().rows("haomaben");
        JSONObject last = saved.get(saved.size() - 1);
        // Each ticket is saved as the six reds joined by commas, then a plus sign, then the blue
        // from the line's seventh field.
        assertEquals("[\"01,02,03,04,05,06+07\",\"01,02,03,04,05,07+07\"]", last.getJSONArray("betnumber").toJSONString());
        assertEquals(4, last.getIntValue("betmoney"));
        // NumberBookActivity starts only after the save, so awaitStarted waits for it instead of
        // reading the record at once.
        assertEquals(NumberBookActivity.class.getName(), awaitStarted(result).getComponent().getClassName());
    }

    @Test
    public void ssqFilterKeepsTheTicketsOfFixedPicksThatPassItsRules() {
        Intent open = new Intent(context(), SsqFilter.class).putExtra(LotStr.lotteryIdKey, 5);
        SsqFilter filter = Robolectric.buildActivity(SsqFilter.class, open).setup().get();
        View root = filter.getWindow().getDecorView();
        // Twelve reds and two blues are picked; tapBalls takes 1-based ball numbers.
        tapBalls(root, R.id.gridView_red, 1, 3, 5, 8, 10, 12, 15, 17, 20, 23, 26, 30);
        tapBalls(root, R.id.gridView_blue, 2, 7);
        assertTrue(text(root, R.id.tv_invest), text(root, R.id.tv_invest).contains("1848"));   // C(12,6) x 2
        // 和值 and 跨度 start on random ranges: set them to 不限; blue 奇 only
        tapOption(root, R.id.gridView_red_AndValue, "不限");
        tapOption(root, R.id.gridView_red_spanValue, "不限");
        tapOption(root, R.id.gridView_blue_jo, "奇");
        // left by default: AC 5-7, odd, prime (1 counts) and small (<17) reds 2-4 each; blue 07:
        // 315 of the 1848 pass (counted by brute force over the picks)
        SsqFilterResult result = filterToResult(filter, root, 5);
        String counts = text(result.getWindow().getDecorView(), R.id.tv_invest);
        assertTrue(counts, counts.contains("过滤前:1848注") && counts.contains("过滤后得到315注"));
    }

    @Test
    public void dltFilterOpensAsTheDltScreenOpensItAndFilters() {
        // as Lottery_Dlt's filter button opens it
        Intent open = new Intent(context(), SsqFilter.class).putExtra(LotStr.lotteryIdKey, 39);
        SsqFilter filter = Robolectric.buildActivity(SsqFilter.class, open).setup().get();
        View root = filter.getWindow().getDecorView();
        assertEquals("大乐透缩水", text(root, R.id.tv_title));
        tapBalls(root, R.id.gridView_red, 1, 4, 7, 9, 12, 15, 18, 21, 25, 28, 31, 34);
        tapBalls(root, R.id.gridView_blue, 3, 8, 11);
        assertTrue(text(root, R.id.tv_invest), text(root, R.id.tv_invest).contains("2376"));   // C(12,5) x C(3,2)
        tapOption(root, R.id.gridView_red_AndValue, "不限");
        tapOption(root, R.id.gridView_red_spanValue, "不限");
        // The zone grid keeps more than one ratio selected, so tapping a second ratio adds to the
        // first rather than replacing it.
        tapOption(root, R.id.gridView_red_sq, "2:2:1");
        tapOption(root, R.id.gridView_red_sq, "2:1:2");
        // AC 4-6, odd, prime and small (<18) fronts 2-4 each, zones 2:2:1 or 2:1:2: 276 of 2376
        SsqFilterResult result = filterToResult(filter, root, 39);
        String counts = text(result.getWindow().getDecorView(), R.id.tv_invest);
        assertTrue(counts, counts.contains("过滤前:2376注") && counts.contains("过滤后得到276注"));
    }

    @Test
    public void fc3dFilterFiltersGroupThreeAndSavesTheKeptRows() {
        login();
        // as Lottery_Fc3d_Pl3's filter button opens it, on 组三
        Intent open = new Intent(context(), Fc3DFilter.class).putExtra("play", 1).putExtra(LotStr.LOTTERY_ID, 6);
        Fc3DFilter filter = Robolectric.buildActivity(Fc3DFilter.class, open).setup().get();
        View root = filter.getWindow().getDecorView();
        assertEquals("组三", text(root, R.id.tv_title));
        GridView digits = root.findViewById(R.id.gridView_zhu);
        List<View> cells = rows(digits);
        // performItemClick goes through the grid's own item listener with each cell's position.
        // Digits 1, 2, 5 and 9 sit at their own index.
        for (int d : new int[]{1, 2, 5, 9}) digits.performItemClick(cells.get(d), d, d);
        // Four digits give 4 x 3 = 12 group-three tickets, each a pair digit and a different
        // single digit.
        assertTrue(text(root, R.id.tv_invest), text(root, R.id.tv_invest).contains("12"));
        // default rules: a pair 12..23 in position order and a sum of 11..20 keep two of the 12
        root.findViewById(R.id.tv_filter).performClick();
        Intent kept = awaitStarted(filter);
        // Each kept ticket writes the pair first and then the single digit, comma separated, in
        // the string-list extra named data.
        assertEquals(Arrays.asList("1,1,9", "2,2,9"), kept.getStringArrayListExtra("data"));
        // 重置 turns every index on: group plays show 除3 (their last index), not the 同号 panel
        root.findViewById(R.id.tv_reset).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_chu3).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_same_number).getVisibility());

        // The result screen is built from the same intent the filter started.
        Fc3DFilterResult result = Robolectric.buildActivity(Fc3DFilterResult.class, kept).setup().get();
        View resultRoot = result.getWindow().getDecorView();
        // Deleting row 1 leaves only the first kept ticket. The after-filter count drops from 2 to
        // 1 while the pre-filter count stays 12.
        rows(result.findViewById(R.id.recyclerView)).get(1).findViewById(R.id.tv_delete).performClick();
        assertTrue(text(resultRoot, R.id.tv_invest), text(resultRoot, R.id.tv_invest).contains("过滤前:12注") && text(resultRoot, R.id.tv_invest).contains("过滤后得到1注"));
        int before = backend.BackendServer.current().store().rows("haomaben").size();
        resultRoot.findViewById(R.id.tv_betting).performClick();
        waitFor(() -> backend.BackendServer.current().store().rows("haomaben").size() > before);
        List<JSONObject> saved = backend.BackendServer.current().store().rows("haomaben");
        JSONObject last = saved.get(saved.size() - 1);
        // The saved name joins the lottery name with the play in brackets.
        assertEquals("福彩3D[组三]", last.getString("name"));
        assertEquals("[\"1,1,9\"]", last.getJSONArray("betnumber").toJSONString());
        assertEquals(NumberBookActivity.class.getName(), awaitStarted(result).getComponent().getClassName());
    }

    /** Taps the cells of the given ball numbers (1-based) in a pick grid. */
    private static void tapBalls(View root, int gridId, int... numbers) {
        // Cells are taken from the grid's child views, so a 1-based number reaches a ball only if
        // that ball is laid out.
        List<View> cells = rows(root.findViewById(gridId));
        for (int n : numbers) {
            View ball = cells.get(n - 1).findViewById(R.id.Init_ball);
            // Some grids attach the click to the inner ball view and others to the whole cell. The
            // ball is tapped when it has a listener, and the cell otherwise.
            if (ball.hasOnClickListeners()) ball.performClick();
            else cells.get(n - 1).performClick();
        }
    }

    /** Taps the option of a filter grid by its text. */
    private static void tapOption(View root, int gridId, String name) {
        // Compares the text of grid_item_game, taps the first matching cell and stops.
        for (View cell : rows(root.findViewById(gridId))) {
            if (name.equals(text(cell, R.id.grid_item_game))) {
                cell.findViewById(R.id.ll_bg).performClick();
                return;
            }
        }
        // Fails the test when no cell has that text, so a renamed option cannot silently leave the
        // grid's default in place.
        throw new AssertionError("no option " + name);
    }

    /** Starts the filter, waits for the result screen and opens it as started. */
    private static SsqFilterResult filterToResult(SsqFilter filter, View root, int lotteryId) {
        // Tapping tv_filter runs the filter, which reports by starting the result activity. The
        // recorded intent is checked for its target and lottery id before it builds the result.
        root.findViewById(R.id.tv_filter).performClick();
        Intent next = awaitStarted(filter);
        assertEquals(SsqFilterResult.class.getName(), next.getComponent().getClassName());
        assertEquals(lotteryId, next.getIntExtra(LotStr.lotteryIdKey, 0));
        return Robolectric.buildActivity(SsqFilterResult.class, next).setup().get();
    }
}
