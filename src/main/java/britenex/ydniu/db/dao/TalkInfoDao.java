/*
 * Stores and reads TalkInfo rows through an ORMLite Dao. Each talk's reply list and level array
 * are flattened into text columns on write and rebuilt on read. The write methods run
 * serializeReplies and joinIntArray before storing a talk, and the list readers run parseIntArray
 * and parseReplies on each returned row. Most list queries branch on UserInfo.isLogin(): when
 * logged in, they drop blank-uuid rows whose content repeats another row (most also delete them);
 * when logged out, they filter on the uuid column instead. The paging methods run a full ordered
 * query, then slice it by preSize and size. Failures are mostly caught and logged, and callers get
 * an empty list or null instead.
 */
package britenex.ydniu.db.dao;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.interf.ResultListener;

import com.britenex.common.utils.LogUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TalkInfoDao {
    /**
     * Set once by the constructor and used by every query and write. If the lookup in the
     * constructor throws, it stays null and later calls fail on it.
     */
    private Dao<TalkInfo, Long> talkInfoDao;
    /**
     * Filled only by selectFilteredPage, which adds the caller's own objects whose ids appear in
     * the filtered query. Nothing in this class clears it, so entries build up across calls.
     */
    List<TalkInfo> cachedTalks = new ArrayList<>();

    private final static String logTag = TalkInfoDao.class.getSimpleName();

    /**
     * Gets the TalkInfo Dao from the shared DatabaseHelper. An exception here is only printed, so
     * the object is still built with a null Dao.
     */
    public TalkInfoDao(Context context) {
        try {
            talkInfoDao = DatabaseHelper.getInstance(context)
                    .getDao(TalkInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  删除该 mid 下 uuid 不为 "null" 的数据
     */
    public void deleteByMid(int mid) {

        // Deletes rows with this MID whose uuid is not the text "null". Under SQL rules, a row
        // whose uuid is SQL NULL does not satisfy "<>" either, so such rows are kept as well as
        // the "null"-text ones.
        DeleteBuilder<TalkInfo, Long> deleteBuilder = talkInfoDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("MID", mid).and().ne("uuid","null");
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logMessage(logTag,"53 "+e.getMessage());
        }
    }
    /**
     * Writes the caller's message and the mid to the log, then runs the same delete as
     * deleteByMid.
     */
    public void deleteByMidLogged(int mid,String log) {

        LogUtils.logMessage(logTag, log +"  "+mid);
        deleteByMid(mid);
    }
    /**
     * Logs only the caller's message, not parentMid, then deletes by parent.
     */
    public void deleteByParentMidLogged(int parentMid,String log) {

        LogUtils.logMessage(logTag, log);
        deleteByParentMid(parentMid);
    }
    /**
     * 按父节点删除
     */
    public void deleteByParentMid(int parentMid) {

        // Unlike deleteByMid, there is no uuid condition, so every row under this ParentMid is
        // removed.
        DeleteBuilder<TalkInfo, Long> deleteBuilder = talkInfoDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("ParentMid", parentMid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null or empty list is a no-op. Each item is flattened and then created on its own, so an
     * item whose create throws is skipped with a stack trace and the rest are still inserted.
     */
    public void insertList(List<TalkInfo> talkInfoList) {

        if (talkInfoList == null || talkInfoList.size() <= 0) {
            return;
        }
        for (TalkInfo talkInfo : talkInfoList) {
            // The text columns must be filled before create, because only they are stored; the
            // in-memory list and array are rebuilt from them on read.
            String replyListString = serializeReplies(talkInfo.getReplyList());
            talkInfo.setReplyListString(replyListString);

            String levelString = joinIntArray(talkInfo.getLevel());
            talkInfo.setLevelString(levelString);
            try {
                talkInfoDao.create(talkInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same as one step of insertList, but logs the exception message instead of printing
     * a stack trace.
     */
    public void insert(TalkInfo talkInfo) {

        String replyListString = serializeReplies(talkInfo.getReplyList());
        talkInfo.setReplyListString(replyListString);

        String levelString = joinIntArray(talkInfo.getLevel());
        talkInfo.setLevelString(levelString);
        try {
            talkInfoDao.create(talkInfo);
        } catch (Exception e) {
            LogUtils.logMessage(logTag, e.getMessage() + "");
        }

    }
    /**
     * Despite the name, this goes through saveOrUpdate rather than insert, so an existing row's
     * stored ParentMid is preserved.
     */
    public void insertLogged(TalkInfo talkInfo,String log) {
        LogUtils.logMessage(logTag, "insert  " + log);
        saveOrUpdate(talkInfo);
    }

    /**
     * Flattens the talk, then picks the write by id. An id of -1 uses createIfNotExists. A known
     * id that is missing from the table is created. A known id that exists is overwritten with
     * createOrUpdate, after its positive stored ParentMid is copied in. For example, if stored
     * ParentMid is 7 and the incoming one is 0, 7 is written. If stored is 0, the incoming value
     * stays.
     */
    public void saveOrUpdate(TalkInfo talkInfo) {

        try {
            String replyListString = serializeReplies(talkInfo.getReplyList());
            talkInfo.setReplyListString(replyListString);

            String levelString = joinIntArray(talkInfo.getLevel());
            talkInfo.setLevelString(levelString);
            // An id of -1 is treated as not yet stored, so no lookup by id is attempted.
            if (talkInfo.getId() == -1) {
                talkInfoDao.createIfNotExists(talkInfo);
            } else {
                TalkInfo queryTalkInfo = talkInfoDao.queryForId(talkInfo.getId());
                if (queryTalkInfo != null) {
                    // 保留已存储的父节点
                    if (queryTalkInfo.getParentMid() > 0) {
                        talkInfo.setParentMid(queryTalkInfo.getParentMid());
                    }
                    // Without the copy above, a refresh carrying no parent would detach the row
                    // from its parent list, and deleteByParentMid and selectByParentMid would no
                    // longer find it.
                    talkInfoDao.createOrUpdate(talkInfo);
                } else {
                    talkInfoDao.create(talkInfo);
                }
            }
        } catch (Exception e) {
            // On failure, the row is looked up again by id, and the talk's content is logged only
            // if that row exists. When it does not, nothing is logged unless the lookup itself
            // throws.
            TalkInfo queryById;
            try {
                queryById = talkInfoDao.queryForId(talkInfo.getId());
                if (queryById != null) {
                    LogUtils.logChunk(logTag, "148 插入数据--TalkRecommendMode1 " + e.getMessage() + " \n " + talkInfo.getContent());
                }
            } catch (SQLException e1) {
                LogUtils.logMessage(logTag, e.getMessage());
            }
        }
    }

    /**
     * 保存第 2 至 11 条（跳过类型 4、5 和置顶）
     */
    public void insertIfAbsent(List<TalkInfo> talkInfos, int uiTiming) {
        // A null or empty list is a no-op.
        if (talkInfos != null && talkInfos.size() > 0) {
            // Caps the scan at index 11. With 20 items, indexes 2 through 11 are visited (10
            // items). With 5 items, only 2, 3 and 4 are visited. The first two entries are never
            // stored.
            int psize = talkInfos.size() >= 12 ? 12 : talkInfos.size();
            for (int i = 2; i < psize; i++) {
                TalkInfo talkInfo = talkInfos.get(i);
                // Talk types 4 and 5 and any item with a positive top order are skipped; for
                // those, only uiTiming is logged.
                if (talkInfo.getTalkType() == 4 || talkInfo.getTalkType() == 5 || talkInfo.getTopOrder() > 0) {
                    LogUtils.logChunk("", uiTiming + "");
                } else {
                    String replyListString = serializeReplies(talkInfo.getReplyList());
                    talkInfo.setReplyListString(replyListString);
                    String levelString = joinIntArray(talkInfo.getLevel());
                    talkInfo.setLevelString(levelString);
                    try {
                        // createIfNotExists leaves an already-stored row untouched, so re-saving
                        // the same page does not raise an error.
                        talkInfoDao.createIfNotExists(talkInfo);
                    } catch (Exception e) {
                        LogUtils.logChunk(logTag, "113 " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 保存第 2 至 11 条，出错时通知 listener
     */
    public void insertBatchWithListener(final List<TalkInfo> talkInfos,
                                        int uiTiming,ResultListener listener) {

        // Covers the same index window and skip rules as insertIfAbsent, but uses plain create and
        // reports failures through the listener instead of the log.
        if (talkInfos == null || talkInfos.size() <= 0) {
            return;
        }
        // Gives the same cap as ">= 12" in insertIfAbsent: at most indexes 2 through 11.
        int psize = talkInfos.size() > 12 ? 12 : talkInfos.size();
        for (int i = 2; i < psize; i++) {
            TalkInfo talkInfo = talkInfos.get(i);
            if (talkInfo.getTalkType() != 4 && talkInfo.getTalkType() != 5 && talkInfo.getTopOrder() <= 0) {
                String replyListString = serializeReplies(talkInfo.getReplyList());
                talkInfo.setReplyListString(replyListString);
                String levelString = joinIntArray(talkInfo.getLevel());
                talkInfo.setLevelString(levelString);
                try {
                    // create throws when the row already exists, so each repeated item yields one
                    // listener callback. The listener is touched only on such failures.
                    talkInfoDao.create(talkInfo);
                } catch (Exception e) {
                    // The message starts with the log tag so the receiver can tell where it came
                    // from.
                    listener.resultData(logTag + "113 " + e.getMessage());
                }
            } else {
                LogUtils.logChunk("", uiTiming + "");
            }
        }
    }

    /**
     * 根据mid进行查询
     */
    public List<TalkInfo> selectByMid(int mid) {

        // Returns every row with this MID in database order, with no login check, uuid filter or
        // de-duplication. Each row's level and replies are decoded. On any exception the result is
        // a new empty list.
        List<TalkInfo> talkInfoList;
        try {
            talkInfoList = talkInfoDao.queryBuilder().where().eq("MID", mid).query();
            if (talkInfoList != null && talkInfoList.size() > 0) {
                for (TalkInfo talkInfo : talkInfoList) {
                    talkInfo.setLevel(parseIntArray(talkInfo.getLevelString()));
                    talkInfo.setReplyList(parseReplies(talkInfo.getReplyListString()));
                }
            }
            return talkInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 分页查询 -- 通过mid
     */
    public List<TalkInfo> selectPageByMid(int mid, int preSize, int size) {

        // Slices the ordered MID list. For example, with 25 rows, preSize 20 and size 10, the
        // result is rows 20 to 24 (5 rows). With preSize 10 it is rows 10 to 19. When preSize is
        // at least the row count, the result is empty. addAll copies the slice, so the caller
        // never holds a subList view.
        List<TalkInfo> talkInfoList = new ArrayList<>();
        try {
            List<TalkInfo> temp = selectByMidOrdered(mid);
            if (temp.size() > preSize) {
                if (temp.size() < preSize + size) {
                    LogUtils.logMessage(logTag, "截取" +
                            "-本地数据  259  temp 大小:" + temp.size() + "  " + (preSize + size));
                    temp = temp.subList(preSize, temp.size());
                } else {
                    LogUtils.logMessage(logTag, "本地数据截取  262  temp 大小:" + temp.size() + "  " + (preSize + size));
                    temp = temp.subList(preSize, preSize + size);
                }
                talkInfoList.addAll(temp);
            } else {
                LogUtils.logMessage(logTag, 267 + " 访问本地数据库 当前数据temp" + temp.size() + "之前的列表数据: " + preSize);
            }
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "238 TalkRecommendMode -----" + e.getMessage());
        }
        return talkInfoList;
    }

    /**
     * Orders by LastReplyDateTime and then DateTime, both descending. When logged in, all rows for
     * the MID are read. A row with a blank uuid is then deleted from the table and dropped from
     * the list if it has the same content and user as another row. When logged out, the uuid
     * filter replaces de-duplication.
     */
    public List<TalkInfo> selectByMidOrdered(int mid) {

        List<TalkInfo> talkInfoList;
        try {
            if (UserInfo.isLogin()) {
                talkInfoList = talkInfoDao.queryBuilder().orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where().eq("MID", mid).query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    // The outer index j is the row being kept. The inner index i scans for
                    // blank-uuid copies of it. Row j's own uuid may be blank, so of two blank-uuid
                    // copies, the one reached first as j survives.
                    for (int j = 0; j < talkInfoList.size(); j++) {
                        talkInfoList.get(j).setLevel(parseIntArray(talkInfoList.get(j).getLevelString()));
                        talkInfoList.get(j).setReplyList(parseReplies(talkInfoList.get(j).getReplyListString()));
                        for (int i = 0; i < talkInfoList.size(); i++) {
                            if ((i != j) && TextUtils.isEmpty(talkInfoList.get(i).getUuid())) {
                                // Content is compared with equals on row j, so row j needs
                                // non-null content. Otherwise the exception ends the whole method
                                // with an empty list.
                                if (talkInfoList.get(j).getContent().equals(talkInfoList.get(i).getContent()) && talkInfoList.get(j).getUserId() == talkInfoList.get(i).getUserId()) {
                                    try {
                                        talkInfoDao.delete(talkInfoList.get(i));
                                        LogUtils.logMessage(logTag, 291 + " 存在去重");
                                    } catch (Exception e) {
                                        LogUtils.logMessage(logTag, "" + e.getMessage());
                                    }
                                    // After a removal, the following elements shift left by one. i
                                    // is stepped back so the element that moved into slot i is
                                    // still checked. j is stepped back when the removed row was
                                    // before it, so j keeps pointing at the same row. Example:
                                    // with [A, B, C] and j at C (2), removing B (i=1) makes j 1,
                                    // which is still C.
                                    talkInfoList.remove(talkInfoList.get(i));
                                    if (i < j) {
                                        j--;
                                    }
                                    i--;
                                }

                            }
                        }
                    }
                }
            } else {
                // Rows with uuid equal to the text "null", and rows with SQL NULL uuid, fall
                // outside "<>" and are excluded. No duplicates are removed on this path.
                talkInfoList = talkInfoDao.queryBuilder().orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where().eq("MID", mid).and().ne("uuid","null").query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    for (TalkInfo talkInfo : talkInfoList) {
                        talkInfo.setLevel(parseIntArray(talkInfo.getLevelString()));
                        talkInfo.setReplyList(parseReplies(talkInfo.getReplyListString()));
                    }
                }
            }

            return talkInfoList;
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "selectedAllByIdWithOrder  " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Runs selectByParentMidFiltered with mid as the parent id, then records in cachedTalks the
     * caller's objects whose id appears in the result. It then slices the query result the same
     * way selectPageByMid does, so the returned page holds freshly loaded objects rather than the
     * caller's.
     */
    public List<TalkInfo> selectFilteredPage(int mid, int preSize, int size, List<TalkInfo> talkInfoList) {
        List<TalkInfo> talkInfoListTemp = new ArrayList<>();
        try {

            List<TalkInfo> temp = selectByParentMidFiltered(mid,talkInfoList);
            for (int i = 0; i < temp.size(); i++) {
                for (int j = 0; j < talkInfoList.size(); j++) {
                    // Matching is by id, and the inner loop stops at the first hit, so each result
                    // row adds at most one caller object per call.
                    if (temp.get(i).getId() == talkInfoList.get(j).getId()) {
                        cachedTalks.add(talkInfoList.get(j));
                        break;
                    }
                }

            }
            // Example: with 8 filtered rows, preSize 5 and size 10, rows 5 to 7 are returned. With
            // preSize 8 or more, the page is empty.
            if (temp.size() > preSize) {
                if (temp.size() < preSize + size) {
                    LogUtils.logMessage(logTag, "截取" +
                            "-本地数据  390  temp 大小:" + temp.size() + "  " + (preSize + size));
                    temp = temp.subList(preSize, temp.size());
                } else {
                    LogUtils.logMessage(logTag, "本地数据截取  391  temp 大小:" + temp.size() + "  " + (preSize + size));
                    temp = temp.subList(preSize, preSize + size);
                }
                talkInfoListTemp.addAll(temp);
            } else {
                LogUtils.logMessage(logTag, "326 TalkRecommendMode1 " +
                        "访问本地数据库 当前数据temp" + temp.size() + "之前的列表数据: " + preSize);
            }
        } catch (Exception e) {
            // Building this message calls selectByParentMid(mid), which runs one more query just
            // to log a row count.
            LogUtils.logMessage(logTag, "e: TalkRecommendMode1"+e.getMessage()+"    "+selectByParentMid(mid).size());
        }
        return talkInfoListTemp;
    }

    /**
     * 根据父节点查询
     */
    public List<TalkInfo> selectByParentMid(int parentMid) {

        // Sorts first by TalkType, then by the two dates, all descending. When logged in, a
        // blank-uuid row is dropped if another row has equal content, with no user check. The drop
        // happens only in the returned list, and the table row is kept, unlike in the other
        // de-duplicating queries.
        List<TalkInfo> talkInfoList;
        try {
            if (UserInfo.isLogin()) {
                talkInfoList = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where().eq("ParentMid", parentMid).query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    for (int j = 0; j < talkInfoList.size(); j++) {
                        talkInfoList.get(j).setLevel(parseIntArray(talkInfoList.get(j).getLevelString()));
                        talkInfoList.get(j).setReplyList(parseReplies(talkInfoList.get(j).getReplyListString()));
                        for (int i = 0; i < talkInfoList.size(); i++) {
                            if ((i != j) && TextUtils.isEmpty(talkInfoList.get(i).getUuid())) {
                                if (talkInfoList.get(j).getContent().equals(talkInfoList.get(i).getContent())) {
                                    // Uses the same index stepping as in selectByMidOrdered, so no
                                    // element is skipped after a removal.
                                    talkInfoList.remove(talkInfoList.get(i));
                                    if (i < j) {
                                        j--;
                                    }
                                    i--;
                                }
                            }
                        }
                    }
                }
            } else {
                // The logged-out path excludes rows with uuid "null" or SQL NULL and keeps all
                // others.
                talkInfoList = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where().eq("ParentMid", parentMid).and().ne("uuid","null").query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    for (int i = 0; i < talkInfoList.size(); i++) {
                        talkInfoList.get(i).setLevel(parseIntArray(talkInfoList.get(i).getLevelString()));
                        talkInfoList.get(i).setReplyList(parseReplies(talkInfoList.get(i).getReplyListString()));
                    }
                }
            }
            return talkInfoList;
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "selectedAllByIdWithOrder  " + e.getMessage());
            return new ArrayList<>();
        }

    }

    /**
     * Uses the same query and sort as selectByParentMid. When logged in, de-duplication also
     * requires the same userId, and matching blank-uuid rows are deleted from the table as well as
     * dropped from the list.
     */
    public List<TalkInfo> selectByParentMidFiltered(int parentMid,List<TalkInfo> talkInfoList) {

        List<TalkInfo> talkInfoListFiltered;
        try {
            if (UserInfo.isLogin()) {
                talkInfoListFiltered = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where().eq("ParentMid", parentMid).query();
                if (talkInfoListFiltered != null && talkInfoListFiltered.size() > 0) {
                    for (int j = 0; j < talkInfoListFiltered.size(); j++) {
                        talkInfoListFiltered.get(j).setLevel(parseIntArray(talkInfoListFiltered.get(j).getLevelString()));
                        talkInfoListFiltered.get(j).setReplyList(parseReplies(talkInfoListFiltered.get(j).getReplyListString()));
                        for (int i = 0; i < talkInfoListFiltered.size(); i++) {
                            if ((i != j) && TextUtils.isEmpty(talkInfoListFiltered.get(i).getUuid())) {
                                if (talkInfoListFiltered.get(j).getContent().equals(talkInfoListFiltered.get(i).getContent()) && talkInfoListFiltered.get(j).getUserId() == talkInfoListFiltered.get(i).getUserId()) {
                                    try {
                                        talkInfoDao.delete(talkInfoListFiltered.get(i));
                                        LogUtils.logMessage(logTag, 495 + " 存在去重");
                                    } catch (Exception e) {
                                        LogUtils.logMessage(logTag, "" + e.getMessage());
                                    }
                                    // Removal follows the same index rules as in
                                    // selectByMidOrdered. j moves back only when the removed row
                                    // came before it.
                                    talkInfoListFiltered.remove(talkInfoListFiltered.get(i));
                                    if (i < j) {
                                        j--;
                                    }
                                    i--;
                                }

                            }
                        }
                    }
                }
            } else {
                talkInfoListFiltered = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where().eq("ParentMid", parentMid).and().ne("uuid","null").query();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    talkInfoList.forEach(this::queryById);
                }
                if (talkInfoListFiltered != null && talkInfoListFiltered.size() > 0) {
                    for (int i = 0; i < talkInfoListFiltered.size(); i++) {
                        talkInfoListFiltered.get(i).setLevel(parseIntArray(talkInfoListFiltered.get(i).getLevelString()));
                        talkInfoListFiltered.get(i).setReplyList(parseReplies(talkInfoListFiltered.get(i).getReplyListString()));
                    }
                }
            }
            return talkInfoListFiltered;
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "selectedAllByIdWithOrder  " + e.getMessage());
            return new ArrayList<>();
        }

    }

    private void queryById(TalkInfo talkInfo) {
        try {
            talkInfoDao.queryBuilder().where().eq("Id",talkInfo.getId()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询 MID 为 5、109、9 的数据
     */
    public List<TalkInfo> selectFeaturedTalks() {

        // Reads rows whose MID is 5, 109 or 9, sorted by TalkType and then the two dates, all
        // descending. When logged in, blank-uuid rows that repeat another row's content and user
        // are deleted and dropped. On any exception the result is an empty list.
        List<TalkInfo> talkInfoList;
        try {
            if (UserInfo.isLogin()) {
                talkInfoList = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where()
                        .eq("MID", 5).or().eq("MID", 109).or().eq("MID", 9).query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    for (int j = 0; j < talkInfoList.size(); j++) {
                        talkInfoList.get(j).setLevel(parseIntArray(talkInfoList.get(j).getLevelString()));
                        talkInfoList.get(j).setReplyList(parseReplies(talkInfoList.get(j).getReplyListString()));
                        for (int i = 0; i < talkInfoList.size(); i++) {
                            if ((i != j) && TextUtils.isEmpty(talkInfoList.get(i).getUuid())) {
                                if (talkInfoList.get(j).getContent().equals(talkInfoList.get(i).getContent()) && talkInfoList.get(j).getUserId() == talkInfoList.get(i).getUserId()) {
                                    try {
                                        talkInfoDao.delete(talkInfoList.get(i));
                                        LogUtils.logMessage(logTag, 569 + " 存在去重");
                                    } catch (Exception e) {
                                        LogUtils.logMessage(logTag, "" + e.getMessage());
                                    }
                                    // Uses the same stepping as the other de-duplicating loops, so
                                    // a removal does not skip the element that moves into slot i.
                                    talkInfoList.remove(talkInfoList.get(i));
                                    if (i < j) {
                                        j--;
                                    }
                                    i--;
                                }

                            }
                        }
                    }
                }
            } else {
                // When logged out, each MID test is paired with the uuid test instead of
                // de-duplicating.
                talkInfoList = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where()
                        .eq("MID", 5).and().ne("uuid","null").or().eq("MID", 109).and().ne("uuid","null").or().eq("MID", 9).and().ne("uuid","null").query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    for (int i = 0; i < talkInfoList.size(); i++) {
                        talkInfoList.get(i).setLevel(parseIntArray(talkInfoList.get(i).getLevelString()));
                        talkInfoList.get(i).setReplyList(parseReplies(talkInfoList.get(i).getReplyListString()));
                    }
                }
            }
            return talkInfoList;

        } catch (Exception e) {
            LogUtils.logMessage(logTag, "selectedAllByIdWithOrder  " + e.getMessage());
            return new ArrayList<>();
        }

    }

    /**
     * 分页查询
     */
    public List<TalkInfo> selectFeaturedPage(int preSize, int size) {
        // Unlike the other paging methods, preSize is not checked against the row count first.
        // When preSize is larger than the count, subList throws, the catch logs the error, and an
        // empty list is returned. Example: with 30 rows, preSize 20 and size 20, rows 20 to 29 are
        // returned.
        List<TalkInfo> talkInfoList = new ArrayList<>();
        try {
            List<TalkInfo> temp = selectFeaturedTalks();
            if (temp.size() < preSize + size) {
                LogUtils.logMessage(logTag, 621 + " FuCaiModule访问本地数据库 当前数据temp preSize: " + preSize + "   "
                        + temp.size());
                // When preSize equals the row count, this gives an empty slice rather than an
                // exception.
                temp = temp.subList(preSize, temp.size());
            } else {
                LogUtils.logMessage(logTag, 624 + " FuCaiModule访问本地数据库 当前数据temp" + temp.size()
                        + "preSize+arraySize: " + preSize + size);
                temp = temp.subList(preSize, preSize + size);
            }
            talkInfoList.addAll(temp);
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "FuCaiModule --442---" + e.getMessage() + "");
        }
        return talkInfoList;
    }

    /**
     * 分页查询
     */
    public List<TalkInfo> selectRecommendPage(int preSize, int size) {
        List<TalkInfo> talkInfoList = new ArrayList<>();
        try {
            List<TalkInfo> temp = selectRecommendTalks();
            // When preSize is not below the size, the else branch logs and an empty page is
            // returned.
            if (temp.size() > preSize) {
                // Example: with 12 rows, preSize 10 and size 10, rows 10 and 11 are returned. With
                // 40 rows, rows 10 to 19 are returned.
                if (temp.size() < preSize + size) {
                    LogUtils.logMessage(logTag, "截取本地数据  截取 " + temp.size());
                    temp = temp.subList(preSize, temp.size());
                } else {
                    LogUtils.logMessage(logTag, "本地数据  " + temp.size() + " " + (preSize + size));
                    temp = temp.subList(preSize, preSize + size);
                }
            } else {
                LogUtils.logMessage(logTag, 501 + " TiCaiModule访问本地数据库 当前数据temp" + temp
                        + "之前的列表数据: " + preSize);
                temp = new ArrayList<>();
            }
            talkInfoList.addAll(temp);
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "TiCaiModule --442---" + e.getMessage() + "");
        }
        return talkInfoList;
    }

    /**
     * 根据登录状态查询
     */
    public List<TalkInfo> selectRecommendTalks() {

        // Covers the same flow as selectFeaturedTalks but reads MIDs 6, 13 and 4, with the same
        // login-dependent filtering and de-duplication.
        List<TalkInfo> talkInfoList;
        try {
            if (UserInfo.isLogin()) {
                talkInfoList = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where()
                        .eq("MID", 6).or().eq("MID", 13).or().eq("MID", 4).query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    for (int j = 0; j < talkInfoList.size(); j++) {
                        talkInfoList.get(j).setLevel(parseIntArray(talkInfoList.get(j).getLevelString()));
                        talkInfoList.get(j).setReplyList(parseReplies(talkInfoList.get(j).getReplyListString()));
                        for (int i = 0; i < talkInfoList.size(); i++) {
                            if ((i != j) && TextUtils.isEmpty(talkInfoList.get(i).getUuid())) {
                                if (talkInfoList.get(j).getContent().equals(talkInfoList.get(i).getContent()) && talkInfoList.get(j).getUserId() == talkInfoList.get(i).getUserId()) {
                                    try {
                                        talkInfoDao.delete(talkInfoList.get(i));
                                        LogUtils.logMessage(logTag, 671 + " 存在去重");
                                    } catch (Exception e) {
                                        LogUtils.logMessage(logTag, "" + e.getMessage());
                                    }
                                    // Row i goes from both the table and the list. The index
                                    // rewind keeps j and i on the right elements.
                                    talkInfoList.remove(talkInfoList.get(i));
                                    if (i < j) {
                                        j--;
                                    }
                                    i--;
                                }

                            }
                        }
                    }
                }
            } else {
                talkInfoList = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false).orderBy("DateTime", false).where()
                        .eq("MID", 6).and().ne("uuid","null").or().eq("MID", 13).and().ne("uuid","null").or().eq("MID", 4).and().ne("uuid","null").query();
                if (talkInfoList != null && talkInfoList.size() > 0) {
                    for (int i = 0; i < talkInfoList.size(); i++) {
                        talkInfoList.get(i).setLevel(parseIntArray(talkInfoList.get(i).getLevelString()));
                        talkInfoList.get(i).setReplyList(parseReplies(talkInfoList.get(i).getReplyListString()));
                    }
                }
            }
            return talkInfoList;

        } catch (Exception e) {
            LogUtils.logMessage(logTag, "selectedAllByIdWithOrder  " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 查询我自己的文章
     */
    public List<TalkInfo> selectByCurrentUser() {

        // Filters on the logged-in user's Id from UserInfoHelper, with no login branch or
        // de-duplication. If the user info cannot be read, the exception gives an empty list.
        List<TalkInfo> talkInfoList;
        try {
            talkInfoList = talkInfoDao.queryBuilder().orderBy("TalkType", false).orderBy("LastReplyDateTime", false)
                    .orderBy("DateTime", false).where().eq("UserId", UserInfoHelper.getInstance().getUserInfo().Id).query();
            if (talkInfoList != null && talkInfoList.size() > 0) {
                for (TalkInfo talkInfo : talkInfoList) {
                    talkInfo.setLevel(parseIntArray(talkInfo.getLevelString()));
                    talkInfo.setReplyList(parseReplies(talkInfo.getReplyListString()));
                }
            }
            return talkInfoList;
        } catch (Exception e) {
            LogUtils.logMessage(logTag,"selectedAllByMySelf  "+e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * 解析 Level
     */
    public List<TalkInfo> decodeListFields(List<TalkInfo> talkInfoList) {
        // Decodes rows the caller already holds, logging the raw text of both columns for each
        // row. A null list comes back as null, and an empty list comes back as the same instance.
        // A parse failure in any row gives a new empty list instead.
        try {
            if (talkInfoList != null && talkInfoList.size() > 0) {
                for (TalkInfo talkInfo : talkInfoList) {
                    LogUtils.logMessage(logTag, "talkInfo LevelString" + talkInfo.getLevelString());
                    LogUtils.logMessage(logTag, "talkInfo ReplyListString" + talkInfo.getReplyListString());
                    talkInfo.setLevel(parseIntArray(talkInfo.getLevelString()));
                    talkInfo.setReplyList(parseReplies(talkInfo.getReplyListString()));
                }
            }
            return talkInfoList;
        } catch (Exception e) {
            LogUtils.logChunk(logTag, "462----" + e.getMessage() + "");
        }
        return new ArrayList<>();
    }

    /**
     * 根据父节点id查询
     */
    public List<TalkInfo> selectByParentMidMarkRooms(int parentMid) {

        // Reads rows under this parent in database order. Rows with a non-empty Room_uuid get talk
        // type 2 in memory only, and the change is not written back.
        List<TalkInfo> talkInfoList;
        try {
            talkInfoList = talkInfoDao.queryBuilder().where().eq("ParentMid", parentMid).query();
            if (talkInfoList != null && talkInfoList.size() > 0) {
                for (TalkInfo info : talkInfoList) {
                    if (!TextUtils.isEmpty(info.getRoom_uuid())) {
                        info.setTalkType(2);
                    }
                    // 解析成数组
                    info.setLevel(parseIntArray(info.getLevelString()));
                    info.setReplyList(parseReplies(info.getReplyListString()));

                }
            }
            return talkInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Joins with commas and no trailing comma. For example, [3, 1, 4] becomes "3,1,4". A null or
     * empty array becomes "", which parseIntArray turns back into null, not an empty array.
     */
    private String joinIntArray(int[] level) {
        if (level == null || level.length == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < level.length; i++) {
                sb.append(level[i]);
                if (i != level.length - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }

    }

    /**
     * Writes each reply as name&content, with commas between replies. For example, replies (Ann,
     * hi) and (Bo, ok) become "Ann&hi,Bo&ok". A comma or ampersand inside a name or content
     * changes how parseReplies splits the text, so that reply does not come back as written.
     */
    public String serializeReplies(List<TalkReply> replyList) {
        if (replyList == null || replyList.size() == 0) {
            return "";
        } else {

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < replyList.size(); i++) {
                TalkReply talkReply = replyList.get(i);
                sb.append(talkReply.getName()).append("&").append(talkReply.getContent());
                if (i != replyList.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }

    /**
     * An empty or null string gives null, not an empty list. The text is split on commas, and each
     * piece is kept only if splitting on "&" yields exactly two parts. Because String.split drops
     * trailing empty strings, "Ann&" yields one part, so a reply with empty content is dropped.
     */
    public List<TalkReply> parseReplies(String replyListStr) {
        if (TextUtils.isEmpty(replyListStr)) {
            return null;
        } else {
            String[] split = replyListStr.split(",");
            List<TalkReply> talkReplyList = new ArrayList<TalkReply>();
            if (split.length > 0) {
                for (String s : split) {
                    TalkReply talkReply = new TalkReply();
                    String[] talkArray = s.split("&");
                    if (talkArray.length == 2) {
                        talkReply.setName(talkArray[0]);
                        talkReply.setContent(talkArray[1]);
                        talkReplyList.add(talkReply);
                    }
                }
            }
            return talkReplyList;
        }
    }

    /**
     * An empty or null string gives null. Each comma-separated piece must parse as an int, so
     * "3,,4" or "3,x" throws NumberFormatException. That exception propagates to the calling
     * query, whose catch returns an empty list.
     */
    public int[] parseIntArray(String intString) {

        if (TextUtils.isEmpty(intString)) {
            return null;
        } else {
            String[] split = intString.split(",");
            int[] level = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                level[i] = Integer.parseInt(split[i]);
            }
            return level;
        }
    }

    /**
     * Sets only the ReplyCount column of the row with this Id. If no row matches, nothing changes
     * and nothing is reported.
     */
    public void updateReplyCount(long id, int replyCount) {
        UpdateBuilder<TalkInfo, Long> updateBuilder = talkInfoDao.updateBuilder();

        try {
            updateBuilder.where().eq("Id", id);
            updateBuilder.updateColumnValue("ReplyCount", replyCount);
            updateBuilder.update();
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "updatePraise" + e.getMessage() + "");
        }
    }

    /**
     * Returns the stored row without decoding, so its level and reply list are not rebuilt from
     * their text columns. The result is null when the id is missing or the lookup throws.
     */
    public TalkInfo selectById(long id) {

        TalkInfo talkInfo = null;
        try {
            talkInfo = talkInfoDao.queryForId(id);
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "getNativeTalkInfo" + e + "");
        }
        return talkInfo;
    }
    /**
     * 根据id查询
     */
    public List<TalkInfo> selectListById(long id) {

        // Since Id is the key, the list has zero or one row, decoded like the other readers.
        List<TalkInfo> talkInfoList;
        try {
            talkInfoList = talkInfoDao.queryBuilder().where().eq("Id", id).query();
            if (talkInfoList != null && talkInfoList.size() > 0) {
                for (TalkInfo talkInfo : talkInfoList) {
                    talkInfo.setLevel(parseIntArray(talkInfo.getLevelString()));
                    talkInfo.setReplyList(parseReplies(talkInfo.getReplyListString()));
                }
            }
            return talkInfoList;
        } catch (Exception e) {
            LogUtils.logMessage(logTag,"selectedAllByMySelf  "+e.getMessage());
            return new ArrayList<>();
        }
    }


    /**
     * Both columns change in a single UPDATE, so the praise flag and the count are written
     * together.
     */
    public void updatePraiseState(long id, boolean isPraised, int praiseCount) {

        UpdateBuilder<TalkInfo, Long> updateBuilder = talkInfoDao.updateBuilder();
        try {
            updateBuilder.where().eq("Id", id);
            updateBuilder.updateColumnValue("IsPraise", isPraised);
            updateBuilder.updateColumnValue("Pc", praiseCount);
            updateBuilder.update();
        } catch (Exception e) {
            LogUtils.logMessage(logTag, "updatePraise" + e.getMessage() + "");
        }

    }

    /**
     * Takes the id as a String and compares it against the Id column. Only SQLException is caught
     * here, so other runtime exceptions reach the caller.
     */
    public void updatePraiseByStringId(String id, boolean isPraised, int praiseCount) {

        UpdateBuilder<TalkInfo, Long> updateBuilder = talkInfoDao.updateBuilder();
        try {
            updateBuilder.where().eq("Id", id);
            updateBuilder.updateColumnValue("IsPraise", isPraised);
            updateBuilder.updateColumnValue("Pc", praiseCount);
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared OpenHelperManager helper when the garbage collector finalizes this
     * object. When that happens, or whether it happens at all, is up to the collector.
     */
    @Override
    protected void finalize() throws Throwable {
        OpenHelperManager.releaseHelper();
        super.finalize();
    }

}
