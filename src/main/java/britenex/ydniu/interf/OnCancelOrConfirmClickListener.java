/*
 * Callback contract passing a clicked View, a string list and a position.
 */
package britenex.ydniu.interf;

import android.view.View;

import java.util.List;

public interface OnCancelOrConfirmClickListener {
    /**
     * RecyclerView的Item点击事件的回调
     */
    void onSelectclicked(View view, List<String> list, int position);

}
