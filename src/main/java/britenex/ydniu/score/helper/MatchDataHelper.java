/*
 * Keeps one process-wide cache of match models keyed by id and keeps it current from GraphQL
 * responses, live score payloads and a local table of started matches. Day lists go through
 * requestMatchList, which answers from ids fetched less than a minute ago, or else fetches on an
 * io thread and hands one merged list to every caller queued under the same day key.
 * requestLiveMatches passes each live payload to handleMatchUpdate, which compares it with the
 * cached models, records goal and card incidents, raises alerts and returns the ids that changed.
 * handleMatchUpdate skips ids that have no model, so live updates only affect matches that a day
 * or attention request has already loaded. initData loads competition and issue lists and restores
 * stored start times, which fillMatchIds later copies into matches that lack one.
 */
package britenex.ydniu.score.helper;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.score.HttpStr;
import britenex.ydniu.score.bean.AnalysisBean;
import britenex.ydniu.score.bean.IncidentBean;
import britenex.ydniu.score.bean.IssuesBean;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.bean.MatchInfoBean;
import britenex.ydniu.score.db.CompetitionBeanModel;
import britenex.ydniu.score.db.MatchInfoModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.event.EventHelper;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.http.query.QueryGql;
import com.britenex.common.interf.OnHandlerCallback;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.SpUtils;
import com.britenex.common.utils.TimeUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only one instance exists, reached through getInstance; the private constructor stops callers
 * from creating a second cache that would drift from the first.
 */
public class MatchDataHelper {
    private static final String logTag = MatchDataHelper.class.getSimpleName();

    /**
     * Seconds by which the local clock is ahead of the server's update_time, measured on each live
     * update; it is negative when the device clock lags.
     */
    private int timeDiff = 0;
    /**
     * Starts at -1 so the gap measured on the first live update is far above one minute, and that
     * update raises no alerts.
     */
    private long lastUpdateTime = -1;
    /**
     * Replaced as a whole by requestCompetitions with the leisu_competition_id of every level 1
     * competition.
     */
    private List<Integer> primaryCompetitionIds = new ArrayList<>();
    /**
     * Central store of match models. Other lists hold only ids and resolve them here, so updating
     * a model in place updates every list that refers to it.
     */
    private Map<Integer, MatchBeanModel> matchModels = new HashMap<>();
    /**
     * In-memory mirror of the MatchInfoModel database rows, filled by initData and kept in step
     * with saves and deletes in handleMatchUpdate.
     */
    private Map<Integer, MatchInfoModel> matchInfoModels = new HashMap<>();
    /**
     * Id list used when a request has no day. requestMatchIds clears and refills it in place
     * rather than replacing it.
     */
    private List<Integer> matchIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Ids per date string, filled by requestMatchIds and requestMatchesOfDay and read back when a
     * request hits the one-minute cache.
     */
    private Map<String, List<Integer>> matchIdsByDate = new HashMap<>();
    /**
     * Ids of attention matches per zero-padded date, written only when the attention response
     * yields at least one match.
     */
    private Map<String, List<Integer>> attentionIdsByDate = new HashMap<>();

    public int getTimeDiff() {
        return timeDiff;
    }

    public int getMatchCount() {
        return matchIds.size();
    }

