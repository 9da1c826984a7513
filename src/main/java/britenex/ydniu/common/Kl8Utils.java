/*
 * Converts between the play names "选一" to "选十" and numbers. parseSelectCount turns a name into its
 * count from 1 to 10. getSelectName groups numeric play types by their tens digit: 801 and 802
 * give 选一, 811 to 813 give 选二, and so on up to 891 to 893 for 选十. Unmatched input yields 0 or an
 * empty string rather than an error.
 */
package britenex.ydniu.common;

/**
 * KL8玩法工具类
 */
public class Kl8Utils {

    /**
     * area must be non-null, because a switch on a null String throws NullPointerException. Any
     * other unmatched name returns 0.
     */
    public int parseSelectCount(String area) {
        int count = 0;
        switch (area) {
            case "选一":
                count = 1;
                break;
            case "选二":
                count = 2;
                break;
            case "选三":
                count = 3;
                break;
            case "选四":
                count = 4;
                break;
            case "选五":
                count = 5;
                break;
            case "选六":
                count = 6;
                break;
            case "选七":
                count = 7;
                break;
            case "选八":
                count = 8;
                break;
            case "选九":
                count = 9;
                break;
            case "选十":
                count = 10;
                break;
        }
        return count;
    }

    /**
     * Only the listed codes match. Others, such as 803 or 810, return the empty string.
     */
    public String getSelectName(int playType) {
        String selectName = "";
        switch (playType) {
            case 801:
            case 802:
                selectName = "选一";
                break;
            case 811:
            case 812:
            case 813:
                selectName = "选二";
                break;
            case 821:
            case 822:
            case 823:
                selectName = "选三";
                break;
            case 831:
            case 832:
            case 833:
                selectName = "选四";
                break;
            case 841:
            case 842:
            case 843:
                selectName = "选五";
                break;
            case 851:
            case 852:
            case 853:
                selectName = "选六";
                break;
            case 861:
            case 862:
            case 863:
                selectName = "选七";
                break;
            case 871:
            case 872:
            case 873:
                selectName = "选八";
                break;
            case 881:
            case 882:
            case 883:
                selectName = "选九";
                break;
            case 891:
            case 892:
            case 893:
                selectName = "选十";
                break;

        }
        return selectName;
    }

}
