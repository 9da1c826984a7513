/*
 * Shows expert cards in a RecyclerView and reports to analytics how long the list took to appear.
 * setData replaces the list, records which win-count column to show and where the data came from,
 * and stamps a start time. When position 7 is later bound, the time elapsed since that stamp is
 * sent as an event tagged local or network. Each card loads its face image without a cache, shows
 * the nickname and a win count, and passes clicks with the position and the expert to the
 * listener. The Context lives in a static field, so every instance uses the one set by the latest
 * constructor.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.entity.ExpertsData;
import britenex.ydniu.interf.ItemClickListener;

import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeExpertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "ExpertFragmentHomeExpertAdapter";
    List<ExpertsData> experts = new ArrayList<>();
    ItemClickListener listener;
    /**
     * Selects the win-count column: 10, 20 or 50; any other value leaves the win-count text as it
     * was before.
     */
    int topCount;
    static Context context;

    /**
     * Stays -1 until setData runs; only 0 and 1 enable the timing events.
     */
    int dataSource = -1;


    public HomeExpertAdapter(Context context, ItemClickListener<ExpertsData> listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Stamped in setData and read when position 7 is bound, so the measured time covers the
     * refresh started by notifyDataSetChanged.
     */
    long startTime;

    public void setData(List<ExpertsData> data, int topCount, int dataSource) {
        experts.clear();
        experts.addAll(data);

        this.topCount = topCount;
        this.dataSource = dataSource;
        startTime = System.currentTimeMillis();
        LogUtils.logMessage(LOG_TAG, "获取startTime:" + startTime);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_home_ek_gird, null);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        LogUtils.logMessage(LOG_TAG + "ExpertFragment", String.format("item refresh.(%s ms)", i));
        try {
            //从本地取的数据刷新了
            if (dataSource == 0) {
                // Fires whenever position 7 is bound, so scrolling it back into view sends the
                // event again with a larger elapsed time; with fewer than 8 experts no event is
                // ever sent.
                if (i == 7) {
                    long endTime = System.currentTimeMillis() - startTime;
                    LogUtils.logMessage(LOG_TAG + "ExpertFragment", String.format("item refresh.(%s ms)", endTime));
                    Map<String, String> map = new HashMap<>();
                    //原生取
                    map.put("step", "step:3-访问本地-该模块是否刷新:" + String.format("item refresh.(%s ms)", endTime));
                    MobclickAgent.onEvent(context, "home_expert_native", map);
                }
            }

            //从服务器取的数据刷新了
            if (dataSource == 1) {
                if (i == 7) {
                    long endTime = System.currentTimeMillis() - startTime;
                    LogUtils.logMessage(LOG_TAG + "ExpertFragment", String.format("item refresh.(%s ms)", endTime));

                    Map<String, String> map3 = new HashMap<>();
                    map3.put("step", "step:3-访问网络-该模块是否刷新:" + String.format("item refresh.(%s ms)", endTime));
                    MobclickAgent.onEvent(context, "home_expert_native", map3);
                }
            }


            ImageLoadUtils.loadImageNoCache(context, holder.logo, experts.get(i).getFace_image());
            holder.nameText.setText(experts.get(i).getNick_name());
            if (topCount == 10) {
                // For example, a topCount of 20 with a top-20 win count of 14 shows "20中14".
                holder.winCountText.setText(topCount + "中" + experts.get(i).getTop_10_win_count());
            } else if (topCount == 20) {
                holder.winCountText.setText(topCount + "中" + experts.get(i).getTop_20_win_count());
            } else if (topCount == 50) {
                holder.winCountText.setText(topCount + "中" + experts.get(i).getTop_n_win_count());
            }
            // The lambda captures the position bound here, which onExpertClick uses to look up the
            // expert.
            holder.layout.setOnClickListener(v -> onExpertClick(i, v));
        } catch (Exception e) {
            LogUtils.logMessage(LOG_TAG, 127 + e.getMessage());
            Map<String, String> map = new HashMap<>();
            map.put("error", "error:" + e.getMessage() + "-function:" + "HomeExpertAdapter" + "-codeRow:" + "95url:" + ServerUrl.getNativeApiHost());
            MobclickAgent.onEvent(context, "home_expert_native", map);
        }

    }

    /**
     * Hands the captured position and the expert at that index to the listener given to the
     * constructor.
     */
    private void onExpertClick(int i, View v) {
        listener.onItemClick(i, experts.get(i));
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }


    /**
     * Looks up the four card views once, when the holder is created, so binding does no view
     * searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        ImageView logo;
        TextView nameText;
        TextView winCountText;//中几红

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ek_gird_item);
            logo = itemView.findViewById(R.id.ek_logo);
            nameText = itemView.findViewById(R.id.ek_name_tv);
            winCountText = itemView.findViewById(R.id.ek_tv2);
        }
    }
}
