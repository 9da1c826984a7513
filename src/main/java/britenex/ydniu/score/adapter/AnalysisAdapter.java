/*
 * RecyclerView adapter for comparison rows, each holding an AnalysisBean. A row shows the home
 * text, the away text and a type name, plus a bar split between two views by LinearLayout weights
 * taken from the bean's home and away numbers. When both numbers are zero the bar gets a grey
 * background instead of the red one. Binding is handed to the holder's onPositionBound, which
 * reads the item straight from the adapter's list.
 */
package britenex.ydniu.score.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.score.bean.AnalysisBean;

import com.britenex.common.utils.LogUtils;

import java.util.List;

/**
 * 主客队分析数据列表适配器。
 */
public class AnalysisAdapter extends RecyclerView.Adapter {
    public static final String logTag = AnalysisAdapter.class.getSimpleName();

    /**
     * Used only to inflate row layouts.
     */
    private Context context;
    private List<AnalysisBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createHolder is the only source of holders.
        bindHolder((BaseRecyclerViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public AnalysisAdapter(Context context, List<AnalysisBean> items) {
        this.context = context;
        this.items = items;
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflates without a parent, so the row's root gets no layout params from any
        // RecyclerView.
        View view = View.inflate(context, R.layout.analysis_item_layout, null);
        return new ViewHolder(view);
    }

    public void bindHolder(BaseRecyclerViewHolder viewHolder, int i) {
        viewHolder.onPositionBound(i);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return null != items ? items.size() : 0;
    }

    class ViewHolder extends BaseRecyclerViewHolder<AnalysisBean> {

        private final TextView hostInfoTv;
        private final TextView guestInfoTv;
        private final TextView hostPercentageTv;
        private final TextView guestPercentageTv;
        private final TextView typeNameTv;
        private final LinearLayout percentageLl;

        public ViewHolder(View itemView) {
            super(itemView);
            hostInfoTv = itemView.findViewById(R.id.host_info_tv);
            guestInfoTv = itemView.findViewById(R.id.guest_info_tv);
            hostPercentageTv = itemView.findViewById(R.id.host_percentage_tv);
            guestPercentageTv = itemView.findViewById(R.id.guest_percentage_tv);
            typeNameTv = itemView.findViewById(R.id.type_name_tv);
            percentageLl = itemView.findViewById(R.id.percentage_ll);
        }

        @Override
        public void onPositionBound(int absoluteAdapterPosition) {
            // Reads from the list reference passed to the constructor. Changes the caller makes to
            // that list show on the next bind.
            AnalysisBean item = items.get(absoluteAdapterPosition);
            hostInfoTv.setText(item.getHome());
            guestInfoTv.setText(item.getAway());
            typeNameTv.setText(item.getTypeName());
            LogUtils.logMessage(logTag, "bind:" + item.toString());
            // 当主客队的百分比都为0时，设置为灰色背景。
            if (item.home == 0 && item.away == 0) {
                percentageLl.setBackgroundResource(R.drawable.color_dddddd_r4_bg);
            } else {
                percentageLl.setBackgroundResource(R.drawable.color_ff1818_r4_bg);
            }
            // 主队的百分比。
            LinearLayout.LayoutParams hostPercentageLayoutParams = (LinearLayout.LayoutParams) hostPercentageTv.getLayoutParams();
            // The two weights share the bar's spare width in the ratio home to away. Example: 60
            // and 40 split it 3 to 2.
            hostPercentageLayoutParams.weight = item.home;
            hostPercentageTv.setLayoutParams(hostPercentageLayoutParams);
            // 客队的百分比。
            LinearLayout.LayoutParams guestPercentageLayoutParams = (LinearLayout.LayoutParams) guestPercentageTv.getLayoutParams();
            guestPercentageLayoutParams.weight = item.away;
            guestPercentageTv.setLayoutParams(guestPercentageLayoutParams);
        }
    }
}
