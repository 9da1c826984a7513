/*
 * Stores LotteryData1 rows tagged with a string type and returns them either all together or
 * filtered by type. The two type readers behave differently: getByType filters in SQL and returns
 * null on error, while getAllByType loads every row, compares types in Java, and returns an empty
 * list on error or when the table is empty. insertAll skips rows that fail, and deleteAll clears
 * the table.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.LotteryData1;

import com.britenex.common.utils.LogUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据走势的dao
 */
public class LotteryData1Dao {
    private Dao<LotteryData1, Integer> lotteryData1Dao;
    private DatabaseHelper databaseHelper;
    public LotteryData1Dao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            lotteryData1Dao = databaseHelper.getDao(LotteryData1.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each create has its own try, so a failing row is skipped. A null or empty list inserts
     * nothing.
     */
    public void insertAll(List<LotteryData1> lotteryData1s) {
        if (lotteryData1s != null && lotteryData1s.size() > 0) {
            for (LotteryData1 lotteryData1 : lotteryData1s) {
                try {
                    lotteryData1Dao.create(lotteryData1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<LotteryData1> getByType(String type) {
        try {
            // The filter runs in the database on the type column.
            return lotteryData1Dao.queryBuilder().where().
                    eq("type", type).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public List<LotteryData1> getAllByType(String type) {
        LogUtils.log("queryAllByType", "" + type);
        try {
            // Loads the whole table, then keeps only the rows whose type equals the argument.
            List<LotteryData1> lotteryData1s = lotteryData1Dao.queryForAll();
            if (lotteryData1s.size() > 0) {
                List<LotteryData1> l = new ArrayList<>();
                for (LotteryData1 lotteryData1 : lotteryData1s) {
                    // equals is called on the argument, so a row with a null type simply does not
                    // match.
                    if (type.equals(lotteryData1.getType())) {
                        l.add(lotteryData1);
                    }
                }
                // Can be empty when the table has rows but none of them has this type.
                return l;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    public List<LotteryData1> getAll() {
        try {
            List<LotteryData1> lotteryData1s = lotteryData1Dao.queryForAll();
            // An empty table falls through to a new empty list, the same result an error gives.
            if (lotteryData1s.size() > 0) {
                return lotteryData1s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void deleteAll(){
        try {
            // No where clause, so every LotteryData1 row is deleted.
            DeleteBuilder<LotteryData1, Integer> deleteBuilder = lotteryData1Dao.deleteBuilder();
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
