/*
 * Unit-checks MatchBeanModel's status, clock text, change flags and stats, using matches built by
 * ScoreTestSupport.liveMatch. setUp feeds the match data helper an update stamped with the
 * device's current time. Start times are then set relative to System.currentTimeMillis, so the
 * expected minute values follow from the offsets used.
 */
package britenex.ydniu.score;

import static britenex.ydniu.score.ScoreTestSupport.liveMatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import britenex.ydniu.score.bean.AnalysisBean;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.MatchDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MatchBeanModel: the status shown for a match, its clock and its change flags. */
@RunWith(RobolectricTestRunner.class)
public class MatchStatusTest {

    @Before
    public void setUp() {
        // Prepares the app before every test, ahead of the clock update below.
        ScoreTestSupport.setUpApp();
        // server clock = device clock
        MatchDataHelper.getInstance().handleMatchUpdate(ScoreTestSupport.update(System.currentTimeMillis()));
    }

    private static int secondsAgo(int seconds) {
        // Epoch seconds minus the offset, as the int that startTime holds. For example, 600 places
        // the start ten minutes back.
        return (int) (System.currentTimeMillis() / 1000 - seconds);
    }

    @Test
    public void inPlayMatchesBecomePendingWhenTheyCannotBeTimed() {
        MatchBeanModel stale = liveMatch(2);
        stale.long_match_time = System.currentTimeMillis() - 4 * 3600 * 1000L;
        // An in-play status 2 whose match time is four hours past must read as 14, as must status
        // 4 with no start time. Status 1 with the same old time must stay 1.
        assertEquals(14, stale.getStatus());
        assertEquals("待定", stale.getStateInfo());

        MatchBeanModel noStart = liveMatch(4);
        noStart.startTime = 0;
        assertEquals(14, noStart.getStatus());

        MatchBeanModel upcoming = liveMatch(1);
        upcoming.long_match_time = System.currentTimeMillis() - 4 * 3600 * 1000L;
        assertEquals(1, upcoming.getStatus());

        // half time clears the start; a second half without a new start is pending too.
        MatchBeanModel halfTime = liveMatch(3);
        // Half time must show its text and clear startTime to 0, so a later switch to status 4
        // must read as 14.
        assertEquals("中场", halfTime.getStateInfo());
        assertEquals(0, halfTime.startTime);
        halfTime.setStatus(4);
        assertEquals(14, halfTime.getStatus());
    }

    @Test
    public void stateTextFollowsTheMatchClock() {
        MatchBeanModel m = liveMatch(2);
        m.startTime = secondsAgo(600);
        // 600 elapsed seconds is ten full minutes, which must show as 11'; fifty minutes must cap
        // at 45+. Under status 4 the same 600 seconds must show 56', that is 45 plus 11, and fifty
        // minutes must show 90+.
        assertEquals("11'", m.getStateInfo());
        assertEquals(11, m.getStatusTime());
        m.startTime = secondsAgo(50 * 60);
        assertEquals("45+", m.getStateInfo());

        m.setStatus(4);
        m.startTime = secondsAgo(600);
        assertEquals("56'", m.getStateInfo());
        assertEquals(56, m.getStatusTime());
        m.startTime = secondsAgo(50 * 60);
        assertEquals("90+", m.getStateInfo());

        // The array is indexed by status. The nulls at 2 to 4 only fill their slots, since those
        // statuses are left out of the loop because their text follows the clock; status 1 must
        // show empty text.
        String[] texts = {"异常", "", null, null, null, "加", "加", "点球决战", "完", "推迟", "中断", "腰斩", "取消", "待定", "待定"};
        for (int status : new int[]{0, 1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}) {
            m.setStatus(status);
            assertEquals("status " + status, texts[status], m.getStateInfo());
        }
    }

    @Test
    public void changeFlagsAndStats() {
        MatchBeanModel m = liveMatch(2);
        // A new match must report a change for (1, 0) until updateIndex stores a value there. An
        // unset pair must give -1, and setChange(true) must bring the flag back.
        assertTrue(m.isChange(1, 0));
        assertFalse(m.isShowUser());
        m.updateIndex(1, 0, 5);
        assertFalse(m.isChange(1, 0));
        assertEquals(5, m.getTypeIndex(1, 0));
        assertEquals(-1, m.getTypeIndex(2, 0));
        assertTrue(m.isShowUser());
        m.setChange(true);
        assertTrue(m.isChange(1, 0));

        // Of the three updateAnalysisBeans calls, only the middle one must return true.
        // Afterwards, entry 2 of the stats list must show home value "60".
        assertFalse(m.updateAnalysisBeans(new AnalysisBean(0, 0, 23)));
        assertTrue(m.updateAnalysisBeans(new AnalysisBean(40, 60, 23)));
        assertFalse(m.updateAnalysisBeans(new AnalysisBean(1, 1, 99)));
        assertEquals("60", m.getAnalysisBeansInfo().get(2).getHome());
    }
}
