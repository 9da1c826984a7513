package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.Recharge;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the recharge list's rows, read when the list opens (Account_Recharge writes none).
 */
public class RechargeDao {

    /**
     * Null when the lookup failed; queryAll then catches the failure and returns an empty list.
     */
    private Dao<Recharge, Integer> dao;

    public RechargeDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(Recharge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is cached or the table can't be read.
     */
    public List<Recharge> queryAll() {
        try {
            // This DAO only reads; nothing here inserts or deletes recharge rows.
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
