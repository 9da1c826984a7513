// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: a compiled SQL statement.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindNull(int index);

    /** Binds the string, or NULL when it is null. */
    void bindStringOrNull(int index, String value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
