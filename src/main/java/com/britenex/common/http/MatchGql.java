package com.britenex.common.http;

import org.json.JSONObject;

/**
 * GraphQL bodies of the football expert requests ({"query": text}); "" when building fails.
 * The replies are JSON values under data.&lt;field&gt;.
 */
public class MatchGql {

    /** Hot experts and their predictions: data.sports_game_predict_list. */
    public static String buildSportsPredictListQuery() {
        return wrap("{\n sports_game_predict_list}");
    }

    /**
     * Follows (status 1) or unfollows the experts of lotId, given as comma-joined safe codes;
     * source tells where the request came from. Reply: data.update_attention_status.
     */
    public static String buildUpdateAttentionQuery(int lotId, int status, String expertCodes, String source) {
        // JSONObject.quote wraps the text in quotes and escapes it: (1, 1, "a,b", "app") gives
        // update_attention_status(lot_id:1 status:1 expert_codes:"a,b" source:"app").
        return wrap("mutation{\n update_attention_status(lot_id:" + lotId + " status:" + status
                + " expert_codes:" + JSONObject.quote(expertCodes) + " source:" + JSONObject.quote(source) + ")}");
    }

    /**
     * Expert predictions of the home list: by game type, sort name (e.g. "最新"), competition
     * (0 = all), single-match games only, and followed experts only. Reply: a JSON array under
     * data.get_experts_home_prediction.
     */
    public static String getExpertsHomePrediction(int gameType, String sort, int competitionId, boolean isSingle, boolean isMyAttention) {
        // A null sort is sent as "", and the booleans as true or false.
        return wrap("{\n get_experts_home_prediction(game_type:" + gameType + " sort:" + JSONObject.quote(sort == null ? "" : sort)
                + " competition_id:" + competitionId + " is_single:" + isSingle + " is_my_attention:" + isMyAttention + ")}");
    }

    /** The newest predictions of all game types, of followed experts only or of all experts. */
    public static String getFollowedExpertsPrediction(boolean isSingle, boolean isMyAttention) {
        return getExpertsHomePrediction(0, "最新", 0, isSingle, isMyAttention);
    }

    /**
     * Callers get "" instead of an exception when the JSON cannot be built, so they must handle an
     * empty body.
     */
    private static String wrap(String query) {
        try {
            JSONObject json = new JSONObject();
            json.put("query", query);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
