/*
 * Checks the shop tab of MainActivity against the backend's info_config object. startMain first
 * loads the info config as the welcome screen does and only then builds the activity, so the
 * bottom bar and the shop pager see the loaded values. One test taps the tab, then checks the
 * pager's opening page and each store page's URL. The other turns is_show_eshop off on the backend
 * and restores it in finally, so later tests find it on.
 */
package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.fragment.CdFragment;
import britenex.ydniu.fragment.StoreFragment;

import com.britenex.common.AppStr;

/** Shop: the main screen shows CdFragment's two store pages as the info config's is_show_eshop and eshop_page say. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends MainTestBase {

    /** The main screen as Welcome opens it: after the info config is loaded and stored. */
    private static MainActivity startMain() {
        Object[] loaded = new Object[1];
        // The callback gets an empty string on success. An error text, or no call at all leaving
        // null, fails the assertion once the 15-second wait runs out.
        InfoConfigAsync.loadInfoConfig(MainSupport.context(), data -> loaded[0] = data, "test");
        assertTrue(MainSupport.waitFor(() -> "".equals(loaded[0])));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theShopOpensFromTheMainScreenOnItsConfiguredPage() {
        MainActivity main = startMain();
        MainSupport.tapText(main.findViewById(R.id.main_tar_bottom_view), "彩店");
        // Tapping the bar label must switch the activity to TAB_SHOP and put CdFragment, visible,
        // in the main container.
        assertEquals(MainActivity.TAB_SHOP, main.getCurrentTab());
        Fragment shop = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shop instanceof CdFragment && shop.isVisible());

        // The stand-in's eshop_page names the second page, eshop/tv/list.
        ViewPager pager = shop.getView().findViewById(R.id.viewPager);
        // Index 1 is the page eshop_page names; tapping the first page's title must move the pager
        // to index 0.
        assertEquals(1, pager.getCurrentItem());
        MainSupport.tapText(shop.getView(), "今日营销");
        assertEquals(0, pager.getCurrentItem());

        String[] paths = {"eshop/posters", "eshop/tv/list"};
        for (int i = 0; i < 2; i++) {
            // The URL each page gets is read from its arguments under AppStr.KEY_URL: host plus
            // eshop/posters for index 0 and host plus eshop/tv/list for index 1.
            Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(page instanceof StoreFragment);
            assertEquals(host + paths[i], page.getArguments().getSerializable(AppStr.KEY_URL));
        }
    }

    @Test
    public void noShopTabWhenTheInfoConfigHidesIt() {
        // The flag is changed before startMain, so the config that startMain loads already hides
        // the shop.
        backend.BackendServer.current().store().object("info_config").put("is_show_eshop", false);
        try {
            MainActivity main = startMain();
            View bar = main.findViewById(R.id.main_tar_bottom_view);
            assertNull(MainSupport.findText(bar, "彩店"));
            // Asking for the hidden tab must leave the activity on TAB_HOME.
            main.selectTab(MainActivity.TAB_SHOP);
            assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
        } finally {
            backend.BackendServer.current().store().object("info_config").put("is_show_eshop", true);
        }
    }
}
