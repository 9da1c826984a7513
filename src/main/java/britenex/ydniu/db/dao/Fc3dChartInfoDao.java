/*
 * Persists Fc3dChartInfo chart rows in groups keyed by lotteryParameter. Before insert, saveAll
 * flattens the entity's six String[] fields into comma-joined String fields. After reading,
 * queryByLotteryParameter rebuilds the arrays; joinArray and splitString work as a matched pair
 * for this. saveAll only inserts, so deleteByLotteryParameter is what clears a group's earlier
 * rows.
 */
package britenex.ydniu.db.dao;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.Fc3dChartInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class Fc3dChartInfoDao {
    private DatabaseHelper databaseHelper;

    private Dao<Fc3dChartInfo, Integer> dao;

    public Fc3dChartInfoDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(Fc3dChartInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除记录
    public void deleteByLotteryParameter(String lotteryParameter) {
        DeleteBuilder<Fc3dChartInfo, Integer> builder = dao.deleteBuilder();
        try {
            // Removes every row of the group, whatever else its columns hold.
            builder.where().eq("lotteryParameter",lotteryParameter);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 批量存
    public void saveAll(List<Fc3dChartInfo> objs, String lotteryParameter) {
        // A null or empty list is a no-op.
        if (objs == null || objs.size() == 0) {
            return;
        }
        // One try wraps the whole loop: an exception stops the remaining items, while rows already
        // created stay.
        try {
            String maxMissString;
            String maxSeriesString;
            String q3ChartString;
            String q1ChartString;
            String q2ChartString;
            String openTime;
            for (Fc3dChartInfo info : objs) {
                // Each item is tagged with the group key so that queryByLotteryParameter and
                // deleteByLotteryParameter can find it.
                info.setLotteryParameter(lotteryParameter);
                // Example: maxMiss {"3","0","12"} is stored as "3,0,12".
                maxMissString = joinArray(info.getMaxMiss());
                info.setMaxMissString(maxMissString);
                maxSeriesString = joinArray(info.getMaxSeries());
                info.setMaxSeriesString(maxSeriesString);
                openTime = joinArray(info.getOpenTime());
                info.setOpenTimeString(openTime);

                q1ChartString=joinArray(info.getQ1Chart());
                info.setQ1ChartString(q1ChartString);

                q2ChartString=joinArray(info.getQ2Chart());
                info.setQ2ChartString(q2ChartString);

                q3ChartString=joinArray(info.getQ3Chart());
                info.setQ3ChartString(q3ChartString);

                // create inserts a new row, so existing rows for the same lotteryParameter remain
                // unless deleteByLotteryParameter ran first.
                dao.create(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据彩种获取数据
    public List<Fc3dChartInfo> queryByLotteryParameter(String lotteryParameter){
        try {
            List<Fc3dChartInfo> objs = dao.queryBuilder().where().eq("lotteryParameter", lotteryParameter).query();
            // Returns null both when nothing matches and on failure, never an empty list.
            if (objs != null && objs.size() > 0) {
                for (Fc3dChartInfo info : objs) {
                    // Rebuilds each array from its stored string: "3,0,12" turns back into
                    // {"3","0","12"}, and "" turns into an empty array.
                    info.setQ3Chart(splitString(info.getQ3ChartString()));
                    info.setQ2Chart(splitString(info.getQ2ChartString()));
                    info.setQ1Chart(splitString(info.getQ1ChartString()));
                    info.setOpenTime(splitString(info.getOpenTimeString()));
                    info.setMaxSeries(splitString(info.getMaxSeriesString()));
                    info.setMaxMiss(splitString(info.getMaxMissString()));
                }
                return objs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Joins with commas and no spaces, and a null or empty array gives "". A null element becomes
     * the text "null", and an element that itself contains a comma splits into extra elements when
     * read back.
     */
    private String joinArray(String[] array) {
        if (array != null && array.length > 0) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                result.append(array[i]);
                if (i != array.length - 1) {
                    result.append(",");
                }
            }
            return result.toString();
        } else {
            return "";
        }
    }


    private String[] splitString(String target) {
        String[] result;
        // Null or empty text gives a zero-length array rather than null, which mirrors joinArray's
        // "" for empty input.
        if (TextUtils.isEmpty(target)) {
            result = new String[0];
        } else {
            // A value with no comma, for example "7" from a one-element array, comes back as
            // {"7"}. String.split also drops trailing empty fields, so "1,,"
            // becomes {"1"}.
            if (target.contains(",")){
                result =  target.split(",");
            }else {
                result = new String[]{target};
            }


        }

        return result;
    }
}
