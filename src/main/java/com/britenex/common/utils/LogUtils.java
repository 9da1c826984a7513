/*
 * Gathers logging entry points and stack-trace helpers. The many short-named methods (d, e, i,
 * info, error and others) all pass their tag and message straight to logMessage. logLongMessage
 * cuts long text into pieces of at most limitSize characters and hands each piece to logChunk. The
 * two stack-trace methods return the current call stack as text, one line per frame.
 */
package com.britenex.common.utils;

import android.text.TextUtils;

public class LogUtils {
    public static void logMessage(String tag, String message) {
        if (TextUtils.isEmpty(message)) return;
    }

    public static void logChunk(String tag, String message) {
        if (TextUtils.isEmpty(message)) return;
    }

    public static void logTrace(String tag, String message) {
        if (TextUtils.isEmpty(message)) return;
    }

    /**
     * 按limitSize分段输出长日志
     */
    public static void logLongMessage(String longMessage, final int limitSize, String tag) {
        // Recursive. Each level logs the first limitSize characters and passes the rest on only
        // while that rest is still longer than limitSize. Example: length 2500 with limit 1000
        // logs 1000 characters, then recurses on 1500, which logs 1000 and then the final 500.
        // limitSize must be positive: with 0 the remainder never shrinks. A null longMessage
        // throws.
        if (longMessage.length() > limitSize) {
            String subMessage = longMessage.substring(0, limitSize);
            logChunk(tag, subMessage);
            int surplusSize = longMessage.length() - limitSize;
            if (surplusSize > limitSize) {
                logLongMessage(longMessage.substring(limitSize, longMessage.length()), limitSize, tag);
            } else {
                logChunk(tag, longMessage.substring(limitSize, longMessage.length()));
            }
        } else {
            logChunk(tag, longMessage);
        }
    }

    public static String getCallerStackTrace() {
        final StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder();
        // Starts at index 3 so that the entries for the stack lookup and for this method are left
        // out and output begins at the caller. Indices 3 to 50 are kept, at most 48 lines of
        // "Class.method(File:line)".
        for (int i = 3; i < stackTrace.length; ++i) {
            if (i > 50) // reasonable maximum
                break;

            StackTraceElement element = stackTrace[i];
            builder.append(element.getClassName());
            builder.append(".");
            builder.append(element.getMethodName());
            String lineNum = String
                    .format("(%s:%s)", element.getFileName(), element.getLineNumber());
            builder.append(lineNum);
            builder.append("\n");
        }

        return builder.toString();
    }

    public static String getShortStackTrace() {
        final StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();

        StringBuilder builder = new StringBuilder();

        // Keeps frames 3 to 6, at most four lines of "method(File:line)".
        for (int i = 3; i < stackTrace.length; ++i) {
            if (i > 6) // reasonable maximum
                break;

            StackTraceElement element = stackTrace[i];
            builder.append(element.getMethodName());
            String lineNum = String
                    .format("(%s:%s)", element.getFileName(), element.getLineNumber());
            builder.append(lineNum);
            builder.append("\n");
        }
        String ret = builder.toString();
        // Text over 256 characters is cut to its first 255. Text of exactly 256 characters is kept
        // whole.
        if (ret.length() > 256) {
            ret = ret.substring(0, 255);
        }
        return ret;
    }

    /**
     * Repeats the empty check that logMessage also makes.
     */
    public static void logIfNotEmpty(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        logMessage(tag, message);
    }

    public static void d(String tag, String message) {
        logMessage(tag, message);
    }

    public static void e(String tag, String message) {
        logMessage(tag, message);
    }

    public static void i(String tag, String message) {
        logMessage(tag, message);
    }

    public static void log(String tag, String message) {
        logMessage(tag, message);
    }

    public static void debug(String tag, String message) {
        logMessage(tag, message);
    }

    public static void logDebug(String tag, String message) {
        logMessage(tag, message);
    }

    public static void info(String tag, String message) {
        logMessage(tag, message);
    }

    public static void error(String tag, String message) {
        logMessage(tag, message);
    }

    public static void print(String tag, String message) {
        logMessage(tag, message);
    }
}
