/*
 * Stores and reads Match rows through an ORMLite Dao taken from the shared DatabaseHelper.
 * insertMatches only creates rows, so refreshing a lottery's or an issue's set means deleting it
 * by LotteryId or IssueId before inserting. Each operation catches and prints its own exceptions,
 * so a failure is only logged.
 */
package britenex.ydniu.db.dao;

import android.content.Context;

import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.Match;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Match lists of the sports pick screens, cached per lottery (竞彩足球) or per issue (胜负彩).
 */
public class MatchDao {

    /**
     * Stays null if getDao threw in the constructor; each later call then fails inside its own try
     * and is only printed.
     */
    private Dao<Match, Integer> matchDao;

    public MatchDao(Context context) {
        try {
            matchDao = DatabaseHelper.getInstance(context).getDao(Match.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertMatches(List<Match> matches) {
        if (matches == null) {
            return;
        }
        // Rows are created one at a time, so a row that fails, for example on a duplicate id, is
        // skipped and the remaining rows are still inserted.
        for (Match match : matches) {
            try {
                matchDao.create(match);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteByLotteryId(int lotteryId) {
        deleteBy("LotteryId", lotteryId);
    }

    public void deleteByIssueId(int issueId) {
        deleteBy("IssueId", issueId);
    }

    private void deleteBy(String column, int value) {
        try {
            DeleteBuilder<Match, Integer> builder = matchDao.deleteBuilder();
            // The column name is passed as a plain string and must match the Match table's column
            // name exactly.
            builder.where().eq(column, value);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The cached matches of an issue; an empty list when there are none or on failure. */
    public List<Match> getMatchesByIssueId(int issueId) {
        try {
            return matchDao.queryBuilder().where().eq("IssueId", issueId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the caller gets an empty list, the same as when the issue has no cached
        // matches.
        return new ArrayList<>();
    }
}
