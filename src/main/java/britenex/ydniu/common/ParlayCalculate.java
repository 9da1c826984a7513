/*
 * Counts bets and works out total and minimum payouts for chained selections, where each entry of
 * a list is one match's selection count or odds and a type string says how many matches combine.
 * parsePassNumbers turns type strings into plain n-of-n sizes, and parsePassTypes turns them into
 * PassType entries with several sub-sizes. countBets, calculateTotalOdds and calculateMinBonus
 * then walk every subset of the needed size and multiply its entries. The bottle list never enters
 * a subset: each subset size is cut by its length, and its product scales the result.
 */
package britenex.ydniu.common;

import britenex.ydniu.entity.PassType;

import com.britenex.common.utils.CollationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All working state lives in instance fields that each calculation resets and refills, so one
 * instance should carry one calculation at a time. The int-based and double-based buffers are kept
 * apart so a caller can iterate doubleCombos while sumCombinationProducts or minCombinationProduct
 * rebuilds indexCombos.
 */
public class ParlayCalculate {
    /**
     * Accumulator written by enumerateCombinations; each caller sets it to 0 before enumerating.
     */
    private int totalCount = 0;

    /**
     * 计算组合注数
     * @param m
     *            投注数
     * @param betNuo
     *            旋转围
     * @return 总注数
     */
    public int countCombinations(int m, ArrayList<Integer> betNuo) {
        totalCount = 0;// 总组合数
        // Starts at position 0 and slot 1, and returns the sum over every m-element subset of
        // betNuo of the product of its values. For example, betNuo [2,3,1] with m 2 gives 2*3 +
        // 2*1 + 3*1 = 11; an m of 0 adds nothing and returns 0.
        enumerateCombinations(0, 1, new int[m], betNuo, m);
        return totalCount;
    }

    /**
     * Accumulator for enumerateProductSums, reset at the start of countCombinationsWithPlays so
     * sums from different plays add up.
     */
    private int partialSum = 0;
    /**
     * Position lists filled by generateIndexCombinations and read by sumCombinationProducts and
     * minCombinationProduct.
     */
    private List<List<Integer>> indexCombos = new ArrayList<>();
    /**
     * Value subsets of betNuo filled by collectIndexCombinations.
     */
    private List<List<Integer>> intCombos = new ArrayList<>();
    /**
     * Odds subsets filled by generateValueCombinations; the odds loops read these while
     * indexCombos is rebuilt.
     */
    private List<List<Double>> doubleCombos = new ArrayList<>();
    /**
     * Scratch slots shared by generateIndexCombinations and collectIndexCombinations. Its length
     * must equal the subset size before either runs, because slot level - 1 is written at each
     * depth.
     */
    private int[] indexBuffer = null;
    /**
     * Scratch slots for generateValueCombinations, sized by the caller to the subset size.
     */
    private int[] doubleIndexBuffer = null;
    /**
     * 过关方式注数
     * @param m
     *            投注数
     * @param passTypeParlay
     *            过关方式
     * @param betNuo
     *            旋转围
     * @param bottle
     *            胆码
     * @return 总注数
     */
    private int countCombinationsWithPlays(int m, List<Integer> passTypeParlay, ArrayList<Integer> betNuo, ArrayList<Integer> bottle) {
        partialSum = 0;
        for (int p = 0; p < passTypeParlay.size(); p++) {
            // Bottle entries are fixed in every bet, so each play size is cut by their count; a
            // play smaller than that count adds nothing.
            int combinationCount = passTypeParlay.get(p) - bottle.size();
            if (combinationCount < 0) {
                continue;
            }
            //旋转围可选取的所有组合存在該
            int[] betAllNuo = new int[betNuo.size()];
            for (int i = 0; i < betNuo.size(); i++) {
                betAllNuo[i] = betNuo.get(i);
            }
            // The outer subset size is m minus the bottle count. It must be at least 1, since
            // collectIndexCombinations writes indexBuffer[level - 1].
            indexBuffer = new int[m - bottle.size()];
            intCombos.clear();
            // betAllNuo is passed as the indices array, so each list in intCombos holds selection
            // counts themselves rather than positions.
            collectIndexCombinations(betAllNuo, betNuo.size(), m - bottle.size(), m - bottle.size());
            for (int i = 0; i < intCombos.size(); i++) {
                // Sums products over every combinationCount-subset of this outer group. For "3串4"
                // (plays 3 and 2) with betNuo [1,1,1] and no bottle, the single group yields 1 + 3
                // = 4. The cast holds because collectIndexCombinations builds every list as an
                // ArrayList.
                enumerateProductSums(0, 1, new int[combinationCount], (ArrayList<Integer>) intCombos.get(i), combinationCount);
            }
        }

        // Product of bottle counts; it stays 1 for an empty list so the sum passes through
        // unchanged.
        int bottleNumbers = 1;//胆码注数
        if (bottle.size() > 0) {
            for (int i = 0; i < bottle.size(); i++) {
                bottleNumbers *= bottle.get(i);
            }
        }

        return partialSum * bottleNumbers;
    }



