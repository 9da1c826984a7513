/*
 * Helpers for live match scores. They parse a server result into LiveScoreInfo objects, compare a
 * fresh list against the previous one to mark goals and count goals and new red cards, and check a
 * response signature. compareScores writes goal markers and times into the new list's items, so
 * those items carry the results as well as the returned string.
 */
package britenex.ydniu.common;

import android.text.TextUtils;

import britenex.ydniu.db.dao.LiveScoreInfoDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.LiveScoreInfo;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LiveScoreUtils {

    /**
     * 原始比分数据转成比分数据
     */
    public static List<LiveScoreInfo> parseLiveScores(AppCall appCall, LiveScoreInfoDao mLiveScoreInfoDao, int focusId) {
        try {
            // Round-trips appCall.Result through JSON text so fastjson can bind it to
            // LiveScoreInfo whatever type Result holds. Any failure, including a null appCall,
            // returns null, so callers must null-check the result.
            return JSON.parseArray(JSON.toJSONString(appCall.Result), LiveScoreInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Sets isFocus on the first item in liveScoreInfos with the same id as mLiveScoreInfo, then
     * stops.
     */
    private static void markFocused(LiveScoreInfo mLiveScoreInfo, List<LiveScoreInfo> liveScoreInfos) {
        for (LiveScoreInfo liveScoreInfo : liveScoreInfos) {
            if (mLiveScoreInfo.getId() == liveScoreInfo.getId()) {
                liveScoreInfo.setIsFocus(true);
                break;
            }
        }
    }

    /**
     * 比较比分是否进球 详细比分 红牌
     *
     * @param newLiveScore 最新的数据
     * @param data         上一次的数据
     * @return "进球数,红牌数"
     */
    public static String compareScores(List<LiveScoreInfo> newLiveScore, List<LiveScoreInfo> data) {
        // A null or empty list on either side yields "0,0", and no items are marked.
        if (newLiveScore == null || newLiveScore.size() == 0 || data == null || data.size() == 0) {
            return "0,0";
        }
        int goalCount = 0;
        int redCardCount = 0;
        // Each old match is paired with the new entry that has the same id. Matches present in
        // only one list are skipped, and the inner break stops after the first pair.
        for (LiveScoreInfo oldLiveScoreInfo : data) {
            for (LiveScoreInfo newLiveScoreInfo : newLiveScore) {
                if (oldLiveScoreInfo.getId() == newLiveScoreInfo.getId()) {
                    // QcBf is split on "-": index 1 goes into the home variables and index 0 into
                    // the guest variables, so "2-1" gives home 1 and guest 2. A missing "-" or a
                    // non-numeric part throws outside any try, which aborts the whole comparison.
                    int oldHomeTeamScore = Integer.parseInt(oldLiveScoreInfo.getQcBf().split("-")[1]);
                    int oldGuestTeamScore = Integer.parseInt(oldLiveScoreInfo.getQcBf().split("-")[0]);
                    int newHomeTeamScore = Integer.parseInt(newLiveScoreInfo.getQcBf().split("-")[1]);
                    int newGuestTeamScore = Integer.parseInt(newLiveScoreInfo.getQcBf().split("-")[0]);
                    // If both sides scored, whoGoal ends as 1 because the guest check runs second,
                    // while goalCount rises by 2.
                    if (newHomeTeamScore > oldHomeTeamScore) {
                        newLiveScoreInfo.setWhoGoal(2);
                        goalCount++;
                    }
                    if (newGuestTeamScore > oldGuestTeamScore) {
                        newLiveScoreInfo.setWhoGoal(1);
                        goalCount++;
                    }
                    if (newHomeTeamScore > oldHomeTeamScore || newGuestTeamScore > oldGuestTeamScore) {
                        // The goal time is set to the current time plus 10000 ms.
                        newLiveScoreInfo.setGoalTime(new Date().getTime() + 10000);
                    }
                    String oldCards = oldLiveScoreInfo.getCards();
                    String newCards = newLiveScoreInfo.getCards();
                    // Red cards are compared only when both card strings are non-empty. Each
                    // string is JSON with Host and Guest objects holding a Red count. A rise on a
                    // side adds exactly one, however many cards were added. Malformed JSON is
                    // printed and skipped for that match only.
                    if (!TextUtils.isEmpty(oldCards) && !TextUtils.isEmpty(newCards)) {
                        try {
                            JSONObject oldJCards = new JSONObject(oldCards);
                            JSONObject newJCards = new JSONObject(newCards);
                            JSONObject oldHomeJCard = oldJCards.getJSONObject("Host");
                            JSONObject oldGuestJCard = oldJCards.getJSONObject("Guest");
                            JSONObject newHomeJCard = newJCards.getJSONObject("Host");
                            JSONObject newGuestJCard = newJCards.getJSONObject("Guest");

                            if (newHomeJCard.getInt("Red") > oldHomeJCard.getInt("Red")) {
                                redCardCount++;
                            }
                            if (newGuestJCard.getInt("Red") > oldGuestJCard.getInt("Red")) {
                                redCardCount++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
        // For example, two goals and one new red card return "2,1".
        return goalCount + "," + redCardCount;
    }

    /**
     * 校验返回的签名
     */
    public static boolean checkResponseSign(AppCall appCall, String cs) {
        // A null or empty expected sign always fails. Otherwise the result is exact string
        // equality with appCall.ResponseSign, and a null appCall fails.
        if (TextUtils.isEmpty(cs)) {
            return false;
        }
        return appCall != null && cs.equals(appCall.ResponseSign);
    }
}
