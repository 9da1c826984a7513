// Stand-in for Walle channel reader (com.meituan.android.walle): the channel written into the
// APK's signing block.
package com.meituan.android.walle;

/**
 * Walle's class also holds extra info; this one holds only the channel.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
