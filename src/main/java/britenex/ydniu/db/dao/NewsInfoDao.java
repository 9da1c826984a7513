/*
 * Caches NewsInfo rows keyed by three values: lotteryID, an int index and an int type.
 * insertAllWithIndexAndType stamps those keys on each item before creating it, so the matching get
 * and delete can later address exactly that group. A second set of methods handles every row whose
 * index is 2, whatever its lotteryID and type. Errors are printed and swallowed, and readers then
 * return null.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.NewsInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class NewsInfoDao {

    private DatabaseHelper databaseHelper;

    private Dao<NewsInfo, Integer> newsInfoDao;

    public NewsInfoDao(Context context){
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            newsInfoDao = databaseHelper.getDao(NewsInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAllWithIndexAndType(int index,String lotteryID,int type, List<NewsInfo> newsInfos) {
        if (newsInfos != null && newsInfos.size() != 0){
            for (NewsInfo newsInfo : newsInfos) {
                // The keys passed in replace whatever values the objects carried, so the whole
                // batch lands in one group.
                newsInfo.setIndex(index);
                newsInfo.setLotteryID(lotteryID);
                newsInfo.setType(type);
                // Each create has its own try, so a failing item is skipped and the rest are still
                // stored.
                try {
                    newsInfoDao.create(newsInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteByLotteryIdIndexType(String lotteryId, int index, int type) {
        DeleteBuilder<NewsInfo, Integer> builder = newsInfoDao.deleteBuilder();
        try {
            Where<NewsInfo, Integer> where = builder.where();
            where.eq("lotteryID", lotteryId).and().eq("index", index).and().eq("type",type);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<NewsInfo> getByLotteryIdIndexType(String lotteryId, int index, int type) {
        try {
            // Returns the group stored under this exact triple, or null on error.
            return newsInfoDao.queryBuilder().where().eq("lotteryID", lotteryId)
                    .and().eq("index", index).and().eq("type", type).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<NewsInfo> getByIndexTwo() {
        try {
            // Only the index is checked, so index-2 rows of every lotteryID and type come back,
            // including those stored through insertAllWithIndexAndType with index 2.
            return newsInfoDao.queryBuilder().where().eq("index", 2).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteByIndexTwo() {
        DeleteBuilder<NewsInfo, Integer> deleteBuilder = newsInfoDao.deleteBuilder();
        try {
            Where<NewsInfo, Integer> where = deleteBuilder.where();
            where.eq("index", 2);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void insertAllIndexTwo(List<NewsInfo> newInfosIndexTwo) {
        if (newInfosIndexTwo == null || newInfosIndexTwo.size() == 0){
            return;
        }
        for (NewsInfo newsInfo : newInfosIndexTwo) {
            // Sets only the index; lotteryID and type stay as the objects already had them.
            newsInfo.setIndex(2);
            try {
                newsInfoDao.create(newsInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
