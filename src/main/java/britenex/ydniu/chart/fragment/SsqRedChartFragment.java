/*
 * Shows the red-ball trend chart as a vertical RecyclerView of draw rows under a header that
 * scrolls sideways, with a bottom bar that scrolls sideways too. ChartRedAdapter receives both
 * horizontal scroll views. Touch listeners on the list and the header pass every event to both
 * scroll views so they move together. For lottery id 5, four extra header and pick text views are
 * hidden. refresh reloads the adapter and scrolls back to the same position near the end.
 */
package britenex.ydniu.chart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.ChartRedAdapter;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.widget.chart.MyHScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * 双色球和大乐透走势图表fragment
 */

public class SsqRedChartFragment extends Fragment {
    public List<SsqChartInfo> chartInfos;
    @BindView(R.id.chart_listView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView gridView;
    @BindView(R.id.head_red_horizontalScrollView)
    MyHScrollView red_headScrollView;
    @BindView(R.id.chart_head_red)
    RelativeLayout chart_red_head;
    @BindView(R.id.bottom_red_horizontalScrollView)
    MyHScrollView bottom_headScrollView;
    @BindView(R.id.bottom_red_layout_bg)
    LinearLayout bottom_red_layout;
    @BindView(R.id.bottom_chart_red)
    RelativeLayout bottom_chart_red;

    @BindView(R.id.red_textView35)
    TextView txt34;
    @BindView(R.id.red_textView36)
    TextView txt35;
    @BindView(R.id.pick_red_textView35)
    TextView pick_red_textView35;
    @BindView(R.id.pick_red_textView36)
    TextView pick_red_textView36;

    private ChartRedAdapter chartAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ssq_red_chart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupChart();
    }

    /**
     * chartInfos must be non-null here, because scrollToPosition reads its size with no null
     * check.
     */
    private void setupChart() {
        SsqChart activity = (SsqChart) getActivity();
        chartInfos = activity.chartInfos;
        // Lottery id 5 hides txt34, txt35, pick_red_textView35 and pick_red_textView36; other ids
        // keep them visible.
        if (activity.lotteryId == 5) {
            txt34.setVisibility(View.GONE);
            txt35.setVisibility(View.GONE);
            pick_red_textView36.setVisibility(View.GONE);
            pick_red_textView35.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Stacking from the end fills the list from the bottom.
        layoutManager.setStackFromEnd(true);
        chartAdapter = new ChartRedAdapter(getContext(), chartInfos, red_headScrollView, bottom_headScrollView);
        recyclerView.setAdapter(chartAdapter);
        // Scrolls to index size-4: with 104 draws that is row 100.
        recyclerView.scrollToPosition(chartInfos.size() - 4);

        // Focusable and clickable views take the whole touch sequence, so later move events reach
        // RedBallTouchListener after the down event.
        chart_red_head.setFocusable(true);
        chart_red_head.setClickable(true);
        bottom_chart_red.setFocusable(true);
        bottom_chart_red.setClickable(true);
        chart_red_head.setOnTouchListener(new RedBallTouchListener());
        recyclerView.setOnTouchListener(new ListViewAndHeadViewTouchListener());
    }

    /**
     * listview与headscrollview 滚动联动touch 监听
     */
    class ListViewAndHeadViewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The same event goes to both scroll views so the header and bottom bar scroll
            // together; returning false lets the RecyclerView handle the touch too.
            red_headScrollView.onTouchEvent(event);
            bottom_headScrollView.onTouchEvent(event);
            return false;
        }
    }

    /**
     * 表头与headscrollview 滚动联动touch 监听
     */
    class RedBallTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets chart_red_head handle the event too, which keeps the later
            // events of the touch coming.
            red_headScrollView.onTouchEvent(event);
            bottom_headScrollView.onTouchEvent(event);
            return false;
        }
    }

    /**
     * Valid only after setupChart; it reapplies the size-4 scroll so refreshed data opens at the
     * same place.
     */
    public void refresh() {
        chartAdapter.refresh();
        recyclerView.scrollToPosition(chartInfos.size() - 4);
    }
}
