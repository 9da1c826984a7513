/*
 * Shows a list of basketball live-score entries, one row each, with team names, match state or
 * start time, per-period scores, an expandable block of number columns, a follow toggle and a tap
 * that opens the detail screen. setData replaces the list and redraws all rows. onBindViewHolder
 * first resets the row's visibilities and colors, because rows are reused, then fills the period
 * table through bindResultDetail and the four number columns through bindNumberColumn. Entry
 * objects are shared with the caller: the odds and follow buttons flip their isShow and isFocus
 * flags in place, and follow changes also go to an optional OnCollectionListener.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.matchData.FootBallDataByH5;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//篮球即时详情adapter
public class MatchImmediateBasketballAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int type;
    private Context context;
    /**
     * Optional; while it is null, a follow tap only changes the entry and its icon.
     */
    private OnCollectionListener collectionListener;

    /**
     * JSON keys for the four number columns in column order: indexes 0 to 3 serve tv01 to tv04 in
     * bindNumberColumn.
     */
    private List<Integer> statIds = new ArrayList<>();

    /**
     * The adapter's own list; setData copies into it, so later changes to the caller's list do not
     * show up, though the entry objects are the same.
     */
    private List<LiveScoreInfo> items = new ArrayList<>();

    public MatchImmediateBasketballAdapter(Context context, int type) {
        this.context = context;
        // The order matters: 7304 is added before 7303, so tv03 reads key 7304 and tv04 reads key
        // 7303.
        statIds.add(7301);
        statIds.add(7302);
        statIds.add(7304);
        statIds.add(7303);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the XML are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_basketball_js, null);
        return new MatchImmediateBasketballAdapter.ViewHolder(view);

    }

    /**
     * Clears the old rows before copying, so a null list makes addAll throw after the adapter is
     * already empty.
     */
    public void setData(List<LiveScoreInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final LiveScoreInfo info = items.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;

        // Rows are recycled, so each view this method may change is first put back to a default.
        // The later resets of the fifth period, the lines, the result time, the score block and
        // the score backgrounds serve the same purpose.
        holder.tv_bf_name.setText("");
        /**
         * 主队
         */
        if (!TextUtils.isEmpty(info.getHostRank())) {
            // The rank is appended in gray through HTML markup: name A with rank 3 reads A[3],
            // with [3] in gray.
            holder.tv_host_name.setText(Html.fromHtml(info.getHostName() + "<font color='#a9a9a9'>[" + info.getHostRank() + "]</font>"));
        } else {
            holder.tv_host_name.setText(info.getHostName());
        }
        /**
         * 客队
         */
        if (!TextUtils.isEmpty(info.getGuestRank())) {
            // On the guest side the gray rank comes before the name, for example [5]B.
            holder.tv_guest_name.setText(Html.fromHtml("<font color='#a9a9a9'>[" + info.getGuestRank() + "]</font>" + info.getGuestName()));
        } else {
            holder.tv_guest_name.setText(info.getGuestName());
        }
        holder.tv_bf_state.setText(info.getMatchState());

        String bcBf = info.getBcBf();
        holder.tv_guest_5.setVisibility(View.VISIBLE);
        holder.tv_host_5.setVisibility(View.VISIBLE);
        holder.tv_add_time.setVisibility(View.VISIBLE);
        holder.line1.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.VISIBLE);
        holder.line3.setVisibility(View.VISIBLE);
        String matchState = info.getMatchState();
        // Must run after the fifth-period views are made visible above, because it may hide them
        // again for this entry.
        bindResultDetail(bcBf, holder,matchState);
        holder.tv_bf_state.setText("" + matchState);
        holder.tv_bf_state.setTextColor(ContextCompat.getColor(context, R.color.color_ca));
        holder.tv_bf_result_time.setVisibility(View.INVISIBLE);
        holder.ll_show_bf.setVisibility(View.INVISIBLE);
        holder.tv_bf_result1.setBackgroundResource(0);
        holder.tv_bf_result2.setBackgroundResource(0);
        // There are three cases by state. Text containing 未 shows the formatted start time. Text
        // that parses as an integer, such as 35, shows the score block and the state as 35' in
        // color_28. Anything else, including null or empty text, makes parseInt throw, and the
        // catch shows the score block while the state keeps its color_ca text.
        try {
            if (!TextUtils.isEmpty(matchState) && matchState.contains("未")) {
                holder.tv_bf_result_time.setVisibility(View.VISIBLE);
                holder.tv_bf_result_time.setText(FormatterUtils.toMonthDayTime(info.getMatchTime()));
            } else {
                // Called only to test whether the state is a number. The value is discarded, and a
                // NumberFormatException sends control to the catch.
                Integer.parseInt(matchState);
                holder.ll_show_bf.setVisibility(View.VISIBLE);
                holder.tv_bf_result1.setText("");
                holder.tv_bf_result2.setText("");
                //设置颜色
                holder.tv_bf_result1.setTextColor(getStateColor(info));
                holder.tv_bf_result2.setTextColor(getStateColor(info));
                holder.tv_bf_result0.setTextColor(getStateColor(info));

                holder.tv_bf_state.setTextColor(ContextCompat.getColor(context, R.color.color_28));
                holder.tv_bf_state.setText(matchState + "'");
            }
        } catch (Exception w) {
            holder.ll_show_bf.setVisibility(View.VISIBLE);
            holder.tv_bf_result1.setText("");
            holder.tv_bf_result2.setText("");
            holder.tv_bf_result0.setTextColor(getStateColor(info));
            //设置颜色

            holder.tv_bf_result1.setTextColor(getStateColor(info));
            holder.tv_bf_result2.setTextColor(getStateColor(info));
        }
        /**
         * 进球
         */
        if (info.getGoalTime() > new Date().getTime()) {
            int whoGoal = info.getWhoGoal();
            // whoGoal 1 highlights tv_bf_result1 and 2 highlights tv_bf_result2, overriding the
            // text colors set above; any other value leaves both as they were.
            if (whoGoal == 1) {
                holder.tv_bf_result1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e36));
                holder.tv_bf_result1.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (whoGoal == 2) {
                holder.tv_bf_result2.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e36));
                holder.tv_bf_result2.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
        /**
         * 显示赔率数据
         */
        String results = info.getResults();
        // The odds toggle appears only when the entry carries a results string. Whether its panel
        // is open follows the entry's isShow flag, so that state survives recycling.
        if (results != null) {
            holder.show_bf_odds.setVisibility(View.VISIBLE);
            if (info.isShow) {
                holder.ll_show_result_container.setVisibility(View.VISIBLE);
            } else {
                holder.ll_show_result_container.setVisibility(View.GONE);
            }
            JSONObject data = null;
            try {
                // If parsing fails, data stays null; each bindNumberColumn call then fails inside
                // its own try and leaves its column empty.
                data = new JSONObject(results);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindNumberColumn(holder.tv01, data, 0);
            bindNumberColumn(holder.tv02, data, 1);
            bindNumberColumn(holder.tv03, data, 2);
            bindNumberColumn(holder.tv04, data, 3);


        } else {
            holder.ll_show_result_container.setVisibility(View.GONE);
            holder.show_bf_odds.setVisibility(View.GONE);
        }
        // The position used is the one captured at bind time. The click flips isShow on the shared
        // entry and rebinds that row, which reruns the visibility choice above.
        holder.show_bf_odds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setIsShow(!info.isShow);
                notifyItemChanged(position);
            }
        });

        if (info.isFocus()) {
            holder.collection_bg.setImageResource(R.mipmap.bf_focused);
        } else {
            holder.collection_bg.setImageResource(R.mipmap.bf_no_focus);
        }

        // Updates the icon directly rather than rebinding, then reports the new state; the
        // listener receives the flag after it has been flipped.
        holder.collection_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setIsFocus(!info.isFocus);
                if (info.isFocus()) {
                    holder.collection_bg.setImageResource(R.mipmap.bf_focused);
                } else {
                    holder.collection_bg.setImageResource(R.mipmap.bf_no_focus);
                }
                if (collectionListener != null) {
                    collectionListener.onCollectionClick(position, holder.collection_bg, info.isFocus, info);
                }
            }
        });
        // Opens the detail screen with the entry's ids. scores is -:- only when the state equals 未
        // exactly, and : otherwise, including states that merely contain 未.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FootBallDataByH5.class);
                intent.putExtra(AppStr.infoIdKey, "" + info.getInfoId());
                intent.putExtra(AppStr.lotteryIdUpperKey, info.getLotteryId());
                intent.putExtra("scores", "未".equals(info.getMatchState()) ? "-:-" : ":");
                intent.putExtra("state", info.getMatchState());
                context.startActivity(intent);
            }
        });


    }

    /**
     * Fills the period-score table from a JSON object with keys Guest1 to Guest5, Host1 to Host5
     * and DeltaScore. Any parse error or missing key is caught and printed, which stops filling
     * midway and leaves the rest of the views with their previous texts while ll_bf stays visible.
     */
    private void bindResultDetail(String json, final ViewHolder holder,String matchState) {
        try {
            holder.ll_bf.setVisibility(View.VISIBLE);
            // Empty JSON with a state that lacks 未 falls through to the parser, which throws, and
            // the catch leaves the table visible.
            if (TextUtils.isEmpty(json) && !TextUtils.isEmpty(matchState) && matchState.contains("未")){//未开赛且无数据时隐藏
                holder.ll_bf.setVisibility(View.GONE);
                return;
            }
            JSONObject data = new JSONObject(json);
            String Guest1 = data.getString("Guest1");
            holder.tv_guest_1.setText(Guest1);
            holder.tv_guest_2.setText(data.getString("Guest2"));
            holder.tv_guest_3.setText(data.getString("Guest3"));
            holder.tv_guest_4.setText(data.getString("Guest4"));

            String Guest5 = data.getString("Guest5");
            String Host5 = data.getString("Host5");
            // When both fifth-period values are empty, the fifth column, tv_add_time and the three
            // lines are hidden; the reset in onBindViewHolder shows them again for the next entry.
            if (TextUtils.isEmpty(Guest5) && TextUtils.isEmpty(Host5)) {
                holder.tv_guest_5.setVisibility(View.GONE);
                holder.tv_host_5.setVisibility(View.GONE);
                holder.tv_add_time.setVisibility(View.GONE);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
            }
            holder.tv_guest_5.setText(Guest5);

            holder.tv_host_1.setText(data.getString("Host1"));
            holder.tv_host_2.setText(data.getString("Host2"));
            holder.tv_host_3.setText(data.getString("Host3"));
            holder.tv_host_4.setText(data.getString("Host4"));
            holder.tv_host_5.setText(Host5);
            // Checks the texts as now displayed rather than the JSON values; if all ten cells are
            // empty, the whole table is hidden.
            if (TextUtils.isEmpty(holder.tv_guest_1.getText())
                    && TextUtils.isEmpty(holder.tv_guest_2.getText())
                    && TextUtils.isEmpty(holder.tv_guest_3.getText())
                    && TextUtils.isEmpty(holder.tv_guest_4.getText())
                    && TextUtils.isEmpty(holder.tv_guest_5.getText())
                    && TextUtils.isEmpty(holder.tv_host_1.getText())
                    && TextUtils.isEmpty(holder.tv_host_2.getText())
                    && TextUtils.isEmpty(holder.tv_host_3.getText())
                    && TextUtils.isEmpty(holder.tv_host_4.getText())
                    && TextUtils.isEmpty(holder.tv_host_5.getText()))
                holder.ll_bf.setVisibility(View.GONE);

            // A non-empty value follows the poor string and a space: DeltaScore 7 gives that
            // string, a space, then 7.
            String DeltaScore = data.getString("DeltaScore");
            if (TextUtils.isEmpty(DeltaScore)) {
                holder.tv_bf_result_state.setText("");
            } else {
                holder.tv_bf_result_state.setText(context.getString(R.string.poor) + " " + DeltaScore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCollectionListener(OnCollectionListener collectionListener) {
        this.collectionListener = collectionListener;
    }

    public interface OnCollectionListener {
        void onCollectionClick(int position, ImageView collectionBg, boolean isFollow, LiveScoreInfo info);
    }

    /**
     * Looks up the array stored under the column's key and joins its items, each followed by two
     * spaces, so [1.5, 2] shows as 1.5 and 2 with two spaces after each. A missing key, a
     * non-array value or a null object throws inside the try and leaves the text cleared.
     */
    private void bindNumberColumn(TextView textView, JSONObject dataObject, int index) {
        textView.setText("");
        try {
            // The key is the Integer as text, so 7301 becomes the string 7301.
            JSONArray arrays = dataObject.getJSONArray(statIds.get(index) + "");
            StringBuilder builder = new StringBuilder();
            if (arrays != null && arrays.length() > 0) {
                for (int i = 0; i < arrays.length(); i++) {
                    builder.append(arrays.getString(i));
                    builder.append("  ");
                }
                textView.setText(builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // items is set at construction and never reassigned, so the count is simply its size.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's views, which ButterKnife binds in the constructor. Both score fields and
     * both team-name fields are bound to the views with the crossed ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bf_name)
        TextView tv_bf_name;
        @BindView(R.id.tv_bf_result_state)
        TextView tv_bf_result_state;
        @BindView(R.id.tv_bf_result1)
        TextView tv_bf_result2;
        @BindView(R.id.tv_bf_result0)
        TextView tv_bf_result0;
        @BindView(R.id.tv_bf_result2)
        TextView tv_bf_result1;
        @BindView(R.id.tv_bf_result_time)
        TextView tv_bf_result_time;
        @BindView(R.id.ll_show_bf)
        LinearLayout ll_show_bf;

        @BindView(R.id.tv_guest_name)
        TextView tv_host_name;
        @BindView(R.id.tv_host_name)
        TextView tv_guest_name;

        @BindView(R.id.tv_bf_state)
        TextView tv_bf_state;

        @BindView(R.id.tv_num1)
        TextView tv01;
        @BindView(R.id.tv_num2)
        TextView tv02;
        @BindView(R.id.tv_num3)
        TextView tv03;
        @BindView(R.id.tv_num4)
        TextView tv04;
        @BindView(R.id.tv_host_1)
        TextView tv_host_1;
        @BindView(R.id.tv_host_2)
        TextView tv_host_2;
        @BindView(R.id.tv_host_3)
        TextView tv_host_3;
        @BindView(R.id.tv_host_4)
        TextView tv_host_4;
        @BindView(R.id.tv_host_5)
        TextView tv_host_5;
        @BindView(R.id.tv_guest_1)
        TextView tv_guest_1;
        @BindView(R.id.tv_guest_2)
        TextView tv_guest_2;
        @BindView(R.id.tv_guest_3)
        TextView tv_guest_3;
        @BindView(R.id.tv_guest_4)
        TextView tv_guest_4;
        @BindView(R.id.tv_guest_5)
        TextView tv_guest_5;

        @BindView(R.id.collection_bg)
        ImageView collection_bg;
        @BindView(R.id.show_bf_odds)
        View show_bf_odds;
        @BindView(R.id.ll_show_result)
        LinearLayout ll_show_result_container;

        @BindView(R.id.tv_lf_num)
        TextView tv_lf_num;
        @BindView(R.id.tv_total_bf)
        TextView tv_total_bf;
        @BindView(R.id.ll_bf)
        LinearLayout ll_bf;
        @BindView(R.id.tv_add_time)
        View tv_add_time;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.line3)
        View line3;
        /**
         * The row root, used for the tap that opens the detail screen.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Ignores the entry and always returns color_FF, so every row uses one score text color.
     */
    public int getStateColor(LiveScoreInfo info) {
        int textColor = ContextCompat.getColor(context, R.color.color_FF);

        return textColor;
    }

}
