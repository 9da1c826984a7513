/*
 * Checks IdCardUtils.isValidIdCard on eighteen-digit numbers, whose last character must match the
 * first seventeen and may be X in either case, and on fifteen-digit numbers, which carry no such
 * character. Null, wrong lengths, a bad area code and impossible dates are all refused.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import britenex.ydniu.common.IdCardUtils;

import org.junit.Test;

/** The ID-card check that BindStatus runs before it sends a real name and ID number. */
public class IdCardUtilsTest {

    @Test
    public void checkCharacterOfEighteenDigitIds() {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        assertTrue(IdCardUtils.isValidIdCard("440308199901011234"));
        // Same first seventeen digits as the accepted X case but ending in 1, so only the check
        // character makes this one fail.
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
    }

    @Test
    public void rejectsBadShapeProvinceAndDates() {
        assertFalse(IdCardUtils.isValidIdCard(null));
        assertFalse(IdCardUtils.isValidIdCard("1101051949123100"));
        assertFalse(IdCardUtils.isValidIdCard("1101X5194912310021"));
        assertFalse(IdCardUtils.isValidIdCard("990105194912310023"));
        assertFalse(IdCardUtils.isValidIdCard("110105189912310023"));
        assertFalse(IdCardUtils.isValidIdCard("110105300012310020"));
        assertFalse(IdCardUtils.isValidIdCard("110105194913310021"));
        assertFalse(IdCardUtils.isValidIdCard("110105194912320025"));
    }

    @Test
    public void fifteenDigitIdsHaveNoCheckCharacter() {
        assertTrue(IdCardUtils.isValidIdCard("110105491231002"));
        assertFalse(IdCardUtils.isValidIdCard("110105491331002"));
    }
}
