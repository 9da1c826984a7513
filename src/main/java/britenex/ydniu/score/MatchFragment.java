/*
 * Shows one mode's football match list (important, future, past or followed) as a pager of
 * category tabs, with a date or issue bar, a pull-to-refresh header and a row of lottery tool
 * links. requestData fetches matches for the chosen day or issues from MatchDataHelper. The
 * callback narrows them by mode in filterMatchesByDate, splits them per tab in
 * distributeMatchesToTabs and filterByTab, and narrows them by competition in filterBySelection.
 * updateTabStatus then passes the current tab's list to its child page and writes the hidden count
 * into the refresh header. Both per-tab maps are keyed by tabKey and must be rebuilt before
 * updateTabStatus reads them. Selection and jump events arrive through EventHelper listeners added
 * in onCreateView and removed in onDestroyView.
 */
package britenex.ydniu.score;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.lottery.Lottery_14C;
import britenex.ydniu.lottery.Lottery_Bj;
import britenex.ydniu.lottery.Lottery_FootBall;
import britenex.ydniu.score.adapter.MatchCalendarAdapter;
import britenex.ydniu.score.bean.IssuesBean;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.bean.MatchTabBean;
import britenex.ydniu.score.bean.SelectionTabBean;
import britenex.ydniu.score.helper.FollowHelper;
import britenex.ydniu.score.helper.InfoConfigHelper;
import britenex.ydniu.score.helper.MatchDataHelper;
import britenex.ydniu.score.helper.SelectionHelper;
import britenex.ydniu.score.interf.OnMatchTypeCallback;

import com.britenex.common.AppStr;
import com.britenex.common.event.EventHelper;
import com.britenex.common.event.EventListener;
import com.britenex.common.global.Latte;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.interf.OnActionListener;
import com.britenex.common.interf.OnHideListener;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;
import com.britenex.score.dialog.IssuesSelectPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also receives the filter-button action (onAction with 0) and the host's show/hide calls
 * (onVisibilityChanged). Both rely on views built in onCreateView and return early or do little
 * before then.
 */
public class MatchFragment extends BaseFragment implements View.OnClickListener, OnActionListener<Integer>, OnHideListener {
    public static final String TAG = "MatchFragment";
    /**
     * Event key for a request to jump to the first page. Only the important page listens for it,
     * and page 0 there is 重要 when the tab bar shows.
     */
    public static final String TAB_SELECT_EVENT = "TAB_SELECT_EVENT_KEY";


    /**
     * Page modes, read from the TYPE_KEY argument. They decide which tabs exist, whether the
     * calendar strip and tab bar show, and which matches filterMatchesByDate keeps.
     */
    public static final int MODE_IMPORTANT = 0;
    public static final int MODE_FUTURE = 1;
    public static final int MODE_PAST = 2;
    public static final int MODE_FOLLOW = 3;
    public static final String TYPE_KEY = "type_key";
    public static final String TAB_POSITION_KEY = "tab_position";

    /**
     * Tab types, stored in MatchTabBean.type and passed to each child page under TAB_POSITION_KEY.
     * Each type except TAB_TYPE_CUSTOM is also its own key in matchesByTab and
     * selectedMatchesByTab. Custom tabs are keyed by pager position instead, so values 0 to 4 are
     * reserved for the fixed tabs.
     */
    public static final int TAB_TYPE_ALL = 0;
    public static final int TAB_TYPE_FOOTBALL = 1;
    public static final int TAB_TYPE_SINGLE = 2;
    public static final int TAB_TYPE_14C = 3;
    public static final int TAB_TYPE_IMPORTANT = 4;
    public static final int TAB_TYPE_CUSTOM = 5;

    public static final String SELECT_MATCH_TAB_ACTION = "android.Main.SelectMatchTab";
    SmartRefreshLayout refreshLayout;
    private List<View> tabViews;
    private List<Fragment> fragments;
    /**
     * Stays -1 until onCreateView reads the argument. onVisibilityChanged re-reads it with a -1
     * default and skips all its work while it is -1.
     */
    private int matchType = -1;
    private ViewPager viewPager;

    /**
     * Type of the tab now shown. updateTabStatus sets it, and the click handlers read it to choose
     * between stepping days and stepping issues. It starts as TAB_TYPE_IMPORTANT until a page is
     * first refreshed.
     */
    private int currentTabType = TAB_TYPE_IMPORTANT;

    private View lotteryToolLayout;
    private ClassicsHeader refreshHeader;
    /**
     * Day whose matches the date-based modes request. The arrows, the date picker and the calendar
     * strip all move it. The important page blanks the date in its request and ignores this value
     * there.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Index into MatchDataHelper.getIssuesFirst(), the issue list used by the 单场 tab, its filter
     * and the important page's request.
     */
    private int beidanIssueIndex = 0;
    /**
     * Index into getIssuesByMode(matchType), the issue list used by the 十四场 tab. onCreateView
     * picks its start per mode.
     */
    private int zucaiIssueIndex = 0;
    private LinearLayout calendarSelectLayout;
    private TextView dateInfoText;
    private RecyclerView calendarRecyclerView;
    private LinearLayout selectIssueLayout;

