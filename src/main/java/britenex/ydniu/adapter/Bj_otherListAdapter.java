/*
 * Adapts a list of match groups for an expandable list in which each child row is a single-match
 * betting card for one of four play types. The play type is fixed in the constructor: it picks
 * which grid shows the options, its column count, the key used to read odds out of each match's
 * bet JSON, and which option list feeds the grid. On each child bind, fillSelectItems rebuilds the
 * shared option lists from the match's odds and marks the options already in its selection. The
 * row's BjGridAdapter reports taps back through toggleSelect, which updates that match's
 * selection, its summary text and the selected-match count shown in selectCountView. Expanding a
 * row's title loads detail data through Match_data into the row's text views.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.AnimUtil;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.Match_data;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.Match_ItemData;
import britenex.ydniu.lottery.Lottery_Bj;
import britenex.ydniu.matchData.FootBallDataByH5;
import britenex.ydniu.widget.NoScrollGridView;

import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The context must be a Lottery_Bj activity: the constructor and toggleSelect cast it to reach its
 * count field and its adjustStatusBarPadding method.
 */
public class Bj_otherListAdapter extends BaseExpandableListAdapter {
    private Context context = null;
    /**
     * Win-side correct-score options for play type 3, rebuilt per bind; the grid shows this list
     * when neither draw nor loss is chosen.
     */
    private List<Map<String,Object>> winItems ; //胜选项
    /**
     * Draw-side correct-score options for play type 3, shown when the match's tie flag is set.
     */
    private List<Map<String,Object>> drawItems ; //平选项
    /**
     * Loss-side correct-score options for play type 3, shown when the match's lose flag is set.
     */
    private List<Map<String,Object>> loseItems ; //负选项
    //总进球选项
    private List<Map<String,Object>> spfItems ;
    /**
     * Holds the items for play type 4, titled from halfFullOptions.
     */
    private List<Map<String,Object>> scoreItems;//半全场选项
    /**
     * Holds the items for play type 2, titled from halfFullOdds.
     */
    private List<Map<String,Object>> halfFullItems;//上下单双选项
    /**
     * Titles for play type 1; option i is paired with odds entry i, so at most 8 odds entries can
     * be paired.
     */
    private String[] goalOptions = new String[]{"0球","1球","2球","3球","4球","5球","6球","7+球"};
    /**
     * Titles for the win block of play type 3; the first title takes its odds from the end of the
     * block, as fillSelectItems shows.
     */
    private String[] winScoreOptions = new String[]{"胜其它","1:0","2:0","2:1","3:0","3:1","3:2","4:0","4:1","4:2"};
    private String[] drawScoreOptions = new String[]{"平其它","0:0","1:1","2:2","3:3"};
    private String [] loseScoreOptions = new String[]{"负其它","0:1","0:2","1:2","0:3","1:3","2:3","0:4","1:4","2:4"};
    /**
     * Titles for play type 4; nine entries, paired by position with the odds array.
     */
    private String [] halfFullOptions = new String[]{"胜-胜","胜-平","胜-负","平-胜","平-平","平-负","负-胜","负-平","负-负"};
    /**
     * Titles for play type 2; four entries, paired by position with the odds array.
     */
    private String [] halfFullOdds = new String[]{"上+单","上+双","下+单","下+双"};
    /**
     * Receives the number of matches that have at least one selected option, rewritten on every
     * toggle.
     */
    private TextView selectCountView ;
    //球队数据显示
    private List<MatchParent> matches = new ArrayList<>();
    /**
     * Only assigned in the constructor, so the layout choices made when a child view is first
     * inflated stay valid when that view is recycled.
     */
    private int playType ; //玩法类型 --- 1 总进球  2 上下单双 3 比分 4 半全场
    /**
     * While this is 0, every child bind starts a detail-data load for the bound match.
     */
    private int dataRequested=0;//为0时加载比赛数据

