/*
 * Validates 15- and 18-digit identity-card numbers. Every character must be a digit, except that a
 * trailing X is allowed. The first two digits must be a known region code, and the embedded birth
 * year, month and day must fall in range. 18-digit numbers must also end with the character chosen
 * by a weighted mod-11 check.
 */
package britenex.ydniu.common;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IdCardUtils {

    static final Map<Integer, String> provinceCodes = new HashMap<>();

    static {
        provinceCodes.put(11, "北京");
        provinceCodes.put(12, "天津");
        provinceCodes.put(13, "河北");
        provinceCodes.put(14, "山西");
        provinceCodes.put(15, "内蒙古");
        provinceCodes.put(21, "辽宁");
        provinceCodes.put(22, "吉林");
        provinceCodes.put(23, "黑龙江");
        provinceCodes.put(31, "上海");
        provinceCodes.put(32, "江苏");
        provinceCodes.put(33, "浙江");
        provinceCodes.put(34, "安徽");
        provinceCodes.put(35, "福建");
        provinceCodes.put(36, "江西");
        provinceCodes.put(37, "山东");
        provinceCodes.put(41, "河南");
        provinceCodes.put(42, "湖北");
        provinceCodes.put(43, "湖南");
        provinceCodes.put(44, "广东");
        provinceCodes.put(45, "广西");
        provinceCodes.put(46, "海南");
        provinceCodes.put(50, "重庆");
        provinceCodes.put(51, "四川");
        provinceCodes.put(52, "贵州");
        provinceCodes.put(53, "云南");
        provinceCodes.put(54, "西藏");
        provinceCodes.put(61, "陕西");
        provinceCodes.put(62, "甘肃");
        provinceCodes.put(63, "青海");
        provinceCodes.put(64, "宁夏");
        provinceCodes.put(65, "新疆");
        provinceCodes.put(71, "台湾");
        provinceCodes.put(81, "香港");
        provinceCodes.put(82, "澳门");
        provinceCodes.put(91, "外国");
    }

    /**
     * Check characters indexed by the weighted sum mod 11, e.g. a remainder of 2 requires 'X'.
     */
    static final int[] checkCodes = new int[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    
    /**
     * Weights for the first 17 digits of an 18-digit number, applied position by position.
     */
    static final int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    
    public static boolean isValidIdCard(String id) {
        if (id == null || (id.length() != 15 && id.length() != 18))
            return false;

        // Upper-casing lets a trailing lowercase x match 'X'.
        char[] idChars = id.toUpperCase().toCharArray();

        int sum = 0;
        // Only positions before the last are weighted, so the check character never enters the
        // sum; a trailing X skips the digit test.
        for (int i = 0; i < idChars.length; ++i) {
            if (i == idChars.length - 1 && idChars[i] == 'X')
                break;
            if (idChars[i] < '0' || idChars[i] > '9')
                return false;
            if (i < idChars.length - 1)
                sum += (idChars[i] - '0') * weights[i];
        }

        if (!provinceCodes.containsKey(Integer.valueOf(id.substring(0, 2))))
            return false;

        // A 15-digit number holds a two-digit year, read as 19yy; the year must lie between 1900
        // and the current year.
        int year = Integer.parseInt(id.length() == 15 ? "19" + id.substring(6, 8) : id.substring(6, 10));
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR))
            return false;

        int month = Integer.parseInt(id.length() == 15 ? id.substring(8, 10) : id.substring(10, 12));
        if (month < 1 || month > 12)
            return false;

        // Month and day are checked against fixed ranges only: 1 to 12 and 1 to 31.
        int dayOfMonth = Integer.parseInt(id.length() == 15 ? id.substring(10, 12) : id.substring(12, 14));
        if (dayOfMonth < 1 || dayOfMonth > 31)
            return false;

        // 15-digit numbers carry no check character, so validation ends here.
        if (id.length() == 15)
            return true;

        // For example, a sum of 189 gives 189 % 11 = 2, so the last character must be 'X'.
        return idChars[idChars.length - 1] == checkCodes[sum % 11];
    }
}
