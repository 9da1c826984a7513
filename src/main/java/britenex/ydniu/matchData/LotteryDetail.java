/*
 * Lists, page by page, the matches of one issue for the lottery id passed in the intent, with
 * pull-to-refresh, load-more and an issue picker. adjustStatusBarPadding loads the issue list, and
 * the first issue becomes currentIssueName with its first page requested. loadMatches runs a
 * blocking GraphQL request on an io thread and parses the reply on the main thread into matchList.
 * pageIndex, pageSize and currentIssueName are shared by the query builder and the reply handler,
 * so every path that starts a new issue or a refresh first resets pageIndex to 1.
 */
package britenex.ydniu.matchData;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.LotteryDetailAdapter;
import britenex.ydniu.async.GetListIssueAsy;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.entity.Issue;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.widget.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryDetail extends BaseActivity {

    /**
     * 比赛列表
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Overwritten by buildMatchQuery before every request: 30 for lotteryId 74, 15 otherwise.
     */
    private int pageSize = 30;
    /**
     * One-based page number. The reply handler steps it back when a later page fails or comes back
     * empty.
     */
    private int pageIndex = 1;
    /**
     * The issue that refresh and load-more reload.
     */
    private String currentIssueName = "";
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ll_no_data)
    LinearLayout fl_match_no_data;

    /**
     * 顶部栏
     */
    @BindView(R.id.tv_time)
    TextView tvTime;

    private LotteryDetailAdapter adapter;
    private int lotteryId;
    private List<LiveScoreInfo> matchList = new ArrayList<>();
    private List<Issue> issueList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_detail);
        ButterKnife.bind(this);
        // The loading dialog stays up until the first match reply is handled.
        loadingDialog.showLoading();
        setupRecycler();
        adjustStatusBarPadding();
    }

    private void setupRecycler() {
        // lotteryId defaults to 0. It is read here, before the adapter and the issue request,
        // since both need it.
        lotteryId = getIntent().getIntExtra(AppStr.idKey,0);
        swipeTarget.setLayoutManager(LinearLayoutManagerUtils.createVerticalLayoutManager(this));
        swipeTarget.setBackgroundColor(getResources().getColor(R.color.white));
        swipeToLoadLayout.setOnRefreshListener(() -> onRefresh());
        swipeToLoadLayout.setOnLoadMoreListener(() -> onLoadMore());
        adapter = new LotteryDetailAdapter(this,lotteryId);
        swipeTarget.setAdapter(adapter);
    }
    private void onRefresh() {
        pageIndex = 1;
        loadMatches(currentIssueName);
        // The refresh indicator is cleared at once, not when the async reply arrives.
        swipeToLoadLayout.setRefreshing(false);
    }

    private void onLoadMore() {
        pageIndex++;
        loadMatches(currentIssueName);
        swipeToLoadLayout.setLoadingMore(false);
    }


    /**
     * 加载期次列表，成功后加载第一期的比赛
     */
    public void adjustStatusBarPadding() {
        // Passes lotteryId and a callback to GetListIssueAsy; the result comes back to
        // onIssuesLoaded.
        new GetListIssueAsy(this,lotteryId,result -> onIssuesLoaded(result));
    }
    private void onIssuesLoaded(Object result) {
        // A null or empty issue list shows a retry dialog, and choosing its item reruns the issue
        // request.
        List<Issue> issues = (List<Issue>) result;
        if (issues != null && issues.size() > 0) {
            issueList = issues;
            Issue issue = issueList.get(0);
            showIssueTime(issue);
            currentIssueName = issue.getName();
            pageIndex = 1;
            loadMatches(issue.getName());
        } else {
            DialogUtils.showLoadingAgainDialog(this, position -> onIssueDialogItem(position));
        }
    }

    private void onIssueDialogItem(int position) {
        adjustStatusBarPadding();
    }

    @OnClick({R.id.top_ll_back, R.id.top_talk_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.top_talk_publish:
                PopUtils.showSelectIssuePopup(this, lotteryId, tvTime, issueList, position -> onIssuePicked(position));
                break;
            default:
                break;
        }
    }

    private void onIssuePicked(int position) {
        showIssueTime(issueList.get(position));
        pageIndex = 1;
        // A new dialog replaces the field, and handleMatchesResponse later dismisses that new one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("");
        loadingDialog.showLoading();
        currentIssueName = issueList.get(position).getName();
        loadMatches(issueList.get(position).getName());
    }

    private void showIssueTime(Issue issue) {
        String closingTime = issue.getTime();
        // Weekday text, or nothing when there is none, is put before the month-day-time form of
        // the issue time.
        String weekDesc = FormatterUtils.getChineseWeekday(closingTime);
        weekDesc = (TextUtils.isEmpty(weekDesc) ? "" : weekDesc);
        String timeDesc = weekDesc + FormatterUtils.toMonthDayTime(closingTime);
        tvTime.setText(timeDesc);
    }

    private void loadMatches(String issue) {
        // fetchMatches runs on the io scheduler. onNext is delivered on the main thread, where
        // views can be touched.
        Observable.create((ObservableOnSubscribe<Object>)
                e -> fetchMatches(issue, e)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                this.handleMatchesResponse((String)o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void handleMatchesResponse(String result) {
                try {
                    // Dismissed before parsing, so the dialog also goes away when parsing fails.
                    loadingDialog.dismissLoading();
                    JSONObject json = new JSONObject(result);
                    JSONObject jsonData = json.getJSONObject("data");
                    JSONObject liveScoreJson = jsonData.getJSONObject("liveScore");
                    JSONArray matchItems = liveScoreJson.getJSONArray("matchs");
                    // Page 1 replaces the list; later pages append to it.
                    if(pageIndex == 1){
                        matchList.clear();
                    }
                    // An empty later page undoes the increment from onLoadMore, so the next
                    // load-more asks for the same page again.
                    if(matchItems.length() == 0 && pageIndex > 1){
                        pageIndex--;
                    }
                    for (int i = 0; i < matchItems.length(); i++) {
                        String item = matchItems.getString(i);
                        LiveScoreInfo info = JSON.parseObject(item, LiveScoreInfo.class);
                        try {
                            // sportsdt is read as JSON only to copy SportsdtMatchId. A failure
                            // here still keeps the item in the list.
                            JSONObject jsonObject = new JSONObject(info.getSportsdt().toString());
                            if (jsonObject.has("SportsdtMatchId")) {
                                info.setSportsdtMatchId(jsonObject.getLong("SportsdtMatchId"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        matchList.add(info);
                    }
                    // Load-more stays enabled only while the list fills every requested page. For
                    // example, with pageSize 15 and pageIndex 2 it needs 30 items, and 22 items
                    // mean the last page was reached.
                    if(matchList.size()<pageSize*pageIndex){
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }else{
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }

                    // With no matches, the no-data view replaces the list.
                    if (matchList == null || matchList.size() == 0) {
                        fl_match_no_data.setVisibility(View.VISIBLE);
                        swipeToLoadLayout.setVisibility(View.INVISIBLE);
                    }else {
                        fl_match_no_data.setVisibility(View.INVISIBLE);
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                    }
                    LogUtils.logMessage("AAA", "infoList:" + matchList.size());
                    adapter.setData(matchList);
                    if (matchList != null && matchList.size() < pageSize*pageIndex) {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }else {
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, a later page is rolled back so it can be requested again.
                    if(pageIndex > 1){
                        pageIndex--;
                    }
                }
            }
        });
    }

    /**
     * Runs on the io thread. requestSync blocks, and its raw reply string is emitted as the only
     * value.
     */
    private void fetchMatches(String issueName, ObservableEmitter emitter) throws Exception {
        String request = buildMatchQuery(issueName);
        emitter.onNext(new HttpsAsync(this, GqlRequest.getLiveScoreQuery(request)).setUseZqGraphql(true).requestSync());
    }

    /**
     * Builds the GraphQL argument list: lottery id, a fixed match-state filter, offset, issue,
     * limit, and ascending order by issue name then match number. offset = (pageIndex - 1) *
     * pageSize, so page 3 of lottery 74 asks for offset 60, limit 30, and page 3 of any other
     * lottery asks for offset 30, limit 15. It also sets pageSize, which the reply handler uses
     * for its load-more check.
     */
    private String buildMatchQuery(String issue) {
        if(lotteryId == 74){
            pageSize = 30 ;
        }else {
            pageSize = 15 ;
        }
        int start = (pageIndex - 1)  * pageSize;
        String condition = "lotId:" + lotteryId + ",matchState:\"\u5b8c\",offset:" + start + ",issueName:[\"" + issue + "\"],limit:" + pageSize + ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
        return condition;
    }
}
