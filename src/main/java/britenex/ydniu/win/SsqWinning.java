/*
 * Works out the prize for a booked set of red-and-blue bets against an open draw. The constructor
 * parses the open number into winningNumber when the bean carries one. calculatePrize expands
 * every bet string in bookBean.betnumber into single SsqItemNumber tickets, stores them in items,
 * rates each one against winningNumber and sums the matching prizeTable amounts. checkWinning
 * tests one ball on its own. getWinningItems returns null until calculatePrize has run, and
 * calculatePrize needs winningNumber to have been set from an open number.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.win.number.SsqItemNumber;

import com.britenex.common.utils.ArrayUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 双色球中奖计算
 */

public class SsqWinning extends IWinning<SsqItemNumber> {

    public static final String TAG = "SsqWinning";
    /**
     * Indexed by the level that SsqItemNumber.compareWith returns: level 0 (no prize) pays 0,
     * level 1 pays 5000000, and the amounts fall to 5 at level 6.
     */
    public static final int prizeTable[] = {0, 5000000, 1000000, 3000,
                                            200, 10, 5};

    private SsqItemNumber winningNumber;

    private List<SsqItemNumber> items;

    public SsqWinning(NumberBookBean bean) {
        super(bean);
        // winningNumber stays null when there is no openIssue or its openNumber is null or empty.
        if (bean.openIssue != null) {
            String openNumber = bean.openIssue.openNumber;

            if (!TextUtils.isEmptyOrNull(openNumber)) {
                winningNumber = new SsqItemNumber(openNumber);
            }
        }
    }

    @Override
    public List<SsqItemNumber> getWinningItems() {
        return this.items;
    }


    /**
     * 展开复试，单式
     */
    private List<SsqItemNumber> expandBetNumbers(String betNumber) {

        List<SsqItemNumber> items = new ArrayList<>();
        // 分离胆码，拖码、蓝球
        String fixedRedString = "";
        String choiceRedString = "";
        String blueString = "";

        // A missing ':' gives -1, so the fixed part becomes the empty substring(0, 0) and the
        // choice part starts at index 0. A missing '+' leaves the blue part empty. Example:
        // "01,02:03,04,05,06,07+08,09" gives fixed 01,02, choice 03 to 07 and blues 08,09.
        int number_separate_index = betNumber.indexOf(":");
        int blue_separate_index = betNumber.indexOf('+');

        fixedRedString = betNumber.substring(0, number_separate_index != -1 ? number_separate_index : 0);
        choiceRedString = betNumber.substring(number_separate_index + 1,
                blue_separate_index != -1 ? blue_separate_index : betNumber.length());
        blueString = betNumber.substring(blue_separate_index != -1 ? blue_separate_index + 1 : betNumber.length());

        //取得各个部分的数字
        int[] fixedReds = WinningUtils.parseIntArray(fixedRedString);
        int[] choiceReds = WinningUtils.parseIntArray(choiceRedString);
        int[] blues = WinningUtils.parseIntArray(blueString);

        // A bet with no blue, or with fewer than six reds in total, yields an empty list rather
        // than a partial ticket.
        if (blues.length < 1 || ((fixedReds.length + choiceReds.length) < 6)) {
            return items;
        }

        //组合拖码中选出的红球
        List<int[]> redCombinations = ArrayUtils.combinations(choiceReds, 6 - fixedReds.length);

        for (int[] redSubNumbers : redCombinations) {
            //合并胆码选出的数据
            int[] reds = ArrayUtils.concat(fixedReds, redSubNumbers);
            //循环将蓝球加入
            for (int blue : blues) {
                items.add(new SsqItemNumber(reds, blue));
            }
        }
        return items;
    }

    @Override
    public boolean checkWinning(int number_index, String number) {
        // number_index 0 tests a red ball against the open reds, and any other index tests the
        // blue. A non-numeric string throws NumberFormatException, and with no open number the
        // result is false.
        int value = Integer.parseInt(number);
        boolean isWinning = false;
        if (winningNumber != null) {
            if (number_index == 0) {
                //红球
                isWinning = ArrayUtils.contains(winningNumber.getRedNumbers(), value);
            } else {
                //蓝球
                isWinning = winningNumber.getBlueNumber() == value;
            }

            LogUtils.logMessage("AAA", "isWinning:" + isWinning + "index:" + number_index + "--" + number + "--" + winningNumber.toString());
        }

        return isWinning;
    }

    @Override
    public float calculatePrize() {
        // items is rebuilt on each call, so the tickets from an earlier call are dropped.
        items = new ArrayList<>();
        for (String number : bookBean.betnumber) {
            items.addAll(expandBetNumbers(number));
        }

        int prizeSum = 0;
        for (SsqItemNumber itemNumber : items) {
            //计算一注的中奖档次
            int prizeLevel = winningNumber.compareWith(itemNumber);

            //该单号的中奖金额
            int prize = prizeTable[prizeLevel];
            prizeSum += prize;
        }

        return prizeSum;
    }
}
