/*
 * Keeps OPen_winType rows. It offers a bulk insert, a single insert that skips rows already stored
 * under the same lotIssue, a lookup by LotteryId and Issue, and a purge of old rows. The purge
 * compares the time column with a millisecond timestamp three days in the past.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.OPen_winType;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.Date;
import java.util.List;

public class OpenWinTypeDao {

    private Dao<OPen_winType, Integer> openWinTypeDao;
    private DatabaseHelper databaseHelper;
    public OpenWinTypeDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            openWinTypeDao = databaseHelper.getDao(OPen_winType.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAll(List<OPen_winType> open_winTypes) {
        // A null or empty list returns before any insert.
        if (open_winTypes == null || open_winTypes.size() == 0){
            return;
        }
        for (OPen_winType open_winType : open_winTypes) {
            try {
                openWinTypeDao.create(open_winType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteExpired() {
        Date date = new Date();
        // 1000*60*60*24*3 = 259,200,000 ms, three days. That stays below the int limit of about
        // 2.1 billion, so the product is exact before it is subtracted from the long.
        long threeDayAgo = date.getTime() - 1000*60*60*24*3;
        try {
            DeleteBuilder<OPen_winType, Integer> deleteBuilder = openWinTypeDao.deleteBuilder();
            Where<OPen_winType, Integer> where = deleteBuilder.where();
            where.le("time",threeDayAgo);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<OPen_winType> getByLotteryIdAndIssue(int lotteryId, String issue) {
        try {
            // Both columns must match. Returns null on error.
            return openWinTypeDao.queryBuilder().where().eq("LotteryId", lotteryId).
                    and().eq("Issue", issue).query();

        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void insertIfAbsent(OPen_winType open_winType) {
        if (open_winType == null){
            return;
        }
        try {
            // One stored row with the same lotIssue is enough to skip the insert.
            OPen_winType owt = openWinTypeDao.queryBuilder().where().eq("lotIssue", open_winType.getLotIssue())
                    .queryForFirst();
            if (owt !=null)return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup itself throws, its catch falls through and the row is created anyway, so a
        // failed check never blocks the insert.
        try {
            openWinTypeDao.create(open_winType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
