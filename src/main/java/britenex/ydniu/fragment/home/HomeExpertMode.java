/*
 * Builds the home page expert tabs: a ViewPager of expert fragments with a MagicIndicator tab
 * strip above it. The tabs come from a JSON config read from the index_lottery_config preference.
 * On resume a stored config is shown at once; otherwise InfoConfigAsync is started and
 * onConfigLoaded reads the preference again when it finishes. showExperts turns the config into
 * matching fragments and titles lists, reuses fragments the FragmentManager still holds under the
 * pager's tag format, sets a new adapter and builds the indicator from the titles. initView must
 * run first, because every view field is used without a null check.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.adapter.dataFragmentAdapter;
import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.fragment.ExpertFragment;
import britenex.ydniu.widget.ScaleTransitionPagerTitleView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class HomeExpertMode implements IHomeMode {

    private static final String TAG = HomeExpertMode.class.getSimpleName();
    MagicIndicator indicator;
    LinearLayout container;
    ViewPager viewPager;
    private View expertLayout;
    dataFragmentAdapter adapter;
    private FragmentManager fragmentManager;

    /**
     * Kept in step with titles: index i of each list is the same tab, and showExperts clears and
     * refills both together.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    protected Context context;

    public HomeExpertMode(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void initView(View rootView) {
        indicator = rootView.findViewById(R.id.tabLayout);
        container = rootView.findViewById(R.id.linear_layout);
        viewPager = rootView.findViewById(R.id.viewPager);
        expertLayout = rootView.findViewById(R.id.home_expert_ll);
    }

    @Override
    public void onResume() {
        String indexConfigResult = PreferencesUtil.getString(context, "index_lottery_config");
        if (!TextUtils.isEmptyOrNull(indexConfigResult)) {
            showExperts(indexConfigResult);
        } else {
            HomeExpertMode _this = this;
            InfoConfigAsync.loadInfoConfig(context, response -> _this.onConfigLoaded(response), TAG + " 62");
        }
    }

    @Override
    public void onPause() {
        LogUtils.logMessage(TAG, "清理ViewPage----MainActivity");
    }

    /**
     * The response object is ignored, and the method depends on what the preference holds after
     * the load. If it is still empty, the whole expert section is hidden. If it holds a config,
     * the section is made visible again before the tabs are built.
     */
    private void onConfigLoaded(Object response) {
        String indexConfigResult = PreferencesUtil.getString(context, "index_lottery_config");
        if (!TextUtils.isEmptyOrNull(indexConfigResult)) {
            expertLayout.setVisibility(View.VISIBLE);
            showExperts(indexConfigResult);
        } else {
            expertLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void reload() {
        // Only notifies the existing adapter. The config is not read again, so changed expert IDs
        // show up only through a later onResume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Builds a fresh navigator on each call. getCount reads titles when it is called, so titles
     * must be filled before this runs. ViewPagerHelper.bind ties the indicator's selection and
     * scroll offset to the pager.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // The text title is wrapped in a BadgePagerTitleView. Auto-cancel is off, so a
                // badge would stay after its tab is selected.
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context) {
                    // Both callbacks set bold after the superclass runs, so the typeface never
                    // changes with the selection. The normal and selected colors set below do
                    // change.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        this.setTypeface(null, Typeface.BOLD);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        this.setTypeface(null, Typeface.BOLD);
                    }
                };
                // Lets the inner title follow the pressed and selected state of the badge wrapper
                // that holds it.
                simplePagerTitleView.setDuplicateParentStateEnabled(true);
                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F47533"));
                simplePagerTitleView.setMinScale(0.9f);
                int mPadding = UIUtil.dip2px(context, 6);
                simplePagerTitleView.setPadding(mPadding, 0, mPadding, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each title, so tapping a tab jumps the pager
                        // straight to that page.
                        viewPager.setCurrentItem(position);
                    }
                });
                titleView.setInnerPagerTitleView(simplePagerTitleView);
                titleView.setAutoCancelBadge(false);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // In MODE_EXACTLY the line takes the fixed width set below instead of the width of
                // the title text.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);//设置绘制模式
                indicator.setLineHeight(UIUtil.dip2px(context, 4));//设置线条高度
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));//设置图边圆角大小
                indicator.setLineWidth(UIUtil.dip2px(context, 15));//设置线条宽度
                indicator.setYOffset(UIUtil.dip2px(context, 4));//设置y轴位置
                indicator.setColors(Color.parseColor("#f47533"));//设置线条颜色
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * The keys are read in the fixed order kl8, ssq, dlt, sd, pl3, pl5, and that order is the tab
     * order. A key whose value is null or empty adds no tab. For example, a config with only ssq
     * and pl5 gives two tabs: 双色球 at index 0 and 排列5 at index 1.
     */
    private void showExperts(String indexConfigResult) {
        if (!android.text.TextUtils.isEmpty(indexConfigResult)) {
            JSONObject indexConfig = JSON.parseObject(indexConfigResult);
            // 快乐八专家ID
            String kl8LotExpertID = indexConfig.getString("kl8");
            // 双色球专家ID
            String ssqLotExpertID = indexConfig.getString("ssq");
            // 大乐透专家ID
            String dltLotExpertID = indexConfig.getString("dlt");
            String sanDiExpertID = indexConfig.getString("sd");
            String sanExpertID = indexConfig.getString("pl3");
            String wuExpertID = indexConfig.getString("pl5");
            // Both lists are rebuilt from scratch on each call, so tabs dropped from the config
            // disappear and the remaining tabs close up their indexes.
            fragments.clear();
            titles.clear();

            if (!android.text.TextUtils.isEmpty(kl8LotExpertID)) {

                // Each lottery's tag uses the page index it takes in the adapter, which is the
                // number of fragments added before it.
                String fragmentTag = HomeExpertMode.makeFragmentTag(viewPager.getId(), fragments.size());
                Fragment expertFragment = fragmentManager.findFragmentByTag(fragmentTag);
                //关键部分: 根据 getItemId 重建 Tag,然后通过 findF.. 找到原 Fragment,重新添加,展示
                if (expertFragment == null) {
                    fragments.add(ExpertFragment.newInstance(kl8LotExpertID, "kl8",8));
                    LogUtils.logMessage(TAG, "不存在新建kl8");
                } else {
                    fragments.add(expertFragment);
                    LogUtils.logMessage(TAG, "存在新建kl8");
                }
                titles.add("快乐8");

            }
            if (!android.text.TextUtils.isEmpty(ssqLotExpertID)) {

                // The index is the current size of fragments: 1 if kl8 was added above, 0 if kl8
                // was skipped.
                String fragmentTag = HomeExpertMode.makeFragmentTag(viewPager.getId(), fragments.size());
                Fragment expertFragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (expertFragment == null) {
                    fragments.add(ExpertFragment.newInstance(ssqLotExpertID, "ssq",5));
                    LogUtils.logMessage(TAG, "不存在新建ssq");
                } else {
                    fragments.add(expertFragment);
                    LogUtils.logMessage(TAG, "存在新建ssq");
                }
                titles.add("双色球");
            }
            if (!android.text.TextUtils.isEmpty(dltLotExpertID)) {
                String fragmentTag = HomeExpertMode.makeFragmentTag(viewPager.getId(), fragments.size());
                Fragment expertFragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (expertFragment == null) {
                    fragments.add(ExpertFragment.newInstance(dltLotExpertID, "dlt",39));
                } else {
                    fragments.add(expertFragment);
                    LogUtils.logMessage(TAG, "存在新建dlt");
                }
                titles.add("大乐透");
            }

            if (!android.text.TextUtils.isEmpty(sanDiExpertID)) {

                String fragmentTag = HomeExpertMode.makeFragmentTag(viewPager.getId(), fragments.size());
                Fragment expertFragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (expertFragment == null) {
                    fragments.add(ExpertFragment.newInstance(sanDiExpertID, "sd",6));
                    LogUtils.logMessage(TAG, "不存在新建fc3d");
                } else {
                    fragments.add(expertFragment);
                    LogUtils.logMessage(TAG, "存在新建fc3d");
                }
                titles.add("福彩3D");
            }

            if (!android.text.TextUtils.isEmpty(sanExpertID)) {
                String fragmentTag = HomeExpertMode.makeFragmentTag(viewPager.getId(), fragments.size());
                Fragment expertFragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (expertFragment == null) {
                    LogUtils.logMessage(TAG, "不存在新建pl3");
                    fragments.add(ExpertFragment.newInstance(sanExpertID, "pl3",63));
                } else {
                    LogUtils.logMessage(TAG, "存在pl3");
                    fragments.add(expertFragment);
                }

                titles.add("排列3");
            }

            if (!android.text.TextUtils.isEmpty(wuExpertID)) {
                String fragmentTag = HomeExpertMode.makeFragmentTag(viewPager.getId(), fragments.size());
                Fragment expertFragment = fragmentManager.findFragmentByTag(fragmentTag);
                if (expertFragment == null) {
                    LogUtils.logMessage(TAG, "不存在新建pl5");
                    fragments.add(ExpertFragment.newInstance(wuExpertID, "pl5",64));
                } else {
                    fragments.add(expertFragment);
                    LogUtils.logMessage(TAG, "存在pl5");
                }
                titles.add("排列5");
            }
            // A new adapter is made over the current lists on each call, and setCurrentItem(0)
            // returns to the first tab. With an offscreen limit of 1, the pages on either side of
            // the current one are kept alive.
            adapter = new dataFragmentAdapter(fragmentManager, titles, fragments);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(0);
            LogUtils.logMessage(TAG + "ExpertFragment", "119+刷新改区域");

        }
        // The indicator is rebuilt after the adapter so that its tab count matches the new titles.
        setupIndicator();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title is looked up at selection time, so the analytics event follows the
                // current titles list.
                MobclickAgent.onEvent(viewPager.getContext(), "home_expert_tab_selector", titles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * For viewId 100 and position 1 this gives android:switcher:100:1. That is the same form
     * FragmentPagerAdapter uses for a page fragment when getItemId returns the position.
     */
    private static String makeFragmentTag(int viewId, long position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
