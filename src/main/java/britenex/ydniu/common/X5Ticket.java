/*
 * Counts lottery bet combinations, builds prize strings from hit ranges, and turns encoded ticket
 * selections into grouped display strings. The counts are binomial coefficients computed as a
 * falling product of the chosen count divided by a factorial, with dragged numbers lowering how
 * many picks remain. countCombinations dispatches on an integer play code to the matching counter.
 * Most counters also write their result into the static combinationCount, and the mixed, six and
 * format methods store their arguments in static fields, so getCombinationCount reports whichever
 * writer ran last and all callers share this state.
 */
package britenex.ydniu.common;

import java.util.List;

public class X5Ticket {
	/**
	 * Result of the most recent counter that writes it; getCombinationCount returns twice this
	 * value.
	 */
	private static long combinationCount = 1;
	/**
	 * Copies of the last arguments given to the mixed, six and format methods. The counting loops
	 * read these copies while the same-named parameters are counted down.
	 */
	private static int selectedCount, dragCount, betCount;
	/**
	 * Number lists built by the format methods for flags 1, 2 and 3; each format call clears them
	 * first.
	 */
	private static String group1Numbers = "", group2Numbers = "", group3Numbers = "";

	/**
	 * Codes 1 to 7 use countCombo for lottery + 1 picks and add extra, while codes 12 to 17 use
	 * lottery - 10 picks without it. Codes 8 and 10 count distinct picks across the lists, and 9
	 * and 11 use the Alt counters with extra while 18 and 19 use them without. Code 0 returns
	 * selectedCount unchanged, and any other code gives 0. Example: lottery 4, selected 7, drag 2,
	 * extra 0 calls countCombo5(7, 2) = 35.
	 */
	public static long countCombinations(int lottery, int selectedCount, int dragCount, int extra, List<String> listA, List<String> listB, List<String> listC) {
		switch (lottery) {
			case 0:
				return setCombinationCount(selectedCount);
			case 1:
				return countCombo2(selectedCount, dragCount) + extra;
			case 2:
				return countCombo3(selectedCount, dragCount) + extra;
			case 3:
				return countCombo4(selectedCount, dragCount) + extra;
			case 4:
				return countCombo5(selectedCount, dragCount) + extra;
			case 5:
				return countCombo6(selectedCount, dragCount) + extra;
			case 6:
				return countCombo7(selectedCount, dragCount) + extra;
			case 7:
				return countCombo8(selectedCount, dragCount) + extra;
			case 8:
				return countMismatches3(listA, listB, listC) + extra;
			case 9:
				return countCombo3Alt(selectedCount, dragCount) + extra;
			case 10:
				return countMismatches2(listA, listB) + extra;
			case 11:
				return countCombo2Alt(selectedCount, dragCount) + extra;
			case 12:
				return countCombo2(selectedCount, dragCount);
			case 13:
				return countCombo3(selectedCount, dragCount);
			case 14:
				return countCombo4(selectedCount, dragCount);
			case 15:
				return countCombo5(selectedCount, dragCount);
			case 16:
				return countCombo6(selectedCount, dragCount);
			case 17:
				return countCombo7(selectedCount, dragCount);
			case 18:
				return countCombo2Alt(selectedCount, dragCount);
			case 19:
				return countCombo3Alt(selectedCount, dragCount);
			default:
				return 0;
		}
	}

