package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.filter.SsqFilter;
import britenex.ydniu.filter.SsqFilterResult;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 6: the SSQ filter opens with its options; the kept tickets of the SSQ filter, deleting one and saving the rest to the number book. */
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
        waitFor(() -> text(root, R.id.tv_invest).contains("5148"));
        assertTrue(text(root, R.id.tv_invest), text(root, R.id.tv_invest).contains("5148"));
    }

    @Test
    public void keptTicketsCanBeTrimmedAndSaved() {
        login();
        // what SsqFilter writes before it opens the result: one ticket a line, reds then the blue
        SpUtils.saveString("filter_Atlantis", "01,02,03,04,05,06,07\n01,02,03,04,05,07,07\n08,09,10,11,12,13,16\n");
        Intent open = new Intent(context(), SsqFilterResult.class).putExtra("total", 7).putExtra(LotStr.m, 5);
        SsqFilterResult result = Robolectric.buildActivity(SsqFilterResult.class, open).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View root = result.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_invest), text(root, R.id.tv_invest).contains("过滤前:7注") && text(root, R.id.tv_invest).contains("过滤后得到3注"));

        List<View> rows = rows(list);
        rows.get(2).findViewById(R.id.tv_delete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(root, R.id.tv_money), text(root, R.id.tv_money).contains("4元"));

        int before = backend.BackendServer.current().store().rows("haomaben").size();
        root.findViewById(R.id.tv_betting).performClick();
        waitFor(() -> backend.BackendServer.current().store().rows("haomaben").size() > before);
        List<JSONObject> saved = backend.BackendServer.current().store().rows("haomaben");
        JSONObject last = saved.get(saved.size() - 1);
        assertEquals("[\"01,02,03,04,05,06+07\",\"01,02,03,04,05,07+07\"]", last.getJSONArray("betnumber").toJSONString());
        assertEquals(4, last.getIntValue("betmoney"));
        assertEquals(NumberBookActivity.class.getName(), awaitStarted(result).getComponent().getClassName());
    }
}
