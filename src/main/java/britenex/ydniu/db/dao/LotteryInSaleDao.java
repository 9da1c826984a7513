/*
 * Keeps LotteryGpInSale rows through one Dao taken from the shared DatabaseHelper. It offers a
 * bulk insert, a read of every row, a read filtered on the Type column and a clear of the whole
 * table. Both readers return a non-null list even after an error.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.LotteryGpInSale;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class LotteryInSaleDao {
    private Dao<LotteryGpInSale, Integer> lotteryGpInSaleDao;
    private DatabaseHelper databaseHelper;
    public LotteryInSaleDao(Context context){
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            lotteryGpInSaleDao = databaseHelper.getDao(LotteryGpInSale.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void insertAll(List<LotteryGpInSale> lotteryGpInSales) {
        try {
            // One try covers the loop, so the first failing create stops the batch. Rows created
            // before it remain.
            for (LotteryGpInSale lotteryGpInSale : lotteryGpInSales) {
                lotteryGpInSaleDao.create(lotteryGpInSale);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<LotteryGpInSale> getAll() {
        List<LotteryGpInSale> lotteryGpInSales = new ArrayList<>();
        try {
            lotteryGpInSales = lotteryGpInSaleDao.queryForAll();
            // Guards against a null result so callers always receive a list.
            if (lotteryGpInSales == null)
                lotteryGpInSales = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lotteryGpInSales;
    }

    public void deleteAll(){
        try {
            // No where clause, so the whole table is cleared.
            DeleteBuilder<LotteryGpInSale, Integer> deleteBuilder = lotteryGpInSaleDao.deleteBuilder();
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<LotteryGpInSale> getByType(String type) {
        try {
            return lotteryGpInSaleDao.queryBuilder().where().
                    eq("Type", type).query();
        }catch (Exception e){
            e.printStackTrace();
            // An error returns an empty list, so callers cannot tell a failure from a type with no
            // rows.
            return new ArrayList<>();
        }
    }
}
