/*
 * Shows the football matches for lottery 72 in an expandable list and opens FootBallList with the
 * count and money of the current selection. onCreate binds the views, builds the adapter, then
 * requestMatches fetches the matches with the cache turned on. Each response replaces matches,
 * redraws the list through setMatchList and rebuildList, and stores the matches through MatchDao.
 * The filter dialog, the tab taps, the clear button and onNewIntent all go through setMatchList,
 * which copies a source list into displayedMatches before regrouping. Static fields such as
 * matchGroups, playWay, scrollState and needRefresh belong to the class, not to one activity
 * instance.
 */
package britenex.ydniu.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FootBallAdapter;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.DismountTicket_Zq;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.common.MatchUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.db.dao.MatchDao;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.lotteryList.FootBallList;
import britenex.ydniu.matchData.LotteryDetail;
import britenex.ydniu.news.ExpertsRecommendActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.ToastyUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 足球
 */
public class Lottery_FootBall extends BaseActivity {


    RecyclerView recyclerView;

    FootBallAdapter footBallAdapter;
    @BindView(R.id.list_match)
    ExpandableListView pinnedSectionListView;
    /**
     * These fields are public static, so other classes can read or write them without a reference
     * to the activity. Here scrollState is written by the list's scroll listener in onCreate,
     * always with one of the three AbsListView scroll-state constants.
     */
    public static int selectedCount;
    public static int scrollState;
    private static final String TAG9 = "Lottery_FootBall";
    /**
     * Play mode: 0 is the mixed parlay (混合过关) and 1 the single fixed-odds mode (单关固赔). updateTabs,
     * rebuildList and the confirm button branch on it. Because it is static, a value set in one
     * instance carries over to the next.
     */
    private static int playWay;

    /**
     * rebuildList assigns a new list here on each rebuild instead of refilling the old one, so any
     * holder of an earlier reference keeps the earlier groups.
     */
    public static List<MatchParent> matchGroups = new ArrayList<>();


    /**
     * onResume reads this flag: when it is true and matches is non-empty, the list is rebuilt once
     * and the flag is set back to false.
     */
    public static boolean needRefresh = false;
    /**
     * 标题
     */
    @BindView(R.id.top_match_multiple)
    TextView topMatchMultiple;
    @BindView(R.id.top_match_single)
    TextView topMatchSingle;
    /**
     * 选场总数
     */
    @BindView(R.id.matchCount)
    TextView txtFs;
    /**
     * 奖金
     */
    @BindView(R.id.txt_CountMoney)
    TextView txtCountMoney;

    @BindView(R.id.ll_top_function)
    LinearLayout topLayout;

    @BindView(R.id.match_text_plain)
    TextView txt_matchExplain;

    @BindView(R.id.match_layout_next)
    LinearLayout layout_match_next;

