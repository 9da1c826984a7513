/*
 * Callback contract delivering one chosen string value to the implementer.
 */
package britenex.ydniu.interf;

/**
 *  参数说明：dialog选择回调接口
 */
public interface ResultListener {
	void resultData(String value);

}
