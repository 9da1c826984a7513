/*
 * Lists expert plans, with an optional header view at position 0 that shifts every plan down by
 * one slot. Each plan row shows the author's avatar, name, tag, hit record, start time and lottery
 * name, plus a status badge worked out from the plan's start and end times. It also shows one
 * small row for each match listed in the plan's JSON forecast string. Tapping the avatar opens the
 * Famous activity with the author's fields as extras. Tapping the row opens FamousNewsDetails when
 * the user is logged in, and otherwise starts the login flow.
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
import britenex.ydniu.common.OpenResult;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.famousRecommend.Famous;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.widget.RoundImage;

import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FamousAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_HEADER is reported only while headerView is set, and only for position 0.
     */
    private static final int TYPE_HEADER=0;
    private static final int TYPE_ITEM=1;

    /**
     * When non-null, this view fills adapter position 0, and getItemCount counts one more than
     * items.size().
     */
    private View headerView;

    private List<UrscrambleFamous> items=new ArrayList<>();

    private Context context;
    public FamousAdapter(Context context) {
        this.context=context;
    }

    /**
     * Replaces the list and redraws everything; the header, if set, stays in place at position 0.
     */
    public void setItems(List<UrscrambleFamous> data){
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same View instance that was passed to addHeaderView, so the
        // layout file is inflated only for plan rows.
        if (headerView != null && viewType == TYPE_HEADER) return new ViewHolder(headerView);
        View view= View.inflate(context, R.layout.item_famous_content,null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Makes the header take position 0; the insert notice tells the RecyclerView that every
     * existing row moved down by one.
     */
    public void addHeaderView(View h){
        this.headerView=h;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position)==TYPE_ITEM){
            // Maps the adapter position to a list index; with a header, position 3 binds
            // items.get(2).
            int b = position;
            if(headerView!=null){
                b = position - 1;
            }
            // Any failure below, such as a bad forecast JSON or an index out of range, is printed
            // and ends binding early. Views not yet set in that pass keep whatever an earlier
            // binding of the recycled holder left there.
            try {
                final UrscrambleFamous urscrambleFamous=items.get(b);
                ViewHolder holder1=(ViewHolder)holder;
                ImageLoadUtils.loadImage(context,holder1.avatar,urscrambleFamous.getAuthor_headImgUrl());
                // The lambda captures this bind's plan, so a recycled row's click always opens the
                // plan that row now shows.
                holder1.avatar.setOnClickListener(view -> openFamousProfile(urscrambleFamous,view));
                String userName = urscrambleFamous.getAuthor_name();
                holder1.nameView.setText(userName);
                holder1.tagView.setText(urscrambleFamous.getAuthor_tag());
                String beginTime2 = FormatterUtils.toMonthDayTime(urscrambleFamous.getPlan_beginTime()) + " 开赛";
                holder1.timeView.setText(beginTime2);
                // The text is always set, but the view is shown only when the author record is
                // non-null.
                holder1.historyView.setText(HtmlStr.fromHtml(OpenResult.formatHitStats(urscrambleFamous.getAuthor_record())));
                if (urscrambleFamous.getAuthor_record() != null)
                    holder1.historyView.setVisibility(View.VISIBLE);
                else holder1.historyView.setVisibility(View.GONE);
                // There are three cases. If the start time has not passed, a red badge shows the
                // sale price. If the start has passed but the end has not, a blue badge shows 进行中.
                // If both have passed, a gray badge shows 已结束.
                if(TimeUtils.isTimePassed(urscrambleFamous.getPlan_beginTime())){
                    if(TimeUtils.isTimePassed(urscrambleFamous.getPlan_endTime())){
                        holder1.prizeView.setText("已结束");
                        holder1.prizeBgLayout.setBackgroundResource(R.mipmap.icon_tag_gray);
                    }else{
                        holder1.prizeBgLayout.setBackgroundResource(R.mipmap.icon_tag_blue);
                        holder1.prizeView.setText("进行中");
                    }
                }else{
                    holder1.prizeBgLayout.setBackgroundResource(R.mipmap.icon_tag_red);
                    // The cast drops any fraction, so a price of 12.9 shows as "12牛宝".
                    String totalPrice=(int) urscrambleFamous.getPlan_salePrice()+"牛宝";
                    holder1.prizeView.setText(totalPrice);
                }
                String lotteryName = "#"+TalkUtils.getLotteryName(urscrambleFamous.getPlan_lotteryType());
                holder1.lotteryNameView.setText(lotteryName);
                // The text is set to an empty string when the end time has not passed, so a
                // recycled row does not keep an old 已截止.
                holder1.stateView.setText(TimeUtils.isTimePassed(urscrambleFamous.getPlan_endTime())?"已截止":"");
                holder1.itemLayout.setOnClickListener(v -> openNewsDetail(urscrambleFamous,v));
                // The holder is recycled, so match rows from its last binding must be cleared or
                // they would pile up.
                holder1.forecastLayout.removeAllViews();
                // Each array element needs homeTeam, guestTeam, leagueName and raceNo. A missing
                // key makes getString throw, which stops the loop and leaves only the rows added
                // so far.
                JSONArray jb = new JSONArray(urscrambleFamous.getPlan_forecastItems());
                for (int i = 0; i < jb.length(); i++) {
                    View mv = View.inflate(context, R.layout.item_match_famous_jc, null);
                    TextView hostName = (TextView) mv.findViewById(R.id.host);
                    TextView guestName = (TextView) mv.findViewById(R.id.guest);
                    TextView leagueName = (TextView) mv.findViewById(R.id.division);
                    TextView raceNo = (TextView) mv.findViewById(R.id.num);
                    hostName.setText(jb.getJSONObject(i).getString("homeTeam"));
                    guestName.setText(jb.getJSONObject(i).getString("guestTeam"));
                    leagueName.setText(jb.getJSONObject(i).getString("leagueName"));
                    raceNo.setText(jb.getJSONObject(i).getString("raceNo"));
                    holder1.forecastLayout.addView(mv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the author's fields as Intent extras; the keys winRatio and maxLzCount carry
     * last7DanReturn and lzCount.
     */
    private void openFamousProfile(UrscrambleFamous urscrambleFamous,View v){
        Intent i=new Intent(context, Famous.class);
        i.putExtra("Author_headImgUrl",urscrambleFamous.getAuthor_headImgUrl());
        i.putExtra("Author_name",urscrambleFamous.getAuthor_name());
        i.putExtra("Author_tag",urscrambleFamous.getAuthor_tag());
        i.putExtra("Author_description",urscrambleFamous.getAuthor_description());
        i.putExtra("Author_advantage",urscrambleFamous.getAuthor_advantage());
        i.putExtra("ExpertId",urscrambleFamous.getExpertId());
        i.putExtra("Author_record",urscrambleFamous.getAuthor_record());
        i.putExtra("winRatio",urscrambleFamous.getLast7DanReturn());
        i.putExtra("maxLzCount",urscrambleFamous.getLzCount());
        context.startActivity(i);
    }

    //打开新闻详情
    private void openNewsDetail(UrscrambleFamous newsBean, View v) {
        // Only a logged-in user reaches the detail screen, which receives just the plan's DbNo.
        if (UserInfo.isLogin()) {
            Intent intent = new Intent(context, FamousNewsDetails.class);
            intent.putExtra("DbNo", newsBean.getDbNo());
            context.startActivity(intent);
        } else {
            //否则登录
            UMengOneLogin.getInstance().startLoginIntent(context,(OnGetDataListener) null);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the header when it is set.
        return headerView==null?items.size():items.size()+1;
    }

    /**
     * Looks up the row's views by id once. A header holder runs the same lookups on the header
     * view, but onBindViewHolder never touches its fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        RoundImage avatar;

        TextView nameView;

        TextView tagView;

        TextView timeView;

        TextView lotteryNameView;

        TextView prizeView;

        TextView stateView;

        TextView historyView;

        FrameLayout prizeBgLayout;

        LinearLayout itemLayout;

        LinearLayout forecastLayout;
        public ViewHolder(View convertView) {
            super(convertView);
            avatar = (RoundImage) convertView.findViewById(R.id.famousImg);
            nameView = (TextView) convertView.findViewById(R.id.author_text_name);
            tagView = (TextView) convertView.findViewById(R.id.author_tag);
            prizeView = (TextView) convertView.findViewById(R.id.author_prize);
            lotteryNameView = (TextView) convertView.findViewById(R.id.lot_name);
            stateView = (TextView) convertView.findViewById(R.id.recommend_state);
            timeView = (TextView) convertView.findViewById(R.id.recommend_time);
            itemLayout=(LinearLayout)convertView.findViewById(R.id.layout_item);
            prizeBgLayout = (FrameLayout)convertView.findViewById(R.id.fragment_prize_bg);
            forecastLayout=(LinearLayout)convertView.findViewById(R.id.layout_view);
            historyView=(TextView)convertView.findViewById(R.id.author_history);
        }
    }
}
