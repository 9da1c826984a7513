/*
 * Fills one row per SsqChartInfo with the red part of a ball chart: the issue label, 33 fixed ball
 * cells and two optional ones. A cell shows a drawn ball when its value is "0". The exception is a
 * summary row, recognised by the max or total-numbers string in its issue, which shows raw values
 * instead. Rows are shaded alternately, and every ViewHolder links its own horizontal scroll view
 * to the shared head and body scroll views, so the header and the rows scroll sideways together.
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

public class ChartRedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Both must be non-null, because every ViewHolder constructor adds listeners to them.
     */
    MyHScrollView headScrollView, bodyScrollView;

    public ChartRedAdapter(Context context, List<SsqChartInfo> chartInfos, MyHScrollView headScrollView, MyHScrollView bodyScrollView) {
        this.context = context;
        this.chartInfos = chartInfos;
        this.headScrollView = headScrollView;
        this.bodyScrollView = bodyScrollView;
        // Resolved once here, so binding does not look the color up for every cell.
        redTextColor = ContextCompat.getColor(context, R.color.color_bb);
    }

    /**
     * Held by reference: the caller's list is the adapter's data until setChartInfos replaces it.
     */
    private List<SsqChartInfo> chartInfos;

    int redTextColor;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout's own root layout parameters are not applied to the
        // inflated row.
        View view = View.inflate(context, R.layout.layout_ssq_read_ball, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SsqChartInfo chartInfo = chartInfos.get(position);
        String[] redChart = chartInfos.get(position).getRedChart();
        // Even positions get white and odd ones color_fb: rows 0, 2 and 4 are white, rows 1, 3 and
        // 5 are shaded.
        if (position % 2 == 0) {
            viewHolder.layout_bg.setBackgroundColor(Color.WHITE);
        } else {
            int argb = ContextCompat.getColor(context, R.color.color_fb);
            viewHolder.layout_bg.setBackgroundColor(argb);
        }


        boolean isSummary = false;

        // A summary row shows its full issue text at size 9, and none of its values is drawn as a
        // ball.
        if (chartInfo.getIssue().contains(context.getString(R.string.max)) || chartInfo.getIssue().contains(context.getString(R.string.total_numbers))) {
            isSummary = true;
            viewHolder.txtIssue.setTextSize(9);
            viewHolder.txtIssue.setText(chartInfo.getIssue());
        } else {
            viewHolder.txtIssue.setTextSize(12);
            // Ordinary issues drop their first four characters and gain the qi suffix, so every
            // ordinary issue needs at least four characters.
            String issue = chartInfo.getIssue().substring(4) + context.getString(R.string.qi);
            viewHolder.txtIssue.setText(issue);
        }
        // Cells 1 to 33 always read redChart[0] to [32], so the array needs at least 33 entries.
        // Each cell's ball number is its index plus one.
        bindBallText(redChart[0], viewHolder.txt1, 1, isSummary);
        bindBallText(redChart[1], viewHolder.txt2, 2, isSummary);
        bindBallText(redChart[2], viewHolder.txt3, 3, isSummary);
        bindBallText(redChart[3], viewHolder.txt4, 4, isSummary);
        bindBallText(redChart[4], viewHolder.txt5, 5, isSummary);
        bindBallText(redChart[5], viewHolder.txt6, 6, isSummary);
        bindBallText(redChart[6], viewHolder.txt7, 7, isSummary);
        bindBallText(redChart[7], viewHolder.txt8, 8, isSummary);
        bindBallText(redChart[8], viewHolder.txt9, 9, isSummary);
        bindBallText(redChart[9], viewHolder.txt10, 10, isSummary);
        bindBallText(redChart[10], viewHolder.txt11, 11, isSummary);
        bindBallText(redChart[11], viewHolder.txt12, 12, isSummary);
        bindBallText(redChart[12], viewHolder.txt13, 13, isSummary);
        bindBallText(redChart[13], viewHolder.txt14, 14, isSummary);
        bindBallText(redChart[14], viewHolder.txt15, 15, isSummary);
        bindBallText(redChart[15], viewHolder.txt16, 16, isSummary);
        bindBallText(redChart[16], viewHolder.txt17, 17, isSummary);
        bindBallText(redChart[17], viewHolder.txt18, 18, isSummary);
        bindBallText(redChart[18], viewHolder.txt19, 19, isSummary);
        bindBallText(redChart[19], viewHolder.txt20, 20, isSummary);
        bindBallText(redChart[20], viewHolder.txt21, 21, isSummary);
        bindBallText(redChart[21], viewHolder.txt22, 22, isSummary);
        bindBallText(redChart[22], viewHolder.txt23, 23, isSummary);
        bindBallText(redChart[23], viewHolder.txt24, 24, isSummary);
        bindBallText(redChart[24], viewHolder.txt25, 25, isSummary);
        bindBallText(redChart[25], viewHolder.txt26, 26, isSummary);
        bindBallText(redChart[26], viewHolder.txt27, 27, isSummary);
        bindBallText(redChart[27], viewHolder.txt28, 28, isSummary);
        bindBallText(redChart[28], viewHolder.txt29, 29, isSummary);
        bindBallText(redChart[29], viewHolder.txt30, 30, isSummary);
        bindBallText(redChart[30], viewHolder.txt31, 31, isSummary);
        bindBallText(redChart[31], viewHolder.txt32, 32, isSummary);
        bindBallText(redChart[32], viewHolder.txt33, 33, isSummary);
        // A longer array turns on cells 34 and 35, which read [33] and [34], so any array longer
        // than 33 needs at least 35 entries.
        if (redChart.length > 33) {
            viewHolder.txt34.setVisibility(View.VISIBLE);
            viewHolder.txt35.setVisibility(View.VISIBLE);
            bindBallText(redChart[33], viewHolder.txt34, 34, isSummary);
            bindBallText(redChart[34], viewHolder.txt35, 35, isSummary);
        } else {
            // GONE rather than INVISIBLE, so the hidden cells take no width in the row.
            viewHolder.txt34.setVisibility(View.GONE);
            viewHolder.txt35.setVisibility(View.GONE);
        }

    }

    /**
     * A value of "0" for ball 12 on an ordinary row shows "12" in white on circle_ball_red. A
     * value of "5", or "0" on a summary row, shows that text in redTextColor with no background.
     */
    public void bindBallText(String ball, TextView textView, int ballNum, boolean isMax) {
        if ("0".equals(ball) && !isMax) {
            textView.setText(ballNum + "");
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.circle_ball_red);
        } else {
            textView.setText(ball);
            textView.setTextColor(redTextColor);
            // Resource 0 clears a ball drawable left on a recycled cell.
            textView.setBackgroundResource(0);
        }
    }


    @Override
    public int getItemCount() {
        // A null list, whether from the constructor or from setChartInfos, counts as empty.
        return chartInfos == null ? 0 : chartInfos.size();
    }

    /**
     * Replaces the reference instead of copying, unlike ChartBlueAdapter, so later edits to the
     * passed list appear on the next rebind.
     */
    public void setChartInfos(List<SsqChartInfo> chartInfos) {
        this.chartInfos = chartInfos;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row from the current list; call it after changing that list in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_bg)
        LinearLayout layout_bg;
        @BindView(R.id.textView1)
        TextView txtIssue;
        @BindView(R.id.textView2)
        TextView txt1;
        @BindView(R.id.textView3)
        TextView txt2;
        @BindView(R.id.textView4)
        TextView txt3;
        @BindView(R.id.textView5)
        TextView txt4;
        @BindView(R.id.textView6)
        TextView txt5;
        @BindView(R.id.textView7)
        TextView txt6;
        @BindView(R.id.textView8)
        TextView txt7;
        @BindView(R.id.textView9)
        TextView txt8;
        @BindView(R.id.textView10)
        TextView txt9;
        @BindView(R.id.textView11)
        TextView txt10;
        @BindView(R.id.textView12)
        TextView txt11;
        @BindView(R.id.textView13)
        TextView txt12;
        @BindView(R.id.textView14)
        TextView txt13;
        @BindView(R.id.textView15)
        TextView txt14;
        @BindView(R.id.textView16)
        TextView txt15;
        @BindView(R.id.textView17)
        TextView txt16;
        @BindView(R.id.textView18)
        TextView txt17;
        @BindView(R.id.textView19)
        TextView txt18;
        @BindView(R.id.textView20)
        TextView txt19;
        @BindView(R.id.textView21)
        TextView txt20;
        @BindView(R.id.textView22)
        TextView txt21;
        @BindView(R.id.textView23)
        TextView txt22;
        @BindView(R.id.textView24)
        TextView txt23;
        @BindView(R.id.textView25)
        TextView txt24;
        @BindView(R.id.textView26)
        TextView txt25;
        @BindView(R.id.textView27)
        TextView txt26;
        @BindView(R.id.textView28)
        TextView txt27;
        @BindView(R.id.textView29)
        TextView txt28;
        @BindView(R.id.textView30)
        TextView txt29;
        @BindView(R.id.textView31)
        TextView txt30;
        @BindView(R.id.textView32)
        TextView txt31;
        @BindView(R.id.textView33)
        TextView txt32;
        @BindView(R.id.textView34)
        TextView txt33;
        @BindView(R.id.red_textView35)
        TextView txt34;
        @BindView(R.id.red_textView36)
        TextView txt35;
        @BindView(R.id.head_red_horizontalScrollView)
        MyHScrollView scrollView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // This listener scrolls the row's own view and is added to both shared views, so
            // scrolling either one carries the row along.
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
            // Moves the target to the source's new x and y; the old position arguments go unused.
            scrollView.smoothScrollTo(l, t);
        }
    }
}
