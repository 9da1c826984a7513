/*
 * Sends each message to a primary logger and then to every extra logger, asking each one first
 * whether it accepts the level. Loggers that implement ILoggerWithControl decide for themselves,
 * while all others follow the shared LoggerConfig. Throwables from any logger are swallowed, so
 * one failing logger does not stop the rest. isEnabled() gives the same yes-or-no answer across
 * all loggers, which LevelFilterInterceptor uses to drop messages no logger wants.
 */
package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.ILoggerWithControl;
import com.alibaba.sdk.android.logger.LogLevel;

import java.util.ArrayList;

public class LogDispatcher implements ILogger {

    /**
     * AndroidLogger is the primary logger until another one is set, and it becomes primary again
     * when setPrimaryLogger is given null.
     */
    private static final ILogger DEFAULT_LOGGER = new AndroidLogger();

    private LoggerConfig config;
    private ILogger primaryLogger = DEFAULT_LOGGER;
    private ArrayList<ILogger> extraLoggers = new ArrayList<ILogger>();

    public LogDispatcher(LoggerConfig config) {
        this.config = config;
    }

    private boolean shouldLog(ILogger logger, LogLevel level) {
        if (logger instanceof ILoggerWithControl) {
            try {
                // A controlled logger must be both switched on and accept the level, and an
                // exception from either check counts as "do not log".
                if (((ILoggerWithControl) logger).isEnabled() && ((ILoggerWithControl) logger).isLevelEnabled(level)) {
                    return true;
                }
            } catch (Throwable ignored) {

            }
        } else {
            if (config.isLevelEnabled(level)) {
                return true;
            }
        }
        return false;
    }

    public void setPrimaryLogger(ILogger logger) {
        primaryLogger = logger == null ? DEFAULT_LOGGER : logger;
    }

    @Override
    public void log(LogLevel logLevel, String tag, String msg) {
        //first output message through primary logger.
        if (shouldLog(primaryLogger, logLevel)) {
            try {
                primaryLogger.log(logLevel, tag, msg);
            } catch (Throwable ignored) {
            }
        }

        try {
            //second output message through extra loggers.
            for (ILogger logger : extraLoggers) {
                if (shouldLog(logger, logLevel)) {
                    try {
                        logger.log(logLevel, tag, msg);
                    } catch (Throwable ignored) {

                    }
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * True as soon as any logger accepts the level, checked in the same order as log() uses.
     */
    public boolean isEnabled(LogLevel level) {
        if (shouldLog(primaryLogger, level)) {
            return true;
        }

        try {
            for (ILogger logger : extraLoggers) {
                if (shouldLog(logger, level)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {

        }

        return false;
    }

    /**
     * add an extra logger to the logger lists.
     */
    public void addLogger(ILogger logger) {
        if (logger != null) {
            // Duplicates are not checked, so a logger added twice receives each message twice.
            extraLoggers.add(logger);
        }
    }

    /**
     * remove an extra logger from the logger lists.
     */
    public void removeLogger(ILogger logger) {
        if (logger != null) {
            // ArrayList.remove takes out only the first matching entry, so a logger added twice
            // stays registered once.
            extraLoggers.remove(logger);
        }
    }

}
