// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), backed by the platform's SQLite: a model that saves, updates and deletes
// itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseModel {

    private ModelAdapter adapter() {
        return FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, else inserts it; true when either worked. */
    public boolean save() {
        return adapter().save(this);
    }

    /** true when a row was updated. */
    public boolean update() {
        return adapter().update(this);
    }

    /** true when a row was deleted. */
    public boolean delete() {
        return adapter().delete(this);
    }
}
