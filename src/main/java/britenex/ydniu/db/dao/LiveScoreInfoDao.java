/*
 * Keeps live score rows per lottery, filtered by the LotteryId column and matched by the Id
 * column, which is a different value from the _id that update relies on. upsertAll looks up each
 * incoming row by Id and either overwrites the stored row or creates a new one.
 * getFocusedByLotteryId reads the focused rows and prunes those whose match time is older than
 * seven days, calling deleteById for each one it drops. Errors are printed and swallowed, and
 * queries then return null or 0.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.LiveScoreInfo;

import com.britenex.common.utils.TimeUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class LiveScoreInfoDao {

    private Dao<LiveScoreInfo, Integer> liveScoreInfoDao;

    public LiveScoreInfoDao(Context context) {
        try {
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
            liveScoreInfoDao = databaseHelper.getDao(LiveScoreInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<LiveScoreInfo> getByLotteryId(int lotteryId) {
        try {
            // Returns null when the query throws.
            return liveScoreInfoDao.queryBuilder().where().eq("LotteryId", lotteryId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insert(LiveScoreInfo liveScoreInfo) {
        try {
            liveScoreInfoDao.create(liveScoreInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteById(int id) {
        DeleteBuilder<LiveScoreInfo, Integer> builder = liveScoreInfoDao.deleteBuilder();
        try {
            // Matches the Id column, not the _id key, so every stored row carrying that Id is
            // removed.
            Where<LiveScoreInfo, Integer> where = builder.where();
            where.eq("Id", id);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long countByLotteryId(int lotteryId) {
        try {
            // Uses a SQL count instead of loading the rows. An error gives 0, the same as no
            // matching rows.
            return liveScoreInfoDao.queryBuilder().where().eq("LotteryId", lotteryId).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public void  deleteAll(){
        try {
            // No where clause, so the whole table is emptied.
            DeleteBuilder<LiveScoreInfo, Integer> builder = liveScoreInfoDao.deleteBuilder();
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入没有的，更新已经有的
     */
    public void upsertAll(List<LiveScoreInfo> scoreInfoList) {

        // Null or empty input returns before any query runs.
        if (scoreInfoList == null || scoreInfoList.size() ==0){
            return;
        }

        for (LiveScoreInfo liveScoreInfo : scoreInfoList) {
            try {
                // queryForFirst gives null when no stored row has this Id, and that null selects
                // the create branch below.
                LiveScoreInfo oldScore = liveScoreInfoDao.queryBuilder().where().eq("Id",liveScoreInfo.getId()).queryForFirst();
                if (oldScore!=null){
                    // update finds its row by the object's _id, which the incoming object lacks.
                    // Copying the stored row's _id makes update overwrite that row.
                    liveScoreInfo.set_id(oldScore.get_id());
                    liveScoreInfoDao.update(liveScoreInfo);
                }else {
                    liveScoreInfoDao.create(liveScoreInfo);
                }
            } catch (Exception e) {
                // The catch is inside the loop, so one failing row does not stop the rest.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取关注的赛事，并删除比赛时间超过7天的
     */
    public List<LiveScoreInfo> getFocusedByLotteryId(int lotteryID) {
        try {
            // Both conditions must hold: the LotteryId matches and isFocus is true.
            List<LiveScoreInfo> query = liveScoreInfoDao.queryBuilder().where().eq("LotteryId", lotteryID).and().eq("isFocus",true).query();
            // 60*60*24*7 = 604800, the number of seconds in seven days, passed to isExpired as the
            // allowed age.
            int maxDiff = 60 * 60 * 24 * 7;
            // The loop walks backwards so that query.remove(i) does not shift the indexes still to
            // be visited. Going forward would skip the element after each removal.
            for (int i = query.size()-1; i >= 0; i--) {
                LiveScoreInfo liveScoreInfo = query.get(i);

                if (TimeUtils.isExpired("" + TimeUtils.parseTime(liveScoreInfo.getMatchTime()), maxDiff)) {
                    // The expired match is removed from the table and then from the list that is
                    // returned.
                    deleteById(liveScoreInfo.getId());
                    query.remove(i);
                }
            }
            return query;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