    /**
     * Counts one plain n-of-n type: the sum of products over (m minus bottle count)-subsets of
     * betNuo, times the product of bottle counts. With betNuo [2,2], bottle [3] and m 2 this is (2
     * + 2) * 3 = 12. An m below the bottle count gives a negative array size, which throws
     * NegativeArraySizeException.
     */
    private int countCombinationsForPlay(int m, ArrayList<Integer> betNuo, ArrayList<Integer> bottle) {
        totalCount = 0;
        enumerateCombinations(0, 1, new int[m - bottle.size()], betNuo, m - bottle.size());
        int bottleNumbers = 1;//胆码注数
        if (bottle.size() > 0) {
            for (int i = 0; i < bottle.size(); i++) {
                bottleNumbers *= bottle.get(i);
            }
        }
        return totalCount * bottleNumbers;
    }

    /**
     * level is the 1-based slot being filled. The bound size + level - m leaves enough later
     * entries to fill the remaining slots, and positions only increase, so each subset is visited
     * once. At level m the combo's product is added to totalCount; the following call at level m +
     * 1 only returns.
     */
    private void enumerateCombinations(int start, int level, int[] combo, ArrayList<Integer> hitNuo, int m) {
        for (; start < hitNuo.size() + level - m; start++) {
            if (level < m) {
                combo[level - 1] = hitNuo.get(start);
                enumerateCombinations(start + 1, level + 1, combo, hitNuo, m);
            } else if (level == m) {
                combo[level - 1] = hitNuo.get(start);
                totalCount += productOf(combo);
                enumerateCombinations(start + 1, level + 1, combo, hitNuo, m);
            } else {
                return;
            }
        }
    }

    /**
     * Same walk as enumerateCombinations but adding into partialSum, so countCombinationsWithPlays
     * can sum across plays and groups without touching totalCount.
     */
    private void enumerateProductSums(int start, int level, int[] combo, ArrayList<Integer> betNuo, int m) {
        for (; start < betNuo.size() + level - m; start++) {
            if (level < m) {
                combo[level - 1] = betNuo.get(start);
                enumerateProductSums(start + 1, level + 1, combo, betNuo, m);
            } else if (level == m) {
                combo[level - 1] = betNuo.get(start);
                partialSum += productOf(combo);
                enumerateProductSums(start + 1, level + 1, combo, betNuo, m);
            } else {
                return;
            }
        }
    }

    /**
     * Returns 1 for an empty array; int overflow wraps without error.
     */
    private int productOf(int[] combo) {
        int product = 1;
        for (int num : combo) {
            product *= num;
        }
        return product;
    }

