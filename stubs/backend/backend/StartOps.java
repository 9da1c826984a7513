// Part of the backend stand-in: what the start and the home/draws tabs call (config, session,
// logged-in user and counts, banners, marquee, experts, predictions, matches, news, best talks,
// draws, app log, app update) plus the host root, images and the update download.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The start's operations. */
public final class StartOps implements Operations {
    @Override
    public void register(Registry r) {
        r.graphql("info_config", c -> c.store().object("info_config").clone());
        r.graphql("info_get_session", c -> Call.ok("token", c.session.id()));
        r.graphql("GetLoginedUserInfo", StartOps::loginedUserInfo);
        r.rpc("User.GetLoginedUserInfo", c -> Users.userInfo(c.requireUser(), c.billing()));
        r.graphql("get_logined_virtual_account", StartOps::virtualAccount);
        r.graphql("forum_get_my_base_count", StartOps::forumBaseCount);
        r.graphql("forum_get_my_unread_msg_count", StartOps::unreadMessages);
        r.graphql("article_banner", StartOps::banners);
        r.graphql("ydn_marquee_list", StartOps::marquee);
        r.graphql("ydn_today_open", StartOps::todayOpen);
        r.graphql("get_index_experts_list", StartOps::indexExperts);
        r.graphql("get_new_expert", StartOps::newExperts);
        r.graphql("get_app_open_expert_template_html", StartOps::openExpertTemplates);
        r.graphql("sports_game_predict_list", StartOps::sportsPredictions);
        r.graphql("nm_match_list", StartOps::matchList);
        r.graphql("getNewsForApp", c -> newsPage(c.store(), c.str("lotIds", ""), c.integer("typeId", 0),
                c.integer("pageIndex", 1), c.integer("pageSize", 20)));
        r.rpc("News.GetNewsForApp", c -> newsPage(c.store(), String.valueOf(c.arg(0)), Call.toInt(c.arg(3), 0), Call.toInt(c.arg(1), 1), Call.toInt(c.arg(2), 20)).get("Result"));
        r.graphql("talk_get_best1", c -> talkRows(c, talk -> talk.getIntValue("TopOrder") > 0,
                Comparator.comparingInt((JSONObject t) -> t.getIntValue("TopOrder")).reversed()));
        r.graphql("talk_get_best2", c -> talkRows(c, talk -> talk.getIntValue("best") == 2 && talk.getBooleanValue("IsShowHome"),
                Comparator.comparing((JSONObject t) -> t.getString("DateTime")).reversed()));
        r.graphql("ydn_open_number", c -> Lotteries.openLotteries(c.store(), false));
        r.graphql("ydn_open_number_for_local", c -> Lotteries.openLotteries(c.store(), true));
        r.graphql("add_app_log", StartOps::addAppLog);
        r.graphql("update_app_version", StartOps::updateVersion);

        r.page("/", StartOps::page);
        r.page("/static/", StartOps::image);
        r.page("/download/", StartOps::download);
    }

    // ------------------------------------------------------------------ user and counts

    static JSONObject loginedUserInfo(Call c) {
        JSONObject u = c.user();
        JSONObject o = Call.result(u == null ? Refusal.NOT_LOGGED_IN : "", u == null ? null : Users.userInfo(u, c.billing()));
        o.put("VipLevel", u == null ? 0 : Users.vipLevelNumber(u, c.billing()));
        return o;
    }

    static JSONObject virtualAccount(Call c) {
        JSONObject u = c.user();
        return Call.result(u == null ? Refusal.NOT_LOGGED_IN : "", u == null ? null : Users.virtualAccount(u, c.billing()));
    }

    /** [following, fans, replies, posts] of the logged-in user; null for a guest. */
    static Object forumBaseCount(Call c) {
        JSONObject u = c.user();
        if (u == null) return null;
        JSONArray a = new JSONArray();
        for (int n : forumCounts(c.store(), u.getIntValue("id"))) a.add(n);
        return a;
    }

    /** A user's forum counts: [following, fans, replies, posts]. */
    static int[] forumCounts(Store store, int id) {
        return new int[]{
            store.where("follows", f -> f.getIntValue("user_id") == id).size(),
            store.where("follows", f -> f.getIntValue("target_user_id") == id).size(),
            store.where("talk_replies", r -> r.getIntValue("UserId") == id).size(),
            store.where("talks", t -> t.getIntValue("UserId") == id).size()};
    }

