/*
 * Shows a tab strip above a ViewPager of web-page fragments, with one page for each option whose
 * is_show_experts flag is 1, taken from a JSON array cached in preferences under
 * "app_open_option". onCreateView looks up the views and calls loadOpenOptions, which builds the
 * pages at once from the cache or starts InfoConfigAsync and reads the cache again when that
 * finishes. applyOptionsJson refills the shared fragments and options lists side by side, sets the
 * adapter and hands the titles to setupNavigator, which binds the MagicIndicator to the pager. A
 * listener added to UserOptionHelper in onCreateView and removed in onDestroy moves the pager to
 * the page whose code matches the current option.
 */
package britenex.ydniu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.adapter.dataFragmentAdapter;
import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.OpenOptionBean;
import britenex.ydniu.helper.UserOptionHelper;
import britenex.ydniu.widget.ScaleTransitionPagerTitleView;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;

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

public class HomeExpertFragment extends BaseFragment {
    public static final String TAG= "HomeExpertFragment";
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    dataFragmentAdapter adapter;
    /**
     * Filled alongside options: position i here is the page for options.get(i), and both the
     * listener and the preselected position depend on that.
     */
    List<Fragment> fragments=new ArrayList<>();
    List<OpenOptionBean> options=new ArrayList<>();
    private UserOptionHelper.OnOptionChangeListener optionChangeListener;
    private List<OpenOptionBean> openOptions;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mMainView=inflater.inflate(R.layout.fragment_home_expert,null);
        magicIndicator =mMainView.findViewById(R.id.tabLayout);
        viewPager = mMainView.findViewById(R.id.viewPager);
        //先从本地缓存拿彩种数据
        loadOpenOptions();
        optionChangeListener = new UserOptionHelper.OnOptionChangeListener() {
            @Override
            public void onOptionChanged(String oldOption, String nowOption) {
                // The callback's arguments are ignored and the option is read again from the
                // helper. If several entries share the code, the last match wins; if none match,
                // index stays 0 and the first page is shown.
                String option = UserOptionHelper.getInstance().getOption();
                // options stays empty until applyOptionsJson has run, so a change that arrives
                // before loading does nothing.
                if (options != null && options.size() > 0) {
                    int index = 0;
                    for (int i = 0; i < options.size(); i++) {
                        if (option.equals(options.get(i).getCode())) {
                            index = i;
                        }
                    }
                    viewPager.setCurrentItem(index);
                }
            }
        };
        UserOptionHelper.getInstance().addOnOptionChangeListener(optionChangeListener);
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void loadOpenOptions() {
        // 从本地拿彩种配置
        String infoCache = PreferencesUtil.getString(getContext(), "app_open_option");
        // A non-empty cache builds the pages right away and skips the background load.
        if (!TextUtils.isEmptyOrNull(infoCache)) {
            applyOptionsJson(infoCache);
            return;
        }
        // 拿不到本地缓存, 启动后台加载
        InfoConfigAsync.loadInfoConfig(getContext(),
                (infoResult) -> onOptionsLoaded(infoResult),
                TAG + " 62");
    }

