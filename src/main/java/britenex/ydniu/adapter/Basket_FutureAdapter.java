/*
 * Lists upcoming basketball fixtures in listitem_aganistmatch rows, built from Basketball_Standing
 * entries; isIsTitle marks the header rows. Every row shows the match type and both team names.
 * Fixture rows add a day count followed by 天, "VS" and a shortened begin date. Header rows instead
 * show column labels and reveal the detail strip carrying the title text. View lookups are cached
 * in a HolderView tag so recycled rows reuse them.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.entity.Basketball_Standing;

import java.util.ArrayList;
import java.util.List;

public class Basket_FutureAdapter extends BaseAdapter {
	private List<Basketball_Standing> items = new ArrayList<>();
	private Context context;

	public Basket_FutureAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<Basketball_Standing> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the entry itself, and getItemId returns the position, so an id matches an entry only
	 * until setItems replaces the list.
	 */
	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HolderView {
		TextView matchName, matchDate;
		TextView hostTeam, result, guestTeam, score;

		LinearLayout matchLayout;
		TextView gameDetails;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// This new holder is discarded when a recycled row supplies its own tag.
		HolderView holder = new HolderView();
		Basketball_Standing  game = items.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_aganistmatch,
					null);
			holder.matchName = (TextView) convertView
					.findViewById(R.id.item_MatchName);
			holder.matchDate = (TextView) convertView
					.findViewById(R.id.item_MatchDate);

			holder.hostTeam = (TextView) convertView
					.findViewById(R.id.item_HostTeam);
			holder.guestTeam = (TextView) convertView
					.findViewById(R.id.item_GuestTeam);
			holder.result = (TextView) convertView.findViewById(R.id.item_result);
			holder.score = (TextView) convertView.findViewById(R.id.item_score);
			holder.gameDetails = (TextView) convertView
					.findViewById(R.id.item_game_deatils);
			holder.matchLayout = (LinearLayout) convertView
					.findViewById(R.id.item_match_layout);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		TextViewUtil.setTextOrEmpty(holder.matchName, game.getMatchType() + "");
		// Hidden first so that a recycled header row does not keep its detail strip; only the
		// title branch shows it again.
		holder.matchLayout.setVisibility(View.GONE);

		// Team names prefer the short name unless it is exactly "", and both choices go through
		// TrimStr.truncateName.
		if ("".equals(game.getHostShortName())) {
			holder.hostTeam.setText(TrimStr.truncateName(game.getHostTeam()));
		} else {
			holder.hostTeam.setText(TrimStr.truncateName(game.getHostShortName()));
		}
		if ("".equals(game.getGuestShortName())) {
			holder.guestTeam.setText(TrimStr.truncateName(game.getGuestTeam()));
		} else {
			holder.guestTeam.setText(TrimStr.truncateName(game.getGuestShortName()));
		}
		
		if (!game.isIsTitle()) {
			TextViewUtil.setTextOrEmpty(holder.result, game.getDays() + "天");
			TextViewUtil.setTextOrEmpty(holder.score, "VS");
			
			// The date is rewritten only when a begin time exists. substring(2, 10) needs at least
			// ten characters, and for text shaped yyyy-MM-dd... it gives yy/MM/dd once the dashes
			// become slashes.
			if (game.getBeginTime() != null) {
				holder.matchDate.setText(game.getBeginTime().substring(2, 10)
						.replaceAll("-", "/"));
			}
		}else {
			// Header rows reuse the result, score and date columns for their labels.
			TextViewUtil.setTextOrEmpty(holder.result, game.getResult() + "");
			holder.score.setText( "对战");
			holder.matchDate.setText("日期");
			
			
			holder.matchLayout.setVisibility(View.VISIBLE);
			holder.gameDetails.setText("·" + game.getTitleString());
			
		}

		return convertView;
	}

}
