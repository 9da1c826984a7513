/*
 * Backs an expandable list of football matches: each group is a MatchParent whose date string
 * becomes a header, and each child row shows one Match with win/draw/lose and handicap odds
 * buttons, a collapsible match-data panel and a "more options" dialog for score, total-goal and
 * half/full-time picks. Picks are stored on each Match as a list of maps with index, title and sp
 * keys. Row buttons edit that list directly, while the dialog edits a copy in dialogSelectItems
 * that is written back only on confirm. Odds are parsed from the match's JSON bet-sp string into
 * shared array fields that row rendering and the dialog both read, so each parse replaces the
 * previous match's arrays. After a row toggle or a dialog confirm, refreshTotals recomputes the
 * stake and match count through DismountTicket_Zq and writes them into the two TextViews given to
 * the constructor.
 */
package britenex.ydniu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.AnimUtil;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.Match_data;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.lottery.Lottery_FootBall;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group positions index matchParents and child positions index that group's Match objects through
 * getChildobj. Each MatchParent's context string is shown as a date with its weekday name.
 */
public class FootBallAdapter extends BaseExpandableListAdapter
{
	/**
	 * Owned by the adapter and refilled in place by setMatchData, so later structural changes to
	 * the caller's list do not reach the adapter until setMatchData is called again.
	 */
	private List<MatchParent> matchParents=new ArrayList<MatchParent>();		//竞技对象集合
	private Context context;
	/**
	 * Copied from the tapped match by Listener_More just before the dialog is built, with null
	 * turned into an empty string so the contains() checks in bindDialogViews do not meet null.
	 */
	private String ggStopIds="";								//过关已停售的玩法ID
	/**
	 * Set together with ggStopIds in Listener_More. bindDialogViews only consults it when showMode
	 * is 1, to disable the win/draw/lose and handicap cells.
	 */
	private String dgStopIds="";								//单关已停售的玩法ID
	/**
	 * Both views belong to the caller and are written only by refreshTotals: the amount view gets
	 * the stake and the count view gets DismountTicket_Zq.count.
	 */
	private TextView amountView,								//投注金额控件
	countView;													//已选场次控件
	/**
	 * The value 1 is the only mode checked here: it makes single-game stop IDs disable the
	 * matching buttons in rows and in the dialog.
	 */
	private int showMode;										//显示模式
	/**
	 * Changed only by the jyht_dt case in Listener: it goes up when a match's bile flag is set and
	 * down when it is cleared. A new set is refused at 7, or when the increment would reach
	 * DismountTicket_Zq.count.
	 */
	private int biledCount = 0;									//已设胆场数

	/**
	 * A single dialog slot: Listener_More builds a new Dialog only when this is null or not
	 * showing, so a second tap while the dialog is open does nothing.
	 */
	private Dialog dialog=null;
	private View dialogView=null;

	/**
	 * Working copy for the open dialog. loadDialogItems fills it from the match, ClickListen
	 * toggles entries, and confirm copies it into a fresh list for the match. Confirm and cancel
	 * both clear it afterwards.
	 */
	private List<Map<String, Object>> dialogSelectItems=new ArrayList<Map<String,Object>>();			//弹框中选中的更多项
	/**
	 * Scratch list refilled at the start of every getChildView call and read only by that call's
	 * marking loop, so its contents are valid for one row at a time.
	 */
	private List<Map<String, Object>> currentSelectItems=new ArrayList<Map<String,Object>>();			//当前选中的更多项
	/**
	 * Filled by parseSpOdds from whichever match was parsed last: setSpStrings parses once per
	 * bound row and loadDialogItems parses once per opened dialog. bindDialogViews and ClickListen
	 * read fixed positions, up to 3 win/draw/lose, 9 half/full, 8 total-goal and 31 score entries.
	 */
	private String[] spfOdds,letSpfOdds,scoreOdds,totalGoalOdds,halfFullOdds;									//胜平负对象数组，让球胜平负对象数组,比分对象数组,总进球对象数组,半全场对象数组
	/**
	 * Handicap label inside the dialog. showSelectDialog colours it green for a positive handicap
	 * and red for a negative one, and it turns white while the 让胜 cell is selected.
	 */
	private TextView rqSpfScoreView;
	/**
	 * Rebound to the current dialogView by every bindDialogViews call. ClickListen hands them to
	 * toggleItem so the tapped cell's selected state follows the working list, and
	 * markDialogItemSelected uses them to restore earlier picks.
	 */
	private LinearLayout
			spfWinLayout, spfTieLayout, spfLoseLayout,					//胜平负赔率背景
			rqSpfWinLayout, rqSpfTieLayout, rqSpfLoseLayout,			//让球胜平负赔率背景
			bqcSsLayout, bqcSpLayout, bqcSfLayout,						//半全场胜
	bqcPsLayout, bqcPpLayout, bqcPfLayout,								//半全场平
	bqcFsLayout, bqcFpLayout, bqcFfLayout,								//半全场负
	totalGoal0Layout, totalGoal1Layout, totalGoal2Layout, totalGoal3Layout,
			totalGoal4Layout, totalGoal5Layout, totalGoal6Layout, totalGoal7Layout,//总进球背景0球到7+球
			scoreLayout01, scoreLayout02, scoreLayout03, scoreLayout04, scoreLayout05, scoreLayout06, scoreLayout07, scoreLayout08,
			scoreLayout09, scoreLayout10, scoreLayout11, scoreLayout12, scoreLayout13, scoreLayout14, scoreLayout15, scoreLayout16,
			scoreLayout17, scoreLayout18, scoreLayout19, scoreLayout20, scoreLayout21, scoreLayout22, scoreLayout23, scoreLayout24,
			scoreLayout25, scoreLayout26, scoreLayout27, scoreLayout28, scoreLayout29, scoreLayout30, scoreLayout31;				//比分背景对象
	/**
	 * A field rather than a local, so each getChildView call rebinds it. Code that must reach a
	 * row's views after that call copies them into final locals or into listener constructor
	 * arguments first.
	 */
	ViewHolder currentHolder;

	/**
	 * Only the view references and context are stored. The DismountTicket_Zq created here is not
	 * kept, so only whatever its constructor does takes effect.
	 */
	public FootBallAdapter(Context context,TextView countView,TextView amountView)
	{
		this.amountView=amountView;
		this.countView=countView;
		this.context=context;
		new DismountTicket_Zq();
	}

