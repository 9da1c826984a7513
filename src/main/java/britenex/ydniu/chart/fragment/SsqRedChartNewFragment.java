/*
 * Builds a scrollable red-number table for the hosting SsqChart activity, using its chartInfoList
 * and lotteryType. On view creation, initTable sizes a fixed 104-row string matrix, which goes to
 * a MatrixTableAdapter on a TableFixHeaders view, and a horizontal LatticeAdapter strip is set up
 * beneath it. The ListToArray background task fills the data rows from the chart info list and
 * then notifies the table adapter on the UI thread. Scroll events from the table are forwarded to
 * the strip so both move together, and setChartInfos reruns the fill into the same arrays the
 * adapter already holds.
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class SsqRedChartNewFragment extends Fragment {
    @BindView(R.id.table)
    TableFixHeaders tableFixHeaders;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView gridView;
    @BindView(R.id.content)
    View content;

    private MatrixTableAdapter<String> tableAdapter;

    public int chartType;

    private int maxNumber;

    public String[][] cells;
    public boolean[][] marked;

    public List<SsqChartInfo> chartInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used for layout parameters.
        View view = View.inflate(getContext(), R.layout.fragment_ssq_red_new_chart, null);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // The cast requires the host activity to be an SsqChart; any other host throws
        // ClassCastException here.
        final SsqChart ssq = (SsqChart) getActivity();
        chartInfos = ssq.chartInfoList;
        chartType = ssq.lotteryType;
        // Must run before the adapter is created, because it sets maxNumber and allocates cells,
        // which the next line passes to the adapter.
        initTable();
        tableAdapter = new MatrixTableAdapter<>(getContext(), cells, 0);
        tableFixHeaders.setAdapter(tableAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridView.setLayoutManager(linearLayoutManager);
        // Receives the same maxNumber as the table, so the strip has one entry per number column.
        LatticeAdapter mAdapter = new LatticeAdapter(getContext(), maxNumber, 0, ssq.latticeData);
        gridView.setAdapter(mAdapter);

        // With a null or empty list no fill runs, and the table shows only its header row.
        if (chartInfos != null && chartInfos.size() > 0) {
            ListToArray listToTable = new ListToArray();
            listToTable.executeOnExecutor(Executors.newCachedThreadPool());
        }
        gridView.setParent(tableFixHeaders);
        tableFixHeaders.setOnScrollByListener(new OnScrollByListener() {
            @Override
            public void onScrollBy(int dx, int dy) {
                gridView.scrollBy(dx, dy);
            }
        });
        mAdapter.setListener(new OnPositionListener() {
            @Override
            public void onPositionListener(int i) {
                ssq.onLatticeClick();
            }
        });
        final int offset = (int) (Utils.dpToPx(getContext(), 30) * 100f);
        // Posted so it runs after layout, when content has a real height; the table is then
        // scrolled down by the offset less that visible height.
        content.post(new Runnable() {
            @Override
            public void run() {
                int height = content.getHeight();
                tableFixHeaders.scrollBy(0, offset - height);
            }
        });
    }


    public void setChartInfos(List<SsqChartInfo> chartInfos) {
        this.chartInfos = chartInfos;
        if (chartInfos != null && chartInfos.size() > 0) {
            ListToArray listToTable = new ListToArray();
            listToTable.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    public void initTable() {
        // Type 5 gives 33 number columns and any other type gives 35, each plus one leading issue
        // column.
        maxNumber = chartType == 5 ? 33 : 35;
        // The arrays are allocated only once per fragment, because the adapter keeps a reference
        // to this cells array and later fills must write into it.
        if(cells != null) return;
        String stringArray[] = new String[maxNumber + 1];
        for (int i = 0; i <= maxNumber; i++) {
            stringArray[i] = i + "";
        }
        // The header row holds the issue label in column 0 and the numbers 1 to maxNumber in the
        // remaining columns.
        stringArray[0] = "期号";
        // Row 0 is the header, which leaves room for at most 103 data rows.
        cells = new String[104][maxNumber + 1];
        marked = new boolean[104][maxNumber + 1];
        cells[0] = stringArray;
    }

    class ListToArray extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < chartInfos.size(); i++) {
                SsqChartInfo data = chartInfos.get(i);
                String[] redArr = data.getRedChart();

                // Entry i goes to row i+1 below the header, and redArr[j-1] fills column j, so
                // redArr[0] lands under the header "1".
                cells[i + 1][0] = data.getIssue();
                for (int j = 1; j < cells[i + 1].length; j++) {
                    cells[i + 1][j] = redArr[j - 1];
                }
            }
            // Rows past the current list are cleared so a shorter list leaves no stale data; for
            // example, after 100 entries and then 80, rows 81 to 103 become null.
            for (int i = chartInfos.size() + 1; i < cells.length; i++) {
                Arrays.fill(cells[i], null);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground, so the adapter is notified only once the
            // matrix is fully written.
            refreshTable(aVoid);
        }

        protected void refreshTable(Void result) {
            super.onPostExecute(result);
            tableAdapter.notifyDataChanged();
        }
    }

}