    /**
     * Applies one live payload to the cached models and returns the ids whose display should
     * refresh. The result starts with the ids from getChangedUserMatchIds, then adds each listed
     * match whose score array or stats changed or that raised an alert, with no duplicates. A null
     * payload returns an empty list.
     */
    public List<Integer> handleMatchUpdate(JSONObject data) {
        List<Integer> changedIds = new ArrayList<>();
        if (data != null) {
            // timeDiff is whole seconds from the server update time to now: an update at 1,000,000
            // ms read at 1,005,400 ms gives 5400 / 1000 = 5.
            long updateTimeMillis = TimeUtils.parseDateTimeToMillis(data.getString("update_time"));
            // A gap of more than 60,000 ms since the previous payload means updates were missed,
            // so increases seen now may be old; alerts are suppressed below for this payload.
            Boolean isLong = (updateTimeMillis - lastUpdateTime > 60 * 1000);
            lastUpdateTime = updateTimeMillis;
            long timeMillis = System.currentTimeMillis();
            timeDiff = (int) ((timeMillis - updateTimeMillis) / 1000);
            JSONArray beans = data.getJSONArray("list");
            LogUtils.logMessage(logTag, "mTimeDiff:" + timeDiff);
            // Ids whose displayed state text changed are collected first, so they are returned
            // even if no payload entry mentions them.
            changedIds.addAll(getChangedUserMatchIds());    // update for user
            for (int i = 0; i < beans.size(); ++i) {
                JSONObject item = beans.getJSONObject(i);
                if (item != null) {
                    Integer id = item.getInteger("id");
                    if (id != null) {
                        MatchBeanModel model = matchModels.get(id);
                        // Payload entries for ids that were never loaded into matchModels are
                        // ignored; no model is created here.
                        if (model == null) {
                            continue;
                        }
                        // Only models with a positive status are updated. When the payload moves a
                        // match to a new status, the model must already have a positive one.
                        if (model.getStatus() > 0) {
                            JSONArray scoreArr = item.getJSONArray("score");
                            Boolean isChange = false;
                            List<IncidentBean> incidents = new ArrayList<>();
                            if (scoreArr != null) {
                                // Score array layout used here: index 1 is the status, 2 and 3 are
                                // the home and away arrays, 4 is the start time. Inside each side
                                // array: 0 score, 1 half, 2 red_card, 3 yellow_card, 4
                                // corner_kicks, 5 score_all, 6 score_point.
                                int status = scoreArr.getIntValue(1);
                                JSONArray scoreArray0 = scoreArr.getJSONArray(2);
                                JSONArray scoreArray1 = scoreArr.getJSONArray(3);
                                long startTime = scoreArr.getLongValue(4);
                                model.startTime = (int) startTime;

                                // setStatusChange marks the transition on the model, separately
                                // from the general change flag set later for the whole entry.
                                if (model.getStatus() != status) {
                                    model.setStatusChange(true);
                                    LogUtils.logChunk(logTag, "status isChange:" + true);
                                    model.setStatus(status);
                                    isChange = true;
                                }

                                // score
                                int score0 = scoreArray0.getIntValue(0);
                                int score1 = scoreArray1.getIntValue(0);
                                if (model.score[0] != score0 || model.score[1] != score1) {
                                    LogUtils.logChunk(logTag, "score isChange:" + true);
                                    // An incident is recorded only when a side's value goes up,
                                    // with position 1 for home and 2 for away. A correction
                                    // downward overwrites the value but raises nothing. For
                                    // example, a score going from 1-0 to 1-1 adds a single type 1
                                    // incident at position 2.
                                    if (model.score[0] < score0) {
                                        IncidentBean incident = new IncidentBean();
                                        incident.type = 1;
                                        incident.position = 1;
                                        incidents.add(incident);
                                    }
                                    if (model.score[1] < score1) {
                                        IncidentBean incident = new IncidentBean();
                                        incident.type = 1;
                                        incident.position = 2;
                                        incidents.add(incident);
                                    }

                                    model.score[0] = score0;
                                    model.score[1] = score1;
                                    isChange = true;
                                }
                                // half
                                if (updatePairIfChanged(model.half, scoreArray0.getIntValue(1), scoreArray1.getIntValue(1))) {
                                    LogUtils.logChunk(logTag, "half isChange:" + true);
                                    isChange = true;
                                }
                                // red_card
                                if (model.red_card[0] != scoreArray0.getIntValue(2) || model.red_card[1] != scoreArray1.getIntValue(2)) {
                                    LogUtils.logChunk(logTag, "red_card isChange:" + true);
                                    // Red card increases become type 4 incidents, and yellow card
                                    // increases below become type 3 incidents. Each type is
                                    // matched with its own alert switch further down.
                                    if (model.red_card[0] < scoreArray0.getIntValue(2)) {
                                        IncidentBean incident = new IncidentBean();
                                        incident.type = 4;
                                        incident.position = 1;
                                        incidents.add(incident);
                                    }
                                    if (model.red_card[1] < scoreArray1.getIntValue(2)) {
                                        IncidentBean incident = new IncidentBean();
                                        incident.type = 4;
                                        incident.position = 2;
                                        incidents.add(incident);
                                    }

                                    model.red_card[0] = scoreArray0.getIntValue(2);
                                    model.red_card[1] = scoreArray1.getIntValue(2);
                                    isChange = true;
                                }
                                // yellow_card
                                if (model.yellow_card[0] != scoreArray0.getIntValue(3) || model.yellow_card[1] != scoreArray1.getIntValue(3)) {
                                    LogUtils.logChunk(logTag, "yellow_card isChange:" + true);
                                    if (model.yellow_card[0] < scoreArray0.getIntValue(3)) {
                                        IncidentBean incident = new IncidentBean();
                                        incident.type = 3;
                                        incident.position = 1;
                                        incidents.add(incident);
                                    }
                                    if (model.yellow_card[1] < scoreArray1.getIntValue(3)) {
                                        IncidentBean incident = new IncidentBean();
                                        incident.type = 3;
                                        incident.position = 2;
                                        incidents.add(incident);
                                    }
                                    model.yellow_card[0] = scoreArray0.getIntValue(3);
                                    model.yellow_card[1] = scoreArray1.getIntValue(3);
                                    isChange = true;
                                }
                                // corner_kicks
                                if (updatePairIfChanged(model.corner_kicks, scoreArray0.getIntValue(4), scoreArray1.getIntValue(4))) {
                                    LogUtils.logChunk(logTag, "corner_kicks isChange:" + true);
                                    isChange = true;
                                }
                                // score_all
                                if (updatePairIfChanged(model.score_all, scoreArray0.getIntValue(5), scoreArray1.getIntValue(5))) {
                                    LogUtils.logChunk(logTag, "score_all isChange:" + true);
                                    isChange = true;
                                }
                                // score_point
                                if (updatePairIfChanged(model.score_point, scoreArray0.getIntValue(6), scoreArray1.getIntValue(6))) {
                                    isChange = true;
                                    LogUtils.logChunk(logTag,model.id  + "score_point isChange:" + true);
                                }

                                MatchInfoModel matchInfoModel = matchInfoModels.get(id);
                                // For status 2 or 4 the start time is kept in the database, so it
                                // survives restarts. For any other status the stored row is
                                // removed. fillMatchIds reads these rows to restore startTime when
                                // a fetched match has none.
                                if (model.getStatus() == 2 || model.getStatus() == 4) {
                                    // 开赛记录
                                    if (matchInfoModel != null) {
                                        matchInfoModel.startTime = model.startTime;
                                        matchInfoModel.status = model.getStatus();
                                        // An existing row is updated in place. The branch below
                                        // inserts a new row and adds it to matchInfoModels before
                                        // saving, so the map holds it even if the save fails.
                                        boolean isSuss = matchInfoModel.update();
                                        LogUtils.logMessage(logTag, "update matchInfoModel:" + isSuss);
                                    } else {
                                        matchInfoModel = new MatchInfoModel();
                                        matchInfoModel.id = id;
                                        matchInfoModel.status = model.getStatus();
                                        matchInfoModel.startTime = model.startTime;
                                        matchInfoModel.long_match_time = model.long_match_time;

                                        matchInfoModels.put(id, matchInfoModel);
                                        boolean isSuss = matchInfoModel.save();
                                        LogUtils.logMessage(logTag, "save matchInfoModel:" + isSuss);
                                    }
                                } else if (matchInfoModel != null) {
                                    // The row is removed from the map whether or not the database
                                    // delete succeeds.
                                    boolean isSuss = matchInfoModel.delete();
                                    matchInfoModels.remove(id);
                                    LogUtils.logMessage(logTag, "delete matchInfoModel:" + isSuss);
                                }
                            }

                            // Stats are handled even when the entry has no score array. Types 21
                            // and 22 are summed into a synthetic entry of type -1001. Types 21,
                            // 23, 24 and 25 are also stored individually, and other types are
                            // ignored.
                            JSONArray analysises = item.getJSONArray("stats");
                            if (analysises != null && analysises.size() > 0) {
                                List<AnalysisBean> list = JSON.parseArray(analysises.toJSONString(), AnalysisBean.class);
                                // Worked example: type 21 with home 2, away 1 plus type 22 with
                                // home 1, away 0 gives jinqiu home 3, away 1. The totals are
                                // stored after the loop, even when they stay 0 because neither
                                // type appears.
                                AnalysisBean jinqiu = new AnalysisBean();
                                jinqiu.type = -1001;
                                jinqiu.home = 0;
                                jinqiu.away = 0;
                                for (AnalysisBean analysisBean : list) {
                                    switch (analysisBean.type) {
                                        case 21:
                                            model.updateAnalysisBeans(analysisBean);
                                            jinqiu.home += analysisBean.home;
                                            jinqiu.away += analysisBean.away;
                                            break;
                                        case 22:
                                            jinqiu.home += analysisBean.home;
                                            jinqiu.away += analysisBean.away;
                                            break;
                                        case 23:
                                        case 24:
                                        case 25:
                                            model.updateAnalysisBeans(analysisBean);
                                            break;
                                    }
                                }
                                model.updateAnalysisBeans(jinqiu);
                            }

                            // WARN_RANG_TYPE_KEY picks which matches raise alerts: 0 for all, 1
                            // only is_jingcai matches, 2 only followed matches. Any other value
                            // raises none.
                            int warnType = SpUtils.getInt3("WARN_RANG_TYPE_KEY", 0);
                            // Alerts fire only when this payload followed the previous one within
                            // a minute and the status is strictly between 1 and 8.
                            if (!isLong && model.getStatus() < 8 && model.getStatus() > 1 &&
                                    (warnType == 0 || (warnType == 1 && model.is_jingcai) || (warnType == 2 && model.isFollow()))) {
                                for (IncidentBean incident : incidents) {
                                    int type = incident.type;
                                    // Because && binds tighter than ||, each incident type is
                                    // checked only against its own switch. Goal and red card
                                    // alerts default to on and yellow card alerts default to off.
                                    if (type == 1 && SpUtils.getBoolean2("WARN_JINQIU_SWITCH_KEY", true) ||
                                            type == 3 && SpUtils.getBoolean2("WARN_YELLOW_SWITCH_KEY", false) ||
                                            type == 4 && SpUtils.getBoolean2("WARN_REB_SWITCH_KEY", true)) {
                                        if (incident.position != 0) {
                                            // Marks which side to highlight and when the highlight
                                            // began. Because it also sets isChange, the match is
                                            // returned even if nothing else changed.
                                            model.showBg = incident.position;
                                            model.showBgStartTime = System.currentTimeMillis();
                                            LogUtils.logMessage(logTag, "--incidents-" + incident.position);
                                            isChange = true;
                                        }
                                        LogUtils.logMessage(logTag, id + "info1:" + incident);

                                        // Listeners on match_message_info receive the incident
                                        // together with the model it belongs to.
                                        EventHelper.getInstance().dispatch("match_message_info", incident, model);
                                    }
                                }
                            }

                            // setChange is set only here, on the first time the id is added. Ids
                            // already added by getChangedUserMatchIds have had setChange called
                            // there.
                            if (isChange && !changedIds.contains(model.id)) {
                                changedIds.add(model.id);
                                model.setChange(true);
                            }
                        }
                    }
                }
            }
        }
        return changedIds;
    }

