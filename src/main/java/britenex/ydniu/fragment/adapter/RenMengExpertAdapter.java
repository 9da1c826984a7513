package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.bean.LianHongBean;
import britenex.ydniu.common.ImageLoadUtils;

import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.utils.CollationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows at most ten ranked experts. The badge text depends on the item's "best" kind.
 */
public class RenMengExpertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LianHongBean> items;
    private Context context;
    private int rankType;
    private ItemClickListener clickListener;

    public RenMengExpertAdapter(Context context,
                                ItemClickListener<LianHongBean> clickListener) {
        super();
        items = new ArrayList<>();
        rankType = 0;
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Keeps only the first ten experts, in the given order. For example, 25 experts give 10 rows.
     */
    public void setTopExperts(List<LianHongBean> experts, int type) {
        rankType = type;
        items.clear();
        if (experts.size() >= 10) {
            for (int i = 0; i < 10; i++) {
                items.add(experts.get(i));
            }
        } else {
            items.addAll(experts);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RenMengExpertAdapter.ViewHolder(
                View.inflate(context, R.layout.main_rank_item_layout, null)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        LianHongBean item = items.get(position);
        // A null expert skips the face, name and tag, so a recycled row shows the previous
        // expert's values.
        LianHongBean.ExpertDTO expert = item.getExpert();
        if (expert != null) {
            ImageLoadUtils.loadImageWithDefault(context, expert.getFaceImage(), holder.faceImage);
            holder.nicknameText.setText(expert.getNickName());
            if (!CollationUtils.isCollectionEmpty(expert.getTag())) {
                holder.tagIcon.setVisibility(View.VISIBLE);
                // "资深" wins over "大V" when both tags are present. Any other tag hides the icon.
                if (expert.getTag().contains("资深")) {
                    holder.tagIcon.setImageResource(R.mipmap.pic_touxiangkuang_zishen);
                } else if (expert.getTag().contains("大V")) {
                    holder.tagIcon.setImageResource(R.mipmap.pic_touxiangkuang_dav);
                } else {
                    holder.tagIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tagIcon.setVisibility(View.INVISIBLE);
            }

        }

        String best = item.getBest();
        if ("max10".equals(best)) {
            Integer currentWinCount = item.getCurrentWinCount();
            // A win count of 3 or more shows "N连红". A null count shows no streak.
            if (currentWinCount != null && currentWinCount > 2) {
                holder.winStreakText.setVisibility(View.VISIBLE);
                holder.winStreakText.setText(String.format("%s连红", currentWinCount));
            } else {
                holder.winStreakText.setVisibility(View.INVISIBLE);
            }
        } else if ("top20".equals(best)) {
            holder.winStreakText.setVisibility(View.VISIBLE);
            List currentHit = item.getCurrentHit();
            // The top20 kind expects at least two hit values. Fewer throws
            // IndexOutOfBoundsException.
            holder.winStreakText.setText(String.format("%s红%s", currentHit.get(0), currentHit.get(1)));
        } else {
            holder.winStreakText.setVisibility(View.VISIBLE);
            Integer top20WinRate = item.getTop20WinRate();
            // Other kinds show the rate as a percentage and hide it when it is 0 or less. A null
            // rate throws on unboxing.
            if (top20WinRate > 0) {
                holder.winStreakText.setText(top20WinRate + "%");
            } else {
                holder.winStreakText.setVisibility(View.INVISIBLE);
            }
        }
        Integer unreadCount = item.getTjNum();
        if (unreadCount != null && unreadCount > 0) {
            holder.messageNumberText.setText(unreadCount + "");
            holder.messageNumberText.setVisibility(View.VISIBLE);
        } else {
            holder.messageNumberText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is captured when the row is bound and can be stale if the list
                    // changes before the click.
                    clickListener.onItemClick(position, item);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView faceImage;
        TextView nicknameText;
        TextView winStreakText;
        TextView messageNumberText;

        ImageView tagIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            faceImage = itemView.findViewById(R.id.rank_icon);
            nicknameText = itemView.findViewById(R.id.rank_name_tv);
            winStreakText = itemView.findViewById(R.id.rank_info_tv);
            messageNumberText = itemView.findViewById(R.id.message_number_tv);
            tagIcon = itemView.findViewById(R.id.ai_expert_header_tag_iv);
        }
    }
}