    /**
     * 总注数
     * @param type
     *            过关方式
     * @param betNuo
     *            旋转围
     * @param bottle
     *            胆码
     * @return 总注数
     */
    public int countBets(List<String> type, ArrayList<Integer> betNuo, ArrayList<Integer> bottle) {
        int total = 0; // 总注数
        ArrayList<Integer> passTypeSingle = parsePassNumbers(type);
        List<PassType> passTypeParlay = parsePassTypes(type);
        // Plain types come first. "单关" gives m 1, which, with no bottle, adds the sum of betNuo;
        // types ["单关","2串1"] with betNuo [2,3] total 5 + 6 = 11.
        for (int i = 0; i < passTypeSingle.size(); i++) {
            total += countCombinationsForPlay(passTypeSingle.get(i), betNuo, bottle);
        }
        if (passTypeParlay.size() > 0) {
            for (int i = 0; i < passTypeParlay.size(); i++) {
                // Each parlay adds its count, built from its match number and its list of play
                // sizes.
                total += countCombinationsWithPlays(passTypeParlay.get(i).getNumber(), passTypeParlay.get(i).getPlays(), betNuo, bottle);
            }
        }
        return total;
    }

    /**
     * 计算总奖金
     * @param bottleRatio
     *            胆码赔率
     * @param betRatio
     *            投注赔率
     * @param type
     *            过关方式
     * @return 总奖金
     */
    public double calculateTotalOdds(List<Double> bottleRatio, List<Double> betRatio, List<String> type) {
        double total = 0.0;
        List<Integer> passTypeSingle = parsePassNumbers(type);
        List<PassType> passTypeParlay = parsePassTypes(type);
        for (Integer number : passTypeSingle) {
            // Bottle odds appear in every combination, so only number minus the bottle count odds
            // are drawn from betRatio; a size of zero or less adds nothing.
            int combinationCount = number - bottleRatio.size();
            if (combinationCount > 0) {
                // Sum of products over every such subset; betRatio [2.0, 1.5] with "2串1" and no
                // bottle adds 3.0.
                total += sumCombinationProducts(combinationCount, betRatio.size(), betRatio);
            }
        }
        if (passTypeParlay.size() > 0) {
            //找出所有方案整型数字集合
            for (int i = 0; i < passTypeParlay.size(); i++) {
                int combinationCount = passTypeParlay.get(i).getNumber() - bottleRatio.size();
                double[] betAllRatio = new double[betRatio.size()];
                for (int j = 0; j < betRatio.size(); j++) {
                    double rate = betRatio.get(j);
                    betAllRatio[j] = rate;
                }
                doubleIndexBuffer = new int[combinationCount];
                doubleCombos.clear();
                // The guard is needed because generateValueCombinations writes
                // doubleIndexBuffer[level - 1], which has no slot when level is 0.
                if(combinationCount>0) {
                    generateValueCombinations(betAllRatio, betRatio.size(), combinationCount, combinationCount);
                }
                // For each chosen group of odds, each play size adds its sum of subset products,
                // in the same way countCombinationsWithPlays does with counts.
                // sumCombinationProducts rebuilds indexCombos, not doubleCombos, so this loop is
                // not disturbed.
                for (int k = 0; k < doubleCombos.size(); k++) {
                    for (int m = 0; m < passTypeParlay.get(i).getPlays().size(); m++) {
                        int playCount = passTypeParlay.get(i).getPlays().get(m) - bottleRatio.size();
                        if (playCount > 0) {
                            total += sumCombinationProducts(playCount, doubleCombos.get(k).size(), doubleCombos.get(k));
                        }
                    }
                }
            }
        }
        // The bottle odds product scales the whole sum: bottle [1.8] with betRatio [2.0, 1.5] and
        // "2串1" gives (2.0 + 1.5) * 1.8 = 6.3.
        double bottle = 1;
        if (bottleRatio.size() > 0) {
            for (int i = 0; i < bottleRatio.size(); i++) {
                bottle = bottle * bottleRatio.get(i);
            }
        }
        return total * bottle;
    }

