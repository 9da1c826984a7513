/*
 * Builds football betting tickets from the matches in FootBallList.selectedMatches and a list of
 * play codes, and estimates the largest and smallest prize values for that selection. buildTickets
 * registers each match in the static matchesById map and groups its chosen options by play code
 * with groupPlayItems. It then forms every combination that takes one code group per match, and
 * pairs each combination with each code group from groupTickets to make LotteryBiaoBean tickets.
 * The prize methods reduce each match to a best or worst summed sp through computeBonusValue,
 * which scores the chosen options against the rule rows of buildBetRules, and then combine these
 * values over the parlay sizes named by the codes. buildTickets must run first, because it sets
 * codes and fills matchesById, which getSp, getMatch and calculateOddsProduct read.
 */
package britenex.ydniu.calculator;

import britenex.ydniu.entity.Match;
import britenex.ydniu.lottery.lotteryList.FootBallList;

import com.britenex.common.utils.ArrayUtils;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootBallCalculator {
    public static final String logTag = "FootBallCalculator";
    /**
     * One ticket per pair of play group and match combination, appended by buildTickets.
     */
    private List<LotteryBiaoBean> tickets = new ArrayList<>();
    /**
     * Each map is one combination: for every selected match id it holds the options of a single
     * play code of that match.
     */
    List<Map<Integer,List<PlayItemBean>>> playMaps = new ArrayList<>();
    public List<int[][]> combinations  = new ArrayList<>();
    private List<String> codes;
    private int multiple;
    private int ticketCount;
    private int totalBets;

    /**
     * Static, so it is shared by every calculator instance; buildTickets fills it and getMatch,
     * getSp and calculateOddsProduct read it.
     */
    static Map<Integer,Match> matchesById = new HashMap<>();

    public static Match getMatch(int id){
        return matchesById.get(id);
    }
    /**
     * Looks up the match registered under id and returns the sp string of the selected option
     * whose "index" equals index. The id must have been put into matchesById by buildTickets,
     * since the result of getMatch is dereferenced at once.
     */
    public static String  getSp(int id,int index){
        List<Map<String,Object>> sms = getMatch(id).getSelectItem();
        //寻找相应sp
        for (Map<String,Object> map : sms){
            if ((int)map.get("index")==index){
                return (String) map.get("sp");
            }
        }
        // No selected option has this index; the "0" makes any product built from it in
        // calculateOddsProduct equal 0.
        return "0";
    }
    private long startTime;
    /**
     * Written by calculateMinPrize: the odds product before it is multiplied by the frequency of
     * the smallest play type.
     */
    private double oddsProduct;
    /**
     * Written by calculateMaxPrize: the sum of all combination values over every play group.
     */
    private double totalValue;
    public int getMultiple(){
        return multiple;
    }
    /**
     * Expands the selected matches into play-code combinations and then into tickets, one per
     * combination for each play group, and counts tickets and bets. codes and multiple are stored
     * first because calculateMinPrize and calculateMaxPrize read codes in the final log line.
     */
    public void buildTickets(List<String> codes,int multiple){
        this.codes = codes;
        this.multiple = multiple;
        startTime = System.currentTimeMillis();
        LogUtils.logMessage(logTag,"calculator:"+(System.currentTimeMillis() - startTime));
        //先排列组合比赛items
        for (Match match : FootBallList.selectedMatches){
            matchesById.put(match.YiqiuMatchId,match);
            Map<String,List<PlayItemBean>> pitems =groupPlayItems(match.getSelectItem());
            //初次放入items时没有可以组合的，需要new
            if (playMaps.isEmpty()){
                playMaps.add(new HashMap<Integer, List<PlayItemBean>>());
            }
            // A snapshot is iterated because copies are added to playMaps inside the loop.
            // Iterating playMaps itself would fail with a ConcurrentModificationException and
            // would also visit the new copies.
            List<Map<Integer,List<PlayItemBean>>> tempList = new ArrayList<>(playMaps);
            for (String key : pitems.keySet()){
                for (Map<Integer,List<PlayItemBean>> order : tempList){
                    // An order that already holds this match got it from an earlier play code of
                    // the same match, so it is copied and the copy takes the current code.
                    // Example: a match with codes 7206 and 7201 turns one order into two, one per
                    // code. A following match with two codes turns those into four.
                    if (order.containsKey(match.YiqiuMatchId)){
                        order = new HashMap<>(order);
                        playMaps.add(order);
                    }
                    // order may now point to the copy, so the original combination keeps its
                    // earlier code.
                    order.put(match.YiqiuMatchId, pitems.get(key));
                }
            }
        }
        LogUtils.logMessage(logTag,"calculator:"+(System.currentTimeMillis() - startTime));
        ticketCount =0;
        totalBets = 0;
        //再与玩法组合
        List<List<String>> playGroups = groupTickets(codes);
        int tikcetIndex ;
        for (List<String> playCodes : playGroups){
            for (Map<Integer,List<PlayItemBean>> order : playMaps){
                // Ticket numbers start at 1; ticketCount ends at the number of play groups times
                // playMaps.size().
                tikcetIndex = ++ticketCount;
                LotteryBiaoBean ticket = new LotteryBiaoBean(tikcetIndex,order,playCodes);
                tickets.add(ticket);
                int parlays = ticket.countParlays();
                totalBets+=parlays;
            }
        }
        LogUtils.logMessage(logTag,"票数："+ticketCount);
        // Both prize methods run inside this log call, so they also set totalValue and oddsProduct
        // as a side effect.
        LogUtils.logMessage(logTag,"总注数："+totalBets+" --:"+String.format("%.2f",calculateMaxPrize())+"-"+String.format("%.2f",calculateMinPrize()));

    }

    public List<LotteryBiaoBean> getTickets() {
        return tickets;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getTotalBets() {
        return totalBets;
    }


    /**
     *                                  最少值计算
     */
    public double calculateMinPrize(){
        // Finds the smallest play-type index among the codes and how many codes share it. It
        // multiplies the lowest per-match bonuses for that many matches and the play-group counts
        // for the remaining matches, then scales the product by that frequency.
        Map<String, List<PlayItemBean>> map = new HashMap<>();
        List<double[]> orderOdd = new ArrayList<>();
        int minNumber =0;
        int frequency=0;
        // Example: if indexOfPlayType gives 3, 2, 2, then minNumber goes 3, then 2, and frequency
        // ends at 2, because the second 2 matches minNumber.
        for (String s : codes){
            int index = CalculatorUtils.indexOfPlayType(s);
            if (index==minNumber){
                frequency++;
            }else if (minNumber==0||index<minNumber){
                minNumber = index;
                frequency =1;
            }
        }
        double[] matchs;
        double[][] arrays = new double[FootBallList.selectedMatches.size()][];
        for (int i = 0;i<FootBallList.selectedMatches.size();i++){
            Match match = FootBallList.selectedMatches.get(i);
            List<Map<String,Object>> abc = match.getSelectItem();
            Map<String,List<PlayItemBean>> pitems = groupPlayItems(match.getSelectItem());
            // Each row is {smallest positive summed sp of the match, number of play-code groups
            // the match's options fall into}.
            arrays[i] = new double[]{computeBonusValue(match.getLetScore(),abc,false),pitems.size()};
        }
        //进行从小到大的排序
        Arrays.sort(arrays, new Comparator<double[]>(){//匿名内部类的方式，传入比较器（相当于指定了排序的规则）

            @Override
            public int compare(double[] o1, double[] o2) {
                return Double.compare(o1[0],o2[0]);// 第0个字段，升序排列
            }
        });
        double result = 1;
        // Example: sorted rows {1.5,1}, {2.0,2}, {3.0,1} with minNumber 2 give 1.5 * 2.0 * 1 =
        // 3.0. Only the first minNumber rows contribute a bonus; the rest contribute their group
        // count.
        for (int j = 0;j<arrays.length;j++){
            matchs = arrays[j];
            if (j<minNumber){
                result *= matchs[0];
            }else{
                result *= matchs[1];
            }
        }
        oddsProduct = result;
        return result*frequency;
    }

    /***
     *                              最大值计算
     */
    public double calculateMaxPrize(){
        // Sums, over every play group and each code in it, the values of all match subsets whose
        // size the code names. Each subset is weighted by how many full play-code combinations
        // contain it, as computed in calculateCombinationValue.
        double[][] arrays = new double[FootBallList.selectedMatches.size()][];
        for (int i = 0;i<FootBallList.selectedMatches.size();i++){
            Match match = FootBallList.selectedMatches.get(i);
            List<Map<String,Object>> abc = match.getSelectItem();
            Map<String,List<PlayItemBean>> pitems = groupPlayItems(match.getSelectItem());
            // Each row is {largest summed sp of the match, number of play-code groups of the
            // match}.
            arrays[i] = new double[]{computeBonusValue(match.getLetScore(),abc,true),pitems.size()};
        }
        totalValue = 0;
        int col = 1;
        //分母计算
        for (int row = 0;row<arrays.length;row++) {
            // col is the product of all group counts, for example 2 * 1 * 3 = 6; the compound
            // assignment casts each double product back to int.
            col *= arrays[row][1];
        }
        //分子计算
        //分开玩法组
        List<double[][]> resultArray;
        double ccValue;
        int index;
        int min;
        int max;
        int playFoldNumber = 0;
        List<List<String>> playGroups = groupTickets(codes);
        for (List<String> playCodes : playGroups){
            ccValue = 0;
            for (String s : playCodes){
                min = 1;
                max = 1;
                //组合玩法
                if (s.contains("串")){
                    String[] abc = s.split("串");
                    max =Integer.parseInt(abc[0]);
                    min =Integer.parseInt(abc[1]);
                }
                resultArray = new ArrayList<>();
                // With fewer than max matches per subset needed, every max-sized subset of the
                // matches is taken; otherwise the whole array is the only subset.
                if (max<FootBallList.selectedMatches.size()){
                    combine(arrays,resultArray,new ArrayList<double[]>(),max,0);
                }else{
                    resultArray.add(arrays);
                }
                for (double[][] k :resultArray){
                    index = CalculatorUtils.indexOfPlayType(s);
                    // When the play type index equals max, only subsets of exactly max matches are
                    // valued.
                    if (max==index){
                        ccValue+=calculateCombinationValue(k, col,max);
                    }else{
                        // Otherwise sizes from index up to max are added until the running count
                        // of C(matches, size) reaches min. Example with 3 matches, "3串4" and index
                        // 2: C(3,2) = 3 adds size 2, then C(3,3) = 1 brings the count to 4 and
                        // adds size 3, and the loop stops.
                        while(max>=index&&min!=playFoldNumber) {
                            playFoldNumber+=CalculatorUtils.combinations(FootBallList.selectedMatches.size(),index);
                            ccValue+=calculateCombinationValue(k, col,index);
                            index++;
                        }
                    }
                    // Reset so each subset starts its own count toward min.
                    playFoldNumber = 0;
                }
            }
            totalValue+=ccValue;
            playFoldNumber = 0;
        }
        return totalValue;
    }

    /**
     * Sums, over every combinationCount-sized subset of rows, the product of the rows' bonus
     * values times col divided by the product of their group counts. Example: counts 2, 1, 3 give
     * col 6; the subset of the first two rows with bonuses 1.5 and 2.0 has e = 2, so it adds 3 *
     * 3.0 = 9.0. A combinationCount larger than the row count yields no subsets and 0.
     */
    public static double calculateCombinationValue(double[][] arrays,int col , int combinationCount){
        List<double[][]> resultArray = new ArrayList<>();
        combine(arrays,resultArray,new ArrayList<double[]>(),combinationCount,0);
        double ccValue = 0;
        double f;
        int e;
        int col2;
        for (double[][] item : resultArray){
            f = 1;
            e = 1;
            for (double[] abc : item){
                f = f*abc[0];
                e = (int)(e*abc[1]);
            }
            // Integer division: it gives the number of full combinations that contain this subset
            // when e divides col, and is truncated when it does not.
            col2 = col/e;
            ccValue+=col2*f;
        }
        LogUtils.logMessage(logTag,"ccValue:"+ccValue);
        return ccValue;
    }

    /**
     * Appends to out every n-element subset of arr drawn from position count onward, keeping array
     * order, so C(arr.length - count, n) entries result. item is used as a backtracking stack:
     * each element is removed after the recursive call. The rows placed in out are the same
     * double[] objects as in arr.
     */
    public static void combine(double[][] arr, List<double[][]> out, List<double[]> item, int n, int count) {
        if (n == 0) {
            double[][] array1 = new double[item.size()][];
            for (int i = 0; i < item.size(); i++) {
                double[] a = item.get(i);
                array1[i] = a;
            }
            out.add(array1);
            return;
        } else {
            for (int j = count; j < arr.length; j++) {
                double[] array = arr[j];
                item.add(array);
                combine(arr, out, item, n - 1, j + 1);
                item.remove(item.size() - 1);
            }

        }
    }
    /**
     *                                      将相同玩法的分成一组
     */
    private List<List<String>> groupTickets(List<String> codes) {
        // Puts every code ending in "1" into one shared group, added last, and every other code
        // into a group of its own. Example: ["2串1", "3串4", "3串1"] gives [["3串4"], ["2串1", "3串1"]].
        List<List<String>> playGroup = new ArrayList<>();
        List<String> tempCode = new ArrayList<>();
        for (String s : codes){
            if (s.endsWith("1")){
                tempCode.add(s);
            }else {
                List<String> abc = new ArrayList<>();
                abc.add(s);
                playGroup.add(abc);
            }
        }
        if (!CollationUtils.isCollectionEmpty(tempCode)){
            playGroup.add(tempCode);
        }
        return playGroup;
    }

    /**
     * 将lottery item 分组
     */
    public static Map<String,List<PlayItemBean>> groupPlayItems(List<Map<String,Object>> items){
        // Groups the option maps by the play code of their "index", keeping input order within
        // each group; the number of keys is the group count used by the prize methods. Each map's
        // "index" must be an Integer and its "sp" and "title" Strings, because of the casts.
        Map<String,List<PlayItemBean>> map = new HashMap<>();
        for (Map<String,Object> item : items){
            int index = (int)item.get("index");
            String playCode = getPlayCode(index);
            String title = (String)item.get("title");
            String sp = (String)item.get("sp");
            List<PlayItemBean> itemBeanList = map.get(playCode);
            if (itemBeanList == null){
                itemBeanList = new ArrayList<>();
            }
            PlayItemBean itemBean = new PlayItemBean(playCode,index,title,sp);
            itemBeanList.add(itemBean);
            map.put(playCode,itemBeanList);
        }
        return map;
    }

    /**
     * 按各比分规则累加所选sp，取最大值(flag为true)或最小正值
     * @param list     用户所选 选项
     *
     * @return 累加值及对应组合中命中的选项个数
     */
    public   static double[] computeBonus(String letScore, List<Map<String, Object>> list, boolean flag) {
        // Spreads the chosen sp values into per-play-code buckets, then scores each rule row of
        // buildBetRules by summing, per column, the highest sp (flag true) or lowest nonzero sp
        // (flag false). It keeps the best row (highest sum, or lowest positive sum) and returns
        // {that sum, number of columns where a chosen option was hit}. Example: options 23 with sp
        // 8.0 and 0 with sp 1.5 score row 1 as 8.0 + 1.5 = 9.5, with combination [23,-1,-1,0,-1],
        // and the result is {9.5, 2}.
        double[] third = new double[3];
        double[] first = new double[3];
        double[] second = new double[31];
        double[] fourth = new double[9];
        double[] fifth = new double[8];
        double[] lottery = new double[54];
        int a;
        for (int i = 0; i < list.size(); i++) {
            a = (int) list.get(i).get("index");
            //sp强转
            double sp = Double.parseDouble(list.get(i).get("sp").toString());
            lottery[a] = sp;
            // The bucket ranges 0-2, 3-5, 6-14, 15-22 and 23 up match those of getPlayCode, so
            // each bucket holds the options of one play code, shifted to start at 0.
            if (a < 3) {
                first[a] = sp;
            } else if (a > 2 && a < 6) {
                a=a - 3;
                third[a] = sp;
            } else if (a >= 6 && a <= 14) {
                a=a - 6;
                fourth[a] = sp;
            } else if (a > 14 && a <= 22) {
                a=a -15;
                fifth[a] = sp;
            } else if (a > 22) {
                a=a - 23;
                second[a]=sp;
            }
        }
        // Column 0 of a rule indexes second, column 1 fourth, column 2 fifth, column 3 first and
        // column 4 third. This is why the loop below reads a different bucket for each j.
        int[][][] rules=buildBetRules(letScore);
        double[] tmp=new double[rules.length];
        int[][] resultCombination = new int[rules.length][];
        double tempMax;
        int[] partCombination;
        int[] resultBax;
        int length=0;
        for (int i = 0; i < rules.length; i++) {
            double translateSp = 0d;
            int[][] betRule = rules[i];
            partCombination = new int[betRule.length];
            for (int j = 0; j < betRule.length; j++) {
                int[] match = betRule[j];
                if (j == 0) {
                    double[][] result = findExtremes(match, second);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    // Adds the bucket's offset back to turn the local slot into the global option
                    // index, while -1 (nothing chosen) is kept as is.
                    partCombination[j] = ele >= 0 ? ele + 23 : ele;
                }
                if (j == 1) {
                    double[][] result = findExtremes(match, fourth);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    partCombination[j] = ele >= 0 ? ele + 6 : ele;
                }
                if (j == 2) {
                    double[][] result = findExtremes(match, fifth);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    partCombination[j] = ele >= 0 ? ele + 15 : ele;
                }
                if (j == 3) {
                    double[][] result = findExtremes(match, first);
                    translateSp += result[0][flag?0:1];

                    // first starts at global index 0, so no offset is needed.
                    partCombination[j] = (int) result[1][flag?0:1];
                }
                if (j == 4) {
                    double[][] result = findExtremes(match, third);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    partCombination[j] = ele >= 0 ? ele + 3 : ele;
                }
            }
            resultCombination[i] = partCombination;
            tmp[i] = translateSp;
        }

        int index;
        // The chosen row's combination is looked up by the index of the extreme sum, so index and
        // value must come from the same rule.
        if (flag) {
            index=ArrayUtils.indexOfMax(tmp);
            tempMax = ArrayUtils.max(tmp);
        }else {
            index = ArrayUtils.indexOfMinPositive(tmp);
            tempMax=ArrayUtils.minPositive(tmp);
        }
        resultBax = resultCombination[index];
        // Counts the columns whose chosen slot is not -1.
        for (int m:resultBax){
            if (m>=0){
                length++;
            }
        }
        LogUtils.logMessage("FootBallList",flag+"resultCombination = " + Arrays.toString(resultBax));
        LogUtils.logMessage("FootBallList",flag+"tmp = " + Arrays.toString(tmp)+"index:"+index);
        return new double[]{tempMax,length};
    }

    /**
     * 按各比分规则累加所选sp，取最大值(flag为true)或最小正值
     * @param list     用户所选 选项
     *
     * @return 累加值
     */
    public   static double computeBonusValue(String letScore, List<Map<String, Object>> list, boolean flag) {
        // Scores the options in the same way as computeBonus but returns only the extreme sum;
        // calculateMinPrize and calculateMaxPrize use it for each match's bonus value.
        double[] third = new double[3];
        double[] first = new double[3];
        double[] second = new double[31];
        double[] fourth = new double[9];
        double[] fifth = new double[8];
        double[] lottery = new double[54];
        int a;
        for (int i = 0; i < list.size(); i++) {
            a = (int) list.get(i).get("index");
            //sp强转
            double sp = Double.parseDouble(list.get(i).get("sp").toString());
            lottery[a] = sp;
            if (a < 3) {
                first[a] = sp;
            } else if (a > 2 && a < 6) {
                a=a - 3;
                third[a] = sp;
            } else if (a >= 6 && a <= 14) {
                a=a - 6;
                fourth[a]=sp;
            } else if (a > 14 && a <= 22) {
                a=a -15;
                fifth[a] = sp;
            } else if (a > 22) {
                a=a - 23;
                second[a] = sp;
            }
        }
        int[][][] rules=buildBetRules(letScore);
        double[] tmp=new double[rules.length];
        int[][] resultCombination = new int[rules.length][];
        double tempMax;
        int[] partCombination;
        for (int i = 0; i < rules.length; i++) {
            double translateSp = 0d;
            int[][] betRule = rules[i];
            partCombination = new int[betRule.length];
            for (int j = 0; j < betRule.length; j++) {
                int[] match = betRule[j];
                if (j == 0) {
                    double[][] result = findExtremes(match, second);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    partCombination[j] = ele >= 0 ? ele + 23 : ele;
                }
                if (j == 1) {
                    double[][] result = findExtremes(match, fourth);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    partCombination[j] = ele >= 0 ? ele + 6 : ele;
                }
                if (j == 2) {
                    double[][] result = findExtremes(match, fifth);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    partCombination[j] = ele >= 0 ? ele + 15 : ele;
                }
                if (j == 3) {
                    double[][] result = findExtremes(match, first);
                    translateSp += result[0][flag?0:1];
                    partCombination[j] = (int) result[1][flag?0:1];
                }
                if (j == 4) {
                    double[][] result = findExtremes(match, third);
                    translateSp += result[0][flag?0:1];
                    int ele = (int) result[1][flag?0:1];
                    partCombination[j] = ele >= 0 ? ele + 3 : ele;
                }
            }
            resultCombination[i] = partCombination;
            tmp[i] = translateSp;
        }

        if (flag) {
            tempMax = ArrayUtils.max(tmp);
        }else {
            tempMax=ArrayUtils.minPositive(tmp);
        }
        return tempMax;
    }


    /**
     * Scans the listed slots of array and returns [[max, min], [index of max or -1, index of min
     * or -1]]. max ignores values that are not above 0, and min ignores zeros, which are the slots
     * with no chosen option. Example: slots {0,3,6} holding 0, 4.0 and 2.5 give [[4.0, 2.5], [3,
     * 6]].
     */
    public static double[][] findExtremes(int[] index, double[] array) {
        double max = 0.0;
        double min = 0.0;
        double maxIndex = 0.0;
        double minIndex = 0.0;
        double sp;
        for (int component = 0; component < index.length; component++) {
            int j = index[component];
             sp = array[j];
            if (sp > max) {
                max = sp;
                maxIndex = j;
            }
            // min == 0 means nothing has been found yet, so the first nonzero value is taken.
            if (sp != 0 && (sp < min || min == 0)) {
                min = sp;
                minIndex = j;
            }
        }
        double[][] result=new double[2][2];
        result[0] = new double[]{max,min};
        // An index of -1 marks a column where no slot in the list had a chosen option.
        result[1] = new double[]{max > 0 ? maxIndex : -1.0,min > 0 ? minIndex : -1.0};
        return result;
    }

    /**
     * 每行对应一种比分，各列为该比分下各玩法可同时命中的选项下标，最后一列随让球数变化
     */
    public static int[][][] buildBetRules(String letScore) {
        // Builds 31 rows with five columns each; column 4 depends on letScore. Rows 0-12 use first
        // slot 0, rows 13-17 slot 1 and rows 18-30 slot 2, and the column 1 lists follow the same
        // three patterns.
        int[][][] betRules = new int[31][5][];
        // A null or empty letScore counts as 0; a value that is not numeric makes parseDouble
        // throw a NumberFormatException.
        double level=letScore!=null&&!"".equals(letScore) ? Double.parseDouble(letScore) : 0d;
        betRules[0]=new int[5][];
        betRules[0][0] = new int[]{12};
        betRules[0][1] = new int[]{0, 3, 6};
        betRules[0][2] = new int[]{7};
        betRules[0][3]=new int[]{0};
        // Example: level 0 gives {0}, level -1 gives {0,1}, and any level below -1 gives {0,1,2}.
        betRules[0][4]=level>=0?new int[]{0}:level==-1?new int[]{0,1}:new int[]{0,1,2};
        betRules[1]=new int[5][];
        betRules[1][0] = new int[]{0};
        betRules[1][1] = new int[]{0, 3};
        betRules[1][2] = new int[]{1};
        betRules[1][3]=new int[]{0};
        // Most rows pick one slot of third: 0 above the row's threshold, 1 at it, and 2 below it;
        // for example, level -1 gives {1} here.
        betRules[1][4]=level>-1?new int[]{0}:level==-1?new int[]{1}:new int[]{2};
        betRules[2]=new int[5][];
        betRules[2][0] = new int[]{1};
        betRules[2][1] = new int[]{0, 3};
        betRules[2][2] = new int[]{2};
        betRules[2][3]=new int[]{0};
        betRules[2][4]=level>-2?new int[]{0}:level==-2?new int[]{1}:new int[]{2};
        betRules[3]=new int[5][];
        betRules[3][0] = new int[]{2};
        betRules[3][1] = new int[]{0, 3, 6};
        betRules[3][2] = new int[]{3};
        betRules[3][3]=new int[]{0};
        betRules[3][4]=level>-1?new int[]{0}:level==-1?new int[]{1}:new int[]{2};
        betRules[4]=new int[5][];
        betRules[4][0] = new int[]{3};
        betRules[4][1] = new int[]{0, 3};
        betRules[4][2] = new int[]{3};
        betRules[4][3]=new int[]{0};
        betRules[4][4]=level>-3?new int[]{0}:level==-3?new int[]{1}:new int[]{2};
        betRules[5]=new int[5][];
        betRules[5][0] = new int[]{4};
        betRules[5][1] = new int[]{0, 3, 6};
        betRules[5][2] = new int[]{4};
        betRules[5][3]=new int[]{0};
        betRules[5][4]=level>-2?new int[]{0}:level==-2?new int[]{1}:new int[]{2};
        betRules[6]=new int[5][];
        betRules[6][0] = new int[]{5};
        betRules[6][1] = new int[]{0, 3, 6};
        betRules[6][2] = new int[]{5};
        betRules[6][3]=new int[]{0};
        betRules[6][4]=level>-1?new int[]{0}:level==-1?new int[]{1}:new int[]{2};
        betRules[7]=new int[5][];
        betRules[7][0] = new int[]{6};
        betRules[7][1] = new int[]{0, 3};
        betRules[7][2] = new int[]{4};
        betRules[7][3]=new int[]{0};
        betRules[7][4]=level>-4?new int[]{0}:level==-4?new int[]{1}:new int[]{2};
        betRules[8]=new int[5][];
        betRules[8][0] = new int[]{7};
        betRules[8][1] = new int[]{0, 3, 6};
        betRules[8][2] = new int[]{5};
        betRules[8][3]=new int[]{0};
        betRules[8][4]=level>-3?new int[]{0}:level==-3?new int[]{1}:new int[]{2};
        betRules[9]=new int[5][];
        betRules[9][0] = new int[]{8};
        betRules[9][1] = new int[]{0, 3, 6};
        betRules[9][2] = new int[]{6};
        betRules[9][3]=new int[]{0};
        betRules[9][4]=level>-2?new int[]{0}:level==-2?new int[]{1}:new int[]{2};
        betRules[10]=new int[5][];
        betRules[10][0] = new int[]{9};
        betRules[10][1] = new int[]{0, 3};
        betRules[10][2] = new int[]{5};
        betRules[10][3]=new int[]{0};
        betRules[10][4]=level>-5?new int[]{0}:level==-5?new int[]{1}:new int[]{2};
        betRules[11]=new int[5][];
        betRules[11][0] = new int[]{10};
        betRules[11][1] = new int[]{0, 3, 6};
        betRules[11][2] = new int[]{6};
        betRules[11][3]=new int[]{0};
        betRules[11][4]=level>-4?new int[]{0}:level==-4?new int[]{1}:new int[]{2};
        betRules[12]=new int[5][];
        betRules[12][0] = new int[]{11};
        betRules[12][1] = new int[]{0, 3, 6};
        betRules[12][2] = new int[]{7};
        betRules[12][3]=new int[]{0};
        betRules[12][4]=level>-3?new int[]{0}:level==-3?new int[]{1}:new int[]{2};
        betRules[13]=new int[5][];
        betRules[13][0] = new int[]{17};
        betRules[13][1] = new int[]{1, 4, 7};
        betRules[13][2] = new int[]{7};
        betRules[13][3]=new int[]{1};
        // With a null letScore, level is 0 and this row picks {1}.
        betRules[13][4]=level>0?new int[]{0}:level==0?new int[]{1}:new int[]{2};
        betRules[14]=new int[5][];
        betRules[14][0] = new int[]{13};
        betRules[14][1] = new int[]{4};
        betRules[14][2] = new int[]{0};
        betRules[14][3]=new int[]{1};
        betRules[14][4]=level>0?new int[]{0}:level==0?new int[]{1}:new int[]{2};
        betRules[15]=new int[5][];
        betRules[15][0] = new int[]{14};
        betRules[15][1] = new int[]{1, 4, 7};
        betRules[15][2] = new int[]{2};
        betRules[15][3]=new int[]{1};
        betRules[15][4]=level>0?new int[]{0}:level==0?new int[]{1}:new int[]{2};
        betRules[16]=new int[5][];
        betRules[16][0] = new int[]{15};
        betRules[16][1] = new int[]{1, 4, 7};
        betRules[16][2] = new int[]{4};
        betRules[16][3]=new int[]{1};
        betRules[16][4]=level>0?new int[]{0}:level==0?new int[]{1}:new int[]{2};
        betRules[17]=new int[5][];
        betRules[17][0] = new int[]{16};
        betRules[17][1] = new int[]{1, 4, 7};
        betRules[17][2] = new int[]{6};
        betRules[17][3]=new int[]{1};
        betRules[17][4]=level>0?new int[]{0}:level==0?new int[]{1}:new int[]{2};
        betRules[18]=new int[5][];
        betRules[18][0] = new int[]{30};
        betRules[18][1] = new int[]{2, 5, 8};
        betRules[18][2] = new int[]{7};
        betRules[18][3]=new int[]{2};
        // Like row 0, this row can allow several slots of third: above 1 gives {0,1,2}, exactly 1
        // gives {1,2}, and otherwise {2}.
        betRules[18][4]=level>1?new int[]{0,1,2}:level==1?new int[]{1,2}:new int[]{2};
        betRules[19]=new int[5][];
        betRules[19][0] = new int[]{18};
        betRules[19][1] = new int[]{5, 8};
        betRules[19][2] = new int[]{1};
        betRules[19][3]=new int[]{2};
        betRules[19][4]=level>1?new int[]{0}:level==1?new int[]{1}:new int[]{2};
        betRules[20]=new int[5][];
        betRules[20][0] = new int[]{19};
        betRules[20][1] = new int[]{5, 8};
        betRules[20][2] = new int[]{2};
        betRules[20][3]=new int[]{2};
        betRules[20][4]=level>2?new int[]{0}:level==2?new int[]{1}:new int[]{2};
        betRules[21]=new int[5][];
        betRules[21][0] = new int[]{20};
        betRules[21][1] = new int[]{2, 5, 8};
        betRules[21][2] = new int[]{3};
        betRules[21][3]=new int[]{2};
        betRules[21][4]=level>1?new int[]{0}:level==1?new int[]{1}:new int[]{2};
        betRules[22]=new int[5][];
        betRules[22][0] = new int[]{21};
        betRules[22][1] = new int[]{5, 8};
        betRules[22][2] = new int[]{3};
        betRules[22][3]=new int[]{2};
        betRules[22][4]=level>3?new int[]{0}:level==3?new int[]{1}:new int[]{2};
        betRules[23]=new int[5][];
        betRules[23][0] = new int[]{22};
        betRules[23][1] = new int[]{2, 5, 8};
        betRules[23][2] = new int[]{4};
        betRules[23][3]=new int[]{2};
        betRules[23][4]=level>2?new int[]{0}:level==2?new int[]{1}:new int[]{2};
        betRules[24]=new int[5][];
        betRules[24][0] = new int[]{23};
        betRules[24][1] = new int[]{2, 5, 8};
        betRules[24][2] = new int[]{5};
        betRules[24][3]=new int[]{2};
        betRules[24][4]=level>1?new int[]{0}:level==1?new int[]{1}:new int[]{2};
        betRules[25]=new int[5][];
        betRules[25][0] = new int[]{24};
        betRules[25][1] = new int[]{5, 8};
        betRules[25][2] = new int[]{4};
        betRules[25][3]=new int[]{2};
        betRules[25][4]=level>4?new int[]{0}:level==4?new int[]{1}:new int[]{2};
        betRules[26]=new int[5][];
        betRules[26][0] = new int[]{25};
        betRules[26][1] = new int[]{2, 5, 8};
        betRules[26][2] = new int[]{5};
        betRules[26][3]=new int[]{2};
        betRules[26][4]=level>3?new int[]{0}:level==3?new int[]{1}:new int[]{2};
        betRules[27]=new int[5][];
        betRules[27][0] = new int[]{26};
        betRules[27][1] = new int[]{2, 5, 8};
        betRules[27][2] = new int[]{6};
        betRules[27][3]=new int[]{2};
        betRules[27][4]=level>2?new int[]{0}:level==2?new int[]{1}:new int[]{2};
        betRules[28]=new int[5][];
        betRules[28][0] = new int[]{27};
        betRules[28][1] = new int[]{5, 8};
        betRules[28][2] = new int[]{5};
        betRules[28][3]=new int[]{2};
        betRules[28][4]=level>5?new int[]{0}:level==5?new int[]{1}:new int[]{2};
        betRules[29]=new int[5][];
        betRules[29][0] = new int[]{28};
        betRules[29][1] = new int[]{2, 5, 8};
        betRules[29][2] = new int[]{6};
        betRules[29][3]=new int[]{2};
        betRules[29][4]=level>4?new int[]{0}:level==4?new int[]{1}:new int[]{2};
        betRules[30]=new int[5][];
        betRules[30][0] = new int[]{29};
        betRules[30][1] = new int[]{2, 5, 8};
        betRules[30][2] = new int[]{7};
        betRules[30][3]=new int[]{2};
        betRules[30][4]=level>3?new int[]{0}:level==3?new int[]{1}:new int[]{2};
        return betRules;
    }

    /**
     * Each rule is a pair [match id, option index]. The method returns false at the first pair
     * whose option is not in the array stored under that match id, and true when all pairs match
     * or rules is empty.
     */
    public boolean checkRules(int[][] rules,Map<Integer,int[]> abc){
        for (int[] k : rules){
            if (!ArrayUtils.contains(abc.get(k[0]),k[1])){
                return false;
            }
        }
        return true;
    }

    /**
     * Multiplies the sp of each [match id, option index] pair through getSp, so the matches must
     * already be registered by buildTickets. An empty rules array gives 1, and a missing option
     * gives 0.
     */
    public double calculateOddsProduct( int[][] rules){
        double result = 1;
        for (int[] k : rules){
            result*=Double.parseDouble(FootBallCalculator.getSp(k[0],k[1]));
        }
        return result;
    }
    /**
     * The index ranges are the same as the bucket ranges in computeBonus and computeBonusValue, so
     * any change here has to be made there too.
     */
    private static String getPlayCode(int index){
        if (index < 3){
            return "7206";
        }else if(index >2 && index < 6){
            return "7201";
        }else if(index >5 && index < 15){
            return "7204";
        }else if(index > 14 && index < 23){
            return "7203";
        }else {
            return "7202";
        }
    }
}
