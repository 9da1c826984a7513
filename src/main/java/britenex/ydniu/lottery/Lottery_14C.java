/*
 * Runs the screen for lottery 74, where the user picks results across 14 matches for an open
 * issue. onCreate builds the list adapter, shows the loading dialog and starts GetCurrIssue on a
 * background thread. GetCurrIssue fetches the issues that have no open number and selects the last
 * one, then on the UI thread calls loadMatches. loadMatches requests that issue's matches and
 * falls back once to the previous issue if the list is empty. refreshViews then sorts the matches,
 * shows them, toggles the empty view and stores them in MatchDao. The static matches list, issues
 * and issueIndex are shared by all these steps and by the click handlers.
 */
package britenex.ydniu.lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.MatchAdapter;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.common.MatchUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.db.dao.MatchDao;
import britenex.ydniu.dialog.IssusSelectDialog;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.lotteryList.Rx14CList;
import britenex.ydniu.matchData.LotterySfDetail;
import britenex.ydniu.news.ExpertsRecommendActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

public class Lottery_14C extends BaseActivity {

    @BindView(R.id.recycle_zc)
    RecyclerView recyclerView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.main_txt_games)
    TextView mainTxtFs;
    @BindView(R.id.rx9c_main_Txt_Timer)
    TextView rx9cMainTxtTimer;
    @BindView(R.id.matchCount)
    TextView textNumber;
    @BindView(R.id.ll_top_function)
    LinearLayout topLayout;
    @BindView(R.id.match_layout_next1)
    LinearLayout layoutNext1;
    @BindView(R.id.match_text_plain1)
    TextView textPlain1;

    private int lotteryId;
    private MatchAdapter matchAdapter;
    /**
     * Static, so the list outlives this activity instance and is visible to other code as
     * Lottery_14C.matches; loadMatches clears it and refills it in place.
     */
    public static int selectedCount = 0;
    public  static List<Match> matches = new ArrayList<>();

    /**
     * Issues whose OpenNumber is empty, in server order; null until queryIssues assigns it on the
     * background thread, then read on the UI thread.
     */
    private List<CurrIssue> issues;
    /**
     * 无数据视图
     */
    private View noDataView;

    /**
     * Position in issues of the issue being shown; queryIssues sets it to the last entry, the
     * issue dialog changes it, and the empty-result fallback decrements it once.
     */
    private int issueIndex = 0;
    /**
     * Starts true and is only ever set to false, so the empty-result fallback to the previous
     * issue happens at most once per activity instance.
     */
    private boolean retryEnabled = true;//表示是否能重试

    private MatchDao matchDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zc);
        ButterKnife.bind(this);
        textPlain1.setText(getString(R.string.match_text_explain14));
        matchDao = new MatchDao(this);

        //彩种id
        lotteryId = 74;
        textTitle.setText(getString(R.string.lottery_14c));

        // title_ll is not in the @OnClick list or the view binding, so its listener is set here;
        // onClick opens the issue picker for it.
        findViewById(R.id.title_ll).setOnClickListener(this::onClick);
        findViewById(R.id.ll_top_function).setVisibility(View.INVISIBLE);

        noDataView = this.findViewById(R.id.ll_no_data);

        //初始化recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        matchAdapter = new MatchAdapter(this, mainTxtFs, textNumber,
                14, lotteryId);
        recyclerView.setAdapter(matchAdapter);

        // Hidden again either in refreshViews or in the failure branch of
        // GetCurrIssue.onPostExecute.
        loadingDialog.showLoading();
        //先读取数据库中缓存的比赛
        if (!CollationUtils.isCollectionEmpty(issues)) {
            // Reads back what saveMatches stored under the first issue's Id; clear() empties the
            // old shared list before the reference is replaced by the DAO result.
            int issueId = issues.get(0).Id;
            if (issueId != 0) {
                matches.clear();
                matches = matchDao.getMatchesByIssueId(issueId);
                matchAdapter.setMatches(matches);
            }
        }
        // A new cached pool is created for each launch, so the network query runs off the main
        // thread and onPostExecute runs back on the UI thread.
        new GetCurrIssue().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }


    @OnClick({R.id.ll_top_function, R.id.main_txt_mainConfirm, R.id.top_ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_function:
                // 74 here and in the callbacks below repeats the lotteryId set in onCreate and
                // must be changed with it.
                PopUtils.showMoreSelectedPopup(Lottery_14C.this, topLayout, 74, new PopUtils.ListClick2() {
                    @Override
                    public void onBetRecordClick() {
                        // Only starts the login flow; when a user is already logged in, this
                        // callback does nothing.
                        if (!UserInfo.isLogin())
                            UMengOneLogin.getInstance().startLoginIntent((Context) Lottery_14C.this, (OnGetDataListener) null);
                    }

                    @Override
                    public void onFootballDataClick() {
                        Intent intent = new Intent(Lottery_14C.this, LotterySfDetail.class);
                        intent.putExtra("id", 74);
                        startActivity(intent);
                    }

                    @Override
                    public void onLiveScoreClick() {
                    }

                    @Override
                    public void onNewsClick() {
                        Intent intent = new Intent(Lottery_14C.this, ExpertsRecommendActivity.class);
                        intent.putExtra("lotteryId", 74);
                        startActivity(intent);
                    }

                    @Override
                    public void onTalkClick() {
                        Intent intent = new Intent(Lottery_14C.this, MainActivity.class);
                        // Opens MainActivity with both the position and data extras set to 3.
                        intent.putExtra("position", 3);
                        intent.putExtra("data", 3);
                        startActivity(intent);
                    }

                    @Override
                    public void onAboutPlaysClick() {
                        Intent intent = new Intent(Lottery_14C.this, LocalHtml.class);
                        intent.putExtra(LotStr.titleKey, "玩法介绍");
                        intent.putExtra(LotStr.pathKey, LotteryUtils.getHtmlUrl(74));
                        startActivity(intent);
                    }

                    @Override
                    public void onLotteryOpenClick() {
                        Intent intent = new Intent(Lottery_14C.this, LotterySfDetail.class);
                        intent.putExtra("id", 74);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.main_txt_mainConfirm:
                // mainTxtFs must hold an integer; text that is not numeric throws
                // NumberFormatException, and any value below 14 shows the toast and stops here.
                if (Integer.parseInt(mainTxtFs.getText().toString()) < 14) {
                    ToastyUtil.showPlainToastOnUi(this, "至少选择14场比赛! ");
                    return;
                }
                // Passes the selected issue's name and Id, plus the text of textNumber, to
                // Rx14CList.
                Bundle bundle = new Bundle();
                bundle.putString("issueName", issues.get(issueIndex).Name);
                bundle.putString("number", textNumber.getText().toString());
                if (issues != null) {
                    bundle.putInt("schemeID", issues.get(issueIndex).Id);
                } else {
                    bundle.putInt("schemeID", 0);
                }
                Intent zcIntent = new Intent(Lottery_14C.this,
                        Rx14CList.class);
                zcIntent.putExtras(bundle);
                startActivity(zcIntent);
                break;
            case R.id.title_ll:
                List<String> issueTitles = new ArrayList<>();
                // Yields no titles if the issue query has not yet succeeded, because issues is null
                // until queryIssues assigns it.
                for (int i = 0; issues != null && i < issues.size(); i++) {
                    issueTitles.add(issues.get(i).Name + "期");
                }

                // The picker is shown only when at least one title exists, with the current
                // issueIndex preselected.
                if (!CollationUtils.isCollectionEmpty(issueTitles)) {
                    IssusSelectDialog selectDialog = new IssusSelectDialog(this, issueTitles);
                    selectDialog.setSelectedIndex(issueIndex)
                            .setOnSelectListener((dd, index) -> {
                                // Stores the chosen index and reloads matches for that issue.
                                onIssueSelected(dd, index);
                            })
                            .show();
                }
                break;
            case R.id.top_ll_back:
                finish();
                break;
        }
    }

    private void onIssueSelected(Dialog dd, int index) {
        issueIndex = index;
        loadMatches();
    }

    /**
     * Keeps the first 16 characters, so a 19-character "yyyy-MM-dd HH:mm:ss" value becomes
     * "yyyy-MM-dd HH:mm"; shorter strings come back unchanged, and null becomes the text "null"
     * through string concatenation.
     */
    private String formatEndTime(String endTime) {
        if (endTime != null && endTime.length() > 16) {
            endTime = endTime.substring(0, 16) + "";
        } else {
            endTime += "";
        }
        return endTime;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // With no extras the flag stays 1 and the selections are cleared; with extras but no
        // "flag" key, getInt returns 0 and nothing is cleared.
        int flag = 1;//表示清空
        if (getIntent().getExtras() != null) {
            flag = getIntent().getExtras().getInt("flag", 0);
        }
        if (flag == 1) {
            // Resets every match's win/lose/tie choices and the selected count, then pushes the
            // same list back to the adapter.
            MatchUtils.clearWinLoseTieSelections(matches);
            mainTxtFs.setText("0");
            matchAdapter.setMatches(matches);
        }
    }


    /**
     * 获取最新的期号并更新比赛场次列表
     */
    class GetCurrIssue extends AsyncTask<String, Void, Integer> {

        public final String logTag = GetCurrIssue.class.getSimpleName();
        /**
         * Set only when the response has no Issues array; otherwise the failure toast falls back
         * to the noIssue string.
         */
        String errorMessage = "";

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // queryIssues returns 10000 on success, 10001 when no usable issue is found, and 0 on
            // any exception; the size check keeps issueIndex inside issues.
            if (10000 == result && issues.size() > issueIndex) {
                String title = getString(R.string.lottery_14c) + issues.get(issueIndex).Name + "期";
                textTitle.setText(title);
                rx9cMainTxtTimer.setText(formatEndTime(issues.get(issueIndex).EndTime));

                //加载比赛列表
                loadMatches();
            } else {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    ToastyUtil.showPlainToastOnUi(Lottery_14C.this, getString(R.string.noIssue));
                } else {
                    ToastyUtil.showPlainToastOnUi(Lottery_14C.this, errorMessage);
                }
            }
        }

        @Override
        protected Integer doInBackground(String... versions) {
            return queryIssues(versions);
        }

        protected Integer queryIssues(String... versions) {
            String queryStr;
            try {
                // Builds the issue query from lotteryId and the argument 3.
                queryStr = GqlRequest.getIssuesWithEndQuery(lotteryId, 3);

                LogUtils.logMessage(logTag, "queryStr:" + queryStr);
                String result = new HttpsAsync(Lottery_14C.this, queryStr).setUseZqGraphql(true).fetchResult();
                LogUtils.logMessage(logTag, "result:" + result);
                // A missing "data" object makes dt null and throws on the next line; the catch
                // below turns that into result 0.
                JSONObject data = JSON.parseObject(result);
                JSONObject dt = data.getJSONObject("data");
                JSONArray issueStr = dt.getJSONArray("Issues");

                if (issueStr != null) {
                    List<CurrIssue> issueList = JSON.parseArray(issueStr.toString(), CurrIssue.class);
                    //将openNumber不为空得期号过滤掉，重新组成新的期号数组
                    issues = new ArrayList<>();
                    for (int i = 0; i < issueList.size(); i++) {
                        CurrIssue issue = issueList.get(i);
                        if (TextUtils.isEmpty(issue.OpenNumber))
                            issues.add(issue);
                    }
                    if (!CollationUtils.isCollectionEmpty(issues)) {
                        issueIndex = issues.size() - 1;//默认选中最后一期
                        return 10000;
                    }
                    // Reached when Issues is present but empty or fully opened; errorMessage stays
                    // empty, so the generic noIssue toast is shown.
                    return 10001;
                } else {
                    errorMessage = "请求错误";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return 10001;
        }

    }

    private void loadMatches() {
        // Without issues there is no name to query, and refreshViews is not run either.
        if (CollationUtils.isCollectionEmpty(issues))
            return;
        String issuneName = issues.get(issueIndex).Name;
        // Produces a GraphQL argument string such as lotId:74,issueName:"<name>", with the name in
        // quotes.
        String para = "lotId:" + lotteryId + ",issueName:\"" + issuneName + "\"";
        String title = getString(R.string.lottery_14c) + issues.get(issueIndex).Name + "期";
        textTitle.setText(title);
        rx9cMainTxtTimer.setText(formatEndTime(issues.get(issueIndex).EndTime));

        // Cleared before the request so that the results of a previous issue do not remain after
        // the reload.
        matches.clear();
        HttpsAsync async = HttpResultCacheHelper.getInstance().createHttpsAsync(Lottery_14C.this, GqlRequest.getLotteryMatchsQuery(para));
        async.setUseZqGraphql(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean islocal, String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data").getJSONObject("lottery_get_matchs");
                    JSONArray matchs = jsonObject.getJSONArray("Result");
                    if (matchs != null) {
                        List<Match> matchList = JSON.parseArray(matchs.toString(), Match.class);
                        //如果为空，并且允许重试,就显示上一期的
                        if (CollationUtils.isCollectionEmpty(matchList) && retryEnabled) {
                            issueIndex--;
                            retryEnabled = false;
                            loadMatches();
                        } else {
                            matches.addAll(matchList);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and refreshViews still runs with whatever
                    // matches now holds.
                    e.printStackTrace();
                }
                // Also runs after a fallback loadMatches call, so the views refresh once for the
                // empty result and again when the earlier issue's reply arrives.
                refreshViews();
                return false;
            }
        });
    }

    /**
     * Sorting comes before setMatches so that the adapter and the saved rows get the same order.
     */
    private void refreshViews() {
        if (loadingDialog != null)
            loadingDialog.hideLoading();

        adjustStatusBarPadding();
        matchAdapter.setMatches(matches);
        updateEmptyState();
        saveMatches();
    }

    private void saveMatches() {
        // Replaces the rows stored under the first issue's Id with the current matches; onCreate
        // reads back using the same key.
        matchDao.deleteByIssueId(issues.get(0).Id);
        matchDao.insertMatches(matches);
    }

    /**
     * 按场次编号排序比赛
     */
    public void adjustStatusBarPadding() {
        // Despite the method name, this sorts matches ascending by the numeric matchNumber. A
        // non-numeric matchNumber throws.
        Collections.sort(matches, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // The raw Comparator receives Objects, so every element of matches must be a
                // Match.
                return compareByMatchNumber((Match) o1, (Match) o2);
            }

            // Each comparison parses both numbers again; equal numbers return 0 and keep their
            // relative order, because Collections.sort is stable.
            public int compareByMatchNumber(Match match1, Match match2) {
                if (Integer.parseInt(match1.getMatchNumber()) < Integer.parseInt(match2.getMatchNumber())) {
                    return -1;
                }
                if (Integer.parseInt(match1.getMatchNumber()) > Integer.parseInt(match2.getMatchNumber())) {
                    return 1;
                }
                return 0;
            }
        });
    }

    public void updateEmptyState() {
        // A missing adapter falls to the else branch, which shows the explanation text.
        if (matchAdapter != null && matchAdapter.getItemCount() == 0) {
            textPlain1.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            textPlain1.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
        // When the count text reads exactly "14", the next-step layout is shown and the
        // explanation is hidden, overriding the branch above.
        if ("14".equals(mainTxtFs.getText().toString())) {
            layoutNext1.setVisibility(View.VISIBLE);
            textPlain1.setVisibility(View.GONE);
        } else
            layoutNext1.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the empty state and the shared matches list when returning from another
        // screen, such as Rx14CList.
        updateEmptyState();
        if (matchAdapter != null)
            matchAdapter.setMatches(matches);
    }
}
