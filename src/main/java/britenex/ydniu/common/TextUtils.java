/*
 * String helpers for empty checks, spacing and width-limited text. A char in the range U+4E00 to
 * U+9FA5 counts as two width units and any other char as one. getDisplayWidth, truncateToWidth and
 * isSingleChinese all rely on that one pattern, so changing it changes every width figure.
 */
package britenex.ydniu.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    private static String chineseCharRegex = "[\\u4e00-\\u9fa5]";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyOrNull(CharSequence str) {
        // Also treats the literal text null as empty, by checking the string form of str.
        return str == null || str.length() == 0 || "null".equals("" + str);
    }


    public static boolean isNonZeroLong(long number) {
        String str = String.valueOf(number);
        // Gives the same result as number != 0, since the text of a long is never empty or the
        // word null.
        return number != 0 & !("null".equals("" + str)) & !str.equals("");
    }

    public static String insertSpaces(String input) {
        StringBuilder sb = new StringBuilder();
        // Puts one space between neighbouring chars and none at either end: abc → a b c, and an
        // empty string stays empty.
        for (int i = 0; i < input.length(); i++) {
            sb.append(input.charAt(i));
            if (i < input.length() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }


    /**
     * 判断字符串是空并且超出一定长度
     *
     * @param text String
     * @param i    int
     * @return String
     */
    private static String limitWidthIfEmpty(String text, int i) {
        if ((text == null || text.length() == 0) && TextUtils.countChineseChars(text) > i) {
            return truncateToWidth(text, i - 1);
        }
        return text;
    }

    public static String truncateToWidth(String input, int maxDisplayLength) {
        if (input == null || input.length() == 0) {
            return "";
        }
        // Example with max 4: ab中文 has width 6. After a, b and 中 the running width is 4, so they
        // are kept; 文 would bring it to 6, so the result is ab中.
        int displayLength = getDisplayWidth(input);
        if (displayLength > maxDisplayLength) {
            StringBuilder truncatedString = new StringBuilder();
            int currentLength = 0;

            for (int i = 0; i < input.length() && currentLength <= maxDisplayLength; i++) {
                char ch = input.charAt(i);
                if (isSingleChinese(String.valueOf(ch))) {
                    currentLength += 2; // 中文字符占两个位置
                } else {
                    currentLength += 1; // 其他字符占一个位置
                }

                if (currentLength <= maxDisplayLength) {
                    truncatedString.append(ch);
                } else {
                    break; // 如果加上当前字符会超过最大宽度，则停止拼接
                }
            }

            return truncatedString.toString();
        }
        return input;
    }

    private static int countChineseChars(String str) {
        Pattern pattern = Pattern.compile(chineseCharRegex);
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }


    private static boolean isSingleChinese(String input) {
        if (input == null || input.length() == 0) {
            return false;
        }
        if (input.length() > 1) {
            return false;
        }
        return Pattern.matches(chineseCharRegex, input);
    }

    public static int getDisplayWidth(String input) {
        if (input == null || input.length() == 0) {
            return 0;
        }
        // Each matched char adds one on top of the plain length, which gives it width 2: 中a → 2 +
        // 1 = 3.
        int len = input.length() + countChineseChars(input);
        return len;

    }
}
