/*
 * Pages a fixed list of fragments with their titles, and can remove the fragments that the pager
 * has added under a container's tags.
 */
package britenex.ydniu.fragment.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class NewTalkFragmentAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Created on the first detachFragments call and kept in this field after that.
     */
    private FragmentTransaction transaction;

    public NewTalkFragmentAdapter(FragmentManager fm, List<Fragment> fragments1, List<String> titles) {
        super(fm);
        fragmentManager = fm;
        fragments = fragments1;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 强制移除之前添加的fragment
     */
    public void detachFragments(ViewGroup container) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        for (int i = 0; i < fragments.size(); i++) {

            // getItemId returns the position unless it is overridden, so each tag is built the
            // same way the pager built it for this container id.
            long itemId = getItemId(i);
            String name = makeFragmentTag(container.getId(), itemId);
            //拿到指定tag的碎片
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null)
                //删除找到的碎片
                transaction.remove(fragment);
        }
        //立即执行这些操作，而不检查状态是否已保存
        transaction.commitNowAllowingStateLoss();
    }


    /**
     * 将viewId 和 id 拼接成FragmentPagerAdapter使用的tag
     */
    private static String makeFragmentTag(int viewId, long id) {
        // This must match the pager's tag format: container id 7 and item id 2 give
        // "android:switcher:7:2"; any mismatch finds no fragment to remove.
        return "android:switcher:" + viewId + ":" + id;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
