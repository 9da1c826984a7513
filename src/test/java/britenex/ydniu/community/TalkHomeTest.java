/*
 * Exercises the community home fragment and its post storage. The fragment is hosted in a bare
 * AppCompatActivity, and its tabs, message icon and board tiles are tapped. Each activity a tap
 * starts is read back from Robolectric's record of started intents, which every read consumes. One
 * test inserts a post into the backend's talks table before the feed loads, then follows it into
 * TalkDetail. Another works on TalkInfoDao directly. Tests that write to the app database delete
 * by MID or parent MID before they return.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.fragment.talk.NewTalkModules;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.member.MessageCenter;
import britenex.ydniu.talk.TalkDetail;
import britenex.ydniu.talk.TalkPage;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/** Job 1: the community tab of the home page with its four feeds, its message icon and its board tiles. */
@RunWith(RobolectricTestRunner.class)
public class TalkHomeTest extends CommunityTestBase {

    /**
     * Sets an AppCompat theme with no action bar so the fragment's AppCompat views can inflate.
     * The commit is synchronous, so getView is non-null once this returns. The 500 ms idle lets
     * queued loading run before callers look for tabs or rows.
     */
    static NewTalkModules openHome(AppCompatActivity host) {
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        NewTalkModules home = new NewTalkModules();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idleFor(500);
        return home;
    }

    /** The feed's row that shows this text, or null. */
    static View row(RecyclerView feed, String text) {
        // Looks only at rows attached to the RecyclerView, so a post scrolled out of view is
        // reported as null.
        for (int i = 0; i < feed.getChildCount(); i++) {
            // Rows without the content view, such as headers, yield null here and are skipped.
            TextView content = feed.getChildAt(i).findViewById(R.id.item_talk_content);
            if (content != null && content.getText().toString().equals(text)) return feed.getChildAt(i);
        }
        return null;
    }

    @Test
    public void homeShowsTheFourFeedsAndOpensTheMessages() {
        // This test runs logged in, unlike the feed test, which opens the home as a guest.
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewTalkModules home = openHome(host);
        XTabLayout tabs = home.getView().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("足彩乐园", tabs.getTabAt(3).getText().toString());
        home.getView().findViewById(R.id.msg).performClick();
        // getNextStartedActivity removes the intent it returns, so the board check below sees only
        // what the tile tap started.
        assertEquals(MessageCenter.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // a swipe to 福彩, whose board tiles head its feed (a tab's smooth scroll moves only as the screen draws)
        ((ViewPager) home.getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // With smoothScroll false the page switches at once. The idle then lets the new page load
        // before its tiles are searched.
        idleFor(500);
        MainSupport.tapText(home.getView(), "双色球");
        Intent board = shadowOf(host).getNextStartedActivity();
        assertEquals(TalkPage.class.getName(), board.getComponent().getClassName());
        // The tile passes its lottery id as an int extra, and the default 0 would mean the extra
        // was absent.
        assertEquals(5, board.getIntExtra(AppStr.lotIdKey, 0));
    }

    @Test
    public void feedRowOpensThePostThatWasTapped() {
        // a post published after the data was loaded, numbered as the stand-in numbers new posts
        JSONObject post = new JSONObject(true);
        // The Id is drawn from the store for the talks table, and the TALK_ID extra of the detail
        // intent is compared against it later.
        post.put("Id", server().store().next("talks", "Id", 7000));
        post.put("uuid", UUID.randomUUID().toString());
        post.put("UserId", 2);
        post.put("Content", "刚发的帖子");
        post.put("DateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.put("TopOrder", 0);
        post.put("QuashStatus", 0);
        server().store().insert("talks", post);
        // a guest taps it, and the detail opens on it with its author's avatar
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView feed = openHome(host).getView().findViewById(R.id.talk_content_recycle1);
        // The feed fills asynchronously, so the test polls until a bound row shows the new post's
        // text.
        waitFor(() -> row(feed, "刚发的帖子") != null);
        // The tap lands on the same content view that row() matched on.
        MainSupport.tapView(row(feed, "刚发的帖子").findViewById(R.id.item_talk_content));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TalkDetail.class.getName(), opened.getComponent().getClassName());
        // The long extra defaults to 0, so an absent id fails this comparison.
        assertEquals(post.getLongValue("Id"), opened.getLongExtra(AppStr.TALK_ID, 0));
        // Building TalkDetail from the recorded intent checks that the detail loads the same post
        // from its id alone.
        TalkDetail detail = Robolectric.buildActivity(TalkDetail.class, opened).setup().get();
        assertEquals("刚发的帖子", ((TextView) detail.findViewById(R.id.txt_ss_detail_content)).getText().toString());
        // the feed's rows stay in the app's database, which the board's test reads after this one
        new TalkInfoDao(context()).deleteByParentMid(101);
    }

    @Test
    public void theRecommendFeedPastItsStoredRowsGetsAnEmptyPage() {
        TalkInfoDao dao = new TalkInfoDao(context());
        // Two rows under MID 6, with ids 9101 and 9102, make sure the recommend query has
        // something stored before the end of the list is probed.
        for (long id = 9101; id <= 9102; id++) {
            TalkInfo talk = new TalkInfo();
            talk.setId(id);
            talk.setMID(6);
            talk.setUuid(UUID.randomUUID().toString());
            talk.setContent("推荐帖子" + id);
            dao.saveOrUpdate(talk);
        }
        // A page size of 1000 is taken as large enough to return every stored recommended row. Its
        // size is therefore the offset just past the last row.
        int stored = dao.selectRecommendPage(0, 1000).size();
        // what load-more asks once the stand-in has no further rows of the feed
        assertEquals(0, dao.selectRecommendPage(stored, 15).size());
        // Deletes every MID 6 row, including the two added above.
        dao.deleteByMid(6);
    }
}
