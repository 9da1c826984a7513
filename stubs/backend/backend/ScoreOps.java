// Part of the backend stand-in: the score part's operations (GraphQL fields, RPC methods, pages).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Operations of the score part; see README.md for how to add them.
 * <ul>
 * <li>nm_competition_list: data/competitions.json.</li>
 * <li>nm_match_live: live state of the stored matches (the socket's nm_live_message shape).</li>
 * <li>nm_match_set_attention(is_attention, match_id) / nm_match_attention_list(match_date):
 * follows of the logged-in user, data/match_attentions.json.</li>
 * <li>nm_match_detail_stats(leisu_match_id): data/match_stats.json.</li>
 * <li>qh_experts(authorName): experts whose nick name holds the text.</li>
 * <li>liveScore(lotId, matchState, issueName, matchIds, matchDay, infoId, offset, limit): the
 * per-lottery view of the stored matches (72 竞足, 45 北单, 74 胜负彩; 73 竞篮 from
 * data/basketball_matches.json); a finished 竞足 or 北单 match carries its plays' results (Results).</li>
 * <li>Issues(lotId:72|73), and Issues(lotId:45) without is_end (answered through LotteryOps' Issues):
 * the 竞足 and 竞篮 issues, one per sale day; the 北单 match days.</li>
 * <li>RPC Info.GetLqMatchInfo(infoId): the head of a basketball match.</li>
 * </ul>
 */
public final class ScoreOps implements Operations {
    @Override
    public void register(Registry r) {
        r.graphql("nm_competition_list", c -> c.store().table("competitions").clone());
        r.graphql("nm_match_live", c -> Matches.liveMessage(c.store()));
        r.graphql("nm_match_set_attention", ScoreOps::setAttention);
        r.graphql("nm_match_attention_list", ScoreOps::attentionList);
        r.graphql("nm_match_detail_stats", c -> {
            int leisuId = c.integer("leisu_match_id", 0);
            JSONArray out = new JSONArray();
            for (JSONObject s : c.store().where("match_stats", s -> s.getIntValue("leisu_match_id") == leisuId)) {
                JSONObject o = new JSONObject(true);
                o.put("type", s.getInteger("type"));
                o.put("home", s.getInteger("home"));
                o.put("away", s.getInteger("away"));
                out.add(o);
            }
            return out;
        });
        r.graphql("qh_experts", ScoreOps::searchExperts);
        r.graphql("liveScore", ScoreOps::liveScore);
        // basketball match data page (signed RPC): the head of a match, data/basketball_matches.json
        r.rpc("Info.GetLqMatchInfo", c -> {
            JSONObject o = BasketballDataOps.match(c).clone();
            o.remove("id");
            return o;
        });
    }

    // ------------------------------------------------------------------ follows

    static JSONObject setAttention(Call c) {
        JSONObject user = c.requireUser();
        int matchId = c.integer("match_id", 0);
        if (c.store().byId("matches", matchId) == null) throw new Refusal("比赛不存在");
        boolean attention = c.integer("is_attention", 0) == 1;
        JSONArray table = c.store().table("match_attentions");
        table.removeIf(o -> ((JSONObject) o).getIntValue("user_id") == user.getIntValue("id")
                && ((JSONObject) o).getIntValue("match_id") == matchId);
        if (attention) {
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("id"));
            row.put("match_id", matchId);
            table.add(row);
        }
        return Call.ok("is_attention", attention ? 1 : 0);
    }

    /** {Result:[match...]}: the user's followed matches of the day (all of them without a date). */
    static JSONObject attentionList(Call c) {
        JSONObject user = c.requireUser();
        LocalDate day = StartOps.day(c.str("match_date"));
        JSONArray result = new JSONArray();
        for (JSONObject a : c.store().where("match_attentions", a -> a.getIntValue("user_id") == user.getIntValue("id"))) {
            JSONObject m = c.store().byId("matches", a.getIntValue("match_id"));
            if (m == null) continue;
            String time = m.getString("match_time");
            if (day != null && (time == null || !time.startsWith(day.toString()))) continue;
            result.add(Matches.listed(m));
        }
        JSONObject out = new JSONObject(true);
        out.put("Result", result);
        return out;
    }

    // ------------------------------------------------------------------ experts

    static JSONObject searchExperts(Call c) {
        String name = c.str("authorName", "").trim();
        JSONArray experts = new JSONArray();
        if (!name.isEmpty()) {
            for (JSONObject e : c.store().where("experts", e -> e.getString("nick_name") != null && e.getString("nick_name").contains(name))) {
                JSONObject o = new JSONObject(true);
                o.put("face_image", e.getString("face_image"));
                o.put("nick_name", e.getString("nick_name"));
                o.put("safe_code", e.getString("safe_code"));
                o.put("user_desc", e.getString("user_desc"));
                o.put("tag", e.getJSONArray("tag") == null ? new JSONArray() : e.getJSONArray("tag"));
                o.put("page", c.host() + "experts/detail?safe_code=" + e.getString("safe_code"));
                experts.add(o);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("error", "");
        out.put("experts", experts);
        return out;
    }

    // ------------------------------------------------------------------ per-lottery live scores

    static JSONObject liveScore(Call c) {
        int lotId = c.integer("lotId", 72);
        String state = c.str("matchState", "");
        int infoId = c.integer("infoId", 0);
        String matchDay = c.str("matchDay", "");
        List<String> issues = strings(c.args.get("issueName"));
        List<String> ids = strings(c.args.get("matchIds"));
        // 竞篮 (73) lists the stored basketball matches (Status -1 to come, 0 under way, 1 over, 2 put off, 3 cancelled)
        boolean basketball = lotId == 73;
        List<JSONObject> table = c.store().rows(basketball ? "basketball_matches" : "matches");
        List<JSONObject> rows = c.store().where(basketball ? "basketball_matches" : "matches", m -> {
            if (!basketball && !inLottery(m, lotId)) return false;
            if (infoId > 0 && m.getIntValue("id") != infoId) return false;
            boolean finished = basketball ? m.getIntValue("Status") > 0 : Matches.isFinished(m.getIntValue("status"));
            if ("未".equals(state) && finished) return false;
            if ("完".equals(state) && !finished) return false;
            if (!issues.isEmpty() && !issues.contains(issueName(m, lotId))) return false;
            if (!ids.isEmpty() && !ids.contains(m.getString("id"))) return false;
            String time = m.getString(basketball ? "BeginTime" : "match_time");
            return matchDay.isEmpty() || (time != null && time.startsWith(matchDay));
        });
        rows.sort(Comparator.comparing((JSONObject m) -> issueName(m, lotId) == null ? "" : issueName(m, lotId))
                .thenComparingInt(m -> basketball ? table.indexOf(m) : matchNumberOrder(m, lotId)));
        int offset = c.integer("offset", 0);
        int limit = c.integer("limit", rows.size());
        JSONArray matchs = new JSONArray();
        for (Object o : Call.page(rows, offset, limit)) {
            JSONObject m = (JSONObject) o;
            matchs.add(basketball ? basketballMatch(m, table.indexOf(m) + 1) : liveScoreMatch(m, lotId));
        }
        JSONObject out = new JSONObject(true);
        out.put("count", rows.size());
        out.put("matchs", matchs);
        return out;
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) if (o != null && !String.valueOf(o).isEmpty()) out.add(String.valueOf(o));
        } else if (v != null && !String.valueOf(v).isEmpty()) {
            out.add(String.valueOf(v));
        }
        return out;
    }

    /** Whether a stored football match is on sale in a lottery: 45 北单, 74 胜负彩, else 竞足. */
    static boolean inLottery(JSONObject m, int lotId) {
        switch (lotId) {
            case 45:
                return m.getIntValue("is_beidan") == 1;
            case 74:
                return m.getIntValue("is_zucai") == 1;
            default:
                return m.getIntValue("is_jingcai") == 1;
        }
    }

    /** A match's issue: a basketball match's is the day it starts on (as lottery_get_matchs gives it), a 北单 match's its match day (beidanDays). */
    private static String issueName(JSONObject m, int lotId) {
        return lotId == 73 ? m.getString("BeginTime").substring(0, 10)
                : lotId == 45 ? m.getString("match_time").substring(0, 10) : m.getString(Matches.issueMember(lotId));
    }

    private static int matchNumberOrder(JSONObject m, int lotId) {
        return Call.toInt(m.getString(Matches.numberMember(lotId)), 0);
    }

    /** The state text of the legacy feed: 未, 上半场, 中场, 下半场, 加时, 点球, 完, 推迟, 中断, 腰斩, 取消, 待定. */
    static String stateText(int status) {
        switch (status) {
            case 2: return "上半场";
            case 3: return "中场";
            case 4: return "下半场";
            case 5:
            case 6: return "加时";
            case 7: return "点球";
            case 8: return "完";
            case 9: return "推迟";
            case 10: return "中断";
            case 11: return "腰斩";
            case 12: return "取消";
            case 13:
            case 14: return "待定";
            default: return "未";
        }
    }

    /**
     * A stored basketball match in the liveScore shape: QcBf the points "host-guest", BcBf each
     * quarter's ({Host1.., Guest1..}, 5 is overtime) from HostQuarters / GuestQuarters, the quarter
     * under way as its state.
     */
    private static JSONObject basketballMatch(JSONObject m, int number) {
        JSONArray host = m.getJSONArray("HostQuarters");
        JSONArray guest = m.getJSONArray("GuestQuarters");
        JSONObject quarters = new JSONObject(true);
        int hostPoints = 0, guestPoints = 0;
        for (int i = 0; host != null && i < host.size(); i++) {
            quarters.put("Host" + (i + 1), host.getString(i));
            quarters.put("Guest" + (i + 1), guest.getString(i));
            hostPoints += host.getIntValue(i);
            guestPoints += guest.getIntValue(i);
        }
        int played = host == null ? 0 : host.size();
        String[] states = {"未", played > 4 ? "加时" : "第" + "一二三四".charAt(Math.max(played, 1) - 1) + "节", "完", "推迟", "取消"};
        JSONObject o = new JSONObject(true);
        o.put("Id", m.getIntValue("id"));
        o.put("InfoId", m.getIntValue("id"));
        o.put("LotteryId", 73);
        o.put("IssueName", issueName(m, 73));
        o.put("GameName", m.getString("GameName"));
        o.put("HostName", m.getString("HostTeam"));
        o.put("HostRank", m.getString("HostRank"));
        o.put("GuestRank", m.getString("GuestRank"));
        o.put("GuestName", m.getString("GuestTeam"));
        o.put("MatchTime", m.getString("BeginTime"));
        o.put("BcBf", played == 0 ? "" : quarters.toJSONString());
        o.put("QcBf", played == 0 ? "" : hostPoints + "-" + guestPoints);
        JSONObject sportsdt = new JSONObject(true);
        sportsdt.put("N", 0);
        sportsdt.put("SportsdtMatchId", m.getLongValue("id"));
        o.put("Sportsdt", sportsdt);
        o.put("MatchNumber", String.valueOf(number));
        o.put("MatchState", states[Math.min(Math.max(m.getIntValue("Status") + 1, 0), 4)]);
        o.put("LetScore", m.getString("LetScore"));
        o.put("YiqiuMatchId", m.getLongValue("id"));
        o.put("PreTotalScore", m.getString("PreTotalScore"));
        for (String card : new String[]{"HostRed", "HostYellow", "GuestRed", "GuestYellow"}) o.put(card, "0");
        o.put("Results", "");
        return o;
    }

    private static JSONObject liveScoreMatch(JSONObject m, int lotId) {
        int status = m.getIntValue("status");
        boolean started = status >= 2 && status != 9 && status != 12 && status < 13;
        JSONObject o = new JSONObject(true);
        o.put("Id", m.getIntValue("id"));
        o.put("InfoId", m.getIntValue("id"));
        o.put("LotteryId", lotId);
        o.put("IssueName", issueName(m, lotId));
        o.put("GameName", m.getString("competition_short_name"));
        o.put("HostName", m.getString("host_short_name"));
        o.put("HostRank", m.getString("host_rank"));
        o.put("GuestRank", m.getString("away_rank"));
        o.put("GuestName", m.getString("away_short_name"));
        o.put("MatchTime", m.getString("match_time"));
        o.put("BcBf", status >= 3 && started ? pair(m, "half") : "");
        o.put("QcBf", started ? pair(m, "score") : "");
        JSONObject sportsdt = new JSONObject(true);
        sportsdt.put("N", m.getIntValue("n"));
        sportsdt.put("SportsdtMatchId", m.getLongValue("leisu_match_id"));
        o.put("Sportsdt", sportsdt);
        o.put("MatchNumber", m.getString(Matches.numberMember(lotId)));
        o.put("MatchState", stateText(status));
        o.put("LetScore", m.getString("handicap"));
        o.put("YiqiuMatchId", m.getLongValue("id"));
        o.put("MatchRound", m.getString("note"));
        o.put("PreTotalScore", "");
        o.put("Temperature", "");
        o.put("livePlay", new JSONArray());
        JSONObject hostTeam = new JSONObject(true);
        hostTeam.put("LogoFullPath", m.getString("host_photo"));
        o.put("HostTeam", hostTeam);
        JSONObject guestTeam = new JSONObject(true);
        guestTeam.put("LogoFullPath", m.getString("away_photo"));
        o.put("GuestTeam", guestTeam);
        o.put("HostRed", String.valueOf(Matches.at(m, "red_card", 0)));
        o.put("HostYellow", String.valueOf(Matches.at(m, "yellow_card", 0)));
        o.put("GuestRed", String.valueOf(Matches.at(m, "red_card", 1)));
        o.put("GuestYellow", String.valueOf(Matches.at(m, "yellow_card", 1)));
        o.put("Weather", m.getString("weather"));
        o.put("AvgOdds", "");
        o.put("Results", results(m, lotId));
        o.put("BetSps", "");
        // OddsInfo: one entry per bookmaker, LastOdds = [handicap, home, away] of its latest Asian line
        JSONObject odds = new JSONObject(true);
        JSONArray oddsInfo = new JSONArray();
        JSONObject primary = m.getJSONObject("odds") == null ? null : m.getJSONObject("odds").getJSONObject("3000181");
        JSONArray asia = primary == null ? null : primary.getJSONArray("asia");
        if (asia != null && asia.size() == 3) {
            JSONObject line = new JSONObject(true);
            line.put("LastOdds", new JSONArray(java.util.Arrays.asList(asia.get(1), asia.get(0), asia.get(2))));
            oddsInfo.add(line);
        }
        odds.put("OddsInfo", oddsInfo);
        o.put("Odds", odds);
        return o;
    }

    // ------------------------------------------------------------------ 竞足 issues and results

    /**
     * The 竞足 (72) and 竞篮 (73) issues: one per sale day ("yyyy-MM-dd", the 竞足 matches'
     * sporttery_issue_name, the basketball matches' BeginTime day as liveScore names it), newest
     * first, a week back from the latest.
     */
    static JSONArray jingcaiIssues(Store store, int lotId) {
        return lotId == 73 ? dayIssues(latestDay(store.rows("basketball_matches"), "BeginTime"), 73)
                : dayIssues(latestDay(store.where("matches", m -> m.getIntValue("is_jingcai") == 1), "sporttery_issue_name"), 72);
    }

    /**
     * The 北单 issues of the per-lottery score screens (Issues(lotId:45) without is_end): one per
     * match day ("yyyy-MM-dd", the matches' BdMatchDay), newest first, a week back from the latest.
     */
    static JSONArray beidanDays(Store store) {
        return dayIssues(latestDay(store.where("matches", m -> m.getIntValue("is_beidan") == 1), "match_time"), 45);
    }

    /** The latest day (member dayMember) of the matches, today when none is later. */
    private static LocalDate latestDay(List<JSONObject> matches, String dayMember) {
        LocalDate latest = LocalDate.now();
        for (JSONObject m : matches) {
            String day = m.getString(dayMember);
            LocalDate d = StartOps.day(day == null ? null : day.substring(0, Math.min(10, day.length())));
            if (d != null && d.isAfter(latest)) latest = d;
        }
        return latest;
    }

    private static JSONArray dayIssues(LocalDate latest, int lotId) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < 8; i++) {
            LocalDate d = latest.minusDays(i);
            JSONObject o = new JSONObject(true);
            o.put("Id", Integer.parseInt(d.toString().replace("-", "")));
            o.put("LotteryId", lotId);
            o.put("Name", d.toString());
            o.put("StartTime", d.minusDays(1) + " 12:00:00");
            o.put("EndTime", d + " 23:59:59");
            out.add(o);
        }
        return out;
    }

    private static final String[] WDL = {"胜", "平", "负"};
    private static final String[] HALF_FULL = {"胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负"};
    private static final String[] JC_SCORES = {"1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他",
            "0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他"};
    private static final String[] BD_SCORES = {"1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "胜其它",
            "0:0", "1:1", "2:2", "3:3", "平其它", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "负其它"};

    /** A finished (status 8) 竞足/北单 match's results as the schedule page reads them: play id → [result, its odds from "sps"]. */
    private static String results(JSONObject m, int lotId) {
        if (m.getIntValue("status") != 8 || (lotId != 72 && lotId != 45)) return "";
        int h = Matches.at(m, "score", 0), a = Matches.at(m, "score", 1), goals = h + a;
        int full = outcome(h, a), halfFull = outcome(Matches.at(m, "half", 0), Matches.at(m, "half", 1)) * 3 + full;
        int let = outcome(h + Call.toInt(m.getString("let_score"), 0), a);
        String[] scores = lotId == 72 ? JC_SCORES : BD_SCORES;
        int score = java.util.Arrays.asList(scores).indexOf(h + ":" + a);
        if (score < 0) score = full == 0 ? scores.length / 2 - 3 : full == 1 ? scores.length / 2 + 2 : scores.length - 1;
        JSONObject out = new JSONObject(true);
        if (lotId == 72) {
            JSONObject odds = m.getJSONObject("odds") == null ? null : m.getJSONObject("odds").getJSONObject("primaryOdds");
            result(out, "7206", WDL[full], odds == null ? null : odds.getJSONArray("eu"), full);
            result(out, "7201", WDL[let], sps(m, "7201"), let);
            result(out, "7202", scores[score], sps(m, "7202"), score);
            result(out, "7203", Math.min(goals, 7) + (goals >= 7 ? "+球" : "球"), sps(m, "7203"), Math.min(goals, 7));
            result(out, "7204", HALF_FULL[halfFull], sps(m, "7204"), halfFull);
        } else {
            int upOdd = (goals >= 3 ? 0 : 2) + (goals % 2 == 1 ? 0 : 1);
            result(out, "4501", WDL[let], sps(m, "4501"), let);
            result(out, "4502", Math.min(goals, 7) + (goals >= 7 ? "+球" : "球"), sps(m, "4502"), Math.min(goals, 7));
            result(out, "4503", (goals >= 3 ? "上" : "下") + (goals % 2 == 1 ? "单" : "双"), sps(m, "4503"), upOdd);
            result(out, "4504", scores[score], sps(m, "4504"), score);
            result(out, "4505", HALF_FULL[halfFull], sps(m, "4505"), halfFull);
        }
        return out.toJSONString();
    }

    /** 0 home win, 1 draw, 2 away win. */
    private static int outcome(int home, int away) {
        return home > away ? 0 : home == away ? 1 : 2;
    }

    private static JSONArray sps(JSONObject m, String play) {
        JSONObject sps = m.getJSONObject("sps");
        return sps == null || sps.getString(play) == null ? null : LotteryOps.numbers(sps.getString(play));
    }

    private static void result(JSONObject out, String play, String result, JSONArray odds, int index) {
        JSONArray r = new JSONArray();
        r.add(result);
        r.add(odds != null && odds.size() > index ? odds.getString(index) : "");
        out.put(play, r);
    }

    private static String pair(JSONObject m, String member) {
        return Matches.at(m, member, 0) + "-" + Matches.at(m, member, 1);
    }
}
