/*
 * Shows a grid of Match_filter entries, one cell each, built from R.layout.griditem_filter.
 * getView inflates a cell only when no recycled view is passed in. It caches the three looked-up
 * views in a HolderView stored as the view's tag, and on every call copies the entry's name, count
 * and selected flag into them. The list passed to the constructor is kept by reference, so changes
 * to it show once the owner notifies the adapter.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Match_filter;

import java.util.ArrayList;
import java.util.List;

public class FilterGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument, so a null argument makes getCount throw a
     * NullPointerException.
     */
    List<Match_filter> matchFilters = new ArrayList<>();

    public FilterGridAdapter(Context context, List<Match_filter> data) {
        this.matchFilters = data;
        this.context = context;
    }


    @Override
    public int getCount() {
        return matchFilters.size();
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
        HolderView holder = new HolderView();
        Match_filter data = matchFilters.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.griditem_filter, null);
            holder.gameName = (TextView) convertView.findViewById(R.id.grid_item_game);
            holder.countText = (TextView) convertView.findViewById(R.id.grid_item_count);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout_match);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // The selected state is written on every bind, so a recycled cell never keeps the previous
        // entry's highlight.
        holder.itemLayout.setSelected(data.isSelector());
        holder.gameName.setText(data.getGameName());
        holder.countText.setText(String.valueOf(data.getGameCount()));
        return convertView;
    }

    class HolderView {
        TextView gameName;
        TextView countText;
        LinearLayout itemLayout;
    }
}
