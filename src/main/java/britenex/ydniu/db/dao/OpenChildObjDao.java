/*
 * Caches Open_childObj rows grouped by a lottery string, lotStr, and a day number that insertAll
 * stamps on each row. getByLotStrAndDay reads a group back. For day 0 it also requires timeSimple
 * to equal FormatterUtils.currentDate(), while other days ignore timeSimple. deleteByLotStrAndDay
 * clears a group by lotStr and day alone.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.Open_childObj;

import com.britenex.common.utils.FormatterUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class OpenChildObjDao {
    private Dao<Open_childObj, Integer> openChildObjDao;
    private DatabaseHelper databaseHelper;
    public OpenChildObjDao(Context context){
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            openChildObjDao = databaseHelper.getDao(Open_childObj.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<Open_childObj> getByLotStrAndDay(String lotstr, int day) {
        try {
            if (day == 0) {
                // Today's date string from FormatterUtils. Day-0 rows whose timeSimple holds any
                // other value are left out of the result.
                String time = FormatterUtils.currentDate();
                return openChildObjDao.queryBuilder().where().eq("lotStr", lotstr)
                        .and().eq("day", day)
                        .and().eq("timeSimple",time)
                        .query();
            }else {
                // Any day other than 0 matches on lotStr and day only, whatever the row's
                // timeSimple.
                return openChildObjDao.queryBuilder().where().eq("lotStr", lotstr)
                        .and().eq("day", day)
                        .query();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns null when either query throws.
        return null;
    }

    public void deleteByLotStrAndDay(String lotstr, int day) {
        DeleteBuilder<Open_childObj, Integer> deleteBuilder = openChildObjDao.deleteBuilder();
        try {
            Where<Open_childObj, Integer> where = deleteBuilder.where();
            where.eq("lotStr",lotstr).and().eq("day",day);
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void insertAll(List<Open_childObj> open_childObjList,int day) {
        if (open_childObjList != null && open_childObjList.size() != 0){
            for (Open_childObj obj : open_childObjList) {
                try {
                    // The day argument overwrites each object's own day before create, so the
                    // batch matches one deleteByLotStrAndDay call.
                    obj.setDay(day);
                    openChildObjDao.create(obj);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
