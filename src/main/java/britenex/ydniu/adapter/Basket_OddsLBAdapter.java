/*
 * Shows basketball odds per company in listtem_asiaodds rows, in a mode chosen by the oddsType
 * passed to the constructor: 1 shows guest and host odds around the plate, and any other value
 * shows big and small odds. Header rows carry column labels, and their two side labels depend on
 * whether the header's company text is 大小. Company rows format the odds to two decimals. They then
 * use the row's details JSON to mark each current value as falling or rising.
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
import britenex.ydniu.entity.BasketBall_odds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Basket_OddsLBAdapter extends BaseAdapter {
	private List<BasketBall_odds> items = new ArrayList<BasketBall_odds>();
	/**
	 * Two decimals with at least one integer digit, so 0.9 becomes "0.90" and 12 becomes "12.00".
	 */
	private DecimalFormat format = new DecimalFormat("#0.00");
	private LayoutInflater inflater;
	/**
	 * Fixed for the adapter's lifetime: 1 selects the guest/host getters, and anything else
	 * selects the big/small getters.
	 */
	private int oddsType;

	public Basket_OddsLBAdapter(Context context, int oddsType) {
		this.oddsType = oddsType;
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

	public void setItems(List<BasketBall_odds> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	class HolderView {
		TextView company;
		TextView win, flat, lose, winNow, flatNow, loseNow;
	}

	/**
	 * Shared holder field, reassigned on every getView before any view is touched.
	 */
	private HolderView holder;

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		holder = new HolderView();
		BasketBall_odds basketOdds = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listtem_asiaodds, null);
			holder.company = (TextView) convertView.findViewById(R.id.asia_name);
			holder.win = (TextView) convertView.findViewById(R.id.asia_win);
			holder.flat = (TextView) convertView.findViewById(R.id.asia_flat);
			holder.lose = (TextView) convertView.findViewById(R.id.asia_lose);
			holder.winNow = (TextView) convertView.findViewById(R.id.asia_win_forthwith);
			holder.flatNow = (TextView) convertView.findViewById(R.id.asia_flat_forthwith);
			holder.loseNow = (TextView) convertView.findViewById(R.id.asia_lose_forthwith);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Header labels are written into the same columns used for odds, and the company label 大小
		// switches the side headings.
		if (basketOdds.isTitle()) {
			if ("大小".equals(basketOdds.getCompany())) {
				holder.win.setText("大");
				holder.lose.setText("小");
				holder.winNow.setText("大");
				holder.loseNow.setText("小");
			} else {
				holder.win.setText("客");
				holder.lose.setText("主");
				holder.winNow.setText("客");
				holder.loseNow.setText("主");
			}
			holder.company.setText("公司");
			holder.flat.setText("胜负面");
			holder.flatNow.setText("即时盘");
		} else {
			if (oddsType == 1) {
				holder.company.setText("" + basketOdds.getCompany());
				holder.win.setText("" + format.format(basketOdds.getFirstQuestOdds()));
				holder.flat.setText("" + basketOdds.getFirstPlate());
				holder.lose.setText("" + format.format(basketOdds.getFirstHostOdds()));
				holder.winNow.setText("" + format.format(basketOdds.getQuestOdds()));
				holder.flatNow.setText("" + basketOdds.getPlate());
				holder.loseNow.setText("" + format.format(basketOdds.getHostOdds()));
			} else {
				holder.company.setText("" + basketOdds.getCompany());
				holder.win.setText("" + format.format(basketOdds.getFirstBigOdds()));
				holder.flat.setText("" + basketOdds.getFirstPlate());
				holder.lose.setText("" + format.format(basketOdds.getFirstSmallOdds()));
				holder.winNow.setText("" + format.format(basketOdds.getBigOdds()));
				holder.flatNow.setText("" + basketOdds.getPlate());
				holder.loseNow.setText("" + format.format(basketOdds.getSmallOdds()));
			}

			// details is a JSON array of entries whose element 1 is a string of two numbers
			// separated by two spaces. Entry 0 is compared against entry 1, so at least two
			// entries are required.
			if (basketOdds.getDetails() != null) {
				try {
					JSONArray ja = new JSONArray(basketOdds.getDetails());
					if (ja.length() > 1) {
						String wl = ja.getJSONArray(0).getString(1);
						String wl2 = ja.getJSONArray(1).getString(1);
						double win = Double.parseDouble(wl.split("  ")[0]);
						double lose = Double
								.parseDouble(wl.split("  ")[1]);

						double win2 = Double.parseDouble(wl2.split("  ")[0]);
						double lose2 = Double.parseDouble(wl2.split("  ")[1]);
						// Marking needs a non-zero current value that differs from entry 1's:
						// lower gives green ↓, higher gives red ↑, and equal or zero leaves the
						// plain text. For "1.80  1.95" against "1.85  1.90", win 1.80 < 1.85 turns
						// green and lose 1.95 > 1.90 turns red. The arrow wraps the already
						// formatted text, not the parsed number.
						if (win < win2 && win != 0) {
							holder.winNow.setText(Html.fromHtml("<font color='#1AAD1E'>" + holder.winNow.getText() + "↓</font>"));
						} else if (win != win2 && win != 0) {
							holder.winNow.setText(
									Html.fromHtml("<font color='#FE0005'>" + holder.winNow.getText() + "↑</font>"));
						}
						if (lose < lose2 && lose != 0) {
							holder.loseNow.setText(Html.fromHtml("<font color='#1AAD1E'>" + holder.loseNow.getText() + "↓</font>"));
						} else if (lose != lose2 && lose != 0) {
							holder.loseNow.setText(
									Html.fromHtml("<font color='#FE0005'>" + holder.loseNow.getText() + "↑</font>"));
						}
					}
				} catch (Exception e) {
					// A malformed details string or a short entry only drops the arrows; the plain
					// odds set above stay.
					e.printStackTrace();
				}
			}
		}
		return convertView;
	}

}
