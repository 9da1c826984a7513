package com.alibaba.sdk.android.logger.interceptor;

import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.LogLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a log call through the interceptors in the order they were added, then through the printer
 * to the logger. Each step gets a manager positioned after itself, so proceed() moves one step on.
 */
public class InterceptorManager {

    /**
     * The list is shared, not copied, by every manager made from this one. An interceptor added
     * later also applies to them.
     */
    private final List<ILogInterceptor> interceptors;
    private final ILogPrinter printer;
    private final ILogger logger;
    private final int index;

    public InterceptorManager(ILogPrinter printer, ILogger logger) {
        this(new ArrayList<ILogInterceptor>(), printer, logger, 0);
    }

    private InterceptorManager(List<ILogInterceptor> interceptors, ILogPrinter printer, ILogger logger, int index) {
        this.interceptors = interceptors;
        this.printer = printer;
        this.logger = logger;
        this.index = index;
    }

    public void addInterceptor(ILogInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    /**
     * Starts a call at the first interceptor.
     */
    public void log(LogLevel level, String tag, Object[] args) {
        // Starts from a fresh manager at index 0, so the result is the same whichever manager log
        // is called on.
        new InterceptorManager(interceptors, printer, logger, 0).proceed(0, level, tag, args);
    }

    /**
     * Hands the call to the next interceptor, or to the printer after the last one.
     */
    public void proceed(int stackOffset, LogLevel level, String tag, Object[] args) {
        // stackOffset grows by one for each step, so the first interceptor gets 1. With no
        // printer, the call is dropped here.
        if (index < interceptors.size()) {
            interceptors.get(index).intercept(new InterceptorManager(interceptors, printer, logger, index + 1),
                    stackOffset + 1, level, tag, args);
        } else if (printer != null) {
            printer.print(level, tag, args, logger);
        }
    }
}
