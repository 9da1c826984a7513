package com.britenex.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers over int, double and String arrays: parsing, membership, set operations and
 * k-combinations, used by the prize checks (win/), the parlay calculator and the match filters.
 */
public class ArrayUtils {

    /** Parses each string as an int (surrounding spaces ignored). */
    public static int[] parseIntArray(String[] values) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // A null array gives an empty result, but a null or non-numeric entry throws instead
            // of being skipped.
            result[i] = Integer.parseInt(values[i].trim());
        }
        return result;
    }

    /** Turns each digit character into its int value. */
    public static int[] digitsToInts(char[] digits) {
        int[] result = new int[digits.length];
        for (int i = 0; i < digits.length; i++) {
            // Non-digits are not rejected: getNumericValue gives -1 for most of them, and letters
            // give 10 and up.
            result[i] = Character.getNumericValue(digits[i]);
        }
        return result;
    }

    /** True when the array holds the value; false for a null array. */
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int v : array) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** True when the array holds the string; false for a null array. */
    public static boolean containsString(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String v : array) {
            if (v == null ? value == null : v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The elements of a followed by the elements of b. */
    public static int[] concat(int[] a, int[] b) {
        // Neither array may be null.
        int[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** The elements of a that b also holds, in the order of a. */
    public static int[] intersect(int[] a, int[] b) {
        int[] result = new int[a.length];
        int n = 0;
        for (int v : a) {
            // A null b gives an empty result, since contains is false for it. Duplicates in a
            // stay: {1,1,2} with {1} gives {1,1}.
            if (contains(b, v)) {
                result[n++] = v;
            }
        }
        return Arrays.copyOf(result, n);
    }

    /** How many elements the two arrays have in common, each element counted as often as both hold it. */
    public static int countCommon(int[] a, int[] b) {
        // used lets each element of b match only once, so {1,1,2} and {1,2,2} share 2, not 3 or 4.
        boolean[] used = new boolean[b.length];
        int count = 0;
        for (int v : a) {
            for (int j = 0; j < b.length; j++) {
                if (!used[j] && b[j] == v) {
                    used[j] = true;
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** How many positions hold the same value in both arrays (over the shorter length). */
    public static int countMatchingPositions(int[] a, int[] b) {
        if (a == null || b == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] == b[i]) {
                count++;
            }
        }
        return count;
    }

    /** All k-element subsets of the array, each in the array's order; one empty subset for k = 0. */
    public static List<int[]> combinations(int[] array, int k) {
        List<int[]> result = new ArrayList<>();
        // A k out of range gives an empty list instead of failing.
        if (k < 0 || k > array.length) {
            return result;
        }
        combine(array, k, 0, new int[k], 0, result);
        return result;
    }

    private static void combine(int[] array, int k, int start, int[] current, int depth, List<int[]> result) {
        if (depth == k) {
            // current is reused across branches, so each finished subset is cloned.
            result.add(current.clone());
            return;
        }
        // The bound leaves enough elements for the remaining slots. For 3 elements and k = 2, the
        // first slot takes index 0 or 1, giving {a0,a1}, {a0,a2}, {a1,a2}.
        for (int i = start; i <= array.length - (k - depth); i++) {
            current[depth] = array[i];
            combine(array, k, i + 1, current, depth + 1, result);
        }
    }

    /** The largest value. */
    public static double max(double[] array) {
        // An empty array throws here, because indexOfMax then gives 0.
        return array[indexOfMax(array)];
    }

    /** The index of the first largest value. */
    public static int indexOfMax(double[] array) {
        // Starting at 0 means an empty array also yields 0, and ties keep the earliest index.
        int index = 0;
        for (int i = 1; i < array.length; i++) {
            if (array[i] > array[index]) {
                index = i;
            }
        }
        return index;
    }

    /** The smallest value above zero; 0 when there is none. */
    public static double minPositive(double[] array) {
        int index = indexOfMinPositive(array);
        return index < 0 ? 0 : array[index];
    }

    /** The index of the first smallest value above zero; -1 when there is none. */
    public static int indexOfMinPositive(double[] array) {
        int index = -1;
        for (int i = 0; i < array.length; i++) {
            // Zero and negatives are skipped: {0, 3, -1, 2} gives index 3.
            if (array[i] > 0 && (index < 0 || array[i] < array[index])) {
                index = i;
            }
        }
        return index;
    }
}
