/*
 * Feeds SsqFilterUtils and Fc3dFilterUtil small hand-built ticket lists and option lists, and
 * checks which tickets survive. Each apply call removes tickets from the list it is given, so
 * later calls in a test act only on what earlier ones left. The first option list turns filters on
 * by the index of its selected entries, and the lists after it hold each filter's options, where
 * only position and selection count, not the label, except for the labelled 3D options.
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import britenex.ydniu.common.Fc3dFilterUtil;
import britenex.ydniu.common.SsqFilterUtils;
import britenex.ydniu.entity.SsqFilterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SSQ/DLT and FC3D/PL3 number filters (缩水), which narrow the candidate list in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterRulesTest {

    /** Options named by their labels; the given indices are selected. */
    static List<SsqFilterBean> options(String[] names, int... selected) {
        List<SsqFilterBean> list = new ArrayList<>();
        for (String name : names) {
            SsqFilterBean b = new SsqFilterBean();
            b.setName(name);
            list.add(b);
        }
        // Selection follows naming; an index past the names throws IndexOutOfBoundsException.
        for (int i : selected) list.get(i).setIsSelected(true);
        return list;
    }

    /**
     * Labels are just "0".."n-1", for filters whose options are told apart by position.
     */
    static List<SsqFilterBean> count(int n, int... selected) {
        String[] names = new String[n];
        for (int i = 0; i < n; i++) names[i] = "" + i;
        return options(names, selected);
    }

    /**
     * Each row is copied into its own ArrayList, and the outer list is a plain ArrayList, so the
     * filters can remove from it in place.
     */
    static ArrayList<List<Integer>> rows(Integer[]... rows) {
        ArrayList<List<Integer>> list = new ArrayList<>();
        for (Integer[] r : rows) list.add(new ArrayList<>(Arrays.asList(r)));
        return list;
    }

    @Test
    public void ssqSumAndOddEvenFiltersKeepOnlyMatchingTickets() {
        Context ctx = RuntimeEnvironment.getApplication();
        ArrayList<List<Integer>> tickets = rows(
                new Integer[]{1, 2, 3, 4, 5, 6, 9},        // sum 21, 3 odd : 3 even
                new Integer[]{1, 3, 5, 7, 9, 11, 2},       // sum 36, 6 odd
                new Integer[]{2, 4, 6, 8, 10, 12, 3});     // sum 42, 6 even
        // One unselected option, passed for every filter that is off.
        List<SsqFilterBean> e = count(1);
        // filter 0 (sum) on, options 2 and 3 = sums 31..50
        SsqFilterUtils.getInstance().applyFilters(ctx, tickets, count(11, 0), count(10, 2, 3),
                e, e, e, e, e, e, e, e, e, e);
        // The sum-21 ticket goes; 36 and 42 stay.
        assertEquals(2, tickets.size());
        // filter 3 (odd:even) on, option k = (k-1) odd : (7-k) even; option 1 = 0 odd : 6 even
        SsqFilterUtils.getInstance().applyFilters(ctx, tickets, count(11, 3), e, e, e, count(8, 1),
                e, e, e, e, e, e, e);
        // Of the two left, the 36 ticket has six odd reds and goes; only the all-even one matches
        // 0 odd : 6 even.
        assertEquals(1, tickets.size());
        // A first number of 2 identifies the all-even ticket.
        assertEquals(Integer.valueOf(2), tickets.get(0).get(0));
        // option 0 means "any": nothing is removed
        SsqFilterUtils.getInstance().applyFilters(ctx, tickets, count(11, 3), e, e, e, count(8, 0, 7),
                e, e, e, e, e, e, e);
        // Option 7 is selected as well, but option 0 overrides it, so the one ticket stays.
        assertEquals(1, tickets.size());
    }

    @Test
    public void dltSumIgnoresBothBackBalls() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With 1 as the play argument only the first five count: 1 + 2 + 3 + 4 + 5 = 15, leaving
        // out 11 and 12.
        assertEquals(15, SsqFilterUtils.getInstance().sumFrontNumbers(Arrays.asList(1, 2, 3, 4, 5, 11, 12), 1));
        ArrayList<List<Integer>> tickets = rows(
                new Integer[]{1, 2, 3, 4, 5, 11, 12},      // front sum 15: option 1 = 15..25
                new Integer[]{10, 11, 12, 13, 14, 1, 2});  // front sum 60
        List<SsqFilterBean> e = count(1);
        // The sum filter is on with option 1; the front-sum-60 ticket falls outside it.
        SsqFilterUtils.getInstance().applyDltFilters(ctx, tickets, count(10, 0), count(10, 1),
                e, e, e, e, e, e, e, e, e);
        assertEquals(1, tickets.size());
        // The survivor is the ticket starting with 1, front sum 15.
        assertEquals(Integer.valueOf(1), tickets.get(0).get(0));
    }

    @Test
    public void fc3dFiltersBySumSpanPairAndPosition() {
        Fc3dFilterUtil util = Fc3dFilterUtil.getInstance();
        // Span is the largest digit minus the smallest: 9 - 2 = 7.
        assertEquals(7, util.computeSpan(Arrays.asList(9, 2, 5)));
        // Rewrapped as List<List<Integer>> so the List overload of applyFilters is chosen.
        List<List<Integer>> rows = new ArrayList<>(rows(
                new Integer[]{1, 2, 3}, new Integer[]{3, 5, 1}, new Integer[]{5, 3, 1}, new Integer[]{2, 2, 5}));
        List<SsqFilterBean> e = count(1);
        // 按位 "35": 3 before 5 in position order only
        util.applyFilters(rows, count(8, 0), options(new String[]{"35", "22"}, 0, 1),
                e, e, e, e, e, e, e);
        // "35" keeps 3,5,1 and "22" keeps 2,2,5; 5,3,1 has 5 first and 1,2,3 has no 5.
        assertEquals(2, rows.size());
        // 二同号 keeps only the row with a repeated digit
        util.applyFilters(rows, count(8, 6), e, e, e, e, e, e,
                options(new String[]{"二同号", "三不同"}, 0), e);
        assertEquals(Arrays.asList(2, 2, 5), rows.get(0));
        // 3,5,1 has no repeated digit, so it is removed.
        assertEquals(1, rows.size());
        // sum 9 is kept; the count-ratio variant (ArrayList overload) reads big:small as counts
        ArrayList<List<Integer>> more = rows(new Integer[]{2, 2, 5}, new Integer[]{7, 8, 1});
        // Filters 1 and 2 are on; both rows pass on sum (9 and 16), but only 7,8,1 has two big
        // digits to one small, and 2,2,5 has at most one big.
        util.applyFilters(more, count(7, 1, 2), e, options(new String[]{"9", "16"}, 0, 1),
                options(new String[]{"2:1"}, 0), e, e, e, e);
        assertEquals(1, more.size());
        assertEquals(Arrays.asList(7, 8, 1), more.get(0));
        // isPrime treats 1 as prime.
        assertTrue(util.isPrime(1));
    }
}
