/*
 * Levelled logging calls: each level takes a plain message or varargs objects, and warn and error
 * also take a Throwable.
 */
package com.alibaba.sdk.android.logger;

/**
 * Tagged log front end.
 */
public interface ILog {
    void debug(String msg);

    void debug(Object... objs);

    void info(String msg);

    void info(Object... objs);

    void warn(String msg);

    void warn(String msg, Throwable e);

    void warn(Object... objs);

    void error(String msg);

    void error(String msg, Throwable e);

    void error(Object... objs);
}
