/*
 * ViewPager adapter that serves a fixed list of fragments and matching titles by index, and can
 * remove every fragment it previously added to a pager container. To find each page, it rebuilds
 * the tag FragmentPagerAdapter gives that page from the container id and the page's item id. All
 * fragments found this way are removed in one transaction that is committed immediately. The
 * second removal method then reports completion through a callback.
 */
package britenex.ydniu.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import britenex.ydniu.interf.ResultListener;

import com.britenex.common.utils.LogUtils;

import java.util.List;

public class dataFragmentAdapter extends FragmentPagerAdapter {
    List<String> titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Leaves titles, fragments and the stored manager unset, so getCount, getItem and the removal
     * methods need the three-argument constructor.
     */
    public dataFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public dataFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.titles = titles;
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, since the page count comes from
        // fragments.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * container must be the ViewPager this adapter is attached to, since its id is part of every
     * tag. getItemId defaults to the position, so page 2 in a container with id 7 has the tag
     * android:switcher:7:2.
     */
    public void removeFragments(ViewGroup container) {
        if(transaction==null){
            transaction= fragmentManager.beginTransaction();
        }
        for (int i=0;i<fragments.size();i++){
            long itemId = getItemId(i);
            String tag = buildSwitcherTag(container.getId(), itemId);
            Fragment f = fragmentManager.findFragmentByTag(tag);
            if(f!=null){
               LogUtils.logMessage("HomeFirstPageHomeExpertModeExpertFragment","移除MainActivity"+tag);
                transaction.remove(f);
            }

        }
        // commitNowAllowingStateLoss applies the removals synchronously, even after state has been
        // saved. Clearing the field makes the next call start a new transaction.
        transaction.commitNowAllowingStateLoss();
        transaction = null;
    }
    public void removeFragmentsThenNotify(ViewGroup container, ResultListener resultListener) {
        if(transaction==null){
            transaction= fragmentManager.beginTransaction();
        }
        for (int i=0;i<fragments.size();i++){
            long itemId = getItemId(i);
            String tag = buildSwitcherTag(container.getId(), itemId);
            Fragment f = fragmentManager.findFragmentByTag(tag);
            if(f!=null){
               LogUtils.logMessage("HomeFirstPageExpertFragment",""+tag);
                transaction.remove(f);
            }

        }
        transaction.commitNowAllowingStateLoss();
        transaction = null;
        // Runs only after the synchronous commit, so the listener sees the fragments already
        // removed.
        resultListener.resultData("end");
    }
    // Same tag format FragmentPagerAdapter uses for the fragments it adds
    private static String buildSwitcherTag(int viewId, long itemId) {
        return "android:switcher:" + viewId + ":" + itemId;
    }

}
