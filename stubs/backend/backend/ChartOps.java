// Part of the backend stand-in: the lottery charts' operations (the 3D/排列3 trend charts).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The FC3D / 排列3 trend charts (Https.getAppCheckUpdateJson, read by chart/Fc3DDirectly and
 * chart/Fc3D_GroupSelected): {@code GetAppCheckUpdate.aspx?n=sd|pl3&t=zx|zs&s=<sign>}, built
 * from the lottery's stored draws, oldest first. A miss cell is the number of draws since the
 * value last came ("0" = came in that draw). The sign is the newest issue and the play; asked
 * with the current sign, the chart answers its rows empty (nothing new).
 */
public final class ChartOps implements Operations {
    /** 大小比 / 奇偶比 columns of the group chart, in the order of the app's arr_jo_dx: 3:0, 2:1, 1:2, 0:3. */
    private static final int RATIOS = 4;

    @Override
    public void register(Registry r) {
        r.page("/GetAppCheckUpdate.aspx", ChartOps::chart3d);
        r.page("/miss/", ChartOps::missPage);
    }

    /**
     * MissChart's page {@code miss/<code>/}: each number's current miss (draws since it last came)
     * over the lottery's stored draws ({@link Lotteries#misses}), zone by zone (or position by
     * position for the digit games).
     */
    static BackendServer.Reply missPage(Call c) {
        String code = c.request.path.substring("/miss/".length()).replace("/", "").toLowerCase();
        JSONObject lottery = Lotteries.lotteryByCode(c.store(), code);
        if (lottery == null) return BackendServer.Reply.status(404, "404 Not Found");
        int lotteryId = lottery.getIntValue("LotteryId");
        boolean byZone = !Lotteries.positional(lotteryId);
        List<int[]> misses = Lotteries.misses(c.store(), lotteryId);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>").append(lottery.getString("LotteryName")).append("遗漏</title></head><body>");
        for (int z = 0; z < misses.size(); z++) {
            String title = byZone ? (z == 0 ? "前区" : "后区") : "第" + (z + 1) + "位";
            html.append("<h3>").append(title).append("</h3><table><tr><th>号码</th><th>当前遗漏</th></tr>");
            for (int n = 0; n < misses.get(z).length; n++) {
                int number = byZone ? n + 1 : n;
                html.append("<tr><td>").append(byZone && number < 10 ? "0" + number : String.valueOf(number))
                        .append("</td><td>").append(misses.get(z)[n]).append("</td></tr>");
            }
            html.append("</table>");
        }
        return BackendServer.Reply.html(html.append("</body></html>").toString());
    }

    static BackendServer.Reply chart3d(Call c) {
        JSONObject lottery = Lotteries.lotteryByCode(c.store(), c.request.param("n"));
        if (lottery == null) return BackendServer.Reply.status(404, "unknown lottery");
        String type = "zs".equals(c.request.param("t")) ? "zs" : "zx";
        List<JSONObject> draws = new ArrayList<>(Lotteries.draws(c.store(), lottery.getIntValue("LotteryId")));
        draws.removeIf(d -> digits(d.getString("OpenNumber")) == null);
        Collections.reverse(draws);
        String sign = draws.isEmpty() ? "" : draws.get(draws.size() - 1).getString("Name") + type;
        boolean unchanged = sign.equals(c.request.param("s"));
        JSONObject out = "zs".equals(type) ? groupChart(draws, unchanged) : directChart(draws, unchanged);
        out.put("sign", sign);
        return BackendServer.Reply.json(out.toJSONString());
    }

