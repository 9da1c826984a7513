/*
 * Holds one single ticket of a draw with five front and two back numbers, and rates it against the
 * open draw. It is built either from front and back arrays or from "front+back" text parsed by
 * WinningUtils.parseIntArray. compareWith counts the shared values in each area with
 * ArrayUtils.intersect, maps the two counts to a level from 0 to 9 through getPrizeLevel, and logs
 * the amount from DltWinning.prizeTable.
 */
package britenex.ydniu.win.number;

import britenex.ydniu.win.DltWinning;
import britenex.ydniu.win.WinningUtils;

import com.britenex.common.utils.ArrayUtils;
import com.britenex.common.utils.LogUtils;

/**
 * <p/>
 * 独立一注的单号
 */

public class DltItemNumber {

    public static final String TAG = "DltItemNumber";
    private int[] frontNumbers;
    private int[] backNumbers;

    public static final int FRONT_COUNT = 5;
    public static final int BACK_COUNT = 2;

    public DltItemNumber(int[] frontNumbers, int[] backNumbers) {
        this.frontNumbers = frontNumbers;
        this.backNumbers = backNumbers;
    }

    public DltItemNumber(String numbers) {
        // The text must contain '+'; without it, pieces[1] throws ArrayIndexOutOfBoundsException.
        // Example: "01,02,03,04,05+06,07" gives front {1,2,3,4,5} and back {6,7}.
        String[] pieces = numbers.split("\\+");
        this.frontNumbers = WinningUtils.parseIntArray(pieces[0]);
        this.backNumbers = WinningUtils.parseIntArray(pieces[1]);
    }

    public int[] getFrontNumbers() {
        return frontNumbers;
    }

    public void setFrontNumbers(int[] frontNumbers) {
        this.frontNumbers = frontNumbers;
    }

    public int[] getBackNumbers() {
        return backNumbers;
    }

    public void setBackNumbers(int[] backNumbers) {
        this.backNumbers = backNumbers;
    }

    public int compareWith(DltItemNumber winningItemNumber) {
        //各区对比，取各区的交集元素
        int[] frontCommons = ArrayUtils.intersect(frontNumbers, winningItemNumber.getFrontNumbers());
        int[] backCommons = ArrayUtils.intersect(backNumbers, winningItemNumber.getBackNumbers());

        //判断各区对比的命中数
        int frontCount = frontCommons.length;
        int backCount = backCommons.length;
        //取得中奖档次
        int prizeLevel = getPrizeLevel(frontCount, backCount);

        LogUtils.logMessage(TAG, "compareLevel:" + this + "->" + winningItemNumber + "-->" + prizeLevel + "："
                + frontCount + "+" + backCount + "--" + DltWinning.prizeTable[prizeLevel]);

        return prizeLevel;
    }

    private int getPrizeLevel(int frontCount, int backCount) {
        // Branch order matters. The bare frontCount == 5 test only sees a back count of 0, because
        // 2 and 1 were taken above. In the same way, frontCount == 4 reaches level 7 only with 0
        // back hits. Example: 3 front and 1 back hits give level 8, while 1 front and 1 back fall
        // through to 0.
        int prizeLevel = 0;
        if (frontCount == 5 && backCount == 2) {
            prizeLevel = 1;
        } else if (frontCount == 5 && backCount == 1) {
            prizeLevel = 2;
        } else if (frontCount == 5) {
            prizeLevel = 3;
        } else if (frontCount == 4 && backCount == 2) {
            prizeLevel = 4;
        } else if (frontCount == 4 && backCount == 1) {
            prizeLevel = 5;
        } else if (frontCount == 3 && backCount == 2) {
            prizeLevel = 6;
        } else if (frontCount == 4) {
            prizeLevel = 7;
        } else if ((frontCount == 3 && backCount == 1) ||
                (frontCount == 2 && backCount == 2)) {
            prizeLevel = 8;
        } else if ((frontCount == 3 && backCount == 0) ||
                (frontCount == 1 && backCount == 2) ||
                (frontCount == 2 && backCount == 1) ||
                (frontCount == 0 && backCount == 2)) {
            prizeLevel = 9;
        }

        return prizeLevel;
    }
}
