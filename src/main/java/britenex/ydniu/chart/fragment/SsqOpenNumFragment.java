/*
 * Lists draw results in a vertical RecyclerView whose adapter is given the hosting SsqChart
 * activity's draw list and lottery id. The list is stacked from the end, so it fills from the
 * bottom. The two column titles read red/blue ball for lottery id 5 and front/back area for any
 * other id. refresh only redraws the adapter.
 */
package britenex.ydniu.chart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.SspOpenAdapter;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.entity.SsqChartInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * chart 开奖fragment
 */

public class SsqOpenNumFragment extends Fragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    SspOpenAdapter openAdapter;
    @BindView(R.id.tv_left_title)
    TextView tv_left_title;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ssq_open, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        LinearLayoutManager recyclerMangaer = LinearLayoutManagerUtils.createVerticalLayoutManager(getContext());
        recycler.setLayoutManager(recyclerMangaer);
        SsqChart activity = (SsqChart) getActivity();
        List<SsqChartInfo> chartInfos = activity.chartInfos;
        openAdapter = new SspOpenAdapter(getContext(), chartInfos, activity.lotteryId);
        recycler.setAdapter(openAdapter);
        // Stacks the list from the end so that, when the list is longer than the screen, the rows
        // at the end of the list are the ones on screen.
        recyclerMangaer.setStackFromEnd(true);
        // Only lottery id 5 gets the red/blue titles; any other id gets the front/back area
        // titles.
        if (activity.lotteryId == 5) {
            tv_left_title.setText(getString(R.string.red_ball));
            tv_right_title.setText(getString(R.string.blue_ball));
        } else {

            tv_right_title.setText(getString(R.string.back_area));
            tv_left_title.setText(getString(R.string.front_area));
        }
    }

    /**
     * Valid only after onViewCreated has created openAdapter; it redraws without passing new data
     * to the adapter.
     */
    public void refresh() {
        openAdapter.notifyDataSetChanged();
    }
}
