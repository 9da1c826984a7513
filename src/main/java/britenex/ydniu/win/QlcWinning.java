/*
 * Prices a book of bets in a seven-number game with one special number. The constructor reads the
 * draw as comma-separated main numbers, then '+', then the special number. calculatePrize expands
 * each bet into seven-number tickets kept in items. It grades each ticket by its main-number hits
 * and whether it holds the special number, then sums prizeTable. items is null until
 * calculatePrize runs.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.win.number.DltMultipleNumber;
import britenex.ydniu.win.number.QlcItemNumber;

import com.britenex.common.utils.ArrayUtils;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QlcWinning extends IWinning<QlcItemNumber> {

	public static final String TAG = "QlcWinning";

	public static final int NUMBER_COUNT = 7;
	public static final int SPECIAL_COUNT = 1;

	/**
	 * Indexed by the level from computePrizeLevel; level 0 pays nothing.
	 */
	public static final int[] prizeTable = new int[] {
		0,
		5000000,
		3000000,
		1000000,
		200,
		50,
		10,
		5
	};
	
	private int[] winNumbers;
	private int specialNumber;
	private List<QlcItemNumber> items;
	
	public QlcWinning(NumberBookBean bookBean) {
		super(bookBean);
		if(bookBean.openIssue == null) return;
		String winNumber = bookBean.openIssue.openNumber;
		// No draw, or an empty draw string, leaves winNumbers null and specialNumber 0.
		if(TextUtils.isEmptyOrNull((CharSequence) winNumber)) return;
		String[] split = winNumber.split("\\+");
		winNumbers = ArrayUtils.parseIntArray(split[0].split(","));
		specialNumber = Integer.parseInt(split[1]);
	}

	@Override
	public List<QlcItemNumber> getWinningItems() {
		return items;
	}

	@Override
	public boolean checkWinning(int type, String number) {
		int intNumber = Integer.parseInt(number);
		// The type argument is ignored; a number counts if it is the special number or any main
		// number.
		if(intNumber == specialNumber) {
			return true;
		}
		return ArrayUtils.contains(winNumbers, intNumber);
	}
	
	private List<QlcItemNumber> parseBet(String bet) {
		DltMultipleNumber betNumber = new DltMultipleNumber(bet);
		int[] front = ArrayUtils.parseIntArray(betNumber.getFrontNumbers());
		int[] back = ArrayUtils.parseIntArray(betNumber.getBackNumbers());
		LogUtils.logMessage(TAG, bet + Arrays.toString(front) + "--" +  Arrays.toString(back));
		List<QlcItemNumber> result = new ArrayList<QlcItemNumber>();
		// The front numbers appear in every ticket, and each combination of back numbers fills the
		// remaining places. For example, 5 front and 3 back numbers give 3 tickets.
		List<int[]> combs = ArrayUtils.combinations(back, 7 - front.length);
		for(int[] one : combs) {
			int[] added = ArrayUtils.concat(front, one);
			result.add(new QlcItemNumber(added));
		}
		return result;
	}
	
	@Override
	public float calculatePrize() {
		List<String> bets = bookBean.betnumber;
		// Rebuilt on every call, so the total does not pile up across calls.
		items = new ArrayList<QlcItemNumber>();
		for(String bet : bets) {
			items.addAll(parseBet(bet));
		}
		float total = 0;
		for(QlcItemNumber item : items) {
			int level = getPrizeLevel(item);
			total += prizeTable[level];
		}
		return total;
	}
	
	public int getPrizeLevel(QlcItemNumber item) {
		int[] intersect = ArrayUtils.intersect(winNumbers, item.getNumbers());
		boolean hasSpecial = ArrayUtils.contains(item.getNumbers(), specialNumber);
		return computePrizeLevel(intersect.length, hasSpecial ? 1 : 0);
	}
	
	/**
	 * Seven hits is level 1 whatever the special number. Six, five and four hits give levels 2, 4
	 * and 6 with the special number, and 3, 5 and 7 without it. For example, five hits plus the
	 * special gives level 4, which pays 200. Fewer than four hits gives 0.
	 */
	private int computePrizeLevel(int intersectCount, int specialCount) {
		if (intersectCount == NUMBER_COUNT) return 1;
		if (intersectCount == NUMBER_COUNT - 1 && specialCount == 1) return 2;
		if (intersectCount == NUMBER_COUNT - 1) return 3;
		if (intersectCount == NUMBER_COUNT - 2 && specialCount == 1) return 4;
		if (intersectCount == NUMBER_COUNT - 2) return 5;
		if (intersectCount == NUMBER_COUNT - 3 && specialCount == 1) return 6;
		if (intersectCount == NUMBER_COUNT - 3) return 7;
		return 0;
	}

}
