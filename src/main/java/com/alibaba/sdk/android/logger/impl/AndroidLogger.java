/*
 * Writes a message to the Android log at the matching level. Messages longer than 4000 characters
 * are cut into 4000-character pieces and logged one after another, so 9000 characters become
 * pieces of 4000, 4000 and 1000.
 */
package com.alibaba.sdk.android.logger.impl;

import android.util.Log;

import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.LogLevel;

public class AndroidLogger implements ILogger {

    @Override
    public void log(LogLevel logLevel, String tag, String msg) {
        String exceed = null;
        if (msg.length() > 4000) {
            exceed = msg.substring(4000);
            msg = msg.substring(0, 4000);
        }
        // A level not listed in this switch prints nothing, but its remaining text is still passed
        // to the recursive call.
        switch (logLevel) {
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case WARN:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
        }

        if (exceed != null) {
            log(logLevel, tag, exceed);
        }
    }
}
