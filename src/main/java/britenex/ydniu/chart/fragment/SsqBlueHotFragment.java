/*
 * Counts how often each blue ball is drawn over three trailing windows of the draw list and shows
 * one row per ball in a RecyclerView. onViewCreated picks 16 balls, or 12 for lottery id 39,
 * creates an empty SsqRedHotAdapter and starts a calculation AsyncTask if there are draws. The
 * task builds the per-ball counts and missing values on a worker thread and passes them to the
 * adapter on the main thread. loadHotData starts the same task for a new list.
 */
package britenex.ydniu.chart.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.SsqRedHotAdapter;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.entity.HotData;
import britenex.ydniu.entity.SsqChartInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SsqBlueHotFragment extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    SsqRedHotAdapter hotAdapter;
    public boolean isRed;
    /**
     * 16 unless onViewCreated sees lottery id 39; calculateHot reads it on the worker thread to
     * decide the ball count and where the blue numbers start.
     */
    int ballCount = 16;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ssq_red_hot, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager recyclerManager = LinearLayoutManagerUtils.createVerticalLayoutManager(getContext());
        recycler.setLayoutManager(recyclerManager);
        SsqChart activity = (SsqChart) getActivity();
        List<SsqChartInfo> chartInfos = activity.chartInfos;
        isRed = true;
        if (activity.lotteryId == 39) {
            ballCount = 12;
            isRed = false;
        }
        // The adapter starts with no data; showHotData supplies the list once the task finishes.
        hotAdapter = new SsqRedHotAdapter(getContext(), null, true);
        recycler.setAdapter(hotAdapter);
        if (chartInfos != null && chartInfos.size() > 0) {
            calculation task = new calculation();
            // The list is passed as the task parameter and arrives in calculateHot as lists[0].
            task.executeOnExecutor(Executors.newCachedThreadPool(), chartInfos);
        }
    }

    public void loadHotData(List<SsqChartInfo> chartInfos) {
        if (chartInfos != null && chartInfos.size() > 0) {
            calculation task = new calculation();
            task.executeOnExecutor(Executors.newCachedThreadPool(), chartInfos);
        }
    }

    class calculation extends AsyncTask<List<SsqChartInfo>, Void, List<HotData>> {
        @Override
        protected List<HotData> doInBackground(List<SsqChartInfo>... lists) {
            return calculateHot(lists);
        }

        @Override
        protected void onPostExecute(List<HotData> hotData) {
            showHotData(hotData);
        }

        /**
         * Needs at least four draws: both the count loop and the missing-value lookup start at
         * index size-4.
         */
        protected List<HotData> calculateHot(List<SsqChartInfo>[] lists) {
            List<SsqChartInfo> chartInfos = lists[0];
            List<HotData> hotDataList = new ArrayList<>();
            for (int i = 1; i <= ballCount; i++) {
                HotData hotData = new HotData();
                if (i <= 9) {
                    // Numbers 1..9 get a leading zero, so the labels run "01".."09","10"...
                    hotData.setNumber(0 + "" + i);
                } else {
                    hotData.setNumber(String.valueOf(i));
                }
                hotDataList.add(hotData);
            }
            // Walks from index size-4 down to 0; with 104 draws that is indices 100..0, so indices
            // 100..70 (31 draws) count toward num30, 100..50 (51 draws) toward num50, and all 101
            // toward num100.
            for (int i = chartInfos.size() - 4; i >= 0; i--) {
                String[] openCai = chartInfos.get(i).getOpenNumByChart().split(",");
                // Skips the first 6 entries for 16 balls, or the first 5 for 12 balls, and counts
                // only the entries after them.
                for (int j = ballCount == 16 ? 6 : 5; j < openCai.length; j++) {
                    String openNum = openCai[j];
                    if (openNum.startsWith("0")) {
                        openNum = openNum.substring(1, openNum.length());
                    }
                    // Ball n maps to list index n-1, so each number must be between 1 and
                    // ballCount.
                    HotData hotData = hotDataList.get(Integer.parseInt(openNum) - 1);
                    if(i >= 70){
                        hotData.setNum30(hotData.getNum30() + 1);
                    }
                    if (i >= 50) {
                        hotData.setNum50(hotData.getNum50() + 1);
                    }
                    hotData.setNum100(hotData.getNum100() + 1);
                }
            }
            // Missing values come from the same draw where the count loop starts, and
            // getBlueChart() there needs at least ballCount entries.
            String[] drawMissingByChart = chartInfos.get(chartInfos.size() - 4).getBlueChart();
            for (int i = 0; i < hotDataList.size(); i++) {
                hotDataList.get(i).setNumMiss(drawMissingByChart[i]);
            }
            // Runs after every count is final.
            UtilInstance.getInstance().markHotMaxima(hotDataList);
            return hotDataList;
        }

        protected void showHotData(List<HotData> hotData) {
            hotAdapter.setData(hotData);
        }
    }
}
