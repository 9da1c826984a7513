// Part of the backend stand-in: the lottery part's operations (GraphQL fields, RPC methods, pages).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Operations of the lottery part over data/draws.json (the draws), data/haomaben.json (the saved
 * tickets of the number book, per user), data/tui_dan_posts.json (tickets posted to the forum) and
 * data/lottery_orders.json (paid orders), and the sports matches of data/matches.json,
 * data/basketball_matches.json and data/zucai_matches.json (each with its plays' odds under "sps"):
 * issues and past draws, draw notices with prize tiers, miss counts, the number book, posting a
 * ticket, the sports lotteries' matches, ticket split, and buying, which goes through Billing and
 * so answers unpaid.
 */
public final class LotteryOps implements Operations {

    @Override
    public void register(Registry r) {
        // ---- issues and draws
        r.graphql("Issues", c -> {
            int lotId = c.integer("lotId", 0);
            int limit = c.integer("limit", 0);
            if (lotId == 45 && !c.has("is_end")) return ScoreOps.beidanDays(c.store());
            JSONArray out = issues(c.store(), lotId, !c.has("is_end"));
            return limit > 0 && out.size() > limit ? new JSONArray(out.subList(0, limit)) : out;
        });
        // (lotId[, playId]): the issues of a sports lottery, for the draw detail's matches
        r.rpc("Matchs.GetMatchIssues", c -> issues(c.store(), Call.toInt(c.arg(0), 0), true));
        // (lotId, issue, ...): the matches of an issue, given by its Id from GetMatchIssues or by its
        // name, with their current scores; the caller's paging arguments are left aside, an issue
        // holds its 14 matches at most
        r.rpc("Matchs.LiveBetradar", c -> {
            int lotId = Call.toInt(c.arg(0), 0);
            String issue = String.valueOf(c.arg(1));
            for (Object o : issues(c.store(), lotId, true)) {
                if (issue.equals(((JSONObject) o).getString("Id"))) issue = ((JSONObject) o).getString("Name");
            }
            JSONArray out = new JSONArray();
            for (JSONObject m : lotteryMatches(c.store(), lotId)) {
                if (!issue.equals(m.getString(Matches.issueMember(lotId)))) continue;
                JSONObject o = new JSONObject(true);
                o.put("Id", m.getIntValue("id"));
                o.put("MatchNumber", m.getString(Matches.numberMember(lotId)));
                o.put("HostTeamName", m.getString("host_short_name"));
                o.put("GuestTeamName", m.getString("away_short_name"));
                o.put("ScoreCurrentHostTeam", Matches.at(m, "score", 0));
                o.put("ScoreCurrentGuestTeam", Matches.at(m, "score", 1));
                out.add(o);
            }
            return out;
        });
        r.graphql("get_more_open_info", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : Lotteries.draws(c.store(), c.integer("lottery_id", 0))) {
                JSONObject o = new JSONObject(true);
                o.put("Name", d.getString("Name"));
                o.put("EndTime", d.getString("EndTime"));
                o.put("OpenTime", d.getString("OpenTime"));
                o.put("OpenNumber", openNumber(d));
                out.add(o);
            }
            return out;
        });
        r.graphql("get_open_affiche", c -> {
            JSONObject data = c.args.getJSONObject("data");
            int lotId = data == null ? 0 : data.getIntValue("lotId");
            String issueName = data == null ? "" : data.getString("issueName");
            for (JSONObject d : Lotteries.draws(c.store(), lotId)) {
                if (d.getString("Name").equals(issueName)) return affiche(lotId, d);
            }
            return null;
        });
        r.rpc("Open.GetOpenAffiche", c -> {
            int lotId = Call.toInt(c.arg(0), 0);
            String issueName = String.valueOf(c.arg(1));
            for (JSONObject d : Lotteries.draws(c.store(), lotId)) {
                if (d.getString("Name").equals(issueName)) return affiche(lotId, d);
            }
            throw new Refusal("没有该期开奖信息");
        });
        r.rpc("Lottery.GetMissHots", c -> missHots(c.store(), Call.toInt(c.arg(0), 0)));

        // ---- the number book (号码本)
        r.graphql("caiminbao_get_haomaben_list", c -> {
            JSONObject user = c.requireUser();
            JSONArray out = new JSONArray();
            List<JSONObject> rows = c.store().where("haomaben", h -> h.getIntValue("user_id") == user.getIntValue("id"));
            rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            for (JSONObject h : rows) {
                out.add(record(c.store(), h));
            }
            return out;
        });
        r.graphql("caiminbao_save_haomaben", c -> {
            JSONObject user = c.requireUser();
            JSONArray records;
            try {
                records = JSON.parseArray(c.str("data", "[]"));
            } catch (Exception e) {
                throw new Refusal("号码格式错误");
            }
            int saved = 0;
            for (Object o : records) {
                JSONObject in = (JSONObject) o;
                int lotId = in.getIntValue("lotid");
                JSONArray numbers = in.getJSONArray("betnumber");
                if (lotId == 0 || numbers == null || numbers.isEmpty()) throw new Refusal("号码不能为空");
                JSONObject h = new JSONObject(true);
                h.put("user_id", user.getIntValue("id"));
                h.put("lotid", lotId);
                h.put("name", in.getString("name"));
                String issue = in.getString("issue");
                if (issue == null || issue.isEmpty()) {
                    // saved tickets are for the issue on sale
                    List<JSONObject> draws = Lotteries.draws(c.store(), lotId);
                    issue = draws.isEmpty() ? "" : Lotteries.nextIssue(draws.get(0).getString("Name"));
                }
                h.put("issue", issue);
                h.put("betcount", in.getIntValue("betcount"));
                h.put("betmoney", in.getIntValue("betmoney"));
                h.put("time", in.getLongValue("time") > 0 ? in.getLongValue("time") : System.currentTimeMillis());
                h.put("betnumber", numbers);
                h.put("notes", in.getString("notes"));
                c.store().insert("haomaben", h);
                saved++;
            }
            return saved;
        });
        r.graphql("caiminbao_get_haomaben_count", c -> {
            JSONObject user = c.requireUser();
            return c.store().where("haomaben", h -> h.getIntValue("user_id") == user.getIntValue("id")).size();
        });
        r.graphql("caiminbao_del_haomaben", c -> {
            JSONObject user = c.requireUser();
            String time = c.str("id", "");
            JSONArray table = c.store().table("haomaben");
            for (int i = 0; i < table.size(); i++) {
                JSONObject h = table.getJSONObject(i);
                if (h.getIntValue("user_id") == user.getIntValue("id") && String.valueOf(h.get("time")).equals(time)) {
                    table.remove(i);
                    return 1;
                }
            }
            return 0;
        });

        // ---- posting a ticket to the forum (晒单)
        r.graphql("forum_create_post_tui_dan", c -> {
            JSONObject user = c.requireUser();
            JSONObject bet = c.args.getJSONObject("bet_data");
            if (bet == null || bet.getString("betNumber") == null || bet.getString("betNumber").isEmpty()) {
                throw new Refusal("请先选择号码");
            }
            JSONObject post = new JSONObject(true);
            post.put("user_id", user.getIntValue("id"));
            post.putAll(bet);
            post.put("created_at", Call.now());
            c.store().insert("tui_dan_posts", post);
            return Call.ok("id", post.getIntValue("id"));
        });

        // ---- matches of the sports lotteries (竞彩足球 72, 竞彩篮球 73, 北京单场 45, 胜负彩 74), with the
        // odds of each play of the lottery: win/draw/lose from the match's odds, the other plays from its
        // "sps" (play id → odds joined by ","); 胜负彩 issues also hold the fixtures of data/zucai_matches.json
        r.graphql("lottery_get_matchs", c -> {
            int lotId = c.integer("lotId", 0);
            String issueName = c.str("issueName", null);
            JSONArray out = new JSONArray();
            if (lotId == 73) {
                for (JSONObject m : c.store().rows("basketball_matches")) {
                    JSONObject o = matchRow(m.getIntValue("id"), m.getString("BeginTime").substring(0, 10),
                            m.getString("HostTeam"), m.getString("HostRank"), m.getString("GuestTeam"),
                            m.getString("GuestRank"), m.getString("BeginTime"), m.getString("LetScore"), plays(m, "73", null));
                    o.put("MatchNumber", String.valueOf(out.size() + 1));
                    o.put("PreTotalScore", m.getDoubleValue("PreTotalScore"));
                    out.add(o);
                }
                return Call.ok("Result", out);
            }
            String issueMember = Matches.issueMember(lotId);
            String numberMember = Matches.numberMember(lotId);
            for (JSONObject m : lotteryMatches(c.store(), lotId)) {
                if (issueName != null && !issueName.equals(m.getString(issueMember))) continue;
                JSONObject odds = m.getJSONObject("odds");
                JSONArray eu = odds == null ? null : odds.getJSONObject("primaryOdds").getJSONArray("eu");
                JSONObject sps = plays(m, String.valueOf(lotId), lotId == 72 ? eu : null);
                JSONObject o = matchRow(m.getIntValue("id"), m.getString(issueMember), m.getString("host_short_name"),
                        m.getString("host_rank"), m.getString("away_short_name"), m.getString("away_rank"),
                        m.getString("match_time"), m.getString("let_score"), sps);
                o.put("MatchNumber", lotId == 72 ? Matches.jingcaiNumber(m) : m.getString(numberMember));
                o.put("GameName", m.getString("competition_short_name"));
                o.put("GameColor", m.getString("competition_color"));
                o.put("AvgOdds", eu == null ? "" : String.join(",", eu.toJavaList(String.class)));
                o.put("BdMatchDay", m.getString("match_time").substring(0, 10));
                out.add(o);
            }
            return Call.ok("Result", out);
        });

        // ---- ticket split (拆票) of a 竞彩足球 bet: one ticket per m串1 combination of the picked matches
        r.graphql("ticketSpiltNative", c -> {
            JSONObject bet = JSON.parseObject(c.str("betContent", "{}"));
            JSONObject number = bet.getJSONArray("betNumber").getJSONObject(0);
            int times = Math.max(1, number.getIntValue("betTimes"));
            JSONObject code = JSON.parseObject(number.getString("code"));
            JSONArray matches = code.getJSONArray("matches");
            JSONArray tickets = new JSONArray();
            for (Object w : code.getJSONArray("passWays")) {
                String way = String.valueOf(w);
                int size = way.contains("串") ? Integer.parseInt(way.substring(0, way.indexOf('串'))) : 1;
                if (way.contains("串") && !way.endsWith("串1")) throw new Refusal("不支持的过关方式" + way);
                for (List<Integer> pick : combinations(matches.size(), size)) {
                    JSONArray chosen = new JSONArray();
                    long count = 1;
                    double top = 2.0 * times;
                    for (int i : pick) {
                        JSONObject m = matches.getJSONObject(i);
                        int options = 0;
                        double best = 0;
                        for (Object t : m.getJSONArray("betTypes")) {
                            for (Object item : ((JSONObject) t).getJSONArray("betItems")) {
                                options++;
                                best = Math.max(best, ((JSONObject) item).getDoubleValue("sp"));
                            }
                        }
                        count *= options;
                        top *= best;
                        chosen.add(m);
                    }
                    if (count == 0) continue;
                    JSONObject ticketCode = new JSONObject(true);
                    JSONArray ways = new JSONArray();
                    ways.add(way);
                    ticketCode.put("passWays", ways);
                    ticketCode.put("matches", chosen);
                    JSONObject t = new JSONObject(true);
                    t.put("lotId", bet.getIntValue("lotId"));
                    t.put("issueName", bet.getString("issueName"));
                    t.put("playTypeId", number.getIntValue("playTypeId"));
                    t.put("betCount", count);
                    t.put("betTimes", times);
                    t.put("betMoney", count * 2 * times);
                    t.put("maxPrize", String.format("%.2f", top));
                    t.put("code", ticketCode.toJSONString());
                    tickets.add(t);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("result", "success");
            out.put("ticketCount", tickets.size());
            out.put("tickets", tickets);
            return out.toJSONString();
        });

        // ---- buying: the stand-in for the shop answers unpaid unless a test set the user paid
        r.rpc("Lottery.Buy", c -> buy(c, Call.toInt(c.arg(3), 0)));
        r.rpc("Lottery.NewBuy", c -> buy(c, Call.toInt(c.arg(3), 0)));
    }

    /** The index sets of size k out of n, in order. */
    private static List<List<Integer>> combinations(int n, int k) {
        List<List<Integer>> out = new ArrayList<>();
        if (k < 1 || k > n) return out;
        int[] idx = new int[k];
        for (int i = 0; i < k; i++) idx[i] = i;
        while (true) {
            List<Integer> one = new ArrayList<>();
            for (int i : idx) one.add(i);
            out.add(one);
            int i = k - 1;
            while (i >= 0 && idx[i] == n - k + i) i--;
            if (i < 0) return out;
            idx[i]++;
            for (int j = i + 1; j < k; j++) idx[j] = idx[j - 1] + 1;
        }
    }

    /**
     * The odds of a lottery's plays (ids starting with the lottery id) from the row's "sps", as the
     * screens read BetSps: play id → array of odds as numbers; win/draw/lose (7206) first when given.
     */
    private static JSONObject plays(JSONObject m, String lotteryPrefix, JSONArray winDrawLose) {
        JSONObject sps = new JSONObject(true);
        if (winDrawLose != null && !winDrawLose.isEmpty()) sps.put("7206", numbers(String.join(",", winDrawLose.toJavaList(String.class))));
        JSONObject stored = m.getJSONObject("sps");
        if (stored == null) return sps;
        for (String play : stored.keySet()) {
            if (play.startsWith(lotteryPrefix)) sps.put(play, numbers(stored.getString(play)));
        }
        return sps;
    }

    static JSONArray numbers(String joined) {
        JSONArray odds = new JSONArray();
        for (String odd : joined.split(",")) odds.add(new BigDecimal(odd.trim()));
        return odds;
    }

    /** One match as the pick screens parse it into Match (its fields, by their names). */
    private static JSONObject matchRow(int id, String issueName, String host, String hostRank, String guest,
                                       String guestRank, String time, String letScore, JSONObject sps) {
        JSONObject o = new JSONObject(true);
        o.put("Id", id);
        o.put("InfoId", id);
        o.put("YiqiuMatchId", id);
        o.put("IssueName", issueName);
        o.put("HostName", host);
        o.put("HostRank", hostRank == null ? "" : hostRank);
        o.put("GuestName", guest);
        o.put("GuestRank", guestRank == null ? "" : guestRank);
        o.put("MatchTime", time);
        o.put("StopSellTime", time);
        o.put("LetScore", letScore == null ? "" : letScore);
        o.put("GgStopPlayIds", "");
        o.put("DgStopPlayIds", "");
        o.put("BetSps", sps.toJSONString());
        return o;
    }

    private static Object buy(Call c, int money) {
        JSONObject user = c.user();
        if (user == null) throw new Refusal(Refusal.NOT_LOGGED_IN);
        if (!c.billing().pay(user, money)) throw new Refusal(Billing.UNPAID);
        JSONObject order = new JSONObject(true);
        order.put("user_id", user.getIntValue("id"));
        order.put("lot_id", Call.toInt(c.arg(0), 0));
        order.put("money", money);
        order.put("created_at", Call.now());
        order.put("args", c.rpcArgs);
        c.store().insert("lottery_orders", order);
        return order.getIntValue("id");
    }

    /** A draw's number as the app writes it: zones joined by "+". */
    static String openNumber(JSONObject draw) {
        String n = draw.getString("OpenNumber");
        return n == null ? "" : n.replace('|', '+');
    }

    private static JSONObject issue(JSONObject d) {
        JSONObject o = new JSONObject(true);
        o.put("CreatedAt", d.getString("EndTime"));
        o.put("StartTime", d.getString("EndTime"));
        o.put("EndTime", d.getString("EndTime"));
        o.put("Id", d.getIntValue("Id"));
        o.put("LotteryId", d.getIntValue("LotteryId"));
        o.put("Name", d.getString("Name"));
        o.put("OpenNumber", openNumber(d));
        o.put("OpenOperatorId", 0);
        o.put("OpenStatus", 1);
        o.put("OpenTime", d.getString("OpenTime"));
        o.put("PrizePool", d.getLongValue("PrizePool"));
        o.put("SumSales", d.getLongValue("SumSales"));
        o.put("UpdatedAt", d.getString("OpenTime"));
        o.put("VideoTag", "");
        o.put("VideoTypeId", 0);
        return o;
    }

    /** A lottery's issues: 竞足's or 竞篮's sale days, then the issue on sale (unless left out), then the draws, newest first. */
    static JSONArray issues(Store store, int lotId, boolean withCurrent) {
        JSONArray out = lotId == 72 || lotId == 73 ? ScoreOps.jingcaiIssues(store, lotId) : new JSONArray();
        List<JSONObject> draws = Lotteries.draws(store, lotId);
        if (withCurrent && !draws.isEmpty()) {
            out.add(currentIssue(lotId, draws.get(0)));
        }
        for (JSONObject d : draws) {
            out.add(issue(d));
        }
        return out;
    }

    /** The stored football matches on sale in a lottery; 胜负彩 (74) adds the fixtures of zucai_matches, in number order. */
    static List<JSONObject> lotteryMatches(Store store, int lotId) {
        List<JSONObject> rows = store.where("matches", m -> ScoreOps.inLottery(m, lotId));
        if (lotId == 74) {
            String numberMember = Matches.numberMember(lotId);
            rows.addAll(store.rows("zucai_matches"));
            rows.sort((a, b) -> Integer.compare(a.getIntValue(numberMember), b.getIntValue(numberMember)));
        }
        return rows;
    }

    /** The issue on sale: the one after the latest draw, closing tomorrow evening. */
    private static JSONObject currentIssue(int lotId, JSONObject latest) {
        JSONObject o = issue(latest);
        o.put("Id", latest.getIntValue("Id") + 1000);
        o.put("Name", Lotteries.nextIssue(latest.getString("Name")));
        o.put("OpenNumber", "");
        o.put("OpenStatus", 0);
        String day = LocalDate.now().plusDays(1).toString();
        o.put("StartTime", latest.getString("OpenTime"));
        o.put("EndTime", day + " 20:00:00");
        o.put("OpenTime", day + " 21:15:00");
        o.put("PrizePool", 0);
        o.put("SumSales", 0);
        return o;
    }

    /** The number-book record as the app reads it, with the draw of its issue. */
    private static JSONObject record(Store store, JSONObject h) {
        JSONObject o = new JSONObject(true);
        int lotId = h.getIntValue("lotid");
        o.put("lotid", lotId);
        o.put("name", h.getString("name"));
        o.put("issue", h.getString("issue"));
        o.put("betcount", h.getIntValue("betcount"));
        o.put("betmoney", h.getIntValue("betmoney"));
        o.put("time", h.getLongValue("time"));
        o.put("betnumber", h.getJSONArray("betnumber"));
        o.put("notes", h.getString("notes"));
        List<JSONObject> draws = Lotteries.draws(store, lotId);
        JSONObject open = null;
        for (JSONObject d : draws) {
            if (d.getString("Name").equals(h.getString("issue"))) {
                open = new JSONObject(true);
                open.put("EndTime", d.getString("EndTime"));
                open.put("Id", d.getIntValue("Id"));
                open.put("Name", d.getString("Name"));
                open.put("OpenNumber", openNumber(d));
            }
        }
        if (open == null && !draws.isEmpty()) {
            // not drawn yet
            JSONObject current = currentIssue(lotId, draws.get(0));
            open = new JSONObject(true);
            open.put("EndTime", current.getString("EndTime"));
            open.put("Id", current.getIntValue("Id"));
            open.put("Name", h.getString("issue"));
            open.put("OpenNumber", "");
        }
        o.put("open_issue", open);
        return o;
    }

    /** The draw notice: the draw's sales, pool and prize tiers (its WinTypes: Name, WinCount, WinMoney). */
    private static JSONObject affiche(int lotId, JSONObject d) {
        JSONObject o = new JSONObject(true);
        o.put("lotteryId", lotId);
        o.put("openNumber", openNumber(d));
        o.put("sumSales", d.getLongValue("SumSales"));
        o.put("prizePool", d.getLongValue("PrizePool"));
        JSONArray tiers = d.getJSONArray("WinTypes");
        o.put("t_WinType", tiers == null ? new JSONArray() : tiers);
        return o;
    }

    /** Miss counts over the stored draws ({@link Lotteries#misses}): {Miss:[zone or position...]}. */
    static JSONObject missHots(Store store, int lotId) {
        JSONArray miss = new JSONArray();
        for (int[] counts : Lotteries.misses(store, lotId)) miss.add(toArray(counts));
        JSONObject o = new JSONObject(true);
        // 快乐8 reads one flat list of 80
        o.put("Miss", lotId == 8 && !miss.isEmpty() ? miss.getJSONArray(0) : miss);
        return o;
    }

    static JSONArray toArray(int[] values) {
        JSONArray a = new JSONArray();
        for (int v : values) a.add(v);
        return a;
    }
}
