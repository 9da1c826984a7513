/*
 * RecyclerView adapter that shows one row per HotData: the ball number and four counts (30, 50,
 * 100 and miss). Each count is drawn in red when the matching HotData flag marks it as the
 * maximum, and in color_99 otherwise. The blueBall flag picks the ball background when a row
 * holder is created, rows alternate between two background colours by position, and setData swaps
 * in a new list and refreshes every row.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.HotData;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class SsqRedHotAdapter extends RecyclerView.Adapter {

    Context context;

    List<HotData> hotDataList;

    /**
     * Read only in the ViewHolder constructor, so changing it later affects only holders created
     * afterwards, not those already built.
     */
    public boolean blueBall;

    public SsqRedHotAdapter(Context context, List<HotData> hotDataList, boolean blueBall) {
        this.context = context;
        this.hotDataList = hotDataList;
        this.blueBall = blueBall;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_ssq_red_hot, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotData data = hotDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Odd positions use color_F8 and even positions color_FE, so the rows are striped.
        if (position % 2 != 0) {
            viewHolder.ll_container.setBackgroundColor(context.getResources().getColor(R.color.color_F8));
        } else {
            viewHolder.ll_container.setBackgroundColor(context.getResources().getColor(R.color.color_FE));
        }
        viewHolder.tv30.setText(String.valueOf(data.getNum30()));
        viewHolder.tv50.setText(String.valueOf(data.getNum50()));
        viewHolder.tv100.setText(String.valueOf(data.getNum100()));
        viewHolder.tvMiss.setText(String.valueOf(data.getNumMiss()));
        viewHolder.tvNumber.setText(data.getNumber());

        // Colours are reset on every bind, so a recycled row never keeps red from earlier data.
        viewHolder.tvMiss.setTextColor(context.getResources().getColor(data.isMaxMiss() ? R.color.red : R.color.color_99));
        viewHolder.tv30.setTextColor(context.getResources().getColor(data.isMaxNum30() ? R.color.red : R.color.color_99));
        viewHolder.tv50.setTextColor(context.getResources().getColor(data.isMaxNum50() ? R.color.red : R.color.color_99));
        viewHolder.tv100.setTextColor(context.getResources().getColor(data.isMaxNum100() ? R.color.red : R.color.color_99));
    }

    /**
     * Keeps the given list itself rather than a copy; a null list shows no rows.
     */
    public void setData(List<HotData> data) {
        this.hotDataList = data;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (hotDataList == null) {
            return 0;
        }
        return hotDataList.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_30)
        TextView tv30;
        @BindView(R.id.tv50)
        TextView tv50;
        @BindView(R.id.tv100)
        TextView tv100;
        @BindView(R.id.tvMiss)
        TextView tvMiss;
        @BindView(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            // Runs after binding, because tvNumber is only assigned by ButterKnife.bind.
            tvNumber.setBackgroundResource(blueBall ? R.drawable.blue_ball : R.drawable.red_ball);
        }
    }
}
