/*
 * Caches chart rows per lottery id. On write, each row's string-array fields are joined into comma
 * text; on read, they are split back. saveAll stamps the lottery id and fills the five String
 * columns before inserting, and queryByLotteryId reverses the same five pairings, so the two must
 * change together. deleteByLotteryId clears one lottery's rows. saveAll only inserts, so calling
 * it without a delete first adds rows beside the old ones.
 */
package britenex.ydniu.db.dao;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.SsqChartInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class SsqChartInfoDao {

    private Dao<SsqChartInfo,Integer> dao;
    private DatabaseHelper databaseHelper;

    public SsqChartInfoDao(Context context){
        try{
            databaseHelper=DatabaseHelper.getInstance(context);
            dao=databaseHelper.getDao(SsqChartInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void saveAll(List<SsqChartInfo> list,int lotteryId){
        // Null or empty input writes nothing and leaves existing rows as they are.
        if(list==null||list.size()==0){
            return;
        }
        for (SsqChartInfo info:list){
            // Each item has its own try, so a failing insert is printed and skipped while the rest
            // are still saved.
            try{
                info.setLotteryId(lotteryId);
                info.setMaxMissString(toCsv(info.getMaxMiss()));
                info.setBlueChartString(toCsv(info.getBlueChart()));
                info.setMaxSeriesString(toCsv(info.getMaxSeries()));
                info.setRedChartString(toCsv(info.getRedChart()));
                info.setOpenTimeString(toCsv(info.getOpenTime()));
                dao.create(info);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins with a bare comma and no escaping, so {"01","07","12"} becomes "01,07,12", and a null
     * or empty array becomes "". An element that itself holds a comma reads back as two elements.
     */
    private String toCsv(String[] params){
        if(params==null||params.length<=0){
            return "";
        }
        StringBuilder stringBuilder=new StringBuilder();
        for(int i=0;i<params.length;i++){
            stringBuilder.append(params[i]);
            if(i!=params.length-1){
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A value with no comma comes back as a single-element array, so a list saved as "5" is read
     * back as ["5"].
     */
    private String[] fromCsv(String params){
        if(TextUtils.isEmpty(params)){
            return new String[0];
        }
        // String.split drops trailing empty strings, so a stored "3,," reads back as ["3"].
        if(params.contains(",")){
            return params.split(",");
        }else {
            return new String[]{params};
        }
    }

    public void deleteByLotteryId(int lotteryId){
        // The builder is created before the try, so an exception from dao.deleteBuilder() reaches
        // the caller instead of being printed.
        DeleteBuilder<SsqChartInfo,Integer> deleteBuilder=dao.deleteBuilder();
        try{
            deleteBuilder.where().eq("lotteryId", lotteryId);
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when nothing matches or the query fails; callers must
     * check.
     */
    public List<SsqChartInfo> queryByLotteryId(int lotteryId){
        try{
            List<SsqChartInfo> list=dao.queryBuilder().where().eq("lotteryId",lotteryId).query();
            if(list!=null&&list.size()>0){
                // The arrays are rebuilt in place on the objects the query returned, and the list
                // itself is handed back.
                for (SsqChartInfo info:list){
                    info.setMaxMiss(fromCsv(info.getMaxMissString()));
                    info.setRedChart(fromCsv(info.getRedChartString()));
                    info.setMaxSeries(fromCsv(info.getMaxSeriesString()));
                    info.setBlueChart(fromCsv(info.getBlueChartString()));
                    info.setOpenTime(fromCsv(info.getOpenTimeString()));
                }
                return list;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
