/*
 * Binds a list of LiveScoreInfo matches into a RecyclerView, one inflated row per item. setMatches
 * replaces the whole list and refreshes it. onBindViewHolder then fills each row: team names, the
 * score split out of the full-time score string, red-card counts, a state badge coloured by the
 * state text, handicap and half-time text from the odds JSON, team logos, and a result block for
 * finished matches. A row tap opens a match-detail web page, and the big-data area, when shown,
 * opens a web detail page. The focus area toggles the item's focus flag, gated by a click
 * timestamp shared by all rows and by the fragment's static set of bought info ids.
 */
package britenex.ydniu.matchLive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;


public class MatchBdAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * The adapter owns this list. setMatches copies element references into it, so later changes
     * to the caller's list are not seen until the next setMatches.
     */
    List<LiveScoreInfo> matchList = new ArrayList<>();
    Context             context;
    OnItemViewListener  itemListener;
    /**
     * Only compared with 2 in onBindViewHolder; when it is 2, scores and red cards are parsed even
     * for matches in the not-started, postponed or cancelled states.
     */
    int                 listType;
    /**
     * One timestamp for the whole adapter, so a focus click on any row within 500 ms of the last
     * accepted one is ignored.
     */
    long                lastClickTime;

    public MatchBdAdapter(Context context, int listType, OnItemViewListener itemListener)
    {
        this.context = context;
        this.listType = listType;
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType)
    {

        // The viewType is ignored because every row uses the same layout; attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_football_js2, parent, false);
        return new ViewHolder(view);
    }

    public void setMatches(List<LiveScoreInfo> matches)
    {
        // The list is cleared before addAll, so a null argument throws only after the current rows
        // have been emptied.
        matchList.clear();
        matchList.addAll(matches);
        // Full refresh with no diffing; every visible row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Expects a JSON object whose "OddsInfo" array holds, in its first element, a "LastOdds"
     * array. For example {"OddsInfo":[{"LastOdds":["a","b","c"]}]} gives ["a","b","c"]. Null
     * input, an empty OddsInfo or any exception (a missing key, fewer than three entries) gives an
     * empty array, which the caller detects by checking the length against 3.
     */
    private String[] parseOdds(String odds)
    {
        if (odds == null)
        {
            return new String[] {};
        }
        else
        {
            try
            {
                JSONArray ai = JSON.parseObject(odds).getJSONArray("OddsInfo");
                if (ai.size() > 0)
                {
                    JSONArray ai2 = ai.getJSONObject(0).getJSONArray("LastOdds");
                    return new String[] {ai2.getString(0), ai2.getString(1), ai2.getString(2)};
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return new String[] {};
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {


        // Recycled holders keep old view state, so every field below is set or reset on each bind.
        LiveScoreInfo info = matchList.get(position);
        ViewHolder vh = (ViewHolder) holder;

        vh.guestName.setText(info.getGuestName());
        vh.hostName.setText(info.getHostName());

        // The font is loaded from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/bebasneue1.ttf");
        vh.hostScore.setTypeface(typeface);
        vh.guestScore.setTypeface(typeface);

        //关注投注
        vh.buyState.setText("");
        vh.buyState.setVisibility(View.GONE);
        // The bought set holds strings, so the numeric id is converted with + "". Ids of 0 or less
        // are never marked as bought.
        if (info.getInfoId() > 0 && LiveScoreFragment.boughtInfoIds.contains(info.getInfoId() + ""))
        {//已购
            vh.buyState.setVisibility(View.VISIBLE);
            vh.buyState.setText("已购");
        }

        //初始化比赛时间状态
        vh.matchState.setTextColor(context.getResources().getColor(R.color.color_80));
        //初始化比分
        try
        {
            // Placeholder dashes stay when the score is not parsed or has fewer than two parts.
            vh.hostScore.setText("-");
            vh.guestScore.setText("-");

            if (listType != 2 && ("未".equals(info.getMatchState()) || "推迟".equals(info.getMatchState()) || "取消".equals(
                    info.getMatchState())))
            {
                vh.hostRed.setVisibility(View.GONE);
                vh.guestRed.setVisibility(View.GONE);
            }
            else
            {
                String[] qcbfs;
                // Accepts either separator: "2-1" and "2:1" both become ["2","1"]. A null score
                // string throws, and the catch below leaves the dashes.
                if (info.getQcBf().contains("-"))
                {
                    qcbfs = info.getQcBf().split("-");
                }
                else
                {
                    qcbfs = info.getQcBf().split(":");
                }

                if (qcbfs.length > 1)
                {
                    vh.hostScore.setText(qcbfs[0]);
                    vh.guestScore.setText(qcbfs[1]);
                }
                // A non-numeric red-card string throws NumberFormatException, which skips the
                // remaining red-card handling for this row.
                if (info.getHostRed() != null && Integer.parseInt(info.getHostRed()) > 0)
                {
                    vh.hostRed.setText(String.valueOf(info.getHostRed()));
                    vh.hostRed.setVisibility(View.VISIBLE);
                }
                else
                {vh.hostRed.setVisibility(View.GONE);}
                if (info.getGuestRed() != null && Integer.parseInt(info.getGuestRed()) > 0)
                {
                    vh.guestRed.setText(String.valueOf(info.getGuestRed()));
                    vh.guestRed.setVisibility(View.VISIBLE);
                }
                else
                {vh.guestRed.setVisibility(View.GONE);}

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //比赛状态

        vh.matchState.setTextColor(context.getResources().getColor(R.color.color_80));

        // Resets the badge background and score colours before the state branches, so recycled
        // rows don't keep a previous match's highlight.
        vh.matchState.setBackgroundResource(R.drawable.radius_9_f0);
        vh.hostScore.setTextColor(context.getResources().getColor(R.color.color_35));
        vh.guestScore.setTextColor(context.getResources().getColor(R.color.color_35));

        // An exact "未" is shown as-is here with grey scores; formatState is never reached for it
        // from this method.
        if ("未".equals(info.getMatchState()))
        {
            vh.matchState.setText("未");
            vh.hostScore.setTextColor(context.getResources().getColor(R.color.color_99));
            vh.guestScore.setTextColor(context.getResources().getColor(R.color.color_99));

            //满足条件时显示大数据入口
            if (TextUtils.isNonZeroLong(info.getInfoId()) && TextUtils.isNonZeroLong(info.getYiqiuMatchId()) && TimeUtils
                    .isInPredictionTime(info.getMatchTime()))
            {
                // Shown only when both ids are non-zero and the match time is inside the
                // prediction window; otherwise the check at the end of this method makes it
                // INVISIBLE.
                vh.bigDataLayout.setVisibility(View.VISIBLE);
                vh.bigDataLayout.setOnClickListener(view -> openBigData(info, view));
            }
        }
        else
        {
            vh.bigDataLayout.setVisibility(View.GONE);

            // Outside any try, so a null state string throws here; callers must supply a non-null
            // state for every match. States containing one of these four substrings keep the grey
            // badge. Any other state, such as a minute count, gets the orange badge and brown
            // scores.
            if (info.getMatchState().contains("腰") || info.getMatchState().contains("延迟") || info
                    .getMatchState().contains("取") || info.getMatchState().contains("完"))
            {
                vh.matchState.setTextColor(context.getResources().getColor(R.color.color_80));
            }
            else
            {
                vh.hostScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));
                vh.guestScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));

                vh.matchState.setBackgroundResource(R.drawable.radius_9_fae4);
                vh.matchState.setTextColor(context.getResources().getColor(R.color.color_f8743a));
            }
            // A numeric state such as "67" is shown as "67'".
            vh.matchState.setText(formatState(info.getMatchState()));

        }
        //完场显示赛果
        if (info.getMatchState().contains("完") && !android.text.TextUtils.isEmpty(
                info.getResults()))
        {
            vh.resultLayout.setVisibility(View.VISIBLE);

            MatchUtils.fillOddsResultRows(context, vh.resultContainer, info.getResults());
        }
        else
        {
            vh.resultLayout.setVisibility(View.GONE);
        }
        vh.gameName.setText(info.getGameName());

        String time = TimeUtils.formatMatchTime(info.getMatchTime());

        // formatMatchTime's result is rendered as HTML, not as plain text.
        vh.matchTime.setText(Html.fromHtml(time));

        String matchNumber = info.getMatchNumber();
        vh.matchNumberText.setText(matchNumber);

        try
        {
            // The row click is attached first inside the try, so it is still set when the odds or
            // logo parsing below throws.
            vh.matchLayout.setOnClickListener(view -> openMatchDetail(info, view));

            if (info.getOdds() != null)
            {
                String[] rqSpfSpList = parseOdds(info.getOdds().toString());

                // With three odds the first entry becomes the handicap label. For example, a label
                // L and half-time "1-0" give L + "    半场    1-0". Without a usable odds entry,
                // only the half-time part is shown.
                if (rqSpfSpList.length == 3)
                {
                    if (info.getBcBf() != null && info.getBcBf().length() != 0)
                    {
                        String oddStr = MatchUtils.formatHandicapLabel(rqSpfSpList[0]) + "    半场    " + info
                                .getBcBf().toString();
                        vh.handicapText.setText(oddStr);
                    }
                    else
                    {
                        vh.handicapText.setText(MatchUtils.formatHandicapLabel(rqSpfSpList[0]));
                    }
                }
                else
                {
                    if (info.getBcBf() != null && info.getBcBf().length() != 0)
                    {
                        String oddStr = "    半场    " + info.getBcBf() + " ";
                        vh.handicapText.setText(oddStr);
                    }
                    else
                    {
                        vh.handicapText.setText("");
                    }
                }
            }
            else if (info.getBcBf() != null && info.getBcBf().length() != 0)
            {
                vh.handicapText.setText("    半场    " + info.getBcBf() + " ");
            }
            else
            {
                vh.handicapText.setText("");
            }
            //球队队徽
            vh.hostTeamImage.setVisibility(View.GONE);
            vh.guestTeamImage.setVisibility(View.GONE);
            if (info.getHostTeam() != null)
            {
                JSONObject hoteam = JSON.parseObject(String.valueOf(info.getHostTeam()));
                ImageLoadUtils.loadImage(context, vh.hostTeamImage, hoteam.getString("LogoFullPath"));

                JSONObject guestteam = JSON.parseObject(String.valueOf(info.getGuestTeam()));
                ImageLoadUtils.loadImage(context, vh.guestTeamImage, guestteam.getString("LogoFullPath"));
                vh.hostTeamImage.setVisibility(View.VISIBLE);
                vh.guestTeamImage.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.hostTeamImage.setBackgroundResource(R.mipmap.empty_photo);
                vh.guestTeamImage.setBackgroundResource(R.mipmap.empty_photo);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Attached outside the try, so focus clicks work even if odds or logo parsing failed.
        vh.focusLayout.setOnClickListener(view -> onFocusClick(info, view));

        // Overrides the GONE set for started matches with INVISIBLE whenever a condition fails, so
        // that space stays reserved. A started match that meets every condition stays GONE.
        if (!TextUtils.isNonZeroLong(info.getInfoId()) || !TextUtils.isNonZeroLong(info.getYiqiuMatchId()) || !TimeUtils
                .isInPredictionTime(info.getMatchTime()))
        {
            vh.bigDataLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 关注
     */
    private void onFocusClick(LiveScoreInfo info, View view)
    {
        // Bought items cannot change focus. Debounce example: a click at 1000 ms is accepted, 1300
        // ms is ignored (300 < 500), and 1600 ms is accepted, since only accepted clicks move the
        // timestamp.
        if (LiveScoreFragment.boughtInfoIds.contains(info.getInfoId() + ""))
        {return;}
        //防止两次点击
        if ((System.currentTimeMillis() - lastClickTime) < 500)
        {return;}
        lastClickTime = System.currentTimeMillis();
        // Only the model flag flips; nothing here notifies the adapter or redraws the row.
        info.setFocus(!info.isFocus);
    }

    /**
     * 跳转大数据详情页
     */
    private void openBigData(LiveScoreInfo info, View view)
    {
        //网页打开
        IntentUtils.startWebBigData(context, context.getResources().getString(R.string.bigDataResearch),
                ServerUrl.getBaseUrl() + "model/bigdata/detail/" + info.getYiqiuMatchId(), "1");
    }

    /**
     * 跳转比赛详情页-北单
     */
    private void openMatchDetail(LiveScoreInfo info, View view)
    {
        final long sportsdtid = info.getSportsdtMatchId() != 0 ? info.getSportsdtMatchId() : 0;

        String message = ServerUrl.getMatchDetailUrl(info.getMatchTime(), info.getYiqiuMatchId(), info
                .getInfoId(), sportsdtid);
        // An empty URL from getMatchDetailUrl means no event is logged and no page opens. The
        // event gets the URL with "$lotId=45" appended, while the intent carries the plain URL. A
        // null game name gives the title "null".
        if (!android.text.TextUtils.isEmpty(message))
        {
            Intent intent = new Intent(context, H5NoTitleHtml.class);
            YDNEventUtils.onMatchDetailEvent(context, message + "$lotId=" + "45", "北单");
            intent.putExtra(AppStr.TYPE, 1);
            intent.putExtra(AppStr.URL, message);
            intent.putExtra(AppStr.TITLE, info.getGameName() + "");
            context.startActivity(intent);
        }
    }

    /**
     * 判断时间状态信息
     */
    private String formatState(String str)
    {
        // Example: "45" becomes "45'" and "未" becomes "VS". Any other text passes through
        // unchanged.
        if (isInteger(str))
        {
            return str + "'";
        }
        else if ("未".equals(str))
        {
            return "VS";
        }
        else
        {
            return str;
        }
    }

    /**
     * Caches the row's views once per inflated layout so binds avoid repeated findViewById
     * lookups.
     */
    static class ViewHolder
            extends RecyclerView.ViewHolder
    {

        TextView gameName;
        RoundImage hostTeamImage;
        TextView hostName;
        TextView matchNumberText;
        TextView matchTime;
        TextView matchState;

        RoundImage guestTeamImage;
        TextView guestName;
        LinearLayout matchLayout;
        TextView hostScore;
        TextView guestScore;
        TextView hostRed;
        TextView guestRed;
        LinearLayout resultLayout;
        LinearLayout resultContainer;
        TextView handicapText;
        TextView buyState;
        LinearLayout focusLayout;
        LinearLayout bigDataLayout;

        public ViewHolder(View view)
        {
            super(view);
            bigDataLayout = view.findViewById(R.id.institution_overflow);
            hostTeamImage = view.findViewById(R.id.host_team_image);
            hostName = view.findViewById(R.id.tv_host_name);
            matchNumberText = view.findViewById(R.id.tv_bf_name);
            matchTime = view.findViewById(R.id.tv_bf_result_time);
            matchState = view.findViewById(R.id.tv_bf_result_state);
            guestTeamImage = view.findViewById(R.id.guest_team_image);
            guestName = view.findViewById(R.id.tv_guest_name);
            matchLayout = view.findViewById(R.id.item_match_layout);
            hostScore = view.findViewById(R.id.item_hostScore);
            guestScore = view.findViewById(R.id.item_guestScore);
            hostRed = view.findViewById(R.id.host_red);
            guestRed = view.findViewById(R.id.guest_red);

            resultLayout = view.findViewById(R.id.ll_margin_resultSp);
            resultContainer = view.findViewById(R.id.text_result1);
            handicapText = view.findViewById(R.id.textView_handicap);

            buyState = view.findViewById(R.id.text_scheme_buy_state);
            focusLayout = view.findViewById(R.id.linLayout_focus_state);

            gameName = view.findViewById(R.id.tv_bf_result_game_name);

        }
    }

    private boolean isInteger(String str)
    {
        // The pattern is compiled on each call. Because the digits use *, the empty string, "+"
        // and "-" also match, so formatState would turn "" into "'".
        Pattern pattern = Pattern.compile("^[-+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public int getItemCount()
    {
        // Row count follows the list last passed to setMatches; it is 0 before the first call.
        return matchList.size();
    }


}
