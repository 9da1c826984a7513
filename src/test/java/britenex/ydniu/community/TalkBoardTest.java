package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.fragment.TalkTypeAdapter;
import britenex.ydniu.talk.TalkPage;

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
     * This reads the adapter's private list by reflection, in the order the rows are shown.
     */
    static List<TalkInfo> rows(TalkTypeAdapter adapter) throws Exception {
        return field(adapter, "talkInfos");
    }

    @Test
    public void boardListsItsTalksPinnedFirst() throws Exception {
        login();
        Intent intent = new Intent(context(), TalkPage.class);
        intent.putExtra(AppStr.lotIdKey, 101);
        intent.putExtra(AppStr.lotNameKey, "推荐");
        ActivityController<TalkPage> controller = Robolectric.buildActivity(TalkPage.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.swipe_target);
        // The adapter is set and filled asynchronously. The test waits for seven rows, and any
        // more would fail the exact count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 7);
        List<TalkInfo> talks = rows((TalkTypeAdapter) list.getAdapter());
        assertEquals(7, talks.size());
        // 7001, 7003 and 7005 are pinned (TopOrder > 0): they come before the others
        for (int i = 0; i < talks.size(); i++) {
            // Rows 0 to 2 must have TopOrder above 0, and every later row 0 or less. A pinned post
            // after an unpinned one fails.
            assertEquals("row " + i, i < 3, talks.get(i).getTopOrder() > 0);
        }
        assertTrue(talks.stream().anyMatch(t -> t.getId() == 7001 && t.getContent().startsWith("今晚双色球")));
    }
}
