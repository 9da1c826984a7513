/*
 * Prices a book of straight bets in a five-digit game. getWinningItems turns every bet into single
 * five-digit tickets and stores them in items. calculatePrize reads that list, so it has to be
 * called after getWinningItems, and it adds a flat 100000 for each ticket matching the draw in
 * winNumbers. checkWinning tests one position of the draw.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.win.number.Pl5ItemNumber;
import britenex.ydniu.win.number.SdItemNumber;

import java.util.ArrayList;
import java.util.List;

public class Pl5Winning extends IWinning<Pl5ItemNumber> {

    private List<Pl5ItemNumber> items;
    private int[] winNumbers;

    public Pl5Winning(NumberBookBean bookBean) {
        super(bookBean);
        if (bookBean.openIssue != null) {
            winNumbers = WinningUtils.parseIntArray(bookBean.openIssue.openNumber);
        }
    }

    @Override
    public List<Pl5ItemNumber> getWinningItems() {
        // Rebuilt on every call, so repeated calls do not grow the list.
        items = new ArrayList<Pl5ItemNumber>();
        for (String bet : bookBean.betnumber) {
            String[] numbers;
            // A plain five-character bet such as "12345" is one ticket, with one digit per
            // character.
            if (!bet.contains(",") && bet.length() == 5) {
                char[] charNumbers = bet.toCharArray();
                int number0 = Character.getNumericValue(charNumbers[0]);
                int number1 = Character.getNumericValue(charNumbers[1]);
                int number2 = Character.getNumericValue(charNumbers[2]);
                int number3 = Character.getNumericValue(charNumbers[3]);
                int number4 = Character.getNumericValue(charNumbers[4]);
                items.add(new Pl5ItemNumber(number0, number1, number2, number3, number4));
                continue;
            } else if (!bet.contains(",")) {
                // Otherwise the bet is five position groups, split by spaces or by
                // WinningUtils.splitNumbers. Every character of a group is one candidate digit.
                numbers = WinningUtils.splitBy(bet, " ");
            } else {
                numbers = WinningUtils.splitNumbers(bet);
            }
            // Bets that do not give exactly five groups are skipped.
            if (numbers.length != 5) {
                continue;
            }
            char[] charNumbers0 = numbers[0].toCharArray();
            char[] charNumbers1 = numbers[1].toCharArray();
            char[] charNumbers2 = numbers[2].toCharArray();
            char[] charNumbers3 = numbers[3].toCharArray();
            char[] charNumbers4 = numbers[4].toCharArray();
            // Every combination of one digit per group becomes a ticket, e.g. "12 3 4 5 67" gives
            // 2 × 1 × 1 × 1 × 2 = 4 tickets.
            for (int i = 0, l0 = charNumbers0.length; i < l0; i++) {
                for (int j = 0, l1 = charNumbers1.length; j < l1; j++) {
                    for (int k = 0, l2 = charNumbers2.length; k < l2; k++) {
                        for (int l = 0, l3 = charNumbers3.length; l < l3; l++) {
                            for (int m = 0, l4 = charNumbers4.length; m < l4; m++) {
                                int number0 = Character.getNumericValue(charNumbers0[i]);
                                int number1 = Character.getNumericValue(charNumbers1[j]);
                                int number2 = Character.getNumericValue(charNumbers2[k]);
                                int number3 = Character.getNumericValue(charNumbers3[l]);
                                int number4 = Character.getNumericValue(charNumbers4[m]);
                                items.add(new Pl5ItemNumber(number0, number1, number2, number3, number4));
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    @Override
    public boolean checkWinning(int type, String number) {
        if (winNumbers == null || winNumbers.length <= 0) return false;
        // type is the position, 0 to 4, of the drawn digit compared with number.
        return winNumbers[type] == Integer.parseInt(number);
    }

    @Override
    public float calculatePrize() {
        float prize = 0;
        for (Pl5ItemNumber item : items) {
            // The draw is wrapped in an SdItemNumber for the comparison, and every match adds the
            // same amount.
            if (item.matches(new SdItemNumber(winNumbers))) prize += 100000;
        }
        return prize;
    }

}
