/*
 * Computes totals from a list of selections, each a map holding an integer "index" and an "sp"
 * value, plus a money string. computeBonus sorts sp values into four arrays by index range and
 * runs two payout cases through calcTierPayout. It returns the larger case plus the best entry of
 * the 4–5 group. computeSubtotals reads a different layout of indices 0–53 and builds 31 sums,
 * which maxValue and firstPositive sort to pick from. hasFullSet reads that same layout to check
 * whether any group is fully selected. pickSortedValue is the shared helper that returns either
 * the largest value or the smallest positive one.
 */
package britenex.ydniu.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds no state: every method is static and works only on its arguments.
 */
public class ForecastBonus {

    /**
     * Each selection's "index" must be an Integer, or the cast throws ClassCastException, and its
     * "sp" must parse as a double. Indices 0–1, 2–3, 4–5 and 6–17 fill arr7301, arr7302, arr7303
     * and arr7304. Any other index is ignored.
     */
    public static double computeBonus(List<Map<String, Object>> selectedList, String money) {
        double[] arr7304 = new double[12];
        double[] arr7303 = new double[2];
        double[] arr7302 = new double[2];
        double[] arr7301 = new double[2];

        // betTypes only records which groups got at least one selection and is read only with
        // contains, so repeated codes change nothing. A repeated index overwrites the earlier sp
        // in its slot.
        String betTypes = "";
        for (int i = 0; i < selectedList.size(); i++) {
            int numberIndex = (int) selectedList.get(i).get("index");
            double sp = Double.parseDouble(selectedList.get(i).get("sp").toString());
            switch (numberIndex) {
                case 0:
                case 1:
                    betTypes += "7301,";

                    arr7301[numberIndex] = sp;
                    break;
                case 2:
                case 3:
                    betTypes += "7302,";

                    arr7302[numberIndex - 2] = sp;
                    break;
                case 4:
                case 5:
                    betTypes += "7303,";

                    arr7303[numberIndex - 4] = sp;
                    break;
                default:
                    // Negative indices also reach default and fail this test, so they are dropped
                    // just like indices of 18 and above.
                    if (numberIndex > 5 && numberIndex < 18) {
                        betTypes += "7304,";

                        arr7304[numberIndex - 6] = sp;
                    }
            }
        }

        double s7302 = 0;
        double s7303 = 0;
        double s7304 = 0;
        // Unlike computeSubtotals, there is no guard here: a null money throws
        // NullPointerException and an empty one throws NumberFormatException.
        double money_d = Double.parseDouble(money);

        if (betTypes.contains("7302")) {
            // With both groups present, a positive money sends the first call to the max-of-all
            // branch and the second into a negative band. Example with money "0", arr7302 = {1.5,
            // 2.0}, and arr7304 holding 3.0 and 4.0: s7304 = 2.0 + 4.0 = 6.0 and s7302 = 1.5 + 4.0
            // = 5.5.
            if (betTypes.contains("7304")) {
                // The second call with offset 0 reads indices 0 to 5 as filled by the loop above.
                s7304 = calcTierPayout(money_d, arr7302[1], arr7304, 6);
                // The sign flip puts this call in the negative branches of calcTierPayout; a money
                // of 0 still lands in the diff >= 0 branch.
                s7302 = calcTierPayout(-1 * money_d, arr7302[0], arr7304, 0);
            } else {
                // Without arr7304 entries, each side is just its own arr7302 value.
                s7304 = arr7302[1];
                s7302 = arr7302[0];
            }
        } else {
            // With no arr7302 entries both bases are 0, and diff 0 takes the max-of-all branch.
            // Both branches here therefore give s7304 = s7302 = the largest of the 12 arr7304
            // slots, which is 0 when none was set.
            if (betTypes.contains("7304")) {
                s7304 = calcTierPayout(0, arr7302[1], arr7304, 6);
                s7302 = calcTierPayout(0, arr7302[0], arr7304, 0);
            } else {
                s7304 = calcTierPayout(0, arr7302[1], arr7304, 6);
                s7302 = calcTierPayout(0, arr7302[0], arr7304, 0);
            }
        }

        // The arr7301 entries are added to the matching side only after the payouts are computed,
        // so they can change which side wins below.
        if (betTypes.contains("7301")) {
            s7304 = s7304 + arr7301[1];
            s7302 = s7302 + arr7301[0];
        }
        if (betTypes.contains("7303")) {

            // Takes the larger of the two arr7303 slots; an unset slot stays 0.
            s7303 = pickSortedValue(arr7303, 0);
        }

        // On a tie the s7302 side is returned, which has the same value, so the result is always
        // the larger side plus s7303.
        if (s7304 > s7302) {
            return s7304 + s7303 + 0;
        } else {
            return s7302 + s7303 + 0;
        }
    }

