/*
 * Callback contract handing the implementer a position together with its TalkInfo.
 */
package britenex.ydniu.interf;

import britenex.ydniu.entity.TalkInfo;

/**
 * 参数说明：刷新用户交流页面item的接口回调
 */
public interface OnItemClickListener2 {

	void onItemRefresh(int position, TalkInfo talkInfo);

}
