/*
 * Checks the settings screen More and the screens it opens: account deactivation, ticket scan,
 * suggestions, about us and the message centre. Most tests tap an item through fromMore and take
 * the intent it produced, then build that target activity from the intent and drive it. The
 * deactivation and suggestion tests also check the backend's store, which proves that the request
 * reached the server. The last two tests build ImagePagerNoLoadingActivity directly. One checks
 * the position it returns after a drag; the other checks that it does not stay with its enter
 * transition postponed when no image loads.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.AboutUsActivity;
import britenex.ydniu.activity.CommitSuggestActivity;
import britenex.ydniu.activity.ImagePagerNoLoadingActivity;
import britenex.ydniu.activity.LogoutActivity;
import britenex.ydniu.activity.ScanCodeActivity;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.member.MessageCenter;
import britenex.ydniu.more.More;

import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 8 to 11 from the settings screen: deactivation, ticket scan, suggestions, about us, messages. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AccountTestBase {

    /**
     * Builds a fresh More each time, clicks the item with the given id and returns the next
     * activity More asked to start. If the click started nothing, the result is null and the
     * caller's getComponent call fails.
     */
    private static Intent fromMore(int item) {
        More more = Robolectric.buildActivity(More.class).setup().get();
        click(more.findViewById(item));
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void deactivatingTheAccountLogsOutForGood() {
        // User 2 is logged in first, because deactivation asks for the account's own password.
        login("13800000002", "li123456");
        Intent intent = fromMore(R.id.more_cancel_account);
        assertEquals(LogoutActivity.class.getName(), intent.getComponent().getClassName());

        Activity logout = Robolectric.buildActivity(LogoutActivity.class, intent).setup().get();
        ((EditText) logout.findViewById(R.id.edit_pwd)).setText("li123456");
        click(logout.findViewById(R.id.logout_commit));
        // The page finishing marks the answer as handled; after that the backend's users row 2
        // must have user_status -1 and the app must be logged out.
        waitFor(logout::isFinishing);

        assertEquals("成功注销账号", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoHelper.isLogin());
        assertEquals(-1, backend.BackendServer.current().store().byId("users", 2).getIntValue("user_status"));
    }

    @Test
    public void ticketScanSaysTheRecognitionIsUnavailable() {
        Intent intent = fromMore(R.id.more_scan);
        assertEquals(ScanCodeActivity.class.getName(), intent.getComponent().getClassName());
        // The scan screen is expected to finish on its own and leave its not-available toast;
        // nothing is tapped.
        Activity scan = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
        waitFor(scan::isFinishing);

        assertTrue(scan.isFinishing());
        assertEquals("当前功能不可用，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionsListMineAndAddANewOne() {
        // User 1 starts with one suggestion in the backend, so the list must show exactly one row
        // before anything is sent.
        login("13800000001", "zhang123");
        Activity page = Robolectric.buildActivity(CommitSuggestActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.my_suggest_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        EditText input = page.findViewById(R.id.ls_edit_content);
        // Three characters is under the 15-character minimum, so the send is refused with the
        // length toast.
        input.setText("太短了");
        click(page.findViewById(R.id.title_right_tv));
        assertEquals("问题或建议至少15个字", ShadowToast.getTextOfLatestToast());

        // This text is 23 characters including the comma, which passes the minimum; the list grows
        // to two rows and the backend's suggestions table then holds two rows.
        input.setText("希望能增加大乐透的冷热号统计图表，方便分析走势");
        click(page.findViewById(R.id.title_right_tv));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, backend.BackendServer.current().store().rows("suggestions").size());
    }

    @Test
    public void aboutUsOpensTheAgreementPages() {
        // The privacy row must open H5NoTitleHtml on the api host's help/privacy page, and host is
        // the backend's address set by the base class.
        Intent intent = fromMore(R.id.more_about);
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        click(about.findViewById(R.id.privacy_policy_ll));
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(H5NoTitleHtml.class.getName(), page.getComponent().getClassName());
        assertEquals(host + "help/privacy", page.getStringExtra(AppStr.WEB_URL));
    }

    @Test
    public void messagesNeedALoginAndThenOpen() {
        // Logged out, the message item must start something other than MessageCenter; the test
        // does not say what.
        Intent intent = fromMore(R.id.more_message);
        assertFalse(MessageCenter.class.getName().equals(intent.getComponent().getClassName()));
        login("13800000001", "zhang123");
        intent = fromMore(R.id.more_message);
        assertEquals(MessageCenter.class.getName(), intent.getComponent().getClassName());
        // Setup alone checks that MessageCenter opens from that intent without failing.
        Robolectric.buildActivity(MessageCenter.class, intent).setup();
    }

    @Test
    public void theImageViewerReturnsThePageADragStoppedOn() {
        // Three image addresses that cannot load, enough for a next page to exist.
        Intent intent = new Intent(context(), ImagePagerNoLoadingActivity.class).putStringArrayListExtra(
                ImagePagerNoLoadingActivity.EXTRA_IMAGE_URLS, new ArrayList<>(Arrays.asList("a1", "a2", "a3")));
        ImagePagerNoLoadingActivity viewer = Robolectric.buildActivity(ImagePagerNoLoadingActivity.class, intent).setup().get();
        RecyclerView pages = viewer.findViewById(R.id.pager);
        // a slow drag of most of a page to the left, let go without a fling
        float width = pages.getWidth(), y = pages.getHeight() / 2f;
        // Every event shares downTime t. The moves go from 0.9 to 0.2 of the width in seven steps
        // of 0.1 width per 300 ms, and the up event lands at 3 s, so the drag is slow and covers
        // 0.7 of a page. That is too slow for a fling, so the pager has to settle on page 1.
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 7; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, MotionEvent.ACTION_MOVE, width * (0.9f - i * 0.1f), y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        // Gives the pager time to settle before the result is read.
        idleFor(500);
        // a back press ends in finishAfterTransition on a device; Robolectric's back press skips it
        viewer.finishAfterTransition();
        // -2 as the default tells a missing extra apart from any page index, including 0.
        assertEquals(1, shadowOf(viewer).getResultIntent().getIntExtra(ImagePagerNoLoadingActivity.EXTRA_CURRENT_POSITION, -2));
    }

    @Test
    public void theImageViewerShowsItselfWhenAnImageFailsToLoad() {
        // the viewer holds its enter transition back until its image is in; here no image can load
        Intent intent = new Intent(context(), ImagePagerNoLoadingActivity.class).putStringArrayListExtra(
                ImagePagerNoLoadingActivity.EXTRA_IMAGE_URLS, new ArrayList<>(Arrays.asList("a1")));
        ImagePagerNoLoadingActivity viewer = Robolectric.buildActivity(ImagePagerNoLoadingActivity.class, intent).setup().get();
        // The activity's transition state and its postponed flag are private platform fields, read
        // here through ReflectionHelpers.
        Object transitions = ReflectionHelpers.getField(viewer, "mActivityTransitionState");
        // With its only image failing, the viewer must still start its postponed enter transition,
        // or it would never be shown.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(transitions, "mIsEnterPostponed"));
        assertFalse((boolean) ReflectionHelpers.getField(transitions, "mIsEnterPostponed"));
    }
}
