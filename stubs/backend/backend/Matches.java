// Part of the backend stand-in: shared reading of the stored matches (data/matches.json), e.g. the
// nm_live_message / nm_match_live shape pushed by the live-score socket.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Helpers over data/matches.json. */
public final class Matches {
    private Matches() {
    }

    /**
     * {update_time:"yyyy-MM-dd HH:mm:ss", list:[{id, score:[id, status, [home...], [away...], start_time]}]}
     * for the matches under way (status &gt; 0 and not finished); each side array holds goals, half,
     * red, yellow, corners, score_all and score_point.
     */
    public static JSONObject liveMessage(Store store) {
        JSONArray list = new JSONArray();
        for (JSONObject m : store.rows("matches")) {
            int status = m.getIntValue("status");
            if (status <= 0 || isFinished(status)) continue;
            JSONArray score = new JSONArray();
            score.add(m.getInteger("id"));
            score.add(status);
            score.add(side(m, 0));
            score.add(side(m, 1));
            score.add(m.getLongValue("start_time"));
            JSONObject item = new JSONObject(true);
            item.put("id", m.getInteger("id"));
            item.put("score", score);
            list.add(item);
        }
        JSONObject o = new JSONObject(true);
        o.put("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.put("list", list);
        return o;
    }

    /**
     * Whether a match belongs to an issue as the app names it: a 竞足 sale day ("yyyy-M-d" or
     * "yyyy-MM-dd", sporttery_issue_name), or a 北单 (lot 45) or 胜负彩 (lot 74) issue name as
     * Issues(lotId) lists them (beidan_issue_name / zucai_issue_name).
     */
    public static boolean inIssue(JSONObject m, String issue) {
        java.time.LocalDate day = StartOps.day(issue);
        if (day != null) {
            return m.getIntValue("is_jingcai") == 1 && day.toString().equals(m.getString("sporttery_issue_name"));
        }
        return m.getIntValue("is_beidan") == 1 && issue.equals(m.getString("beidan_issue_name"))
                || m.getIntValue("is_zucai") == 1 && issue.equals(m.getString("zucai_issue_name"));
    }

    /** A stored match as the match lists answer it: without the stand-in's own start_time. */
    static JSONObject listed(JSONObject m) {
        JSONObject o = m.clone();
        o.remove("start_time");
        return o;
    }

    /** The member holding a match's issue in a lottery: 北单 (45), 胜负彩 (74), else 竞足's sale day. */
    static String issueMember(int lotId) {
        return lotId == 45 ? "beidan_issue_name" : lotId == 74 ? "zucai_issue_name" : "sporttery_issue_name";
    }

    /** The member holding a match's number in a lottery's issue: 北单 (45), 胜负彩 (74), else 竞足. */
    static String numberMember(int lotId) {
        return lotId == 45 ? "beidan_number" : lotId == 74 ? "zucai_number" : "sporttery_number";
    }

    /** A 竞足 match's number as the lottery's bet list shows it: the weekday of its sale day, then its number ("周五005"). */
    static String jingcaiNumber(JSONObject m) {
        java.time.LocalDate day = StartOps.day(m.getString("sporttery_issue_name"));
        return (day == null ? "" : "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1)) + m.getString("sporttery_number");
    }

    /** Status 8 is full time; 9 and above are put off, cut, interrupted or cancelled. */
    public static boolean isFinished(int status) {
        return status >= 8;
    }

    private static JSONArray side(JSONObject m, int i) {
        JSONArray a = new JSONArray();
        a.add(at(m, "score", i));
        a.add(at(m, "half", i));
        a.add(at(m, "red_card", i));
        a.add(at(m, "yellow_card", i));
        a.add(at(m, "corner_kicks", i));
        a.add(at(m, "score_all", i));
        a.add(at(m, "score_point", i));
        return a;
    }

    /** The i-th number of an array member of a match (score, half, cards ... of home 0 / away 1), 0 when absent. */
    static int at(JSONObject m, String member, int i) {
        JSONArray a = m.getJSONArray(member);
        return a != null && a.size() > i && a.get(i) != null ? a.getIntValue(i) : 0;
    }
}
