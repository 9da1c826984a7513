/*
 * Prices a book of bets in a three-digit game with three play types, picked from the book's name.
 * getWinningItems expands every bet into single three-digit tickets for that type and stores them
 * in items. calculatePrize must run after it; it adds a flat amount for each ticket that
 * SdItemNumber.matchesByType accepts against the draw. checkWinning tests one drawn digit the way
 * the play type needs.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.win.number.SdItemNumber;

import com.britenex.common.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class SdWinning extends IWinning<SdItemNumber> {

    /**
     * Indexes 0, 1 and 2 are the play types used throughout. getPlayType returns the index of the
     * last name found.
     */
    public static final String[] playTypeNames = {
            "直选",
            "组三",
            "组六",
    };
    
    private int[] winNumbers;
    private List<SdItemNumber> items;
    private int playType;

    public SdWinning(NumberBookBean bookBean) {
        super(bookBean);
        if(bookBean.openIssue != null) {
            winNumbers = WinningUtils.parseIntArray(bookBean.openIssue.openNumber);
        }
        // A name containing none of the play names falls back to type 0.
        playType = getPlayType(bookBean.name);
    }

    @Override
    public List<SdItemNumber> getWinningItems() {
        // Rebuilt on every call.
        items = new ArrayList<SdItemNumber>();
        for(String bet : bookBean.betnumber) {
            switch(playType) {
                case 0: // 直选
                    String[] numbers;
                    // A plain three-character bet is one ticket. Otherwise three groups, split by
                    // spaces or by WinningUtils.splitNumbers, give every pick of one digit from
                    // each group.
                    if(!bet.contains(",") && bet.length() == 3) {
                        char[] charNumbers = bet.toCharArray();
                        int number0 = Character.getNumericValue(charNumbers[0]);
                        int number1 = Character.getNumericValue(charNumbers[1]);
                        int number2 = Character.getNumericValue(charNumbers[2]);
                        items.add(new SdItemNumber(number0, number1, number2));
                        // This break leaves the switch and ends work on this bet.
                        break;
                    } else if(!bet.contains(",")) {
                        numbers = WinningUtils.splitBy(bet, " ");
                    } else {
                        numbers = WinningUtils.splitNumbers(bet);
                    }
                    // Bets that do not give three groups add nothing.
                    if(numbers.length != 3) {
                        break;
                    }
                    char[] charNumbers0 = numbers[0].toCharArray();
                    char[] charNumbers1 = numbers[1].toCharArray();
                    char[] charNumbers2 = numbers[2].toCharArray();
                    for(int i = 0, l0 = charNumbers0.length; i < l0; i++) {
                        for(int j = 0, l1 = charNumbers1.length; j < l1; j++) {
                            for(int k = 0, l2 = charNumbers2.length; k < l2; k++) {
                                int number0 = Character.getNumericValue(charNumbers0[i]);
                                int number1 = Character.getNumericValue(charNumbers1[j]);
                                int number2 = Character.getNumericValue(charNumbers2[k]);
                                items.add(new SdItemNumber(number0, number1, number2));
                            }
                        }
                    }
                    break;
                case 1: // 组三
                    // All digits of the bet, with commas removed, are taken two at a time. Each
                    // pair [a, b] yields both (a, b, b) and (a, a, b), so "1,2,3" gives 3 pairs
                    // and 6 tickets.
                    List<int[]> combination = ArrayUtils.combinations(ArrayUtils.digitsToInts(bet.replaceAll(",", "").toCharArray()), 2);
                    for(int[] comb : combination) {
                        items.add(new SdItemNumber(comb[0], comb[1], comb[1]));
                        items.add(new SdItemNumber(comb[0], comb[0], comb[1]));
                    }
                    break;
                case 2: // 组六
                    // Digits before ':' appear in every ticket, and the candidates after it fill
                    // the rest.
                    if(bet.contains(":")) {
                        String[] split = bet.split(":");
                        int[] prefix = WinningUtils.parseIntArray(split[0]);
                        int[] parts = WinningUtils.parseIntArray(split[1]);
                        List<int[]> frontParts = ArrayUtils.combinations(parts, 3 - prefix.length);
                        for(int[] frontPart : frontParts) {
                            int[] newPrefix = ArrayUtils.concat(prefix, frontPart);
                            // newPrefix already holds three numbers, so this yields just that
                            // triple. For example, one kept digit and three candidates give three
                            // tickets.
                            List<int[]> backComb = ArrayUtils.combinations(newPrefix, 3);
                            for(int[] comb : backComb) {
                                items.add(new SdItemNumber(comb[0], comb[1], comb[2]));
                            }
                        }
                    } else {
                        // Without ':' every choice of three digits from the bet forms a ticket,
                        // e.g. four digits give 4 tickets.
                        List<int[]> comb = ArrayUtils.combinations(ArrayUtils.digitsToInts(bet.replaceAll(",", "").toCharArray()), 3);
                        for(int[] ii : comb) {
                            items.add(new SdItemNumber(ii[0], ii[1], ii[2]));
                        }
                    }
                    break;
            }
        }
        return items;
    }

    public static int getPlayType(String name) {
        int type = 0;
        for(int i = 0; i < playTypeNames.length; i++) {
            if(name.contains(playTypeNames[i])) {
                type = i;
            }
        }
        return type;
    }

    @Override
    public boolean checkWinning(int type, String number) {
        if(winNumbers == null || winNumbers.length <= 0) return false;
        // Types 0 and 1 compare the digit at position type; type 2 accepts the digit at any
        // position.
        switch(playType) {
            case 0: return winNumbers[type] == Integer.parseInt(number);
            case 1: return winNumbers[type] == Integer.parseInt(number);
            case 2: return ArrayUtils.contains(winNumbers, Integer.parseInt(number));
        }
        return false;
    }

    @Override
    public float calculatePrize() {
        float prize = 0;
        for(SdItemNumber item : items) {
            // Each matching ticket adds a fixed amount for the play type: 1040, 346 or 173.
            if(item.matchesByType(playType, new SdItemNumber(winNumbers))) {
                switch(playType) {
                    case 0: // 直选
                        prize += 1040;
                        break;
                    case 1: // 组三
                        prize += 346;
                        break;
                    case 2: // 组六
                        prize += 173;
                        break;
                }
            }
        }
        return prize;
    }

}
