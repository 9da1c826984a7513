// Part of the backend stand-in: the basketball match data page's operations (signed RPC, score part).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The tabs of the basketball data page (BasketBallData), each by the info id of a match of
 * data/basketball_matches.json; teams are matched by their short names.
 * <ul>
 * <li>Info.GetLqTeamRanks(infoId): the league table of the match's teams (data/basketball_ranks.json),
 * ranked by win rate within each conference (Type 1 东部, 2 西部; a league without conferences is all Type 1).</li>
 * <li>Info.GetLqStandingsData(infoId): {Against, Recently, Future} from data/basketball_games.json:
 * the last ten meetings of the two teams, each team's last ten games before the match and its
 * games after it. Result is seen from the team the section is about (the guest for Against),
 * ScoreDiff is guest minus host points.</li>
 * <li>Info.GetOddsSf / GetOddsLetScore / GetOddsBigSmall(infoId): one row per bookmaker (data/basketball_odds.json),
 * opening and current odds with the changes newest first; the *Detail forms give each
 * bookmaker's changes in the rows Basket_OddsDetail shows.</li>
 * </ul>
 */
public final class BasketballDataOps implements Operations {
    @Override
    public void register(Registry r) {
        r.rpc("Info.GetLqTeamRanks", c -> ranks(c.store(), match(c)));
        r.rpc("Info.GetLqStandingsData", c -> standings(c.store(), match(c)));
        r.rpc("Info.GetOddsSf", c -> odds(c, "sf", false));
        r.rpc("Info.GetOddsLetScore", c -> odds(c, "let", false));
        r.rpc("Info.GetOddsBigSmall", c -> odds(c, "bigsmall", false));
        r.rpc("Info.GetOddsSfDetail", c -> odds(c, "sf", true));
        r.rpc("Info.GetOddsLetScoreDetail", c -> odds(c, "let", true));
        r.rpc("Info.GetOddsBigSmallDetail", c -> odds(c, "bigsmall", true));
    }

    /** The match of data/basketball_matches.json with the info id of the call's first argument. */
    static JSONObject match(Call c) {
        JSONObject m = c.store().byId("basketball_matches", c.arg(0));
        if (m == null) throw new Refusal("比赛不存在");
        return m;
    }

    // ------------------------------------------------------------------ 排名

