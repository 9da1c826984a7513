/*
 * Feeds a RecyclerView with football match rows and, when mode is 2, one extra draw-result row
 * placed first. setMatchList copies the caller's entries and, in mode 2, inserts a placeholder
 * LiveScoreInfo whose view type is 1. getItemViewType reads that field, so onCreateViewHolder
 * inflates the result layout for the placeholder and the match layout for every other row.
 * setOpenAffice and clearOpenAffice keep up to two result records in fields and refresh only
 * position 0, so in mode 2 they are drawn only once setMatchList has inserted the header. Match
 * rows show score, red cards, state, kickoff time and team logos, and their clicks open a match
 * detail page or a research web page.
 */
package britenex.ydniu.matchLive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.entity.OPen_winType;
import britenex.ydniu.entity.OpenAffice;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.widget.RoundImage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.bigman.wmzx.customcardview.library.CardView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MatchSfcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setMatchList copies entries into it rather than storing the caller's
     * list. In mode 2 index 0 holds the header placeholder, so match positions are shifted by one.
     */
    List<LiveScoreInfo> matchList = new ArrayList<>();
    Context context;
    /**
     * 页面模式：为 2 时在列表首位插入开奖信息项，并始终显示比分
     */
    int mode;

    /**
     * Result record whose lottery id is 74; it fills the two-tier prize block of the header row.
     */
    OpenAffice sfcOpenAffice;
    /**
     * Result record for any other lottery id; it fills the single-tier block. Each setOpenAffice
     * call overwrites the matching field, so only the latest record of each kind is kept.
     */
    OpenAffice otherOpenAffice;

    public MatchSfcAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from the placeholder that setMatchList inserts.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_sfc_open_win, parent, false);
            return new ViewHolderOpen(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_sfc, parent, false);
        return new ViewHolder(itemView);
    }

    public void clearOpenAffice() {
        sfcOpenAffice = null;
        otherOpenAffice = null;
        // Only position 0 is refreshed, which in mode 2 is the header. With both fields null, the
        // bind hides its data card.
        notifyItemChanged(0);
    }

    public void setOpenAffice(OpenAffice openAffice) {
        // Lottery id 74 goes to the two-tier slot, and any other id to the single-tier slot,
        // replacing what was there.
        if (openAffice.getLotteryId() == 74) {
            sfcOpenAffice = openAffice;
        } else {
            otherOpenAffice = openAffice;
        }
        notifyItemChanged(0);
    }

    public void setMatchList(List<LiveScoreInfo> matchList) {
        this.matchList.clear();
        this.matchList.addAll(matchList);
        // The placeholder carries only viewType 1; the bind reads no other field of it.
        LiveScoreInfo info = new LiveScoreInfo();
        info.setViewType(1);
        // Both branches put the header first: it is inserted at 0 when there are matches and
        // appended to an empty list. For example, an empty input in mode 2 gives an item count of
        // 1. In any other mode no header is added.
        if (mode == 2) {
            if (this.matchList.size() > 0) {
                this.matchList.add(0, info);
            } else {
                this.matchList.add(info);
            }
        }
        // A full refresh is used because the whole list is replaced and the header can shift every
        // match position.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveScoreInfo info;
        if (matchList.get(position).getViewType() == 1) {
            ViewHolderOpen holderOpen = (ViewHolderOpen) holder;
            // The card is hidden only when neither record is set. With just one set, the other
            // block's text is not rewritten.
            if (sfcOpenAffice == null && otherOpenAffice == null) {
                holderOpen.openDataLayout.setVisibility(View.GONE);
            } else {
                holderOpen.openDataLayout.setVisibility(View.VISIBLE);
            }
            if (sfcOpenAffice != null) {
                List<OPen_winType> winTypeList = sfcOpenAffice.getT_WinType();
                // The sales figure is cast to long before formatting, so any fraction is dropped,
                // e.g. 1234567.8 becomes 1234567.
                holderOpen.sumSale14c.setText(FormatterUtils.formatLargeNumber((long) sfcOpenAffice.getSumSales()));
                // Tiers are filled only when exactly two are present, and in reverse: list index 1
                // goes to the first slot and index 0 to the second. Any other count leaves the
                // tier text as it was.
                if (winTypeList.size() == 2) {
                    holderOpen.prizeName1.setText(winTypeList.get(1).getName());
                    holderOpen.prizeName2.setText(winTypeList.get(0).getName());
                    holderOpen.prizeCount1.setText(String.valueOf(winTypeList.get(1).getWinCount()));
                    holderOpen.prizeCount2.setText(String.valueOf(winTypeList.get(0).getWinCount()));
                    holderOpen.prizeMoney1.setText(String.valueOf(winTypeList.get(1).getWinMoney()));
                    holderOpen.prizeMoney2.setText(String.valueOf(winTypeList.get(0).getWinMoney()));
                }
            }
            if (otherOpenAffice != null) {
                List<OPen_winType> winTypeList = otherOpenAffice.getT_WinType();
                holderOpen.r9SumSale.setText(FormatterUtils.formatLargeNumber((long) otherOpenAffice.getSumSales()));
                // Filled only when exactly one tier is present. The name shown is a fixed label,
                // not the entry's own name.
                if (winTypeList.size() == 1) {
                    holderOpen.r9PrizeName.setText("任选九场");
                    holderOpen.r9PrizeCount.setText(String.valueOf(winTypeList.get(0).getWinCount()));
                    holderOpen.r9PrizeMoney.setText(String.valueOf(winTypeList.get(0).getWinMoney()));
                }
            }

        } else {
            info = matchList.get(position);
            ViewHolder sfcHolder = (ViewHolder) holder;
            sfcHolder.guestName.setText(info.getGuestName());
            sfcHolder.hostName.setText(info.getHostName());

            // Null and empty half-time scores both clear the view, so a recycled row never keeps
            // another match's text.
            if (info.getBcBf() != null) {
                if (info.getBcBf().length() == 0) {
                    sfcHolder.handicap.setText("");
                } else {
                    String bcname = " 半场    " + info.getBcBf();
                    sfcHolder.handicap.setText(bcname);
                }
            } else {
                sfcHolder.handicap.setText("");
            }
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "font/bebasneue1.ttf");
            sfcHolder.hostScore.setTypeface(mTypeface);
            sfcHolder.guestScore.setTypeface(mTypeface);
            String score = "";
            String redHost = "";
            String redGuest = "";
            try {
                score = info.getQcBf();
                // Defaults are reset before any parsing so a recycled row starts from "-" scores
                // and hidden red cards. They stay that way when the condition below is false.
                sfcHolder.hostScore.setText("-");
                sfcHolder.guestScore.setText("-");
                sfcHolder.hostRed.setVisibility(View.GONE);
                sfcHolder.guestRed.setVisibility(View.GONE);
                // In mode 2 scores are always shown. Otherwise they are skipped when the state
                // equals exactly one of the three not-played states, and shown for every other
                // state, including null.
                if (mode == 2 || !("未".equals(info.getMatchState()) || "推迟".equals(info.getMatchState()) || "取消".equals(info.getMatchState()))) {
                    redHost = info.getHostRed();
                    redGuest = info.getGuestRed();
                    String[] split;
                    // The separator is "-" when present, else ":". "2-1" and "2:1" both give host
                    // 2 and guest 1. A string with neither separator gives one element, so the "-"
                    // defaults remain. A null score throws in contains, and the catch leaves the
                    // defaults.
                    if (score.contains("-")) {
                        split = score.split("-");
                    } else {
                        split = score.split(":");
                    }
                    if (split.length > 1) {
                        sfcHolder.hostScore.setText(split[0]);
                        sfcHolder.guestScore.setText(split[1]);
                    }
                    // A red-card count that is not numeric throws here. The catch then skips the
                    // guest red handling as well, so that view stays hidden.
                    if (redHost != null && Integer.parseInt(redHost) > 0) {
                        sfcHolder.hostRed.setText(String.valueOf(redHost));
                        sfcHolder.hostRed.setVisibility(View.VISIBLE);
                    } else {
                        sfcHolder.hostRed.setVisibility(View.GONE);
                    }
                    if (redGuest != null && Integer.parseInt(redGuest) > 0) {
                        sfcHolder.guestRed.setText(String.valueOf(redGuest));
                        sfcHolder.guestRed.setVisibility(View.VISIBLE);
                    } else {
                        sfcHolder.guestRed.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared on every bind; only a finished match refills it below.
            sfcHolder.resultState.setText("");
            String countryName = info.getGameName();
            String time = info.getMatchTime();
            // Html.fromHtml renders the competition name in black, followed by the kickoff time
            // converted from UTC to local time.
            String contentText = "<font color='#000000'>" + countryName + " </font>" + "  " + TimeUtils.utcToLocalFormatted(time);
            sfcHolder.bfResultTime.setText(Html.fromHtml(contentText));

            // A null or empty state takes the else branch together with the not-started state.
            if (!TextUtils.isEmpty(info.getMatchState()) && !"未".equals(info.getMatchState())) {
                sfcHolder.institutionOverflow.setVisibility(View.GONE);
                // Any state containing one of these four substrings gets grey state text. Only a
                // state containing the finished mark also gets a 3/1/0 result code.
                if (info.getMatchState().contains("腰") || info.getMatchState().contains("延迟") || info.getMatchState().contains("取") || info.getMatchState().contains("完")) {
                    sfcHolder.bfResultState.setTextColor(context.getResources().getColor(R.color.color_80));
                    if (info.getMatchState().contains("完")) {
                        sfcHolder.resultState.setText(getResultCode(score));
                    }
                } else {
                    // Every other started state is drawn as in play, with highlighted scores and a
                    // badge behind the state text.
                    sfcHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));
                    sfcHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_7e5b4d));
                    sfcHolder.bfResultState.setBackgroundResource(R.drawable.radius_9_fae4);
                    sfcHolder.bfResultState.setTextColor(context.getResources().getColor(R.color.color_f8743a));
                }
                // For example, a numeric state "67" shows as "67'".
                sfcHolder.bfResultState.setText(formatState(info.getMatchState()));
            } else {//比分 X-X 灰色  阶段显示 未
                sfcHolder.bfResultState.setText("未");
                sfcHolder.hostScore.setTextColor(context.getResources().getColor(R.color.color_99));
                sfcHolder.guestScore.setTextColor(context.getResources().getColor(R.color.color_99));
                // The research entry appears only when the match has both an info id and a
                // Yiqiu id and the kickoff falls inside the 24-hour window.
                if (britenex.ydniu.common.TextUtils.isNonZeroLong(info.getInfoId()) && britenex.ydniu.common.TextUtils.isNonZeroLong(info.getYiqiuMatchId())) {
                    boolean withinThreeHours = TimeUtils.isWithin24Hours(info.getMatchTime());
                    if (withinThreeHours) {
                        sfcHolder.institutionOverflow.setVisibility(View.VISIBLE);
                        // The listener is attached only when the entry becomes visible.
                        sfcHolder.institutionOverflow.setOnClickListener(view -> {
                            openBigData(info, view);
                        });
                    }
                }

            }


            //比赛编号
            String matchNumber = info.getMatchNumber();
            sfcHolder.bfName.setText(matchNumber);
            // Bound on every match row, whatever its state.
            sfcHolder.matchLayout.setOnClickListener(view -> {
                openMatchDetail(info, view);
            });
            try {
                // Both logos start hidden and are shown only after both load requests are issued.
                sfcHolder.hostTeamImage.setVisibility(View.GONE);
                sfcHolder.guestTeamImage.setVisibility(View.GONE);
                if (info.getHostTeam() != null) {

                    // The team fields hold JSON text, and LogoFullPath is read from each. A parse
                    // failure lands in the catch and leaves both images hidden.
                    JSONObject hostObj = JSON.parseObject(info.getHostTeam());
                    String hostPath = hostObj.getString("LogoFullPath");
                    ImageLoadUtils.loadImage(this.context, sfcHolder.hostTeamImage, hostPath);

                    JSONObject guestObj = JSON.parseObject(info.getGuestTeam());
                    String guestPath = guestObj.getString("LogoFullPath");
                    ImageLoadUtils.loadImage(this.context, sfcHolder.guestTeamImage, guestPath);
                    sfcHolder.hostTeamImage.setVisibility(View.VISIBLE);
                    sfcHolder.guestTeamImage.setVisibility(View.VISIBLE);
                } else {
                    sfcHolder.hostTeamImage.setBackgroundResource(R.mipmap.empty_photo);
                    sfcHolder.guestTeamImage.setBackgroundResource(R.mipmap.empty_photo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs for every match row. An ineligible row ends up INVISIBLE, keeping its
            // space, even where the live branch set GONE. An eligible row keeps the visibility set
            // above.
            if (!(britenex.ydniu.common.TextUtils.isNonZeroLong(info.getInfoId())
                    && britenex.ydniu.common.TextUtils.isNonZeroLong(info.getYiqiuMatchId()))
                    || !TimeUtils.isWithin24Hours(info.getMatchTime())) {
                sfcHolder.institutionOverflow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the research page at the base URL plus a fixed path and the match's YiqiuMatchId,
     * titled from a string resource.
     */
    private void openBigData(LiveScoreInfo info, View view) {
        IntentUtils.startWebBigData(context,
                context.getResources().getString(R.string.bigDataResearch),
                ServerUrl.getBaseUrl() + "model/bigdata/detail/" + info.getYiqiuMatchId(), "1");
    }


    /**
     * The page URL is built from kickoff time and three ids. Nothing opens when the builder
     * returns an empty URL. The logged URL has "&lotId=74" appended, but the intent carries the
     * plain URL. The title uses string concatenation, so a null game name becomes the text "null".
     */
    private void openMatchDetail(LiveScoreInfo info, View view) {
        long longMatchId = info.getSportsdtMatchId();
        if (longMatchId != 0) {
            //比赛id
            longMatchId = info.getSportsdtMatchId();
        }
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        String url = ServerUrl.buildSituationUrl(info.getMatchTime(), info.getYiqiuMatchId(), info.getInfoId(), info.getSportsdtMatchId());
        if (!TextUtils.isEmpty(url)) {
            YDNEventUtils.logLiveMatchDetails(context, url + "&lotId=74", "胜负彩");
            intent.putExtra(AppStr.pathKey, url);
            intent.putExtra(AppStr.nativeHeadColorKey, 1);
            intent.putExtra(AppStr.titleKey, ""+info.getGameName());
            context.startActivity(intent);
        }
    }

    /**
     * Maps a numeric state to a minute mark ("45" gives "45'") and the not-started state to "VS".
     * Any other state is returned unchanged.
     */
    private String formatState(String state) {
        if (isNumeric(state)) {
            return state + "'";
        }
        if ("未".equals(state)) {
            return "VS";
        }
        return state;
    }

    private boolean isNumeric(String str) {
        // An optional sign followed by zero or more digits. "45" matches and "45+2" does not. ""
        // and a lone "+" also match.
        Pattern pattern = Pattern.compile("^[-+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    // 主胜 3，平 1，主负 0
    private String getResultCode(String score) {
        // An empty score gives "*". Otherwise the split mirrors the bind: "3:3" gives 1, "2-0"
        // gives 3 and "0-1" gives 0.
        if (TextUtils.isEmpty(score)) {
            return "*";
        } else {
            String[] ssc = score.split(score.contains("-") ? "-" : ":");
            if (Integer.parseInt(ssc[0]) == Integer.parseInt(ssc[1])) {
                return "1";
            } else if (Integer.parseInt(ssc[0]) > Integer.parseInt(ssc[1])) {
                return "3";
            } else {
                return "0";
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder returns 1. Match entries return their own viewType, and any value other
        // than 1 gets the match layout.
        return matchList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }


    /**
     * Caches the views of a match row once per inflation so the bind does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout institutionOverflow;
        RoundImage hostTeamImage;
        TextView hostName;
        TextView bfName;
        TextView bfResultTime;
        TextView bfResultState;
        RoundImage guestTeamImage;
        TextView guestName;
        LinearLayout matchLayout, matchStatesLayout;
        TextView hostScore, guestScore, hostRed, guestRed, textResult1, handicap, resultState;

        public ViewHolder(View itemView) {
            super(itemView);
            institutionOverflow = (LinearLayout) itemView.findViewById(R.id.institution_overflow);
            hostTeamImage = (RoundImage) itemView.findViewById(R.id.host_team_image);
            hostName = (TextView) itemView.findViewById(R.id.tv_host_name);
            bfName = (TextView) itemView.findViewById(R.id.tv_bf_name);
            bfResultTime = (TextView) itemView.findViewById(R.id.tv_bf_result_time);
            bfResultState = (TextView) itemView.findViewById(R.id.tv_bf_result_state);
            guestTeamImage = (RoundImage) itemView.findViewById(R.id.guest_team_image);
            guestName = (TextView) itemView.findViewById(R.id.tv_guest_name);
            matchLayout = (LinearLayout) itemView.findViewById(R.id.item_match_layout);
            matchStatesLayout = (LinearLayout) itemView.findViewById(R.id.matching_result_match_states);
            hostScore = (TextView) itemView.findViewById(R.id.item_hostScore);
            guestScore = (TextView) itemView.findViewById(R.id.item_guestScore);
            hostRed = (TextView) itemView.findViewById(R.id.host_red);
            guestRed = (TextView) itemView.findViewById(R.id.guest_red);
            textResult1 = (TextView) itemView.findViewById(R.id.text_result1);
            handicap = (TextView) itemView.findViewById(R.id.textView_handicap);
            resultState = (TextView) itemView.findViewById(R.id.textView_result_state);
        }
    }

    /**
     * Caches the header row's views. The 14c-prefixed ids form the two-tier block and the r9 ids
     * form the single-tier block.
     */
    static class ViewHolderOpen extends RecyclerView.ViewHolder {
        TextView prizeName1, prizeName2, prizeCount1, prizeCount2, prizeMoney1, prizeMoney2, sumSale14c, r9PrizeName, r9PrizeCount, r9PrizeMoney, r9SumSale;
        CardView openDataLayout;

        public ViewHolderOpen(View itemView) {
            super(itemView);
            prizeName1 = itemView.findViewById(R.id.textView_14c_prize_name1);
            prizeName2 = itemView.findViewById(R.id.textView_14c_prize_name2);
            prizeCount1 = itemView.findViewById(R.id.textView_14c_prize_count1);
            prizeCount2 = itemView.findViewById(R.id.textView_14c_prize_count2);
            prizeMoney1 = itemView.findViewById(R.id.textView_14c_prize_money1);
            prizeMoney2 = itemView.findViewById(R.id.textView_14c_prize_money2);
            sumSale14c = itemView.findViewById(R.id.textView_14c_sum_sale);
            r9PrizeName = itemView.findViewById(R.id.textView_r9_prize_name);
            r9PrizeCount = itemView.findViewById(R.id.textView_r9_prize_count);
            r9PrizeMoney = itemView.findViewById(R.id.textView_r9_prize_money);
            r9SumSale = itemView.findViewById(R.id.textView_sum_sale);
            openDataLayout = itemView.findViewById(R.id.linLayout_open_data);
        }
    }
}
