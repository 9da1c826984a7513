/*
 * Static helpers for parlay counting: a table of parlay names grouped into rows, factorial-based
 * combination counts, backtracking enumeration of element combinations, and lookup of a name's
 * 1-based row, which LotteryBiaoBean uses as its smallest combination size.
 */
package britenex.ydniu.calculator;

import java.util.List;

public class CalculatorUtils {
    /**
     * Row i holds the names whose lookup returns i + 1; "单关" sits in the first row and "8串1" alone
     * in the last.
     */
    public static String[][] parlayNames = new String[][] {{"单关", "2串3", "3串6", "3串7", "4串10", "4串14", "4串15", "5串15", "5串25", "5串30",
            "5串31", "6串21", "6串41", "6串56", "6串62", "6串63", "7串127", "8串255"}, {"2串1", "3串3", "3串4", "4串6", "4串11", "5串10",
            "5串20", "5串26", "6串15", "6串35", "6串50", "6串57", "7串120", "8串247"}, {"3串1", "4串4", "4串5", "5串16", "6串20", "6串42"},
            {"4串1", "5串5", "5串6", "6串22", "7串35", "8串70"}, {"5串1", "6串6", "6串7", "7串21", "8串56"}, {"6串1", "7串7", "7串8", "8串28"},
            {"7串1", "8串8", "8串9"}, {"8串1"}};

    // 组合公式
    public static int combinations(int total, int step) {
        return factorial(total) / (factorial(step) * factorial(total - step));
    }

    // 阶乘
    public static int factorial(int n) {
        if (n == 0 || n == 1)
            return 1;
        int result = 1;
        for (int i = 2; i <= n; i++) {
            result *= i;
        }
        return result;
    }

    // 生成组合
    public static void generateCombinations(int[] array, List<int[]> result, List<Integer> currentCombination, int step, int start) {
        // Backtracking: each level appends one element from start onward and recurses, and at step
        // 0 a copy is stored, so {a,b,c} with step 2 yields {a,b}, {a,c}, {b,c}.
        if (step == 0) {
            int[] item = new int[currentCombination.size()];
            for (int i = 0; i < currentCombination.size(); i++) {
                item[i] = currentCombination.get(i);
            }
            result.add(item);
            return;
        }
        for (int i = start; i < array.length; i++) {
            currentCombination.add(array[i]);
            generateCombinations(array, result, currentCombination, step - 1, i + 1);
            currentCombination.remove(currentCombination.size() - 1);
        }
    }

    // 返回串关类型所在分组的序号（从1开始），找不到返回-1
    public static int indexOfPlayType(String scheme) {
        // Matching is exact, and the first row that contains the name wins.
        for (int i = 0; i < parlayNames.length; i++) {
            String[] sub = parlayNames[i];
            for (String item : sub) {
                if (scheme.equals(item)) {
                    return i+1;
                }
            }
        }
        return -1;
    }
}
