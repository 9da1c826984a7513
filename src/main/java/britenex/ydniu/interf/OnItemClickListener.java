/*
 * Callback contract reporting a clicked View, its position and an integer code.
 */
package britenex.ydniu.interf;

import android.view.View;

/**
 * 参数说明：这是所有列表类点击事件的回调接口
 */
public interface OnItemClickListener {

    void onItemClicked(View view, int position,int code);
}
