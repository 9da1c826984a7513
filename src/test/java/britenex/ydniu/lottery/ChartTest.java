package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.opened.JCOpenList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the SSQ trend chart, opened from the draw list, built from the draws. */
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
        // three draws, oldest first, then 出现总次数, 最大遗漏值, 最大连出值
        waitFor(() -> chart.chartInfos.size() == 6);
        SsqChartInfo first = chart.chartInfos.get(0), last = chart.chartInfos.get(2);
        assertEquals("2024133", first.getIssue());
        assertEquals("05,09,13,17,20,23,11", first.getOpenNumByChart());
        // ball 05 came in 2024133 and 2024134, not in 2024135: missed once; ball 01 never came
        assertEquals("1", last.getRedChart()[4]);
        assertEquals("3", last.getRedChart()[0]);
        assertEquals("2", chart.chartInfos.get(3).getRedChart()[4]);
        assertEquals("2", chart.chartInfos.get(5).getRedChart()[4]);
        ViewPager pager = chart.findViewById(R.id.ssq_chart_pager);
        assertEquals(6, pager.getAdapter().getCount());
        String openTab = allText(chart.getWindow().getDecorView());
        assertTrue(openTab, openTab.contains("135期"));
    }
}