	/**
	 * Checks isShowing first, so calling this with no dialog built or with the dialog already
	 * closed does nothing.
	 */
	public void dismissDialog(){
		if(dialog!=null&&dialog.isShowing())
			dialog.dismiss();
	}
	/**设置比赛数据
	 * @param matchParents 数据集合
	 * @param showMode 显示模式
	 * */
	public void setMatchData(List<MatchParent> matchParents, int showMode) {
		// The mode is stored before the refresh so rows rebuilt after notifyDataSetInvalidated
		// read the new value. Passing an empty list leaves zero groups.
		this.showMode=showMode;
		this.matchParents.clear();
		this.matchParents.addAll(matchParents);
		this.notifyDataSetInvalidated();
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return matchParents.get(groupPosition).getChildCount();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Builds or recycles one match row: it binds texts, odds and stop states, wires the six odds
	 * buttons to Listener and the more-options area to Listener_More, and starts the match-data
	 * load. The whole body runs inside one try, so any exception is only printed and convertView
	 * is returned in whatever state it had reached.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			// This reference is captured by the lambdas below. Later lines fetch the same Match
			// again through getChildobj.
			final Match match_data=matchParents.get(groupPosition).getChildobj(childPosition);
			// Cleared before the copy because the list is shared by every row; the loop near the
			// end marks the row buttons from it.
			currentSelectItems.clear();
			currentSelectItems.addAll(matchParents.get(groupPosition).getChildobj(childPosition).getSelectItem());
			// A recycled view carries its ViewHolder as its tag. Only a fresh inflate performs the
			// findViewById lookups.
			if (convertView != null) {
				currentHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(context, R.layout.jczq_jyht_listitem, null);
				currentHolder = new ViewHolder();
				currentHolder.spfWinBtn = (LinearLayout) convertView.findViewById(R.id.jyht_spf_s);
				currentHolder.spfTieBtn = (LinearLayout) convertView.findViewById(R.id.jyht_spf_p);
				currentHolder.spfLoseBtn = (LinearLayout) convertView.findViewById(R.id.jyht_spf_f);
				currentHolder.rqSpfWinBtn = (LinearLayout) convertView.findViewById(R.id.jyht_rqspf_s);
				currentHolder.rqSpfTieBtn = (LinearLayout) convertView.findViewById(R.id.jyht_rqspf_p);
				currentHolder.rqSpfLoseBtn = (LinearLayout) convertView.findViewById(R.id.jyht_rqspf_f);
				currentHolder.bileCheck = (CheckedTextView) convertView.findViewById(R.id.jyht_dt);
				currentHolder.titleView = (TextView) convertView.findViewById(R.id.zq_match_txt_title);
				currentHolder.matchNoView = (TextView) convertView.findViewById(R.id.zq_match_txt_no);
				currentHolder.timeView = (TextView) convertView.findViewById(R.id.zq_match_txt_time);
				currentHolder.guestTeamView = (TextView) convertView.findViewById(R.id.jczq_txt_guestTeam);
				currentHolder.mainTeamView = (TextView) convertView.findViewById(R.id.jczq_txt_mianTeam);
				currentHolder.vsView = (TextView) convertView.findViewById(R.id.jczq_txt_vs);
				currentHolder.winSpView = (TextView) convertView.findViewById(R.id.jczq_txt_winSp);
				currentHolder.tieSpView = (TextView) convertView.findViewById(R.id.jczq_txt_tieSp);
				currentHolder.loseSpView = (TextView) convertView.findViewById(R.id.jczq_txt_loseSp);
				currentHolder.rqLoseSpView = (TextView) convertView.findViewById(R.id.zq_txt_rqLoseSp);
				currentHolder.rqWinSpView = (TextView) convertView.findViewById(R.id.jczq_txt_rqwinSp);
				currentHolder.rqTieSpView = (TextView) convertView.findViewById(R.id.jczq_txt_rqtieSp);
				currentHolder.handicapBallView = (TextView) convertView.findViewById(R.id.jczq_mianlose_ball);
				currentHolder.selectLayout = (LinearLayout) convertView.findViewById(R.id.jczq_select_layout);
				currentHolder.selectCountView = (TextView) convertView.findViewById(R.id.jczq_select_count);
				currentHolder.selectTxtView = (TextView) convertView.findViewById(R.id.jczq_select_txt);
				currentHolder.tipsView = (TextView) convertView.findViewById(R.id.jc_ht_tips1);
				currentHolder.guestRankView = (TextView) convertView.findViewById(R.id.jczq_txt_guestRank);
				currentHolder.hostRankView = (TextView) convertView.findViewById(R.id.jczq_txt_hostRank);
				currentHolder.matchMsgLayout = (LinearLayout) convertView.findViewById(R.id.layout_match_msg);
				currentHolder.matchDataLayout = (LinearLayout) convertView.findViewById(R.id.jczq_ht_matchdata);
				currentHolder.historyFightView = (TextView) convertView.findViewById(R.id.match_history_fight);
				currentHolder.redHistoryView = (TextView) convertView.findViewById(R.id.red_history_fight);
				currentHolder.nearFightView = (TextView) convertView.findViewById(R.id.match_near_fight);
				currentHolder.oddsView = (TextView) convertView.findViewById(R.id.match_odds);
				currentHolder.hostFightView = (TextView) convertView.findViewById(R.id.match_host_fight);
				currentHolder.guestFightView = (TextView) convertView.findViewById(R.id.match_guest_fight);
				currentHolder.mixDgIcon = (ImageView) convertView.findViewById(R.id.jczq_mix_isdg);
				currentHolder.hasDataView = convertView.findViewById(R.id.ll_has_data);
				currentHolder.noDataView = convertView.findViewById(R.id.tv_no_data);
				// The arrow image is stored as the tag of matchMsgLayout so that its click
				// listener can rotate the arrow through v.getTag() without a holder lookup.
				ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
				currentHolder.matchMsgLayout.setTag(arrow);
				convertView.setTag(currentHolder);
			}
			// Each data view is tagged with the child position, so child 3 gets "Against3",
			// "Predict3" and so on. findViewWithTag checks the view itself before its descendants,
			// so each lookup below returns the view it was called on.
			currentHolder.historyFightView.setTag("Against" + childPosition);
			currentHolder.redHistoryView.setTag("Predict" + childPosition);
			currentHolder.nearFightView.setTag("Recent" + childPosition);
			currentHolder.oddsView.setTag("Odds" + childPosition);
			currentHolder.hostFightView.setTag("host" + childPosition);
			currentHolder.guestFightView.setTag("guest" + childPosition);
			currentHolder.noDataView.setTag("tv_no_data" + childPosition);
			currentHolder.hasDataView.setTag("ll_has_data" + childPosition);
			currentHolder.matchDataLayout.setTag("matchDetails" + childPosition);
			final TextView redView = (TextView) currentHolder.historyFightView.findViewWithTag("Against" + childPosition);
			final TextView blueView = (TextView) currentHolder.redHistoryView.findViewWithTag("Predict" + childPosition);
			final TextView nearView = (TextView) currentHolder.nearFightView.findViewWithTag("Recent" + childPosition);
			final TextView oddsView = (TextView) currentHolder.oddsView.findViewWithTag("Odds" + childPosition);
			final TextView hostFightView = (TextView) currentHolder.hostFightView.findViewWithTag("host" + childPosition);
			final TextView guestFightView = (TextView) currentHolder.guestFightView.findViewWithTag("guest" + childPosition);
			View hasDataView = currentHolder.hasDataView.findViewWithTag("ll_has_data" + childPosition);
			View noDataView = currentHolder.noDataView.findViewWithTag("tv_no_data" + childPosition);
			View matchDataLayout = currentHolder.matchDataLayout.findViewWithTag("matchDetails" + childPosition);
			// Old text from a recycled row is wiped, and the odds view shows "正在加载..." until the
			// match-data call fills the views in.
			redView.setText("");
			blueView.setText("");
			nearView.setText("");
			oddsView.setText("正在加载...");
			hostFightView.setText("");
			guestFightView.setText("");
			
			// While the list scrolls, renderMatch fills the holder's views and this code forces
			// the has-data view visible and the no-data view hidden. When the list is idle,
			// showMatchWithExtraView receives the tagged views and sets those views itself. The
			// two calls take the match id and the value 72 in opposite argument order, and both
			// get an empty callback.
			if (Lottery_FootBall.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				new Match_data(context).renderMatch(data -> {
				}, String.valueOf(match_data.getInfoId()), 72, blueView, redView,
						nearView, oddsView, hostFightView, guestFightView, currentHolder.hasDataView, currentHolder.noDataView);
				currentHolder.hasDataView.setVisibility(View.VISIBLE);
				currentHolder.noDataView.setVisibility(View.GONE);
			} else {
				new Match_data(context).showMatchWithExtraView(data -> {
				}, 72, String.valueOf(match_data.getInfoId()), blueView, redView, nearView, oddsView, hostFightView, guestFightView,
						hasDataView, noDataView);

			}
			// Final copies let the click lambdas keep this row's views, because currentHolder is
			// reassigned when the next row is bound.
			final View finnalNodataView = noDataView;
			final View finalMatchDataV = matchDataLayout;
			final View finalHasDataView = hasDataView;
			// Opens the match situation page only while the no-data view is hidden. The match id
			// comes from the static Match_data.matchIdCache, keyed by infoId as a string, and an
			// absent or empty id becomes 0L. A non-empty id that is not numeric makes
			// Long.parseLong throw inside the click.
			currentHolder.redHistoryView.setOnClickListener(v -> {
				if (finnalNodataView.getVisibility() != View.VISIBLE) {
					String matchId = Match_data.matchIdCache.get(String.valueOf(match_data.getInfoId()));
					String url = ServerUrl.buildSituationUrl(match_data.MatchTime, 0L, match_data.getInfoId(), TextUtils.isEmpty(matchId) ? 0L : Long.parseLong(matchId));
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(context, H5NoTitleHtml.class);
						intent.putExtra(AppStr.EXTRA_URL, url);
						intent.putExtra(AppStr.EXTRA_TYPE, 1);
						context.startActivity(intent);
					}
				}
			});
			// Flips the match's isHistoryShow flag. Opening the panel reloads the data into this
			// row's captured views. The panel's visibility then follows the flag, and the arrow
			// from the view's tag is rotated with 0 when shown and 1 when hidden.
			currentHolder.matchMsgLayout.setOnClickListener(v -> {
				if (match_data.isHistoryShow()) {
					match_data.setIsHistoryShow(false);
				} else {
					match_data.setIsHistoryShow(true);
					final String matchId = "" + match_data.getInfoId();
					new Match_data(context).showMatchWithExtraView(data->{
					}, 72, matchId, blueView, redView, nearView, oddsView, hostFightView, guestFightView,
					finalHasDataView, finnalNodataView);
				}
				if (match_data.isHistoryShow()) {
					finalMatchDataV.setVisibility(View.VISIBLE);
					AnimUtil.getInstance().rotateView((View) v.getTag(), 0);
				} else {
					finalMatchDataV.setVisibility(View.GONE);
					AnimUtil.getInstance().rotateView((View) v.getTag(), 1);
				}
			});
			// Needs both a cached match id and a hidden no-data view; otherwise it shows the
			// "暂无数据!" toast. The title extra uses "" + getGameName(), so a null name is sent as
			// the text "null". The event is logged with "足球选号" before the page starts.
			currentHolder.matchDataLayout.setOnClickListener(v -> {
				if (Match_data.matchIdCache.get("" + match_data.getInfoId()) != null && finnalNodataView.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(context, H5NoTitleHtml.class);
                    String matchId = Match_data.matchIdCache.get("" + match_data.getInfoId());
                    String url = ServerUrl.buildSituationUrl(match_data.MatchTime, 0L, match_data.getInfoId(), TextUtils.isEmpty(matchId) ? 0L : Long.parseLong(matchId));
                    if (!TextUtils.isEmpty(url)) {
                        intent.putExtra(AppStr.EXTRA_URL, url);
                        intent.putExtra(AppStr.EXTRA_TITLE, "" + match_data.getGameName());
                        intent.putExtra(AppStr.EXTRA_TYPE, 1);
						YDNEventUtils.logLiveMatchDetails(context, url, "足球选号");
                        context.startActivity(intent);
                    }
                } else {
                    ToastyUtil.showPlainToastOnUi(context, "暂无数据!");
                }
			});

			// Restores the panel from the match's own flag, so a recycled row does not keep the
			// previous match's open or closed state.
			if (match_data.isHistoryShow()) {
				currentHolder.matchDataLayout.setVisibility(View.VISIBLE);
			} else {
				currentHolder.matchDataLayout.setVisibility(View.GONE);
			}
			
			//更多按钮
			if(matchParents.get(groupPosition).getChildobj(childPosition).getSelectItem().size()>0){
				// With picks present the counter reads "已选", a line break, the count and "项" (3
				// picks give "已选\n3项"), and the view is marked selected. With none it shows the
				// more-plays string resource, unselected.
				TextViewUtil.setPlainText(currentHolder.selectCountView,"已选\n"+matchParents.get(groupPosition).getChildobj(childPosition).getSelectItem().size()+"项");
				currentHolder.selectCountView.setSelected(true);
			}else{
				currentHolder.selectCountView.setText(context.getString(R.string.jczq_more_plays));
				currentHolder.selectCountView.setSelected(false);
			}
			// The summary is cut to 17 characters by buildSelectSummary, so it fits the row.
			currentHolder.selectTxtView.setText(buildSelectSummary(match_data));
			
			// The icon starts hidden and either branch below turns it on when 7206 or 7201 is
			// missing from the single-game stop IDs. Because dgPlayIds is built with "" + value, a
			// null list becomes "null", which contains neither ID, so both plays count as open.
			currentHolder.mixDgIcon.setVisibility(View.GONE);
			String dgPlayIds=""+matchParents.get(groupPosition).getChildobj(childPosition).getDgStopPlayIds();
			if(dgPlayIds.contains("7206")){
				currentHolder.spfWinBtn.setBackgroundResource(R.drawable.white_ff66_selector);
				currentHolder.spfLoseBtn.setBackgroundResource(R.drawable.white_ff66_selector);
				currentHolder.spfTieBtn.setBackgroundResource(R.drawable.white_ff66_selector);
			}else{
				currentHolder.mixDgIcon.setVisibility(View.VISIBLE);
				currentHolder.spfWinBtn.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
				currentHolder.spfLoseBtn.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
				currentHolder.spfTieBtn.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
			}
			if(dgPlayIds.contains("7201")){
				currentHolder.rqSpfWinBtn.setBackgroundResource(R.drawable.white_ff66_selector);
				currentHolder.rqSpfLoseBtn.setBackgroundResource(R.drawable.white_ff66_selector);
				currentHolder.rqSpfTieBtn.setBackgroundResource(R.drawable.white_ff66_selector);
			}else{
				currentHolder.mixDgIcon.setVisibility(View.VISIBLE);
				currentHolder.rqSpfWinBtn.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
				currentHolder.rqSpfLoseBtn.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
				currentHolder.rqSpfTieBtn.setBackgroundResource(R.drawable.jc_spf_isdg_selector);
			}
			// extractTimePart keeps only the hour and minute of the stop-sell time, or gives empty
			// text when the string is too short.
			currentHolder.titleView.setText(match_data.getGameName());
			currentHolder.matchNoView.setText(match_data.getMatchNumber());
			currentHolder.timeView.setText(extractTimePart(match_data.getStopSellTime()));
			String letScore=matchParents.get(groupPosition).getChildobj(childPosition).getLetScore();
			String hostRank = matchParents.get(groupPosition).getChildobj(childPosition).getHostRank();

