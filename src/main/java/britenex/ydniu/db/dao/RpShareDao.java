/*
 * Records which rp codes have been shared, one row per user code and rp code pair, through an
 * ORMLite DAO taken from the shared DatabaseHelper. Callers insert with save, test a pair with
 * exists, and clear the table with deleteAll. Every method prints and swallows its exceptions, so
 * a failure shows up only as a false result or a missing row.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.RpCodeShare;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class RpShareDao {

    private Dao<RpCodeShare,Integer> dao;
    private DatabaseHelper databaseHelper;

    /**
     * If getDao throws, dao stays null, and each later call fails inside its own try block, where
     * the error is printed instead of thrown.
     */
    public RpShareDao(Context context){
        try{
            databaseHelper=DatabaseHelper.getInstance(context);
            dao=databaseHelper.getDao(RpCodeShare.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void save(RpCodeShare info){
        try{
            dao.create(info);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean exists(String userCode,String rpCode){
        try{
            QueryBuilder<RpCodeShare, Integer> queryBuilder=dao.queryBuilder();
            // A row matches only when both UserCode and RpCode are equal. save does not consult
            // exists, so several rows may hold the same pair.
            queryBuilder.where().eq("UserCode",userCode).and().eq("RpCode",rpCode);
            PreparedQuery<RpCodeShare> preparedQuery=queryBuilder.prepare();
            List<RpCodeShare> list=dao.query(preparedQuery);
            if(list.size()>0){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public void deleteAll(){
        try{
            DeleteBuilder<RpCodeShare,Integer> deleteBuilder=dao.deleteBuilder();
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
