/*
 * Shows a short ranked list of experts, with an avatar loaded by Glide, a nickname, a tag frame,
 * one info line and a count badge; tapping a row reports its position and expert to the listener.
 * `setExperts` keeps at most `maxCount` entries and sets `rankType`, and `rankType` decides what
 * the info line shows. It shows the win streak for 0, the hit record for 1, the top-20 win rate
 * for 2 and the hot count for anything else. Null entries are bound as blank rows.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.bean.ExpertsHomePredictionBean;

import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class MainExpertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ItemClickListener clickListener;
    private List<ExpertsHomePredictionBean> experts = new ArrayList<>();
    /**
     * The constructor always overwrites this default.
     */
    private int maxCount = 5;
    public static final String TAG = "MainExpertAdapter";
    /**
     * Chooses the info-line content in `onBindViewHolder`; changed only through `setExperts`.
     */
    private int rankType = 0;

    public MainExpertAdapter(Context context, int maxCount, ItemClickListener<ExpertsHomePredictionBean> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.maxCount = maxCount;
    }

    public void setExperts(List<ExpertsHomePredictionBean> experts, int rankType) {
        this.rankType = rankType;
        this.experts.clear();
        // Keeps only the leading entries, e.g. 8 experts with `maxCount` 5 keep the first 5; a
        // `maxCount` of 0 or less leaves the list empty.
        int count = Math.min(experts.size(), maxCount);
        for (int i = 0; i < count; i++) {
            this.experts.add(experts.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root's XML layout parameters are not applied.
        View view = View.inflate(context, R.layout.main_rank_item_layout, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LogUtils.logMessage(TAG, "onBindViewHolder:" + position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final ExpertsHomePredictionBean expert = this.experts.get(position);
        if (expert != null) {
            // The avatar fades in over 500 ms.
            Glide.with(context)
                    .load(expert.expert_face_image)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(viewHolder.avatar);
            viewHolder.nameText.setText(expert.expert_nick_name);
            //按专家标签显示头像框
            if (!CollationUtils.isCollectionEmpty(expert.expert_tag)) {
                viewHolder.tagIcon.setVisibility(View.VISIBLE);
                if (expert.expert_tag.contains("资深")) {
                    viewHolder.tagIcon.setImageResource(R.mipmap.pic_touxiangkuang_zishen);
                } else if (expert.expert_tag.contains("大V")) {
                    viewHolder.tagIcon.setImageResource(R.mipmap.pic_touxiangkuang_dav);
                } else {
                    viewHolder.tagIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.tagIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (expert == null) {
            // A recycled row keeps nothing of the expert it showed before.
            Glide.with(context).clear(viewHolder.avatar);
            viewHolder.nameText.setText("");
            viewHolder.tagIcon.setVisibility(View.INVISIBLE);
            viewHolder.infoText.setVisibility(View.INVISIBLE);
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        // The branches below read expert fields directly and require a non-null expert.
        // A null current_win_count shows no streak. A streak shows only above 2, e.g.
        // 3 gives "3连红".
        if (rankType == 0) {
            Integer winCount = expert.current_win_count;
            if (winCount != null && winCount > 2) {
                viewHolder.infoText.setVisibility(View.VISIBLE);
                viewHolder.infoText.setText(String.format("%s连红", winCount));
            } else {
                viewHolder.infoText.setVisibility(View.INVISIBLE);
            }
        } else if (rankType == 1) {
            viewHolder.infoText.setVisibility(View.VISIBLE);
            // This branch needs `current_hit` non-null with at least two entries; e.g. [8, 10]
            // shows "8红10".
            List<?> hit = expert.current_hit;
            viewHolder.infoText.setText(String.format("%s红%s", hit.get(0), hit.get(1)));
        } else if (rankType == 2) {
            viewHolder.infoText.setVisibility(View.VISIBLE);
            // The rate is shown as it is with a percent sign appended, e.g. 65 gives "65%".
            viewHolder.infoText.setText(expert.top_20_win_rate + "%");
        } else {
            viewHolder.infoText.setVisibility(View.VISIBLE);
            // E.g. a hot count of 120 shows "120人".
            viewHolder.infoText.setText("" + expert.hot_count + "人");
        }
        Integer tj_num = expert.tj_num;
        // The badge appears only for a positive count; null or 0 removes it from layout with
        // `GONE`.
        if (tj_num != null && tj_num > 0) {
            viewHolder.numberText.setText("" + tj_num);
            viewHolder.numberText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.numberText.setVisibility(View.GONE);
        }

        // Both position and expert are captured at bind time, so the click reports the row as it
        // was last bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, expert);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return experts != null ? experts.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView tagIcon;
        TextView nameText;
        TextView infoText;
        TextView numberText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.rank_icon);
            nameText = (TextView) itemView.findViewById(R.id.rank_name_tv);
            infoText = (TextView) itemView.findViewById(R.id.rank_info_tv);
            numberText = (TextView) itemView.findViewById(R.id.message_number_tv);
            tagIcon = (ImageView) itemView.findViewById(R.id.ai_expert_header_tag_iv);
        }
    }
}
