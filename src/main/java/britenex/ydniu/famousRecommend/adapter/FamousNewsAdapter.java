/*
 * Lists UrscrambleFamous plans in a RecyclerView, with an optional header view placed before them
 * at adapter position 0. getItemViewType, getItemCount and onBindViewHolder share one rule: when
 * headerView is set, each list position is one past its index in items. Binding fills the author
 * details, a time label and the lottery name. It also picks a price-or-result badge from the
 * plan's begin and end times and adds one inflated match row per element of a JSON array of
 * forecast items. Tapping a row opens FamousNewsDetails with the plan's DbNo when the user is
 * logged in, and starts the login flow otherwise.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TalkUtils;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.widget.RoundImage;

import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FamousNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants; VIEW_TYPE_HEADER is only returned for position 0, and only while
     * headerView is set.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private List<UrscrambleFamous> items = new ArrayList<>();
    private Context context;
    /**
     * Optional header. Null means there is no header row; once set, it shifts every item position
     * by one.
     */
    private View headerView;

    public FamousNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setData(List<UrscrambleFamous> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The header view itself becomes the holder's item view, while item rows each get a
        // freshly inflated layout.
        if (headerView != null && viewType == VIEW_TYPE_HEADER) {
            return new ViewHolder(headerView);
        } else {
            view = View.inflate(context, R.layout.item_famous_content, null);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return VIEW_TYPE_ITEM;
        }
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Announces a new row at position 0, matching the one-row growth of getItemCount, so
        // RecyclerView shifts the existing rows down.
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // Header rows get no binding; their content belongs to the header view.
        if (getItemViewType(pos) == VIEW_TYPE_ITEM) {
            // Converts the adapter position to an index in items. With a header, position 3 reads
            // items.get(2); without one, it reads items.get(3).
            final int position = (headerView != null) ? pos - 1 : pos;
            final UrscrambleFamous famous = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageLoadUtils.loadImage(context, viewHolder.famousImg, famous.getAuthor_headImgUrl());
            viewHolder.authorTextName.setText(famous.getAuthor_name());
            viewHolder.authorTag.setText(famous.getAuthor_tag());
            // History is hidden for every row in this list.
            viewHolder.authorHistory.setVisibility(View.GONE);
            String recommendTime = "开赛时间: " + TimeUtils.formatDateTime(famous.getPlan_endTime());
            viewHolder.recommendTime.setText(recommendTime);
            String lotName = "#" + TalkUtils.getLotteryName(famous.getPlan_lotteryType());
            viewHolder.lotName.setText(lotName);
            // recommendState is cleared here and is not set again below.
            viewHolder.recommendState.setText("");
            // Badge selection works in three stages. Before the begin time, the row shows the sale
            // price on the red tag. Between begin and end, it shows the in-progress text on the
            // blue tag. After the end, the background is removed and a not-hit or hit label is
            // shown for winStatus 1 or 2.
            if (TimeUtils.isPast(famous.getPlan_beginTime()))//已开始
            {
                if (TimeUtils.isPast(famous.getPlan_endTime()))//已结束
                {
                    viewHolder.prizeBackground.setBackground(null);//背景
                    if (famous.getWinStatus() == 1)//未中
                    {
                        viewHolder.authorPrize.setText(HtmlStr.fromHtml("  <font color='#a17e2d'>&nbsp;未中"));
                    } else if (famous.getWinStatus() == 2)//已中
                    {
                        viewHolder.authorPrize.setText(HtmlStr.fromHtml("  <strong><font color='#cd4842'>&nbsp;命中"));
                    }
                } else//进行中
                {
                    viewHolder.prizeBackground.setBackgroundResource(R.mipmap.icon_tag_blue);//背景
                    viewHolder.authorPrize.setText("进行中");
                }
            } else//未开始
            {
                // Price text is the plan's sale price followed by a unit suffix; a price of 10
                // gives 10 and then the suffix.
                String salePrice = famous.getPlan_salePrice() + "牛宝";
                viewHolder.authorPrize.setText(salePrice);
                viewHolder.prizeBackground.setBackgroundResource(R.mipmap.icon_tag_red);//背景
            }
            try {
                // Old match rows are removed first, because this holder may have been bound to
                // another plan before.
                viewHolder.layoutView.removeAllViews();
                // getPlan_forecastItems() is parsed as a JSON array. Each element needs homeTeam,
                // guestTeam, leagueName and raceNo values, or getString throws.
                JSONArray jsonArray = new JSONArray(famous.getPlan_forecastItems());
                for (int i = 0; i < jsonArray.length(); i++) {
                    View view = View.inflate(context, R.layout.item_match_famous_jc, null);
                    TextView host = view.findViewById(R.id.host);
                    TextView guest = view.findViewById(R.id.guest);
                    TextView divisionName = view.findViewById(R.id.division);
                    TextView raceNo = view.findViewById(R.id.num);
                    host.setText(jsonArray.getJSONObject(i).getString("homeTeam"));
                    guest.setText(jsonArray.getJSONObject(i).getString("guestTeam"));
                    divisionName.setText(jsonArray.getJSONObject(i).getString("leagueName"));
                    raceNo.setText(jsonArray.getJSONObject(i).getString("raceNo"));
                    viewHolder.layoutView.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener captures the plan object itself, not its position.
            viewHolder.layoutItem.setOnClickListener(v -> openFamousDetail(famous, v));
        }
    }

    private void openFamousDetail(UrscrambleFamous info, View view) {
        // Login is checked at tap time, so a user who logs in later can open the details on a
        // later tap.
        if (UserInfo.isLogin()) {
            Intent intent = new Intent(context, FamousNewsDetails.class);
            intent.putExtra("DbNo", info.getDbNo());
            context.startActivity(intent);
        } else {
            // No listener is passed for the result of the login flow.
            UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: with headerView set, 5 items give 6 rows.
        return headerView == null ? items.size() : items.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImage famousImg;
        TextView authorTextName;
        TextView authorTag;
        TextView authorPrize;
        TextView lotName;
        TextView recommendState;
        TextView recommendTime;
        LinearLayout layoutItem;
        FrameLayout prizeBackground;
        TextView authorHistory;
        LinearLayout layoutView;

        /**
         * For the header holder these lookups may return null, which does no harm because
         * onBindViewHolder never touches the fields of header rows.
         */
        public ViewHolder(View view) {
            super(view);
            famousImg = view.findViewById(R.id.famousImg);
            authorTextName = view.findViewById(R.id.author_text_name);
            authorTag = view.findViewById(R.id.author_tag);
            authorPrize = view.findViewById(R.id.author_prize);
            lotName = view.findViewById(R.id.lot_name);
            recommendState = view.findViewById(R.id.recommend_state);
            recommendTime = view.findViewById(R.id.recommend_time);
            layoutItem = view.findViewById(R.id.layout_item);
            prizeBackground = view.findViewById(R.id.fragment_prize_bg);
            authorHistory = view.findViewById(R.id.author_history);
            layoutView = view.findViewById(R.id.layout_view);
        }
    }

}
