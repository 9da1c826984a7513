// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: a query with its WHERE conditions, run
// against the model's database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    /** The SQL text (with ? for values); the values are added to args. */
    public String getQuery(List<String> args) {
        // Unlike DBFlow's no-argument getQuery, which writes escaped values into the SQL text,
        // this stub leaves ? placeholders and collects the values in args.
        StringBuilder query = new StringBuilder("SELECT ");
        if (from.select.countOf) {
            query.append("COUNT(*)");
        } else if (from.select.properties.length == 0) {
            query.append('*');
        } else {
            for (int i = 0; i < from.select.properties.length; i++) {
                query.append(i > 0 ? "," : "").append(from.select.properties[i].getQuery());
            }
        }
        query.append(" FROM ").append(FlowManager.getModelAdapter(from.table).getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    private FlowCursor query(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = getQuery(args);
        return wrapper.rawQuery(sql, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(FlowManager.getWritableDatabaseForTable(from.table))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            if (from.select.countOf) {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            }
            return cursor.getCount() > 0;
        }
    }

    /**
     * execute on this stub's AsyncQuery runs the query on the main thread, while DBFlow runs it on
     * a background transaction.
     */
    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
