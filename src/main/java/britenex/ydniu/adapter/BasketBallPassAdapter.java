/*
 * Shows grouped basketball matches in an expandable list. Each row shows win/lose, handicap and
 * total-score odds as tappable cells, plus a button that opens a dialog offering every pick. Row
 * taps and dialog confirms both toggle {index, title, sp} entries in a working list, copy that
 * list into the Match with setSelectItem and setSelectShow, and then recompute the amount and
 * count labels through BasketBallTicket. The odds arrays, the dialog, its holder and selectedPlays
 * are fields shared by row binding and the dialog. Opening the dialog runs loadOddsAndPlays, then
 * showMixDialog, then setContentView, and each step reads what the previous one set.
 */
package britenex.ydniu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.BasketBallTicket;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.Match_data;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.Match_ItemData;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.lottery.Lottery_BasketBall;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.YDNEventUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投注
 *
 */
public class BasketBallPassAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the holder of the row bound most recently, since getChildView reassigns it for every
     * row. Listeners get the views they need passed in at bind time, so they don't depend on this
     * field later.
     */
    ViewHolder childHolder;
    /**
     * Holds the holder of the group header drawn most recently, reassigned on each getGroupView
     * call.
     */
    ViewHolderParent groupHolder;

    private TextView amountText;

    private TextView countText;

    private BasketBallTicket ticket;

    /**
     * Odds are split out of the match's BetSps JSON: sfSp from key "7301", rfSp from "7302", dxfSp
     * from "7304" and sfcSp from "7303". loadOdds refills the first three on every row bind and
     * loadOddsAndPlays refills all four when the dialog opens, so clickLister reads whatever the
     * last of those calls left.
     */
    private String[] sfSp;
    private String[] rfSp;
    private String[] dxfSp;
    private String[] sfcSp;

    /**
     * A new Dialog and a new content view are made each time the dialog opens. A tap on a row's
     * select button is ignored while one is showing.
     */
    private Dialog dialog = null;
    private View dialogView = null;
    /**
     * Holds the views of the dialog opened last; initDialogViews replaces it on every open, and
     * clickLister and markDialogSelected read it.
     */
    private ViewHolder1 passHolder;

    int mode = 0;

    /**
     * Working copy of one match's picks while the dialog is open. loadOddsAndPlays fills it,
     * clickLister toggles it, confirm copies it into the match, and both confirm and cancel clear
     * it.
     */
    private List<Map<String, Object>> selectedPlays = new ArrayList<Map<String, Object>>();
    /**
     * Refilled from the bound match at the start of each getChildView and read only within that
     * call, to mark selected cells and count them.
     */
    private List<Map<String, Object>> matchPlays = new ArrayList<Map<String, Object>>();//用于每个item
    /**
     * Scratch list for taps on the inline cells: each tap refills it from the tapped row's match,
     * toggles one entry and hands a copy back to the match.
     */
    private List<Map<String, Object>> tempPlays = new ArrayList<Map<String, Object>>();
    /**
     * Groups shown by the adapter. This is the adapter's own list, refilled by setMatches.
     */
    private List<MatchParent> matchList = new ArrayList<MatchParent>();
    /**
     * Index of the group whose header getGroupView hides; the start value -1 matches no group, so
     * no header is hidden.
     */
    private int selectedGroup = -1;
    private Context context;

    /**
     * Keeps the two labels that refreshTotal rewrites after any pick change. The context must be a
     * Lottery_BasketBall, because refreshTotal casts it to that type.
     */
    public BasketBallPassAdapter(Context context, TextView totalAmount, TextView tvMatchCount, int mode) {

        this.context = context;
        amountText = totalAmount;
        countText = tvMatchCount;
        this.mode = mode;

    }

    /**
     * Copies the element references into matchList, so later changes to the caller's list don't
     * reach the adapter, while the MatchParent objects themselves are shared; then asks the list
     * to redraw.
     */
    public void setMatches(List<MatchParent> objects) {
        matchList.clear();
        matchList.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupInt, int childInt) {
        return matchList.get(groupInt).getChildobj(childInt);
    }

    @Override
    public long getChildId(int arg0, int arg1) {
        // Child ids are child positions and group ids are group positions. hasStableIds returns
        // true, so the list treats these positions as stable ids.
        return arg1;
    }

    @Override
    public View getChildView(final int groupPos, final int childPos,
                             boolean c, View v, ViewGroup arg4) {
        // Reuses the recycled row when one is given. The state below is either reset first or set
        // in both branches, because a recycled view keeps whatever its previous match left.
        View view = v;
        final Match match;
        try {
            // Any exception from here to the end of binding, such as a bad position or a null
            // field, is caught at the bottom; the view is then returned as far as it was bound.
            match = matchList.get(groupPos).getChildItems().get(childPos);
            // Copied at the start so the marking loop and the count label below work from this
            // match's picks.
            matchPlays.clear();
            matchPlays.addAll(match.getSelectItem());

            if (v == null) {
                view = View.inflate(context, R.layout.jclq_ht_list, null);

                childHolder = new ViewHolder();

                childHolder.titleText = (TextView) view.findViewById(R.id.jclq_ht_txt_title);
                childHolder.timeText = (TextView) view.findViewById(R.id.jclq_ht_txt_time);
                childHolder.matchNoText = (TextView) view.findViewById(R.id.jclq_ht_txt_no);
                childHolder.playWayText = (TextView) view.findViewById(R.id.jclq_ht_playway);
                childHolder.selectLayout = (LinearLayout) view.findViewById(R.id.jclq_ht_select);
                childHolder.guestWinSpText = (TextView) view.findViewById(R.id.jclq_ht_gusetwinSp);
                childHolder.mainWinSpText = (TextView) view.findViewById(R.id.jclq_ht_txt_mainwinSp);
                childHolder.dxfOverSpText = (TextView) view.findViewById(R.id.jclq_ht_dxf_xsp);
                childHolder.dxfUnderSpText = (TextView) view.findViewById(R.id.jclq_ht_dxf_dsp);
                childHolder.dxfGuestSpText = (TextView) view.findViewById(R.id.jclq_ht_dxf_guest);
                childHolder.dxfMainSpText = (TextView) view.findViewById(R.id.jclq_ht_dxf_main);
                childHolder.dxfDownLayout = (LinearLayout) view.findViewById(R.id.jclq_ht_dxf_d);
                childHolder.dxfUpLayout = (LinearLayout) view.findViewById(R.id.jclq_ht_dxf_x);
                childHolder.guestWinLayout = (LinearLayout) view.findViewById(R.id.jclq_ht_guestwin);
                childHolder.mainWinLayout = (LinearLayout) view.findViewById(R.id.jclq_ht_mainwin);
                childHolder.guestRfSpText = (TextView) view.findViewById(R.id.jclq_ht_gusetrf);
                childHolder.mainRfSpText = (TextView) view.findViewById(R.id.jclq_ht_txt_mainrf);
                childHolder.selectCountText = (TextView) view.findViewById(R.id.jclq_ht_select_count);
                childHolder.mainExplainText = (TextView) view.findViewById(R.id.jc_main_explain);
                childHolder.guestExplainText = (TextView) view.findViewById(R.id.jc_guest_explain);
                childHolder.matchDataLayout = (LinearLayout) view.findViewById(R.id.jclq_ht_matchdata);
                childHolder.showLayout = (LinearLayout) view.findViewById(R.id.jc_lq_show);
                childHolder.historyFightText = (TextView) view.findViewById(R.id.match_history_fight);
                childHolder.nearFightText = (TextView) view.findViewById(R.id.match_near_fight);
                childHolder.oddsText = (TextView) view.findViewById(R.id.match_odds);
                childHolder.hostFightText = (TextView) view.findViewById(R.id.match_host_fight);
                childHolder.guestFightText = (TextView) view.findViewById(R.id.match_guest_fight);
                childHolder.mixSingleIcon = (ImageView) view.findViewById(R.id.jclq_mix_single);
                childHolder.letPointsText = (TextView) view.findViewById(R.id.tv_let_points_explain);
                childHolder.sizeText = (TextView) view.findViewById(R.id.tv_size);
                childHolder.sfExplainText = (TextView) view.findViewById(R.id.tv_sf_explain);

                childHolder.sfGuestWinSpText = (TextView) view.findViewById(R.id.jclq_sf_guestWinSp);
                childHolder.sfMainWinSpText = (TextView) view.findViewById(R.id.jclq_sf_txt_mainWinSp);
                childHolder.sfMainWinLayout = (LinearLayout) view.findViewById(R.id.jclq_sf_mainWin);
                childHolder.sfGuestWinLayout = (LinearLayout) view.findViewById(R.id.jclq_sf_guestWin);
                childHolder.sfMainTeamText = (TextView) view.findViewById(R.id.jclq_sf_mainTeam);
                childHolder.sfGuestTeamText = (TextView) view.findViewById(R.id.jclq_sf_guestTeam);
                childHolder.mainExplainText1 = (TextView) view.findViewById(R.id.jc_main_explain1);
                childHolder.guestExplainText1 = (TextView) view.findViewById(R.id.jc_guest_explain1);

                childHolder.hasDataView = view.findViewById(R.id.ll_has_data);
                childHolder.noDataView = view.findViewById(R.id.tv_no_data);

                childHolder.analysisLayout = (LinearLayout) view.findViewById(R.id.analysis_layout);
                childHolder.redFormLayout = (LinearLayout) view.findViewById(R.id.red_form_layout);

                // The arrow view is stored as the tag of showLayout.
                childHolder.showLayout.setTag(view.findViewById(R.id.arrow));
                view.setTag(childHolder);

            } else {
                childHolder = (ViewHolder) view.getTag();
            }
            childHolder.analysisLayout.setVisibility(View.GONE);
            childHolder.redFormLayout.setVisibility(View.GONE);
            // Tags carry the child position, so childPos 3 gives "Against3". findViewWithTag
            // returns the view itself when its own tag matches, so each local below is the same
            // TextView as its holder field.
            childHolder.redFormLayout.setTag("hdPredict" + childPos);
            childHolder.matchDataLayout.setTag("matchDetails" + childPos);
            childHolder.historyFightText.setTag("Against" + childPos);
            childHolder.nearFightText.setTag("Recent" + childPos);
            childHolder.oddsText.setTag("Odds" + childPos);
            childHolder.hostFightText.setTag("host" + childPos);
            childHolder.guestFightText.setTag("guest" + childPos);
            final TextView historyFightText = (TextView) childHolder.historyFightText.findViewWithTag("Against" + childPos);
            final TextView nearFightText = (TextView) childHolder.nearFightText.findViewWithTag("Recent" + childPos);
            final TextView oddsText = (TextView) childHolder.oddsText.findViewWithTag("Odds" + childPos);
            final TextView hostFightText = (TextView) childHolder.hostFightText.findViewWithTag("host" + childPos);
            final TextView guestFightText = (TextView) childHolder.guestFightText.findViewWithTag("guest" + childPos);
            childHolder.matchDataLayout.findViewWithTag("matchDetails" + childPos);
            childHolder.redFormLayout.findViewWithTag("hdPredict" + childPos);

            // Cleared before any load so a recycled row never shows the previous match's data
            // while new data is pending.
            historyFightText.setText("");
            nearFightText.setText("");
            oddsText.setText("正在加载...");
            hostFightText.setText("");
            guestFightText.setText("");
            // Match data is requested only when Lottery_BasketBall.scrollState is 0. Otherwise the
            // texts keep the blank and loading values set above until the row is bound again.
            if (Lottery_BasketBall.scrollState == 0) {
                // The loader receives the match's info id as a string, the five data texts to
                // fill, and the has-data and no-data views.
                new Match_data(context).showMatchWithExtraView(data -> onMatchDataLoaded(data), 73, String.valueOf(match.getInfoId()),
                        null, historyFightText, nearFightText, oddsText, hostFightText, guestFightText, childHolder.hasDataView, childHolder.noDataView);
            }

            // The lambda captures this row's match at bind time, so a tap opens the analysis page
            // for the match bound here.
            childHolder.showLayout.setOnClickListener(clicked -> openAnalysis(match, clicked));

            // Both branches are set because a recycled row may carry the other visibility.
            if (match.isHistoryShow()) {
                childHolder.matchDataLayout.setVisibility(View.VISIBLE);
            } else {
                childHolder.matchDataLayout.setVisibility(View.GONE);
            }

            // Must run before the arrays are read below: it refills sfSp, rfSp and dxfSp from this
            // match. If parsing fails, the arrays not yet parsed hold empty odds.
            loadOdds(match);
            // Local aliases are taken after loadOdds refills the fields. Each array is read at [0]
            // and [1], so each key's value needs at least two comma-separated entries; with fewer,
            // the read throws and the catch below ends binding.
            String[] sfsp = sfSp;
            String[] rfsp = rfSp;
            String[] dxf = dxfSp;
            String letScore = match.getLetScore();
            childHolder.guestWinSpText.setText("" + rfsp[0]);// 客胜
            childHolder.mainWinSpText.setText("" + rfsp[1]);// 主胜
            childHolder.dxfUnderSpText.setText("" + dxf[0]);// 大
            childHolder.dxfOverSpText.setText("" + dxf[1]);// 小

            childHolder.sfGuestWinSpText.setText("" + sfsp[0]);// 客胜
            childHolder.sfMainWinSpText.setText("" + sfsp[1]);// 主胜
            childHolder.dxfGuestSpText.setText("总分大于"
                    + match.getPreTotalScore());// 大
            childHolder.dxfMainSpText.setText("总分小于"
                    + match.getPreTotalScore());// 小
            // An empty or non-numeric let score counts as not positive.
            if (isPositive(letScore)) {
                // For "+3.5", parseDouble gives 3.5, so the host text reads "(+3.5)" in green and
                // the guest text turns red. For "-3.5" the colours are swapped, and the host text
                // still shows the score as given.
                childHolder.mainRfSpText.setText("(" + letScore + ")");
                childHolder.mainRfSpText.setTextColor(Color.rgb(58, 166, 5));
                childHolder.guestRfSpText.setTextColor(Color.rgb(254, 0, 0));
            } else {
                childHolder.mainRfSpText.setText("(" + letScore + ")");
                childHolder.mainRfSpText.setTextColor(Color.rgb(254, 0, 0));
                childHolder.guestRfSpText.setTextColor(Color.rgb(58, 166, 5));
            }

            // The icon is hidden first, then shown whenever any of "7304", "7302" or "7301" is
            // missing from the dg stop ids, tested as substrings. For example, "7301,7302,7304"
            // keeps it hidden and gives all six cells the white_ff66_selector background, while
            // "7301" alone shows it.
            childHolder.mixSingleIcon.setVisibility(View.GONE);

            // The value is used without a null check, so a null here throws into the catch at the
            // end of binding.
            String isDGPlays = match.getDgStopPlayIds();
            if (isDGPlays.contains("7304")) {
                childHolder.dxfUpLayout
                        .setBackgroundResource(R.drawable.white_ff66_selector);
                childHolder.dxfDownLayout
                        .setBackgroundResource(R.drawable.white_ff66_selector);
            } else {
                childHolder.mixSingleIcon.setVisibility(View.VISIBLE);
                childHolder.dxfUpLayout
                        .setBackgroundResource(R.drawable.jc_spf_isdg_selector);
                childHolder.dxfDownLayout
                        .setBackgroundResource(R.drawable.jc_spf_isdg_selector);
            }
            if (isDGPlays.contains("7302")) {

                childHolder.guestWinLayout
                        .setBackgroundResource(R.drawable.white_ff66_selector);
                childHolder.mainWinLayout
                        .setBackgroundResource(R.drawable.white_ff66_selector);

            } else {
                childHolder.mixSingleIcon.setVisibility(View.VISIBLE);
                childHolder.guestWinLayout
                        .setBackgroundResource(R.drawable.jc_spf_isdg_selector);
                childHolder.mainWinLayout
                        .setBackgroundResource(R.drawable.jc_spf_isdg_selector);
            }
            if (isDGPlays.contains("7301")) {
                childHolder.sfMainWinLayout.setBackgroundResource(R.drawable.white_ff66_selector);
                childHolder.sfGuestWinLayout.setBackgroundResource(R.drawable.white_ff66_selector);
            } else {
                childHolder.mixSingleIcon.setVisibility(View.VISIBLE);
                childHolder.sfMainWinLayout.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
                childHolder.sfGuestWinLayout.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
            }
            // The match's pick list and matchPlays hold the same entries, so the label shows that
            // list's size; two picks show "已选2项".
            if (matchList.get(groupPos).getChildobj(childPos).getSelectItem().size() > 0) {
                childHolder.selectCountText.setText("已选" + matchPlays.size() + "项");
                childHolder.selectCountText.setSelected(true);
            } else {
                childHolder.selectCountText.setText(context.getString(R.string.jczq_more_plays));
                childHolder.selectCountText.setSelected(false);
            }

            childHolder.matchNoText.setText(match.getMatchNumber());
            childHolder.titleText.setText(match.getGameName());
            childHolder.timeText.setText(formatStopTime(match.getStopSellTime()));
            childHolder.sfMainTeamText.setText(truncate(match.getHostName(), 6) + "(主)");
            // 玩法简写
            String selectShowStr = matchList.get(groupPos).getChildobj(childPos).getSelectShow();
            // Labels longer than 17 characters are cut to their first 17 characters with no
            // ellipsis; a null selectShow is passed through unchanged.
            String showStr = selectShowStr != null && selectShowStr.length() > 17 ? selectShowStr.substring(0, 17) : selectShowStr;
            childHolder.playWayText.setText(showStr);
            childHolder.sfGuestTeamText.setText(truncate(match.getGuestName(), 6) + "(客)");
            // All six inline cells are deselected before marking, since a recycled row may carry
            // selection from another match.
            childHolder.dxfUpLayout.setSelected(false);
            childHolder.mainWinLayout.setSelected(false);
            childHolder.guestWinLayout.setSelected(false);
            childHolder.dxfDownLayout.setSelected(false);
            childHolder.sfGuestWinLayout.setSelected(false);
            childHolder.sfMainWinLayout.setSelected(false);

            // 标记已选项
            for (int k = 0; k < matchPlays.size(); k++) {
                // The cast requires "index" to hold an Integer, which is how buildPlay stores it.
                int index = (Integer) matchPlays.get(k).get("index");
                switch (index) {
                    case 0:
                        childHolder.sfGuestWinLayout.setSelected(true);
                        break;
                    case 1:
                        childHolder.sfMainWinLayout.setSelected(true);
                        break;
                    case 2:
                        childHolder.guestWinLayout.setSelected(true);
                        childHolder.guestRfSpText.setTextColor(Color.WHITE);
                        break;
                    case 3:
                        childHolder.mainWinLayout.setSelected(true);
                        childHolder.mainRfSpText.setTextColor(Color.WHITE);
                        break;
                    case 4:
                        childHolder.dxfDownLayout.setSelected(true);
                        break;
                    case 5:
                        childHolder.dxfUpLayout.setSelected(true);
                        break;
                }
            }

            // "7302" in the stop ids disables both handicap cells, replaces their odds with 停售 and
            // hides the let-score and explanation texts. The else branch restores all of these for
            // recycled rows.
            if (match.getGgStopPlayIds() != null&&match.getGgStopPlayIds().contains("7302"))// 非单关
            {
                childHolder.guestWinSpText.setEnabled(false);
                childHolder.mainWinSpText.setEnabled(false);
                childHolder.guestWinSpText.setText("停售");
                childHolder.mainWinSpText.setText("停售");
                childHolder.mainExplainText.setVisibility(View.GONE);
                childHolder.guestExplainText.setVisibility(View.GONE);
                childHolder.guestRfSpText.setVisibility(View.GONE);
                childHolder.mainRfSpText.setVisibility(View.GONE);
                childHolder.mainWinLayout.setEnabled(false);
                childHolder.guestWinLayout.setEnabled(false);
            } else {
                childHolder.guestRfSpText.setVisibility(View.VISIBLE);
                childHolder.mainRfSpText.setVisibility(View.VISIBLE);
                childHolder.mainExplainText.setVisibility(View.VISIBLE);
                childHolder.guestExplainText.setVisibility(View.VISIBLE);

                childHolder.mainWinLayout.setEnabled(true);
                childHolder.guestWinLayout.setEnabled(true);
                childHolder.guestWinSpText.setEnabled(true);
                childHolder.mainWinSpText.setEnabled(true);
            }
            // The else branch re-enables the total-score cells without rewriting their odds text,
            // because the odds were written above on this same bind.
            if (match.getGgStopPlayIds() != null&&match.getGgStopPlayIds().contains("7304")) {
                childHolder.dxfUpLayout.setEnabled(false);
                childHolder.dxfDownLayout.setEnabled(false);
                childHolder.dxfUnderSpText.setEnabled(false);
                childHolder.dxfOverSpText.setEnabled(false);
                childHolder.dxfUnderSpText.setText("停售");
                childHolder.dxfOverSpText.setText("停售");
            } else {
                childHolder.dxfUpLayout.setEnabled(true);
                childHolder.dxfDownLayout.setEnabled(true);
                childHolder.dxfUnderSpText.setEnabled(true);
                childHolder.dxfOverSpText.setEnabled(true);
            }
            // "7301" disables the win/lose cells, hides their explanation texts and replaces their
            // odds with 停售.
            if (match.getGgStopPlayIds() != null&&match.getGgStopPlayIds().contains("7301")) {
                childHolder.sfGuestWinLayout.setEnabled(false);
                childHolder.sfMainWinLayout.setEnabled(false);
                childHolder.sfGuestWinSpText.setEnabled(false);
                childHolder.sfMainWinSpText.setEnabled(false);
                childHolder.guestExplainText1.setVisibility(View.GONE);
                childHolder.mainExplainText1.setVisibility(View.GONE);
                childHolder.sfGuestWinSpText.setText("停售");
                childHolder.sfMainWinSpText.setText("停售");
            } else {
                childHolder.sfGuestWinLayout.setEnabled(true);
                childHolder.sfMainWinLayout.setEnabled(true);
                childHolder.sfGuestWinSpText.setEnabled(true);
                childHolder.sfMainWinSpText.setEnabled(true);
                childHolder.guestExplainText1.setVisibility(View.VISIBLE);
                childHolder.mainExplainText1.setVisibility(View.VISIBLE);
            }
            // 右侧选择
            childHolder.selectLayout.setOnClickListener(new listener(groupPos, childPos, childHolder.dxfGuestSpText, childHolder.playWayText, childHolder.selectLayout, childHolder.selectCountText, childHolder.guestRfSpText,
                    childHolder.mainRfSpText));
            // 大赔率
            childHolder.dxfDownLayout.setOnClickListener(new listener(groupPos, childPos, childHolder.dxfUnderSpText, childHolder.playWayText,
                    childHolder.dxfDownLayout, childHolder.selectCountText, childHolder.guestRfSpText, childHolder.mainRfSpText));
            // 小赔率
            childHolder.dxfUpLayout.setOnClickListener(new listener(groupPos, childPos, childHolder.dxfOverSpText, childHolder.playWayText,
                    childHolder.dxfUpLayout, childHolder.selectCountText, childHolder.guestRfSpText, childHolder.mainRfSpText));
            // 客胜让分
            childHolder.guestWinLayout.setOnClickListener(new listener(groupPos, childPos, childHolder.guestWinSpText, childHolder.playWayText,
                    childHolder.guestWinLayout, childHolder.selectCountText, childHolder.guestRfSpText, childHolder.mainRfSpText));
            // 主胜让分
            childHolder.mainWinLayout.setOnClickListener(new listener(groupPos, childPos, childHolder.mainWinSpText, childHolder.playWayText,
                    childHolder.mainWinLayout, childHolder.selectCountText, childHolder.guestRfSpText, childHolder.mainRfSpText));
            // Like the five listeners above, each cell gets its own listener with the same group
            // and child positions, its odds text, its own layout, the count label and both
            // let-score texts; onClick chooses the play by the clicked view's id.
            childHolder.sfGuestWinLayout.setOnClickListener(new listener(groupPos, childPos, childHolder.sfGuestWinSpText, childHolder.playWayText,
                    childHolder.sfGuestWinLayout, childHolder.selectCountText, childHolder.guestRfSpText, childHolder.mainRfSpText));
            childHolder.sfMainWinLayout.setOnClickListener(new listener(groupPos, childPos, childHolder.sfMainWinSpText, childHolder.playWayText,
                    childHolder.sfMainWinLayout, childHolder.selectCountText, childHolder.guestRfSpText, childHolder.mainRfSpText));
            // Each help label opens the explanation dialog with its own code: 1 here, 0 for the
            // size label, and 2 for the win/lose label through showHelp.
            childHolder.letPointsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showPlayExplainDialog(context, 1);
                }
            });

            childHolder.sizeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showPlayExplainDialog(context, 0);
                }
            });

            childHolder.sfExplainText.setOnClickListener(this::showHelp);

        } catch (Exception e) {
            // Binding errors are only printed; the row is returned as far as it was bound.
            e.printStackTrace();
        }
        return view;
    }

    private void openAnalysis(Match match, View v) {
        // The analysis page path joins the native API host, the game id cached in
        // Match_data.matchIdCache under the info id's string form, and the info id itself. The
        // event is logged before the page opens.
        Intent it = new Intent(context, H5NoTitleHtml.class);
        String path = ServerUrl.getNativeApiHost() + "basketball/game/match_analysis?gameid=" + Match_data.matchIdCache.get(match.getInfoId() + "") + "&infoid=" + match.getInfoId();
        it.putExtra(AppStr.pathKey, path);
        it.putExtra(AppStr.titleKey, match.getGameName() + "");
        YDNEventUtils.logLiveMatchDetails(context, path, "篮球模拟选号");
        context.startActivity(it);
    }

    /**
     * Target of the method reference used by the win/lose help label; it passes explanation code
     * 2.
     */
    private void showHelp(View v) {
        DialogUtils.showPlayExplainDialog(context, 2);
    }

    @Override
    public int getChildrenCount(int groupPos) {
        return matchList.get(groupPos).getChildCount();// 子级数量
    }

    @Override
    public Object getGroup(int groupInt) {
        return matchList.get(groupInt);// 组
    }

    @Override
    public int getGroupCount() {
        return matchList.size();// 父级数量
    }

    @Override
    public long getGroupId(int groupInt) {
        return groupInt;
    }

    @Override
    public View getGroupView(int groupInt, boolean isExpanded, View view,
                             ViewGroup parent) {
        if (view == null) {
            groupHolder = new ViewHolderParent();
            view = View.inflate(context,
                    R.layout.jclq_explandlistview_groupitem, null);
            groupHolder.titleText = view
                    .findViewById(R.id.jclq_content_001);
            groupHolder.icon = view
                    .findViewById(R.id.group_icon);
            view.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolderParent) view.getTag();
        }
        // The header title joins the short weekday name for the group's getContext string, that
        // string itself, and the number of child matches; a group of 3 matches ends with "共3场".
        String playName = TimeUtils
                .getShortWeekdayName(matchList.get(groupInt).getContext())+ "   "
                + matchList.get(groupInt).getContext()+"  共"
                + matchList.get(groupInt).getChildItems().size() + "场";
        groupHolder.titleText.setText(playName);
        // The icon follows the expanded state given by the list, so collapsed and expanded headers
        // differ.
        if (isExpanded) {
            groupHolder.icon.setImageResource(R.mipmap.expand_icon);
        } else {
            groupHolder.icon.setImageResource(R.mipmap.jczq_expandedicon2);
        }

        // Only the header of selectedGroup is hidden; getChildView never reads selectedGroup, so
        // the group's rows are drawn as usual.
        if (selectedGroup == groupInt) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, as getGroupId and getChildId return them.
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Takes effect the next time headers are drawn; this method doesn't call notifyDataSetChanged
     * itself.
     */
    public void setSelectedGroup(int index) {
        selectedGroup = index;
    }

    class ViewHolderParent {
        TextView titleText;
        ImageView icon;
    }


    /**
     * Views of one inline row, found once when the row is inflated and kept as the row's tag.
     */
    class ViewHolder {
        TextView titleText;// 标题
        TextView timeText;// 时间
        TextView matchNoText;// 编号
        TextView playWayText;// 玩法
        LinearLayout selectLayout;// 已选
        TextView selectCountText;// 已选项数
        TextView guestWinSpText;
        TextView mainWinSpText;
        TextView guestRfSpText, mainRfSpText;//让分主胜，客胜
        TextView mainExplainText, guestExplainText, mainExplainText1, guestExplainText1;// 主
        TextView dxfGuestSpText, dxfMainSpText;//总分大于、小于
        TextView dxfUnderSpText, dxfOverSpText;//大 小
        LinearLayout dxfDownLayout, dxfUpLayout;
        LinearLayout guestWinLayout, mainWinLayout;// 客胜让分主胜
        LinearLayout showLayout;// 收起层

        LinearLayout matchDataLayout;// 隐藏数据层
        TextView historyFightText, nearFightText, oddsText, hostFightText, guestFightText; // 对战历史，近期战绩，风险凯利，主队近期，客队近期
        ImageView mixSingleIcon;
        TextView letPointsText, sizeText, sfExplainText; // 让分、大小 胜负
        LinearLayout analysisLayout, redFormLayout;
        View hasDataView, noDataView;

        //胜负
        TextView sfGuestWinSpText;
        TextView sfMainWinSpText;
        LinearLayout sfGuestWinLayout, sfMainWinLayout;
        TextView sfGuestTeamText, sfMainTeamText;
    }

    /**
     * Views of the pick dialog. sfc cells 00 to 05 are the guest margin picks and 06 to 11 the
     * host margin picks, matching play indexes 6 to 17 and sfcSp[0] to sfcSp[11].
     */
    class ViewHolder1 {

        LinearLayout sfMainLayout;// 胜负
        LinearLayout sfGuestLayout;// 胜负
        TextView sfMainText;// 主胜
        TextView sfGuestText;// 客胜
        LinearLayout rfMainLayout, rfGuestLayout;// 让分
        TextView rfLetText;// 让分
        TextView rfGuestSpText;// 让分客胜
        TextView rfMainSpText;// 让分主胜
        LinearLayout dxfOverLayout, dxfUnderLayout;
        TextView dxfOverSpText;
        TextView dxfOverText;
        TextView totalScoreText;
        TextView dxfUnderSpText;
        TextView dxfUnderText;
        TextView rfMainText;
        TextView rfGuestText;
        ImageView sfDgIcon;// 单关标识
        ImageView rfDgIcon;// 单关标识
        ImageView dxfDgIcon;// 单关标识
        ImageView sfcDgIcon;// 单关标识

        LinearLayout sfcLayout00, sfcLayout01, sfcLayout02, sfcLayout03;// 胜分差
        LinearLayout sfcLayout04, sfcLayout05, sfcLayout06, sfcLayout07;
        LinearLayout sfcLayout08, sfcLayout09, sfcLayout10, sfcLayout11;
        TextView sfcText00, sfcText01, sfcText02, sfcText03;// 胜分差选择
        TextView sfcText04, sfcText05, sfcText06, sfcText07;
        TextView sfcText08, sfcText09, sfcText10, sfcText11;
    }


    /**
     * Shared handler for the dialog cells. The clicked view's id picks the play index, title and
     * odds entry, and togglePlay flips that entry in selectedPlays along with the cell's selected
     * state. Nothing reaches the match until confirm.
     */
    class clickLister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_jclq_ht_sf_ks:// 客胜

                    // Index 0 takes sfSp[0] and index 1 takes sfSp[1], because the arrays list the
                    // guest side first.
                    togglePlay(selectedPlays, 0, "客胜",sfSp[0], passHolder.sfGuestLayout);
                    break;
                case R.id.ll_jclq_ht_sf_zs:// 主胜
                    togglePlay(selectedPlays, 1, "主胜", sfSp[1],  passHolder.sfMainLayout);
                    break;
                case R.id.ll_jclq_ht_rfsf_ks:// 让分客胜
                    togglePlay(selectedPlays, 2, "让分客胜", rfSp[0], passHolder.rfGuestLayout);
                    // After a handicap toggle, the let-score text turns white when selected. When
                    // deselected it turns red if it contains "-" and green if it contains "+", so
                    // "(-3.5)" goes red; text with neither sign keeps its colour.
                    if (passHolder.rfGuestLayout.isSelected()) {
                        passHolder.rfGuestText.setTextColor(Color.WHITE);

                    } else {
                        if (passHolder.rfGuestText.getText().toString().contains("-")) {

                            passHolder.rfGuestText.setTextColor(Color.rgb(254,  0, 0));
                        } else if (passHolder.rfGuestText.getText().toString().contains("+")) {

                            passHolder.rfGuestText.setTextColor(Color.rgb(58, 166, 5));
                        }
                    }

                    break;
                case R.id.ll_jclq_ht_rfsf_zs:// 让分主胜
                    togglePlay(selectedPlays, 3, "让分主胜", rfSp[1], passHolder.rfMainLayout);
                    if (passHolder.rfMainLayout.isSelected()) {

                        passHolder.rfMainText.setTextColor(Color.WHITE);
                    } else {
                        if (passHolder.rfMainText.getText().toString().contains("-")) {

                            passHolder.rfMainText.setTextColor(Color.rgb(254,  0, 0));
                        } else if (passHolder.rfMainText.getText().toString().contains("+")) {

                            passHolder.rfMainText.setTextColor(Color.rgb(58, 166, 5));
                        }
                    }

                    break;
                case R.id.ll_jclq_ht_dxf_d:// 大

                    // Index 4 takes dxfSp[0] and index 5 takes dxfSp[1], the same order in which
                    // fillDialogOdds shows them.
                    togglePlay(selectedPlays, 4, "大", dxfSp[0], passHolder.dxfOverLayout);

                    break;
                case R.id.ll_jclq_ht_dxf_x:// 小

                    togglePlay(selectedPlays, 5, "小",dxfSp[1], passHolder.dxfUnderLayout);

                    break;
                case R.id.ll_jclq_ht_sfc_00:// sf00
                    // Margin indexes 6 to 17 read sfcSp[index - 6], so index 10 reads sfcSp[4];
                    // sfcSp needs all 12 entries for every cell to work.
                    togglePlay(selectedPlays, 6, "客胜1-5分", sfcSp[0], passHolder.sfcLayout00);

                    break;
                case R.id.ll_jclq_ht_sfc_01:// sf01
                    togglePlay(selectedPlays, 7, "客胜6-10分", sfcSp[1], passHolder.sfcLayout01);

                    break;
                case R.id.ll_jclq_ht_sfc_02:// sf02
                    togglePlay(selectedPlays, 8, "客胜11-15分", sfcSp[2], passHolder.sfcLayout02);

                    break;
                case R.id.ll_jclq_ht_sfc_03:// sf03
                    togglePlay(selectedPlays, 9, "客胜16-20分", sfcSp[3], passHolder.sfcLayout03);

                    break;
                case R.id.ll_jclq_ht_sfc_04:// sf04
                    togglePlay(selectedPlays, 10, "客胜21-25分", sfcSp[4], passHolder.sfcLayout04);

                    break;
                case R.id.ll_jclq_ht_sfc_05:// sf05
                    togglePlay(selectedPlays, 11, "客胜26分以上",sfcSp[5], passHolder.sfcLayout05);

                    break;
                case R.id.ll_jclq_ht_sfc_06:// sf06
                    togglePlay(selectedPlays, 12, "主胜1-5分", sfcSp[6], passHolder.sfcLayout06);

                    break;
                case R.id.ll_jclq_ht_sfc_07:// sf07
                    togglePlay(selectedPlays, 13, "主胜6-10分", sfcSp[7], passHolder.sfcLayout07);

                    break;
                case R.id.ll_jclq_ht_sfc_08:// sf08
                    togglePlay(selectedPlays, 14, "主胜11-15分", sfcSp[8], passHolder.sfcLayout08);

                    break;
                case R.id.ll_jclq_ht_sfc_09:// sf09
                    togglePlay(selectedPlays, 15, "主胜16-20分", sfcSp[9], passHolder.sfcLayout09);

                    break;
                case R.id.ll_jclq_ht_sfc_10:// sf10
                    togglePlay(selectedPlays, 16, "主胜21-25分", sfcSp[10], passHolder.sfcLayout10);

                    break;
                case R.id.ll_jclq_ht_sfc_11:// sf11
                    togglePlay(selectedPlays, 17, "主胜26分以上", sfcSp[11], passHolder.sfcLayout11);

                    break;
            }

        }

    }

    /**
     * Handles taps on one inline row. A cell tap toggles a pick and writes it back to the match at
     * once, while the select button opens the pick dialog.
     */
    class listener implements View.OnClickListener {
        private Match match;
        int groupPos;
        int childPos;
        TextView playWayText;

        LinearLayout layout;
        TextView oddsText;
        TextView selectCountText;
        TextView guestSpText, mainSpText;

        public listener(final int groupPos, final int childPos,
                        final TextView oddsText, TextView t,
                        LinearLayout layout, TextView selectCountText,
                        TextView guestSpText, TextView mainSpText) {
            // The match is looked up once, when the row is bound, so clicks act on that Match
            // object even if matchList changes before the row is bound again.
            this.match = matchList.get(groupPos).getChildobj(childPos);
            this.groupPos = groupPos;
            this.childPos = childPos;
            this.playWayText = t;
            this.layout = layout;
            this.oddsText = oddsText;
            this.selectCountText = selectCountText;
            this.guestSpText = guestSpText;
            this.mainSpText = mainSpText;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.jclq_ht_guestwin:
                    // Each cell tap starts from the match's saved picks, so leftovers in tempPlays
                    // from another row never leak in.
                    tempPlays.clear();
                    tempPlays.addAll(match.getSelectItem());
                    // The odds stored in the pick are the text shown in the cell at tap time.
                    togglePlay(tempPlays, 2, "让分客胜", oddsText.getText().toString(), layout);
                    // Same colour rule as in the dialog: white when selected; otherwise green for
                    // "+" and red for "-", with text holding neither sign keeping its colour.
                    if (layout.isSelected()) {
                        guestSpText.setTextColor(Color.WHITE);
                    } else {
                        if (guestSpText.getText().toString().contains("+")) {

                            guestSpText.setTextColor(Color.rgb(58, 166, 5));
                        } else if (guestSpText.getText().toString().contains("-")) {

                            guestSpText.setTextColor(Color.rgb(254,  0, 0));
                        }
                    }

                    break;

                case R.id.jclq_ht_mainwin:
                    tempPlays.clear();
                    tempPlays.addAll(match.getSelectItem());
                    togglePlay(tempPlays, 3, "让分主胜",oddsText.getText().toString(), layout);
                    if (layout.isSelected()) {
                        mainSpText.setTextColor(Color.WHITE);
                    } else {
                        if (mainSpText.getText().toString().contains("+")) {

                            mainSpText.setTextColor(Color.rgb(58, 166, 5));
                        } else if (mainSpText.getText().toString().contains("-")) {

                            mainSpText.setTextColor(Color.rgb(254, 0, 0));
                        }
                    }
                    break;

                case R.id.jclq_ht_select://选择更多玩法
                    // A new Dialog is built only when none is showing, so a quick second tap
                    // doesn't stack another one.
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = new Dialog(context, R.style.Dialog);
                        // Order matters: loadOddsAndPlays fills selectedPlays and the odds arrays
                        // that showMixDialog reads, and showMixDialog assigns the dialogView that
                        // setContentView then uses.
                        loadOddsAndPlays(match);
                        showMixDialog(groupPos, childPos,playWayText);
                        dialog.setContentView(dialogView);
                        DialogUtils.setDialogWidth(context, 0.96, dialog);
                        dialog.show();
                    }
                    break;
                case R.id.jclq_ht_dxf_d:// 大
                    tempPlays.clear();
                    tempPlays.addAll(match.getSelectItem());
                    togglePlay(tempPlays, 4, "大" , oddsText.getText().toString(), layout);
                    break;
                case R.id.jclq_ht_dxf_x:// 小
                    tempPlays.clear();
                    tempPlays.addAll(match.getSelectItem());
                    togglePlay(tempPlays, 5, "小", oddsText.getText().toString(),layout);
                    break;
                case R.id.jclq_sf_guestWin:
                    tempPlays.clear();
                    tempPlays.addAll(match.getSelectItem());
                    togglePlay(tempPlays, 0, "客胜", oddsText.getText().toString(), layout);
                    break;
                case R.id.jclq_sf_mainWin:
                    tempPlays.clear();
                    tempPlays.addAll(match.getSelectItem());
                    togglePlay(tempPlays, 1, "主胜",  oddsText.getText().toString(), layout);
                    break;

            }
            //保存选择的选项
            if (v.getId() != R.id.jclq_ht_select) {
                // The match gets a fresh copy because tempPlays is a shared field that the next
                // tap on any row clears.
                List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
                tempList.addAll(tempPlays);
                match.setSelectItem(tempList);
                // Titles are joined with commas in pick order: picks 大 then 让分客胜 give "大,让分客胜",
                // and no picks give "".
                StringBuilder sb = new StringBuilder();
                if (tempPlays.size() > 0) {
                    for (int i = 0; i < tempPlays.size(); i++) {

                        sb.append(tempPlays.get(i).get("title").toString());

                        if (i != tempPlays.size() - 1) {
                            sb.append(",");

                        }

                    }

                }
                if (tempPlays.size() > 0) {
                    selectCountText.setText("已选" + tempPlays.size() + "项");
                    selectCountText.setSelected(true);
                } else {
                    selectCountText.setText(context.getString(R.string.jczq_more_plays));
                    selectCountText.setSelected(false);
                }

                // The play-way label isn't updated here; getChildView shows selectShow, cut to 17
                // characters, the next time the row is bound.
                match.setSelectShow(sb.toString());
                // Runs after the match holds its new picks, because the totals are computed over
                // matchList.
                refreshTotal();

            }

        }
    }


    /**
     * 切换当前玩法的选择项
     *
     */
    private void togglePlay(List<Map<String, Object>> selectedPlays, int index, String playName, String sp, View view) {
        // 选中的选项
        Map<String, Object> item = buildPlay(index, playName, sp);

        // The entry is built first so removePlay can compare by its index. If that index was
        // already picked it is removed and the cell deselected; otherwise the new entry, with the
        // odds given, is appended and the cell selected. With picks [2], a tap on 2 leaves [] and
        // a tap on 4 gives [2, 4].
        if (removePlay(selectedPlays, item)) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
            selectedPlays.add(item);
        }
    }

    /**
     * 删除与指定选项相同的已选项
     *
     * @param selectPlays 已选的选项
     * @param play        选的项
     * @return 成功则返回true，否则返回false。
     */
    private boolean removePlay(List<Map<String, Object>> selectPlays, Map<String, Object> play) {

        // Scans from the end and stops at the first entry whose index value, compared as a string,
        // matches, so at most one entry is removed per call. togglePlay appends an index only when
        // none was found, so through it each index appears at most once.
        for (int i = selectPlays.size() - 1; i >= 0; i--) {
            if (play.get(AppStr.indexKey).toString().equals(selectPlays.get(i).get(AppStr.indexKey).toString())) {
                selectPlays.remove(i);
                return true;
            }
        }

        return false;
    }

    private static void onMatchDataLoaded(Match_ItemData itemData) {

    }

    /**
     * 构建一个玩法选项
     */
    private Map<String, Object> buildPlay(int index, String playName, String sp) {
        // The index is stored boxed as an Integer; getChildView casts it back, and fillDialogOdds
        // parses it from its string form.
        Map<String, Object> playItem = new HashMap<>();
        playItem.put("index", index);
        playItem.put("title", playName);
        playItem.put("sp", sp);
        return playItem;
    }


    private String truncate(String str, int maxLength) {
        // Keeps the first maxLength characters, so a 9-character team name with a limit of 6 keeps
        // its first 6; a null string throws.
        return str.length() > maxLength ? str.substring(0, maxLength) : str;
    }

    private boolean isPositive(String score) {
        // Zero counts as not positive, so "0" takes the red-host branch. A null score isn't caught
        // here, because Double.parseDouble throws NullPointerException, not NumberFormatException,
        // for null.
        try {
            return Double.parseDouble(score) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Strips the square brackets and splits on commas, e.g. "[1.70,2.05]" gives {"1.70","2.05"}. A
     * missing key throws; arrays parsed before the failure keep their new values and the rest hold
     * empty odds.
     */
    private void loadOdds(Match match) {
        // The arrays are reset before parsing so a failure leaves empty odds rather than the
        // previous row's odds.
        rfSp = new String[]{"", ""};
        dxfSp = new String[]{"", ""};
        sfSp = new String[]{"", ""};
        try {
            JSONObject jsongSpString = new JSONObject(match.BetSps);
            rfSp = jsongSpString.getString("7302").replace("[", "")
                    .replaceAll("]", "").split(",");
            dxfSp = jsongSpString.getString("7304").replace("[", "")
                    .replaceAll("]", "").split(",");
            sfSp = jsongSpString.getString("7301").replace("[", "")
                    .replaceAll("]", "").split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Dialog version of loadOdds: it also loads the margin odds from key "7303" and copies the
     * match's options into selectedPlays. It refills selectedPlays before parsing, so the copy is
     * kept even if a key is missing, and the odds not parsed hold empty values.
     */
    private void loadOddsAndPlays(Match match) {
        selectedPlays.clear();
        selectedPlays.addAll(match.getSelectItem());
        // The three fields share one two-entry array until parsing replaces each of them; the code
        // only reads elements and never writes them, so the sharing changes nothing.
        sfSp = rfSp = dxfSp = new String[]{"", ""};
        // Twelve empty entries, one per margin cell, so fillDialogOdds can read sfcSp[0] to
        // sfcSp[11] even when parsing fails.
        sfcSp = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};

        try {
            JSONObject jsongSpString = new JSONObject(match.BetSps);

            sfSp = jsongSpString.getString("7301").replace("[", "")
                    .replaceAll("]", "").split(",");
            rfSp = jsongSpString.getString("7302").replace("[", "")
                    .replaceAll("]", "").split(",");
            dxfSp = jsongSpString.getString("7304").replace("[", "")
                    .replaceAll("]", "").split(",");
            sfcSp = jsongSpString.getString("7303").replace("[", "")
                    .replaceAll("]", "").split(",");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 格式化时间
     *
     * @param stopTime
     * @return 20:05
     */
    private String formatStopTime(String stopTime) {
        // Assumes hour and minute sit at characters 11 to 15, as in "yyyy-MM-dd HH:mm:ss", which
        // yields "HH:mm截止". Strings of 16 characters or fewer, "yyyy-MM-dd HH:mm" included, yield
        // "", and null throws.
        if (stopTime.length() > 16)
            return stopTime.substring(11, 16) + "截止";
        return "";
    }

    private void refreshTotal() {
        // A fresh ticket computes the combinations over all matches, and the amount shown is twice
        // that count, so 6 combinations show "12".
        ticket = new BasketBallTicket();
        amountText.setText("" + ticket.calculateCombinations(matchList)* 2);
        // The count is the static BasketBallTicket.selectedCount, read after
        // calculateCombinations. The next line casts context to Lottery_BasketBall, so this method
        // requires that activity as the adapter's context.
        countText.setText("" + BasketBallTicket.selectedCount);
        ((Lottery_BasketBall) context).adjustStatusBarPadding();
    }

    private void showMixDialog(int groupPos, int childPos, TextView playWayText) {
        // Inflated anew on each open, so no selection, stop state or colour carries over from an
        // earlier dialog.
        dialogView = View.inflate(context, R.layout.dialog_jclq_hhtz, null);
        TextView team = dialogView.findViewById(R.id.jclq_ht_dialog_team);
        Button confirmBtn = dialogView.findViewById(R.id.dialog_jclq_hhtz_btn_confirm);// 提交
        Button cancleBtn = dialogView.findViewById(R.id.dialog_jclq_hhtz_btn_cancel);// 取消

        // The guest team comes first, as in "GuestName(客) vs HostName(主)".
        team.setText(matchList.get(groupPos).getChildobj(childPos).getGuestName() + "(客) vs "
                + matchList.get(groupPos).getChildobj(childPos).getHostName() + "(主)");

        // 初始化双列赔率
        initDialogViews(dialogView);
        // initDialogViews has to run first, since fillDialogOdds writes into the passHolder it
        // creates.
        fillDialogOdds(matchList.get(groupPos).getChildobj(childPos));

        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel drops the working picks without touching the match, so the row keeps its
                // earlier picks.
                if (dialog != null) {
                    selectedPlays.clear();
                    dialog.dismiss();
                }

            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The match gets a new list because selectedPlays is cleared right after this
                // listener finishes.
                List<Map<String, Object>> mix = new ArrayList<Map<String, Object>>();
                mix.addAll(selectedPlays);

                matchList.get(groupPos).getChildobj(childPos).setSelectItem(mix);

                StringBuilder sb = new StringBuilder();
                if (selectedPlays.size() > 0) {
                    for (int i = 0; i < selectedPlays.size(); i++) {

                        sb.append(selectedPlays.get(i).get("title").toString());
                        if (i != selectedPlays.size() - 1) {
                            sb.append(",");
                        }
                    }
                    matchList.get(groupPos).getChildobj(childPos)
                            .setSelectShow(sb.toString());
                    // Labels longer than 17 characters are cut to 17 and followed by "...", while
                    // selectShow keeps the full string; a 20-character join shows its first 17
                    // characters plus "...".
                    if (sb.length() > 17) {
                        playWayText.setText(sb.toString().substring(0, 17) + "...");
                    } else {
                        playWayText.setText(sb.toString());
                    }
                } else {

                    // With no picks, the label asks for a choice, selectShow becomes "", and the
                    // match's pick list is the empty copy set above.
                    playWayText.setText("请选择投注选项");
                    matchList.get(groupPos).getChildobj(childPos)
                            .setSelectShow("");
                }
                // Totals are recomputed before the dialog closes. notifyDataSetChanged then
                // rebinds the rows so the inline cells and count labels show the new picks.
                refreshTotal();
                dialog.dismiss();
                selectedPlays.clear();
                notifyDataSetChanged();
            }
        });
    }

    private void initDialogViews(View dialogView) {
        // A new holder is created on each open; clickLister reads passHolder at tap time, so taps
        // reach the views of the dialog opened last.
        passHolder = new ViewHolder1();
        // 初始化双列赔率
        passHolder.sfMainText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_sf_zs);// 主胜
        passHolder.sfGuestText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_sf_ks);// 客胜

        passHolder.rfMainSpText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_rfsf_zs);// 让分主胜

        passHolder.rfLetText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_rfsf_rf);// 让分

        passHolder.rfGuestSpText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_rfsf_ks);// 客胜

        passHolder.dxfOverSpText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_dxf_d);// 大

        passHolder.totalScoreText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_dxf_zf);// 总分

        passHolder.dxfUnderSpText = (TextView) dialogView
                .findViewById(R.id.txt_jclq_ht_dxf_x);// 小


        //客胜胜分差
        passHolder.sfcText00 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_00);//01-05
        passHolder.sfcText01 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_01);//06-10
        passHolder.sfcText02 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_02);//11-15

        passHolder.sfcText03 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_03);//16-20
        passHolder.sfcText04 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_04);//21-25
        passHolder.sfcText05 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_05);//26+
