package com.alibaba.sdk.android.logger;

/**
 * Log levels, lowest first.
 */
public enum LogLevel {
    /**
     * LoggerConfig compares ordinals, so a new level must be placed by severity.
     */
    DEBUG, INFO, WARN, ERROR
}
