/*
 * Narrows a list of three-digit combinations in place according to whichever filter categories the
 * caller has switched on. An applyFilters overload walks the category flags by index and, for each
 * selected flag, calls one private filter with the matching option list. Each filter reads the
 * selected option names through getSelectedNames and returns unchanged when none are chosen.
 * Otherwise it removes every combination whose computed value or pattern string equals none of the
 * selected names. Filters run in flag order on the same list, so each one sees only the
 * combinations the earlier ones kept.
 */
package britenex.ydniu.common;

import android.util.Log;

import britenex.ydniu.entity.SsqFilterBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fc3dFilterUtil {

    /**
     * Created lazily by getInstance; the class keeps no other state, so this single object only
     * serves as a shared entry point to the filters.
     */
    private static Fc3dFilterUtil instance;

    private Fc3dFilterUtil(){}

    public static Fc3dFilterUtil getInstance(){
        if(null == instance){
            instance = new Fc3dFilterUtil();
        }
        return instance;
    }

    /**
     * Flag index i picks the filter and l1..l8 supply its options: 0 digit pairs, 1 sum, 2
     * big/small, 3 odd/even, 4 prime/composite, 5 span, 6 pair-or-distinct, 7 remainder by 3. The
     * pattern filters get type 0, so big/small, odd/even and prime patterns are compared position
     * by position. Flags past index 7 are ignored, and a shorter flag list skips the later
     * filters.
     */
    public void applyFilters(List<List<Integer>> number, List<SsqFilterBean> flag, List<SsqFilterBean> l1, List<SsqFilterBean> l2,
                             List<SsqFilterBean> l3, List<SsqFilterBean> l4, List<SsqFilterBean> l5, List<SsqFilterBean> l6, List<SsqFilterBean> l7, List<SsqFilterBean> l8) {
        for(int i=0;i<flag.size();i++){
            SsqFilterBean ssqFilterBean = flag.get(i);
            switch (i) {
                case 0:  // 按位过滤
                    if (ssqFilterBean.isSelected){
                        filterByDigitPair(number, l1);
                    }
                    break;
                case 1:  // 和值
                    if (ssqFilterBean.isSelected){
                        filterBySum(number, l2);
                    }

                    break;
                case 2:  // 大小
                    if (ssqFilterBean.isSelected){
                        filterByBigSmall(number, l3,0);
                    }
                    break;
                case 3: // 奇偶
                    if (ssqFilterBean.isSelected){
                        filterByOddEven(number, l4,0);
                    }
                    break;
                case 4:// 质合数
                    if (ssqFilterBean.isSelected){
                        filterByPrimeCount(number, l5,0);
                    }
                    break;
                case 5: // 跨度
                    if (ssqFilterBean.isSelected){
                        filterBySpan(number, l6,0);
                    }
                    break;
                case 6: // 二同号&三不同
                    if(ssqFilterBean.isSelected){
                        filterByPairOrDistinct(number, l7,0);
                    }
                    break;
                case 7: // 除3余数
                    if (ssqFilterBean.isSelected){
                        filterByMod3(number, l8);
                    }
                    break;
            }
        }
    }

    /**
     * 号码组合二同号 or 三不同
     * @param l1
     * @param type   未使用
     */
    private void filterByPairOrDistinct(List<List<Integer>> l1, List<SsqFilterBean> selectedList, int type) {
        List<String> selectedDigitPairs = getSelectedNames(selectedList);
        // With nothing selected, or with two names selected, the list is left as it is; otherwise
        // only the first selected name is applied below.
        if(selectedDigitPairs.size() == 2 || selectedDigitPairs.size() == 0){
            return;
        }
        String ewt = selectedDigitPairs.get(0);

        for (int i = 0; i < l1.size(); i++) {   // 剔除不符合方式的组合
            if (!matchesPairOrDistinct(l1.get(i), ewt)) {
                l1.remove(i);
                // Removing at i shifts the next element into slot i, so i steps back to test it;
                // without this, the element after each removed one would be skipped. Every filter
                // loop in this class uses the same step.
                i--;
            }
        }
    }


    /**
     * 按方式过滤二同or三不同
     * @param ewt
     * @param l1
     * @return
     */
    public boolean matchesPairOrDistinct(List<Integer> ewt, String l1) {
        // Reads only the first three digits. The first label matches when any two digits are
        // equal, which includes three equal digits such as 5,5,5. The second label matches only
        // when all three differ. Any other label returns false.
        int ewt1 = ewt.get(0);
        int ewt2 = ewt.get(1);
        int ewt3 = ewt.get(2);
        if("\u4e8c\u540c\u53f7".equals(l1)){
            if(ewt1==ewt2 || ewt2==ewt3 || ewt1 == ewt3){
                return true;
            }
        }else if("\u4e09\u4e0d\u540c".equals(l1)){
            if(ewt1 != ewt2 && ewt1 != ewt3 && ewt2 != ewt3){
                return true;
            }
        }

        return false;
    }

    /**
     * 跨度
     * @param l1
     * @param selectedList
     * @param type          未使用
     */
    private void filterBySpan(List<List<Integer>> l1, List<SsqFilterBean> selectedList, int type) {
        List<String> selectedDigitPairs = getSelectedNames(selectedList);
        if(selectedDigitPairs.size() == 0){
            return;
        }
        for (int i = 0; i < l1.size(); i++) {   // 剔除跨度不符合条件的组合
            // The span is turned into its decimal string so it can be matched against option
            // names. For example, 1,7,3 has span 6 and survives only if an option named "6" is
            // selected.
            if (!selectedDigitPairs.contains(computeSpan(l1.get(i))+"")) {
                l1.remove(i);
                i--;
            }
        }

    }
    /**
     * 计算跨度：最大值-最小值
     * @param ewt
     * @return
     */
    public int computeSpan(List<Integer> ewt) {
        // Copies the three digits into an array and sorts it so the smallest and largest sit at
        // the ends; for example, 8,2,5 sorts to 2,5,8 and yields 6.
        int[] span = new int[3];
        span[0] = ewt.get(0);
        span[1] = ewt.get(1);
        span[2] = ewt.get(2);
        Arrays.sort(span);
        return span[2]-span[0];
    }

    private void filterByDigitPair(List<List<Integer>> l1, List<SsqFilterBean> selectedList) {
        List<String> selectedDigitPairs = getSelectedNames(selectedList);
        if(selectedDigitPairs.size() == 0){
            return;
        }
        for (int i = 0; i < l1.size(); i++) {   // 剔除不含选中号对的组合
            if (!containsDigitPair(l1.get(i), selectedDigitPairs)) {
                l1.remove(i);
                i--;
            }
        }
    }

    /**
     * Each selected name is read as two single-digit characters, and a combination matches if
     * those two digits appear in that order at positions (0,1), (0,2) or (1,2). For example, "37"
     * matches 3,5,7 through positions 0 and 2 but not 7,5,3. A name shorter than two characters,
     * or one holding a non-digit, throws from charAt or parseInt. Every name is checked even after
     * a match.
     */
    private boolean containsDigitPair(List<Integer> ewt, List<String> selectedDigitPairs) {
        boolean result = false;
        for(String digitPair : selectedDigitPairs){
            char ewt1 = digitPair.charAt(0);
            char ewt2 = digitPair.charAt(1);
            String ewt1Str = String.valueOf(ewt1);
            String ewt2Str = String.valueOf(ewt2);
            Integer ewt1Int = Integer.parseInt(ewt1Str);
            Integer ewt2Int = Integer.parseInt(ewt2Str);
            if((ewt.get(0)==ewt1Int && ewt.get(1)==ewt2Int) || (ewt.get(0)==ewt1Int && ewt.get(2)==ewt2Int) || (ewt.get(1)==ewt1Int && ewt.get(2)==ewt2Int)){   // 按位
                result = true;
            }
        }
        return result;
    }

    /**
     * 将选中的项拿出来
     * @param list
     * @return
     */
    public List<String> getSelectedNames(List<SsqFilterBean> list) {
        // Keeps the order of the input list; every matcher compares these names as exact strings.
        List<String> selectedList = new ArrayList<>();
        for (SsqFilterBean bean : list) {
            if (bean.isSelected) {
                selectedList.add(bean.getName());
            }
        }
        return selectedList;
    }
    private void filterBySum(List<List<Integer>> number, List<SsqFilterBean> selectedList) {
        List<String> selectedSums = getSelectedNames(selectedList);
        if(selectedSums.size() == 0){
            return;
        }
        for (int i = 0; i < number.size(); i++) {
            if (!matchesSum(number.get(i), selectedSums)) {
                number.remove(i);
                i--;
            }
        }
    }

    /**
     * Adds every digit in the combination and compares the total numerically with each selected
     * name, so "9" keeps 2,3,4. A name that is not an integer makes parseInt throw.
     */
    private boolean matchesSum(List<Integer> ewt, List<String> selectedSums) {
        boolean result = false;
        int totalSum = 0;
        for (Integer num : ewt) {
            totalSum += num;
        }
        for(String sum: selectedSums){
            Integer sumValue = Integer.parseInt(sum);
            if(sumValue == totalSum){
                result = true;
            }
        }
        return result;
    }

    /**
     * 号码组合按位或个数比大小形态进行过滤
     * @param
     * @param selectedBigSmall
     * @param type  0: 按位   1: 个数比
     */
    private void filterByBigSmall(List<List<Integer>> number, List<SsqFilterBean> selectedBigSmall, int type) {
        List<String> selectedBigSmallList = getSelectedNames(selectedBigSmall);
        if(selectedBigSmallList.size() == 0){
            return;
        }
        for (int i = 0; i < number.size(); i++) {   // 剔除不符合大小形态的组合
            if (!matchesBigSmall(number.get(i),  selectedBigSmallList, type)) {
                number.remove(i);
                i--;
            }
        }
    }
    /**
     * 号码组合按位或个数比大小形态
     * @param ewt
     * @param selectedBigSmallList
     * @return
     */
    private boolean matchesBigSmall(List<Integer> ewt, List<String> selectedBigSmallList, int type) {
        boolean result = false;
        for(String bigSmall : selectedBigSmallList){
            // The pattern is recomputed for each selected name; a match with any one name keeps
            // the combination.
            if(bigSmall.equals(bigSmallPattern(ewt, type))){
                result = true;
            }
        }
        return result;
    }

    /**
     * 计算大小形态
     * type : 0 按位 或 1 个数比
     * @param ewt
     * @return
     */
    private String bigSmallPattern(List<Integer> ewt, int type){
        // Digits 0 to 4 count as small and 5 and above as big. Type 0 builds one label character
        // per digit in order, so names must spell the pattern position by position. Any other type
        // returns the counts as big:small; for example, 2,6,9 gives "2:1".
        if(type == 0){  // 按位
            StringBuilder ewtStr = new StringBuilder();
            for (Integer num : ewt) {
                if (num <= 4) ewtStr.append("\u5c0f");
                else ewtStr.append("\u5927");
            }
            return ewtStr.toString();
        }else {   // 个数比
            int bigCount = 0;
            int smallCount = 0;
            for (Integer num : ewt) {
                if (num <= 4) smallCount++;
                else bigCount++;
            }
            return bigCount + ":" + smallCount;
        }
    }
    /**
     * 号码组合按位或个数比奇偶形态进行过滤
     * @param
     * @param selectedOddEven
     * @param type  0: 按位   1: 个数比
     */
    private void filterByOddEven(List<List<Integer>> number, List<SsqFilterBean> selectedOddEven, int type) {
        List<String> selectedOddEvenList = getSelectedNames(selectedOddEven);
        if(selectedOddEvenList.size() == 0){
            return;
        }
        for (int i = 0; i < number.size(); i++) {   // 剔除不符合奇偶形态的组合
            if (!matchesOddEven(number.get(i),selectedOddEvenList, type)) {
                number.remove(i);
                i--;
            }
        }
    }

    /**
     * 号码组合按位或个数比奇偶形态
     * @param ewt
     * @param selectedOddEvenList
     * @return
     */
    private boolean matchesOddEven(List<Integer> ewt, List<String> selectedOddEvenList, int type) {
        boolean result = false;
        for(String oddEven : selectedOddEvenList){
            if(oddEven.equals(oddEvenPattern(ewt,type))){
                result = true;
            }
        }
        return result;
    }

    /**
     * 计算奇偶形态
     * @param ewt
     * @return
     */
    private String oddEvenPattern(List<Integer> ewt, int type){
        // Type 0 yields one label per digit in order, the first label for even digits and the
        // second for odd ones. Any other type yields odd:even counts; for example, 1,4,7 gives
        // "2:1".
        if(type == 0){  // 按位
            StringBuilder ewtStr = new StringBuilder();
            for (Integer num : ewt) {
                if (num % 2 == 0) ewtStr.append("\u5076");
                else ewtStr.append("\u5947");
            }
            return ewtStr.toString();
        }else {  // 个数比
            int oddCount = 0;  // 奇数第一个
            int evenCount = 0; // 在偶数后
            for (Integer num : ewt) {
                if (num % 2 == 0) evenCount++;
                else oddCount++;
            }
            return oddCount + ":" + evenCount;
        }
    }

    /**
     * 号码组合按位或个数比质合数进行过滤
     * @param
     * @param selectedPrimeCount
     * @param type  0：按位   1：个数比
     */
    private void filterByPrimeCount(List<List<Integer>> number, List<SsqFilterBean> selectedPrimeCount, int type) {
        List<String> selectPrimeCountList = getSelectedNames(selectedPrimeCount);
        if(selectPrimeCountList.size() == 0){
            return;
        }
        for (int i = 0; i < number.size(); i++) {   // 剔除不符合质合形态的组合
            if (!matchesPrimeCount(number.get(i),selectPrimeCountList, type)) {
                number.remove(i);
                i--;
            }
        }
    }

    /**
     * 号码组合按位或个数比质合数
     * @param ewt
     * @param selectPrimeCountList
     * @param type  0：按位   1：个数比
     * @return
     */

    private boolean matchesPrimeCount(List<Integer> ewt, List<String> selectPrimeCountList, int type) {
        boolean result = false;
        for(String primeCount : selectPrimeCountList){
            if(primeCount.equals(primePattern(ewt, type))){  // 按位或个数比
                result = true;
            }
        }
        return result;
    }

    /**
     *  计算质合数形态
     * @param ewt
     * @param type ： 0: 按位  1：个数比
     * @return
     */
    public String primePattern(List<Integer> ewt, int type){
        // Relies on isPrime, so 0 counts as composite while 1 counts as prime. Type 0 gives one
        // label per digit, and any other type gives prime:composite counts; for example, 1,4,9
        // gives "1:2".
        if(type == 0){  // 按位
            StringBuilder ewtStr = new StringBuilder();
            for (Integer num : ewt) {
                if (isPrime(num)) ewtStr.append("\u8d28");
                else ewtStr.append("\u5408");
            }
            return ewtStr.toString();
        }else {  // 个数比
            int primeCount = 0;  // 质数第一个
            int complexCount = 0; // 在合数后
            for (Integer num : ewt) {
                if (isPrime(num)) primeCount++;
                else complexCount++;
            }
            return primeCount + ":" + complexCount;
        }
    }

    /**
     * 判断是否为质数（1 视为质数）
     * @param num
     * @return
     */
    public boolean isPrime(int num) {
        // 0 is handled first because the divisor loop below never runs for it and would otherwise
        // report it as prime.
        if(num == 0){
            return false;
        }
        int a = 0;
        // Counts divisors from 2 to num-1, and any divisor makes the number composite. For
        // example, 9 finds 3 and returns false, while 1 and 2 skip the loop and return true.
        for (int i = 2; i < num; i++) {
            if (num % i == 0) {
                a++;
            }
        }
        if (a == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按位除3余数过滤
     * @param number
     * @param selectedMod3
     */
    private void filterByMod3(List<List<Integer>> number, List<SsqFilterBean> selectedMod3) {
        List<String> selectedMod3List = getSelectedNames(selectedMod3);
        if(selectedMod3List.size() == 0){
            return;
        }
        for (int i = 0; i < number.size(); i++) {   // 剔除不符合除3余数的组合
            if (!matchesMod3(number.get(i), selectedMod3List)) {
                number.remove(i);
                i--;
            }
        }
    }

    /**
     * 按位对3取余
     * @param ewt
     * @param selectedMod3List
     * @return
     */
    private boolean matchesMod3(List<Integer> ewt, List<String> selectedMod3List) {
        boolean result = false;
        for(String mod : selectedMod3List){
            if(mod.equals(mod3Pattern(ewt))){
                result = true;
            }
        }
        return result;
    }

    /**
     * Counts remainders 0, 1 and 2 over every digit and joins them as r0:r1:r2. For example, 3,4,8
     * gives "1:1:1" and 0,3,6 gives "3:0:0". Position is ignored, so only the counts are matched.
     */
    private String mod3Pattern(List<Integer> ewt) {
        int[] modCount = new int[3];   //  构建一个数组
        for (int i = 0; i < ewt.size(); i++) {
            int remainder = ewt.get(i) % 3;    // 得到整除余数
            if (remainder == 0) {                // 余数为 0
                modCount[0]++;                   //  数组第一位 + 1
            } else if (remainder == 1) {        // 余数为 1
                modCount[1]++;
            } else {                           // 余数为 2
                modCount[2]++;                  // 数组第三位 + 1
            }
        }
        return modCount[0] + ":" + modCount[1] + ":" + modCount[2];
    }

    /**
     * Uses the same flag-driven loop as the other overload, but the pattern filters get type 1.
     * This means the big/small, odd/even and prime filters match count ratios instead of
     * positional patterns. Index 6 applies the remainder filter with l7, there is no
     * pair-or-distinct filter here, and flags past index 6 are ignored.
     */
    public void applyFilters(ArrayList<List<Integer>> number, List<SsqFilterBean> flag, List<SsqFilterBean> l1, List<SsqFilterBean> l2,
                             List<SsqFilterBean> l3, List<SsqFilterBean> l4, List<SsqFilterBean> l5, List<SsqFilterBean> l6, List<SsqFilterBean> l7) {
        for(int i=0;i<flag.size();i++){
            SsqFilterBean ssqFilterBean = flag.get(i);
            switch (i) {
                case 0:  // 按位过滤
                    if (ssqFilterBean.isSelected){
                        filterByDigitPair(number, l1);
                    }
                    break;
                case 1:  // 和值
                    if (ssqFilterBean.isSelected){
                        filterBySum(number, l2);
                    }

                    break;
                case 2:  // 大小
                    if (ssqFilterBean.isSelected){
                        filterByBigSmall(number, l3,1);
                    }
                    break;
                case 3: // 奇偶
                    if (ssqFilterBean.isSelected){
                        filterByOddEven(number, l4, 1);
                    }
                    break;
                case 4:// 质合数
                    if (ssqFilterBean.isSelected){
                        filterByPrimeCount(number, l5, 1);
                    }
                    break;
                case 5: // 跨度
                    if (ssqFilterBean.isSelected){
                        Log.i("test","span");
                        filterBySpan(number, l6, 1);
                    }
                    break;
                case 6: // 除3余数
                    if (ssqFilterBean.isSelected){
                        Log.i("test","chu3");
                        filterByMod3(number, l7);
                    }
                    break;
            }
        }

    }
}
