/*
 * Shows matches grouped under headers in an expandable list, where each child row holds one Match
 * with its teams, handicap, three odds and three pick toggles. The context must be a Lottery_Bj,
 * because both the constructor and updateTotals cast to it. setMatches replaces the groups, and
 * getGroupView and getChildView then bind from matchParents by position. A click on a pick goes to
 * the inner listener, which flips the Match flag and calls updateTotals; that recomputes the
 * ticket from every group and writes the results to the two TextViews given to the constructor.
 * Each row also has a detail panel that Match_data fills and that opens a web page when clicked.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.AnimUtil;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.Match_data;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.Match_ItemData;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.lottery.Lottery_Bj;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.ToastyUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bj_spfAdapter extends BaseExpandableListAdapter {

    /**
     * The constructor casts this context to Lottery_Bj, so any other Context type throws
     * ClassCastException at construction.
     */
    private Context context = null;
    /**
     * Owned copy of the caller's groups; setMatches clears and refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<MatchParent> matchParents = new ArrayList<MatchParent>();
    /**
     * Null until the first updateTotals call, which replaces it with a new instance each time.
     */
    private DismountTicket_Zq ticket;
    private int winCount = 0, tieCount = 0, loseCount = 0;
    private TextView countView, amountView;
    /**
     * "#.00" always prints two decimals but drops a zero integer part, so 2.5 becomes "2.50" and
     * 0.85 becomes ".85".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.00");
    /**
     * Stays 0 in this class, so the detail data request in getChildView runs on every bind.
     */
    private int historyState = 0;

    /**
     * Index of the group whose header getGroupView hides; -1 matches no position.
     */
    private int selectedGroup = -1;

    /**
     * Clears the activity's count so selection totals start from zero.
     */
    public Bj_spfAdapter(Context c, TextView countV, TextView amountV) {
        context = c;
        countView = countV;
        amountView = amountV;
        ((Lottery_Bj) context).count = 0;
    }

    /**
     * Calls notifyDataSetChanged so the list rebinds every visible group and row from the new
     * data.
     */
    public void setMatches(List<MatchParent> parents) {
        matchParents.clear();
        matchParents.addAll(parents);
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return matchParents.get(groupPosition).getChildCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return matchParents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return matchParents.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ViewHolder vh;
        // The same Match object is captured by the click listeners below, so they change the model
        // directly rather than a copy.
        final Match match = matchParents.get(groupPosition).getChildobj(
                childPosition);

        // Inflates and caches child views only on first use; a recycled row reuses its holder, so
        // every field set below must be reset on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bjdc_main_spf_list,
                    null);
            vh = new ViewHolder();
            vh.titleView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_title);
            vh.timeView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_time);
            vh.winOddsView = (TextView) convertView
                    .findViewById(R.id.main_txt_winSp);
            vh.letScoreView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_mainloseball);
            vh.tieOddsView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_tie);
            vh.loseOddsView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_lose);
            vh.winLayout = (LinearLayout) convertView
                    .findViewById(R.id.bjdc_mainlist_layout_win);
            vh.tieLayout = (LinearLayout) convertView
                    .findViewById(R.id.bjdc_mainlist_layout_tie);
            vh.loseLayout = (LinearLayout) convertView
                    .findViewById(R.id.bjdc_mainlist_layout_lose);
            vh.hostTeamView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_mainteam);
            vh.guestTeamView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_keteam);
            vh.vsView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_vs);
            vh.matchNoView = (TextView) convertView
                    .findViewById(R.id.bjdc_mainlist_txt_no);
            vh.titleLayout = (LinearLayout) convertView
                    .findViewById(R.id.bjdc_mainlist_layout_titlebg);
            vh.detailLayout = (LinearLayout) convertView.findViewById(R.id.bj_sf_matchData);
            vh.historyView = (TextView) convertView.findViewById(R.id.red_history_fight);
            vh.predictView = (TextView) convertView.findViewById(R.id.match_history_fight);
            vh.recentView = (TextView) convertView.findViewById(R.id.match_near_fight);
            vh.oddsView = (TextView) convertView.findViewById(R.id.match_odds);
            vh.hostView = (TextView) convertView.findViewById(R.id.match_host_fight);
            vh.guestView = (TextView) convertView.findViewById(R.id.match_guest_fight);
            vh.hasDataLayout = convertView.findViewById(R.id.ll_has_data);
            vh.noDataView = convertView.findViewById(R.id.tv_no_data);

            // The title bar carries the arrow view as its tag, and the title click handler reads
            // it back through v.getTag() to rotate it.
            vh.titleLayout.setTag(convertView.findViewById(R.id.arrow));

            convertView.setTag(vh);

        } else {

            vh = (ViewHolder) convertView.getTag();

        }

        // Tags are rewritten on every bind so they carry the current child position when the row
        // is recycled.
        vh.historyView.setTag("Predict" + childPosition);
        vh.predictView.setTag("Against" + childPosition);
        vh.recentView.setTag("Recent" + childPosition);
        vh.oddsView.setTag("Odds" + childPosition);
        vh.hostView.setTag("host" + childPosition);
        vh.guestView.setTag("guest" + childPosition);
        vh.noDataView.setTag("tv_no_data" + childPosition);
        vh.hasDataLayout.setTag("ll_has_data" + childPosition);
        vh.detailLayout.setTag("matchDetails" + childPosition);

        // findViewWithTag also checks the view it is called on, so each lookup returns the same
        // holder view, which is then captured as a final local by the listeners.
        final TextView predictView = ((TextView) vh.historyView.findViewWithTag("Predict" + childPosition));
        final TextView predictPredictView = ((TextView) vh.predictView.findViewWithTag("Against" + childPosition));
        final TextView recentView = ((TextView) vh.recentView.findViewWithTag("Recent" + childPosition));
        final TextView oddsView = ((TextView) vh.oddsView.findViewWithTag("Odds" + childPosition));
        final TextView hostView = ((TextView) vh.hostView.findViewWithTag("host" + childPosition));
        final TextView guestView = ((TextView) vh.guestView.findViewWithTag("guest" + childPosition));
        final View hasDataLayout = vh.hasDataLayout.findViewWithTag("ll_has_data" + childPosition);
        final View noDataView = vh.noDataView.findViewWithTag("tv_no_data" + childPosition);
        final View detailLayoutView = vh.detailLayout.findViewWithTag("matchDetails" + childPosition);

        // Clears text left from a previous match before the asynchronous load fills it; the odds
        // area shows a loading message meanwhile.
        predictPredictView.setText("");
        recentView.setText("");
        oddsView.setText("正在加载...");
        hostView.setText("");
        guestView.setText("");

        hasDataLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        // Requests extra match data keyed by the match info id, with 72 passed through unchanged;
        // the callback is empty, so results arrive only through the views passed in.
        if (historyState == 0)
            new Match_data(context).showMatchWithExtraView(new Match_data.CallbackData() {
                @Override
                public void setData(Match_ItemData match_data) {
                }
            }, 72, "" + match.getInfoId(), predictView, predictPredictView,
                    recentView, oddsView, hostView, guestView, hasDataLayout, noDataView);

        // Panel visibility follows the model flag, not the recycled view's previous state.
        if (match.isHistoryShow()) {
            vh.detailLayout.setVisibility(View.VISIBLE);
        } else {
            vh.detailLayout.setVisibility(View.GONE);
        }
        vh.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page only when the no-data view is hidden, meaning data was
                // found for this match.
                if (noDataView.getVisibility() != View.VISIBLE) {

                    // The cache maps an info id string to a numeric id; a missing or empty entry
                    // becomes 0, and a non-numeric entry makes parseLong throw.
                    String matchInfoId = Match_data.matchIdCache.get(match.getInfoId() + "");
                    long matchId;
                    if (TextUtils.isEmpty(matchInfoId)) {
                        matchId = 0;
                    } else {
                        matchId = Long.parseLong(matchInfoId);
                    }

                    String path = ServerUrl.buildSituationUrl(match.MatchTime, 0, match.getInfoId(),matchId);
                    // No page is opened when the URL builder returns an empty path.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    Intent intent = new Intent(context, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.pathKey, path);
                    intent.putExtra(AppStr.titleKey, match.getGameName() + "");
                    context.startActivity(intent);
                }
            }
        });
        vh.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the detail flag; data is fetched again only when the panel is being
                // opened.
                if (match.isHistoryShow()) {
                    match.setIsHistoryShow(false);
				} else {
					match.setIsHistoryShow(true);
					new Match_data(context).showMatchWithExtraView(new Match_data.CallbackData() {
						@Override
						public void setData(Match_ItemData match_data) {
						}
					}, 72, "" + match.getInfoId(), predictView, predictPredictView,
							recentView, oddsView, hostView, guestView, hasDataLayout, noDataView);
                }

                // The arrow rotates to state 0 when the panel opens and to state 1 when it closes,
                // and the captured detail panel is shown or hidden to match.
                if (match.isHistoryShow()) {
                    AnimUtil.getInstance().rotateView((View) v.getTag(), 0);
                    detailLayoutView.setVisibility(View.VISIBLE);
                } else {
                    AnimUtil.getInstance().rotateView((View) v.getTag(), 1);
                    detailLayoutView.setVisibility(View.GONE);
                }
            }
        });

        // Shows only the part of the stop-sell time that getMin extracts.
        vh.timeView.setText(getMin(match.getStopSellTime()));
        String title;
        // Drops the first three characters of a longer match number, so "ABC012" shows as "012";
        // numbers of three characters or fewer are shown whole.
        if (match.getMatchNumber().length() > 3) {
            title = match.getGameName()
                    + " "
                    + match.getMatchNumber().substring(3,
                    match.getMatchNumber().length());
        } else {
            title = match.getGameName() + " " + match.getMatchNumber();
        }
        vh.matchNoView.setText(title);

        // The handicap string is parsed and cast to int, which truncates toward zero: "-1.5" gives
        // -1 and "0.5" gives 0, and 0 shows no handicap.
        int letScore = 0;
        if (match.getLetScore() != null && !"".equals(match.getLetScore()))
            letScore = (int) (Double.parseDouble(matchParents.get(groupPosition)
                    .getChildobj(childPosition).getLetScore()));
        vh.hostTeamView.setText(subStr(match.getHostName(), 6));

        TextPaint paint = vh.vsView.getPaint();
        if (letScore != 0) {

            // A negative handicap shows in red as "(-1)"; a positive one shows in green with an
            // explicit plus sign, as "(+1)".
            if (letScore < 0) {
                vh.letScoreView.setText("(" + letScore + ")");
                vh.letScoreView.setTextColor(Color.rgb(255, 0, 0));

            } else {
                vh.letScoreView.setText("(" + "+" + letScore + ")");
                vh.letScoreView.setTextColor(Color.rgb(13, 179, 17));

            }
            paint.setFakeBoldText(true); // 加粗
        } else {
            vh.letScoreView.setText("");
            vh.letScoreView.setText("");

        }
        vh.vsView.setText("VS");

        paint.setFakeBoldText(false); // 去掉加粗
        vh.guestTeamView.setText(subStr(match.getGuestName(), 6));

        // Odds come from the JSON key "4501" as win, draw, lose. When parseJson returns null on
        // bad JSON, all three show as 0; otherwise the array must hold at least three numeric entries.
        String[] WinSS = parseJson(match.BetSps, 4501);
        // A null parse result leaves every odd at 0, which the else branches print as "0.0".
        if (WinSS == null) {
            WinSS = new String[]{"0", "0", "0"};
        }
        if (Double.parseDouble(WinSS[0]) > 0) {
            vh.winOddsView.setText(decimalFormat.format(Double
                    .parseDouble(WinSS[0])) + "");
        } else {
            vh.winOddsView.setText(Double.parseDouble(WinSS[0]) + "");

        }
        // Only the draw odd is cut to four characters before parsing, so "12.345" becomes "12.3"
        // and shows as "12.30".
        String mDrawOdds = subStr(WinSS[1], 4);
        if (Double.parseDouble(mDrawOdds) > 0) {
            vh.tieOddsView.setText(decimalFormat.format(Double
                    .parseDouble(mDrawOdds))
                    + "");
        } else {
            vh.tieOddsView.setText(Double.parseDouble(mDrawOdds) + "");

        }
        if (Double.parseDouble(WinSS[2]) > 0) {
            vh.loseOddsView.setText(decimalFormat.format(Double
                    .parseDouble(WinSS[2])) + "");
        } else {
            vh.loseOddsView.setText(Double.parseDouble(WinSS[2]) + "");

        }

        // Clears the selection left by the recycled row before applying this match's picks.
        vh.winLayout.setSelected(false);
        vh.tieLayout.setSelected(false);
        vh.loseLayout.setSelected(false);
        if (match.isWinSelected()) {
            vh.winLayout.setSelected(true);
            // A selected win pick turns the handicap text white, and the listener restores red or
            // green when the pick is removed.
            vh.letScoreView.setTextColor(Color.rgb(255, 255, 255));

        }
        if (match.isTieSelected()) {
            vh.tieLayout.setSelected(true);
        }
        if (match.isLoseSelected()) {
            vh.loseLayout.setSelected(true);
        }
        // A new listener is attached on each bind, so it always refers to the match now shown in
        // this row.
        vh.winLayout.setOnClickListener(new listener(vh.winLayout, groupPosition,
                childPosition, vh.letScoreView));
        vh.tieLayout.setOnClickListener(new listener(vh.tieLayout, groupPosition,
                childPosition, vh.letScoreView));
        vh.loseLayout.setOnClickListener(new listener(vh.loseLayout,
                groupPosition, childPosition, vh.letScoreView));
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return matchParents.get(groupPosition).getChildobj(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches child row views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView titleView, matchNoView;
        TextView tieOddsView, vsView;
        LinearLayout tieLayout, winLayout, loseLayout;
        TextView hostTeamView, guestTeamView, winOddsView, loseOddsView,
                letScoreView, timeView;
        LinearLayout titleLayout, detailLayout;
        TextView recentView, predictView, historyView, oddsView, hostView, guestView;
        View hasDataLayout, noDataView;

    }

    /**
     * Caches the group header's title and expand icon.
     */
    class ViewHolderParent {
        public TextView titleView;
        public ImageView iconView;
    }

    /**
     * Toggles one of the three picks on the match captured at construction, keeps the matching
     * counter and the layout's selected state in step, then recomputes totals.
     */
    class listener implements View.OnClickListener {
        private Match match = null;

        public listener(LinearLayout l, int groupPosition, int childPosition,
                        TextView tv) {
            layout = l;
            // Looks the match up once, when the listener is created during bind.
            match = matchParents.get(groupPosition).getChildobj(childPosition);
            this.tv = tv;

        }

        private LinearLayout layout;
        private TextView tv;

        @Override
        public void onClick(View v) {

            // Blocks a first pick on a new match once 18 matches are counted, but a match that
            // already has a pick can still be toggled.
            if (ticket.count >= 18 && !match.isWinSelected()
                    && !match.isLoseSelected() && !match.isTieSelected()) {
                ToastyUtil.showPlainLongOnUi(context , "最多选择18场比赛!");
                return;
            }

            // The pick is chosen by the clicked view's id, and the layout field is the same view
            // whose state is flipped.
            switch (v.getId()) {
                case R.id.bjdc_mainlist_layout_win:
                    if (match.isWinSelected()) {
                        winCount--;
                        match.setIsWinSelected(false);
                        layout.setSelected(false);
                        // Removing a win pick restores the handicap colour by its sign: red when
                        // it parses below zero, green otherwise, and green when it is empty.
                        if (match.getLetScore() != null
                                && !"".equals(match.getLetScore())) {
                            if (Double.parseDouble("" + match.getLetScore()) < 0) {
                                tv.setTextColor(Color.rgb(255, 0, 0));
                            } else {
                                tv.setTextColor(Color.rgb(13, 179, 17));

                            }
                        } else {

                            tv.setTextColor(Color.rgb(13, 179, 17));
                        }

                    } else {
                        winCount++;
                        match.setIsWinSelected(true);
                        tv.setTextColor(Color.rgb(255, 255, 255));
                        layout.setSelected(true);
                    }
                    break;
                case R.id.bjdc_mainlist_layout_tie:
                    if (match.isTieSelected()) {
                        tieCount--;
                        match.setIsTieSelected(false);
                        layout.setSelected(false);
                    } else {
                        tieCount++;
                        match.setIsTieSelected(true);
                        layout.setSelected(true);
                    }
                    break;
                case R.id.bjdc_mainlist_layout_lose:
                    if (match.isLoseSelected()) {
                        loseCount--;
                        match.setIsLoseSelected(false);
                        layout.setSelected(false);
                    } else {
                        loseCount++;
                        match.setIsLoseSelected(true);
                        layout.setSelected(true);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every pick change, so the displayed totals always reflect all the
            // selection flags.
            updateTotals();
        }
    }

    /**
     * The header at this index is hidden on its next bind; callers must refresh the list for the
     * change to show.
     */
    public void setSelectedGroup(int index) {
        selectedGroup = index;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ViewHolderParent holder = null;
        if (convertView == null) {
            holder = new ViewHolderParent();
            convertView = View.inflate(context,
                    R.layout.jczq_explandlistview_groupitem, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.zq_content_001);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.group_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderParent) convertView.getTag();
        }
        // 设置数据
        String com = matchParents.get(groupPosition).getContext();
        // The header reads as the group's text followed by its match count, e.g. 5 children give
        // "… 共5场".
        String cnt = matchParents.get(groupPosition).getChildItems().size() + "";
        String txt = com + " 共" + cnt + "场";
        holder.titleView.setText(txt);

        // Only the icon changes with expansion; the text colour is the same in both branches.
        if (isExpanded) {
            holder.iconView
                    .setImageResource(R.mipmap.jczq_expandedicon2);
            holder.titleView.setTextColor(Color.rgb(103, 103, 103));
        } else {
            holder.iconView.setImageResource(R.mipmap.expand_icon);
            holder.titleView.setTextColor(Color.rgb(103, 103, 103));

        }
        // Visibility is set in both branches so a recycled header does not stay hidden.
        if (selectedGroup == groupPosition) {
            convertView.setVisibility(View.GONE);
        } else
            convertView.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Truncates to at most nr characters, e.g. "ABCDEFGH" with 6 gives "ABCDEF"; a null string
     * throws.
     */
    private String subStr(String rua, int nr) {
        String s = "";
        if (rua.length() > nr)
            s = rua.substring(0, nr);
        else {
            s = rua;
        }
        return s;
    }

    /**
     * Keeps characters 10 to 15 of the stop time, which for a date followed by a space and a time
     * is the space plus hours and minutes; strings shorter than 16 give an empty result.
     */
    private String getMin(String stopTime) {
        String time = "";
        if (stopTime.length() >= 16) {
            time = stopTime.substring(10, 16);
        }
        return time;
    }

    /**
     * Rebuilds the ticket from every group's selections and writes the results into the two
     * constructor TextViews.
     */
    private void updateTotals() {

        ticket = new DismountTicket_Zq();
        int c = ticket.calcWinMultiple(matchParents);
        // The count view shows twice the value calcWinMultiple returns, so a result of 3 displays
        // "6"; the amount view shows the static count field of DismountTicket_Zq.
        TextViewUtil.setPlainText(countView, c * 2 + "");
        TextViewUtil.setPlainText(amountView,  DismountTicket_Zq.count + "");
        ((Lottery_Bj) context).adjustStatusBarPadding();
    }

    /**
     * Returns the string form of each entry in the array stored under the given key; null content,
     * bad JSON or a missing key all give null.
     */
    private String[] parseJson(String content, int data) {
        String[] mSpotASpotB;
        try {
            JSONObject obj = new JSONObject(content);
            JSONArray array = obj.getJSONArray("" + data);

            mSpotASpotB = new String[array.length()];
            for (int j = 0; j < array.length(); j++) {
                mSpotASpotB[j] = array.get(j).toString();
            }
        } catch (Exception e) {
            mSpotASpotB = null;
            e.printStackTrace();
        }

        return mSpotASpotB;

    }

}
