/*
 * Lists UrscrambleFamous plans in a RecyclerView, with one item_famous_read_content row per plan
 * and no header. setData replaces the contents. onBindViewHolder fills the author details, a time
 * label, the plan summary, the lottery name and a state label chosen by whether the plan's end
 * time has passed. A tap opens FamousNewsDetails with the plan's DbNo for logged-in users and
 * starts the login flow for everyone else.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TalkUtils;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.widget.RoundImage;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FamousReadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the data; getItemCount and onBindViewHolder index it directly by
     * position.
     */
    private List<UrscrambleFamous> items = new ArrayList<>();
    private Context context;

    public FamousReadListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setData(List<UrscrambleFamous> data) {
        // Replaces all rows. An empty list leaves the view empty, and a null list makes addAll
        // throw after the old items have been cleared.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params on the root of the row layout are not
        // applied at inflation.
        return new ViewHolder(View.inflate(context, R.layout.item_famous_read_content, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final UrscrambleFamous famous = items.get(position);
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoadUtils.loadImage(context, viewHolder.famousImg, famous.getAuthor_headImgUrl());
        viewHolder.authorTextName.setText(famous.getAuthor_name());
        viewHolder.authorTag.setText(famous.getAuthor_tag());
        viewHolder.authorDescription.setText(famous.getAuthor_description());

        String recommendTime = "开赛时间: " + TimeUtils.formatDateTime(famous.getPlan_endTime());
        viewHolder.recommendTime.setText(recommendTime);
        viewHolder.planSummary.setText(famous.getPlan_summary());

        viewHolder.lotName.setText(TalkUtils.getLotteryName(famous.getPlan_lotteryType()));

        // Chosen by TimeUtils.isPast on the end time at bind time, so a row already on screen
        // keeps its label until it is bound again.
        viewHolder.recommendState.setText(TimeUtils.isPast(famous.getPlan_endTime()) ? "已截止" : "未截止");
        // The listener captures the plan object, so a tap opens the plan this row was last bound
        // to.
        viewHolder.layoutItem.setOnClickListener(v -> openFamousDetail(famous, v));
    }

    private void openFamousDetail(UrscrambleFamous info, View view) {
        // Login is checked when the row is tapped. If the user is not logged in, the login flow
        // starts with no result listener.
        if (UserInfo.isLogin()) {
            Intent intent = new Intent(context, FamousNewsDetails.class);
            intent.putExtra("DbNo", info.getDbNo());
            context.startActivity(intent);
        } else {
            UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by ButterKnife.bind in the constructor, which throws if any of these ids is
         * absent from the row.
         */
        @BindView(R.id.famousImg)
        RoundImage famousImg;
        @BindView(R.id.author_text_name)
        TextView authorTextName;
        @BindView(R.id.author_tag)
        TextView authorTag;
        @BindView(R.id.author_description)
        TextView authorDescription;
        @BindView(R.id.lot_name)
        TextView lotName;
        @BindView(R.id.recommend_state)
        TextView recommendState;
        @BindView(R.id.recommend_time)
        TextView recommendTime;
        @BindView(R.id.plan_summary_text)
        TextView planSummary;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
