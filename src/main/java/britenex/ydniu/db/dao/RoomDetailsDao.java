/*
 * Stores RoomDetails rows grouped by a ParentMid column. saveOrUpdateAll writes a batch with
 * createOrUpdate, getByParentMid reads one group and deleteByParentMid removes it. The reader
 * returns an empty list on error, not null.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.RoomDetails;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailsDao {
    private Dao<RoomDetails, Integer> roomDetailsDao;
    public RoomDetailsDao(Context context){
        try {
            roomDetailsDao =  DatabaseHelper.getInstance(context).getDao(RoomDetails.class);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void saveOrUpdateAll(List<RoomDetails> details){
        try {
            for (RoomDetails detail : details) {
                // createOrUpdate decides by the object's id: an existing row is overwritten,
                // otherwise a new one is created. One try covers the loop, so the first failure
                // stops the rest of the batch.
                roomDetailsDao.createOrUpdate(detail);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteByParentMid(int parentMid){
        DeleteBuilder<RoomDetails, Integer> deleteBuilder = roomDetailsDao.deleteBuilder();
        // Only rows under this ParentMid are deleted; other groups stay.
        Where<RoomDetails, Integer> where = deleteBuilder.where();
        try {
            where.eq("ParentMid", parentMid);
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<RoomDetails> getByParentMid(int parentMid){
        try {
            return roomDetailsDao.queryBuilder().where().eq("ParentMid", parentMid).query();
        }catch (Exception e){
            e.printStackTrace();
            // An error gives an empty list, which looks the same to callers as a group with no
            // rows.
            return new ArrayList<>();
        }
    }
}
