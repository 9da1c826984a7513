/*
 * Counts the bets a football selection produces. calcMultiple walks every match under each
 * MatchParent and records how many items each match has selected. It also picks a play type from
 * the selected item indices. Up to four matches, it multiplies the counts. Past four, it sums the
 * products over fixed-size subsets built by combine. calcWinMultiple multiplies win/tie/lose
 * counts that countWinSelections puts into nums. count is static, so it is shared by all instances
 * and reset by each constructor and calculation.
 */
package britenex.ydniu.common;

import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.lottery.Lottery_FootBall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 胜平负拆票类
 */

public class DismountTicket_Zq {

    /**
     * After a calculation, holds the number of matches with at least one selection.
     */
    public static int count = 0;// 有选择的比赛场数

    /**
     * Subsets of the per-match counts, built only when more than four matches are selected; each
     * subset is multiplied out and the products are summed.
     */
    private List<int[]> listcomb = new ArrayList<int[]>();// 任选多场拆票

    /**
     * calcMultiple adds one entry per match that has a selection; countWinSelections adds one per
     * match, zeros included.
     */
    private List<Integer> nums = new ArrayList<Integer>();// 各场比赛的选择

    /**
     * Ends as 8, 6 or 4. It is copied into Lottery_FootBall.selectedCount and also caps the subset
     * size.
     */
    private int playType;

    private int result;

    public DismountTicket_Zq() {
        count = 0;
    }

