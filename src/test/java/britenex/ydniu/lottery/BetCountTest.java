/*
 * Checks the bet-count helpers of the pick screens against hand-worked combination counts: SSQ and
 * DLT through X5Ticket, the three-digit direct, group-3 and group-6 plays, KL8 through
 * K8SelectNumUtils and Kl8Utils, and the basketball forecast of ForecastBonus.
 * X5Ticket.getCombinationCount is read right after a count call and equals twice that count, so
 * the counters keep state between calls and their order within a test matters.
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;

import britenex.ydniu.common.ForecastBonus;
import britenex.ydniu.common.K8SelectNumUtils;
import britenex.ydniu.common.Kl8Utils;
import britenex.ydniu.common.X5Ticket;
import britenex.ydniu.entity.K8Ball;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bet counts of the pick screens for each lottery and play, and the basketball prize forecast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BetCountTest {

    @Test
    public void ssqCountsRedCombinationsTimesBluesAndCostsTwoEach() {
        // C(7, 6) = 7 red sets times 2 blues gives 14.
        assertEquals(14, X5Ticket.countSixCombos(7, 2, 0));
        // Twice the 14 of the call just before, at two per bet.
        assertEquals(28, X5Ticket.getCombinationCount());
        // Six reds make exactly one red set: 1 x 3 blues.
        assertEquals(3, X5Ticket.countSixCombos(6, 3, 0));
        // dan-tuo: 2 dan + C(5, 4) tuo reds, one blue
        assertEquals(5, X5Ticket.countSixCombos(5, 1, 2));
        // too few reds, or no blue, is no bet
        assertEquals(0, X5Ticket.countSixCombos(5, 1, 0));
        // Enough reds, but 0 blues zeroes the product.
        assertEquals(0, X5Ticket.countSixCombos(8, 0, 0));
        // After a zero count the stored amount is zero too, not the earlier 28.
        assertEquals(0, X5Ticket.getCombinationCount());
    }

    @Test
    public void dltCountsFrontAndBackCombinations() {
        // C(6, 5) = 6 front sets times C(3, 2) = 3 back pairs.
        assertEquals(18, X5Ticket.countMixedCombos(6, 3, 0));
        // one front dan: C(6, 4) fronts with C(2, 2) backs
        assertEquals(15, X5Ticket.countMixedCombos(6, 2, 1));
        // Twice the 15 of the preceding dan-tuo call.
        assertEquals(30, X5Ticket.getCombinationCount());
        // Four fronts are fewer than the five a DLT bet needs.
        assertEquals(0, X5Ticket.countMixedCombos(4, 2, 0));
        // One back ball is fewer than the two needed.
        assertEquals(0, X5Ticket.countMixedCombos(5, 1, 0));
    }

    @Test
    public void threeDigitPlaysCountDirectGroup3AndGroup6() {
        // Direct play multiplies the digits picked per position; an empty position gives 0.
        assertEquals(6, X5Ticket.multiplyThree(2, 3, 1));
        assertEquals(0, X5Ticket.multiplyThree(2, 0, 1));
        // Group 3 counts ordered pairs n x (n - 1): 4 x 3 = 12, 2 x 1 = 2, and 1 digit gives 0.
        assertEquals(12, X5Ticket.countOrderedPairs(4));
        assertEquals(2, X5Ticket.countOrderedPairs(2));
        assertEquals(0, X5Ticket.countOrderedPairs(1));
        // Group 6 is C(n, 3): C(5, 3) = 10, C(3, 3) = 1, C(2, 3) = 0.
        assertEquals(10, X5Ticket.countTripleArrangements(5));
        assertEquals(1, X5Ticket.countTripleArrangements(3));
        assertEquals(0, X5Ticket.countTripleArrangements(2));
    }

    @Test
    public void kl8CountsByPlayIndexWithAndWithoutDan() {
        K8SelectNumUtils utils = new K8SelectNumUtils();
        List<K8Ball> balls = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            K8Ball ball = new K8Ball();
            // State 2 marks the first ball as dan, state 1 a plain pick.
            ball.setBallState(i == 0 ? 2 : 1);
            balls.add(ball);
        }
        // 选三 (index 2) with one dan: C(5, 2)
        assertEquals(10, utils.countCombinationsForList(balls, 2));
        balls.get(0).setBallState(1);
        // without dan: C(6, 3)
        assertEquals(20, utils.countCombinationsForList(balls, 2));
        assertEquals(0, utils.countCombinations(0, 4, 4));
        assertEquals(4, utils.countCombinations(0, 4, 0));
        // The count is read from the play's name; "选十一" gives 0.
        assertEquals(5, new Kl8Utils().parseSelectCount("选五"));
        assertEquals(0, new Kl8Utils().parseSelectCount("选十一"));
    }

    /**
     * A pick as the basketball bet list holds it: option index and odds as text.
     */
    private static Map<String, Object> sp(int index, String sp) {
        Map<String, Object> m = new HashMap<>();
        m.put("index", index);
        m.put("sp", sp);
        return m;
    }

    @Test
    public void basketballForecastTakesTheBetterSideAndTheBetterTotal() {
        List<Map<String, Object>> picks = new ArrayList<>();
        picks.add(sp(1, "1.80"));
        picks.add(sp(4, "1.90"));
        picks.add(sp(5, "1.70"));
        // home win 1.80 plus the larger of the two big/small odds
        assertEquals(3.7, ForecastBonus.computeBonus(picks, "0"), 1e-9);
        picks.add(sp(0, "2.50"));
        // The 2.50 pick replaces 1.80 as the better side: 2.50 + 1.90 = 4.40.
        assertEquals(4.4, ForecastBonus.computeBonus(picks, "0"), 1e-9);
        // The lowest odds among the four picks, the 1.70 of index 5.
        assertEquals(1.7, ForecastBonus.minSp(picks), 1e-9);
    }
}
