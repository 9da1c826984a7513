// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The quoted column name, as it is written in SQL. */
    String getQuery();
}