    public int calcMultiple(List<MatchParent> list) {
        result = 0;
        count = 0;
        // Both flags are declared outside the match loop, so once any match sets one, it stays set
        // for all remaining matches.
        boolean hasOther = false;// 是否有选择其他比分
        boolean isZ3 = false;// 是否有z3
        // 初始化
        nums.clear();
        listcomb.clear();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getChildCount(); j++) {
                Match match = list.get(i).getChildobj(j);
                for (int k = 0; k < match.getSelectItem().size(); k++) {
                    Map<String, Object> map = match.getSelectItem().get(k);
                    int index = (Integer) map.get("index");
                    // Indices 6 to 14 or above 22 set hasOther and stop scanning this match's
                    // items; 15 to 22 set isZ3; 0 to 5 set nothing.
                    if ((index > 5 && index <= 14) || index > 22) {
                        hasOther = true;
                        break;
                    }
                    if (index >= 15 && index <= 22) {
                        isZ3 = true;
                    } else {
                        playType = 8;
                    }
                }

                // Uses the full item count even when the scan above stopped early.
                int selectIndex = match.getSelectItem().size();
                if (selectIndex >= 1) {
                    count++;
                    nums.add(selectIndex);
                }

                // Precedence: any hasOther index gives 4, otherwise any isZ3 index gives 6,
                // otherwise 8.
                if (hasOther) {
                    playType = 4;
                } else if (isZ3) {
                    playType = 6;
                } else {
                    playType = 8;
                }

            }
        }
        // Up to four matches, the counts are multiplied: selections of 2, 1 and 3 give 6 bets.
        if (count >= 2) {// 选择2场以上比赛
            Lottery_FootBall.selectedCount = playType;
            result = 0;
            if (count <= 4) {
                result = 1;
                for (int k = 0; k < nums.size(); k++) {
                    if (nums.get(k) >= 1) {
                        result *= nums.get(k);
                    }
                }
            } else {
                // The subset size is min(count, 8) for type 8, min(count, 6) for type 6, and 4
                // otherwise. Example: five matches, type 4, counts 1,1,1,1,2 give five 4-match
                // subsets. Four of them contain the 2, so the total is 4*2 + 1 = 9.
                int[] row = new int[nums.size()];
                for (int a = 0; a < nums.size(); a++) {
                    row[a] = nums.get(a);
                }
                if (playType == 8) {// 任选8
                    if (row.length <= 8) {
                        listcomb = combine(row, row.length);
                    } else {
                        listcomb = combine(row, 8);
                    }
                } else if (playType == 6) {// 任选6
                    if (row.length < 6) {
                        listcomb = combine(row, row.length);
                    } else {
                        listcomb = combine(row, playType);
                    }
                } else {
                    listcomb = combine(row, 4);
                }
                // 求出各排列的注数相加
                for (int t = 0; t < listcomb.size(); t++) {
                    int result_dq = 1;
                    for (int t1 = 0; t1 < listcomb.get(t).length; t1++) {
                        result_dq *= listcomb.get(t)[t1];
                    }
                    result += result_dq;
                }
            }

            // >8场任选以上改为8场任选
        } else if (count == 1) {// 只选择1场比赛
            // 单关
            if (MatchUtils.hasNoStopPlayConflict(list)) {
                // Reached only when MatchUtils.hasNoStopPlayConflict(list) is true; otherwise the
                // single match keeps the 0 set at the top.
                result = nums.get(0);
            }
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * 排列组合算法
     *
     * @param vals
     * @param k
     * @return
     */
    private static ArrayList<int[]> combine(int[] vals, int k) {
        // Returns every k-element subset of vals, keeping the original order. It does this
        // recursively: first the k-subsets of the first n-1 values, then the (k-1)-subsets of
        // those values with the last value appended. Example: [2,3,1] with k=2 gives [2,3], then
        // [2,1] and [3,1]. Callers keep 1 ≤ k ≤ vals.length. When k equals the length, the input
        // array itself goes into the list, not a copy.
        ArrayList<int[]> ret = new ArrayList<int[]>();
        if (k == 1) {
            for (int i = 0; i < vals.length; i++) {
                ret.add(new int[]{vals[i]});
            }
        } else if (vals.length == k) {
            ret.add(vals);
        } else {
            int[] subVals = new int[vals.length - 1];
            for (int i = 0; i < subVals.length; i++) {
                subVals[i] = vals[i];
            }
            ret = combine(subVals, k);
            ArrayList<int[]> subRet = combine(subVals, k - 1);
            for (int i = 0; i < subRet.size(); i++) {
                int[] newValue = new int[k];
                for (int j = 0; j < k - 1; j++) {
                    newValue[j] = subRet.get(i)[j];
                }
                newValue[k - 1] = vals[vals.length - 1];
                ret.add(newValue);
            }
        }

        return ret;
    }

    public static ArrayList<Integer[]> combineBoxed(Integer[] vals, int k) {
        // Uses the same recursion as combine, on boxed Integer arrays; the full-length case
        // likewise puts the caller's array into the list.
        ArrayList<Integer[]> ret = new ArrayList<Integer[]>();
        if (k == 1) {
            for (int i = 0; i < vals.length; i++) {
                ret.add(new Integer[]{vals[i]});
            }
        } else if (vals.length == k) {
            ret.add(vals);
        } else {
            Integer[] subVals = new Integer[vals.length - 1];
            for (int i = 0; i < subVals.length; i++) {
                subVals[i] = vals[i];
            }
            ret = combineBoxed(subVals, k);
            ArrayList<Integer[]> subRet = combineBoxed(subVals, k - 1);
            for (int i = 0; i < subRet.size(); i++) {
                Integer[] newValue = new Integer[k];
                for (int j = 0; j < k - 1; j++) {
                    newValue[j] = subRet.get(i)[j];
                }
                newValue[k - 1] = vals[vals.length - 1];
                ret.add(newValue);
            }
        }

        return ret;
    }

    /**
     * 统计胜平负比赛选择各场比赛
     *
     * @param list
     */
    private void countWinSelections(List<MatchParent> list) {
        // Does not clear nums, so calcWinMultiple clears it before calling.
        count = 0;
        for (int i = 0; i < list.size(); i++) {

            for (int j = 0; j < list.get(i).getChildCount(); j++) {

                Match match = list.get(i).getChildobj(j);
                // k is how many of win, tie and lose are selected for this match, 0 to 3.
                int k = 0;
                if (match.isWinSelected()) {
                    k += 1;
                }
                if (match.isTieSelected()) {
                    k += 1;
                }
                if (match.isLoseSelected()) {
                    k += 1;
                }
                nums.add(k);
                if (k >= 1) {
                    count++;
                }

            }
        }

    }

    /**
     * 计算胜平负注数
     *
     * @param list
     * @return
     */
    public int calcWinMultiple(List<MatchParent> list) {
        count = 0;
        result = 0;
        nums.clear();
        countWinSelections(list);

        // Zero entries are skipped in the product: counts 2, 0, 3 give 6. With no match selected,
        // result stays 0.
        if (count >= 1) { // 至少选择1场比赛
            result = 1;
            for (int k = 0; k < nums.size(); k++) {
                if (nums.get(k) >= 1) {
                    result *= nums.get(k);
                }
            }
        }

        return result;
    }

}
