/*
 * Shows the matches picked for a lottery order, lets the user edit picks, mark matches as Dt,
 * choose pass types and a multiple, and then submit the order. Matches come either from the
 * serialized intent extra "bean" or are rebuilt from the static Lottery_Bj.matchList. They land in
 * matchList, a list of string-keyed maps that the adapters, the counters and the order builders
 * all read and write. After each edit, refreshAdapter rebinds the list and recounts per-match
 * option counts and SP bounds, refreshPlayWay rebuilds the pass-type choices, and updateTotals
 * turns these into bet count, cost and bonus range through ParlayCalculate. Confirming asks for
 * the pay password and runs CommitTask, which builds a URL-encoded content string and calls
 * Lottery.buy off the UI thread.
 */
package britenex.ydniu.lottery.lotteryList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.CheckUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.MatchUtils;
import britenex.ydniu.common.ParlayCalculate;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.config.PlayWays;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.Lottery_Bj;
import britenex.ydniu.widget.WrapView;

import com.britenex.common.App;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BjList extends BaseActivity{
    private TextView multipleText,tvPlayWay, investNumText, moneyText, confirmText, bonusText, titleText;
    private ListView listView;
    private LinearLayout bottomLayout,backLayout;
    /**
     * playWay picks the adapter and the order format: 0 uses win/tie/lose flags, and any other
     * value uses SelectShow/SelectSp and playIds[playWay]. gamesNumber is decremented on each
     * removal, maxNumber caps the pass level, and issueId is sent with the order.
     */
    private int playWay = 0,gamesNumber = 0,maxNumber = 0,issueId;
    /**
     * Every map holds MatchID, MainTeam, GuestTeam, MainLoseBall, MatchNumber, BdMatchDay, Dt, max
     * and min. With playWay 0 a map also holds winFlag/tieFlag/loseFlag and the win/tie/lose SP
     * strings. With other play ways it holds ItemCount, SelectShow, SelectValue and SelectSp
     * instead.
     */
    private List<Map<String, Object>> matchList = new ArrayList<>();
    /**
     * playWayItems holds the pass-type labels currently offered. playWayNames is reset to an empty
     * array in refreshPlayWay and handed to the popup as is.
     */
    private String playName, playWayNames[],playWayItems[];
    /**
     * selectedFlags is index-aligned with playWayItems; the pass-type popup toggles it in place
     * and onPlayWayChanged reads it back.
     */
    private boolean playWayChecked[],selectedFlags[];
    /**
     * The pattern "#.00" always prints two decimals and drops a zero integer part, so 13 prints as
     * "13.00" and 0.5 prints as ".50".
     */
    DecimalFormat format = new DecimalFormat("#.00");
    /**
     * Per-match option counts, split so that Dt matches go to dtCountList and all others to
     * countList, each in matchList order; recountItems rebuilds both.
     */
    private ArrayList<Integer> countList = new ArrayList<>(),dtCountList = new ArrayList<>();
    private ParlayCalculate calculator = new ParlayCalculate();
    private PopupWindow multiplePopup,playWayPopup;
    public Map<String, Object> currentMatch = null;
    Bj_listSpfAdapter spfAdapter = null;
    Bj_listOtherAdapter otherAdapter = null;
    public ProgressDialog progressDialog;
    /**
     * Indexed by playWay in buildOtherOrderContent, so a non-zero playWay must stay within 1..4 to
     * pick one of these ids.
     */
    private int playIds[] = new int[] { 4501, 4502, 4503, 4504, 4505 };
    /**
     * Labels of the chosen pass types; refreshPlayWay and onPlayWayChanged both leave at least one
     * entry, which the "single label" display relies on.
     */
    private List<String> selectedPlays = new ArrayList<>();
    /**
     * Number of matches flagged Dt by the click handlers here; it goes up when a flag is set, down
     * when one is cleared, and feeds the Dt limit and the pass-type trimming.
     */
    private int dtCount = 0;
    /**
     * Highest and lowest selected SP per match, kept index-aligned with dtCountList and countList
     * in the same Dt/non-Dt split.
     */
    private List<Double> dtMaxPrizes = new ArrayList<>(),maxPrizes = new ArrayList<>(),dtMinPrizes = new ArrayList<>(),minPrizes = new ArrayList<>();
    private boolean committing = false;
    /**
     * Filled from the pay-password dialog just before CommitTask starts, and passed to
     * Lottery.buy.
     */
    private String tradePassword = "";
    /**
     * stopWhenWon and chaseMode are passed to Lottery.buy unchanged; nothing in this class alters
     * them.
     */
    boolean stopWhenWon = true;
    int chaseMode = 0;
    /**
     * Bet multiple, starting at 1 and changed only through the multiple popup; it scales cost,
     * bonus range and the order content.
     */
    private int multiple = 1;
    /**
     * Order matters: adjustStatusBarPadding binds every view field before initListeners attaches
     * handlers and loadIntentData writes into the views, so reordering these calls leaves null
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jczq_listnumber_hhtz);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adjustStatusBarPadding();
        initListeners();
        loadIntentData();

    }

    /**
     * setIntent is needed so that loadIntentData, which calls getIntent, reads the new extras
     * rather than the ones the activity was first launched with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadIntentData();
    }

    /**
     * Binds each view field used later and sets the fixed texts and visibilities; padding is not
     * touched here.
     */
    private void adjustStatusBarPadding() {
        multipleText = (TextView) this.findViewById(R.id.text_scheme_multiple);
        bottomLayout =(LinearLayout) findViewById(R.id.match_layout_bottom);
        listView = (ListView) findViewById(R.id.listNumber_list);
        tvPlayWay = (TextView) findViewById(R.id.text_spn_playWay);
        investNumText = (TextView) findViewById(R.id.list_number_Txt_InvestNum);
        moneyText = (TextView) findViewById(R.id.Txt_CountMoney);
        confirmText = (TextView) findViewById(R.id.list_txt_Confirm);
        bonusText = (TextView) findViewById(R.id.text_expectBonus);
        backLayout = (LinearLayout) findViewById(R.id.top_ll_back);
        titleText =(TextView)findViewById(R.id.top_back_text);
        // The SP note below goes through HtmlStr.fromHtml so that its font tag renders the text in
        // red.
        titleText.setText("北单玩法");
        (findViewById(R.id.list_text_opz)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.text_sp_explain)).setText(HtmlStr.fromHtml("<font color='red'>SP值仅供参考，最终以开奖SP值为准</font>"));
        (findViewById(R.id.layout_expectBonus)).setVisibility(View.GONE);
    }

    /**
     * Each listener is a new instance of the outer onclick, which tells the views apart by id.
     */
    private void initListeners() {
        backLayout.setOnClickListener(new onclick());
        confirmText.setOnClickListener(new onclick());
        tvPlayWay.setOnClickListener(new onclick());
        multipleText.setOnClickListener(new onclick());
    }

    /**
     * 初始页面加载数据.
     */
    private void loadIntentData() {
        // Without extras, playWay, playName, gamesNumber, maxNumber and issueId keep their current
        // values and matchList is shown as it is.
        Intent intent = getIntent();
        if(intent.getExtras() != null){
            Bundle b = intent.getExtras();
            playWay = b.getInt("playWay");
            if(playWay == 0){
                // A serialized "bean" list takes precedence; otherwise the matches are rebuilt
                // from the picks held in Lottery_Bj.matchList.
                if(intent.getSerializableExtra("bean") != null){
                    matchList = (List<Map<String, Object>>) intent.getSerializableExtra("bean");
                }else{
                    loadWinTieLoseMatches();
                }
            }else{
                if(intent.getSerializableExtra("bean") != null){

                matchList = (List<Map<String, Object>>)intent.getSerializableExtra("bean");
                }else{
                    loadSelectedItemMatches();
                }
            }
            playName = b.getString("playName");
            // GamesNumber arrives as a string and defaults to "0"; parseInt throws on any
            // non-numeric value.
            gamesNumber = Integer.parseInt(b.getString("GamesNumber", "0"));
            maxNumber = b.getInt("maxNumber");
            issueId = b.getInt("IssueID");
        }
        // refreshAdapter runs first because its recount fills countList and the prize lists that
        // refreshPlayWay then uses through updateTotals.
        refreshAdapter(0);
        refreshPlayWay(0);
        String title = "北单"+playName;
        titleText.setText(title);


    }

    /**
     * Reads the JSON array under key "4501" and converts each element to text, e.g.
     * {"4501":[2.1,3.2,3.5]} gives {"2.1","3.2","3.5"}. On any parse error it prints the stack
     * trace and returns null, and the caller, which indexes p[0] to p[2] directly, then throws.
     */
    private String[] parseSpArray(String betSps) {
        String[] sp = null;
        try {
            JSONObject jsonObject = new JSONObject(betSps);
            JSONArray jsonArray = jsonObject.getJSONArray("4501");
            sp = new String[jsonArray.length()];
            for (int i=0;i<jsonArray.length();i++){
                sp[i] = jsonArray.get(i).toString();
            }
        } catch (Exception e) {e.printStackTrace();}
        return sp;
    }
    /**北单胜平负
     *
     */
    private void loadWinTieLoseMatches() {
        // Clearing first makes a reload replace the list rather than append to it.
        matchList.clear();
        // Lottery_Bj.matchList is a static list shared with that activity; its selection flags
        // decide what is copied here.
        for(MatchParent matchParent : Lottery_Bj.matchList){
            for (Match match : matchParent.getChildItems()){
                boolean isWinSelected = match.isWinSelected();
                boolean isTieSelected = match.isTieSelected();
                boolean isLoseSelected = match.isLoseSelected();
                // A match is copied only if at least one of its three outcomes is picked.
                if(isWinSelected || isTieSelected || isLoseSelected){
                    currentMatch = new HashMap<String, Object>();
                    String[] p = parseSpArray(match.getBetSps());
                    currentMatch.put("MatchID", match.getId());
                    currentMatch.put("MainTeam", match.getHostName());
                    currentMatch.put("MainLoseBall", match.getLetScore());
                    currentMatch.put("GuestTeam", match.getGuestName());
                    currentMatch.put("StopSellTime", match.getStopSellTime());
                    currentMatch.put("MatchNumber", match.getMatchNumber());
                    currentMatch.put("winFlag",isWinSelected);
                    currentMatch.put("tieFlag",isTieSelected);
                    currentMatch.put("loseFlag",isLoseSelected);
                    // SP values stay as text for display; they are parsed to double only to work
                    // out max and min.
                    currentMatch.put("win",p[0]);
                    currentMatch.put("tie",p[1]);
                    currentMatch.put("lose",p[2]);
                    // max and min count only the picked outcomes, e.g. win picked at 2.1, tie not
                    // picked, lose picked at 3.5 gives max 3.5 and min 2.1.
                    currentMatch.put("max",calcMaxPrize(isWinSelected,isTieSelected,isLoseSelected,Double.parseDouble(p[0]),Double.parseDouble(p[1]),Double.parseDouble(p[2])));
                    currentMatch.put("min", calcMinPrize(isWinSelected, isTieSelected, isLoseSelected, Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])));
                    currentMatch.put("Dt",match.isBile());
                    currentMatch.put("BdMatchDay",match.getBdMatchDay());
                    matchList.add(currentMatch);
                }
            }
        }
    }

    /**过关玩法
     *
     */
    private void loadSelectedItemMatches() {
        matchList.clear();
        for(MatchParent matchParent : Lottery_Bj.matchList){
            for (Match match : matchParent.getChildItems()){
                if(match.getSelectItem().size()>0){
                    currentMatch = new HashMap<>();
                    currentMatch.put("MatchID", match.getId());
                    currentMatch.put("MainTeam", match.getHostName());
                    currentMatch.put("MainLoseBall", match.getLetScore());
                    currentMatch.put("GuestTeam", match.getGuestName());
                    currentMatch.put("StopSellTime", match.getStopSellTime());
                    currentMatch.put("MatchNumber", match.getMatchNumber());
                    // ItemCount is the number of picked options and becomes the match's entry in
                    // countList or dtCountList.
                    currentMatch.put("ItemCount", match.getSelectItem().size());
                    currentMatch.put("SelectShow", match.getSelectShow());
                    currentMatch.put("SelectValue", joinSelectValues(match.getSelectItem()));
                    currentMatch.put("SelectSp", joinSelectSp(match.getSelectItem()));
                    currentMatch.put("BdMatchDay", match.getBdMatchDay());
                    currentMatch.put("max", MatchUtils.getMaxSp(match.getSelectItem()));
                    currentMatch.put("min", MatchUtils.getMinSp(match.getSelectItem()));
                    currentMatch.put("Dt",match.isBile());
                    matchList.add(currentMatch);
                }
            }
        }
    }

    /**
     * Comma-joins each item's "sp" value, e.g. 2.5 and 6.0 give "2.5,6.0". The list must be
     * non-empty, since the final substring drops the trailing comma; the size check in
     * loadSelectedItemMatches ensures this.
     */
    private String joinSelectSp(List<Map<String, Object>> list) {
        String value = "";
        for(int i=0;i<list.size();i++){
            value += list.get(i).get("sp").toString() + ",";
        }
        return value.substring(0, value.length() - 1);
    }

    /**
     * Turns each item's "index" into a code. For playWay 2 it maps 0 to 13, 13 to 18 and 18 to 31
     * and leaves other values as they are; for any other play way it adds 1. The switch runs once
     * per item, so a 0 becomes 13 and is not moved again to 18. Example: playWay 2 with indexes 0
     * and 5 gives "13,5"; playWay 1 with 0 and 2 gives "1,3".
     */
    private String joinSelectValues(List<Map<String, Object>> list) {
        StringBuilder builder = new StringBuilder();

        for (Map<String, Object> stringObjectMap : list) {
            int index = Integer.parseInt(stringObjectMap.get("index").toString());
            if (playWay == 2) {
                switch (index) {
                    case 0:
                        index = 13;
                        break;
                    case 13:
                        index = 18;
                        break;
                    case 18:
                        index = 31;
                        break;
                }
            } else {
                index += 1;
            }
            builder.append(index).append(",");
        }
        // Drops the trailing comma; like joinSelectSp it needs at least one item.
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    /**
     *
     * @param flag   0 刷新数据  1  刷新页面
     */
    public void refreshAdapter(int flag) {
        if (flag == 0) {
            if (playWay == 0) {
                spfAdapter = new Bj_listSpfAdapter();
                listView.setAdapter(spfAdapter);
            } else {
                otherAdapter = new Bj_listOtherAdapter();
                listView.setAdapter(otherAdapter);
            }
        } else {
            // With playWay other than 0, or with no SPF adapter yet, the other adapter is notified
            // if it exists.
            if (playWay == 0 && spfAdapter != null) {
                spfAdapter.notifyDataSetChanged();
            } else {
                if (otherAdapter != null)
                    otherAdapter.notifyDataSetChanged();
            }
        }
        listView.setDivider(null);
        recountItems();
    }
    /**统计每场比赛的选项数及最高、最低SP*/
    private void recountItems() {
        // Any missing key or failed cast is printed and swallowed, leaving the lists only partly
        // filled.
        try {
            countList.clear();dtCountList.clear();dtMaxPrizes.clear();maxPrizes.clear();dtMinPrizes.clear();minPrizes.clear();
            if (playWay == 0) {
                for (int i = 0; i < matchList.size(); i++) {
                    int passCount = 0;
                    if((Boolean) matchList.get(i).get("winFlag")) passCount++;
                    if((Boolean) matchList.get(i).get("tieFlag")) passCount++;
                    if((Boolean) matchList.get(i).get("loseFlag")) passCount++;
                    if ((Boolean) matchList.get(i).get("Dt")) {
                        dtCountList.add(passCount);
                        dtMaxPrizes.add(Double.parseDouble(matchList.get(i).get("max").toString()));
                        dtMinPrizes.add(Double.parseDouble(matchList.get(i).get("min").toString()));
                    } else {
                        maxPrizes.add(Double.parseDouble(matchList.get(i).get("max").toString()));
                        minPrizes.add(Double.parseDouble(matchList.get(i).get("min").toString()));
                        countList.add(passCount);
                    }
                }
            } else {
                for (int i = 0; i < matchList.size(); i++) {
                    if ((Boolean) matchList.get(i).get("Dt")) {
                        dtCountList.add(Integer.parseInt(matchList.get(i).get("ItemCount").toString()));
                        dtMaxPrizes.add(Double.parseDouble(matchList.get(i).get("max").toString()));
                        dtMinPrizes.add(Double.parseDouble(matchList.get(i).get("min").toString()));
                    } else {
                        countList.add(Integer.parseInt(matchList.get(i).get("ItemCount").toString()));
                        maxPrizes.add(Double.parseDouble(matchList.get(i).get("max").toString()));
                        minPrizes.add(Double.parseDouble(matchList.get(i).get("min").toString()));
                    }
                }
            }
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * The label row comes from passLevelsUpToFifteen at min(gamesNumber, maxNumber) - 1, and with
     * dtCount above 0 its first dtCount labels are dropped. For example, gamesNumber 4, maxNumber
     * 8 and dtCount 1 read row 3 and keep all of its labels but the first. operator 0 resets the
     * selection to the last label; operator 1 keeps earlier choices that are still offered and
     * falls back to the first label. Every call in this class passes 0.
     */
    private void refreshPlayWay(int operator) {
        playWayNames = new String[0];
        playWayChecked = new boolean[0];
        // Both branches need the smaller of gamesNumber and maxNumber to be at least 1, since a 0
        // would index row -1.
        if (gamesNumber > maxNumber) {
            String[] pl = PlayWays.passLevelsUpToFifteen[maxNumber - 1];
            if (dtCount >= 1) {
                playWayItems = new String[pl.length - dtCount];
                for (int i = dtCount; i < pl.length; i++) {
                    playWayItems[i - dtCount] = pl[i];
                }
            } else {
                playWayItems = PlayWays.passLevelsUpToFifteen[maxNumber - 1];
            }
        } else{
            String[] pl = PlayWays.passLevelsUpToFifteen[gamesNumber - 1];
            if (dtCount >= 1) {
                playWayItems = new String[pl.length - dtCount];
                for (int i = dtCount; i < pl.length; i++) {
                    playWayItems[i - dtCount] = pl[i];
                }
            } else {
                playWayItems = PlayWays.passLevelsUpToFifteen[gamesNumber - 1];
            }
        }

        // A fresh flag array loses earlier ticks, so the operator branch below must repopulate it
        // together with selectedPlays.
        selectedFlags = new boolean[playWayItems.length];
        if (operator == 0) {
            selectedPlays.clear();
            selectedPlays.add(playWayItems[playWayItems.length - 1]);
            selectedFlags[playWayItems.length - 1] = true;
        } else if (operator == 1) {
            List<String> plays = new ArrayList<>();
            plays.addAll(selectedPlays);
            selectedPlays.clear();
            for (int i = 0; i < playWayItems.length; i++) {
                if (plays.contains(playWayItems[i])) {
                    selectedFlags[i] = true;
                    selectedPlays.add(playWayItems[i]);
                } else {
                    selectedFlags[i] = false;
                }
            }
            if (selectedPlays.size() == 0) {
                selectedPlays.add(playWayItems[0]);
                selectedFlags[0] = true;
            }
        }

        // Several selections show the combined-play label, and a single one shows that pass type's
        // own label.
        if (selectedPlays.size() > 1)
            tvPlayWay.setText("组合玩法");
        else
            tvPlayWay.setText(selectedPlays.get(0));
        updateTotals(selectedPlays);
    }

    /**
     * 将selectedPlays的只分别赋值给selectedFlags
     */
    private void syncPlayWayFlags() {
        for (int i = 0; i < playWayItems.length; i++) {
            selectedFlags[i] = selectedPlays.contains(playWayItems[i]);
        }
    }

    /**
     * 更新注数、金额与预计奖金.
     */
    private void updateTotals(List<String> fangshi) {
        int count=calculator.countBets(fangshi, countList, dtCountList);
        investNumText.setText(String.valueOf(count));
        // Re-reads the count from the text just set, so cost always matches the displayed count.
        moneyText.setText(String.valueOf(Integer.parseInt(investNumText.getText().toString().trim()) * 2 * multiple));
        String min = format.format((calculator.calculateMinBonus(dtMinPrizes,minPrizes,selectedPlays)* multiple) *2 *0.65);
        double maxPrize = calculator.calculateTotalOdds(dtMaxPrizes,maxPrizes,selectedPlays);
        // The cap applies before the multiple, so at multiple 2 the upper end can still reach
        // 5000000 × 2 × 2 × 0.65 = 13000000.00.
        if(maxPrize>5000000.0){
            maxPrize = 5000000.0;
        }
        double maxValue=(maxPrize * multiple) *2 *0.65;
        String max = format.format(maxValue);
        String sb = "￥" +
                min + "-" +
                max;
        bonusText.setText(sb);
    }

    /**
     * Rows for playWay 0; each row reads its map by position, and the holder field is reassigned
     * on every getView.
     */
    class Bj_listSpfAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            return matchList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the map; nothing here reads getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(BjList.this, R.layout.bjdc_listnumber_spf_item, null);
                holder = new ViewHolder();
                holder.mainTeam = (TextView) convertView.findViewById(R.id.bj_item_mainTeam);
                holder.guestTeam = (TextView) convertView.findViewById(R.id.bj_item_guestTeam);
                holder.winText = (TextView) convertView.findViewById(R.id.bj_item_txt_win);
                holder.tieText = (TextView) convertView.findViewById(R.id.bj_item_txt_tie);
                holder.loseText = (TextView) convertView.findViewById(R.id.bj_item_txt_lose);
                holder.delText = (TextView) convertView.findViewById(R.id.bj_item_txt_Del);
                holder.vsText = (TextView) convertView.findViewById(R.id.bj_item_vs);
                holder.matchNumberText = (TextView) convertView.findViewById(R.id.bj_item_txt_matchNumber);
                holder.loseBallText = (TextView) convertView.findViewById(R.id.bj_item_txt_loseBall);
                holder.dtText = (TextView) convertView.findViewById(R.id.bj_item_txt_dt);
                holder.winLayout = (LinearLayout)convertView.findViewById(R.id.bj_item_layout_win);
                holder.tieLayout = (LinearLayout)convertView.findViewById(R.id.bj_item_layout_tie);
                holder.loseLayout = (LinearLayout)convertView.findViewById(R.id.bj_item_layout_lose);
                // The Dt toggle is hidden when a row is created, although a listener is still
                // attached to it on each bind.
                holder.dtText.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mainTeam.setText(matchList.get(position).get("MainTeam").toString());
            holder.guestTeam.setText(matchList.get(position).get("GuestTeam").toString());
            String matchNum = matchList.get(position).get("MatchNumber").toString();
            holder.matchNumberText.setText(matchNum);
            // Recycled rows keep the previous row's selected states, so all three are cleared
            // before this row's flags are applied.
            holder.winLayout.setSelected(false);
            holder.tieLayout.setSelected(false);
            holder.loseLayout.setSelected(false);
            // MainLoseBall is parsed as a double and cut to int: "-1.0" gives -1, shown in red as
            // the raw text "(-1.0)"; "1" gives 1, shown in green as "(+1)". A null, blank or zero
            // value shows nothing.
            int loseball = 0;
            if(matchList.get(position).get("MainLoseBall")!=null&&!TextUtils.isEmptyOrNull((CharSequence) matchList.get(position).get("MainLoseBall").toString()))
                loseball = (int) Double.parseDouble(matchList.get(position).get("MainLoseBall").toString());
            holder.vsText.setText(getString(R.string.vs));
            holder.winText.setText(matchList.get(position).get("win").toString());
            holder.tieText.setText(matchList.get(position).get("tie").toString());
            holder.loseText.setText(matchList.get(position).get("lose").toString());
            // Flags 1 to 4 tell the inner onclick whether to toggle win, tie, lose or Dt.
            holder.winLayout.setOnClickListener(new onclick(position, 1, holder.winText));
            holder.tieLayout.setOnClickListener(new onclick(position, 2, holder.tieText));
            holder.loseLayout.setOnClickListener(new onclick(position, 3, holder.loseText));
            holder.dtText.setOnClickListener(new onclick(position, 4, holder.dtText));
            holder.loseBallText.setText("");
            if (loseball!= 0) {
                if (loseball < 0) {
                    holder.loseBallText.setText("("+matchList.get(position).get("MainLoseBall").toString() + ")");
                    holder.loseBallText.setTextColor(Color.rgb(255, 0, 0));
                } else {
                    holder.loseBallText.setText("(+" +  loseball + ")");
                    holder.loseBallText.setTextColor(Color.rgb(13, 179, 17));
                }
            }
            if ((Boolean)matchList.get(position).get("winFlag")) {
                holder.winLayout.setSelected(true);
                // A picked win turns the handicap text white, overriding the red or green set
                // above.
                holder.loseBallText.setTextColor(Color.WHITE);
            }
            if ((Boolean)matchList.get(position).get("tieFlag")) {
                holder.tieLayout.setSelected(true);
            }
            if ((Boolean)matchList.get(position).get("loseFlag")) {
                holder.loseLayout.setSelected(true);
            }
            // Deleting works only with playWay 0 and more than one match; it removes the map,
            // decrements gamesNumber, rebuilds the adapter and resets the pass type to the default
            // last label.
            holder.delText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(playWay==0&&gamesNumber>1){
                        matchList.remove(position);
                        gamesNumber--;
                        refreshAdapter(0);
                        refreshPlayWay(0);
                    }else{
                        Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return convertView;
        }

        /**
         * Toggles one flag of the row's map. The last picked outcome of a lone match cannot be
         * cleared; the user is told at least one match must stay.
         */
        class onclick implements View.OnClickListener {
            int flag, position;
            Map<String, Object> match = null;
            TextView textView;

            public onclick(int position, int flag, TextView textView) {
                this.position = position;
                this.flag = flag;
                this.textView = textView;
            }

            @Override
            public void onClick(View v) {
                // match is the same map object held in matchList, so each put changes the list
                // entry directly.
                match = matchList.get(position);
                switch (flag) {
                    case 1:
                        if ((Boolean)matchList.get(position).get("winFlag")) {
                            // With more than one match, clearing the last outcome is allowed, and
                            // the match is then removed after the switch.
                            if (gamesNumber <= 1 && !(Boolean)matchList.get(position).get("tieFlag") && !(Boolean)matchList.get(position).get("loseFlag")) {
                                Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
                            } else {
                                match.put("winFlag", false);
                            }
                        } else {
                            match.put("winFlag", true);
                        }
                        break;
                    case 2:
                        if ((Boolean)matchList.get(position).get("tieFlag")) {
                            if (gamesNumber <= 1 && !(Boolean)matchList.get(position).get("winFlag") && !(Boolean)matchList.get(position).get("loseFlag")) {
                                Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
                            } else {
                                match.put("tieFlag", false);
                            }

                        } else {
                            match.put("tieFlag", true);
                        }
                        break;
                    case 3:
                        if ((Boolean)matchList.get(position).get("loseFlag")) {
                            if (gamesNumber <= 1 && !(Boolean)matchList.get(position).get("tieFlag") && !(Boolean)matchList.get(position).get("winFlag")) {
                                Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
                            } else {
                                match.put("loseFlag", false);
                            }

                        } else {
                            match.put("loseFlag", true);
                        }
                        break;
                    case 4:
                        if ((Boolean)matchList.get(position).get("Dt")) {
                            dtCount--;
                            match.put("Dt", false);
                        } else {
                            // Setting Dt is refused once dtCount + 1 would reach min(matches,
                            // maxNumber), which keeps at least one non-Dt match. Example: 3
                            // matches, maxNumber 8 and dtCount 1 gives 2 >= 3, false, so it is
                            // allowed; with dtCount 2 it gives 3 >= 3 and is refused.
                            int matchCount = maxNumber > matchList.size() ? matchList.size()
                                    : maxNumber;
                            if (dtCount + 1 >= matchCount) {
                                Toast.makeText(BjList.this, "不能全部为胆码", Toast.LENGTH_SHORT).show();
                            } else {
                                dtCount++;
                                match.put("Dt", true);
                            }
                        }
                        break;
                }
                // max and min are recomputed after every toggle, Dt included, so the recount sees
                // current values.
                match.put("max", calcMaxPrize((boolean)match.get("winFlag"), (boolean)match.get("tieFlag"),(boolean)match.get("loseFlag"),Double.parseDouble(match.get("win").toString()),Double.parseDouble(match.get("tie").toString()),Double.parseDouble( match.get("lose").toString()) ));
                match.put("min",calcMinPrize((boolean)match.get("winFlag"), (boolean)match.get("tieFlag"),(boolean)match.get("loseFlag"),Double.parseDouble(match.get("win").toString()),Double.parseDouble(match.get("tie").toString()),Double.parseDouble( match.get("lose").toString()) ));
                matchList.set(position, match);

                // A match with no outcome left is dropped and gamesNumber decremented to match.
                if (!(Boolean) match.get("winFlag") && !(Boolean) match.get("tieFlag") && !(Boolean) match.get("loseFlag")) {
                    matchList.remove(position);
                    gamesNumber--;
                }
                // Notifying (flag 1) keeps the adapter while recounting; refreshPlayWay(0) then
                // resets the pass type to the default label.
                refreshAdapter(1);

                refreshPlayWay(0);
            }
        }


        class ViewHolder {
            TextView mainTeam, guestTeam, vsText, matchNumberText, winText, tieText, loseText, delText, dtText,loseBallText;
            LinearLayout winLayout, tieLayout, loseLayout;
        }
    }

    /**
     * Rows for the non-zero play ways, showing each picked option with its SP inside a WrapView.
     */
    class Bj_listOtherAdapter extends BaseAdapter {
        ViewHolder1 holder;
        @Override
        public int getCount() {
            return matchList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(BjList.this, R.layout.bjdc_listnumber_other_item, null);
                holder = new ViewHolder1();
                holder.mainTeam = (TextView) convertView.findViewById(R.id.bj_item_other_mainTeam);
                holder.guestTeam = (TextView) convertView.findViewById(R.id.bj_item_other_keTeam);
                holder.selectItemText = (TextView) convertView.findViewById(R.id.bj_item_other_txt_selectItem);
                holder.delText = (TextView) convertView.findViewById(R.id.bj_item_other_txt_Del);
                holder.vsText = (TextView) convertView.findViewById(R.id.bj_item_other_vs);
                holder.matchNoText = (TextView) convertView.findViewById(R.id.item_txt_matchNo);
                holder.wrapView = (WrapView) convertView.findViewById(R.id.match_bj_selectView);
                holder.dtText = (TextView) convertView.findViewById(R.id.bj_item_other_txt_dt);
                holder.dtText.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.mainTeam.setText(matchList.get(position).get("MainTeam").toString());
            holder.guestTeam.setText(matchList.get(position).get("GuestTeam").toString());

            holder.matchNoText.setText(matchList.get(position).get("MatchNumber").toString());
            // SelectShow and SelectSp are split in parallel, and sp[i] is read for each entry of
            // play, so SelectSp needs at least as many entries as SelectShow.
            String[] play = matchList.get(position).get("SelectShow").toString().split(",");
            String[] sp =  matchList.get(position).get("SelectSp").toString().split(",");
            // A recycled WrapView still holds the previous row's chips, so it is emptied before
            // refilling.
            holder.wrapView.removeAllViews();
            for(int i = 0;i<play.length;i++){
                View view = View.inflate(BjList.this, R.layout.item_match_view1, null);
                TextView text_plays=(TextView)view.findViewById(R.id.text_plays);
                TextView text_plays_sp=(TextView)view.findViewById(R.id.text_plays_sp);
                text_plays.setText(play[i]);
                text_plays_sp.setText(sp[i]);
                holder.wrapView.addView(view);
            }

            holder.vsText.setText(getString(R.string.vs));
            // Same Dt limit as the SPF rows; max and min are not recomputed, since they do not
            // depend on Dt here.
            holder.dtText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((Boolean)matchList.get(position).get("Dt")) {
                        dtCount--;
                        matchList.get(position).put("Dt", false);
                    } else {
                        int matchCount = maxNumber > matchList.size() ? matchList.size()
                                : maxNumber;
                        if (dtCount + 1 >= matchCount) {
                            Toast.makeText(BjList.this, "不能全部为胆码", Toast.LENGTH_SHORT).show();
                        } else {
                            dtCount++;
                            matchList.get(position).put("Dt", true);
                        }
                    }
                    refreshAdapter(1);
                    refreshPlayWay(0);
                }
            });
            holder.delText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the SPF rows, deleting here checks only that more than one match
                    // remains.
                    if(gamesNumber>1){
                        matchList.remove(position);
                        gamesNumber--;
                        refreshAdapter(0);
                        refreshPlayWay(0);
                    }else{
                        Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return convertView;
        }


        class ViewHolder1 {
            TextView mainTeam, guestTeam, vsText, selectItemText, delText, dtText,matchNoText;
            WrapView  wrapView;
        }
    }

    /**
     * Dispatches the screen's fixed controls by view id: confirm, back, pass-type selector and
     * multiple selector.
     */
    class onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.list_txt_Confirm:
                    // When showStartupMessage returns true, the confirm click is dropped.
                    if (CheckUtils.showStartupMessage(BjList.this)) {
                        break;
                    }
                    // The pay-password dialog opens only for a non-empty list, a logged-in user
                    // and accepted privacy terms. The password entered is stored in tradePassword
                    // and the order request is sent with it. A user who is not logged in is sent to
                    // login instead.
                    if (matchList.size() > 0) {
                        // With privacy not accepted, the click does nothing further here.
                        if (UserInfo.isLogin()) {
                            if (SoftApplication.isPrivacyAccepted()) {
                                DialogUtils.showPayPwdDialog(BjList.this, new DialogUtils.DialogMessageClick() {
                                    @Override
                                    public void onConfirmMessage(String Message) {
                                        tradePassword = Message;
                                        progressDialog = new ProgressDialog(BjList.this);
                                        progressDialog.setMessage("正在提交，请稍后...");
                                        progressDialog.show();
                                        // Arguments are passed in the order count text, multiple,
                                        // money text, and commitOrder parses them as params[0],
                                        // params[1] and params[2].
                                        new CommitTask().execute(investNumText.getText().toString(), multiple + "", moneyText.getText().toString());
                                    }

                                    @Override
                                    public void onCancelMessage(String Message) {
                                    }
                                });
                            }
                        } else {
                            UMengOneLogin.getInstance().startLoginIntent((Context) BjList.this, (OnGetDataListener) null);
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "请选择注数", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.top_ll_back:
                    // Reopens Lottery_Bj with Flag 0 and the current playWay, then finishes this
                    // screen.
                    Intent i = new Intent(BjList.this, Lottery_Bj.class);
                    i.putExtra("Flag", 0);
                    i.putExtra("PlayFlag", playWay);
                    startActivity(i);
                    finish();
                    break;
                case R.id.text_spn_playWay:
                    // Opening the pass-type selector first closes the multiple popup, and a second
                    // tap while it shows just closes it.
                    dismissPopup(1);
                    if (playWayPopup != null && playWayPopup.isShowing()) {
                        playWayPopup.dismiss();
                        break;
                    }

                    // Syncs the flags first so that the popup opens with the current selection
                    // ticked.
                    syncPlayWayFlags();
                    Point screenHeight = ScreenUtils.getRealScreenSize((Context) BjList.this);
                    // The popup receives selectedFlags itself and changes it in place;
                    // setSelection then lets onPlayWayChanged read the new ticks.
                    playWayPopup = PopUtils.showMatchPassPopup(BjList.this, screenHeight.y,
                            screenHeight.y - bottomLayout.getTop(), bottomLayout,
                            playWayItems, selectedFlags, playWayNames, playWayChecked, new PopUtils.ItemClick() {

                                @Override
                                public void setSelection(String txt) {
                                    onPlayWayChanged();
                                }
                            });
                    break;
                case R.id.text_scheme_multiple:
                    // Opening the multiple selector first closes the pass-type popup.
                    dismissPopup(0);
                    if (multiplePopup != null && multiplePopup.isShowing()) {
                        multiplePopup.dismiss();
                        break;
                    }
                    Point screen = ScreenUtils.getRealScreenSize((Context) BjList.this);
                    multiplePopup = PopUtils.showMultiplePopup(BjList.this, bottomLayout, screen.y,
                            screen.y - bottomLayout.getTop(),
                            multipleText, new PopUtils.SetMultiple() {

                                @Override
                                public void setMultiples(int multiple) {
                                    // The multiple is stored before updateTotals so that cost and
                                    // bonus use the new value.
                                    setMultiple(multiple);
                                    updateTotals(selectedPlays);
                                }
                                             });
                    break;

            }
        }
    }

    /**
     * doInBackground runs the order call off the UI thread, and onPostExecute handles the result
     * on the UI thread.
     */
    class CommitTask extends AsyncTask<String, String, Integer> {
        /**
         * result starts at 0, so an exception in commitOrder returns 0 and is handled as a
         * failure.
         */
        private Integer result = 0;
        private String errorMessage = "";
        @Override
        protected Integer doInBackground(String... params) {
            return commitOrder(params);
        }
        @Override
        protected void onPostExecute(Integer result) {
            onCommitResult(result);
        }
        protected Integer commitOrder(String... params){
            try{

                // The content is built on the background thread from matchList, selectedPlays and
                // multiple as they stand at that moment.
                int no=issueId;
                String content = playWay == 0 ?
                        buildSpfOrderContent() : buildOtherOrderContent();
                // Each value is parsed with parseInt, so a non-integer text throws and the caught
                // exception leaves result at 0.
                int multiple0=Integer.parseInt(params[0]);
                int tordertype=Integer.parseInt(params[1]);
                int drawnotice=Integer.parseInt(params[2]);
                // The third parsed value (the money text) goes into two argument positions; the
                // remaining arguments are constants passed unchanged.
                AppCall appCall= Lottery.buy(45, 0, no, 0, content, multiple0, tordertype, drawnotice, 1, 1, drawnotice, 1, 0, 0, "", 1, 0, stopWhenWon, chaseMode, 0, "", 1, true, tradePassword);
                if(appCall!=null){
                    // An empty Error string means success, and Result is read through a double, so
                    // "123.0" gives 123.
                    if ("".equals(appCall.Error)){
                        result = (int) Double.parseDouble(appCall.Result.toString());
                    } else{
                        errorMessage = appCall.Error;
                        // -10000 marks a server error that has a message, and -1 below marks a
                        // null response.
                        result = -10000;
                    }
                } else{
                    result = -1;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return result;
        }

        /**
         * A positive result clears the list, rebuilds the adapter and zeroes the totals before the
         * tips dialog; its onCancel path reopens Lottery_Bj with Flag 1 and finishes, while
         * onConfirm does nothing.
         */
        protected void onCommitResult(Integer result) {
            committing = false;
            progressDialog.cancel();
            if (result > 0) {
                matchList.clear();
                refreshAdapter(0);
                moneyText.setText("0");
                investNumText.setText("0");
                bonusText.setText("￥0");
                // Resets the shared static counter in DismountTicket_Zq.
                DismountTicket_Zq.count=0;

                DialogUtils.showTipsDialog(BjList.this, "彩票预约成功，请等待出票。", " 确  定 ", "查看方案", new DialogUtils.DialogTextClick() {
                    @Override
                    public void onCancel() {
                        Intent intent = new Intent(BjList.this, Lottery_Bj.class);
                        intent.putExtra("Flag", 1);
                        intent.putExtra("PlayFlag",playWay);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onConfirm() {

                    }
                });
            } else if (result <= 0) {
                // A null response shows a message box and returns before the recharge check.
                if (result == -1) {
                    DialogUtils.showMessageBox(BjList.this, errorMessage, isFinishing(), new DialogUtils.DialogConfirmClick() {
                        @Override
                        public void confirm() {

                        }
                    });
                    return;
                }

                // Messages mentioning recharge or insufficient balance open the recharge dialog,
                // and any other message opens a plain message box.
                if(errorMessage.contains("充值") || errorMessage.contains("余额不足")){
                    DialogUtils.showGoRechargeDialog(BjList.this,errorMessage,isFinishing());
                }else {
                    DialogUtils.showMessageBox(BjList.this, errorMessage, isFinishing(), new DialogUtils.DialogConfirmClick() {
                        @Override
                        public void confirm() {

                        }
                    });
                }
            }
        }

    }

    /**
     * Builds "4501;passes;multiple;" followed by the Dt matches joined with "|", then "+", then
     * the other matches joined with "|", and URL-encodes the whole. Each match reads
     * "day,number,id:4501=codes", with 0, 1 and 2 for win, tie and lose. Example: pass "2串1",
     * multiple 2, match A (Dt, win) and match B (tie and lose) give
     * "4501;2*1;2;dA,nA,iA:4501=0+dB,nB,iB:4501=1,2".
     */
    private String buildSpfOrderContent() {
        StringBuilder temp = new StringBuilder();
        temp.append("4501;");
        temp.append(joinPlayCodes(selectedPlays));
        temp.append(";");
        temp.append(multiple);
        temp.append(";");
        int otherMatches = 0;
        for (int i = 0; i < matchList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            if ((Boolean) matchList.get(i).get("Dt")) {
                sb.append(matchList.get(i).get("BdMatchDay")).append(",");
                sb.append(matchList.get(i).get("MatchNumber")).append(",");
                sb.append(matchList.get(i).get("MatchID")).append(":");
                sb.append("4501").append("=");
                // Commas go only between picked codes: win and lose give "0,2", and tie alone
                // gives "1".
                if ((Boolean) matchList.get(i).get("winFlag")) {
                    sb.append("0");
                    if (((Boolean) matchList.get(i).get("tieFlag")) || ((Boolean) matchList.get(i).get("loseFlag"))) {
                        sb.append(",");
                    }
                }
                if ((Boolean) matchList.get(i).get("tieFlag")) {
                    sb.append("1");
                    if ((Boolean) matchList.get(i).get("loseFlag")) {
                        sb.append(",");
                    }
                }
                if ((Boolean) matchList.get(i).get("loseFlag")) {
                    sb.append("2");
                }
                temp.append(sb).append("|");
                otherMatches++;
            }
        }
        // The trailing "|" of the Dt part becomes "+"; without Dt matches no separator is written.
        if (otherMatches > 0) {
            temp.replace(temp.length() - 1, temp.length(), "");
            temp.append("+");
        }
        for (int i = 0; i < matchList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            if (!(Boolean) matchList.get(i).get("Dt")) {
                sb.append(matchList.get(i).get("BdMatchDay")).append(",");
                sb.append(matchList.get(i).get("MatchNumber")).append(",");
                sb.append(matchList.get(i).get("MatchID")).append(":");
                sb.append("4501").append("=");
                if ((Boolean) matchList.get(i).get("winFlag")) {
                    sb.append("0");
                    if (((Boolean) matchList.get(i).get("tieFlag")) || ((Boolean) matchList.get(i).get("loseFlag"))) {
                        sb.append(",");
                    }
                }
                if ((Boolean) matchList.get(i).get("tieFlag")) {
                    sb.append("1");
                    if ((Boolean) matchList.get(i).get("loseFlag")) {
                        sb.append(",");
                    }
                }
                if ((Boolean) matchList.get(i).get("loseFlag")) {
                    sb.append("2");
                }
                temp.append(sb).append("|");
            }
        }
        // Removes the last character, which is the final "|" of the non-Dt part.
        temp.replace(temp.length() - 1, temp.length(), "");
        String nContent = temp.toString();
        try {
            // Encoded with App.charset; if encoding fails, an empty string is returned.
            nContent = URLEncoder.encode(nContent, App.charset);
        } catch (Exception e) {
            e.printStackTrace();
            nContent = "";
        }
        return nContent;
    }

    private void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    /**
     * type 0 closes the pass-type popup and type 1 the multiple popup, each only when it is
     * showing.
     */
    private void dismissPopup(int type) {
        switch (type) {
            case 0:
                if (playWayPopup != null && playWayPopup.isShowing()) {
                    playWayPopup.dismiss();
                }
                break;
            case 1:
                if (multiplePopup != null && multiplePopup.isShowing()) {
                    multiplePopup.dismiss();
                }
                break;
        }
    }

    /**
     * 玩法选择变化后刷新注数与显示.
     */
    private void onPlayWayChanged() {
        selectedPlays.clear();
        for (int i = 0; i < selectedFlags.length; i++) {
            if (selectedFlags[i]) {
                selectedPlays.add(playWayItems[i]);
            }
        }

        if (selectedPlays.size() == 0) {
            selectedPlays.add(playWayItems[playWayItems.length - 1]);
        }

        updateTotals(selectedPlays);
        if (selectedPlays.size() > 1) {
            tvPlayWay.setText("组合玩法");
        } else {
            tvPlayWay.setText(selectedPlays.get(0));
        }
    }

    /**
     * Same layout as buildSpfOrderContent, but the play id comes from playIds[playWay] and the
     * codes come from converting each match's SelectShow text. It uses the single-argument
     * URLEncoder.encode, which encodes with the platform default charset.
     */
    private String buildOtherOrderContent() {
        StringBuilder temp = new StringBuilder();
        int playtype = playIds[playWay];
        temp.append(playtype);
        temp.append(";");
        temp.append(joinPlayCodes(selectedPlays));
        temp.append(";");
        temp.append(multiple);
        temp.append(";");
        int otherMatches = 0;
        for (int i = 0; i < matchList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            if ((Boolean) matchList.get(i).get("Dt")) {
                sb.append(matchList.get(i).get("BdMatchDay")).append(",");
                sb.append(matchList.get(i).get("MatchNumber")).append(",");
                sb.append(matchList.get(i).get("MatchID")).append(":");
                sb.append(playtype).append("=");
                sb.append(convertOtherSelect(matchList.get(i).get("SelectShow").toString(),playtype ));
                temp.append(sb).append("|");
                otherMatches++;
            }
        }
        if (otherMatches > 0) {
            temp.replace(temp.length() - 1, temp.length(), "");
            temp.append("+");
        }
        for (int i = 0; i < matchList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            if (!(Boolean) matchList.get(i).get("Dt")) {
                sb.append(matchList.get(i).get("BdMatchDay")).append(",");
                sb.append(matchList.get(i).get("MatchNumber")).append(",");
                sb.append(matchList.get(i).get("MatchID")).append(":");
                sb.append(playtype).append("=");
                sb.append(convertOtherSelect(matchList.get(i).get("SelectShow").toString(),playtype ));
                temp.append(sb).append("|");
            }
        }
        temp.replace(temp.length() - 1, temp.length(), "");
        String nContent = temp.toString();
        nContent = URLEncoder.encode(nContent);
        return nContent;
    }
    /**
     * Removes every hyphen before the lookup, e.g. "a-b,c" becomes "ab,c"; text without hyphens is
     * passed as is.
     */
    private String convertOtherSelect(String selectedvalues,int playtype) {
        if(selectedvalues.contains("-")){
            selectedvalues = selectedvalues.replaceAll("\\-","");
            return convertSelectIndexes(selectedvalues,playtype);
        }else{
            return convertSelectIndexes(selectedvalues,playtype);
        }
    }
    /**
     * Splits on commas and looks each item up in the LotStr table chosen by playtype; any other
     * playtype yields "". The trailing comma is cut when anything matched, e.g. "0,4," becomes
     * "0,4".
     */
    private String convertSelectIndexes(String selected,int playtype) {
        String[] selectedItems = selected.split(",");
        String convertedIndexes = "";
        if(playtype==4504){
            convertedIndexes = indexesOf(selectedItems, LotStr.scoreOutcomes2);
        }else if(playtype==4505){
            convertedIndexes = indexesOf(selectedItems, LotStr.winDrawLosePairs2);
        }else if(playtype==4502){
            convertedIndexes = indexesOf(selectedItems, LotStr.goalCounts2);
        }else if(playtype==4503){
            convertedIndexes = indexesOf(selectedItems, LotStr.upDownSingleDouble);
        }
        if (convertedIndexes.length() > 1) {
            convertedIndexes = convertedIndexes.substring(0, convertedIndexes.length() - 1);
        }
        return convertedIndexes;
    }
    /**
     * For each source item in order, appends the index of every equal scope entry followed by a
     * comma. Items not in scope add nothing. Example: source ["b","a"] and scope ["a","b"] give
     * "1,0,".
     */
    public String indexesOf(String[] source, String[] scope) {
        String result = "";
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < scope.length; j++) {
                if (scope[j].equals(source[i])) {
                    result += j + ",";
                }

            }
        }
        return result;
    }
    /**
     * "单关" becomes "1*1" and every other label has each "串" replaced by "*", joined with commas,
     * e.g. ["单关","3串4"] gives "1*1,3*4". An empty list gives "".
     */
    private String joinPlayCodes(List<String> selected) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).equals("单关")) {
                sb.append("1*1").append(",");
            } else {
                sb.append(selected.get(i).replaceAll("串", "*")).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        return sb.toString();
    }
    /**
     * Zeroes the unpicked values, sorts ascending and returns the first positive one. Example: win
     * 1.8, tie unpicked, lose 4.0 gives [0, 1.8, 4.0] and so 1.8. With nothing picked it returns
     * 0.
     */
    private double calcMinPrize(boolean win, boolean tie, boolean lose, double winValue,double tieValue,double loseValue) {
        double minPrize = 0;
        if(!win)winValue=0;
        if(!tie)tieValue =0;
        if(!lose)loseValue=0;

        List<Double> plist = new ArrayList<>();
        plist.add(winValue);
        plist.add(tieValue);
        plist.add(loseValue);

        Collections.sort(plist);
        for (int i = 0; i < plist.size(); i++) {
            if (plist.get(i) > 0) {
                minPrize = plist.get(i);
                break;
            }
        }

        return minPrize;
    }
    /**
     * Returns the largest picked value, or 0 when nothing is picked, e.g. win 1.8 and lose 4.0
     * give 4.0.
     */
    private double calcMaxPrize(boolean win, boolean tie, boolean lose, double winValue,double tieValue,double loseValue) {
        double maxPrize = 0;
        if(!win)winValue=0;
        if(!tie)tieValue =0;
        if(!lose)loseValue=0;
        if (winValue > tieValue) {
            maxPrize = winValue;
        } else {
            maxPrize = tieValue;
        }
        if (maxPrize > loseValue) {
            maxPrize = maxPrize;
        } else {
            maxPrize = loseValue;
        }
        return maxPrize;
    }
    /**
     * Reports the pause to Umeng analytics through MobclickAgent.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
