/*
 * Binds expert records to cells showing a face image, a nickname and a streak label, and passes
 * each tap with its record to an ItemClickListener. setData either replaces the list or appends to
 * it, then rebinds everything.
 */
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
import britenex.ydniu.interf.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's football experts in a row: face, nickname and current red streak ("N连红",
 * from 3); a tap hands the expert to the click listener.
 */
public class MainAiChanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ItemClickListener clickListener;
    private final List<LianHongBean> items = new ArrayList<>();

    public MainAiChanceAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /** Replaces the experts, or adds them after the shown ones when append is set. */
    public void setData(List<LianHongBean> data, boolean append) {
        // Appending keeps the shown experts, so repeated pages grow the list; null data with
        // append false just clears it.
        if (!append) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.main_rank_item_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        LianHongBean item = items.get(position);
        LianHongBean.ExpertDTO expert = item.getExpert();
        // Without an expert the face and name are cleared, so a recycled cell doesn't show the
        // previous expert.
        if (expert != null) {
            ImageLoadUtils.loadImage(context, holder.faceImage, expert.getFaceImage());
            holder.nicknameText.setText(expert.getNickName());
        } else {
            holder.faceImage.setImageDrawable(null);
            holder.nicknameText.setText("");
        }
        Integer winCount = item.getCurrentWinCount();
        // Only streaks of 3 or more show: 3 reads "3连红", while 2, 0 or null hide the label.
        if (winCount != null && winCount > 2) {
            holder.winStreakText.setVisibility(View.VISIBLE);
            holder.winStreakText.setText(String.format("%s连红", winCount));
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            holder.winStreakText.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // Passes the position at tap time with the record captured at bind; the position
                // may be -1 if the cell is no longer bound.
                clickListener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView faceImage;
        final TextView nicknameText;
        final TextView winStreakText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            faceImage = itemView.findViewById(R.id.rank_icon);
            nicknameText = itemView.findViewById(R.id.rank_name_tv);
            winStreakText = itemView.findViewById(R.id.rank_info_tv);
        }
    }
}
