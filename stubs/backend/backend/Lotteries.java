// Part of the backend stand-in: the lotteries and draws of data/lotteries.json and data/draws.json.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Helpers over the stored lotteries and draws. */
public final class Lotteries {
    private Lotteries() {
    }

    public static JSONObject lottery(Store store, int lotteryId) {
        return store.find("lotteries", "LotteryId", lotteryId);
    }

    public static JSONObject lotteryByCode(Store store, String code) {
        return code == null ? null : store.find("lotteries", "LotteryCode", code.toLowerCase());
    }

    /** The draws of a lottery, newest first. */
    public static List<JSONObject> draws(Store store, int lotteryId) {
        List<JSONObject> list = store.where("draws", d -> d.getIntValue("LotteryId") == lotteryId);
        list.sort(Comparator.comparingLong((JSONObject d) -> issueNumber(d.getString("Name"))).reversed());
        return list;
    }

    static long issueNumber(String issue) {
        try {
            return Long.parseLong(issue);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The issue after this one ("2024135" → "2024136"), keeping the width. */
    public static String nextIssue(String issue) {
        long n = issueNumber(issue);
        if (n == 0) return "";
        String next = String.valueOf(n + 1);
        while (next.length() < issue.length()) next = "0" + next;
        return next;
    }

    /** True when the lottery draws on that day (draw_days: 1 = Monday ... 7 = Sunday). */
    public static boolean drawsOn(JSONObject lottery, LocalDate day) {
        JSONArray days = lottery.getJSONArray("draw_days");
        return days != null && days.contains(day.getDayOfWeek().getValue());
    }

    /** A lottery's latest draw as the app's OpenLottery (with the next issue). */
    public static JSONObject openLottery(Store store, JSONObject lottery) {
        List<JSONObject> draws = draws(store, lottery.getIntValue("LotteryId"));
        if (draws.isEmpty()) return null;
        JSONObject d = draws.get(0);
        JSONObject o = new JSONObject(true);
        o.put("Id", d.getIntValue("Id"));
        o.put("LotteryId", lottery.getIntValue("LotteryId"));
        o.put("Name", d.getString("Name"));
        o.put("OpenNumber", d.getString("OpenNumber"));
        o.put("FirstNumber", d.getString("FirstNumber"));
        o.put("TestNumber", d.getString("TestNumber"));
        o.put("EndTime", d.getString("EndTime"));
        o.put("OpenTime", d.getString("OpenTime"));
        o.put("PrizePool", d.getLongValue("PrizePool"));
        o.put("TypeId", lottery.getIntValue("TypeId"));
        o.put("OpenFrequency", lottery.getString("OpenFrequency"));
        o.put("Code", lottery.getString("Code"));
        o.put("LotteryCode", lottery.getString("LotteryCode"));
        o.put("LotteryName", lottery.getString("LotteryName"));
        o.put("nextIssue", nextIssue(d.getString("Name")));
        o.put("nextFirstNumber", "");
        o.put("nextTestNumber", "");
        return o;
    }

    /** Latest draws of the national (local=false) or local (local=true) lotteries. */
    public static JSONArray openLotteries(Store store, boolean local) {
        JSONArray out = new JSONArray();
        for (JSONObject l : store.rows("lotteries")) {
            if (l.getBooleanValue("local") != local) continue;
            JSONObject o = openLottery(store, l);
            if (o != null) out.add(o);
        }
        return out;
    }

    /** Ball counts per zone of the number lotteries (lottery id → {front, back}, 0 = no such zone). */
    static int[] zones(int lotteryId) {
        switch (lotteryId) {
            case 5: return new int[]{33, 16};
            case 39: return new int[]{35, 12};
            case 13: return new int[]{30, 30};
            case 8: return new int[]{80, 0};
            default: return new int[]{0, 0};
        }
    }

    /** Digit lotteries: the draw is one digit per position. */
    static boolean positional(int lotteryId) {
        return lotteryId == 6 || lotteryId == 63 || lotteryId == 64 || lotteryId == 3;
    }

    /**
     * Miss counts over the stored draws: for each zone (number lotteries, balls from 1) or position
     * (digit lotteries, digits 0-9), how many draws since each ball or digit last came.
     */
    static List<int[]> misses(Store store, int lotteryId) {
        List<JSONObject> draws = draws(store, lotteryId);
        List<int[]> out = new ArrayList<>();
        if (positional(lotteryId)) {
            int positions = lotteryId == 64 ? 5 : lotteryId == 3 ? 7 : 3;
            for (int p = 0; p < positions; p++) {
                int[] counts = new int[10];
                boolean[] seen = new boolean[10];
                for (JSONObject d : draws) {
                    String[] digits = LotteryOps.openNumber(d).split("[,+]");
                    for (int v = 0; v < 10; v++) {
                        if (seen[v]) continue;
                        if (p < digits.length && String.valueOf(v).equals(digits[p].trim())) seen[v] = true;
                        else counts[v]++;
                    }
                }
                out.add(counts);
            }
            return out;
        }
        int[] sizes = zones(lotteryId);
        for (int zone = 0; zone < 2 && sizes[zone] > 0; zone++) {
            int[] counts = new int[sizes[zone]];
            boolean[] seen = new boolean[sizes[zone]];
            for (JSONObject d : draws) {
                String[] parts = LotteryOps.openNumber(d).split("\\+");
                String[] numbers = zone < parts.length ? parts[zone].split(",") : new String[0];
                List<Integer> drawn = new ArrayList<>();
                for (String n : numbers) drawn.add(Call.toInt(n, 0));
                for (int b = 0; b < counts.length; b++) {
                    if (seen[b]) continue;
                    if (drawn.contains(b + 1)) seen[b] = true;
                    else counts[b]++;
                }
            }
            out.add(counts);
        }
        return out;
    }

    /** Lotteries drawn today (national ones), for ydn_today_open. */
    public static List<JSONObject> drawnOn(Store store, LocalDate day) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : store.rows("lotteries")) {
            if (!l.getBooleanValue("local") && drawsOn(l, day)) out.add(l);
        }
        return out;
    }
}