			String guestRank = matchParents.get(groupPosition).getChildobj(childPosition).getGuestRank();
			//主客排名
			if (hostRank!=null && !hostRank.equals("")) {
				// A rank of 5 shows as "[5]". Null or empty ranks blank the view, so a recycled
				// row does not show the previous team's rank.
				TextViewUtil.setPlainText(currentHolder.hostRankView,"[" + hostRank + "]");
			}else{
				currentHolder.hostRankView.setText("");
			}
			currentHolder.mainTeamView.setText(matchParents.get(groupPosition).getChildobj(childPosition).getHostName());
			currentHolder.vsView.setText(context.getString(R.string.vs));
			if(guestRank !=null && !guestRank.equals("")){
				TextViewUtil.setPlainText(currentHolder.guestRankView,"["+guestRank+"]");
			}else{
				currentHolder.guestRankView.setText("");
			}
			currentHolder.guestTeamView.setText(matchParents.get(groupPosition).getChildobj(childPosition).getGuestName());

			// The handicap is parsed as a double and cut to an int: "-1.0" shows "-1" on a pink
			// background and "1" shows "+1" on a green one. When the handicap is empty or parses
			// to 0, handicapBallView is not written here.
			if(!TextUtils.isEmpty(letScore)){
				int nLetScore=(int)Double.parseDouble(letScore);

				if(nLetScore!=0){
					if(nLetScore<0){
						TextViewUtil.setPlainText(currentHolder.handicapBallView,""+nLetScore);
						currentHolder.handicapBallView.setBackgroundColor(Color.parseColor("#F7ACAA"));
					}else{
						TextViewUtil.setPlainText(currentHolder.handicapBallView,"+"+nLetScore);
						currentHolder.handicapBallView.setBackgroundColor(Color.parseColor("#ACD598"));
					}
				}
			}

			// Must run before the odds reads below. It reparses the shared odds arrays for this
			// match and stores the joined strings on the match, which Listener later splits to
			// fetch a single sp.
			setSpStrings(match_data);
			//设置胜平负
			if(match_data.getGgStopPlayIds()!=null&&match_data.getGgStopPlayIds().contains("7206")){//7206胜平负
				// 7206 in the pass-type stop list marks all three win/draw/lose cells as 停售. A
				// disabled view does not dispatch clicks, so a listener left over from a recycled
				// row has no effect.
				currentHolder.winSpView.setText("停售");
				currentHolder.tieSpView.setText("停售");
				currentHolder.loseSpView.setText("停售");
				currentHolder.winSpView.setEnabled(false);
				currentHolder.tieSpView.setEnabled(false);
				currentHolder.loseSpView.setEnabled(false);

				//取消事件,才会防止按钮变色
				currentHolder.spfWinBtn.setEnabled(false);
				currentHolder.spfTieBtn.setEnabled(false);
				currentHolder.spfLoseBtn.setEnabled(false);
			}else{
				// The texts are written only when spfOdds has been assigned. Without it the views
				// keep their earlier text while the buttons are still enabled and wired below.
				if(spfOdds!=null) {
					currentHolder.winSpView.setText(spfOdds[0]);
					currentHolder.tieSpView.setText(spfOdds[1]);
					currentHolder.loseSpView.setText(spfOdds[2]);
				}
				currentHolder.spfWinBtn.setEnabled(true);
				currentHolder.spfTieBtn.setEnabled(true);
				currentHolder.spfLoseBtn.setEnabled(true);

				currentHolder.winSpView.setEnabled(true);
				currentHolder.tieSpView.setEnabled(true);
				currentHolder.loseSpView.setEnabled(true);

				// Each Listener gets its own button, its sp view, the position pair and the row's
				// bile, counter and handicap views, because currentHolder moves on to other rows.
				currentHolder.spfWinBtn.setOnClickListener(new Listener(currentHolder.spfWinBtn,currentHolder.winSpView,groupPosition,childPosition,currentHolder.bileCheck,currentHolder.selectCountView,currentHolder.handicapBallView));
				currentHolder.spfTieBtn.setOnClickListener(new Listener(currentHolder.spfTieBtn,currentHolder.tieSpView,groupPosition,childPosition,currentHolder.bileCheck,currentHolder.selectCountView,currentHolder.handicapBallView));
				currentHolder.spfLoseBtn.setOnClickListener(new Listener(currentHolder.spfLoseBtn,currentHolder.loseSpView,groupPosition,childPosition,currentHolder.bileCheck,currentHolder.selectCountView,currentHolder.handicapBallView));
			}

			//设置让球胜平负
			if(match_data.getGgStopPlayIds()!=null&&match_data.getGgStopPlayIds().contains("7201")){//7201让球胜平负
				// The same rules as the 7206 block apply to 7201, the handicap play: stop text,
				// disabled views, and listeners attached only in the open branch.
				currentHolder.rqWinSpView.setText("停售 ");
				currentHolder.rqTieSpView.setText("停售 ");
				currentHolder.rqLoseSpView.setText("停售 ");
				currentHolder.rqWinSpView.setEnabled(false);
				currentHolder.rqTieSpView.setEnabled(false);
				currentHolder.rqLoseSpView.setEnabled(false);

				//取消事件,才会防止按钮变色
				currentHolder.rqSpfWinBtn.setEnabled(false);
				currentHolder.rqSpfTieBtn.setEnabled(false);
				currentHolder.rqSpfLoseBtn.setEnabled(false);

			}else{
				// Handicap odds come from letSpfOdds at positions 0 to 2 for win, draw and lose,
				// matching the order of the split in Listener.
				if(letSpfOdds!=null) {
					currentHolder.rqWinSpView.setText(letSpfOdds[0]);
					currentHolder.rqTieSpView.setText(letSpfOdds[1]);
					currentHolder.rqLoseSpView.setText(letSpfOdds[2]);
				}
				currentHolder.rqSpfWinBtn.setEnabled(true);
				currentHolder.rqSpfTieBtn.setEnabled(true);
				currentHolder.rqSpfLoseBtn.setEnabled(true);



				currentHolder.rqWinSpView.setEnabled(true);
				currentHolder.rqTieSpView.setEnabled(true);
				currentHolder.rqLoseSpView.setEnabled(true);

				currentHolder.rqSpfWinBtn.setOnClickListener(new Listener(currentHolder.rqSpfWinBtn,currentHolder.rqWinSpView,groupPosition,childPosition,currentHolder.bileCheck,currentHolder.selectCountView,currentHolder.handicapBallView));
				currentHolder.rqSpfTieBtn.setOnClickListener(new Listener(currentHolder.rqSpfTieBtn,currentHolder.rqTieSpView,groupPosition,childPosition,currentHolder.bileCheck,currentHolder.selectCountView,currentHolder.handicapBallView));
				currentHolder.rqSpfLoseBtn.setOnClickListener(new Listener(currentHolder.rqSpfLoseBtn,currentHolder.rqLoseSpView,groupPosition,childPosition,currentHolder.bileCheck,currentHolder.selectCountView,currentHolder.handicapBallView));
			}

			//显示模式为1时按单关停售禁用
			if(showMode==1){

				// This block runs after the pass-type branches above, so in mode 1 its outcome
				// decides the final enabled state of the six odds buttons.
				if(dgPlayIds.contains("7201")){
					currentHolder.rqSpfWinBtn.setEnabled(false);
					currentHolder.rqSpfTieBtn.setEnabled(false);
					currentHolder.rqSpfLoseBtn.setEnabled(false);
				}else{
					currentHolder.rqSpfWinBtn.setEnabled(true);
					currentHolder.rqSpfTieBtn.setEnabled(true);
					currentHolder.rqSpfLoseBtn.setEnabled(true);
				}
				if(dgPlayIds.contains("7206")){
					currentHolder.spfWinBtn.setEnabled(false);
					currentHolder.spfTieBtn.setEnabled(false);
					currentHolder.spfLoseBtn.setEnabled(false);
				}else{
					currentHolder.spfWinBtn.setEnabled(true);
					currentHolder.spfTieBtn.setEnabled(true);
					currentHolder.spfLoseBtn.setEnabled(true);
				}
			}
			// The check mirrors the match's bile flag. When the flag is clear the check is
			// re-enabled here, so Listener's later disable on empty selection is undone on the
			// next bind.
			if(match_data.isBile()){
				currentHolder.bileCheck.setChecked(true);
			}else{
				currentHolder.bileCheck.setChecked(false);
				currentHolder.bileCheck.setEnabled(true);
			}
			// All six buttons are reset first so a recycled row starts clear. The loop then marks
			// indices 0 to 5 from the match's picks and ignores dialog-only indices such as 23 for
			// a score. The loop only sets match flags to true.
			currentHolder.spfWinBtn.setSelected(false);
			currentHolder.spfTieBtn.setSelected(false);
			currentHolder.spfLoseBtn.setSelected(false);
			currentHolder.rqSpfWinBtn.setSelected(false);
			currentHolder.rqSpfTieBtn.setSelected(false);
			currentHolder.rqSpfLoseBtn.setSelected(false);
			for (int j = 0; j < currentSelectItems.size(); j++) {
				int itemIndex=(Integer)currentSelectItems.get(j).get("index");
				switch(itemIndex){
					case 0: match_data.setIsWinSelected(true);currentHolder.spfWinBtn.setSelected(true);break;
					case 1: match_data.setIsTieSelected(true);currentHolder.spfTieBtn.setSelected(true);break;
					case 2: match_data.setIsLoseSelected(true);currentHolder.spfLoseBtn.setSelected(true);break;
					case 3: match_data.setIsLetWinSelected(true);currentHolder.rqSpfWinBtn.setSelected(true);break;
					case 4: match_data.setIsLetTieSelected(true);currentHolder.rqSpfTieBtn.setSelected(true);break;
					case 5: match_data.setIsLetLoseSelected(true);currentHolder.rqSpfLoseBtn.setSelected(true);break;
				}

			}

