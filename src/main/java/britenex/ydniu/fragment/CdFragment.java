/*
 * Hosts two tabs, each a StoreFragment built with a title and a path, inside a ViewPager with a
 * MagicIndicator tab bar. onCreateView inflates the layout, adjustStatusBarSign looks up the pager
 * and indicator, and only then does setupTabs wire the adapters. That order matters because
 * setupTabs dereferences both views. The titles array drives the tab count, the tab labels and the
 * fragment titles.
 */
package britenex.ydniu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;

import com.bigkoo.convenientbanner.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CdFragment extends BaseFragment {




    ViewPager viewPager;
    MagicIndicator magicIndicator;
    TalkFragmentAdapter pagerAdapter;
    /**
     * Page fragments in tab order; index i pairs with titles[i].
     */
    List<Fragment> fragments = new ArrayList<>();
    CommonNavigator navigator;
    CommonNavigatorAdapter navigatorAdapter;

    private static final String TAG = "CdFragment";

    private String[] titles = new String[] {
            "今日营销" ,  "彩店走势图"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from XML are not applied
        // against the container.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.cd_2_layout, null);
        adjustStatusBarSign(rootView);
        setupTabs();
        return rootView;
    }

    private void setupTabs() {
        // Cleared first so that a repeated call, such as when the view is recreated, does not
        // stack duplicate pages.
        fragments.clear();
        fragments.add(StoreFragment.newInstance(titles[0] ,"eshop/posters"));
        fragments.add(StoreFragment.newInstance(titles[1] ,"eshop/tv/list"));
        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Tab labels fade between black and the accent colour as the page scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[ index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_e1a113));
                // Tapping a label jumps the pager to the matching index.
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem( index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Height, width and corner radius are all 0 dp, so the indicator line takes up no
                // space and only the label colours mark the selected tab.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dip2px(context, 0));
                indicator.setLineWidth(ScreenUtil.dip2px(context, 0));
                indicator.setRoundRadius(ScreenUtil.dip2px(context, 0));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        };

        navigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(navigator);

        pagerAdapter = new TalkFragmentAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.removeFragments(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither tab's fragment view is torn down while the
        // user switches back and forth.
        viewPager.setOffscreenPageLimit(2);

        // Links pager scrolling to the indicator so labels and pages stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Despite its name, this only looks up the pager and indicator views from the given root and
     * stores them in fields.
     */
    public void adjustStatusBarSign(View statusBar) {
        viewPager = statusBar.findViewById(R.id.viewPager);
        magicIndicator = statusBar.findViewById(R.id.Indicator);
    }
}
