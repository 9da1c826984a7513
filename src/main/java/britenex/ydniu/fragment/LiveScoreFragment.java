/*
 * Shows live scores for four lotteries under two tabs, unfinished matches and results, using one
 * lazily created pager per tab; only the current pager's view sits in the container. Lottery tabs
 * switch the current pager in place, and the other pager catches up on the lottery the next time
 * it is shown. The filter screen is started as an activity and returns its chosen match ids as a
 * broadcast. That result is stored in the static filterLiveDataList before the current pager
 * reloads. The static fields outlive any instance and are not cleared by the fragment's lifecycle.
 */
package britenex.ydniu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.entity.FilterLiveData;
import britenex.ydniu.matchLive.pager.MatchAbstractView;
import britenex.ydniu.matchLive.pager.MatchFiltratePage;
import britenex.ydniu.matchLive.pager.MatchImmediatePager;
import britenex.ydniu.matchLive.pager.MatchResultPager;

import com.britenex.common.AppStr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按彩种的即时比分（竞足 72、竞篮 73、北单 45、胜负彩 74）：“即时”页为未完场的比赛（MatchImmediatePager），
 * “赛果”页为按期号的完场比赛（MatchResultPager）；筛选页（MatchFiltratePage）的结果以广播返回。
 */
public class LiveScoreFragment extends Fragment implements View.OnClickListener {
    /**
     * 筛选结果：每个彩种、每种比赛状态（"未"/"完"）一条，页面加载时优先按其中的比赛id加载。
     */
    public static List<FilterLiveData> filterLiveDataList = new ArrayList<>();
    /**
     * 已购方案的比赛 InfoId（逗号分隔的文本与集合两种形式）。
     */
    public static String resultJson = "";
    /**
     * Static, so it is shared by every instance and kept across fragment recreation for the life
     * of the process.
     */
    public static Set<String> boughtInfoIds = new HashSet<>();
    /**
     * 胜负彩当前期号（数字），0 表示未知。
     */
    public static int latestIssue = 0;

    /**
     * The action the broadcast receiver listens for; the filter result must be sent with exactly
     * this action to reach onFilterResult.
     */
    public static final String MATCH_IDS_ACTION = "android.matchLive.adapter.matchIds";
    /**
     * Also passed to the filter page as the MATCH_TYPE extra, so both sides must agree on 0 and 1.
     */
    public static final int MATCH_TYPE_IMMEDIATE = 0;
    public static final int MATCH_TYPE_RESULT = 1;
    /**
     * Parallel to LOTTERY_TAB_IDS: entry i of each belongs together, e.g. tapping live_lottery_bd
     * (index 2) selects lottery 45; both arrays must keep the same order and length.
     */
    private static final int[] LOTTERY_IDS = {72, 73, 45, 74};
    private static final int[] LOTTERY_TAB_IDS = {R.id.live_lottery_jczq, R.id.live_lottery_jclq, R.id.live_lottery_bd, R.id.live_lottery_sfc};

    /**
     * Implemented by the host activity; the back control calls it.
     */
    public interface FragmentInteraction {
        void onInteraction();
    }

    /**
     * Stays null when the host does not implement FragmentInteraction, and then the back control
     * does nothing.
     */
    private FragmentInteraction interaction;
    private FrameLayout pagerContainer;
    private TextView immediateTab;
    private TextView resultTab;
    private TextView unselectedText;
    private final List<TextView> lotteryTabs = new ArrayList<>();
    private MatchImmediatePager immediatePager;
    private MatchResultPager resultPager;
    /**
     * null until the first showPager call in onCreateView; afterwards it always refers to one of
     * the two pagers.
     */
    private MatchAbstractView currentPager;
    /**
     * Matches LOTTERY_IDS[0], so the first lottery tab is the one selected initially.
     */
    private int lotteryId = 72;
    private int matchType = MATCH_TYPE_IMMEDIATE;
    /**
     * Guards onDestroyView so the receiver is unregistered only once.
     */
    private boolean receiverRegistered = false;