    static JSONArray ranks(Store store, JSONObject match) {
        String league = null;
        for (JSONObject t : store.rows("basketball_ranks")) {
            if (isTeam(match, t.getString("team_short"))) {
                league = t.getString("league");
                break;
            }
        }
        String of = league;
        List<JSONObject> teams = store.where("basketball_ranks", t -> t.getString("league").equals(of));
        teams.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("conference"))
                .thenComparing(Comparator.comparingDouble(BasketballDataOps::winRate).reversed()));
        JSONArray out = new JSONArray();
        int rank = 0;
        int conference = -1;
        for (JSONObject t : teams) {
            rank = t.getIntValue("conference") == conference ? rank + 1 : 1;
            conference = t.getIntValue("conference");
            JSONObject o = new JSONObject(true);
            o.put("MatchTypeShortName", t.getString("league"));
            o.put("Type", conference);
            o.put("Id", rank);
            o.put("TeamName", t.getString("team"));
            o.put("TeamShortNam", t.getString("team_short"));
            o.put("Win", t.getIntValue("win"));
            o.put("Lose", t.getIntValue("lose"));
            o.put("WinPoint", Math.round(winRate(t) * 1000) / 10.0);
            o.put("WinAverage", t.getDoubleValue("points_for"));
            o.put("LostAverage", t.getDoubleValue("points_against"));
            o.put("State", t.getString("streak"));
            out.add(o);
        }
        return out;
    }

    private static double winRate(JSONObject t) {
        int games = t.getIntValue("win") + t.getIntValue("lose");
        return games == 0 ? 0 : (double) t.getIntValue("win") / games;
    }

    private static boolean isTeam(JSONObject match, String team) {
        return team != null && (team.equals(match.getString("HostTeam")) || team.equals(match.getString("GuestTeam")));
    }

    // ------------------------------------------------------------------ 战绩

    static JSONObject standings(Store store, JSONObject match) {
        String host = match.getString("HostTeam");
        String guest = match.getString("GuestTeam");
        String begin = match.getString("BeginTime");
        List<JSONObject> played = store.where("basketball_games",
                g -> g.get("host_score") != null && g.getString("time").compareTo(begin) < 0);
        played.sort(Comparator.comparing((JSONObject g) -> g.getString("time")).reversed());

        JSONObject against = new JSONObject(true);
        List<JSONObject> meetings = new ArrayList<>();
        for (JSONObject g : played) {
            if (meetings.size() < 10 && plays(g, host) && plays(g, guest)) meetings.add(g);
        }
        against.put("top10HostWin", wins(meetings, host));
        against.put("HostLose", meetings.size() - wins(meetings, host));
        against.put("Matches", rows(store, meetings, guest, begin));

        JSONObject recently = new JSONObject(true);
        List<JSONObject> hostGames = last10(played, host);
        List<JSONObject> guestGames = last10(played, guest);
        recently.put("HostWin", wins(hostGames, host));
        recently.put("HostLose", hostGames.size() - wins(hostGames, host));
        recently.put("GuestWin", wins(guestGames, guest));
        recently.put("GuestLose", guestGames.size() - wins(guestGames, guest));
        recently.put("HostMatches", rows(store, hostGames, host, begin));
        recently.put("GuestMatches", rows(store, guestGames, guest, begin));

        List<JSONObject> coming = store.where("basketball_games",
                g -> g.get("host_score") == null && g.getString("time").compareTo(begin) > 0);
        coming.sort(Comparator.comparing((JSONObject g) -> g.getString("time")));
        JSONObject future = new JSONObject(true);
        future.put("HostFuture", rows(store, teamGames(coming, host), host, begin));
        future.put("GuestFuture", rows(store, teamGames(coming, guest), guest, begin));

        JSONObject out = new JSONObject(true);
        out.put("Against", against);
        out.put("Recently", recently);
        out.put("Future", future);
        return out;
    }

    private static boolean plays(JSONObject game, String team) {
        return team.equals(game.getString("host")) || team.equals(game.getString("guest"));
    }

    private static List<JSONObject> teamGames(List<JSONObject> games, String team) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : games) if (plays(g, team)) out.add(g);
        return out;
    }

    private static List<JSONObject> last10(List<JSONObject> played, String team) {
        List<JSONObject> games = teamGames(played, team);
        return games.size() > 10 ? games.subList(0, 10) : games;
    }

    private static boolean won(JSONObject game, String team) {
        int diff = game.getIntValue("host_score") - game.getIntValue("guest_score");
        return team.equals(game.getString("host")) ? diff > 0 : diff < 0;
    }

    private static int wins(List<JSONObject> games, String team) {
        int n = 0;
        for (JSONObject g : games) if (won(g, team)) n++;
        return n;
    }

    /** Basketball_Standing rows; played games carry the score and the result for the team, games to come the days after the match. */
    private static JSONArray rows(Store store, List<JSONObject> games, String team, String begin) {
        JSONArray out = new JSONArray();
        for (JSONObject g : games) {
            JSONObject o = new JSONObject(true);
            o.put("HostTeam", fullName(store, g.getString("host")));
            o.put("GuestTeam", fullName(store, g.getString("guest")));
            o.put("HostShortName", g.getString("host"));
            o.put("GuestShortName", g.getString("guest"));
            o.put("BeginTime", g.getString("time").substring(0, 16));
            o.put("MatchType", g.getString("league"));
            if (g.get("host_score") != null) {
                int hostScore = g.getIntValue("host_score");
                int guestScore = g.getIntValue("guest_score");
                o.put("HostScore", hostScore);
                o.put("GuestScore", guestScore);
                o.put("TotalScore", hostScore + guestScore);
                o.put("ScoreDiff", guestScore - hostScore);
                o.put("Result", won(g, team) ? "胜" : "负");
            } else {
                o.put("Result", "");
                o.put("Days", ChronoUnit.DAYS.between(LocalDate.parse(begin.substring(0, 10)),
                        LocalDate.parse(g.getString("time").substring(0, 10))));
            }
            out.add(o);
        }
        return out;
    }

    private static String fullName(Store store, String shortName) {
        JSONObject t = store.find("basketball_ranks", "team_short", shortName);
        return t == null ? shortName : t.getString("team");
    }

    // ------------------------------------------------------------------ 指数

    /** kind sf (guest/home), let (plate, guest/host) or bigsmall (plate, big/small); the list rows or the detail rows. */
    static JSONArray odds(Call c, String kind, boolean detail) {
        JSONObject match = match(c);
        int infoId = match.getIntValue("id");
        JSONArray out = new JSONArray();
        for (JSONObject row : c.store().where("basketball_odds",
                o -> o.getIntValue("match_id") == infoId && kind.equals(o.getString("kind")))) {
            String company = row.getString("company");
            JSONArray changes = row.getJSONArray("changes");
            JSONObject first = changes.getJSONObject(0);
            JSONObject now = changes.getJSONObject(changes.size() - 1);
            JSONArray details = new JSONArray();
            for (int i = changes.size() - 1; i >= 0; i--) {
                details.add(detail ? detailChange(kind, infoId, company, changes.getJSONObject(i))
                        : listChange(kind, company, changes.getJSONObject(i)));
            }
            JSONObject o = new JSONObject(true);
            o.put("Company", company);
            if (!detail) {
                switch (kind) {
                    case "sf":
                        o.put("FirstHomeWin", first.getDoubleValue("home"));
                        o.put("FirstGuestWin", first.getDoubleValue("guest"));
                        o.put("HomeWin", now.getDoubleValue("home"));
                        o.put("GuestWin", now.getDoubleValue("guest"));
                        break;
                    case "let":
                        o.put("FirstPlate", first.getDoubleValue("plate"));
                        o.put("FirstHostOdds", first.getDoubleValue("host"));
                        o.put("FirstQuestOdds", first.getDoubleValue("guest"));
                        o.put("Plate", now.getDoubleValue("plate"));
                        o.put("HostOdds", now.getDoubleValue("host"));
                        o.put("QuestOdds", now.getDoubleValue("guest"));
                        break;
                    default:
                        o.put("FirstPlate", first.getDoubleValue("plate"));
                        o.put("FirstBigOdds", first.getDoubleValue("big"));
                        o.put("FirstSmallOdds", first.getDoubleValue("small"));
                        o.put("Plate", now.getDoubleValue("plate"));
                        o.put("BigOdds", now.getDoubleValue("big"));
                        o.put("SmallOdds", now.getDoubleValue("small"));
                        break;
                }
            }
            o.put("Details", details.toJSONString());
            out.add(o);
        }
        return out;
    }

    /** A change as the odds tab compares them: sf [home, guest, time]; let/bigsmall [plate, "guest  host" | "big  small", company, time]. */
    private static JSONArray listChange(String kind, String company, JSONObject change) {
        JSONArray a = new JSONArray();
        if ("sf".equals(kind)) {
            a.add(two(change.getDoubleValue("home")));
            a.add(two(change.getDoubleValue("guest")));
        } else {
            a.add(change.getDoubleValue("plate"));
            a.add("let".equals(kind) ? pair(change, "guest", "host") : pair(change, "big", "small"));
            a.add(company);
        }
        a.add(change.getString("time"));
        return a;
    }

    /**
     * A change as the detail page lists it: sf [info id, company, kind, -, -, guest, home, "MM-dd HH:mm"];
     * let [plate, "host  guest", company, time]; bigsmall [plate, "big  small", company, time].
     */
    private static JSONArray detailChange(String kind, int infoId, String company, JSONObject change) {
        JSONArray a = new JSONArray();
        if ("sf".equals(kind)) {
            a.add(infoId);
            a.add(company);
            a.add(kind);
            a.add("");
            a.add("");
            a.add(two(change.getDoubleValue("guest")));
            a.add(two(change.getDoubleValue("home")));
            a.add(change.getString("time").substring(5));
        } else {
            a.add(change.getDoubleValue("plate"));
            a.add("let".equals(kind) ? pair(change, "host", "guest") : pair(change, "big", "small"));
            a.add(company);
            a.add(change.getString("time"));
        }
        return a;
    }

    private static String pair(JSONObject change, String a, String b) {
        return two(change.getDoubleValue(a)) + "  " + two(change.getDoubleValue(b));
    }

    private static String two(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
