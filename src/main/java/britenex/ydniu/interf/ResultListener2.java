/*
 * Callback contract delivering an activityId and a title string together.
 */
package britenex.ydniu.interf;

/**
 *  参数说明：Dialog选择回调接口
 */
public interface ResultListener2 {

	void resultData2(String activityId, String title);

	}
