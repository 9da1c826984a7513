/*
 * Holds one single red-and-blue ticket and rates it against the open draw. It is built either from
 * a red array and a blue value or from "reds+blue" text. compareWith counts the shared reds
 * through ArrayUtils.intersect and checks for a blue match. getPrizeLevel then turns these into a
 * level from 0 to 6, which SsqWinning uses as an index into its prizeTable. toString writes the
 * same zero-padded text form that the string constructor reads.
 */
package britenex.ydniu.win.number;

import britenex.ydniu.win.SsqWinning;

import com.britenex.common.utils.ArrayUtils;
import com.britenex.common.utils.LogUtils;

/**
 * <p/>
 * 独立一注的单号
 */

public class SsqItemNumber {

    public static final String TAG = "SsqItemNumber";

    private int[] redNumbers;
    private int blueNumber;

    public static final int RED_COUNT = 6;
    public static final int BLUE_COUNT = 1;

    public static final int RED_MIN = 1;
    public static final int RED_MAX = 33;

    public static final int BLUE_MIN = 1;
    public static final int BLUE_MAX = 16;

    public SsqItemNumber(int[] redNumbers, int blueNumber) {
        this.redNumbers = redNumbers;
        this.blueNumber = blueNumber;
    }

    public SsqItemNumber(String numbers) {

        LogUtils.logMessage(TAG, "SsqItemNumber:" + numbers);

        // The text must contain '+'; otherwise pieces[1] throws ArrayIndexOutOfBoundsException.
        // Example: "01,02,03,04,05,06+07" gives reds {1,2,3,4,5,6} and blue 7, because
        // Integer.parseInt drops the leading zeros.
        String[] pieces = numbers.split("\\+");
        String[] redStrings = pieces[0].split(",");

        redNumbers = new int[redStrings.length];
        for (int i = 0; i < redStrings.length; i++) {
            redNumbers[i] = Integer.parseInt(redStrings[i]);
        }

        blueNumber = Integer.parseInt(pieces[1]);
    }


    public int[] getRedNumbers() {
        return redNumbers;
    }

    public void setRedNumbers(int[] redNumbers) {
        this.redNumbers = redNumbers;
    }

    public int getBlueNumber() {
        return blueNumber;
    }

    public void setBlueNumber(int blueNumber) {
        this.blueNumber = blueNumber;
    }

    public int compareWith(SsqItemNumber winningItemNumber) {
        //取得红球中命中的数值
        int[] redCommons = ArrayUtils.intersect(redNumbers, winningItemNumber.getRedNumbers());

        //判断蓝球的命中
        int blueCommon = this.blueNumber == winningItemNumber.getBlueNumber() ? 1 : 0;

        //取得通过两方匹配得到的中奖档次
        int prizeLevel = getPrizeLevel(redCommons.length, blueCommon);

        LogUtils.logMessage(TAG, "compareLevel:" + this + "->" + winningItemNumber + "-->" + prizeLevel + "："
                + redCommons.length + "+" + blueCommon + "--" + SsqWinning.prizeTable[prizeLevel]);

        return prizeLevel;
    }

    /**
     * 根据红球命中数、是否命中蓝球获取中奖等级
     */
    private int getPrizeLevel(int redCount, int blueCount) {
        int prizeLevel = 0;

        // The checks run from best to worst, so each later test only sees the cases the earlier
        // ones left. The redCount >= 4 test without blue in effect catches only 4 reds, because 5
        // and 6 reds without blue were taken above. The last branch pays any ticket that has the
        // blue and at most 2 reds. Example: 4 reds and no blue give level 5, worth 10 in
        // SsqWinning.prizeTable.
        if (redCount == 6 && blueCount == 1) {
            //1
            prizeLevel = 1;
        } else if (redCount == 6 && blueCount == 0) {
            //2
            prizeLevel = 2;
        } else if (redCount == 5 && blueCount == 1) {
            //3
            prizeLevel = 3;
        } else if ((redCount == 5 && blueCount == 0) ||
                (redCount == 4 && blueCount == 1)) {
            //4
            prizeLevel = 4;
        } else if ((redCount >= 4 && blueCount == 0) ||
                (redCount == 3 && blueCount == 1)) {
            //5
            prizeLevel = 5;
        } else if (blueCount == 1) {
            //6
            prizeLevel = 6;
        }

        return prizeLevel;
    }

    public boolean containsValue(int[] values, int value) {
        // A linear scan; an empty array returns false.
        for (int i = 0; i < values.length; i++) {
            int item = values[i];

            if (item == value) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < redNumbers.length; i++) {
            // Values below 10 get a leading zero, so reds {1,12} with blue 5 print as "01,12+05".
            if (redNumbers[i] < 10) {
                builder.append("0" + redNumbers[i]);
            } else {
                builder.append(redNumbers[i]);
            }

            if (i < (redNumbers.length - 1)) {
                builder.append(",");//不是最后一个则添加逗号
            }
        }
        //添加+分割符
        builder.append('+');
        if (blueNumber < 10) {
            builder.append("0" + blueNumber);
        } else {
            builder.append(blueNumber);
        }

        return builder.toString();
    }
}