    /**
     * 单注收益计算模型
     */
    public static double calcTierPayout(double diff, double base, double[] sortIng, int arrayBegIndex) {

        // diff picks a band. A non-negative diff pays base plus the largest value in the whole of
        // sortIng, ignoring arrayBegIndex. A negative diff works on the six slots starting at
        // arrayBegIndex: arr1 gets low slots and arr2 high slots, and the result is base +
        // max(arr1) if that beats max(arr2), else max(arr2) alone. Slot 0 of that window is never
        // read in a negative band.
        double money;
        double temp = 0D;

        // Unfilled slots stay 0, so every max taken from arr1 or arr2 is at least 0.
        double[] arr1 = new double[6];
        double[] arr2 = new double[6];

        if (diff >= 0) {
            // 最大
            money = pickSortedValue(sortIng, 0);
        } else if (diff <= -26) {//小于等于-26
            // In this band arr1 and arr2 both hold only slot 5, so the test below reduces to
            // whether base is positive.
            arr1[5] = sortIng[5 + arrayBegIndex];

            for (int i = 5; i < 6; i++) {
                arr2[i] = sortIng[i + arrayBegIndex];
            }

            if ((base + pickSortedValue(arr1, 0)) > pickSortedValue(arr2, 0)) {
                money = pickSortedValue(arr1, 0);
            } else {
                return pickSortedValue(arr2, 0);
            }

        } else if (diff < -20 && diff > -26) {//小于-20并大于-26
            // Bands overlap at their edges; -20.5, for example, fits this band and the next. The
            // earlier test in the chain wins.
            arr1[4] = sortIng[4 + arrayBegIndex];
            arr1[3] = sortIng[3 + arrayBegIndex];
            arr1[2] = sortIng[2 + arrayBegIndex];
            arr1[1] = sortIng[1 + arrayBegIndex];

            for (int i = 4; i < 6; i++) {
                arr2[i] = sortIng[i + arrayBegIndex];
            }

            if ((base + pickSortedValue(arr1, 0)) > pickSortedValue(arr2, 0)) {
                money = pickSortedValue(arr1, 0);
            } else {
                return pickSortedValue(arr2, 0);
            }
        } else if (diff < -15 && diff > -21) {//小于-15并大于-21
            arr1[3] = sortIng[3 + arrayBegIndex];
            arr1[2] = sortIng[2 + arrayBegIndex];
            arr1[1] = sortIng[1 + arrayBegIndex];

            for (int i = 3; i < 6; i++) {
                arr2[i] = sortIng[i + arrayBegIndex];
            }

            if ((base + pickSortedValue(arr1, 0)) > pickSortedValue(arr2, 0)) {
                money = pickSortedValue(arr1, 0);
            } else {
                return pickSortedValue(arr2, 0);
            }
        } else if (diff < -10 && diff > -16) {//小于-10并大于-16
            // Example with arrayBegIndex 0, diff -12, base 1.5 and window slots 1 to 5 = 3.0, 2.0,
            // 0, 5.0, 0. arr1 = {3.0, 2.0} gives 3.0, and arr2 (slots 2 to 5) gives 5.0. Since 1.5
            // + 3.0 = 4.5 is not above 5.0, the method returns 5.0.
            arr1[2] = sortIng[2 + arrayBegIndex];
            arr1[1] = sortIng[1 + arrayBegIndex];

            for (int i = 2; i < 6; i++) {
                arr2[i] = sortIng[i + arrayBegIndex];
            }

            if ((base + pickSortedValue(arr1, 0)) > pickSortedValue(arr2, 0)) {
                money = pickSortedValue(arr1, 0);
            } else {
                return pickSortedValue(arr2, 0);
            }
        } else if (diff < 0 && diff > -11) {
            // In this last band slot 1 sits in both arr1 and arr2, so it can count on either side
            // of the comparison.
            arr1[1] = sortIng[1 + arrayBegIndex];

            for (int i = 1; i < 6; i++) {
                arr2[i] = sortIng[i + arrayBegIndex];
            }

            if ((base + pickSortedValue(arr1, 0)) > pickSortedValue(arr2, 0)) {
                money = pickSortedValue(arr1, 0);
            } else {
                return pickSortedValue(arr2, 0);
            }
        } else {
            // Only a NaN diff reaches here. diff >= 0 is handled first, and the bands above cover
            // every negative value, including -20, -15 and -10.
            return 0;
        }
        // Reached only when base + max(arr1) won the comparison or diff was non-negative; every
        // other band has already returned.
        temp += base + money;

        return temp;
    }

