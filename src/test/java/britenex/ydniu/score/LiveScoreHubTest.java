/*
 * Drives the live-score hub activity under Robolectric against the in-process backend server and
 * checks what its pages, tabs, filter, follow stars, live pushes and detail page show. Before each
 * test, freshStart clears the static helper instances by reflection, deletes stored match rows and
 * follows, seeds the match set around the present time, and loads both issue lists and the info
 * config. Each test then calls open(), finds fragments, tabs and rows through the small lookup
 * helpers, acts by clicking views, and uses waitFor until asynchronous answers have landed. Tests
 * that edit the server's store undo the edit in a finally block. tearDown destroys the activity
 * and waits until the server counts no live subscriptions, so no socket from one test can push
 * into the next.
 */
package britenex.ydniu.score;

import static britenex.ydniu.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.activity.LiveScoreActivity;
import britenex.ydniu.activity.MatchDetailsHtml;
import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.score.adapter.SelectionTabAdapter;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.FollowHelper;
import britenex.ydniu.score.helper.MatchDataHelper;

import com.britenex.common.utils.SpUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live-score hub as the home card opens it (LiveScoreActivity, no extras) against the backend
 * stand-in: its pages and tabs, the competition filter, following, live updates and the detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreHubTest extends ScoreTestBase {
    /**
     * Set by open(); page(), badge() and the started-activity checks all read the current one,
     * which a second open() replaces.
     */
    private LiveScoreActivity activity;
    /**
     * Stays null until a test calls open(); tearDown only runs the lifecycle teardown when it is
     * set.
     */
    private ActivityController<LiveScoreActivity> controller;

    @Before
    public void freshStart() throws Exception {
        // Clears UserInfoHelper's static field named instance, so nothing that helper held in an
        // earlier test reaches this one. setAccessible lets the write through even when the field
        // is private.
        Field instance = UserInfoHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // a fresh start: no match models kept from an earlier screen, no stored kick-offs
        Field helper = MatchDataHelper.class.getDeclaredField("INSTANCE");
        helper.setAccessible(true);
        helper.set(null, null);
        // Deletes every stored MatchInfoModel row one at a time, so kick-off times saved by an
        // earlier test cannot change the order or status of this test's rows.
        for (britenex.ydniu.score.db.MatchInfoModel stored : com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(britenex.ydniu.score.db.MatchInfoModel.class).queryList()) {
            stored.delete();
        }
        // Unfollows whatever an earlier test followed; the follow test depends on this, because it
        // asserts an empty follow list after its first tap.
        for (MatchBeanModel m : FollowHelper.getInstance().getFollowedMatches()) {
            FollowHelper.getInstance().removeMatch(m);
        }
        // Seeds the server's matches relative to the current time, which is why the tests speak of
        // today's, yesterday's and tomorrow's matches instead of fixed dates.
        ScoreTestSupport.matchesAroundNow();
        // the 北单 and 足彩 issue lists first: the 重要 page asks for the matches of the issues it
        // knows when it opens, and the hub's own requests for them may land after that
        int[] issueLists = new int[1];
        MatchDataHelper.getInstance().requestIssuesFirst(ScoreTestSupport.setUpApp(), issues -> issueLists[0]++);
        MatchDataHelper.getInstance().requestIssuesSecond(ScoreTestSupport.setUpApp(), issues -> issueLists[0]++);
        // Waits until both callbacks have fired. Which answer arrives first does not matter, only
        // that the count reaches 2.
        waitFor(() -> issueLists[0] == 2);
        // the saved info config, as the start screen stores it
        boolean[] loaded = new boolean[1];
        // The same one-slot array pattern, here a boolean that the config callback sets.
        InfoConfigAsync.fetchInfoConfig(ScoreTestSupport.setUpApp(), o -> loaded[0] = true);
        waitFor(() -> loaded[0]);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the lifecycle in its normal order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
            // Waits until the server sees zero live subscriptions. Otherwise a socket left open
            // here could deliver a push into the next test.
            waitFor(() -> backend.BackendServer.current().live().subscriptions() == 0);
        }
    }

    private LiveScoreActivity open() {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached by the time the helpers search for them.
        controller = Robolectric.buildActivity(LiveScoreActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** 重要: 北单 or 足彩 matches between kick-off and the end (status 1 to 7). */
    private static boolean important(long id) {
        // The id is cast to int for the helper. All ids these tests use, such as 9001, fit easily
        // in an int.
        MatchBeanModel m = MatchDataHelper.getInstance().getMatch((int) id);
        // Status 1 to 7 passes and 0 or 8 fails. For example, the finished 9008 has status 8 and
        // so fails this check even though it is in a 北单 issue.
        return (m.is_beidan || m.is_zucai) && m.getStatus() > 0 && m.getStatus() < 8;
    }

    /**
     * Searches only the activity's top-level fragments, matching on their "type_key" argument. A
     * page that is not attached ends in an AssertionError, so the test fails right at the lookup.
     */
    private MatchFragment page(int mode) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchFragment && f.getArguments().getInt("type_key") == mode) return (MatchFragment) f;
        }
        throw new AssertionError("no page " + mode);
    }

    /**
     * Matches on "tab_position" in the page's child fragments and returns the first hit. A tab the
     * pager has not created yet is not found, which is why tests usually show a tab before looking
     * it up.
     */
    private static ScoreTypeFragment tab(MatchFragment page, int tabType) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof ScoreTypeFragment && f.getArguments().getInt("tab_position") == tabType) return (ScoreTypeFragment) f;
        }
        throw new AssertionError("no tab " + tabType);
    }

    private static RecyclerView list(ScoreTypeFragment tab) {
        // Throws if the tab's view has not been created, because getView() would then be null.
        return tab.getView().findViewById(R.id.match_recycler_view);
    }

    /** The match ids of a tab's rows, in the order shown. */
    private static List<Long> rows(ScoreTypeFragment tab) {
        // The ids come from getItemId, so this relies on the adapter reporting match ids as item
        // ids. With no adapter the list stays empty, so a waitFor on non-empty rows just keeps
        // waiting.
        RecyclerView.Adapter<?> adapter = list(tab).getAdapter();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) ids.add(adapter.getItemId(i));
        return ids;
    }

    private static void showTab(MatchFragment page, int position) {
        ((ViewPager) page.getView().findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // The condition holds at once, so the only effect is whatever waitFor does before its
        // first check. The same call appears after each new activity setup.
        waitFor(() -> true);
    }

    /**
     * Boxes to Long so the result compares equal to rows(). For example, ids(9006) equals a
     * one-row list holding 9006L, whereas a list of Integer 9006 never would.
     */
    private static List<Long> ids(long... ids) {
        List<Long> list = new ArrayList<>();
        for (long id : ids) list.add(id);
        return list;
    }

    private static View row(ScoreTypeFragment tab, long id) {
        RecyclerView rv = list(tab);
        // A detached RecyclerView under Robolectric binds no view holders until it is measured and
        // laid out. The 8000-pixel height lets every looked-up row be laid out, not only the first
        // screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        // An id that is not listed gives position -1. findViewHolderForAdapterPosition then
        // returns null, and the assertion below fails with the id in its message.
        int position = rows(tab).indexOf(id);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row of " + id, holder);
        return holder.itemView;
    }

    @Test
    public void importantPageListsTodaysAndTheCurrentIssuesMatchesByTab() {
        // 拜仁-多特 (under way) made an 英超 match, for the topic tab
        backend.BackendServer.current().store().byId("matches", 9003).put("yiqiu_competition_id", 36);
        try {
            importantPageTabs();
        } finally {
            backend.BackendServer.current().store().byId("matches", 9003).put("yiqiu_competition_id", 8);
        }
    }

    private void importantPageTabs() {
        open();
        MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
        ScoreTypeFragment importantTab = tab(important, MatchFragment.TAB_TYPE_IMPORTANT);
        // The first rows show that the hub's match list has arrived. The assertions below would
        // otherwise run against an empty adapter.
        waitFor(() -> !rows(importantTab).isEmpty());

        // 重要: 北单/足彩 matches not finished, today's and those of the current issues (tomorrow's 9002
        // is in 北单 24121 and 足彩 24180); the 竞彩-only 9007 and the finished 9008 are left out
        List<Long> importantRows = rows(importantTab);
        assertTrue(importantRows.containsAll(ids(9001, 9002, 9006)));
        for (long id : importantRows) assertTrue("重要 " + id, important(id));
        // Checks the 重要 tab's order: 9001 is listed before 9006.
        assertTrue(importantRows.indexOf(9001L) < importantRows.indexOf(9006L));
        // 全部: today's matches and the issues' (yesterday's 9008 in 北单 24121), those under way first,
        // then those to come, earliest first
        showTab(important, 1);
        List<Long> all = rows(tab(important, MatchFragment.TAB_TYPE_ALL));
        // Seven rows: 9001 to 9004 and 9006 to 9008. Match 9005 is left out; it appears only on
        // the past page's yesterday list.
        assertEquals(7, all.size());
        assertTrue(all.containsAll(ids(9001, 9002, 9003, 9004, 9006, 9007, 9008)));
        // The flag starts true and turns false at the first row not in play; any in-play row after
        // that fails the test. For example, statuses 3, 2, 1, 8 pass, and 3, 1, 2 fail at the 2.
        // In play here means 2 to 7, narrower than the 1 to 7 of important().
        boolean inPlayBlock = true;
        for (long id : all) {
            int status = MatchDataHelper.getInstance().getMatch((int) id).getStatus();
            boolean inPlay = status > 1 && status < 8;
            if (!inPlay) inPlayBlock = false;
            else assertTrue("in play after others: " + all, inPlayBlock);
        }
        // These two lines check the earliest-first order among the listed matches: 9007, then
        // 9001, then 9006.
        assertTrue(all.indexOf(9007L) < all.indexOf(9001L));
        assertTrue(all.indexOf(9001L) < all.indexOf(9006L));
        // 竞足 and the configured 英超 topic tab
        showTab(important, 2);
        List<Long> football = rows(tab(important, MatchFragment.TAB_TYPE_FOOTBALL));
        assertEquals(5, football.size());
        assertTrue(football.containsAll(ids(9001, 9002, 9003, 9004, 9007)));
        // the 竞足 number: the sale day's weekday once, then the number
        String weekday = new java.text.SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new java.util.Date());
        // row() lays the list out first, so the holder for 9001 exists before its rank text is
        // read.
        assertEquals(weekday + "001", ((android.widget.TextView) row(tab(important, MatchFragment.TAB_TYPE_FOOTBALL), 9001)
                .findViewById(R.id.match_competition_rank_tv)).getText().toString());
        // 十四场: the matches of 足彩 issue 24180
        showTab(important, 4);
        List<Long> zucai = rows(tab(important, MatchFragment.TAB_TYPE_14C));
        assertEquals(4, zucai.size());
        assertTrue(zucai.containsAll(ids(9001, 9002, 9003, 9004)));
        // the 英超 topic tab, tapped: its page with the 英超 matches
        android.widget.LinearLayout tabBar = important.getView().findViewById(R.id.match_tab_ll);
        // Child 5 of the tab bar is the configured topic tab. Clicking it should move the pager to
        // item 5, as the next line checks.
        tabBar.getChildAt(5).performClick();
        assertEquals(5, ((ViewPager) important.getView().findViewById(R.id.view_pager)).getCurrentItem());
        List<Long> topic = rows(tab(important, MatchFragment.TAB_TYPE_CUSTOM));
        assertEquals(2, topic.size());
        // 9003 counts here only because of the competition change made at the start of the test.
        assertTrue(topic.containsAll(ids(9001, 9003)));
    }

    @Test
    public void secondTopicTabListsItsOwnCompetition() {
        // a second topic tab, 中超, after 英超
        JSONObject config = backend.BackendServer.current().store().object("info_config");
        com.alibaba.fastjson.JSONArray topics = config.getJSONArray("live_topic_tabs");
        JSONObject chinese = new JSONObject();
        chinese.put("name", "中超");
        chinese.put("yiqiu_competition_id", 60);
        chinese.put("is_show_in_tab", true);
        topics.add(chinese);
        try {
            // Loads the changed config before open(), so the hub builds its tabs from the list
            // that includes the added topic.
            refetchInfoConfig();
            open();
            MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
            waitFor(() -> !rows(tab(important, MatchFragment.TAB_TYPE_IMPORTANT)).isEmpty());

            android.widget.LinearLayout tabBar = important.getView().findViewById(R.id.match_tab_ll);
            // Child 6 is the topic tab added after the one at 5.
            tabBar.getChildAt(6).performClick();
            ViewPager pager = important.getView().findViewById(R.id.view_pager);
            assertEquals(6, pager.getCurrentItem());
            // tab() would return the first fragment of a given tab type. The second topic page is
            // therefore taken from the pager's adapter by position instead.
            ScoreTypeFragment topic = (ScoreTypeFragment) ((britenex.ydniu.adapter.FragmentViewPagerAdapter) pager.getAdapter()).getItem(6);
            // Only 9006 belongs to competition 60; later tests refer to 9006 as the 中超 match.
            assertEquals(ids(9006), rows(topic));
        } finally {
            topics.remove(chinese);
        }
    }

    @Test
    public void importantPageWithoutTheTabBarListsAllItsMatches() {
        JSONObject config = backend.BackendServer.current().store().object("info_config");
        // With this flag false the hub is expected to hide its tab bar. The finally block sets it
        // back to true for later tests.
        config.put("is_show_jcbf", false);
        try {
            refetchInfoConfig();
            open();
            MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
            assertEquals(View.GONE, important.getView().findViewById(R.id.match_tab_ll).getVisibility());
            // its one page is 全部
            ScoreTypeFragment all = tab(important, MatchFragment.TAB_TYPE_ALL);
            waitFor(() -> !rows(all).isEmpty());
            // Without the bar, the single page lists the same seven matches as the 全部 tab.
            assertEquals(7, rows(all).size());
        } finally {
            config.put("is_show_jcbf", true);
        }
    }

    /** The info config again, as the start screen stores it, after the stand-in's was changed. */
    private static void refetchInfoConfig() {
        // Same pattern as in freshStart: a one-slot flag that the callback sets, waited on before
        // returning.
        boolean[] loaded = new boolean[1];
        InfoConfigAsync.fetchInfoConfig(ScoreTestSupport.setUpApp(), o -> loaded[0] = true);
        waitFor(() -> loaded[0]);
    }

    @Test
    public void liveUpdateOverTheSocketMovesAGoalIntoTheListAndAlerts() {
        open();
        MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
        waitFor(() -> !rows(tab(important, MatchFragment.TAB_TYPE_IMPORTANT)).isEmpty());
        showTab(important, 1);
        ScoreTypeFragment all = tab(important, MatchFragment.TAB_TYPE_ALL);
        // Waits for a live subscription, so the push below reaches a subscriber rather than being
        // sent to nobody.
        waitFor(() -> backend.BackendServer.current().live().subscriptions() > 0);
        // the first live state (socket or poll) has reached the listed match
        waitFor(() -> MatchDataHelper.getInstance().getMatch(9003).startTime > 0);

        List<Object[]> alerts = new ArrayList<>();
        // Records the values of each "match_message_info" event. The listener is registered before
        // the push so the first alert is not missed.
        com.britenex.common.event.EventListener alertListener = (key, values) -> alerts.add(values);
        com.britenex.common.event.EventHelper.getInstance().addListener("match_message_info", alertListener);
        // Sets 9003 to kick off 20 minutes ago and sets its state. After the push, the client is
        // expected to read status 2 and a first score of 1.
        ScoreTestSupport.setMatch(9003, System.currentTimeMillis() - 20 * 60_000L, System.currentTimeMillis() - 19 * 60_000L, 2, 1, 0);
        backend.BackendServer.current().live().push();
        // Waits on the score, since that value is what changes when the push is applied.
        waitFor(() -> MatchDataHelper.getInstance().getMatch(9003).score[0] == 1);

        MatchBeanModel goal = MatchDataHelper.getInstance().getMatch(9003);
        assertEquals(2, goal.getStatus());
        waitFor(() -> !alerts.isEmpty());
        // Removes the listener before the assertions, so a failing assertion cannot leave it
        // attached to the shared event helper.
        com.britenex.common.event.EventHelper.getInstance().removeListener("match_message_info", alertListener);
        // The alert's second value is the match model itself. Its first value is an IncidentBean
        // whose type and position are both 1.
        assertEquals(goal, alerts.get(0)[1]);
        assertEquals(1, (int) ((britenex.ydniu.score.bean.IncidentBean) alerts.get(0)[0]).type);
        assertEquals(1, (int) ((britenex.ydniu.score.bean.IncidentBean) alerts.get(0)[0]).position);
        // Once the goal is in, 9003 must be listed above 9001. The assertion repeats the check so
        // a failure gives a plain message.
        waitFor(() -> rows(all).indexOf(9003L) < rows(all).indexOf(9001L));
        assertTrue(rows(all).indexOf(9003L) < rows(all).indexOf(9001L));
    }

    @Test
    public void followNeedsALoginAndFillsTheFollowedPage() throws Exception {
        open();
        MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
        ScoreTypeFragment importantTab = tab(important, MatchFragment.TAB_TYPE_IMPORTANT);
        waitFor(() -> !rows(importantTab).isEmpty());

        // The first tap comes before any login and must follow nothing, as the next line checks.
        row(importantTab, 9001).findViewById(R.id.ic_follow_iv).performClick();
        assertTrue(FollowHelper.getInstance().getFollowedMatches().isEmpty());

        Object[] login = new Object[1];
        // The callback stores the login result. The check further down expects an empty string.
        LoginUtils.loginWithMode(activity, "13800000001", "zhang123", "", "", 1, data -> login[0] = data);
        waitFor(() -> login[0] != null);
        row(importantTab, 9001).findViewById(R.id.ic_follow_iv).performClick();
        assertEquals("", login[0]);
        assertTrue(FollowHelper.getInstance().isFollowed(9001));
        // its star shows it chosen: another look than that of a star not chosen
        android.widget.ImageView star = row(importantTab, 9001).findViewById(R.id.ic_follow_iv);
        assertTrue(star.isSelected());
        android.graphics.drawable.StateListDrawable look = (android.graphics.drawable.StateListDrawable) star.getDrawable();
        // The drawable chosen for the star's current state must differ from the one chosen for no
        // state, which shows the selected look is really drawn.
        assertNotEquals(look.findStateDrawableIndex(new int[0]), look.findStateDrawableIndex(star.getDrawableState()));
        // the server keeps it for the user, and the 关注 tab's badge counts it
        waitFor(() -> attentions().size() == 1);
        assertEquals(9001, attentions().get(0).getIntValue("match_id"));
        // Position 3 of the hub's tab bar is the 关注 tab, and its badge counts one follow.
        assertEquals("1", badge(3));

        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(3, false);
        ScoreTypeFragment followed = tab(page(MatchFragment.MODE_FOLLOW), 0);
        waitFor(() -> !rows(followed).isEmpty());
        assertEquals(ids(9001), rows(followed));

        // after a new start the follows come back from the server's list, as a login asks for it (ZqFragment)
        controller.pause().stop().destroy();
        waitFor(() -> backend.BackendServer.current().live().subscriptions() == 0);
        // Clears FollowHelper's static instance, so the reopened hub can only know the follow from
        // the server's list fetched below and not from memory.
        Field follows = FollowHelper.class.getDeclaredField("INSTANCE");
        follows.setAccessible(true);
        follows.set(null, null);
        // Passes no callback; the waitFor on isFollowed takes the place of one.
        MatchDataHelper.getInstance().requestAttentionMatches(activity, java.util.Calendar.getInstance(), null);
        waitFor(() -> FollowHelper.getInstance().isFollowed(9001));
        // Replaces both the controller and the activity fields, so tearDown and badge() act on
        // this second activity.
        open();
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(3, false);
        ScoreTypeFragment reopened = tab(page(MatchFragment.MODE_FOLLOW), 0);
        waitFor(() -> !rows(reopened).isEmpty());
        assertEquals(ids(9001), rows(reopened));
        assertEquals("1", badge(3));

        // unfollowing on the 关注 page drops the row, the server's follow and the badge
        row(reopened, 9001).findViewById(R.id.ic_follow_iv).performClick();
        assertTrue(FollowHelper.getInstance().getFollowedMatches().isEmpty());
        // The row disappears at once, checked without a wait. Only the server's record needs
        // waitFor.
        assertTrue(rows(reopened).isEmpty());
        waitFor(() -> attentions().isEmpty());
        assertTrue(attentions().isEmpty());
        assertEquals(null, badge(3));
    }

    /** The follows the stand-in keeps for the user 13800000001. */
    private static List<JSONObject> attentions() {
        // User id 1 is the id the server assigns to the user logged in above.
        return backend.BackendServer.current().store().where("match_attentions", a -> a.getIntValue("user_id") == 1);
    }

    /** The count of the hub tab's badge, or null when none shows. */
    private String badge(int position) throws Exception {
        // The badge state is read by reflection from the tab layout's mMsgs field, a SparseArray
        // keyed by tab position. Each entry has a visible flag and a text field.
        Object layout = activity.findViewById(R.id.score_tabLayout);
        Field msgs = layout.getClass().getDeclaredField("mMsgs");
        msgs.setAccessible(true);
        Object msg = ((android.util.SparseArray<?>) msgs.get(layout)).get(position);
        if (msg == null) return null;
        Field visible = msg.getClass().getDeclaredField("visible");
        visible.setAccessible(true);
        Field text = msg.getClass().getDeclaredField("text");
        text.setAccessible(true);
        // Returns null for an entry that exists but is hidden, which is how the unfollow test sees
        // the badge vanish.
        return visible.getBoolean(msg) ? (String) text.get(msg) : null;
    }

    @Test
    public void rowOpensTheMatchDetailPage() {
        open();
        ScoreTypeFragment importantTab = tab(page(MatchFragment.MODE_IMPORTANT), MatchFragment.TAB_TYPE_IMPORTANT);
        waitFor(() -> !rows(importantTab).isEmpty());

        // Clicking the row should start MatchDetailsHtml, and the shadow records the intent
        // instead of launching the activity.
        row(importantTab, 9006).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailsHtml.class.getName(), started.getComponent().getClassName());
        // host comes from the base class. The match id goes into the query string and is also
        // passed as an int extra.
        assertEquals(host + "live2/game/info?yiqiuid=9006", started.getStringExtra("url_key"));
        assertEquals(9006, started.getIntExtra("yiqiu_id", 0));

        // Builds the detail page from the recorded intent, so it gets exactly the extras the hub
        // sent.
        MatchDetailsHtml detail = Robolectric.buildActivity(MatchDetailsHtml.class, started).setup().get();
        waitFor(() -> true);
        com.tencent.smtt.sdk.WebView web = findWebView(detail.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(host + "live2/game/info?yiqiuid=9006", web.getUrl());
        // A positive height shows the web layout was actually laid out, not merely inflated.
        assertTrue(detail.findViewById(R.id.h5_webView_Layout).getHeight() > 0);
    }

    private static com.tencent.smtt.sdk.WebView findWebView(View view) {
        // Depth-first search that returns the first Tencent SDK WebView found, or null when the
        // tree has none.
        if (view instanceof com.tencent.smtt.sdk.WebView) return (com.tencent.smtt.sdk.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.tencent.smtt.sdk.WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void competitionFilterHidesTheUnselectedCompetitions() {
        open();
        MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
        waitFor(() -> !rows(tab(important, MatchFragment.TAB_TYPE_IMPORTANT)).isEmpty());
        showTab(important, 1);
        ScoreTypeFragment all = tab(important, MatchFragment.TAB_TYPE_ALL);

        // the funnel on 全部 (after 重要) opens the filter on its 全部 tab
        activity.findViewById(R.id.shaixuan_iv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), intent.getComponent().getClassName());
        // Both extras are read with -1 as the default, so a missing extra fails the check instead
        // of passing as 0.
        assertEquals(0, intent.getIntExtra("select_info_type", -1));
        assertEquals(0, intent.getIntExtra("select_index_key", -1));

        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, intent).setup().get();
        waitFor(() -> true);
        // The filter's first fragment is its 全部 tab, the one the funnel asked for.
        Fragment allTab = selection.getSupportFragmentManager().getFragments().get(0);
        RecyclerView groups = allTab.getView().findViewById(R.id.recycler_view);
        SelectionTabAdapter adapter = (SelectionTabAdapter) groups.getAdapter();
        // hot competitions first, then by first letter
        assertEquals(Arrays.asList("#", "D", "H", "R", "X", "Y", "Z"), adapter.titles);
        // The count label shows seven matches, the same seven as the hub's 全部 tab.
        assertEquals("共7场比赛", ((android.widget.TextView) selection.findViewById(R.id.select_count_tv)).getText().toString());

        // 反选 turns every competition off, 全选 on again; submitting none is refused
        selection.findViewById(R.id.tab_no_all_tv).performClick();
        assertEquals(0, selectedCompetitions(adapter));
        selection.findViewById(R.id.tab_all_tv).performClick();
        assertEquals(7, selectedCompetitions(adapter));
        selection.findViewById(R.id.tab_no_all_tv).performClick();
        selection.findViewById(R.id.select_submit_tv).performClick();
        // Submitting with nothing selected shows this toast and leaves the filter open.
        assertEquals("至少选择一场比赛", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!selection.isFinishing());

        // tap 中超 on, then 反选: every competition but 中超
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 8000);
        RecyclerView zGroup = groups.findViewHolderForAdapterPosition(adapter.titles.indexOf("Z")).itemView.findViewById(R.id.tab_item_recycler_view);
        // Taps the first item of the Z group, the 中超 competition. Everything is off at this point,
        // so it turns on.
        zGroup.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ll).performClick();
        assertTrue(adapter.tabItems.get("Z").get(0).isSelect);
        // 反选 inverts each item: with only 中超 on, six of the seven turn on and 中超 turns off. When
        // all seven were on, the same button gave 0.
        selection.findViewById(R.id.tab_no_all_tv).performClick();
        assertEquals(6, selectedCompetitions(adapter));
        assertTrue(!adapter.tabItems.get("Z").get(0).isSelect);
        selection.findViewById(R.id.select_submit_tv).performClick();
        // Waits for 9006 to leave the 全部 rows, the visible effect of the submitted filter.
        waitFor(() -> !rows(all).contains(9006L));
        assertTrue(selection.isFinishing());
        // The pager stays on 全部 after the filter closes.
        assertEquals(1, ((ViewPager) important.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(rows(all).containsAll(ids(9001, 9008)));
        assertTrue(!rows(all).contains(9006L));

        // again, 全选: 全部 shows every competition, 中超 and 荷甲 too
        activity.findViewById(R.id.shaixuan_iv).performClick();
        // Opens a fresh filter from the next intent the funnel starts.
        SelectionActivity again = Robolectric.buildActivity(SelectionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.tab_all_tv).performClick();
        again.findViewById(R.id.select_submit_tv).performClick();
        waitFor(() -> rows(all).contains(9006L));
        // 全选 brings back all seven rows, 9006 included.
        assertEquals(7, rows(all).size());
        assertTrue(rows(all).containsAll(ids(9006, 9008)));
    }

    @Test
    public void filterSubmittedOnTheImportantTabAppliesToTheAllTabItOpens() throws Exception {
        open();
        MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
        waitFor(() -> !rows(tab(important, MatchFragment.TAB_TYPE_IMPORTANT)).isEmpty());
        ScoreTypeFragment all = tab(important, MatchFragment.TAB_TYPE_ALL);
        ViewPager pager = important.getView().findViewById(R.id.view_pager);
        // Starts on the 重要 tab; the check below is that submitting moves the page to 全部.
        assertEquals(0, pager.getCurrentItem());

        // the funnel on 重要: 中超 tapped off in the filter's 全部 tab, then submitted
        activity.findViewById(R.id.shaixuan_iv).performClick();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> true);
        RecyclerView groups = selection.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        SelectionTabAdapter adapter = (SelectionTabAdapter) groups.getAdapter();
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 8000);
        RecyclerView zGroup = groups.findViewHolderForAdapterPosition(adapter.titles.indexOf("Z")).itemView.findViewById(R.id.tab_item_recycler_view);
        try {
            // Every competition starts selected, so this tap turns 中超 off, as the next line
            // checks.
            zGroup.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ll).performClick();
            assertTrue(!adapter.tabItems.get("Z").get(0).isSelect);
            selection.findViewById(R.id.select_submit_tv).performClick();

            // the page moves on to 全部, whose list leaves 中超's 9006 out
            waitFor(() -> pager.getCurrentItem() == 1 && !rows(all).isEmpty() && !rows(all).contains(9006L));
            assertEquals(1, pager.getCurrentItem());
            // Six rows: the seven of 全部 without 中超's 9006.
            assertEquals(6, rows(all).size());
            assertTrue(!rows(all).contains(9006L));
        } finally {
            // no kept choice for the next test
            Field selections = britenex.ydniu.score.helper.SelectionHelper.class.getDeclaredField("INSTANCE");
            selections.setAccessible(true);
            selections.set(null, null);
        }
    }

    /** The competitions selected in the filter's 全部 tab (the 热门 group shares its items). */
    private static int selectedCompetitions(SelectionTabAdapter adapter) {
        // Skips "#" because the hot group shares its items with the letter groups, and counting
        // both would count some competitions twice.
        int n = 0;
        for (String group : adapter.titles) {
            if ("#".equals(group)) continue;
            for (britenex.ydniu.score.bean.SelectionTabBean bean : adapter.tabItems.get(group)) if (bean.isSelect) n++;
        }
        return n;
    }

    @Test
    public void alertSettingsAreKept() {
        open();
        // Tapping the settings button opens a popup, found through the application shadow's latest
        // popup window.
        activity.findViewById(R.id.score_setting).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();

        content.findViewById(R.id.warn_yellow_pai_switch).performClick();
        content.findViewById(R.id.warn_reb_pai_switch).performClick();
        content.findViewById(R.id.lottery_match_tv).performClick();
        // Each preference is read with a default opposite to the expected value (false, true, 0),
        // so a write that never happened fails the check.
        assertTrue(SpUtils.getBoolean("WARN_YELLOW_SWITCH_KEY", false));
        assertTrue(!SpUtils.getBoolean("WARN_REB_SWITCH_KEY", true));
        assertEquals(1, SpUtils.getInt("WARN_RANG_TYPE_KEY", 0));
        assertTrue(content.findViewById(R.id.lottery_match_tv).isSelected());
        assertTrue(!content.findViewById(R.id.all_match_tv).isSelected());
    }

    @Test
    public void futurePageStepsThroughTheDays() {
        open();
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(1, false);
        MatchFragment future = page(MatchFragment.MODE_FUTURE);
        ScoreTypeFragment all = tab(future, MatchFragment.TAB_TYPE_ALL);
        waitFor(() -> !rows(all).isEmpty());
        // today's matches still to come
        assertEquals(ids(9001, 9006), rows(all));

        future.getView().findViewById(R.id.match_iv_zuo).performClick();
        // The left arrow on the first day refuses with this toast and leaves the list as it was.
        assertEquals("已经到底了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        future.getView().findViewById(R.id.match_iv_you).performClick();
        // The right arrow steps to tomorrow, whose only match is 9002.
        waitFor(() -> rows(all).equals(ids(9002)));
        assertEquals(ids(9002), rows(all));
    }

    @Test
    public void pastPageShowsTheResultsOfTheDayChosenOnTheStrip() {
        open();
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(2, false);
        MatchFragment past = page(MatchFragment.MODE_PAST);
        ScoreTypeFragment all = tab(past, MatchFragment.TAB_TYPE_ALL);
        // today's list has come in (a later answer for it would replace the strip's day)
        waitFor(() -> loaded(past));

        // the strip: the four days before today, then today (chosen)
        RecyclerView strip = past.getView().findViewById(R.id.follow_calendar_recycler_view);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        assertEquals(5, strip.getAdapter().getItemCount());
        View today = strip.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("今天", ((android.widget.TextView) today.findViewById(R.id.item_info_tv)).getText().toString());
        assertTrue(today.findViewById(R.id.item_ll).isSelected());

        // yesterday: its finished matches, the latest first
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_YEAR, -1);
        View item = strip.findViewHolderForAdapterPosition(3).itemView;
        // Calendar.MONTH counts from 0, so one is added to build the month/day label.
        assertEquals((yesterday.get(java.util.Calendar.MONTH) + 1) + "/" + yesterday.get(java.util.Calendar.DAY_OF_MONTH),
                ((android.widget.TextView) item.findViewById(R.id.item_date_tv)).getText().toString());
        item.findViewById(R.id.item_ll).performClick();
        // The latest match comes first: 9008 before 9005.
        waitFor(() -> rows(all).equals(ids(9008, 9005)));
        assertEquals(ids(9008, 9005), rows(all));
        showTab(past, 1);
        // On the 竞足 tab (pager position 1) only 9005 is left of yesterday's two.
        assertEquals(ids(9005), rows(tab(past, MatchFragment.TAB_TYPE_FOOTBALL)));
    }

    /** Whether the page has had its first match list (its per-tab lists are filled then). */
    private static boolean loaded(MatchFragment page) {
        try {
            // Reads the page's private matchesByTab field by reflection. Checked reflection
            // exceptions are wrapped in an AssertionError so this method can be called inside a
            // waitFor lambda.
            Field byTab = MatchFragment.class.getDeclaredField("matchesByTab");
            byTab.setAccessible(true);
            return !((java.util.Map<?, ?>) byTab.get(page)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void singleMatchTabFollowsTheChosenBeidanIssue() {
        open();
        MatchFragment important = page(MatchFragment.MODE_IMPORTANT);
        // Also waits for the 北单 issue list, because the 单场 tab's issue label comes from it.
        waitFor(() -> !rows(tab(important, MatchFragment.TAB_TYPE_IMPORTANT)).isEmpty()
                && !MatchDataHelper.getInstance().getIssuesFirst().isEmpty());
        showTab(important, 3);
        ScoreTypeFragment single = tab(important, MatchFragment.TAB_TYPE_SINGLE);
        android.widget.TextView dateInfo = important.getView().findViewById(R.id.match_date_info_tv);
        assertEquals("24121", dateInfo.getText().toString());
        // the issue's matches, whatever their day: yesterday's 9008 and tomorrow's 9002 too
        assertEquals(ids(9002, 9004, 9006, 9008).size(), rows(single).size());
        assertTrue(rows(single).containsAll(ids(9002, 9004, 9006, 9008)));

        // the issue picker: confirming keeps the issue and reloads
        dateInfo.performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof com.britenex.score.dialog.IssuesSelectPopup);
        android.widget.NumberPicker picker = popup.getContentView().findViewById(R.id.number_picker);
        // The picker lists the newer issue first.
        assertEquals(Arrays.asList("24121", "24120"), Arrays.asList(picker.getDisplayedValues()));
        popup.getContentView().findViewById(R.id.sure_tv).performClick();
        assertTrue(!popup.isShowing());

        // the arrow steps to the earlier issue, which has no stored matches
        important.getView().findViewById(R.id.match_iv_you).performClick();
        assertEquals("24120", dateInfo.getText().toString());
        // Waits for either an empty list or the no-data view, then asserts the no-data view is the
        // one shown.
        waitFor(() -> rows(single).isEmpty() || single.getView().findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, single.getView().findViewById(R.id.ll_no_data).getVisibility());

        // the bet shortcut of the 单场 tab opens the 北单 lottery
        shadowOf(activity).clearNextStartedActivities();
        important.getView().findViewById(R.id.lottery_football_tv).performClick();
        assertEquals(britenex.ydniu.lottery.Lottery_Bj.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
