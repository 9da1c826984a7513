/*
 * Static helpers shared by the winning code. Two factories map a lottery id to the matching
 * IWinning or INumberInfo. The parse and split helpers turn comma-separated number text into int
 * or String arrays, and return empty arrays for null or empty input.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.win.number.DltMultipleNumber;
import britenex.ydniu.win.number.INumberInfo;
import britenex.ydniu.win.number.SsqMultipleNumber;

public class WinningUtils {

    /**
     * 创建对号对象
     */
    public static IWinning createWinning(int lotteryid, NumberBookBean numberBookBean) throws Exception {
        // Ids 6 and 63 both get SdWinning, and any unlisted id throws a plain Exception.
        switch (lotteryid) {
            case 5:
                return new SsqWinning(numberBookBean);
            case 13:
                return new QlcWinning(numberBookBean);
            case 64:
                return new Pl5Winning(numberBookBean);
            case 6:
            case 63:
                return new SdWinning(numberBookBean);
            case 3:
                return new QxcWinning(numberBookBean);
            case 8:
                return new Kl8Winning(numberBookBean);
            case 39:
                return new DltWinning(numberBookBean);
            default:
                //不支持的彩票，抛出异常
                throw new Exception("彩种不存在");
        }
    }

    public static INumberInfo createNumberInfo(int lotteryid, String number) throws Exception {
        // Only ids 5, 8, 13 and 39 are handled. Ids 8, 13 and 39 all use DltMultipleNumber
        // parsing, and any other id throws.
        switch (lotteryid) {
            case 5:
                return new SsqMultipleNumber(number);
            case 8:
            case 13:
            case 39:
                return new DltMultipleNumber(number);
            default:
                //不支持的彩票，抛出异常
                throw new Exception("彩种不存在");
        }
    }

    /**
     * 将','分隔的数字字符串转换为int数组
     */
    public static int[] parseIntArray(String numberString) {
        // Null or empty text returns an empty array. Example: "01,12" gives {1, 12}. A piece that
        // is not a plain integer, such as one with spaces, throws NumberFormatException.
        int[] numbers = new int[0];
        if (!TextUtils.isEmptyOrNull(numberString)) {
            String[] numberStrings = numberString.split(",");

            numbers = new int[numberStrings.length];
            for (int i = 0; i < numberStrings.length; i++) {
                numbers[i] = Integer.parseInt(numberStrings[i]);
            }
        }

        return numbers;
    }

    /**
     * 取得前区数组
     */
    public static int[] parseFrontNumbers(String numberString) {
        // Takes the text before the first ':', so "01,02:03" gives {1, 2}. Text without ':' gives
        // an empty array, and null input throws NullPointerException.
        if (numberString.contains(":")) {
            String front = numberString.substring(0, numberString.indexOf(":"));
            return parseIntArray(front);
        }
        return new int[0];
    }

    /**
     * 分割数字字符串为数组
     */
    public static String[] splitNumbers(String numberString) {
        String[] numbers = new String[0];
        if (!TextUtils.isEmptyOrNull(numberString)) {
            numbers = numberString.split(",");
        }
        return numbers;
    }

    /**
     * 分割数字字符串为数组
     */
    public static String[] splitBy(String numberString, String sep) {
        String[] numbers = new String[0];
        if (!TextUtils.isEmptyOrNull(numberString)) {
            // sep is a regular expression handed to String.split, so separators such as '+' or '|'
            // need escaping.
            numbers = numberString.split(sep);
        }
        return numbers;
    }
}