    private List<MatchTabBean> tabs;
    private List<MatchTabBean> liveTopicTabs;
    private LinearLayout matchTabLayout;
    private EventListener dateUpdateListener;
    private EventListener tabSelectListener;
    /**
     * Day the calendar strip was last built for. checkDateChanged compares it with the clock to
     * catch the day rolling over while the fragment lives.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * Per tab key, matches that passed the mode step and the tab's own rule, before the
     * competition selection is applied.
     */
    private Map<Integer, List<MatchBeanModel>> matchesByTab = new HashMap<>();
    /**
     * Per tab key, matches that also pass the competition selection. This is what the child pages
     * are given to display.
     */
    private Map<Integer, List<MatchBeanModel>> selectedMatchesByTab = new HashMap<>();
    /**
     * Matches from the last response that fit the mode and selected day. They are also handed to
     * SelectionHelper before the selection screen opens.
     */
    private List<MatchBeanModel> filteredMatches = new ArrayList<>();
    /**
     * Raw last response. onResume uses its emptiness to tell whether a first load is still owed.
     */
    private List<MatchBeanModel> allMatches = new ArrayList<>();
    /**
     * Competition choices from the last commit event for this mode. An empty list, or one with
     * nothing selected, means no competition filter.
     */
    private List<SelectionTabBean> selectionTabs = new ArrayList<>();
    /**
     * Starts true, so onResume does not fetch until the host has reported this page visible
     * through onVisibilityChanged(false).
     */
    private boolean isHidden = true;


    /**
     * The follow page gets neither listener, so both listener fields stay null in that mode.
     */
    private void registerEventListeners() {
        if (matchType == MatchFragment.MODE_FOLLOW) {
            return;

        }
        // 日期选择完成事件
        dateUpdateListener = new EventListener() {
            @Override
            public void onEvent(String key, Object... strings) {
                // Arguments are the mode the choice was made for, the selection type, then the
                // competition list. Events for other modes are ignored, so each mode's fragment
                // keeps its own selection.
                if (matchType == (Integer) strings[0]) {

                    // The selection types 0 全部, 1 竞足 and 2 单场 are pager positions, one further
                    // on where 重要 comes first.
                    int finalSelectIndex = (int) strings[1] + (tabs != null && tabs.get(0).type == TAB_TYPE_IMPORTANT ? 1 : 0);
                    // The third argument is read as a list of SelectionTabBean and kept for every
                    // later rebuild, not only this one.
                    selectionTabs = (List<SelectionTabBean>) strings[2];
                    LogUtils.logMessage(TAG, "mSelectionTabList:" + strings[0] + " Size:" + selectionTabs.size());
                    // Every tab is refiltered first. If the committed selection names a different
                    // page, changing the page triggers onPageSelected, which refreshes the tab.
                    // Otherwise the current page would not change, so the header is updated
                    // directly.
                    for (Integer type : matchesByTab.keySet()) {
                        // Refilters each key already in matchesByTab against the new choice,
                        // without a network call.
                        filterBySelection(type, matchesByTab.get(type));
                    }
                    // The visibility check keeps the pager on its single page when the tab bar is
                    // hidden.
                    if (viewPager.getCurrentItem() != finalSelectIndex && matchTabLayout.getVisibility() == View.VISIBLE) {
                        viewPager.setCurrentItem(finalSelectIndex, false);
                    } else {
                        updateTabStatus(viewPager.getCurrentItem());
                    }
                }

            }
        };
        EventHelper.getInstance().addListener("DATE_UPDATE_COMMIT_EVENT_KEY", dateUpdateListener);

        if (matchType == MODE_IMPORTANT) {
            tabSelectListener = new EventListener() {
                @Override
                public void onEvent(String key, Object... strings) {
                    // 切换到重要页面
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0, false);
                    }
                }
            };
            EventHelper.getInstance().addListener(TAB_SELECT_EVENT, tabSelectListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        refreshLayout = view.findViewById(R.id.refresh);
        viewPager = view.findViewById(R.id.view_pager);
        // With no argument bundle the page falls back to MODE_IMPORTANT.
        matchType = getArguments() != null ? getArguments().getInt(TYPE_KEY, 0) : 0;
        // *********彩金工具view**********
        lotteryToolLayout = view.findViewById(R.id.lottery_tool_layout);
        lotteryToolLayout.findViewById(R.id.lottery_football_tv).setOnClickListener(this::onClick);
        lotteryToolLayout.findViewById(R.id.lottery_niuniu_tv).setOnClickListener(this::onClick);
        lotteryToolLayout.findViewById(R.id.lottery_chuanchuan_tv).setOnClickListener(this::onClick);
        // *********彩金工具view**********

        if (!CollationUtils.isCollectionEmpty(MatchDataHelper.getInstance().getIssuesByMode(matchType))) {
            if (matchType == MODE_PAST) {
                zucaiIssueIndex = 0;

            } else if (matchType == MODE_FUTURE) {
                zucaiIssueIndex = MatchDataHelper.getInstance()
                        .getIssuesByMode(matchType).size() - 1;

            } else if (matchType == MODE_IMPORTANT) {
                zucaiIssueIndex = MatchDataHelper.getInstance().getOpenIssueIndex();
            }
        }
        // initDateBar has to come first, because the pager listener set up in initTabs calls
        // updateDateView, which uses dateInfoText and selectIssueLayout.
        initDateBar(view);
        initCalendar(view);
        initTabs(view);
        registerEventListeners();
        // The refresh header doubles as a status line: updateTabStatus writes the hidden or total
        // match count into its last-update text.
        refreshHeader = new ClassicsHeader(getContext());
        refreshHeader.setArrowDrawable(getResources().getDrawable(R.mipmap.qiuqiu));
        refreshHeader.setProgressResource(R.mipmap.qiuqiu);
        refreshHeader.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        refreshLayout.setRefreshHeader(refreshHeader);
        // Pull-to-refresh reruns the whole fetch-and-filter chain. Load-more stays off because the
        // list is fetched whole.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setEnableLoadMore(false);

        // The lottery tool row is shown only alongside the tab bar. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (matchTabLayout != null && matchTabLayout.getVisibility() == View.VISIBLE) {
            lotteryToolLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestData();

    }