	/**
	 * The total is price + extra. A play code outside 1 to 7 and 12 to 17 leaves hitRange at {0,
	 * 0}, so the total is returned as is. Equal nonzero bounds multiply the total once, and
	 * unequal bounds give a range: total 2 with hits {1, 3} returns "2-6". price must parse as an
	 * int, or NumberFormatException is thrown.
	 */
	public static String formatPrize(int lottery, int selectedCount, int dragCount, String price, int extra) {
		int[] hitRange = new int[2];
		switch (lottery) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				hitRange = calcHitRange(dragCount, selectedCount, lottery + 1);
				break;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				hitRange = calcHitRangeAlt(dragCount, selectedCount, lottery - 10);
				break;
		}
		int basePrize = Integer.parseInt(price);
		int totalWithExtra = basePrize + extra;
		String result = "" + totalWithExtra;
		if (hitRange[0] == hitRange[1]) {
			if (hitRange[0] != 0) {
				result = "" + (Integer.parseInt(result) * hitRange[0]);
			}
		} else {
			result = (Integer.parseInt(result) * hitRange[0]) + "-" + (Integer.parseInt(result) * hitRange[1]);
		}
		return result;
	}

	/**
	 * Returns {low, high} counts from countHitCombos. When selected + drag is below 5, the low end
	 * is fixed at 1.
	 */
	private static int[] calcHitRange(int selected, int drag, int picks) {
		int[] hits = new int[2];
		if ((selected + drag) >= 5) {
			if (picks >= 5) {
				hits[0] = (int) countHitCombos(drag - 5, selected, picks - 5);
				hits[1] = hits[0];
			} else {
				hits[0] = (int) countHitCombos(drag - 6 + selected, selected, picks);
				hits[1] = (int) countHitCombos(5, selected, picks);
			}
		} else {
			hits[0] = 1;
			hits[1] = (int) countHitCombos(drag, selected, picks);
		}
		return hits;
	}

	/**
	 * A zero selected count returns {0, 0}, which formatPrize reads as no multiplier. For picks
	 * above 5, the low end is 1 when picks - selected is at most 5. In the small-picks branch, the
	 * high end caps drag at 5 - selected.
	 */
	private static int[] calcHitRangeAlt(int selected, int drag, int picks) {
		int[] hits = new int[2];
		if (selected == 0) return hits;
		if (picks > 5) {
			if (picks - selected <= 5) {
				hits[0] = 1;
			} else {
				hits[0] = (int) countHitCombos(drag - 5, 0, picks - 5 - selected);
			}
			if (selected <= 5) {
				hits[1] = (int) countHitCombos(drag - (5 - selected), 0, picks - 5);
			} else {
				hits[1] = (int) countHitCombos(drag, 0, picks - selected);
			}
		} else {
			hits[0] = (int) countHitCombos(drag - 6, selected, picks);
			hits[1] = (int) countHitCombos((drag > (5 - selected)) ? (5 - selected) : drag, selected, picks);
		}
		return hits;
	}

	/**
	 * Returns C(dragCount, combinationSize - selectedCount) as a falling product over a factorial,
	 * e.g. (5, 1, 3) gives 5*4 / 2*1 = 10. It returns 1 when there are too few numbers or
	 * dragCount is below 1. It also returns 1 when selectedCount already fills the combination,
	 * since both loops then run zero times.
	 */
	private static long countHitCombos(int dragCount, int selectedCount, int combinationSize) {
		long numerator = 1, denominator = 1;
		if ((dragCount + selectedCount) < combinationSize || dragCount < 1) return 1;
		for (int i = 0; i < (combinationSize - selectedCount); i++) {
			numerator *= dragCount - i;
		}
		for (int i = 0; i < (combinationSize - selectedCount); i++) {
			denominator *= combinationSize - selectedCount - i;
		}
		return numerator / denominator;
	}

	/**
	 * Computes 2 × C(n, 2): the product 3..n divided step by step by 2..n-2 leaves n(n-1)/2.
	 * Example n = 4: 3*4 = 12, /2 = 6, doubled to 12, which is also stored in combinationCount.
	 */
	public static long countOrderedPairs(int totalItems) {
		combinationCount = 1;
		if (totalItems < 2) {
			combinationCount = 0;
			return 0;
		} else if (totalItems == 2) {
			combinationCount = 2;
			return 2;
		}
		for (int i = 3; i <= totalItems; i++) {
			combinationCount *= i;
		}
		for (int i = 2; i <= totalItems - 2; i++) {
			combinationCount /= i;
		}
		return (combinationCount *= 2);
	}

	/**
	 * Computes C(n, 3) the same way: n = 5 gives 4*5 = 20, /2 = 10. Fewer than 3 items gives 0,
	 * and exactly 3 gives 1.
	 */
	public static long countTripleArrangements(int totalItems) {
		combinationCount = 1;
		if (totalItems < 3) {
			combinationCount = 0;
			return 0;
		} else if (totalItems == 3) {
			combinationCount = 1;
			return 1;
		}
		for (int i = 4; i <= totalItems; i++) {
			combinationCount *= i;
		}
		for (int i = 2; i <= totalItems - 3; i++) {
			combinationCount /= i;
		}
		return combinationCount;
	}

	/**
	 * Doubles the stored count on every read, so after countOrderedPairs(4) it returns 24.
	 */
	public static long getCombinationCount() {
		return combinationCount * 2;
	}

	/**
	 * Counts C(selected, 5 - drag) × C(bet, 2), or 0 when bet is below 2 or too few numbers are
	 * chosen.
	 */
	public static long countMixedCombos(int selectedCount, int betCount, int dragCount) {
		X5Ticket.selectedCount = selectedCount;
		X5Ticket.betCount = betCount;
		X5Ticket.dragCount = dragCount;
		combinationCount = 1;
		long leftPart = 1, rightPart = 1;
		// With no dragged numbers, leftPart is C(selected, 5), from five falling factors divided
		// by 2..5. rightPart is C(bet, 2), and bet = 2 leaves it at 1. Example: selected 6, bet 3
		// gives 720 / 120 = 6, times 3 = 18.
		if ((dragCount == 0) && (selectedCount >= 5) && (betCount >= 2)) {
			if (selectedCount >= 5) {
				// The loop counts the parameter down while the field keeps the starting value as
				// its fixed bound.
				for (; selectedCount > (X5Ticket.selectedCount - 5); selectedCount--) {
					leftPart *= selectedCount;
				}
				for (int i = 2; i <= 5; i++) {
					leftPart /= i;
				}
			}
			if (X5Ticket.betCount > 2) {
				for (int i = 3; i <= X5Ticket.betCount; i++) {
					rightPart *= i;
				}
				for (int i = 2; i <= X5Ticket.betCount - 2; i++) {
					rightPart /= i;
				}
			}
			combinationCount = leftPart * rightPart;
		} else if ((dragCount > 0) && ((selectedCount + dragCount) >= 5) && (betCount >= 2)) {
			for (int i = 0; i < (5 - X5Ticket.dragCount); i++) {
				combinationCount *= X5Ticket.selectedCount - i;
			}
			rightPart = 1;
			for (int i = 1; i < (6 - X5Ticket.dragCount); i++) {
				rightPart *= i;
			}
			for (int i = 3; i <= X5Ticket.betCount; i++) {
				leftPart *= i;
			}
			for (int i = 2; i <= X5Ticket.betCount - 2; i++) {
				// leftPart / i is long division, and each step divides exactly.
				leftPart = leftPart / i;
			}
			combinationCount = (combinationCount / rightPart) * leftPart;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * ticketStr is a comma list of number|flag entries, and the first of 1, 2 or 3 found in the
	 * flag picks the group, so "12" lands in group 1. With no drag the result is group1+group3,
	 * otherwise group2:group1+group3; "01|1,02|1,03|3" with no drag gives "01,02+03". Each entry
	 * needs a '|', and each trimmed group needs an entry, or substring(0, -1) throws. Too few
	 * numbers or bets gives "".
	 */
	public static String formatTicketComma(String ticketStr, int selectedCount, int betCount, int dragCount) {
		group1Numbers = "";
		group2Numbers = "";
		group3Numbers = "";
		X5Ticket.selectedCount = selectedCount;
		X5Ticket.betCount = betCount;
		X5Ticket.dragCount = dragCount;
		if (((selectedCount >= 5) || ((dragCount + selectedCount) >= 6)) && betCount >= 2) {
			String[] entries = ticketStr.split(",");
			for (String entry : entries) {
				String[] parts = entry.split("\\|");
				if (parts[1].contains("1")) {
					group1Numbers += parts[0] + ",";
				} else if (parts[1].contains("2")) {
					group2Numbers += parts[0] + ",";
				} else if (parts[1].contains("3")) {
					group3Numbers += parts[0] + ",";
				}
			}
			if (X5Ticket.dragCount == 0) {
				group1Numbers = group1Numbers.substring(0, group1Numbers.length() - 1);
				group3Numbers = group3Numbers.substring(0, group3Numbers.length() - 1);
				return group1Numbers + "+" + group3Numbers;
			}
			group2Numbers = group2Numbers.substring(0, group2Numbers.length() - 1);
			group1Numbers = group1Numbers.substring(0, group1Numbers.length() - 1);
			group3Numbers = group3Numbers.substring(0, group3Numbers.length() - 1);
			return group2Numbers + ":" + group1Numbers + "+" + group3Numbers;
		} else {
			return "";
		}
	}

	/**
	 * Same grouping as formatTicketComma, joining numbers with spaces, so the same example gives
	 * "01 02+03".
	 */
	public static String formatTicketSpaced(String ticketStr, int selectedCount, int betCount, int dragCount) {
		group1Numbers = "";
		group2Numbers = "";
		group3Numbers = "";
		X5Ticket.selectedCount = selectedCount;
		X5Ticket.betCount = betCount;
		X5Ticket.dragCount = dragCount;
		if (((selectedCount >= 5) || ((dragCount + selectedCount) >= 6)) && betCount >= 2) {
			String[] entries = ticketStr.split(",");
			for (String entry : entries) {
				String[] parts = entry.split("\\|");
				if (parts[1].contains("1")) {
					group1Numbers += parts[0] + " ";
				} else if (parts[1].contains("2")) {
					group2Numbers += parts[0] + " ";
				} else if (parts[1].contains("3")) {
					group3Numbers += parts[0] + " ";
				}
			}
			if (X5Ticket.dragCount == 0) {
				group1Numbers = group1Numbers.substring(0, group1Numbers.length() - 1);
				group3Numbers = group3Numbers.substring(0, group3Numbers.length() - 1);
				return group1Numbers + "+" + group3Numbers;
			}
			group2Numbers = group2Numbers.substring(0, group2Numbers.length() - 1);
			group1Numbers = group1Numbers.substring(0, group1Numbers.length() - 1);
			group3Numbers = group3Numbers.substring(0, group3Numbers.length() - 1);
			return group2Numbers + ":" + group1Numbers + "+" + group3Numbers;
		} else {
			return "";
		}
	}

	/**
	 * Returns C(selected, 6 - drag) × bet: selected 7, bet 2, no drag gives 5040 / 720 = 7, times
	 * 2 = 14. Exactly six chosen with no drag gives just bet, and drag above 5 or bet below 1
	 * gives 0.
	 */
	public static long countSixCombos(int selectedCount, int betCount, int dragCount) {
		X5Ticket.selectedCount = selectedCount;
		X5Ticket.betCount = betCount;
		X5Ticket.dragCount = dragCount;
		combinationCount = 1;
		if ((dragCount == 0) && (selectedCount > 6) && betCount >= 1) {
			for (; selectedCount > (X5Ticket.selectedCount - 6); selectedCount--) {
				combinationCount *= selectedCount;
			}
			for (int i = 2; i <= 6; i++) {
				combinationCount /= i;
			}
			combinationCount *= X5Ticket.betCount;
		} else if ((dragCount == 0) && (selectedCount == 6) && (betCount >= 1)) {
			combinationCount = X5Ticket.betCount;
		} else if ((dragCount >= 1) && (dragCount <= 5) && ((selectedCount + dragCount) >= 6) && (betCount >= 1)) {
			for (int i = 0; i < (6 - X5Ticket.dragCount); i++) {
				combinationCount *= X5Ticket.selectedCount - i;
			}
			int denominator = 1;
			for (int i = 1; i < (7 - X5Ticket.dragCount); i++) {
				denominator *= i;
			}
			combinationCount = (combinationCount / denominator) * X5Ticket.betCount;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * Six-number counterpart of formatTicketComma, with thresholds 6 and 7. Empty groups stay
	 * empty instead of being trimmed, so a ticket with no flag-3 entries gives "01,02+" style
	 * output.
	 */
	public static String formatSixComma(String ticketStr, int selectedCount, int betCount, int dragCount) {
		group1Numbers = "";
		group2Numbers = "";
		group3Numbers = "";
		X5Ticket.selectedCount = selectedCount;
		X5Ticket.betCount = betCount;
		X5Ticket.dragCount = dragCount;
		if (((selectedCount >= 6) || ((dragCount + selectedCount) >= 7)) && betCount >= 1) {
			String[] entries = ticketStr.split(",");
			for (String entry : entries) {
				String[] parts = entry.split("\\|");
				if (parts[1].contains("1")) {
					group1Numbers += parts[0] + ",";
				} else if (parts[1].contains("2")) {
					group2Numbers += parts[0] + ",";
				} else if (parts[1].contains("3")) {
					group3Numbers += parts[0] + ",";
				}
			}
			if (group1Numbers.length() > 0) {
				group1Numbers = group1Numbers.substring(0, group1Numbers.length() - 1);
			}
			if (group2Numbers.length() > 0) {
				group2Numbers = group2Numbers.substring(0, group2Numbers.length() - 1);
			}
			if (group3Numbers.length() > 0) {
				group3Numbers = group3Numbers.substring(0, group3Numbers.length() - 1);
			}
			if (X5Ticket.dragCount == 0) {
				return group1Numbers + "+" + group3Numbers;
			}
			return group2Numbers + ":" + group1Numbers + "+" + group3Numbers;
		} else {
			return "";
		}
	}

	/**
	 * Spaced form of formatSixComma, with the same handling of empty groups.
	 */
	public static String formatSixSpaced(String ticketStr, int selectedCount, int betCount, int dragCount) {
		group1Numbers = "";
		group2Numbers = "";
		group3Numbers = "";
		X5Ticket.selectedCount = selectedCount;
		X5Ticket.betCount = betCount;
		X5Ticket.dragCount = dragCount;
		if (((selectedCount >= 6) || ((dragCount + selectedCount) >= 7)) && betCount >= 1) {
			String[] entries = ticketStr.split(",");
			for (String entry : entries) {
				String[] parts = entry.split("\\|");
				if (parts[1].contains("1")) {
					group1Numbers += parts[0] + " ";
				} else if (parts[1].contains("2")) {
					group2Numbers += parts[0] + " ";
				} else if (parts[1].contains("3")) {
					group3Numbers += parts[0] + " ";
				}
			}
			if (group1Numbers.length() > 0) {
				group1Numbers = group1Numbers.substring(0, group1Numbers.length() - 1);
			}
			if (group2Numbers.length() > 0) {
				group2Numbers = group2Numbers.substring(0, group2Numbers.length() - 1);
			}
			if (group3Numbers.length() > 0) {
				group3Numbers = group3Numbers.substring(0, group3Numbers.length() - 1);
			}
			if (X5Ticket.dragCount == 0) {
				return group1Numbers + "+" + group3Numbers;
			}
			return group2Numbers + ":" + group1Numbers + "+" + group3Numbers;
		} else {
			return "";
		}
	}

	/**
	 * Stores a given count directly; play code 0 uses this for its selected count.
	 */
	public static long setCombinationCount(int count) {
		combinationCount = count;
		return combinationCount;
	}

	/**
	 * Returns C(selected, 2 - drag): selected 4 with no drag gives 4*3 / 2*1 = 6, and drag 1 gives
	 * 4. It needs at least one selected number, and a drag of 2 or more leaves both loops empty
	 * and returns 1.
	 */
	public static long countCombo2(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 2 && selectedCount >= 1) {
			for (int i = 0; i < (2 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (2 - dragCount); i++) {
				denominator *= 2 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * Same pattern for 3 picks: selected 5, drag 1 gives 5*4 / 2*1 = 10.
	 */
	public static long countCombo3(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 3 && selectedCount >= 1) {
			for (int i = 0; i < (3 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (3 - dragCount); i++) {
				denominator *= 3 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * 4-pick form: selected 6 with no drag gives 360 / 24 = 15.
	 */
	public static long countCombo4(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 4 && selectedCount >= 1) {
			for (int i = 0; i < (4 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (4 - dragCount); i++) {
				denominator *= 4 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * 5-pick form: selected 7, drag 2 gives 7*6*5 / 3*2*1 = 35.
	 */
	public static long countCombo5(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 5 && selectedCount >= 1) {
			for (int i = 0; i < (5 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (5 - dragCount); i++) {
				denominator *= 5 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * 6-pick form: selected 8, drag 3 gives 8*7*6 / 6 = 56.
	 */
	public static long countCombo6(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 6 && selectedCount >= 1) {
			for (int i = 0; i < (6 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (6 - dragCount); i++) {
				denominator *= 6 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * 7-pick form: selected 8 with no drag gives 40320 / 5040 = 8.
	 */
	public static long countCombo7(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 7 && selectedCount >= 1) {
			for (int i = 0; i < (7 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (7 - dragCount); i++) {
				denominator *= 7 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * 8-pick form: selected 9, drag 1 gives 181440 / 5040 = 36.
	 */
	public static long countCombo8(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 8 && selectedCount >= 1) {
			for (int i = 0; i < (8 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (8 - dragCount); i++) {
				denominator *= 8 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * Same arithmetic as countCombo2, reached by play codes 11 and 18.
	 */
	public static long countCombo2Alt(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 2 && selectedCount >= 1) {
			for (int i = 0; i < (2 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (2 - dragCount); i++) {
				denominator *= 2 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * Counts pairs from the two lists whose strings differ: {1, 2} against {2, 3} gives 4 pairs
	 * minus the one match, so 3. Either list being empty gives 0.
	 */
	public static long countMismatches2(List<String> listA, List<String> listB) {
		combinationCount = 0;
		for (int i = 0; i < listA.size(); i++) {
			for (int j = 0; j < listB.size(); j++) {
				if (!listA.get(i).equals(listB.get(j))) {
					combinationCount += 1;
				}
			}
		}
		return combinationCount;
	}

	/**
	 * Same arithmetic as countCombo3, used by play codes 9 and 19.
	 */
	public static long countCombo3Alt(int selectedCount, int dragCount) {
		combinationCount = 1;
		long denominator = 1;
		if ((selectedCount + dragCount) >= 3 && selectedCount >= 1) {
			for (int i = 0; i < (3 - dragCount); i++) {
				combinationCount *= selectedCount - i;
			}
			for (int i = 0; i < (3 - dragCount); i++) {
				denominator *= 3 - dragCount - i;
			}
			combinationCount /= denominator;
		} else {
			combinationCount = 0;
		}
		return combinationCount;
	}

	/**
	 * Counts triples whose three strings all differ, checking the third list only for pairs that
	 * already differ. Repeated strings within one list are each counted.
	 */
	public static long countMismatches3(List<String> listA, List<String> listB, List<String> listC) {
		combinationCount = 0;
		for (int i = 0; i < listA.size(); i++) {
			for (int j = 0; j < listB.size(); j++) {
				if (!listA.get(i).equals(listB.get(j))) {
					for (int k = 0; k < listC.size(); k++) {
						if (!listA.get(i).equals(listC.get(k)) && !listB.get(j).equals(listC.get(k))) {
							combinationCount += 1;
						}
					}
				}
			}
		}
		return combinationCount;
	}

	/**
	 * Face value 1 gives C(groupCount, 2), so 4 groups give 6, and face value 2 gives groupCount.
	 * Any other nonzero face value skips both cases and returns whatever combinationCount already
	 * held.
	 */
	public static Long calcSpecialCount(int faceValue, int groupCount) {
		if (faceValue == 0 || groupCount == 0) {
			combinationCount = 0;
			return combinationCount;
		}
		switch (faceValue) {
			case 1:
				combinationCount = (groupCount * (groupCount - 1)) / 2;
				break;
			case 2:
				combinationCount = groupCount;
				break;
		}
		return combinationCount;
	}

	/**
	 * The product is computed in int and then widened to long. Only zero inputs short-circuit, so
	 * negative counts give a negative product.
	 */
	public static Long multiplyCounts(int countA, int countB) {
		if (countA == 0 || countB == 0) {
			combinationCount = 0;
			return combinationCount;
		}
		combinationCount = countA * countB;
		return combinationCount;
	}

	/**
	 * Below 2 it returns 0 without writing combinationCount. Otherwise it computes n(n-1)/2 in int
	 * arithmetic, so 5 gives 10.
	 */
	public static Long countPairs(int n) {
		if (n < 2) {
			return 0L;
		}
		combinationCount = (n * (n - 1)) / 2;
		return combinationCount;
	}

	/**
	 * Computes C(n, 3) as n(n-1)(n-2)/6, so 5 gives 60 / 6 = 10.
	 */
	public static Long countTriples(int n) {
		if (n < 3) {
			combinationCount = 0;
			return combinationCount;
		} else {
			combinationCount = ((n - 1) * n * (n - 2)) / 6;
		}
		return combinationCount;
	}

	/**
	 * Unlike multiplyCounts, any count below 1 gives 0, so negatives are turned away as well as
	 * zero.
	 */
	public static Long multiplyPositive(int countA, int countB) {
		if (countA < 1 || countB < 1) {
			combinationCount = 0;
			return combinationCount;
		}
		combinationCount = countA * countB;
		return combinationCount;
	}

	/**
	 * Returns the int product widened to long and, unlike the other counters, leaves
	 * combinationCount untouched.
	 */
	public static long multiplyThree(int a, int b, int c) {
		return a * b * c;
	}
}