    /**
     * 计算保底奖金
     *
     * @param bottleRatio
     *            胆码赔率
     * @param betRatio
     *            投注赔率
     * @param type
     *            过关方式
     * @return 保底奖金
     */
    public double calculateMinBonus(List<Double> bottleRatio, List<Double> betRatio, List<String> type) {
        // Collects one minimum product for each plain type and for each (group, play) pair of each
        // parlay.
        List<Double> list = new ArrayList<>();
        List<Integer> passTypes = parsePassNumbers(type);
        List<PassType> passTypeParlay = parsePassTypes(type);
        double destribution = 0.000;
        for (Integer number : passTypes) {
            // With empty betRatio, minCombinationProduct would return 0; the check keeps that 0
            // out of the list.
            if (!betRatio.isEmpty() && number - bottleRatio.size() > 0) {
                list.add(minCombinationProduct(number - bottleRatio.size(), betRatio.size(), betRatio));
            }
        }
        if (!CollationUtils.isCollectionEmpty(passTypeParlay)) {
            for (int i = 0; i < passTypeParlay.size(); i++) {
                int combinationCount = passTypeParlay.get(i).getNumber() - bottleRatio.size();
                double[] betAllRatio = new double[betRatio.size()];
                for (int j = 0; j < betRatio.size(); j++) {
                    double rate = betRatio.get(j);
                    betAllRatio[j] = rate;
                }
                doubleIndexBuffer = new int[combinationCount];
                doubleCombos.clear();
                if(combinationCount>0) {
                    generateValueCombinations(betAllRatio, betRatio.size(), combinationCount, combinationCount);
                }
                // Same group and play walk as calculateTotalOdds, but it keeps each smallest
                // product instead of the sum.
                for (int k = 0; k < doubleCombos.size(); k++) {
                    for (int m = 0; m < passTypeParlay.get(i).getPlays().size(); m++) {
                        int playCount = passTypeParlay.get(i).getPlays().get(m) - bottleRatio.size();
                        if (playCount > 0) {
                            list.add(minCombinationProduct(playCount, doubleCombos.get(k).size(), doubleCombos.get(k)));
                        }
                    }
                }
            }
        }
        // Each distinct minimum is weighted by how often it occurs, and the smallest weighted
        // value wins. For example, list [3.0, 3.0, 5.0] gives 6.0 and 5.0, so 5.0 is chosen;
        // Double.equals decides which values merge.
        Set<Double> set = new HashSet<>(list);
        List<Double> weightedSum = new ArrayList<>();
        for (Double singleSet : set) {
            int frequency = Collections.frequency(list, singleSet);
            weightedSum.add(frequency * singleSet);
        }
        // With nothing collected, the value defaults to 1, which the check further down reads as
        // no combination part.
        if (weightedSum.isEmpty()) {
            destribution = 1;
        } else {
            Collections.sort(weightedSum);
            destribution = weightedSum.get(0);
        }

        double bonus = 0, betOdds = 1;
        if (!bottleRatio.isEmpty()) {
            int num = 0;
            for (int i : passTypes) {
                // Each "单关" entry adds the sum of bottle odds to bonus, not their product.
                if (i == 1) {
                    num++;
                    for (int j = 0; j < bottleRatio.size(); j++) {
                        bonus += bottleRatio.get(j);
                    }
                }
            }
            //单关注数不是全部为1或有组合过关就用赔率乘
            if(passTypes.size() > num || !passTypeParlay.isEmpty()) {
                for (int i = 0; i < bottleRatio.size(); i++) {
                    betOdds = betOdds * bottleRatio.get(i);
                }
            }
        }
        // For betRatio [2.0, 1.5, 3.0], "2串1" and no bottle, the products are 3.0, 6.0 and 4.5, so
        // 3.0 is kept and returned.
        destribution = destribution * betOdds;
        //结果仍为默认值1时只返回单关部分
        if(destribution == 1) {
            return bonus;
        }
        return destribution + bonus;
    }

