/*
 * Feeds MatchDataHelper.handleMatchUpdate batches built with ScoreTestSupport's update, item and
 * side, then checks three things: the merged shared model, the alerts raised on the
 * "match_message_info" event, and the MatchInfoModel rows kept in SQLite. A server clock field
 * stamps each batch and is advanced between batches, 5 s normally and 61 s to open a gap. Every
 * test first sends a warm-up batch that repeats the match's current state, so the batch under test
 * follows a recent one. The helper, the event hub and FollowHelper are shared instances, so
 * listeners and follows added by a test are removed again.
 */
package britenex.ydniu.score;

import static britenex.ydniu.score.ScoreTestSupport.item;
import static britenex.ydniu.score.ScoreTestSupport.liveMatch;
import static britenex.ydniu.score.ScoreTestSupport.side;
import static britenex.ydniu.score.ScoreTestSupport.update;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import britenex.ydniu.score.bean.IncidentBean;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.db.MatchInfoModel;
import britenex.ydniu.score.db.MatchInfoModel_Table;
import britenex.ydniu.score.helper.FollowHelper;
import britenex.ydniu.score.helper.MatchDataHelper;

import com.britenex.common.event.EventHelper;
import com.britenex.common.event.EventListener;
import com.britenex.common.utils.SpUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** MatchDataHelper.handleMatchUpdate: merging live data into the shared models, alerts, stored kick-offs. */
@RunWith(RobolectricTestRunner.class)
public class MatchUpdateTest {
    /**
     * Each raised alert's values array: index 0 holds the IncidentBean and index 1 holds the match
     * model.
     */
    private final List<Object[]> alerts = new ArrayList<>();
    private final EventListener alertListener = (key, values) -> alerts.add(values);
    /**
     * A shared instance, so matches merged in one test stay in it for the rest of the run.
     */
    private final MatchDataHelper helper = MatchDataHelper.getInstance();
    /**
     * The server time stamped on the next batch. Tests add to it to create normal spacing or a
     * gap.
     */
    private long server;

    @Before
    public void setUp() {
        ScoreTestSupport.setUpApp();
        // The listener is registered before any batch is sent and removed in tearDown, so alerts
        // from one test never reach another test's list.
        EventHelper.getInstance().addListener("match_message_info", alertListener);
        server = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        EventHelper.getInstance().removeListener("match_message_info", alertListener);
    }

    /** A first batch that changes nothing, so the next one (5 s later) is not after a gap. */
    private void warmUp(MatchBeanModel... matches) {
        List<com.alibaba.fastjson.JSONObject> items = new ArrayList<>();
        // Each side is built from the match's own current score, red and yellow counts, index 0
        // for host and 1 for guest, so the batch changes nothing.
        for (MatchBeanModel m : matches) items.add(item(m, m.getStatus(), side(m.score[0], m.red_card[0], m.yellow_card[0]), side(m.score[1], m.red_card[1], m.yellow_card[1])));
        helper.handleMatchUpdate(update(server, items.toArray(new com.alibaba.fastjson.JSONObject[0])));
        server += 5000;
    }

    @Test
    public void goalMergesIntoTheSharedModelAndRaisesAnAlert() {
        MatchBeanModel m = liveMatch(2);
        warmUp(m);

        // The host score goes from 0 to 1 in a batch stamped 5 s after the warm-up.
        List<Integer> changed = helper.handleMatchUpdate(update(server, item(m, 2, side(1, 0, 0), side(0, 0, 0))));

        // handleMatchUpdate returns the ids of the matches it changed.
        assertEquals(Collections.singletonList(m.id), changed);
        assertArrayEquals(new int[]{1, 0}, helper.getMatch(m.id).score);
        assertEquals(1, alerts.size());
        IncidentBean incident = (IncidentBean) alerts.get(0)[0];
        // Type 1 is the goal and position 1 the host side. This is the reading the red-card test's
        // type 4 at position 2 for the guest confirms.
        assertEquals(1, (int) incident.type);
        assertEquals(1, (int) incident.position);
        // The alert carries the shared model itself, the same object liveMatch returned.
        assertEquals(m, alerts.get(0)[1]);
        assertEquals(1, m.showBg);
    }

    @Test
    public void statsAfterTheListIsLoadedAgainReachTheStatsShown() {
        MatchBeanModel m = liveMatch(2);
        warmUp(m);
        // the row has shown the match's stats, all 0 so far
        m.getAnalysisBeansInfo();
        // the list is loaded again: the match comes as a new model and is merged into the shared one
        MatchBeanModel loaded = new MatchBeanModel();
        loaded.id = m.id;
        loaded.setStatus(2);
        loaded.long_match_time = m.long_match_time;
        // The arrays are cloned so that later changes to one model cannot reach the other, and the
        // merge in updateMatch is the only link between them.
        loaded.score = m.score.clone();
        loaded.half = m.half.clone();
        loaded.red_card = m.red_card.clone();
        loaded.yellow_card = m.yellow_card.clone();
        loaded.corner_kicks = m.corner_kicks.clone();
        loaded.score_all = m.score_all.clone();
        loaded.score_point = m.score_point.clone();
        helper.updateMatch(loaded);

        // a live update brings the possession (type 23): 60 to 40
        com.alibaba.fastjson.JSONObject item = item(m, 2, side(0, 0, 0), side(0, 0, 0));
        com.alibaba.fastjson.JSONObject possession = new com.alibaba.fastjson.JSONObject();
        possession.put("type", 23);
        possession.put("home", 60);
        possession.put("away", 40);
        // A stats array with one entry of type 23, home 60 and away 40, attached to an otherwise
        // unchanged item.
        com.alibaba.fastjson.JSONArray stats = new com.alibaba.fastjson.JSONArray();
        stats.add(possession);
        item.put("stats", stats);
        helper.handleMatchUpdate(update(server, item));

        // Index 2 of the analysis list is read from the shared model fetched by id, so the check
        // proves the reloaded stats reached the model the row holds.
        assertEquals("60", helper.getMatch(m.id).getAnalysisBeansInfo().get(2).getHome());
    }

