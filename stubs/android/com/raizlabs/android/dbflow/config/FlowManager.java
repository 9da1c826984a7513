// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: holds the app's databases once init has
// been called, and finds a model's table adapter and database.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    private static FlowConfig config;
    private static DatabaseDefinition database;

    private FlowManager() {
    }

    /** Starts DBFlow; a second call starts it again from the new config. */
    public static synchronized void init(FlowConfig flowConfig) {
        if (database != null) {
            database.close();
        }
        config = flowConfig;
        database = GeneratedDatabaseHolder.create();
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("You must provide a valid FlowConfig instance. We recommend calling init() in your application class.");
        }
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        if (database.getModelAdapterForTable(table) == null) {
            // DBFlow throws InvalidDBConfiguration here, not IllegalArgumentException.
            throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database. Did you forget an annotation?");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
