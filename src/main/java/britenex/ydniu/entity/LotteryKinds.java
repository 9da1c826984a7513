/*
 * Holds a lottery id, a name and a sort rank, and provides two static helpers. One sorts a list in
 * place by descending rank; the other maps ten known lottery ids to fixed ranks from 91 to 100,
 * and any other id to 0.
 */
package britenex.ydniu.entity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LotteryKinds {
    private int LotteryId;
    private String LotName;
    private int SortId;

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int sortId) {
        SortId = sortId;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    public String getLotName() {
        return LotName;
    }

    public void setLotName(String lotName) {
        LotName = lotName;
    }

    /**
     * Sorts the given list itself, highest SortId first. Collections.sort is stable, so entries
     * with equal SortId keep their input order, and passing a null list throws
     * NullPointerException.
     */
    public static void sortList(List<LotteryKinds> lotteryKindsList) {
        Collections.sort(lotteryKindsList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareBySortId((LotteryKinds) o, (LotteryKinds) t1);
            }

            // 按 SortId 降序
            public int compareBySortId(LotteryKinds kinds1, LotteryKinds kinds2) {
                if (kinds1.getSortId() > kinds2.getSortId()) {
                    return -1;
                } else if (kinds1.getSortId() < kinds2.getSortId()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * If these ranks are stored as SortId, sortList orders id 0 first at 100, then 5 at 99, then
     * 39, 6, 63, 72, 73, 45 and 74, with 75 at 91. Every unlisted id comes last at 0, in its
     * original order.
     */
    public static int getLotterySort(int LotteryId) {
        int sort = 0;
        switch (LotteryId) {
            case 63:
                sort = 96;
                break;
            case 45:
                sort = 93;
                break;
            case 75:
                sort = 91;
                break;
            case 74:
                sort = 92;
                break;
            case 73:
                sort = 94;
                break;
            case 72:
                sort = 95;
                break;


            case 39:
                sort = 98;
                break;
            case 6:
                sort = 97;
                break;
            case 5:
                sort = 99;
                break;
            case 0:
                sort = 100;
                break;
        }
        return sort;
    }
}