    /**
     * 计算组合乘积之和
     *
     * @param targetCount
     *            目标元素数量
     * @param totalElements
     *            总元素数量
     * @param betRatio
     *            组合的权重
     * @return 总乘积和
     */
    private double sumCombinationProducts(int targetCount, int totalElements, List<Double> betRatio) {
        // The buffer is sized to targetCount and indexCombos is cleared, so only this call's
        // subsets are summed.
        indexBuffer = new int[targetCount];
        // Positions 0 to n - 1 make each combination a list of positions into betRatio.
        int[] indices = new int[totalElements];
        for (int i = 0; i < totalElements; i++) {
            indices[i] = i;
        }
        indexCombos.clear();
        // If targetCount exceeds totalElements, no subset is produced and the sum is 0.
        generateIndexCombinations(indices, totalElements, targetCount, targetCount);

        double totalProduct = 0;
        for (List<Integer> combination : indexCombos) {
            double product = 1.0;
            for (int idx : combination) {
                product *= betRatio.get(idx);
            }
            totalProduct += product;
        }

        return totalProduct;
    }

    /**
     * 计算最小组合乘积
     *
     * @param targetCount
     *            目标元素数量
     * @param totalElements
     *            总元素数量
     * @param betRatio
     *            组合的权重
     * @return 最小乘积
     */
    private double minCombinationProduct(int targetCount, int totalElements, List<Double> betRatio) {
        indexBuffer = new int[targetCount];
        List<Double> products = new ArrayList<>();
        int[] indices = new int[totalElements];
        for (int i = 0; i < totalElements; i++) {
            indices[i] = i;
        }
        indexCombos.clear();
        // When no subset exists, products stays empty and 0 is returned.
        generateIndexCombinations(indices, totalElements, targetCount, targetCount);

        for (List<Integer> combination : indexCombos) {
            double product = 1.0;
            for (int idx : combination) {
                product *= betRatio.get(idx);
            }
            products.add(product);
        }

        // An ascending sort puts the smallest product first.
        Collections.sort(products);
        return products.size() > 0 ? products.get(0) : 0;
    }

    /**
     * 解析过关类型中的整型数字
     * @param type
     *            过关类型
     * @return 整型数字集合
     */
    public static ArrayList<Integer> parsePassNumbers(List<String> type) {
        ArrayList<Integer> passTypeSingle = new ArrayList<>();
        for (int i = 0; i < type.size(); i++) {
            if (type.get(i) == null || "".equals(type.get(i))) {
                continue;
            }
            // "单关" maps to 1 and "2串1" to "15串1" map to their match count. Any other string is
            // ignored here and left to parsePassTypes.
            if (type.get(i).equals("单关")) {
                passTypeSingle.add(1);
            }
            if (type.get(i).equals("2串1")) {
                passTypeSingle.add(2);
            } else if (type.get(i).equals("3串1")) {
                passTypeSingle.add(3);
            } else if (type.get(i).equals("4串1")) {
                passTypeSingle.add(4);
            } else if (type.get(i).equals("5串1")) {
                passTypeSingle.add(5);
            } else if (type.get(i).equals("6串1")) {
                passTypeSingle.add(6);
            } else if (type.get(i).equals("7串1")) {
                passTypeSingle.add(7);
            } else if (type.get(i).equals("8串1")) {
                passTypeSingle.add(8);
            } else if (type.get(i).equals("9串1")) {
                passTypeSingle.add(9);
            } else if (type.get(i).equals("10串1")) {
                passTypeSingle.add(10);
            } else if (type.get(i).equals("11串1")) {
                passTypeSingle.add(11);
            } else if (type.get(i).equals("12串1")) {
                passTypeSingle.add(12);
            } else if (type.get(i).equals("13串1")) {
                passTypeSingle.add(13);
            } else if (type.get(i).equals("14串1")) {
                passTypeSingle.add(14);
            } else if (type.get(i).equals("15串1")) {
                passTypeSingle.add(15);
            }
        }
        return passTypeSingle;
    }