    /**
     * Creates empty option lists, stores the play type and resets the host activity's count to 0,
     * so a fresh adapter starts with no counted selections.
     */
    public Bj_otherListAdapter(Context context, int playType, TextView selectCountView) {
        this.winItems = new ArrayList<>();
        this.drawItems = new ArrayList<>();
        this.loseItems = new ArrayList<>();
        this.spfItems = new ArrayList<>();
        this.scoreItems = new ArrayList<>();
        this.halfFullItems = new ArrayList<>();
        this.playType = playType;
        this.context = context;
        this.selectCountView = selectCountView ;
        ((Lottery_Bj)context).count = 0 ;
    }

    /**
     * Copies the given groups into the adapter's own list rather than keeping the caller's list,
     * then redraws; an empty list leaves no groups.
     */
    public void setMatches(List<MatchParent> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return matches.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count comes from the group object, while the group header counts getChildItems();
        // both are read from the same MatchParent.
        return matches.get(groupPosition).getChildCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.matches.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.matches.get(groupPosition).getChildobj(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, so they change when groups are reordered even though
        // hasStableIds reports true.
        return groupPosition ;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition ;
    }

    @Override
    public boolean hasStableIds() {
        return true ;
    }

    /**
     * Builds the group header, reusing the holder stored in the view's tag when the list passes a
     * recycled view.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup viewGroup) {
        ViewHolderParent holderParent;
        if (convertView == null) {
            holderParent = new ViewHolderParent();
            convertView = View.inflate(context, R.layout.jczq_explandlistview_groupitem, null);
            //组标题
            holderParent.groupTitle = (TextView) convertView.findViewById(R.id.zq_content_001);
            //展开状态图标
            holderParent.groupIcon = (ImageView) convertView.findViewById(R.id.group_icon);
            convertView.setTag(holderParent);
        } else {
            holderParent = (ViewHolderParent) convertView.getTag();
        }
        // Header text is the group's context text plus the number of matches, for example a group
        // with 5 child items shows "<context> 共5场".
        String str = "" + matches.get(groupPosition).getContext() + " 共" + matches
                .get(groupPosition).getChildItems().size() + "场";
        holderParent.groupTitle.setText(str);
        // The icon reflects the expanded state passed in by the list, so it must be set on every
        // bind, not only on inflate.
        if (isExpanded) {
            holderParent.groupIcon.setImageResource(R.mipmap.jczq_expandedicon2);
        } else {
            holderParent.groupIcon.setImageResource(R.mipmap.expand_icon);
        }
        return convertView;
    }

    /**
     * Binds one match card: inflates and configures the row once per view, then on each bind
     * resets the detail texts, may start a detail load, fills the header texts, rebuilds the
     * option lists through fillSelectItems and attaches a fresh BjGridAdapter whose taps go to
     * toggleSelect.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The match is read before view reuse so the click listeners below capture the match of
        // this bind, not of an earlier one.
        final Match match = this.matches.get(groupPosition).getChildobj(childPosition);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bjdc_main_other_list, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.bj_list_txt_title);//场次
            holder.timeText = (TextView) convertView.findViewById(R.id.bj_list_txt_time);//时间
            holder.mainTeam = (TextView) convertView.findViewById(R.id.list_txt_mainTeam);//主队
            holder.guestTeam = (TextView) convertView.findViewById(R.id.bj_txt_guestTeam);  //客队
            holder.vsText = (TextView) convertView.findViewById(R.id.list_txt_vs);
            holder.playWayText = (TextView) convertView.findViewById(R.id.list_txt_playWay);
            holder.numberText = (TextView) convertView.findViewById(R.id.bj_list_txt_no);
            holder.titleBgLayout = (LinearLayout) convertView.findViewById(R.id.bj_ist_layout_titleBg);
            holder.matchDataLayout = (LinearLayout) convertView.findViewById(R.id.other_matchData);
            holder.historyFightText = convertView.findViewById(R.id.match_history_fight);//历史交锋
            holder.nearFightText = convertView.findViewById(R.id.match_near_fight);//近期战绩
            holder.oddsText = convertView.findViewById(R.id.match_odds);//赔率
            holder.hostFightText = convertView.findViewById(R.id.match_host_fight);//主队近期战绩
            holder.guestFightText = convertView.findViewById(R.id.match_guest_fight);//客队近期战绩
            holder.winLayout = convertView.findViewById(R.id.layout_Win);
            holder.vsLayout = convertView.findViewById(R.id.layout_vs);
            holder.loseLayout = convertView.findViewById(R.id.layout_Lose);
            //比分/其他玩法可供选择的投注项
            holder.optionGrid = (NoScrollGridView) convertView.findViewById(R.id.bj_recycle);
            holder.scoreGrid = (NoScrollGridView) convertView.findViewById(R.id.bj_recycle_score);
            //比分的胜平负
            holder.hostWinText = (TextView) convertView.findViewById(R.id.text_host_win);//主胜
            holder.hostTieText = (TextView) convertView.findViewById(R.id.text_host_tie);//主平
            holder.hostLoseText = (TextView) convertView.findViewById(R.id.text_host_lose);//主负
            //箭头
            holder.titleBgLayout.setTag(convertView.findViewById(R.id.arrow));
            holder.hasDataView = convertView.findViewById(R.id.ll_has_data);
            holder.noDataView = convertView.findViewById(R.id.tv_no_data);
            // Correct-score mode shows the three win/draw/loss labels and uses scoreGrid; the
            // other modes hide those labels and scoreGrid and give the three layouts a plain
            // background.
            if (playType==3){
                holder.hostWinText.setVisibility(View.VISIBLE);
                holder.hostTieText.setVisibility(View.VISIBLE);
                holder.hostLoseText.setVisibility(View.VISIBLE);
                holder.optionGrid.setVisibility(View.GONE);
            }else {
                holder.scoreGrid.setVisibility(View.GONE);
                //显示背景的布局
                holder.winLayout.setBackgroundResource(R.color.color_f0);
                holder.vsLayout.setBackgroundResource(R.color.color_f0);
                holder.loseLayout.setBackgroundResource(R.color.color_f0);
                holder.hostWinText.setVisibility(View.GONE);
                holder.hostTieText.setVisibility(View.GONE);
                holder.hostLoseText.setVisibility(View.GONE);
            }
            // Total goals and the type-2 odd/even options use four columns; the other types use
            // five.
            if (playType==1||playType==2){
                holder.optionGrid.setNumColumns(4);
            }else {
                holder.optionGrid.setNumColumns(5);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //按位置设置tag
        holder.historyFightText.setTag("Against"  + childPosition);
        holder.nearFightText.setTag("Recent"  + childPosition);
        holder.oddsText.setTag("Odds"  + childPosition);
        holder.hostFightText.setTag("host"  + childPosition);
        holder.guestFightText.setTag("guest"  + childPosition);
        //无数据的tag
        holder.noDataView.setTag("tv_no_data" + childPosition);
        holder.hasDataView.setTag("ll_has_data" + childPosition);
        holder.matchDataLayout.setTag("matchDetails"  + childPosition);

        // findViewWithTag also matches the view it is called on, so each lookup returns the
        // holder's own view; the final locals let the listeners and the loader capture them.
        View hasDataView = holder.hasDataView.findViewWithTag("ll_has_data"  + childPosition);
        View noDataView = holder.noDataView.findViewWithTag("tv_no_data"  + childPosition);
        View matchDetails = holder.matchDataLayout.findViewWithTag("matchDetails"  + childPosition);

        //历史交锋
        final TextView historyText = holder.historyFightText.findViewWithTag("Against"  + childPosition);
        //近期战绩
        final TextView recentText = holder.nearFightText.findViewWithTag("Recent"  + childPosition);
        final TextView oddsText = holder.oddsText.findViewWithTag("Odds"  + childPosition);
        //主队近期战绩
        final TextView hostText = holder.hostFightText.findViewWithTag("host"  + childPosition);
        //客队近期战绩
        final TextView guestText = holder.guestFightText.findViewWithTag("guest"  + childPosition);
        // Clears text left by a recycled row before any load fills it, and shows a loading text in
        // the odds view.
        historyText.setText("");
        recentText.setText("");
        oddsText.setText("正在加载...");
        hostText.setText("");
        guestText.setText("");
        hasDataView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        // Starts a detail load for this match on every bind while dataRequested is 0; the callback
        // body is empty, so results reach the screen only through the views passed in.
        if (dataRequested == 0) {
            Match_data matchData = new Match_data(context);
            matchData.showMatch(new Match_data.CallbackData() {
                @Override
                public void setData(Match_ItemData mdata) {

                }
            }, 72, "" + match.getInfoId(), historyText, recentText, oddsText, hostText, guestText, hasDataView, noDataView);
        }
        // The detail panel's visibility follows the match's own flag, so an expanded card stays
        // expanded after scrolling.
        if (match.isHistoryShow()) {
            holder.matchDataLayout.setVisibility(View.VISIBLE);
        } else {
            holder.matchDataLayout.setVisibility(View.GONE);
        }
        // Tapping the detail panel opens the H5 football data screen for this match, passing its
        // info id as a string, its lottery id and position 2.
        holder.matchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FootBallDataByH5.class);
                intent.putExtra(AppStr.infoIdKey, String.valueOf(match.getInfoId()));
                intent.putExtra(AppStr.lotteryIdUpperKey, match.getLotteryId());
                intent.putExtra(AppStr.positionKey,2);
                context.startActivity(intent);
            }
        });
        // Tapping the title toggles the match's detail flag; only opening starts a new detail
        // load, and the arrow is rotated with 0 when shown and 1 when hidden.
        holder.titleBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (match.isHistoryShow()) {
                    match.setIsHistoryShow(false);
                } else {
                    match.setIsHistoryShow(true);
                    Match_data matchData = new Match_data(context);
                    matchData.showMatch(new Match_data.CallbackData() {
                        @Override
                        public void setData(Match_ItemData mdata) {

                        }
                    }, 72, "" + match.getInfoId(), historyText, recentText, oddsText, hostText, guestText, hasDataView, noDataView);
                }
                if (match.isHistoryShow()) {
                    AnimUtil.getInstance().rotateView((View) view.getTag(), 0);
                    matchDetails.setVisibility(View.VISIBLE);
                } else {
                    AnimUtil.getInstance().rotateView((View) view.getTag(), 1);
                    matchDetails.setVisibility(View.GONE);
                }
            }
        });
        // Builds the number label from the game name and match number.
        String numberText = "";
        String matchNumber = match.getMatchNumber();
        String gameName = match.getGameName();
        if (!TextUtils.isEmptyOrNull(matchNumber)) {
            // Numbers longer than three characters lose their first three, so a six-character
            // number keeps its last three; shorter numbers are shown whole.
            if (matchNumber.length() > 3)
                numberText = gameName + " " + matchNumber.substring(3);
            else
                numberText = gameName + " " + matchNumber;
        }else {
            // An empty or null number is appended as is, so string concatenation shows "null" for
            // a null value.
            numberText = gameName + " " + matchNumber ;
        }
        holder.numberText.setText(numberText);
        holder.titleText.setText(match.getGameName());
        //比赛时间
        String stopSellTime = match.getStopSellTime();
        // Shows only the clock part of the stop-sell time, as cut out by subMatchTime.
        holder.timeText.setText(subMatchTime(stopSellTime));
        //比赛双方队名
        String hosteName = match.getHostName();
        String guestName = match.getGuestName();
        // Team names are cut to their first six characters so they fit the card.
        holder.mainTeam.setText(hosteName.length()>6?hosteName.substring(0,6):hosteName);
        holder.guestTeam.setText(guestName.length()>6?guestName.substring(0,6):guestName);

        // A new grid adapter is made on every bind and told the group and child positions, so its
        // taps update the match at those positions through toggleSelect.
        holder.gridAdapter = new BjGridAdapter(context, groupPosition, childPosition, playType,
                new BjGridAdapter.GetSelect() {
                    @Override
                    public void onSelect(int parentPosition, int childPosition, Map<String,Object> selectItem) {
                        toggleSelect(parentPosition, childPosition, selectItem);
                    }
                });
        // Only the grid made visible for this play type gets the adapter.
        if (playType==3){
            holder.scoreGrid.setAdapter(holder.gridAdapter);
        }else {
            holder.optionGrid.setAdapter(holder.gridAdapter);
        }
        //当前比赛可投注选项(sps)
        String betSps = match.getBetSps();
        //填充投注项及已选中状态
        fillSelectItems(betSps, match);
        // Rebuilds the shared option lists for this match before picking which one the grid shows.
        if (playType == 1) {
            //总进球投注项
            holder.gridAdapter.setItems(spfItems);
        } else if (playType == 3) {
            // The grid shows the draw list when the tie flag is set, the loss list when the lose
            // flag is set, and the win list otherwise.
            if (match.isTieSelected()) {holder.gridAdapter.setItems(drawItems);}
            else if (match.isLoseSelected()) {holder.gridAdapter.setItems(loseItems);}
            else {holder.gridAdapter.setItems(winItems);}
            //主胜已选项
            String wWin = "" ;int index = 0 ;
            // Counts the chosen win options and concatenates their titles, for the label's
            // summary.
            for (int i = 0; i < winItems.size(); i++) {
                if("1".equals(winItems.get(i).get("Flag").toString())){
                    wWin += winItems.get(i).get("title").toString();
                    index ++ ;
                }
            }
            // With two or more chosen the label shows "(多选)", with exactly one it shows that
            // title, for example "(2:1)", and with none it shows the plain text.
            if (index>1) holder.hostWinText.setText(HtmlStr.fromHtml("<font color='#e26b1b'>"+ this.context.getString(R.string.hostWin)+" (多选)</font>"));
            else if (index==1) holder.hostWinText.setText(HtmlStr.fromHtml("<font color='#e26b1b'>"+ this.context.getString(R.string.hostWin)+" ("+wWin+")</font>"));
            else holder.hostWinText.setText(this.context.getString(R.string.hostWin));
            //主平已选项
            String wTie = "" ;index = 0 ;
            // Same summary for the draw options.
            for (int i = 0; i < drawItems.size(); i++) {
                if("1".equals(drawItems.get(i).get("Flag").toString())){
                    wTie += drawItems.get(i).get("title").toString();
                    index ++ ;
                }
            }
            if (index>1) holder.hostTieText.setText(HtmlStr.fromHtml("<font color='#e26b1b'>"+ this.context.getString(R.string.tie)+" (多选)</font>"));
            else if (index==1) holder.hostTieText.setText(HtmlStr.fromHtml("<font color='#e26b1b'>"+ this.context.getString(R.string.tie)+" ("+wTie+")</font>"));
            else holder.hostTieText.setText(this.context.getString(R.string.tie));
            //主负已选项
            String wLose = "" ;index = 0 ;
            // Same summary for the loss options.
            for (int i = 0; i < loseItems.size(); i++) {
                if("1".equals(loseItems.get(i).get("Flag").toString())){
                    wLose += loseItems.get(i).get("title").toString();
                    index ++ ;
                }
            }
            if (index>1) holder.hostLoseText.setText(HtmlStr.fromHtml("<font color='#e26b1b'>"+ this.context.getString(R.string.lose)+" (多选)</font>"));
            else if (index==1) holder.hostLoseText.setText(HtmlStr.fromHtml("<font color='#e26b1b'>"+ this.context.getString(R.string.lose)+" ("+wLose+")</font>"));
            else holder.hostLoseText.setText(this.context.getString(R.string.lose));
            // Exactly one of the three layouts is marked selected, and win is the default when
            // neither flag is set.
            holder.winLayout.setSelected(!match.isTieSelected() && !match.isLoseSelected());
            holder.vsLayout.setSelected(match.isTieSelected());
            holder.loseLayout.setSelected(match.isLoseSelected());
            // Each layout clears or sets the two flags and redraws, which rebinds this row and
            // swaps the grid to the chosen list.
            holder.winLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    match.setIsLoseSelected(false);
                    match.setIsTieSelected(false);
                    notifyDataSetChanged();
                }
            });
            holder.vsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    match.setIsLoseSelected(false);
                    match.setIsTieSelected(true);
                    notifyDataSetChanged();
                }
            });
            holder.loseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    match.setIsLoseSelected(true);
                    match.setIsTieSelected(false);
                    notifyDataSetChanged();
                }
            });
        } else if (playType == 4) {
            // Play type 4 shows the list filled from halfFullOptions.
            holder.gridAdapter.setItems(scoreItems);
        } else {
            // Any other play type, type 2 in the constructor's use, shows the list filled from
            // halfFullOdds.
            holder.gridAdapter.setItems(halfFullItems);
        }
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a child row's views, its grid adapter and the loaded/empty detail views so recycled
     * rows skip findViewById.
     */
    class ViewHolder{
        TextView titleText,timeText,mainTeam,guestTeam,vsText,playWayText,numberText,historyFightText,nearFightText,oddsText,hostFightText,guestFightText
                ,hostWinText,hostTieText,hostLoseText;//主队胜平负
        LinearLayout titleBgLayout,matchDataLayout,winLayout,vsLayout,loseLayout;
        BjGridAdapter gridAdapter;
        NoScrollGridView optionGrid,scoreGrid;//投注项
        View hasDataView,noDataView;
    }

    /**
     * Caches the group header's title and expand icon.
     */
    private class ViewHolderParent {
        TextView groupTitle; //组标题
        ImageView groupIcon; //组展开状态图标
    }

    /**
     * Returns characters 10 to 15 of the stop-sell time, so a value shaped "yyyy-MM-dd HH:mm:ss"
     * gives " HH:mm" with its leading space; shorter input gives an empty string, and null input
     * throws.
     */
    private String subMatchTime(final String stopSellTime) {
        String strDate = stopSellTime ;
        if (stopSellTime.length()>=16){
            strDate = stopSellTime.substring(10,16) ;
        }else strDate = "";
        return strDate ;
    }

    /**
     * Reads the odds array stored under the given key in the match's bet JSON and returns its
     * entries as strings.
     */
    private String[] parseSpArray(String sp, int key) {
        String[] arry = new String[]{};
        try {
            // For input {"k":[1.5,2]} and key "k" the result is {"1.5","2"}.
            JSONObject json = new JSONObject(sp);
            // The numeric key is turned back into a string because JSON object keys are strings.
            JSONArray jsonArray = json.getJSONArray("" + key);
            arry = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                arry[i] = jsonArray.get(i).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arry;
    }

    //填充投注项(比分/总进球/半全场/上下单双)
    private void fillSelectItems(String betSps, Match match) {
        // Picks the odds key for the play type, parses the odds, then rebuilds the list for that
        // play type so every item has a title, its odds, a Flag of 1 if the match's selection
        // already holds that title (else 0), and its position as index.
        String key = "" ;
        if (playType == 3) { //比分
            key = "" + 4504;
        } else {
            if (playType == 1) key = "" + 4502;
            else if(playType == 4) key = "" + 4505;
            else key = "" + 4503;
        }
        String[] sps = parseSpArray(betSps, Integer.parseInt(key));
        // Clears the lists before refilling, because they are shared by all rows and still hold
        // the previous bind's match.
        winItems.clear();//胜
        drawItems.clear();//平
        loseItems.clear();//负
        scoreItems.clear();
        spfItems.clear();
        if (playType==3){//比分胜平负
            // Correct score needs at least 25 odds; with fewer, all three score lists stay empty
            // and the grid shows nothing.
            if (sps.length>=25){
                // The first win title takes sps[9] and titles 1 to 9 take sps[0] to sps[8], so the
                // odds array ends each block with its "other" entry.
                for (int i = 0; i < 10; i++) {
                    Map<String,Object> winItem = new HashMap<>();
                    winItem.put("title",winScoreOptions[i]);
                    boolean isSelect = false;
                    for (int j = 0; j < match.getSelectItem().size(); j++) {
                        if (((Map) match.getSelectItem().get(j)).get("title").toString().equals(winScoreOptions[i])){
                            isSelect = true;
                            break;
                        }
                    }
                    if (i==0) {//胜其它的赔率在数组最后
                        winItem.put("Flag",isSelect?1:0);
                        winItem.put("sp",sps[9]) ;

                    } else {
                        winItem.put("Flag",isSelect?1:0);
                        winItem.put("sp",sps[i-1]) ;
                    }
                    winItem.put("index",i);
                    winItems.add(winItem) ;
                }
                // Draw items use positions 10 to 14: the first draw title takes sps[14], the rest
                // take sps[10] to sps[13], and their index restarts at 0.
                for (int i = 10; i <=14 ; i++) {
                    Map<String,Object> drawItem = new HashMap<>();
                    drawItem.put("title",drawScoreOptions[i-10]);
                    boolean isSelect = false;
                    for (int j = 0; j < match.getSelectItem().size(); j++) {
                        if (((Map) match.getSelectItem().get(j)).get("title").toString().equals(drawScoreOptions[i-10])){
                            isSelect = true;
                            break;
                        }
                    }
                    if (i==10) {
                        drawItem.put("Flag",isSelect?1:0);
                        drawItem.put("sp",sps[14]);
                    } else {
                        drawItem.put("Flag",isSelect?1:0);
                        drawItem.put("sp",sps[i - 1]);

                    }
                    drawItem.put("index",i-10);
                    drawItems.add(drawItem) ;
                }
                // Loss items use positions 15 to 24: the first loss title takes sps[24], the rest
                // take sps[15] to sps[23], with index 0 to 9.
                for (int i = 15; i <25 ; i++) {
                    Map<String,Object> loseItem = new HashMap<>();
                    loseItem.put("title",loseScoreOptions[i-15]);
                    boolean isSelect = false;
                    for (int j = 0; j < match.getSelectItem().size(); j++) {
                        if (((Map) match.getSelectItem().get(j)).get("title").toString().equals(loseScoreOptions[i-15])){
                            isSelect = true;
                        }
                    }
                    if (i==15){
                        loseItem.put("Flag",isSelect?1:0);
                        loseItem.put("sp",sps[24]);
                    }else {
                        loseItem.put("Flag",isSelect?1:0);
                        loseItem.put("sp",sps[i-1]);
                    }
                    loseItem.put("index",i-15);
                    loseItems.add(loseItem) ;
                }
            }
        }else if (playType==1){ //总进球 --- 0球 - 7+球
            spfItems.clear();
            // Each odds entry i is paired with goal title i, so the list length follows the odds
            // array.
            for (int i = 0; i < sps.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("title", goalOptions[i]);
                item.put("sp", sps[i]);
                boolean isSelect = false;
                for (int j = 0; j < match.getSelectItem().size(); j++) {
                    if (((Map) match.getSelectItem().get(j)).get("title").toString().equals(goalOptions[i])){
                        isSelect = true;
                        break;
                    }
                }
                item.put("Flag", isSelect ? 1 : 0);
                item.put("index", i);
                spfItems.add(item);
            }
        } else if (playType == 4) { //半全场
            scoreItems.clear() ;
            // Pairs odds entry i with title i of halfFullOptions, storing the items in scoreItems.
            for (int i = 0; i < sps.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("sp",sps[i]) ;
                item.put("title", halfFullOptions[i]);
                boolean isSelect = false;
                for (int j = 0; j < match.getSelectItem().size(); j++) {
                    if (((Map) match.getSelectItem().get(j)).get("title").toString().equals(halfFullOptions[i])){
                        isSelect = true;
                        break;
                    }
                }
                item.put("Flag", isSelect ? 1 : 0);
                item.put("index", i);
                scoreItems.add(item);
            }
        } else if (playType == 2) { //上下单双
            halfFullItems.clear() ;
            // Pairs odds entry i with title i of halfFullOdds, storing the items in halfFullItems.
            for (int i = 0; i < sps.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("sp", sps[i]);
                item.put("title", halfFullOdds[i]);
                boolean isSelect = false;
                for (int j = 0; j < match.getSelectItem().size(); j++) {
                    if (((Map) match.getSelectItem().get(j)).get("title").toString().equals(halfFullOdds[i])){
                        isSelect = true;
                        break;
                    }
                }
                item.put("index", i);
                item.put("Flag", isSelect ? 1 : 0);
                halfFullItems.add(item);
            }
        }
    }
    /**
     * Called by the grid adapter after a tap: a Flag of "1" adds the tapped item to the match's
     * selection, anything else removes matching entries, and then the summary text and the
     * selected-match count are refreshed.
     */
    private void toggleSelect(int parentIndex, int childIndex, Map<String,Object> selectItem) {
        String selectShow = "";
        if("1".equals(selectItem.get("Flag").toString())){ //___将对应选项添加至list(选中状态)
            matches.get(parentIndex).getChildobj(childIndex).getSelectItem().add(selectItem);
        }else {
            removeMatching(matches.get(parentIndex).getChildobj(childIndex).getSelectItem(),selectItem) ;
        }
        // Joins the selected titles with commas, for example "1:0" and "2:1" give "1:0,2:1"; an
        // empty selection sets an empty summary.
        List<Map<String, Object>> selectList = matches.get(parentIndex).getChildobj(childIndex).getSelectItem();
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                selectShow += selectList.get(i).get("title").toString();
                if (i != selectList.size() - 1) selectShow += ",";
            }
            matches.get(parentIndex).getChildobj(childIndex).setSelectShow(selectShow);
        } else {
            matches.get(parentIndex).getChildobj(childIndex).setSelectShow("");
        }
        //选中场次统计
        int count = 0;
        // Counts matches with any selection across every group, not only the one changed.
        for (MatchParent group : matches) {
            for (Match match : group.getChildItems()) {
                if (match.getSelectItem().size() > 0){
                    count++;
                }
            }
        }
        // Only correct score redraws the list, because its win/draw/loss labels summarise the
        // selection and are set during binding.
        if (playType==3) notifyDataSetChanged() ;
        // Shows the count, then lets the host activity adjust its padding after the change.
        selectCountView.setText(String.valueOf(count));
        ((Lottery_Bj)context).adjustStatusBarPadding();
    }

    /**
     * Walks backwards so removing an entry does not shift entries not yet checked, and removes
     * every entry whose AppStr.indexKey value and title both equal the reference item's, so
     * duplicates go too.
     */
    private void removeMatching(List<Map<String,Object>> select,Map<String,Object> curr) {//curr 为参考值 ___ 去除选项
        for (int i = select.size() -1; i >=0; i--) {
            if ( curr.get(AppStr.indexKey).toString().equals(select.get(i).get(AppStr.indexKey).toString()) &&
                    curr.get("title").toString().equals(select.get(i).get("title").toString())){
                select.remove(i) ;
            }
        }
    }
}
