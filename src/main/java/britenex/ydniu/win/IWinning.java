/*
 * Base for the per-game calculators. Each one holds the bet book and offers the expanded tickets,
 * a check of one drawn number, and a prize total.
 */
package britenex.ydniu.win;

import britenex.ydniu.bean.NumberBookBean;

import java.util.List;

public abstract class IWinning<T> {
	
	public static final int TYPE_FIRST = 0;
	public static final int TYPE_SECOND = 1;
	protected NumberBookBean bookBean;
	
	public IWinning(NumberBookBean bookBean) {
		this.bookBean = bookBean;
	}
	
	public abstract List<T> getWinningItems();
	
	public abstract boolean checkWinning(int type, String number);
	
	public abstract float calculatePrize();
	
}
