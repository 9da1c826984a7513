/*
 * Checks the user's interest option. On the home tab, the centre banner slide of target type 5
 * opens UserOptionDialog. Closing it with the back arrow must not save the pick, while confirming
 * saves "zq" under UserOptionHelper.PREFERENCES_KEY, shows a toast and swaps the main container
 * from HomeFragment to ZqFragment. A second test drives UserOptionHelper directly to fix its
 * default, de-duplication and listener rules. The @Before step resets the helper's singleton, so
 * no state carries over between tests.
 */
package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.dialog.UserOptionDialog;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.fragment.HomeFragment;
import britenex.ydniu.fragment.ZqFragment;
import britenex.ydniu.helper.UserOptionHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Interest option: the banner's option dialog saves the pick, and the tabs that follow it change. */
@RunWith(RobolectricTestRunner.class)
public class InterestOptionTest extends MainTestBase {

    @Before
    public void forgetTheOption() throws Exception {
        // Sets the private static singleton to null by reflection, so getInstance() builds a fresh
        // helper. Otherwise an option or listener from an earlier test would remain.
        Field instance = UserOptionHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Fragment homeTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    @Test
    public void theBannerDialogSavesThePickAndTheHomeTabFollowsIt() {
        // Loads the info config and waits until app_open_option has been stored, so MainActivity
        // starts with that config already in preferences.
        InfoConfigAsync.loadInfoConfig(MainSupport.context(), data -> { }, "test");
        assertTrue(MainSupport.waitFor(() -> !PreferencesUtil.getString(MainSupport.context(), "app_open_option").isEmpty()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(homeTab(main) instanceof HomeFragment);

        // the home tab's centre banner that opens the option
        com.youth.banner.Banner centre = main.findViewById(R.id.center_banner);
        // Banner data arrives asynchronously. This wait also guarantees that the position scan
        // below finds a match.
        assertTrue(MainSupport.waitFor(() -> optionBanner(centre) >= 0));
        BannerAdapter adapter = centre.getAdapter();
        int position = 0;
        while (adapter.getRealPosition(position) != optionBanner(centre)) position++;
        // The slide's view holder is created and bound by hand, instead of scrolling the pager, so
        // its click listener can be fired directly.
        RecyclerView.ViewHolder slide = adapter.onCreateViewHolder(centre.getViewPager2(), adapter.getItemViewType(position));
        adapter.onBindViewHolder(slide, position);
        slide.itemView.performClick();
        // a pick closed with the back arrow, not confirmed, is not saved
        Dialog closed = ShadowDialog.getLatestDialog();
        // The dialog fills its choices asynchronously, so the 足球 entry is awaited before tapping
        // it.
        assertTrue(MainSupport.waitFor(() -> MainSupport.findText(closed.getWindow().getDecorView(), "足球") != null));
        MainSupport.tapText(closed.getWindow().getDecorView(), "足球");
        closed.findViewById(R.id.interest_back).performClick();
        assertTrue(MainSupport.waitFor(() -> !closed.isShowing()));
        // Only "not zq" is asserted, because whatever value was there before this dialog is left
        // unspecified.
        assertFalse("zq".equals(PreferencesUtil.getString(MainSupport.context(), UserOptionHelper.PREFERENCES_KEY)));

        slide.itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each click on the slide opens a new dialog instance.
        assertTrue(dialog != closed && dialog instanceof UserOptionDialog);
        assertTrue(MainSupport.waitFor(() -> MainSupport.findText(dialog.getWindow().getDecorView(), "足球") != null));
        MainSupport.tapText(dialog.getWindow().getDecorView(), "足球");
        MainSupport.tapText(dialog.getWindow().getDecorView(), "确定");

        assertFalse(dialog.isShowing());
        assertEquals("zq", PreferencesUtil.getString(MainSupport.context(), UserOptionHelper.PREFERENCES_KEY));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The fragment swap happens after the dialog closes, so it is polled for.
        assertTrue(MainSupport.waitFor(() -> homeTab(main) instanceof ZqFragment));
        assertTrue(homeTab(main).isVisible());
    }

    /** The index of the centre banner that opens the interest option (type 5), or -1. */
    private static int optionBanner(com.youth.banner.Banner centre) {
        BannerAdapter adapter = centre.getAdapter();
        // A banner without an adapter yet gives -1, which keeps the wait above polling.
        for (int i = 0; adapter != null && i < adapter.getRealCount(); i++) {
            if ("5".equals(((BannerInfo) adapter.getData(i)).article_target_type)) return i;
        }
        return -1;
    }

    @Test
    public void optionRules() {
        UserOptionHelper helper = UserOptionHelper.getInstance();
        // Nothing saved yet: "home", and the default is written once.
        assertEquals("home", helper.getOption());
        assertTrue(helper.setDefaultOptionIfEmpty());
        assertFalse(helper.setDefaultOptionIfEmpty());

        List<String> changes = new ArrayList<>();
        UserOptionHelper.OnOptionChangeListener listener = (from, to) -> changes.add(from + ">" + to);
        helper.addOnOptionChangeListener(listener);
        // The same listener is added twice, yet each change appears once in the list, so duplicate
        // registration is ignored.
        helper.addOnOptionChangeListener(listener);
        helper.setOption("ssq");
        // Setting the current value again, an empty string or null notifies nobody, which is why
        // only home>ssq and ssq>zq are recorded.
        helper.setOption("ssq");
        helper.setOption("");
        helper.setOption(null);
        helper.setOption("zq");
        helper.removeOnOptionChangeListener(listener);
        // After removal no callback fires, but the value is still saved, as the final preference
        // check shows.
        helper.setOption("kl8");

        assertEquals(java.util.Arrays.asList("home>ssq", "ssq>zq"), changes);
        assertEquals("kl8", PreferencesUtil.getString(MainSupport.context(), UserOptionHelper.PREFERENCES_KEY));
    }
}
