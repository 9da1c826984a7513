/*
 * Reads and writes AnswerComment rows through the shared DatabaseHelper, matching rows by
 * combinations of the uuid, discuss_uuid and user_id columns. The constructor fetches the DAO
 * once, and every query, update and delete method then uses it. Each of these methods catches
 * java.sql.SQLException, prints it and falls back to null, 0 or no change, so a caller can't tell
 * a failure from an empty result. Updates go through UpdateBuilder, so only the named columns
 * change, and several methods bind caller text through SelectArg.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.AnswerComment;

import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

/**
 * 问题相关数据库操作
 */
public class AnswerDao {

    /**
     * String-keyed DAO. It stays null if getDao throws in the constructor.
     */
    private Dao<AnswerComment, String> dao = null;
    private DatabaseHelper databaseHelper;
    /**
     * Used only for the failure toast in updateContentByDiscussUuid.
     */
    private Context context;

    public AnswerDao(Context context) {
        this.context = context;
        databaseHelper = DatabaseHelper.getInstance(context);

        // Only SQL exceptions are caught here. On failure dao remains null.
        try {
            dao = databaseHelper.getDao(AnswerComment.class);
        } catch (android.database.SQLException | java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存全部问题
     */
    public int saveAll(List<AnswerComment> answerCommentList) {
        try {
            for (int i = 0; i < answerCommentList.size(); i++) {
                // createOrUpdate inserts a new row or replaces the row with the same id, one
                // statement per item.
                dao.createOrUpdate(answerCommentList.get(i));
            }
            // Returns the table's total row count after saving, not the number saved. Example:
            // with 5 rows stored, a list of 3 where one id already exists returns 7. An exception
            // partway through keeps the earlier rows and returns 0.
            return dao.queryForAll().size();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 保存单个问题
     */
    public void save(AnswerComment answerComment) {
        try {
            dao.createOrUpdate(answerComment);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过问题uuid和userid更新问题内容
     */
    public void updateContentByUuid(String uuid, String content, int userId) {
        UpdateBuilder<AnswerComment, String> updateBuilder = dao.updateBuilder();
        try {
            // Changes only rows with this uuid owned by userId. updated_at is left as it was,
            // unlike in updateContentByDiscussUuid.
            updateBuilder.where().eq("uuid", uuid).and().eq("user_id", userId);
            // SelectArg binds content as a statement parameter instead of placing the text in the
            // SQL.
            updateBuilder.updateColumnValue("content", new SelectArg(content));
            updateBuilder.update();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过问题discuss_uuid和userid更新问题内容
     */
    public void updateContentByDiscussUuid(String uuid, String discussUUID, String content, int userId) {
        UpdateBuilder<AnswerComment, String> updateBuilder = dao.updateBuilder();
        try {
            updateBuilder.where().eq("uuid", uuid).and().eq("user_id", userId).and().eq("discuss_uuid", discussUUID);
            updateBuilder.updateColumnValue("content", new SelectArg(content));
            // Stamps updated_at with the current time from TimeUtils in the same update.
            updateBuilder.updateColumnValue("updated_at", TimeUtils.getNowDateTime());

            updateBuilder.update();
        } catch (java.sql.SQLException e) {
            // Besides printing the stack trace, shows a toast through the context stored in the
            // constructor.
            ToastyUtil.showPlainToastOnUi(context, "根据问题discuss_uuid更新数据失败");
            e.printStackTrace();
        }
    }

    /**
     * 通过回答uuid、问题discuss_uuid和userid更新回答图片
     */
    public void updateImagesByDiscussUuid(String uuid, String discussUUID, String images, int userId) {
        UpdateBuilder<AnswerComment, String> updateBuilder = dao.updateBuilder();
        try {
            // All three filters must match. uuid and discussUUID are bound through SelectArg, like
            // images.
            updateBuilder.where().eq("uuid", new SelectArg(uuid)).and().eq("user_id", userId).and().eq("discuss_uuid", new SelectArg(discussUUID));
            updateBuilder.updateColumnValue("images", new SelectArg(images));
            updateBuilder.update();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据uuid,userId,discuss_uuid删除数据
     */
    public void deleteByDiscussUuid(String uuid, String discussUuid, int userId) {
        try {
            DeleteBuilder<AnswerComment, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("uuid", uuid).and().eq("user_id", userId).and().eq("discuss_uuid", discussUuid);
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除非userId的记录
     */
    public void deleteOtherUsers(String uuid, int userId) {
        try {
            DeleteBuilder<AnswerComment, String> deleteBuilder = dao.deleteBuilder();
            // Keeps userId's rows for this uuid and deletes every other user's rows for it.
            // Example: uuid "a" has rows from users 1, 2 and 3, and userId is 2, so the rows of
            // users 1 and 3 are deleted.
            deleteBuilder.where().eq("uuid", uuid).and().ne("user_id", userId);
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据uuid,userId查找问题
     */
    public List<AnswerComment> queryByUuidAndUser(String uuid, int userId) {
        List<AnswerComment> answerCommentList = null;
        try {
            // Gives an empty list when nothing matches. null only means an exception occurred.
            answerCommentList = dao.queryBuilder().where().eq("uuid", uuid).and().eq("user_id", userId).query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return answerCommentList;
    }

    /**
     * 通过问题uuid更新点赞状态
     */
    public void updatePraise(String uuid, boolean isPraise, int count_point_like) {
        UpdateBuilder<AnswerComment, String> updateBuilder = dao.updateBuilder();
        try {
            // Filters on uuid alone, so every row with this uuid gets the new is_praise and
            // count_point_like, whoever owns it.
            updateBuilder.where().eq("uuid", uuid);
            updateBuilder.updateColumnValue("is_praise", isPraise);
            updateBuilder.updateColumnValue("count_point_like", count_point_like);
            updateBuilder.update();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过问题uuid更新关注状态
     */
    public void updateAttention(String uuid, boolean isAttention) {
        UpdateBuilder<AnswerComment, String> updateBuilder = dao.updateBuilder();
        try {
            // Like updatePraise, this matches on uuid only, so all users' rows for the uuid
            // change.
            updateBuilder.where().eq("uuid", uuid);
            updateBuilder.updateColumnValue("is_attention", isAttention);
            updateBuilder.update();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过uuid查询问题
     */
    public AnswerComment queryByUuid(String uuid) {
        try {
            // queryForFirst yields the first matching row or null; null also comes back on an
            // exception.
            return dao.queryBuilder().where().eq("uuid", uuid).queryForFirst();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过discuss_uuid和userId获取问题数据
     */
    public AnswerComment queryByDiscussUuidAndUser(String discussUuid, int userId) {
        try {
            return dao.queryBuilder().where().eq("discuss_uuid", discussUuid)
                    .and().eq("user_id", userId).queryForFirst();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过datauuid和discuss_uuid以及userid获取问题数据
     */
    public AnswerComment queryByDiscussUuidAndUuid(String discussUuid, String uuid, int userId) {
        try {
            return dao.queryBuilder().where().eq("discuss_uuid", discussUuid)
                    .and().eq("user_id", userId).and().eq("uuid", uuid).queryForFirst();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过discussUuid和getCount_feedback点赞数和回复次数排序获取某个问题的讨论
     */
    public List<AnswerComment> queryOrderedByDiscussUuid(String discussUuid) {
        List<AnswerComment> answerCommentList = null;
        try {
            // Sorted ascending by count_feedback, with ties broken by count_point_like ascending.
            // Example: rows (feedback 2, likes 9), (1, 5) and (1, 3) come back as (1, 3), (1, 5),
            // (2, 9).
            answerCommentList = dao.queryBuilder().orderBy("count_feedback", true).orderBy("count_point_like", true).where().eq("discuss_uuid", discussUuid).query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return answerCommentList;
    }

    /**
     * 通过discussUuid查询讨论总数
     */
    public int countByDiscussUuid(String discussUuid) {
        try {
            // Loads every matching row and counts them in memory. It returns 0 both on failure and
            // when nothing matches.
            return dao.queryBuilder().where().eq("discuss_uuid", discussUuid).query().size();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 通过DiscussUuid获取某个问题的讨论
     */
    public List<AnswerComment> queryByDiscussUuid(String discussUuid) {
        List<AnswerComment> answerCommentList = null;
        try {
            answerCommentList = dao.queryBuilder().where().eq("discuss_uuid", discussUuid).query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return answerCommentList;
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs when the garbage collector finalizes this object, which happens at no fixed time,
        // and then calls OpenHelperManager.releaseHelper.
        OpenHelperManager.releaseHelper();
        super.finalize();
    }
}
