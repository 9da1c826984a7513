/*
 * Robolectric tests that open the live-score, schedule, result, match data and expert search
 * screens as their callers do, and check what their lists and views show. Each test builds an
 * activity, polls with waitFor until an asynchronous load fills a RecyclerView, then binds rows
 * through the adapter and reads their text. Several tests first edit records in the store reached
 * through backend.BackendServer.current() (start times, status, issue names, added rows). Most of
 * those tests undo the edit in a finally block so that later tests see the seeded data again.
 */
package britenex.ydniu.score;

import static britenex.ydniu.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.ExpertSearchActivity;
import britenex.ydniu.fragment.LiveScoreFragment;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.matchData.FootBallDataByH5;
import britenex.ydniu.matchData.LotteryDetail;
import britenex.ydniu.matchData.LotterySfDetail;
import britenex.ydniu.matchLive.EmbedFragmentActivity;
import britenex.ydniu.matchLive.pager.MatchFiltratePage;
import britenex.ydniu.score.dialog.MatchBjFilterDialog;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** Per-lottery live scores (EmbedFragmentActivity), the 竞足 and 胜负彩 schedules and the expert search, as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class LotteryScoresTest extends ScoreTestBase {

    /**
     * Runs before each test. filterLiveDataList is a static list on LiveScoreFragment, so a filter
     * chosen in one test would otherwise still narrow the live lists in the next.
     */
    @Before
    public void matchesAroundNow() {
        LiveScoreFragment.filterLiveDataList.clear();
        ScoreTestSupport.matchesAroundNow();
    }

    /**
     * Returns 0 while no adapter is attached yet, so waitFor conditions can poll a list before its
     * first load instead of throwing a NullPointerException.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Walks the live tab through 竞足, 竞篮 and 北单, then through the filter page and the broadcast by
     * which a filter result narrows the 北单 list.
     */
    @Test
    public void liveScoresPerLotteryAndTheirFilter() {
        // RouterActivity's deep link code=live_score
        EmbedFragmentActivity activity = Robolectric.buildActivity(EmbedFragmentActivity.class).setup().get();
        // The fragment is picked by type, and the last LiveScoreFragment in the list wins; if
        // there is none, fragment stays null and getView below throws.
        LiveScoreFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveScoreFragment) fragment = (LiveScoreFragment) f;
        }
        View root = fragment.getView();
        FrameLayout container = root.findViewById(R.id.live_pager_container);
        RecyclerView list = container.findViewById(R.id.swipe_target);
        // 竞足 matches not finished: 9001, 9002, 9003, 9004, 9007
        waitFor(() -> count(list) == 5);
        assertEquals(5, count(list));

        // 竞篮: the stored basketball matches, 湖人-勇士 in its third quarter
        backend.BackendServer.current().store().byId("basketball_matches", 9101)
                .put("BeginTime", ScoreTestSupport.serverTime(System.currentTimeMillis() - 3600_000L));
        // The start time is set an hour back before the 竞篮 tab is tapped, so the basketball load
        // sees 9101 as in play. This test does not restore it, while the rank test does.
        root.findViewById(R.id.live_lottery_jclq).performClick();
        waitFor(() -> count(list) == 2);
        assertEquals(2, count(list));
        View basketball = bind(list, 0);
        assertEquals("第三节", text(basketball, R.id.tv_bf_result_state));
        assertEquals("84", text(basketball, R.id.item_hostScore));
        assertEquals("81", text(basketball, R.id.item_guestScore));
        // The host's 25 here is the third of the quarter cells, next to the 84-81 totals checked
        // above.
        assertEquals("25", text(basketball, R.id.text_host_3));

        root.findViewById(R.id.live_lottery_bd).performClick();
        waitFor(() -> count(list) == 3);
        assertEquals(3, count(list));

        // the filter page lists the 北单 leagues; all selected, it answers with every match
        root.findViewById(R.id.live_filter).performClick();
        // Tapping the filter does not show the page; it starts MatchFiltratePage. The test reads
        // the recorded intent and builds the page from that same intent, so the page gets lot id
        // 45.
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchFiltratePage.class.getName(), filter.getComponent().getClassName());
        assertEquals(45, filter.getIntExtra(AppStr.LOT_ID, 0));
        MatchFiltratePage page = Robolectric.buildActivity(MatchFiltratePage.class, filter).setup().get();
        RecyclerView leagues = page.findViewById(R.id.league_block);
        waitFor(() -> count(leagues) == 3);
        assertEquals(3, count(leagues));
        // Select all, then confirm, so every one of the three listed leagues is chosen.
        page.findViewById(R.id.all_select_layout).performClick();
        page.findViewById(R.id.determine).performClick();
        // The page's confirm leaves one record in the static filter list before the live list
        // reloads.
        waitFor(() -> LiveScoreFragment.filterLiveDataList.size() == 1);
        // The filter list can fill before the reload lands, so waiting on it alone is not enough;
        // the two-second settle lets the reload finish, and with every league chosen the list
        // still shows all three matches.
        long settled = System.currentTimeMillis() + 2000; // let the reload of all three land first
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(3, count(list));

        // the filter page answers by broadcast: only these match ids for 北单
        Intent result = new Intent(LiveScoreFragment.MATCH_IDS_ACTION);
        // Match ids travel as one string of quoted ids, each followed by a comma. Here only 9004
        // is named, so the 北单 list drops from 3 rows to 1, and 2 = 3 - 1 matches are reported as
        // left out.
        result.putExtra(AppStr.MATCH_IDS, "\"9004\",");
        result.putExtra(AppStr.UNSELECTED_MATCH_COUNT, 2);
        activity.sendBroadcast(result);
        waitFor(() -> count(list) == 1);
        assertEquals(1, count(list));
        assertEquals(1, LiveScoreFragment.filterLiveDataList.size());
        assertEquals(45, LiveScoreFragment.filterLiveDataList.get(0).getLotteryId());
        // A nonzero unselected count makes the live_unselected_tv notice visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.live_unselected_tv).getVisibility());

        // The back button finishes the hosting activity instead of only popping the fragment.
        root.findViewById(R.id.live_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Matches starting within minutes show a research entry. Its URL is host plus
     * model/bigdata/detail/ plus the match id, checked once each for 胜负彩, 北单 and 竞篮.
     */
    @Test
    public void matchesToComeOpenTheirResearchPages() {
        // 9102 is moved one minute into the future so that it counts as about to start; this test
        // does not restore it.
        backend.BackendServer.current().store().byId("basketball_matches", 9102)
                .put("BeginTime", ScoreTestSupport.serverTime(System.currentTimeMillis() + 60_000L));
        EmbedFragmentActivity activity = Robolectric.buildActivity(EmbedFragmentActivity.class).setup().get();
        // Takes the first fragment, which is the live-score fragment when the activity is opened
        // without extras.
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = root.findViewById(R.id.live_pager_container).findViewById(R.id.swipe_target);
        waitFor(() -> count(list) == 5);
        // 9001 (胜负彩), 上海海港-山东泰山 (9006, 北单) and 凯尔特人-热火 (9102) start within minutes
        // and have their info and Yiqiu ids
        assertEquals(host + "model/bigdata/detail/9001", researchPage(root, list, R.id.live_lottery_sfc, 2, 0));
        // 北单 shows three rows, and 9006 is the second of them (row 1).
        assertEquals(host + "model/bigdata/detail/9006", researchPage(root, list, R.id.live_lottery_bd, 3, 1));
        assertEquals(host + "model/bigdata/detail/9102", researchPage(root, list, R.id.live_lottery_jclq, 2, 1));
    }

    /** Shows one lottery's matches and taps the research entry of a row; returns the page it opens. */
    private String researchPage(View root, RecyclerView list, int lottery, int rows, int row) {
        root.findViewById(lottery).performClick();
        waitFor(() -> count(list) == rows);
        View research = bind(list, row).findViewById(R.id.institution_overflow);
        assertEquals(View.VISIBLE, research.getVisibility());
        research.performClick();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(AppStr.URL);
    }

    @Test
    public void beidanMatchFilterClosesOnConfirmOfAllMatches() {
        // A bare AppCompatActivity is enough to host the dialog; no screen of the app is needed.
        androidx.appcompat.app.AppCompatActivity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        java.util.List<String> chosen = new java.util.ArrayList<>();
        // The game list passed in is empty, yet row 0 exists and is the 全部比赛 entry. Only
        // selections are recorded, so a deselect callback would not show up in chosen.
        MatchBjFilterDialog dialog = new MatchBjFilterDialog(activity, new java.util.ArrayList<>(), new MatchBjFilterDialog.DialogMessageClick() {
            @Override
            public void onGameSelected(String gameName) {
                chosen.add(gameName);
            }

            @Override
            public void onGameDeselected(String gameName) {
            }
        });
        dialog.show();
        bind(dialog.findViewById(R.id.recycle_match_filter), 0).findViewById(R.id.item_layout_match).performClick();
        dialog.findViewById(R.id.match_text_commit).performClick();
        assertEquals(Collections.singletonList("全部比赛"), chosen);
        // Confirming the all-matches choice both reports 全部比赛 once and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void basketballLiveRowShowsEachTeamsOwnRank() {
        // 湖人 (西部第3) host 勇士 (西部第5), in their third quarter
        com.alibaba.fastjson.JSONObject lakers = backend.BackendServer.current().store().byId("basketball_matches", 9101);
        // The seeded start time is kept so that the finally block can put it back for later tests.
        String kickOff = lakers.getString("BeginTime");
        lakers.put("BeginTime", ScoreTestSupport.serverTime(System.currentTimeMillis() - 3600_000L));
        try {
            EmbedFragmentActivity activity = Robolectric.buildActivity(EmbedFragmentActivity.class).setup().get();
            View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
            RecyclerView list = root.findViewById(R.id.live_pager_container).findViewById(R.id.swipe_target);
            // the football list first, as a user sees it before tapping the basketball tab
            waitFor(() -> count(list) == 5);
            root.findViewById(R.id.live_lottery_jclq).performClick();
            waitFor(() -> count(list) == 2);
            View basketball = bind(list, 0);
            assertEquals("84", text(basketball, R.id.item_hostScore));
            // Each side's label pairs its 主 or 客 marker with that team's own conference rank, 西部第3
            // for the host and 西部第5 for the guest.
            assertEquals("主 西部第3", text(basketball, R.id.text_host_rank));
            assertEquals("客 西部第5", text(basketball, R.id.text_guest_rank));
        } finally {
            lakers.put("BeginTime", kickOff);
        }
    }

    @Test
    public void lotterySfScheduleListsTheIssuesFinishedMatches() {
        // a finished match of the issue on sale (the first the screen shows)
        com.alibaba.fastjson.JSONObject finished = backend.BackendServer.current().store().byId("matches", 9003);
        // Status 8 marks 9003 as finished, and issue 24181 places it in the issue the screen shows
        // first.
        finished.put("status", 8);
        finished.put("zucai_issue_name", "24181");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LotterySfDetail.class);
        // Lottery id 74 opens the 胜负彩 schedule in LotterySfDetail.
        intent.putExtra("id", 74);
        LotterySfDetail activity = Robolectric.buildActivity(LotterySfDetail.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // The wait accepts any rows, but the assertion then requires exactly one, so an extra row
        // fails instead of being waited away.
        waitFor(() -> count(list) > 0);
        assertEquals(1, count(list));
        // Puts 9003 back under issue 24180.
        finished.put("zucai_issue_name", "24180");
    }

    @Test
    public void footballScheduleListsTheDaysFinishedMatchesWithResults() {
        // as Lottery_FootBall's menu (数据 / 开奖) opens it
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LotteryDetail.class);
        // Lottery id 72 opens the 竞足 schedule.
        intent.putExtra("id", 72);
        LotteryDetail activity = Robolectric.buildActivity(LotteryDetail.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> count(list) > 0);
        // today's issue: its finished 竞足 match 9005, 巴黎 3-1 马赛 (1-1 at half time, handicap -1)
        assertEquals(1, count(list));
        // The header holds today's short weekday name as formatted for Locale.CHINA.
        assertEquals(new java.text.SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new java.util.Date()),
                ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        View row = bind(list, 0);
        assertEquals("法甲005", text(row, R.id.tv_match_name));
        assertEquals("3-1", text(row, R.id.tv_bf_result));
        // Each check joins a result view and its odds view with a space, so one string covers both
        // views.
        assertEquals("胜 1.64", text(row, R.id.tv_spf_result) + " " + text(row, R.id.tv_spf_odds));
        // The handicap of -1 turns 3-1 into 2-1, still a host win, so the handicap play also reads
        // 胜.
        assertEquals("胜 3.31", text(row, R.id.tv_rq_spf_result) + " " + text(row, R.id.tv_rq_spf_odds));
        assertEquals("3:1 20.04", text(row, R.id.tv_bf_num) + " " + text(row, R.id.tv_bf_odds));
        // 3 + 1 = 4 goals in all gives 4球.
        assertEquals("4球 7.61", text(row, R.id.tv_goal_num) + " " + text(row, R.id.tv_goal_odds));
        // 1-1 at half time and a host win at full time give 平胜.
        assertEquals("平胜 4.79", text(row, R.id.tv_bcq_result) + " " + text(row, R.id.tv_bcq_odds));

        // the issue picker offers the last six days
        activity.findViewById(R.id.top_talk_publish).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.GridView days = popup.getContentView().findViewById(R.id.notice_plays_gridView);
        assertEquals(6, days.getAdapter().getCount());

        // yesterday has no finished 竞足 match: no rows, the no-data view
        days.performItemClick(null, 1, 0);
        waitFor(() -> count(list) == 0);
        assertEquals(0, count(list));
        // An empty day hides the rows and shows the ll_no_data view instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());

        // the 北单 schedule (Lottery_Bj's menu) names its day in the header too: the latest day of
        // the stored 北单 matches, tomorrow's (9002)
        intent.putExtra("id", 45);
        LotteryDetail beidan = Robolectric.buildActivity(LotteryDetail.class, intent).setup().get();
        TextView beidanDay = beidan.findViewById(R.id.tv_time);
        // The 北单 header is filled from loaded data, so the test waits until it has any text.
        waitFor(() -> beidanDay.getText().length() > 0);
        // Tomorrow's weekday is now plus 24 hours, formatted the same way as today's.
        assertEquals(new java.text.SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() + 24 * 3600_000L)),
                beidanDay.getText().toString());
    }

    @Test
    public void footballScheduleOffersNoPageAfterAShortSecondOne() {
        // today's issue: 9005 and 19 more finished 竞足 matches, a full page of 15 and a second of 5
        com.alibaba.fastjson.JSONArray stored = backend.BackendServer.current().store().table("matches");
        java.util.List<Object> added = new java.util.ArrayList<>();
        for (int i = 0; i < 19; i++) {
            // Each copy is a clone, so the stored 9005 stays as it is. The copies take ids 9500 to
            // 9518 and numbers 101 to 119, which makes 20 finished matches in all.
            com.alibaba.fastjson.JSONObject m = backend.BackendServer.current().store().byId("matches", 9005).clone();
            m.put("id", 9500 + i);
            m.put("sporttery_number", String.valueOf(101 + i));
            added.add(m);
        }
        stored.addAll(added);
        try {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LotteryDetail.class);
            intent.putExtra("id", 72);
            LotteryDetail activity = Robolectric.buildActivity(LotteryDetail.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.swipe_target);
            waitFor(() -> count(list) == 15);
            com.aspsine.swipetoloadlayout.SwipeToLoadLayout more = activity.findViewById(R.id.swipeToLoadLayout);
            // Setting loading on runs the activity's own load-more listener, which fetches the
            // second page of 5.
            more.setLoadingMore(true);
            waitFor(() -> count(list) == 20);
            assertEquals(20, count(list));

            // the last page is shown: a pull up asks for no other
            AtomicBoolean asked = new AtomicBoolean();
            // The activity's listener is replaced with a flag. Since the last page held 5, fewer
            // than 15, loading more stays off, so setting loading again never reaches the
            // listener.
            more.setOnLoadMoreListener(() -> asked.set(true));
            more.setLoadingMore(true);
            assertFalse(asked.get());
        } finally {
            // The 19 copies are taken out again so that other tests see only the seeded matches.
            stored.removeAll(added);
        }
    }

    @Test
    public void resultsShowTheIssuesFinishedMatchesWithTheirPlays() {
        EmbedFragmentActivity activity = Robolectric.buildActivity(EmbedFragmentActivity.class).setup().get();
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Switches to the result tab before the list is read.
        root.findViewById(R.id.live_tab_result).performClick();
        RecyclerView list = ((FrameLayout) root.findViewById(R.id.live_pager_container)).findViewById(R.id.swipe_target);
        // today's 竞足 issue: 巴黎 3-1 马赛, each play's outcome and odds, the handicap named once
        waitFor(() -> count(list) == 1);
        android.widget.LinearLayout plays = bind(list, 0).findViewById(R.id.text_result1);
        // Five play rows are shown. Child 1 is the handicap play, shown as 让胜 with its 3.31 odds.
        assertEquals(5, plays.getChildCount());
        assertEquals("让胜 3.31", text(plays.getChildAt(1), R.id.textView_live_odds_result));
    }

    @Test
    public void basketballResultsListAFinishedMatchUnderItsDay() {
        // my finished basketball match of yesterday, 快船 102-98 太阳
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
        // The quarters add to 25 + 26 + 27 + 24 = 102 for the host and 24 + 25 + 23 + 26 = 98 for
        // the guest; the host's 102 is checked below.
        com.alibaba.fastjson.JSONObject match = JSON.parseObject("{\"id\":9191,\"HostTeam\":\"快船\",\"GuestTeam\":\"太阳\",\"GameName\":\"NBA\","
                + "\"BeginTime\":\"" + yesterday + " 10:30:00\",\"Status\":1,\"HostQuarters\":[25,26,27,24],\"GuestQuarters\":[24,25,23,26]}");
        com.alibaba.fastjson.JSONArray stored = backend.BackendServer.current().store().table("basketball_matches");
        stored.add(match);
        try {
            EmbedFragmentActivity activity = Robolectric.buildActivity(EmbedFragmentActivity.class).setup().get();
            View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
            britenex.ydniu.main.MainSupport.tapText(root, "赛果");
            britenex.ydniu.main.MainSupport.tapText(root, "竞篮");
            FrameLayout container = root.findViewById(R.id.live_pager_container);
            RecyclerView days = container.findViewById(R.id.issue_list);
            // The day strip offers seven days.
            waitFor(() -> count(days) == 7);
            assertEquals(7, count(days));
            awaitRequests();   // the newest day's list lands first, as a user sees it before tapping
            // LocalDate prints as year-month-day, so substring(8) is the two-digit day of the
            // month, with a leading zero for days before the 10th.
            britenex.ydniu.main.MainSupport.tapText(days, yesterday.toString().substring(8));
            RecyclerView list = container.findViewById(R.id.swipe_target);
            waitFor(() -> count(list) == 1);
            assertEquals(1, count(list));
            View row = bind(list, 0);
            assertEquals("快船", text(row, R.id.tv_host_name));
            assertEquals("102", text(row, R.id.item_hostScore));
        } finally {
            // Removes the added match so that later tests see only the seeded basketball data.
            stored.remove(match);
        }
    }

    /** A list's row at the position, as the adapter binds it. */
    private static View bind(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Casts to TextView, so an id that is missing or belongs to another kind of view fails the
     * test at once.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void footballDataPageShowsTheMatch() {
        // as the 北单 bet list opens it: the info id as text, the lottery, tab 2
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FootBallDataByH5.class);
        // The info id goes in as text, not as a number, with lottery 45 and tab position 2.
        intent.putExtra(AppStr.infoIdKey, "9004");
        intent.putExtra(AppStr.lotteryIdUpperKey, 45);
        intent.putExtra(AppStr.positionKey, 2);
        FootBallDataByH5 activity = Robolectric.buildActivity(FootBallDataByH5.class, intent).setup().get();
        TextView host = activity.findViewById(R.id.team_hostname);
        // The team names arrive with the match load, so the test waits for the host name first.
        waitFor(() -> host.getText().length() > 0);
        assertEquals("国米", host.getText().toString());
        assertEquals("米兰", ((TextView) activity.findViewById(R.id.team_guestName)).getText().toString());
    }

    @Test
    public void expertSearchFindsByNameAndKeepsHistory() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExpertSearchActivity.class);
        intent.putExtra("HINT_DATA", "胆码王");
        ExpertSearchActivity activity = Robolectric.buildActivity(ExpertSearchActivity.class, intent).setup().get();
        RecyclerView results = activity.findViewById(R.id.search_recycler_view);
        EditText edit = activity.findViewById(R.id.search_edit_tv);

        // Typing alone runs a search, with no search key pressed; 明灯 finds one expert.
        edit.setText("明灯");
        waitFor(() -> count(results) == 1);
        assertEquals(1, count(results));

        // searching with an empty box uses the hint and keeps it in the history; the list shows
        // one expert before and after, so the wait is for its change
        AtomicBoolean changed = new AtomicBoolean();
        results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed.set(true);
            }
        });
        edit.setText("");
        // An empty box searches with the hint, and the box ends up holding the hint text, which
        // the wait below checks.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> changed.get() && count(results) == 1 && "胆码王".equals(edit.getText().toString()));
        // The history is stored through SpUtils as a JSON array under HISTORY_DATA_KEY. It holds
        // only the hint, so the typed 明灯 search was not added to it.
        assertEquals(Collections.singletonList("胆码王"), JSON.parseArray(SpUtils.getString("HISTORY_DATA_KEY", ""), String.class));

        // The list is measured and laid out at 1080 by 4000 so that it attaches real holders;
        // findViewHolderForAdapterPosition would find none without a layout.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 4000);
        // Tapping the expert row opens H5NoTitleHtml with the expert's detail page under host.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5NoTitleHtml.class.getName(), started.getComponent().getClassName());
        assertEquals(host + "experts/detail?safe_code=e104", started.getStringExtra(AppStr.WEB_URL));
    }
}