    /** 直选: per draw [issue, "a,b,c", sum, span, hundreds, tens, units], then the statistics. */
    private static JSONObject directChart(List<JSONObject> draws, boolean unchanged) {
        // 40 columns: a digit in any position, then the hundreds, tens and units
        Columns cols = new Columns(40);
        JSONArray rows = new JSONArray();
        for (JSONObject d : draws) {
            int[] n = digits(d.getString("OpenNumber"));
            boolean[] came = new boolean[40];
            for (int p = 0; p < 3; p++) {
                came[n[p]] = true;
                came[10 * (p + 1) + n[p]] = true;
            }
            int[] miss = cols.step(came);
            JSONArray row = new JSONArray();
            row.add(d.getString("Name"));
            row.add(n[0] + "," + n[1] + "," + n[2]);
            row.add(n[0] + n[1] + n[2]);
            row.add(span(n));
            for (int p = 1; p <= 3; p++) row.add(slice(miss, 10 * p, 10));
            rows.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("datas", unchanged ? new JSONArray() : rows);
        out.put("openTimes", statistic("出现总次数", cols.count));
        out.put("maxMiss", statistic("最大遗漏值", cols.maxMiss));
        out.put("maxSeries", statistic("最大连出值", cols.maxRun));
        return out;
    }

    /** 组选: 号码 (a digit in any position), 跨度 and 大小/奇偶 ratio charts, per draw [issue, [a,b,c], cells...]. */
    private static JSONObject groupChart(List<JSONObject> draws, boolean unchanged) {
        Columns numbers = new Columns(10), spans = new Columns(10), bigSmall = new Columns(RATIOS), oddEven = new Columns(RATIOS);
        JSONArray hm = new JSONArray(), kd = new JSONArray(), dxjo = new JSONArray();
        for (JSONObject d : draws) {
            int[] n = digits(d.getString("OpenNumber"));
            boolean[] came = new boolean[10];
            int big = 0, odd = 0;
            for (int v : n) {
                came[v] = true;
                if (v >= 5) big++;
                if (v % 2 == 1) odd++;
            }
            boolean[] spanCame = new boolean[10];
            spanCame[span(n)] = true;
            boolean[] bigCame = new boolean[RATIOS], oddCame = new boolean[RATIOS];
            bigCame[3 - big] = true;
            oddCame[3 - odd] = true;
            hm.add(row(d, n, numbers.step(came)));
            kd.add(row(d, n, spans.step(spanCame)));
            JSONArray ratios = row(d, n, bigSmall.step(bigCame));
            ratios.add(LotteryOps.toArray(oddEven.step(oddCame)));
            dxjo.add(ratios);
        }
        JSONObject out = new JSONObject(true);
        out.put("hmzs", unchanged ? new JSONArray() : hm);
        out.put("kdzs", unchanged ? new JSONArray() : kd);
        out.put("dxjo", unchanged ? new JSONArray() : dxjo);
        return out;
    }

    private static JSONArray row(JSONObject draw, int[] open, int[] miss) {
        JSONArray row = new JSONArray();
        row.add(draw.getString("Name"));
        row.add(LotteryOps.toArray(open));
        row.add(LotteryOps.toArray(miss));
        return row;
    }

    /** The three digits of a 3D draw ("2,1,8"), or null when it has none. */
    static int[] digits(String openNumber) {
        if (openNumber == null) return null;
        String[] parts = openNumber.split(",");
        if (parts.length != 3) return null;
        int[] n = new int[3];
        try {
            for (int i = 0; i < 3; i++) n[i] = Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return n;
    }

    private static int span(int[] n) {
        return Math.max(n[0], Math.max(n[1], n[2])) - Math.min(n[0], Math.min(n[1], n[2]));
    }

    private static JSONArray statistic(String name, int[] cells) {
        JSONArray a = new JSONArray();
        a.add(name);
        a.add(LotteryOps.toArray(cells));
        return a;
    }

    private static JSONArray slice(int[] cells, int from, int length) {
        JSONArray a = new JSONArray();
        for (int i = from; i < from + length; i++) a.add(cells[i]);
        return a;
    }

    /** Running miss, count, longest miss and longest run of each column, draw by draw. */
    private static final class Columns {
        final int[] miss, count, maxMiss, run, maxRun;

        Columns(int n) {
            miss = new int[n];
            count = new int[n];
            maxMiss = new int[n];
            run = new int[n];
            maxRun = new int[n];
        }

        int[] step(boolean[] came) {
            for (int i = 0; i < came.length; i++) {
                if (came[i]) {
                    miss[i] = 0;
                    count[i]++;
                    maxRun[i] = Math.max(maxRun[i], ++run[i]);
                } else {
                    maxMiss[i] = Math.max(maxMiss[i], ++miss[i]);
                    run[i] = 0;
                }
            }
            return miss.clone();
        }
    }
}
