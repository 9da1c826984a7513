/*
 * Prices a book of bets in a pick-one-to-ten game in which a set of numbers is drawn. The play
 * type comes from the book's name, and each bet expands into tickets of exactly that many numbers.
 * Each ticket pays payoutTable[playType - 1][number of hits]. The total is cached after the first
 * calculatePrize call, and getWinningItems returns null until then.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.win.number.DltMultipleNumber;
import britenex.ydniu.win.number.Kl8ItemNumber;

import com.britenex.common.utils.ArrayUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Kl8Winning extends IWinning<Kl8ItemNumber> {

    public static final String TAG = "Kl8Winning";

    /**
     * The position plus one is the count of numbers a ticket holds, as getPlayType returns it.
     */
    public static final String[] playTypeNames = {
            "选一",
            "选二",
            "选三",
            "选四",
            "选五",
            "选六",
            "选七",
            "选八",
            "选九",
            "选十",
    };

    /**
     * Row playType - 1 has playType + 1 entries, one for each hit count from 0 upward, in
     * multiples of the stake. For pick seven to pick ten, a ticket with no hits still pays 2.
     */
    public static final float[][] payoutTable = {
            // 选一
            {
                    0,
                    4.6f, // 中一赔4.6倍
            },
            // 选二
            {
                    0,
                    0,
                    19, // 中二赔19倍
            },
            // 选三
            {
                    0,
                    0,
                    3,
                    53,
            },
            // 选四
            {
                    0,
                    0,
                    3,
                    5,
                    100,
            },
            // 选五
            {
                    0,
                    0,
                    0,
                    3,
                    21,
                    1000,
            },
            // 选六
            {
                    0,
                    0,
                    0,
                    3,
                    10,
                    30,
                    3000,
            },
            // 选七
            {
                    2,
                    0,
                    0,
                    0,
                    4,
                    28,
                    288,
                    10000,
            },
            // 选八
            {
                    2,
                    0,
                    0,
                    0,
                    3,
                    10,
                    88,
                    800,
                    50000,
            },
            // 选九
            {
                    2,
                    0,
                    0,
                    0,
                    3,
                    5,
                    20,
                    200,
                    2000,
                    300000,
            },
            // 选十
            {
                    2,
                    0,
                    0,
                    0,
                    0,
                    3,
                    5,
                    80,
                    800,
                    8000,
                    10000000,
            },
    };

    /**
     * -1 means not yet computed; any other value is returned unchanged.
     */
    private float cachedPrize = -1;
    private String[] winNumbers; // 开奖号码
    private List<Kl8ItemNumber> items;
    public Kl8Winning(NumberBookBean bookBean) {
        super(bookBean);
        // Without an open issue winNumbers stays null.
        if(bookBean.openIssue != null) {
            winNumbers = WinningUtils.splitNumbers(bookBean.openIssue.openNumber);
        }
    }

    public static int getPlayType(String name) {
        int type = -1;
        for(int i = 0; i < playTypeNames.length; i++) {
            // The last matching name in array order wins. For example, a name containing "选五"
            // gives 5, and a name containing none of them gives -1.
            if(name.contains(playTypeNames[i])) {
                type = i + 1;
            }
        }
        return type;
    }

    @Override
    public List<Kl8ItemNumber> getWinningItems() {
        return items;
    }

    private List<Kl8ItemNumber> parseBetNumber(String bet, int playType) {
        DltMultipleNumber betNumber = new DltMultipleNumber(bet);
        int[] front = ArrayUtils.parseIntArray(betNumber.getFrontNumbers());
        int[] back = ArrayUtils.parseIntArray(betNumber.getBackNumbers());
        LogUtils.logMessage(TAG, bet + Arrays.toString(front) + "--" +  Arrays.toString(back));
        List<Kl8ItemNumber> result = new ArrayList<Kl8ItemNumber>();
        // Numbers before the separator appear in every ticket, and the rest of each ticket is
        // chosen from the others. For example, front [3], back [5,8,12] and playType 2 give [3,5],
        // [3,8] and [3,12].
        List<int[]> combs = ArrayUtils.combinations(back, playType - front.length);
        for(int[] one : combs) {
            int[] added = ArrayUtils.concat(front, one);
            result.add(new Kl8ItemNumber(added));
        }
        return result;
    }

    @Override
    public boolean checkWinning(int type, String number) {
        // The type argument is ignored. The number is compared as a string with the drawn-number
        // strings, so it must be written the way the draw writes it.
        return ArrayUtils.containsString(winNumbers, number);
    }

    @Override
    public float calculatePrize() {
        if(cachedPrize != -1) return cachedPrize;
        float prize = 0;
        int playType = getPlayType(bookBean.name);
        if(playType < 1 || playType > 10) {
            // An unknown play type caches a prize of 0 and leaves items null.
            return cachedPrize = 0;
        }
        LogUtils.logMessage(TAG, "playType:" + playType);
        List<String> bets = bookBean.betnumber;
        items = new ArrayList<Kl8ItemNumber>();
        for(String bet : bets) {
            items.addAll(parseBetNumber(bet, playType));
        }
        for(Kl8ItemNumber item : items) {
            int[] intersect = ArrayUtils.intersect(item.getNumbers(), ArrayUtils.parseIntArray(winNumbers));
            // For a ticket of playType numbers, the hit count runs from 0 to playType and picks
            // the payout; e.g. pick five with three hits adds 3.
            prize += payoutTable[playType - 1][intersect.length];
        }
        return cachedPrize = prize;
    }

}
