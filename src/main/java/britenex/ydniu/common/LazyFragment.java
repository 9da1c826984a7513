/*
 * Base Fragment that reacts to setUserVisibleHint. Becoming visible sets userVisible to true and
 * calls onVisible, which by default runs loadData. Becoming hidden sets it to false and calls
 * onInvisible.
 */
package britenex.ydniu.common;

import androidx.fragment.app.Fragment;

/**
 * 根据可见状态加载数据的Fragment
 */

public abstract class LazyFragment extends Fragment {

    /**
     * Mirrors the last hint passed to setUserVisibleHint, so subclasses can check it before
     * loading.
     */
    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        if (getUserVisibleHint()) {
            this.userVisible = true;
            onVisible();
        } else {
            this.userVisible = false;
            onInvisible();
        }

    }

    /**
     * 如果要懒加载可以在fragment中判断userVisible属性,然后在loadData执行数据加载
     */
    protected void onVisible() {
        loadData();
    }

    /**
     * Called on every transition to visible, so an implementation may run several times.
     */
    protected abstract void loadData();

    protected void onInvisible() {
    }
}
