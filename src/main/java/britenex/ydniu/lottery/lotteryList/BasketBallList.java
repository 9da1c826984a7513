/*
 * Shows and submits a mixed basketball parlay: it lists the chosen matches with their picks and
 * odds, lets the user mark matches as "bile" or delete them, choose pass types and a multiple, and
 * displays bet count, cost and a bonus range. Matches come from the intent or from
 * Lottery_BasketBall.groupedMatches into the static matches list. countSelections turns them into
 * per-match pick counts split by bile, refreshPlayWays derives the pass types on offer and the
 * current selection, and refreshTotal/refreshBonus feed those into ParlayCalculate and
 * ForecastBonus. On submit, CommitTask sends the string from buildOrderCode and encodeSelect
 * through Lottery.newBuy and handles the numeric result on the UI thread. The counts must be
 * rebuilt before the totals are recomputed, so every change path calls countSelections before
 * refreshTotal runs.
 */
package britenex.ydniu.lottery.lotteryList;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.BasketBallTicket;
import britenex.ydniu.common.CheckUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.ForecastBonus;
import britenex.ydniu.common.ParlayCalculate;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.config.PlayWays;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.lottery.Lottery_BasketBall;
import britenex.ydniu.widget.WrapView;

import com.britenex.common.utils.ToastyUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 篮球混合投注
 */
public class BasketBallList extends BaseActivity {

    /**
     * Bonus values are shown with exactly two decimals and at least one integer digit, e.g. 0.5
     * becomes "0.50" and 12.345 becomes "12.35" or "12.34" depending on the format's rounding.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private LinearLayout backLayout, bottomLayout, multipleLayout;
    private ListView listView;
    private TextView playWayText, investNumText, moneyText, confirmText,
            expectBonusText, optimizeText, backTitleText, multipleText;
    /**
     * Rebuilt by refreshPlayWays each time matches or bile flags change; the boolean arrays below
     * are index-aligned with these and always reallocated to the same lengths.
     */
    private String[] mainPlayWays, subPlayWays;
    private boolean[] mainSelected, subSelected;
    /**
     * gamesNumber starts from the "GamesNumber" extra and is decremented on each deletion;
     * refreshPlayWays uses gamesNumber - 1 as a row index, so it must stay at least 1 there.
     * lotteryType is fixed to 73 before any switch reads it, and betCount holds the last total
     * from countBets.
     */
    private int gamesNumber = 0, lotteryType, betCount;
    /**
     * One entry per match, holding that match's number of picks, split by bile flag; countBets
     * combines them with the selected pass types.
     */
    private ArrayList<Integer> mainCounts = new ArrayList<>(), bileCounts = new ArrayList<>();
    private ParlayCalculate parlayCalculator = new ParlayCalculate();
    private String playName;
    private String issueName = "";
    /**
     * Static, so the list outlives this activity and is shared with any other code touching it;
     * loadMatches and a successful submit both clear it in place.
     */
    public static List<Match> matches = new ArrayList<Match>();
    listAdapter adapter = null;
    String extraInfo = "";
    /**
     * Pass type names currently chosen; it is the source from which syncSelection rebuilds the
     * popup flags and the list handed to ParlayCalculate and to the order string.
     */
    private List<String> selectedPlays = new ArrayList<>();
    /**
     * Scratch buffers reused by encodeSelect and classifySelect for one match at a time;
     * encodeSelect clears all four at the start of each call.
     */
    private List<String> codes7301 = new ArrayList<>();
    private List<String> codes7302 = new ArrayList<>();
    private List<String> codes7304 = new ArrayList<>();
    private List<String> codes7303 = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Recounted from scratch in refreshPlayWays and also decremented on deletion; the adapter uses
     * it to decide which bile buttons stay enabled.
     */
    private int bileCount = 0;
    /**
     * Both values come from the commit dialog's confirm callback and are passed unchanged to
     * Lottery.newBuy.
     */
    boolean isFollow = true;
    int multiFlag = 0;
    private PopupWindow multiplePopup, playWayPopup;

    /**
     * Cost and bonus figures are all multiplied by this value; it starts at 1 and changes only
     * through the multiple popup.
     */
    private int multiple = 1;

