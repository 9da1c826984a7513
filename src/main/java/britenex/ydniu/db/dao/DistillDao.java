package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.Distill;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the rows last loaded for this list: read on open, replaced after each load.
 */
public class DistillDao {

    /**
     * Null when the constructor's lookup failed; the methods then swallow the failure, so queryAll
     * returns an empty list and writes are no-ops.
     */
    private Dao<Distill, Integer> dao;

    public DistillDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(Distill.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is cached or the table can't be read.
     */
    public List<Distill> queryAll() {
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void deleteAll() {
        try {
            // No where clause: this clears the whole table.
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAll(List<Distill> list) {
        if (list != null && list.size() > 0) {
            for (Distill item : list) {
                try {
                    // Each insert stands alone; one failure skips that row only, and earlier rows
                    // stay written.
                    dao.create(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
