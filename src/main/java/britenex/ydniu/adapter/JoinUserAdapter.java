/*
 * Displays the participants of an order in a RecyclerView, one row per JoinUser with name, join
 * time, amount and winnings. setUsers copies the given list into the adapter's own list and
 * refreshes everything. onBindViewHolder stripes rows by position and draws the name in red when
 * the user id equals the currentUserId passed to the constructor. Rows come from item_buy_user,
 * and their views are bound by ButterKnife in the holder.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.JoinUser;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与用户列表
 *
 */

public class JoinUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; setUsers copies into it, so later changes to the caller's list are not
     * shown.
     */
    private List<JoinUser> users = new ArrayList<>();
    private Context context;
    /**
     * Compared with each user's id to pick out the viewer's own row.
     */
    private int currentUserId;

    public JoinUserAdapter(Context context, int currentUserId) {
        this.context = context;
        this.currentUserId = currentUserId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_* attributes are not applied from the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_buy_user, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JoinUser user = users.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Odd positions get color_f5 and even positions white.
        if (position % 2 != 0) {
            vh.layout_bg.setBackgroundColor(context.getResources().getColor(R.color.color_f5));
        } else {
            vh.layout_bg.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
        if (currentUserId == user.getUserId()) {
            vh.itemCoBuyUser.setTextColor(Color.RED);
        } else {
            vh.itemCoBuyUser.setTextColor(ContextCompat.getColor(context,R.color.color_555));
        }
        vh.itemCoBuyUser.setText(user.getUserName());
        vh.itemCoBuyTime.setText(user.getInitTime());
        // The cast truncates, so 12.8 is shown as "12".
        vh.itemCoBuyMoney.setText(String.valueOf((int) user.getDetailMoney()));
        // The prize text is set when winnings are positive and cleared otherwise.
        if (user.getDetailWinMoney() > 0) {
            TextViewUtil.setPlainText(vh.itemCoBuyPrize, user.getDetailWinMoneyTaxed() + "元");
        } else {
            // Clearing the text keeps a recycled holder from showing a prize left over from an
            // earlier row.
            vh.itemCoBuyPrize.setText("");
        }
    }


    /**
     * Replaces the whole contents and redraws every row; list must be non-null.
     */
    public void setUsers(List<JoinUser> list) {
        users.clear();
        users.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor; a missing id fails
     * there.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_coBuy_user)
        TextView itemCoBuyUser;
        @BindView(R.id.item_coBuy_time)
        TextView itemCoBuyTime;
        @BindView(R.id.item_coBuy_money)
        TextView itemCoBuyMoney;
        @BindView(R.id.item_coBuy_prize)
        TextView itemCoBuyPrize;
        @BindView(R.id.layout_item_user)
        LinearLayout layout_bg;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
