/*
 * Shows one row per inner string list, with a name, two groups of three odds values and a payout
 * value. Each row is read by index: 0 is the name, 1 to 3 and 4 to 6 are the two odds groups, and
 * 7 is the payout. Row views are recycled through a holder stored in the view's tag. If the value
 * at index 1 contains "%", the row's six odds values are shown as they are; otherwise each is
 * parsed as a double and shown with two decimals.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KellyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, without copying it, so
	 * getCount always reads the caller's current size.
	 */
	private List<List<String>> data = new ArrayList<List<String>>();
	private HolderView holder;
	/**
	 * Gives at least one integer digit and exactly two decimals: "3" becomes "3.00" and "0.5"
	 * becomes "0.50".
	 */
	private DecimalFormat formatter = new DecimalFormat("#0.00");


	public KellyAdapter(Context context, List<List<String>> data){
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but for a recycled view it is swapped for the one
		// saved in the tag, so findViewById runs only when a view is first inflated.
		holder = new HolderView();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_kellyodds, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.kelly_name);
			holder.win = (TextView) convertView.findViewById(R.id.kelly_win);
			holder.flat = (TextView) convertView.findViewById(R.id.kelly_flat);
			holder.lose = (TextView) convertView.findViewById(R.id.kelly_lose);
			holder.winForthwith = (TextView) convertView.findViewById(R.id.kelly_win_forthwith);
			holder.flatForthwith = (TextView) convertView.findViewById(R.id.kelly_flat_forthwith);
			holder.loseForthwith = (TextView) convertView.findViewById(R.id.kelly_lose_forthwith);
			holder.payout = (TextView) convertView.findViewById(R.id.kelly_payout);
			convertView.setTag(holder);
		} else {
			holder = (HolderView)convertView.getTag();
		}
		holder.name.setText(data.get(position).get(0));
		// The six texts are all computed before any is set, so if a value fails to parse or an
		// index is out of range, the trace is printed and none of the six fields is changed.
		try {
			String winText, flatText, loseText, winForthwithText, flatForthwithText, loseForthwithText;
			// Only index 1 is checked, and the whole row follows it: a "%" there shows all six
			// values verbatim, even if later ones have no "%".
			if (data.get(position).get(1).contains("%")) {
				winText = data.get(position).get(1);
				flatText = data.get(position).get(2);
				loseText = data.get(position).get(3);
				winForthwithText = data.get(position).get(4);
				flatForthwithText = data.get(position).get(5);
				loseForthwithText = data.get(position).get(6);
			} else {
				winText = formatter.format(Double.parseDouble(data.get(position).get(1)));
				flatText = formatter.format(Double.parseDouble(data.get(position).get(2)));
				loseText = formatter.format(Double.parseDouble(data.get(position).get(3)));
				winForthwithText = formatter.format(Double.parseDouble(data.get(position).get(4)));
				flatForthwithText = formatter.format(Double.parseDouble(data.get(position).get(5)));
				loseForthwithText = formatter.format(Double.parseDouble(data.get(position).get(6)));
			}
			holder.win.setText(winText);
			holder.flat.setText(flatText);
			holder.lose.setText(loseText);
			holder.winForthwith.setText(winForthwithText);
			holder.flatForthwith.setText(flatForthwithText);
			holder.loseForthwith.setText(loseForthwithText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The payout at index 7 is always shown verbatim, and it is read outside the try block.
		holder.payout.setText(data.get(position).get(7));
		return convertView;
	}

	class HolderView {
		TextView name, win, flat, lose, winForthwith, flatForthwith, loseForthwith, payout;
	}

}
