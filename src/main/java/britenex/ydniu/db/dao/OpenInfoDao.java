/*
 * Stores OpenInfo rows under an integer lottery id that insertAll writes into each row.
 * getByLotteryId and deleteByLotteryId both select on that same lotteryId column.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.OpenInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class OpenInfoDao {

    private DatabaseHelper databaseHelper;
    private Dao<OpenInfo, Integer> openInfoDao;

    public OpenInfoDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            openInfoDao = databaseHelper.getDao(OpenInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void insertAll(List<OpenInfo> openInfos,int lotteryId) {
        // The loop sits outside the try, so openInfos must not be null. Each row has its own try,
        // so a failing create skips only that row.
        for (OpenInfo openInfo : openInfos) {
            try {
                // The argument replaces any lotteryId the row carried, which makes the batch
                // reachable through getByLotteryId.
                openInfo.setLotteryId(lotteryId);
                openInfoDao.create(openInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteByLotteryId(int lotteryId) {
        try {
            DeleteBuilder<OpenInfo, Integer> builder = openInfoDao.deleteBuilder();
            // Only rows of this lottery are deleted; other lotteries keep theirs.
            Where<OpenInfo, Integer> where = builder.where();
            where.eq("lotteryId",lotteryId);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<OpenInfo> getByLotteryId(int lotteryId) {
        try {
            return openInfoDao.queryBuilder().where().eq("lotteryId", lotteryId).query();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Returns null when the query throws.
        return null;
    }
}
