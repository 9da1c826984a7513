// Part of the backend stand-in: the football experts of the AI解球 tab (their schemes, sorted
// and filtered as the four expert tabs ask, and the experts a user follows).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The main screen's other operations (issue 9). Data: expert_schemes.json, expert_follows.json. */
public final class MainOps implements Operations {

    @Override
    public void register(Registry r) {
        r.graphql("get_experts_home_prediction", MainOps::expertsHomePrediction);
        r.graphql("update_attention_status", MainOps::updateAttention);
    }

    /**
     * Schemes of the football experts: game_type 0 (all), 72 (竞足) or 45 (北单/单场); is_single
     * keeps 北单 only; competition_id (0 = all); is_my_attention keeps the experts the user follows
     * (none for a guest). Sorted by sort: 最新, 人气, 红利, 连红, else 正确 (hit rate).
     */
    static Object expertsHomePrediction(Call c) {
        int gameType = c.integer("game_type", 0);
        int competitionId = c.integer("competition_id", 0);
        boolean single = c.bool("is_single", false);
        boolean mine = c.bool("is_my_attention", false);
        JSONObject user = c.user();
        Map<String, String> followed = new HashMap<>();
        if (user != null) {
            int uid = user.getIntValue("id");
            for (JSONObject f : c.store().where("expert_follows", f -> f.getIntValue("user_id") == uid)) {
                followed.put(f.getString("expert_code"), f.getString("attention_time"));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : c.store().rows("expert_schemes")) {
            int type = s.getIntValue("game_type");
            if (gameType != 0 && type != gameType) continue;
            if (single && type != 45) continue;
            JSONObject expert = c.store().byId("experts", s.get("expert_id"));
            JSONObject match = c.store().byId("matches", s.get("match_id"));
            if (expert == null || match == null) continue;
            if (competitionId != 0 && match.getIntValue("yiqiu_competition_id") != competitionId) continue;
            String code = expert.getString("safe_code");
            if (mine && !followed.containsKey(code)) continue;
            out.add(row(s, expert, match, followed.get(code)));
        }
        out.sort(order(c.str("sort", "正确")));
        return new JSONArray(new ArrayList<>(out));
    }

    static Comparator<JSONObject> order(String sort) {
        Comparator<JSONObject> byTime = Comparator.comparing((JSONObject o) -> o.getString("created_at"));
        switch (sort) {
            case "最新":
                return byTime.reversed();
            case "人气":
                return Comparator.comparingInt((JSONObject o) -> o.getIntValue("hot_count")).reversed();
            case "连红":
                return Comparator.comparingInt((JSONObject o) -> o.getIntValue("current_win_count")).reversed();
            case "红利":
                return Comparator.comparingInt((JSONObject o) -> o.getIntValue("top_20_win_rate")).reversed();
            default:
                return Comparator.comparingInt((JSONObject o) -> o.getIntValue("current_hit_rate")).reversed();
        }
    }

    /** The football plays' names by type3 (ExpertsHomePredictionBean's list, and 竞足's 让球胜平负). */
    static final Map<String, String> PLAYS = Map.of("spf", "胜平负", "rqspf", "让球胜平负", "yszdf", "让球胜平负", "dxp", "大小盘", "rfsf", "让分胜负");

    static JSONObject row(JSONObject s, JSONObject expert, JSONObject match, String attentionTime) {
        StartOps.Record r = new StartOps.Record(s.getString("results"));
        boolean beidan = s.getIntValue("game_type") == 45;
        JSONObject o = new JSONObject(true);
        o.put("attention_time", attentionTime);
        o.put("created_at", s.getString("created_at"));
        JSONArray hit = new JSONArray();
        hit.add(r.hits.size());
        hit.add(r.wins(r.hits.size()));
        o.put("current_hit", hit);
        o.put("current_hit_rate", r.rate(r.hits.size()));
        o.put("current_win_count", r.current());
        o.put("expert_face_image", expert.getString("face_image"));
        o.put("expert_nick_name", expert.getString("nick_name"));
        o.put("expert_safe_code", expert.getString("safe_code"));
        o.put("expert_tag", expert.getJSONArray("tag"));
        o.put("hot_count", s.getIntValue("hot_count"));
        o.put("is_beidan", beidan ? 1 : 0);
        o.put("is_jingcai", beidan ? 0 : 1);
        o.put("beidan_issue_name", match.getString("beidan_issue_name"));
        o.put("beidan_number", match.getInteger("beidan_number"));
        o.put("sporttery_issue_name", match.getString("sporttery_issue_name"));
        o.put("sporttery_number", match.getString("sporttery_number"));
        o.put("match_time", match.getString("match_time"));
        JSONObject text = new JSONObject(true);
        text.put("yiqiu_host_team_id", match.getIntValue("id") * 10 + 1);
        text.put("yiqiu_host_team_short_name", match.getString("host_short_name"));
        text.put("yiqiu_guest_team_id", match.getIntValue("id") * 10 + 2);
        text.put("yiqiu_guest_team_short_name", match.getString("away_short_name"));
        text.put("yiqiu_competition_short_name", match.getString("competition_short_name"));
        text.put("match_time", match.getString("match_time"));
        text.put("sporttery_number", match.getString("sporttery_number"));
        text.put("title", s.getString("title"));
        o.put("prediction_value_text", text.toJSONString());
        // the play's name, as the lists show it before a pick; the pick itself is what the price buys
        o.put("prediction_type", PLAYS.getOrDefault(s.getString("type3"), s.getString("type3")));
        o.put("price", s.getString("price"));
        o.put("top_10_win_rate", r.rate(10));
        o.put("top_20_win_rate", r.rate(20));
        o.put("top_10_result", r.newest(10));
        o.put("top_20_result", r.newest(20));
        o.put("type2", "football");
        o.put("type3", s.getString("type3"));
        o.put("user_id", expert.getIntValue("id"));
        o.put("yiqiu_competition_logo", null);
        o.put("yiqiu_competition_short_name", match.getString("competition_short_name"));
        o.put("yiqiu_id", match.getIntValue("id"));
        o.put("tj_num", 0);
        return o;
    }

    /** Follows (status 1) or unfollows the experts given as comma-joined safe codes. */
    static Object updateAttention(Call c) {
        JSONObject user = c.requireUser();
        int uid = user.getIntValue("id");
        int lotId = c.integer("lot_id", 72);
        boolean follow = c.integer("status", 1) == 1;
        JSONArray table = c.store().table("expert_follows");
        int changed = 0;
        for (String code : c.str("expert_codes", "").split(",")) {
            String safeCode = code.trim();
            if (safeCode.isEmpty() || c.store().find("experts", "safe_code", safeCode) == null) continue;
            List<JSONObject> had = c.store().where("expert_follows",
                    f -> f.getIntValue("user_id") == uid && safeCode.equals(f.getString("expert_code")));
            if (follow && had.isEmpty()) {
                JSONObject f = new JSONObject(true);
                f.put("user_id", uid);
                f.put("expert_code", safeCode);
                f.put("lot_id", lotId);
                f.put("attention_time", Call.now());
                table.add(f);
                changed++;
            } else if (!follow && !had.isEmpty()) {
                table.removeAll(had);
                changed++;
            }
        }
        return Call.ok("count", changed);
    }
}