    /**
     * infoResult is not used; the method relies on the load having written the preference. If that
     * value is still empty, nothing is built.
     */
    private void onOptionsLoaded(Object infoResult) {
        String infoCache = PreferencesUtil.getString(getContext(), "app_open_option");
        if (!TextUtils.isEmptyOrNull(infoCache)) {
            applyOptionsJson(infoCache);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserOptionHelper.getInstance().removeOnOptionChangeListener(optionChangeListener);
        LogUtils.logMessage(TAG, "清理ViewPage----MainActivity");
    }

    private void applyOptionsJson(String jsonString) {
        if (android.text.TextUtils.isEmpty(jsonString))
            return;
        // jsonString only decides whether to go on; the array that is parsed is read from
        // preferences again.
        String jsonArray = PreferencesUtil.getString(getContext(), "app_open_option");
        LogUtils.logMessage(TAG, "app_open_option" + ":" + jsonArray);
        openOptions = JSON.parseArray(jsonArray, OpenOptionBean.class);
        // Both lists are cleared together so they stay aligned when this runs more than once.
        fragments.clear();
        options.clear();
        // "preferences" holds the code of the tab to preselect. pos takes options.size() before
        // the add, which is the index the item will get. For example, with A shown, B hidden and C
        // shown, and name "C", pos is 1.
        String name = PreferencesUtil.getString(getContext(), "preferences");
        int pos = 0;
        for (int i = 0; i < openOptions.size(); i++) {
            OpenOptionBean item = openOptions.get(i);
            String code = item.getCode();
            if(item.getIs_show_experts()==1){
                if(name.equals(code)){
                    pos = options.size();
                }
                // Only the page URL uses "sd". The stored item keeps "fc3d", so the listener and
                // the pos check still match on "fc3d".
                if ("fc3d".equals(code)) {
                    code = "sd";
                }
                // This must run before options.add, because addExpertFragment uses options.size()
                // as this page's position when it builds the tag.
                addExpertFragment(code);
                options.add(item);
            }
        }
        List<String> titles = new ArrayList<>();
        for (OpenOptionBean item:options    ) {
            titles.add(item.getName());
        }
        adapter = new dataFragmentAdapter(getChildFragmentManager(), titles,fragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // Stays at 0 when no shown option matches the saved code.
        viewPager.setCurrentItem(pos);
        setupNavigator(titles);
        LogUtils.logMessage(TAG + "ExpertFragment", "119+刷新改区域");
    }

    /**
     * The titles list is captured, so the tab count and texts follow the list that
     * applyOptionsJson built.
     */
    private void setupNavigator(final List<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                ScaleTransitionPagerTitleView simplePagerTitleView =
                        new ScaleTransitionPagerTitleView(context) {
                            // Both overrides set bold again after the parent call, so the title
                            // stays bold while it scales and changes colour between states.
                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent,
                                          boolean leftToRight) {
                                super.onLeave(index, totalCount, leavePercent, leftToRight);
                                setTypeface(null, Typeface.BOLD);
                            }

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent,
                                          boolean leftToRight) {
                                super.onEnter(index, totalCount, enterPercent, leftToRight);
                                setTypeface(null, Typeface.BOLD);
                            }
                        };
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(18.0f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F47533"));
                simplePagerTitleView.setMinScale(0.9f);
                int dp5= UIUtil.dip2px(context, 5);
                simplePagerTitleView.setPadding(dp5, 0, dp5, 0);
                simplePagerTitleView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // index is the captured tab position, so a tap selects the
                                // matching page.
                                viewPager.setCurrentItem(index);
                            }
                        });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, not at the width
                // of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#f47533"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The indicator is bound after the navigator is set, so page scrolls and selections drive
        // the tab strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void addExpertFragment(String code) {
        LogUtils.logMessage(TAG, "createFragment:" + code);
        if (android.text.TextUtils.isEmpty(code))
            return;
        // The position this page will take, which is options.size() because the option is added
        // after this call. A fragment that the child manager already holds under the matching tag
        // is reused rather than created again.
        long itemId = options.size();
        String tag = makeFragmentTag(viewPager.getId(), itemId);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if(fragment==null){
            H5PageFragment fragment1 = new H5PageFragment();
            Bundle bundle = new Bundle();
            // "eshop" gets a fixed page path, and every other code goes to the experts path.
            if (code.equals("eshop")) {//专家商城地址
                bundle.putSerializable(AppStr.pathKey, ServerUrl.getNativeApiHost() + "eshop/index2");
            } else {//专家推荐地址
                // For example, code "sd" gives host + "experts/sd?zqe&app_header=true".
                String path = String.format(ServerUrl.getNativeApiHost() + "experts/%s?zqe&app_header=true", code);
                bundle.putSerializable(AppStr.pathKey, path);
                LogUtils.logMessage(TAG, "不存在新建" + path);
            }
            fragment1.setArguments(bundle);
            fragments.add(fragment1);
        }else {
            fragments.add(fragment);
            LogUtils.logMessage(TAG, "存在新建dlt");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Turns the light status bar back on whenever the fragment becomes visible again.
        if (!hidden){
            Common.setLightStatusBar(getActivity(),true);
        }
    }

    /**
     * This is the tag format FragmentPagerAdapter gives its pages. For example, id 123 and item 2
     * give "android:switcher:123:2".
     */
    private static String makeFragmentTag(int id,long Itemid){
        return "android:switcher:" + (id) + ":" + (Itemid);
    }

}