    @Test
    public void noAlertAfterAGapOrForACorrectionOrAnUnknownMatch() {
        MatchBeanModel m = liveMatch(2);
        warmUp(m);

        // 61 s after the last update: merged, but the incident may be stale.
        server += 61_000;
        assertEquals(Collections.singletonList(m.id), helper.handleMatchUpdate(update(server, item(m, 2, side(1, 0, 0), side(0, 0, 0)))));
        // a lowered score is a correction: stored, no incident.
        server += 5000;
        // A score lowered from 1 to 0 is stored as given and raises no incident.
        assertEquals(Collections.singletonList(m.id), helper.handleMatchUpdate(update(server, item(m, 2, side(0, 0, 0), side(0, 0, 0)))));
        assertArrayEquals(new int[]{0, 0}, m.score);
        // ids the lists never loaded are ignored.
        MatchBeanModel stranger = new MatchBeanModel();
        stranger.id = ScoreTestSupport.newId();
        // The start time is copied so that the unknown id is the only difference from a loaded
        // match.
        stranger.startTime = m.startTime;
        server += 5000;
        // An id never loaded through the lists gives an empty change list and is not added to the
        // helper.
        assertTrue(helper.handleMatchUpdate(update(server, item(stranger, 2, side(3, 0, 0), side(0, 0, 0)))).isEmpty());
        assertNull(helper.getMatch(stranger.id));
        // No alerts were raised across all three batches.
        assertTrue(alerts.isEmpty());
    }

    @Test
    public void alertSettingsChooseWhichIncidentsAndMatchesAlert() {
        MatchBeanModel m = liveMatch(4);
        warmUp(m);

        // yellow cards are off by default, red cards on.
        helper.handleMatchUpdate(update(server, item(m, 4, side(0, 0, 1), side(0, 1, 0))));
        assertEquals(1, alerts.size());
        IncidentBean red = (IncidentBean) alerts.get(0)[0];
        assertEquals(4, (int) red.type);
        assertEquals(2, (int) red.position);
        assertArrayEquals(new int[]{1, 0}, m.yellow_card);

        // range 2: followed matches only.
        alerts.clear();
        // WARN_RANG_TYPE_KEY 2 limits alerts to followed matches.
        SpUtils.saveInt("WARN_RANG_TYPE_KEY", 2);
        server += 5000;
        // A host goal on an unfollowed match raises no alert.
        helper.handleMatchUpdate(update(server, item(m, 4, side(1, 0, 1), side(0, 1, 0))));
        assertTrue(alerts.isEmpty());
        FollowHelper.getInstance().addMatch(m);
        server += 5000;
        // The guest goal after following alerts with position 2. The host side is sent unchanged,
        // so it adds nothing.
        helper.handleMatchUpdate(update(server, item(m, 4, side(1, 0, 1), side(1, 1, 0))));
        assertEquals(1, alerts.size());
        assertEquals(2, (int) ((IncidentBean) alerts.get(0)[0]).position);
        // Unfollows again so that the shared follow list does not carry into other tests.
        FollowHelper.getInstance().removeMatch(m);
    }

    @Test
    public void kickOffIsStoredWhileInPlayAndDroppedAfter() {
        MatchBeanModel m = liveMatch(2);
        warmUp(m);

        // The warm-up alone stores one MatchInfoModel row for a match in play, with its start time
        // and status 2.
        assertEquals(1, SQLite.select().from(MatchInfoModel.class).where(MatchInfoModel_Table.id.eq(m.id)).queryList().size());
        MatchInfoModel stored = SQLite.select().from(MatchInfoModel.class).where(MatchInfoModel_Table.id.eq(m.id)).queryList().get(0);
        assertEquals(m.startTime, stored.startTime);
        assertEquals(2, stored.status);

        // second half: the same row is updated.
        helper.handleMatchUpdate(update(server, item(m, 4, side(0, 0, 0), side(0, 0, 0))));
        assertEquals(4, SQLite.select().from(MatchInfoModel.class).where(MatchInfoModel_Table.id.eq(m.id)).queryList().get(0).status);

        // full time: the row goes.
        server += 5000;
        // Status 8 is full time: the match is reported as changed, marked as a status change, and
        // its row is deleted.
        List<Integer> changed = helper.handleMatchUpdate(update(server, item(m, 8, side(0, 0, 0), side(0, 0, 0))));
        assertEquals(Collections.singletonList(m.id), changed);
        assertTrue(m.isStatusChange());
        assertTrue(SQLite.select().from(MatchInfoModel.class).where(MatchInfoModel_Table.id.eq(m.id)).queryList().isEmpty());
    }
}
