/*
 * Contract between a tabbed host and its pages, exchanging the header offset and list scroll
 * positions.
 */
package britenex.ydniu.widget;

import android.widget.AbsListView;

/**
 * 页头随列表滚动的标签页: 宿主把页头的位置告诉各页 (adjustScroll), 各页把列表滚动报给宿主 (onScroll, 带页序号)。
 */
public interface ScrollTabHolder {

    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
