/*
 * Tests the static parameter-signing helpers of SignUtils directly, under a plain Application so
 * the app's own startup does not run.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import britenex.ydniu.common.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The parameter-signing helpers: sorting, filtering, joining and the MD5 digest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignUtilsTest {

    @Test
    public void sortedParamsKeepEmptyAndNullValuesAsKeys() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("b", 2);
        params.put("a", 1);
        params.put("c", null);
        params.put("d", "");
        // Inserted in the order b, a, c, d but joined in key order; null and empty values both
        // appear as a bare key=.
        assertEquals("a=1&b=2&c=&d=", SignUtils.buildSortedParams(params));
    }

    @Test
    public void filterDropsEmptyValuesAndSignInAnyCase() {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", "10");
        params.put("SIGN", "x");
        params.put("memo", "");
        params.put("extra", null);
        // Of the four entries only amount and the null-valued extra remain: SIGN is dropped
        // despite its case, and the empty memo is dropped.
        Map<String, Object> kept = SignUtils.filterParams(params);
        assertEquals(2, kept.size());
        assertTrue(kept.containsKey("extra"));
        assertFalse(kept.containsKey("SIGN"));
        assertTrue(SignUtils.filterParams(null).isEmpty());
    }

    @Test
    public void arraysAreJoinedWithCommas() {
        Map<String, String[]> params = new HashMap<>();
        params.put("ids", new String[]{"x", "y"});
        assertEquals("x,y", SignUtils.joinArrayValues(params).get("ids"));
    }

    @Test
    public void md5IsLowercaseHexAndEmptyForEmptyInput() {
        // The standard MD5 of abc, in lowercase hex; empty input gives an empty string rather than
        // a digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.md5("abc"));
        assertEquals("", SignUtils.md5(""));
    }
}
