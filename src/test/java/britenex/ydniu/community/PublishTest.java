/*
 * Drives the post publishing screens and the @ user picker in Robolectric against the test
 * server's store. A post is checked by looking for its content in the store's talks table and by
 * the intent the page starts next. A refused post is checked by the latest toast and the page
 * staying open. The picker tests work on Talk_atUser's static attentionUsers list and its
 * adapter's click listener, so that list is shared and each test fills or reloads it itself. An
 * After step deletes the rows the feed and board tests leave in the app's local database.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.fragment.talk.FragmentTalkTJ;
import britenex.ydniu.fragment.talk.NewTalkModules;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.talk.TalkPage;
import britenex.ydniu.talk.Talk_atUser;
import britenex.ydniu.talk.adapter.AtUserAdapter;
import britenex.ydniu.talk.publish.PublishedActivity;
import britenex.ydniu.talk.publish.PublishedActivityRefrom;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 3: publishing a post (real name required) and the @ picker's limit of ten users. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends CommunityTestBase {

    /**
     * Opens the publish page for board 102 under the name 福彩; the stored post's MID and the next
     * page's lot id are expected to equal this 102.
     */
    static PublishedActivity open() {
        Intent intent = new Intent(context(), PublishedActivity.class);
        intent.putExtra("mId", 102);
        intent.putExtra(AppStr.LOT_NAME, "福彩");
        return Robolectric.buildActivity(PublishedActivity.class, intent).setup().get();
    }

    /**
     * Matches on exact content, so each test posts a text no other test uses, and an empty list
     * means that post has not been stored.
     */
    static List<JSONObject> talks(String content) {
        return server().store().where("talks", t -> content.equals(t.getString("Content")));
    }

    @Test
    public void postNeedsARealNameThenLandsOnTheBoard() {
        login();
        PublishedActivity page = open();
        ((EditText) page.findViewById(R.id.talk_edit)).setText("今晚福彩3D看好豹子");
        // The logged-in user has no IdCard yet, so this click shows a dialog instead of sending
        // the post.
        page.findViewById(R.id.top_talk_publish).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips != null && tips.isShowing());
        // A second of idle time lets any request arrive, so an empty result here means nothing was
        // posted rather than not yet stored.
        idleFor(1000);
        assertTrue(talks("今晚福彩3D看好豹子").isEmpty());

        // Setting the card number on the shared user info lets a second click on the same page go
        // through without reopening it.
        UserInfoHelper.getInstance().getUserInfo().IdCard = "110101199003074530";
        page.findViewById(R.id.top_talk_publish).performClick();
        waitFor(() -> !talks("今晚福彩3D看好豹子").isEmpty());
        JSONObject post = talks("今晚福彩3D看好豹子").get(0);
        assertEquals(102, post.getIntValue("MID"));
        assertEquals(1, post.getIntValue("UserId"));
        // The row appearing in the store does not mean the page has handled the answer yet, so the
        // next started activity is waited for separately.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TalkPage.class.getName(), next.getComponent().getClassName());
        // The board page is opened for the same board id the post was sent to.
        assertEquals(102, next.getIntExtra(AppStr.lotIdKey, 0));
    }

    @Test
    public void aPostTheServerRefusesKeepsThePageOpenWithItsReason() {
        login();
        UserInfoHelper.getInstance().getUserInfo().IdCard = "110101199003074530";
        PublishedActivity page = open();
        ((EditText) page.findViewById(R.id.talk_edit)).setText("   ");
        page.findViewById(R.id.top_talk_publish).performClick();
        waitFor(() -> "发表内容不能为空!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发表内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // Null means the page started no activity at all after the refusal.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void atMostTenUsersCanBePicked() throws Exception {
        login();
        Intent intent = new Intent(context(), Talk_atUser.class);
        intent.putExtra("Type", 1);
        Talk_atUser picker = Robolectric.buildActivity(Talk_atUser.class, intent).setup().get();
        // Lets the picker's own first load finish, so it cannot overwrite the list filled below.
        idleFor(500);
        // attentionUsers is static, so it is cleared and refilled here with eleven users, ids 100
        // to 110.
        Talk_atUser.attentionUsers.clear();
        for (int i = 0; i < 11; i++) {
            attention_class user = new attention_class();
            user.setId(100 + i);
            user.setName("彩友" + i);
            Talk_atUser.attentionUsers.add(user);
        }
        // The adapter's private click listener is taken by reflection, so clicks reach the
        // selection logic without any rows being laid out.
        AtUserAdapter.OnItemClickListener click = field(field(picker, "adapter"), "itemClickListener");
        // Clicks positions 0 to 10 once each; the eleventh is refused because ten are already
        // picked.
        for (int i = 0; i < 11; i++) click.onItemClick(i);
        // Picks are counted by isSelect: 10 of the 11 users.
        assertEquals(10, Talk_atUser.attentionUsers.stream().filter(attention_class::isSelect).count());
        assertEquals("最多@10个", ShadowToast.getTextOfLatestToast());
        click.onItemClick(0); // unpicking one frees a place
        // With nine picked after the unpick, position 10 fits as the tenth.
        click.onItemClick(10);
        assertTrue(Talk_atUser.attentionUsers.get(10).isSelect());
    }

    @Test
    public void aReloadedPickerFreesThePlacesOfThePicksItDropped() {
        login();   // 老张看球 follows 小李飞刀
        Intent intent = new Intent(context(), Talk_atUser.class);
        intent.putExtra("Type", 1);
        Talk_atUser picker = Robolectric.buildActivity(Talk_atUser.class, intent).setup().get();
        RecyclerView users = picker.findViewById(R.id.swipe_target);
        // One row is expected: the single user the logged-in user follows.
        waitFor(() -> users.getChildCount() == 1);
        // picks him, then pulls the list: it comes back with him unpicked; ten times over
        for (int round = 0; round < 10; round++) {
            users.getChildAt(0).performClick();
            assertTrue(Talk_atUser.attentionUsers.get(0).isSelect());
            // The pull reloads the list; the wait ends once every user in the reloaded list is
            // unpicked.
            pull(picker.findViewById(R.id.swipeToLoadLayout));
            waitFor(() -> Talk_atUser.attentionUsers.stream().noneMatch(attention_class::isSelect));
        }
        // If the dropped picks still held places, ten rounds would fill the limit of ten and this
        // pick would be refused with a toast; clearing toasts first makes the null check see only
        // this click.
        ShadowToast.reset();
        users.getChildAt(0).performClick();
        assertTrue(Talk_atUser.attentionUsers.get(0).isSelect());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The 讨论 tab's 推荐 feed of a started main screen. */
    static View recommendFeed(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tar_bottom_view)).getChildAt(MainActivity.TAB_TALK).performClick();
        // Half a second of idle time lets the tab switch add the talk fragment and its child
        // fragments.
        idleFor(500);
        // findFirst().get() throws when the fragment is missing, failing the test here instead of
        // later.
        Fragment talk = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewTalkModules).findFirst().get();
        return talk.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentTalkTJ).findFirst().get().getView();
    }

    static TextView boardName(RecyclerView boards, String board) {
        // Only laid-out children are searched, so a board not currently drawn returns null.
        for (int i = 0; i < boards.getChildCount(); i++) {
            TextView name = boards.getChildAt(i).findViewById(R.id.item_module_name);
            // contentEquals compares against the label's CharSequence directly, without turning it
            // into a String first.
            if (board.contentEquals(name.getText())) return name;
        }
        return null;
    }

    /** Pulls the list down from its top by 600 px, as a finger moves, and lets go. */
    static void pull(View list) {
        // All events share one down time t, and their event times run from t to t + 700 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Ten moves from y = 70 to y = 610 in steps of 60, ending 600 px below the down point at y
        // = 10.
        for (int y = 70; y <= 610; y += 60) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    @Test
    public void aPostOnAPickedBoardComesBackFromTheFeedWithTheServersId() throws Exception {
        login();
        // Card number and real name are both set, so the feed's publish page sends the post
        // without asking for either.
        UserInfoHelper.getInstance().getUserInfo().IdCard = "110101199003074530";
        UserInfoHelper.getInstance().getUserInfo().RealName = "张三";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = recommendFeed(main);
        // Robolectric only records the started intent, so the publish page is built from that
        // intent by hand.
        tab.findViewById(R.id.fragment_talk_publish).performClick();
        PublishedActivityRefrom page = Robolectric.buildActivity(PublishedActivityRefrom.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView boards = page.findViewById(R.id.talk_module_recycle);
        // Picking 双色球 chooses the board; the stored post's MID is expected to be 5.
        MainSupport.tapText(boards, "双色球");
        assertTrue(boardName(boards, "双色球").isSelected());
        ((EditText) page.findViewById(R.id.talk_edit)).setText("双色球蓝球看好12");
        page.findViewById(R.id.top_talk_publish).performClick();
        waitFor(() -> !talks("双色球蓝球看好12").isEmpty());
        JSONObject post = talks("双色球蓝球看好12").get(0);
        assertEquals(5, post.getIntValue("MID"));

        RecyclerView feed = tab.findViewById(R.id.talk_content_recycle1);
        idleFor(1000); // the feed's first load has settled
        // The pull reloads the feed, so the post stored after the first load can appear in it.
        pull(feed);
        waitFor(() -> TalkHomeTest.row(feed, "双色球蓝球看好12") != null);
        TalkHomeTest.row(feed, "双色球蓝球看好12").performClick();
        // The row's click must carry the id the server stored for the post.
        assertEquals(post.getLongValue("Id"), shadowOf(main).getNextStartedActivity().getLongExtra(AppStr.TALK_ID, 0));

        // The board page for lot 5 is opened directly to check the same post and id there.
        Intent board = new Intent(context(), TalkPage.class).putExtra(AppStr.lotIdKey, 5).putExtra(AppStr.lotNameKey, "双色球");
        TalkPage boardPage = Robolectric.buildActivity(TalkPage.class, board).setup().get();
        RecyclerView rows = boardPage.findViewById(R.id.swipe_target);
        waitFor(() -> TalkHomeTest.row(rows, "双色球蓝球看好12") != null);
        TalkHomeTest.row(rows, "双色球蓝球看好12").performClick();
        assertEquals(post.getLongValue("Id"), shadowOf(boardPage).getNextStartedActivity().getLongExtra(AppStr.TALK_ID, 0));
    }

    @Test
    public void aPostTheServerRefusesKeepsTheFeedsPublishPageOpen() {
        login();
        UserInfoHelper.getInstance().getUserInfo().IdCard = "110101199003074530";
        // Id 0 is passed as the page's idKey; the boards load after setup, so the test waits for
        // 双色球 before tapping it.
        PublishedActivityRefrom page = Robolectric.buildActivity(PublishedActivityRefrom.class,
                new Intent(context(), PublishedActivityRefrom.class).putExtra(AppStr.idKey, 0)).setup().get();
        RecyclerView boards = page.findViewById(R.id.talk_module_recycle);
        waitFor(() -> boardName(boards, "双色球") != null);
        MainSupport.tapText(boards, "双色球");
        ((EditText) page.findViewById(R.id.talk_edit)).setText("   ");
        page.findViewById(R.id.top_talk_publish).performClick();
        waitFor(() -> "发表内容不能为空!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发表内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** The feed's and the board's rows stay in the app's database, which the board's test reads after this one. */
    @After
    public void forgetTheStoredRows() {
        // Requests are awaited first, so nothing writes rows after the delete.
        awaitRequests();
        // Removes local rows stored under parent mid 101 and under board 5.
        new TalkInfoDao(context()).deleteByParentMid(101);
        new TalkInfoDao(context()).deleteByMid(5);
    }
}
