/*
 * Log printer that formats every argument with ObjectFormatter, joins the results with spaces,
 * breaks the text at newlines, and hands each line to the logger as its own call. For example, the
 * arguments "a", "b\nc" and "d" are logged as the two lines "a b" and "c d". A null argument array
 * logs "null", and an empty one logs "[]".
 */
package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.ILogger;
import com.alibaba.sdk.android.logger.LogLevel;
import com.alibaba.sdk.android.logger.format.ObjectFormatter;
import com.alibaba.sdk.android.logger.interceptor.ILogPrinter;

import java.util.ArrayList;

public class FormattingInterceptor implements ILogPrinter {

    private static final String[] NULL_ARGS = new String[]{"null"};
    private static final String[] EMPTY_ARGS = new String[]{"[]"};

    private ObjectFormatter formatter;

    public FormattingInterceptor(ObjectFormatter formatter) {
        this.formatter = formatter;
    }

    private String[] formatArgs(Object[] args) {
        if (args == null) {
            return NULL_ARGS;
        }
        if (args.length == 0) {
            return EMPTY_ARGS;
        }
        String[] formatted = new String[args.length];
        for (int i = 0; i < args.length; ++i) {
            Object obj = args[i];
            formatted[i] = formatter.format(obj);
        }
        return formatted;
    }

    private String[] splitLines(String[] objects) {
        ArrayList<String> lines = new ArrayList<String>();
        boolean newLine = true;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < objects.length; ++i) {
            String obj = objects[i];
            // A null string from a format is treated as empty so that joining does not throw.
            obj = obj == null ? "" : obj;
            if (!newLine) {
                line.append(" ");
            } else {
                newLine = false;
            }
            // Every split piece except the last one ends a line. The last piece ends a line only
            // when the text ends with a newline, and then the next argument starts a fresh line
            // without a leading space.
            if (obj.contains("\n")) {
                // String.split drops trailing empty pieces, so "x\n\n" yields only "x" and several
                // trailing newlines collapse into one line break.
                String[] split = obj.split("\n");
                for (int j = 0; j < split.length; ++j) {
                    line.append(split[j]);
                    if (j < split.length - 1) {
                        lines.add(line.toString());
                        line = new StringBuilder();
                    } else if (j == split.length - 1) {
                        if (obj.endsWith("\n")) {
                            lines.add(line.toString());
                            line = new StringBuilder();
                            newLine = true;
                        }
                    }
                }
            } else {
                line.append(obj);
            }
        }

        // The line still being built is always added, so at least one line is logged, and it may
        // be empty.
        lines.add(line.toString());
        return lines.toArray(new String[0]);
    }

    @Override
    public void print(LogLevel logLevel, String tag, Object[] objs, ILogger logger) {
        String[] args = formatArgs(objs);
        String[] lines = splitLines(args);
        for (int i = 0; i < lines.length; ++i) {
            logger.log(logLevel, tag, lines[i]);
        }
    }
}
