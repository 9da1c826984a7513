/*
 * Turns the chosen options of several matches plus a list of parlay types into individual bets and
 * bonus figures. The constructor parses each parlay type into a range, resolves every match id
 * through FootBallCalculator, sorts the matches by match number and fills the per-match bonus
 * lists in initStatistics. countResults expands each parlay into match-id combinations and takes
 * the cartesian product of each combination's options, storing one int[][] per bet. countParlays
 * and the two rate getters hand the bonus lists to the ParlayCalculate created in initStatistics.
 */
package britenex.ydniu.calculator;

import britenex.ydniu.common.ForecastBonus;
import britenex.ydniu.common.ParlayCalculate;
import britenex.ydniu.entity.Match;

import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LotteryBiaoBean {
    public final static String TAG = LotteryBiaoBean.class.getSimpleName();
    /**
     * 彩种
     */
    private int playType;
    /**
     * 比赛玩法项集合
     */
    private Map<Integer, List<PlayItemBean>> matchPlays;
    /**
     * 串关类型集合
     */
    private List<String> parlayTypes;
    /**
     * 用户总计算出来的所有投注方案
     */
    private List<int[][]> results;


    /**
     * 比赛id集合
     */
    private int[] matchIds;

    /**
     * One {legs, count, smallest combination size} entry per parlay type, in parlayTypes order;
     * "3串4" gives {3, 4, 2} and "单关" gives {1, 1, 1}.
     */
    private List<int[]> parlayRanges;
    /**
     * Match-id tuples accumulated by countResults across all parlay types; a tuple shared by
     * several subsets is added once per subset.
     */
    private List<int[]> combinationList;
    private List<Match> matches;
    private ParlayCalculate parlayCalculator;
    private double singleBonusRate;
    private double mixBonusRate;
    private ArrayList<Integer> legCounts = new ArrayList<>();
    private ArrayList<Integer> extraIndexes = new ArrayList<>();
    private long startTime = 0;
    /**
     * Filled by initStatistics from non-bile matches whose options are not a full set according to
     * ForecastBonus.hasFullSet.
     */
    private List<Double> singleBonuses = new ArrayList<>();

    /**
     * One maxValue per non-bile match; getMixBonusRate uses it with bileBonuses.
     */
    private List<Double> allBonuses = new ArrayList<>();
    /**
     * firstPositive values from bile matches and from full-set non-bile matches;
     * getSingleBonusRate uses it with singleBonuses.
     */
    private List<Double> passingBonuses = new ArrayList<>();
    private List<Double> bileBonuses = new ArrayList<>();


    /**
     * 总计算结果集(结果中包含属于投注方案类中的比赛)
     * @param playType 彩种
     * @param matchPlays 从页面获取比赛对阵
     * @param parlayTypes  串关类型字符串
     */
    public LotteryBiaoBean(int playType, Map<Integer, List<PlayItemBean>> matchPlays,
                        List<String> parlayTypes) {
        this.playType = playType;
        this.matchPlays = matchPlays;
        this.parlayTypes = parlayTypes;
        parlayRanges = new ArrayList<>();
        combinationList = new ArrayList<>();
        results = new ArrayList<>();
        startTime = System.currentTimeMillis();
        // "a串b" splits into legs a and count b; any name without 串 is treated as a one-leg single,
        // and range[2] becomes the smallest combination size.
        for (String parlayTypeItem : parlayTypes) {
            int[] range = new int[3];
            if (parlayTypeItem.contains("串")) {
                String[] split = parlayTypeItem.split("串");
                range[0] = Integer.parseInt(split[0]);
                range[1] = Integer.parseInt(split[1]);
            } else {
                range[0] = 1;
                range[1] = 1;
            }
            range[2] = CalculatorUtils.indexOfPlayType(parlayTypeItem);
            parlayRanges.add(range);
        }
        int index = 0;
        matches = new ArrayList<>();
        // The array follows keySet order and stores each Match's YiqiuMatchId; only the matches
        // list is sorted below.
        Set<Integer> matchIds = matchPlays.keySet();
        this.matchIds = new int[matchIds.size()];
        for (Integer matchId : matchIds) {
            Match match = FootBallCalculator.getMatch(matchId);
            matches.add(match);
            this.matchIds[index++] = match.YiqiuMatchId;
        }
        Collections.sort(matches, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareMatchNumber((Match)o1, (Match)o2);
            }

            public int compareMatchNumber(Match first, Match second) {
                return first.getMatchNumber().compareTo(second.getMatchNumber());
            }
        });
        // Must run after matchPlays is assigned, and it creates parlayCalculator, which
        // countParlays and both rate getters need.
        initStatistics();
        LogUtils.logMessage(TAG, playType + "->calculator:" + (System.currentTimeMillis() - startTime));
    }

    public int getPlayType() {
        return playType;
    }

    public List<String> getParlayTypes() {
        return parlayTypes;
    }

    public Map<Integer, List<PlayItemBean>> getMatchPlays() {
        return matchPlays;
    }

    public List<int[][]> getResults() {
        return results;
    }

    /**
     * 计算注数
     */
    public int countResults() {
        // A non-empty results list is returned as it is, so later calls reuse the bets from the
        // first call.
        if (!CollationUtils.isCollectionEmpty(results)) {
            return results.size();
        }
        // When the legs equal the match count, all ids are combined at once; otherwise every
        // subset of that size is expanded on its own, so 4 matches with "3串4" give 4 triples × (3
        // pairs + 1 triple) = 16 combinations.
        for (int[] range : parlayRanges) {
            int size = range[0];
            if (size == matchIds.length) {//全选
                int[] allCombination = range;
                int[] matchData = matchIds;
                collectCombinations(allCombination, matchData, combinationList);
            } else {
                List<int[]> subMatchIds = new ArrayList<>();
                CalculatorUtils.generateCombinations(matchIds, subMatchIds, new ArrayList<>(), size, 0);
                for (int[] matchData : subMatchIds) {
                    int[] allCombination = range;
                    collectCombinations(allCombination, matchData, combinationList);
                }
            }
        }
        LogUtils.logMessage(TAG, playType + "->calculator:" + (System.currentTimeMillis() - startTime));

        // Both lists are cleared and reused for each combination; each bet gets new arrays, so
        // clearing never touches stored results.
        List<List<PlayItemBean>> matchDataSet = new ArrayList<>();
        List<List<PlayItemBean>> cartesianProduct = new ArrayList<>();
        for (int i = 0; i < combinationList.size(); i++) {
            int[] combination = combinationList.get(i);
            matchDataSet.clear();
            for (int matchId : combination) {
                matchDataSet.add(matchPlays.get(matchId));
            }
            cartesianProduct.clear();
            // Two matches with 2 and 3 chosen options give 6 option lists, and so 6 bets, each row
            // being {matchId, option index}.
            product(cartesianProduct, matchDataSet);
//            如果笛卡儿集合大于1，说明选择的是不是一注，以此拆分
            for (List<PlayItemBean> actualMatchData : cartesianProduct) {
                int[][] resultData = new int[combination.length][];
                for (int k = 0; k < combination.length; k++) {
                    int matchId = combination[k];
                    int[] playData = new int[] {matchId, actualMatchData.get(k).index};
                    resultData[k] = playData;
                }
                results.add(resultData);
            }
        }


        LogUtils.logMessage(TAG, playType + "->calculator:" + (System.currentTimeMillis() - startTime));
        return results.size();
    }

    public int countParlays() {
        // legCounts holds entries only for non-bile matches, so bile matches are not represented
        // in this count.
        return parlayCalculator.countBets(parlayTypes, legCounts, extraIndexes);
    }

    /**
     * 收集组合
     * @param allCombination
     * @param matchData 参与组合的比赛ID
     * @param combinations
     */
    private void collectCombinations(int[] allCombination, int[] matchData, List<int[]> combinations) {
        // Generates combinations of sizes from allCombination[2] up to allCombination[0], skipping
        // a size once the number added by this call equals allCombination[1]; for "3串4" on three
        // ids, size 2 adds 3 pairs (3 ≠ 4) and size 3 adds the triple, making 4.
        int allSize = allCombination[0];
        int allCount = allCombination[1];
        LogUtils.logMessage(TAG, allCombination + "-->matchData:" + matchData.length + "--" + allSize);
        // Counts only entries added by this call, because combinations already holds the tuples of
        // earlier parlays.
        int startSize = combinations.size();
        for (int size = allCombination[2]; allSize >= size; size++) {
            if (allCount != combinations.size() - startSize) {
                List<int[]> allComs = new ArrayList<>();
                CalculatorUtils.generateCombinations(matchData, allComs, new ArrayList<>(), size, 0);
                combinations.addAll(allComs);
            }
        }
        LogUtils.logMessage(TAG, allCombination + "-->allCombination:" + allCount + "--" + combinations.size());
    }

    /**
     * 辅助方法于生成笛卡尔乘积
     */
    private static List<List<PlayItemBean>> product(List<List<PlayItemBean>> ret, List<List<PlayItemBean>> matchDataSet) {
        buildProduct(matchDataSet, 0, new ArrayList<>(), ret);
        return ret;
    }

    /**
     * 递归方法于生成笛卡尔乘积
     */
    private static void buildProduct(List<List<PlayItemBean>> lists, int depth, List<PlayItemBean> current, List<List<PlayItemBean>> ret) {
        // Depth-first: each level takes one item from lists[depth], and a copy of current is
        // stored at full depth because current is reused while backtracking; an empty option list
        // at any depth yields no tuples.
        if (depth == lists.size()) {
            ret.add(new ArrayList<>(current));  // 将当前组合添加到结果集
            return;
        }
        List<PlayItemBean> list = lists.get(depth);
        for (PlayItemBean item : list) {
            current.add(item);
            buildProduct(lists, depth + 1, current, ret);  // 递归到下一层
            current.remove(current.size() - 1);  // 回溯
        }
    }

    @Override
    public String toString() {
        // Each match line is IssueName's weekday name, HostName, "->" and every option's title and
        // sp with no separator, followed by the bet count, the parlay types and both rates, whose
        // getters compute and cache them here if needed.
        StringBuilder result = new StringBuilder();
        Set<Integer> matchIds = matchPlays.keySet();
        for (Integer matchId : matchIds) {
            Match match = FootBallCalculator.getMatch(matchId);
            List<PlayItemBean> playItemBeans = matchPlays.get(matchId);
            result.append(TimeUtils.getShortWeekdayName(match.IssueName)).append(match.HostName).append("->");
            for (PlayItemBean playItem : playItemBeans) {
                String item = playItem.title + playItem.sp;
                result.append(item);
            }
            result.append("\n");
        }
        result.append("注：").append(results != null ? results.size() : "0    ");
        for (String parlayType : parlayTypes) {
            result.append(parlayType + "  ");
        }
        result.append("\n").append("赔率:" + getSingleBonusRate() + "--" + getMixBonusRate());
        return result.toString();
    }

    private void initStatistics() {
        singleBonuses.clear();
        bileBonuses.clear();
        passingBonuses.clear();
        legCounts.clear();
        extraIndexes.clear();
        allBonuses.clear();
        Set<Integer> matchIds = matchPlays.keySet();
        for (Integer matchId : matchIds) {
            Match match = FootBallCalculator.getMatch(matchId);
            List<PlayItemBean> playItemBeans = matchPlays.get(matchId);
            // Each option becomes a map keyed index, title and sp, and these maps are what
            // ForecastBonus receives.
            List matchPlaysFollow = new ArrayList();

            for (PlayItemBean playItem : playItemBeans) {
                Map<String, Object> playItemMap = new HashMap<>();
                playItemMap.put("index", playItem.index);
                playItemMap.put("title", playItem.title);
                playItemMap.put("sp", playItem.sp);
                matchPlaysFollow.add(playItemMap);
            }
            // A bile match adds to bileBonuses and passingBonuses and then skips the rest, so it
            // adds nothing to legCounts or allBonuses.
            if (match.isBile()) {
//                出现单或必发
                bileBonuses.add(ForecastBonus.maxValue(matchPlaysFollow, match.getLetScore() + ""));
                passingBonuses.add(ForecastBonus.firstPositive(matchPlaysFollow, match.getLetScore() + ""));
                continue;
            } else {
//                出现单选
                if (!ForecastBonus.hasFullSet(matchPlaysFollow))
                    singleBonuses.add(ForecastBonus.firstPositive(matchPlaysFollow, match.getLetScore() + ""));
                else //                出现多选
                    passingBonuses.add(ForecastBonus.firstPositive(matchPlaysFollow, match.getLetScore() + ""));
            }
            // Every non-bile match adds its option count and maxValue here in the same order,
            // whichever bonus list it went to above.
            legCounts.add(matchPlaysFollow.size());
            allBonuses.add(ForecastBonus.maxValue(matchPlaysFollow, match.getLetScore() + ""));
        }

        parlayCalculator = new ParlayCalculate();
    }

    //===============================根据需要输出信息============================================
    // 匹配到的数据
    public List<Match> getMatches() {
        return matches;
    }

    public double getSingleBonusRate() {
        // The value is computed once and cached; a result of 0 is not treated as cached, so it is
        // recomputed on every call.
        if (singleBonusRate == 0)
            singleBonusRate = parlayCalculator.calculateMinBonus(passingBonuses, singleBonuses, parlayTypes);
        return singleBonusRate;
    }

    public double getMixBonusRate() {
        // Uses the same caching as getSingleBonusRate, based on bileBonuses and allBonuses.
        if (mixBonusRate == 0)
            mixBonusRate = parlayCalculator.calculateTotalOdds(bileBonuses, allBonuses, parlayTypes);
        return mixBonusRate;
    }
}
