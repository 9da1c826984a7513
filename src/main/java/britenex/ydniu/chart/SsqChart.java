/*
 * Builds lottery miss charts from draw results and serves the rows to its tab fragments. onCreate
 * shows the cached rows for lotteryId at once. refreshData then fetches the draws and buildChart
 * turns them into rows, and a changed result replaces the list, rewrites the cache and makes the
 * pager rebuild every page. buildChart is static and is also used by QlcChart; it walks the draws
 * oldest first and carries per-ball counters from draw to draw, so the draw rows and the closing
 * statistic rows come from one pass. The two tap callbacks redraw the selection line from
 * latticeData and selectedBlues.
 */
package britenex.ydniu.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.chart.fragment.SsqBlueChartFragment;
import britenex.ydniu.chart.fragment.SsqBlueHotFragment;
import britenex.ydniu.chart.fragment.SsqOpenNumFragment;
import britenex.ydniu.chart.fragment.SsqRedChartFragment;
import britenex.ydniu.chart.fragment.SsqRedChartNewFragment;
import britenex.ydniu.chart.fragment.SsqRedHotFragment;
import britenex.ydniu.db.dao.SsqChartInfoDao;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 双色球 / 大乐透走势图 (extra "lotteryID", 5 or 39). Hosts the six chart fragments, which read the
 * chart rows from here: one row per past draw, oldest first, each with the miss count of every
 * ball ("0" = drawn in that issue), then three statistic rows (出现总次数, 最大遗漏值, 最大连出值).
 * The rows come from the cache and are rebuilt from the latest draws on every refresh. Balls tapped
 * in the charts' lattice strips are collected in latticeData (red) and selectedBlues (blue).
 */
public class SsqChart extends ChartBaseActivity {

    /** Draws the chart covers. */
    public static final int ISSUE_COUNT = 100;

    public int lotteryId;
    public int lotteryType;
    /**
     * Public, and refilled in place on refresh, so code holding this reference sees the new rows
     * once the pages rebuild.
     */
    public List<SsqChartInfo> chartInfos = new ArrayList<>();
    /**
     * The same list object as chartInfos, so changes made through either name are seen through
     * both.
     */
    public List<SsqChartInfo> chartInfoList = chartInfos;
    public List<String> latticeData = new ArrayList<>();
    public List<String> selectedBlues = new ArrayList<>();

