/*
 * Callback contract giving the clicked View, its list position and an integer code.
 */
package britenex.ydniu.interf;

import android.view.View;

/**
 * RecyclerView的Item点击事件的回调
 * 用于二级列表，专家方案页面，默认和最新的点击事件回调
 */

public interface OnItemDefaultOrLatestClickListener {
	void onItemClicked(View view, int position,int code);
}
