/*
 * Lists the matches of one expert forecast, with an optional header at position 0 and an optional
 * footer after the last match. Each match row shows the teams, icons, match number and start time,
 * then one of three bodies. If playTypes is present, there is one row per play type with its
 * options, odds and any handicap. If only items is present, there is a win/draw/lose strip.
 * Otherwise neither body is shown. displayMode, set along with the data in setItems, decides
 * whether home and guest swap sides on screen. formatPlayOption turns numeric option codes into
 * labels that depend on the play type.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.entity.ForecastItems;
import britenex.ydniu.widget.RoundImage;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FamousDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and footer types are reported only in the cases getItemViewType allows; every other
     * position is a match row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private View headerView;

    private View footerView;

    private List<ForecastItems> items = new ArrayList<>();

    /**
     * When it is 2, the home team's icon and name go in the guest slots and the guest team's go in
     * the host slots; any other value keeps home in the host slots.
     */
    private int displayMode;

    private Context context;

    public FamousDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Header and footer holders wrap the supplied views as they are; only match rows inflate
        // item_famous_details.
        if (headerView != null && viewType == TYPE_HEADER) return new ViewHolder(headerView);
        if(footerView !=null&&viewType==TYPE_FOOTER) return new ViewHolder(footerView);
        View view = View.inflate(context, R.layout.item_famous_details, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            int b = position;
            // With a header, position 1 binds items.get(0). Header and footer positions never get
            // here because their type is not TYPE_ITEM.
            if (headerView != null) b = position - 1;
            try {
                ViewHolder holder1 = (ViewHolder) holder;
               final ForecastItems forecastItems = items.get(b);
                // The win icon is hidden on every bind and never shown again here.
                holder1.winIcon.setVisibility(View.GONE);
                if (displayMode == 2) {
                    ImageLoadUtils.loadImage(context,holder1.guestImage,forecastItems.getHomeTeamIcon());
                    ImageLoadUtils.loadImage(context,holder1.hostImage,forecastItems.getGuestTeamIcon());
                    holder1.hostName.setText(forecastItems.getGuestTeam());
                    holder1.guestName.setText(forecastItems.getHomeTeam());
                } else {
                    ImageLoadUtils.loadImage(context,holder1.hostImage,forecastItems.getHomeTeamIcon());
                    ImageLoadUtils.loadImage(context,holder1.guestImage,forecastItems.getGuestTeamIcon());
                    holder1.hostName.setText(forecastItems.getHomeTeam());
                    holder1.guestName.setText(forecastItems.getGuestTeam());
                }
                // If raceNo is present, it is glued straight onto the league name. If raceNo is
                // null and matchNo is set, matchNo is added after a space, so league "L" with
                // matchNo "001" gives "L 001".
                String matchNo = forecastItems.getLeagueName() + (forecastItems.getRaceNo()==null?"":forecastItems.getRaceNo());
                if (forecastItems.getRaceNo()==null&&forecastItems.getMatchNo() != null)
                    matchNo += " " + forecastItems.getMatchNo();
                holder1.matchNoView.setText(matchNo);
                String matchTime = TimeUtils.formatMatchTime(forecastItems.getMatchTime())+"开赛";
                holder1.matchTimeView.setText(matchTime);
                // playTypes takes priority over items; a row has at most one of the two bodies
                // visible.
                if (forecastItems.getPlayTypes() != null) {
                    holder1.recommendLayout.setVisibility(View.GONE);
                    holder1.lockIcon.setVisibility(View.GONE);
                    holder1.matchStateView.setVisibility(View.VISIBLE);
                    holder1.matchStateView.setText("");
                    holder1.basketRecommendLayout.setVisibility(View.VISIBLE);
                    // fastjson turns playTypes into a JSON string, which org.json parses again so
                    // each play type can be read by key.
                    JSONArray jsonArray = new JSONArray(JSON.toJSONString(forecastItems.getPlayTypes()));
                    holder1.basketRecommendLayout.removeAllViews();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The row is freshly inflated for each play type, so textView3 and
                        // contentHandicap start from the layout's default state every time.
                        View v = View.inflate(context, R.layout.item_famous_recommend, null);
                        TextView textView1 = (TextView) v.findViewById(R.id.text_content1);
                        TextView textView2 = (TextView) v.findViewById(R.id.text_content2);
                        TextView textView3 = (TextView) v.findViewById(R.id.text_content3);
                        TextView contentHandicap = (TextView) v.findViewById(R.id.text_contentHandicap);
                        TextView contentTitleView = (TextView) v.findViewById(R.id.text_content1_plays);
                        // Each play type needs an items array with at least two entries, and each
                        // entry needs item, sp and recommend. A shorter array or a missing key
                        // throws, which ends the whole bind at the outer catch.
                        JSONArray jbItems = jsonArray.getJSONObject(i).getJSONArray("items");
                        String item1 = formatPlayOption(jbItems.getJSONObject(0).getString("item"), jsonArray.getJSONObject(i).getInt("playType")) + jbItems.getJSONObject(0).getString("sp");
                        textView1.setText(item1);
                        // The selected state marks the recommended option, presumably through the
                        // view's selector styling.
                        textView1.setSelected(jbItems.getJSONObject(0).getBoolean("recommend"));

                        textView2.setText(formatPlayOption(jbItems.getJSONObject(1).getString("item"), jsonArray.getJSONObject(i).getInt("playType")) + jbItems.getJSONObject(1).getString("sp"));
                        textView2.setSelected(jbItems.getJSONObject(1).getBoolean("recommend"));
                        // For these play type codes the third option column is hidden and a
                        // separate handicap cell is shown.
                        if (4062 == jsonArray.getJSONObject(i).getInt("playType") ||
                                4064 == jsonArray.getJSONObject(i).getInt("playType") ||
                                4061 == jsonArray.getJSONObject(i).getInt("playType") ||
                                7301 == jsonArray.getJSONObject(i).getInt("playType") ||
                                7302 == jsonArray.getJSONObject(i).getInt("playType") ||
                                7303 == jsonArray.getJSONObject(i).getInt("playType") ||
                                7304 == jsonArray.getJSONObject(i).getInt("playType") ||
                                4081 == jsonArray.getJSONObject(i).getInt("playType")) {
                            textView3.setVisibility(View.GONE);
                            contentHandicap.setVisibility(View.VISIBLE);
                            // Codes 4064 and 7304 show the handicap in red brackets. Codes 4061
                            // and 7301 show only an asterisk. The other codes show 主 with a red
                            // "(+h)" when the handicap is positive, otherwise a green "(h)". So
                            // 3.5 under 4062 gives 主 (+3.5), and 0 gives a green (0.0).
                            try {
                                double handicap = jsonArray.getJSONObject(i).getDouble("handicap");
                                String resultStr = "";
                                if (jsonArray.getJSONObject(i).getInt("playType") == 4064 ||
                                        jsonArray.getJSONObject(i).getInt("playType") == 7304) {
                                    resultStr = resultStr + "<font color='#FF0000'>(" + handicap + ")</font>";
                                } else if (jsonArray.getJSONObject(i).getInt("playType") == 4061 ||
                                        jsonArray.getJSONObject(i).getInt("playType") == 7301) {
                                    resultStr = "<font>*</font>";
                                } else {
                                    resultStr = handicap > 0 ? "主 <font color='#FF0000'>(+" + handicap + ")</font>" : "主 <font color='#0DB311'>(" + handicap + ")</font>";
                                }

                                contentHandicap.setText(HtmlStr.fromHtml(resultStr));
                                contentTitleView.setText("让分");
                            } catch (Exception e) {
                                contentHandicap.setText(HtmlStr.fromHtml("*"));
                                contentTitleView.setText("胜负");
                                e.printStackTrace();
                            }

                        } else {
                            // For the remaining codes, the handicap is cut to an int and added to
                            // the first option. For example, 1.0 becomes a red "(+1)" and -1.0 a
                            // green "(-1)". A missing handicap leaves the first option plain and
                            // sets the title to 胜平负.
                            try {
                                double handicap = jsonArray.getJSONObject(i).getDouble("handicap");
                                textView1.setText(HtmlStr.fromHtml(item1 + (handicap > 0 ? "<font color='#FF0000'>(+" + (int) handicap + ")</font>" : "<font color='#0DB311'>(" + (int) handicap + ")</font>")));
                                contentTitleView.setText("让球");
                            } catch (Exception e) {
                                e.printStackTrace();
                                contentTitleView.setText("胜平负");
                            }
                            // The third option is filled only when there are more than two
                            // entries; otherwise textView3 keeps its inflated default.
                            if(jbItems.length()>2){
                                textView3.setVisibility(View.VISIBLE);
                                String item3 = formatPlayOption(jbItems.getJSONObject(2).getString("item"), jsonArray.getJSONObject(i).getInt("playType")) + jbItems.getJSONObject(2).getString("sp");
                                textView3.setSelected(jbItems.getJSONObject(2).getBoolean("recommend"));
                                textView3.setText(item3);
                            }
                        }
                        holder1.basketRecommendLayout.addView(v);
                    }
                } else if (forecastItems.getItems() != null) {
                    holder1.basketRecommendLayout.setVisibility(View.GONE);
                    holder1.recommendLayout.setVisibility(View.VISIBLE);
                    holder1.lockIcon.setVisibility(View.GONE);
                    holder1.matchStateView.setVisibility(View.VISIBLE);
                    holder1.winView.setText("胜");
                    holder1.winView.setSelected(forecastItems.getItems().contains("3"));
                    holder1.tieView.setText("平");
                    holder1.tieView.setSelected(forecastItems.getItems().contains("1"));
                    holder1.loseView.setText("负");
                    holder1.loseView.setSelected(forecastItems.getItems().contains("0"));
                } else {
                    // Only the match state view stays visible, and its text is not changed on this
                    // path.
                    holder1.matchStateView.setVisibility(View.VISIBLE);
                    holder1.recommendLayout.setVisibility(View.GONE);
                    holder1.basketRecommendLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Unknown option codes are returned as the bare integer text
    private String formatPlayOption(String item, int playType) {
        String name = (int) Double.parseDouble(item) + "";
        switch (name) {
            case "3":
                name = "胜 ";
                break;
            case "1":
                if (4062 == playType ||
                        4061 == playType ||
                        7301 == playType ||
                        7302 == playType) {
                    name = "主胜 ";
                } else if (4064 == playType || 7304 == playType) {
                    name = "大";
                } else {
                    name = "平 ";
                }
                break;
            case "0":
                if (7304 == playType) {
                    name = "小";
                } else if (7301 == playType) {
                    name = "客胜";
                } else
                    name = "负 ";
                break;
            case "2":
                if (4064 == playType || 7304 == playType) {
                    name = "小 ";
                } else if (7206 == playType || 7201 == playType) {
                    name = "负";
                } else
                    name = "客胜 ";
                break;
        }
        return name;
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position reports TYPE_ITEM, so TYPE_FOOTER is reported only when
        // both header and footer are set.
        if (headerView == null)
            return TYPE_ITEM;
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // The footer comes right after the last match when a header is present; with 5 matches
        // that is position 6.
        if (footerView != null && position == (items.size() + 1))
            return TYPE_FOOTER;
        return TYPE_ITEM;

    }

    public void addHeaderView(View h) {
        this.headerView = h;
        notifyItemInserted(0);
    }

    public void addFooterView(View f) {
        this.footerView = f;
        // The insert notice uses the footer position that assumes a header is present.
        notifyItemInserted(items.size()+1);
    }

    public void setItems(List<ForecastItems> d, int displayMode) {
        // The mode is stored before notifyDataSetChanged, so every rebind after the refresh uses
        // the new mode.
        this.displayMode = displayMode;
        items.clear();
        items.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Neither view set gives items.size(). A header alone gives one more. Any case with a
        // footer gives two more, so 5 matches with a header and footer count as 7.
        return footerView == null&&headerView==null?items.size():(footerView == null&&headerView!=null?items.size()+1:items.size()+2);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView hostName;

        TextView guestName;

        TextView matchNoView;

        TextView matchTimeView;

        RoundImage guestImage;

        RoundImage hostImage;

        TextView matchStateView;

        ImageView lockIcon;

        ImageView winIcon;

        TextView winView;

        TextView tieView;

        TextView loseView;

        LinearLayout basketRecommendLayout;

        LinearLayout recommendLayout;

        /**
         * Looks up each view of the match row by id once per holder. Header and footer holders run
         * the same lookups, but their fields are never used in binding.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            hostImage = (RoundImage) convertView.findViewById(R.id.famous_match_host_img);
            hostName = (TextView) convertView.findViewById(R.id.match_hostName);
            matchNoView = (TextView) convertView.findViewById(R.id.matchNoAnd);
            matchTimeView = (TextView) convertView.findViewById(R.id.matchTime);
            matchStateView = (TextView) convertView.findViewById(R.id.matchState);
            guestImage = (RoundImage) convertView.findViewById(R.id.famous_match_guest_img);
            guestName = (TextView) convertView.findViewById(R.id.match_guestName);
            lockIcon = (ImageView) convertView.findViewById(R.id.image_lock);
            recommendLayout = (LinearLayout) convertView.findViewById(R.id.recommend_content);
            winView = (TextView) convertView.findViewById(R.id.text_win);
            tieView = (TextView) convertView.findViewById(R.id.text_tie);
            loseView = (TextView) convertView.findViewById(R.id.text_lose);
            winIcon = (ImageView) convertView.findViewById(R.id.img_is_win);
            basketRecommendLayout = (LinearLayout) convertView.findViewById(R.id.recommend_content_score_basket);
        }
    }
}
