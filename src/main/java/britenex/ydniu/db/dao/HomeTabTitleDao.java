/*
 * Keeps the home tab title list in the HomeTabTitle table. It offers a full replace, a full read,
 * a clear and a lookup by id. Failures are only printed.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.HomeTabTitle;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class HomeTabTitleDao {

    /**
     * Integer-keyed DAO. It stays null if the constructor's lookup fails.
     */
    private Dao<HomeTabTitle,Integer> dao;

    public HomeTabTitleDao(Context context){
        try {
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(HomeTabTitle.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void replaceAll(List<HomeTabTitle> list){
        try {
            // Clears the table before writing, so on success the stored list is exactly the new
            // one. A failure partway, including a null list, leaves the table empty or partly
            // filled.
            dao.deleteBuilder().delete();
            for (HomeTabTitle title : list) {
                dao.createOrUpdate(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<HomeTabTitle> queryAll(){
        // Starts as an empty list, so a failure returns empty rather than null.
        List<HomeTabTitle> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public void deleteAll(){
        try {
            dao.deleteBuilder().delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<HomeTabTitle> queryById(int id){
        List<HomeTabTitle> list = new ArrayList<>();
        try {
           // Matches the column named "id" and returns a list, which is empty when no row has that
           // id.
           list = dao.queryBuilder().where().eq("id",id).query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
