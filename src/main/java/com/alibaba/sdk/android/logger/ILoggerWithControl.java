package com.alibaba.sdk.android.logger;

/**
 * A logger that decides by itself whether, and from which level, it logs.
 */
public interface ILoggerWithControl extends ILogger {
    boolean isEnabled();

    /**
     * Asked for each level, so such a logger filters on its own terms.
     */
    boolean isLevelEnabled(LogLevel level);
}
