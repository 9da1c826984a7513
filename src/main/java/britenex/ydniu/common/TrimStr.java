/*
 * Formats user names and phone-like strings for display by masking digits, stripping bracketed
 * parts, shortening names and choosing which name to show. getDisplayName reads the signed-in
 * user's profile through UserInfoHelper, while the other methods depend only on their arguments.
 */
package britenex.ydniu.common;

import britenex.ydniu.helper.UserInfoHelper;

import com.britenex.common.utils.LogUtils;

import java.util.regex.Pattern;

public class TrimStr {
    // 11-character numbers keep the first four and the last four characters
    public static String maskPhone(String mobile) {
        if (mobile == null) return mobile;
        if (mobile.length() != 11) return mobile;
        return mobile.subSequence(0, 4) + "****" + mobile.substring(7);
    }

    public static String stripBrackets(String userName) {
        // Removes each bracketed part non-greedily for (), {}, [] and full-width parentheses, e.g.
        // "Tom(vip)[2]" gives "Tom"; with nesting, "a(b(c))" gives "a)".
        return userName.replaceAll("\\(.*?\\)|\\{.*?\\}|\\[.*?\\]|（.*?）", "");
    }

    /**
     * Names of five characters or fewer are kept, and longer ones are cut to four, e.g. "abcdef"
     * gives "abcd".
     */
    public static String truncateName(String userName) {
        if (userName == null) return userName;
        if (userName.length() <= 5) return userName;
        return userName.substring(0, 4);
    }

    public static String maskMobile(String mobile) {
        Pattern pattern1 = Pattern.compile("[0-9]*");
        // Only an 11-digit string starting with 1 is masked, keeping the first six digits, e.g.
        // "13812345678" becomes "138123****".
        if (pattern1.matcher(mobile).matches() && mobile.length() == 11 && "1".equals(mobile.substring(0, 1))) {
            mobile = mobile.substring(0, 6) + "****";
        }
        return mobile;
    }

    public static boolean isEmptyOrNullString(String string) {
        // The literal text "null" counts as empty too.
        return string == null || string.length() == 0 || "null".equals(string);
    }

    /**
     * Returns the signed-in user's name when mobile matches their stored mobile; otherwise,
     * including when the profile lookup throws, mobile itself is returned.
     */
    public static String getDisplayName(String nick_name, String mobile) {
        try {
            if (UserInfoHelper.getInstance().getUserInfo().getMobile().equals(mobile)) {
                return UserInfoHelper.getInstance().getUserInfo().getName();
            }
        } catch (Exception e) {
            LogUtils.logMessage("getUserName", e.getMessage() + "");
        }
        if (!isEmptyOrNullString(nick_name)) {
        }
        return mobile;
    }
}
