/*
 * Builds the home screen from eight independent section objects, all of them IHomeMode.
 * onCreateView inflates one layout, creates the sections in display order and lets each one find
 * its own views in that shared root. Pull-to-refresh and the public reload method ask each section
 * to fetch its data again. The fragment's start, resume, pause and stop callbacks are each
 * forwarded to every section, always after the fragment's own super call.
 */
package britenex.ydniu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.fragment.home.HomeBannerMode;
import britenex.ydniu.fragment.home.HomeExpertMode;
import britenex.ydniu.fragment.home.HomeGridMode;
import britenex.ydniu.fragment.home.HomeLotteryMode;
import britenex.ydniu.fragment.home.HomeNewsMode;
import britenex.ydniu.fragment.home.HomeNoticeMode;
import britenex.ydniu.fragment.home.IHomeMode;
import britenex.ydniu.fragment.home.MainExpertMode;
import britenex.ydniu.fragment.home.MainMatchMode;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the home sections of fragment/home, top to bottom: banner, tools, notices, centre banner
 * with shortcuts, lottery experts, football experts, matches, news. Each section gets the
 * fragment's lifecycle; pulling down reloads them all.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Order matters: initView, reload and every lifecycle callback walk this list in insertion
     * order, top section first.
     */
    private final List<IHomeMode> homeModes = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        refreshLayout = view.findViewById(R.id.main_home_refresh_layout);
        // Only pull-down refresh is enabled; there is no load-more footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onPullRefresh);

        // onCreateView can run again when the view is recreated, so the list is emptied and
        // rebuilt instead of growing with sections bound to an old view.
        homeModes.clear();
        homeModes.add(new HomeBannerMode(getContext(), this));
        homeModes.add(new HomeGridMode(getContext()));
        homeModes.add(new HomeNoticeMode(getContext(), this));
        homeModes.add(new HomeLotteryMode(getContext(), this));
        // This section receives the child fragment manager rather than the fragment, so any
        // fragments it adds are scoped to this fragment.
        homeModes.add(new HomeExpertMode(getContext(), getChildFragmentManager()));
        homeModes.add(new MainExpertMode(getContext()));
        homeModes.add(new MainMatchMode(getContext(), this));
        homeModes.add(new HomeNewsMode(getContext()));
        // Each section gets the same inflated root and looks up its own views in it, so every id
        // it needs must be in fragment_main_home.
        for (IHomeMode mode : homeModes) {
            mode.initView(view);
        }
        return view;
    }

    private void onPullRefresh(RefreshLayout layout) {
        reload();
        // Closes the refresh header after a fixed 1000 ms delay, not when the sections finish
        // loading.
        layout.finishRefresh(1000);
    }

    /** Reloads every section from the network. */
    public void reload() {
        for (IHomeMode mode : homeModes) {
            mode.reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (IHomeMode mode : homeModes) {
            mode.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IHomeMode mode : homeModes) {
            mode.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IHomeMode mode : homeModes) {
            mode.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (IHomeMode mode : homeModes) {
            mode.onStop();
        }
    }
}
