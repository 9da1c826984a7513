/*
 * Builds a football screen that stacks five IHomeMode sections (banner, grid, notices, experts,
 * matches) above a four-tab ViewPager of ExpertChichFragment pages, all inside a nested scroll
 * view with pull-to-refresh. The mode list outlives the view: each onCreateView stops and rebuilds
 * it, calls initView and then onResume on each mode, pull-to-refresh calls reload, and onDestroy
 * calls onStop. The pager's height is reset by adjustPagerHeight after the first layout, a tab
 * change, a follow change on the visible tab, and each time the fragment becomes visible, mostly
 * after a 100 ms delay. The login listener lives from onCreateView to onDestroy, and the follow
 * listener from onResume to onPause.
 */
package britenex.ydniu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.activity.MatchDetailsHtml;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.fragment.home.IHomeMode;
import britenex.ydniu.fragment.zq.RenMenExpertMode;
import britenex.ydniu.fragment.zq.ZqBannerMode;
import britenex.ydniu.fragment.zq.ZqGridMode;
import britenex.ydniu.fragment.zq.ZqMatchMode;
import britenex.ydniu.fragment.zq.ZqNoticeMode;
import britenex.ydniu.helper.ExpertHelper;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.score.helper.MatchDataHelper;
import britenex.ydniu.widget.ZSNestedScrollView;

import com.britenex.common.interf.OnHideListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.flyco.tablayout.CurtomSlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * AI解球页面
 */
