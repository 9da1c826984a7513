package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;

import britenex.ydniu.common.ForecastBonus;
import britenex.ydniu.common.MatchTicket;
import britenex.ydniu.common.ParlayCalculate;
import britenex.ydniu.entity.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parlay (串关) bet counts and prize bounds of the sports bet lists, and the 14场/任九 counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParlayTest {

    private static ArrayList<Integer> ints(Integer... v) {
        return new ArrayList<>(Arrays.asList(v));
    }

    @Test
    public void countsSinglePassesAndMxNPassesTogether() {
        ParlayCalculate calc = new ParlayCalculate();
        // three matches with 2, 1 and 1 picked options
        assertEquals(5, calc.countBets(Arrays.asList("2串1"), ints(2, 1, 1), ints()));
        assertEquals(2, calc.countBets(Arrays.asList("3串1"), ints(2, 1, 1), ints()));
        // 3串4 = the 3-match bet (2) plus the three 2-match bets (5)
        assertEquals(12, calc.countBets(Arrays.asList("2串1", "3串4"), ints(2, 1, 1), ints()));
        // a banker match with 2 options is in every bet
        assertEquals(8, calc.countBets(Arrays.asList("2串1"), ints(1, 3), ints(2)));
        assertEquals(3, calc.countBets(Arrays.asList("单关"), ints(2, 1), ints()));
    }

    @Test
    public void parsesPassNames() {
        List<String> types = Arrays.asList("单关", "2串1", "4串11", "", "n串1");
        assertEquals(ints(1, 2), ParlayCalculate.parsePassNumbers(types));
        assertEquals(1, ParlayCalculate.parsePassTypes(types).size());
        assertEquals(4, ParlayCalculate.parsePassTypes(types).get(0).getNumber());
        assertEquals(ints(4, 3, 2), ParlayCalculate.parsePassTypes(types).get(0).getPlays());
    }

    @Test
    public void maxSumsEveryComboAndMinTakesTheCheapestCombo() {
        ParlayCalculate calc = new ParlayCalculate();
        List<Double> none = new ArrayList<>();
        List<Double> odds = Arrays.asList(2.0, 3.0, 1.5);
        assertEquals(13.5, calc.calculateTotalOdds(none, odds, Arrays.asList("2串1")), 1e-9);
        assertEquals(3.0, calc.calculateMinBonus(none, odds, Arrays.asList("2串1")), 1e-9);
        // with a banker (odds 2.0) each bet takes one more match: 2 x (2 + 3 + 1.5), 2 x 1.5
        assertEquals(13.0, calc.calculateTotalOdds(Arrays.asList(2.0), odds, Arrays.asList("2串1")), 1e-9);
        assertEquals(3.0, calc.calculateMinBonus(Arrays.asList(2.0), odds, Arrays.asList("2串1")), 1e-9);
        // 3串4 spreads over the 3-match and the 2-match combos
        assertEquals(9.0 + 13.5, calc.calculateTotalOdds(none, odds, Arrays.asList("3串4")), 1e-9);
    }

    @Test
    public void bankersInAnMxNPassJoinEveryBetOfEachSize() {
        ParlayCalculate calc = new ParlayCalculate();
        List<Double> banker = Arrays.asList(2.0);
        List<Double> odds = Arrays.asList(3.0, 1.5);
        // 3串4 with a banker: the 3-match bet and the two 2-match bets that hold the banker
        assertEquals(3, calc.countBets(Arrays.asList("3串4"), ints(1, 1), ints(1)));
        assertEquals(2.0 * (3.0 * 1.5 + 3.0 + 1.5), calc.calculateTotalOdds(banker, odds, Arrays.asList("3串4")), 1e-9);
        // the cheapest winning bet is the banker with 1.5
        assertEquals(3.0, calc.calculateMinBonus(banker, odds, Arrays.asList("3串4")), 1e-9);
    }

    @Test
    public void basketballTopReturnKeepsTheHandicapPickWithItsMargin() {
        // 让分主胜 at a handicap of -6.5 and 主胜6-10分: a home win by 7 to 10 pays both
        assertEquals(1.84 + 5.87, ForecastBonus.computeBonus(Arrays.asList(sp(3, "1.84"), sp(13, "5.87")), "-6.5"), 1e-9);
        // 让分客胜 at a handicap of +1 and 客胜6-10分: an away win by 6 to 10 pays both
        assertEquals(1.75 + 8.16, ForecastBonus.computeBonus(Arrays.asList(sp(2, "1.75"), sp(7, "8.16")), "1"), 1e-9);
    }

    /** A pick as the basketball bet list holds it. */
    private static Map<String, Object> sp(int index, String sp) {
        Map<String, Object> pick = new HashMap<>();
        pick.put("index", index);
        pick.put("sp", sp);
        return pick;
    }

    private static List<Match> matches(int count, int doubledAt, boolean bankerDoubled) {
        List<Match> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Match m = new Match();
            m.setIsWinSelected(true);
            if (i == doubledAt) {
                m.setIsLoseSelected(true);
                m.setIsBile(bankerDoubled);
            }
            list.add(m);
        }
        return list;
    }

    @Test
    public void fourteenMatchesMultiplyAndRenJiuChoosesNine() {
        // 14场: the product of each match's options
        assertEquals(2, MatchTicket.countOptions(matches(14, 0, false)));
        // 任九: every 9 of 10 matches, C(10, 9) with the doubled one in 9 of them
        assertEquals(19, MatchTicket.countCombinations(matches(10, 0, false), false));
        // the doubled match as banker is in every bet: 2 x C(9, 8)
        assertEquals(18, MatchTicket.countCombinations(matches(10, 0, true), true));
        assertEquals(0, MatchTicket.countCombinations(matches(8, 0, false), false));
    }
}
