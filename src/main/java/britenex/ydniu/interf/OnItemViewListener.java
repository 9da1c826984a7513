/*
 * Callback contract reporting a clicked View and its position through onClick.
 */
package britenex.ydniu.interf;

import android.view.View;

/**
 * 参数说明：RecyclerView的Item点击事件的回调
 */
public interface OnItemViewListener {

	void onClick(View view, int position);
}
