package britenex.ydniu.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.MatchDataHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.global.Latte;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared set-up of the score tests: the application settings and matches in the live-update shape. */
final class ScoreTestSupport {
    /** Match ids unique in the test run (the helpers are process-wide singletons). */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(700000);

    private ScoreTestSupport() {
    }

    /**
     * Configures Latte and initialises DBFlow on the current Robolectric application, which both
     * must happen before any helper touches the database.
     */
    static Application setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        Latte.getConfigurator().configure(app);
        FlowManager.init(new FlowConfig.Builder(app).build());
        return app;
    }

    /** Runs the main looper until the condition holds (requests and the live socket post back to it). */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 s without failing, so the caller's own assertion reports a condition
        // that never came true.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass after the loop, so work posted by the step that made the condition true
        // also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a stored match of the backend stand-in: kick-off, start of the current half, status and score. */
    static void setMatch(int id, long matchTime, long start, int status, int home, int away) {
        // The id must name a match already in the backend's "matches" store; that row is changed
        // in place.
        JSONObject m = backend.BackendServer.current().store().byId("matches", id);
        m.put("match_time", serverTime(matchTime));
        // match_time goes as server text, start_time as epoch seconds: 1,700,000,000,000 ms
        // becomes 1,700,000,000.
        m.put("start_time", start / 1000);
        m.put("status", status);
        JSONArray score = new JSONArray();
        score.add(home);
        score.add(away);
        m.put("score", score);
    }

    /** Today's matches around now: two under way, one at half time, three to come. */
    static void matchesAroundNow() {
        long now = System.currentTimeMillis();
        // Offsets in ms: 20 * 60_000 is 20 minutes. 9001 and 9006 kick off in one and two minutes,
        // 9002 a day later, and matches to come carry a half start of 0.
        setMatch(9003, now - 20 * 60_000L, now - 19 * 60_000L, 2, 0, 0);
        setMatch(9004, now - 70 * 60_000L, now - 10 * 60_000L, 4, 2, 1);
        setMatch(9007, now - 50 * 60_000L, now - 50 * 60_000L, 3, 2, 0);
        setMatch(9001, now + 60_000L, 0, 1, 0, 0);
        setMatch(9006, now + 120_000L, 0, 1, 0, 0);
        setMatch(9002, now + 24 * 3600_000L, 0, 1, 0, 0);
    }

    /**
     * The first id is 700001, and no id repeats within the JVM.
     */
    static int newId() {
        return NEXT_ID.incrementAndGet();
    }

    /** A match registered with the helper, kicked off (status 2) a minute ago, 0-0 without cards. */
    static MatchBeanModel liveMatch(int status) {
        MatchBeanModel m = new MatchBeanModel();
        m.id = newId();
        m.host_name = "主队" + m.id;
        m.away_name = "客队" + m.id;
        m.setStatus(status);
        // long_match_time is in ms and startTime in epoch seconds, both one minute back.
        m.long_match_time = System.currentTimeMillis() - 60_000L;
        m.startTime = (int) (System.currentTimeMillis() / 1000 - 60);
        m.score = new int[]{0, 0};
        m.half = new int[]{0, 0};
        m.red_card = new int[]{0, 0};
        m.yellow_card = new int[]{0, 0};
        m.corner_kicks = new int[]{0, 0};
        m.score_all = new int[]{0, 0};
        m.score_point = new int[]{0, 0};
        // Callers use the model updateMatch returns, not m.
        return MatchDataHelper.getInstance().updateMatch(m);
    }

    static String serverTime(long millis) {
        // Formatted in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** One item of nm_live_message: score = [id, status, [goals, half, red, yellow, corners, all, points] x2, start]. */
    static JSONObject item(MatchBeanModel m, int status, int[] home, int[] away) {
        JSONArray score = new JSONArray();
        score.add(m.id);
        score.add(status);
        score.add(side(home));
        score.add(side(away));
        // The last element is the half start in seconds, taken from the model rather than passed
        // in.
        score.add(m.startTime);
        JSONObject item = new JSONObject();
        item.put("id", m.id);
        item.put("score", score);
        return item;
    }

    /** goals, red, yellow of a side (the other counts 0). */
    static int[] side(int goals, int red, int yellow) {
        // Seven counts in the order item expects: goals, half, red, yellow, corners, all, points.
        return new int[]{goals, 0, red, yellow, 0, 0, 0};
    }

    private static JSONArray side(int[] values) {
        JSONArray a = new JSONArray();
        for (int v : values) a.add(v);
        return a;
    }

    /**
     * update_time carries the server clock and list holds the items in the given order; with no
     * items the list is empty.
     */
    static JSONObject update(long serverMillis, JSONObject... items) {
        JSONObject data = new JSONObject();
        data.put("update_time", serverTime(serverMillis));
        JSONArray list = new JSONArray();
        for (JSONObject i : items) list.add(i);
        data.put("list", list);
        return data;
    }
}