    static Object unreadMessages(Call c) {
        JSONObject u = c.user();
        if (u == null) return null;
        int id = u.getIntValue("id");
        return c.store().where("messages", m -> m.getIntValue("user_id") == id && !m.getBooleanValue("is_read")).size();
    }

    // ------------------------------------------------------------------ home sections

    /** Banners of an app_code (or sub_code), optionally of a type_code; hidden and ended ones left out. */
    static Object banners(Call c) {
        String app = c.str("app_code");
        String sub = c.str("sub_code");
        String type = c.str("type_code");
        String now = Call.now();
        JSONArray out = new JSONArray();
        for (JSONObject b : c.store().rows("banners")) {
            if (app != null && !app.equals(b.getString("app_code"))) continue;
            if (sub != null && !sub.equals(b.getString("sub_code")) && !sub.equals(b.getString("app_code"))) continue;
            if (type != null && !type.isEmpty() && !type.equals(b.getString("type_code"))) continue;
            if (!"1".equals(b.getString("is_show"))) continue;
            String end = b.getString("effective_end_date");
            if (end != null && !end.isEmpty() && end.compareTo(now) <= 0) continue;
            out.add(b);
        }
        return out;
    }

    static Object marquee(Call c) {
        List<JSONObject> rows = c.store().rows("marquee");
        rows.sort(Comparator.comparingInt(m -> m.getIntValue("sort")));
        return new JSONArray(new ArrayList<>(rows));
    }

