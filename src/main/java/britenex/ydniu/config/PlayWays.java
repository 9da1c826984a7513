/*
 * Static tables of parlay play-way labels, plus two helpers that turn a pass count or label into
 * display text. In passLevelsUpToEight and passLevelsUpToFifteen, row i lists the labels for 1 to
 * i+1 passes; for example, row 2 is 单关, 2串1, 3串1. threeToEightPlayWays starts at three matches and
 * passLevelsFromTwo starts at two, so callers must subtract that offset when indexing. The arrays
 * are public and not final, so any caller can change their contents.
 */
package britenex.ydniu.config;

public class PlayWays {

    //3-8:3串到8串的多串玩法列表
    public static String[][] threeToEightPlayWays = {
            {"3串3", "3串4"},
            {"4串4", "4串5", "4串6", "4串11"},
            {"5串5", "5串6", "5串10", "5串16", "5串20", "5串26"},
            {"6串6", "6串7", "6串15", "6串20", "6串22", "6串35", "6串42", "6串50", "6串57"},
            {"7串7", "7串8", "7串21", "7串35", "7串120"},
            {"8串8", "8串9", "8串28", "8串56", "8串70", "8串247",}
    };

    //1-8:1关到8关的玩法数组
    public static String[][] passLevelsUpToEight = {
            {"单关"},
            {"单关", "2串1"},
            {"单关", "2串1", "3串1"},
            {"单关", "2串1", "3串1", "4串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1"}
    };

    //2-8:2关到8关的玩法数组
    public static String[][] passLevelsFromTwo = {
            {"2串1"},
            {"单关", "2串1", "3串1"},
            {"2串1", "3串1", "4串1"},
            {"2串1", "3串1", "4串1", "5串1"},
            {"2串1", "3串1", "4串1", "5串1", "6串1"},
            {"2串1", "3串1", "4串1", "5串1", "6串1", "7串1"},
            {"2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1"}
    };

    //1-15:1关到15关的玩法数组
    public static String[][] passLevelsUpToFifteen = {
            {"单关"},
            {"单关", "2串1"},
            {"单关", "2串1", "3串1"},
            {"单关", "2串1", "3串1", "4串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1", "9串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1", "9串1", "10串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1", "9串1", "10串1", "11串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1", "9串1", "10串1", "11串1", "12串1"},
            {"单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1", "9串1", "10串1", "11串1", "12串1", "13串1"},
            {"单关","2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1", "9串1", "10串1", "11串1", "12串1", "13串1", "14串1"},
            {"单关","2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1", "9串1", "10串1", "11串1", "12串1", "13串1", "14串1", "15串1"}
    };

    //格式化玩法投注显示名称
    public static String formatWayName(String way) {
        // 单关 contains no 串 to replace, so it is mapped explicitly to 1*1 to keep the N*M shape of
        // the other labels.
        if ("单关".equals(way)) {
            return "1*1";
        }
        // replaceAll reads 串 as a regex, but it has no special meaning there, so every occurrence
        // is replaced literally; for example, 4串11 becomes 4*11. A null way reaches this call,
        // because the equals check above is made on the literal, and then throws
        // NullPointerException.
        return way.replaceAll("串", "*");
    }

    /**
     * Returns the single N串1 label for whichPass 1 to 8, which is the last entry of row
     * whichPass-1 in passLevelsUpToEight. Any other value, such as 0, a negative number or 9 and
     * above, matches no case and returns the empty string set below.
     */
    public static String getPassLabel(int whichPass) {
        String label = "";
        switch (whichPass) {
            case 1:
                label = "单关";
                break;
            case 2:
                label = "2串1";
                break;
            case 3:
                label = "3串1";
                break;
            case 4:
                label = "4串1";
                break;
            case 5:
                label = "5串1";
                break;
            case 6:
                label = "6串1";
                break;
            case 7:
                label = "7串1";
                break;
            case 8:
                label = "8串1";
                break;
        }
        return label;
    }

}
