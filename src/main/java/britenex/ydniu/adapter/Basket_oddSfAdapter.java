/*
 * Fills listitem_kellyodds rows with basketball win/lose odds per company from Basketball_oddSf
 * entries, where isMatchTitles marks header rows. Header rows write column labels, show the payout
 * text and hide the change image. Company rows do the reverse and format the opening and current
 * guest and home odds to two decimals. They then compare the first two entries of the row's
 * details JSON to colour the current values.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Basketball_oddSf;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Basket_oddSfAdapter extends BaseAdapter {
	private List<Basketball_oddSf> items = new ArrayList<Basketball_oddSf>();
	/**
	 * Two decimals with at least one integer digit, so 2 becomes "2.00" and 0.5 becomes "0.50".
	 */
	private DecimalFormat format = new DecimalFormat("#0.00");
	private LayoutInflater inflater;

	public Basket_oddSfAdapter(Context context) {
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

	public void setItems(List<Basketball_oddSf> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	class HolderView {
		TextView name;
		TextView guestWin, flat, homeWin, guestWinNow, flatNow, homeWinNow, payout;
		ImageView changeImage;
	}

	/**
	 * Shared holder field; each getView reassigns it from a new instance or the recycled row's
	 * tag.
	 */
	HolderView holder;

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		holder = new HolderView();
		Basketball_oddSf basketOdds = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_kellyodds, null);
			holder.name = (TextView) convertView.findViewById(R.id.kelly_name);
			holder.guestWin = (TextView) convertView
					.findViewById(R.id.kelly_win);
			holder.flat = (TextView) convertView.findViewById(R.id.kelly_flat);
			holder.homeWin = (TextView) convertView
					.findViewById(R.id.kelly_lose);
			holder.guestWinNow = (TextView) convertView
					.findViewById(R.id.kelly_win_forthwith);
			holder.flatNow = (TextView) convertView
					.findViewById(R.id.kelly_flat_forthwith);
			holder.homeWinNow = (TextView) convertView
					.findViewById(R.id.kelly_lose_forthwith);
			holder.payout = (TextView) convertView
					.findViewById(R.id.kelly_payout);
			holder.changeImage = (ImageView) convertView
					.findViewById(R.id.kelly_change_img);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		if (basketOdds.isMatchTitles()) {
			holder.name.setText("公司");
			holder.guestWin.setText("客");
			holder.homeWin.setText("主");
			holder.guestWinNow.setText("客");
			holder.flat.setText("胜负面");
			holder.flatNow.setText("即時盘");
			holder.homeWinNow.setText("主");
			// payout and changeImage visibility is set in both branches, so a recycled row always
			// matches its current kind.
			holder.changeImage.setVisibility(View.GONE);
			holder.payout.setText("变");
			holder.payout.setVisibility(View.VISIBLE);
		} else {
			holder.name.setText("" + basketOdds.getCompany());
			holder.guestWin.setText(""
					+ format.format(basketOdds.getFirstGuestWin()));
			holder.homeWin.setText(""
					+ format.format(basketOdds.getFirstHomeWin()));
			holder.guestWinNow
					.setText("" + format.format(basketOdds.getGuestWin()));
			holder.homeWinNow
					.setText("" + format.format(basketOdds.getHomeWin()));

			holder.payout.setText("");
			holder.payout.setVisibility(View.GONE);
			holder.changeImage.setVisibility(View.VISIBLE);

			if (basketOdds.getDetails() != null) {
				try {
					// Each details entry is an array whose element 1 is the guest value and
					// element 0 the home value. Entry 0 is compared with entry 1, so at least two
					// entries are needed.
					JSONArray ja = new JSONArray(basketOdds.getDetails());
					if (ja.length() > 1) {
						String wl = ja.getJSONArray(0).getString(1);
						String wl1 = ja.getJSONArray(0).getString(0);
						
						String wllast = ja.getJSONArray(1).getString(1);
						String wl1last = ja.getJSONArray(1).getString(0);

						double win = Double.parseDouble(wl);
						double hostWin = Double.parseDouble(wl1);
						double win2 = Double.parseDouble(wllast);
						double hostWin2 = Double.parseDouble(wl1last);
						// A non-zero value below entry 1's turns green with ↓, and any other
						// non-zero difference turns red with ↑; equal or zero stays plain. With
						// entry 0 ["1.70","2.10"] and entry 1 ["1.75","2.05"], home 1.70 < 1.75
						// goes green and guest 2.10 > 2.05 goes red.
						if (win < win2 && win != 0) {
							holder.guestWinNow.setText(Html
									.fromHtml("<font color='#1AAD1E'>"
											+ holder.guestWinNow.getText()
											+ "↓</font>"));
						} else if (win != win2 && win != 0) {
							holder.guestWinNow.setText(Html
									.fromHtml("<font color='#FE0005'>"
											+ holder.guestWinNow.getText()
											+ "↑</font>"));
						}
						if (hostWin < hostWin2 && hostWin != 0) {
							holder.homeWinNow.setText(Html
									.fromHtml("<font color='#1AAD1E'>"
											+ holder.homeWinNow.getText()
											+ "↓</font>"));
						} else if (hostWin != hostWin2 && hostWin != 0) {
							holder.homeWinNow.setText(Html
									.fromHtml("<font color='#FE0005'>"
											+ holder.homeWinNow.getText()
											+ "↑</font>"));
						}
					}
				} catch (Exception e) {
					// Any JSON or number-parsing failure only skips the colouring; the formatted
					// odds remain.
					e.printStackTrace();
				}
			}

		}

		return convertView;
	}

}
