/*
 * Shows finished-match results for one lottery: it loads up to seven issues, picks a current
 * issue, fetches that issue's matches with query strings built here, and hands them to one of four
 * list adapters chosen by lotteryId. The constructor binds views, builds the adapters and calls
 * loadIssues, whose reply calls loadMatches. The issue buttons, popups, issue grid, day strip,
 * pull-to-refresh and scrolling each re-enter loadMatches or a sibling query, and match-list
 * replies all funnel into parseMatchList. pageIndex, issueIndex, currIssueName and
 * displayedMatches are mutable state shared by these callbacks. parseMatchList only appends, so
 * every page-one load clears displayedMatches before parsing.
 */
package britenex.ydniu.matchLive.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.MatchImmediateAdapter2;
import britenex.ydniu.adapter.SfOpenNumAdapter;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.LocalScoreAsync;
import britenex.ydniu.common.LinearLayoutManagerUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.db.dao.LiveScoreInfoDao;
import britenex.ydniu.entity.BdIssueMatchDay;
import britenex.ydniu.entity.FilterLiveData;
import britenex.ydniu.entity.Issue;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.entity.OpenAffice;
import britenex.ydniu.fragment.LiveScoreFragment;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.matchLive.adapter.BdMatchDayAdapter;
import britenex.ydniu.matchLive.adapter.ImmediateBasketballAdapter2;
import britenex.ydniu.matchLive.adapter.IssueAdapter;
import britenex.ydniu.matchLive.adapter.MatchBdAdapter;
import britenex.ydniu.matchLive.adapter.MatchSfcAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MatchResultPager extends MatchAbstractView {
    Context context;
    /**
     * Time of the last accepted refreshData call; because it is static, the three-second throttle
     * is shared by every instance of this pager.
     */
    private static long lastRefreshTime;
    /**
     * Selects the adapter, the layout variant and the query shape throughout the class;
     * switchLottery replaces it.
     */
    public int lotteryId;
    View rootView;
    private final static int adapterType = 2; //列表适配器使用的类型
    // UI 组件
    TextView currIssueText;           // 当前期号按钮
    ImageView currIssueDownArrow;      // 当前期号下拉箭头
    RecyclerView swipeTargetList;      // 比赛列表
    SwipeToLoadLayout swipeLayout;     // 下拉刷新 / 上拉加载控件
    FrameLayout noDataLayout;          // 暂无数据布局
    RelativeLayout matchDataLayout;    // 有数据时的比赛区域
    RecyclerView issueList;            // 期号列表
    LinearLayout issueLayout;          // 期号切换布局
    LinearLayout nextIssueButton;      // 下一期按钮
    LinearLayout upIssueButton;
    LinearLayout currIssueLayout;
    TextView oddsExplainText;          // 赔率说明文字
    RecyclerView bdMatchDayList;       // 北单比赛日期列表
    RecyclerView openNumList;          // 足彩开奖号码列表
    private LinearLayout openItemLayout;
    // 分页相关常量与变量
    private int pageSize = 20;          // 每页条数
    private int pageIndex = 1;          // 当前页码
    private int shownPage;              // 最近一次收到结果（含缓存）的页码
    List<Issue> issues = new ArrayList<Issue>();
    /**
     * Position in issues that the prev/next buttons, buildDayQuery, buildIssueMatchesQuery and
     * buildIssueTitle read, so it must stay within 0 to issues.size()-1.
     */
    private int issueIndex = 0;         // 当前期号选中位置
    private IssueAdapter issueAdapter; // 期号列表适配器
    List<BdIssueMatchDay> bdMatchDays = new ArrayList<>();
    BdMatchDayAdapter bdMatchDayAdapter;
    /**
     * For lottery 45, parseMatchList rebuilds this list from every reply, while displayedMatches
     * holds only the rows revealed so far; the scroll listener copies further slices from here.
     */
    List<LiveScoreInfo> allMatches = new ArrayList<>(); //北单全部比赛
    /**
     * Set by parseMatchList when a reply fills a whole page (row count equals pageSize); the
     * scroll listener requests another server page only while it is true.
     */
    private boolean hasMoreData;        // 是否还有更多数据
    private String currIssueName = "";  // 当前期号文字
    /**
     * The list every adapter is given; page-one loads clear it and parseMatchList appends, so
     * later pages accumulate in it.
     */
    List<LiveScoreInfo> displayedMatches = new ArrayList<>(); //北单需要保存当前显示的数据
    private MatchImmediateAdapter2 immediateAdapter;      // 竞彩非篮球适配器
    private ImmediateBasketballAdapter2 basketballAdapter; // 篮球适配器
    private MatchBdAdapter bdAdapter;                // 北单适配器
    private MatchSfcAdapter sfcAdapter;              // 足彩适配器
    SfOpenNumAdapter openNumAdapter;
    LiveScoreInfoDao liveScoreDao;
    /**
     * Order matters: views are bound before listeners and adapters attach to them, and loadIssues
     * runs last because its reply calls loadMatches, which needs the adapters built in
     * initRecyclerViews.
     */
    public MatchResultPager(Context context, int lotteryId) {
        this.context = context;
        this.lotteryId = lotteryId;
        this.rootView = View.inflate(context, R.layout.fragment_match_result2, null);
        bindViews(this.rootView);
        bindClickListeners();
        // The issue grid has seven columns and loadIssues keeps at most seven issues, so they fit
        // one row; the opening-number grid uses fourteen columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        GridLayoutManager openNumLayoutMananger = new GridLayoutManager(context, 14);
        openNumAdapter = new SfOpenNumAdapter(context);
        openNumList.setLayoutManager(openNumLayoutMananger);
        issueList.setLayoutManager(gridLayoutManager);
        //开奖号码
        openNumList.setAdapter(openNumAdapter);
        liveScoreDao = new LiveScoreInfoDao(context);
        initRecyclerViews();
        loadIssues();
    }
    private void bindViews(View rootView) {
        currIssueText = rootView.findViewById(R.id.currIssueText);
        currIssueDownArrow = rootView.findViewById(R.id.imageView_currIssueText_down);
        swipeTargetList = rootView.findViewById(R.id.swipe_target);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        noDataLayout = rootView.findViewById(R.id.fl_match_no_data);
        matchDataLayout = rootView.findViewById(R.id.ll_match_data);
        issueList = rootView.findViewById(R.id.issue_list);
        issueLayout = rootView.findViewById(R.id.layout_issue2);
        nextIssueButton = rootView.findViewById(R.id.next_issue);
        upIssueButton = rootView.findViewById(R.id.up_issue);
        oddsExplainText = rootView.findViewById(R.id.textView_odds_explain);
        openNumList = rootView.findViewById(R.id.recycle_open_num);
        openItemLayout = rootView.findViewById(R.id.linearLayout_open_item);
        bdMatchDayList = rootView.findViewById(R.id.bdMatchDayRecycleView);
        currIssueLayout = rootView.findViewById(R.id.linearLayout_currIssueText);
    }
    private void bindClickListeners() {
        // 下一期按钮：idx-1
        nextIssueButton.setOnClickListener(v -> onNextIssueClick(v));
        // 上一期按钮：idx+1
        upIssueButton.setOnClickListener(v -> onUpIssueClick(v));
        // 当前期号点击：弹窗选择
        currIssueText.setOnClickListener(v -> showIssuePicker(v));
        // 下拉箭头：同上
        currIssueDownArrow.setOnClickListener(v -> showIssueDropdown(v));
    }
    /**
     * "Next" moves to a lower index; at index 0 a toast is shown and nothing reloads.
     */
    private void onNextIssueClick(View v) {
        if (issueIndex > 0) {
            issueIndex--;
            refreshCurrentIssue(); // 刷新页面
        } else {
            ToastyUtil.showPlainToastOnUi(context, "没有下一期了");
        }
    }
    /**
     * "Previous" moves to a higher index, bounded by issues.size()-1; at the end a toast is shown
     * instead.
     */
    private void onUpIssueClick(View v) {
        if (issueIndex + 1 < issues.size()) {
            issueIndex++;
            refreshCurrentIssue();
        } else {
            ToastyUtil.showPlainToastOnUi(context, "没有上一期了");
        }
    }
    /**
     * Both popup handlers work the same way: the popup returns a position, which becomes
     * issueIndex before refreshCurrentIssue reloads.
     */
    private void showIssuePicker(View v) {
        PopUtils.showSelectIssuePopup(context, lotteryId, rootView, issues, position -> onIssueSelected(position));
    }
    private void onIssueSelected(int position) {
        issueIndex = position;
        refreshCurrentIssue();
    }
    private void showIssueDropdown(View v) {
        PopUtils.showSelectIssuePopup(context, lotteryId, rootView, issues, position -> onDropdownIssueSelected(position));
    }
    private void onDropdownIssueSelected(int position) {
        issueIndex = position;
        refreshCurrentIssue();
    }
    @Override
    public View getRootView() {
        return rootView;
    }
    @Override
    public int getLotteryId() {
        return lotteryId;
    }
    /**
     * All four match adapters are built up front, so switchLottery can swap them without
     * rebuilding; only the one matching lotteryId is attached here, each with adapterType 2.
     */
    public void initRecyclerViews() {
        lotteryId = getLotteryId();
        immediateAdapter = new MatchImmediateAdapter2(context, lotteryId, adapterType, MatchResultPager::onImmediateItemClick);
        bdAdapter = new MatchBdAdapter(context, adapterType, MatchResultPager::onBdItemClick);
        sfcAdapter = new MatchSfcAdapter(context, adapterType);
        basketballAdapter = new ImmediateBasketballAdapter2(context, adapterType, MatchResultPager::onBasketballItemClick);
        issueAdapter = new IssueAdapter(context, issue -> onIssueClicked(issue));
        issueList.setAdapter(issueAdapter);
        LinearLayoutManager bdDayLayoutManager = new LinearLayoutManager(context);
        bdDayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bdMatchDayAdapter = new BdMatchDayAdapter(context, (v, position) -> onBdDayClicked(v, position));
        bdMatchDayList.setLayoutManager(bdDayLayoutManager);
        bdMatchDayList.setAdapter(bdMatchDayAdapter);
        swipeTargetList.setLayoutManager(LinearLayoutManagerUtils.createVerticalLayoutManager(context));
        // 根据 lotteryId 设置初始 Adapter
        if (lotteryId == 73) {
            swipeTargetList.setAdapter(basketballAdapter);
        } else if (lotteryId == 45) {
            swipeTargetList.setAdapter(bdAdapter);
        } else if (lotteryId == 74) {
            swipeTargetList.setAdapter(sfcAdapter);
        } else {
            swipeTargetList.setAdapter(immediateAdapter);
        }
        updateTabVisibility();
        // 列表滚动监听实现分页加载
        swipeTargetList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                //滑到倒数第二项时即开始加载
                if (lastVisibleItem >= totalItemCount - 2 && visibleItemCount > 0) {
                    // 北单逻辑：当前页 *15 < 总场次 时继续从 allMatches 切分显示
                    if (lotteryId == 45 && allMatches.size() > 0 && pageIndex * 15 < allMatches.size()) {
                        // The slice start uses a fixed 15 while its end uses pageSize, so the two
                        // agree when pageSize is 15, which buildMatchQuery sets for lottery 45.
                        int toIndex = (pageIndex + 1) * pageSize - 1;
                        if (toIndex > allMatches.size() - 1) {
                            toIndex = allMatches.size() - 1;
                            hasMoreData = false;
                            swipeLayout.setLoadMoreEnabled(false);
                        }
                        //toIndex 为本页最后一项，subList(int fromIndex, int toIndex) 前闭后开，所以要 +1
                        displayedMatches.addAll(allMatches.subList(pageIndex * 15, toIndex + 1));
                        bdAdapter.setMatches(displayedMatches);
                        pageIndex++;
                    } else if (hasMoreData) {
                        pageIndex++;
                        loadMatches(currIssueName);
                    }
                }
            }
        });
        swipeLayout.setOnLoadMoreListener(() -> onLoadMore());
        swipeLayout.setOnRefreshListener(() -> onRefresh());
    }
    /**
     * Called from the issue grid used by lotteries 72 and 73. It resets to page one and reloads by
     * name without changing issueIndex; when the clicked issue is the last entry of issues,
     * loadFinishedMatches also runs.
     */
    private void onIssueClicked(Object o) {
        Issue tempIssue = ((Issue) o);
        tempIssue.setType(1);
        currIssueName = tempIssue.getName();
        pageIndex = 1;
        loadMatches(tempIssue.getName());
        if (currIssueName.equals(issues.get(issues.size() - 1).getName())) {
            loadFinishedMatches(currIssueName);
        }
    }
    /**
     * Handles the lottery 45 day strip. A tap on the day already marked current returns early.
     * Otherwise the flag moves to the tapped day, and that day's finished matches (up to 300)
     * replace the list; parseMatchList shows the first 15 and the scroll listener reveals the
     * rest.
     */
    private void onBdDayClicked(View v, int position) {
        if (bdMatchDays.get(position).isCurrDay()) { //当前选择时间不重复加载
            return;
        }
        for (BdIssueMatchDay day : bdMatchDays) {
            day.setCurrDay(false);
        }
        bdMatchDays.get(position).setCurrDay(true);
        bdMatchDayAdapter.setMatchDays(bdMatchDays);
        String query = buildDayQuery(bdMatchDays.get(position).getMatchTime());
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getLiveScoreQuery(query))
                .useCache(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String json) {
                        // Reset before parsing because parseMatchList appends to displayedMatches
                        // and the scroll slice reads pageIndex.
                        pageIndex = 1;
                        displayedMatches.clear();
                        parseMatchList(json);
                        return false;
                    }
                });
    }
    /**
     * Only clears the load-more spinner; the next page is fetched by the scroll listener.
     */
    private void onLoadMore() {
        swipeLayout.setLoadingMore(false);
    }
    /**
     * Reloads page one of the current issue and hides the spinner immediately, without waiting for
     * the reply.
     */
    private void onRefresh() {
        pageIndex = 1;
        loadMatches(currIssueName);
        swipeLayout.setRefreshing(false);
    }
    /**
     * 根据 lotteryId 调整期号布局、说明文案与开奖区的可见性
     */
    private void updateTabVisibility() {
        // Lotteries 72 and 73 use the seven-column issue grid; every other lottery uses the
        // prev/next switcher and its popup.
        if (lotteryId == 72 || lotteryId == 73) {
            // 显示期号列表，隐藏期号切换布局
            issueLayout.setVisibility(View.GONE);
            issueList.setVisibility(View.VISIBLE);
            oddsExplainText.setText(context.getResources().getString(R.string.text_odds_explain));
        } else {
            issueLayout.setVisibility(View.VISIBLE);
            issueList.setVisibility(View.GONE);
        }
        // Hidden first and shown only in the final branch, so lotteries 72, 73 and 45 never show
        // the opening area.
        openItemLayout.setVisibility(View.GONE);
        if (lotteryId == 72 || lotteryId == 73) {
            oddsExplainText.setVisibility(View.VISIBLE);
            oddsExplainText.setText(context.getResources().getString(R.string.text_odds_explain));
        } else if (lotteryId == 45) { //北单
            oddsExplainText.setVisibility(View.VISIBLE);
            oddsExplainText.setText(context.getResources().getString(R.string.text_odds_bd_explain));
        } else {
            // 其它彩种：隐藏说明文字，显示开奖结果区
            oddsExplainText.setVisibility(View.GONE);
            openItemLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 查询开奖公告
     */
    private void queryOpenAffiche(String issue, int lotteryId) {
        // The reply is parsed with the same lottery id it was requested with, which lets the
        // paired calls for 74 and 75 update different parts of the view.
        new GqlQueryAsy(context, GqlRequest.getOpenAfficheQuery(issue, lotteryId), result -> parseOpenAffiche(lotteryId, result));
    }
    /**
     * Reads data.get_open_affiche as a JSON string and maps it to OpenAffice. An empty payload
     * leaves everything unchanged; an empty opening number clears the sfc adapter's affiche;
     * otherwise the affiche is set. Both paired calls write to the same adapter, so the later
     * reply decides what it holds, and only replies tagged 74 show or hide the number grid.
     */
    private void parseOpenAffiche(int lotteryId, String result) {
        try {
            String openAffiche = JSON.parseObject(result).getJSONObject("data").getString("get_open_affiche");
            if (TextUtils.isEmpty(openAffiche)) {
                return;
            }
            OpenAffice openAff = JSON.parseObject(openAffiche, OpenAffice.class);
            if (TextUtils.isEmpty(openAff.getOpenNumber())) {
                sfcAdapter.clearOpenAffice();
                if (lotteryId == 74) {
                    //足彩开奖号码
                    openNumList.setVisibility(View.GONE);
                }
                return;
            }
            sfcAdapter.setOpenAffice(openAff);

            if (lotteryId == 74) {
                //足彩开奖号码
                openNumList.setVisibility(View.VISIBLE);
                // The opening number is comma-separated; each piece becomes one cell of the
                // fourteen-column grid.
                ArrayList<String> openNumstrings = new ArrayList<String>(Arrays.asList(openAff.getOpenNumber().split(",")));
                openNumAdapter.setNumbers(openNumstrings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断比赛是否在关注列表中
     */
    private void updateFocusState(LiveScoreInfo info) {
        boolean isFocus = LocalScoreAsync.scoreIds.toString().contains(String.valueOf(info.getId()));
        info.setFocus(isFocus);
    }
    /**
     * Shared parser for match-list replies. Callers decide whether displayedMatches was cleared
     * first; this method appends, pushes the list to the adapter for lotteryId and toggles the
     * data and no-data layouts. An empty matchs field returns early with no UI change.
     */
    private void parseMatchList(String json) {
        try {
            JSONObject root = JSON.parseObject(json);
            String matchsStr = root.getJSONObject("data")
                    .getJSONObject("liveScore")
                    .getString("matchs");
            // This string read only checks for a missing or empty field; the same path is read
            // again as an array below.
            if (TextUtils.isEmpty(matchsStr)) {
                return;
            }
            JSONArray matchs = root.getJSONObject("data")
                    .getJSONObject("liveScore")
                    .getJSONArray("matchs");
            // A full page suggests more may exist: 15 rows with pageSize 15 sets it true, 9 rows
            // sets it false.
            hasMoreData = matchs.size() == pageSize;
            // Cleared on every reply, so for lottery 45 it holds only the rows of the latest
            // reply.
            allMatches.clear();
            LiveScoreInfo info;
            for (int i = 0; i < matchs.size(); i++) {
                info = JSON.parseObject(matchs.getString(i), LiveScoreInfo.class);
                // The nested sportsdt value is parsed again so that SportsdtMatchId, when present,
                // is copied onto the entity.
                JSONObject sportsdtObj = JSON.parseObject(info.getSportsdt().toString());
                if (sportsdtObj.containsKey("SportsdtMatchId")) {
                    info.setSportsdtMatchId(sportsdtObj.getLongValue("SportsdtMatchId"));
                }
                if (lotteryId == 45) {
                    allMatches.add(info);
                    // For lottery 45 only the first 15 rows become visible; the scroll listener
                    // reveals the rest from allMatches.
                    if (displayedMatches.size() < 15) { //page_size 15;
                        displayedMatches.add(info);
                    }
                } else {
                    displayedMatches.add(info);
                }
            }
            if (lotteryId == 73) {
                basketballAdapter.setItems(displayedMatches);
            } else if (lotteryId == 45) {
                bdAdapter.setMatches(displayedMatches);
            } else if (lotteryId == 74) {
                sfcAdapter.setMatchList(displayedMatches);
            } else {
                immediateAdapter.updateData(displayedMatches, lotteryId);
            }
            noDataLayout.setVisibility(View.INVISIBLE);
            matchDataLayout.setVisibility(View.VISIBLE);
            // Load-more stays on only while every requested page came back full: with pageSize 15
            // and pageIndex 2, 30 rows enable it and 27 rows disable it.
            swipeLayout.setLoadMoreEnabled(displayedMatches.size() >= pageSize * pageIndex);
        } catch (Exception e) {
            // Even on failure the adapter is given displayedMatches, so rows from earlier pages
            // remain in it while the data layout is hidden.
            e.printStackTrace();
            matchDataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            if (lotteryId == 73) {
                basketballAdapter.setItems(displayedMatches);
            } else if (lotteryId == 45) {
                bdAdapter.setMatches(displayedMatches);
            } else if (lotteryId == 74) {
                sfcAdapter.setMatchList(displayedMatches);
            } else {
                immediateAdapter.updateData(displayedMatches, lotteryId);
            }
        }
    }
    /**
     * 加载一页比赛列表
     * @param issueName 期号
     */
    public void loadMatches(String issueName) {
        // Both layouts are reset first, so every lottery except 45 shows the issue title and hides
        // the day strip.
        bdMatchDayList.setVisibility(View.GONE);
        currIssueLayout.setVisibility(View.VISIBLE);
        // 北单：另外按期号查询比赛日期列表
        if (lotteryId == 45) {
            currIssueLayout.setVisibility(View.GONE);
            bdMatchDayList.setVisibility(View.VISIBLE);
            HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getLiveScoreMatchTimeQuery(buildIssueMatchesQuery()))
                    .useCache(true)
                    .request(new OnRequestResultListener() {
                        @Override
                        public boolean onResult(boolean isCache, String reply) {
                            try {
                                JSONObject root = JSON.parseObject(reply);
                                JSONArray matchs = root.getJSONObject("data")
                                        .getJSONObject("liveScore")
                                        .getJSONArray("matchs");
                                bdMatchDays.clear();
                                for (int i = 0; i < matchs.size(); i++) {
                                    JSONObject json = matchs.getJSONObject(i);
                                    String timeStr = json.getString("MatchTime");
                                    // Match times are converted with TimeUtils.utcToCnDateTime
                                    // before the date is taken, so grouping follows the converted
                                    // time; the first ten characters are the date part.
                                    timeStr = TimeUtils.utcToCnDateTime(timeStr);
                                    String
                                            dateTime = timeStr.substring(0, 10);
                                    // Days keep the order of first appearance: a known date
                                    // increments its count through findAndCountDay, and a new date
                                    // is appended with count 1.
                                    if (bdMatchDays.size() > 0) { //不为空
                                        if (!findAndCountDay(bdMatchDays, dateTime)) {
                                            BdIssueMatchDay matchDay = new BdIssueMatchDay();
                                            matchDay.setMatchCount(1);
                                            matchDay.setMatchTime(dateTime);
                                            matchDay.setMatchWeek(TimeUtils.getShortWeekdayName(dateTime));
                                            bdMatchDays.add(matchDay);
                                        }
                                    } else {
                                        BdIssueMatchDay matchDay = new BdIssueMatchDay();
                                        matchDay.setMatchCount(1);
                                        matchDay.setMatchTime(dateTime);
                                        matchDay.setMatchWeek(TimeUtils.getShortWeekdayName(dateTime));
                                        bdMatchDays.add(matchDay);
                                    }
                                }
                                bdMatchDayAdapter.setMatchDays(bdMatchDays);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
        }
        // 优先使用已过滤的数据中的比赛ID
        if (LiveScoreFragment.filterLiveDataList.size() > 0) {
            for (FilterLiveData item : LiveScoreFragment.filterLiveDataList) {
                if (item.getLotteryId() == lotteryId && item.getMatchState().contains("完") &&
                        item.getCurrName().contains(issueName)) {
                    loadMatchesByIds(item.getMatchIds());
                    return;
                }
            }
        }
        String query = buildMatchQuery(issueName);
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getLiveScoreQuery(query))
                .useCache(true)
                .requestAsync(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String json) {
                        // Records that some reply for this page arrived, whether cached or not;
                        // the failure handler below checks it.
                        shownPage = pageIndex;
                        // Page one replaces the list, and for lottery 72 it also starts the
                        // finished-match merge in loadFinishedMatches.
                        if (pageIndex == 1) {
                            displayedMatches.clear();
                            if (lotteryId == 72) {
                                loadFinishedMatches(issueName);
                            }
                        }
                        parseMatchList(json);
                        return false;
                    }
                }, message -> {
                    // A failed later page steps the index back, so the next scroll asks for it
                    // again, unless the cache has already put that page's rows on screen.
                    if (pageIndex > 1 && shownPage != pageIndex) pageIndex--;
                });
    }
    //检查集合中是否已存在指定日期，存在则场次数加一
    private boolean findAndCountDay(List<BdIssueMatchDay> list, String dateTime) {
        for (BdIssueMatchDay matchDay : list) {
            if (matchDay.getMatchTime().contains(dateTime)) {
                matchDay.setMatchCount(matchDay.getMatchCount() + 1);
                return true;
            }
        }
        return false;
    }
    /**
     * 构建带过滤条件的比赛列表查询
     */
    private String buildMatchQuery(String issueName) {
        int limit = 15;
        pageSize = lotteryId == 74 ? 30 : 15;
        int offset = (pageIndex - 1) * pageSize;
        limit = lotteryId == 45 ? 300 : limit;
        if (lotteryId == 74) { //不按比赛状态过滤
            return "lotId:" + lotteryId +
                    ",,offset:" + offset +
                    ",issueName:[\"" + issueName + "\"],limit:" + limit +
                    ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
        } else {
            return "lotId:" + lotteryId +
                    ",matchState:\"" + "完" + "\",offset:" + offset +
                    ",issueName:[\"" + issueName + "\"],limit:" + limit +
                    ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
        }
    }
    /**
     * Reads the issue at issueIndex, not currIssueName, and fixes offset 0 and limit 300, so one
     * day's finished matches arrive in a single reply.
     */
    private String buildDayQuery(String day) {
        return "lotId:" + lotteryId +
                ",matchState:\"" + "完" + "\",offset:0" +
                ",matchDay:\"" + day + "\",limit:300" +
                ",issueName:[\"" + issues.get(issueIndex).getName() + "\"]" +
                ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }
    /**
     * 切换玩法
     */
    @Override
    public void switchLottery(int type) {
        lotteryId = type;
        displayedMatches.clear();
        currIssueText.setText("-");
        pageIndex = 1;
        // Adapter 根据 lotteryId 切换
        if (lotteryId == 73) {
            swipeTargetList.setAdapter(basketballAdapter);
            basketballAdapter.setItems(displayedMatches);
        } else if (lotteryId == 45) {
            swipeTargetList.setAdapter(bdAdapter);
            bdAdapter.setMatches(displayedMatches);
        } else if (lotteryId == 74) {
            swipeTargetList.setAdapter(sfcAdapter);
            sfcAdapter.setMatchList(displayedMatches);
        } else {
            swipeTargetList.setAdapter(immediateAdapter);
            immediateAdapter.updateData(displayedMatches, lotteryId);
        }
        updateTabVisibility();
        loadIssues();
    }
    @Override
    public String getCurrIssueName() {
        return currIssueName;
    }
    /**
     * 按比赛ID加载比赛
     * @param matchIds 比赛ID列表（逗号分隔）
     */
    @Override
    public void loadMatchesByIds(String matchIds) {
        String query = buildIdsQuery(matchIds);
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getLiveScoreQuery(query))
                .useCache(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String json) {
                        pageIndex = 1;
                        displayedMatches.clear();
                        parseMatchList(json);
                        return false;
                    }
                });
    }
    private String buildIdsQuery(String ids) {
        return "lotId:" + lotteryId + ",matchState:\"" + "完" +
                "\",offset:0,matchIds:[" + ids + "],order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }
    /**
     * 加载已完成比赛列表
     */
    private void loadFinishedMatches(String issueName) {
        String query = buildUnfinishedQuery();
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getLiveScoreStatsQuery(query))
                .useCache(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String json) {
                        try {
                            JSONObject root = JSON.parseObject(json);
                            JSONArray matchs = root.getJSONObject("data")
                                    .getJSONObject("liveScore")
                                    .getJSONArray("matchs");
                            for (int i = 0; i < matchs.size(); i++) {
                                LiveScoreInfo info = JSON.parseObject(matchs.getString(i), LiveScoreInfo.class);
                                // A per-row try keeps one bad row, or addIssue on an empty issues
                                // list, from dropping the rest of the reply.
                                try {
                                    String resultStr = info.getMatchState();
                                    if ("完".equals(resultStr)) {
                                        if (issueName.equals(info.getIssueName())) { //当前期已完成
                                            if (!containsMatch(info)) {
                                                displayedMatches.add(info);
                                            }
                                        } else {
                                            addIssue(info.getIssueName());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (lotteryId == 73) {
                                    basketballAdapter.setItems(displayedMatches);
                                } else if (lotteryId == 45) {
                                    bdAdapter.setMatches(displayedMatches);
                                } else if (lotteryId == 74) {
                                    sfcAdapter.setMatchList(displayedMatches);
                                } else {
                                    immediateAdapter.updateData(displayedMatches, lotteryId);
                                }
                            }
                            // Only lotteries 72 and 73 display the issue grid, so only they
                            // rebuild it after addIssue may have rotated issues.
                            if (lotteryId == 72 || lotteryId == 73) {
                                issueAdapter.setIssues(issues);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
    }
    /**
     * A linear scan by id that stops the merge from duplicating a match already loaded by
     * loadMatches.
     */
    private boolean containsMatch(LiveScoreInfo info) {
        for (LiveScoreInfo item : displayedMatches) {
            if (item.getId() == info.getId()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Appends a new issue while keeping the list length unchanged. With ids 10..16, a new name
     * gets id 17 and is appended, and the entry at index 0 (id 10) is dropped. The list must not
     * be empty, since the new id comes from the last entry.
     */
    private void addIssue(String name) {
        // 避免重复期号，若不存在则追加到尾部并移除第一项
        for (Issue issue : issues) {
            if (name.equals(issue.getName())) return;
        }
        Issue add = new Issue();
        add.setName(name);
        add.setId(issues.get(issues.size() - 1).getId() + 1);
        issues.add(add);
        issues.remove(0);
    }
    private String buildUnfinishedQuery() {
        return "lotId:" + lotteryId +
                ",matchState:\"" + "未" + "\",offset:0,limit:15" +
                ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }
    /**
     * Limit 500 and no offset, so the whole issue's finished matches arrive in one reply, used
     * only for grouping by day.
     */
    private String buildIssueMatchesQuery() {
        return "lotId:" + lotteryId + ",issueName:[\"" + issues.get(issueIndex).getName() + "\"],matchState:\"" + "完" + "\",limit:500";
    }
    /**
     * 加载期号列表（最多 7 期），72/73 倒序展示并选中最后一项
     */
    private void loadIssues() {
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getIssuesQuery(lotteryId))
                .useCache(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String json) {
                        try {
                            // An empty Issues array makes the later get calls throw; the catch
                            // absorbs this, leaving issues empty and loading no matches.
                            JSONArray items = JSON.parseObject(json).getJSONObject("data").getJSONArray("Issues");
                            int limit = Math.min(7, items.size());
                            issues.clear();
                            for (int i = 0; i < limit; i++) {
                                Issue issue = JSON.parseObject(items.getString(i), Issue.class);
                                // The first received issue is flagged with type 1 before any
                                // reordering.
                                if (i == 0) {
                                    issue.setType(1);
                                }
                                issues.add(issue);
                            }
                            // 按彩种处理顺序
                            if (lotteryId == 72 || lotteryId == 73) {
                                Collections.reverse(issues);
                                issueAdapter.setIssues(issues);
                                issueIndex = 0;
                                // issueIndex is reset to 0 in every branch, but currIssueName is
                                // the last entry for 72 and 73 and entry 0 otherwise; because the
                                // reverse moves the first received issue to the end, currIssueName
                                // is in every case the first issue the server returned.
                                currIssueName = "" + issues.get(issues.size() - 1).getName();
                            } else if (lotteryId == 45) {
                                issueIndex = 0;
                                currIssueName = "" + issues.get(0).getName();
                            } else {
                                issueIndex = 0;
                                currIssueName = "" + issues.get(0).getName();
                            }
                            currIssueText.setText(currIssueName);
                            // Matches load only once issues exist, because loadMatches for lottery
                            // 45 reads issues at issueIndex.
                            loadMatches(currIssueName);
                            // For lottery 74 the title is rebuilt with the start date, and the
                            // affiche is queried once for 74 and once for 75.
                            if (lotteryId == 74) {
                                currIssueText.setText(buildIssueTitle(issues.get(0)));  //显示当前期name
                                queryOpenAffiche(issues.get(issueIndex).getName(), lotteryId); //开奖号码
                                queryOpenAffiche(issues.get(issueIndex).getName(), 75);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
    }
    @Override
    public void refreshData() {
        if (System.currentTimeMillis() - lastRefreshTime >= 3000) {
            lastRefreshTime = System.currentTimeMillis();
            loadFinishedMatches(buildUnfinishedQuery());
            // 同步赔率说明文案
            if (lotteryId == 72) {
                oddsExplainText.setText(context.getResources().getString(R.string.text_odds_explain));
            } else if (lotteryId == 45) {
                oddsExplainText.setText(context.getResources().getString(R.string.text_odds_bd_explain));
            }
        }
    }
    @Override
    public void onPause() {
    }
    @Override
    public void onDestroy() {
    }
    // 标题：期号，有开始时间时加上 月/日
    private String buildIssueTitle(Issue issue) {
        if (TextUtils.isEmpty(issue.getStartTime())) {
            return issues.get(issueIndex).getName() + "期";
        }
        return issues.get(issueIndex).getName() + "期 /" + issues.get(issueIndex).getStartTime().substring(5, 10).replace("-", "月") + " 日";
    }
    // 统一刷新当前期（切换期号后调用）
    private void refreshCurrentIssue() {
        currIssueText.setText(buildIssueTitle(issues.get(issueIndex)));
        pageIndex = 1;
        displayedMatches.clear();
        loadMatches(issues.get(issueIndex).getName());
        if (lotteryId == 74) {
            queryOpenAffiche(issues.get(issueIndex).getName(), lotteryId); //开奖号码
            queryOpenAffiche(issues.get(issueIndex).getName(), 75);
        }
    }
    @Override
    public int getMatchCount() {
        return displayedMatches != null ? displayedMatches.size() : 0;
    }
    private static void onBasketballItemClick(View view, int position) {
    }
    private static void onBdItemClick(View view, int position) {
    }
    private static void onImmediateItemClick(View view, int position) {
    }
}
