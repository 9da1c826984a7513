package britenex.ydniu.interf;

/**
 * 参数说明：Item的位置回调接口
 */
public interface OnPositionListener {
	/**
	 * Item的位置回调接口
	 */
	void onPositionListener(int position);
}
