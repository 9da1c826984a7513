/*
 * Shows the 七乐彩 chart rows in a RecyclerView. The rows come first from the local cache for
 * LOTTERY_ID, and then, when refreshData runs, from draws fetched through GqlQueryAsy and turned
 * into rows by SsqChart.buildChart. Fresh rows replace both the list on screen and the cached
 * copy. The header's horizontal scroll view is handed to the adapter, and touches on the rows are
 * passed to it as well.
 */
package britenex.ydniu.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.QlcChartAdapter;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.db.dao.SsqChartInfoDao;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.widget.chart.MyHScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 七乐彩走势图: one row per past draw with the miss count of each of the 30 numbers (the special
 * number counts as drawn), then the statistic rows, built by SsqChart.buildChart. The header row
 * of numbers scrolls the rows with it.
 */
public class QlcChart extends ChartBaseActivity {

    public static final int LOTTERY_ID = 13;

    /**
     * This list is handed to the adapter and then refilled in place rather than replaced.
     */
    private final List<SsqChartInfo> chartInfos = new ArrayList<>();
    private SsqChartInfoDao chartInfoDao;
    private QlcChartAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qlc_chart);
        findViewById(R.id.top_left_return).setOnClickListener(v -> finish());
        chartInfoDao = new SsqChartInfoDao(this);
        List<SsqChartInfo> cached = chartInfoDao.queryByLotteryId(LOTTERY_ID);
        if (cached != null) {
            chartInfos.addAll(cached);
        }
        MyHScrollView headScroll = findViewById(R.id.qlc_head_scroll);
        recyclerView = findViewById(R.id.qlc_chart_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QlcChartAdapter(this, headScroll, chartInfos);
        recyclerView.setAdapter(adapter);
        // a drag on the rows moves the header, which moves every row
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                headScroll.onTouchEvent(e);
                // Returning false never takes the gesture from the list, so the rows still scroll
                // vertically while the header also receives each event.
                return false;
            }
        });
    }

    @Override
    public void refreshData() {
        // buildChart drops any issue without an open number, so fewer than ISSUE_COUNT draw rows
        // can come back.
        new GqlQueryAsy(this, GqlRequest.getIssuesWithLimitQuery(LOTTERY_ID, SsqChart.ISSUE_COUNT), this::onDrawsLoaded);
    }

    private void onDrawsLoaded(String result) {
        if (isFinishing() || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject data = JSON.parseObject(result).getJSONObject("data");
            List<SsqChartInfo> rows = SsqChart.buildChart(data == null ? null : data.getJSONArray("Issues"), LOTTERY_ID);
            // An empty result keeps the cached rows on screen rather than blanking the chart.
            if (rows.isEmpty()) {
                return;
            }
            chartInfos.clear();
            chartInfos.addAll(rows);
            // The cache for this lottery is replaced in full, so it holds the same rows as the
            // screen.
            chartInfoDao.deleteByLotteryId(LOTTERY_ID);
            chartInfoDao.saveAll(rows, LOTTERY_ID);
            adapter.notifyDataSetChanged();
            // Scrolls toward the end so the newest draws and the statistic rows are in view; with
            // 103 rows this is position 99, and with 3 rows Math.max gives 0.
            recyclerView.scrollToPosition(Math.max(0, rows.size() - 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
