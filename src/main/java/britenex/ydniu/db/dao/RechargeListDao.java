package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.RechargePay;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the rows last loaded for this list: read on open, replaced after each load.
 */
public class RechargeListDao {

    /**
     * Stays null if the constructor's lookup failed; every method catches the resulting failure,
     * so reads return empty and writes do nothing.
     */
    private Dao<RechargePay, Integer> dao;

    public RechargeListDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(RechargePay.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is cached or the table can't be read.
     */
    public List<RechargePay> queryAll() {
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void deleteAll() {
        try {
            // Without a where clause this removes all cached rows.
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAll(List<RechargePay> list) {
        if (list != null && list.size() > 0) {
            for (RechargePay item : list) {
                try {
                    // Inserted one at a time outside a transaction; a failing row is skipped and
                    // the others are kept.
                    dao.create(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