    /**
     * 解析过关类型
     * @param type
     *            过关类型
     * @return 过关类型集合
     */
    public static ArrayList<PassType> parsePassTypes(List<String> type) {
        ArrayList<PassType> passTypeParlay = new ArrayList<>();
        for (int i = 0; i < type.size(); i++) {
            if (type.get(i) == null || "".equals(type.get(i))) {
                continue;
            }
            // parsePassType returns number 0 for strings it does not know, including "单关" and the
            // n串1 forms, so those are left out. It is called twice, and the second result is
            // stored.
            if (parsePassType(type.get(i)).getNumber() != 0) {
                passTypeParlay.add(parsePassType(type.get(i)));
            }
        }
        return passTypeParlay;
    }

    /**
     * Maps a type string to the number of matches picked and the sub-combination sizes counted
     * within each picked group. "4串11" picks 4 with plays 4, 3 and 2, giving C(4,4) + C(4,3) +
     * C(4,2) = 1 + 4 + 6 = 11 when each count is 1. Play order does not affect any sum or minimum.
     * Unknown strings set only number, to 0.
     */
    private static PassType parsePassType(String typeString) {
        PassType pass = new PassType();
        ArrayList<Integer> plays = new ArrayList<>();
        if (typeString.equals("3串3")) {
            plays.add(2);
            pass.setNumber(3);
            pass.setPlays(plays);
        } else if (typeString.equals("3串4")) {
            plays.add(3);
            plays.add(2);
            pass.setNumber(3);
            pass.setPlays(plays);
        } else if (typeString.equals("4串4")) {
            plays.add(3);
            pass.setNumber(4);
            pass.setPlays(plays);
        } else if (typeString.equals("4串5")) {
            plays.add(4);
            plays.add(3);
            pass.setNumber(4);
            pass.setPlays(plays);
        } else if (typeString.equals("4串6")) {
            plays.add(2);
            pass.setNumber(4);
            pass.setPlays(plays);
        } else if (typeString.equals("4串11")) {
            plays.add(4);
            plays.add(3);
            plays.add(2);
            pass.setNumber(4);
            pass.setPlays(plays);
        } else if (typeString.equals("5串5")) {
            plays.add(4);
            pass.setNumber(5);
            pass.setPlays(plays);
        } else if (typeString.equals("5串6")) {
            plays.add(5);
            plays.add(4);
            pass.setNumber(5);
            pass.setPlays(plays);
        } else if (typeString.equals("5串10")) {
            plays.add(2);
            pass.setNumber(5);
            pass.setPlays(plays);
        } else if (typeString.equals("5串16")) {
            plays.add(5);
            plays.add(4);
            plays.add(3);
            pass.setNumber(5);
            pass.setPlays(plays);
        } else if (typeString.equals("5串20")) {
            plays.add(2);
            plays.add(3);
            pass.setNumber(5);
            pass.setPlays(plays);
        } else if (typeString.equals("5串26")) {
            plays.add(5);
            plays.add(4);
            plays.add(3);
            plays.add(2);
            pass.setNumber(5);
            pass.setPlays(plays);
        } else if (typeString.equals("6串6")) {
            plays.add(5);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串7")) {
            plays.add(6);
            plays.add(5);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串15")) {
            plays.add(2);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串20")) {
            plays.add(3);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串22")) {
            plays.add(6);
            plays.add(5);
            plays.add(4);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串35")) {
            plays.add(2);
            plays.add(3);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串42")) {
            plays.add(6);
            plays.add(5);
            plays.add(4);
            plays.add(3);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串50")) {
            plays.add(2);
            plays.add(3);
            plays.add(4);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("6串57")) {
            plays.add(6);
            plays.add(5);
            plays.add(4);
            plays.add(3);
            plays.add(2);
            pass.setNumber(6);
            pass.setPlays(plays);
        } else if (typeString.equals("7串7")) {
            plays.add(6);
            pass.setNumber(7);
            pass.setPlays(plays);
        } else if (typeString.equals("7串8")) {
            plays.add(6);
            plays.add(7);
            pass.setNumber(7);
            pass.setPlays(plays);
        } else if (typeString.equals("7串21")) {
            plays.add(5);
            pass.setNumber(7);
            pass.setPlays(plays);
        } else if (typeString.equals("7串35")) {
            plays.add(4);
            pass.setNumber(7);
            pass.setPlays(plays);
        } else if (typeString.equals("7串120")) {
            plays.add(2);
            plays.add(3);
            plays.add(4);
            plays.add(5);
            plays.add(6);
            plays.add(7);
            pass.setNumber(7);
            pass.setPlays(plays);
        } else if (typeString.equals("8串8")) {
            plays.add(7);
            pass.setNumber(8);
            pass.setPlays(plays);
        } else if (typeString.equals("8串9")) {
            plays.add(7);
            plays.add(8);
            pass.setNumber(8);
            pass.setPlays(plays);
        } else if (typeString.equals("8串28")) {
            plays.add(6);
            pass.setNumber(8);
            pass.setPlays(plays);
        } else if (typeString.equals("8串56")) {
            plays.add(5);
            pass.setNumber(8);
            pass.setPlays(plays);
        } else if (typeString.equals("8串70")) {
            plays.add(4);
            pass.setNumber(8);
            pass.setPlays(plays);
        } else if (typeString.equals("8串247")) {
            plays.add(2);
            plays.add(3);
            plays.add(4);
            plays.add(5);
            plays.add(6);
            plays.add(7);
            plays.add(8);
            pass.setNumber(8);
            pass.setPlays(plays);
        } else {
            pass.setNumber(0);
        }
        return pass;
    }

