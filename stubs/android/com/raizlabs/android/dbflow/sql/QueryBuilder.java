// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: quoting of SQL names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    private static final char QUOTE = '`';

    public static boolean isQuoted(String name) {
        return name != null && name.length() >= 2 && name.charAt(0) == QUOTE && name.charAt(name.length() - 1) == QUOTE;
    }

    public static String quote(String name) {
        return QUOTE + name.replace(".", "`.`") + QUOTE;
    }

    /** Puts the name in backticks unless it already is quoted. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !isQuoted(name)) {
            return quote(name);
        }
        return name;
    }
}