    /**
     * Sorts a copy of arr, so the caller's array keeps its original order.
     */
    private static double pickSortedValue(double[] arr, int isMax) {
        // 对副本排序；isMax 为 0 时取最大值，否则取最小的正数
        arr = arr.clone();
        // Ascending order puts the largest value last and lets the positive scan stop at the first
        // value above 0. An empty array with isMax 0 would throw, but every caller in this class
        // passes two to twelve values.
        Arrays.sort(arr);
        if (isMax != 0) {

            // Zero slots are skipped here, so unset entries never count as the smallest positive
            // value.
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] > 0) {
                    return arr[i];
                }
            }
            return 0;

        } else {
            return arr[arr.length - 1];
        }
    }

    /**
     * Returns the smallest sp over all selections whatever their index, or 0 for an empty list.
     * Zero and negative values are not filtered out.
     */
    public static double minSp(List<Map<String, Object>> selectedList) {
        List<Double> list = new ArrayList<Double>();
        for (int i = 0; i < selectedList.size(); i++) {
            list.add(Double.parseDouble(selectedList.get(i).get("sp").toString()));
        }
        Collections.sort(list);
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return 0;
        }
    }

    /**
     * computeSubtotals always returns 31 values, so the last element after sorting is always in
     * range. range 0 makes each pick inside use the maximum.
     */
    public static double maxValue(List<Map<String, Object>> selectedList, String money) {
        List<Double> temp = computeSubtotals(selectedList, money, 0);
        Collections.sort(temp);
        return temp.get(temp.size() - 1);
    }

    /**
     * Returns the smallest positive sum. When no sum is positive it falls back to the smallest
     * one, which is then 0 or negative.
     */
    public static double firstPositive(List<Map<String, Object>> selectedList, String money) {
        List<Double> temp = computeSubtotals(selectedList, money, 0);
        Collections.sort(temp);
        for (double d : temp) {
            if (d > 0) {
                return d;
            }
        }
        return temp.get(0);
    }

    /**
     * Groups indices as computeSubtotals does: 0–2, 3–5, 6–14, 15–22 and 23 upward. Returns true
     * when the count of selections in any group equals that group's size (3, 3, 9, 8 or 31).
     * Counts are per selection, not per distinct index, so a repeated index adds to its group's
     * count.
     */
    public static boolean hasFullSet(List<Map<String, Object>> selectedList) {
        double[] arr0 = new double[3];
        double[] arr1 = new double[3];
        double[] arr2 = new double[9];
        double[] arr3 = new double[8];
        double[] arr4 = new double[31];
        boolean is2select2 = false;
        boolean is3sameselect2 = false;
        boolean is4sameselect2 = false;

        int t1 = 0;
        int t2 = 0;
        int t3 = 0;
        int t4 = 0;
        int t5 = 0;
        // A negative index, or one of 54 or more, falls outside its array and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < selectedList.size(); i++) {
            int numberIndex = (int) selectedList.get(i).get("index");
            double sp = Double.parseDouble(selectedList.get(i).get("sp").toString());

            if (numberIndex < 3) {
                arr0[numberIndex] = sp;
                t5++;
            } else if (numberIndex > 2 && numberIndex < 6) {
                arr1[numberIndex - 3] = sp;
                t4++;
            } else if (numberIndex >= 6 && numberIndex <= 14) {
                arr2[numberIndex - 6] = sp;
                t3++;
            } else if (numberIndex > 14 && numberIndex <= 22) {
                arr3[numberIndex - 15] = sp;
                t2++;
            } else if (numberIndex > 22) {
                arr4[numberIndex - 23] = sp;
                t1++;
            }
        }
        if (t5 == 3) {
            is2select2 = true;
        }
        if (t4 == 3) {
            is3sameselect2 = true;
        }
        if (t3 == 9) {
            is4sameselect2 = true;
        }
        if (t2 == 8) {
            return true;
        } else if (t1 == 31) {
            return true;
        }

        return is2select2 || is3sameselect2 || is4sameselect2;
    }

    /**
     * Builds 31 sums, one per arr7303 slot, in three runs tied to arr7304r[0], [1] and [2]. Each
     * sum adds its arr7303 entry, one arr7302l entry, the run's arr7304r entry and a pick from
     * arr7302r columns {0,3,6}, {1,4,7} or {2,5,8} respectively. It then adds an arr7304l term
     * chosen by money_number. range goes to pickSortedValue: 0 picks the largest value, any other
     * value picks the smallest positive one.
     */
    public static List<Double> computeSubtotals(List<Map<String, Object>> selectedList, String money, int range) {
        double[] arr7304r = new double[3];
        double[] arr7304l = new double[3];
        double[] arr7303 = new double[31];
        double[] arr7302r = new double[9];
        double[] arr7302l = new double[8];

        // The index layout matches hasFullSet. A repeated index keeps the last sp, and an index
        // below 0 or above 53 throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < selectedList.size(); i++) {
            int numberIndex = (int) selectedList.get(i).get("index");
            double sp = Double.parseDouble(selectedList.get(i).get("sp").toString());

            if (numberIndex < 3) {
                arr7304r[numberIndex] = sp;
            } else if (numberIndex > 2 && numberIndex < 6) {
                arr7304l[numberIndex - 3] = sp;
            } else if (numberIndex >= 6 && numberIndex <= 14) {
                arr7302r[numberIndex - 6] = sp;
            } else if (numberIndex > 14 && numberIndex <= 22) {
                arr7302l[numberIndex - 15] = sp;
            } else if (numberIndex > 22) {
                arr7303[numberIndex - 23] = sp;
            }
        }

        List<Double> list = new ArrayList<Double>();

        // A null or empty money reads as 0; any other text must still parse as a double. The value
        // is only compared with -1, 0 and 1 below.
        double money_number = (money == null || "".equals(money)) ? 0 : Double.parseDouble(money);

        double temp1 = 0;

        // Example with range 0 and money "0": arr7303[12] = 2.0, arr7302r[0], [3], [6] = 1.5, 1.8,
        // 0, arr7302l[7] = 1.2, arr7304r[0] = 1.1 and arr7304l[0] = 0.5 give 2.0 + 1.8 + 1.2 + 1.1
        // + 0.5 = 6.6. With range 1 the pick is 1.5 instead, because the unset 0 is skipped.
        temp1 = arr7303[12] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[7] + arr7304r[0];
        // In this run a money_number strictly between -1 and 0, such as -0.5, matches no branch
        // and adds no arr7304l term.
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += pickSortedValue(new double[]{arr7304l[0], arr7304l[1]}, range);
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        // List order does not follow arr7303 order: each run puts its last arr7303 slot first (12,
        // then 17, then 30).
        list.add(temp1);

        temp1 = arr7303[0] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3]}, range) + arr7302l[1] +
                arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[1];
        } else if (money_number < -1) {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        temp1 = arr7303[1] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3]}, range) + arr7302l[2] +
                arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(new double[]{arr7304l[1], arr7304l[2]}, range);
        }

        list.add(temp1);

        temp1 = arr7303[2] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[3] + arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[1];
        } else if (money_number < -1) {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        temp1 = arr7303[3] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3]}, range) + arr7302l[3] +
                arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[4] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[4] + arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[5] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[5] + arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[1];
        } else if (money_number < -1) {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        temp1 = arr7303[6] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3]}, range) + arr7302l[4] +
                arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[7] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[5] + arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[8] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[6] + arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[9] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3]}, range) + arr7302l[5] +
                arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[10] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[6] + arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[11] + pickSortedValue(new double[]{arr7302r[0], arr7302r[3], arr7302r[6]},
                range) + arr7302l[7] + arr7304r[0];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else if (money_number == -1) {
            temp1 += arr7304l[0];
        } else if (money_number < -1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        // The second run adds arr7304l[0] for money_number >= 0 and arr7304l[2] for anything else,
        // so every money value adds a term.
        temp1 = arr7303[17] + pickSortedValue(new double[]{arr7302r[1], arr7302r[4], arr7302r[7]},
                range) + arr7302l[7] + arr7304r[1];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        // This sum takes arr7302r[4] directly instead of a pick, so range does not affect it.
        temp1 = arr7303[13] + arr7302r[4] + arr7302l[0] + arr7304r[1];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        temp1 = arr7303[14] + pickSortedValue(new double[]{arr7302r[1], arr7302r[4], arr7302r[7]},
                range) + arr7302l[2] + arr7304r[1];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        temp1 = arr7303[15] + pickSortedValue(new double[]{arr7302r[1], arr7302r[4], arr7302r[7]},
                range) + arr7302l[4] + arr7304r[1];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        temp1 = arr7303[16] + pickSortedValue(new double[]{arr7302r[1], arr7302r[4], arr7302r[7]},
                range) + arr7302l[6] + arr7304r[1];
        if (money_number >= 0) {
            temp1 += arr7304l[0];
        } else {
            temp1 += arr7304l[2];
        }

        list.add(temp1);

        temp1 = arr7303[30] + pickSortedValue(new double[]{arr7302r[2], arr7302r[5], arr7302r[8]},
                range) + arr7302l[7] + arr7304r[2];
        // In the third run a money_number of 0, or any value strictly between 0 and 1, matches no
        // branch and adds no arr7304l term.
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += pickSortedValue(new double[]{arr7304l[1], arr7304l[2]}, range);
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[18] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8]}, range) + arr7302l[1] +
                arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[1];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[19] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8]}, range) + arr7302l[2] +
                arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[20] + pickSortedValue(new double[]{arr7302r[2], arr7302r[5], arr7302r[8]},
                range) + arr7302l[3] + arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[1];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[21] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8]}, range) + arr7302l[3] +
                arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[22] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8], arr7302r[2]},
                range) + arr7302l[4] + arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[23] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8], arr7302r[2]},
                range) + arr7302l[5] + arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[1];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[24] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8]}, range) + arr7302l[4] +
                arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[25] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8], arr7302r[2]},
                range) + arr7302l[5] + arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[26] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8], arr7302r[2]},
                range) + arr7302l[6] + arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[27] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8]}, range) + arr7302l[5] +
                arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[28] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8], arr7302r[2]},
                range) + arr7302l[6] + arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        temp1 = arr7303[29] + pickSortedValue(new double[]{arr7302r[5], arr7302r[8], arr7302r[2]},
                range) + arr7302l[7] + arr7304r[2];
        if (money_number < 0) {
            temp1 += arr7304l[2];
        } else if (money_number == 1) {
            temp1 += arr7304l[2];
        } else if (money_number > 1) {
            temp1 += pickSortedValue(arr7304l, range);
        }

        list.add(temp1);

        // The list always holds 31 entries (13, 5 and 13 per run), unsorted; maxValue and
        // firstPositive sort it themselves.
        return list;
    }

}