    /**
     * Appends every k-subset of indices to indexCombos. start counts down from the entry count,
     * and each deeper level picks a position below the one above it. At level 1 the buffer is read
     * from slot k-1 down, so lists run in descending position order: 3 entries with k 2 give
     * [2,1], [2,0], [1,0]. Callers pass level equal to k.
     */
    public void generateIndexCombinations(int[] indices, int start, int level, int k) {
        for (; start >= level; start--) {
            indexBuffer[level - 1] = start - 1;
            if (level > 1) {
                generateIndexCombinations(indices, start - 1, level - 1, k);
            } else {
                List<Integer> cnm = new ArrayList<>();
                for (int j = k - 1; j >= 0; j--) {
                    cnm.add(indices[indexBuffer[j]]);
                }
                indexCombos.add(cnm);
            }
        }
    }

    /**
     * Same walk as generateIndexCombinations, sharing indexBuffer, but it appends to intCombos.
     */
    public void collectIndexCombinations(int[] indices, int start, int level, int k) {
        for (; start >= level; start--) {
            indexBuffer[level - 1] = start - 1;
            if (level > 1) {
                collectIndexCombinations(indices, start - 1, level - 1, k);
            } else {
                List<Integer> cnm = new ArrayList<>();
                for (int j = k - 1; j >= 0; j--) {
                    cnm.add(indices[indexBuffer[j]]);
                }
                intCombos.add(cnm);
            }
        }
    }

    /**
     * Same walk over a double array, using doubleIndexBuffer and doubleCombos so its state is
     * separate from the int-based enumerators.
     */
    public void generateValueCombinations(double[] indices, int start, int level, int k) {
        for (; start >= level; start--) {
            doubleIndexBuffer[level - 1] = start - 1;
            if (level > 1) {
                generateValueCombinations(indices, start - 1, level - 1, k);
            } else {
                List<Double> cnm = new ArrayList<>();
                for (int j = k - 1; j >= 0; j--) {
                    cnm.add(indices[doubleIndexBuffer[j]]);
                }
                doubleCombos.add(cnm);
            }
        }
    }

}
