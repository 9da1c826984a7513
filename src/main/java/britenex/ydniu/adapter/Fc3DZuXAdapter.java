/*
 * Renders one RecyclerView row per Fc3dChartInfo, with the issue, the big/small and odd/even
 * pattern of the drawn digits, and two four-cell rows built from getQ1Chart and getQ2Chart. Rows
 * alternate between white and color_fb backgrounds. The pattern text takes one of three colors
 * depending on how many of the first three digits match. Each chart cell goes through
 * setChartText, which highlights entries equal to "0" with a label from the string array loaded
 * once in the constructor. Data arrives through setData, which swaps the list and redraws every
 * row.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Fc3dChartInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class Fc3DZuXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setData; setData may also set it to null,
     * which getItemCount treats as empty.
     */
    private List<Fc3dChartInfo> chartList = new ArrayList<>();
    private String[] labels;
    
    public Fc3DZuXAdapter(Context context) {
        this.context = context;
        // One array supplies the labels for both the big/small and the odd/even rows, so it must
        // hold at least four entries.
        labels = context.getResources().getStringArray(R.array.arr_jo_dx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets no layout params from the RecyclerView here.
        View view = View.inflate(context, R.layout.item_fc3d_dx_jo, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
    
        // Even positions are white and odd ones use color_fb, giving a striped list.
        if (position % 2 == 0) {
            holder.itemBg.setBackgroundColor(Color.WHITE);
        } else {
            int color = ContextCompat.getColor(context, R.color.color_fb);
            holder.itemBg.setBackgroundColor(color);
        }
    
        String issue = chartList.get(position).getIssue().toString();
        // Drops the first four characters of the issue; for example 1234567 shows as 567, and an
        // issue shorter than four characters throws.
        holder.txt_issue.setText(issue.substring(4, issue.length()));
        String[] openNums = chartList.get(position).getOpenNum().split(",");
        // Rows whose draw has fewer than three comma-separated parts skip every pattern and chart
        // update.
        if (openNums.length >= 3) {
            // Three equal digits, exactly two equal, and all different each get their own color;
            // for example 3,3,7 takes the second branch because the first two match and differ
            // from the third.
            int color;
            //豹子、组三、组六分别着色
            if (openNums[0].equals(openNums[1]) && openNums[1].equals(openNums[2])) {
                color = Color.rgb(153, 51, 204);
            } else if ((openNums[0].equals(openNums[1]) && !openNums[0].equals(openNums[2])) ||
                    (openNums[1].equals(openNums[2]) && !openNums[0].equals(openNums[1])) ||
                    (openNums[0].equals(openNums[2]) && !openNums[0].equals(openNums[1]))) {
                color = Color.rgb(255, 0, 101);
            } else {
                color = Color.rgb(49, 102, 204);
            }
            // Both pattern strings are built from the whole getOpenNum string, so every part adds
            // a character, not only the first three.
            holder.txt_dxXt.setText(getBigSmallText(chartList.get(position).getOpenNum()));
            holder.txt_dxXt.setTextColor(color);
            holder.txt_joXt.setTextColor(color);
            holder.txt_joXt.setText(getOddEvenText(chartList.get(position).getOpenNum()));
    
            // getQ1Chart feeds the big/small cells and getQ2Chart the odd/even cells; each must
            // hold at least four entries.
            String[] dxChart = chartList.get(position).getQ1Chart();
            setChartText(dxChart[0], labels[0], holder.txt_dx01);
            setChartText(dxChart[1], labels[1], holder.txt_dx02);
            setChartText(dxChart[2], labels[2], holder.txt_dx03);
            setChartText(dxChart[3], labels[3], holder.txt_dx04);
    
            String[] joChart = chartList.get(position).getQ2Chart();
            setChartText(joChart[0], labels[0], holder.txt_jo01);
            setChartText(joChart[1], labels[1], holder.txt_jo02);
            setChartText(joChart[2], labels[2], holder.txt_jo03);
            setChartText(joChart[3], labels[3], holder.txt_jo04);
        }
    
    
    }
    
    /**
     * A "0" entry shows the given label in white on an orange background; any other value is shown
     * as it is in gray with the background removed, which also clears a highlight left on a
     * recycled view.
     */
    public void setChartText(String chartData, String info, TextView view) {
        if ("0".equals(chartData)) {
            view.setText(info);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(255, 165, 0));
        } else {
            view.setText(chartData);
            view.setTextColor(Color.GRAY);
            view.setBackgroundResource(0);
        }
    }
    
    
    /**
     * 开奖号码每位的大小形态，大于等于5为大，否则为小
     */
    private String getBigSmallText(String openNum) {
        String[] nums = openNum.split(",");
        String retBig = "";
        for (int i = 0; i < nums.length; i++) {
            // Digits of 5 and above add the big character, others the small one, so 1,5,8 gives
            // small, big, big; a part that is not a number makes parseInt throw.
            if (Integer.parseInt(nums[i]) >= 5) {
                retBig += "\u5927";
            } else {
                retBig += "\u5c0f";
            }
        }
        return retBig;
    }
    
    /**
     * 开奖号码每位的奇偶形态
     */
    private String getOddEvenText(String openNum) {
        String[] nums = openNum.split(",");
        String retOdd = "";
        for (int i = 0; i < nums.length; i++) {
            // Even digits add the even character and odd ones the odd character, so 1,5,8 gives
            // odd, odd, even.
            if (Integer.parseInt(nums[i]) % 2 == 0) {
                retOdd += "\u5076";
            } else {
                retOdd += "\u5947";
            }
        }
        return retOdd;
    }
    
    public void setData(List<Fc3dChartInfo> data) {
        // Keeps the caller's list itself, so later changes to it show after the next refresh.
        chartList = data;
        // Refreshes every row, since no finer change information is given.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chartList == null ? 0 : chartList.size();
    }

    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_zuX_bg)
        LinearLayout itemBg;
        @BindView(R.id.item_zuX_issue)
        TextView txt_issue;
        @BindView(R.id.item_zuX_dx_xt)
        TextView txt_dxXt;
        @BindView(R.id.item_zuX_dx01)
        TextView txt_dx01;
        @BindView(R.id.item_zuX_dx02)
        TextView txt_dx02;
        @BindView(R.id.item_zuX_dx03)
        TextView txt_dx03;
        @BindView(R.id.item_zuX_dx04)
        TextView txt_dx04;
        @BindView(R.id.item_zuX_jo_xt)
        TextView txt_joXt;
        @BindView(R.id.item_zuX_jo01)
        TextView txt_jo01;
        @BindView(R.id.item_zuX_jo02)
        TextView txt_jo02;
        @BindView(R.id.item_zuX_jo03)
        TextView txt_jo03;
        @BindView(R.id.item_zuX_jo04)
        TextView txt_jo04;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
