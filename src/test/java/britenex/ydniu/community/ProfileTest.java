package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.activity.ImagePagerNoLoadingActivity;
import britenex.ydniu.talk.OthersTalks;
import britenex.ydniu.talk.fragment.TalkLottery;
import britenex.ydniu.talk.fragment.Talk_publish;
import britenex.ydniu.talk.fragment.Talk_userReply;

import com.alibaba.fastjson.JSONObject;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 4: another user's profile, opened as a post's author link opens it, with its counts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends CommunityTestBase {

    /** 彩友三's profile page, opened with the extras UtilInstance gives it. */
    private static OthersTalks openProfileOfUser3() {
        return openProfile("U10003", "彩友三");
    }

    private static OthersTalks openProfile(String code, String name) {
        Intent intent = new Intent(context(), OthersTalks.class);
        intent.putExtra(AppStr.userCodeKey, code);
        intent.putExtra(AppStr.nameKey, name);
        intent.putExtra(AppStr.faceImageCodeKey, code);
        return Robolectric.buildActivity(OthersTalks.class, intent).setup().get();
    }

    /** The list of a profile's tab, once the pager has made the tab. */
    private static ListView tabList(OthersTalks page, Class<?> tab) throws Exception {
        androidx.viewpager.widget.ViewPager tabs = page.findViewById(R.id.talk_pager_others);
        waitFor(() -> tabs.getAdapter() != null);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return field(f, "mListView");
        }
        return null;
    }

    /** The posts a profile's first tab shows, below its header. */
    private static List<String> shownPosts(ListView list) {
        List<String> posts = new java.util.ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            posts.add(((TextView) row.findViewById(R.id.item_talk_content)).getText().toString());
        }
        return posts;
    }

    @Test
    public void profileShowsTheUsersCounts() {
        login();
        OthersTalks page = openProfileOfUser3();
        TextView fans = page.findViewById(R.id.user_befocus);
        TextView follows = page.findViewById(R.id.user_focus);
        TextView posts = page.findViewById(R.id.talk_publish_count);
        waitFor(() -> !"".equals(posts.getText().toString().trim()));
        assertEquals("1", follows.getText().toString().trim()); // user 3 follows user 1
        assertEquals("0", fans.getText().toString().trim());
        assertEquals("2", posts.getText().toString().trim());   // talks 7003 and 7006
    }

    @Test
    public void theSchemesTabNamesASportsOrdersLottery() throws Exception {
        // a 胜负彩 order user 3 has paid for
        JSONObject order = new JSONObject(true);
        order.put("user_id", 3);
        order.put("lot_id", 74);
        order.put("money", 4);
        order.put("created_at", "2024-06-01 10:00:00");
        server().store().insert("lottery_orders", order);
        login();
        OthersTalks page = openProfileOfUser3();
        androidx.viewpager.widget.ViewPager tabs = page.findViewById(R.id.talk_pager_others);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.setCurrentItem(2);
        TalkLottery schemesTab = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TalkLottery) schemesTab = (TalkLottery) f;
        }
        // the tab's own list, set when this load is done (its header comes first)
        ListView list = field(schemesTab, "mListView");
        waitFor(() -> list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("胜负彩", ((TextView) row.findViewById(R.id.member_betrecrod_listitem_lotname)).getText().toString());
    }

    @Test
    public void theRepliesTabDrawsTheUsersReplies() throws Exception {
        login();
        OthersTalks page = openProfileOfUser3();
        androidx.viewpager.widget.ViewPager tabs = page.findViewById(R.id.talk_pager_others);
        waitFor(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(1);
        Talk_userReply repliesTab = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof Talk_userReply) repliesTab = (Talk_userReply) f;
        }
        ListView list = field(repliesTab, "mListView");
        waitFor(() -> list.getAdapter().getCount() > 1); // the list's header comes first
        // user 3's replies are each on another talk: one row a reply, the talk's text over it
        List<JSONObject> replies = server().store().where("talk_replies", x -> x.getIntValue("UserId") == 3);
        String name = server().store().byId("users", 3).getString("user_name");
        assertEquals(replies.size() + 1, list.getAdapter().getCount());
        for (int i = 0; i < replies.size(); i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            TextView reply = row.findViewById(R.id.listitem_reply);
            assertEquals(name + ": " + replies.get(i).getString("Content"), reply.getText().toString().trim());
        }
    }

    @Test
    public void aProfileKeepsItsUsersTabsAfterAnotherProfileWasOpened() throws Exception {
        login();
        OthersTalks first = openProfileOfUser3();
        ListView posts = tabList(first, Talk_publish.class);
        waitFor(() -> posts.getAdapter().getCount() == 3); // talks 7003 and 7006 under the header
        List<String> user3Posts = shownPosts(posts);

        OthersTalks second = openProfile("U10002", "彩友二");
        ListView otherPosts = tabList(second, Talk_publish.class);
        waitFor(() -> otherPosts.getAdapter().getCount() == 3); // talks 7002 and 7005
        awaitRequests();

        // back on 彩友三's page, the replies tab and then the posts tab are shown again
        androidx.viewpager.widget.ViewPager tabs = first.findViewById(R.id.talk_pager_others);
        tabs.setCurrentItem(1);
        awaitRequests();
        tabs.setCurrentItem(0);
        awaitRequests();
        assertEquals(user3Posts, shownPosts(posts));
        ListView replies = tabList(first, Talk_userReply.class);
        int user3Replies = server().store().where("talk_replies", x -> x.getIntValue("UserId") == 3).size();
        assertEquals(user3Replies + 1, replies.getAdapter().getCount());
    }

    @Test
    public void aRowThatShowedARedPacketShowsTheNextPostsText() throws Exception {
        // a post of user 3's with a red packet, beside talks 7003 and 7006
        JSONObject packet = insertPostOfUser3("发个红包", "RpCode", "RP0001");
        login();
        ListView posts = postsShowing(openProfileOfUser3(), packet);
        int packetRow = 1;
        while (posts.getAdapter().getView(packetRow, null, posts).findViewById(R.id.item_red_bag).getVisibility() != View.VISIBLE) packetRow++;
        // the list draws a plain post in the row the red packet's post had
        View row = posts.getAdapter().getView(packetRow, null, posts);
        row = posts.getAdapter().getView(packetRow == 1 ? 2 : 1, row, posts);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_talk_content).getVisibility());
    }

    @Test
    public void aRowThatShowedAClaimConditionShowsNoneForARedPacketWithoutOne() throws Exception {
        // two red packets of user 3's: one whose code names its claim way (2, 分享), one whose code names none
        JSONObject shared = insertPostOfUser3("分享后领", "RpCode", "2" + "0".repeat(50));
        JSONObject plain = insertPostOfUser3("发个红包", "RpCode", "RP0001");
        login();
        ListView posts = postsShowing(openProfileOfUser3(), shared, plain);
        View row = posts.getAdapter().getView(rowOfPacket(posts, "分享后领"), null, posts);
        assertEquals("领取条件:分享后领取", ((TextView) row.findViewById(R.id.bag_get_type)).getText().toString());
        row = posts.getAdapter().getView(rowOfPacket(posts, "发个红包"), row, posts);
        assertEquals("", ((TextView) row.findViewById(R.id.bag_get_type)).getText().toString());
    }

    private static int rowOfPacket(ListView posts, String message) {
        int row = 1;
        while (!message.equals(((TextView) posts.getAdapter().getView(row, null, posts).findViewById(R.id.bag_msg)).getText().toString())) row++;
        return row;
    }

    @Test
    public void aPostsOneImageOpensOnThatImage() throws Exception {
        // a post of user 3's with one image, older than talks 7003 and 7006, so its row comes last
        JSONObject post = insertPostOfUser3("晒一张图", "PicId", "P0001");
        login();
        OthersTalks page = openProfileOfUser3();
        ListView posts = postsShowing(page, post);
        View row = posts.getAdapter().getView(3, null, posts);
        assertEquals("晒一张图", ((TextView) row.findViewById(R.id.item_talk_content)).getText().toString());
        row.findViewById(R.id.imageView).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerNoLoadingActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra(ImagePagerNoLoadingActivity.EXTRA_IMAGE_INDEX, -1));
    }

    /**
     * The posts tab of user 3's profile once it shows the given stored posts beside the
     * stand-in's own three; the stand-in then forgets them again.
     */
    private static ListView postsShowing(OthersTalks page, JSONObject... added) throws Exception {
        ListView posts = tabList(page, Talk_publish.class);
        waitFor(() -> posts.getAdapter().getCount() == 3 + added.length);
        awaitRequests();
        for (JSONObject post : added) server().store().table("talks").remove(post);
        return posts;
    }

    /** Stores a post of user 3's, dated before the stand-in's own posts, with one more field. */
    static JSONObject insertPostOfUser3(String content, String field, String value) {
        JSONObject post = new JSONObject(true);
        post.put("Id", server().store().next("talks", "Id", 7000));
        post.put("UserId", 3);
        post.put("Content", content);
        post.put(field, value);
        post.put("DateTime", "2024-06-01 10:00:00");
        post.put("QuashStatus", 0);
        post.put("module_id", 1);
        server().store().insert("talks", post);
        return post;
    }
}
