/*
 * Narrows a list of candidate number sets in place for two number layouts chosen by a way flag:
 * applyFilters passes 0 and applyDltFilters passes 1. Each entry of the first option list switches
 * one filter on, and each filter reads its own option list, where a selected index 0 means no
 * restriction and other selected indices name allowed bands, count splits, zone patterns or
 * classes. A filter works out one figure per entry, either from the front numbers or from the
 * trailing numbers, and drops the entry if that figure fails the selection. With way 0 the front
 * numbers are all but the last number, and with way 1 they are all but the last two. Each filter
 * judges every entry by that entry alone, so after both apply methods the list holds the entries
 * that pass every enabled filter.
 */
package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.R;
import britenex.ydniu.entity.SsqFilterBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 双色球选号过滤条件
 */
public class SsqFilterUtils {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking; besides this the
     * object holds only the two bound tables below.
     */
    private static SsqFilterUtils instance = new SsqFilterUtils();
    /**
     * Way-1 head-to-tail bands: option index k uses lowerBounds[k-1] to upperBounds[k-1], e.g. k=2
     * gives 9..13, so only indices 1 to 6 are valid. Only matchesDifferenceRange reads these
     * tables.
     */
    int[] lowerBounds = new int[]{4, 9, 14, 19, 24, 29};
    int[] upperBounds = new int[]{8, 13, 18, 23, 28, 34};

    private SsqFilterUtils() {
    }

    public static SsqFilterUtils getInstance() {
        return instance;
    }

