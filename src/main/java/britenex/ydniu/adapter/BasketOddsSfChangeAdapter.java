/*
 * Builds two-way odds-change rows in the item_odds_change layout, with the middle column left
 * blank. Each item is a JSON array string whose elements 5 and 6 are the two values and whose
 * element 7 is the time. Each value is compared with the same element of the next item, turning
 * red with ↑ when higher and green with ↓ when lower.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BasketOddsSfChangeAdapter extends BaseAdapter {
	private List<String> items = new ArrayList<String>();
	private Context context;

	public BasketOddsSfChangeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setItems(List<String> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A fresh row is inflated on every call, and the passed convertView is not reused.
		convertView = View.inflate(context, R.layout.item_odds_change, null);
		TextView winNow = (TextView) convertView.findViewById(R.id.item_change_win);
		TextView flatNow = (TextView) convertView.findViewById(R.id.item_change_flat);
		TextView loseNow = (TextView) convertView.findViewById(R.id.item_change_lose);
		TextView timeNow = (TextView) convertView.findViewById(R.id.item_change_time);
		try {
			JSONArray ja = new JSONArray(items.get(position));
			winNow.setText(ja.get(5).toString());
			flatNow.setText("");
			loseNow.setText(ja.get(6).toString());
			timeNow.setText(ja.get(7).toString());
			double wi1 = Double.parseDouble(ja.get(5).toString());
			double lose1 = Double.parseDouble(ja.get(6).toString());
			// Colouring needs more than two items and a following item. The last row, and every
			// row of a list of one or two, keep the raw strings from above. A non-numeric element
			// throws into the catch and leaves those raw strings in place.
			if (items.size() > 2 && position < items.size() - 1) {
				JSONArray ja2 = new JSONArray(items.get(position + 1));

				double wi2 = Double.parseDouble(ja2.get(5).toString());

				double lose2 = Double.parseDouble(ja2.get(6).toString());

				String wS = "";
				String loseS = "";
				if (wi1 > wi2) {
					wS = "<font color='#FE0000'>" + wi1 + "↑</font>";
				} else if (wi1 == wi2) {
					wS = wi1 + "";
				} else {
					wS = "<font color='#19A119'>" + wi1 + "↓</font>";
				}

				if (lose1 > lose2) {
					loseS = "<font color='#FE0000'>" + lose1 + "↑</font>";
				} else if (lose1 == lose2) {
					loseS = lose1 + "";
				} else {
					loseS = "<font color='#19A119'>" + lose1 + "↓</font>";
				}

				winNow.setText(Html.fromHtml(wS));
				// The middle column stays blank whether or not the comparison runs.
				flatNow.setText(Html.fromHtml(""));
				loseNow.setText(Html.fromHtml(loseS));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
