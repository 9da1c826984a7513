/*
 * Counts the bets that a basketball ticket selection makes, from the picks on each match across a
 * list of parent groups. calculateAmount counts win and lose picks per match through
 * collectSelections and returns twice the resulting count. calculateCombinations counts the
 * selected items per match and, above four matches, sums products over fixed-size subsets built by
 * generateCombinations. Both paths overwrite the static selectedCount and the shared
 * selectionCounts list, so the most recent call decides what they hold. calculateAmount sets the
 * matches field that collectSelections and hasStoppedPlay read.
 */
package britenex.ydniu.common;

import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchParent;
import britenex.ydniu.lottery.Lottery_BasketBall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasketBallTicket {

    private int combinationCount;

    /**
     * Subsets built by generateCombinations on the last calculateCombinations call with more than
     * four selected matches; each such call replaces the list.
     */
    private List<int[]> combinations = new ArrayList<int[]>();

    /**
     * Set to 8 or 4 by calculateCombinations and used there to pick the subset size: 8 (capped at
     * the match count) or 4.
     */
    private int playMode;

    private List<MatchParent> matches = null;


    /**
     * Per-match pick counts. collectSelections adds one entry for every match, zeros included,
     * while calculateCombinations adds only matches with at least one pick.
     */
    private List<Integer> selectionCounts = new ArrayList<>();

    // 已选场次数
    public static int selectedCount;

    /**
     * With two or more picked matches the result is twice the product of the nonzero counts, e.g.
     * counts [2,1,0] give 2 and return 4. With exactly one picked match it is 2 when
     * hasStoppedPlay finds no conflict with PlayId2, else 0. With none it is 0.
     */
    public int calculateAmount(List<MatchParent> matchesList, int PlayId2) {
        matches = matchesList;

        // selectionCounts is cleared in collectSelections, so repeated calls start from an empty
        // list.
        combinationCount = 0;
        collectSelections();
        if (selectedCount >= 2) {
            combinationCount = 1;
            for (int i = 0; i < selectionCounts.size(); i++) {
                if (selectionCounts.get(i) >= 1) {
                    combinationCount = combinationCount * (selectionCounts.get(i));
                }
            }
        } else if (selectedCount == 1) {
            if (hasStoppedPlay(PlayId2)) {
                combinationCount = 1;
            } else {
                combinationCount = 0;
            }
        }
        return combinationCount * 2;

    }

    /**
     * Up to four selected matches give the plain product of their item counts. More matches give
     * the sum of products over every ordered subset: of size 4 if any item index is 6 or above,
     * else of size min(count, 8). For example, counts [1,2,1,1,1] with subsets of 4 give 2+1+2+2+2
     * = 9.
     */
    public int calculateCombinations(List<MatchParent> matchList) {
        combinationCount = 0;
        boolean isOver = false;
        selectedCount = 0;
        selectionCounts.clear();
        combinations.clear();
        for (int i = 0; i < matchList.size(); i++) {
            for (int j = 0; j < matchList.get(i).getChildCount(); j++) {
                Match match = matchList.get(i).getChildobj(j);
                for (int k = 0; k < match.getSelectItem().size(); k++) {
                    int index = (Integer) match
                            .getSelectItem().get(k).get("index");
                    // isOver is never reset inside the loops, so once any index reaches 6,
                    // playMode stays 4 for every later match and at the end.
                    if (index >= 6) {
                        isOver = true;
                    } else {
                        playMode = 8;
                    }
                }
                int selectedCountDG = match.getSelectItem().size();
                //收集选择结果
                if (selectedCountDG >= 1) {
                    selectedCount += 1;
                    selectionCounts.add(selectedCountDG);
                }
                if (isOver) {
                    playMode = 4;
                } else {
                    playMode = 8; // 2~8关
                }
            }
        }
        if (selectedCount >= 2) {
            // Publishes the chosen mode to Lottery_BasketBall's static defaultCount before
            // counting.
            Lottery_BasketBall.defaultCount = playMode;

            combinationCount = 0;
            if (selectedCount <= 4) {
                combinationCount = 1;
                for (int i = 0; i < selectionCounts.size(); i++) {
                    if (selectionCounts.get(i) >= 1) {
                        combinationCount = combinationCount * (selectionCounts.get(i));
                    }
                }
            } else {

                int[] counts = new int[selectionCounts.size()];
                for (int i = 0; i < selectionCounts.size(); i++) {
                    counts[i] = selectionCounts.get(i);
                }
                if (this.playMode == 8) {

                    if (counts.length <= 8) {
                        // With at most 8 matches the only subset is the whole array, so the sum
                        // equals the plain product.
                        combinations = generateCombinations(counts, counts.length);
                    } else {
                        combinations = generateCombinations(counts, 8);
                    }
                } else {
                    combinations = generateCombinations(counts, 4);
                }
                for (int i = 0; i < combinations.size(); i++) {
                    int oddsp2 = 1;
                    for (int k = 0; k < combinations.get(i).length; k++) {
                        oddsp2 = oddsp2 * (combinations.get(i))[k];
                    }
                    combinationCount += oddsp2;
                }
            }
        } else if (selectedCount == 1) {

            // With one selected match, its own item count is the result only when the MatchUtils
            // check passes.
            if (MatchUtils.hasNoStopPlayConflictInBasketball(matchList)) {
                combinationCount = selectionCounts.get(0);
            } else {
                combinationCount = 0;
            }
        }
        return combinationCount;

    }

    /**
     * Returns false when any selected item's index group finds its code inside the match's
     * stop-play ids; indexes below 2, from 2 to 3, from 4 to 5 and above 5 each test a different
     * code by substring. An empty or null id string makes every pick playable.
     */
    public static boolean isMatchPlayable(Match match) {
        String stopPlayId = match.getDgStopPlayIds();
        if (android.text.TextUtils.isEmpty(stopPlayId)) {
            return true;
        }
        for (Map<String, Object> map : match.getSelectItem()) {
            int index = (Integer) map.get("index");
            if (index < 2) {
                if (stopPlayId.contains("7301")) {
                    return false;
                }
            } else if (1 < index && index < 4) {
                if (stopPlayId.contains("7302")) {
                    return false;
                }
            } else if (3 < index && index < 6) {
                if (stopPlayId.contains("7304")) {
                    return false;
                }
            } else if (index > 5) {
                if (stopPlayId.contains("7303")) {
                    return false;
                }
            }
        }
        return true;
    }

    //从 origin 中取 count 个元素的所有组合
    private ArrayList<int[]> generateCombinations(int[] origin, int count) {
        // Keeps order by recursion: subsets of size count that skip the last element, plus subsets
        // of size count-1 with the last element appended. For [a,b,c] and 2 this gives [a,b],
        // [a,c], [b,c]. A subset equal to the whole input is the input array itself, and count
        // must lie between 1 and origin.length.
        ArrayList<int[]> combinations = new ArrayList<int[]>();
        if (count == 1) {
            for (int i = 0; i < origin.length; i++) {
                combinations.add(new int[]{origin[i]});
            }
        } else {
            if (origin.length == count) {
                combinations.add(origin);
            } else {
                int temp[] = new int[origin.length - 1];
                for (int i = 0; i < temp.length; i++) {
                    temp[i] = origin[i];
                }

                combinations = generateCombinations(temp, count);

                ArrayList<int[]> sub = generateCombinations(temp, count - 1);
                for (int i = 0; i < sub.size(); i++) {
                    int temp2[] = new int[count];
                    for (int k = 0; k < count - 1; k++) {
                        temp2[k] = sub.get(i)[k];
                    }
                    temp2[count - 1] = origin[origin.length - 1];
                    combinations.add(temp2);
                }
            }
        }
        return combinations;
    }

    /**
     * Resets the static selectedCount and the list, then records 0, 1 or 2 per match from its win
     * and lose flags and counts the matches with at least one pick.
     */
    private void collectSelections() {
        selectedCount = 0;
        selectionCounts.clear();
        for (int i = 0; i < matches.size(); i++) {
            for (int j = 0; j < matches.get(i).getChildCount(); j++) {
                Match match = matches.get(i).getChildobj(j);
                int odds1 = (match.isWinSelected()) ? 1 : 0;
                if (match.isLoseSelected()) {
                    odds1 += 1;
                }
                selectionCounts.add(odds1);
                if (odds1 >= 1) {
                    selectedCount += 1;
                }
            }
        }
    }


    /**
     * Returns false as soon as a match with a win or lose pick has the decimal text of PlayId2
     * inside its stop-play ids, and true otherwise. It reads the matches set by calculateAmount.
     */
    private boolean hasStoppedPlay(int PlayId2) {

        for (int i = 0; i < matches.size(); i++) {
            for (int j = 0; j < matches.get(i).getChildCount(); j++) {
                Match match = matches.get(i).getChildobj(j);
                if (match.isWinSelected()) {
                    if (match.getDgStopPlayIds().contains(PlayId2 + "")) {
                        return false;
                    }
                }
                if (match.isLoseSelected()) {
                    if (match.getDgStopPlayIds().contains(PlayId2 + "")) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
