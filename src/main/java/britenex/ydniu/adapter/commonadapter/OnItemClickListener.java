package britenex.ydniu.adapter.commonadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tap and long tap on a row of a CommonAdapter list, with the row's item and position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    /**
     * The boolean tells the list whether the long tap was taken.
     */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
