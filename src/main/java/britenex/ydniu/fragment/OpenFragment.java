/*
 * Hosts two child pages in a ViewPager with matching tabs, and sends the column-settings popup's
 * refresh to whichever page is showing. onCreateView builds the page list and the adapter. The
 * setting view's click then opens the popup, whose callback finds the current page by the pager's
 * index.
 */
package britenex.ydniu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.adapter.FragmentViewPagerAdapter;
import britenex.ydniu.dialog.OpenTopPop;
import britenex.ydniu.interf.OnRefreshList;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 开奖: the national draws (QuanGuoFragment) and the local draws (DiFanCaiFragment) in two tabs;
 * the title's setting opens OpenTopPop, whose switches refresh the page shown.
 */
public class OpenFragment extends BaseFragment {
    private ViewPager viewPager;
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_open, container, false);
        viewPager = view.findViewById(R.id.main_open_view_pager);
        TabLayout tabLayout = view.findViewById(R.id.main_open_tab_layout);
        // Cleared first because onCreateView runs again when the view is recreated; without it the
        // list would keep the old pages and grow to four.
        pages.clear();
        pages.add(new QuanGuoFragment());
        pages.add(new DiFanCaiFragment());
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), pages);
        // Titles are added in the same order as the pages, so the first tab names the first page.
        adapter.addTitle(getString(R.string.main_open_national));
        adapter.addTitle(getString(R.string.main_open_local));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        view.findViewById(R.id.main_open_setting_tv).setOnClickListener(this::showColumnSettings);
        return view;
    }

    private void showColumnSettings(View anchor) {
        OpenTopPop pop = new OpenTopPop();
        pop.setRefreshListener(obj -> {
            // Only the visible page is refreshed, and a page that doesn't implement OnRefreshList
            // ignores the switch.
            Fragment page = pages.get(viewPager.getCurrentItem());
            if (page instanceof OnRefreshList) {
                ((OnRefreshList) page).onRefresh(obj);
            }
        });
        pop.show(getActivity(), anchor);
    }
}