    /** The lotteries drawn today: [{lotId, lotName, lotCode, openTime}]. */
    static Object todayOpen(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject l : Lotteries.drawnOn(c.store(), LocalDate.now())) {
            JSONObject o = new JSONObject(true);
            o.put("lotId", l.getIntValue("LotteryId"));
            o.put("lotName", l.getString("LotteryName"));
            o.put("lotCode", l.getString("LotteryCode"));
            o.put("openTime", l.getString("open_time"));
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ experts

    /** Hit records "1;0;1..." (newest first) → the counts the app shows. */
    static final class Record {
        final List<Integer> hits = new ArrayList<>();

        Record(String results) {
            if (results != null) {
                for (String s : results.split(";")) {
                    if (!s.trim().isEmpty()) hits.add("1".equals(s.trim()) ? 1 : 0);
                }
            }
        }

        /** Wins among the newest n. */
        int wins(int n) {
            int w = 0;
            for (int i = 0; i < n && i < hits.size(); i++) w += hits.get(i);
            return w;
        }

        /** Percentage of wins among the newest n (0 with no records). */
        int rate(int n) {
            int size = Math.min(n, hits.size());
            return size == 0 ? 0 : Math.round(wins(n) * 100f / size);
        }

        /** The unbroken run of wins up to the newest. */
        int current() {
            int run = 0;
            while (run < hits.size() && hits.get(run) == 1) run++;
            return run;
        }

        /** The longest run of wins. */
        int longest() {
            int best = 0, run = 0;
            for (int h : hits) {
                run = h == 1 ? run + 1 : 0;
                best = Math.max(best, run);
            }
            return best;
        }

        String newest(int n) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n && i < hits.size(); i++) sb.append(i == 0 ? "" : ";").append(hits.get(i));
            return sb.toString();
        }
    }

    /** Experts of a lottery play, ranked by wins over the last qs issues, then the longest run. */
    static Object indexExperts(Call c) {
        String lottery = c.str("lottery_code", "");
        String play = c.str("type3", "");
        int qs = Math.max(1, c.integer("qs", 10));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : c.store().where("expert_stats", s -> lottery.equals(s.getString("type1")) && play.equals(s.getString("type3")))) {
            JSONObject e = c.store().byId("experts", s.get("expert_id"));
            if (e == null) continue;
            Record r = new Record(s.getString("results"));
            JSONObject o = new JSONObject(true);
            o.put("id", e.getIntValue("id"));
            o.put("issue_id", s.getIntValue("issue_id"));
            o.put("nick_name", e.getString("nick_name"));
            o.put("face_image", e.getString("face_image"));
            o.put("safe_code", e.getString("safe_code"));
            o.put("current_win_count", r.current());
            o.put("top_10_win_count", r.wins(10));
            o.put("top_20_win_count", r.wins(20));
            o.put("top_n_win_count", r.wins(qs));
            o.put("max_win_count", r.longest());
            o.put("type1", s.getString("type1"));
            o.put("type2", s.getString("type2"));
            o.put("type3", s.getString("type3"));
            out.add(o);
        }
        out.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("top_n_win_count"))
                .thenComparingInt(o -> o.getIntValue("max_win_count")).reversed());
        return new JSONArray(new ArrayList<>(out));
    }

    /**
     * The experts of a lottery for its draw row: {Error, new_expert:[{key, img_url, nick_name, hit,
     * looks, label_rate, href, type, issue_name, play}]}, by hit rate over their last ten issues.
     */
    static Object newExperts(Call c) {
        JSONObject lottery = Lotteries.lottery(c.store(), c.integer("lottery_id", 0));
        JSONObject o = new JSONObject(true);
        o.put("Error", "");
        o.put("new_expert", lottery == null ? new JSONArray() : bestExperts(c, lottery));
        return o;
    }

    /** The experts of a lottery with records in its plays, best hit rate over their last ten issues first. */
    static JSONArray bestExperts(Call c, JSONObject lottery) {
        JSONArray list = new JSONArray();
        String code = lottery.getString("LotteryCode");
        List<JSONObject> draws = Lotteries.draws(c.store(), lottery.getIntValue("LotteryId"));
        String nextIssue = draws.isEmpty() ? "" : Lotteries.nextIssue(draws.get(0).getString("Name"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : c.store().rows("experts")) {
            int wins = 0, issues = 0;
            JSONObject bestPlay = null;
            int bestRate = -1;
            JSONArray plays = new JSONArray();
            for (JSONObject s : c.store().where("expert_stats", s -> code.equals(s.getString("type1"))
                    && s.getIntValue("expert_id") == e.getIntValue("id"))) {
                Record r = new Record(s.getString("results"));
                wins += r.wins(10);
                issues += Math.min(10, r.hits.size());
                plays.add(s.getString("type2"));
                if (r.rate(10) > bestRate) {
                    bestRate = r.rate(10);
                    bestPlay = s;
                }
            }
            if (bestPlay == null) continue;
            int rate = Math.round(wins * 100f / Math.max(1, issues));
            JSONObject x = new JSONObject(true);
            x.put("key", e.getString("safe_code"));
            x.put("img_url", e.getString("face_image"));
            x.put("nick_name", e.getString("nick_name"));
            x.put("hit", issues + "中" + wins);
            x.put("looks", String.valueOf(e.getIntValue("looks")));
            x.put("label_rate", "命中率:" + rate + "%");
            x.put("href", c.host() + "experts/" + code + "/expert-" + e.getString("safe_code") + "-" + bestPlay.getString("type3"));
            x.put("type", bestPlay.getString("type3"));
            x.put("issue_name", nextIssue);
            x.put("play", new JSONArray(new ArrayList<>(new java.util.LinkedHashSet<>(plays))));
            x.put("rate", rate);
            rows.add(x);
        }
        rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("rate")).reversed());
        for (JSONObject x : rows) {
            x.remove("rate");
            list.add(x);
        }
        return list;
    }

    /**
     * The draws tab's header: one HTML card (ejs_body) per national lottery that has experts, naming
     * its best expert for the next issue and linking to the expert's page.
     */
    static Object openExpertTemplates(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject l : c.store().rows("lotteries")) {
            if (l.getBooleanValue("local")) continue;
            JSONArray experts = bestExperts(c, l);
            if (experts.isEmpty()) continue;
            JSONObject e = experts.getJSONObject(0);
            JSONObject o = new JSONObject(true);
            o.put("ejs_body", "<html><head><meta charset=\"utf-8\"></head><body><a href=\"" + e.getString("href") + "\">"
                    + l.getString("LotteryName") + " 第" + e.getString("issue_name") + "期 专家" + e.getString("nick_name")
                    + " 近" + e.getString("hit") + " " + e.getString("label_rate") + "</a></body></html>");
            out.add(o);
        }
        return out;
    }

    /** Football expert predictions: {inner_prediction_data:{hot, top10, top20, max10}}, ten each. */
    static Object sportsPredictions(Call c) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : c.store().rows("sports_predictions")) {
            JSONObject e = c.store().byId("experts", p.get("user_id"));
            Record r = new Record(p.getString("results"));
            JSONObject o = new JSONObject(true);
            for (String k : p.keySet()) if (!"results".equals(k)) o.put(k, p.get(k));
            o.put("max_win_count", r.longest());
            o.put("current_win_count", r.current());
            o.put("win_rate", r.rate(r.hits.size()));
            o.put("top_10_win_rate", r.rate(10));
            o.put("top_20_win_rate", r.rate(20));
            o.put("top_10_result", r.newest(10));
            o.put("top_20_result", r.newest(20));
            o.put("top_10_win_count", r.wins(10));
            o.put("top_20_win_count", r.wins(20));
            int n = Math.min(5, r.hits.size());
            o.put("top_n_win_count", r.wins(n));
            o.put("top_n_win_rate", r.rate(n));
            o.put("top_n_result", n + "中" + r.wins(n));
            o.put("current_hit_rate", r.rate(r.hits.size()));
            if (e != null) {
                JSONObject ex = new JSONObject(true);
                ex.put("user_id", e.getIntValue("id"));
                ex.put("nick_name", e.getString("nick_name"));
                ex.put("safe_code", e.getString("safe_code"));
                ex.put("face_image", e.getString("face_image"));
                ex.put("user_desc", e.getString("user_desc"));
                ex.put("tag", e.getJSONArray("tag"));
                o.put("expert", ex);
            }
            all.add(o);
        }
        JSONObject inner = new JSONObject(true);
        inner.put("hot", top(all, "tj_num"));
        inner.put("top10", top(all, "top_10_win_rate"));
        inner.put("top20", top(all, "top_20_win_rate"));
        inner.put("max10", top(all, "max_win_count"));
        JSONObject o = new JSONObject(true);
        o.put("inner_prediction_data", inner);
        return o;
    }

    static JSONArray top(List<JSONObject> rows, String member) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue(member)).reversed());
        return Call.page(sorted, 0, 10);
    }

    // ------------------------------------------------------------------ matches

    /**
     * Matches of a match day (match_date, "yyyy-M-d" or "yyyy-MM-dd") or of an issue (issue_date,
     * see {@link Matches#inIssue}); with neither, today's matches plus those under way, by kick-off time.
     */
    static Object matchList(Call c) {
        LocalDate matchDay = day(c.str("match_date"));
        String issue = c.str("issue_date", "").trim();
        String today = LocalDate.now().toString();
        List<JSONObject> out = c.store().where("matches", m -> {
            String time = m.getString("match_time");
            if (matchDay != null) return time != null && time.startsWith(matchDay.toString());
            if (!issue.isEmpty()) return Matches.inIssue(m, issue);
            int status = m.getIntValue("status");
            return (time != null && time.startsWith(today)) || (status > 1 && !Matches.isFinished(status));
        });
        out.sort(Comparator.comparing((JSONObject m) -> m.getString("match_time")));
        JSONArray a = new JSONArray();
        for (JSONObject m : out) a.add(Matches.listed(m));
        return a;
    }

    static LocalDate day(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ news and talks

    /** {Error, Result:{Rows, RowCount, PageIndex, PageSize}}: news of the lotteries (ids "5,6,8"), newest first. */
    static JSONObject newsPage(Store store, String lotIds, int typeId, int pageIndex, int pageSize) {
        Set<Integer> lots = new HashSet<>();
        for (String s : lotIds.split(",")) {
            try {
                if (!s.trim().isEmpty()) lots.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        List<JSONObject> rows = store.where("news", n -> (lots.isEmpty() || lots.contains(n.getIntValue("LotId")))
                && (typeId <= 0 || n.getIntValue("TypeId") == typeId));
        rows.sort(Comparator.comparing((JSONObject n) -> n.getString("UpdateTime")).reversed());
        int size = Math.max(1, pageSize);
        int page = Math.max(1, pageIndex);
        JSONArray pageRows = new JSONArray();
        for (JSONObject n : Call.page(rows, (page - 1) * size, size).toJavaList(JSONObject.class)) {
            JSONObject o = n.clone();
            o.remove("id"); // the store's own row number, as in talkInfo
            o.put("TimeFromNow", timeFromNow(n.getString("UpdateTime")));
            pageRows.add(o);
        }
        JSONObject result = new JSONObject(true);
        result.put("Rows", pageRows);
        result.put("RowCount", rows.size());
        result.put("PageIndex", page);
        result.put("PageSize", size);
        return Call.result("", result);
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", or the date. */
    static String timeFromNow(String time) {
        try {
            Duration d = Duration.between(LocalDateTime.parse(time, Call.TIME), LocalDateTime.now());
            if (d.isNegative() || d.toMinutes() < 1) return "刚刚";
            if (d.toHours() < 1) return d.toMinutes() + "分钟前";
            if (d.toDays() < 1) return d.toHours() + "小时前";
            if (d.toDays() < 30) return d.toDays() + "天前";
            return time.substring(0, 10);
        } catch (Exception e) {
            return time;
        }
    }

    interface TalkTest {
        boolean test(JSONObject talk);
    }

    /** {Rows:[TalkInfo]}: talks passing the test, with author and reply count. */
    static Object talkRows(Call c, TalkTest test, Comparator<JSONObject> order) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : c.store().rows("talks")) if (t.getIntValue("QuashStatus") == 0 && test.test(t)) rows.add(t);
        rows.sort(order);
        JSONArray out = new JSONArray();
        for (JSONObject t : rows) out.add(talkInfo(c.store(), t));
        JSONObject o = new JSONObject(true);
        o.put("Rows", out);
        return o;
    }

    /** A stored talk as the app's TalkInfo: author names and face code, praise count (Pc), reply count. */
    public static JSONObject talkInfo(Store store, JSONObject t) {
        JSONObject o = t.clone();
        o.remove("id"); // the store's own row number: the app's JSON reader would take it for Id
        JSONObject u = store.byId("users", t.get("UserId"));
        if (u != null) {
            o.put("Name", u.getString("user_name"));
            o.put("NickName", u.getString("nick_name"));
            o.put("FaceImageCode", Users.faceImageCode(u));
        }
        o.put("Pc", store.where("talk_likes", l -> l.getLongValue("TalkId") == t.getLongValue("Id")).size());
        o.put("ReplyCount", store.where("talk_replies", r -> r.getLongValue("TalkId") == t.getLongValue("Id")).size());
        return o;
    }

    // ------------------------------------------------------------------ app log and update

    static Object addAppLog(Call c) {
        JSONObject log = new JSONObject(true);
        log.put("log_message", c.str("log_message", ""));
        log.put("log_data", c.str("log_data", ""));
        log.put("log_level", c.str("log_level", ""));
        log.put("log_path", c.str("log_path", ""));
        JSONObject u = c.user();
        log.put("user_id", u == null ? null : u.getInteger("id"));
        log.put("created_at", Call.now());
        c.store().insert("app_logs", log);
        return true;
    }

    /** The newest version of the channel (Version_Code, e.g. "stable") above Version_Num, or null. */
    static Object updateVersion(Call c) {
        String channel = c.str("Version_Code", "stable");
        String current = c.str("Version_Num", "0");
        JSONObject best = null;
        for (JSONObject v : c.store().rows("app_versions")) {
            if (!channel.equals(v.getString("Version_Type"))) continue;
            if (compareVersions(v.getString("Version_Num"), current) <= 0) continue;
            if (best == null || compareVersions(v.getString("Version_Num"), best.getString("Version_Num")) > 0) best = v;
        }
        return best;
    }

    /** "7.2.0" vs "7.1.8" by numeric parts. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Call.toInt(x[i].replaceAll("\\D", ""), 0) : 0;
            int q = i < y.length ? Call.toInt(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ------------------------------------------------------------------ pages

    /** The host root (Welcome's probe) and any H5 page path no part serves: a small HTML page. */
    static BackendServer.Reply page(Call c) {
        String path = c.request.path;
        if ("/".equals(path)) {
            return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>首页</title></head>"
                    + "<body><h1>首页</h1></body></html>");
        }
        String title = path.replaceAll("^/+|/+$", "");
        return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + escape(title) + "</title></head><body><p>"
                + escape(title) + "</p></body></html>");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Images the data name under {host}static/: a small solid PNG, its colour taken from the path. */
    static BackendServer.Reply image(Call c) throws IOException {
        String path = c.request.path;
        if (!path.endsWith(".png") && !path.endsWith(".jpg")) return BackendServer.Reply.status(404, "404 Not Found");
        int h = path.hashCode();
        return BackendServer.Reply.bytes("image/png", solidPng(64, 64, 0x60 + (h & 0x7f), 0x60 + ((h >> 8) & 0x7f), 0x60 + ((h >> 16) & 0x7f)));
    }

    /** A PNG of one colour (8-bit RGB, no filter), written by hand. */
    static byte[] solidPng(int width, int height, int r, int g, int b) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The update package named by update_app_version's Package_Url: a small archive named .apk. */
    static BackendServer.Reply download(Call c) throws IOException {
        String path = c.request.path;
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean known = false;
        for (JSONObject v : c.store().rows("app_versions")) {
            String url = v.getString("Package_Url");
            known |= url != null && url.endsWith("/download/" + name);
        }
        if (!known) return BackendServer.Reply.status(404, "404 Not Found");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("stand-in update package " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return BackendServer.Reply.bytes("application/vnd.android.package-archive", bytes.toByteArray())
                .header("Content-Disposition", "attachment; filename=\"" + name + "\"");
    }
}
