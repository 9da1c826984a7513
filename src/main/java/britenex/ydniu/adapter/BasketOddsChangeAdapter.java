/*
 * Feeds a list of odds-change rows into the item_odds_change layout, where each item is a JSON
 * array string. setItems copies the given strings and refreshes the list. getView parses the row's
 * array for three values and a time. It then compares those values with the following item's,
 * colouring each one red with an up arrow or green with a down arrow.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BasketOddsChangeAdapter extends BaseAdapter {
	/**
	 * setItems clears this list and copies references into it, so later changes to the caller's
	 * list reach the adapter only through another setItems call.
	 */
	private List<String> items = new ArrayList<String>();
	private LayoutInflater inflater;

	public BasketOddsChangeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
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
		// A new row is inflated on every call, so the four views are always looked up afresh
		// rather than taken from a recycled convertView.
		convertView = inflater.inflate(R.layout.item_odds_change, null);
		TextView winNow = (TextView) convertView.findViewById(R.id.item_change_win);
		TextView flatNow = (TextView) convertView.findViewById(R.id.item_change_flat);
		TextView loseNow = (TextView) convertView.findViewById(R.id.item_change_lose);
		TextView timeNow = (TextView) convertView.findViewById(R.id.item_change_time);
		try {
			JSONArray ja = new JSONArray(items.get(position));
			// Element 1 holds the win and lose values joined by two spaces: for "0.85  0.95",
			// data[0] is "0.85" and data[1] is "0.95". Element 0 is the middle value, and element
			// 3 is the time, shown without its first two characters.
			String[] data = ja.get(1).toString().split("  ");
			winNow.setText(data[0] + "");
			flatNow.setText(ja.get(0) + "");
			loseNow.setText(data[1] + "");
			String ti = ja.get(3).toString().substring(2);
			timeNow.setText(ti + "");
			double wi1 = Double.parseDouble(data[0]);
			double flat1 = Double.parseDouble(ja.get(0).toString());
			double lose1 = Double.parseDouble(data[1]);
			// The comparison runs only when the list has more than two items and this row is not
			// the last, so there is a next item to compare with. Otherwise the plain strings set
			// above stay. Any parse or index failure jumps to the catch and also leaves whatever
			// text was already set.
			if (items.size() > 2 && position < items.size() - 1) {
				JSONArray ja2 = new JSONArray(items.get(position + 1));
				String[] data2 = ja2.get(1).toString().split("  ");

				double wi2 = Double.parseDouble(data2[0]);
				double flat2 = Double.parseDouble(ja2.get(0).toString());

				double lose2 = Double.parseDouble(data2[1]);

				String wS = "";
				String flatS = "";
				String loseS = "";
				// The shown value goes through a double, so "1" is redisplayed as "1.0". A value
				// higher than the next item's turns red with ↑, an equal one stays plain, and a
				// lower one turns green with ↓.
				if (wi1 > wi2) {
					wS = "<font color='#FE0000'>" + wi1 + "↑</font>";
				} else if (wi1 == wi2) {
					wS = wi1 + "";
				} else {
					wS = "<font color='#19A119'>" + wi1 + "↓</font>";
				}
				if (flat1 > flat2) {
					flatS = "<font color='#FE0000'>" + flat1 + "↑</font>";
				} else if (flat1 == flat2) {
					flatS = flat1 + "";
				} else {
					flatS = "<font color='#19A119'>" + flat1 + "↓</font>";
				}

				if (lose1 > lose2) {
					loseS = "<font color='#FE0000'>" + lose1 + "↑</font>";
				} else if (lose1 == lose2) {
					loseS = lose1 + "";
				} else {
					loseS = "<font color='#19A119'>" + lose1 + "↓</font>";
				}

				winNow.setText(Html.fromHtml(wS));
				flatNow.setText(Html.fromHtml(flatS));
				loseNow.setText(Html.fromHtml(loseS));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
