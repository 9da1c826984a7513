/*
 * Shows a direct-selection trend chart for one of two three-digit lotteries and turns the user's
 * digit picks for three positions into a bet string. onCreate binds the views, and
 * adjustStatusBarPadding reads lotteryId and installs a three-page pager. A chain of background
 * tasks then runs: GetDataFromDb_Atlantis shows cached rows and starts GetZhiXData, which fetches
 * and parses fresh rows and, on success, shows them and starts SaveToDb to replace the cache.
 * These steps share chartShown and the loading dialog, so a failed fetch warns only when no cached
 * chart is on screen. Tab clicks and finish share selectedIndex, so finish steps back to the first
 * page before closing.
 */
package britenex.ydniu.chart;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.Fc3DZhiXPageAdapter;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.db.dao.Fc3dChartInfoDao;
import britenex.ydniu.entity.Fc3dChartInfo;
import britenex.ydniu.http.Https;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fc3DDirectly extends BaseActivity {
    protected static String logTag = "Fc3DDirectly";
    /**
     * Index of the page last chosen by a tab click, read by finish; swiping pages calls
     * updateTabHighlight but does not change it.
     */
    int selectedIndex = 0;
    @BindView(R.id.fc3d_zhi_first)
    TextView fc3dZhiFirst;
    @BindView(R.id.fc3d_zhi_second)
    TextView fc3dZhiSecond;
    @BindView(R.id.fc3d_zhi_third)
    TextView fc3dZhiThird;
    @BindView(R.id.viewpager_fc3d_zhi_x)
    ViewPager viewpagerFc3dZhiX;
    private Fc3DZhiXPageAdapter pageAdapter;
    private Fc3dChartInfoDao chartInfoDao;
    /**
     * Set from the "lotteryID" extra, defaulting to 0. 6 selects the 福彩3D title, play id 601 and
     * the "sd" request, and 63 selects "pl3". It also forms the cache key lotteryId + "zhi" and
     * the preference key for the sign.
     */
    private int lotteryId;
    @BindView(R.id.top_chart_title)
    TextView top_chart_title;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.layout_num_3d)
    LinearLayout layout_num_3d;
    @BindView(R.id.ll_bottom_sure)
    LinearLayout ll_bottom_sure;
    /**
     * Labels for the play popup, loaded from R.array.arr_play_3 at the end of
     * adjustStatusBarPadding.
     */
    private String[] playNames;
    /**
     * Set only once cached rows are shown; a later failed fetch then skips the error toast because
     * a chart is already on screen.
     */
    private boolean chartShown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc3d_zhix);
        // Binding must come before any view field is used; adjustStatusBarPadding and the tasks
        // below all read bound views.
        ButterKnife.bind(this);
        layout_num_3d.setVisibility(View.GONE);
        // The loading dialog is dismissed once some chart data, cached or fetched, is shown, or
        // once the fetch returns nothing.
        loadingDialog.showLoading();
        // The DAO must exist before the database task starts, since that task queries it on a
        // worker thread.
        chartInfoDao = new Fc3dChartInfoDao(this);
        // Sets lotteryId and pageAdapter, both read by the tasks, so it has to run before the
        // first task is started.
        adjustStatusBarPadding();

        // Starts the load chain: cached rows first, then the network fetch, then the cache write.
        // Each task gets a fresh cached thread pool from Executors.
        new GetDataFromDb_Atlantis().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Despite its name, this reads the lottery id from the intent, sets the title, and installs
     * the pager adapter and page listener; any id other than 6 gets the 排列3 title.
     */
    private void adjustStatusBarPadding() {
        String title = "";
        lotteryId = getIntent().getIntExtra("lotteryID", 0);
        switch(lotteryId) {
            case 6:
                title = "福彩3D-" + getString(R.string.zhi_x);
                break;
            default:
                title = "排列3-" + getString(R.string.zhi_x);
                break;
        }
        top_chart_title.setText(title);
        // The adapter receives the selection counter and bottom bar views; getSelectedLists is
        // read back from it on commit.
        pageAdapter = new Fc3DZhiXPageAdapter(this, tv_select_num, ll_bottom_sure);
        viewpagerFc3dZhiX.setAdapter(pageAdapter);
        viewpagerFc3dZhiX.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the highlight follows a swipe; selectedIndex keeps its last tab-click
                // value.
                updateTabHighlight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the first tab up front, since the pager starts on page 0 before any swipe.
        updateTabHighlight(0);
        playNames = getResources().getStringArray(R.array.arr_play_3);

    }

    /**
     * Handles the three tab headers, return, the play popup and commit; repeated-click filtering
     * is done by the listeners in Fc3DDirectly_ViewBinding.
     */
    @OnClick({R.id.fc3d_zhi_first, R.id.fc3d_zhi_second, R.id.fc3d_zhi_third, R.id.top_chart_return, R.id.top_chart_plays, R.id.tv_commit})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.fc3d_zhi_first:
                // Tab clicks set selectedIndex before moving the pager, so finish knows to return
                // to page 0.
                selectedIndex = 0;
                viewpagerFc3dZhiX.setCurrentItem(0);
                break;
            case R.id.fc3d_zhi_second:
                selectedIndex = 1;
                viewpagerFc3dZhiX.setCurrentItem(1);
                break;
            case R.id.fc3d_zhi_third:
                selectedIndex = 2;
                viewpagerFc3dZhiX.setCurrentItem(2);
                break;
            case R.id.top_chart_return:
                // Goes through the overridden finish, so after clicking a tab other than the
                // first, this returns to page 0 instead of closing.
                finish();
                break;
            case R.id.top_chart_plays:
                PopUtils.showNoticePlaysPopup(this, top_chart_title, playNames,
                        new PopUtils.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // Positions 1 and 2 open Fc3D_GroupSelected with that position as
                                // its type; any other position, 0 included, does nothing here.
                                switch(position) {
                                    case 1: {
                                        Intent intent = new Intent(Fc3DDirectly.this, Fc3D_GroupSelected.class);
                                        intent.putExtra("lotteryID", lotteryId);
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                        break;
                                    }
                                    case 2: {
                                        Intent intent = new Intent(Fc3DDirectly.this, Fc3D_GroupSelected.class);
                                        intent.putExtra("lotteryID", lotteryId);
                                        intent.putExtra("type", 2);
                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_commit:
                // One selected-digit list per position, in order.
                List<Integer>[] ret = pageAdapter.getSelectedLists();
                List<Integer> firstList = ret[0];
                List<Integer> secondList = ret[1];
                List<Integer> thirdList = ret[2];
                // betCount is derived from the three list sizes; a result of 0 blocks the commit
                // with a toast asking the user to place a bet.
                long betCount = X5Ticket.multiplyThree(firstList.size(), secondList.size(), thirdList.size());
                if(betCount == 0) {
                    ToastyUtil.showToast(this, "注数为0，请下注");
                } else {
                    // Builds "digits,digits,digits|playId|betCount". For example, lotteryId 6 with
                    // picks [1,2], [3] and [0,9] and a betCount of N gives "12,3,09|601|N".
                    StringBuilder stringBuilder = new StringBuilder();
                    int playId = lotteryId == 6 ? 601 : 6301; // 传指定玩法id
                    stringBuilder.append(joinDigits(firstList)).append(",")
                            .append(joinDigits(secondList)).append(",")
                            .append(joinDigits(thirdList))
                            .append("|").append(playId).append("|")
                            .append(betCount);
                    // Hands the bet string, lotteryId and the lottery's display name to
                    // IntentUtils.doNothing; the name follows the same 6-or-not rule as the play
                    // id.
                    IntentUtils.doNothing(this, lotteryId, stringBuilder.toString(), getString(lotteryId == 6 ? R.string.lottery_fc3d : R.string.lottery_pl3));
                }
                break;
        }
    }

    /**
     * Concatenates the values with no separator, so [0, 5, 7] gives "057" and an empty list gives
     * an empty string; multi-digit values would run together.
     */
    public String joinDigits(List<Integer> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer i : list) {
            stringBuilder.append(i);
        }
        return stringBuilder.toString();
    }

    /**
     * Resets all three headers to no background and color_22 text, then marks only the chosen one
     * with color_ff and the mian_line_bg image; an index outside 0–2 leaves all three plain.
     */
    public void updateTabHighlight(int tabIndex) {
        fc3dZhiFirst.setBackgroundResource(0);
        fc3dZhiSecond.setBackgroundResource(0);
        fc3dZhiThird.setBackgroundResource(0);

        fc3dZhiFirst.setTextColor(getResources().getColor(R.color.color_22));
        fc3dZhiSecond.setTextColor(getResources().getColor(R.color.color_22));
        fc3dZhiThird.setTextColor(getResources().getColor(R.color.color_22));

        switch(tabIndex) {
            case 0:
                fc3dZhiFirst.setTextColor(getResources().getColor(R.color.color_ff));
                fc3dZhiFirst.setBackgroundResource(R.mipmap.mian_line_bg);
                break;
            case 1:
                fc3dZhiSecond.setTextColor(getResources().getColor(R.color.color_ff));
                fc3dZhiSecond.setBackgroundResource(R.mipmap.mian_line_bg);
                break;
            case 2:
                fc3dZhiThird.setTextColor(getResources().getColor(R.color.color_ff));
                fc3dZhiThird.setBackgroundResource(R.mipmap.mian_line_bg);
                break;
        }
    }

    /**
     * Intercepts every finish call. When selectedIndex is not 0, it only resets to the first page
     * and stays open, so a second finish is needed to close.
     */
    @Override
    public void finish() {
        if(selectedIndex != 0) {
            selectedIndex = 0;
            viewpagerFc3dZhiX.setCurrentItem(0);
        } else {
            super.finish();
        }
    }

    /**
     * Reads the cached rows for key lotteryId + "zhi" (e.g. "6zhi") off the main thread, shows
     * them, and then starts the network fetch whether or not the cache had rows.
     */
    private class GetDataFromDb_Atlantis extends AsyncTask<Void, Integer, List<Fc3dChartInfo>> {

        @Override
        protected List<Fc3dChartInfo> doInBackground(Void... voids) {
            return loadChartFromDb(voids);
        }

        @Override
        protected void onPostExecute(List<Fc3dChartInfo> data) {
            showDbChart(data);
        }

        protected List<Fc3dChartInfo> loadChartFromDb(Void... voids) {
            return chartInfoDao.queryByLotteryParameter(lotteryId + "zhi");
        }

        protected void showDbChart(List<Fc3dChartInfo> result) {
            super.onPostExecute(result);
            // A null or empty cache leaves the loading dialog up and chartShown false, so the
            // fetch result decides what the user sees.
            if(result != null && result.size() > 0) {
                pageAdapter.updateData(result);    // 从数据库显示历史表格，不缓存
                chartShown = true;
                if (loadingDialog != null) loadingDialog.dismissLoading();
            }
            // Chained here so the fetch starts only after the cached rows are displayed, and the
            // fetched rows then replace them rather than being overwritten by them.
            new GetZhiXData().executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * Replaces the cached rows for this lottery: deletes everything under lotteryId + "zhi", then
     * saves the new list under the same key.
     */
    private class SaveToDb extends AsyncTask<List<Fc3dChartInfo>, Integer, Void> {

        @Override
        protected Void doInBackground(List<Fc3dChartInfo>... params) {
            return saveChartToDb(params);
        }

        protected Void saveChartToDb(List<Fc3dChartInfo>... params) {
            List<Fc3dChartInfo> result = params[0];
            // A null or empty list skips both the delete and the save, so a failed fetch leaves
            // the stored chart in place.
            if(result != null && result.size() > 0) {
                chartInfoDao.deleteByLotteryParameter(lotteryId + "zhi");
                chartInfoDao.saveAll(result, lotteryId + "zhi");
            }
            return null;
        }
    }

    /**
     * Fetches the chart through Https.getAppCheckUpdateJson, parses it into issue rows plus three
     * summary rows, and stores the returned sign. It returns null on a null response, empty data
     * or any exception.
     */
    class GetZhiXData extends AsyncTask<String, Integer, List<Fc3dChartInfo>> {

        @Override
        protected List<Fc3dChartInfo> doInBackground(String... strings) {
            return fetchChartData(strings);
        }

        @Override
        protected void onPostExecute(List<Fc3dChartInfo> result) {
            showFetchedChart(result);
        }

        protected List<Fc3dChartInfo> fetchChartData(String... param) {
            try {
                String type = "zx";
                // Maps lotteryId to the request code: 63 gives "pl3", 6 gives "sd", and any other
                // id gives an empty string.
                String lottery = lotteryId == 63 ? "pl3" : lotteryId == 6 ? "sd" : "";
                // The sign from the last successful parse is sent back with the request; it is
                // stored in preferences under Fc3dChartInfo + "zhi" + lotteryId, e.g.
                // "Fc3dChartInfozhi6".
                String sign = PreferencesUtil.getString(Fc3DDirectly.this, Fc3dChartInfo.class.getSimpleName() + "zhi" + lotteryId);

                JSONObject jso = Https.getAppCheckUpdateJson(lottery, type, sign);
                List<Fc3dChartInfo> arr = new ArrayList<>();
                if(jso != null) {
                    // getJSONArray and getString throw if the key is missing, which lands in the
                    // catch and yields null.
                    JSONArray jsonArray = jso.getJSONArray(AppStr.datasKey);
                    String newequalSign = jso.getString("sign");
                    // An empty data array returns null without updating the sign.
                    if(jsonArray != null && jsonArray.length() > 0) {
                        arr.clear();
                        for(int i = 0; i < jsonArray.length(); i++) {
                            // Each row is an array: index 0 is the issue, 1 the open number, and
                            // 4, 5 and 6 are the per-position chart columns; indices 2 and 3 are
                            // not read.
                            JSONArray ja = jsonArray.getJSONArray(i);
                            Fc3dChartInfo info = new Fc3dChartInfo();
                            info.setIssue(ja.get(0).toString());
                            info.setOpenNum(ja.get(1).toString());
                            // Turns a printed array such as [1,0,3] into "1", "0", "3" by
                            // stripping brackets and splitting on commas; quoted string elements
                            // keep their quotes.
                            info.setQ1Chart(ja.get(4).toString().replace("[", "").replace("]", "").split(","));
                            info.setQ2Chart(ja.get(5).toString().replace("[", "").replace("]", "").split(","));
                            info.setQ3Chart(ja.get(6).toString().replace("[", "").replace("]", "").split(","));
                            arr.add(info);
                        }

                        // 增加 3 行统计数据的显示
                        JSONArray subtotals = jso.getJSONArray("openTimes");
                        JSONArray unsure = jso.getJSONArray("maxMiss");
                        JSONArray serial = jso.getJSONArray("maxSeries");

                        Fc3dChartInfo subtotalInfo = new Fc3dChartInfo();
                        Fc3dChartInfo unsureInfo = new Fc3dChartInfo();
                        Fc3dChartInfo serialInfo = new Fc3dChartInfo();

                        // Only element 1 of each summary array is used, flattened the same way
                        // into one list that holds values for all three positions.
                        String[] s_subtotal = subtotals.get(1).toString().replace("[", "").replace("]", "").split(",");
                        String[] s_unsure = unsure.get(1).toString().replace("[", "").replace("]", "").split(",");
                        String[] s_serial = serial.get(1).toString().replace("[", "").replace("]", "").split(",");

                        String[] sub1 = new String[10];
                        String[] sub2 = new String[10];
                        String[] sub3 = new String[10];

                        String[] uns1 = new String[10];
                        String[] uns2 = new String[10];
                        String[] uns3 = new String[10];

                        String[] ser1 = new String[10];
                        String[] ser2 = new String[10];
                        String[] ser3 = new String[10];
                        // Values 0–9 are skipped; 10–19 fill the first position, 20–29 the second
                        // and 30 onward the third, so index 23 lands in sub2[3]. With fewer than
                        // 40 values the unfilled slots stay null, and an index of 40 or more
                        // throws, so the whole fetch returns null.
                        for(int i = 10; i< s_subtotal.length; i++) {
                            if(i < 20) {
                                sub1[i - 10] = s_subtotal[i];
                            } else if(i >= 20 && i < 30) {
                                sub2[i - 20] = s_subtotal[i];
                            } else if(i >= 30) {
                                sub3[i - 30] = s_subtotal[i];
                            }
                        }
                        for(int i = 10; i< s_unsure.length; i++) {
                            if(i < 20) {
                                uns1[i - 10] = s_unsure[i];
                            } else if(i >= 20 && i < 30) {
                                uns2[i - 20] = s_unsure[i];
                            } else if(i >= 30){
                                uns3[i - 30] = s_unsure[i];
                            }
                        }
                        for(int i = 10; i< s_serial.length; i++) {
                            if(i < 20) {
                                ser1[i - 10] = s_serial[i];
                            } else if(i >= 20 && i < 30) {
                                ser2[i - 20] = s_serial[i];
                            } else if(i >= 30){
                                ser3[i - 30] = s_serial[i];
                            }
                        }

                        // The summary rows use their label as the issue and "-,-,-" as the open
                        // number, and are appended after the issue rows in the order total count,
                        // max miss, max run.
                        subtotalInfo.setIssue("出现总次数");
                        subtotalInfo.setOpenNum("-,-,-");
                        subtotalInfo.setQ1Chart(sub1);
                        subtotalInfo.setQ2Chart(sub2);
                        subtotalInfo.setQ3Chart(sub3);
                        arr.add(subtotalInfo);
                        unsureInfo.setIssue("最大遗漏值");
                        unsureInfo.setOpenNum("-,-,-");
                        unsureInfo.setQ1Chart(uns1);
                        unsureInfo.setQ2Chart(uns2);
                        unsureInfo.setQ3Chart(uns3);
                        arr.add(unsureInfo);
                        serialInfo.setIssue("最大连出值");
                        serialInfo.setOpenNum("-,-,-");
                        serialInfo.setQ1Chart(ser1);
                        serialInfo.setQ2Chart(ser2);
                        serialInfo.setQ3Chart(ser3);
                        arr.add(serialInfo);   // 增加第3行显示

                        // The new sign is stored only after parsing succeeds, so a failed parse
                        // resends the old sign next time.
                        PreferencesUtil.putString(Fc3DDirectly.this, Fc3dChartInfo.class.getSimpleName() + "zhi" + lotteryId, newequalSign);
                        return arr;
                    }
                }
            } catch (Exception e) {
                // Any exception is swallowed here and the method falls through to return null.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Shows fetched rows and caches them. On null or empty it only closes the loading dialog,
         * and shows the failure toast only when no cached chart was shown.
         */
        protected void showFetchedChart(List<Fc3dChartInfo> result) {
            super.onPostExecute(result);
            if(result != null && result.size() > 0) {
                pageAdapter.updateData(result);
                if (loadingDialog != null) loadingDialog.dismissLoading();
                // The cache write runs on its own worker, after the rows are already displayed.
                new SaveToDb().executeOnExecutor(Executors.newCachedThreadPool(), result);
            } else {
                if (loadingDialog != null) loadingDialog.dismissLoading();
                if (!chartShown) {
                    ToastyUtil.showToast(Fc3DDirectly.this, "数据加载失败，请稍后重试");
                }
            }
        }
    }

}
