/*
 * Tests open TalkPage for board 101 (推荐) after logging in, wait until its adapter holds enough
 * rows, and then read the adapter's backing list to check the order and how rows bind. The first
 * test checks that the seven talks come with pinned ones first. The second inserts two red-packet
 * posts into the server store and binds both rows into one reused view holder. It then removes
 * both posts, so the other test still sees exactly seven talks.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.fragment.TalkTypeAdapter;
import britenex.ydniu.talk.TalkPage;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Job 1: a board's talk list as the module grid opens it, pinned posts first. */
@RunWith(RobolectricTestRunner.class)
public class TalkBoardTest extends CommunityTestBase {

    /**
     * Reads the adapter's talkInfos list through the base class's field reader, so assertions see
     * the TalkInfo objects the rows are bound from rather than their rendered text.
     */
    static List<TalkInfo> rows(TalkTypeAdapter adapter) throws Exception {
        return field(adapter, "talkInfos");
    }

    /** The 推荐 board's list, as the module grid opens it. */
    private static RecyclerView openRecommendBoard() {
        // Logging in must come first: setup() creates and resumes the page at once, and its list
        // starts loading from there.
        login();
        Intent intent = new Intent(context(), TalkPage.class);
        intent.putExtra(AppStr.lotIdKey, 101);
        intent.putExtra(AppStr.lotNameKey, "推荐");
        ActivityController<TalkPage> controller = Robolectric.buildActivity(TalkPage.class, intent).setup();
        // The list is returned before loading finishes, so every caller waits on its adapter
        // before reading rows.
        return controller.get().findViewById(R.id.swipe_target);
    }

    @Test
    public void boardListsItsTalksPinnedFirst() throws Exception {
        RecyclerView list = openRecommendBoard();
        // Loading is asynchronous, so this waits for at least seven rows; the exact count is
        // asserted next so that extra rows also fail.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 7);
        List<TalkInfo> talks = rows((TalkTypeAdapter) list.getAdapter());
        assertEquals(7, talks.size());
        // 7001, 7003 and 7005 are pinned (TopOrder > 0): they come before the others
        for (int i = 0; i < talks.size(); i++) {
            // For seven rows, indexes 0 to 2 must have TopOrder > 0 and indexes 3 to 6 must not; a
            // pinned talk at index 4 would fail with the message "row 4".
            assertEquals("row " + i, i < 3, talks.get(i).getTopOrder() > 0);
        }
        assertTrue(talks.stream().anyMatch(t -> t.getId() == 7001 && t.getContent().startsWith("今晚双色球")));
    }

    @Test
    public void aRowThatShowedAClaimConditionShowsNoneForARedPacketWithoutOne() throws Exception {
        // two red packets: one whose code names its claim way (2, 分享), one whose code names none
        JSONObject shared = ProfileTest.insertPostOfUser3("分享后领", "RpCode", "2" + "0".repeat(50));
        // Both inserted rows are kept so the finally block can remove exactly these objects from
        // the talks table.
        JSONObject plain = ProfileTest.insertPostOfUser3("发个红包", "RpCode", "RP0001");
        try {
            RecyclerView list = openRecommendBoard();
            // Nine rows means the seven base talks plus the two posts inserted above.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 9);
            List<TalkInfo> talks = rows((TalkTypeAdapter) list.getAdapter());
            // One holder of view type 0 is bound twice, so the second bind shows whether a row
            // without a claim way clears the text left by the previous bind.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, indexOf(talks, "分享后领"));
            assertEquals("分享领取", ((TextView) holder.itemView.findViewById(R.id.bag_get_type)).getText().toString());
            list.getAdapter().bindViewHolder(holder, indexOf(talks, "发个红包"));
            assertEquals("", ((TextView) holder.itemView.findViewById(R.id.bag_get_type)).getText().toString());
        } finally {
            // Pending requests are awaited before the rows are removed, so the page's loading
            // finishes against the store it started with.
            awaitRequests();
            server().store().table("talks").remove(shared);
            server().store().table("talks").remove(plain);
        }
    }

    /**
     * Returns -1 when no talk has exactly that content; that value would then go straight to
     * bindViewHolder as a position.
     */
    private static int indexOf(List<TalkInfo> talks, String content) {
        for (int i = 0; i < talks.size(); i++) if (content.equals(talks.get(i).getContent())) return i;
        return -1;
    }
}
