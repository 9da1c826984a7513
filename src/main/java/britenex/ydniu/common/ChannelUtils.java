/*
 * Reads the distribution channel that Walle stores in the installed package, falling back to a
 * default given by the caller.
 */
package britenex.ydniu.common;

import android.content.Context;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {
    // 获取渠道号
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "");
    }

    public static String getChannelOrDefault(Context context, String defaultValue) {
        return readChannel(context, defaultValue);
    }

    //     传入默认缺省参数
    public static String readChannel(Context context, String defaultValue) {

        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
        if (channelInfo != null) {
            String channel = channelInfo.getChannel();
            // An empty channel is treated as missing, so both a null ChannelInfo and an empty
            // channel give defaultValue; getChannel passes "".
            return channel.isEmpty() ? defaultValue : channel;
        }
        return defaultValue;
    }
}
