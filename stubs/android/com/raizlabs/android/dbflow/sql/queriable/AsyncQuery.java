// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: runs a query later, off the caller's path,
// and hands the result to its callback on the main thread.
package com.raizlabs.android.dbflow.sql.queriable;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

public class AsyncQuery<T> {
    private final Where<T> query;
    private QueryTransaction.QueryResultListCallback<T> listCallback;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        listCallback = callback;
        return this;
    }

    public void execute() {
        // Unlike DBFlow, the query runs on the main thread too.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<T> result = query.queryList();
            if (listCallback != null) {
                listCallback.onListQueryResult(new QueryTransaction<T>(), result);
            }
        });
    }
}
