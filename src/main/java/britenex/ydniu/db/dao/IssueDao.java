/*
 * Caches Issue rows under an integer page type. insertAll adds rows, getByType reads the rows of
 * one type and deleteByType clears them, and both of those match on the same "type" column.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.Issue;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class IssueDao {

    private Dao<Issue, Integer> issueDao;
    private DatabaseHelper databaseHelper;

    public IssueDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            issueDao = databaseHelper.getDao(Issue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each create has its own try, so a failing row is skipped and the rest are still inserted. A
     * null or empty list does nothing.
     */
    public void insertAll(List<Issue> issueList) {
        if (issueList != null && issueList.size() > 0) {
            for (Issue issue : issueList) {
                try {
                    issueDao.create(issue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<Issue> getByType(int pageType) {
        try {
            // On error this returns null rather than an empty list, so callers must check for
            // null.
            return issueDao.queryBuilder().where().eq("type", pageType).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void deleteByType(int pageType) {
        DeleteBuilder<Issue, Integer> deleteBuilder = issueDao.deleteBuilder();
        try {
            // Only rows whose type column equals pageType are removed; other types stay.
            Where<Issue, Integer> where = deleteBuilder.where();
            where.eq("type", pageType);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
