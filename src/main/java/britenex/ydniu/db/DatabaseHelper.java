/*
 * Manages the app's single SQLite database file through OrmLite. It declares the schema as a list
 * of entity classes, builds those tables when the database is first created, rebuilds them on a
 * version change, and hands out DAOs. The DAO classes in this package get the shared helper
 * through getInstance and then call getDao, which caches one DAO per entity so that building many
 * wrappers reuses the same DAO. createTables and dropTables walk parallel entity lists, and
 * onUpgrade runs drop before create, so an upgrade discards all stored rows.
 */
package britenex.ydniu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import britenex.ydniu.entity.AccountDetail;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.AnswerReplyComment;
import britenex.ydniu.entity.BuyDetails;
import britenex.ydniu.entity.ChartJsonBean;
import britenex.ydniu.entity.Chase;
import britenex.ydniu.entity.Distill;
import britenex.ydniu.entity.Fc3dChartInfo;
import britenex.ydniu.entity.HomeTabTitle;
import britenex.ydniu.entity.ImageInfo;
import britenex.ydniu.entity.Issue;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.entity.Lots;
import britenex.ydniu.entity.LotteryData1;
import britenex.ydniu.entity.LotteryGpInSale;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.NewsColumnBean;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.entity.OPen_winType;
import britenex.ydniu.entity.OpenInfo;
import britenex.ydniu.entity.OpenLottery;
import britenex.ydniu.entity.Open_childObj;
import britenex.ydniu.entity.QuestionAnswer;
import britenex.ydniu.entity.Recharge;
import britenex.ydniu.entity.RechargePay;
import britenex.ydniu.entity.RoomDetails;
import britenex.ydniu.entity.RpCodeShare;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkModule;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.entity.Talk_Reply;
import britenex.ydniu.entity.UseTalkInfo;
import britenex.ydniu.entity.Videos;
import britenex.ydniu.entity.attention_class;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends OrmLiteSqliteOpenHelper, whose connectionSource field is what createTables and
 * dropTables pass to TableUtils.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name handed to the SQLite open helper. Every DAO wrapper in this package reads and
     * writes this one file.
     */
    private static final String DATABASE_NAME = "data.db";
    /**
     * Cache of DAOs keyed by the entity's simple class name, filled lazily by getDao. Because
     * getInstance hands out one helper, every wrapper built through it shares these entries.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();
    /**
     * Shared helper, created by the first getInstance call and then kept in this static field;
     * nothing shown here resets it.
     */
    private static DatabaseHelper instance;

    /**
     * Calling this constructor directly gives a separate helper with its own empty daoCache.
     * getInstance is the path that shares one helper.
     */
    public DatabaseHelper(Context context) {
        // Schema version 40. When an installed database has a lower stored version, Android calls
        // onUpgrade, which drops and recreates every listed table.
        super(context, DATABASE_NAME, null, 40);
    }

    public static DatabaseHelper getInstance(Context context) {
        // Switching to the application context keeps the static instance from holding an Activity
        // or another short-lived context.
        context = context.getApplicationContext();
        // Only the first call's context is used; later calls return the existing helper whatever
        // context they pass.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Runs when the database file is first created. Errors inside createTables are printed,
        // not thrown, so this method always returns normally.
        createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        // Rebuilds only when the new version is higher than the stored one. Example: stored
        // version 39 and code version 40 give i=39 and i1=40, so every table is dropped and
        // recreated empty.
        if (i1 > i) {
            try {
                // Drop must come first: createTables skips tables that already exist, so without
                // the drop old tables would keep their old columns.
                dropTables();
                createTables();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * createTableIfNotExists skips any table that already exists. All calls share one try, so an
     * exception on one class skips every class after it in the list, and the error is only
     * printed.
     */
    private void createTables() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ImageInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, TalkModule.class);
            TableUtils.createTableIfNotExists(connectionSource, OpenLottery.class);
            TableUtils.createTableIfNotExists(connectionSource, Lots.class);
            TableUtils.createTableIfNotExists(connectionSource, LotteryGpInSale.class);
            TableUtils.createTableIfNotExists(connectionSource, AccountDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, Recharge.class);
            TableUtils.createTableIfNotExists(connectionSource, Distill.class);
            TableUtils.createTableIfNotExists(connectionSource, Chase.class);
            TableUtils.createTableIfNotExists(connectionSource, BuyDetails.class);
            TableUtils.createTableIfNotExists(connectionSource, RechargePay.class);
            TableUtils.createTableIfNotExists(connectionSource, OpenInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, OPen_winType.class);

            TableUtils.createTableIfNotExists(connectionSource, SsqChartInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Fc3dChartInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, LiveScoreInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Match.class);
            TableUtils.createTableIfNotExists(connectionSource, NewsColumnBean.class);
            TableUtils.createTableIfNotExists(connectionSource, NewsInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, TalkInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Videos.class);
            TableUtils.createTableIfNotExists(connectionSource, attention_class.class);
            TableUtils.createTableIfNotExists(connectionSource, RpCodeShare.class);
            TableUtils.createTableIfNotExists(connectionSource, ChartJsonBean.class);
            TableUtils.createTableIfNotExists(connectionSource, Open_childObj.class);
            TableUtils.createTableIfNotExists(connectionSource, Issue.class);
            TableUtils.createTableIfNotExists(connectionSource, TalkReply.class);
            TableUtils.createTableIfNotExists(connectionSource, RoomDetails.class);
            TableUtils.createTableIfNotExists(connectionSource, HomeTabTitle.class);

            TableUtils.createTableIfNotExists(connectionSource, LotteryData1.class);

            TableUtils.createTableIfNotExists(connectionSource, AnswerComment.class);
            TableUtils.createTableIfNotExists(connectionSource, QuestionAnswer.class);
            TableUtils.createTableIfNotExists(connectionSource, AnswerReplyComment.class);
            TableUtils.createTableIfNotExists(connectionSource, TalkInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Talk_Reply.class);

            TableUtils.createTableIfNotExists(connectionSource, UseTalkInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ignoreErrors is true, so dropping a table that doesn't exist yet raises no exception. Any
     * other exception still ends the single try and skips the drops after it.
     */
    private void dropTables() {
        try {
            TableUtils.dropTable(connectionSource, ImageInfo.class, true);
            TableUtils.dropTable(connectionSource, TalkModule.class, true);
            TableUtils.dropTable(connectionSource, OpenLottery.class, true);
            TableUtils.dropTable(connectionSource, Lots.class, true);
            TableUtils.dropTable(connectionSource, LotteryGpInSale.class, true);
            TableUtils.dropTable(connectionSource, AccountDetail.class, true);
            TableUtils.dropTable(connectionSource, Recharge.class, true);
            TableUtils.dropTable(connectionSource, Distill.class, true);
            TableUtils.dropTable(connectionSource, Chase.class, true);
            TableUtils.dropTable(connectionSource, BuyDetails.class, true);
            TableUtils.dropTable(connectionSource, RechargePay.class, true);
            TableUtils.dropTable(connectionSource, OpenInfo.class, true);
            TableUtils.dropTable(connectionSource, OPen_winType.class, true);

            TableUtils.dropTable(connectionSource, SsqChartInfo.class, true);
            TableUtils.dropTable(connectionSource, Fc3dChartInfo.class, true);
            TableUtils.dropTable(connectionSource, LiveScoreInfo.class, true);
            TableUtils.dropTable(connectionSource, Match.class, true);
            TableUtils.dropTable(connectionSource, NewsColumnBean.class, true);
            TableUtils.dropTable(connectionSource, NewsInfo.class, true);
            TableUtils.dropTable(connectionSource, TalkInfo.class, true);
            TableUtils.dropTable(connectionSource, Videos.class, true);
            TableUtils.dropTable(connectionSource, attention_class.class, true);
            TableUtils.dropTable(connectionSource, RpCodeShare.class, true);
            TableUtils.dropTable(connectionSource, ChartJsonBean.class, true);
            TableUtils.dropTable(connectionSource, Open_childObj.class, true);
            TableUtils.dropTable(connectionSource, Issue.class, true);
            TableUtils.dropTable(connectionSource, TalkReply.class, true);
            TableUtils.dropTable(connectionSource, RoomDetails.class, true);
            TableUtils.dropTable(connectionSource, HomeTabTitle.class, true);

            TableUtils.dropTable(connectionSource, LotteryData1.class, true);
            TableUtils.dropTable(connectionSource, AnswerComment.class, true);
            TableUtils.dropTable(connectionSource, QuestionAnswer.class, true);
            TableUtils.dropTable(connectionSource, AnswerReplyComment.class, true);
            // Talk_Reply and UseTalkInfo are dropped too, so after an upgrade their tables are
            // rebuilt from the current entity fields.
            TableUtils.dropTable(connectionSource, TalkInfo.class, true);
            TableUtils.dropTable(connectionSource, Talk_Reply.class, true);
            TableUtils.dropTable(connectionSource, UseTalkInfo.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        // Covers both a missing key and a key mapped to null, so in either case a DAO is created
        // and stored.
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }

        return dao;
    }

    /**
     * Close the database connections.
     */
    @Override
    public void close() {
        // Closes the connection source through the superclass.
        super.close();
        for (String key : daoCache.keySet()) {
            daoCache.get(key);
        }
    }
}
