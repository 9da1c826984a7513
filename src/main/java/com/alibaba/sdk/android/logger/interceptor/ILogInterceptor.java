package com.alibaba.sdk.android.logger.interceptor;

import com.alibaba.sdk.android.logger.LogLevel;

/**
 * One step of the log chain: passes the call on with manager.proceed(...) or drops it.
 */
public interface ILogInterceptor {
    /**
     * Return without calling manager.proceed to drop the line.
     */
    void intercept(InterceptorManager manager, int stackOffset, LogLevel level, String tag, Object[] args);
}
