package com.alibaba.sdk.android.logger;

/**
 * An output for finished log lines.
 */
public interface ILogger {
    /**
     * Called once for each line to write, with msg already as text.
     */
    void log(LogLevel logLevel, String tag, String msg);
}
