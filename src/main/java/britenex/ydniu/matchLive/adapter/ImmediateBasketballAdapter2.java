/*
 * Renders basketball live-score rows: team names, ranks, scores, per-quarter scores, match state,
 * and entries into per-match web pages. setItems replaces the adapter's list and redraws it.
 * onBindViewHolder first resets each recycled row, then fills it according to match state, and
 * wires two click targets. A tap on the row opens an analysis page whose URL comes either from
 * SoftApplication.configJson or from the native API host. The overflow entry appears only for
 * qualifying not-started matches and opens the research page. tabType is fixed at construction and
 * decides whether "未" and "推迟" matches show a start time or go through the score branch.
 */
package britenex.ydniu.matchLive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.entity.BasketBallBcbf;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.interf.OnItemViewListener;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImmediateBasketballAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    long lastClickTime;

    Context context;
    /**
     * A value of 2 sends even "未" and "推迟" matches through the score branch instead of showing a
     * start time.
     */
    int tabType;
    OnItemViewListener listener;

    /**
     * Adapter-owned list filled by setItems; each bind position indexes into it.
     */
    List<LiveScoreInfo> items = new ArrayList<>();


    public ImmediateBasketballAdapter2(Context context, int tabType, OnItemViewListener listener) {
        this.context = context;
        this.tabType = tabType;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates against the parent without attaching it, so the item root keeps its layout_
        // params and RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_basketball_2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Clears, then copies, so each call replaces every row; notifyDataSetChanged then rebinds all
     * visible rows.
     */
    public void setItems(List<LiveScoreInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LiveScoreInfo data = items.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.guestName.setText(data.getGuestName());
        viewHolder.hostName.setText(data.getHostName());

        // Rows are recycled, so the time line, result text and score layouts are reset before any
        // state-specific branch. Without this, a row last bound to a finished match would keep its
        // hidden time line and its gap and total text.
        viewHolder.resultTime.setVisibility(View.VISIBLE);

        viewHolder.resultText.setText("");

        viewHolder.guestScoreLayout.setVisibility(View.GONE);
        viewHolder.hostScoreLayout.setVisibility(View.GONE);

        // The dash is the placeholder score. It remains when qcBf is empty or splits into fewer
        // than two parts.
        viewHolder.hostScore.setText("-");
        viewHolder.guestScore.setText("-");

        String strTime = "";
        // When tabType is not 2, a "未" or "推迟" match shows its local start time followed by 开赛.
        // Every other case goes to the score branch, where strTime becomes the raw state text.
        if (tabType != 2 && ("未".equals(data.getMatchState()) || "推迟".equals(data.getMatchState()))) {
            strTime = TimeUtils.utcToLocalFormatted(data.getMatchTime()) + "开赛";
        } else {

            String qcBfStr = data.getQcBf();
            // Defaults to 0-0, so the finished-match arithmetic still has values when qcBf is
            // empty. A "完" row with no qcBf shows dashes for the scores and reads 分差 0分 with 总分0分.
            String[] scores = new String[]{"0", "0"};

            if (!TextUtils.isEmpty(qcBfStr)) {
                // Host comes first: "98-87" puts 98 in hostScore and 87 in guestScore. Any parts
                // after the second are ignored.
                scores = qcBfStr.split("-");
                if (scores.length > 1) {
                    viewHolder.hostScore.setText(scores[0]);
                    viewHolder.guestScore.setText(scores[1]);
                }
            }

            // Only rows that reach this branch have the asset font applied to both score views.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "font/迷你简汉真广标.ttf");
            viewHolder.hostScore.setTypeface(typeFace);
            viewHolder.guestScore.setTypeface(typeFace);

            String stage = data.getMatchState();

            // Only finished matches hide the time line and show the gap and total, e.g. 98-87
            // gives "分差 11分    总分185分". A malformed score leaves the result text empty.
            if ("完".equals(data.getMatchState())) {
                viewHolder.resultTime.setVisibility(View.GONE);

                try {
                    int h1 = Integer.parseInt(scores[0]);
                    int h2 = Integer.parseInt(scores[1]);

                    String result = "分差 " + Math.abs(h1 - h2) + "分    总分" + (h1 + h2) + "分";
                    viewHolder.resultText.setText(result);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }

            // Shown for every row that reaches the score branch, whatever its state.
            viewHolder.statesLayout.setVisibility(View.VISIBLE);

            // Non-start-time rows put the state text in the time line. For "完" that line was
            // hidden just above, so the text is set but not seen.
            strTime = stage;


            // "推迟" rows keep both score layouts hidden from the reset above; every other state in
            // this branch shows them.
            if (!"推迟".equals(data.getMatchState())) {
                viewHolder.guestScoreLayout.setVisibility(View.VISIBLE);
                viewHolder.hostScoreLayout.setVisibility(View.VISIBLE);
            }


            try {

                // Fallback label used when the guest has no rank.
                String guestLocation = "客 ";

                // Each label shows its own side's rank when that rank is present.
                if (!TextUtils.isEmpty(data.getGuestRank())) {
                    // Html.fromHtml below interprets the <small> tag, so the rank renders smaller
                    // than the side label.
                    guestLocation = "客  <small>" + emptyIfNull(data.getGuestRank()) + "</small>";
                }

                String hostLocation = "主 ";

                if (!TextUtils.isEmpty(data.getHostRank())) {
                    hostLocation = "主  <small>" + emptyIfNull(data.getHostRank()) + "</small>";
                }

                viewHolder.guestRank.setText(Html.fromHtml(guestLocation));
                viewHolder.hostRank.setText(Html.fromHtml(hostLocation));


                // Quarter scores are JSON in getBcBf(). When it is empty the quarter views are
                // cleared. Parse errors are caught below.
                if (!TextUtils.isEmpty(data.getBcBf())) {
                    // fastjson maps the JSON string onto BasketBallBcbf. Each quarter passes
                    // through emptyIfNull, so a missing quarter shows a blank cell.
                    BasketBallBcbf bcbf = JSON.parseObject(data.getBcBf(), BasketBallBcbf.class);
                    viewHolder.guestQuarter1.setText(emptyIfNull(bcbf.getGuest1()));
                    viewHolder.guestQuarter2.setText(emptyIfNull(bcbf.getGuest2()));
                    viewHolder.guestQuarter3.setText(emptyIfNull(bcbf.getGuest3()));
                    viewHolder.guestQuarter4.setText(emptyIfNull(bcbf.getGuest4()));
                    String strGuest5 = emptyIfNull(bcbf.getGuest5());
                    // A fifth value is shown as overtime: "12" becomes "加时 12". An empty value
                    // stays empty, so the cell is blank.
                    if (strGuest5.length() > 0) {
                        strGuest5 = "加时 " + strGuest5;
                    }

                    viewHolder.guestQuarter5.setText(emptyIfNull(strGuest5));

                    viewHolder.hostQuarter1.setText(emptyIfNull(bcbf.getHost1()));
                    viewHolder.hostQuarter2.setText(emptyIfNull(bcbf.getHost2()));
                    viewHolder.hostQuarter3.setText(emptyIfNull(bcbf.getHost3()));
                    viewHolder.hostQuarter4.setText(emptyIfNull(bcbf.getHost4()));
                    String strHost5 = emptyIfNull(bcbf.getHost5());
                    if (strHost5.length() > 0) {
                        strHost5 = "加时 " + strHost5;
                    }
                    viewHolder.hostQuarter5.setText(strHost5);
                } else {
                    viewHolder.guestQuarter1.setText("");
                    viewHolder.guestQuarter2.setText("");
                    viewHolder.guestQuarter3.setText("");
                    viewHolder.guestQuarter4.setText("");
                    viewHolder.guestQuarter5.setText("");
                    viewHolder.hostQuarter1.setText("");
                    viewHolder.hostQuarter2.setText("");
                    viewHolder.hostQuarter3.setText("");
                    viewHolder.hostQuarter4.setText("");
                    viewHolder.hostQuarter5.setText("");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // Set after both branches, so the time line gets whichever text was chosen: a start time
        // or the state.
        viewHolder.resultTime.setText(strTime);

        // Default badge and score colours are set first, then overridden by state below, so
        // recycled rows do not keep another state's colours.
        viewHolder.resultState.setTextColor(context.getResources().getColor(R.color.color_80));
        viewHolder.resultState.setBackgroundResource(R.drawable.radius_9_f0);

        viewHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_35));
        viewHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_35));

        // Only not-started matches with an InfoId and a YiqiuMatchId, starting within 24 hours,
        // show the overflow entry.
        if ("未".equals(data.getMatchState())) {
            viewHolder.resultState.setText("未");
            // Not-started rows show their placeholder scores in color_99.
            viewHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_99));
            viewHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_99));

            // This TextUtils is the app's own class, not android.text.TextUtils; both ids must
            // pass its isNonZeroLong check.
            if (britenex.ydniu.common.TextUtils.isNonZeroLong(data.getInfoId()) &&
                    britenex.ydniu.common.TextUtils.isNonZeroLong(data.getYiqiuMatchId())) {

                if (TimeUtils.isWithin24Hours(data.getMatchTime())) {
                    viewHolder.overflowLayout.setVisibility(View.VISIBLE);

                    viewHolder.overflowLayout.setOnClickListener(v -> {
                        openBigDataDetail(data, v);

                    });
                }
            }
        } else {

            // The checks use contains, so a state with any of these four markers anywhere in it
            // keeps the default badge. Any other state, "推迟" included, gets color_7e5b4d scores
            // and the radius_9_fae4 badge in color_f8743a.
            if (data.getMatchState().contains("腰") || data.getMatchState().contains("延迟") ||
                    data.getMatchState().contains("取") || data.getMatchState().contains("完")) {
                viewHolder.resultState.setTextColor(context.getResources().getColor(R.color.color_80));
            } else {
                viewHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));
                viewHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));
                viewHolder.resultState.setBackgroundResource(R.drawable.radius_9_fae4);
                viewHolder.resultState.setTextColor(context.getResources().getColor(R.color.color_f8743a));
            }

            viewHolder.resultState.setText(data.getMatchState());
        }

        // The row label is the short weekday derived from the issue name, directly followed by the
        // match number.
        String matchName = TimeUtils.getShortWeekdayName(data.getIssueName()) + data.getMatchNumber();
        viewHolder.matchName.setText(matchName);
        viewHolder.gameName.setText(data.getGameName());


        // Rebound on every bind, so the lambda captures this position's data.
        viewHolder.itemLayout.setOnClickListener(v -> {
            openMatchAnalysis(data, v);
        });


        // Hides the overflow entry under exactly the opposite of the display condition above.
        if (!"未".equals(data.getMatchState()) || !britenex.ydniu.common.TextUtils.isNonZeroLong(data.getInfoId()) ||
                !britenex.ydniu.common.TextUtils.isNonZeroLong(data.getYiqiuMatchId()) || !TimeUtils.isWithin24Hours(data.getMatchTime())) {
            // INVISIBLE rather than GONE keeps the entry's space, so rows line up whether or not
            // it is shown.
            viewHolder.overflowLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The page is the api host's research page of the YiqiuMatchId.
     */
    private void openBigDataDetail(LiveScoreInfo data, View view) {

        // The title comes from the bigDataResearch string resource, and the URL ends with the
        // YiqiuMatchId appended to the detail path.
        IntentUtils.startWebBigData(context, context.getResources().getString(R.string.bigDataResearch), ServerUrl.getBaseUrl() + "model/bigdata/detail/" + data.getYiqiuMatchId(), "1");
    }

    /**
     * When configJson's is_use_graphql_h5 is non-zero, the URL is the configured graphql_h5_url;
     * otherwise it is a basketball analysis path on the native API host. Both append the sportsdt
     * id and infoid, and both open H5NoTitleHtml with the game name as title.
     */
    private void openMatchAnalysis(LiveScoreInfo data, View view) {

        try {
            if (SoftApplication.configJson != null && SoftApplication.configJson.getInt("is_use_graphql_h5") != 0) {
                // On the config-driven path a zero sportsdt id opens nothing; the native-host path
                // has no such check.
                if (data.getSportsdtMatchId() != 0) {
                    Intent intent = new Intent(context, H5NoTitleHtml.class);

                    // Matches whose state contains "未" open the configured URL as is. Others
                    // replace "match_analysis" with "match_situation", so the switch only happens
                    // if the configured URL contains that text.
                    if (data.getMatchState().contains("未")) {
                        // The configured URL is used as a prefix: the id is appended directly,
                        // then "&infoid=", so the URL has to end where the id belongs.
                        intent.putExtra(AppStr.pathKey, SoftApplication.configJson.getString("graphql_h5_url") + data.getSportsdtMatchId() + "&infoid=" + data.getInfoId());
                    } else {
                        intent.putExtra(AppStr.pathKey, SoftApplication.configJson.getString("graphql_h5_url").replace("match_analysis", "match_situation") + data.getSportsdtMatchId() + "&infoid=" + data.getInfoId());
                    }

                    intent.putExtra(AppStr.nativeHeadColorKey, 1);
                    intent.putExtra(AppStr.titleKey, "" + data.getGameName());


                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                String url = ServerUrl.getNativeApiHost() + "basketball/game/match_analysis?gameid=" + data.getSportsdtMatchId() + "&infoid=" + data.getInfoId();
                // Only the native-host path logs the event, and "&lotId=73" is appended to the
                // logged URL but not to the opened one.
                YDNEventUtils.logLiveMatchDetails(context, url + "&lotId=73", "篮球");

                intent.putExtra(AppStr.pathKey, url);
                intent.putExtra(AppStr.nativeHeadColorKey, 1);
                intent.putExtra(AppStr.titleKey, "" + data.getGameName());

                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps both null and "" to "", so callers can call length() on the result, as the overtime
     * handling does.
     */
    private String emptyIfNull(String guest1) {
        if (TextUtils.isEmpty(guest1)) return "";
        return guest1;
    }

    /**
     * Chooses the focused or unfocused mipmap and has Glide load it into the given icon.
     */
    private void loadFocusIcon(boolean isFocus, ImageView icon) {
        if (isFocus) {
            Glide.with(context).load(R.mipmap.bf_focused).into(icon);
        } else {
            Glide.with(context).load(R.mipmap.bf_no_focus).into(icon);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up every row view once, when the holder is created. A field stays null if its id is
     * missing from item_basketball_2.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout overflowLayout;
        TextView guestName;
        TextView hostName;

        TextView matchName;
        TextView resultTime;
        TextView resultState;

        LinearLayout itemLayout;
        LinearLayout statesLayout;

        LinearLayout hostScoreLayout;
        LinearLayout guestScoreLayout;

        TextView hostScore;
        TextView guestScore;

        TextView gameName;

        TextView guestRank;
        TextView hostRank;

        TextView resultText;

        TextView hostQuarter1;
        TextView hostQuarter2;
        TextView hostQuarter3;
        TextView hostQuarter4;
        TextView hostQuarter5;

        TextView guestQuarter1;
        TextView guestQuarter2;
        TextView guestQuarter3;
        TextView guestQuarter4;
        TextView guestQuarter5;

        public ViewHolder(View itemView) {
            super(itemView);

            overflowLayout = itemView.findViewById(R.id.institution_overflow);
            hostName = itemView.findViewById(R.id.tv_host_name);
            matchName = itemView.findViewById(R.id.tv_bf_name);
            resultTime = itemView.findViewById(R.id.tv_bf_result_time);
            resultState = itemView.findViewById(R.id.tv_bf_result_state);
            guestName = itemView.findViewById(R.id.tv_guest_name);

            itemLayout = itemView.findViewById(R.id.item_match_layout);
            statesLayout = itemView.findViewById(R.id.matching_result_match_states);


            hostScore = itemView.findViewById(R.id.item_hostScore);
            guestScore = itemView.findViewById(R.id.item_guestScore);

            gameName = itemView.findViewById(R.id.tv_bf_result_game_name);

            resultText = itemView.findViewById(R.id.textView_result);

            guestScoreLayout = itemView.findViewById(R.id.linear_score_guest);
            hostScoreLayout = itemView.findViewById(R.id.linear_score_host);

            hostQuarter1 = itemView.findViewById(R.id.text_host_1);
            hostQuarter2 = itemView.findViewById(R.id.text_host_2);
            hostQuarter3 = itemView.findViewById(R.id.text_host_3);
            hostQuarter4 = itemView.findViewById(R.id.text_host_4);
            hostQuarter5 = itemView.findViewById(R.id.text_host_5);

            guestQuarter1 = itemView.findViewById(R.id.text_guest_1);
            guestQuarter2 = itemView.findViewById(R.id.text_guest_2);
            guestQuarter3 = itemView.findViewById(R.id.text_guest_3);
            guestQuarter4 = itemView.findViewById(R.id.text_guest_4);
            guestQuarter5 = itemView.findViewById(R.id.text_guest_5);

            hostRank = itemView.findViewById(R.id.text_host_rank);
            guestRank = itemView.findViewById(R.id.text_guest_rank);
        }
    }
}
