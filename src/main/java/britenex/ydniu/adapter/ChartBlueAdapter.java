/*
 * Fills one row per SsqChartInfo with the blue part of a ball chart: the issue label, then one
 * cell per blue ball, each showing either a drawn ball or a value from the row's blue array. Rows
 * are shaded alternately. A row whose issue contains the max or total-numbers string is a summary
 * row, which reads further along the array and never draws balls. Every ViewHolder links its own
 * horizontal scroll view to the shared head and body scroll views, so the header and the rows
 * scroll sideways together.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.widget.chart.MyHScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ChartBlueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Both must be non-null before any row is created, because each ViewHolder constructor adds
     * listeners to them.
     */
    MyHScrollView headScrollView, bodyScrollView;

    public ChartBlueAdapter(Context context, List<SsqChartInfo> chartInfos, MyHScrollView headScrollView, MyHScrollView bodyScrollView) {
        this.context = context;
        this.chartInfos = chartInfos;
        this.headScrollView = headScrollView;
        this.bodyScrollView = bodyScrollView;
        // Resolved once here, so binding does not look the color up for every cell.
        blueTextColor = ContextCompat.getColor(context, R.color.color_bb);
    }

    private List<SsqChartInfo> chartInfos;
    int blueTextColor;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.layout_ssq_blue_ball, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        SsqChartInfo chartInfo = chartInfos.get(position);
        String[] blueChart = chartInfos.get(position).getBlueChart();
        // Even positions are white and odd ones color_fb: row 0 is white, row 1 is shaded, row 2
        // is white.
        if (position % 2 == 0) {
            viewHolder.ll_container.setBackgroundColor(Color.WHITE);
        } else {
            int argb = ContextCompat.getColor(context, R.color.color_fb);
            viewHolder.ll_container.setBackgroundColor(argb);
        }

        boolean isSummary = false;
        // summary rows read their blue values starting at index 33
        int offset = 0;

        if (chartInfo.getIssue().contains(context.getString(R.string.max)) || chartInfo.getIssue().contains(context.getString(R.string.total_numbers))) {
            isSummary = true;
            offset = 33;
            viewHolder.txtIssue.setTextSize(9);
            viewHolder.txtIssue.setText(chartInfo.getIssue());
        } else {
            viewHolder.txtIssue.setTextSize(12);
            // Ordinary issues drop their first four characters and gain the qi suffix, so an
            // ordinary issue shorter than four characters makes substring throw.
            String issue = chartInfo.getIssue().substring(4) + context.getString(R.string.qi);
            viewHolder.txtIssue.setText(issue);
        }

        int ballIndex = 0;
        // Only TextView children of ll_container take values, in child order; other children are
        // skipped without using up an index.
        for (int i = 0; i < viewHolder.ll_container.getChildCount(); i++) {
            View view = viewHolder.ll_container.getChildAt(i);
            // Stops after twelve values whatever the child count; cells 13 to 16 come from the
            // named views below.
            if (ballIndex == 12) {
                break;
            }
            if (view instanceof TextView) {
                // On an ordinary row the twelve cells read blueChart[0] to [11]; on a summary row
                // they read [33] to [44].
                String ball = blueChart[ballIndex + offset];
                ballIndex++;
                // ballIndex is already incremented here, so the first cell is ball number 1.
                bindBallText(ball, (TextView) view, ballIndex, isSummary);
            }
        }

        // Only lottery id 5 shows the four extra cells. They continue the same run, reading [12]
        // to [15], or [45] to [48] on a summary row.
        if (chartInfo.getLotteryId() == 5) {
            viewHolder.txt13.setVisibility(View.VISIBLE);
            viewHolder.txt14.setVisibility(View.VISIBLE);
            viewHolder.txt15.setVisibility(View.VISIBLE);
            viewHolder.txt16.setVisibility(View.VISIBLE);

            // If the array ends early, the catch stops at the first missing index, and the
            // remaining extra cells keep the text they last showed.
            try {
                bindBallText(blueChart[offset + 12], viewHolder.txt13, 13, isSummary);
                bindBallText(blueChart[offset + 13], viewHolder.txt14, 14, isSummary);
                bindBallText(blueChart[offset + 14], viewHolder.txt15, 15, isSummary);
                bindBallText(blueChart[offset + 15], viewHolder.txt16, 16, isSummary);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            viewHolder.txt13.setVisibility(View.GONE);
            viewHolder.txt14.setVisibility(View.GONE);
            viewHolder.txt15.setVisibility(View.GONE);
            viewHolder.txt16.setVisibility(View.GONE);
        }

    }

    /**
     * A value of "0" on a non-summary row draws a filled ball showing the ball's own number: "0"
     * for ball 7 shows "7" in white on circle_ball_blue. Any other value, and any value on a
     * summary row, is shown as it is in blueTextColor with no background.
     */
    public void bindBallText(String ball, TextView textView, int ballNum, boolean isMax) {
        if ("0".equals(ball) && !isMax) {
            textView.setText(ballNum + "");
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.circle_ball_blue);
        } else {
            textView.setText(ball);
            textView.setTextColor(blueTextColor);
            // Resource 0 removes a ball drawable that a recycled view may still carry.
            textView.setBackgroundResource(0);
        }
    }

    /**
     * Refills the list given to the constructor in place, so the caller's list changes too.
     * Passing that same list leaves it empty, because clear runs before addAll.
     */
    public void setChartInfos(List<SsqChartInfo> data) {
        this.chartInfos.clear();
        this.chartInfos.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chartInfos == null ? 0 : chartInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_container)
        LinearLayout ll_container;

        @BindView(R.id.textView1)
        TextView txtIssue;
        @BindView(R.id.blue_textView14)
        TextView txt13;
        @BindView(R.id.blue_textView15)
        TextView txt14;
        @BindView(R.id.blue_textView16)
        TextView txt15;
        @BindView(R.id.blue_textView17)
        TextView txt16;

        @BindView(R.id.blue_head_horizontalScrollView)
        MyHScrollView scrollView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // This listener scrolls the row's own view and is added to both the head and the body
            // view, so scrolling either one carries the row along.
            OnScrollChangedListenerImp headOnScrollChangeListener = new OnScrollChangedListenerImp(scrollView);
            // This listener moves the head view and is added only to the body view, so scrolling
            // the body also moves the header.
            OnScrollChangedListenerImp bodyOnScrollChangeListener = new OnScrollChangedListenerImp(headScrollView);
            headScrollView.addOnScrollChangedListener(headOnScrollChangeListener);
            bodyScrollView.addOnScrollChangedListener(headOnScrollChangeListener);
            bodyScrollView.addOnScrollChangedListener(bodyOnScrollChangeListener);
        }
    }

    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView scrollView;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Moves the target to the source's new x and y; the old positions are not used.
            scrollView.smoothScrollTo(l, t);
        }
    }

}
