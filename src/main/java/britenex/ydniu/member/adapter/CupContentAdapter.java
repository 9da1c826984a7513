/*
 * Lists bet entries in a ListView, each row showing the bet content, its odds to two decimals and
 * its status. The entries are copied once in the constructor, and nothing here changes them
 * afterwards. At most the first 100 entries are shown.
 */
package britenex.ydniu.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.SzcBetSimples;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CupContentAdapter extends BaseAdapter {
	private List<SzcBetSimples> bets = new ArrayList<>();
	private Context context;

	public CupContentAdapter(Context context, List<SzcBetSimples> bets) {
		this.context = context;
		this.bets.clear();
		this.bets.addAll(bets);
	}

	@Override
	public int getCount() {
		// The row count is capped at 100. A list of 250 bets shows 100 rows, so getView is only
		// asked for positions 0 to 99.
		return bets.size()<100?bets.size():100;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call, but when the view is recycled it is swapped for the
		// one stored in the view's tag. The new holder's lookups are only filled for freshly
		// inflated views.
		HolderView holder = new HolderView();
		SzcBetSimples bet = bets.get(position);
		if(convertView==null) {
			convertView = View.inflate(context,
					R.layout.item_cup_adapter,null);
			holder.contentText = convertView.findViewById(R.id.item_content);
			holder.timesText = convertView.findViewById(R.id.item_times);
			holder.statesText = convertView.findViewById(R.id.item_states);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}

		holder.contentText.setText(bet.BetItem);
		String printSp = bet.PrintSp;


		// A non-empty PrintSp must parse as a number, and it is shown with two decimals, so 1.5
		// becomes 1.50. A null or empty value shows as --.
		if (printSp!=null&&!printSp.equals("")) {
			DecimalFormat df = new DecimalFormat("0.00");
			holder.timesText.setText(df.format(Double.parseDouble(printSp)));
		}else {
			holder.timesText.setText("--");
		}
		holder.statesText.setText(bet.Status);
		return convertView;
	}

	private class HolderView{
		TextView contentText;
		TextView timesText;
		TextView statesText;
	}
}
