/*
 * Tracks replies sent to a user and whether each has been read. save inserts a reply once and
 * marks new rows unread, queryUnreadByUserId lists a recipient's unread rows, and markAllRead sets
 * every row for the current user to read.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.Talk_Reply;
import britenex.ydniu.helper.UserInfoHelper;

import com.britenex.common.utils.LogUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Talk_ReplyDao {
    private Dao<Talk_Reply,Integer> dao;
    private  static final String TAG=TalkInfoDao.class.getSimpleName();
    DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public Talk_ReplyDao(Context context){
        try{
            DatabaseHelper helper=DatabaseHelper.getInstance(context);
            dao=helper.getDao(Talk_Reply.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void save(Talk_Reply info){
        try{
            // IsRead is forced to false only for ids not yet stored. createIfNotExists then leaves
            // an existing row unchanged, so saving a reply again never resets its read flag.
            if(!dao.idExists(info.getId())){
                info.setIsRead(false);
            }
            dao.createIfNotExists(info);
        }catch (Exception e){
            LogUtils.logMessage(TAG, "110 "+e.getMessage());
        }

    }

    public List<Talk_Reply> queryUnreadByUserId(int userId){
        try{
            // Returns an empty list instead of null when the query throws.
            return dao.queryBuilder().where().eq("AccaptUserId",userId).and().eq("IsRead", false).query();
        }catch (Exception e){
            LogUtils.logMessage(TAG,"selectedAllReply  "+e.getMessage());
            return new ArrayList<Talk_Reply>();
        }
    }

    public void markAllRead(){
        // Only SQLException is caught, so any other exception from the builder or UserInfoHelper
        // reaches the caller.
        UpdateBuilder<Talk_Reply,Integer> updateBuilder=dao.updateBuilder();
        try{
            updateBuilder.where().eq("AccaptUserId", UserInfoHelper.getInstance().getUserInfo().Id);
            updateBuilder.updateColumnValue("IsRead",true);
            updateBuilder.update();
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
}
