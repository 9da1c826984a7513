/*
 * Backs a list or grid with Match_filter entries, inflating recycler_item_filter rows and reusing
 * them through a HolderView kept as the view tag. Each row shows the game name and count, and
 * marks ll_bg selected to match the entry.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Match_filter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {
	List<Match_filter> filters = new ArrayList<>();
	private Context context;

	public FilterAdapter(Context context, List<Match_filter> filters) {
		// Keeps the caller's list itself, so changes to it appear once the list is redrawn.
		this.filters = filters;
		this.context = context;
	}

	@Override
	public int getCount() {
		return filters == null ? 0 : filters.size();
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
		Match_filter filter = filters.get(position);
		// New rows get a holder as their tag; recycled rows reuse that tag, so every row passed
		// back must have come from this method.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.recycler_item_filter, null);
			convertView.setTag(new HolderView(convertView));
		}
		HolderView holderView = (HolderView) convertView.getTag();
		if (filter.isSelector()) {
			holderView.ll_bg.setSelected(true);
		} else {
			holderView.ll_bg.setSelected(false);
		}
		holderView.text_filter.setText(filter.getGameName());
		// Concatenating with "" makes a String, since setText with an int would be read as a
		// string resource id.
		holderView.tv_match_num.setText("" + filter.getGameCount());
		return convertView;
	}

	class HolderView {
		@BindView(R.id.grid_item_game) TextView text_filter;
		@BindView(R.id.tv_match_num) TextView tv_match_num;
		@BindView(R.id.ll_bg) View ll_bg;

		public HolderView(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
