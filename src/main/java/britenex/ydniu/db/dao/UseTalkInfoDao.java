/*
 * Keeps per-user talk state, such as the praise flag and praise count, in rows keyed by a long Id.
 * save writes rows, the two queries read them for the current user from UserInfoHelper, and the
 * two updatePraise methods change them in place. deleteById and the update methods match on Id
 * alone.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.UseTalkInfo;
import britenex.ydniu.helper.UserInfoHelper;

import com.britenex.common.utils.LogUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

public class UseTalkInfoDao {

    private Dao<UseTalkInfo,Long> dao;
    private  static final String TAG="UseTalkInfoDao";

    public UseTalkInfoDao(Context context){

        try{
            DatabaseHelper helper=DatabaseHelper.getInstance(context);
            dao=helper.getDao(UseTalkInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteById(long talkId){
        DeleteBuilder<UseTalkInfo,Long> deleteBuilder=dao.deleteBuilder();
        try{
            deleteBuilder.where().eq("Id",talkId);
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.logMessage(TAG, "40"+e.getMessage());
        }
    }


    public void save(UseTalkInfo info){
        try{
            // An id already stored is rewritten through createOrUpdate, and a new one is inserted
            // through createIfNotExists.
            UseTalkInfo entity = dao.queryForId(info.getId());
            if(entity!= null){
                dao.createOrUpdate(info);
            }else {
                dao.createIfNotExists(info);
            }

        }catch (Exception e){
            LogUtils.logMessage(TAG, "110 "+e.getMessage());
        }

    }

    /**
     * Runs only if and when the garbage collector finalizes this object, releasing a helper
     * through OpenHelperManager before the superclass finalizer.
     */
    @Override
    protected void finalize() throws Throwable {
        OpenHelperManager.releaseHelper();
        super.finalize();
    }

    public List<UseTalkInfo> queryByTalkId(long talkId){
        try{
            // Filters by talk and by the logged-in user's Id, and returns an empty list on any
            // error.
            return dao.queryBuilder().where().eq("TalkId", talkId).and().eq("userId", UserInfoHelper.getInstance().getUserInfo().Id).query();
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.logMessage(TAG,"selectedAllByIdWithOrder  "+e.getMessage());
            return new ArrayList<UseTalkInfo>();
        }
    }


    public UseTalkInfo queryByJointId(long jointId){
        try{
            // Looks up the first row whose Id equals jointId + the current user's getId(), and
            // returns null when none matches or the lookup fails.
            return dao.queryBuilder().where().eq("Id", jointId+UserInfoHelper.getInstance().getUserInfo().getId()).queryForFirst();
        }catch (Exception e){
            LogUtils.logMessage(TAG,"selectedByJointId  "+e.getMessage());
            return null;
        }
    }


    public void updatePraise(long talkId,boolean isPraise){
        UpdateBuilder<UseTalkInfo,Long> updateBuilder=dao.updateBuilder();
        try{
            // Changes IsPraise only and leaves praiseNum as stored. talkId must be the row's Id
            // key.
            updateBuilder.where().eq("Id",talkId);
            updateBuilder.updateColumnValue("IsPraise",isPraise);
            updateBuilder.update();
        }catch (Exception e){
            LogUtils.logMessage(TAG, "updatePraise"+e.getMessage());
        }

    }

    public void updatePraiseWithNum(long talkId,int praiseNum,boolean isPraise){
        UpdateBuilder<UseTalkInfo,Long> updateBuilder=dao.updateBuilder();
        try{
            // Both columns change in one UPDATE, so the flag and the count cannot be written
            // apart.
            updateBuilder.where().eq("Id",talkId);
            updateBuilder.updateColumnValue("IsPraise",isPraise);
            updateBuilder.updateColumnValue("praiseNum",praiseNum);
            updateBuilder.update();
        }catch (Exception e){
            LogUtils.logMessage(TAG, "TalkDetaildata updatePraise"+e.getMessage());
        }

    }
}