    private SsqChartInfoDao chartInfoDao;
    private ViewPager viewPager;
    private TextView selectedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssq_chart);
        lotteryId = getIntent().getIntExtra("lotteryID", 5);
        // Both fields hold the same value; an intent without the extra gives 5.
        lotteryType = lotteryId;
        ((TextView) findViewById(R.id.top_tv_title)).setText(getString(lotteryId == 39 ? R.string.chart_title_dlt_lottery : R.string.chart_title_ssq_lottery));
        findViewById(R.id.top_left_return).setOnClickListener(v -> finish());
        selectedText = findViewById(R.id.ssq_chart_selected);

        chartInfoDao = new SsqChartInfoDao(this);
        List<SsqChartInfo> cached = chartInfoDao.queryByLotteryId(lotteryId);
        if (cached != null) {
            chartInfos.addAll(cached);
        }

        viewPager = findViewById(R.id.ssq_chart_pager);
        TabLayout tabLayout = findViewById(R.id.ssq_chart_tabs);
        // The tabs are linked once the adapter exists and take their titles from getPageTitle.
        showCharts();
        tabLayout.setupWithViewPager(viewPager);
    }

    private void showCharts() {
        final String[] titles = getResources().getStringArray(R.array.ssq_chart_tabs_lottery);
        // Keeping every page alive preserves each chart's state while swiping; the limit follows
        // the length of the title array.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new SsqOpenNumFragment();
                    case 1:
                        return new SsqRedChartNewFragment();
                    case 2:
                        return new SsqRedChartFragment();
                    case 3:
                        return new SsqBlueChartFragment();
                    case 4:
                        return new SsqRedHotFragment();
                    default:
                        // Any position past 4 gives the blue hot page, so getCount from the title
                        // array decides how many pages exist.
                        return new SsqBlueHotFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so each
                // page is rebuilt and reads the new rows.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /** Loads the latest draws and rebuilds the chart rows from them. */
    @Override
    public void refreshData() {
        // the issue on sale, without a number, comes first
        new GqlQueryAsy(this, GqlRequest.getIssuesWithLimitQuery(lotteryId, ISSUE_COUNT + 1), this::onDrawsLoaded);
    }

    private void onDrawsLoaded(String result) {
        // An empty response or a closing screen leaves the cached rows in place.
        if (isFinishing() || TextUtils.isEmpty(result)) {
            return;
        }
        List<SsqChartInfo> rows;
        try {
            JSONObject data = JSON.parseObject(result).getJSONObject("data");
            JSONArray issues = data == null ? null : data.getJSONArray("Issues");
            rows = buildChart(issues, lotteryId);
        } catch (Exception e) {
            // A parse failure keeps the old rows.
            e.printStackTrace();
            return;
        }
        // Identical issue names mean there is no new draw, so the cache and the pages are left
        // alone.
        if (rows.isEmpty() || sameIssues(rows)) {
            return;
        }
        chartInfos.clear();
        chartInfos.addAll(rows);
        chartInfoDao.deleteByLotteryId(lotteryId);
        chartInfoDao.saveAll(rows, lotteryId);
        // The current page is remembered and set again around the rebuild, so the user stays on
        // the same tab.
        int current = viewPager.getCurrentItem();
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(current);
    }

    private boolean sameIssues(List<SsqChartInfo> rows) {
        // Lists of different sizes differ at once; otherwise names are compared pair by pair, and
        // after a new draw the oldest issue leaves the window, so index 0 already differs.
        if (rows.size() != chartInfos.size()) {
            return false;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (!TextUtils.equals(rows.get(i).getIssue(), chartInfos.get(i).getIssue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chart rows from the draws (any order; ones without an open number are left out): per draw,
     * oldest first, each ball's miss count up to and including that draw, then the three
     * statistic rows.
     */
    public static List<SsqChartInfo> buildChart(JSONArray issues, int lotteryId) {
        // 大乐透 35 + 12, 七乐彩 30 with its special number among the same 30, 双色球 33 + 16
        int redMax = lotteryId == 39 ? 35 : lotteryId == 13 ? 30 : 33;
        int blueMax = lotteryId == 39 ? 12 : lotteryId == 13 ? 30 : 16;
        List<JSONObject> draws = new ArrayList<>();
        if (issues != null) {
            for (int i = 0; i < issues.size(); i++) {
                JSONObject issue = issues.getJSONObject(i);
                if (!TextUtils.isEmpty(issue.getString("OpenNumber"))) {
                    draws.add(issue);
                }
            }
        }
        // Issue names are compared as numbers, so "99" comes before "100", which plain string
        // order would reverse; the running counters need the oldest draw first.
        Collections.sort(draws, (a, b) -> compareIssue(a.getString("Name"), b.getString("Name")));

        List<SsqChartInfo> rows = new ArrayList<>();
        // These counters carry over from draw to draw; for each ball they hold the current miss,
        // total appearances, longest miss, current run of consecutive draws and longest run.
        int[] redMiss = new int[redMax], blueMiss = new int[blueMax];
        int[] redCount = new int[redMax], blueCount = new int[blueMax];
        int[] redMaxMiss = new int[redMax], blueMaxMiss = new int[blueMax];
        int[] redRun = new int[redMax], blueRun = new int[blueMax];
        int[] redMaxRun = new int[redMax], blueMaxRun = new int[blueMax];
        for (JSONObject draw : draws) {
            // The zones are split on '+' or '|'; an open number with neither gives a single zone,
            // so the blue row is all misses.
            String[] zones = draw.getString("OpenNumber").split("[+|]");
            boolean[] reds = numbers(zones[0], redMax);
            boolean[] blues = numbers(zones.length > 1 ? zones[1] : "", blueMax);
            // The OR adds the special ball to the reds, while the blue chart still charts it on
            // its own.
            if (lotteryId == 13) {
                // 七乐彩's special number is drawn from the same 30 balls and is charted with them
                for (int i = 0; i < redMax; i++) reds[i] |= blues[i];
            }
            SsqChartInfo row = new SsqChartInfo();
            row.setIssue(draw.getString("Name"));
            row.setRedChart(step(reds, redMiss, redCount, redMaxMiss, redRun, redMaxRun));
            row.setBlueChart(step(blues, blueMiss, blueCount, blueMaxMiss, blueRun, blueMaxRun));
            rows.add(row);
        }
        // With no drawn issue the list is returned empty, with no statistic rows, and callers
        // treat that as nothing to show.
        if (rows.isEmpty()) {
            return rows;
        }
        // The statistic rows follow all draw rows in this fixed order.
        rows.add(statisticRow("出现总次数", redCount, blueCount));
        rows.add(statisticRow("最大遗漏值", redMaxMiss, blueMaxMiss));
        rows.add(statisticRow("最大连出值", redMaxRun, blueMaxRun));
        return rows;
    }

    private static int compareIssue(String a, String b) {
        try {
            // Numeric names compare by value; if either fails to parse, both fall back to string
            // order, in which a null name becomes "null".
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (Exception e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static boolean[] numbers(String zone, int max) {
        boolean[] drawn = new boolean[max];
        // Entries that are not numbers or fall outside 1..max are ignored, and a duplicate sets
        // the same slot again, e.g. "03,07" marks slots 2 and 6.
        for (String n : zone.split(",")) {
            try {
                int v = Integer.parseInt(n.trim());
                if (v >= 1 && v <= max) {
                    drawn[v - 1] = true;
                }
            } catch (NumberFormatException ignored) {
                // not a ball
            }
        }
        return drawn;
    }

    private static String[] step(boolean[] drawn, int[] miss, int[] count, int[] maxMiss, int[] run, int[] maxRun) {
        String[] cells = new String[drawn.length];
        for (int i = 0; i < drawn.length; i++) {
            // A drawn ball resets its miss to 0 and extends its run, while a missed ball grows its
            // miss and ends its run; missed, missed, drawn gives cells 1, 2, 0, with longest miss
            // 2, count 1 and longest run 1.
            if (drawn[i]) {
                miss[i] = 0;
                count[i]++;
                run[i]++;
                maxRun[i] = Math.max(maxRun[i], run[i]);
            } else {
                miss[i]++;
                run[i] = 0;
                maxMiss[i] = Math.max(maxMiss[i], miss[i]);
            }
            cells[i] = String.valueOf(miss[i]);
        }
        return cells;
    }

    private static SsqChartInfo statisticRow(String name, int[] red, int[] blue) {
        SsqChartInfo row = new SsqChartInfo();
        row.setIssue(name);
        // The label fills the open-number field too, so the row shows text where a draw's number
        // would appear.
        row.setOpenNum(name);
        String[] redCells = new String[red.length];
        for (int i = 0; i < red.length; i++) redCells[i] = String.valueOf(red[i]);
        String[] blueCells = new String[blue.length];
        for (int i = 0; i < blue.length; i++) blueCells[i] = String.valueOf(blue[i]);
        row.setRedChart(redCells);
        row.setBlueChart(blueCells);
        return row;
    }

    /** A blue ball was tapped in the blue chart's lattice. */
    public void adjustStatusBarPadding() {
        // Rebuilds the whole line from both lists, so the red and blue picks always appear
        // together.
        showSelection();
    }

    /** A red ball was tapped in the red chart's lattice. */
    public void onLatticeClick() {
        showSelection();
    }

    private void showSelection() {
        // The lists are copied before sorting, so the shared lists keep their tap order; the sort
        // is by string, so "12" would come before an unpadded "9".
        List<String> reds = new ArrayList<>(latticeData);
        List<String> blues = new ArrayList<>(selectedBlues);
        Collections.sort(reds);
        Collections.sort(blues);
        // With nothing picked, the hint replaces the line; otherwise each zone is joined with
        // commas into the format string.
        if (reds.isEmpty() && blues.isEmpty()) {
            selectedText.setText(R.string.chart_pick_hint_lottery);
        } else {
            selectedText.setText(getString(R.string.chart_picked_lottery, TextUtils.join(",", reds), TextUtils.join(",", blues)));
        }
    }
}
