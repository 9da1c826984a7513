/*
 * Serves a fixed list of page fragments through FragmentPagerAdapter and can strip every page the
 * FragmentManager already holds for a pager. removeFragments rebuilds the tag FragmentPagerAdapter
 * registers each page under and removes every fragment found with it in one transaction.
 */
package britenex.ydniu.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class TalkFragmentAdapter  extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    public TalkFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 移除 FragmentPagerAdapter 按 switcher tag 缓存的所有 Fragment
     */
    public void removeFragments(ViewGroup container) {
        // The transaction is created lazily and kept in a field until it is committed, so each
        // call gets a fresh instance.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        for (int i = 0; i < fragments.size(); i++) {
            // getItemId is not overridden, so it returns the position; for example, page 2 maps to
            // "android:switcher:<container id>:2".
            long id = getItemId(i);
            String tag = makeSwitcherTag(container.getId(), id);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // Pages that were never instantiated have no fragment and are skipped.
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Commits synchronously and is allowed even after the host's state has been saved.
        transaction.commitNowAllowingStateLoss();
        transaction = null;
    }

    private static String makeSwitcherTag(int id, long info) {
        return "android:switcher:" + id + ":" + info;
    }
}
