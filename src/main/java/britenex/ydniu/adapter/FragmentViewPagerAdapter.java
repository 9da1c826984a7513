/*
 * Feeds a ViewPager with a fixed list of fragments and optional tab titles. Pages come from the
 * list given to the constructor, while titles are appended separately and matched to pages by
 * index.
 */
package britenex.ydniu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<String> titles = new ArrayList<>();

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        fragmentManager = fm;
    }

    /**
     * Appends after any titles already added, so the order of calls decides which page each title
     * labels.
     */
    public void addTitles(List<String> tags) {
        this.titles.addAll(tags);
    }

    public void addTitle(String title) {
        this.titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When fewer titles than pages were added, the later pages fall back to the base class
        // title; for example, 3 pages with 2 titles leave index 2 to super.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }

        return super.getPageTitle(position);
    }
}