    /**
     * Runs the way-0 filters. one holds eleven switches in a fixed order: sum, gap count,
     * head-tail difference, odd-even, prime, large-small, three zones, repeat of last, last
     * parity, last prime and last size. Each enabled filter removes entries from lotteryNumbers
     * itself, so the caller's list holds the survivors afterwards; switch indices past 10 are
     * ignored.
     */
    public void applyFilters(Context context, ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> one,
                             List<SsqFilterBean> two, List<SsqFilterBean> three, List<SsqFilterBean> four,
                             List<SsqFilterBean> five, List<SsqFilterBean> six, List<SsqFilterBean> seven,
                             List<SsqFilterBean> eight, List<SsqFilterBean> nine, List<SsqFilterBean> ten, List<SsqFilterBean> eleven, List<SsqFilterBean> twelve) {

        // Walks the switches from last to first, and each filter drops entries on their own
        // merits.
        for (int i = one.size() - 1; i >= 0; i--) {
            SsqFilterBean filter = one.get(i);
            switch (i) {
                case 0: // 号码和值
                    if (filter.isSelected) {
                        filterByFrontSum(lotteryNumbers, two, 0);
                    }
                    break;
                case 1: // 差值个数
                    if (filter.isSelected) {
                        filterByFrontSumAlt(lotteryNumbers, three, 0);
                    }
                    break;
                case 2: // 头尾差
                    if (filter.isSelected) {
                        filterByDifference(lotteryNumbers, four, 0);
                    }
                    break;
                case 3: // 奇偶比
                    if (filter.isSelected) {
                        filterByEvenOddCounts(lotteryNumbers, five, 0);
                    }
                    break;
                case 4: // 质合比
                    if (filter.isSelected) {
                        filterByPrimeCounts(lotteryNumbers, six, 0);
                    }
                    break;
                case 5: // 大小比
                    if (filter.isSelected) {
                        filterByLargeSmallCounts(lotteryNumbers, seven, 0);
                    }
                    break;
                case 6: // 三区比
                    if (filter.isSelected) {
                        filterByAreaRatio(context, lotteryNumbers, eight, 0);
                    }
                    break;
                case 7: // 末位号码与前面号码重号
                    if (filter.isSelected) {
                        // The only filter without a way argument; applyDltFilters has no switch
                        // for it.
                        filterByRepeatOfLast(lotteryNumbers, nine);
                    }
                    break;
                case 8: // 末位奇偶
                    if (filter.isSelected) {
                        filterByLastParity(lotteryNumbers, ten, 0);
                    }
                    break;
                case 9: // 末位质合
                    if (filter.isSelected) {
                        filterByLastPrime(lotteryNumbers, eleven, 0);
                    }
                    break;
                case 10: // 末位大小
                    if (filter.isSelected) {
                        filterByLastSmall(lotteryNumbers, twelve, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //按号码和值范围过滤
    private void filterByFrontSum(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> two, int way) {
        // A null or empty candidate list is left alone; every filter below opens with this same
        // guard.
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        // Option 0 means any sum, so nothing is removed. If no option at all is selected, the
        // index list below is empty, no band matches and every entry is removed.
        if (two.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> sumRangesToSelect = getSelectedIndices(two);
        // remove(i) shifts the next entry into slot i, so i is stepped back to check that entry
        // too; every filter below uses this loop.
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            if (!matchesFrontSumRange(lotteryNumbers.get(i), sumRangesToSelect, way)) {
                lotteryNumbers.remove(i);
                i--;
            }
        }
    }

    /**
     * Collects the positions of selected options in list order. Every filter calls this only after
     * finding option 0 unselected, so the indices it gets are 1 or more.
     */
    public ArrayList<Integer> getSelectedIndices(List<SsqFilterBean> two) {
        ArrayList<Integer> selectedIndices = new ArrayList<>();
        for (int i = 0; i < two.size(); i++) {
            if (two.get(i).isSelected) {
                selectedIndices.add(i);
            }
        }
        return selectedIndices;
    }

    /**
     * Option index k is an inclusive sum band. Way 0 gives 11+10k..20+10k (k=1 → 21..30, k=3 →
     * 41..50). Way 1 gives 15..25 for k=1 and 6+10k..15+10k otherwise (k=2 → 26..35). The entry
     * matches when its front sum lies in any selected band.
     */
    public boolean matchesFrontSumRange(List<Integer> lotteryNumber, List<Integer> sumRangesToSelect, int way) {
        int sum = sumFrontNumbers(lotteryNumber, way); // 计算选号的红球号码和

        for (int i = 0; i < sumRangesToSelect.size(); i++) {
            Integer rangeIndex = sumRangesToSelect.get(i);
            int rangeLowerBound;
            int rangeUpperBound;

            if (way == 0) {
                rangeLowerBound = 11 + rangeIndex * 10; // 计算范围的下边界
                rangeUpperBound = rangeLowerBound + 9; // 计算范围的上边界
            } else {
                // k=1 starts at 15 and ends at 25, so the next band, 26..35, follows without a
                // gap.
                if (rangeIndex == 1) {
                    rangeLowerBound = 15; // 下边界
                    rangeUpperBound = 25; // 上边界
                } else {
                    rangeLowerBound = 6 + rangeIndex * 10; // 计算范围的下边界
                    rangeUpperBound = rangeLowerBound + 9; // 计算范围的上边界
                }
            }

            if (sum >= rangeLowerBound && sum <= rangeUpperBound) { // 检查和是否在当前范围内
                return true; // 匹配一个范围后立即返回true
            }

        }

        return false; // 如果没有匹配任何范围，则返回false
    }

    /**
     * Checks the head-to-tail difference against the selected bands. Way 0 gives 5..10 for k=1 and
     * 5k+1..5k+5 for later k (k=2 → 11..15, k=3 → 16..20). Way 1 reads the bound tables, so k must
     * be 1 to 6.
     */
    public boolean matchesDifferenceRange(List<Integer> lotteryNumber, List<Integer> sumRangesToSelect, int way) {
        int sum = differenceOfEndNumbers(lotteryNumber, way); // 计算头尾差值
        for (int i = 0; i < sumRangesToSelect.size(); i++) {
            Integer rangeIndex = sumRangesToSelect.get(i);
            int left = 0, right;
            if (way == 0) {
                // Only band 1 includes its lower edge 5k; later bands start one above it, because
                // 5k already closes the band before.
                left += rangeIndex == 1 ? 0 : 1;
                left += rangeIndex * 5;
                right = (rangeIndex + 1) * 5;
            } else {
                // k-1 because option 0 never reaches here.
                left = lowerBounds[rangeIndex - 1];
                right = upperBounds[rangeIndex - 1];
            }
            if (sum >= left && sum <= right) { // 检查和是否在当前范围内
                return true; // 匹配一个范围后立即返回true
            }
        }
        return false; // 如果没有匹配任何范围，则返回false
    }

    //获取去掉末尾号码后的号码和
    public int sumFrontNumbers(List<Integer> lotteryNumber, int way) {
        int sum = 0;
        for (Integer integer : lotteryNumber) {
            sum += integer;
        }
        sum -= lotteryNumber.get(lotteryNumber.size() - 1);
        if (way != 0) {
            sum -= lotteryNumber.get(lotteryNumber.size() - 2);
        }
        return sum;
    }

    //按不同差值的个数过滤
    private void filterByFrontSumAlt(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> three, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (three.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> sumRangesToSelect = getSelectedIndices(three);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            if (!matchesGapCount(lotteryNumbers.get(i), sumRangesToSelect, way)) {
                lotteryNumbers.remove(i);
                i--;
            }
        }

    }

    /**
     * Option index k matches a figure of k-1, so option 1 stands for 0.
     */
    private boolean matchesGapCount(List<Integer> list, ArrayList<Integer> sumRangesToSelect, int way) {
        int gap = countDistinctGaps(list, way);
        for (Integer integer : sumRangesToSelect) {
            if (integer - 1 == gap) {
                return true;
            } else {
                continue;
            }
        }
        return false;
    }

    /**
     * Puts the absolute difference of every pair of front numbers into a set, and returns how many
     * distinct values exceed ballCount. ballCount is 5 for way 0, which reads indices 0..5, and 4
     * for way 1, which reads indices 0..4. Example, way 0: 1,2,3,4,5,6 gives only the values 1..5,
     * so the result is 5-5=0. Likewise 1,2,3,5,8,13 gives eleven distinct values (1–8, 10, 11,
     * 12), so the result is 6.
     */
    private int countDistinctGaps(List<Integer> list, int way) {
        int ballCount = 5, dn = 5;
        if (way != 0) {
            ballCount = dn = 4;
        }
        Set<Integer> gaps = new HashSet<>();
        for (int offset1 = 0; offset1 < ballCount; offset1++) {
            // The inner index offset1+offset2+1 runs from offset1+1 up to dn, so each pair is
            // visited once.
            for (int offset2 = 0; offset2 < dn - offset1; offset2++) {
                gaps.add(Math.abs(list.get(offset2 + offset1 + 1) - list.get(offset1)));
            }
        }
        return gaps.size() - (ballCount);
    }

    /**
     * 头尾差值
     */
    public void filterByDifference(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> four, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (four.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> sumRangesToSelect = getSelectedIndices(four);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            if (!matchesDifferenceRange(lotteryNumbers.get(i), sumRangesToSelect, way)) {
                lotteryNumbers.remove(i);
                i--;
            }
        }
    }

    //获取头尾差值
    public int differenceOfEndNumbers(List<Integer> lotteryNumber, int way) {
        int start, end;
        if (way == 0) {
            start = lotteryNumber.get(lotteryNumber.size() - 2);
            end = lotteryNumber.get(0);
        } else {
            start = lotteryNumber.get(lotteryNumber.size() - 3);
            end = lotteryNumber.get(0);
        }
        int diff = start - end;

        return diff;
    }

    /**
     * 奇偶比
     */
    public void filterByEvenOddCounts(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> five, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (five.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(five);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            if (!matchesEvenOddCounts(lotteryNumbers.get(i), countRangesToSelect, way)) {
                lotteryNumbers.remove(i);
                i--;
            }
        }
    }

    /**
     * Option index k stands for odd count k-1 and even count totalCount-k, as the option labels
     * (odd:even) read. totalCount is one more than the number of front balls, so each index maps
     * to exactly one split. Example with way 0: k=3 ("2:4") means 2 odd and 4 even.
     */
    public boolean matchesEvenOddCounts(List<Integer> listIntegers, List<Integer> countRangesToSelect, int way) {
        int[] evenOddCount = countEvenOdd(listIntegers, way);
        int totalCount;
        if (way == 0) {
            totalCount = 7;
        } else {
            totalCount = 6;
        }
        for (Integer rangeIndex : countRangesToSelect) {
            int evenCountRange = rangeIndex - 1;
            int oddCountRange = totalCount - rangeIndex;
            // countEvenOdd puts evens in slot 0 and odds in slot 1, so slot 0 is checked against
            // totalCount-k and slot 1 against k-1.
            if (evenOddCount[0] == oddCountRange && evenOddCount[1] == evenCountRange) {
                return true;
            }
        }
        return false;
    }

    //统计奇偶比
    public int[] countEvenOdd(List<Integer> listIntegers, int way) {
        int[] count = new int[]{0, 0}; // 偶数和奇数的计数，初始化为0
        // min is how many trailing numbers the count skips: 1 with way 0 and 2 with way 1.
        int min = 2;
        if (way == 0) {
            min = 1;
        }
        for (int i = 0; i < listIntegers.size() - min; i++) {
            if (isEven(listIntegers.get(i))) {
                count[0]++; // 偶数计数增加
            } else {
                count[1]++; // 奇数计数增加
            }
        }
        return count; // 返回计数结果
    }

    /**
     * 判断是否为偶数
     *
     * @param number 要判断的数
     * @return 如果是偶数返回true，否则返回false
     */
    public boolean isEven(int number) {
        return number % 2 == 0;
    }

    /**
     * 质合比
     */
    public void filterByPrimeCounts(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> six, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (six.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(six);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            if (!matchesPrimeCounts(lotteryNumbers.get(i), countRangesToSelect, way)) {
                lotteryNumbers.remove(i);
                i--;
            }
        }
    }

    /**
     * Option index k means k-1 primes and totalCount-k others among the front numbers. With way 0
     * (six front numbers, totalCount 7), k=1 is 0:6 and k=7 is 6:0.
     */
    public boolean matchesPrimeCounts(List<Integer> listIntegers, List<Integer> countRangesToSelect, int way) {
        int[] primeCount = countPrimes(listIntegers, way);
        int totalCount;
        if (way == 0) {
            totalCount = 7;
        } else {
            totalCount = 6;
        }

        for (Integer rangeIndex : countRangesToSelect) {
            int primeCountRange = rangeIndex - 1;
            int nonPrimeCountRange = totalCount - rangeIndex;

            if (primeCount[0] == primeCountRange && primeCount[1] == nonPrimeCountRange) {
                return true;
            }
        }

        return false;
    }

    //统计质合比
    public int[] countPrimes(List<Integer> listIntegers, int way) {
        int[] count = new int[]{0, 0}; // 质数和合数的计数，初始化为0
        int min = 2;
        if (way == 0) {
            min = 1;
        }
        // Spans the same front numbers as countEvenOdd.
        for (int i = 0; i < listIntegers.size() - min; i++) {
            if (isPrime(listIntegers.get(i))) {
                count[0]++; // 质数计数增加
            } else {
                count[1]++; // 合数计数增加
            }
        }

        return count; // 返回计数结果
    }

    /**
     * 判断是否为质数
     *
     * @param number 要判断的数
     * @return 如果是质数返回true，否则返回false
     */
    public boolean isPrime(int number) {
        // Trial division by every i from 2 to number-1. A number with no divisor counts as prime,
        // and that includes 1, for which the loop never runs. Example: 9 has divisor 3 → false; 7
        // has none → true.
        int divisors = 0;
        for (int i = 2; i < number; i++) {
            if (number % i == 0) {
                divisors++;
            }
        }
        return divisors == 0;
    }

    /**
     * 大小比
     */
    public void filterByLargeSmallCounts(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> seven, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (seven.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(seven);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            if (!matchesLargeSmallCounts(lotteryNumbers.get(i), countRangesToSelect, way)) {
                lotteryNumbers.remove(i);
                i--;
            }
        }
    }

    /**
     * countLargeSmall puts small numbers in slot 0 and large ones in slot 1, so option k means k-1
     * small and totalCount-k large. With way 0, k=3 means 2 small and 4 large.
     */
    public boolean matchesLargeSmallCounts(List<Integer> listIntegers, List<Integer> countRangesToSelect, int way) {
        int[] largeSmallCount = countLargeSmall(listIntegers, way);

        int totalCount;
        if (way == 0) {
            totalCount = 7;
        } else {
            totalCount = 6;
        }
        for (Integer rangeIndex : countRangesToSelect) {
            int largeCountRange = rangeIndex - 1;
            int smallCountRange = totalCount - rangeIndex;

            if (largeSmallCount[0] == largeCountRange && largeSmallCount[1] == smallCountRange) {
                return true;
            }
        }

        return false;
    }

    //统计大小比
    public int[] countLargeSmall(List<Integer> listIntegers, int way) {
        int[] count = new int[]{0, 0}; // 大数和小数的计数，初始化为0
        int min = 2;
        if (way == 0) {
            min = 1;
        }
        // Large starts at 17 with way 0 and at 18 with way 1; a number equal to the threshold
        // counts as large. Example, way 0: 16 is small and 17 is large.
        int dashu = 17;
        if (way != 0) {
            dashu = 18;
        }
        for (int i = 0; i < listIntegers.size() - min; i++) {
            if (listIntegers.get(i) >= dashu) {
                count[1]++; // 大数
            } else {
                count[0]++; // 小数
            }
        }

        return count; // 返回计数结果
    }

    /**
     * 三区比
     */
    private void filterByAreaRatio(Context context, ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> eight, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (eight.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(eight);
        // The pattern labels come from a string array resource, one per way. Option index k reads
        // entry k of that array directly, so the resource must list its labels in the same order
        // as the option list.
        String[] threeAreaRatio = null;
        if (way == 0) {
            threeAreaRatio = context.getResources().getStringArray(R.array.three_area_ratio);
        } else {
            threeAreaRatio = context.getResources().getStringArray(R.array.dlt_three_area_ratio);
        }
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            List<Integer> listIntegers = lotteryNumbers.get(i);
            if (!matchesAreaRatio(threeAreaRatio, listIntegers, countRangesToSelect, way)) {
                lotteryNumbers.remove(i);
                i--;
            }
        }
    }

    /**
     * Splits each selected label on colons and compares the three parts as text with the zone
     * counts; the first label whose three parts all match gives true. Because the comparison is on
     * text, a label written as 02 never matches the count 2.
     */
    public boolean matchesAreaRatio(String[] threeAreaRatio, List<Integer> listIntegers, List<Integer> countRangesToSelect, int way) {
        int[] countZoneBalls = countZoneBalls(listIntegers, way);
        boolean isSelected = false;
        for (Integer rangeIndex : countRangesToSelect) {
            String s = threeAreaRatio[rangeIndex];
            String[] split = s.split(":");
            if (split[0].equals(String.valueOf(countZoneBalls[0]))) {
                if (split[1].equals(String.valueOf(countZoneBalls[1]))) {
                    if (split[2].equals(String.valueOf(countZoneBalls[2]))) {
                        isSelected = true;
                        break;
                    } else {
                        isSelected = false;
                        continue;
                    }
                } else {
                    isSelected = false;
                    continue;
                }
            } else {
                isSelected = false;
                continue;
            }
        }
        return isSelected;
    }

    //统计三区比
    public int[] countZoneBalls(List<Integer> listIntegers, int way) {
        // Zone limits: way 0 splits at 11 and 22 (1..11, 12..22, above), and way 1 splits at 12
        // and 24. Any number outside the first two zones, 0 or less included, goes to the third.
        // Example, way 0, front 5,11,12,20,23,33: counts {2,2,2}.
        int[] max = {11,22};
        if (way != 0) {
            max[0] = 12;
            max[1] = 24;
        }
        int[] count = new int[]{0, 0, 0}; // 三个分区的计数，初始化为0
        int min = 1;
        if (way != 0) {
            min = 2;
        }
        for (int i = 0; i < listIntegers.size() - min; i++) {
            Integer number = listIntegers.get(i);
            if (number >0&&number <= max[0]) {
                count[0]++; // 第一区
            } else if (number >= max[0] + 1 && number <= max[1]) {
                count[1]++; // 第二区
            } else {
                count[2]++; // 第三区
            }
        }

        return count; // 返回计数结果
    }

    /**
     * 末位号码与前面号码重号
     */
    private void filterByRepeatOfLast(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> nine) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (nine.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(nine);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            List<Integer> numbers = lotteryNumbers.get(i);

            // Only the first selected index counts here. Index 1 keeps entries whose last number
            // also appears earlier, and any other index keeps entries without such a repeat. At
            // least one option past index 0 must be selected for get(0) to have a value.
            if (countRangesToSelect.get(0) == 1) {
                if (!hasRepeatOfLast(numbers)) {
                    lotteryNumbers.remove(i);
                    i--;
                }
            } else {
                if (hasRepeatOfLast(numbers)) {
                    lotteryNumbers.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Scans every earlier position for the last number; equals compares the Integer values rather
     * than object identity.
     */
    private boolean hasRepeatOfLast(List<Integer> numbers) {
        boolean hasRepeat = false;
        for (int j = 0; j < numbers.size() - 1; j++) {
            if (numbers.get(j).equals(numbers.get(numbers.size() - 1))) {
                hasRepeat = true;
                break;
            }
        }
        return hasRepeat;
    }

    /**
     * 末位奇偶
     */
    private void filterByLastParity(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> ten, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (ten.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(ten);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            List<Integer> numbers = lotteryNumbers.get(i);
            if (way == 0) {//true代表是双，false代表是单
                // Way 0 looks only at the first selected index: 1 removes entries with an even
                // last number, and any other index removes those with an odd one.
                if (countRangesToSelect.get(0) == 1) {
                    if (isEven(numbers.get(numbers.size() - 1))) {
                        lotteryNumbers.remove(i);
                        i--;
                    }
                } else {
                    if (!isEven(numbers.get(numbers.size() - 1))) {
                        lotteryNumbers.remove(i);
                        i--;
                    }
                }
            } else {
                // Way 1 allows several selections: the entry survives when its last-two code
                // equals any selected index.
                int classifyLastTwoBalls = classifyLastTwoParity(numbers);
                if (!countRangesToSelect.contains(classifyLastTwoBalls)) {
                    lotteryNumbers.remove(i);
                    i--;
                }
            }

        }
    }

    //末两位奇偶 1：两奇，2：一奇一偶，3：两偶
    public int classifyLastTwoParity(List<Integer> list) {
        int[] count = new int[]{0, 0};
        for (int i = list.size() - 2; i < list.size(); i++) {
            if (isEven(list.get(i))) {
                count[0]++; // 偶数计数增加
            } else {
                count[1]++; // 奇数计数增加
            }
        }
        if (count[1] == 2) {
            return 1;
        } else if (count[0] == 2) {
            return 3;
        } else {
            return 2;
        }
    }

    //末两位质合 1：两质，2：一质一合，3：两合
    public int classifyLastTwoPrimes(List<Integer> list) {
        int[] count = new int[]{0, 0};
        for (int i = list.size() - 2; i < list.size(); i++) {
            if (isPrime(list.get(i))) {
                count[0]++; // 质数计数增加
            } else {
                count[1]++; // 合数计数增加
            }
        }
        if (count[0] == 2) {
            return 1;
        } else if (count[1] == 2) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * 末位质合
     */
    private void filterByLastPrime(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> eleven, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (eleven.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(eleven);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            List<Integer> numbers = lotteryNumbers.get(i);
            if (way == 0) {
                // Way 0: a first selected index of 1 keeps a prime last number, and any other
                // index keeps a non-prime one.
                if (countRangesToSelect.get(0) == 1) {
                    if (!isPrime(numbers.get(numbers.size() - 1))) {
                        lotteryNumbers.remove(i);
                        i--;
                    }
                } else {
                    if (isPrime(numbers.get(numbers.size() - 1))) {
                        lotteryNumbers.remove(i);
                        i--;
                    }
                }
            } else {
                int classifyLastTwoBalls = classifyLastTwoPrimes(numbers);
                if (!countRangesToSelect.contains(classifyLastTwoBalls)) {
                    lotteryNumbers.remove(i);
                    i--;
                }
            }

        }
    }

    /**
     * 末位大小
     */
    private void filterByLastSmall(ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> twelve, int way) {
        if (lotteryNumbers == null || lotteryNumbers.size() == 0) {
            return;
        }
        if (twelve.get(0).isSelected) {
            return;
        }
        ArrayList<Integer> countRangesToSelect = getSelectedIndices(twelve);
        for (int i = 0; i < lotteryNumbers.size(); i++) {
            List<Integer> numbers = lotteryNumbers.get(i);
            if (way == 0) {
                // Way 0: a first selected index of 1 keeps a last number of 8 or less, and any
                // other index keeps one above 8.
                if (countRangesToSelect.get(0) == 1) {
                    if (numbers.get(numbers.size() - 1) > 8) {
                        lotteryNumbers.remove(i);
                        i--;
                    }
                } else {
                    if (numbers.get(numbers.size() - 1) <= 8) {
                        lotteryNumbers.remove(i);
                        i--;
                    }
                }
            } else {
                // Same rule as the parity filter: the code from classifyLastTwoSmall must be among
                // the selected indices.
                int classifyLastTwoBalls = classifyLastTwoSmall(numbers);
                if (!countRangesToSelect.contains(classifyLastTwoBalls)) {
                    lotteryNumbers.remove(i);
                    i--;
                }
            }

        }
    }

    //末两位大小 1：两小，2：一大一小，3：两大
    public int classifyLastTwoSmall(List<Integer> list) {
        int[] count = new int[]{0, 0};
        for (int i = list.size() - 2; i < list.size(); i++) {
            if (list.get(i) <= 6) {
                count[0]++; // 小数计数增加
            } else {
                count[1]++; // 大数计数增加
            }
        }
        if (count[0] == 2) {
            return 1;
        } else if (count[1] == 2) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Way-1 counterpart of applyFilters with ten switches: the same first seven filters, then
     * last-two parity, prime and size. There is no repeat-of-last switch, so from nine onward each
     * option list belongs to the filter one switch earlier than in applyFilters.
     */
    public void applyDltFilters(Context context, ArrayList<List<Integer>> lotteryNumbers, List<SsqFilterBean> one, List<SsqFilterBean> two, List<SsqFilterBean> three, List<SsqFilterBean> four, List<SsqFilterBean> five, List<SsqFilterBean> six, List<SsqFilterBean> seven, List<SsqFilterBean> eight, List<SsqFilterBean> nine, List<SsqFilterBean> ten, List<SsqFilterBean> eleven) {
        for (int i = one.size() - 1; i >= 0; i--) {
            SsqFilterBean filter = one.get(i);
            switch (i) {
                case 0: // 号码和值
                    if (filter.isSelected) {
                        filterByFrontSum(lotteryNumbers, two, 1);
                    }
                    break;
                case 1: // 差值个数
                    if (filter.isSelected) {
                        filterByFrontSumAlt(lotteryNumbers, three, 1);
                    }
                    break;
                case 2: // 头尾差
                    if (filter.isSelected) {
                        filterByDifference(lotteryNumbers, four, 1);
                    }
                    break;
                case 3: // 奇偶比
                    if (filter.isSelected) {
                        filterByEvenOddCounts(lotteryNumbers, five, 1);
                    }
                    break;
                case 4: // 质合比
                    if (filter.isSelected) {
                        filterByPrimeCounts(lotteryNumbers, six, 1);
                    }
                    break;
                case 5: // 大小比
                    if (filter.isSelected) {
                        filterByLargeSmallCounts(lotteryNumbers, seven, 1);
                    }
                    break;
                case 6: // 三区比
                    if (filter.isSelected) {
                        filterByAreaRatio(context, lotteryNumbers, eight, 1);
                    }
                    break;
                case 7: // 末两奇偶
                    if (filter.isSelected) {
                        filterByLastParity(lotteryNumbers, nine, 1);
                    }
                    break;
                case 8: // 末两质合
                    if (filter.isSelected) {
                        filterByLastPrime(lotteryNumbers, ten, 1);
                    }
                    break;
                case 9: // 末两大小
                    if (filter.isSelected) {
                        filterByLastSmall(lotteryNumbers, eleven, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