			//设置更多选项。需要传index位置，选项文本对象，以及选项个数对象。
			currentHolder.selectLayout.setOnClickListener(new Listener_More(groupPosition,childPosition,currentHolder.selectTxtView,currentHolder.selectCountView));
		} catch (Exception e) {
			// Any failure in binding, including a malformed handicap string or a missing Match,
			// lands here and is only printed.
			e.printStackTrace();
		}
		return convertView;
	}

	//跳转比赛资料页
	private void openMatchInfo(View noDataView,Match match,View clickedView){
		// Builds the same situation URL as the redHistoryView lambda and opens it only while the
		// given no-data view is hidden. An absent cached id becomes 0L.
		if(noDataView.getVisibility()!=View.VISIBLE){
			String matchId=Match_data.matchIdCache.get(""+match.getInfoId());
			String url=ServerUrl.buildSituationUrl(match.MatchTime, 0L, match.getInfoId(), TextUtils.isEmpty(matchId) ? 0L : Long.parseLong(matchId));
			if(!TextUtils.isEmpty(url)){
				Intent intent=new Intent(context, H5NoTitleHtml.class);
				intent.putExtra(AppStr.EXTRA_URL, url);
				intent.putExtra(AppStr.EXTRA_TYPE, 1);
				context.startActivity(intent);
			}
		}
	}

	//刷新更多选项的已选个数
	private void updateSelectCount(Match match,TextView selectCountView){
		// Joins the pick titles with commas, so 胜 and 1:0 give "胜,1:0", and stores the result
		// through setSelectShow. It also refreshes the counter label, falling back to the literal
		// "更多选项" when nothing is picked.
		StringBuilder builder=new StringBuilder();
		if(match.getSelectItem().size()>0){
			for (int i = 0; i < match.getSelectItem().size(); i++) {
				builder.append(((Map)match.getSelectItem().get(i)).get("title").toString());
				if(i!=match.getSelectItem().size()-1)
					builder.append(",");
			}
		}
		if(match.getSelectItem().size()>0){
			TextViewUtil.setPlainText(selectCountView,"已选\n"+match.getSelectItem().size()+"项");
			selectCountView.setSelected(true);
		}else{
			selectCountView.setText("更多选项");
			selectCountView.setSelected(false);
		}
		match.setSelectShow(builder.toString());
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the group's own child count, so it must agree with how many children getChildobj
		// can return for that group.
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
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The header text is the weekday name, four spaces, the group's context string, three spaces
	 * and "共N场", where N is the size of getChildItems, so a group of 4 ends in "共4场". The icon
	 * switches between the expanded and collapsed images.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderParent holderParent = null;
		if(convertView==null){
			holderParent = new ViewHolderParent();
			convertView = View.inflate(context, R.layout.jczq_explandlistview_groupitem, null);
			holderParent.titleView =  (TextView) convertView.findViewById(R.id.zq_content_001);
			holderParent.iconView = (ImageView) convertView.findViewById(R.id.group_icon);
			convertView.setTag(holderParent);

		}else{
			holderParent = (ViewHolderParent) convertView.getTag();
		}
		String str=TimeUtils.getLongWeekdayName(matchParents.get(groupPosition).getContext())+"    "+matchParents.get(groupPosition).getContext()+"   共"+matchParents.get(groupPosition).getChildItems().size()+"场";
		holderParent.titleView.setText(str);

		if (isExpanded) {
			holderParent.iconView.setImageResource(R.mipmap.jczq_expandedicon2);
		}else {
			holderParent.iconView.setImageResource(R.mipmap.expand_icon);
		}
		convertView.setVisibility(View.VISIBLE);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list report child clicks. The row's own buttons still handle
		// their taps through their listeners.
		return true;
	}
	
	/**
	 * Needs at least 17 characters and returns characters 11 to 15. For a string shaped like
	 * yyyy-MM-dd HH:mm:ss that gives HH:mm. A 16-character string or a null gives empty text.
	 */
	private String extractTimePart(String timeStr)
	{
		String tim="";
		if(timeStr!=null&&timeStr.length()>16){
			tim=timeStr.substring(11, 16);
		}
		return tim;
	}
	
	//生成已选项的摘要文本
	private String buildSelectSummary(Match match){
		// Joins titles with commas and cuts anything longer than 17 characters to 17 plus "...".
		// Picks 1:0, 2:0, 2:1, 3:0 and 3:1 join to 19 characters and show as
		// "1:0,2:0,2:1,3:0,3...". No picks give an empty string.
		StringBuilder builder=new StringBuilder();
		for (int i = 0; i < match.getSelectItem().size(); i++) {
			builder.append(((Map)match.getSelectItem().get(i)).get("title").toString());
			if(i!=match.getSelectItem().size()-1)
				builder.append(",");
		}
		return builder.length()>17?builder.toString().substring(0, 17)+"...":builder.toString();
	}

	//解析赔率
	private void parseSpOdds(Match match){
		// All five getJSONArray calls run before any field is reassigned, so a missing key throws
		// with every array still holding its earlier contents. "#.00" keeps two decimals and drops
		// a leading zero: 1.5 becomes "1.50" and 0.85 becomes ".85". The score, total-goal and
		// half/full arrays use get(i), so their elements must be JSON numbers for
		// DecimalFormat.format to accept them.
		try {
			DecimalFormat df=new DecimalFormat("#.00");
			JSONObject jsonObject=new JSONObject(match.getBetSps());
			JSONArray spf=jsonObject.getJSONArray("7206");//胜平负
			JSONArray rqspf=jsonObject.getJSONArray("7201");//让球胜平负
			JSONArray bf=jsonObject.getJSONArray("7202");//比分
			JSONArray zjq=jsonObject.getJSONArray("7203");//总进球
			JSONArray ban=jsonObject.getJSONArray("7204");//半全场
			spfOdds=new String[spf.length()];
			for (int i = 0; i < spf.length(); i++) {
				spfOdds[i]=df.format(spf.getDouble(i));
			}
			letSpfOdds=new String[rqspf.length()];
			for (int i = 0; i < rqspf.length(); i++) {
				letSpfOdds[i]=df.format(rqspf.getDouble(i));
			}
			scoreOdds=new String[bf.length()];
			for (int i = 0; i < bf.length(); i++) {
				scoreOdds[i]=df.format(bf.get(i));
			}
			totalGoalOdds=new String[zjq.length()];
			for (int i = 0; i < zjq.length(); i++) {
				totalGoalOdds[i]=df.format(zjq.get(i));
			}
			halfFullOdds=new String[ban.length()];
			for (int i = 0; i < ban.length(); i++) {
				halfFullOdds[i]=df.format(ban.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Joins the first three entries of each array, so {"1.50","3.20","5.00"} becomes
	 * "1.50,3.20,5.00". An array shorter than three throws, the error is printed, and any later
	 * setter in the try is skipped.
	 */
	private void setSpStrings(Match match){
		try {
			parseSpOdds(match);
			match.setSpfSP(spfOdds[0]+","+spfOdds[1]+","+spfOdds[2]);
			match.setLetSpfSp(letSpfOdds[0]+","+letSpfOdds[1]+","+letSpfOdds[2]);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//点击弹出更多选项选择框时将数据填充
	private void loadDialogItems(Match match,int groupPosition,int childPosition){
		// Cleared first so picks from a previously opened match do not carry over. The copy holds
		// the same maps as the match's list but is a separate list, and toggleItem only adds or
		// removes maps, so the match is unchanged until confirm.
		dialogSelectItems.clear();
		try {
			parseSpOdds(match);
			dialogSelectItems.addAll(matchParents.get(groupPosition).getChildobj(childPosition).getSelectItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//弹出更多选项选择框
	private void showSelectDialog(final int gp,final int cp,final TextView selectTxtView,final TextView selectCountView){
		// Expects the dialog field to be assigned, dialogSelectItems to be loaded and the stop IDs
		// to be set before it is called, because bindDialogViews and the confirm handler read all
		// three. A new content view is inflated on every call.
		dialogView=View.inflate(context, R.layout.dialog_jczq_hhtz, null);
		final TextView teamView=(TextView)dialogView.findViewById(R.id.jczq_hhtz_txt_team);
		Button confirmBtn=(Button)dialogView.findViewById(R.id.dialog_jczq_hhtz_btn_confirm);
		Button cancelBtn=(Button)dialogView.findViewById(R.id.dialog_jczq_hhtz_btn_cancel);
		rqSpfScoreView=(TextView)dialogView.findViewById(R.id.hhtz_spf_rq);
		ImageView dg_spf=(ImageView)dialogView.findViewById(R.id.hasdgplays_spf);
		ImageView dg_rqspf=(ImageView)dialogView.findViewById(R.id.hasdgplays_rqspf);
		ImageView dg_bqc=(ImageView)dialogView.findViewById(R.id.hasdgplays_bqc);
		ImageView dg_bf=(ImageView)dialogView.findViewById(R.id.hasdgplays_bf);
		ImageView dg_zjq=(ImageView)dialogView.findViewById(R.id.hasdgplays_zjq);

		// A play's single-game icon is shown when its ID is absent from the match's single-game
		// stop list. A null list becomes the text "null" and shows all five icons.
		String dgPlayIds=""+matchParents.get(gp).getChildobj(cp).getDgStopPlayIds();
		if(dgPlayIds.contains("7202")){
			dg_bf.setVisibility(View.GONE);
		}else{
			dg_bf.setVisibility(View.VISIBLE);
		}
		if(dgPlayIds.contains("7206")){
			dg_spf.setVisibility(View.GONE);
		}else{
			dg_spf.setVisibility(View.VISIBLE);
		}
		if(dgPlayIds.contains("7201")){
			dg_rqspf.setVisibility(View.GONE);
		}else{
			dg_rqspf.setVisibility(View.VISIBLE);
		}
		if(dgPlayIds.contains("7203")){
			dg_zjq.setVisibility(View.GONE);
		}else{
			dg_zjq.setVisibility(View.VISIBLE);
		}
		if(dgPlayIds.contains("7204")){
			dg_bqc.setVisibility(View.GONE);
		}else{
			dg_bqc.setVisibility(View.VISIBLE);
		}

		// An empty or null handicap is treated as zero.
		String letScore=matchParents.get(gp).getChildobj(cp).getLetScore();
		int nLetScore=TextUtils.isEmpty(letScore)?0:(int)Double.parseDouble(letScore);
		// A handicap of 1 shows "(+1)" in green and -1 shows "(-1)" in red. A zero handicap leaves
		// the label's text and colour as inflated.
		if(nLetScore>0){
			TextViewUtil.setPlainText(rqSpfScoreView,"(+"+nLetScore+")");
			rqSpfScoreView.setTextColor(Color.rgb(13, 179, 17));
		}else if(nLetScore<0){
			TextViewUtil.setPlainText(rqSpfScoreView,"("+nLetScore+")");
			rqSpfScoreView.setTextColor(Color.rgb(255, 0, 0));
		}

		// Binding runs before the listeners are set, so the odds cells and restored selections are
		// in place when the dialog is first shown.
		bindDialogViews(dialogView);
		TextViewUtil.setPlainText(teamView,matchParents.get(gp).getChildobj(cp).getHostName()+"(主) vs "+matchParents.get(gp).getChildobj(cp).getGuestName()+"(客)");
		// Confirm gives the match a new list holding the working picks before dialogSelectItems is
		// cleared at the end; without the copy the clear would also empty the match's picks.
		// selectShow keeps the full joined titles, while the row label is cut at 17 characters.
		// Totals are recomputed before notifyDataSetChanged rebuilds the rows.
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Map<String, Object>> tempItems=new ArrayList<Map<String,Object>>();
				tempItems.addAll(dialogSelectItems);
				matchParents.get(gp).getChildobj(cp).setSelectItem(tempItems);
				StringBuilder builder=new StringBuilder();
				if(dialogSelectItems.size()>0){
					for (int i = 0; i < dialogSelectItems.size(); i++) {
						builder.append(dialogSelectItems.get(i).get("title").toString());
						if(i!=dialogSelectItems.size()-1)
							builder.append(",");
					}
					matchParents.get(gp).getChildobj(cp).setSelectShow(builder.toString());
					TextViewUtil.setPlainText(selectCountView,"已选\n"+dialogSelectItems.size()+"项");
					selectCountView.setSelected(true);
					String selecthText = "";
					if (builder.length() > 17) {
						selecthText = builder.toString().substring(0, 17) + "...";
					} else {
						selecthText = builder.toString();
					}
					selectTxtView.setText(selecthText);
				}else {
					selectCountView.setText("更多选项");
					selectCountView.setSelected(false);
					matchParents.get(gp).getChildobj(cp).setSelectShow("");
				}

				refreshTotals();
				notifyDataSetChanged();
				dialog.dismiss();
				dialogSelectItems.clear();
			}
		});
		// Cancel drops the working copy and leaves the match's own pick list untouched, so the
		// totals need no refresh.
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dialog!=null){
					dialogSelectItems.clear();
					dialog.dismiss();
				}
			}
		});
	}

	//绑定更多选项弹框中的控件并显示赔率
	private void bindDialogViews(View dialogView){
		// Fills the dialog cells from the shared odds arrays and wires ClickListen to them. A play
		// listed in ggStopIds shows stop text instead of odds; for the win/draw/lose and handicap
		// plays, mode 1 with a single-game stop disables the cells instead of wiring them. Earlier
		// picks are then restored, and the total-goal and score cells get listeners in every case.
		TextView 
		spfWinView=(TextView)dialogView.findViewById(R.id.hhtz_spf_win),
		spfTieView=(TextView)dialogView.findViewById(R.id.hhtz_spf_tie),
		spfLoseView=(TextView)dialogView.findViewById(R.id.hhtz_spf_lose),
		rqSpfWinView=(TextView)dialogView.findViewById(R.id.hhtz_spf_rqwin),
		rqSpfTieView=(TextView)dialogView.findViewById(R.id.hhtz_spf_rqtie),
		rqSpfLoseView=(TextView)dialogView.findViewById(R.id.hhtz_spf_rqlose),
		bqcSsView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_ss),
		bqcSpView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_sp),
		bqcSfView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_sf),
		bqcPsView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_ps),
		bqcPpView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_pp),
		bqcPfView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_pf),
		bqcFsView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_fs),
		bqcFpView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_fp),
		bqcFfView=(TextView)dialogView.findViewById(R.id.hhtz_bqc_ff),
		zjqView0=(TextView)dialogView.findViewById(R.id.hhtz_zjq_0),
		zjqView1=(TextView)dialogView.findViewById(R.id.hhtz_zjq_1),
		zjqView2=(TextView)dialogView.findViewById(R.id.hhtz_zjq_2),
		zjqView3=(TextView)dialogView.findViewById(R.id.hhtz_zjq_3),
		zjqView4=(TextView)dialogView.findViewById(R.id.hhtz_zjq_4),
		zjqView5=(TextView)dialogView.findViewById(R.id.hhtz_zjq_5),
		zjqView6=(TextView)dialogView.findViewById(R.id.hhtz_zjq_6),
		zjqView7=(TextView)dialogView.findViewById(R.id.hhtz_zjq_7),
		bfView01=(TextView)dialogView.findViewById(R.id.hhtz_bf_01),
		bfView02=(TextView)dialogView.findViewById(R.id.hhtz_bf_02),
		bfView03=(TextView)dialogView.findViewById(R.id.hhtz_bf_03),
		bfView04=(TextView)dialogView.findViewById(R.id.hhtz_bf_04),
		bfView05=(TextView)dialogView.findViewById(R.id.hhtz_bf_05),
		bfView06=(TextView)dialogView.findViewById(R.id.hhtz_bf_06),
		bfView07=(TextView)dialogView.findViewById(R.id.hhtz_bf_07),
		bfView08=(TextView)dialogView.findViewById(R.id.hhtz_bf_08),
		bfView09=(TextView)dialogView.findViewById(R.id.hhtz_bf_09),
		bfView10=(TextView)dialogView.findViewById(R.id.hhtz_bf_10),
		bfView11=(TextView)dialogView.findViewById(R.id.hhtz_bf_11),
		bfView12=(TextView)dialogView.findViewById(R.id.hhtz_bf_12),
		bfView13=(TextView)dialogView.findViewById(R.id.hhtz_bf_13),
		bfView14=(TextView)dialogView.findViewById(R.id.hhtz_bf_14),
		bfView15=(TextView)dialogView.findViewById(R.id.hhtz_bf_15),
		bfView16=(TextView)dialogView.findViewById(R.id.hhtz_bf_16),
		bfView17=(TextView)dialogView.findViewById(R.id.hhtz_bf_17),
		bfView18=(TextView)dialogView.findViewById(R.id.hhtz_bf_18),
		bfView19=(TextView)dialogView.findViewById(R.id.hhtz_bf_19),
		bfView20=(TextView)dialogView.findViewById(R.id.hhtz_bf_20),
		bfView21=(TextView)dialogView.findViewById(R.id.hhtz_bf_21),
		bfView22=(TextView)dialogView.findViewById(R.id.hhtz_bf_22),
		bfView23=(TextView)dialogView.findViewById(R.id.hhtz_bf_23),
		bfView24=(TextView)dialogView.findViewById(R.id.hhtz_bf_24),
		bfView25=(TextView)dialogView.findViewById(R.id.hhtz_bf_25),
		bfView26=(TextView)dialogView.findViewById(R.id.hhtz_bf_26),
		bfView27=(TextView)dialogView.findViewById(R.id.hhtz_bf_27),
		bfView28=(TextView)dialogView.findViewById(R.id.hhtz_bf_28),
		bfView29=(TextView)dialogView.findViewById(R.id.hhtz_bf_29),
		bfView30=(TextView)dialogView.findViewById(R.id.hhtz_bf_30),
		bfView31=(TextView)dialogView.findViewById(R.id.hhtz_bf_31);

		spfWinLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_spf_win);
		spfTieLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_spf_tie);
		spfLoseLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_spf_lose);
		rqSpfWinLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_spf_rqwin);
		rqSpfTieLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_spf_rqtie);
		rqSpfLoseLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_spf_rqlose);
		bqcSsLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_ss);
		bqcSpLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_sp);
		bqcSfLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_sf);
		bqcPsLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_ps);
		bqcPpLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_pp);
		bqcPfLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_pf);
		bqcFsLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_fs);
		bqcFpLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_fp);
		bqcFfLayout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bqc_ff);

		totalGoal0Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_0);
		totalGoal1Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_1);
		totalGoal2Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_2);
		totalGoal3Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_3);
		totalGoal4Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_4);
		totalGoal5Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_5);
		totalGoal6Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_6);
		totalGoal7Layout=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_zjq_7);

		scoreLayout01=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_01);
		scoreLayout02=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_02);
		scoreLayout03=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_03);
		scoreLayout04=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_04);
		scoreLayout05=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_05);
		scoreLayout06=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_06);
		scoreLayout07=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_07);
		scoreLayout08=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_08);
		scoreLayout09=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_09);
		scoreLayout10=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_10);
		scoreLayout11=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_11);
		scoreLayout12=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_12);
		scoreLayout13=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_13);
		scoreLayout14=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_14);
		scoreLayout15=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_15);
		scoreLayout16=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_16);
		scoreLayout17=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_17);
		scoreLayout18=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_18);
		scoreLayout19=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_19);
		scoreLayout20=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_20);
		scoreLayout21=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_21);
		scoreLayout22=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_22);
		scoreLayout23=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_23);
		scoreLayout24=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_24);
		scoreLayout25=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_25);
		scoreLayout26=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_26);
		scoreLayout27=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_27);
		scoreLayout28=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_28);
		scoreLayout29=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_29);
		scoreLayout30=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_30);
		scoreLayout31=(LinearLayout)dialogView.findViewById(R.id.ll_hhtz_bf_31);


		// 0xffff0000 is opaque red in ARGB and marks the stopped win/draw/lose odds.
		if (ggStopIds.contains("7206")) {
			spfWinView.setText("停售");
			spfTieView.setText("停售");
			spfLoseView.setText("停售");
			spfWinView.setTextColor(0xffff0000);
			spfTieView.setTextColor(0xffff0000);
			spfLoseView.setTextColor(0xffff0000);
		}else{
			spfWinView.setText(spfOdds[0]);
			spfTieView.setText(spfOdds[1]);
			spfLoseView.setText(spfOdds[2]);
			if(showMode==1&&dgStopIds.contains("7206")){
				spfWinLayout.setEnabled(false);
				spfTieLayout.setEnabled(false);
				spfLoseLayout.setEnabled(false);
			}else{
				spfWinLayout.setOnClickListener(new ClickListen());
				spfTieLayout.setOnClickListener(new ClickListen());
				spfLoseLayout.setOnClickListener(new ClickListen());
			}
		}
		if (ggStopIds.contains("7201")) {
			rqSpfWinView.setText("停售");
			rqSpfTieView.setText("停售");
			rqSpfLoseView.setText("停售");
			rqSpfWinView.setTextColor(0xffff0000);
			rqSpfTieView.setTextColor(0xffff0000);
			rqSpfLoseView.setTextColor(0xffff0000);
		}else{
			rqSpfWinView.setText(letSpfOdds[0]);
			rqSpfTieView.setText(letSpfOdds[1]);
			rqSpfLoseView.setText(letSpfOdds[2]);
			if(showMode==1&&dgStopIds.contains("7201")){
				rqSpfWinLayout.setEnabled(false);
				rqSpfTieLayout.setEnabled(false);
				rqSpfLoseLayout.setEnabled(false);
			}else{
				rqSpfWinLayout.setOnClickListener(new ClickListen());
				rqSpfTieLayout.setOnClickListener(new ClickListen());
				rqSpfLoseLayout.setOnClickListener(new ClickListen());
			}
		}
		// The half/full block has no single-game check: when the play is open, all nine cells get
		// listeners in every mode.
		if (ggStopIds.contains("7204")) {
			bqcSsView.setText("停售");
			bqcSpView.setText("停售");
			bqcSfView.setText("停售");
			bqcPsView.setText("停售");
			bqcPpView.setText("停售");
			bqcPfView.setText("停售");
			bqcFsView.setText("停售");
			bqcFpView.setText("停售");
			bqcFfView.setText("停售");
			bqcSsLayout.setEnabled(false);
			bqcSpLayout.setEnabled(false);
			bqcSfLayout.setEnabled(false);
			bqcPsLayout.setEnabled(false);
			bqcPpLayout.setEnabled(false);
			bqcPfLayout.setEnabled(false);
			bqcFsLayout.setEnabled(false);
			bqcFpLayout.setEnabled(false);
			bqcFfLayout.setEnabled(false);
		}else{
			bqcSsView.setText(halfFullOdds[0]);
			bqcSpView.setText(halfFullOdds[1]);
			bqcSfView.setText(halfFullOdds[2]);
			bqcPsView.setText(halfFullOdds[3]);
			bqcPpView.setText(halfFullOdds[4]);
			bqcPfView.setText(halfFullOdds[5]);
			bqcFsView.setText(halfFullOdds[6]);
			bqcFpView.setText(halfFullOdds[7]);
			bqcFfView.setText(halfFullOdds[8]);
			bqcSsLayout.setOnClickListener(new ClickListen());
			bqcSpLayout.setOnClickListener(new ClickListen());
			bqcSfLayout.setOnClickListener(new ClickListen());
			bqcPsLayout.setOnClickListener(new ClickListen());
			bqcPpLayout.setOnClickListener(new ClickListen());
			bqcPfLayout.setOnClickListener(new ClickListen());
			bqcFsLayout.setOnClickListener(new ClickListen());
			bqcFpLayout.setOnClickListener(new ClickListen());
			bqcFfLayout.setOnClickListener(new ClickListen());
		}
		// A pass-type stop on total goals disables its cells and shows the stop_sale string. Their
		// listeners are attached further down, but disabled cells do not dispatch clicks.
		if (ggStopIds.contains("7203")) {
			totalGoal0Layout.setEnabled(false);
			totalGoal1Layout.setEnabled(false);
			totalGoal2Layout.setEnabled(false);
			totalGoal3Layout.setEnabled(false);
			totalGoal4Layout.setEnabled(false);
			totalGoal5Layout.setEnabled(false);
			totalGoal6Layout.setEnabled(false);
			totalGoal7Layout.setEnabled(false);
			zjqView0.setText(context.getString(R.string.stop_sale));
			zjqView1.setText(context.getString(R.string.stop_sale));
			zjqView2.setText(context.getString(R.string.stop_sale));
			zjqView3.setText(context.getString(R.string.stop_sale));
			zjqView4.setText(context.getString(R.string.stop_sale));
			zjqView5.setText(context.getString(R.string.stop_sale));
			zjqView6.setText(context.getString(R.string.stop_sale));
			zjqView7.setText(context.getString(R.string.stop_sale));
		}else{
			zjqView0.setText(totalGoalOdds[0]);
			zjqView1.setText(totalGoalOdds[1]);
			zjqView2.setText(totalGoalOdds[2]);
			zjqView3.setText(totalGoalOdds[3]);
			zjqView4.setText(totalGoalOdds[4]);
			zjqView5.setText(totalGoalOdds[5]);
			zjqView6.setText(totalGoalOdds[6]);
			zjqView7.setText(totalGoalOdds[7]);
		}
		// The 31 score cells follow the same rule as total goals, keyed on 7202, with scoreOdds
		// read at positions 0 to 30.
		if (ggStopIds.contains("7202")) {
			scoreLayout01.setEnabled(false);
			scoreLayout02.setEnabled(false);
			scoreLayout03.setEnabled(false);
			scoreLayout04.setEnabled(false);
			scoreLayout05.setEnabled(false);
			scoreLayout06.setEnabled(false);
			scoreLayout07.setEnabled(false);
			scoreLayout08.setEnabled(false);
			scoreLayout09.setEnabled(false);
			scoreLayout10.setEnabled(false);
			scoreLayout11.setEnabled(false);
			scoreLayout12.setEnabled(false);
			scoreLayout13.setEnabled(false);
			scoreLayout14.setEnabled(false);
			scoreLayout15.setEnabled(false);
			scoreLayout16.setEnabled(false);
			scoreLayout17.setEnabled(false);
			scoreLayout18.setEnabled(false);
			scoreLayout19.setEnabled(false);
			scoreLayout20.setEnabled(false);
			scoreLayout21.setEnabled(false);
			scoreLayout22.setEnabled(false);
			scoreLayout23.setEnabled(false);
			scoreLayout24.setEnabled(false);
			scoreLayout25.setEnabled(false);
			scoreLayout26.setEnabled(false);
			scoreLayout27.setEnabled(false);
			scoreLayout28.setEnabled(false);
			scoreLayout29.setEnabled(false);
			scoreLayout30.setEnabled(false);
			scoreLayout31.setEnabled(false);
			bfView01.setText(context.getString(R.string.stop_sale));
			bfView02.setText(context.getString(R.string.stop_sale));
			bfView03.setText(context.getString(R.string.stop_sale));
			bfView04.setText(context.getString(R.string.stop_sale));
			bfView05.setText(context.getString(R.string.stop_sale));
			bfView06.setText(context.getString(R.string.stop_sale));
			bfView07.setText(context.getString(R.string.stop_sale));
			bfView08.setText(context.getString(R.string.stop_sale));
			bfView09.setText(context.getString(R.string.stop_sale));
			bfView10.setText(context.getString(R.string.stop_sale));
			bfView11.setText(context.getString(R.string.stop_sale));
			bfView12.setText(context.getString(R.string.stop_sale));
			bfView13.setText(context.getString(R.string.stop_sale));
			bfView14.setText(context.getString(R.string.stop_sale));
			bfView15.setText(context.getString(R.string.stop_sale));
			bfView16.setText(context.getString(R.string.stop_sale));
			bfView17.setText(context.getString(R.string.stop_sale));
			bfView18.setText(context.getString(R.string.stop_sale));
			bfView19.setText(context.getString(R.string.stop_sale));
			bfView20.setText(context.getString(R.string.stop_sale));
			bfView21.setText(context.getString(R.string.stop_sale));
			bfView22.setText(context.getString(R.string.stop_sale));
			bfView23.setText(context.getString(R.string.stop_sale));
			bfView24.setText(context.getString(R.string.stop_sale));
			bfView25.setText(context.getString(R.string.stop_sale));
			bfView26.setText(context.getString(R.string.stop_sale));
			bfView27.setText(context.getString(R.string.stop_sale));
			bfView28.setText(context.getString(R.string.stop_sale));
			bfView29.setText(context.getString(R.string.stop_sale));
			bfView30.setText(context.getString(R.string.stop_sale));
			bfView31.setText(context.getString(R.string.stop_sale));
		}else{
			bfView01.setText(scoreOdds[0]);
			bfView02.setText(scoreOdds[1]);
			bfView03.setText(scoreOdds[2]);
			bfView04.setText(scoreOdds[3]);
			bfView05.setText(scoreOdds[4]);
			bfView06.setText(scoreOdds[5]);
			bfView07.setText(scoreOdds[6]);
			bfView08.setText(scoreOdds[7]);
			bfView09.setText(scoreOdds[8]);
			bfView10.setText(scoreOdds[9]);
			bfView11.setText(scoreOdds[10]);
			bfView12.setText(scoreOdds[11]);
			bfView13.setText(scoreOdds[12]);
			bfView14.setText(scoreOdds[13]);
			bfView15.setText(scoreOdds[14]);
			bfView16.setText(scoreOdds[15]);
			bfView17.setText(scoreOdds[16]);
			bfView18.setText(scoreOdds[17]);
			bfView19.setText(scoreOdds[18]);
			bfView20.setText(scoreOdds[19]);
			bfView21.setText(scoreOdds[20]);
			bfView22.setText(scoreOdds[21]);
			bfView23.setText(scoreOdds[22]);
			bfView24.setText(scoreOdds[23]);
			bfView25.setText(scoreOdds[24]);
			bfView26.setText(scoreOdds[25]);
			bfView27.setText(scoreOdds[26]);
			bfView28.setText(scoreOdds[27]);
			bfView29.setText(scoreOdds[28]);
			bfView30.setText(scoreOdds[29]);
			bfView31.setText(scoreOdds[30]);
		}
		//恢复已选中的选项
		if(dialogSelectItems.size()>0){
			// The index is read through toString, so either an Integer or a String value under
			// "index" parses. Each index is mapped to its cell by markDialogItemSelected.
			for (int i = 0; i < dialogSelectItems.size(); i++) {
				markDialogItemSelected(Integer.parseInt(dialogSelectItems.get(i).get("index").toString()));
			}
		}
		// These listeners are set no matter which play is stopped. The enabled flags set above
		// decide whether taps reach them.
		totalGoal0Layout.setOnClickListener(new ClickListen());
		totalGoal1Layout.setOnClickListener(new ClickListen());
		totalGoal2Layout.setOnClickListener(new ClickListen());
		totalGoal3Layout.setOnClickListener(new ClickListen());
		totalGoal4Layout.setOnClickListener(new ClickListen());
		totalGoal5Layout.setOnClickListener(new ClickListen());
		totalGoal6Layout.setOnClickListener(new ClickListen());
		totalGoal7Layout.setOnClickListener(new ClickListen());
		scoreLayout01.setOnClickListener(new ClickListen());
		scoreLayout02.setOnClickListener(new ClickListen());
		scoreLayout03.setOnClickListener(new ClickListen());
		scoreLayout04.setOnClickListener(new ClickListen());
		scoreLayout05.setOnClickListener(new ClickListen());
		scoreLayout06.setOnClickListener(new ClickListen());
		scoreLayout07.setOnClickListener(new ClickListen());
		scoreLayout08.setOnClickListener(new ClickListen());
		scoreLayout09.setOnClickListener(new ClickListen());
		scoreLayout10.setOnClickListener(new ClickListen());
		scoreLayout11.setOnClickListener(new ClickListen());
		scoreLayout12.setOnClickListener(new ClickListen());
		scoreLayout13.setOnClickListener(new ClickListen());
		scoreLayout14.setOnClickListener(new ClickListen());
		scoreLayout15.setOnClickListener(new ClickListen());
		scoreLayout16.setOnClickListener(new ClickListen());
		scoreLayout17.setOnClickListener(new ClickListen());
		scoreLayout18.setOnClickListener(new ClickListen());
		scoreLayout19.setOnClickListener(new ClickListen());
		scoreLayout20.setOnClickListener(new ClickListen());
		scoreLayout21.setOnClickListener(new ClickListen());
		scoreLayout22.setOnClickListener(new ClickListen());
		scoreLayout23.setOnClickListener(new ClickListen());
		scoreLayout24.setOnClickListener(new ClickListen());
		scoreLayout25.setOnClickListener(new ClickListen());
		scoreLayout26.setOnClickListener(new ClickListen());
		scoreLayout27.setOnClickListener(new ClickListen());
		scoreLayout28.setOnClickListener(new ClickListen());
		scoreLayout29.setOnClickListener(new ClickListen());
		scoreLayout30.setOnClickListener(new ClickListen());
		scoreLayout31.setOnClickListener(new ClickListen());
	}

	//按选项序号标记弹框中的选中状态
	private void markDialogItemSelected(int index){
		// The index ranges must match ClickListen: 0 to 2 win/draw/lose, 3 to 5 handicap, 6 to 14
		// half/full, 15 to 22 total goals and 23 to 53 scores. Index 3 also turns the handicap
		// label white, and unknown indices are ignored.
		switch(index){
			case 0: spfWinLayout.setSelected(true);break;
			case 1: spfTieLayout.setSelected(true);break;
			case 2: spfLoseLayout.setSelected(true);break;
			case 3: rqSpfWinLayout.setSelected(true);rqSpfScoreView.setTextColor(Color.WHITE);break;
			case 4: rqSpfTieLayout.setSelected(true);break;
			case 5: rqSpfLoseLayout.setSelected(true);break;
			case 6: bqcSsLayout.setSelected(true);break;
			case 7: bqcSpLayout.setSelected(true);break;
			case 8: bqcSfLayout.setSelected(true);break;
			case 9: bqcPsLayout.setSelected(true);break;
			case 10: bqcPpLayout.setSelected(true);break;
			case 11: bqcPfLayout.setSelected(true);break;
			case 12: bqcFsLayout.setSelected(true);break;
			case 13: bqcFpLayout.setSelected(true);break;
			case 14: bqcFfLayout.setSelected(true);break;
			case 15: totalGoal0Layout.setSelected(true);break;
			case 16: totalGoal1Layout.setSelected(true);break;
			case 17: totalGoal2Layout.setSelected(true);break;
			case 18: totalGoal3Layout.setSelected(true);break;
			case 19: totalGoal4Layout.setSelected(true);break;
			case 20: totalGoal5Layout.setSelected(true);break;
			case 21: totalGoal6Layout.setSelected(true);break;
			case 22: totalGoal7Layout.setSelected(true);break;
			case 23: scoreLayout01.setSelected(true);break;
			case 24: scoreLayout02.setSelected(true);break;
			case 25: scoreLayout03.setSelected(true);break;
			case 26: scoreLayout04.setSelected(true);break;
			case 27: scoreLayout05.setSelected(true);break;
			case 28: scoreLayout06.setSelected(true);break;
			case 29: scoreLayout07.setSelected(true);break;
			case 30: scoreLayout08.setSelected(true);break;
			case 31: scoreLayout09.setSelected(true);break;
			case 32: scoreLayout10.setSelected(true);break;
			case 33: scoreLayout11.setSelected(true);break;
			case 34: scoreLayout12.setSelected(true);break;
			case 35: scoreLayout13.setSelected(true);break;
			case 36: scoreLayout14.setSelected(true);break;
			case 37: scoreLayout15.setSelected(true);break;
			case 38: scoreLayout16.setSelected(true);break;
			case 39: scoreLayout17.setSelected(true);break;
			case 40: scoreLayout18.setSelected(true);break;
			case 41: scoreLayout19.setSelected(true);break;
			case 42: scoreLayout20.setSelected(true);break;
			case 43: scoreLayout21.setSelected(true);break;
			case 44: scoreLayout22.setSelected(true);break;
			case 45: scoreLayout23.setSelected(true);break;
			case 46: scoreLayout24.setSelected(true);break;
			case 47: scoreLayout25.setSelected(true);break;
			case 48: scoreLayout26.setSelected(true);break;
			case 49: scoreLayout27.setSelected(true);break;
			case 50: scoreLayout28.setSelected(true);break;
			case 51: scoreLayout29.setSelected(true);break;
			case 52: scoreLayout30.setSelected(true);break;
			case 53: scoreLayout31.setSelected(true);break;
			default: break;
		}
	}

	//刷新投注金额和已选场次
	private void refreshTotals(){
		// The stake is calcMultiple times 2, so a result of 3 shows "6". The static count is read
		// after calcMultiple has run over all groups. The cast needs the adapter's Context to be a
		// Lottery_FootBall, otherwise a ClassCastException is thrown.
		DismountTicket_Zq zq=new DismountTicket_Zq();
		amountView.setText(String.valueOf(zq.calcMultiple(matchParents)*2));
		countView.setText(String.valueOf(DismountTicket_Zq.count));
		((Lottery_FootBall)context).adjustStatusBarPadding();
	}

	/**
	 * The map shape is shared by row picks and dialog picks: index selects the cell, title feeds
	 * summaries and sp carries the odds text.
	 */
	private Map<String, Object> createItem(int index,String title,String sp){
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("index", index);
		map.put("title", title);
		map.put("sp", sp);
		return map;
	}

	//已选则取消，未选则添加
	private void toggleItem(List<Map<String, Object>> items,int index,String title,String sp,View view){
		// A second tap on the same cell removes the entry it added, and the cell's selected state
		// follows the list.
		Map<String,Object> map=createItem(index,title,sp);
		if(removeIfExists(items,map)){
			view.setSelected(false);
		}else{
			items.add(map);
			view.setSelected(true);
		}
	}

	/**
	 * Compares values under AppStr.SELECT_ITEM_KEY through toString, scanning from the end, and
	 * removes at most one entry per call. Both the new map and every stored map must hold a value
	 * under that key, otherwise toString throws NullPointerException.
	 */
	private boolean removeIfExists(List<Map<String, Object>> items,Map<String, Object> map){
		for (int i = items.size()-1; i >= 0; i--) {
			if(map.get(AppStr.SELECT_ITEM_KEY).toString().equals(items.get(i).get(AppStr.SELECT_ITEM_KEY).toString())){
				items.remove(i);
				return true;
			}
		}
		return false;
	}

	//更多选项弹框中各选项的点击事件
	private class ClickListen implements View.OnClickListener{
		/**
		 * The 15-match limit blocks a tap only when DismountTicket_Zq.count is 15 or more and this
		 * match has no working picks, so a match already counted can still be edited. Each case
		 * passes its fixed index, title and odds position; for example ll_hhtz_bf_13 toggles index
		 * 35 "胜其他" with scoreOdds[12].
		 */
		@Override
		public void onClick(View v) {
			if(DismountTicket_Zq.count>=15&&dialogSelectItems.size()==0){
				ToastyUtil.showPlainToastOnUi(context,"最多选择15场比赛!");
				return;
			}
			switch(v.getId()){
				case R.id.ll_hhtz_bf_01:toggleItem(dialogSelectItems, 23, "1:0", scoreOdds[0], scoreLayout01);break;
				case R.id.ll_hhtz_bf_02:toggleItem(dialogSelectItems, 24, "2:0", scoreOdds[1], scoreLayout02);break;
				case R.id.ll_hhtz_bf_03:toggleItem(dialogSelectItems, 25, "2:1", scoreOdds[2], scoreLayout03);break;
				case R.id.ll_hhtz_bf_04:toggleItem(dialogSelectItems, 26, "3:0", scoreOdds[3], scoreLayout04);break;
				case R.id.ll_hhtz_bf_05:toggleItem(dialogSelectItems, 27, "3:1", scoreOdds[4], scoreLayout05);break;
				case R.id.ll_hhtz_bf_06:toggleItem(dialogSelectItems, 28, "3:2", scoreOdds[5], scoreLayout06);break;
				case R.id.ll_hhtz_bf_07:toggleItem(dialogSelectItems, 29, "4:0", scoreOdds[6], scoreLayout07);break;
				case R.id.ll_hhtz_bf_08:toggleItem(dialogSelectItems, 30, "4:1", scoreOdds[7], scoreLayout08);break;
				case R.id.ll_hhtz_bf_09:toggleItem(dialogSelectItems, 31, "4:2", scoreOdds[8], scoreLayout09);break;
				case R.id.ll_hhtz_bf_10:toggleItem(dialogSelectItems, 32, "5:0", scoreOdds[9], scoreLayout10);break;
				case R.id.ll_hhtz_bf_11:toggleItem(dialogSelectItems, 33, "5:1", scoreOdds[10], scoreLayout11);break;
				case R.id.ll_hhtz_bf_12:toggleItem(dialogSelectItems, 34, "5:2", scoreOdds[11], scoreLayout12);break;
				case R.id.ll_hhtz_bf_13:toggleItem(dialogSelectItems, 35, "胜其他", scoreOdds[12], scoreLayout13);break;
				case R.id.ll_hhtz_bf_14:toggleItem(dialogSelectItems, 36, "0:0", scoreOdds[13], scoreLayout14);break;
				case R.id.ll_hhtz_bf_15:toggleItem(dialogSelectItems, 37, "1:1", scoreOdds[14], scoreLayout15);break;
				case R.id.ll_hhtz_bf_16:toggleItem(dialogSelectItems, 38, "2:2", scoreOdds[15], scoreLayout16);break;
				case R.id.ll_hhtz_bf_17:toggleItem(dialogSelectItems, 39, "3:3", scoreOdds[16], scoreLayout17);break;
				case R.id.ll_hhtz_bf_18:toggleItem(dialogSelectItems, 40, "平其他", scoreOdds[17], scoreLayout18);break;
				case R.id.ll_hhtz_bf_19:toggleItem(dialogSelectItems, 41, "0:1", scoreOdds[18], scoreLayout19);break;
				case R.id.ll_hhtz_bf_20:toggleItem(dialogSelectItems, 42, "0:2", scoreOdds[19], scoreLayout20);break;
				case R.id.ll_hhtz_bf_21:toggleItem(dialogSelectItems, 43, "1:2", scoreOdds[20], scoreLayout21);break;
				case R.id.ll_hhtz_bf_22:toggleItem(dialogSelectItems, 44, "0:3", scoreOdds[21], scoreLayout22);break;
				case R.id.ll_hhtz_bf_23:toggleItem(dialogSelectItems, 45, "1:3", scoreOdds[22], scoreLayout23);break;
				case R.id.ll_hhtz_bf_24:toggleItem(dialogSelectItems, 46, "2:3", scoreOdds[23], scoreLayout24);break;
				case R.id.ll_hhtz_bf_25:toggleItem(dialogSelectItems, 47, "0:4", scoreOdds[24], scoreLayout25);break;
				case R.id.ll_hhtz_bf_26:toggleItem(dialogSelectItems, 48, "1:4", scoreOdds[25], scoreLayout26);break;
				case R.id.ll_hhtz_bf_27:toggleItem(dialogSelectItems, 49, "2:4", scoreOdds[26], scoreLayout27);break;
				case R.id.ll_hhtz_bf_28:toggleItem(dialogSelectItems, 50, "0:5", scoreOdds[27], scoreLayout28);break;
				case R.id.ll_hhtz_bf_29:toggleItem(dialogSelectItems, 51, "1:5", scoreOdds[28], scoreLayout29);break;
				case R.id.ll_hhtz_bf_30:toggleItem(dialogSelectItems, 52, "2:5", scoreOdds[29], scoreLayout30);break;
				case R.id.ll_hhtz_bf_31:toggleItem(dialogSelectItems, 53, "负其他", scoreOdds[30], scoreLayout31);break;
				case R.id.ll_hhtz_bqc_ff:toggleItem(dialogSelectItems, 14, "负负", halfFullOdds[8], bqcFfLayout);break;
				case R.id.ll_hhtz_bqc_fp:toggleItem(dialogSelectItems, 13, "负平", halfFullOdds[7], bqcFpLayout);break;
				case R.id.ll_hhtz_bqc_fs:toggleItem(dialogSelectItems, 12, "负胜", halfFullOdds[6], bqcFsLayout);break;
				case R.id.ll_hhtz_bqc_pf:toggleItem(dialogSelectItems, 11, "平负", halfFullOdds[5], bqcPfLayout);break;
				case R.id.ll_hhtz_bqc_pp:toggleItem(dialogSelectItems, 10, "平平", halfFullOdds[4], bqcPpLayout);break;
				case R.id.ll_hhtz_bqc_ps:toggleItem(dialogSelectItems, 9, "平胜", halfFullOdds[3], bqcPsLayout);break;
				case R.id.ll_hhtz_bqc_sf:toggleItem(dialogSelectItems, 8, "胜负", halfFullOdds[2], bqcSfLayout);break;
				case R.id.ll_hhtz_bqc_sp:toggleItem(dialogSelectItems, 7, "胜平", halfFullOdds[1], bqcSpLayout);break;
				case R.id.ll_hhtz_bqc_ss:toggleItem(dialogSelectItems, 6, "胜胜", halfFullOdds[0], bqcSsLayout);break;
				case R.id.ll_hhtz_spf_lose:toggleItem(dialogSelectItems, 2, "负", spfOdds[2], spfLoseLayout);break;
				case R.id.ll_hhtz_spf_rqlose:toggleItem(dialogSelectItems, 5, "让负", letSpfOdds[2], rqSpfLoseLayout);break;
				case R.id.ll_hhtz_spf_rqtie:toggleItem(dialogSelectItems, 4, "让平", letSpfOdds[1], rqSpfTieLayout);break;
				// After toggling 让胜 the label turns white while selected. Otherwise its sign picks
				// green for "+" and red for "-", matching the colours showSelectDialog set.
				case R.id.ll_hhtz_spf_rqwin:
					toggleItem(dialogSelectItems, 3, "让胜", letSpfOdds[0], rqSpfWinLayout);
					if(rqSpfWinLayout.isSelected()){
						rqSpfScoreView.setTextColor(Color.WHITE);
					}else if(rqSpfScoreView.getText().toString().contains("+")){
						rqSpfScoreView.setTextColor(Color.rgb(13, 179, 17));
					}else if(rqSpfScoreView.getText().toString().contains("-")){
						rqSpfScoreView.setTextColor(Color.rgb(255, 0, 0));
					}
					break;
				case R.id.ll_hhtz_spf_tie:toggleItem(dialogSelectItems, 1, "平", spfOdds[1], spfTieLayout);break;
				case R.id.ll_hhtz_spf_win:toggleItem(dialogSelectItems, 0, "胜", spfOdds[0], spfWinLayout);break;
				case R.id.ll_hhtz_zjq_0:toggleItem(dialogSelectItems, 15, "0球", totalGoalOdds[0], totalGoal0Layout);break;
				case R.id.ll_hhtz_zjq_1:toggleItem(dialogSelectItems, 16, "1球", totalGoalOdds[1], totalGoal1Layout);break;
				case R.id.ll_hhtz_zjq_2:toggleItem(dialogSelectItems, 17, "2球", totalGoalOdds[2], totalGoal2Layout);break;
				case R.id.ll_hhtz_zjq_3:toggleItem(dialogSelectItems, 18, "3球", totalGoalOdds[3], totalGoal3Layout);break;
				case R.id.ll_hhtz_zjq_4:toggleItem(dialogSelectItems, 19, "4球", totalGoalOdds[4], totalGoal4Layout);break;
				case R.id.ll_hhtz_zjq_5:toggleItem(dialogSelectItems, 20, "5球", totalGoalOdds[5], totalGoal5Layout);break;
				case R.id.ll_hhtz_zjq_6:toggleItem(dialogSelectItems, 21, "6球", totalGoalOdds[6], totalGoal6Layout);break;
				case R.id.ll_hhtz_zjq_7:toggleItem(dialogSelectItems, 22, "7+球", totalGoalOdds[7], totalGoal7Layout);break;
				default: break;
			}
		}
	}

	/**
	 * Keeps the Match looked up at construction, so a click opens the dialog for the row this
	 * listener was built for. The calls run in a required order: new Dialog, working picks, stop
	 * IDs, then the view build, before setContentView, a width of 0.9 of the screen through
	 * DialogUtils and show.
	 */
	private class Listener_More implements View.OnClickListener{
		private Match match=null;
		int childPosition;
		int groupPosition;
		TextView selectTxtView;
		TextView selectCountView;

		Listener_More(int groupPosition,int childPosition,TextView selectTxtView,TextView selectCountView){
			this.childPosition=childPosition;
			this.groupPosition=groupPosition;
			this.selectTxtView=selectTxtView;
			this.selectCountView=selectCountView;
			match=matchParents.get(groupPosition).getChildobj(childPosition);
		}
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.jczq_select_layout&&(dialog==null||!dialog.isShowing())){
				dialog=new Dialog(context, R.style.Dialog);
				loadDialogItems(match,groupPosition,childPosition);
				ggStopIds=match.getGgStopPlayIds()==null?"":match.getGgStopPlayIds();
				dgStopIds=match.getDgStopPlayIds()==null?"":match.getDgStopPlayIds();
				showSelectDialog(groupPosition,childPosition,selectTxtView,selectCountView);
				dialog.setContentView(dialogView);
				DialogUtils.setDialogWidth(context, 0.9, dialog);
				dialog.show();
			}
		}
	}

	/**
	 * Views of one group header, kept as the recycled header view's tag.
	 */
	private class ViewHolderParent{
		TextView titleView;
		ImageView iconView;
	}
	/**
	 * Views of one match row, found once per inflated row and kept as the row's tag so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder{
		TextView titleView,																										//赛事名称
		matchNoView,																										 //编号
				dishTimeView,
				timeView,																											 //截止时间
				mainTeamView,guestTeamView,																							 //主队，客队
				winSpView,tieSpView,loseSpView,																						 //胜平负
				rqWinSpView,rqTieSpView,rqLoseSpView,																				 //让球胜平负
				handicapBallView,																									 //让球数

				selectTxtView,selectCountView,																						//更多选项
				vsView,tipsView,guestRankView,hostRankView,historyFightView,redHistoryView,nearFightView,oddsView,hostFightView,guestFightView;
		CheckedTextView bileCheck;																												//胆按钮
		ImageView mixDgIcon;																					//单关标志
		LinearLayout spfWinBtn,spfTieBtn,spfLoseBtn,		//胜平负赔率按钮
				rqSpfWinBtn,rqSpfTieBtn,rqSpfLoseBtn,		//让胜平负赔率按钮
				selectLayout;	//更多选项
		LinearLayout matchMsgLayout, matchDataLayout; //比赛资料按钮和数据布局
		View hasDataView, noDataView;
	}

	//胜平负及让球胜平负按钮的点击事件
	private class Listener implements View.OnClickListener{
		/**
		 * Handles taps on the six odds buttons and the bile check. Unlike the dialog, it edits the
		 * match's own pick list directly, then refreshes the row counter and the totals.
		 */
		private Match match=null;
		private LinearLayout layout;
		TextView spView;
		private CheckedTextView bileCheck;
		TextView selectCountView;
		TextView handicapView;
		int childCount;

		/**
		 * The Match is looked up once at construction from the positions of the row that was
		 * bound, together with that row's views.
		 */
		Listener(LinearLayout layout,TextView spView,int groupPosition,int childPosition,CheckedTextView bileCheck,TextView selectCountView,TextView handicapView){
			this.layout=layout;
			this.spView=spView;
			this.bileCheck=bileCheck;
			this.selectCountView=selectCountView;
			this.handicapView=handicapView;
			childCount=matchParents.get(groupPosition).getChildCount();
			match=matchParents.get(groupPosition).getChildobj(childPosition);
		}

		@Override
		public void onClick(View v) {
			// The same 15-match rule as the dialog: a match with no picks cannot be started once
			// 15 are counted.
			if(DismountTicket_Zq.count>=15&&match.getSelectItem().size()==0){
				ToastyUtil.showPlainToastOnUi(context,"最多选择15场比赛!");
				return;
			}
			switch(v.getId()){
				case R.id.jyht_dt:
					// Once biledCount reaches 7 the tap is refused with a toast. A set match is
					// unset and the counter drops by one.
					if(biledCount>=7){
						ToastyUtil.showPlainToastOnUi(context,"最多设胆7场");
						return;
					}
					if(match.isBile()){
						biledCount--;
						match.setIsBile(false);
						break;
					}
					// The increment is kept only while it stays below the selected match count.
					// With 3 matches counted and 2 set, it would become 3, which is at least 3, so
					// it is rolled back and "不能全部为胆！" is shown.
					biledCount++;
					if(biledCount>=DismountTicket_Zq.count){
						biledCount--;
						ToastyUtil.showPlainToastOnUi(context,"不能全部为胆！");
						return;
					}
					match.setIsBile(true);
					break;
				// The sp is split from the joined string that setSpStrings stored:
				// "1.50,3.20,5.00".split(",")[2] gives "5.00". An unset string makes the split
				// throw.
				case R.id.jyht_rqspf_f:toggleItem(match.getSelectItem(),5,"让负",match.getLetSpfSp().split(",")[2],layout);break;
				case R.id.jyht_rqspf_p:toggleItem(match.getSelectItem(),4,"让平",match.getLetSpfSp().split(",")[1],layout);break;
				// After toggling 让胜, the handicap view is recoloured by the sign in its text:
				// green for "+" and red for "-".
				case R.id.jyht_rqspf_s:
					toggleItem(match.getSelectItem(),3,"让胜",match.getLetSpfSp().split(",")[0],layout);
					if(handicapView.getText().toString().contains("+")){
						handicapView.setBackgroundColor(Color.parseColor("#ACD598"));
					}else if(handicapView.getText().toString().contains("-")){
						handicapView.setBackgroundColor(Color.parseColor("#F7ACAA"));
					}
					break;
				case R.id.jyht_spf_f:toggleItem(match.getSelectItem(),2,"负",match.getSpfSP().split(",")[2],layout);break;
				case R.id.jyht_spf_p:toggleItem(match.getSelectItem(),1,"平",match.getSpfSP().split(",")[1],layout);break;
				case R.id.jyht_spf_s:toggleItem(match.getSelectItem(),0,"胜",match.getSpfSP().split(",")[0],layout);break;
				default: break;
			}
			// These six flags are the ones getChildView sets from the match's picks. If none is
			// set, the bile check is cleared and disabled and the flag dropped. If some are set
			// and the match is not a bile, the check is enabled. If some are set and it is a bile,
			// nothing changes.
			if(!match.isWinSelected()&&!match.isTieSelected()&&!match.isLoseSelected()&&!match.isLetWinSelected()
					&&!match.isLetLoseSelected()&&!match.isLetTieSelected()||match.isBile()){
				if(!match.isWinSelected()&&!match.isTieSelected()&&!match.isLoseSelected()&&!match.isLetWinSelected()
						&&!match.isLetLoseSelected()&&!match.isLetTieSelected()){
					bileCheck.setChecked(false);
					bileCheck.setEnabled(false);
					match.setIsBile(false);
				}
			}else{
				bileCheck.setEnabled(true);
				match.setIsBile(false);
			}
			// The counter is refreshed before the totals, so the row label and selectShow match
			// the list that refreshTotals passes to DismountTicket_Zq.
			updateSelectCount(match,selectCountView);
			refreshTotals();
		}
	}
}
