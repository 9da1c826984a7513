/*
 * Shows reward records in a RecyclerView, one row per RewardDetails from a list that setRewards
 * replaces. onCreateViewHolder inflates the row and builds a HolderView whose fields ButterKnife
 * fills, after which onBindViewHolder writes the name, the amount in 元, a reformatted time and an
 * optional progress count.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.RewardDetails;
import britenex.ydniu.helper.UserInfoHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RewardDetails> rewards = new ArrayList<>();
    private Context context;

    public RewardDetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.liistitem_rewarddetails, null);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderView holderView = (HolderView) holder;
        RewardDetails item = rewards.get(position);
        // An empty record name falls back to the signed-in user's name from UserInfoHelper, which
        // then needs getUserInfo to return a user.
        holderView.text_name.setText(TextUtils.isEmpty(item.getName()) ? UserInfoHelper.getInstance().getUserInfo().getName() : item.getName());
        holderView.text_money.setText(item.getMoney() + "元");
        // The stored time is reparsed from dateTimeFormat and printed in slashMonthDayFormat.
        holderView.text_time.setText(FormatterUtils.convertDateFormat(item.getInitTime(), FormatterUtils.dateTimeFormat, FormatterUtils.slashMonthDayFormat));
        // The count is shown only when total is not zero; otherwise it is cleared.
        if (item.getTotal() != 0) {
            // For example finishCount 3 and total 5 give "3/5个".
            holderView.tv_count.setText(item.getFinishCount() + "/" + item.getTotal() + "个");
        } else {
            holderView.tv_count.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Clears before copying, so a null list leaves the adapter empty and throws before the redraw.
     */
    public void setRewards(List<RewardDetails> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.reward_details_time)
        TextView text_time;
        @BindView(R.id.reward_details_name)
        TextView text_name;
        @BindView(R.id.reward_details_money)
        TextView text_money;
        @BindView(R.id.tv_count)
        TextView tv_count;

        public HolderView(View view) {
            super(view);
            // Fills the annotated fields through RewardDetailAdapter$HolderView_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
