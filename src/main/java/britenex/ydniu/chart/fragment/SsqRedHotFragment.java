/*
 * Computes hot and cold statistics for each red number in the background and shows them through
 * SsqRedHotAdapter. onViewCreated reads the host SsqChart's list and lotteryType, sets an empty
 * adapter and starts the calculation task, and loadHotData reruns the task with a new list. The
 * task creates one HotData per number and counts appearances within three index windows. It then
 * copies miss values from one chart entry and calls markHotMaxima before handing the list to the
 * adapter on the UI thread.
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

public class SsqRedHotFragment extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    SsqRedHotAdapter adapter;

    /**
     * The default is 33 numbers; onViewCreated raises this to 35 when lotteryType is 39.
     */
    int redCount = 33;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ssq_red_hot, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = LinearLayoutManagerUtils.createVerticalLayoutManager(getContext());
        recycler.setLayoutManager(linearLayoutManager);
        SsqChart ssqChart = ((SsqChart) getActivity());
        List<SsqChartInfo> chartInfos = ssqChart.chartInfoList;
        if (ssqChart.lotteryType == 39){
            redCount = 35;
        }
        // The adapter starts with no data until the task's onPostExecute supplies the list.
        adapter = new SsqRedHotAdapter(getContext(), null, false);
        recycler.setAdapter(adapter);
        if (chartInfos != null && chartInfos.size() > 0) {
            calculation calculation = new calculation();
            calculation.executeOnExecutor(Executors.newCachedThreadPool(), chartInfos);
        }
    }

    public void loadHotData(List<SsqChartInfo> chartInfos){
        if (chartInfos != null && chartInfos.size() > 0) {
            calculation calculation = new calculation();
            calculation.executeOnExecutor(Executors.newCachedThreadPool(), chartInfos);
        }
    }

    class calculation extends AsyncTask<List<SsqChartInfo>, Void, List<HotData>> {

        @Override
        protected List<HotData> doInBackground(List<SsqChartInfo>... lists) {
            List<SsqChartInfo> chartInfoList = lists[0];
            List<HotData> hotDataList = new ArrayList<>();
            // The list is indexed by number minus one, with labels zero-padded to two digits, so 7
            // becomes "07" at index 6.
            for (int i = 1; i <= redCount; i++) {
                HotData hotData = new HotData();
                if (i <= 9) {
                    hotData.setNumber("0" + i);
                } else {
                    hotData.setNumber(String.valueOf(i));
                }
                hotDataList.add(hotData);
            }

            // Starts at size-4, skipping the last three entries, and walks down to index 0. With
            // 103 entries, i runs from 99 to 0: i>=70 covers 30 entries for num30, i>=50 covers 50
            // entries for num50, and all 100 count toward num100.
            for (int i = chartInfoList.size() - 4; i >= 0; i--) {
                String[] openNumArr = chartInfoList.get(i).getOpenNumByChart().split(",");
                // max is inclusive, so six numbers (indices 0 to 5) are read when redCount is 33
                // and five (0 to 4) otherwise.
                int max = redCount == 33 ? 5 : 4;
                for (int j = 0; j <= max; j++) {
                    String number = openNumArr[j];
                    // A leading zero is removed before parsing, so "07" becomes 7 and maps to
                    // hotDataList index 6.
                    if (number.startsWith("0")) {
                        number = number.substring(1, number.length());
                    }
                    int numI = Integer.parseInt(number);
                    HotData hotData = hotDataList.get(numI - 1);
                    // 30
                    if (i >= 70){
                        hotData.setNum30(hotData.getNum30() + 1);
                    }
                    // 50
                    if (i >= 50){
                        hotData.setNum50(hotData.getNum50() + 1);
                    }
                    // 100
                    hotData.setNum100(hotData.getNum100() + 1);
                }
            }
            // Miss values come from the entry at size-4, the first one counted above, and
            // missArr[i] is assigned to number i+1.
            SsqChartInfo missData = chartInfoList.get(chartInfoList.size() - 4);
            String[] missArr = missData.getRedChart();
            for (int i = 0; i < hotDataList.size(); i++) {
                HotData hotData = hotDataList.get(i);
                hotData.setNumMiss(missArr[i]);
            }
            // This is called only after every count and miss value is set, so it sees the final
            // figures.
            UtilInstance.getInstance().markHotMaxima(hotDataList);
            return hotDataList;
        }

        @Override
        protected void onPostExecute(List<HotData> hotDataList) {
            showHotData(hotDataList);
        }

        protected void showHotData(List<HotData> hotDataList){
            adapter.setData(hotDataList);
        }
    }
}
