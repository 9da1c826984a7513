package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.LogLevel;
import com.alibaba.sdk.android.logger.interceptor.ILogInterceptor;
import com.alibaba.sdk.android.logger.interceptor.InterceptorManager;

/**
 * Interceptor that passes a log call on down the chain only when the dispatcher says at least one
 * logger accepts that level; otherwise the call is dropped there and no later interceptor sees it.
 */
public class LevelFilterInterceptor implements ILogInterceptor {

    private LogDispatcher dispatcher;

    public LevelFilterInterceptor(LogDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void intercept(InterceptorManager manager, int stackOffset, LogLevel level, String tag, Object[] args) {
        if (dispatcher.isEnabled(level)) {
            manager.proceed(stackOffset, level, tag, args);
        }
    }
}
