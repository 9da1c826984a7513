package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.LogLevel;

/**
 * Shared level for the loggers that have no control of their own: a level logs when it is at or
 * above the configured one, and nothing logs while disabled.
 */
public class LoggerConfig {

    private boolean enabled = true;
    private LogLevel level = LogLevel.DEBUG;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level == null ? LogLevel.DEBUG : level;
    }

    public boolean isLevelEnabled(LogLevel level) {
        return enabled && level != null && level.ordinal() >= this.level.ordinal();
    }
}
