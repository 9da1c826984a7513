/*
 * Logging front end bound to one tag: each level method hands its arguments to the
 * InterceptorManager with a fixed LogLevel. The single-string and string-plus-Throwable overloads
 * wrap their arguments in an Object[] and call the varargs form, so every call goes through the
 * same manager.log path, and a Throwable travels as an ordinary argument.
 */
package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.ILog;
import com.alibaba.sdk.android.logger.LogLevel;
import com.alibaba.sdk.android.logger.interceptor.InterceptorManager;

public class InterceptingLog implements ILog {

    private String tag;
    private InterceptorManager manager;

    public InterceptingLog(String tag, InterceptorManager manager) {
        this.tag = tag;
        this.manager = manager;
    }

    @Override
    public void debug(String msg) {
        debug(new Object[]{msg});
    }

    @Override
    public void debug(Object... objs) {
        manager.log(LogLevel.DEBUG, tag, objs);
    }

    @Override
    public void warn(String msg, Throwable e) {
        warn(new Object[]{msg, e});
    }

    @Override
    public void info(String msg) {
        info(new Object[]{msg});
    }

    @Override
    public void info(Object... objs) {
        manager.log(LogLevel.INFO, tag, objs);
    }

    @Override
    public void error(String msg, Throwable e) {
        error(new Object[]{msg, e});
    }

    @Override
    public void warn(String msg) {
        warn(new Object[]{msg});
    }

    @Override
    public void warn(Object... objs) {
        manager.log(LogLevel.WARN, tag, objs);
    }

    @Override
    public void error(String msg) {
        error(new Object[]{msg});
    }

    @Override
    public void error(Object... objs) {
        manager.log(LogLevel.ERROR, tag, objs);
    }
}
