/*
 * Binds a list of live football match records into RecyclerView rows, each showing teams, logos,
 * score, red cards, match state, odds lines, half-time handicap text and final result rows.
 * updateData replaces the adapter's own list and forces a full rebind, and onBindViewHolder then
 * reads one LiveScoreInfo per row, parsing its JSON string fields with fastjson. Every bind resets
 * visibility, text and colour before setting them, because RecyclerView reuses rows. Clicking the
 * row opens a match-detail web page, and for some not-yet-started matches a second view opens a
 * big-data page.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.MatchUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.fragment.LiveScoreFragment;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.interf.OnItemViewListener;
import britenex.ydniu.widget.RoundImage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Row adapter whose items list is owned by the adapter and changes only through updateData.
 */
public class MatchImmediateAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    OnItemViewListener listener;
    /**
     * Fixed at construction; when it equals 2, the score is parsed and shown whatever the match
     * state.
     */
    int matchType;
    int listType;
    List<LiveScoreInfo> items = new ArrayList<LiveScoreInfo>();
    long lastRefreshTime;


    /**
     * The listener and both type values are only stored here; nothing is loaded until updateData
     * is called.
     */
    public MatchImmediateAdapter2(Context context, int listType, int matchType, OnItemViewListener listener) {
        this.context = context;
        this.listType = listType;
        this.matchType = matchType;
        this.listener = listener;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_football_js2, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's list,
     * so later changes to that list don't show until the next call. An empty list leaves zero
     * rows, and notifyDataSetChanged rebinds every visible row.
     */
    public void updateData(List<LiveScoreInfo> data, int listType) {
        this.listType = listType;
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each group of views is reset before it is set, so a reused row never keeps another match's
     * badges, colours or scores. Parsing is split into separate try blocks, so a bad field in one
     * group doesn't stop the later groups from binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveScoreInfo m = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        //设置队名
        viewHolder.guestName.setText(m.getGuestName());
        viewHolder.hostName.setText(m.getHostName());

        //购买状态
        viewHolder.schemeBuyState.setText("");
        viewHolder.schemeBuyState.setVisibility(View.GONE);
        // The check is a plain substring test on the fragment's shared resultJson string, so
        // infoId 123 counts as bought whenever "123" appears anywhere in that string.
        if (m.getInfoId() > 0 && LiveScoreFragment.resultJson.contains("" + m.getInfoId())) {
            viewHolder.schemeBuyState.setVisibility(View.VISIBLE);
            viewHolder.schemeBuyState.setText("已购");
        }

        //比分设置

        try {
            // The font is loaded from assets on every bind; if loading fails, the exception is
            // caught and the default typeface stays.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "font/bebasneue1.ttf");
            viewHolder.hostScore.setTypeface(typeFace);
            viewHolder.guestScore.setTypeface(typeFace);
            viewHolder.resultState.setTextColor(context.getResources().getColor(R.color.color_80));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            viewHolder.hostScore.setText("-");
            viewHolder.guestScore.setText("-");
            viewHolder.hostRed.setVisibility(View.GONE);
            viewHolder.guestRed.setVisibility(View.GONE);
            // The precedence is matchType == 2 OR (state is not "未", "推迟" or "取消"), so for
            // matchType 2 the score is parsed even before kick-off.
            if (matchType == 2 || !("未".equals(m.getMatchState())) && !"推迟".equals(m.getMatchState())
                    && !"取消".equals(m.getMatchState())) {
                String[] res;
                // The full-time score may use either separator, for example "2-1" or "2:1", and
                // both give host "2" and guest "1". A score with no separator leaves the "-"
                // placeholders in place.
                if (m.getQcBf().contains("-")) {
                    res = m.getQcBf().split("-");
                } else {
                    res = m.getQcBf().split(":");
                }
                if (res.length > 1) {
                    viewHolder.hostScore.setText(res[0]);
                    viewHolder.guestScore.setText(res[1]);
                }
                // A red-card count of "0" hides the badge. A non-numeric value throws, and the
                // catch at the end of this block then skips the rest of the block, including state
                // colours, odds and half-time text.
                if (m.getHostRed() != null && Integer.parseInt(m.getHostRed()) > 0) {
                    viewHolder.hostRed.setText(String.valueOf(m.getHostRed()));
                    viewHolder.hostRed.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.hostRed.setVisibility(View.GONE);
                }
                if (m.getGuestRed() != null && Integer.parseInt(m.getGuestRed()) > 0) {
                    viewHolder.guestRed.setText(String.valueOf(m.getGuestRed()));
                    viewHolder.guestRed.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.guestRed.setVisibility(View.GONE);
                }
            }

            // Default grey colours are restored first because only in-play states override them
            // below.
            viewHolder.resultState.setTextColor(context.getResources().getColor(R.color.color_80));
            viewHolder.resultState.setBackgroundResource(R.drawable.radius_9_f0);

            viewHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_35));
            viewHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_35));
            if ("未".equals(m.getMatchState())) {
                viewHolder.resultState.setText("未");
                viewHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_99));
                viewHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_99));

                // The overflow entry is shown only for a "未" match that has a non-zero info id and
                // yiqiu match id and whose time passes TimeUtils.checkMatchTime. The final check
                // at the end of this method hides it again for any row that fails those tests.
                if (TextUtils.isNonZeroLong(m.getInfoId()) && TextUtils.isNonZeroLong(m.getYiqiuMatchId()) && TimeUtils.checkMatchTime(m.getMatchTime())) {

                    viewHolder.institutionOverflow.setVisibility(View.VISIBLE);
                    viewHolder.institutionOverflow.setOnClickListener(view -> {

                        openBigData(m, view);

                    });

                }
            } else {
                viewHolder.institutionOverflow.setVisibility(View.INVISIBLE);

                // Any state that contains none of "腰", "延迟", "取" or "完" is treated as in play and
                // gets the highlighted score and badge colours.
                if (!m.getMatchState().contains("腰") && !m.getMatchState().contains("延迟") && !m.getMatchState().contains("取") && !m.getMatchState().contains("完")) {
                    viewHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));
                    viewHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));
                    viewHolder.resultState.setBackgroundResource(R.drawable.radius_9_fae4);
                    viewHolder.resultState.setTextColor(context.getResources().getColor(R.color.color_f8743a));
                } else {
                    //（完、腰斩、取消、延迟）
                    viewHolder.resultState.setTextColor(context.getResources().getColor(R.color.color_80));
                }
                viewHolder.resultState.setText(formatMatchState(m.getMatchState()));

            }
            viewHolder.letScore.setText("");
            // betSps is a JSON object whose "7206" and "7201" entries are arrays with at least
            // three numbers. A zero first value hides that line; otherwise the three floats are
            // joined, for example 1.5, 3.2 and 4.0 become "1.5/3.2/4.0".
            if (m.getBetSps() != null && m.getBetSps().length() > 0) {
                viewHolder.handicap1.setVisibility(View.VISIBLE);
                viewHolder.handicap2.setVisibility(View.VISIBLE);

                JSONObject betSps = JSON.parseObject(m.getBetSps());
                JSONArray array1 = betSps.getJSONArray("7206");
                JSONArray array2 = betSps.getJSONArray("7201");
                if (array1.getFloatValue(0) == 0) {
                    viewHolder.handicap1.setVisibility(View.INVISIBLE);
                } else {
                    String sp = array1.getFloatValue(0) + "/" + array1.getFloatValue(1) + "/" + array1.getFloatValue(2);
                    viewHolder.handicap1.setText(sp);
                }
                if (array2.getFloatValue(0) == 0) {
                    viewHolder.handicap2.setVisibility(View.INVISIBLE);
                } else {
                    String ljText = m.getLetScore();
                    // A let score that contains "-" is drawn green, and any other value is drawn
                    // red. The odds line after it is always grey.
                    if (ljText.contains("-")) {
                        viewHolder.letScore.setText(Html.fromHtml("<font color='#50A625'>" + "(" + ljText + ")" + "</font>"));
                        viewHolder.handicap2.setText(Html.fromHtml("<font color='#999999'>" +   array2.getFloatValue(0) + "/" + array2.getFloatValue(1) + "/" + array2.getFloatValue(2) + "</font>"));
                    } else {
                        viewHolder.letScore.setText(Html.fromHtml("<font color='#C82E31'>" + "(" + ljText + ")" + "</font>"));
                        viewHolder.handicap2.setText(Html.fromHtml("<font color='#999999'>" +  array2.getFloatValue(0) + "/" + array2.getFloatValue(1) + "/" + array2.getFloatValue(2) + "</font>"));
                    }


                }

            } else {
                viewHolder.handicap1.setVisibility(View.INVISIBLE);
                viewHolder.handicap2.setVisibility(View.INVISIBLE);
            }
            //设置赛果
            if (m.getMatchState().contains("完") && !android.text.TextUtils.isEmpty(m.getResults())) {
                viewHolder.resultSpLayout.setVisibility(View.VISIBLE);
                MatchUtils.fillHandicapResultRows(context, viewHolder.resultLayout, m.getResults());
            } else {
                viewHolder.resultSpLayout.setVisibility(View.GONE);
            }
            // When odds are null, handicapText is left empty.
            viewHolder.handicapText.setText("");
            // With three parsed odds values, the first is formatted as the handicap label and the
            // half-time score is appended when present, for example the label followed by "
            // 半场  1-0 ". Without them, only the half-time part is shown.
            if (m.getOdds() != null) {
                String[] odds = parseOddsInfo(m.getOdds().toString());
                if (odds.length == 3) {
                    if (m.getBcBf() != null && m.getBcBf().length() != 0) {
                        String htScore = MatchUtils.formatHandicapLabel(odds[0]) + "      半场  " + m.getBcBf() + " ";
                        viewHolder.handicapText.setText(htScore);
                    } else {
                        viewHolder.handicapText.setText(MatchUtils.formatHandicapLabel(odds[0]));
                    }

                } else {
                    if (m.getBcBf() != null && m.getBcBf().length() != 0) {
                        String htScore = "     半场  " + m.getBcBf() + " ";
                        viewHolder.handicapText.setText(htScore);
                    } else {
                        viewHolder.handicapText.setText("");
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        //----------------------get属性，赋值-----------------------

        viewHolder.gameName.setText(m.getGameName());

        // formatMatchTime returns markup, so it is rendered through Html.fromHtml.
        String matchTime = TimeUtils.formatMatchTime(m.getMatchTime());
        viewHolder.resultTime.setText(Html.fromHtml(matchTime));

        // For lottery id 72, the name is the formatted issue name followed by the match number. A
        // coloured "中立场" tag is appended when the sportsdt JSON has "N" equal to 1, and a parse
        // error there leaves the name without the tag.
        if (m.getLotteryId() == 72) {
            String lottName = "";
            lottName = TimeUtils.formatIssueName(m.getIssueName()) + m.getMatchNumber();
            try {
                //中立场标志 N 1 为中立场
                if (m.getSportsdt() != null) {
                    JSONObject jsonObject = JSON.parseObject(m.getSportsdt().toString());
                    if (jsonObject.containsKey("N") && jsonObject.getString("N") != null) {
                        if (jsonObject.getInteger("N") == 1) {
                            lottName = lottName + "<font color='#F76C37'> 中立场 </font>";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.matchName.setText(HtmlStr.fromHtml(lottName));
        } else if (m.getLotteryId() == 74) {
            String lottName = m.getMatchNumber();
            viewHolder.matchName.setText(lottName);
        } else {
            viewHolder.matchName.setText(m.getMatchNumber());
        }

        // The listener is set on every bind so that it captures this row's current item.
        viewHolder.matchLayout.setOnClickListener(view -> {
            openMatchDetail(m, view);
        });

        //设置图片
        try {
            // Both logos are hidden before loading so that a parse failure leaves them hidden
            // rather than showing the previous match's logos.
            viewHolder.hostTeamImage.setVisibility(View.GONE);
            viewHolder.guestTeamImage.setVisibility(View.GONE);
            // Logos come from the "LogoFullPath" key of each team JSON. The guest JSON is parsed
            // only when the host team is present, and a missing host team shows the placeholder
            // image for both sides.
            if (m.getHostTeam() != null) {
                JSONObject hostTeamObject = JSON.parseObject(m.getHostTeam());
                ImageLoadUtils.loadImage(context, viewHolder.hostTeamImage, hostTeamObject.getString("LogoFullPath"));
                JSONObject guestTeamObject = JSON.parseObject(m.getGuestTeam());
                ImageLoadUtils.loadImage(context, viewHolder.guestTeamImage, guestTeamObject.getString("LogoFullPath"));
            } else {
                viewHolder.hostTeamImage.setBackgroundResource(R.mipmap.empty_photo);
                viewHolder.guestTeamImage.setBackgroundResource(R.mipmap.empty_photo);
            }
            viewHolder.hostTeamImage.setVisibility(View.VISIBLE);
            viewHolder.guestTeamImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every other branch, so it is the last word on the overflow entry's visibility
        // for rows that fail any of the three checks.
        if (!TextUtils.isNonZeroLong(m.getInfoId()) || !TextUtils.isNonZeroLong(m.getYiqiuMatchId()) || !TimeUtils.checkMatchTime(m.getMatchTime())) {
            viewHolder.institutionOverflow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Logs an analytics event tagged with the yiqiu match id, then opens the big-data web page
     * built from the base server URL plus "model/bigdata/detail/" and that id.
     */
    private void openBigData(LiveScoreInfo m, View view) {
        MobclickAgent.onEvent(context, "bigData", "liveScore" + m.getYiqiuMatchId());
        String url = ServerUrl.getBaseUrl();
        IntentUtils.startWebBigData(context, context.getResources().getString(R.string.bigDataResearch), url + "model/bigdata/detail/" + m.getYiqiuMatchId(), "1");
    }

    /**
     * ServerUrl builds the detail URL from the match time and the three ids. When that URL is
     * empty, nothing is tracked and no activity starts.
     */
    private void openMatchDetail(LiveScoreInfo m, View view) {

        String eventId = "";
        if (!(m.getSportsdtMatchId() == ((long) 0))) {
            eventId = "" + m.getSportsdtMatchId();
        }
        // H5NoTitleHtml receives the URL, a type of 1 and the game name as title through AppStr
        // keys.
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        String url = ServerUrl.getMatchDetailUrl(m.getMatchTime(), m.getYiqiuMatchId(), m.getInfoId(), m.getSportsdtMatchId());

        if (!android.text.TextUtils.isEmpty(url)) {
            YDNEventUtils.trackMatchDetail(context, url, "足球");

            intent.putExtra(AppStr.URL, url);
            intent.putExtra(AppStr.TYPE, 1);
            intent.putExtra(AppStr.TITLE, m.getGameName() + "");

            context.startActivity(intent);
        }
    }

    /**
     * Picks the focused or unfocused icon from isCare and loads it into the given view through
     * Glide.
     */
    private void loadFocusIcon(boolean isCare, ImageView collect) {
        if (isCare) {
            Glide.with(context).load(R.mipmap.bf_focused)
                    .into(collect);
        } else {
            Glide.with(context).load(R.mipmap.bf_no_focus)
                    .into(collect);
        }
    }

    /**
     * Purely numeric states are treated as match minutes, so "45" becomes "45'". "未" becomes "VS",
     * and any other state is returned unchanged.
     */
    private String formatMatchState(String matchState) {
        boolean b = isInteger(matchState);
        if (b) {
            return matchState + "'";
        } else if ("未".equals(matchState)) {
            return "VS";
        } else {
            return matchState;
        }

    }

    /**
     * The pattern is compiled on each call; it accepts an optional sign followed only by digits,
     * so "+12" matches and "完" does not.
     */
    private boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Reads OddsInfo[0].LastOdds from the odds JSON. If OddsInfo is empty, or parsing throws, the
     * result is an empty array. Otherwise the result always has length 3, with the entries filled
     * only when LastOdds has exactly three values and left null otherwise.
     */
    private String[] parseOddsInfo(String odds) {
        if (odds != null) {
            try {
                JSONArray jsonObject = JSON.parseObject(odds).getJSONArray("OddsInfo");
                if (jsonObject.size() == 0) {
                    return new String[]{};
                }
                JSONArray listArr = jsonObject.getJSONObject(0).getJSONArray("LastOdds");
                String[] res = new String[3];
                if (listArr.size() == 3) {
                    res[0] = listArr.getString(0);
                    res[1] = listArr.getString(1);
                    res[2] = listArr.getString(2);
                }
                return res;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new String[]{};
    }

    /**
     * Holds view references looked up once per inflated row, so binding does no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView resultTime;
        RoundImage hostTeamImage;
        RoundImage guestTeamImage;
        TextView hostName;
        TextView guestName;
        LinearLayout matchLayout;
        LinearLayout matchStatesLayout;
        TextView matchName;
        TextView resultState;
        TextView hostScore;
        TextView guestScore;
        TextView hostRed;
        TextView guestRed;
        TextView gameName;
        TextView handicapText;
        LinearLayout focusStateLayout;

        TextView handicap1;
        TextView handicap2;
        TextView schemeBuyState;
        TextView letScore;

        LinearLayout resultSpLayout;
        LinearLayout resultLayout;
        LinearLayout institutionOverflow;

        /**
         * Each id must exist in item_football_js2; a missing one leaves its field null and fails
         * later during binding.
         */
        public ViewHolder(View view) {
            super(view);
            institutionOverflow = view.findViewById(R.id.institution_overflow);


            hostTeamImage = view.findViewById(R.id.host_team_image);
            hostName = view.findViewById(R.id.tv_host_name);
            matchName = view.findViewById(R.id.tv_bf_name);
            resultTime = view.findViewById(R.id.tv_bf_result_time);       //时间
            resultState = view.findViewById(R.id.tv_bf_result_state);
            guestTeamImage = view.findViewById(R.id.guest_team_image);
            guestName = view.findViewById(R.id.tv_guest_name);
            matchLayout = view.findViewById(R.id.item_match_layout);
            matchStatesLayout = view.findViewById(R.id.matching_result_match_states);
            hostScore = view.findViewById(R.id.item_hostScore);
            guestScore = view.findViewById(R.id.item_guestScore);
            hostRed = view.findViewById(R.id.host_red);
            guestRed = view.findViewById(R.id.guest_red);
            resultSpLayout = view.findViewById(R.id.ll_margin_resultSp);
            resultLayout = view.findViewById(R.id.text_result1);
            handicapText = view.findViewById(R.id.textView_handicap);  //半场
            schemeBuyState = view.findViewById(R.id.text_scheme_buy_state);

            focusStateLayout = view.findViewById(R.id.linLayout_focus_state);
            gameName = view.findViewById(R.id.tv_bf_result_game_name);
            handicap1 = view.findViewById(R.id.tv_handicap_1);
            handicap2 = view.findViewById(R.id.tv_handicap_2);       //让球
            letScore = view.findViewById(R.id.let_score_tv);       //让球


            netErrorLayout = view.findViewById(R.id.layout_net_error_connect);
        }

        LinearLayout netErrorLayout;

    }
}
