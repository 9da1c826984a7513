package com.alibaba.sdk.android.logger.interceptor;

import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.LogLevel;

/**
 * The end of the log chain: writes the arguments to the logger.
 */
public interface ILogPrinter {
    /**
     * Reached only when every interceptor has called proceed.
     */
    void print(LogLevel logLevel, String tag, Object[] objs, ILogger logger);
}
