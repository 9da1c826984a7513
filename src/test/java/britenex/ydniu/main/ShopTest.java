package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import britenex.ydniu.ContainerActivity;
import britenex.ydniu.R;
import britenex.ydniu.fragment.CdFragment;
import britenex.ydniu.fragment.StoreFragment;

import com.britenex.common.AppStr;

/** Shop: CdFragment's two store pages under their tab titles. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends MainTestBase {

    @Test
    public void theShopShowsItsTwoStorePages() {
        Intent intent = new Intent(MainSupport.context(), ContainerActivity.class)
                .putExtra(ContainerActivity.TYPE_KEY, CdFragment.class.getSimpleName());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Fragment shop = activity.getSupportFragmentManager().findFragmentByTag("CdFragment");
        assertTrue(shop instanceof CdFragment);

        ViewPager pager = shop.getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        MainSupport.tapText(shop.getView(), "彩店走势图");
        assertEquals(1, pager.getCurrentItem());

        String[] paths = {"eshop/posters", "eshop/tv/list"};
        for (int i = 0; i < 2; i++) {
            Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(page instanceof StoreFragment);
            assertEquals(host + paths[i], page.getArguments().getSerializable(AppStr.KEY_URL));
        }
    }
}