    /**
     * Registered without a handler, so onReceive runs on the main thread and may touch views; a
     * missing ids extra arrives as null, a missing count as 0.
     */
    private final BroadcastReceiver matchIdsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFilterResult(intent.getStringExtra(AppStr.MATCH_IDS), intent.getIntExtra(AppStr.UNSELECTED_MATCH_COUNT, 0));
        }
    };

    public LiveScoreFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteraction) {
            interaction = (FragmentInteraction) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_score, container, false);
        pagerContainer = view.findViewById(R.id.live_pager_container);
        immediateTab = view.findViewById(R.id.live_tab_immediate);
        resultTab = view.findViewById(R.id.live_tab_result);
        unselectedText = view.findViewById(R.id.live_unselected_tv);
        immediateTab.setOnClickListener(this);
        resultTab.setOnClickListener(this);
        view.findViewById(R.id.live_back).setOnClickListener(this);
        view.findViewById(R.id.live_filter).setOnClickListener(this);
        // Rebuilt each time the view is created, so the list never holds tabs from an earlier
        // view.
        lotteryTabs.clear();
        for (int tabId : LOTTERY_TAB_IDS) {
            TextView tab = view.findViewById(tabId);
            tab.setOnClickListener(this);
            lotteryTabs.add(tab);
        }
        IntentFilter filter = new IntentFilter(MATCH_IDS_ACTION);
        // From API 33 the flagged overload is used and declares the receiver exported, so
        // broadcasts with this action from other apps are delivered as well.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(matchIdsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            requireContext().registerReceiver(matchIdsReceiver, filter);
        }
        receiverRegistered = true;
        // The first showPager runs while currentPager is still null, so it neither stops an old
        // pager nor calls onStart on the new one; the fragment's onStart handles that.
        showPager(MATCH_TYPE_IMMEDIATE);
        updateLotteryTabs();
        return view;
    }

    private void showPager(int type) {
        matchType = type;
        MatchAbstractView pager;
        // Each pager is created lazily with the current lotteryId; one created earlier is moved to
        // that lottery here, e.g. result pager on 72, user switched to 73 on the other tab, so it
        // switches to 73 now.
        if (type == MATCH_TYPE_RESULT) {
            if (resultPager == null) {
                resultPager = new MatchResultPager(getContext(), lotteryId);
            } else if (resultPager.getLotteryId() != lotteryId) {
                resultPager.switchLottery(lotteryId);
            }
            pager = resultPager;
        } else {
            if (immediatePager == null) {
                immediatePager = new MatchImmediatePager(getContext(), lotteryId);
            } else if (immediatePager.getLotteryId() != lotteryId) {
                immediatePager.switchLottery(lotteryId);
            }
            pager = immediatePager;
        }
        // Only a real switch stops the old pager; showing the pager that is already current stops
        // nothing.
        if (currentPager != null && currentPager != pager) {
            currentPager.onStop();
        }
        // Only the unfinished-matches pager is restarted, and only when coming from the other
        // pager; the result pager never gets onStart here.
        if (currentPager != pager && pager == immediatePager && currentPager != null) {
            immediatePager.onStart();
        }
        currentPager = pager;
        // A view can have only one parent, so it is removed both from this container and from any
        // other parent before addView, which would otherwise throw.
        pagerContainer.removeAllViews();
        View pagerView = pager.getView();
        if (pagerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pagerView.getParent()).removeView(pagerView);
        }
        pagerContainer.addView(pagerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        immediateTab.setSelected(type == MATCH_TYPE_IMMEDIATE);
        resultTab.setSelected(type == MATCH_TYPE_RESULT);
        // The hidden-match notice belongs to the previous filter result, so any tab change hides
        // it.
        unselectedText.setVisibility(View.GONE);
    }

    /**
     * Switches only the current pager; the other one is brought to the same lottery the next time
     * showPager shows it.
     */
    private void switchLottery(int newLotteryId) {
        if (newLotteryId == lotteryId) {
            return;
        }
        lotteryId = newLotteryId;
        updateLotteryTabs();
        // Relies on currentPager being set, which onCreateView guarantees before any tab can be
        // clicked.
        currentPager.switchLottery(lotteryId);
        unselectedText.setVisibility(View.GONE);
    }

    private void updateLotteryTabs() {
        // Tab i is selected when LOTTERY_IDS[i] equals lotteryId, so exactly one tab is selected
        // for any of the four ids.
        for (int i = 0; i < lotteryTabs.size(); i++) {
            lotteryTabs.get(i).setSelected(LOTTERY_IDS[i] == lotteryId);
        }
    }

    /**
     * 筛选页返回的比赛id：记入 filterLiveDataList（同彩种、同状态的旧记录被替换）并按id重新加载当前页。
     */
    private void onFilterResult(String matchIds, int unselectedCount) {
        // A broadcast that arrives before any pager exists is dropped.
        if (currentPager == null) {
            return;
        }
        String state = matchType == MATCH_TYPE_RESULT ? "完" : "未";
        String issueName = currentPager.getCurrIssueName();
        // Walks backwards so remove(i) does not skip the next element; all matching entries are
        // removed, so at most one entry per lottery and state remains after the add.
        for (int i = filterLiveDataList.size() - 1; i >= 0; i--) {
            FilterLiveData item = filterLiveDataList.get(i);
            if (item.getLotteryId() == lotteryId && state.equals(item.getMatchState())) {
                filterLiveDataList.remove(i);
            }
        }
        FilterLiveData data = new FilterLiveData();
        data.setLotteryId(lotteryId);
        data.setMatchState(state);
        // A null issue name is stored as an empty string, so the stored name is never null.
        data.setCurrName(issueName == null ? "" : issueName);
        data.setMatchIds(matchIds);
        filterLiveDataList.add(data);
        // The result pager loads by ids through loadMatchesByIds, while the unfinished-matches
        // pager uses loadMatches with the same id string.
        if (matchType == MATCH_TYPE_RESULT) {
            currentPager.loadMatchesByIds(matchIds);
        } else {
            currentPager.loadMatches(matchIds);
        }
        // A positive count shows how many matches were filtered out; 0, including a missing extra,
        // hides the notice.
        if (unselectedCount > 0) {
            unselectedText.setText(getString(R.string.live_score_hidden_count, unselectedCount));
            unselectedText.setVisibility(View.VISIBLE);
        } else {
            unselectedText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_back) {
            if (interaction != null) {
                interaction.onInteraction();
            }
        } else if (id == R.id.live_tab_immediate) {
            showPager(MATCH_TYPE_IMMEDIATE);
        } else if (id == R.id.live_tab_result) {
            showPager(MATCH_TYPE_RESULT);
        } else if (id == R.id.live_filter) {
            // The filter page receives the lottery, tab and issue name; its result comes back
            // through the MATCH_IDS_ACTION broadcast, not as an activity result.
            Intent intent = new Intent(getContext(), MatchFiltratePage.class);
            intent.putExtra(AppStr.LOT_ID, lotteryId);
            intent.putExtra(AppStr.MATCH_TYPE, matchType);
            intent.putExtra(AppStr.ISSUE_NAME, currentPager.getCurrIssueName());
            startActivity(intent);
        } else {
            // Any other id is looked up among the lottery tabs; an id that matches none is
            // ignored.
            for (int i = 0; i < LOTTERY_TAB_IDS.length; i++) {
                if (LOTTERY_TAB_IDS[i] == id) {
                    switchLottery(LOTTERY_IDS[i]);
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts only the unfinished-matches pager, and only when it is current and its view is
        // attached to a window.
        if (currentPager == immediatePager && immediatePager != null && immediatePager.getView().isAttachedToWindow()) {
            immediatePager.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the current pager is stopped; the other was already stopped when it was switched
        // away from.
        if (currentPager != null) {
            currentPager.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentPager != null) {
            currentPager.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiverRegistered) {
            // Paired with the registration in onCreateView, so a recreated view registers the
            // receiver again.
            requireContext().unregisterReceiver(matchIdsReceiver);
            receiverRegistered = false;
        }
        // Both pagers that exist get onDestroyView, not just the current one, since each may still
        // hold resources from its view.
        if (immediatePager != null) {
            immediatePager.onDestroyView();
        }
        if (resultPager != null) {
            resultPager.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final teardown of both pagers, mirroring onDestroyView for whichever pagers were ever
        // created.
        if (immediatePager != null) {
            immediatePager.onDestroy();
        }
        if (resultPager != null) {
            resultPager.onDestroy();
        }
    }
}
