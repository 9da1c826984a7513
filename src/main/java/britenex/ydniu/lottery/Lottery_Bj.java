/*
 * Shows matches fetched for lottery id 45 and lets the user pick a play, filter the matches and
 * make selections. It then passes the play, pick count and money total on to BjList. onCreate
 * binds views and starts requestMatches. Its callback fills allMatches, and showAllMatches copies
 * them into filteredMatches, groups them into the static matchList and calls refreshMatchList,
 * which builds an adapter for the current play, expands the first groups and zeroes the picks and
 * totals. Play changes, the match filter, the clear button and onNewIntent all end in
 * refreshMatchList, so each of them drops current picks. selectedPlay, lotteryId and matchList are
 * static, so every instance shares them and they keep their values after the activity finishes.
 */
package britenex.ydniu.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.Bj_otherListAdapter;
import britenex.ydniu.adapter.Bj_spfAdapter;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.common.MatchUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.lotteryList.BjList;
import britenex.ydniu.matchData.LotteryDetail;
import britenex.ydniu.news.ExpertsRecommendActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 北京单场
 */

public class Lottery_Bj extends BaseActivity {

    public static final String TAG = "Lottery_Bj";
    /**
     * Index into playNames and the play handed to the adapters and to BjList. Being static, a play
     * chosen earlier is still selected when the screen opens again in the same process.
     */
    private static int selectedPlay;
    /**
     * Set to 45 in onCreate before requestMatches puts it in the query and sets it on each parsed
     * match.
     */
    private static int lotteryId;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.top_cp_lottery_name)
    TextView topKindsTitle;
    @BindView(R.id.list_match)
    ExpandableListView listMatch;
    @BindView(R.id.matchCount)
    TextView mainTxtFs;
    @BindView(R.id.txt_CountMoney)
    TextView txtCountMoney;
    @BindView(R.id.ll_top_function)
    LinearLayout topLayout;
    @BindView(R.id.match_text_plain)
    TextView txt_matchExplain;
    @BindView(R.id.match_layout_next)
    LinearLayout layout_match_next;   //下一步按钮
    @BindView(R.id.layout_data)
    LinearLayout layout_data;
    /**
     * Grouped matches shown by the list adapters. applyMatches and the filter callback replace the
     * list object rather than editing it, and each refresh clears its selections through
     * MatchUtils.
     */
    public static List<MatchParent> matchList = new ArrayList<>();
    /**
     * Every match from the latest response that held a Result array; the filter always starts
     * again from this list.
     */
    private List<Match> allMatches = new ArrayList<>();
    public int count = 0;
    private List<Match> filteredMatches = new ArrayList<>();   // 场次全集数据
    /**
     * Cleared and refilled from allMatches each time a filter is confirmed.
     */
    private List<Match> filterBuffer = new ArrayList<>();
    /**
     * Play titles loaded from R.array.arr_bj_plays and indexed by selectedPlay, so the array needs
     * an entry for every play index the drop-down can return.
     */
    String[] playNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjdc);
        // Binding must come first, because resetDisplay and updateTitle below use the bound views.
        ButterKnife.bind(this);
        lotteryId = 45;
        // Loaded before updateTitle, which indexes it with selectedPlay.
        playNames = getResources().getStringArray(R.array.arr_bj_plays);
        txt_matchExplain.setText(getString(R.string.match_text_explain_bj));
        updateTitle();
        resetDisplay();
        // The async load starts last, once lotteryId, the title and the zeroed totals are in
        // place.
        requestMatches();
    }

    private void resetDisplay() {
        // Shared static pick counter, zeroed so a fresh screen starts with no picks.
        DismountTicket_Zq.count = 0;
        listMatch.setDivider(null);
        listMatch.setGroupIndicator(null);
        mainTxtFs.setText(String.valueOf(0));
        txtCountMoney.setText(String.valueOf(0));
    }

    @OnClick({R.id.top_ll_back, R.id.top_cp_lottery_name, R.id.ll_top_function, R.id.txt_mainConfirm,
            R.id.top_match_filter, R.id.match_clear_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:  //头部返回
                finish();
                break;
            case R.id.top_cp_lottery_name:  //玩法选择
                PopUtils.showPlaysDropDown(Lottery_Bj.this, topLayout, 45,
                        selectedPlay,new PopUtils.SetPlays() {
                            @Override
                            public void setSelection(int select, String playName) {
                                // The chosen index updates the title and rebuilds the list with
                                // that play's adapter, which also clears picks and totals.
                                selectedPlay = select;
                                updateTitle();
                                refreshMatchList();
                            }
                        });
                break;
            case R.id.match_clear_team:     //清空主页投注号码
                DismountTicket_Zq.count = 0;
                MatchUtils.clearMatchSelections(Lottery_Bj.matchList);
                refreshMatchList();
                mainTxtFs.setText(String.valueOf(0));
                txtCountMoney.setText(String.valueOf(0));
                break;
            case R.id.txt_mainConfirm:  //主页确认按钮，跳转至投注列表
                // The money text must parse as an integer. Totals up to and including 20000 go on,
                // so 20000 opens BjList while 20001 only shows the toast.
                if (Integer.parseInt(txtCountMoney.getText().toString()) <= 20000) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("playWay", selectedPlay);
                    // Sent as maxNumber: play 0 gets 15, play 3 keeps 3 and every other play gets
                    // 6, so selectedPlay 2 sends 6.
                    int maxSelect = 3;
                    if (selectedPlay == 0) {
                        maxSelect = 15;
                    } else if (selectedPlay != 3) {
                        maxSelect = 6;
                    }
                    // The count and money travel as the displayed strings, not as numbers.
                    bundle.putInt("IssueID", 0);
                    bundle.putInt("maxNumber", maxSelect);
                    bundle.putString("GamesNumber", mainTxtFs.getText().toString());
                    bundle.putString("Money", txtCountMoney.getText().toString());
                    bundle.putString("playName", playNames[selectedPlay]);
                    Intent intent = new Intent(this, BjList.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    ToastyUtil.showPlainToastOnUi(getApplicationContext(), "投注金额不能超过20000元");
                }
                break;
            case R.id.top_match_filter: //场次过滤
                // The dialog receives filteredMatches, which showAllMatches fills with the full
                // match list.
                DialogUtils.showSecondaryMatchFilter(this, filteredMatches, new DialogUtils.DialogMessageClick() {
                    @Override
                    public void onConfirmMessage(String message) {
                        // The filter runs on a fresh copy of allMatches, so a new choice replaces
                        // an earlier filter instead of narrowing it further, and filteredMatches
                        // is left as it was.
                        filterBuffer.clear();
                        filterBuffer.addAll(allMatches);
                        MatchUtils.filterMatchesByPlayOption(
                                filterBuffer, message, Lottery_Bj.this);
                        matchList.clear();
                        // matchList now points at a new grouped list built from the filtered copy;
                        // refreshMatchList then shows it and resets the picks.
                        matchList = Match.getBJMatch(filterBuffer);
                        refreshMatchList();
                    }
                    @Override
                    public void onCancelMessage(String message) {

                    }
                });

                break;
            case R.id.ll_top_function:  //功能
                PopUtils.showMoreSelectedPopup(Lottery_Bj.this, topLayout, lotteryId,
                        new PopUtils.ListClick2() {
                            @Override
                            public void onAboutPlaysClick() {
                                Intent intent = new Intent(Lottery_Bj.this, LocalHtml.class);
                                intent.putExtra(LotStr.titleKey, "玩法介绍");
                                intent.putExtra(LotStr.pathKey, LotteryUtils.getHtmlUrl(lotteryId));
                                startActivity(intent);
                            }

                            @Override
                            public void onLotteryOpenClick() {
                                Intent data = new Intent(Lottery_Bj.this, LotteryDetail.class);
                                data.putExtra("id", lotteryId);
                                startActivity(data);
                            }

                            @Override
                            public void onFootballDataClick() {
                                // The lottery-open and football-data entries both open
                                // LotteryDetail with the same id.
                                Intent data = new Intent(Lottery_Bj.this, LotteryDetail.class);
                                data.putExtra("id", lotteryId);
                                startActivity(data);
                            }

                            @Override
                            public void onBetRecordClick() {
                                // The login flow starts only when no user is logged in; with a
                                // logged-in user this entry does nothing here.
                                if (!UserInfo.isLogin()) {
                                    UMengOneLogin.getInstance().
                                            startLoginIntent((Context) Lottery_Bj.this, (OnGetDataListener) null);
                                }
                            }

                            @Override
                            public void onTalkClick() {
                                Intent intent2 = new Intent(Lottery_Bj.this, MainActivity.class);
                                intent2.putExtra("position", 3);
                                intent2.putExtra("data", 3);
                                startActivity(intent2);
                            }

                            @Override
                            public void onNewsClick() {
                                Intent intent = new Intent(Lottery_Bj.this,
                                        ExpertsRecommendActivity.class);
                                intent.putExtra("lotteryId", lotteryId);
                                startActivity(intent);
                            }

                            @Override
                            public void onLiveScoreClick() {

                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running activity clears the pick counter and all selections, then
        // rebuilds the list, keeping the current play and matches.
        DismountTicket_Zq.count = 0;
        MatchUtils.clearMatchSelections(Lottery_Bj.matchList);
        refreshMatchList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the visibility of the explanation text and the next button each time the
        // screen comes back to the foreground.
        adjustStatusBarPadding();
    }



    /**
     * A fresh adapter is created on each call, so picks held by the old adapter are discarded; the
     * method then clears the selections in matchList and zeroes both totals.
     */
    private void refreshMatchList() {
        if (Lottery_Bj.matchList.size() >= 0) {
            listMatch.setVisibility(View.VISIBLE);
            if (selectedPlay == 0)// 玩法0使用Bj_spfAdapter，其余玩法使用Bj_otherListAdapter
            {
                // Play 0's adapter gets both the money and count views, while the other plays'
                // adapter gets the play index and only the count view.
                Bj_spfAdapter spfAdapter = new Bj_spfAdapter(Lottery_Bj.this, txtCountMoney, mainTxtFs);
                listMatch.setGroupIndicator(null);
                listMatch.setAdapter(spfAdapter);
                spfAdapter.setMatches(Lottery_Bj.matchList);
                // Expands groups in order until at least 8 child rows are open or no groups
                // remain. For example, child counts 3, 4, 5, 2 expand the first three groups
                // (running totals 3, 7, 12) and leave the fourth collapsed.
                int groupCount = 1;
                int childrenExpandCount = 0;
                // getCount is 0 for an empty list, so expandGroup(0) only runs when there is a
                // group to expand.
                if (listMatch.getCount() > 0) {
                    listMatch.expandGroup(0);
                    childrenExpandCount = spfAdapter.
                            getChildrenCount(0);
                    while (groupCount < spfAdapter
                            .getGroupCount() && childrenExpandCount < 8) {
                        listMatch.expandGroup(groupCount);
                        childrenExpandCount += spfAdapter
                                .getChildrenCount(groupCount);
                        groupCount++;
                    }
                }
            } else {
                Bj_otherListAdapter otherListAdapter = new Bj_otherListAdapter(Lottery_Bj.this,
                        selectedPlay, mainTxtFs);
                listMatch.setGroupIndicator(null);
                listMatch.setAdapter(otherListAdapter);
                otherListAdapter.setMatches(Lottery_Bj.matchList);
                int groupCount = 1;
                int childrenExpandCount = 0;
                if (listMatch.getCount() > 0) {
                    listMatch.expandGroup(0);
                    childrenExpandCount = otherListAdapter
                            .getChildrenCount(0);
                    while (groupCount < otherListAdapter
                            .getGroupCount() && childrenExpandCount < 8) {
                        listMatch.expandGroup(groupCount);
                        childrenExpandCount += otherListAdapter
                                .getChildrenCount(groupCount);
                        groupCount++;
                    }
                }
            }
        }
        // Runs after the adapter is set, so the new list starts with no picks and totals of 0.
        MatchUtils.clearMatchSelections(Lottery_Bj.matchList);
        mainTxtFs.setText(String.valueOf(0));
        txtCountMoney.setText(String.valueOf(0));
        // Called last so visibility reflects the new adapter and the zeroed count, which hides the
        // next button.
        adjustStatusBarPadding();
    }

    /**
     * 场次选择为空时，文案和购物车隐藏
     */
    public void adjustStatusBarPadding() {
        ExpandableListAdapter listAdapter = listMatch.getExpandableListAdapter();
        if (listAdapter == null || listAdapter.getGroupCount() == 0) {
            txt_matchExplain.setVisibility(View.GONE);
        } else {
            TextViewUtil.setPlainText(txt_matchExplain, "SP值仅供参考，最终以开奖SP值为准");
            txt_matchExplain.setVisibility(View.VISIBLE);
        }
        //投注个数不为0时显示下一步按钮，并隐藏文案
        if (mainTxtFs.length() == 0 || "0".equals(mainTxtFs.getText().toString())) {
            // An empty or "0" count hides the next button. Any other count shows it and hides the
            // explanation, so the SP notice only appears while nothing is picked.
            layout_match_next.setVisibility(View.GONE);
        } else {
            layout_match_next.setVisibility(View.VISIBLE);
            txt_matchExplain.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        // Needs selectedPlay to be a valid index into playNames.
        topKindsTitle.setText(playNames[selectedPlay]);
    }

    /**
     * 设置可供筛选的场次并刷新列表
     *
     * @param filteredMatches
     */
    private void setFilteredMatches(List<Match> filteredMatches) {
        // Refills the existing filteredMatches list rather than replacing the field, so the same
        // list object is reused on every load.
        this.filteredMatches.clear();
        this.filteredMatches.addAll(filteredMatches);
        applyMatches();
    }

    private void applyMatches() {
        try {
            // If grouping throws, matchList keeps its previous value and the refresh below shows
            // that older list.
            Lottery_Bj.matchList = Match.getBJMatch(filteredMatches);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshMatchList();
        // Loading is hidden here in addition to being dismissed in the request callback.
        loadingDialog.hideLoading();
        // The no-data view follows the grouped list: a null or empty matchList shows it.
        if (Lottery_Bj.matchList != null && Lottery_Bj.matchList.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void showAllMatches() {
        setFilteredMatches(allMatches);
        // Sets the no-data view again, this time from allMatches, after applyMatches set it from
        // matchList; this later write is the one that stays.
        if (allMatches != null && allMatches.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void requestMatches() {
        // Shown here and dismissed when the request callback runs.
        loadingDialog.showLoading();
        String query = "lotId:" + lotteryId;
        // Cache reading and writing are both on, with cacheTime set to 120000 ms (two minutes).
        HttpResultCacheHelper.getInstance()
                .createHttpsAsync(this, GqlRequest.getLotteryMatchsQuery(query))
                .readCache(true)
                .writeCache(true)
                .cacheTime(120000L)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCached, String result) {
                        loadingDialog.dismissLoading();
                        try {
                            // Expects the path data.lottery_get_matchs.Result. A missing data or
                            // lottery_get_matchs object leads to a null dereference, which the
                            // catch turns into a false result with allMatches unchanged.
                            JSONArray matchsArray = JSON.parseObject(result)
                                    .getJSONObject("data")
                                    .getJSONObject("lottery_get_matchs")
                                    .getJSONArray("Result");
                            // Without a Result array, allMatches keeps its old contents, but
                            // showAllMatches still redraws from it.
                            if (matchsArray != null) {
                                List<Match> matchList = JSON.parseArray(matchsArray.toString(), Match.class);
                                for (int i = 0; i < matchList.size(); i++) {
                                    // Tags each parsed match with lotteryId 45 before storing it.
                                    matchList.get(i).setLotteryId(lotteryId);
                                }
                                // The new matches replace the previous ones, so a cached result
                                // followed by a fresh one lists every match once.
                                allMatches.clear();
                                allMatches.addAll(matchList);
                            }
                            showAllMatches();
                            // True only when there are matches to show; the exception path returns
                            // false.
                            return !CollationUtils.isCollectionEmpty(allMatches);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                });
    }

}
