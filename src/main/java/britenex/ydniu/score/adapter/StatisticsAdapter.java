/*
 * RecyclerView adapter for statistic rows built from StatBean values. Each row shows a name, home
 * and away texts, and a two-part bar. The bar's weights are parsed from those texts once any "%"
 * is removed. Rows with an empty name are blanked so reused views show nothing old.
 */
package britenex.ydniu.score.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.score.bean.StatBean;

import java.util.List;

/**
 * 主客队统计数据列表适配器。
 */
public class StatisticsAdapter extends RecyclerView.Adapter {
    protected List<StatBean> stats;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holders always come from createHolder, so the cast holds.
        bindHolder((ViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public StatisticsAdapter(List<StatBean> stats) {
        this.stats = stats;
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the holder constructor supplies the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.statistics_item_layout, null);
        return new ViewHolder(view);
    }

    /**
     * Rows with an empty name are cleared, so a recycled view does not keep its old texts.
     */
    public void bindHolder(ViewHolder viewHolder, int i) {
        StatBean stat = stats.get(i);
        if (!TextUtils.isEmpty(stat.name)) {
            viewHolder.itemContentTv.setText(stat.name);
            viewHolder.rightTextTv.setText(stat.away);
            viewHolder.leftTextTv.setText(stat.home);
            // 设置百分比。
            int home = 0;
            int away = 0;
            try {
                away = Integer.parseInt(stat.away.replaceAll("%", ""));
                home = Integer.parseInt(stat.home.replaceAll("%", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            LinearLayout.LayoutParams hostPercentageLp = (LinearLayout.LayoutParams) viewHolder.hostPercentageTv.getLayoutParams();
            // The two weights share the bar's spare width in the ratio home to away.
            hostPercentageLp.weight = home;
            viewHolder.hostPercentageTv.setLayoutParams(hostPercentageLp);
            LinearLayout.LayoutParams guestPercentageLp = (LinearLayout.LayoutParams) viewHolder.guestPercentageTv.getLayoutParams();
            guestPercentageLp.weight = away;
            viewHolder.guestPercentageTv.setLayoutParams(guestPercentageLp);
        } else {
            viewHolder.itemContentTv.setText("");
            viewHolder.rightTextTv.setText("");
            viewHolder.leftTextTv.setText("");
            LinearLayout.LayoutParams hostPercentageLp = (LinearLayout.LayoutParams) viewHolder.hostPercentageTv.getLayoutParams();
            // Zero on both sides keeps a reused row from showing an old bar.
            hostPercentageLp.weight = 0;
            viewHolder.hostPercentageTv.setLayoutParams(hostPercentageLp);
            LinearLayout.LayoutParams guestPercentageLp = (LinearLayout.LayoutParams) viewHolder.guestPercentageTv.getLayoutParams();
            guestPercentageLp.weight = 0;
            viewHolder.guestPercentageTv.setLayoutParams(guestPercentageLp);
        }
    }

    @Override
    public int getItemCount() {
        // Counts whatever list the constructor received.
        return stats.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView leftTextTv;
        private final TextView hostPercentageTv;
        private final TextView itemContentTv;
        private final TextView rightTextTv;
        private final TextView guestPercentageTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Needed because the view was inflated without a parent. This gives full-width,
            // wrap-height rows.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            leftTextTv = itemView.findViewById(R.id.left_text_tv);
            hostPercentageTv = itemView.findViewById(R.id.host_percentage_tv);
            // Both bar views are disabled once here, and bind never changes that state.
            hostPercentageTv.setEnabled(false);
            itemContentTv = itemView.findViewById(R.id.item_content_tv);
            rightTextTv = itemView.findViewById(R.id.right_text_tv);
            guestPercentageTv = itemView.findViewById(R.id.guest_percentage_tv);
            guestPercentageTv.setEnabled(false);
        }

    }
}
