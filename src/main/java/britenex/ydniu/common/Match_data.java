/*
 * Fetches one match's live-score detail through a GraphQL request, turns the JSON into HTML-tagged
 * summary strings, and writes them into TextViews that the caller passes in. Each show method
 * checks the shared static response cache first: a cached match is parsed and drawn at once, and
 * an uncached one is requested and drawn in the request callback. Both paths store the target
 * views and callback in instance fields. parseMatchData fills six string fields that fillFullViews
 * or fillViews then read, so parsing must come before filling. requestToken counts show, render
 * and request calls so that only the newest request's response is used.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import britenex.ydniu.entity.Match_ItemData;
import britenex.ydniu.http.GqlRequest;

import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one match's live-score detail and fills a fixed set of TextViews. One instance holds the
 * views of its latest call in fields, so a response that arrives after a later show or render call
 * is dropped.
 */
public class Match_data {
    //缓存
    private static Map<String, String> jsonCache = new HashMap<>();
    /**
     * Maps a match id to the SportsdtMatchId read during parsing; it is filled every time a
     * response is parsed, and like the response cache it is static, so all instances share it.
     */
    public static Map<String, String> matchIdCache = new HashMap<>();

    //成员变量
    private View contentView, loadingView;
    /**
     * Set by the render and load methods and read later by the fill methods and the request
     * callback, so they must be assigned before any fill runs.
     */
    private TextView tipView, chanceView, meetingView, homeHistoryView, awayHistoryView, summaryView;
    private Context context;
    private CallbackData callback;
    /**
     * Raised by renderMatch, renderMatchNoTip and requestMatchData; a pending response is applied
     * only while the token it captured still equals this value.
     */
    private int requestToken;

    /**
     * Results of the last parseMatchData call; they hold HTML font tags, and an empty value means
     * that part was missing or could not be parsed.
     */
    private String sixScoreResult = "";
    private String meetingSummary = "";
    private String yiqiuMatchId = "";
    private String homeRecent = "";
    private String awayRecent = "";
    private String teamRecords = "";

    /**
     * The context is passed only to the HTTP helper in requestMatchData.
     */
    public Match_data(Context context) {
        this.context = context;
    }

    /**
     * Invoked once the data is ready, just before the views are filled; every call in this class
     * passes null.
     */
    public interface CallbackData {
        void setData(Match_ItemData data);
    }

    // ===================== 对外公共方法 =====================
    public void showMatch(CallbackData data, int gameType, String matchId,
                          TextView chanceView, TextView meetingView, TextView homeHistoryView,
                          TextView awayHistoryView, TextView summaryView,
                          View contentView, View loadingView) {
        // The views are stored here because the load path takes no view arguments, but the request
        // callback later reads these fields.
        this.contentView = contentView;
        this.loadingView = loadingView;

        // A cached response counts as present when TextUtils.isEmptyOrNull rejects the entry for
        // matchId; it is then rendered without a network call.
        if (!TextUtils.isEmptyOrNull(jsonCache.get(matchId))) {
            renderMatchNoTip(data, matchId, gameType, chanceView, meetingView, homeHistoryView,
                    awayHistoryView, summaryView, contentView, loadingView);
        } else {
            loadMatchNoTip(data, gameType, matchId, chanceView, meetingView, homeHistoryView,
                    awayHistoryView, summaryView);
        }
    }
    /**
     * Same as showMatch, but also carries the tip view that shows the expert-count line.
     */
    public void showMatchWithExtraView(CallbackData data, int gameType, String matchId,
                                       TextView tipView, TextView chanceView, TextView meetingView,
                                       TextView homeHistoryView, TextView awayHistoryView,
                                       TextView summaryView, View contentView,
                                       View loadingView) {
        this.contentView = contentView;
        this.loadingView = loadingView;

        if (!TextUtils.isEmptyOrNull(jsonCache.get(matchId))) {
            renderMatch(data, matchId, gameType, tipView, chanceView, meetingView, homeHistoryView,
                    awayHistoryView, summaryView, contentView, loadingView);
        } else {
            loadMatchWithViews(data, gameType, matchId, tipView, chanceView, meetingView,
                    homeHistoryView, awayHistoryView, summaryView);
        }
    }

