/*
 * Shows one suggestion thread as a list where entries whose isReply text parses as true use a
 * reply layout with time and content, and all others, null entries included, use a plain TextView
 * with the content. getItemViewType picks the type, createItemHolder builds the matching holder,
 * and onPositionBound fills it from the items field. setItems stores the list without refreshing.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.bean.MySuggestDetailsBean;
import britenex.ydniu.common.ScreenUtils;

import java.util.List;
import java.util.Locale;

public class MySuggestItemAdapter extends RecyclerView.Adapter {

    public static final int TYPE_SUGGEST = 0;
    public static final int TYPE_REPLY = 1;

    private Context context;
    private List<MySuggestDetailsBean.DataDTO> items;

    public MySuggestItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MySuggestDetailsBean.DataDTO> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        MySuggestDetailsBean.DataDTO bean = items.get(position);
        // parseBoolean returns true only for "true" in any letter case, so null or any other text
        // is treated as a suggestion.
        if (bean != null && Boolean.parseBoolean(bean.getIsReply())) {
            return TYPE_REPLY;
        }
        return TYPE_SUGGEST;
    }

    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUGGEST) {
            // The suggestion row is a TextView built in code and styled entirely in
            // SuggestViewHolder.
            return new SuggestViewHolder(new TextView(context));
        } else {
            return new ReplyViewHolder(View.inflate(context, R.layout.suggest_item_recycle_view_item_layout, null));
        }
    }

    public void bindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onPositionBound(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    class SuggestViewHolder extends BaseRecyclerViewHolder {

        private final TextView textView;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            // Margins are 15dp on top, 11dp on each side and 20dp below, converted to pixels for
            // this context.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ScreenUtils.dpToPx(context, 15);
            lp.leftMargin = ScreenUtils.dpToPx(context, 11.0f);
            lp.rightMargin = ScreenUtils.dpToPx(context, 11.0f);
            lp.bottomMargin = ScreenUtils.dpToPx(context, 20);
            textView.setLayoutParams(lp);
            textView.setTextColor(Color.parseColor("#FF333333"));
            textView.setTextSize(14.0f);
        }

        @Override
        public void onPositionBound(int position) {
            MySuggestDetailsBean.DataDTO item = items.get(position);
            textView.setText(item.getContent());
        }

    }

    class ReplyViewHolder extends BaseRecyclerViewHolder {

        private TextView timeView;
        private TextView contentView;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.suggest_reply_time_tv);
            contentView = itemView.findViewById(R.id.suggest_reply_content_tv);
        }

        @Override
        public void onPositionBound(int position) {
            MySuggestDetailsBean.DataDTO replyBean = items.get(position);
            // The label and the time are joined before formatting, so the displayed text is the
            // label followed directly by the time.
            timeView.setText(String.format(Locale.ENGLISH, "回复时间：" + replyBean.getInitTime()));
            contentView.setText(replyBean.getContent());
        }

    }
}
