/*
 * Process-wide counter of suspected load failures that tells a JsonDataListener Error once
 * failures pile up. checkStartInterval compares a start_time preference with the clock and counts
 * a failure only when that stamp is 0–10 seconds old. switchServer counts unconditionally. Both
 * share loadErrorCount and reset it when they notify, and a listener must be set through
 * setDataListener before notifications can happen.
 */
package britenex.ydniu.async;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.JsonDataListener;
import britenex.ydniu.common.AppGlobals;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;

import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class ResponseConfig {
    protected static String               TAG = ResponseConfig.class.getSimpleName();
    /**
     * volatile is what makes the double-checked lock in getInstance publish a fully built instance
     * to other threads.
     */
    private volatile static ResponseConfig instance;
    private                 int            loadErrorCount = 0;
    JsonDataListener dataListener;

    private ResponseConfig() {
    }

    /**
     * 单例模式 double check
     */
    public static ResponseConfig getInstance() {
        if (instance == null) {
            synchronized (ResponseConfig.class) {
                if (instance == null) {
                    instance = new ResponseConfig();
                }
            }
        }
        return instance;
    }

    public void setDataListener(JsonDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Does nothing when offline or when start_time is empty. start_time is read as epoch
     * milliseconds and turned into whole seconds elapsed.
     */
    public void checkStartInterval() {
        if (SoftApplication.isNetworkConnected()) {
            String time_start = PreferencesUtil.getString(AppGlobals.getApplication(), "start_time");
            if (TextUtils.isEmptyOrNull(time_start)) return;

            long startTime = Long.parseLong(time_start);
            long interval = (System.currentTimeMillis() - startTime) / 1000;

            LogUtils.logMessage(TAG, "58 interval:" + interval + "s");
            // A stamp older than 10 seconds, or one from the future, counts as a normal start: the
            // counter resets and the stamp is cleared so it is not measured again.
            if (interval < 0 || interval > 10) {
                //        重置错误状态
                LogUtils.logMessage(TAG, "75 loadError:" + loadErrorCount +
                        interval);
                loadErrorCount = 0;
                PreferencesUtil.putString(AppGlobals.getApplication(), "start_time", "");
            } else {
                loadErrorCount++;
                // From the sixth failure on, every call sends a PostData analytics event with the
                // count, network state, elapsed seconds and API host.
                if (loadErrorCount > 5) {
                    //        错误统计
                    MobclickAgent.onEvent(AppGlobals.getApplication(), "PostData", "loadError:" +
                            loadErrorCount + "row:40" +
                            "netWorkState:" + SoftApplication.isNetworkConnected() +
                            "interval:(" + interval + "s)" +
                            "-appHost:" + ServerUrl.getNativeApiHost());
                } else {
                    LogUtils.logMessage(TAG, "68 loadError:" + loadErrorCount);
                }
                // At the eleventh failure the listener gets Error and the count restarts. Without
                // a listener the count keeps rising and events continue.
                if (loadErrorCount > 10) {
                    if (dataListener != null) {
                        loadErrorCount = 0;
                        dataListener.getJsonData("Error");
                    }
                }
            }
        }
    }

    /**
     * 请求返回空结果时调用：累计失败次数，超过10次时通知监听者 "Error" 并重新计数
     */
    public void switchServer() {
        // Example: after ten earlier failures this call makes the count 11, so the listener is
        // told Error and the count returns to 0; with no listener it stays 11.
        loadErrorCount++;
        LogUtils.logMessage(TAG, "switchServer loadError:" + loadErrorCount + "-appHost:" + ServerUrl.getNativeApiHost());
        if (loadErrorCount > 10 && dataListener != null) {
            loadErrorCount = 0;
            dataListener.getJsonData("Error");
        }
    }

    public int getLoadErrorCount() {
        return loadErrorCount;
    }
}
