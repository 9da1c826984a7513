/*
 * Shows the blue-ball trend as a scrollable table with fixed headers, plus a horizontal lattice
 * strip underneath that follows the table's scrolling. setupChart reads the draw list and lottery
 * id from the hosting SsqChart activity, sizes a header-plus-rows string matrix, and attaches
 * MatrixTableAdapter and LatticeAdapter. A ListToArray AsyncTask copies each draw's issue and blue
 * chart values into the matrix on a worker thread, then refreshes the table adapter on the main
 * thread. setChartInfos runs the same fill for a new list into the matrix that already exists.
 */
package britenex.ydniu.chart.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import britenex.ydniu.R;
import britenex.ydniu.adapter.LatticeAdapter;
import britenex.ydniu.adapter.MatrixTableAdapter;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.common.Utils;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.interf.OnPositionListener;
import britenex.ydniu.widget.NoScrollRecyclerView;
import britenex.ydniu.widget.tablefixheaders.OnScrollByListener;
import britenex.ydniu.widget.tablefixheaders.TableFixHeaders;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.concurrent.Executors;

public class SsqBlueChartFragment extends Fragment {
    /**
     * Read by ListToArray on its worker thread, so it must not be replaced while a fill is
     * running.
     */
    public List<SsqChartInfo> chartInfos;
    @BindView(R.id.table)
    TableFixHeaders tableFixHeaders;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView gridView;
    @BindView(R.id.content)
    View content;
    private int columnCount;
    public int playType;

    /**
     * Row 0 holds the headers and row i+1 holds draw i; MatrixTableAdapter is given this same
     * array, so filling it in place followed by notifyDataChanged is enough to refresh the table.
     */
    public String[][] chartData;
    private MatrixTableAdapter<String> matrixAdapter;
    public boolean[][] markedCells;

    public SsqBlueChartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ssq_red_new_chart, null);
        ButterKnife.bind(this, view);
        setupChart();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views, and only while attached to
     * an SsqChart activity, because of the cast.
     */
    private void setupChart() {
        SsqChart ssqChart = (SsqChart) getActivity();
        chartInfos = ssqChart.chartInfos;
        playType = ssqChart.lotteryId;
        initChartData();
        matrixAdapter = new MatrixTableAdapter<>(getContext(), chartData, 1);
        tableFixHeaders.setAdapter(matrixAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridView.setLayoutManager(layoutManager);
        LatticeAdapter gridAdapter = new LatticeAdapter(getContext(), columnCount, 1, ssqChart.selectedBlues);
        gridView.setAdapter(gridAdapter);
        gridView.setParent(tableFixHeaders);
        // The matrix already has its header row, so with no draws the table shows headers only and
        // no background task starts.
        if (chartInfos != null && chartInfos.size() > 0) {
            ListToArray listToArray = new ListToArray();
            // Each call creates a new cached thread pool for just this one task instead of reusing
            // an executor.
            listToArray.executeOnExecutor(Executors.newCachedThreadPool());
        }
        // Forwards every table scroll to the lattice strip so its cells stay aligned with the
        // table's columns.
        tableFixHeaders.setOnScrollByListener(new OnScrollByListener() {
            @Override
            public void onScrollBy(int dx, int dy) {
                gridView.scrollBy(dx, dy);
            }
        });
        gridAdapter.setListener(new OnPositionListener() {
            @Override
            public void onPositionListener(int position) {
                ssqChart.adjustStatusBarPadding();
            }
        });
        // yy is 100 times the pixel value that Utils.dpToPx returns for 30dp.
        final int yy = (int) (Utils.dpToPx(getContext(), 30.0F) * 100.0F);
        // Posting delays the scroll until after layout, when content.getHeight() returns the
        // measured height instead of 0.
        content.post(new Runnable() {
            @Override
            public void run() {
                // scroll the table down so its last rows are visible
                int scrollY = content.getHeight();
                tableFixHeaders.scrollBy(0, yy - scrollY);
            }
        });
    }

    /**
     * Can run before or after setupChart; if it runs first, chartData is still null when the task
     * writes to it.
     */
    public void setChartInfos(List<SsqChartInfo> chartInfos) {
        this.chartInfos = chartInfos;
        if (chartInfos != null && chartInfos.size() > 0) {
            ListToArray listToArray = new ListToArray();
            listToArray.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * Must run before the adapters are created, because they read columnCount and chartData.
     */
    public void initChartData() {
        // Lottery id 5 gets 16 number columns and every other id gets 12; the extra column 0 holds
        // the issue.
        columnCount = playType == 5 ? 16 : 12;
        // The matrix is created only once, but columnCount is still recomputed above on each call.
        if (chartData != null) {
            return;
        }
        String[] headers = new String[columnCount + 1];
        // Fills cells 0..columnCount with their own index; cell 0 is then replaced by the issue
        // label.
        for (int i = 0; i <= columnCount; i++) {
            headers[i] = i + "";
        }
        headers[0] = "期号";
        // 104 rows: one header row plus rows 1..103 for draws 0..102.
        chartData = new String[104][columnCount + 1];
        markedCells = new boolean[104][columnCount + 1];
        chartData[0] = headers;
    }

    /**
     * doInBackground fills the matrix off the main thread; onPostExecute runs on the main thread,
     * where the adapter can be told to redraw.
     */
    class ListToArray extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return fillChartData(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            refreshAdapter(aVoid);
        }

        protected Void fillChartData(Void... voids) {
            for (int i = 0; i < chartInfos.size(); i++) {
                SsqChartInfo chartInfo = chartInfos.get(i);
                String[] drawMissingByChart = chartInfo.getBlueChart();
                chartData[i + 1][0] = chartInfo.getIssue();
                // Writes columns 1..columnCount from blue chart entries 0..columnCount-1, so each
                // draw's getBlueChart() needs at least columnCount entries; with 12 columns,
                // entries 0..11 are read.
                for (int j = 1; j < chartData[i + 1].length; j++) {
                    String chartNum = drawMissingByChart[j - 1];
                    chartData[i + 1][j] = chartNum;
                }
            }
            return null;
        }

        protected void refreshAdapter(Void aVoid) {
            super.onPostExecute(aVoid);
            // Tells the table to redraw from the now-filled chartData.
            matrixAdapter.notifyDataChanged();
        }
    }
}
