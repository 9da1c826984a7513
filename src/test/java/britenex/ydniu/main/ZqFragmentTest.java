/*
 * Tests the football AI page that MainActivity shows when the saved option is "zq". openZq builds
 * the activity and takes the fragment from its main container, and rows reads how many rows one
 * expert tab lists. Both tests log in through the app's login call before opening the page, so
 * follow data belongs to that user on the backend. Lists fill asynchronously, so each count is
 * checked through MainSupport.waitFor, which runs the main looper.
 */
package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.dialog.MoreExpertDialog;
import britenex.ydniu.fragment.ExpertChichFragment;
import britenex.ydniu.fragment.ZqFragment;
import britenex.ydniu.helper.ExpertHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The football AI tab: shown for the football option, its sections, the four expert tabs and following more experts. */
@RunWith(RobolectricTestRunner.class)
public class ZqFragmentTest extends MainTestBase {

    @Before
    public void useZqOption() {
        // Saved before each test builds the activity, so the fresh start opens the football page.
        MainSupport.useOption("zq");
    }

    private static ZqFragment openZq() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast expects the zq option to put ZqFragment in the main container; any other
        // fragment there throws ClassCastException.
        return (ZqFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private static ViewPager pager(ZqFragment zq) {
        return zq.getView().findViewById(R.id.view_pager);
    }

    private static int rows(ZqFragment zq, int tab) {
        // Returns -1 while the page has no view yet and 0 while its list is not visible; otherwise
        // it returns the adapter's count. The waits compare with exact counts, so both of these
        // keep them polling.
        ExpertChichFragment page = (ExpertChichFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager(zq).getAdapter()).getItem(tab);
        if (page.getView() == null) return -1;
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    @Test
    public void theFootballOptionOpensTheAiPageWithItsSectionsAndExpertTabs() {
        MainSupport.login("ydn_zhang", "zhang123");
        ZqFragment zq = openZq();
        View root = zq.getView();
        RecyclerView hot = root.findViewById(R.id.main_expert_recycler_view);
        assertTrue(MainSupport.waitFor(() -> hot.getAdapter().getItemCount() > 0));
        RecyclerView matches = root.findViewById(R.id.match_recycler_view);
        assertTrue(MainSupport.waitFor(() -> matches.getAdapter().getItemCount() > 0));
        // a match card opens the match's page
        MainSupport.tapView(matches.getChildAt(0));
        assertEquals(britenex.ydniu.activity.MatchDetailsHtml.class.getName(),
                org.robolectric.Shadows.shadowOf(zq.getActivity()).getNextStartedActivity().getComponent().getClassName());

        ViewPager pager = pager(zq);
        // Four expert tabs, of which the first and last titles are checked.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("关注", pager.getAdapter().getPageTitle(0));
        assertEquals("单场", pager.getAdapter().getPageTitle(3));
        // 精选 opens first: one row per expert, the newest scheme first.
        assertEquals(1, pager.getCurrentItem());
        // The pager opens on index 1, and that tab must list four rows.
        assertTrue(MainSupport.waitFor(() -> rows(zq, 1) == 4));
        assertTrue(MainSupport.waitFor(() -> MainSupport.findText(pager, "日职大小球：看大") != null));
        // beside the price a scheme shows its play, not the pick it sells
        assertTrue(MainSupport.findText(pager, "大小盘") != null);
        // Beside the price, a scheme must show its play name, while neither pick text may appear
        // anywhere in the pager.
        assertTrue(MainSupport.findText(pager, "大2.5") == null && MainSupport.findText(pager, "主胜") == null);

        // 关注: the experts this user follows (盘口猎手), once the followed list is known and the
        // page is pulled to refresh.
        assertTrue(MainSupport.waitFor(() -> ExpertHelper.getInstance().isFollowed("e110")));
        // The tab is switched only once the helper knows e110 is followed, so the refresh below
        // reloads it with the followed list in place.
        pager.setCurrentItem(0);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // The refresh layout is taken from the fragment's root, and the selected tab must reload
        // to one followed expert.
        assertTrue(MainSupport.waitFor(() -> rows(zq, 0) == 1));
        assertTrue(ExpertHelper.getInstance().isFollowed("e110"));
        // 单场: the single-match (北单) schemes, under the sort header.
        pager.setCurrentItem(3);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // After switching to index 3 and refreshing, the single-match tab must list three rows.
        assertTrue(MainSupport.waitFor(() -> rows(zq, 3) == 3));
    }

    @Test
    public void followingMoreExpertsFillsTheFollowedTab() {
        MainSupport.login("ydn_li", "li123456");
        ZqFragment zq = openZq();
        pager(zq).setCurrentItem(0);
        ExpertChichFragment followed = (ExpertChichFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager(zq).getAdapter()).getItem(0);
        // The follow-more text is awaited because the followed tab builds its view only after
        // being selected.
        assertTrue(MainSupport.waitFor(() -> followed.getView() != null
                && followed.getView().findViewById(R.id.follow_expert_layout_tv) != null));
        followed.getView().findViewById(R.id.follow_expert_layout_tv).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MoreExpertDialog);
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // The dialog must offer six experts, and one tap on follow_tv must follow them all, close
        // the dialog and show a success toast.
        assertTrue(MainSupport.waitFor(() -> grid.getAdapter().getItemCount() == 6));
        dialog.findViewById(R.id.follow_tv).performClick();
        assertTrue(MainSupport.waitFor(() -> !dialog.isShowing()));
        assertEquals("关注成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        Set<String> codes = new HashSet<>();
        // Reads the backend's expert_follows rows for user_id 2 and counts distinct codes. There
        // must be six, including e109; the helper must agree for e109 and not list e103.
        List<JSONObject> follows = backend.BackendServer.current().store().where("expert_follows", f -> f.getIntValue("user_id") == 2);
        for (JSONObject f : follows) codes.add(f.getString("expert_code"));
        assertEquals(6, codes.size());
        assertTrue(codes.contains("e109"));
        assertTrue(ExpertHelper.getInstance().isFollowed("e109"));
        // The followed tab must then reload on its own to four rows.
        assertFalse(ExpertHelper.getInstance().isFollowed("e103"));
        // The followed tab reloads when the dialog closes: the four football experts among them.
        assertTrue(MainSupport.waitFor(() -> rows(zq, 0) == 4));
    }
}
