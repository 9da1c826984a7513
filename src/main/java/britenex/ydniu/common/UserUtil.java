/*
 * Maps users to display data and builds new comment entities for the signed-in account.
 * getConstellationIconByName turns the first character of a code into a number with
 * letterCodesToNumber and picks a constellation icon from it. The two builders read
 * SoftApplication.currentAccount and the UserInfoHelper profile, so both need a signed-in user.
 * isPhoneNumber checks whether a string has the form of a mobile number.
 */
package britenex.ydniu.common;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.AnswerReplyComment;
import britenex.ydniu.helper.UserInfoHelper;

import com.britenex.common.AppStr;
import com.britenex.common.utils.TimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserUtil {
    public static int getConstellationIconByName(String path) {
        int value = 0;
        try {
            path = android.text.TextUtils.isEmpty(path) ? "" : path;
            // Only the first character is converted, e.g. a path starting with "c" gives 3 and so
            // constellation_03; an empty or null path gives 0.
            value = path.length() > 0 ? letterCodesToNumber(path.substring(0, 1)) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int id;
        // Values 0 and 2 share constellation_02, so an empty path, or one whose first character is
        // neither a letter nor a digit (the parse throws and value stays 0), gets that icon;
        // values from 13 to 26 fall to the default.
        switch (value) {
            case 2:
            case 0:
                id = R.mipmap.constellation_02;
                break;
            case 1:
                id = R.mipmap.constellation_01;
                break;
            case 3:
                id = R.mipmap.constellation_03;
                break;
            case 4:
                id = R.mipmap.constellation_04;
                break;
            case 5:
                id = R.mipmap.constellation_05;
                break;
            case 6:
                id = R.mipmap.constellation_06;
                break;
            case 7:
                id = R.mipmap.constellation_07;
                break;
            case 8:
                id = R.mipmap.constellation_08;
                break;
            case 9:
                id = R.mipmap.constellation_09;
                break;
            case 10:
                id = R.mipmap.constellation_10;
                break;
            case 11:
                id = R.mipmap.constellation_11;
                break;
            case 12:
                id = R.mipmap.constellation_12;
                break;
            default:
                id = R.mipmap.constellation_11;
        }
        return id;
    }

    /**
     * Letters become their alphabet position after lowercasing (a=1, z=26), other characters are
     * copied as they are, and the whole string is then parsed, e.g. "c" gives 3 and "5" gives 5;
     * any character that is neither a letter nor a digit makes parseInt throw.
     */
    private static int letterCodesToNumber(String path) {
        StringBuilder number = new StringBuilder();
        path = path.toLowerCase();
        if (android.text.TextUtils.isEmpty(path)) return 0;
        char[] letters = path.toCharArray();
        for (int letter : letters) {
            if (String.valueOf((char) letter).matches("[a-zA-Z]")) {
                number.append(letter - 96);
            } else {
                number.append((char) letter);
            }
        }
        return Integer.parseInt(number.toString());
    }

    /**
     * Prefers the nickname and falls back to the user name when the nickname is empty; returns an
     * empty string when no account is set.
     */
    public static String getCurrentUserName() {
        if (SoftApplication.currentAccount == null) return "";
        if (android.text.TextUtils.isEmpty(SoftApplication.currentAccount.getNick_name())) {
            return SoftApplication.currentAccount.getUser_name();
        } else {
            return SoftApplication.currentAccount.getNick_name();
        }
    }

    /**
     * Builds a local reply entry for the current account with blank uuids, an empty sub-reply list
     * "[]", answerName as its answer uuid and the current time; the logo URL ends with
     * FaceImageCode followed by AppStr.smallImageSuffix.
     */
    public static AnswerReplyComment buildReplyComment(String answerName) {
        AnswerReplyComment comment = new AnswerReplyComment();
        comment.setUuid("");
        comment.setUser_logo_image_url("https://img2.app-images.example/user/" + UserInfoHelper.getInstance().getUserInfo().FaceImageCode + AppStr.smallImageSuffix);
        comment.setUser_id(SoftApplication.currentAccount.getUser_id());
        comment.setSub_reply("[]");
        comment.setAnswer_uuid(answerName);
        comment.setComment_uuid("");
        comment.setCreated_at(TimeUtils.getNowDateTime());
        comment.setUser_nick_name(SoftApplication.currentAccount.getNick_name());
        return comment;
    }

    /**
     * Fills the same user fields as buildReplyComment, with the read and attention counts starting
     * at 0.
     */
    public static AnswerComment buildComment() {
        AnswerComment comment = new AnswerComment();
        comment.setUuid("");
        comment.setUser_logo_image_url("https://img2.app-images.example/user/" + UserInfoHelper.getInstance().getUserInfo().FaceImageCode + AppStr.smallImageSuffix);
        comment.setUser_id(SoftApplication.currentAccount.getUser_id());
        comment.setCount_read(0);
        comment.setCount_attention(0);
        comment.setCreated_at(TimeUtils.getNowDateTime());
        comment.setUser_nick_name(SoftApplication.currentAccount.getNick_name());
        return comment;
    }

    public static boolean isPhoneNumber(String num) {
        // Matches exactly 11 digits starting with 13, 14, 15 (but not 154), 17 or 18, e.g.
        // "15912345678" matches while "15412345678" and "16912345678" do not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$");
        Matcher m = p.matcher(num);
        return m.find();
    }
}
