package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.LogLevel;

/**
 * Shared level for the loggers that have no control of their own: a level logs when it is at or
 * above the configured one.
 */
public class LoggerConfig {

    /**
     * Fixed at DEBUG, the lowest level, so every non-null level is enabled and null never is.
     */
    private final LogLevel level = LogLevel.DEBUG;

    public boolean isLevelEnabled(LogLevel level) {
        // The parameter shadows the field, and this.level is the threshold.
        return level != null && level.ordinal() >= this.level.ordinal();
    }
}