    // 主客队数值对有变化时更新并返回 true
    private boolean updatePairIfChanged(int[] pair, int value0, int value1) {
        if (pair[0] != value0 || pair[1] != value1) {
            pair[0] = value0;
            pair[1] = value1;
            return true;
        }
        return false;
    }


    private static MatchDataHelper INSTANCE;

    /**
     * Lazy creation inside a class-level lock. The second null check stops two threads that pass
     * the first check from each building an instance.
     */
    public static MatchDataHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (MatchDataHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MatchDataHelper();
                }
            }
        }
        return INSTANCE;
    }

    private MatchDataHelper() {
    }

    private List<CompetitionBeanModel> competitions;

    private Map<Integer, CompetitionBeanModel> competitionModels = new HashMap<>();

    /**
     * Starts the competition and both issue requests without listeners, then asynchronously loads
     * stored MatchInfoModel rows. Matches fetched before that query finishes cannot have their
     * startTime restored.
     */
    public void initData(Context context) {
        requestCompetitions(context);
        requestIssuesFirst(context, null);
        requestIssuesSecond(context, null);
        SQLite.select().from(MatchInfoModel.class).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<MatchInfoModel>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<MatchInfoModel> tResult) {
                        for (MatchInfoModel model : tResult) {
                            // Rows whose long_match_time is more than 12 * 3600 * 1000 =
                            // 43,200,000 ms (twelve hours) in the past are deleted. The others go
                            // into matchInfoModels.
                            if (System.currentTimeMillis() - model.long_match_time > 12 * 3600 * 1000) {
                                model.delete();
                            } else {
                                matchInfoModels.put(model.id, model);
                            }
                        }
                        LogUtils.logMessage(logTag, "onListQueryResult" + tResult.size());
                    }
                }).execute();
    }

    // 用户关注数据变化的数据
    public synchronized List<Integer> getChangedUserMatchIds() {
        List<Integer> result = new ArrayList<>();
        for (Integer id : matchIds) {
            MatchBeanModel matchBeanModel = getMatch(id);
            if (matchBeanModel != null && matchBeanModel.isShowUser() && !matchBeanModel.getStateInfo().equals(matchBeanModel.mStateInfo)) {
                matchBeanModel.setChange(true);
                result.add(matchBeanModel.id);
            }
        }
        return result;
    }

    /**
     * Set to 0 each time the first issue list loads. No other shown code changes it.
     */
    private int issuesIndex = 0;
    /**
     * Index into issuesSecond that getIssuesByMode uses to split the list. requestIssuesSecond
     * sets it from the leading entries that have no openNumber.
     */
    private int openIssueIndex = 0;
    private List<IssuesBean> issuesFirst = new ArrayList<>();
    private List<IssuesBean> issuesSecond = new ArrayList<>();

    public int getIssuesIndex() {
        return issuesIndex;
    }

    public int getOpenIssueIndex() {
        return openIssueIndex;
    }

    public List<IssuesBean> getIssuesFirst() {
        return issuesFirst;
    }

    /**
     * Mode 2 returns the entries from openIssueIndex to the end, and mode 1 returns entries 0
     * through openIssueIndex inclusive. Both ranges include the entry at openIssueIndex. Any other
     * mode returns the stored list itself, not a copy. An empty list returns a new empty list.
     */
    public List<IssuesBean> getIssuesByMode(int mode) {
        List<IssuesBean> beans = new ArrayList<>();
        if (CollationUtils.isCollectionEmpty(issuesSecond)) {
            return beans;
        }
        if (2 == mode) {
            for (int i = openIssueIndex; i < issuesSecond.size(); i++) {
                beans.add(issuesSecond.get(i));
            }
        } else if (1 == mode) {
            for (int i = 0; i < openIssueIndex + 1; i++) {
                beans.add(issuesSecond.get(i));
            }
        } else {
            beans = issuesSecond;
        }
        return beans;
    }

    /**
     * Loads the first issue list through the shared HTTP cache, at most once a day. The callback
     * returns true only when a non-empty list was parsed, and only then is the listener told.
     */
    public void requestIssuesFirst(Context context, OnResultListener<List<IssuesBean>> listener) {
        String query = QueryGql.getIssues(45, 3);

        HttpResultCacheHelper.getInstance().createHttpsAsync(context, query).setCacheEnabled(true)
                .setCacheOncePerDay(true).setUseZqGraphql(true)
                .setForceCache(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isSuss, String result) {
                JSONObject i_data = JSON.parseObject(result);
                try {
                    JSONArray i_jsonArray = i_data.getJSONObject("data").getJSONArray("Issues");
                    if (i_jsonArray != null) {
                        // The list is replaced before the emptiness check, so an empty Issues
                        // array leaves issuesFirst empty and reports failure.
                        issuesFirst = JSON.parseArray(i_jsonArray.toJSONString(), IssuesBean.class);
                        if (!CollationUtils.isCollectionEmpty(issuesFirst)) {
                            issuesIndex = 0;
                            if (listener != null) {
                                listener.onResult(issuesFirst);
                            }
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Same flow as requestIssuesFirst for the second issue list. On success it also recomputes
     * openIssueIndex before notifying the listener.
     */
    public void requestIssuesSecond(Context context, OnResultListener<List<IssuesBean>> listener) {
        String query = QueryGql.getIssues(74, 3);

        HttpResultCacheHelper.getInstance().createHttpsAsync(context, query).setCacheEnabled(true)
                .setCacheOncePerDay(true).setUseZqGraphql(true)
                .setForceCache(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isSuss, String result) {
                JSONObject i_data = JSON.parseObject(result);
                try {
                    JSONArray i_jsonArray = i_data.getJSONObject("data").getJSONArray("Issues");
                    if (i_jsonArray != null) {
                        issuesSecond = JSON.parseArray(i_jsonArray.toJSONString(), IssuesBean.class);
                        if (!CollationUtils.isCollectionEmpty(issuesSecond)) {
                            // openIssueIndex ends on the last index of the leading run of entries
                            // with an empty openNumber. With openNumber values "", "", "x" it
                            // becomes 1. If the first entry already has one, the loop body never
                            // runs and the previous index stays.
                            for (int i = 0; i < issuesSecond.size() && TextUtils.isEmpty(issuesSecond.get(i).openNumber); i++) {
                                openIssueIndex = i;
                            }
                            if (listener != null) {
                                listener.onResult(issuesSecond);
                            }
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * In-flight day requests, keyed by day plus every extra day joined together, then by mode,
     * each holding the listeners waiting for that fetch.
     */
    private Map<String, Map<Integer, List<OnResultListener<List<MatchBeanModel>>>>> pendingRequests = new HashMap<>();
    /**
     * Last successful fetch time in milliseconds. Keys are day strings from the match list
     * requests and query strings from requestAttentionMatches, sharing one map.
     */
    private Map<String, Long> requestTimes = new HashMap<>();

    /**
     * Counts the matches whose yiqiu_competition_id equals id. The two methods below add the
     * is_jingcai or is_beidan condition.
     */
    public int countByCompetition(int id, List<MatchBeanModel> matches) {
        int count = 0;
        for (int i = 0; i < matches.size(); i++) {
            if (id == matches.get(i).yiqiu_competition_id) {
                count++;
            }
        }
        return count;
    }

    public int countJingcaiByCompetition(int id, List<MatchBeanModel> matches) {
        int count = 0;
        for (int i = 0; i < matches.size(); i++) {
            MatchBeanModel match = matches.get(i);
            if (id == match.yiqiu_competition_id && match.is_jingcai) {
                count++;
            }
        }
        return count;
    }

    public int countBeidanByCompetition(int id, List<MatchBeanModel> matches) {
        int count = 0;
        for (int i = 0; i < matches.size(); i++) {
            MatchBeanModel match = matches.get(i);
            if (id == match.yiqiu_competition_id && match.is_beidan) {
                count++;
            }
        }
        return count;
    }

    /**
     * Flattens the per-day lists into one list. The first list goes in whole, and later lists add
     * only models not already present by equals() and not null. Order follows the HashMap's
     * iteration order, so it is not sorted by day. contains() makes the merge quadratic in the
     * number of matches.
     */
    private List<MatchBeanModel> mergeMatchLists(Map<String, List<MatchBeanModel>> lists) {
        long startTimeStamp = System.currentTimeMillis();
        LogUtils.logMessage(logTag, "mergeResult:" + startTimeStamp);
        List<MatchBeanModel> mergeResult = new ArrayList<>();
        for (Map.Entry<String, List<MatchBeanModel>> entry : lists.entrySet()) {
            List<MatchBeanModel> values = entry.getValue();
            if (CollationUtils.isCollectionEmpty(mergeResult)) {
                mergeResult.addAll(values);
            } else if (!CollationUtils.isCollectionEmpty(values)) {
                for (MatchBeanModel model : values) {
                    if (mergeResult.contains(model) || model == null) {
                        continue;
                    }
                    mergeResult.add(model);
                }
            }
        }
        LogUtils.logMessage(logTag, "mergeResult:" + (System.currentTimeMillis() - startTimeStamp));
        return mergeResult;
    }

    /**
     * Returns matches for day and the extra days, answering at once when every requested key was
     * fetched under a minute ago and has ids. Otherwise it queues the listener under a key built
     * from all the dates and starts one background fetch for that key. Synchronized so two callers
     * cannot both find no pending entry and start duplicate fetches.
     */
    public synchronized void requestMatchList(Context context, String day, List<String> days, int mode, OnResultListener<List<MatchBeanModel>> listener) {
        Map<String, List<MatchBeanModel>> mergeResult = new HashMap<>();

        // Worked example: day "A" with days ["B", "C"] gives the key "ABC", so the same dates in
        // another order form a separate request.
        StringBuilder pendingKeyStringBuilder = new StringBuilder(day);
        if (!CollationUtils.isCollectionEmpty(days)) {
            for (String temp : days) {
                pendingKeyStringBuilder.append(temp);
            }
        }
        String pendingKey = pendingKeyStringBuilder.toString();

        Map<Integer, List<OnResultListener<List<MatchBeanModel>>>> pendingListeners = pendingRequests.get(pendingKey);

        boolean refresh = false;
        // A fresh main day is put into mergeResult even when the answer is not immediate, so the
        // background step below skips fetching it again. An empty day reads the shared matchIds
        // list instead of the per-date map.
        if (requestTimes.get(day) != null && System.currentTimeMillis() - requestTimes.get(day) < 60 * 1000) {
            if (!TextUtils.isEmpty(day)) {
                List<Integer> ids = matchIdsByDate.get(day);
                refresh = !CollationUtils.isCollectionEmpty(ids);
                mergeResult.put(day, getMatchesByIds(ids, new ArrayList<>()));
            } else {
                refresh = !CollationUtils.isCollectionEmpty(matchIds);
                mergeResult.put(day, getMatchesByIds(matchIds, new ArrayList<>()));
            }
        }

        if (!CollationUtils.isCollectionEmpty(days)) {
            for (String item : days) {
                if (requestTimes.get(item) != null && System.currentTimeMillis() - requestTimes.get(item) < 60 * 1000) {
                    List<Integer> ids = matchIdsByDate.get(item);
                    // Once refresh is false it stays false. An extra day that is fresh but has no
                    // ids, or any stale extra day, forces the background fetch.
                    if (refresh) {
                        refresh = !CollationUtils.isCollectionEmpty(ids);
                    }
                    mergeResult.put(item, getMatchesByIds(ids, new ArrayList<>()));
                } else {
                    refresh = false;
                }
            }
        }

        // The cached answer needs a listener. A null listener with fresh data still falls through
        // to the queueing path below.
        if (listener != null && refresh) {
            listener.onResult(mergeMatchLists(mergeResult));
            return;
        }

        // A fetch for the same key is already running, so the listener joins that fetch's list for
        // its mode and no new request starts. Null listeners are queued too and skipped on
        // delivery.
        if (!CollationUtils.isMapEmpty(pendingListeners)) {
            List<OnResultListener<List<MatchBeanModel>>> listeners = pendingListeners.get(mode);
            if (!CollationUtils.isCollectionEmpty(listeners)) {
                listeners.add(listener);
            } else {
                List<OnResultListener<List<MatchBeanModel>>> list = new ArrayList<>();
                list.add(listener);
                pendingListeners.put(mode, list);
            }
            LogUtils.logMessage(logTag, "add requestMatchList:" + listener);
            return;
        } else {
            LogUtils.logMessage(logTag, "requestMatchList:" + listener);
        }
        // A new entry is registered before the fetch starts, so callers arriving meanwhile queue
        // onto it.
        pendingListeners = new HashMap<>();
        pendingRequests.put(pendingKey, pendingListeners);
        List<OnResultListener<List<MatchBeanModel>>> listeners = new ArrayList<>();
        listeners.add(listener);
        pendingListeners.put(mode, listeners);

        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            // Runs on an io thread. Only keys still empty are fetched: the main day by match date
            // through requestMatchIds, each extra day by issue date through requestMatchesOfDay.
            // Both calls block until their response arrives.
            if (CollationUtils.isCollectionEmpty(mergeResult.get(day))) {
                List<Integer> ids = requestMatchIds(context, day);
                mergeResult.put(day, getMatchesByIds(ids, new ArrayList<>()));
            }
            if (!CollationUtils.isCollectionEmpty(days)) {
                for (String temp : days) {
                    if (CollationUtils.isCollectionEmpty(mergeResult.get(temp))) {
                        List<Integer> ids = requestMatchesOfDay(context, temp);
                        mergeResult.put(temp, getMatchesByIds(ids, new ArrayList<>()));
                    }
                }
            }
            e.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .take(5000L)
                .subscribe(new Observer<Boolean>() {
                    // Runs on the main thread. Every queued listener of every mode gets a freshly
                    // merged list of the same matches. The map is then cleared but left in
                    // pendingRequests, so the next call sees an empty map and starts a new fetch.
                    public void onFetchFinished(Boolean data) {
                        Map<Integer, List<OnResultListener<List<MatchBeanModel>>>> pendingListeners = pendingRequests.get(pendingKey);
                        if (!CollationUtils.isMapEmpty(pendingListeners)) {
                            Iterator<Integer> it = pendingListeners.keySet().iterator();
                            while (it.hasNext()) {
                                int listenerMode = it.next();
                                List<OnResultListener<List<MatchBeanModel>>> listeners = pendingListeners.get(listenerMode);
                                for (OnResultListener<List<MatchBeanModel>> listener : listeners) {
                                    LogUtils.logMessage(logTag, "resultData:" + listener + mode);
                                    if (listener != null) {
                                        listener.onResult(mergeMatchLists(mergeResult));
                                    }
                                }
                            }
                            pendingListeners.clear();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.logMessage(logTag, "onSubscribe");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Boolean data) {
                        onFetchFinished(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the queued listeners get whatever was merged so far and are cleared.
                        LogUtils.logChunk("getResult", "onError");
                        onFetchFinished(false);
                    }
                });
    }

    /**
     * Loads the followed matches for the calendar date and hands them to listener. A result under
     * a minute old comes from attentionIdsByDate without a request, and a result with no matches
     * yields an empty list.
     */
    public void requestAttentionMatches(Context context, Calendar calendar, OnResultListener<List<MatchBeanModel>> listener) {
        // Month and day are padded to two digits, so month index 2 and day 5 give "-03-05".
        // requestMatchesOfDay builds its default date without this padding.
        String dateStr = calendar.get(Calendar.YEAR) + "-" + CommonUtils.padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + CommonUtils.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));

        String query = HttpStr.attentionListQuery(dateStr);
        // The freshness time is keyed by the query text, not by the date string, so it cannot
        // collide with the day keys in the same map.
        Long requestTime = requestTimes.get(query) != null ? requestTimes.get(query) : -1;
        if (System.currentTimeMillis() - requestTime < 60 * 1000 && attentionIdsByDate.containsKey(dateStr)) {
            List<Integer> ids = attentionIdsByDate.get(dateStr);
            if (listener != null) {
                listener.onResult(getMatchesByIds(ids, new ArrayList<>()));
            }
            return;
        }

        // The converter parses the response, merges each match into the cache through updateMatch,
        // and stores the ids for the date only when there is at least one. Its "true" or "false"
        // string reports that outcome to the request helper.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, query).setUseZqGraphql(true).setResultConverter(new OnHandlerCallback<String, String>() {
            @Override
            public String convert(String result) {
                JSONObject data = JSON.parseObject(result);
                List<Integer> ids = new ArrayList<>();
                try {
                    JSONArray attentionMatchList = data.getJSONObject("data").getJSONObject("nm_match_attention_list").getJSONArray("Result");
                    if (attentionMatchList != null) {
                        List<MatchInfoBean> matchInfoBeans = JSON.parseArray(attentionMatchList.toJSONString(), MatchInfoBean.class);
                        for (MatchInfoBean match : matchInfoBeans) {
                            MatchBeanModel matchBean = match.transform();
                            // updateMatch may return an existing model rather than the new one, so
                            // the id is read from the model that is actually cached.
                            matchBean = updateMatch(matchBean);
                            ids.add(matchBean.id);
                        }

                        if (!ids.isEmpty()) {
                            attentionIdsByDate.put(dateStr, ids);
                            return "true";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "false";
            }
        }).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isSuss, String result) {

                // The freshness time is stored only on success. Ids already stored for the date
                // are still used even when this request failed.
                if (isSuss) {
                    requestTimes.put(query, System.currentTimeMillis());
                }
                List<Integer> ids = attentionIdsByDate.get(dateStr);
                if (!CollationUtils.isCollectionEmpty(ids)) {
                    List<MatchBeanModel> attentionMatches = getMatchesByIds(ids, new ArrayList<>());
                    // Attention matches are also passed to FollowHelper before the listener sees
                    // them.
                    FollowHelper.getInstance().addMatches(attentionMatches);
                    if (listener != null) {
                        listener.onResult(attentionMatches);
                    }
                    return true;
                } else {
                    if (listener != null) {
                        listener.onResult(new ArrayList<>());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fetches the match list for a match date synchronously on the calling thread and refreshes
     * the cache. An empty response returns an empty list. A missing nm_match_list or a parse
     * failure returns null instead, leaving stored ids unchanged.
     */
    public List<Integer> requestMatchIds(Context context, String day) {
        String query = HttpStr.matchListQueryByMatchDate(day);
        HttpsAsync httpsAsync = new HttpsAsync(context, query).setUseZqGraphql(true);
        String matchInfo = httpsAsync.fetchResult();
        List<Integer> ids = null;
        if (TextUtils.isEmpty(matchInfo)) {
            return new ArrayList<>();
        }
        try {
            JSONArray matchList = JSON.parseObject(matchInfo).getJSONObject("data").getJSONArray("nm_match_list");
            if (matchList != null) {
                List<MatchInfoBean> dayMatchList = new ArrayList<>();
                for (int i = 0; i < matchList.size(); i++) {
                    try {
                        // Entries are parsed one at a time, so a malformed entry is skipped and
                        // the rest of the list still loads.
                        MatchInfoBean matchInfoBean = JSON.parseObject(matchList.getJSONObject(i).toString(), MatchInfoBean.class);
                        dayMatchList.add(matchInfoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty day fills the shared matchIds list, and any other day fills or creates
                // its list in matchIdsByDate. The list is cleared in place, so callers holding it
                // see the new contents.
                ids = TextUtils.isEmpty(day) ? matchIds : matchIdsByDate.get(day);
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                if (!TextUtils.isEmpty(day)) {
                    matchIdsByDate.put(day, ids);
                }
                // The timestamp is taken before filling, so requestMatchList treats this day as
                // fresh for the next 60,000 ms.
                requestTimes.put(day, System.currentTimeMillis());
                ids.clear();
                fillMatchIds(ids, dayMatchList, day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Fetches the match list for an issue date synchronously and merges each match into the cache.
     * It replaces that date's id list with a new list. An empty day becomes today's date without
     * zero padding, for example month index 2 and day 5 give "-3-5".
     */
    public List<Integer> requestMatchesOfDay(Context context, String day) {
        if (TextUtils.isEmpty(day)) {
            Calendar calendar = Calendar.getInstance();
            day = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        }
        String query = HttpStr.matchListQueryByIssueDate(day);
        HttpsAsync httpsAsync = new HttpsAsync(context, query).setUseZqGraphql(true);
        String matchInfo = httpsAsync.fetchResult();
        if (TextUtils.isEmpty(matchInfo)) {
            return new ArrayList<>();
        }
        JSONObject data = JSON.parseObject(matchInfo);
        try {
            JSONArray i_jsonArray = data.getJSONObject("data").getJSONArray("nm_match_list");
            if (i_jsonArray != null) {
                List<MatchInfoBean> matchInfoBeans = JSON.parseArray(i_jsonArray.toJSONString(), MatchInfoBean.class);
                List<Integer> ids = new ArrayList<>();
                for (MatchInfoBean bean : matchInfoBeans) {
                    // Same merge rule as updateMatch: an existing model absorbs the new data, so
                    // references held elsewhere stay valid.
                    MatchBeanModel match = matchModels.get(bean.id);
                    MatchBeanModel entityMatch = bean.transform();
                    if (match != null) {
                        match.updateData(entityMatch);
                    } else {
                        matchModels.put(bean.id, entityMatch);
                        match = entityMatch;
                    }
                    ids.add(match.id);
                }
                matchIdsByDate.put(day, ids);
                requestTimes.put(day, System.currentTimeMillis());
                return ids;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Merges model into the cached model with the same id, or caches model itself when the id is
     * new. Callers should use the returned instance.
     */
    public synchronized MatchBeanModel updateMatch(MatchBeanModel model) {
        MatchBeanModel match = matchModels.get(model.id);
        if (match != null) {
            match.updateData(model);
        } else {
            matchModels.put(model.id, model);
            match = model;
        }
        return match;
    }

    /**
     * Merges each parsed match into the cache and appends its id to ids in response order.
     * Duplicate ids in the response are appended twice.
     */
    private synchronized void fillMatchIds(List<Integer> ids, List<MatchInfoBean> matchList, String day) {
        for (MatchInfoBean bean : matchList) {
            MatchBeanModel match = matchModels.get(bean.id);
            MatchBeanModel entityMatch = bean.transform();
            if (match != null) {
                match.updateData(entityMatch);
            } else {
                matchModels.put(bean.id, entityMatch);
                match = entityMatch;
            }
            int status = match.getStatus();
            // For status 2, 4 or 14 with no start time, the time saved by handleMatchUpdate is
            // reused, so a match still shows its start after a restart.
            if ((status == 2 || status == 4 || status == 14) && match.startTime <= 0 && matchInfoModels.containsKey(bean.id)) {
                MatchInfoModel matchInfoModel = matchInfoModels.get(bean.id);
                if (matchInfoModel != null) {
                    match.startTime = matchInfoModel.startTime;
                }
                LogUtils.logMessage(logTag, "loact update startTime:" + match.startTime);
            }
            ids.add(match.id);
        }
    }

    /**
     * Loads the competition list through the daily cache. On success it replaces competitions and
     * rebuilds primaryCompetitionIds from level 1 entries.
     */
    private void requestCompetitions(Context context) {
        String query = HttpStr.competitionListQuery();
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, query).setCacheEnabled(true)
                .setCacheOncePerDay(true).setUseZqGraphql(true)
                .setForceCache(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isSuss, String result) {
                JSONArray competitionJSONArray = null;
                try {
                    JSONObject i_data = JSON.parseObject(result);
                    competitionJSONArray = i_data.getJSONObject("data").getJSONArray("nm_competition_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A response with no "data" or "nm_competition_list" leaves the current list as it
                // is.
                if (competitionJSONArray == null) {
                    return false;
                }
                competitions = JSON.parseArray(competitionJSONArray.toJSONString(), CompetitionBeanModel.class);
                primaryCompetitionIds = new ArrayList<>();
                for (CompetitionBeanModel beanModel : competitions) {
                    // 一级赛事
                    if (beanModel.level == 1) {
                        primaryCompetitionIds.add(beanModel.leisu_competition_id);
                    }
                }
                // The callback returns true only when competitionModels already holds entries,
                // otherwise false, even after a successful parse.
                if (!CollationUtils.isMapEmpty(competitionModels)) {
                    return true;
                }
                LogUtils.logMessage(logTag, "nm_competition_list:" + competitions.size());
                return false;
            }
        });
    }

    /**
     * Returns an empty list until the first competition response has been parsed.
     */
    public List<CompetitionBeanModel> getCompetitions() {
        return competitions == null ? new ArrayList<>() : competitions;
    }

    /**
     * Linear search by leisu_match_id, returning the first match or null.
     */
    public MatchBeanModel findByLeisuMatchId(int id, List<MatchBeanModel> matches) {
        for (int i = 0; i < matches.size(); i++) {
            MatchBeanModel it = matches.get(i);
            if (id == it.leisu_match_id) {
                return it;
            }
        }
        return null;
    }

    public MatchBeanModel getMatch(int id) {
        return matchModels.get(id);
    }

    /**
     * Appends the cached model for each id to matches, skipping ids with no model, and returns the
     * same list. Empty or missing ids return matches untouched.
     */
    public synchronized List<MatchBeanModel> getMatchesByIds(List<Integer> ids, List<MatchBeanModel> matches) {
        if (CollationUtils.isCollectionEmpty(ids)) {
            return matches;
        }
        for (Integer id : ids) {
            MatchBeanModel match = getMatch(id);
            if (match != null) {
                matches.add(match);
            }
        }
        return matches;
    }

    /**
     * Fetches the live snapshot. The converter runs handleMatchUpdate and turns the changed ids
     * into a JSON array string. The callback parses that string back and broadcasts the ids on
     * match_live_date, then returns false.
     */
    public void requestLiveMatches() {
        String query = HttpStr.liveMatchQuery();
        HttpResultCacheHelper.getInstance().createHttpsAsync(Latte.getApplication(), query).setUseZqGraphql(true).setResultConverter(new OnHandlerCallback<String, String>() {
            @Override
            public String convert(String result) {
                // An empty response converts to "[]", so listeners still receive an empty id list.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject i_data = JSON.parseObject(result);
                    JSONObject liveData = i_data.getJSONObject("data").getJSONObject("nm_match_live");
                    List<Integer> data = MatchDataHelper.getInstance().handleMatchUpdate(liveData);
                    return JSON.toJSONString(data);
                }
                return JSON.toJSONString(new ArrayList<>());
            }
        }).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isSuss, String result) {
                try {
                    List<Integer> data = JSON.parseArray(result, Integer.class);
                    EventHelper.getInstance().dispatch("match_live_date", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }
}
