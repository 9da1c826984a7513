/*
 * Prices a book of bets in a game whose draw is six main numbers plus a special number.
 * getWinningItems builds the single tickets once and keeps them in items. calculatePrize needs
 * that list; it grades each ticket by the places matching the draw and by the special number, and
 * caches the sum of prizeTable. checkWinning tests one place of the main draw.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.win.number.QxcItemNumber;

import com.britenex.common.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class QxcWinning extends IWinning<QxcItemNumber> {
	
	public static final String TAG = "QxcWinning";
	
	public static final int NUMBER_COUNT = 6;
	public static final int SKIP_COUNT = 1;
	
	/**
	 * Indexed by the level from computePrizeLevel; level 0 pays nothing.
	 */
	public static final int prizeTable[] = new int[] {
		0,
		5000000,
		3000000,
		3000,
		500,
		30,
		5,
	};

	private int[] winNumbers;
	private int specialNumber;
	private List<QxcItemNumber> items;
	/**
	 * -1 means not yet computed.
	 */
	private int cachedPrize = -1;
	
	public QxcWinning(NumberBookBean bookBean) {
		super(bookBean);
		// Open number format is the six comma-separated digits, '+', then the special number.
		if(bookBean.openIssue == null || TextUtils.isEmptyOrNull(bookBean.openIssue.openNumber)) return;
		String[] split = bookBean.openIssue.openNumber.split("\\+");
		winNumbers = ArrayUtils.parseIntArray(split[0].split(","));
		specialNumber = Integer.parseInt(split[1]);
	}

	@Override
	public List<QxcItemNumber> getWinningItems() {
		if(items == null) {
			items = new ArrayList<QxcItemNumber>();
			for(String bet : bookBean.betnumber) {
				// A bet with ':' lists each place's candidates as a comma group, and expandBet
				// takes one from each group. A bet without ':' is one ticket as written.
				if(bet.contains(":")) {
					String[] split = bet.split(":");
					List<int[]> combinations = ArrayUtils.combinations(ArrayUtils.parseIntArray(split[0].split(",")), SKIP_COUNT);
					int[] used = new int[0];
					expandBet(items, split, used, combinations);
				} else {
					items.add(new QxcItemNumber(ArrayUtils.parseIntArray(bet.split(","))));
				}
			}
		}
		return items;
	}

	@Override
	public boolean checkWinning(int type, String number) {
		// type is the place index. A place past the end of the draw, or no draw at all, answers
		// false.
		return winNumbers != null && winNumbers.length > type
				? winNumbers[type] == Integer.parseInt(number) : false;
	}
	
	/**
	 * used holds the numbers picked so far, and its length is the index of the next group. Each
	 * comb is one number because SKIP_COUNT is 1, so the recursion builds every one-per-group
	 * pick. For example, groups "1,2", "3" and "4,5" followed by single numbers give 2 × 2 = 4
	 * tickets.
	 */
	private void expandBet(List<QxcItemNumber> items, String[] split, int[] used, List<int[]> combinations) {
		for(int[] comb : combinations) {
			int[] newUsed = ArrayUtils.concat(used, comb);
			if(split.length > newUsed.length) {
				List<int[]> nextComb = ArrayUtils.combinations(ArrayUtils.parseIntArray(split[newUsed.length].split(",")), SKIP_COUNT);
				expandBet(items, split, newUsed, nextComb);
			} else {
				items.add(new QxcItemNumber(newUsed));
			}
		}
	}

	@Override
	public float calculatePrize() {
		// items must already be built by getWinningItems. After the first call the cached sum is
		// returned.
		if(cachedPrize == -1) {
			cachedPrize = 0;
			for(QxcItemNumber item : items) {
				int level = getPrizeLevel(item);
				cachedPrize += prizeTable[level];
			}
		}
		return cachedPrize;
	}

	public int getPrizeLevel(QxcItemNumber item) {
		int matchCount = ArrayUtils.countMatchingPositions(item.getMainNumbers(), winNumbers);
		boolean hasSpecial = item.getSpecialNumber() == specialNumber;
		return computePrizeLevel(matchCount, hasSpecial ? 1 : 0);
	}

	/**
	 * Six place hits give level 1 with the special and 2 without. Five hits plus the special give
	 * 3. After that, hits plus special summing to 5 give 4, summing to 4 give 5, and summing to 3
	 * give 6; the special alone also gives 6 at any lower count. For example, four hits with the
	 * special sum to 5, which is level 4 and pays 500.
	 */
	private int computePrizeLevel(int intersectCount, int specialCount) {
		if(intersectCount == NUMBER_COUNT && specialCount == 1) return 1; // 一等奖
		if(intersectCount == NUMBER_COUNT) return 2; // 二等奖
		if(intersectCount == NUMBER_COUNT - 1 && specialCount == 1) return 3; // 三等奖
		if(intersectCount + specialCount == NUMBER_COUNT - 1) return 4; // 四等奖
		if(intersectCount + specialCount == NUMBER_COUNT - 2) return 5; // 五等奖
		if(intersectCount + specialCount == NUMBER_COUNT - 3 || specialCount == 1) return 6; // 六等奖
		return 0;
	}

}
