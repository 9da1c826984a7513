package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.AccountDetail;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the rows last loaded for this list: read on open, replaced after each load.
 */
public class AccountDetailDao {

    /**
     * Stays null if the lookup in the constructor failed; every method then catches the failure,
     * so reads return empty and writes do nothing.
     */
    private Dao<AccountDetail, Integer> dao;

    public AccountDetailDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(AccountDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is cached or the table can't be read.
     */
    public List<AccountDetail> queryAll() {
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void deleteAll() {
        try {
            // With no where clause, every cached row is deleted.
            dao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAll(List<AccountDetail> list) {
        if (list != null && list.size() > 0) {
            for (AccountDetail item : list) {
                try {
                    // Rows are inserted one by one, not in one transaction; a failed row is
                    // skipped and the rest still go in.
                    dao.create(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
