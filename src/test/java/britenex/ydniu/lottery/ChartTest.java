package britenex.ydniu.lottery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.RouterActivity;
import britenex.ydniu.chart.Fc3DDirectly;
import britenex.ydniu.chart.Fc3D_GroupSelected;
import britenex.ydniu.chart.QlcChart;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.chart.fragment.SsqBlueChartFragment;
import britenex.ydniu.chart.fragment.SsqRedChartNewFragment;
import britenex.ydniu.db.dao.SsqChartInfoDao;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.opened.JCOpenList;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the trend charts as the draw list, the deep links and the play switch open them, with the stand-in's draws. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest extends LotteryTestBase {

    @Test
    public void ssqChartChartsEveryBallsMissSinceItsLastDraw() {
        Bundle bundle = new Bundle();
        bundle.putInt("LotteryID", 5);
        JCOpenList draws = Robolectric.buildActivity(JCOpenList.class,
                new Intent(context(), JCOpenList.class).putExtras(bundle)).setup().get();
        draws.findViewById(R.id.top_chart).performClick();
        Intent open = started(draws);
        assertEquals(SsqChart.class.getName(), open.getComponent().getClassName());

        SsqChart chart = Robolectric.buildActivity(SsqChart.class, open).setup().get();
        // the last 100 draws, oldest first, then 出现总次数, 最大遗漏值, 最大连出值
        waitFor(() -> chart.chartInfos.size() == 103);
        SsqChartInfo first = chart.chartInfos.get(97), last = chart.chartInfos.get(99);
        assertEquals("2024036", chart.chartInfos.get(0).getIssue());
        assertEquals("2024133", first.getIssue());
        assertEquals("05,09,13,17,20,23,11", first.getOpenNumByChart());
        // ball 05 came in 2024133 and 2024134, not in 2024135: missed once; ball 01 last came in 2024132
        assertEquals("1", last.getRedChart()[4]);
        assertEquals("3", last.getRedChart()[0]);
        assertEquals("21", chart.chartInfos.get(100).getRedChart()[4]);
        assertEquals("3", chart.chartInfos.get(102).getRedChart()[4]);
        ViewPager pager = chart.findViewById(R.id.ssq_chart_pager);
        assertEquals(6, pager.getAdapter().getCount());
        String openTab = allText(chart.getWindow().getDecorView());
        assertTrue(openTab, openTab.contains("135期"));
        // the 红球走势 and 蓝球走势 tables open on the latest draws: a drawn ball's cell shows its number
        // (05 and 09 in 2024134, blue 09), the others the draws since the ball last came
        waitFor(() -> allText(table(chart, SsqRedChartNewFragment.class)).contains("134期|"));
        assertTrue(tableRow(chart, SsqRedChartNewFragment.class, "134期").startsWith("2|17|7|9|5|5|15|3|9|"));
        assertTrue(tableRow(chart, SsqBlueChartFragment.class, "134期").startsWith("18|8|22|51|39|2|7|13|9|"));
        // a statistics row keeps its label (MatrixTableAdapter tells it apart by R.string.total_numbers)
        assertTrue(allText(table(chart, SsqRedChartNewFragment.class)).contains("出现总次数|"));
    }

    @Test
    public void thePickScreensMoreMenuOpensTheChart() {
        Lottery_Ssq ssq = Robolectric.buildActivity(Lottery_Ssq.class,
                new Intent(context(), Lottery_Ssq.class).putExtra(AppStr.TYPE, 0)).setup().get();
        ssq.findViewById(R.id.ll_top_function).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 玩法介绍, 专家推荐, 走势图, 遗漏数据, 走势分析
        assertTrue(allText(menu), allText(menu).startsWith("玩法介绍|专家推荐|走势图|遗漏数据|走势分析|"));
        menu.findViewWithTag(2).performClick();
        Intent chart = started(ssq);
        assertEquals(SsqChart.class.getName(), chart.getComponent().getClassName());
        assertEquals(5, chart.getIntExtra("lotteryID", 0));
    }

    @Test
    public void fc3dChartShowsTheDrawsAndSwitchesToTheGroupChart() {
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ydncp://britenex.ydniu?type=10&code=trend&lotId=6"))).create().get();
        Fc3DDirectly direct = Robolectric.buildActivity(Fc3DDirectly.class, started(router)).setup().get();
        ViewPager pages = direct.findViewById(R.id.viewpager_fc3d_zhi_x);
        RecyclerView hundreds = chartPage(pages, "百位");
        // the stand-in's draws 2,1,8 / 8,2,5 / 7,2,0, then 出现总次数, 最大遗漏值, 最大连出值
        waitFor(() -> hundreds.getAdapter().getItemCount() == 6);
        View last = row(hundreds, "312");
        assertEquals("720", text(last, R.id.item_3d_zhiX_txt_winNum));
        assertEquals("7", text(last, R.id.item_3d_zhiX7)); // drawn: the digit on a ball
        assertEquals("2", text(last, R.id.item_3d_zhiX2)); // 2 in the hundreds two draws ago
        assertEquals("1", text(row(hundreds, "出现总次数"), R.id.item_3d_zhiX8));

        direct.findViewById(R.id.top_chart_plays).performClick();
        GridView plays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notice_plays_gridView);
        plays.performItemClick(null, 1, 1); // 组三
        Intent group = started(direct);
        assertEquals(Fc3D_GroupSelected.class.getName(), group.getComponent().getClassName());
        assertEquals(1, group.getIntExtra("type", 0));

        Fc3D_GroupSelected groupChart = Robolectric.buildActivity(Fc3D_GroupSelected.class, group).setup().get();
        assertEquals("福彩3D-组三", text(groupChart.getWindow().getDecorView(), R.id.top_chart_title));
        groupChart.findViewById(R.id.fc3d_zhi_third).performClick();
        ViewPager groupPages = groupChart.findViewById(R.id.viewpager_fc3d_zhi_x);
        RecyclerView spans = groupPages.findViewById(R.id.recyclerView_3d_chart); // 跨度, next to 大小奇偶
        waitFor(() -> spans.getAdapter().getItemCount() == 3);
        assertEquals("7", text(row(spans, "312"), R.id.item_3d_zhiX7)); // 7,2,0 spans 7
        assertEquals("1", text(row(spans, "312"), R.id.item_3d_zhiX6)); // 8,2,5 spanned 6
        RecyclerView ratios = groupPages.findViewById(R.id.odd_recyclerView);
        assertEquals("1:2", text(row(ratios, "312"), R.id.item_zuX_dx03)); // one big, two small
    }

    @Test
    public void qlcChartChartsTheSpecialNumberWithTheOthers() {
        Bundle bundle = new Bundle();
        bundle.putInt("LotteryID", 13);
        JCOpenList draws = Robolectric.buildActivity(JCOpenList.class,
                new Intent(context(), JCOpenList.class).putExtras(bundle)).setup().get();
        draws.findViewById(R.id.top_chart).performClick();
        QlcChart chart = Robolectric.buildActivity(QlcChart.class, started(draws)).setup().get();
        RecyclerView list = chart.findViewById(R.id.qlc_chart_list);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // 2024134: 08,09,12,13,19,20,26 + 05
        View last = row(list, "134期");
        assertEquals("12", text(last, R.id.textView13));
        assertEquals("5", text(last, R.id.textView6));
        assertEquals("1", text(last, R.id.textView3)); // 02 came in 2024133
        assertEquals("3", text(last, R.id.textView2)); // 01 never came
    }

    @Test
    public void savedChartRowsComeBackWithTheirOpenTimes() {
        // SsqChart's cache: the rows of a lottery are replaced, then read back when the chart opens
        SsqChartInfo row = new SsqChartInfo();
        row.setIssue("2024135");
        row.setOpenTime(new String[]{"2024-12-08", "2024-12-10"});
        SsqChartInfoDao dao = new SsqChartInfoDao(context());
        dao.deleteByLotteryId(5);
        dao.saveAll(java.util.Collections.singletonList(row), 5);
        assertArrayEquals(new String[]{"2024-12-08", "2024-12-10"}, dao.queryByLotteryId(5).get(0).getOpenTime());
    }

    /** The chart list of the 3D chart's page titled so. */
    private static RecyclerView chartPage(ViewPager pages, String title) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (title.equals(text(page, R.id.tv_title))) return page.findViewById(R.id.recyclerView_3d_chart);
        }
        throw new AssertionError("no page " + title);
    }

    /** The TableFixHeaders of the SsqChart tab shown by that fragment. */
    private static ViewGroup table(SsqChart chart, Class<? extends Fragment> tab) {
        for (Fragment fragment : chart.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.table);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The texts of a table row as laid out, from its first column: each row places its cells, then its label. */
    private static String tableRow(SsqChart chart, Class<? extends Fragment> tab, String label) {
        ViewGroup table = table(chart, tab);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i);
            if (cell.getLeft() > 0) {
                cells.append(allText(cell));
            } else if (allText(cell).equals(label + "|")) {
                return cells.toString();
            } else {
                cells.setLength(0);
            }
        }
        throw new AssertionError("no row " + label + " in " + allText(table));
    }

    /** The chart row whose issue cell reads the text. */
    private static View row(RecyclerView list, String issue) {
        for (View row : rows(list)) {
            if (allText(row).startsWith(issue + "|")) return row;
        }
        throw new AssertionError("no row " + issue + " in " + allText(list));
    }
}
