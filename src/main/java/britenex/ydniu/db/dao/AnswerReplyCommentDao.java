/*
 * Stores and lists AnswerReplyComment rows through the shared DatabaseHelper. It offers bulk and
 * single saves by id, a full clear and a full read. Failures are printed and turned into 0, -1,
 * null or no change.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.AnswerReplyComment;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

/**
 * 讨论相关数据库操作
 */
public class AnswerReplyCommentDao {

    /**
     * String-keyed DAO. It stays null if getDao failed in the constructor.
     */
    private Dao<AnswerReplyComment, String> dao = null;
    private DatabaseHelper databaseHelper;
    private Context context;

    public AnswerReplyCommentDao(Context context) {
        this.context = context;
        databaseHelper = DatabaseHelper.getInstance(context);

        try {
            dao = databaseHelper.getDao(AnswerReplyComment.class);
        } catch (android.database.SQLException | java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存全部回答
     */
    public int saveAll(List<AnswerReplyComment> answerCommentList) {
        try {
            for (int i = 0; i < answerCommentList.size(); i++) {
                dao.createOrUpdate(answerCommentList.get(i));
            }
            // Returns the total number of rows in the table after saving, not the count just
            // saved. An exception returns 0 and keeps the rows saved before it.
            return dao.queryForAll().size();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 保存单个讨论
     */
    public void save(AnswerReplyComment answerComment) {
        try {
            dao.createOrUpdate(answerComment);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除所有记录
     */
    public int deleteAll() {
        try {
            DeleteBuilder<AnswerReplyComment, String> deleteBuilder = dao.deleteBuilder();
            // With no where clause the builder deletes every row. The return value is the number
            // of rows removed, and -1 marks a failure.
            return deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询所有讨论
     */
    public List<AnswerReplyComment> queryAll() {
        List<AnswerReplyComment> answerCommentList = null;
        try {
            // Returns an empty list for an empty table. null means an exception occurred.
            answerCommentList = dao.queryForAll();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return answerCommentList;
    }
}
