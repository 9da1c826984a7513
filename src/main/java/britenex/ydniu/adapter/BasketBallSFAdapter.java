/*
 * Shows basketball matches as an expandable list of match groups. Each child row holds team names,
 * the sale stop time and the two odds read from the match's bet JSON. It also holds two selectable
 * win and lose boxes and a detail panel that loads match statistics through Match_data. A tap on a
 * box changes the Match's selection flags and the adapter's counters, then refreshTicket
 * recomputes the bet amount for the current playId into totalText and writes
 * BasketBallTicket.selectedCount into countText. playId is set by getChildView from playType, so
 * the amount uses the play of the rows last bound. childHolder and parentHolder are shared fields,
 * overwritten on each bind.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.BasketBallTicket;
import britenex.ydniu.common.Match_data;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.Match_ItemData;
import britenex.ydniu.lottery.Lottery_BasketBall;
import britenex.ydniu.matchData.BasketBallData;

import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BasketBallSFAdapter extends BaseExpandableListAdapter {

    /**
     * Net count of win boxes ticked and cleared through this adapter's listeners; only those
     * listeners change it.
     */
    private int winCount = 0;
    /**
     * Two fixed decimals with no forced integer digit: 1.5 becomes "1.50" and 0.85 becomes ".85".
     */
    DecimalFormat formatter = new DecimalFormat("#.00");
    private int loseCount = 0;
    private List<MatchParent> groups = new ArrayList<>();
    private Context context;
    /**
     * Recreated on every refreshTicket, so it holds only the most recent calculation.
     */
    private BasketBallTicket ticket;
    private TextView totalText;
    private TextView countText;
    private ViewHolder childHolder;
    ViewHolderParent parentHolder;
    /**
     * Chooses which play id getChildView assigns to playId: 0 or 1 gives 7301, 2 or 3 gives 7302,
     * 6 or 7 gives 7304. Any other value leaves playId as it was.
     */
    int playType = 0;
    int playId = 0;

    public BasketBallSFAdapter(Context context, TextView totalText, TextView countText) {
        this.context = context;
        this.totalText = totalText;
        this.countText = countText;
    }

    /**
     * Copies the caller's groups into the owned list; children are reached through these groups,
     * so listeners built afterwards see the new matches.
     */
    public void setGroups(List<MatchParent> groups) {
        this.groups.clear();
        this.groups.addAll(groups);

        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildobj(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so they are only unique together with the group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        View convertView = v;

        final Match match;
        // Any exception while binding is caught and printed. The view is still returned, with the
        // odds, selection and click listeners of a tagged view cleared.
        try {
            // The Match is looked up before the view is prepared, so a bad position throws into
            // the catch with the recycled view, or none, still in hand.
            match = groups.get(groupPosition).getChildobj(childPosition);
            // A recycled view already carries its ViewHolder as a tag; a new view is inflated and
            // its holder filled once.
            if (v != null) {
                childHolder = (ViewHolder) v.getTag();
            } else {
                convertView = View.inflate(context, R.layout.jclq_main_other_list, null);
                childHolder = new ViewHolder();
                childHolder.gameNameView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_title);
                childHolder.stopTimeView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_time);
                childHolder.winOddsView = (TextView) convertView.findViewById(R.id.jclq_mainlist_txt_win);
                childHolder.loseOddsView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_zhuwin);
                childHolder.winLayout = (LinearLayout) convertView
                        .findViewById(R.id.jclq_mainlist_layout_win);
                childHolder.loseLayout = (LinearLayout) convertView
                        .findViewById(R.id.jclq_mainlist_layout_zhuwin);
                childHolder.homeTeamView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_zhuteam);
                childHolder.awayTeamView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_keteam);
                childHolder.winExplainView = (TextView) convertView
                        .findViewById(R.id.list_txt_winExplain);
                childHolder.loseExplainView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_zhuwinexplan);
                childHolder.matchNumberView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_no);
                //主被让分数
                childHolder.handicapWinView = (TextView) convertView.findViewById(R.id.jclq_mainlist_txt_rf_k);
                childHolder.handicapLoseView = (TextView) convertView
                        .findViewById(R.id.jclq_mainlist_txt_rf_z);
                childHolder.dgIcon = (ImageView) convertView.findViewById(R.id.jclq_isdg);
                childHolder.matchDataLayout = (LinearLayout) convertView.findViewById(R.id.jclq_other_matchdata);
                childHolder.titleBgLayout = (LinearLayout) convertView.findViewById(R.id.jclq_mainlist_layout_titlebg);

                childHolder.historyFightView = (TextView) convertView.findViewById(R.id.match_history_fight);
                childHolder.nearFightView = (TextView) convertView.findViewById(R.id.match_near_fight);
                childHolder.oddsView = (TextView) convertView.findViewById(R.id.match_odds);
                childHolder.hostFightView = (TextView) convertView.findViewById(R.id.match_host_fight);
                childHolder.guestFightView = (TextView) convertView.findViewById(R.id.match_guest_fight);
                childHolder.hasDataView = convertView.findViewById(R.id.ll_has_data);
                childHolder.noDataView = convertView.findViewById(R.id.tv_no_data);
                convertView.setTag(childHolder);
            }
            // Each view is given a tag that includes the child position. findViewWithTag returns
            // the view itself when its own tag matches, so the locals below are the holder's own
            // views. They are captured as finals for the lambdas.
            childHolder.historyFightView.setTag("Against" + childPosition);
            childHolder.nearFightView.setTag("Recent" + childPosition);
            childHolder.oddsView.setTag("Odds" + childPosition);
            childHolder.hostFightView.setTag("host" + childPosition);
            childHolder.guestFightView.setTag("guest" + childPosition);
            childHolder.noDataView.setTag("tv_no_data" + childPosition);
            childHolder.hasDataView.setTag("ll_has_data" + childPosition);
            childHolder.matchDataLayout.setTag("matchDetails" + childPosition);
            final TextView historyFightView = (TextView) childHolder.historyFightView.findViewWithTag("Against" + childPosition);
            final TextView nearFightView = (TextView) childHolder.nearFightView.findViewWithTag("Recent" + childPosition);
            final TextView oddsView = (TextView) childHolder.oddsView.findViewWithTag("Odds" + childPosition);
            final TextView hostFightView = (TextView) childHolder.hostFightView.findViewWithTag("host" + childPosition);
            final TextView guestFightView = (TextView) childHolder.guestFightView.findViewWithTag("guest" + childPosition);
            View hasDataView = childHolder.hasDataView.findViewWithTag("ll_has_data" + childPosition);
            View noDataView = childHolder.noDataView.findViewWithTag("tv_no_data" + childPosition);
            View matchDetailsView = childHolder.matchDataLayout.findViewWithTag("matchDetails" + childPosition);
            // The statistics views are reset first, so a recycled row does not show another
            // match's data while the new load runs.
            historyFightView.setText("");
            nearFightView.setText("");
            oddsView.setText("正在加载...");
            hostFightView.setText("");
            guestFightView.setText("");
            //列表停止滚动时才加载比赛数据
            if (Lottery_BasketBall.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Loads the match statistics for lottery 73, using the match's info id, into the
                // given views.
                new Match_data(context).showMatch(itemData -> onRecentLoaded(itemData), 73, String.valueOf(match.getInfoId()),
                        historyFightView, nearFightView, oddsView, hostFightView, guestFightView,
                        hasDataView, noDataView);
            }
            //根据记录来判断是否显示详情
            if (match.isHistoryShow()) {
                childHolder.matchDataLayout.setVisibility(View.VISIBLE);
            } else {
                childHolder.matchDataLayout.setVisibility(View.GONE);
            }
            // A tap on the title bar flips the match's detail flag and, when opening, requests the
            // statistics again. The flag lives on the Match, so it survives recycling and is
            // re-applied on the next bind.
            childHolder.titleBgLayout.setOnClickListener(view -> {
                if (match.isHistoryShow()) {
                    match.setIsHistoryShow(false);
                } else {
                    match.setIsHistoryShow(true);
                    new Match_data(context).showMatch(itemData -> onHistoryLoaded(itemData), 73, "" + match.getInfoId(),
                            historyFightView, nearFightView, oddsView, hostFightView, guestFightView,
                            hasDataView, noDataView);
                }
                if (match.isHistoryShow()) {
                    matchDetailsView.setVisibility(View.VISIBLE);
                } else {
                    matchDetailsView.setVisibility(View.GONE);
                }
            });
            // A tap on the detail panel opens the match data screen with the match's info id and
            // lottery id.
            childHolder.matchDataLayout.setOnClickListener(view -> {
                Intent intent = new Intent(context, BasketBallData.class);
                intent.putExtra(AppStr.infoIdKey, match.getInfoId());
                intent.putExtra(AppStr.lotteryIdUpperKey, match.getLotteryId());//彩种Id
                context.startActivity(intent);

            });
            //添加显示说明
            childHolder.winExplainView.setText("客胜");
            childHolder.loseExplainView.setText("主胜");
            // The single-game icon is hidden when the play id of this play type appears in the
            // match's stopped list. The check is a substring match, so "7301" is found in
            // "7301,7302".
            boolean dgStopped = false;
            switch (playType) {
                case 0:
                case 1:
                    playId = 7301;
                    if (match.getDgStopPlayIds().contains("7301")) {
                        dgStopped = true;
                    }
                    break;
                case 2:
                case 3:
                    playId = 7302;
                    if (match.getDgStopPlayIds().contains("7302")) {
                        dgStopped = true;
                    }
                    break;
                case 6:
                case 7:
                    playId = 7304;
                    if (match.getDgStopPlayIds().contains("7304")) {
                        dgStopped = true;
                    }
            }
            if (dgStopped) {
                childHolder.dgIcon.setVisibility(View.GONE);
            } else {
                childHolder.dgIcon.setVisibility(View.VISIBLE);
            }
            //主被让分数
            childHolder.handicapWinView.setText("");
            childHolder.handicapLoseView.setText("");
            childHolder.gameNameView.setText(match.getGameName());
            // Strings longer than 16 characters show characters 5 to 15, so "yyyy-MM-dd HH:mm:ss"
            // becomes "MM-dd HH:mm". Strings of 16 characters or fewer show nothing.
            String date = match.getStopSellTime();
            if (date.length() > 16)
                date = date.substring(5, 16);
            else
                date = "";
            childHolder.stopTimeView.setText(date);

            // Team names are cut to six characters before the home or away marker is added.
            String homeName = match.getHostName();
            if (homeName.length() > 6)
                homeName = homeName.substring(0, 6);
            childHolder.homeTeamView.setText(homeName + "(主)");

            childHolder.matchNumberView.setText(match.getMatchNumber());

            String awayName = match.getGuestName();
            if (awayName.length() > 6)
                awayName = awayName.substring(0, 6);
            childHolder.awayTeamView.setText(awayName + "(客)");
            //胜负
            String betSp = "";
            String[] betList = null;
            JSONObject betSpJson;
            try {
                // The odds are always read from key "7301", whatever playType is. A value such as
                // "[1.5,2.3]" loses its brackets and splits into "1.5" for the win box and "2.3"
                // for the lose box, shown as "1.50" and "2.30".
                betSpJson = new JSONObject(match.getBetSps());
                betSp = betSpJson.getString("7301");
                betSp = betSp.replace("[", "").replaceAll("]", "");

                betList = betSp.split(",");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // If parsing failed, betList stays null and both odds are shown empty. Odds of zero or
            // below are shown raw instead of
            // formatted to two decimals.
            if (betList != null && Double.parseDouble(betList[0]) > 0) {
                childHolder.winOddsView.setText(formatter.format(Double.parseDouble(betList[0])));
            } else {
                childHolder.winOddsView.setText(betList == null ? "" : Double.parseDouble(betList[0]) + "");
            }
            if (betList != null && Double.parseDouble(betList[1]) > 0) {
                childHolder.loseOddsView.setText(formatter.format(Double.parseDouble(betList[1])));
            } else {
                childHolder.loseOddsView.setText(betList == null ? "" : Double.parseDouble(betList[1]) + "");
            }
            //初始化数据
            childHolder.winLayout.setSelected(false);
            childHolder.loseLayout.setSelected(false);
            if (match.isWinSelected()) {
                childHolder.winLayout.setSelected(true);
                if (childHolder.handicapWinView.getText().toString().contains("+")) {
                    childHolder.handicapWinView.setTextColor(Color.rgb(60, 165, 8));
                } else if (childHolder.handicapWinView.getText().toString().contains("-")) {
                    childHolder.handicapWinView.setTextColor(Color.rgb(255, 51, 51));
                }
            }
            if (match.isLoseSelected()) {
                childHolder.loseLayout.setSelected(true);
                if (childHolder.handicapLoseView.getText().toString().contains("+")) {
                    childHolder.handicapLoseView.setTextColor(Color.rgb(60, 165, 8));
                } else if (childHolder.handicapLoseView.getText().toString().contains("-")) {
                    childHolder.handicapLoseView.setTextColor(Color.rgb(255, 51, 51));
                }
            }
            // New listeners are made on each bind, and each one fixes the Match at this group and
            // child position.
            childHolder.winLayout.setOnClickListener(new listener(childHolder.winLayout, groupPosition, childPosition,
                    childHolder.handicapWinView));
            childHolder.loseLayout.setOnClickListener(new listener(childHolder.loseLayout, groupPosition, childPosition,
                    childHolder.handicapLoseView));

        } catch (Exception e) {
            e.printStackTrace();
            // convertView is null here only if no view was passed in and the new view was never
            // inflated, and then null is returned.
            ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : null;
            if (holder != null) {
                holder.winOddsView.setText("");
                holder.loseOddsView.setText("");
                holder.winLayout.setSelected(false);
                holder.loseLayout.setSelected(false);
                holder.winLayout.setOnClickListener(null);
                holder.loseLayout.setOnClickListener(null);
                holder.titleBgLayout.setOnClickListener(null);
                holder.matchDataLayout.setOnClickListener(null);
            }
        }

        return convertView;
    }

    //没有处理
    private static void onHistoryLoaded(Match_ItemData match_ItemData) {

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * While this is -1, every group row is visible; a group row whose position equals it would be
     * hidden.
     */
    private int expandedGroup = -1;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            parentHolder = new ViewHolderParent();
            convertView = View.inflate(context, R.layout.jclq_explandlistview_groupitem, null);
            parentHolder.titleView = (TextView) convertView.findViewById(R.id.jclq_content_001);
            parentHolder.iconView = (ImageView) convertView.findViewById(R.id.group_icon);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ViewHolderParent) convertView.getTag();

        }
        // Group rows reuse their holder the same way child rows do.
        parentHolder.titleView.setText(groups.get(groupPosition).getContext());
        if (isExpanded) {
            parentHolder.iconView.setImageResource(R.mipmap.jczq_expandedicon2);
        } else {
            parentHolder.iconView.setImageResource(R.mipmap.expand_icon);
        }
        // Only the first group's title gets the orange note about single games.
        if (groupPosition == 0) {
            parentHolder.titleView.setText(Html.fromHtml(groups.get(groupPosition).getContext() + "<font color='#e26b1b'> <small>橙框可单关</small></font>"));
        } else {
            parentHolder.titleView.setText(groups.get(groupPosition).getContext());
        }
        if (expandedGroup == groupPosition) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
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
     * Handles taps on one row's win or lose box. The box's view id decides which side is toggled,
     * and the Match resolved at bind time receives the change.
     */
    class listener implements View.OnClickListener {
        private LinearLayout layout;
        private Match match = null;
        TextView handicapView;

        public listener(LinearLayout layout, int groupPostion, int childPositon, TextView handicapView) {
            this.layout = layout;
            match = groups.get(groupPostion).getChildobj(childPositon);
            this.handicapView = handicapView;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                //胜
                case R.id.jclq_mainlist_layout_win:
                    // Clearing a pick is always allowed. It lowers the matching counter, clears
                    // the flag and restores the handicap text colour by its sign.
                    if (match.isWinSelected()) {
                        winCount--;
                        match.setIsWinSelected(false);
                        layout.setSelected(false);
                        if (handicapView.getText().toString().contains("+")) {
                            handicapView.setTextColor(Color.rgb(60, 155, 8));
                        } else if (handicapView.getText().toString().contains("-")) {
                            handicapView.setTextColor(Color.rgb(255, 51, 51));
                        }
                    } else {
                        // A pick is refused only for a match with neither side picked, and only
                        // while BasketBallTicket.selectedCount is above 15. Adding the second side
                        // of a match that is already picked is never refused.
                        if (!match.isLoseSelected() && BasketBallTicket.selectedCount > 15) {
                            ToastyUtil.showPlainToastOnUi(context, "最多只能选择15场");
                        } else {
                            winCount++;
                            match.setIsWinSelected(true);
                            layout.setSelected(true);
                            handicapView.setTextColor(Color.WHITE);
                        }
                    }
                    break;
                //负
                case R.id.jclq_mainlist_layout_zhuwin:
                    if (match.isLoseSelected()) {
                        loseCount--;
                        match.setIsLoseSelected(false);
                        if (handicapView.getText().toString().contains("+")) {
                            handicapView.setTextColor(Color.rgb(60, 155, 8));
                        } else if (handicapView.getText().toString().contains("-")) {
                            handicapView.setTextColor(Color.rgb(255, 51, 51));
                        }
                        layout.setSelected(false);
                    } else {
                        if (!match.isWinSelected() && BasketBallTicket.selectedCount > 15) {
                            ToastyUtil.showPlainToastOnUi(context, "最多只能选择15场");
                        } else {
                            loseCount++;
                            match.setIsLoseSelected(true);
                            handicapView.setTextColor(Color.WHITE);
                            layout.setSelected(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every tap, refused picks included, so the totals are recomputed each
            // time.
            refreshTicket();
        }
    }

    /**
     * The amount is computed over all groups for the current playId. The count shown is the static
     * selectedCount read after that calculation.
     */
    private void refreshTicket() {
        ticket = new BasketBallTicket();
        TextViewUtil.setPlainText(totalText, "" + ticket.calculateAmount(groups, playId));
        TextViewUtil.setPlainText(countText, "" + BasketBallTicket.selectedCount);

    }

    private static void onRecentLoaded(Match_ItemData match_ItemData) {

    }

    /**
     * One per child row, stored as the row view's tag. It holds the odds boxes, team and time
     * labels, and the statistics views.
     */
    class ViewHolder {
        LinearLayout winLayout;
        LinearLayout loseLayout;
        TextView homeTeamView;
        TextView awayTeamView;
        TextView gameNameView;
        TextView stopTimeView;
        TextView winOddsView;
        TextView loseOddsView;
        TextView winExplainView;
        TextView loseExplainView;
        TextView matchNumberView;
        TextView handicapLoseView;
        TextView handicapWinView;
        ImageView dgIcon;
        LinearLayout titleBgLayout;
        LinearLayout matchDataLayout;
        TextView historyFightView;
        TextView nearFightView;
        TextView oddsView;
        TextView hostFightView;
        TextView guestFightView;
        View hasDataView;
        View noDataView;
    }

    /**
     * One per group row, stored as the row view's tag.
     */
    private class ViewHolderParent {
        public TextView titleView;
        public ImageView iconView;
    }
}
