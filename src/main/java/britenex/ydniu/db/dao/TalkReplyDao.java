/*
 * Stores talk replies under a long id. A reply with TargetMsgId 0 answers the talk itself, and a
 * nonzero TargetMsgId answers another reply. Writes go through saveAll, save or saveIfValid; reads
 * go through queryByTalkId, queryByTargetMsgId and queryPage, which pages the talk-level list in
 * memory. When a user is logged in, both query methods also drop duplicates from their result and
 * delete them through deleteById, which only removes rows owned by the current user from
 * UserInfoHelper. Errors are logged and swallowed.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;

import com.britenex.common.utils.LogUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TalkReplyDao {
    private Dao<TalkReply,Long> dao;
    private  static final String TAG="TalkReplyDao";

    public TalkReplyDao(Context context){
        try{
            DatabaseHelper helper=DatabaseHelper.getInstance(context);
            dao=helper.getDao(TalkReply.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void saveAll(List<TalkReply> replyList){
        try{
            // Replies missing the talk uuid or their own uuid are skipped. One try wraps the whole
            // loop, so the first failure stops the remaining items.
            for (TalkReply info:replyList){
                if(info.getTalk_uuid()!=null&&info.getUuid()!=null){
                    dao.createOrUpdate(info);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void save(TalkReply reply){
        try{
            // An id already stored is rewritten with createOrUpdate. A new id is inserted with
            // create and read back only to log whether the insert took.
            TalkReply entity = dao.queryForId(reply.getId());
                if(entity!= null){
                    dao.createOrUpdate(reply);
                }else {
                    dao.create(reply);//因为ID为主键
                    TalkReply talkReply=dao.queryForId(reply.getId());
                    LogUtils.logMessage(TAG,"TalkDetaildatadao 回复 添加后 是否存在? "+(talkReply!=null));
                }
        }catch (Exception e){
            // The failure is logged with the reply's content, and nothing reaches the caller.
            LogUtils.logMessage(TAG, "TalkDetaildatadao 回复 添加失败"+reply.getContent());
        }

    }

    public void saveIfValid(TalkReply reply){
        try{
            // Applies the same uuid filter as saveAll to a single reply.
            if(reply.getTalk_uuid()!=null&&reply.getUuid()!=null){
                dao.createOrUpdate(reply);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<TalkReply> queryAll(){
        List<TalkReply> list=new ArrayList<TalkReply>();
        try{
            list=dao.queryForAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }



    /**
     * page is used as a start index, not a page number. With 25 replies, page 20 and pageSize 10
     * give items 20 to 24, and a page of 25 or more gives an empty list.
     */
    public List<TalkReply> queryPage(long talkId, int page, int pageSize){
        List<TalkReply> list=new ArrayList<TalkReply>();

        List<TalkReply> datas=queryByTalkId(talkId);
        if(datas.size()>page){
            if(datas.size()<page+pageSize){
                list.addAll(datas.subList(page,datas.size()));
            }else {
                list.addAll(datas.subList(page,page+pageSize));
            }
        }

        return list;
    }

    public List<TalkReply> queryByTalkId(long id){
        List<TalkReply> list=new ArrayList<TalkReply>();
        try{
            if(UserInfo.isLogin()){
                // Logged-in users get replies newest first by DateTime. Logged-out users get the
                // database order with no duplicate removal.
                list=dao.queryBuilder().orderBy("DateTime",false).where().eq("TalkId",id)
                        .and().eq("TargetMsgId", 0).query();
                HashMap hashMap=new HashMap();

                // drop duplicate replies (same content, same user) and remember them for local deletion
                if(list!=null&&list.size()>0){
                    for(int i=0;i<list.size();i++){
                        for (int j=0;j<list.size();j++){
                            // Two entries count as duplicates when entry i has no native data and
                            // both have equal content and user id. Entry j is removed and its id
                            // is kept under its content, so when several share one text only the
                            // last id put into the map is deleted.
                            if(j!=i&&list.get(i).getNative_data()==null&& list.get(i).getContent().equals(list.get(j).getContent())&&list.get(i).getUserId()==list.get(j).getUserId()){
                                hashMap.put(list.get(j).getContent(),list.get(j).getId());
                                list.remove(list.get(j));
                            }
                        }
                    }
                }
                Iterator iter = hashMap.entrySet().iterator();
                while (iter.hasNext()){
                    Map.Entry entry = (Map.Entry) iter.next();
                    LogUtils.logMessage(TAG,"回复"+(String) entry.getKey());
                    LogUtils.logMessage(TAG,"回复"+entry.getValue());
                    // deleteById also requires the current user's id, so a duplicate posted by
                    // someone else drops out of this result but stays in the table.
                    deleteById((long) entry.getValue());
                }
            }else {
                list=dao.queryBuilder().where().eq("TalkId",id)
                        .and().eq("TargetMsgId", 0).query();
            }
        }catch (Exception e){
            // On an exception, the list returned is whatever was assigned before the failure,
            // which may be a partly deduplicated query result.
            LogUtils.logMessage(TAG, "110 "+e.getMessage());
        }

        return list;
    }

    public List<TalkReply> queryByTargetMsgId(long id){
        List<TalkReply> list=new ArrayList<TalkReply>();
        try{
            if(UserInfo.isLogin()){
                // Returns nested replies to the reply with this id, newest first, and applies the
                // same duplicate pass as queryByTalkId.
                list=dao.queryBuilder().orderBy("DateTime", false).where().eq("TargetMsgId", id)
                        .query();

                HashMap hashMap=new HashMap();

                // drop duplicate replies (same content, same user) and remember them for local deletion
                if(list!=null&&list.size()>0){
                    for(int i=0;i<list.size();i++){
                        for (int j=0;j<list.size();j++){
                            if(j!=i&&list.get(i).getNative_data()==null&&list.get(i).getContent().equals(list.get(j).getContent())&&list.get(i).getUserId()==list.get(j).getUserId()){
                                hashMap.put(list.get(j).getContent(),list.get(j).getId());
                                list.remove(list.get(j));
                            }
                        }
                    }
                }
                Iterator iter = hashMap.entrySet().iterator();
                while (iter.hasNext()){
                    Map.Entry entry = (Map.Entry) iter.next();
                    LogUtils.logMessage(TAG,"回复的回复"+(String) entry.getKey());
                    LogUtils.logMessage(TAG,"回复的回复"+entry.getValue());
                    deleteById((long) entry.getValue());
                }
                if(hashMap.size()==0){
                    LogUtils.logMessage(TAG,"回复的回复 "+"本地数据已更新");
                }
            }else {

                // The ne condition excludes 0. Asking for id 0 returns nothing here, while the
                // logged-in branch returns the talk-level replies stored under 0.
                list=dao.queryBuilder().where().eq("TargetMsgId", id)
                        .and().ne("TargetMsgId", 0).query();
            }

        }catch (Exception e){
            LogUtils.logMessage(TAG, "130"+e.getMessage());
        }
        return list;
    }

    public void deleteAll(){
        try{
            DeleteBuilder<TalkReply,Long> deleteBuilder=dao.deleteBuilder();
            deleteBuilder.delete();
        }catch (Exception e){
            LogUtils.logMessage(TAG,"106");
        }
    }

    public void deleteOthersByTalkId(long talkId){
        DeleteBuilder<TalkReply,Long> deleteBuilder=dao.deleteBuilder();
        try{
            // Removes talk-level replies on this talk written by anyone except the current user,
            // so only the user's own top-level replies remain.
            deleteBuilder.where().eq("TalkId",talkId).and().ne("UserId",UserInfoHelper.getInstance().getUserInfo().Id).and().eq("TargetMsgId", 0);
            deleteBuilder.delete();
        }catch (Exception e){
            LogUtils.logMessage(TAG, "142 "+e.getMessage());
        }
    }

    public void deleteById(long id){
        DeleteBuilder<TalkReply,Long> deleteBuilder=dao.deleteBuilder();
        try{
            deleteBuilder.where().eq("Id",id).and().eq("UserId",UserInfoHelper.getInstance().getUserInfo().Id);
            deleteBuilder.delete();
        }catch (Exception e){
            LogUtils.logMessage(TAG, "142 "+e.getMessage());
        }
    }

    public void deleteOwnRepliesByTalkId(long talkId){
        DeleteBuilder<TalkReply,Long> deleteBuilder=dao.deleteBuilder();
        try{
            // Removes only the current user's nested replies, those with a nonzero TargetMsgId,
            // under this talk and leaves talk-level rows.
            deleteBuilder.where().eq("TalkId",talkId).and().eq("UserId",UserInfoHelper.getInstance().getUserInfo().Id).and().ne("TargetMsgId", 0);
            deleteBuilder.delete();
        }catch (Exception e){
            LogUtils.logMessage(TAG, "155 "+e.getMessage());
        }
    }

}
