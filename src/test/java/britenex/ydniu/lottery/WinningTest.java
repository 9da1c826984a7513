/*
 * Checks how NumberBookBean prices a bet sheet for each lottery. Each test builds a bean from a
 * lottery id, play name, draw string and bet strings, and calls init() first. It then reads three
 * results: getBonus() for the total prize, getNumberItemList() for the single tickets the bets
 * expand into, and checkWinning(index, number) for whether one number is highlighted as a hit. A
 * lottery id the bean does not know, or an issue with no draw yet, falls back to a bonus of
 * "0.00".
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import britenex.ydniu.bean.NumberBookBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Prize tables and hit checks of win/ for each lottery, reached as the number book reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WinningTest {

    /**
     * Leaves openIssue null when open is null, which is how a sheet whose issue has not been drawn
     * is modelled; the last test relies on this. Arrays.asList returns a fixed-size list, so the
     * bean must not add to betnumber.
     */
    static NumberBookBean bean(int lotId, String name, String open, String... bets) {
        NumberBookBean b = new NumberBookBean();
        b.lotid = lotId;
        b.name = name;
        b.betnumber = Arrays.asList(bets);
        if (open != null) {
            b.openIssue = new NumberBookBean.OpenIssueDTO();
            b.openIssue.openNumber = open;
        }
        return b;
    }

    @Test
    public void ssqCompoundTicketAddsEachExpandedTier() {
        // Seven reds choose six gives C(7,6) = 7 tickets. The one holding 01 to 06 hits six reds
        // plus the blue, and the other six each drop one drawn red, so they hit five reds plus the
        // blue.
        NumberBookBean b = bean(5, "双色球", "01,02,03,04,05,06+08", "01,02,03,04,05,06,07+08");
        assertTrue(b.init());
        // 1 ticket with 6+1 (5,000,000) and 6 tickets with 5+1 (3,000 each)
        assertEquals("5018000", b.getBonus());
        assertEquals(7, b.getNumberItemList().size());
        // The index picks a zone of the draw, not a bet: 0 is the reds and 1 the blue. So "06" is
        // in the drawn reds, "07" is not, and "08" is the drawn blue.
        assertTrue(b.checkWinning(0, "06"));
        assertFalse(b.checkWinning(0, "07"));
        assertTrue(b.checkWinning(1, "08"));
    }

    @Test
    public void ssqDanTuoExpandsAroundTheFixedRedsAndEachBlue() {
        // The fixed reds 01 and 02 are joined by four of the five others, C(5,4) = 5 red sets,
        // each paired with blue 08 and with blue 09, giving 10 tickets. The draw shares no number
        // with them, so the bonus is "0".
        NumberBookBean b = bean(5, "双色球", "10,11,12,13,14,15+16", "01,02:03,04,05,06,07+08,09");
        b.init();
        assertEquals("0", b.getBonus());
        assertEquals(10, b.getNumberItemList().size());
        // 3 red + blue pays 10 (level 5); the blue alone pays 5 (level 6)
        NumberBookBean c = bean(5, "双色球", "01,02,03,20,21,22+09", "01,02,03,04,05,06+09", "10,11,12,13,14,15+09");
        c.init();
        assertEquals("15", c.getBonus());
        // a bet with no blue yields no ticket
        NumberBookBean d = bean(5, "双色球", "01,02,03,04,05,06+08", "01,02,03,04,05,06");
        d.init();
        assertEquals("0", d.getBonus());
    }

    @Test
    public void dltTiersFollowTheOrderOfTheLevelChecks() {
        // For the first bet, 5 front and 2 back hits pay 5,000,000. The second matches fronts 01
        // to 04 and no back, paying 100. The third matches only 01 and 02 in front, which pays
        // nothing, giving a total of 5,000,100.
        NumberBookBean b = bean(39, "大乐透", "01,02,03,04,05+06,07",
                "01,02,03,04,05+06,07", "01,02,03,04,09+10,11", "01,02,08,09,10+11,12");
        b.init();
        assertTrue(b.checkWinning(0, "05"));
        // Zone 1 is the back draw (06, 07), so a front number is not a hit there.
        assertFalse(b.checkWinning(1, "05"));
        // 5+2 = 5,000,000; 4+0 = level 7 (100); 2+0 = nothing
        assertEquals("5000100", b.getBonus());
        // dan-tuo in both zones: 2 fixed + C(4,3) fronts, 1 fixed + C(2,1) backs
        NumberBookBean c = bean(39, "大乐透", "20,21,22,23,24+01,02", "01,02:03,04,05,06+07:08,09");
        c.init();
        // These calls run before the ticket list is read, so the count of 8 must still hold after
        // checkWinning and getBonus have been used.
        c.checkWinning(0, "01");
        c.getBonus();
        assertEquals(8, c.getNumberItemList().size());
    }

    @Test
    public void threeDigitPlaysPayByPlayName() {
        // Under 直选 the compact "123" and the comma form "1,2,3" both count as the drawn number in
        // order. "3,2,1" holds the same digits reversed, which 直选 does not accept, so the total of
        // 2080 comes from the first two bets.
        NumberBookBean direct = bean(6, "福彩3D[直选]", "1,2,3", "123", "1,2,3", "3,2,1");
        direct.init();
        direct.getNumberItemList();
        assertEquals("2080", direct.getBonus());
        assertTrue(direct.checkWinning(1, "2"));
        // Index is a digit position: position 1 of the draw "1,2,3" is 2, and position 0 is 1.
        assertFalse(direct.checkWinning(0, "2"));

        // Two distinct digits expand into the two group-three tickets one digit can double in. The
        // draw 2,1,2 has 2 doubled, so exactly one ticket matches.
        NumberBookBean group3 = bean(63, "排列三[组三]", "2,1,2", "1,2");
        group3.init();
        assertEquals(2, group3.getNumberItemList().size());
        assertEquals("346", group3.getBonus());

        // Four digits give C(4,3) = 4 group-six tickets. Only {1,2,3} matches the draw 3,2,1,
        // since order does not matter in this play.
        NumberBookBean group6 = bean(6, "福彩3D[组六]", "3,2,1", "1,2,3,4");
        group6.init();
        assertEquals(4, group6.getNumberItemList().size());
        assertEquals("173", group6.getBonus());
        assertTrue(group6.checkWinning(0, "1"));
    }

    @Test
    public void pl5DirectNeedsEveryPositionInOrder() {
        // Five bets produce five tickets. The total comes only from bets whose digits equal the
        // draw position by position, so "54321" adds nothing.
        NumberBookBean b = bean(64, "排列五", "1,2,3,4,5", "12345", "1,2,3,4,5", "54321", "12,2,3,4,5");
        b.init();
        assertEquals(5, b.getNumberItemList().size());
        assertEquals("300000", b.getBonus());
        assertTrue(b.checkWinning(4, "5"));
    }

    @Test
    public void kl8PaysByPlayAndHitCount() {
        String open = "01,02,03,04,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25";
        // Four of the five picks (01 to 04) are among the 20 drawn numbers, and 40 is not.
        NumberBookBean five = bean(8, "快乐8[选五]", open, "01,02,03,04,40");
        five.init();
        assertEquals("21", five.getBonus());
        assertTrue(five.checkWinning(0, "04"));
        assertFalse(five.checkWinning(0, "40"));
        // 选十 also contains 选一: the later name wins; 0 hits of ten pays 2
        NumberBookBean ten = bean(8, "快乐8[选十]", open, "31,32,33,34,35,36,37,38,39,40");
        ten.init();
        assertEquals("2", ten.getBonus());
        // dan-tuo for 选二: one fixed plus each of three = 3 tickets, one of them hits both
        NumberBookBean two = bean(8, "快乐8[选二]", open, "01:02,50,60");
        two.init();
        assertEquals("19", two.getBonus());
        assertEquals(3, two.getNumberItemList().size());
    }

    @Test
    public void kl8PickOnePaysItsFractionalOdds() {
        String open = "01,02,03,04,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25";
        // 选一: each hit pays 4.6, so two hits of three tickets pay 9.2
        NumberBookBean one = bean(8, "快乐8[选一]", open, "01", "02", "40");
        one.init();
        // The total keeps its decimal part, so pick-one payouts are summed as fractions, not
        // rounded to whole units.
        assertEquals("9.2", one.getBonus());
    }

    @Test
    public void qlcSpecialNumberLiftsOnlyQualifyingLevels() {
        String open = "01,02,03,04,05,06,07+08";
        NumberBookBean b = bean(13, "七乐彩", open, "01,02,03,04,05,06,08", "01,02,03,04,05,09,10", "01,02,03,20,21,22,08");
        b.init();
        // 6+special = 3,000,000; 5 = 50; 3+special = nothing
        assertEquals("3000050", b.getBonus());
        // For this lottery the special number 08 counts as a hit in zone 0, alongside the seven
        // main numbers.
        assertTrue(b.checkWinning(0, "08"));
    }

    @Test
    public void qxcMatchesPositionsAndTheSpecialNumberOfTheDraw() {
        // The draw has six digits plus a special value after '+'. The bet's seventh value is
        // compared with that special.
        NumberBookBean b = bean(3, "七星彩", "0,8,6,9,2,6+13", "0,8,6,9,2,6,13", "0,8,6,9,2,1,13");
        b.init();
        b.getNumberItemList();
        // six in place + special = 5,000,000; five in place + special = 3,000
        assertEquals("5003000", b.getBonus());
        // Position 1 of the drawn digits 0,8,6,9,2,6 is 8.
        assertTrue(b.checkWinning(1, "8"));
    }

    @Test
    public void unknownLotteryOrMissingDrawFallsBack() {
        // Lottery id 72 is not one the bean can price, so init() returns false and the other calls
        // take their empty answers. Note "0.00" here, against "0" for a known lottery that won
        // nothing.
        NumberBookBean unknown = bean(72, "竞彩足球", "1,2,3", "1,2,3");
        assertFalse(unknown.init());
        assertEquals("0.00", unknown.getBonus());
        assertFalse(unknown.checkWinning(0, "1"));
        assertTrue(unknown.getNumberItemList().isEmpty());

        NumberBookBean waiting = bean(5, "双色球", null, "01,02,03,04,05,06+08");
        // A known lottery still initialises without a draw, but nothing can be marked as hit or
        // paid.
        assertTrue(waiting.init());
        assertFalse(waiting.checkWinning(0, "01"));
        assertEquals("0.00", waiting.getBonus());
    }
}
