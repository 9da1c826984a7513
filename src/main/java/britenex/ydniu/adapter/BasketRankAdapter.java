/*
 * Shows a basketball standings table in list_basket_rank rows, built from Basket_Rank entries that
 * are either header rows or team rows. Header rows fill every column with fixed labels and show
 * the conference strip, whose label depends on whether getType() equals 1. Team rows hide that
 * strip and show rank, team, record, averages and a coloured recent-form string. Views are cached
 * in a HolderView stored as the row tag, so recycled rows skip the lookups.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Basket_Rank;

import java.util.ArrayList;
import java.util.List;

public class BasketRankAdapter extends BaseAdapter {
	private List<Basket_Rank> items = new ArrayList<Basket_Rank>();
	private LayoutInflater inflater;

	public BasketRankAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<Basket_Rank> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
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

	/**
	 * Holds a row's views; it is created and stored as the row tag only when the row is first
	 * inflated.
	 */
	class HolderView {
		TextView rank, team, win, lose, winRate, score, scoreLost, recent, typeText;
		LinearLayout typeLayout;
	}

	/**
	 * Shared across calls, but each getView overwrites it before use, so it carries nothing from
	 * one row to the next. The new HolderView made at the start of getView is discarded when a
	 * recycled row supplies its own tag.
	 */
	HolderView holder;

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		holder = new HolderView();
		Basket_Rank basketRank = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_basket_rank, null);
			holder.rank = (TextView) convertView
					.findViewById(R.id.item_bmatch_rank);
			holder.team = (TextView) convertView
					.findViewById(R.id.item_bMatchTeam);
			holder.win = (TextView) convertView.findViewById(R.id.item_b_win);
			holder.lose = (TextView) convertView.findViewById(R.id.item_b_lose);
			holder.winRate = (TextView) convertView
					.findViewById(R.id.item_b_winrate);
			holder.score = (TextView) convertView
					.findViewById(R.id.item_b_score);
			holder.scoreLost = (TextView) convertView
					.findViewById(R.id.item_score_lose);
			holder.recent = (TextView) convertView
					.findViewById(R.id.item_mathc_recent);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.text_basket_type);
			holder.typeLayout = (LinearLayout) convertView
					.findViewById(R.id.basketball_type);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		if (basketRank.isTitle()) {
			holder.rank.setText("排名");
			holder.team.setText("球队");
			holder.win.setText("胜");
			holder.lose.setText("负");
			holder.winRate.setText("胜率");
			holder.score.setText("均得");
			holder.scoreLost.setText("均失");
			holder.recent.setText("近况");
			if (basketRank.getType() == 1) {
				holder.typeText.setText("·东部");
			} else {
				holder.typeText.setText("·西部");
			}
			// Both branches set typeLayout's visibility, so a recycled row never keeps the strip
			// from its previous use.
			holder.typeLayout.setVisibility(View.VISIBLE);
		} else {
			holder.typeLayout.setVisibility(View.GONE);
			holder.rank.setText(basketRank.getId() + "");
			// The full team name is used only when the short name equals the empty string.
			if ("".equals(basketRank.getTeamShortNam())) {
				holder.team.setText(basketRank.getTeamName());
			} else {
				holder.team.setText(basketRank.getTeamShortNam() + "");
			}

			holder.win.setText(basketRank.getWin() + "");
			holder.lose.setText(basketRank.getLose() + "");
			// The win point is shown unformatted with % appended, so a value of 62.5 reads
			// "62.5%".
			holder.winRate.setText(basketRank.getWinPoint() + "%");
			holder.score.setText(basketRank.getWinAverage() + "");
			holder.scoreLost.setText(basketRank.getLostAverage() + "");

			String stateList = basketRank.getState();
			String stateListStr = "";

			// Any occurrence of 胜 in the recent-form string colours the whole string red
			// (#FE0005); otherwise the whole string is blue (#0324FF).
			if (stateList.contains("胜")) {
				stateListStr = "<font color='#FE0005'>" + stateList
						+ "</font>";
			} else {
				stateListStr = "<font color='#0324FF'>" + stateList
						+ "</font>";
			}
			holder.recent.setText(Html.fromHtml(stateListStr));
		}
		return convertView;
	}

}
