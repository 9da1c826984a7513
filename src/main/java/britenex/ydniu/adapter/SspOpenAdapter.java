/*
 * RecyclerView adapter that lists draw results, one row per SsqChartInfo, showing the issue text
 * and the comma-separated drawn numbers split into a red group and a blue group. The ballCount
 * given at construction decides whether the last number or the last two numbers go to the blue
 * group. Rows alternate background colour by position, and setData refills the shared list in
 * place before refreshing.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.SsqChartInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

public class SspOpenAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<SsqChartInfo> chartList;

    /**
     * A value of 5 means one trailing blue number; any other value means two.
     */
    private int ballCount;

    public SspOpenAdapter(Context context, List<SsqChartInfo> chartList, int ballCount) {
        this.context = context;
        this.chartList = chartList;
        this.ballCount = ballCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_ssq_open, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SsqChartInfo bean = chartList.get(position);

        // Drops the first four characters of the issue and appends "期", so "1234056" shows as
        // "056期"; an issue shorter than four characters throws.
        viewHolder.tvIssue.setText(bean.getIssue().substring(4) + "期");
        String openNum = bean.getOpenNumByChart();

        StringBuilder tvRedBall = new StringBuilder();
        StringBuilder tvBlueBall = new StringBuilder();

        // Odd positions get color_F8 and even positions color_FE, which gives striped rows.
        if (position % 2 != 0) {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_F8));
        } else {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_FE));
        }

        if (!TextUtils.isEmpty(openNum)) {
            List<String> openNumList = Arrays.asList(openNum.split(","));
            if (openNumList != null && openNumList.size() > 0) {
                // With "01,02,03,04,05,06" and ballCount 5, the loop covers indices 0 to 4, giving
                // red "01  02  03  04  05" and blue "06"; no separator is added after the last red
                // number.
                if (ballCount == 5) {
                    for (int i = 0; i < openNumList.size() - 1; i++) {
                        tvRedBall.append(openNumList.get(i));
                        if (i != openNumList.size() - 2) {
                            tvRedBall.append("  ");
                        }
                    }
                    tvBlueBall.append(openNumList.get(openNumList.size() - 1));
                } else {
                    // Otherwise the last two entries are blue: "01,02,03,04,05,06,07" gives red
                    // "01  02  03  04  05" and blue "06  07".
                    for (int i = 0; i < openNumList.size() - 2; i++) {
                        tvRedBall.append(openNumList.get(i));
                        if (i != openNumList.size() - 3) {
                            tvRedBall.append("  ");
                        }
                    }
                    tvBlueBall.append(openNumList.get(openNumList.size() - 2));
                    tvBlueBall.append("  ");
                    tvBlueBall.append(openNumList.get(openNumList.size() - 1));
                }
            }
        }

        // When openNum is empty, both views are set to empty text, which clears anything left from
        // a recycled row.
        viewHolder.tvRedBall.setText(tvRedBall.toString());
        viewHolder.tvBlueBall.setText(tvBlueBall.toString());
    }

    /**
     * Copies data into the existing list instead of replacing the reference; a null data only
     * clears the list, and a null chartList stores nothing.
     */
    public void setData(List<SsqChartInfo> data) {
        if (chartList != null) {
            chartList.clear();
        }
        if (chartList != null && data != null) {
            chartList.addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (chartList == null) {
            return 0;
        }
        // Reports three fewer rows than the list holds, so the last three entries are never bound.
        return chartList.size() - 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_issue)
        TextView tvIssue;
        @BindView(R.id.tv_redBall)
        TextView tvRedBall;
        @BindView(R.id.tv_blueBall)
        TextView tvBlueBall;
        @BindView(R.id.itemView)
        View itemView;


        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }
}