public class ZqFragment extends BaseFragment {
    /**
     * Passed to every tab fragment under the "sort_position" argument key.
     */
    private String defaultTitle = "正确";
    private SmartRefreshLayout refreshLayout;
    private ZSNestedScrollView nestedScrollView;
    private LinearLayout contentLayout;
    private LinearLayout headerLayout;
    private View headerView;
    private List<Fragment> tabFragments;
    private ViewPager viewPager;
    private CurtomSlidingTabLayout tabLayout;
    private UserInfoHelper.OnLoginStateChange loginStateListener;
    /**
     * Starts at 1, so the second tab ("精选") is selected when the tabs are first set up.
     */
    private int currentTabIndex = 1;
    private int scrollOffset = 0;
    private int toolBarPositionY;
    private int lastPageIndex = 0;
    private FragmentViewPagerAdapter pagerAdapter;
    private List<IHomeMode> homeModes;
    private ExpertHelper.OnFollowExpertListener followExpertListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_interpret, container, false);
        adjustStatusBarSign(view);
        // The list is kept across view recreation, so modes bound to the old view are stopped
        // before the list is cleared and rebuilt.
        if (homeModes == null){
            homeModes = new ArrayList<>();
        }
        for (IHomeMode mode:homeModes){
            mode.onStop();
        }
        homeModes.clear();
        homeModes.add(new ZqBannerMode(getContext(), this, "一定牛足球banner"));
        homeModes.add(new ZqGridMode(getContext(), this));
        homeModes.add(new ZqNoticeMode(getContext(), this));
        homeModes.add(new RenMenExpertMode(getContext()));
        homeModes.add(new ZqMatchMode(getContext()));
        if (UserInfoHelper.isLogin()){
            ExpertHelper.getInstance().loadFollowedExperts();
        }

        // Drops the listener from an earlier onCreateView, if there was one, so only one listener
        // per fragment stays registered.
        UserInfoHelper.getInstance().removeLoginStateChangeListener(loginStateListener);
        loginStateListener = new UserInfoHelper.OnLoginStateChange() {
            @Override
            public void onLoginStateChanged(boolean state) {
                LogUtils.d(tag, "onLoginStateChange: " + state);
                // getContext() is null once the fragment is detached, so the reloads run only on
                // login while attached. The web views below are refreshed on logout too.
                if (state && isAdded()) {
                    MatchDataHelper.getInstance().requestAttentionMatches(getContext(), Calendar.getInstance(), null);
                    ExpertHelper.getInstance().loadFollowedExperts();
                }
                MatchDetailsHtml.refreshAllWebViews();
            }
        };
        UserInfoHelper.getInstance().addLoginStateChangeListener(loginStateListener);
        // Each mode binds to the inflated view before onResume loads its data.
        for (IHomeMode mode:homeModes){
            mode.initView(view);
            //初始化数据
            mode.onResume();
        }
        return view;
    }

    /**
     * Wires up refresh, the header, scroll hand-off, the pager with its tabs, and the follow
     * listener. The follow listener is only registered later, in onResume.
     */
    private void adjustStatusBarSign(View view) {
        refreshLayout =  (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        // Only pull-down refresh is used; there is no load-more at the bottom.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> refreshContent(layout));

        contentLayout =  (LinearLayout) view.findViewById(R.id.content_ll);
        headerLayout =  (LinearLayout) view.findViewById(R.id.header_ll);

        // Inflated with no parent, so the XML root's layout params are dropped and headerLayout
        // gives it default ones.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.ai_header_layout,null,false);
        headerLayout.addView(headerView);

        nestedScrollView = (ZSNestedScrollView) view.findViewById(R.id.nested_scroll_view);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // When the inner list has just started a fling, the accumulated scroll distance is
                // reset before new deltas are added.
                if(nestedScrollView.isRecyclerViewStartFling()){
                    nestedScrollView.setTotalDy(0);
                    nestedScrollView.setRecyclerViewStartFling(false);
                }

                int[] location=new int[2];
                int top=location[1];
                viewPager.getLocationOnScreen(location);

                int[] location_nested=new int[2];
                nestedScrollView.getLocationOnScreen(location_nested);

                int nested_top=location_nested[1];

                LogUtils.d(tag, "canScrollVertically = "+ Arrays.toString(location)+" "+nested_top);
                LogUtils.d(tag, "onScrollChange scrollX:"+scrollX+"scrollY:"+scrollY+"  oldScrollX = "+oldScrollX+"  oldScrollY = "+oldScrollY);

                LogUtils.d(tag, "toolBarPositionY = "+toolBarPositionY);
                // Once the pager's top on screen reaches or passes the scroll view's top, the
                // outer view stops scrolling and passes the fling to the inner list. Otherwise the
                // outer view scrolls itself.
                if (location[1] <= nested_top) {
                    nestedScrollView.setMCanScroll(false);
                    nestedScrollView.flingRecyclerView();
                }
                else {
                    nestedScrollView.setMCanScroll(true);
                }
                // Adds this step's delta to the running total. For example, a total of 40 with
                // scrollY 120 and oldScrollY 100 becomes 60.
                int y = nestedScrollView.getTotalDy() + scrollY-oldScrollY;
                nestedScrollView.setTotalDy(y);
            }
        });

        viewPager =  (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout =  (CurtomSlidingTabLayout) view.findViewById(R.id.tabLayout);

        tabFragments = new ArrayList<>();
        // Tabs get type_key 0 to 3 in the same order as the titles below. The last call does not
        // increment position.
        int position = 0;
        tabFragments.add(createTabFragment(position++, defaultTitle));
        tabFragments.add(createTabFragment(position++, defaultTitle));
        tabFragments.add(createTabFragment(position++, defaultTitle));
        tabFragments.add(createTabFragment(position, defaultTitle));
        final List<String> tabTitles = new ArrayList<>();
        tabTitles.add("关注");
        tabTitles.add("精选");
        tabTitles.add("竞足");
        tabTitles.add("单场");

        pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.addTitles(tabTitles);

        // The limit equals the tab count, so all four pages stay alive and keep their state when
        // you switch tabs.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(currentTabIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The index must be set before the lookup and the delayed adjustPagerHeight,
                // because both read it.
                currentTabIndex = position;
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag+currentTabIndex);
                if (fragment instanceof OnHideListener) {
                    ((OnHideListener) fragment).onVisibilityChanged(false);
                }
                LogUtils.d(tag, "onTabSelected" + position);
                // Waits 100 ms so the new page can lay out before it is measured. Only tab 0 can
                // make the pager shorter.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustPagerHeight();
                    }
                }, 100);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        followExpertListener = new ExpertHelper.OnFollowExpertListener() {
            @Override
            public void onFollowChanged(int type, int count) {
                // The fragment's type equals its tab index, so follow changes for tabs that are
                // not visible are ignored.
                if (type != tabLayout.getCurrentTab())
                    return;
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustPagerHeight();
                    }
                }, 100);
            }
        };
        // Runs once, at the first layout, when nestedScrollView has a measured height, then
        // unregisters itself.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustPagerHeight();
                tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void refreshContent(RefreshLayout layout) {
        Log.d(tag, "下拉刷新");
        // The header is set to close after 1000 ms; this does not wait for the reload calls below.
        layout.finishRefresh(1000);
        for (IHomeMode mode:homeModes){
            mode.reload();
        }
        //通知当前标签页刷新
        if (!CollationUtils.isEmpty(tabFragments)) {
            // Unlike onPageSelected, this takes the page from the list instead of looking it up by
            // tag.
            Fragment fragment = tabFragments.get(currentTabIndex);
            if (fragment instanceof OnHideListener) {
                ((OnHideListener) fragment).onVisibilityChanged(false);
            }
        }
    }
    /**
     * 调整PageView高度
     */
    public void adjustPagerHeight() {
        if (tabFragments == null || tabFragments.isEmpty())
            return;
        // The pager is made one pixel taller than the scroll view, but tab 0 may shrink it to its
        // list height. For example, a view height of 1600 gives 1601; a tab-0 list height of 900
        // gives 900, while 2000 keeps 1601.
        int controlViewHeight = nestedScrollView.getMeasuredHeight();
        int height = controlViewHeight + 1;

        if (currentTabIndex == 0) {
            ExpertChichFragment expertFragment = (ExpertChichFragment) tabFragments.get(currentTabIndex);
            // The list entry can be null after onVisibilityChanged refills the list from
            // fragment-manager lookups.
            if (expertFragment != null) {
                int h = expertFragment.getListHeight();
                height = h < height ? h : height;
            }

        }

        LogUtils.d(tag, "height: " + height);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    /**
     * "type_key" gives the tab's position, which onFollowChanged compares with the current tab.
     */
    private ExpertChichFragment createTabFragment(int position, String defaultTitle) {
        ExpertChichFragment tabFragment = new ExpertChichFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_key", position);
        bundle.putString("sort_position", defaultTitle);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
    /**
     * 初始化数据
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Each lazy load calls onResume on the modes again to reload their data.
        for (IHomeMode mode:homeModes){
            //初始化数据
            mode.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops all modes, which stay alive after onDestroyView, and then unregisters the login
        // listener.
        for (IHomeMode mode:homeModes){
            //销毁数据
            mode.onStop();
        }
        UserInfoHelper.getInstance().removeLoginStateChangeListener(loginStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Treats each resume as becoming visible, so the current tab is notified and the pager is
        // resized.
        onVisibilityChanged(false);
        ExpertHelper.getInstance().addFollowExpertListener(followExpertListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        ExpertHelper.getInstance().removeFollowExpertListener(followExpertListener);
    }

    /**
     * 当前Fragment隐藏或显示状态切换时调用
     */
    @Override
    public void onVisibilityChanged(boolean hide) {
        super.onVisibilityChanged(hide);
        // Acts only when shown, attached, and after the tabs exist.
        if (!hide && isAdded() && tabFragments != null) {
            Fragment fragment = null;
            try {
                fragment = getChildFragmentManager().findFragmentByTag(tag+currentTabIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d(tag, "fragment: " + fragment);
            // If no page is found under the tag, the list entry is used. If one is found, the
            // whole list is refilled from the fragment manager so it holds the instances that are
            // actually attached.
            if (null == fragment) {
                fragment = tabFragments.get(currentTabIndex);
            } else {
                for (int i = 0; i < tabFragments.size(); i++) {
                    tabFragments.set(i, getChildFragmentManager().findFragmentByTag(tag+i));
                }
            }
            if (fragment instanceof OnHideListener) {
                ((OnHideListener) fragment).onVisibilityChanged(false);
            }
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustPagerHeight();
                }
            }, 100);
        }
    }
}
