// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: in place of the class DBFlow's annotation
// processor generates from the app's @Database/@Table classes, it names the app's database (the
// NAME and VERSION of britenex.ydniu.score.db.ScoreDataBase) and its tables (the generated
// *_Table adapters). Classes are looked up by name so that this file compiles on its own.
package com.raizlabs.android.dbflow.config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

final class GeneratedDatabaseHolder {
    static final String DATABASE_CLASS = "britenex.ydniu.score.db.ScoreDataBase";
    static final List<String> TABLE_CLASSES = Arrays.asList(
            "britenex.ydniu.score.db.MatchInfoModel_Table",
            "britenex.ydniu.score.db.MessageModel_Table");

    private GeneratedDatabaseHolder() {
    }

    /** Builds the app's database definition with its table adapters. */
    static DatabaseDefinition create() {
        try {
            Class<?> database = Class.forName(DATABASE_CLASS);
            String name = (String) staticField(database, "NAME");
            int version = (Integer) staticField(database, "VERSION");
            DatabaseDefinition definition = new DatabaseDefinition(name, version);
            for (String table : TABLE_CLASSES) {
                definition.addModelAdapterClass(Class.forName(table));
            }
            return definition;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("DBFlow: the app's database classes are missing", e);
        }
    }

    private static Object staticField(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
