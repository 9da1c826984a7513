/*
 * Callback contract reporting two integers, which and type, through onClick.
 */
package britenex.ydniu.interf;

public interface OnItemListener {
	/**
	 * recyclerview的item点击
	 */
	void onClick(int which, int type);
}
