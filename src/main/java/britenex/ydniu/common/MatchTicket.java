/*
 * Counts the bets a set of match picks produces for a nine-match combination ticket. Each match
 * contributes the number of outcomes chosen among win, tie and lose. countCombinations takes every
 * nine-match subset and adds up the product of each subset's counts, and it can force bile matches
 * into every subset. combinations enumerates k-element subsets recursively, sumProducts adds up
 * their products, and countOptions multiplies all counts together. The static list selections is
 * shared by all calls.
 */
package britenex.ydniu.common;

import britenex.ydniu.entity.Match;

import java.util.ArrayList;
import java.util.List;

public class MatchTicket {

    /**
     * Outcome counts of the non-bile matches, cleared and refilled on every countCombinations
     * call.
     */
    private static List<Integer> selections = new ArrayList<>();

    /**
     * 计算竞彩方案注数
     * @param matches                  选择的比赛列表
     * @param isSingleOnBile           是否将设胆的场次单独计算
     * @return                         计算注数
     */
    public static int countCombinations(List<Match> matches, boolean isSingleOnBile) {
        int count = 0;
        selections.clear();
        List<Integer> biles = new ArrayList<>();
        for (Match match : matches) {
            int total = 0;
            if (match.isWinSelected()) {
                total++;
            }
            if (match.isTieSelected()) {
                total++;
            }
            if (match.isLoseSelected()) {
                total++;
            }
            // Matches with no outcome selected are skipped and do not count toward the nine.
            if (total > 0) {
                // When isSingleOnBile is false, bile matches are counted like ordinary ones.
                if (match.isBile() && isSingleOnBile) {
                    biles.add(total);
                } else {
                    selections.add(total);
                }
            }
        }
        int[] selected = new int[selections.size()];
        for (int i = 0; i < selections.size(); i++) {
            selected[i] = selections.get(i);
        }
        // Fewer than nine usable matches gives 0. Example: ten matches with one outcome each,
        // except one with two, give C(10,9)=10 subsets. The nine subsets that contain the
        // two-outcome match give 2 each, and the other subset gives 1, for a total of 19.
        if (selections.size() + biles.size() >= 9) {
            if (biles.size() == 0) {
                ArrayList<int[]> result = combinations(selected, 9);
                count = sumProducts(result);
            } else {
                // Bile matches sit in every line, so their counts multiply the total. For example,
                // biles with 2 and 3 outcomes plus 8 single-outcome matches give 6 × C(8,7) = 48.
                int multiWithSingle = 1;
                for (Integer i : biles) {
                    multiWithSingle *= i;
                }
                ArrayList<int[]> result = combinations(selected, 9 - biles.size());
                count = multiWithSingle * sumProducts(result);
            }
        }
        return count;
    }

    /**
     * 计算竞彩总玩法注数
     * @param matches             比赛列表（玩法选择情况）
     * @return                    计算总注数
     */
    public static int countOptions(List<Match> matches) {
        // A match with nothing selected makes the product 0; an empty list returns 1.
        int multi = 1;
        for (Match match : matches) {
            int total = 0;
            if (match.isWinSelected()) {
                total++;
            }
            if (match.isTieSelected()) {
                total++;
            }
            if (match.isLoseSelected()) {
                total++;
            }
            multi *= total;
        }
        return multi;
    }

    /**
     * 数组中各组合相乘的和, 例如（{1， 1， 2}， {1， 2， 1}， {2， 1， 1}）为6
     * @param select        数组或组合
     * @return              和数值
     */
    public static int sumProducts(ArrayList<int[]> select) {
        // Adds up the product of each array; an empty list gives 0.
        int result = 0;
        for (int i = 0; i < select.size(); i++) {
            int[] array = select.get(i);
            int sum = 1;
            for (int item : array) {
                sum = sum * item;
            }
            result += sum;
        }
        return result;
    }

    /**
     * 从数组中取 k 个进行组合
     * @param source         数组
     * @param k              单串关数
     * @return               组合结构集合
     */
    public static ArrayList<int[]> combinations(int[] source, int k) {
        ArrayList<int[]> result = new ArrayList<>();
        // k=1 yields one single-element array per entry, and a source of exactly k entries is
        // returned as is. Otherwise the subsets of the first n-1 entries are joined by the
        // (k-1)-subsets of those entries with the last entry appended. Example: {a,b,c} with k=2
        // yields {a,b}, then {a,c} and {b,c}.
        if (k == 1) {
            for (int i = 0; i < source.length; i++) {
                result.add(new int[]{source[i]});
            }
        } else if (source.length == k) {
            result.add(source);
        } else {
            int[] temp1 = new int[source.length - 1];
            for (int i = 0; i < source.length - 1; i++) {
                temp1[i] = source[i];
            }
            ArrayList<int[]> temp2 = combinations(temp1, k);
            ArrayList<int[]> temp3 = combinations(temp1, k - 1);
            for (int i = 0; i < temp3.size(); i++) {
                int[] temp4 = new int[k];
                for (int j = 0; j < k -1; j++) {
                    temp4[j] = temp3.get(i)[j];
                }
                temp4[k - 1] = source[source.length - 1];
                temp2.add(temp4);
            }
            result = temp2;
        }
        return result;
    }

}
