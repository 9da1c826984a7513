/*
 * Keeps a local copy of talk modules. replaceAll empties the table and then writes the given list,
 * while queryAll and queryById read it back and return an empty list when the query throws.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.TalkModule;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class TalkModuleDao {

    private Dao<TalkModule,Integer> dao;

    public TalkModuleDao(Context context){
        try{
            DatabaseHelper databaseHelper=DatabaseHelper.getInstance(context);
            dao=databaseHelper.getDao(TalkModule.class);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void replaceAll(List<TalkModule> talkModules){
        try{
            // The delete and the writes share one try with no transaction. An exception partway
            // through leaves the table empty or partly filled, and a null list throws only after
            // the delete has run.
            DeleteBuilder<TalkModule,Integer> deleteBuilder=dao.deleteBuilder();
            deleteBuilder.delete();
            for (TalkModule module:talkModules){
                // Because createOrUpdate keys on the id, two modules with the same id leave a
                // single row holding the later one.
                dao.createOrUpdate(module);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<TalkModule> queryAll(){
        List<TalkModule> tmp=new ArrayList<TalkModule>();
        try{
            tmp=dao.queryForAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return tmp;
    }

    public void deleteAll(){
        try{
            DeleteBuilder<TalkModule,Integer> deleteBuilder=dao.deleteBuilder();
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<TalkModule> queryById(int id){
        List<TalkModule> tmp=new ArrayList<TalkModule>();
        try{
            tmp=dao.queryBuilder().where().eq("Id",id).query();
        }catch (Exception e){
            e.printStackTrace();
        }

        return tmp;
    }
}
