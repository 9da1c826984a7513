/*
 * Holds static tables of lottery type names and ids, plus five name groups. findGroupIndex maps a
 * name to the first group that lists it.
 */
package britenex.ydniu.news;

public class NewsUtils {

    /**
     * Thirty-six entries laid out as twelve rows of three.
     */
    public static String[] allTypeNames = {
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", ""
    };
    public static int[] allTypeIds = {
    };

    public static String[] sectionOneNames = {"", "", "",
            "", "", "",
            "", ""};
    public static int[] sectionOneIds = {
    };

    /**
     * These five arrays are searched by findGroupIndex, and each one's group number is its
     * position, 0 to 4, in that search order.
     */
    public static String[] groupZeroNames = {"", "", "",
            ""};
    public static String[] groupOneNames = {"", "", "",
            "", ""};
    public static String[] groupTwoNames = {"", "", "",
    };
    public static String[] groupThreeNames = {"", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            ""};
    public static String[] groupFourNames = {"", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            ""};

    //根据名字，得到对应的group index，找不到返回-1
    public static int findGroupIndex(String lotteryId) {

        // Groups are checked in order from 0 to 4, and the first exact, case-sensitive match wins,
        // so a name listed in two groups maps to the lower number. lotteryId must not be null,
        // because equals is called on it. Returns -1 when no group contains the name.
        for (int i = 0; i < groupZeroNames.length; i++) {
            if (lotteryId.equals(groupZeroNames[i])) {
                return 0;
            }
        }
        for (int i = 0; i < groupOneNames.length; i++) {
            if (lotteryId.equals(groupOneNames[i])) {
                return 1;
            }
        }
        for (int i = 0; i < groupTwoNames.length; i++) {
            if (lotteryId.equals(groupTwoNames[i])) {
                return 2;
            }
        }
        for (int i = 0; i < groupThreeNames.length; i++) {
            if (lotteryId.equals(groupThreeNames[i])) {
                return 3;
            }
        }
        for (int i = 0; i < groupFourNames.length; i++) {
            if (lotteryId.equals(groupFourNames[i])) {
                return 4;
            }
        }

        return -1;
    }


}
