/*
 * Base page for a ScrollTabHolder host: it keeps the host reference for subclasses, and its
 * interface methods do nothing unless overridden.
 */
package britenex.ydniu.widget;

import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

/**
 * 宿主页头随列表滚动的一页: 列表滚动转给 scrollTabHolder (宿主)。
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    protected ScrollTabHolder scrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

    /**
     * Sets the same field as setScrollTabHolder; whichever call runs last wins.
     */
    public void setTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

    /**
     * Empty by default; a subclass that needs to follow the header offset overrides it.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }
}