    private void setMultiple(int multiples) {
        multiple = multiples;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jczq_listnumber_hhtz);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();
        bindListeners();
        adjustStatusBarPadding();
    }

    private void adjustStatusBarPadding() {
        // Despite its name, this loads the ticket: it reads the intent extras, fills matches, then
        // builds the list, pass types and totals in that order, so that the counts exist before
        // the pass types and totals that depend on them.
        lotteryType = 73;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {

            Bundle bundle = intent.getExtras();
            bundle.getInt("playWay");
            playName = bundle
                    .getString("playName");
            // The count arrives as a string extra defaulting to "0"; a non-numeric value makes
            // parseInt throw NumberFormatException.
            gamesNumber = Integer.parseInt(bundle.getString("GamesNumber", "0"));
            issueName = bundle.getString("IssueName");
            //获取不同的集合数据
            if (intent.getSerializableExtra("bean") != null) {
                // A serialized "bean" list replaces the shared list outright; without it the
                // selections are gathered from the list screen's groups.
                matches = (List<Match>) intent.getSerializableExtra("bean");
            } else {
                loadMatches();
            }
        }
        // refreshList(0) creates the adapter and runs countSelections, so refreshPlayWays(0) then
        // sees current counts and picks the last offered pass type as the default.
        refreshList(0);
        refreshPlayWays(0);
        refreshTotal(selectedPlays);
        backTitleText.setText(playName);
    }

    private void loadMatches() {
        // The list is rebuilt in group order and keeps only matches with at least one selected
        // item, so a match with no picks never reaches the ticket.
        matches.clear();
        for (MatchParent parent : Lottery_BasketBall.groupedMatches) {
            List<Match> childs = parent.getChildItems();
            for (Match match : childs) {
                if (match.getSelectItem().size() > 0) {
                    matches.add(match);
                }
            }
        }
    }

    /**
     * 计算赔率
     */
    private double calcBonus(List<Map<String, Object>> maps, String handicap) {
        // A missing handicap is treated as "0" so ForecastBonus always receives a parseable value.
        if (handicap == null || "".equals(handicap)) {
            handicap = "0";
        }

        return ForecastBonus.computeBonus(maps, handicap);

    }


    private void bindViews() {

        bottomLayout = (LinearLayout) findViewById(R.id.match_layout_bottom);
        multipleLayout = (LinearLayout) findViewById(R.id.layout_multiple);
        listView = (ListView) findViewById(R.id.listNumber_list);
        playWayText = (TextView) findViewById(R.id.text_spn_playWay);
        investNumText = (TextView) findViewById(R.id.list_number_Txt_InvestNum);
        moneyText = (TextView) findViewById(R.id.Txt_CountMoney);
        confirmText = (TextView) findViewById(R.id.list_txt_Confirm);
        expectBonusText = (TextView) findViewById(R.id.text_expectBonus);
        backTitleText = (TextView) findViewById(R.id.top_back_text);
        backLayout = (LinearLayout) findViewById(R.id.top_ll_back);
        // Placeholder title; the loading step later overwrites it with playName from the intent.
        backTitleText.setText("混合过关");
        optimizeText = (TextView) findViewById(R.id.list_text_opz);
        optimizeText.setVisibility(View.GONE);
        multipleText = (TextView) findViewById(R.id.text_scheme_multiple);
    }

    private void bindListeners() {
        // Each view gets its own listener instance, but all of them dispatch on the clicked view's
        // id inside the same onclick class.
        multipleLayout.setOnClickListener(new onclick());
        confirmText.setOnClickListener(new onclick());
        playWayText.setOnClickListener(new onclick());
        backLayout.setOnClickListener(new onclick());
        optimizeText.setOnClickListener(new onclick());
        multipleText.setOnClickListener(new onclick());
    }

    /**
     * 刷新列表
     *
     * @param type 0 代表新加载 1 代表更新数据
     */
    public void refreshList(int type) {
        // Type 0 builds and attaches a fresh adapter; any other type only notifies the existing
        // one, so the first call must use 0 or adapter is still null.
        if (type == 0) {
            adapter = new listAdapter();
            listView.setAdapter(adapter);
            listView.setDivider(null);
        }

        adapter.notifyDataSetChanged();
        // Counts are recomputed on every refresh so mainCounts and bileCounts track the current
        // matches.
        countSelections();

    }

    /**
     * 刷新界面显示数据
     */
    private void refreshTotal(List<String> playWays) {
        betCount = 0;
        // countBets combines each selected pass type with the per-match pick counts; an empty
        // selection list is passed through as-is.
        betCount = parlayCalculator.countBets(playWays, mainCounts, bileCounts);
        investNumText.setText(String.valueOf(betCount));
        // Each bet costs 2 per multiple, e.g. 6 bets at multiple 3 show 6 × 2 × 3 = 36.
        moneyText.setText(String.valueOf(betCount * 2 * multiple));
        refreshBonus();


    }

    /**
     * 计算预计奖金范围
     */
    private void refreshBonus() {

        // For each match, calcBonus gives the odds used for the upper bound and minSp the lowest
        // pick's odds for the lower bound; both are split by bile flag so ParlayCalculate can
        // treat bile matches separately.
        List<Double> mainOdds = new ArrayList<>();
        List<Double> bileOdds = new ArrayList<>();
        List<Double> bileBonus = new ArrayList<>();
        List<Double> bonus = new ArrayList<>();
        //取出所有选择的赔率
        for (int i = 0; i < matches.size(); i++) {
            Match match = matches.get(i);
            double args_Odds = calcBonus(match.getSelectItem(),
                    match.getLetScore());
            double min_bonus = ForecastBonus.minSp(match.getSelectItem());
            if (match.isBile()) {
                bileOdds.add(args_Odds);
                bileBonus.add(min_bonus);
            } else {
                mainOdds.add(args_Odds);
                bonus.add(min_bonus);
            }
        }

        //取出总的赔率和奖金
        double theTotalOdds = parlayCalculator.calculateTotalOdds(bileOdds, mainOdds, selectedPlays) * multiple * 2;
        double min = parlayCalculator.calculateMinBonus(bileBonus, bonus, selectedPlays) * multiple * 2;

        String bonusString = decimalFormat.format(min)
                + "-"
                + decimalFormat.format(theTotalOdds);
        expectBonusText.setText(bonusString);
    }

    /**
     * 计算玩法注数
     */
    private void countSelections() {
        // Both lists are cleared first so repeated calls don't accumulate; entries follow the
        // order of matches within each group.
        mainCounts.clear();
        bileCounts.clear();
        for (int i = 0; i < matches.size(); i++) {
            Match match = matches.get(i);
            // The switch has only a default branch, so every lotteryType takes the same path.
            switch (lotteryType) {
                default:
                    if (match.isBile()) {
                        bileCounts
                                .add(match.getSelectItem().size());
                    } else {
                        mainCounts.add(match.getSelectItem().size());
                    }
                    break;
            }
        }
    }

    /**
     * 刷新玩法,并且自动选取其中一项玩法(比如过关方式)
     *
     * @param autoSelectType 0 默认选中最后一项玩法 其他值保留仍然可用的已选玩法
     */
    private void refreshPlayWays(int autoSelectType) {
        // sameNum stays 1 only if every match passes BasketBallTicket.isMatchPlayable; one failing
        // match sets it to 0, which removes the first pass type below.
        int sameNum = 1;
        bileCount = 0;

        for (int i = 0; i < matches.size(); i++) {
            Match match = matches.get(i);
            if (match.isBile()) {
                bileCount++;
            }
            if (!BasketBallTicket.isMatchPlayable(match)) {
                sameNum = 0;
            }
        }

        String[] plays;
        switch (lotteryType) {
            default:// 其他
                // With defaultCount 4 the row index is capped at 3, otherwise at 7; e.g.
                // gamesNumber 6 gives row 3 in the first case and row 5 in the second.
                if (Lottery_BasketBall.defaultCount == 4) {
                    if (this.gamesNumber <= 4) {
                        plays = PlayWays.passLevelsUpToEight[this.gamesNumber - 1];
                    } else {
                        plays = PlayWays.passLevelsUpToEight[3];
                    }
                } else {
                    if (this.gamesNumber > 8) {
                        plays = PlayWays.passLevelsUpToEight[7];
                    } else {
                        plays = PlayWays.passLevelsUpToEight[this.gamesNumber - 1];
                    }
                }
                break;
        }
        // Each bile removes one entry from the front, e.g. 5 offered pass types with 2 biles leave
        // entries 2 to 4, and no compound pass types are offered.
        if (bileCount > 0) {
            //有胆码时,从总的过关方式里去掉前面与胆码数量相同的几项
            mainPlayWays = new String[plays.length - bileCount];
            System.arraycopy(plays, bileCount, mainPlayWays, 0,
                    plays.length - bileCount);

            subPlayWays = new String[0];
        } else {
            if (sameNum == 1) {
                mainPlayWays = plays;
                subPlayWays = new String[0];
            } else {
                //只要有一场不是单关,那其余的N串1默认是不需要单关的
                mainPlayWays = new String[plays.length - 1];
                System.arraycopy(plays, 1, mainPlayWays, 0, plays.length - 1);

                int levelCount = 0;

                // maxLevel is gamesNumber - 3 capped at 5, and rows 0 to maxLevel of
                // threeToEightPlayWays are concatenated; e.g. gamesNumber 5 joins rows 0, 1 and 2.
                // The first loop sizes the array and the second fills it.
                if (this.gamesNumber < 3) {
                    subPlayWays = new String[0];
                } else {
                    int maxLevel = 0;
                    if (this.gamesNumber > 8) {
                        maxLevel = 5;
                    } else {
                        maxLevel = this.gamesNumber - 3;
                    }
                    //从三串开始的复式串法
                    for (int i = 0; i <= maxLevel; i++) {
                        levelCount = levelCount
                                + PlayWays.threeToEightPlayWays[i].length;
                    }
                    subPlayWays = new String[levelCount];
                    int k = 0;
                    for (int i = 0; i <= maxLevel; i++) {
                        for (int j = 0; j < PlayWays.threeToEightPlayWays[i].length; j++) {
                            subPlayWays[k] = PlayWays.threeToEightPlayWays[i][j];
                            k++;
                        }
                    }
                }
            }
        }

        // Fresh arrays start all false, so the popup's old checkmarks are dropped; syncSelection
        // restores them from selectedPlays before the popup opens.
        mainSelected = new boolean[mainPlayWays.length];
        subSelected = new boolean[subPlayWays.length];
        //默认选中最后一项玩法
        if (autoSelectType == 0) {
            selectedPlays.clear();
            selectedPlays.add(mainPlayWays[mainPlayWays.length - 1]);
            mainSelected[mainPlayWays.length - 1] = true;
        } else {
            if (selectedPlays.size() > 0) {
                // The loop runs backwards so removing index i does not shift entries not yet
                // checked.
                for (int i = selectedPlays.size() - 1; i >= 0; i--) {
                    boolean isMain = false;
                    String selectPlay = selectedPlays.get(i);
                    for (String s : mainPlayWays) {
                        if (s.equals(selectPlay)) {
                            isMain = true;
                            break;
                        }
                    }
                    for (String s : subPlayWays) {
                        if (s.equals(selectPlay)) {
                            isMain = true;
                            break;
                        }
                    }
                    if (!isMain) {
                        selectedPlays.remove(i);
                    }
                }
            }
        }
        playWayText.setTextColor(getResources().getColor(R.color.color_aa));
        // The label reads 组合玩法 for several types and the name itself for one; with none left it
        // falls back to the last main entry, or shows the plays1 warning in the alert color if
        // nothing is offered at all.
        if (selectedPlays.size() > 1) {
            playWayText.setText("组合玩法");
        } else if (selectedPlays.size() == 1) {
            playWayText.setText(selectedPlays.get(0));
        } else {
            if (mainPlayWays != null && mainPlayWays.length > 0) {
                mainSelected[mainPlayWays.length - 1] = true;
                selectedPlays.add(mainPlayWays[mainPlayWays.length - 1]);
                playWayText.setText(selectedPlays.get(0));
            } else {
                playWayText.setTextColor(getResources().getColor(R.color.color_e26));
                playWayText.setText(getString(R.string.plays1));
            }
        }

        // Totals are recomputed with the final selection so cost and bonus match the label.
        refreshTotal(selectedPlays);
    }

    /**
     * 比对选中玩法
     */
    private void syncSelection() {

        for (int i = 0; i < mainPlayWays.length; i++) {
            // Both the main and sub flags are rebuilt from selectedPlays.
            mainSelected[i] = selectedPlays.contains(mainPlayWays[i]);
        }
        // Only membership matters, so the order of selectedPlays does not affect the flags.
        for (int i = 0; i < subPlayWays.length; i++) {
            subSelected[i] = selectedPlays.contains(subPlayWays[i]);
        }

    }

    /**
     * 构建投注格式
     */
    private String buildOrderCode() {
        // E.g. one bile match and two others at multiple 3 give
        // "7305;<ways>;3;issue,no,id:codes+issue,no,id:codes|issue,no,id:codes". Each pass type
        // name is passed through PlayWays.formatWayName, and the whole string is URL-encoded at
        // the end.
        StringBuilder buf = new StringBuilder();

        //格式 游戏编号;过关方式,过关方式;倍数;期号,场次,编号:玩法|...
        buf.append("7305;");//游戏编号
        //过关方式
        for (int i = 0; i < selectedPlays.size(); i++) {
            boolean end = i + 1 == selectedPlays.size();
            buf.append(end ? PlayWays.formatWayName(selectedPlays.get(i)) : PlayWays.formatWayName(selectedPlays.get(i)) + ",");
        }
        buf.append(";");
        buf.append(String.valueOf(multiple));
        buf.append(";");
        //胆码
        int biles = 0;
        for (int i = 0; i < matches.size(); i++) {
            Match mix = matches.get(i);
            if (mix.isBile()) {
                ++biles;
                buf.append(mix.getIssueName());
                buf.append(",");
                buf.append(mix.getMatchNumber());
                buf.append(",");
                buf.append(mix.getId());
                buf.append(":");
                buf.append(encodeSelect(mix
                        .getSelectShow()));
                buf.append("|");
            }
        }
        // The trailing "|" after the last bile entry is replaced by "+", which separates the bile
        // group from the normal matches.
        if (biles > 0) {
            int start = buf.length() - 1;
            int end = buf.length();
            buf.replace(start, end, "");
            buf.append("+");
        }
        //过关
        int normalMatch = 0;
        for (int i = 0; i < matches.size(); i++) {
            Match mix = matches.get(i);
            if (!mix.isBile()) {
                ++normalMatch;
                buf.append(mix.getIssueName());
                buf.append(",");
                buf.append(mix.getMatchNumber());
                buf.append(",");
                buf.append(mix.getId());
                buf.append(":");
                buf.append(encodeSelect(mix
                        .getSelectShow()));
                // A "|" is appended unless this is the last list entry or bileCounts.size() plus
                // the normal matches written so far equals matches.size(); bileCounts must
                // therefore be current from countSelections.
                if (i + 1 != matches.size() && (bileCounts.size() + normalMatch) != matches.size()) {
                    buf.append("|");
                }
            }
        }

        // The body is URL-encoded as UTF-8; if encoding throws, an empty string is returned
        // instead.
        try {
            return URLEncoder.encode(buf.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 转换投注项
     */
    private String encodeSelect(String select) {
        // The buffers are fields shared across calls, so they are cleared first so one match's
        // picks are not carried into the next.
        codes7301.clear();
        codes7302.clear();
        codes7303.clear();
        codes7304.clear();
        String bet7301 = "";
        String bet7302 = "";
        String bet7303 = "";
        String bet7304 = "";
        String betCode = "";
        // Picks are comma-separated display labels; each is mapped to a group and an index by
        // classifySelect.
        for (String str : select.split(",")) {
            classifySelect(str);
        }
        if (codes7301.size() > 0) {
            bet7301 = "7301=";
            for (int i = 0; i < codes7301.size(); i++) {
                if ((i + 1) != codes7301.size()) {
                    bet7301 += codes7301.get(i) + ",";
                } else {
                    bet7301 += codes7301.get(i) + "&";
                }
            }
        }
        if (codes7302.size() > 0) {
            bet7302 = "7302=";
            for (int i = 0; i < codes7302.size(); i++) {
                if ((i + 1) != codes7302.size()) {
                    bet7302 += codes7302.get(i) + ",";
                } else {
                    bet7302 += codes7302.get(i) + "&";
                }
            }
        }
        if (codes7304.size() > 0) {
            bet7304 = "7304=";
            for (int i = 0; i < codes7304.size(); i++) {
                if ((i + 1) != codes7304.size()) {
                    bet7304 += codes7304.get(i) + ",";
                } else {
                    bet7304 += codes7304.get(i) + "&";
                }
            }
        }
        if (codes7303.size() > 0) {
            bet7303 = "7303=";
            for (int i = 0; i < codes7303.size(); i++) {
                if ((i + 1) != codes7303.size()) {
                    bet7303 += codes7303.get(i) + ",";
                } else {
                    bet7303 += codes7303.get(i) + "&";
                }
            }

        }
        // Groups are joined in the order 7301, 7302, 7304, 7303, each as "key=a,b&", and the final
        // "&" is cut off; e.g. codes 7301 ["0"] and 7303 ["2","5"] give "7301=0&7303=2,5". If no
        // label was recognised, betCode is empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException, which submitOrder's catch turns into -10.
        betCode = bet7301 + bet7302 + bet7304 + bet7303;
        return betCode.substring(0, betCode.length() - 1);
    }

    /**
     * 按玩法归类选项编号
     */
    private void classifySelect(String select) {
        // Each two-way label set maps position 0 to "0" and position 1 to "1" in its own group;
        // the first matching label wins.
        if (LotStr.awayHomeWin[0].equals(select)) {
            codes7301.add("0");
        } else if (LotStr.awayHomeWin[1].equals(select)) {
            codes7301.add("1");
        } else if (LotStr.handicapAwayHome[0].equals(select)) {
            codes7302.add("0");
        } else if (LotStr.handicapAwayHome[1].equals(select)) {
            codes7302.add("1");
        } else if (LotStr.bigSmall[0].equals(select)) {
            codes7304.add("0");
        } else if (LotStr.bigSmall[1].equals(select)) {
            codes7304.add("1");
        } else {
            // Score-difference labels use their index in scoreDiffBandsSplit as the code; the loop
            // bound is scoreDiffBands.length, so both arrays are read at the same indices.
            // Unrecognised labels add nothing.
            for (int i = 0; i < LotStr.scoreDiffBands.length; i++) {
                if (LotStr.scoreDiffBandsSplit[i].equals(select)) {
                    codes7303.add(i + "");
                }
            }
        }
    }

    /**
     * 显示注单
     */
    private void showCommitDialog() {
        // List.toString gives "[a, b]", so the brackets are stripped to "a, b"; with nothing
        // selected the dialog shows playName instead.
        String bonusString = selectedPlays.toString();
        if (bonusString.contains("[") && selectedPlays.size() > 0) {
            bonusString = bonusString.replace("[", "").replace("]", "");
        } else if (selectedPlays.size() == 0) {
            bonusString = playName;
        }

        DialogUtils.showMatchCommitDialog("竞彩篮球_7305", moneyText.getText().toString(), bonusString, BasketBallList.this, new DialogUtils.BtnCopyClick() {
            @Override
            public void onCancelClicked() {
            }

            @Override
            public void onConfirmClicked(boolean isfollow, int flag) {
                // The progress dialog cannot be dismissed by touching outside it; onSubmitResult
                // cancels it when the request finishes.
                progressDialog = new ProgressDialog(
                        BasketBallList.this);
                progressDialog
                        .setMessage("正在提交，请稍后...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                isFollow = isfollow;
                multiFlag = flag;
                CommitTask commit = new CommitTask();
                // The three strings become param[0] to param[2] in submitOrder: bet count, money
                // and bonus range, read from the labels at the moment of confirming. A new cached
                // thread pool is created on each submission.
                commit.executeOnExecutor(
                        Executors.newCachedThreadPool(),
                        investNumText.getText().toString(), moneyText.getText().toString(), expectBonusText.getText().toString());
            }
        });
    }

    //0playway
    // 1multiple
    private void dismissPopup(int flag) {
        // Only a popup that exists and is currently showing is dismissed; any other flag value
        // does nothing.
        switch (flag) {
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
     * One listener class serves every clickable view and dispatches on the view id; ids it does
     * not list fall through to default and are ignored.
     */
    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_ll_back:
                    finish();
                    break;
                case R.id.text_spn_playWay://过关方式
                    // The multiple popup is closed first so only one popup is open at a time;
                    // tapping again while the pass popup shows just closes it.
                    dismissPopup(1);
                    if (playWayPopup != null && playWayPopup.isShowing()) {
                        playWayPopup.dismiss();
                    } else {
                        // Flags are resynced from selectedPlays so the popup opens showing the
                        // current choice.
                        syncSelection();
                        Point point = ScreenUtils.getRealScreenSize((Context) BasketBallList.this);
                        // The popup height is the distance from the bottom bar's top to the real
                        // screen height, and the flag arrays are handed over so onPlayWaySelected
                        // can read the user's choices back from them.
                        playWayPopup = PopUtils.showMatchPassPopup(BasketBallList.this, point.y, point.y - bottomLayout.getTop(), bottomLayout, mainPlayWays, mainSelected, subPlayWays, subSelected, new PopUtils.ItemClick() {
                            @Override
                            public void setSelection(String value) {
                                onPlayWaySelected();
                            }
                        });
                    }

                    break;
                case R.id.list_txt_Confirm://确定按钮
                    // When CheckUtils.showStartupMessage returns true, the click stops here.
                    if (CheckUtils.showStartupMessage(BasketBallList.this)) {
                        return;
                    }
                    // With matches present, confirm closes both popups and copies one line per
                    // match (number, host, VS, guest, picks) to the clipboard.
                    if (matches.size() <= 0) {
                        ToastyUtil.showPlainToastOnUi(BasketBallList.this, "请选择注数");
                    } else {
                        dismissPopup(1);
                        dismissPopup(0);
                        //复制数据
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Match match : matches) {
                            stringBuilder.append(match.getMatchNumber()).append(" ")
                                    .append(match.getHostName()).append(" ")
                                    .append(getString(R.string.vs).toUpperCase()).append(" ")
                                    .append(match.getGuestName()).append(" ")
                                    .append(match.getSelectShow())
                                    .append("\n");
                        }
                        ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("copy", stringBuilder));
                        ToastyUtil.showPlainToastOnUi(getApplication(), "复制成功!");
                    }
                    break;
                case R.id.list_text_opz://优化
                    // Any non-empty result from ParlayCalculate.parsePassTypes ends with the "no
                    // multi-pass optimization" toast.
                    if (ParlayCalculate.parsePassTypes(selectedPlays).size() > 0) {
                        ToastyUtil.showPlainToastOnUi(BasketBallList.this, "不支持多串优化!");
                        return;
                    }

                    // Bet counts from 2 to 999 leave silently; 1, 0 and 1000 or more each get
                    // their own toast.
                    if (betCount > 1 && betCount < 1000) {
                        break;
                    }
                    if (betCount == 1) {
                        ToastyUtil.showPlainToastOnUi(BasketBallList.this, "单注无需优化!");
                    } else if (betCount == 0) {
                        ToastyUtil.showPlainToastOnUi(BasketBallList.this, "请选择一种串关方式!");
                    } else {
                        ToastyUtil.showPlainToastOnUi(BasketBallList.this, "注数不能超过1000!");
                    }
                    break;
                case R.id.text_scheme_multiple:
                    dismissPopup(0);
                    if (multiplePopup != null && multiplePopup.isShowing()) {
                        multiplePopup.dismiss();
                    } else {
                        Point point = ScreenUtils.getRealScreenSize((Context) BasketBallList.this);
                        // The popup's callback stores the new multiple and recomputes cost and
                        // bonus with the current selection.
                        multiplePopup = PopUtils.showMultiplePopup(BasketBallList.this, bottomLayout, point.y, point.y - bottomLayout.getTop(), multipleText, new PopUtils.SetMultiple() {
                            @Override
                            public void setMultiples(int multiples) {
                                setMultiple(multiples);
                                refreshTotal(selectedPlays);
                            }
                        });
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 过关方式选择完毕
     */
    private void onPlayWaySelected() {
        // The list is rebuilt from the flag arrays, main entries first then sub entries, each in
        // array order.
        selectedPlays.clear();
        //获得列表项
        for (int i = 0; i < mainSelected.length; i++) {
            if (mainSelected[i]) {
                selectedPlays.add(mainPlayWays[i]);
            }
        }
        for (int i = 0; i < subSelected.length; i++) {
            if (subSelected[i]) {
                selectedPlays.add(subPlayWays[i]);
            }
        }
        if (selectedPlays.size() > 1) {
            playWayText.setText("组合玩法");
        } else if (selectedPlays.size() == 1) {
            playWayText.setText(selectedPlays.get(0));
        } else {
            // With nothing selected only a toast is shown; refreshTotal still runs with the empty
            // list.
            ToastyUtil.showPlainToastOnUi(BasketBallList.this, "请选择过关玩法!");
        }
        refreshTotal(selectedPlays);
    }

    private class listAdapter extends BaseAdapter {
        /**
         * The holder field is overwritten on each getView call, so it only describes the row
         * currently being bound.
         */
        ViewHolder1 holder;

        @Override
        public int getCount() {
            return matches.size();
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

            // A new row is inflated only when nothing is recycled; otherwise the holder stored in
            // the tag is reused.
            if (convertView == null) {
                convertView = View.inflate(
                        BasketBallList.this,
                        R.layout.jclq_listnumber_sfc_item, null);
                holder = new ViewHolder1();
                holder.hostTeam = (TextView) convertView.findViewById(R.id.txt_hostTeam);
                holder.guestTeam = (TextView) convertView.findViewById(R.id.item_guestTeam);
                holder.selectItem = (TextView) convertView.findViewById(R.id.txt_selectItem);
                holder.del = (TextView) convertView.findViewById(R.id.match_txt_Del);
                holder.vs = (TextView) convertView.findViewById(R.id.match_vs);
                holder.matchNo = (TextView) convertView.findViewById(R.id.txt_matchNo);
                holder.bile = (TextView) convertView.findViewById(R.id.txt_match_bile);
                holder.selectView = (WrapView) convertView.findViewById(R.id.match_selectView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            Match match = matches.get(position);
            String hostString = match.getHostName() + "（主）";

            holder.hostTeam.setText(Html.fromHtml(hostString));
            holder.vs.setText(getString(R.string.vs).toUpperCase());
            String guestString = match.getGuestName() + "（客）";

            holder.guestTeam.setText(guestString);
            holder.matchNo.setText(match.getMatchNumber());
            // items and sps are paired by index, so getSelectShow and getSelectItem must list the
            // same picks in the same order and count.
            String[] items = match.getSelectShow().split(",");

            List<String> sp = extractSp(match.getSelectItem());
            // The odds list's toString has brackets stripped and is split on ",", so entries after
            // the first keep a leading space, e.g. [1.85, 2.1] becomes "1.85" and " 2.1".
            String[] sps = sp.toString().replaceAll("\\[", "").replaceAll("\\]","").split(",");
            holder.selectView.removeAllViews();
            for (int k = 0; k < items.length; k++) {
                View inflate = View.inflate(BasketBallList.this, R.layout.item_match_view1, null);
                TextView text_plays = (TextView) inflate.findViewById(R.id.text_plays);
                TextView text_plays_sp = (TextView) inflate.findViewById(R.id.text_plays_sp);
                text_plays.setText(items[k] + " ");
                text_plays_sp.setText(sps[k]);
                holder.selectView.addView(inflate);
            }
            holder.selectItem.setText(Html.fromHtml(""));
            int xuan;
            // xuan is the smaller of the match count and Lottery_BasketBall.defaultCount.
            if (matches.size() > Lottery_BasketBall.defaultCount) {
                xuan = Lottery_BasketBall.defaultCount;
            } else {
                xuan = matches.size();
            }
            // Once bileCount + 1 reaches xuan, only matches already marked bile keep an enabled
            // button, capping biles at xuan - 1; e.g. 3 matches with defaultCount 4 give xuan 3,
            // so a second bile disables the rest.
            if (bileCount + 1 >= xuan) {
                if (match.isBile()) {
                    holder.bile.setEnabled(true);
                } else {
                    holder.bile.setEnabled(false);
                }
            } else {
                holder.bile.setEnabled(true);
            }

            if (match.isBile()) {
                holder.bile.setSelected(true);
            } else {
                holder.bile.setSelected(false);
            }

            // The tag lets the click handler find the button through findViewWithTag, which also
            // matches the clicked view itself.
            holder.bile.setTag("Bile" + position);
            holder.bile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView btn = (TextView) v.findViewWithTag("Bile"
                            + position);
                    // After flipping the flag, counts are rebuilt, pass types are refreshed
                    // keeping valid choices, and the list is redrawn so the enabled states are
                    // recomputed.
                    if (toggleBile(matches, position)) {
                        btn.setSelected(true);
                    } else {
                        btn.setSelected(false);
                    }
                    countSelections();
                    refreshPlayWays(1);
                    notifyDataSetChanged();
                }
            });
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // More than two matches: delete freely. Exactly two: delete only if the
                    // remaining match is playable on its own, then clear its bile flag. One match:
                    // refuse with a toast.
                    if (gamesNumber > 2) {
                        if (matches.get(position).isBile()) {
                            --bileCount;
                        }
                        matches.remove(position);
                        --gamesNumber;
                    } else {
                        if (gamesNumber == 2) {
                            if (canRemoveMatch(matches, position)) {
                                if (matches.get(position).isBile()) {
                                    --bileCount;
                                }
                                matches.remove(position);
                                --gamesNumber;

                                matches.get(0).setIsBile(false);
                            } else {
                                ToastyUtil.showPlainToastOnUi(BasketBallList.this, "过关至少选择2场比赛");
                            }
                        } else {//赛事数量为1 不能删除
                            ToastyUtil.showPlainToastOnUi(BasketBallList.this, "至少选择1场比赛");
                        }
                    }
                    // The adapter is rebuilt with type 0, which also reruns countSelections before
                    // the pass types are refreshed.
                    refreshList(0);
                    refreshPlayWays(1);
                }

            });
            return convertView;
        }

        private boolean canRemoveMatch(List<Match> mix, int position) {
            // The removal is tried on a copy, so the shared list is untouched; with two matches,
            // index 0 of the copy is the one that would remain.
            List<Match> remain = new ArrayList<>();
            remain.addAll(mix);
            remain.remove(position);

            Match firstMatch = remain.get(0);

            return BasketBallTicket.isMatchPlayable(firstMatch);
        }

        private boolean toggleBile(List<Match> mix, int position) {
            // Both branches flip the flag; the return value is the new bile state, which the
            // caller uses to set the button's selected state.
            if (!mix.get(position).isBile()) {
                mix.get(position).setIsBile(
                        !mix.get(position)
                                .isBile());
                return true;
            } else {
                mix.get(position).setIsBile(
                        !mix.get(position)
                                .isBile());
                return false;
            }
        }

        /**
         * Caches one row's views so recycled rows skip repeated findViewById calls.
         */
        class ViewHolder1 {

            public TextView hostTeam, guestTeam,
                    vs, selectItem, del,
                    matchNo, bile;
            public WrapView selectView;
        }
    }


    /**
     * 混合过关网络请求
     */
    private class CommitTask extends AsyncTask<String, Object, Integer> {
        /**
         * resultCode starts at 0, and errorMessage is filled only when the server reply carries an
         * error text.
         */
        private Integer resultCode = 0;
        String errorMessage = "";

        @Override
        protected Integer doInBackground(String... params) {

            // Runs on a worker thread, so buildOrderCode reads the activity's lists and multiple
            // from there.
            return submitOrder(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onSubmitResult(result);
        }

        /**
         * 提交订单
         */
        protected Integer submitOrder(String... param) {
            try {
                // The call sends lotteryType, the game code 7305, the encoded order, the bet count
                // from param[0], the multiple, the money from param[1] in two positions, isFollow,
                // multiFlag, extraInfo and the bonus range text from param[2]; parseInt throws on
                // non-numeric label text.
                AppCall ac = Lottery
                        .newBuy(lotteryType,
                                7305,
                                0,
                                0,
                                buildOrderCode(),
                                Integer.parseInt("" + param[0]),
                                multiple,
                                Integer.parseInt(param[1]),
                                1,
                                1,
                                Integer.parseInt(param[1]),
                                1, 0, 0,
                                "",
                                1, 0,
                                isFollow, multiFlag, 0,
                                "",
                                1, true, extraInfo, param[2]);

                // A null reply becomes -10; an empty Error means success, and Result is parsed as
                // a double and truncated, e.g. "12345.0" gives 12345; any error text gives -10000
                // with the text kept.
                if (ac == null) {
                    return -10;
                } else {
                    if ("".equals(ac.Error)) {
                        resultCode = (int) Double.parseDouble(ac.Result.toString());
                    } else {
                        errorMessage = ac.Error;
                        resultCode = -10000;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultCode = -10;
            }
            // If an exception occurs, resultCode is set to -10, which onSubmitResult treats
            // as a failure.
            return resultCode;
        }


        /**
         * 订单结束
         */
        protected void onSubmitResult(Integer result) {
            // The progress dialog is cancelled first; any result of zero or more counts as
            // success.
            progressDialog.cancel();
            if (result >= 0) {

                // On success the shared match list is emptied and the labels reset to zero before
                // the tip dialog appears.
                matches.clear();
                moneyText.setText("0");
                investNumText.setText("0");
                expectBonusText.setText("￥0");
                // 购彩成功提示
                DialogUtils.showTipsDialogWithImage(BasketBallList.this, "彩票预约成功，请等待出票。",
                        " 确  定 ", "查看方案", 1, isFinishing(),
                        new DialogUtils.DialogTextClick() {
                            @Override
                            public void onCancel() {
                                // The tip dialog's onCancel callback returns to Lottery_BasketBall
                                // and closes this screen; onConfirm does nothing.
                                Intent intent = new Intent(
                                        BasketBallList.this,
                                        Lottery_BasketBall.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onConfirm() {

                            }
                        });

            } else if (result < 0) {
                // Messages mentioning 充值 or 余额不足 open the recharge dialog; all others, including
                // the empty text left by -10, use a plain message box.
                if (errorMessage.contains("充值") || errorMessage.contains("余额不足")) {//余额不足提示充值
                    DialogUtils.showGoRechargeDialog(BasketBallList.this, errorMessage, isFinishing());
                } else {
                    DialogUtils.showMessageBox(BasketBallList.this, errorMessage, isFinishing(), new DialogUtils.DialogConfirmClick() {
                        @Override
                        public void confirm() {
                        }
                    });
                }
            }
        }

    }

    /**
     * 提取sp值
     *
     * @param sp 选项列表
     */
    private List<String> extractSp(List<Map<String, Object>> sp) {
        // Each map's "sp" value is read in list order; a map without that key yields null and
        // toString throws NullPointerException.
        List<String> sps = new ArrayList<>();
        for (int i = 0; i < sp.size(); i++) {
            Map<String, Object> map = sp.get(i);
            sps.add(map.get("sp").toString());
        }
        return sps;
    }
}
