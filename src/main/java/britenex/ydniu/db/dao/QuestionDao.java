/*
 * Keeps QuestionAnswer rows in a Dao keyed by String, and addresses rows by their uuid column.
 * Inserts use createIfNotExists, which leaves a row already stored under the same id untouched.
 * updatePraise and updateAttention change single columns in place with an UpdateBuilder instead of
 * rewriting the whole row. finalize calls OpenHelperManager.releaseHelper whenever the garbage
 * collector reclaims an instance.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.QuestionAnswer;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class QuestionDao {
    private DatabaseHelper databaseHelper = null;
    private Dao<QuestionAnswer, String> questionAnswerDao = null;
    private Context context;


    public QuestionDao(Context context) {
        try {
            this.context = context;
            questionAnswerDao = DatabaseHelper.getInstance(context).getDao(QuestionAnswer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void insertIfNotExists(QuestionAnswer questionAnswer) {
        try {
            // createIfNotExists looks up the object's id first, so a repeat call neither adds a
            // second row nor changes the stored one.
            questionAnswerDao.createIfNotExists(questionAnswer);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteByUuid(String uuid) {
        try {
            DeleteBuilder<QuestionAnswer, String> deleteBuilder = questionAnswerDao.deleteBuilder();
            // Removes every row whose uuid column equals the argument.
            Where<QuestionAnswer, String> where = deleteBuilder.where();
            where.eq("uuid", uuid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public QuestionAnswer getByUuid(String uuid) {
        try {
            // Returns the first row with this uuid, or null when there is none or the query fails.
            return questionAnswerDao.queryBuilder().where().eq("uuid", uuid).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insertAllIfNotExists(List<QuestionAnswer> questionAnswers) {
        try {
            // One try covers the loop, so the first SQLException stops the remaining items. Only
            // SQLException is caught, so runtime exceptions reach the caller.
            for (int i = 0; i < questionAnswers.size(); i++) {
                questionAnswerDao.createIfNotExists(questionAnswers.get(i));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteAll() {
        try {
            // No where clause, so every QuestionAnswer row is deleted.
            questionAnswerDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updatePraise(String uuid, boolean isPraise,int countPointLike) {
        // Builds a single UPDATE for all rows with the uuid; columns not named keep their stored
        // values. Example: updatePraise(u, true, 12) sets is_praise to true and count_point_like
        // to 12, and nothing else.
        UpdateBuilder<QuestionAnswer, String> updateBuilder = questionAnswerDao.updateBuilder();
        Where<QuestionAnswer, String> where = updateBuilder.where();
        try {
            where.eq("uuid", uuid);
            updateBuilder.updateColumnValue("is_praise", isPraise);
            updateBuilder.updateColumnValue("count_point_like", countPointLike);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateAttention(String uuid, boolean isAttention) {
        // Changes only is_attention on rows with this uuid, leaving praise data as stored.
        UpdateBuilder<QuestionAnswer, String> updateBuilder = questionAnswerDao.updateBuilder();
        Where<QuestionAnswer, String> where = updateBuilder.where();
        try {
            where.eq("uuid", uuid);
            updateBuilder.updateColumnValue("is_attention", isAttention);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void  finalize() throws Throwable {
        // finalize runs only if and when the garbage collector reclaims this object, so the moment
        // of release is not fixed.
        OpenHelperManager.releaseHelper();
        super.finalize();
    }

}