    /**
     * Draws a cached match right away: it clears the views, shows the loading view, and when the
     * cache holds this match it parses it and fills every view including the tip.
     */
    public void renderMatch(CallbackData data, String matchId, int gameType, TextView tipView,
                              TextView chanceView, TextView meetingView, TextView homeHistoryView,
                              TextView awayHistoryView, TextView summaryView,View contentView, View loadingView) {
        // Raising the token makes any response that is still pending for an earlier call get
        // dropped.
        requestToken++;
        this.callback = data;
        this.tipView = tipView;
        this.chanceView = chanceView;
        this.meetingView = meetingView;
        this.homeHistoryView = homeHistoryView;
        this.awayHistoryView = awayHistoryView;
        this.summaryView = summaryView;
        this.contentView = contentView;
        this.loadingView = loadingView;

        // The tip view may be null; every other view is dereferenced here and must not be null.
        if (tipView != null) {
            tipView.setText("");
        }
        chanceView.setText("");
        meetingView.setText("");
        homeHistoryView.setText("正在加载...");
        awayHistoryView.setText("");
        summaryView.setText("");
        contentView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        // Only the cache is read here; when the entry is empty the loading state stays and no
        // request is sent.
        if (!TextUtils.isEmptyOrNull(jsonCache.get(matchId))) {
            parseMatchData(gameType, matchId, jsonCache.get(matchId));
            callback.setData(null);
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            // The cached path always uses fillFullViews, whatever the game type, unlike the
            // request callback, which picks by game type.
            fillFullViews(sixScoreResult, yiqiuMatchId, meetingSummary, teamRecords, homeRecent, awayRecent);
        } else {
            contentView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Like renderMatch without a tip view; the tipView field is not assigned here.
     */
    public void renderMatchNoTip(CallbackData data, String matchId, int gameType, TextView chanceView,
                                 TextView meetingView, TextView homeHistoryView, TextView awayHistoryView,
                                 TextView summaryView,View contentView, View loadingView) {
        requestToken++;
        this.callback = data;
        this.chanceView = chanceView;
        this.meetingView = meetingView;
        this.homeHistoryView = homeHistoryView;
        this.awayHistoryView = awayHistoryView;
        this.summaryView = summaryView;

        chanceView.setText("");
        meetingView.setText("");
        homeHistoryView.setText("正在加载...");
        awayHistoryView.setText("");
        summaryView.setText("");
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.contentView.setVisibility(View.INVISIBLE);
        this.loadingView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmptyOrNull(jsonCache.get(matchId))) {
            parseMatchData(gameType, matchId, jsonCache.get(matchId));
            callback.setData(null);
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            fillFullViews(sixScoreResult, yiqiuMatchId, meetingSummary, teamRecords, homeRecent, awayRecent);
        } else {
            contentView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    // ===================== 内部工具方法 =====================

    private void loadMatchWithViews(CallbackData data, int gameType, String matchId,
                                    TextView tipView, TextView chanceView, TextView meetingView,
                                    TextView homeHistoryView, TextView awayHistoryView,
                                    TextView summaryView) {
        // The fields must be set before the request starts, because the callback reads them
        // instead of these parameters.
        this.callback = data;
        this.tipView = tipView;
        this.chanceView = chanceView;
        this.meetingView = meetingView;
        this.homeHistoryView = homeHistoryView;
        this.awayHistoryView = awayHistoryView;
        this.summaryView = summaryView;

        // requestMatchData raises the token itself, so this call makes any earlier pending
        // response stale.
        requestMatchData(context, matchId, gameType);
    }

    private void loadMatchNoTip(CallbackData data, int gameType, String matchId,
                                TextView chanceView, TextView meetingView,
                                TextView homeHistoryView, TextView awayHistoryView,
                                TextView summaryView) {
        // Same as loadMatchWithViews without touching the tipView field.
        this.callback = data;
        this.chanceView = chanceView;
        this.meetingView = meetingView;
        this.homeHistoryView = homeHistoryView;
        this.awayHistoryView = awayHistoryView;
        this.summaryView = summaryView;

        requestMatchData(context, matchId, gameType);
    }

    /**
     * 计算和构建战绩字符串
     */
    private String buildMeetingSummary(JSONArray matchs, int group_Id_Home, int group_Id_Away, String groupNameHome) {
        // Counts head-to-head results from the home team's side over at most the first 10 entries.
        // It returns text such as 3 wins, 1 draw and 2 losses giving "近6场交战 Name" followed by
        // "3胜1平2负" inside a gold font tag.
        String meetingSummary = "";
        int win = 0;
        int flat = 0;
        int win_B = 0;
        JSONArray Match;
        try {
            for (int i = 0; i < matchs.length(); i++) {
                // Only the first 10 meetings are counted, even when the array is longer.
                if (i == 10) {
                    break;
                }
                Match = matchs.getJSONObject(i).getJSONArray("Id");

                JSONArray Match_B = matchs.getJSONObject(i).getJSONArray("Score");
                // Both ids must appear in the Id array's JSON text; this is a substring test on
                // the digits, not a comparison against single elements.
                if ((Match.toString().contains("" + group_Id_Home)) && (Match.toString().contains("" + group_Id_Away))) {
                    // Index 2 of Id is the host; Score[0] is taken as the host's goals and
                    // Score[1] as the guest's.
                    if (Match.getInt(2) == group_Id_Home) {

                        if (Match_B.getInt(0) > Match_B.getInt(1)) {
                            win = win + 1;

                        } else if (Match_B.getInt(0) < Match_B.getInt(1)) {
                            win_B = win_B + 1;

                        } else {
                            flat = flat + 1;
                        }
                    } else {
                        // The home team was the guest, so the score comparison is mirrored.
                        if (Match_B.getInt(0) > Match_B.getInt(1)) {
                            win_B = win_B + 1;

                        } else if (Match_B.getInt(0) < Match_B.getInt(1)) {
                            win = win + 1;

                        } else {
                            flat = flat + 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed entry ends the loop, but the counts gathered up to that point are still
            // used.
            e.printStackTrace();
        }
                // Zero counts are left out, so with no matching games the result is "近0场交战 Name"
                // with an empty font tag.
                if (win > 0) {
                    meetingSummary = win + "胜";
                }
                if (flat > 0) {
                    meetingSummary = meetingSummary + flat + "平";
                }
                if (win_B > 0) {
                    meetingSummary = meetingSummary + win_B + "负";
                }

        String meetingString = "近" + (win + flat + win_B) + "场交战 " + groupNameHome + " " + "<font color='#d3b96d'>" + meetingSummary + "</font>";
        return meetingString;
    }
    //用比分算的
    private String buildMeetingSummaryByScore(JSONArray matchs, int group_Id_Home, int group_Id_Away, String groupNameHome) {
        // Score-based head-to-head count that compares the first element of AScore with the first
        // element of BScore and has no draw category.
        String meetingSummary = "";
        int win = 0;
        int lose = 0;
        JSONArray Match;
        try {
            for (int i = 0; i < matchs.length(); i++) {
                if (i == 10) {
                    break;
                }
                Match = matchs.getJSONObject(i).getJSONArray("Id");
                JSONArray Match_A = matchs.getJSONObject(i).getJSONArray("AScore");
                JSONArray Match_B = matchs.getJSONObject(i).getJSONArray("BScore");
                if ((Match.toString().contains("" + group_Id_Home)) && (Match.toString().contains("" + group_Id_Away))) {
                    // An equal score counts as a loss when the home team hosted and as a win when
                    // it was the guest.
                    if (Match.getInt(2) == group_Id_Home) {
                        if (Match_A.getInt(0) <= Match_B.getInt(0)) {
                            lose = lose + 1;
                        }else{
                            win = win + 1;
                        }

                    } else {
                        if (Match_A.getInt(0) > Match_B.getInt(0)) {
                            lose = lose + 1;
                        }else{
                            win = win + 1;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (win > 0) {
            meetingSummary = win + "胜";
        }
        if (lose > 0) {
            meetingSummary = meetingSummary + lose + "负";
        }

        String meetingString = "近" + (win +  lose ) + "场交战 " + groupNameHome + " " + "<font color='#d3b96d'>" + meetingSummary + "</font>";
        return meetingString;
    }
    /**
     * Counts one team's wins, draws and losses over its first 10 history entries. For example, 5
     * wins and 2 losses give Name, two spaces, then "5胜2负" in a gold font tag.
     */
    private String buildTeamRecord(JSONArray games, int teamId, String teamName) {
        String record = "";
        int wins = 0;
        int losses = 0;
        int draws = 0;
        JSONArray matchId;
        try {
            for (int i = 0; i < games.length(); i++) {
                if (i == 10) {
                    break;
                }
                JSONObject game = games.getJSONObject(i);
                matchId = game.getJSONArray("Id");

                JSONArray scores = game.getJSONArray("Score");
                // Only this team's id is checked, again as a substring of the Id array's text.
                if ((matchId.toString().contains("" + teamId))) {
                    if (matchId.getInt(2) == teamId) {
                        if (scores.getInt(0) > scores.getInt(1)) {
                            wins++;
                        } else if (scores.getInt(0) < scores.getInt(1)) {
                            losses++;
                        } else {
                            draws++;
                        }
                    } else {
                        if (scores.getInt(0) > scores.getInt(1)) {
                            losses++;
                        } else if (scores.getInt(0) < scores.getInt(1)) {
                            wins++;
                        } else {
                            draws++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

                if (wins > 0) {
                    record = wins + "胜";
                }
                if (draws > 0) {
                    record = record + draws + "平";
                }
                if (losses > 0) {
                    record = record + losses + "负";
                }


        // The team name is put in front even when no games were counted, which leaves an empty
        // font tag.
        record = teamName + "  " + "<font color='#d3b96d'>" + "  " + record + "</font>";
        return record;
    }
    /**
     * Score-based variant of buildTeamRecord that uses AScore[0] against BScore[0] and has no draw
     * category.
     */
    private String buildTeamRecordByScore(JSONArray games, int teamId, String teamName) {
        String record = "";
        int wins = 0;
        int losses = 0;
        JSONArray matchId;
        try {
            for (int i = 0; i < games.length(); i++) {
                if (i == 10) {
                    break;
                }
                JSONObject game = games.getJSONObject(i);
                matchId = game.getJSONArray("Id");

                JSONArray scores_A = game.getJSONArray("AScore");
                JSONArray scores_B = game.getJSONArray("BScore");
                if ((matchId.toString().contains("" + teamId))) {
                    if (matchId.getInt(2) == teamId) {
                        // As in buildMeetingSummaryByScore, an equal score is a loss for a host
                        // and a win for a guest.
                        if (scores_A.getInt(0) <= scores_B.getInt(0)) {
                            losses++;
                        }else{
                            wins++;
                        }
                    } else {
                        if (scores_A.getInt(0) > scores_B.getInt(0)) {
                            losses++;
                        }else{
                            wins++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wins > 0) {
            record = wins + "胜";
        }
        if (losses > 0) {
            record = record + losses + "负";
        }
        record = teamName + "  " + "<font color='#d3b96d'>" + "  " + record + "</font>";
        return record;
    }
    /**
     * Builds one line for a team's latest game from the score-based data, taking team names from
     * the teams object keyed by the id as a string. The key parameter is not read.
     */
    private String buildRecentMatchLine(JSONObject match, int teamId, JSONObject teams, String key) {
        String line;
        try {
            int hostId = match.getJSONArray("Id").getInt(2);
            int guestId = match.getJSONArray("Id").getInt(3);
            String hostName = teams.getString("" + hostId);
            String guestName = teams.getString("" + guestId);
            int hostScore = match.getJSONArray("AScore").getInt(0);
            int guestScore = match.getJSONArray("BScore").getInt(0);
            // Date is read as epoch milliseconds and formatted as MM-dd in the device's default
            // time zone.
            long timestamp = match.getLong("Date");
            Date date = new Date(timestamp);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd", Locale.CHINA);
            String str1 = sdf1.format(date);
            // The guest name and score come first, then the host's score and name. The result is 胜
            // when the host won and the team was the host; otherwise it is 胜 whenever the host did
            // not win, so a draw shows 负 for the host and 胜 for the guest.
            line = str1 + " " + guestName + "  " + "<font color='#d3b96d'>" + guestScore + " : " + hostScore + "" + "</font>" + "  " + hostName + "  " + "<font color='#d3b96d'>" + ((hostId == teamId ? (hostScore > guestScore) : (hostScore > guestScore) == false) ? "胜" : "负") + "</font>";
            return line;
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Any missing field or type mismatch yields an empty line, which the fill methods show as
        // 暂无数据.
        return "";
    }

    /**
     * Formats only the first entry of the team's Historys array as a dated line with the host on
     * the left; names come from Team, keyed by the id as a string, using ShortName.
     */
    private String buildHistoryLine(JSONObject team, int teamId) {
        String line = "";
        try {
            JSONObject history = team.getJSONArray("Historys").getJSONObject(0);
            JSONArray scores = history.getJSONArray("Score");
            int hostId = history.getJSONArray("Id").getInt(2);
            int guestId = history.getJSONArray("Id").getInt(3);
            String hostName = team.getJSONObject("Team").getJSONObject("" + hostId).getString("ShortName");
            String guestName = team.getJSONObject("Team").getJSONObject("" + guestId).getString("ShortName");

            long timestamp = history.getLong("Date");
            Date date = new Date(timestamp);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd", Locale.CHINA);
            String str1 = sdf1.format(date);

            // Stays 平 when both scores are equal; otherwise it is judged from whether the team was
            // the host or the guest.
            String resultResult = "平";
            if (hostId == teamId) {
                if (scores.getInt(0) > scores.getInt(1)) resultResult = "胜";
                else if (scores.getInt(0) < scores.getInt(1)) resultResult = "负";
            } else {
                if (scores.getInt(0) > scores.getInt(1)) resultResult = "负";
                else if (scores.getInt(0) < scores.getInt(1)) resultResult = "胜";
            }
            // Returns an empty string when any lookup above fails, because line keeps its starting
            // value.
            line = str1 + " " + hostName + "  " + "<font color='#d3b96d'>" + scores.get(0) + " : " + scores.get(1) + "" + "</font>" + "  " + guestName + "  " + "<font color='#d3b96d'>" + resultResult + "</font>";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * 核心数据解析
     */
    private void parseMatchData(int gameType, String matchId, String json) {
        // The results are cleared first so that a failed parse leaves empty strings instead of the
        // previous match's text; yiqiuMatchId is not cleared and is only written in the non-73
        // branch.
        sixScoreResult = "";
        meetingSummary = "";
        homeRecent = "";
        awayRecent = "";
        teamRecords = "";

        try {
            // The path data.liveScore.matchs[0].Sportsdt must exist, or parsing stops at once with
            // every field empty.
            JSONObject Vjson = new JSONObject(json);
            JSONObject dataObj = Vjson.getJSONObject("data");
            JSONObject liveScore = dataObj.getJSONObject("liveScore");
            JSONArray matchs = liveScore.getJSONArray("matchs");
            JSONObject Sportsdt = matchs.getJSONObject(0).getJSONObject("Sportsdt");
            // The SportsdtMatchId is stored before any branch-specific parsing, so it is kept even
            // when a later step fails.
            matchIdCache.put(matchId, Sportsdt.getString("SportsdtMatchId"));
            String HostName_str = matchs.getJSONObject(0).getString("HostName");
            String GuestName_str = matchs.getJSONObject(0).getString("GuestName");

            JSONObject gameanalyse = Sportsdt.getJSONObject("gameanalyse");
            // For game type 73, team ids come from gameinfo, histories come from
            // gameanalyse.TeamHistory, and the score-based builders are used; no prediction is
            // parsed.
            if (gameType == 73) {
                int HomeTeamId = Sportsdt.getJSONObject("gameinfo").getJSONObject("HomeTeam").getInt("Id");
                int AwayTeamId = Sportsdt.getJSONObject("gameinfo").getJSONObject("AwayTeam").getInt("Id");
                JSONArray host_teamstats_Historys = gameanalyse.getJSONObject("TeamHistory").getJSONArray("Home");
                JSONArray guest_teamstats_Historys = gameanalyse.getJSONObject("TeamHistory").getJSONArray("Away");

                if (gameanalyse.has("Meeting")) {
                    JSONArray meetingArray = gameanalyse.getJSONArray("Meeting");
                    meetingSummary = buildMeetingSummaryByScore(meetingArray, HomeTeamId, AwayTeamId, HostName_str);
                }
                JSONObject Team = gameanalyse.getJSONObject("Team");
                sixScoreResult = "";
                // The guest's record comes before the host's here, the opposite of the other
                // branch.
                teamRecords = buildTeamRecordByScore(guest_teamstats_Historys, AwayTeamId, GuestName_str) + " " + buildTeamRecordByScore(host_teamstats_Historys, HomeTeamId, HostName_str) + "  ";
                homeRecent = buildRecentMatchLine(host_teamstats_Historys.getJSONObject(0), HomeTeamId, Team, HostName_str);
                awayRecent = buildRecentMatchLine(guest_teamstats_Historys.getJSONObject(0), AwayTeamId, Team, GuestName_str);
            } else {
                // The other game types read team ids and histories from Sportsdt directly and use
                // the Score-array builders.
                int HostTeamId = Sportsdt.getInt("SportsdtHostTeamId");
                int GuestTeamId = Sportsdt.getInt("SportsdtGuestTeamId");
                JSONObject host_teamstats = Sportsdt.getJSONObject("host_teamstats");
                JSONArray host_teamstats_Historys = host_teamstats.getJSONArray("Historys");
                JSONObject guest_teamstats = Sportsdt.getJSONObject("guest_teamstats");
                JSONArray guest_teamstats_Historys = guest_teamstats.getJSONArray("Historys");
                if (gameanalyse.has("Meeting")) {
                    JSONArray meetingArray = gameanalyse.getJSONArray("Meeting");
                    meetingSummary = buildMeetingSummary(meetingArray, HostTeamId, GuestTeamId, HostName_str);

                }
                // AveragePredict holds a JSON document as a string, so it is parsed a second time
                // to read SixScoreResult.
                String averagePredict = matchs.getJSONObject(0).getJSONObject("MatchHistoryStatistics").getJSONObject("Predict").getString("AveragePredict");
                JSONObject averagePredictJson = new JSONObject(averagePredict);
                yiqiuMatchId = matchs.getJSONObject(0).getString("YiqiuMatchId");
                sixScoreResult = averagePredictJson.getString("SixScoreResult");
                teamRecords = buildTeamRecord(host_teamstats_Historys, HostTeamId, HostName_str) + "  " + buildTeamRecord(guest_teamstats_Historys, GuestTeamId, GuestName_str);
                homeRecent = buildHistoryLine(host_teamstats, HostTeamId);
                awayRecent = buildHistoryLine(guest_teamstats, GuestTeamId);
            }
        } catch (Exception e) {
            // Fields assigned before the failing step keep their values, and the rest stay empty.
            e.printStackTrace();
        }
    }

    // ===================== 视图加载 =====================

    private void requestMatchData(Context context, String matchId, int gameType) {
        // The token is captured now; if any later show, render or request call raises
        // requestToken, this response is ignored.
        final int token = ++requestToken;
        // The helper's response caching is enabled, and the response is also stored in jsonCache
        // after a successful check.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getLiveScoreDetailQuery(gameType, matchId)).setCacheEnabled(true).setOnRequestResultListener(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean b, String s) {
                LogUtils.logMessage("AAA", "getMatchData：" + matchId + "json:" + s);
                if (token != requestToken) {
                    return false;
                }
                // An empty body keeps the loading state and stores nothing.
                if (!("").equals(s)) {
                    JSONObject byJson = null;
                    try {
                        byJson = new JSONObject(s);
                        JSONObject dataObj = byJson.getJSONObject("data");
                        JSONObject liveScore = dataObj.getJSONObject("liveScore");
                        JSONArray matchs = liveScore.getJSONArray("matchs");
                        // A response is cached and drawn only when matchs has at least one
                        // element, because parseMatchData reads index 0.
                        if (matchs.length() > 0) {
                            jsonCache.put(matchId, s);
                            parseMatchData(gameType, matchId, s);
                            callback.setData(null);
                            contentView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            // Game type 72 also fills the tip view; every other type skips it.
                            if (gameType == 72) {
                                fillFullViews(sixScoreResult, yiqiuMatchId, meetingSummary, teamRecords, homeRecent, awayRecent);

                            } else {
                                fillViews(sixScoreResult, meetingSummary, teamRecords, homeRecent, awayRecent);
                            }
                        } else {
                            // No match data, so the content view stays hidden behind the loading
                            // view.
                            contentView.setVisibility(View.INVISIBLE);
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        contentView.setVisibility(View.INVISIBLE);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Fills the tip view plus the five main views and shows the content. Values go by position:
     * teamRecords goes to homeHistoryView, homeRecent to awayHistoryView, and awayRecent to
     * summaryView.
     */
    private void fillFullViews(String sixResult, String yiqiuMatchId, String meeting, String teamRecords, String homeRecent, String awayRecent) {
        //完整填充（有提示文字）
        String tempSixResult = "<font color='#d3b96d'>" + sixResult + "</font>   可能性比较大";

        // The tip needs a YiqiuMatchId; if it is empty or not numeric, the tip shows 暂无预测, and a
        // null tip view is skipped each time.
        if (!TextUtils.isEmptyOrNull(yiqiuMatchId)) {
            // The count is the last digit plus 3, so it runs from 3 to 12. For example, 40517
            // gives 7 + 3 = 10. A value that is not numeric shows "暂无预测".
            try {
                int lastDigit = Integer.parseInt(yiqiuMatchId) % 10;
                int recommendCount = lastDigit + 3;
                String content = "<font color='#df4f69'>" + recommendCount + "个专家预测方案</font>" + "<font color='#526efa'>" + "  点击查看" + "</font>";
                if (tipView!=null){
                    tipView.setText(Html.fromHtml(content));
                }
            } catch (NumberFormatException e) {
                if (tipView!=null){
                    tipView.setText("暂无预测");
                }
            }
        } else {
            if (tipView!=null){
                tipView.setText("暂无预测");
            }
        }
        // tempSixResult always contains the tag text, so the chance view gets the HTML even when
        // sixResult is empty.
        chanceView.setText(TextUtils.isEmptyOrNull(tempSixResult) ? "暂无数据" : Html.fromHtml(tempSixResult));
        meetingView.setText(TextUtils.isEmptyOrNull(meeting) ? "暂无数据" : Html.fromHtml(meeting));
        homeHistoryView.setText(TextUtils.isEmptyOrNull(teamRecords) ? "暂无数据" : Html.fromHtml(teamRecords));
        awayHistoryView.setText(TextUtils.isEmptyOrNull(homeRecent) ? "暂无数据" : Html.fromHtml(homeRecent));
        summaryView.setText(TextUtils.isEmptyOrNull(awayRecent) ? "暂无数据" : Html.fromHtml(awayRecent));

        // Visibility is set here as well, so the cached path and the request path end in the same
        // state.
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Same as fillFullViews without the tip view; yiqiuMatchId is not read, and the views receive
     * values in the same positional order.
     */
    private void fillViews(String sixResult, String meeting, String teamRecords, String homeRecent, String awayRecent) {
        String tempSixResult = "<font color='#d3b96d'>" + sixResult + "</font>   可能性比较大";

        chanceView.setText(TextUtils.isEmptyOrNull(tempSixResult) ? "暂无数据" : Html.fromHtml(tempSixResult));
        meetingView.setText(TextUtils.isEmptyOrNull(meeting) ? "暂无数据" : Html.fromHtml(meeting));
        homeHistoryView.setText(TextUtils.isEmptyOrNull(teamRecords) ? "暂无数据" : Html.fromHtml(teamRecords));
        awayHistoryView.setText(TextUtils.isEmptyOrNull(homeRecent) ? "暂无数据" : Html.fromHtml(homeRecent));
        summaryView.setText(TextUtils.isEmptyOrNull(awayRecent) ? "暂无数据" : Html.fromHtml(awayRecent));

        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
}
