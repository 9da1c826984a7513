/*
 * Works out the prize for a book of bets in a five-plus-two number game. checkWinning parses the
 * drawn number from bookBean.openIssue into winNumber and tests one number against its front or
 * back part. calculatePrize expands every bet string into single tickets with parseBet and keeps
 * them in matchedItems for getWinningItems. It then sums prizeTable by the level that
 * winNumber.compareWith gives. calculatePrize reads winNumber, so checkWinning must have run first
 * with an open issue; otherwise the exception is caught and 0 is returned.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.win.number.DltItemNumber;
import britenex.ydniu.win.number.DltMultipleNumber;

import com.britenex.common.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class DltWinning extends IWinning<DltItemNumber> {

    private List<DltItemNumber> matchedItems;
    private DltItemNumber winNumber;

    public DltWinning(NumberBookBean bookBean) {
        super(bookBean);
    }

    /**
     * Indexed by the prize level from DltItemNumber.compareWith; entry 0 pays nothing.
     */
    public static final int[] prizeTable = new int[] {
            0,
            5000000,
            1000000,
            10000,
            3000,
            300,
            200,
            100,
            15,
            5
    };

    @Override
    public List<DltItemNumber> getWinningItems() {
        return matchedItems;
    }

    @Override
    public boolean checkWinning(int type, String number) {
        try {
            boolean result = false;
            // Without an open issue the answer is false, and winNumber keeps whatever an earlier
            // call set.
            if(bookBean.openIssue != null) {
                winNumber = new DltItemNumber(bookBean.openIssue.openNumber);
                int intNumber = Integer.parseInt(number);
                if(type == IWinning.TYPE_FIRST) {
                    result = ArrayUtils.contains(winNumber.getFrontNumbers(), intNumber);
                } else {
                    result = ArrayUtils.contains(winNumber.getBackNumbers(), intNumber);
                }
            }
            return result;
        } catch(NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public float calculatePrize() {
        // Rebuilt on every call, so getWinningItems returns null until calculatePrize has run
        // once.
        matchedItems = new ArrayList<DltItemNumber>();
        try {
            for(String numbers : bookBean.betnumber) {
                matchedItems.addAll(parseBet(numbers));
            }
            int prize = 0;
            for(DltItemNumber item : matchedItems) {
                int prizeLevel = winNumber.compareWith(item);
                prize += prizeTable[prizeLevel];
            }
            return prize;
        } catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private List<DltItemNumber> parseBet(String bet) {
        // A bet holding anything other than digits, '+', ':' or ',' gives no tickets.
        if(!bet.matches("[0-9\\+\\:\\,]+")) {
            return new ArrayList<DltItemNumber>();
        }
        DltMultipleNumber multipleNumber = new DltMultipleNumber(bet);
        List<DltItemNumber> result = new ArrayList<DltItemNumber>();
        int[] frontNumbers = ArrayUtils.parseIntArray(multipleNumber.getFrontNumbers());
        int[] backNumbers = ArrayUtils.parseIntArray(multipleNumber.getBackNumbers());
        int[] extraFrontNumbers = ArrayUtils.parseIntArray(multipleNumber.getExtraFrontNumbers());
        int[] extraBackNumbers = ArrayUtils.parseIntArray(multipleNumber.getExtraBackNumbers());
        // The bet needs at least five numbers for the front part and two for the back part in
        // total; otherwise it yields nothing.
        if((extraFrontNumbers.length + extraBackNumbers.length) < 2
                || (frontNumbers.length + backNumbers.length) < 5) {
            return result;
        }
        // frontNumbers appear in every ticket and combinations of backNumbers fill the rest of the
        // five. extraFrontNumbers and extraBackNumbers do the same for the two. For example,
        // frontNumbers [1,2], backNumbers [3,4,5,6], no extraFrontNumbers and extraBackNumbers
        // [7,8,9] give 4 fronts times 3 backs, which is 12 tickets.
        List<int[]> frontComb = ArrayUtils.combinations(backNumbers, 5 - frontNumbers.length);
        List<int[]> backComb = ArrayUtils.combinations(extraBackNumbers, 2 - extraFrontNumbers.length);
        for(int[] front : frontComb) {
            front = ArrayUtils.concat(frontNumbers, front);
            for(int[] back : backComb) {
                back = ArrayUtils.concat(extraFrontNumbers, back);
                result.add(new DltItemNumber(front, back));
            }
        }
        return result;
    }

}
