/*
 * Supplies four pager tabs, each a FamousFragment created by newInstance with the tab index and a
 * second argument one greater. Each created fragment is recorded in tabHolders under its position.
 * If a ScrollTabHolder has been set beforehand, the fragment also receives it. So setTabHolder has
 * to be called before the pager requests fragments for that wiring to happen.
 */
package britenex.ydniu.famousRecommend.adapter;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import britenex.ydniu.famousRecommend.FamousFragment;
import britenex.ydniu.widget.ScrollTabHolder;
import britenex.ydniu.widget.ScrollTabHolderFragment;

public class FamousPageAdapter extends FragmentPagerAdapter {
    /**
     * The titles set the tab count through getCount, so the pager only asks getItem for positions
     * 0 to 3.
     */
    private final String[] TITLES = {"竞足", "竞篮", "胜负", "任九"};
    private ScrollTabHolder tabHolder;
    /**
     * Fragments by tab position, exposed through getTabHolders; a later getItem call for the same
     * position overwrites the entry.
     */
    private SparseArrayCompat<ScrollTabHolder> tabHolders = new SparseArrayCompat<>();

    public FamousPageAdapter(FragmentManager mgr) {
        super(mgr);
    }

    public void setTabHolder(ScrollTabHolder tabHolder) {
        this.tabHolder = tabHolder;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // The result of newInstance is cast to ScrollTabHolderFragment. Position 0 passes
                // 1 as the second argument, and each later case passes its position plus one, up
                // to 4.
                ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) FamousFragment.newInstance(position, 1);
                tabHolders.put(position, fragment);
                if (tabHolder != null) {
                    fragment.setScrollTabHolder(tabHolder);
                }

                return fragment;
            }
            case 1: {
                ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) FamousFragment.newInstance(position, 2);
                tabHolders.put(position, fragment);
                if (tabHolder != null) {
                    fragment.setScrollTabHolder(tabHolder);
                }
                return fragment;
            }
            case 2: {
                ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) FamousFragment.newInstance(position, 3);
                tabHolders.put(position, fragment);
                if (tabHolder != null) {
                    fragment.setScrollTabHolder(tabHolder);
                }
                return fragment;
            }
            case 3: {
                ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) FamousFragment.newInstance(position, 4);
                tabHolders.put(position, fragment);
                if (tabHolder != null) {
                    fragment.setScrollTabHolder(tabHolder);
                }
                return fragment;
            }
            default:
                break;
        }

        // Reached only for positions outside 0 to 3.
        return null;
    }

    /**
     * Returns the live map rather than a copy, so callers see fragments added later.
     */
    public SparseArrayCompat<ScrollTabHolder> getTabHolders() {
        return tabHolders;
    }

}
