/*
 * Caches chart JSON entries keyed by jsonKey in the ChartJsonBean table. save replaces the stored
 * entry for a key. queryByKeyAndTime reads it back, either unconditionally or only when its
 * simpleTime matches FormatterUtils.currentSlashMonthDay().
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.ChartJsonBean;

import com.britenex.common.utils.FormatterUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

/**
 * 开奖图表的json信息
 */
public class ChartJsonBeanDao {

    private DatabaseHelper databaseHelper;

    private Dao<ChartJsonBean, Integer> dao;

    public ChartJsonBeanDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(ChartJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存走势图数据
    public void save(ChartJsonBean chartJsonBean) {
        try {
            if (chartJsonBean != null) {
                // Removes any existing row with the same jsonKey first, so this method leaves at
                // most one row per key.
                DeleteBuilder<ChartJsonBean, Integer> builder = dao.deleteBuilder();
                builder.where().eq("jsonKey", chartJsonBean.getJsonKey());
                builder.delete();
            }
            dao.create(chartJsonBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  根据彩种 和 是否根据时间区分查询
     */
    public ChartJsonBean queryByKeyAndTime(String jsonKey,int differentTime){
        try {
            // A value of 0 requires simpleTime to equal the FormatterUtils.currentSlashMonthDay()
            // value at query time, so an entry holding a different simpleTime yields null. Any
            // other value returns the key's first row, whatever its simpleTime.
            if (differentTime==0){
                //是根据时间区分
                return  dao.queryBuilder().where().eq("jsonKey", jsonKey)
                        .and().eq("simpleTime", FormatterUtils.currentSlashMonthDay()).queryForFirst();
            }else {
                return  dao.queryBuilder().where().eq("jsonKey", jsonKey)
                        .queryForFirst();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after an exception, so null can mean either a failure or no stored entry.
        return null;
    }
}