    TextView txtTip, txtSubtitle,txtHint;
    @BindView(R.id.famousList)
    RecyclerView famousList;
    View viewBottom,viewTop,viewNoData;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.layout_basketball_no_data)
    LinearLayout layout_no_data;
    @BindView(R.id.go2football)
    TextView text_desc;
    /**
     * Set to 72 in onCreate. It is used as the query id, the MatchDao key, the preferences key and
     * the id passed to other screens.
     */
    private int lotteryId;
    private MatchDao matchDao;

    /**
     * matches holds the full server list, filteredMatches is a copy narrowed by the filter dialog,
     * and displayedMatches is what rebuildList groups. Because setMatchList copies into
     * displayedMatches, a later clear of the source list leaves the shown groups alone until the
     * next rebuild.
     */
    private List<Match> matches = new ArrayList<>();
    private List<Match> filteredMatches = new ArrayList<>();
    private List<Match> displayedMatches = new ArrayList<>();
    CompositeDisposable disposables = new CompositeDisposable();
    private int pageNo = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football);
        // The views must be bound before updateTabs and initViews touch them. initViews must also
        // create footBallAdapter before requestMatches, because rebuildList calls setMatchData on
        // it.
        ButterKnife.bind(this);
        lotteryId = 72;
        // The dialog is hidden in rebuildList or reloadData, or in the request callback when it
        // throws.
        loadingDialog.showLoading();
        matchDao = new MatchDao(this);

        updateTabs();
        initViews();
        text_desc.setText("暂无开售赛事");
        requestMatches();

        pinnedSectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Copies the list's scroll state into the static scrollState. Any state value
                // other than these three leaves it unchanged.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Lottery_FootBall.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                        break;
                    // 当手指触摸屏幕时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Lottery_FootBall.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                        break;
                    // 由于用户的操作，屏幕产生惯性滑动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Lottery_FootBall.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }


    @OnClick({R.id.top_ll_back, R.id.top_match_filter,
            R.id.top_match_single, R.id.top_match_multiple,
            R.id.txt_mainConfirm, R.id.match_clear_team,
            R.id.ll_top_function})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_function: {
                // The popup callbacks only navigate. The football-data entry and the lottery-open
                // entry both open LotteryDetail with the same id.
                PopUtils.showMoreSelectedPopup(this, topLayout, lotteryId, new PopUtils.ListClick2() {
                    @Override
                    public void onBetRecordClick() {
                        // Starts the login flow only for a logged-out user; a logged-in user gets
                        // no action from this entry.
                        if (!UserInfo.isLogin()) {
                            UMengOneLogin.getInstance().startLoginIntent((Context) Lottery_FootBall.this, (OnGetDataListener) null);
                        }
                    }

                    @Override
                    public void onFootballDataClick() {
                        Intent intent = new Intent(Lottery_FootBall.this, LotteryDetail.class);
                        intent.putExtra("id", lotteryId);
                        startActivity(intent);
                    }

                    @Override
                    public void onNewsClick() {
                        Intent intent = new Intent(Lottery_FootBall.this, ExpertsRecommendActivity.class);
                        intent.putExtra("lotteryId", lotteryId);
                        Lottery_FootBall.this.startActivity(intent);
                    }

                    @Override
                    public void onTalkClick() {
                        Intent intent = new Intent(Lottery_FootBall.this, MainActivity.class);
                        intent.putExtra("position", 3);
                        intent.putExtra("data", 3);
                        Lottery_FootBall.this.startActivity(intent);
                    }

                    @Override
                    public void onAboutPlaysClick() {
                        Intent intent = new Intent(Lottery_FootBall.this, LocalHtml.class);
                        intent.putExtra(LotStr.titleKey, "玩法介绍");
                        intent.putExtra(LotStr.pathKey, LotteryUtils.getHtmlUrl(lotteryId));
                        startActivity(intent);
                    }

                    @Override
                    public void onLotteryOpenClick() {
                        Intent intent = new Intent(Lottery_FootBall.this, LotteryDetail.class);
                        intent.putExtra("id", lotteryId);
                        startActivity(intent);
                    }

                    @Override
                    public void onLiveScoreClick() {

                    }
                });
            }
            break;
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.top_match_filter:
                // The dialog gets the full matches list. On confirm, the category filter runs on a
                // fresh copy of matches, so each filter starts from all matches and never narrows
                // the previous result.
                DialogUtils.showMatchFilterDialog(Lottery_FootBall.this, matches, new DialogUtils.DialogMessageClick() {
                    @Override
                    public void onCancelMessage(String dialogMessage) {

                    }

                    @Override
                    public void onConfirmMessage(String dialogMessage) {
                        filteredMatches.clear();
                        filteredMatches.addAll(matches);
                        MatchUtils.filterMatchesByCategory(Lottery_FootBall.this, filteredMatches, dialogMessage);
                        matchGroups.clear();
                        matchGroups = Match.getFootBallMatch(filteredMatches, playWay);
                        // 清理所有选项，避免残留选择
                        MatchUtils.clearMatchSelections(matchGroups);

                        // The shown count is reset to 0 because every selection was just cleared.
                        txtFs.setText(String.valueOf(0));
                        setMatchList(filteredMatches);
                    }
                });
                break;
            case R.id.top_match_multiple:
                // onResume copies this count into txtFs, so resetting it keeps a later return to
                // the screen from showing an old count.
                DismountTicket_Zq.count = 0;
                pinnedSectionListView.setVisibility(View.VISIBLE);
                // rebuildList hides this loading dialog again at its end, after setMatchList
                // below.
                loadingDialog.showLoading();
                playWay = 0;
                updateTabs();
                // 切换到串关玩法时，清理所有单关选项
                MatchUtils.clearMatchSelections(matchGroups);
                setMatchList(matches);
                txtFs.setText(String.valueOf(0));
                break;
            case R.id.top_match_single:
                // initViews labels this tab 篮球. Tapping it opens another activity and leaves
                // playWay unchanged.
                startActivity(new Intent(Lottery_FootBall.this, Lottery_BasketBall.class));//打开篮球开奖界面
                break;
            case R.id.match_clear_team:
                MatchUtils.clearMatchSelections(matchGroups);
                setMatchList(matches);
                txtFs.setText(String.valueOf(0));
                break;
            case R.id.txt_mainConfirm:
                if (playWay == 0) {
                    //混合过关
                    if (MatchUtils.hasNoStopPlayConflict(matchGroups)) {
                        if (Integer.parseInt(txtFs.getText().toString()) == 0) {
                            return;
                        }
                    } else {
                        if (Integer.parseInt(txtCountMoney.getText().toString()) == 0) {
                            ToastyUtil.showPlainToastOnUi(Lottery_FootBall.this, "请先选择比赛！");
                            return;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("playWay", 0);
                    bundle.putString("GamesNumber", txtFs.getText().toString());
                    bundle.putString("Money", txtCountMoney.getText().toString());
                    bundle.putString("playName", "混合过关");
                    // The issue name comes from the first child of the first group, so this step
                    // needs at least one group holding at least one match.
                    bundle.putString("IssueName", matchGroups.get(0).getChildobj(0).getIssueName());
                    Intent intent = new Intent(Lottery_FootBall.this, FootBallList.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //单关固赔
                    String gamesNumber = txtFs.getText().toString();
                    if (TextUtils.isEmpty(gamesNumber) || Integer.parseInt(gamesNumber) == 0) {
                        ToastyUtil.showPlainToastOnUi(Lottery_FootBall.this, "请先选择比赛！");
                        return;
                    }
                    // 单关固赔只组装参数，不跳转页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("playWay", 1);
                    bundle.putString("GamesNumber", txtFs.getText().toString());
                    bundle.putString("Money", txtCountMoney.getText().toString());
                    bundle.putString("playName", "单关固赔");
                    bundle.putString("IssueName", matchGroups.get(0).getChildobj(0).getIssueName());
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running activity drops the selections, shows the full unfiltered
        // list and sets the count to 0.
        MatchUtils.clearMatchSelections(matchGroups);
        setMatchList(matches);
        txtFs.setText(String.valueOf(0));
    }

    /**
     * 需要时刷新赛事列表，并更新选场总数
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (matches.size() > 0 && needRefresh) {
            needRefresh = false;
            setMatchList(matches);
        }
        // Shows DismountTicket_Zq.count, which the mixed tab resets to 0, then updates whether the
        // hint and the next-step bar are visible.
        txtFs.setText(String.valueOf(DismountTicket_Zq.count));
        adjustStatusBarPadding();
    }

    /**
     * 判断是否有列表项目，并根据条件控制说明文字的可见性。
     * 检查奖金文本，并相应地设置下一步布局的可见性。
     */

    public void adjustStatusBarPadding() {
        // The explanation stays visible only when the adapter has groups and the money text is
        // empty or "0". Example: money "8" with 5 groups shows the next-step layout and hides the
        // explanation. Money "0" with 5 groups shows the explanation and hides the next-step
        // layout.
        if (pinnedSectionListView.getExpandableListAdapter() == null || pinnedSectionListView.getExpandableListAdapter().getGroupCount() == 0) {
            txt_matchExplain.setVisibility(View.GONE);
        } else {
            txt_matchExplain.setVisibility(View.VISIBLE);
        }

        if (txtCountMoney.getText().toString().length() == 0 || "0".equals(txtCountMoney.getText().toString())) {
            layout_match_next.setVisibility(View.GONE);
        } else {
            layout_match_next.setVisibility(View.VISIBLE);
            txt_matchExplain.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field, so setMatchList(matches) passes the full list. Copying it
     * keeps displayedMatches independent of the list passed in.
     */
    private void setMatchList(List<Match> matches) {
        displayedMatches.clear();
        displayedMatches.addAll(matches);
        rebuildList();
    }

    private void rebuildList() {


        try {
            // If grouping throws, matchGroups keeps its previous groups, and those are what the
            // adapter receives.
            matchGroups = Match.getFootBallMatch(displayedMatches, playWay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (playWay == 0) {
            // The adapter is updated only in mode 0. In mode 1 only the visibility and
            // loading-dialog steps below run.
            footBallAdapter.setMatchData(matchGroups, playWay);
            //展开
            if (matchGroups.size() > 0) {
                // Group 0 is expanded first. With two or more groups, the loop then expands every
                // group, group 0 again included. Example: with 3 groups the calls are 0, then 0, 1
                // and 2.
                pinnedSectionListView.expandGroup(0);
                if (pinnedSectionListView.getExpandableListAdapter() != null && pinnedSectionListView.getExpandableListAdapter().getGroupCount() > 1) {
                    for (int i = 0; i < pinnedSectionListView.getExpandableListAdapter().getGroupCount(); i++) {
                        pinnedSectionListView.expandGroup(i);
                    }
                }

            } else {
                // With no groups, the hint and the next-step bar are hidden and the no-data layout
                // is shown, with the text onCreate set on text_desc.
                txt_matchExplain.setVisibility(View.GONE);
                layout_match_next.setVisibility(View.GONE);
                layout_no_data.setVisibility(View.VISIBLE);
            }
        }
        adjustStatusBarPadding();
        // Every rebuild ends by hiding the loading dialog. This is how both the mixed-tab switch
        // and the first load dismiss it.
        if(loadingDialog != null){
            loadingDialog.hideLoading();
        }
    }

    private void initViews() {
        topMatchSingle.setText("篮球");
        topMatchMultiple.setText("足球");

        // The adapter receives txtFs and txtCountMoney, the two views that onClick and
        // adjustStatusBarPadding later read for the count and the money.
        footBallAdapter = new FootBallAdapter(this, txtFs, txtCountMoney);
        pinnedSectionListView.setAdapter(footBallAdapter);
        pinnedSectionListView.setDivider(null);
        pinnedSectionListView.setGroupIndicator(null);

        txtFs.setText(String.valueOf(0));
    }

    /**
     * 修改单关固赔、混合过关等赛事TabHost状态
     */
    private void updateTabs() {
        // Both tabs are deselected and the no-data layout is hidden before the switch, so only the
        // current mode's tab ends up selected. Mode 0 shows the swipe layout, mode 1 hides it, and
        // any other value leaves both tabs unselected.
        topMatchMultiple.setSelected(false);
        topMatchSingle.setSelected(false);
        layout_no_data.setVisibility(View.GONE);
        // 玩法
        switch (playWay) {
            case 0:
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                topMatchMultiple.setSelected(true);
                break;
            case 1:
                topMatchSingle.setSelected(true);
                swipeRefreshLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after each parsed response, even one with no Result array. In that case the unchanged
     * matches are drawn and saved again. The list is redrawn before it is saved.
     */
    private void reloadData() {
        if(loadingDialog != null){
            loadingDialog.hideLoading();
        }
        setMatchList(matches);
        saveData();
    }
private void saveData() {
        // Deleting this lottery's rows first keeps the table to the latest set rather than
        // appending to it. The preference stored under the id as a string, "72", holds the save
        // time in milliseconds as text.
        matchDao.deleteByLotteryId(lotteryId);
        matchDao.insertMatches(matches);
        PreferencesUtil.putString(this, lotteryId + "", System.currentTimeMillis() + "");
    }
    private void requestMatches() {
        // For lottery 72 this query text is "lotId:72,issueId:0".
        String transferQuery = "lotId:" + lotteryId + ",issueId:0";
        HttpResultCacheHelper.getInstance().createHttpsAsync(this, GqlRequest.getLotteryMatchsQuery(transferQuery)).useCache(true).request(new OnRequestResultListener() {

            @Override
            public boolean onResult(boolean isSuccess, String result) {
                // Any missing level (data, lottery_get_matchs) throws a NullPointerException that
                // is caught below, which skips reloadData and hides the loading dialog.
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject lotteryGetMatchs = data.getJSONObject("lottery_get_matchs");
                    JSONArray resultJsonArray = lotteryGetMatchs.getJSONArray("Result");
                    if (resultJsonArray != null) {
                        List<Match> matchList = JSON.parseArray(resultJsonArray.toString(), Match.class);
                        for (int i = 0; i < matchList.size(); i++) {
                            Match match = matchList.get(i);
                            match.setLotteryId(lotteryId);
                        }
                        // New matches replace the previous ones, so a second callback with the
                        // same data adds no duplicate matches.
                        matches.clear();
                        matches.addAll(matchList);
                    }
                    reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadingDialog != null) {
                        loadingDialog.hideLoading();
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(footBallAdapter != null){
            footBallAdapter.dismissDialog();
        }
    }

    /**
     * Collects each map's "sp" value as a string, in list order. An empty input gives an empty
     * list, and a map with no "sp" value throws a NullPointerException.
     */
    private List<String> extractSpList(List<Map<String, Object>> spList) {
        List<String> sp = new ArrayList<String>();
        for (int i = 0; i < spList.size(); i++) {
            sp.add(spList.get(i).get("sp").toString());
        }
        return sp;
    }
}