    /**
     * Re-renders the page at this pager position from the cached maps, with no network call.
     * Nothing changes while either map lacks the tab's key, which is the case before the first
     * response.
     */
    private void updateTabStatus(int position) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The position is an index into tabs, and tabs is built only when the tab bar is visible.
        // Without it the single page shows the 全部 list.
        MatchTabBean tab = tabs != null ? tabs.get(position) : null;
        currentTabType = tab != null ? tab.type : TAB_TYPE_ALL;
        int key = tab != null ? tabKey(tab) : TAB_TYPE_ALL;
        List<MatchBeanModel> allMatches = matchesByTab.get(key);
        List<MatchBeanModel> selectMatches = selectedMatchesByTab.get(key);
        if (allMatches != null && selectMatches != null) {
            // Hidden count is the tab's matches minus those left by the competition selection.
            // With 12 matches and 9 selected the text is "隐藏了3场". With none hidden it becomes
            // "全部有12场".
            int selectCount = allMatches.size() - selectMatches.size();
            String selectText = "隐藏了" + selectCount + "场";
            if (selectCount <= 0) {
                selectText = "全部有" + allMatches.size() + "场";
            }
            spannableString.append(selectText);
            // The span runs from index 3, just past the three-character prefix, to one before the
            // end, so only the number is red. For "隐藏了3场", length 5, that is index 3 alone.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1B1B")), 3, selectText.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            refreshHeader.setLastUpdateText(spannableString);
            LogUtils.logMessage(TAG, "onMatchType:" + selectMatches.size());
            // Pager positions and fragment indices line up because initTabs adds one fragment per
            // tab in tab order. Only the shown page receives the new list and is told it is
            // visible; every other page is told it is hidden.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (i == position) {
                    ((OnMatchTypeCallback) fragment).onMatchTypesLoaded(selectMatches);
                    ((OnHideListener) fragment).onVisibilityChanged(false);
                } else {
                    ((OnHideListener) fragment).onVisibilityChanged(true);
                }
            }
        }

    }

    /**
     * Each child page gets its mode and tab type as arguments. Every live topic page receives
     * TAB_TYPE_CUSTOM here, not its position.
     */
    private ScoreTypeFragment createTabFragment(int matchType, int tabType) {
        ScoreTypeFragment fragment = new ScoreTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TYPE_KEY, matchType);
        arguments.putInt(TAB_POSITION_KEY, tabType);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void initTabs(View view) {
        matchTabLayout = view.findViewById(R.id.match_tab_ll);
        // The tab bar shows on the future and past pages, on the important page only when the
        // config flag is on, and never on the follow page.
        boolean isShowJcbf = InfoConfigHelper.getInstance().isShowJcbf();
        matchTabLayout.setVisibility(matchType != MODE_FOLLOW && (isShowJcbf || matchType != MODE_IMPORTANT) ?
                View.VISIBLE : View.GONE);
        fragments = new ArrayList<>();
        if (matchTabLayout.getVisibility() == View.VISIBLE) {
            // **********tab************
            tabs = new ArrayList<>();
            if (matchType == MODE_IMPORTANT) {
                // A tab's position is its pager index, taken from tabs.size() before adding. So 重要
                // shifts every later tab by one on the important page: 全部 is page 1 there and page
                // 0 elsewhere.
                tabs.add(new MatchTabBean("重要", tabs.size(), TAB_TYPE_IMPORTANT));
            }
            tabs.add(new MatchTabBean("全部", tabs.size(), TAB_TYPE_ALL));
            tabs.add(new MatchTabBean("竞足", tabs.size(), TAB_TYPE_FOOTBALL));
            tabs.add(new MatchTabBean("单场", tabs.size(), TAB_TYPE_SINGLE));
            tabs.add(new MatchTabBean("十四场", tabs.size(), TAB_TYPE_14C));
            if (matchType == MODE_IMPORTANT) {
                // The live topic tabs from config are changed in place, and their type and
                // position are overwritten below.
                liveTopicTabs = InfoConfigHelper.getInstance().getLiveTopicTabs();
                if (!CollationUtils.isCollectionEmpty(liveTopicTabs)) {
                    // 增加直播主题tab
                    for (MatchTabBean liveTopicTab : liveTopicTabs) {
                        // Live topic tabs are all given TAB_TYPE_CUSTOM. The per-tab lists key
                        // them by their position.
                        liveTopicTab.type = TAB_TYPE_CUSTOM;
                        // On the important page the four fixed tabs follow 重要, so the first topic
                        // tab gets position 5 and the next one 6. These keys stay clear of the
                        // fixed type keys 0 to 4.
                        liveTopicTab.position = tabs.size();
                        tabs.add(liveTopicTab);
                    }
                }
            }
            // **********tab************
            tabViews = new ArrayList<>();
            for (int i = 0; i < tabs.size(); i++) {
                MatchTabBean matchTabBean = tabs.get(i);

                // Each label carries its MatchTabBean as its tag, so onClick can read the target
                // position and type.
                TextView tabTextView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.match_tab_tv_layout, null);
                tabTextView.setText(matchTabBean.name);
                tabTextView.setTag(matchTabBean);
                tabTextView.setOnClickListener(this::onClick);
                // Zero width with weight 1 shares the bar equally among all tabs, however many
                // topic tabs were added.
                LinearLayout.LayoutParams params
                        = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                params.leftMargin = ScreenUtils.dpToPx(getActivity(), 4);
                params.rightMargin = ScreenUtils.dpToPx(getActivity(), 4);
                matchTabLayout.addView(tabTextView, params);
                tabViews.add(tabTextView);
                fragments.add(createTabFragment(matchType, matchTabBean.type));
            }
            // Tab 0 is bolded to match the pager's starting page.
            CommonUtils.setSelectedWithBold(0, tabViews, true);
        } else {
            // 不显示tab则默认展示全部tab，matchType=MODE_FOLLOW时则展示指定内容
            fragments.add(createTabFragment(matchType, 0));
        }
        FragmentViewPagerAdapter pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStatus(position);
                updateDateView();
                // Tells listeners of SELECT_BTN_SHOW_EVENT_KEY whether the new position is below
                // 3.
                EventHelper.getInstance().dispatch("SELECT_BTN_SHOW_EVENT_KEY",
                        Integer.valueOf(0), position < 3);
                CommonUtils.setSelectedWithBold(position, tabViews, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps every page alive, so off-screen pages hold on to their lists between switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

    }

    /**
     * Calendar strip for the future and past pages only. A tapped day becomes selectedDate and
     * triggers a fetch. The adapter is built from the mode.
     */
    private void initCalendar(View view) {
        calendarRecyclerView = view.findViewById(R.id.follow_calendar_recycler_view);
        calendarRecyclerView.setVisibility(matchType == MODE_FUTURE || matchType == MODE_PAST ?
                View.VISIBLE : View.GONE);
        // Five days per row.
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        MatchCalendarAdapter calendarAdapter = new MatchCalendarAdapter(matchType);
        calendarRecyclerView.setAdapter(calendarAdapter);
        calendarAdapter.setOnItemClickListener(new ItemClickListener<Calendar>() {
            @Override
            public void onItemClick(int position, Calendar item) {
                selectedDate = item;
                requestData();
            }
        });

    }

    /**
     * Date bar: the centre text opens a date picker or an issue popup, and the two arrows step
     * backward and forward. calendarSelectLayout is hidden here and not shown again in this class.
     */
    private void initDateBar(View view) {
        calendarSelectLayout = view.findViewById(R.id.calendar_select_ll);
        calendarSelectLayout.setVisibility(View.GONE);
        dateInfoText = view.findViewById(R.id.match_date_info_tv);
        dateInfoText.setOnClickListener(this::onClick);
        view.findViewById(R.id.match_iv_zuo).setOnClickListener(this::onClick);
        view.findViewById(R.id.match_iv_you).setOnClickListener(this::onClick);
        selectIssueLayout = view.findViewById(R.id.select_issue_ll);
        updateDateView();

    }

    /**
     * Entry point for every reload. The follow page reads followed matches locally from
     * FollowHelper. Other modes build a date string and issue names, ask MatchDataHelper, and let
     * the callback run the filter chain and refresh the current page.
     */
    private void requestData() {

        LogUtils.logMessage(TAG, "requestNewData:" + matchType);
        // Live match data is requested on every reload, in every mode, before the mode branch.
        MatchDataHelper.getInstance().requestLiveMatches();
        if (matchType == MODE_FOLLOW) {
            if (UserInfoHelper.isLogin()) {
                List<MatchBeanModel> followMatches = FollowHelper.getInstance()
                        .getFollowedMatches();
                filteredMatches.clear();
                filteredMatches.addAll(followMatches);
                // Stored under TAB_TYPE_ALL, key 0. The loop below reads it back by index 0, the
                // only page the follow mode has.
                selectedMatchesByTab.put(TAB_TYPE_ALL, followMatches);

                // Only the current page is told it is visible. The loop reads the map by fragment
                // index, which matches key 0 for the single follow page.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    ((OnMatchTypeCallback) fragment).onMatchTypesLoaded(selectedMatchesByTab.get(i));
                    if (viewPager.getCurrentItem() == i) {
                        ((OnHideListener) fragment).onVisibilityChanged(false);

                    } else {
                        ((OnHideListener) fragment).onVisibilityChanged(true);

                    }

                }
                // Ends the refresh animation after a 500 ms delay, since the follow list is
                // available at once.
                refreshLayout.finishRefresh(500);
            } else {
                // When logged out, the visible page shows a login prompt instead of data.
                int position = viewPager.getCurrentItem();
                ((OnMatchTypeCallback) fragments.get(position)).onError("请先登录");
                refreshLayout.finishRefresh();
            }
            return;
        }
        // Calendar months are zero-based, so 1 is added before padding. The third month and fifth
        // day give the date part "-03-05".
        String date = selectedDate.get(Calendar.YEAR) + "-" +
                (CommonUtils.padTwoDigits(selectedDate.get(Calendar.MONTH) + 1))
                + "-" + CommonUtils.padTwoDigits(selectedDate.get(Calendar.DAY_OF_MONTH));

        List<String> issueNameList = new ArrayList<>();
        // The important page requests by issue names instead: the current 单场 issue and the current
        // 十四场 issue, each added only when its index is inside its list. It then sends an empty
        // date.
        if (matchType == MODE_IMPORTANT) {
            // 重要页面默认带上北单、足彩最近一期
            List<IssuesBean> issues = MatchDataHelper.getInstance().getIssuesFirst();
            if (!CollationUtils.isCollectionEmpty(issues) && issues.size() > beidanIssueIndex) {
                issueNameList.add(issues.get(beidanIssueIndex).name);
            }
            List<IssuesBean> zucaiIssues = MatchDataHelper.getInstance().getIssuesByMode(matchType);
            if (!CollationUtils.isCollectionEmpty(zucaiIssues) && zucaiIssues.size() > zucaiIssueIndex) {
                issueNameList.add(zucaiIssues.get(zucaiIssueIndex).name);
            }
            date = "";

        }
        // showLoading is paired with hideLoading in onResult, the only callback method shown here.
        showLoading();
        MatchDataHelper.getInstance().requestMatchList(getContext(), date, issueNameList, matchType, new OnResultListener<List<MatchBeanModel>>() {
            @Override
            public void onResult(List<MatchBeanModel> data) {
                hideLoading();
                // The response replaces the previous one rather than being added to it.
                allMatches.clear();
                allMatches.addAll(data);
                filterMatchesByDate();
                // Only the current page is re-rendered now. Other pages get their lists when
                // onPageSelected runs updateTabStatus for them.
                updateTabStatus(viewPager.getCurrentItem());
                refreshLayout.finishRefresh();
            }

        });

    }


    /**
     * Rebuilds both maps from filteredMatches, creating new list objects for every tab on each
     * call.
     */
    private void distributeMatchesToTabs() {
        // Without the tab bar there is only the 全部 page.
        if (tabs == null) {
            // A copy, so the later clear() of filteredMatches in filterMatchesByDate leaves this
            // entry intact.
            List<MatchBeanModel> tabMatches = new ArrayList<>(filteredMatches);
            matchesByTab.put(TAB_TYPE_ALL, tabMatches);
            filterBySelection(TAB_TYPE_ALL, tabMatches);
            return;
        }
        for (MatchTabBean tab : tabs) {
            int key = tabKey(tab);
            List<MatchBeanModel> tabMatches = new ArrayList<>();
            matchesByTab.put(key, tabMatches);
            filterByTab(filteredMatches, tabMatches, key);
            filterBySelection(key, tabMatches);
        }
    }

    /**
     * Map key for a tab: its type for fixed tabs and its pager position for live topic tabs, so
     * each topic tab keeps a separate list.
     */
    private int tabKey(MatchTabBean tab) {
        return tab.type == TAB_TYPE_CUSTOM ? tab.position : tab.type;
    }


    /**
     * Appends to tabMatches every match from allMatches that belongs to the tab with this key. The
     * caller passes a fresh, empty list.
     */
    private void filterByTab(List<MatchBeanModel> allMatches, List<MatchBeanModel> tabMatches, int type) {
        for (MatchBeanModel match : allMatches) {
            switch (type) {
                case TAB_TYPE_ALL:
                    tabMatches.add(match);
                    break;
                case TAB_TYPE_FOOTBALL:
                    selectedDate.get(Calendar.YEAR);
                    CommonUtils.padTwoDigits(selectedDate.get(Calendar.MONTH) + 1);
                    CommonUtils.padTwoDigits(selectedDate.get(Calendar.DAY_OF_MONTH));
                    // 竞足 keeps matches flagged is_jingcai.
                    if (match.is_jingcai) {
                        tabMatches.add(match);

                    }
                    break;
                case TAB_TYPE_SINGLE:
                    // 单场 keeps beidan matches of the chosen issue. If the issue list is empty or
                    // the index is past its end, every beidan match is kept.
                    if (match.is_beidan) {
                        List<IssuesBean> issues = MatchDataHelper.getInstance().getIssuesFirst();
                        if (!CollationUtils.isCollectionEmpty(issues) && issues.size() > beidanIssueIndex) {
                            if (issues.get(beidanIssueIndex).name.equals(match.beidan_issue_name)) {
                                tabMatches.add(match);
                            }
                        } else {
                            tabMatches.add(match);
                        }

                    }
                    break;

                case TAB_TYPE_14C:
                    // 十四场 applies the same rule to zucai matches, against this mode's issue list
                    // and zucaiIssueIndex.
                    if (match.is_zucai) {
                        List<IssuesBean> issues = MatchDataHelper.getInstance().getIssuesByMode(matchType);
                        if (!CollationUtils.isCollectionEmpty(issues) && issues.size() > zucaiIssueIndex) {
                            if (issues.get(zucaiIssueIndex).name.equals(match.zucai_issue_name)) {
                                tabMatches.add(match);
                            }
                        } else {
                            tabMatches.add(match);
                        }

                    }
                    break;

                case TAB_TYPE_IMPORTANT:
                    // 重要 keeps beidan or zucai matches whose status is between 1 and 7.
                    if ((match.is_beidan || match.is_zucai) && match.getStatus() < 8 && match.getStatus() > 0) {
                        tabMatches.add(match);
                    }
                    break;
                case TAB_TYPE_CUSTOM:
                default:
                    // This reads tabs by the key, which for a custom tab is its position, and
                    // guards against tabs being null or too short.
                    if (tabs != null && tabs.size() > type) {
                        // The key is the tab's position, so tabs.get(type) returns that topic tab.
                        // Only matches of its competition are kept.
                        MatchTabBean tabBean = tabs.get(type);
                        if (match.yiqiu_competition_id == tabBean.yiqiu_competition_id) {
                            tabMatches.add(match);
                        }
                    }
                    break;


            }
        }

    }

    /**
     * The parameter is a tab key, despite its name. An empty competition selection means no
     * filter, so every match passes.
     */
    private void filterBySelection(int matchType, List<MatchBeanModel> allMatches) {
        // Each call replaces the entry under this key with a new list, so an earlier selection for
        // the tab does not carry over.
        List<MatchBeanModel> selectedMatches = new ArrayList<>();
        selectedMatchesByTab.put(matchType, selectedMatches);
        List<Integer> competitionIds = new ArrayList<>();
        // Selected ids are collected again on every call. With three choices of which two are
        // selected, only matches of those two competitions pass.
        for (SelectionTabBean selectionTab : MatchFragment.this.selectionTabs) {
            if (selectionTab.isSelect)
                competitionIds.add(selectionTab.competitionId);
        }
        for (MatchBeanModel match : allMatches) {
            if (CollationUtils.isCollectionEmpty(competitionIds) || competitionIds.contains(match.yiqiu_competition_id))
                selectedMatches.add(match);
        }
    }


    /**
     * Narrows allMatches into filteredMatches by mode, then rebuilds the per-tab maps. The
     * important and follow modes keep every match at this step.
     */
    private void filterMatchesByDate() {
        LogUtils.logMessage(TAG, "：getDataByDate:" + matchType + "--" + allMatches.size());
        filteredMatches.clear();

        selectedDate.get(Calendar.YEAR);
        CommonUtils.padTwoDigits(selectedDate.get(Calendar.MONTH) + 1);
        CommonUtils.padTwoDigits(selectedDate.get(Calendar.DAY_OF_MONTH));
        int qingBaoCount = 0;
        for (MatchBeanModel match : allMatches) {
            if (matchType == MODE_IMPORTANT) {
                // Counts matches that have info and a status below 8 other than 0. The count is
                // published only on the important page, as the "qingbaoCount" configuration.
                if (match.info_count > 0 && match.getStatus() < 8 && match.getStatus() != 0)
                    qingBaoCount++;
            } else if (matchType == MODE_FUTURE) {
                // Future keeps only status-1 matches on the selected day. Days are compared by day
                // of year alone.
                if (match.getStatus() == 1) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(match.long_match_time));
                    if (selectedDate.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)) {
                        continue;
                    }
                } else {
                    continue;
                }
            } else if (matchType == MODE_PAST) {
                // Past keeps matches with status 8 or more on the selected day, compared the same
                // way.
                if (match.getStatus() < 8) {
                    continue;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(match.long_match_time));
                if (selectedDate.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)) {
                    continue;
                }
            }
            filteredMatches.add(match);
        }

        if (matchType == MODE_IMPORTANT) {
            Latte.getConfigurator().putConfiguration("qingbaoCount", qingBaoCount);
        }
        distributeMatchesToTabs();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the mode from the arguments, then fetches only when the page is visible and
        // nothing has loaded yet. Later reloads come from onVisibilityChanged, refresh or user
        // actions.
        matchType = getArguments() != null ? getArguments().getInt(TYPE_KEY, 0) : 0;
        LogUtils.logMessage(TAG, "onResume:" + matchType + "--" + isHidden + "--" + allMatches.size());
        if (!isHidden && CollationUtils.isCollectionEmpty(allMatches)) {
            checkDateChanged();
            requestData();
        }


    }

    /**
     * When the day has rolled over, the calendar strip is rebuilt for the new day. selectedDate
     * moves to the new today only if it was still on the old one, so a day the user picked is
     * kept. The label is then redrawn and today is reset.
     */
    private void checkDateChanged() {
        if (today.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            if (calendarRecyclerView.getVisibility() == View.VISIBLE) {
                MatchCalendarAdapter calendarAdapter = new MatchCalendarAdapter(matchType);
                calendarRecyclerView.setAdapter(calendarAdapter);
            }
            if (selectedDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                selectedDate = Calendar.getInstance();
            }

            updateDateView();
            today = Calendar.getInstance();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listeners added in registerEventListeners, so events stop reaching this
        // fragment once its views are gone.
        EventHelper.getInstance().removeListener("DATE_UPDATE_COMMIT_EVENT_KEY", dateUpdateListener);
        EventHelper.getInstance().removeListener(TAB_SELECT_EVENT, tabSelectListener);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the mode and the pager state. onViewStateRestored reads both back to return to the
        // same page.
        outState.putInt(TYPE_KEY, matchType);
        LogUtils.logMessage(TAG, hashCode() + "onSaveInstanceState:" + matchType);

        outState.putParcelable("ViewPagerState", viewPager.onSaveInstanceState());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            matchType = savedInstanceState.getInt(TYPE_KEY);
            viewPager.onRestoreInstanceState(savedInstanceState.getParcelable("ViewPagerState"));
        }
        LogUtils.logMessage(TAG, hashCode() + "onViewStateRestored:" + matchType);

    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        // Host callback. When the mode is -1 or the pager does not exist yet, it only records the
        // flag.
        matchType = getArguments() != null ? getArguments().getInt(TYPE_KEY, -1) : -1;
        LogUtils.logMessage(TAG, "onHide:" + hidden + "--" + isHidden + "--" + hashCode() + "--:" + matchType + "--:" + viewPager);
        isHidden = hidden;
        if (viewPager != null && matchType != -1) {

            // Child fragments held by the child fragment manager replace the list when there are
            // any.
            List<Fragment> activeFragments = getChildFragmentManager().getFragments();
            if (!CollationUtils.isCollectionEmpty(activeFragments)) {
                fragments = activeFragments;
            }

            if (!CollationUtils.isCollectionEmpty(fragments)) {
                int position = viewPager.getCurrentItem();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    // Each child is hidden unless this page is visible and the child sits at the
                    // current pager index. The instanceof check guards the cast.
                    if (fragment instanceof OnHideListener) {
                        ((OnHideListener) fragment).onVisibilityChanged(hidden || i != position);
                    }

                }
            }

            if (!hidden) {

                // Becoming visible always reloads, after first catching any day change.
                checkDateChanged();
                requestData();
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tab tap moves the pager without animation, and onPageSelected then refreshes the page
        // and date bar when the page changes. The event's flag here is false only for 十四场.
        if (id == R.id.tab_tv) {
            MatchTabBean tag = (MatchTabBean) view.getTag();
            viewPager.setCurrentItem(tag.position, false);
            EventHelper.getInstance().dispatch("SELECT_BTN_SHOW_EVENT_KEY",
                    Integer.valueOf(0), tag.type != TAB_TYPE_14C);
            CommonUtils.setSelectedWithBold(tag.position, tabViews, true);
            YDNEventUtils.logMatchClick(getActivity(), "tabType:" + matchType + ">" + tag.type);

        } else if (id == R.id.match_date_info_tv) {
            //点击日期
            if (currentTabType == TAB_TYPE_SINGLE || currentTabType == TAB_TYPE_14C) {
                // Issue tabs open the issue popup instead of the date picker.
                selectCalendarLayout();
                return;
            }
            // The date picker opens only on API 24 and above; older devices do nothing on this
            // tap.
            if (Build.VERSION.SDK_INT >= 24) {
                int year = selectedDate.get(Calendar.YEAR);
                int month = selectedDate.get(Calendar.MONTH);
                int day = selectedDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        selectedDate.set(year, month, dayOfMonth);
                        updateDateView();
                        requestData();
                    }

                }, year, month, day);
                // Past pages allow picking from 30 days back up to now, future pages from now up
                // to 7 days ahead, and other modes have no limit.
                if (MODE_PAST == matchType) {
                    //显示过去一个月的日期
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_YEAR, -30);
                    dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                    dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                } else if (MODE_FUTURE == matchType) {
                    //显示未来一周的日期
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_YEAR, 7);
                    dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                    dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
                dialog.show();
            }


        } else if (id == R.id.match_iv_zuo) {
            // Left arrow. Issue tabs step their index down to 0. Date tabs stop at today on the
            // future page and at 30 days back on the past page. For example, with today as day 100
            // on the past page, day 71 steps to 70, and at day 70 the toast appears.
            int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

            int selectDay = selectedDate.get(Calendar.DAY_OF_YEAR);
            if (matchType == MODE_FUTURE) {
                if (currentTabType == TAB_TYPE_14C && zucaiIssueIndex <= 0) {
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到底了");
                    return;
                }
                if (currentTabType == TAB_TYPE_SINGLE && beidanIssueIndex <= 0) {
                    //已经到底了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到底了");
                    return;
                }
                if (currentTabType != TAB_TYPE_14C && currentTabType != TAB_TYPE_SINGLE
                        && now >= selectDay) {
                    //已经到底了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到底了");
                    return;
                }
            } else if (matchType == MODE_PAST) {
                if (currentTabType == TAB_TYPE_14C && zucaiIssueIndex <= 0) {
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到底了");
                    return;
                }
                if (currentTabType == TAB_TYPE_SINGLE && beidanIssueIndex <= 0) {
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到底了");
                    return;
                }
                if (currentTabType != TAB_TYPE_14C && currentTabType != TAB_TYPE_SINGLE
                        && (now - 30) >= selectDay) {
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到底了");
                    return;

                }
            }
            // The important page reaches here with no bound check, so it can step freely.
            if (currentTabType == TAB_TYPE_14C) {
                zucaiIssueIndex--;

            } else if (currentTabType == TAB_TYPE_SINGLE) {
                beidanIssueIndex--;
            } else {
                selectedDate.add(Calendar.DAY_OF_YEAR, -1);
            }
            updateDateView();
            requestData();

        } else if (id == R.id.match_iv_you) {
            // Right arrow. Issue tabs stop at the last index of their list. Future dates stop at
            // today plus 7, so with today as day 100 the toast appears once day 107 is selected.
            // Past dates stop at today.
            int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            int selectDay = selectedDate.get(Calendar.DAY_OF_YEAR);
            if (matchType == MODE_FUTURE) {
                if (currentTabType == TAB_TYPE_14C &&
                        zucaiIssueIndex >= MatchDataHelper.getInstance()
                                .getIssuesByMode(matchType).size() - 1) {
                    // 已经到顶了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到顶了");
                    return;
                }
                if (currentTabType == TAB_TYPE_SINGLE &&
                        beidanIssueIndex >= MatchDataHelper.getInstance().getIssuesFirst().size() - 1) {
                    //已经到顶了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到顶了");
                    return;
                }
                if (currentTabType != TAB_TYPE_14C && currentTabType != TAB_TYPE_SINGLE
                        && (now + 7) <= selectDay) {
                    //已经到顶了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到顶了");
                    return;
                }
            } else if (matchType == MODE_PAST) {
                if (currentTabType == TAB_TYPE_14C &&
                        zucaiIssueIndex >= MatchDataHelper.getInstance()
                                .getIssuesByMode(matchType).size() - 1) {
                    // 已经到顶了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到顶了");
                    return;
                }
                if (currentTabType == TAB_TYPE_SINGLE &&
                        beidanIssueIndex >= MatchDataHelper.getInstance().getIssuesFirst().size() - 1) {
                    //已经到顶了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到顶了");
                    return;
                }
                if (currentTabType != TAB_TYPE_14C && currentTabType != TAB_TYPE_SINGLE
                        && now <= selectDay) {
                    //已经到顶了
                    ToastyUtil.showPlainToastOnUi(getContext(), "已经到顶了");
                    return;
                }
            }
            if (currentTabType == TAB_TYPE_14C) {
                zucaiIssueIndex++;
            } else if (currentTabType == TAB_TYPE_SINGLE) {
                beidanIssueIndex++;
            } else {
                selectedDate.add(Calendar.DAY_OF_YEAR, 1);
            }
            updateDateView();
            requestData();
        } else if (id == R.id.lottery_football_tv) {
            YDNEventUtils.logMatchClick(getContext(), "lottery_football_tv");
            Intent intent;
            // The football tool opens the calculator that fits the current tab: Lottery_Bj for 单场,
            // Lottery_14C for 十四场, and Lottery_FootBall otherwise.
            if (currentTabType == TAB_TYPE_SINGLE) {
                intent = new Intent(getContext(), Lottery_Bj.class);
            } else if (currentTabType == TAB_TYPE_14C) {
                intent = new Intent(getContext(), Lottery_14C.class);
            } else {
                intent = new Intent(getContext(), Lottery_FootBall.class);
            }
            startActivity(intent);
        } else if (id == R.id.lottery_niuniu_tv) {
            YDNEventUtils.logMatchClick(getContext(), "lottery_niuniu_tv");
            // The other two tools open pages on the native API host in H5NoTitleHtml, with the URL
            // passed under AppStr.pathKey.
            Intent intent2 = new Intent(getContext(), H5NoTitleHtml.class);
            intent2.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "model/jie_qiu?zqsx=1");
            startActivity(intent2);
        } else if (id == R.id.lottery_chuanchuan_tv) {
            YDNEventUtils.logMatchClick(getContext(), "lottery_chuanchuan_tv");
            Intent intent2 = new Intent(getContext(), H5NoTitleHtml.class);
            intent2.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "model/crosstalk");
            startActivity(intent2);
        }


    }

    private void selectCalendarLayout() {
        // Defaults to the 单场 issue list and index, and switches to this mode's 十四场 list when that
        // tab is shown. An empty list shows no popup.
        int selectIndex = this.beidanIssueIndex;
        List<IssuesBean> issuesBeans = MatchDataHelper.getInstance().getIssuesFirst();
        if (currentTabType == TAB_TYPE_14C) {
            issuesBeans = MatchDataHelper.getInstance().getIssuesByMode(matchType);
            selectIndex = zucaiIssueIndex;
        }
        if (CollationUtils.isCollectionEmpty(issuesBeans)) {
            return;
        }
        String[] issues = new String[issuesBeans.size()];
        for (int i = 0; i < issuesBeans.size(); i++) {
            issues[i] = issuesBeans.get(i).name;
        }
        // The popup lists issue names with the current index preselected and drops down below the
        // refresh layout.
        new IssuesSelectPopup(getActivity(), issues).setup(getContext(), selectIndex)
                .setOnSelectListener(this::onIssueSelected)
                .showAsDropDown(refreshLayout);

    }

    private void onIssueSelected(IssuesSelectPopup popup, int position) {
        // The picked index goes to the 单场 index on that tab and to the 十四场 index otherwise, before
        // the label is redrawn and the data refetched.
        if (currentTabType == TAB_TYPE_SINGLE) {
            this.beidanIssueIndex = position;
        } else {
            this.zucaiIssueIndex = position;
        }
        updateDateView();
        requestData();
        popup.dismiss();
    }

    private void updateDateView() {
        // The issue bar shows only on the important page, on an issue tab, and only when both
        // issue lists are non-empty. Tapping it opens the same popup as the date text.
        if (matchType == MODE_IMPORTANT) {
            // 重要比赛,需要显示期号，并且下拉菜单中展示期号选择
            if ((currentTabType == TAB_TYPE_SINGLE || currentTabType == TAB_TYPE_14C) &&
                    !CollationUtils.isCollectionEmpty(MatchDataHelper.getInstance().getIssuesByMode(matchType))
                    && !CollationUtils.isCollectionEmpty(MatchDataHelper.getInstance().getIssuesFirst())) {
                selectIssueLayout.setVisibility(View.VISIBLE);
                TextView textView = selectIssueLayout.findViewById(R.id.select_issue_tv);
                String zucaiIssueText = MatchDataHelper.getInstance().getIssuesByMode(matchType).get(zucaiIssueIndex).name;
                textView.setText(currentTabType == TAB_TYPE_SINGLE ?
                        MatchDataHelper.getInstance().getIssuesFirst().get(beidanIssueIndex).name : zucaiIssueText);
                selectIssueLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCalendarLayout();
                    }
                });
            } else {
                selectIssueLayout.setVisibility(View.GONE);
            }
        } else {
            selectIssueLayout.setVisibility(View.GONE);
        }
        if ((currentTabType != TAB_TYPE_SINGLE && currentTabType != TAB_TYPE_14C) ||
                CollationUtils.isCollectionEmpty(MatchDataHelper.getInstance().getIssuesFirst()) ||
                CollationUtils.isCollectionEmpty(MatchDataHelper.getInstance().getIssuesByMode(matchType))) {
            // Month is shifted from zero-based, so the third month and fifth day read "3/5".
            // DAY_OF_WEEK runs from 1 for Sunday, hence the minus 1 into the short weekday table.
            // The current day shows as "今天" instead.
            String date = selectedDate.get(Calendar.MONTH) + 1 + "/" + selectedDate.get(Calendar.DATE);
            String weekName = TimeUtils.weekdayNamesShortCn[selectedDate.get(Calendar.DAY_OF_WEEK) - 1];
            weekName = CommonUtils.isSameDay(selectedDate) ? "今天" : weekName;
            dateInfoText.setText(date + " " + weekName);
        } else {
            // Issue tabs show the chosen issue's name instead of a date.
            if (currentTabType == TAB_TYPE_SINGLE) {
                dateInfoText.setText(MatchDataHelper.getInstance().getIssuesFirst().get(beidanIssueIndex).name);
            } else {
                dateInfoText.setText((MatchDataHelper.getInstance().getIssuesByMode(matchType)).get(zucaiIssueIndex).name);
            }
        }


    }

    @Override
    public void onAction(Integer action) {
        if (viewPager == null)
            return;
        // Action 0 opens the selection screen, and other values are ignored.
        if (action == 0) {
            // 转到筛选界面
            Intent intent = new Intent(Latte.getApplication(), SelectionActivity.class);
            int selectType = 0;
            // 重要, where it comes first, is left out of the count: 竞足 maps to selection type 2,
            // 单场 to type 3, every other tab to 0.
            int position = viewPager.getCurrentItem() - (tabs != null && tabs.get(0).type == TAB_TYPE_IMPORTANT ? 1 : 0);
            // For example, on the important page the 竞足 tab is page 2, which becomes 1 and
            // selection type 2.
            if (position == 1) {
                selectType = 2;
            } else if (position == 2) {
                selectType = 3;
            }
            // The current filtered matches are handed to SelectionHelper before the screen opens.
            // The mode goes along as select_info_type, which the commit listener compares with
            // matchType.
            SelectionHelper.getInstance().updateSelectData(filteredMatches, matchType);
            intent.putExtra("select_index_key", selectType);
            intent.putExtra("select_info_type", matchType);
            startActivity(intent);
        }

    }


}