//主胜胜分差
        passHolder.sfcText06 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_06);//01-05
        passHolder.sfcText07 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_07);//06-10
        passHolder.sfcText08 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_08);//11-15

        passHolder.sfcText09 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_09);//16-20
        passHolder.sfcText10 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_10);//21-25
        passHolder.sfcText11 = (TextView) dialogView.findViewById(R.id.txt_jclq_ht_sfc_11);//26+

        passHolder.sfMainLayout = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sf_zs);// 主胜
        passHolder.sfGuestLayout = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sf_ks);// 客胜
        passHolder.rfGuestLayout = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_rfsf_ks);// 让分客胜
        passHolder.rfMainLayout = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_rfsf_zs);// 让分主胜
        passHolder.dxfOverLayout = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_dxf_d);// 大
        passHolder.dxfUnderLayout = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_dxf_x);// 小

        passHolder.sfcLayout00 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_00);// 客胜胜分差1-5
        passHolder.sfcLayout01 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_01);// 客胜胜分差6-10
        passHolder.sfcLayout02 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_02);// 客胜胜分差11-15
        passHolder.sfcLayout03 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_03);
        passHolder.sfcLayout04 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_04);
        passHolder.sfcLayout05 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_05);
        passHolder.sfcLayout06 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_06);
        passHolder.sfcLayout07 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_07);
        passHolder.sfcLayout08 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_08);
        passHolder.sfcLayout09 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_09);
        passHolder.sfcLayout10 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_10);
        passHolder.sfcLayout11 = (LinearLayout) dialogView
                .findViewById(R.id.ll_jclq_ht_sfc_11);


        passHolder.dxfOverText = (TextView) dialogView
                .findViewById(R.id.txt_jc_dxf_d);// 大
        passHolder.dxfUnderText = (TextView) dialogView
                .findViewById(R.id.txt_jc_dxf_x);//小
        passHolder.rfGuestText = (TextView) dialogView
                .findViewById(R.id.txt_jc_rf_guest);// 让分客
        passHolder.rfMainText = (TextView) dialogView
                .findViewById(R.id.txt_jc_rf_main);// 让分主

        passHolder.dxfDgIcon = (ImageView) dialogView
                .findViewById(R.id.hasdgplays_dxf);
        passHolder.rfDgIcon = (ImageView) dialogView
                .findViewById(R.id.hasdgplays_rfsf);
        passHolder.sfDgIcon = (ImageView) dialogView
                .findViewById(R.id.hasdgplays_sf);
        passHolder.sfcDgIcon = (ImageView) dialogView
                .findViewById(R.id.hasdgplays_sfc);

        // Each cell gets its own clickLister, and all of them dispatch on the clicked view's id.
        passHolder.sfMainLayout.setOnClickListener(new clickLister());
        passHolder.sfGuestLayout.setOnClickListener(new clickLister());
        passHolder.rfMainLayout.setOnClickListener(new clickLister());
        passHolder.rfGuestLayout.setOnClickListener(new clickLister());
        passHolder.dxfOverLayout.setOnClickListener(new clickLister());
        passHolder.dxfUnderLayout.setOnClickListener(new clickLister());

        // 客胜胜分差
        passHolder.sfcLayout00.setOnClickListener(new clickLister());
        passHolder.sfcLayout01.setOnClickListener(new clickLister());
        passHolder.sfcLayout02.setOnClickListener(new clickLister());
        passHolder.sfcLayout03.setOnClickListener(new clickLister());
        passHolder.sfcLayout04.setOnClickListener(new clickLister());
        passHolder.sfcLayout05.setOnClickListener(new clickLister());
        // 主胜胜分差
        passHolder.sfcLayout06.setOnClickListener(new clickLister());
        passHolder.sfcLayout07.setOnClickListener(new clickLister());
        passHolder.sfcLayout08.setOnClickListener(new clickLister());
        passHolder.sfcLayout09.setOnClickListener(new clickLister());
        passHolder.sfcLayout10.setOnClickListener(new clickLister());
        passHolder.sfcLayout11.setOnClickListener(new clickLister());




    }

    /**
     * 填充双列赔率
     *
     * @param match
     */
    private void fillDialogOdds(Match match) {
        // sfSp[1] goes to the host text and sfSp[0] to the guest text, the same guest-first order
        // the row uses.
        passHolder.sfMainText.setText(sfSp[1]);
        passHolder.sfGuestText.setText(sfSp[0]);
        // A play listed in the dg stop ids hides that play's icon, so "7303" hides sfcDgIcon. The
        // string is used without a null check, so a null here throws out of fillDialogOdds.
        String isDgPlays = match.getDgStopPlayIds();
        if (isDgPlays.contains("7301")) {
            passHolder.sfDgIcon.setVisibility(View.GONE);
        } else {
            passHolder.sfDgIcon.setVisibility(View.VISIBLE);
        }
        if (isDgPlays.contains("7303")) {
            passHolder.sfcDgIcon.setVisibility(View.GONE);
        } else {
            passHolder.sfcDgIcon.setVisibility(View.VISIBLE);
        }
        if (isDgPlays.contains("7302")) {
            passHolder.rfDgIcon.setVisibility(View.GONE);
        } else {
            passHolder.rfDgIcon.setVisibility(View.VISIBLE);
        }
        if (isDgPlays.contains("7304")) {
            passHolder.dxfDgIcon.setVisibility(View.GONE);
        } else {
            passHolder.dxfDgIcon.setVisibility(View.VISIBLE);
        }
        // The else branch only re-enables the texts and layouts; the odds were already written
        // just above.
        if (match.getGgStopPlayIds() != null&&match.getGgStopPlayIds().contains("7301")) {
            //7301 停售
            passHolder.sfMainText.setEnabled(false);
            passHolder.sfGuestText.setEnabled(false);
            passHolder.sfMainText.setText("停售");
            passHolder.sfGuestText.setText("停售");
            passHolder.sfMainText.setTextColor(Color.rgb(254, 0, 0));
            passHolder.sfGuestText.setTextColor(Color.rgb(254, 0, 0));
            passHolder.sfMainLayout.setEnabled(false);
            passHolder.sfGuestLayout.setEnabled(false);
        } else {
            passHolder.sfMainText.setEnabled(true);
            passHolder.sfGuestText.setEnabled(true);
            passHolder.sfMainLayout.setEnabled(true);
            passHolder.sfGuestLayout.setEnabled(true);
        }
        passHolder.rfMainSpText
                .setText(rfSp[1]);// 主胜
        // For let score "+3.5", the host shows "(+3.5)" in green and the guest "(-3.5)" in red
        // once "+" is stripped. For "-3.5", the host shows "(-3.5)" in red and the guest "(+3.5)"
        // in green. An unsigned "3.5" counts as positive, so the guest shows "(-3.5)".
        if (isPositive(match.getLetScore())) {
            passHolder.rfMainText.setText("(" + match.getLetScore() + ")");
            passHolder.rfMainText.setTextColor(Color.rgb(83, 174, 45));
            passHolder.rfGuestText.setText("(-" + match.getLetScore().replace("+", "") + ")");
            passHolder.rfGuestText.setTextColor(Color.rgb(254, 0, 2));
        } else {
            passHolder.rfMainText.setText("(" + match.getLetScore() + ")");
            passHolder.rfMainText.setTextColor(Color.rgb(254, 0, 2));
            passHolder.rfGuestText.setText("(+" + match.getLetScore().replace("-", "") + ")");
            passHolder.rfGuestText.setTextColor(Color.rgb(83, 174, 45));
        }

        passHolder.rfGuestSpText.setText(rfSp[0]);
        // "7302" replaces both handicap odds with 停售 in red and disables the texts and both
        // layouts.
        if (match.getGgStopPlayIds() != null&&match.getGgStopPlayIds().contains("7302")) {
            //7302 停售
            passHolder.rfMainSpText.setText("停售");
            passHolder.rfGuestSpText.setText("停售");
            passHolder.rfMainSpText.setTextColor(Color.rgb(254, 0, 0));
            passHolder.rfGuestSpText.setTextColor(Color.rgb(254, 0, 0));
            passHolder.rfMainSpText.setEnabled(false);
            passHolder.rfGuestSpText.setEnabled(false);
            passHolder.rfMainLayout.setEnabled(false);
            passHolder.rfGuestLayout.setEnabled(false);
        } else {
            passHolder.rfMainSpText.setEnabled(true);
            passHolder.rfGuestSpText.setEnabled(true);
        }

        passHolder.dxfOverSpText.setText(dxfSp[0]);// 大
        passHolder.totalScoreText.setText("" + match.getPreTotalScore());
        passHolder.dxfOverText.setText("总分>" + match.getPreTotalScore());
        passHolder.dxfUnderText.setText("总分<" + match.getPreTotalScore());
        passHolder.dxfUnderSpText.setText(dxfSp[1]);// 小
        // No else branch follows, since each open inflates a new view and nothing disabled earlier
        // carries over.
        if (match.getGgStopPlayIds() != null&&match.getGgStopPlayIds().contains("7304")) {
            //7304 停售
            passHolder.dxfOverSpText.setText("停售");
            passHolder.dxfUnderSpText.setText("停售");
            passHolder.dxfOverSpText.setTextColor(Color.rgb(254, 0, 0));
            passHolder.dxfUnderSpText.setTextColor(Color.rgb(254, 0, 0));
            passHolder.dxfOverSpText.setEnabled(false);
            passHolder.dxfUnderSpText.setEnabled(false);
            passHolder.dxfOverLayout.setEnabled(false);
            passHolder.dxfUnderLayout.setEnabled(false);
        }

        passHolder.sfcText00.setText(sfcSp[0]);// 客胜胜分差1-5
        passHolder.sfcText01.setText(sfcSp[1]);
        passHolder.sfcText02.setText(sfcSp[2]);
        passHolder.sfcText03.setText(sfcSp[3]);
        passHolder.sfcText04.setText(sfcSp[4]);
        passHolder.sfcText05.setText(sfcSp[5]);
        passHolder.sfcText06.setText(sfcSp[6]);// 主胜胜分差1-5
        passHolder.sfcText07.setText(sfcSp[7]);
        passHolder.sfcText08.setText(sfcSp[8]);
        passHolder.sfcText09.setText(sfcSp[9]);
        passHolder.sfcText10.setText(sfcSp[10]);
        passHolder.sfcText11.setText(sfcSp[11]);


        // Marks the working picks on the fresh view, so no earlier marks need clearing; each index
        // is parsed from its string form.
        if (selectedPlays.size() > 0) {
            for (int i = 0; i < selectedPlays.size(); i++) {
                int index = Integer.parseInt(selectedPlays.get(i).get("index").toString());
                markDialogSelected(index);
            }
        }
        // The margin stop runs after the marks, so a margin pick already in the list keeps its
        // selected look while its cell is disabled and shows 停售.
        if (match.getGgStopPlayIds() != null&&match.getGgStopPlayIds().contains("7303")) {

            passHolder.sfcText00.setText("停售");
            passHolder.sfcText01.setText("停售");
            passHolder.sfcText02.setText("停售");
            passHolder.sfcText03.setText("停售");
            passHolder.sfcText04.setText("停售");
            passHolder.sfcText05.setText("停售");
            passHolder.sfcText06.setText("停售");
            passHolder.sfcText07.setText("停售");
            passHolder.sfcText08.setText("停售");
            passHolder.sfcText09.setText("停售");
            passHolder.sfcText10.setText("停售");
            passHolder.sfcText11.setText("停售");
            passHolder.sfcText00.setEnabled(false);
            passHolder.sfcText01.setEnabled(false);
            passHolder.sfcText02.setEnabled(false);
            passHolder.sfcText03.setEnabled(false);
            passHolder.sfcText04.setEnabled(false);
            passHolder.sfcText05.setEnabled(false);
            passHolder.sfcText06.setEnabled(false);
            passHolder.sfcText07.setEnabled(false);
            passHolder.sfcText08.setEnabled(false);
            passHolder.sfcText09.setEnabled(false);
            passHolder.sfcText10.setEnabled(false);
            passHolder.sfcText11.setEnabled(false);
            passHolder.sfcLayout00.setEnabled(false);
            passHolder.sfcLayout01.setEnabled(false);
            passHolder.sfcLayout02.setEnabled(false);
            passHolder.sfcLayout03.setEnabled(false);
            passHolder.sfcLayout04.setEnabled(false);
            passHolder.sfcLayout05.setEnabled(false);
            passHolder.sfcLayout06.setEnabled(false);
            passHolder.sfcLayout07.setEnabled(false);
            passHolder.sfcLayout08.setEnabled(false);
            passHolder.sfcLayout09.setEnabled(false);
            passHolder.sfcLayout10.setEnabled(false);
            passHolder.sfcLayout11.setEnabled(false);
        }

    }

    /**
     * 对dialog中已选择的项做标记
     *
     * @param index 投注项标识
     */
    private void markDialogSelected(int index) {
        // Maps each play index to its dialog cell, the reverse of clickLister's id dispatch;
        // indexes outside 0 to 17 are ignored, and handicap marks also turn the let-score text
        // white.
        switch (index) {

            case 0:// 胜负
                passHolder.sfGuestLayout.setSelected(true);
                break;
            case 1:
                passHolder.sfMainLayout.setSelected(true);
                break;
            case 2:
                passHolder.rfGuestLayout.setSelected(true);
                passHolder.rfGuestText.setTextColor(Color.WHITE);
                break;
            case 3:
                passHolder.rfMainLayout.setSelected(true);
                passHolder.rfMainText.setTextColor(Color.WHITE);
                break;
            case 4:
                passHolder.dxfOverLayout.setSelected(true);
                break;
            case 5:
                passHolder.dxfUnderLayout.setSelected(true);
                break;
            case 6:// 胜分差客胜

                passHolder.sfcLayout00.setSelected(true);

                break;
            case 7:

                passHolder.sfcLayout01.setSelected(true);
                break;
            case 8:

                passHolder.sfcLayout02.setSelected(true);
                break;
            case 9:

                passHolder.sfcLayout03.setSelected(true);
                break;
            case 10:

                passHolder.sfcLayout04.setSelected(true);
                break;
            case 11:

                passHolder.sfcLayout05.setSelected(true);
                break;
            case 12:// 胜分差主胜

                passHolder.sfcLayout06.setSelected(true);

                break;
            case 13:
                passHolder.sfcLayout07.setSelected(true);

                break;
            case 14:
                passHolder.sfcLayout08.setSelected(true);

                break;
            case 15:
                passHolder.sfcLayout09.setSelected(true);

                break;
            case 16:
                passHolder.sfcLayout10.setSelected(true);

                break;
            case 17:
                passHolder.sfcLayout11.setSelected(true);

                break;
        }

    }


}
