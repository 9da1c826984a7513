/*
 * Factory for a vertical LinearLayoutManager. Each call creates a fresh instance, since a layout
 * manager can be attached to only one RecyclerView.
 */
package britenex.ydniu.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerUtils {
    /**
     * 创建一个纵向的LayoutManager
     */
    public static LinearLayoutManager createVerticalLayoutManager(Context cxt) {
        LinearLayoutManager manager = new LinearLayoutManager(cxt);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }
}
