/*
 * A RecyclerView adapter for a grid of filter entries that mixes title rows with selectable items,
 * chosen by each Match_filter's type. Tapping an item clears the flag on every other entry and
 * flips its own, then redraws the whole grid. After any tap at most one entry is selected, and a
 * second tap on the same item deselects it. The selection is stored on the Match_filter objects
 * themselves, so the caller reads it from the entries it passed to setFilters.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Match_filter;

import java.util.ArrayList;
import java.util.List;

public class MatchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<Match_filter> filters = new ArrayList<>();

    public MatchFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the title layout, and any other value gets the selectable item layout,
        // matching the check in onBindViewHolder.
        if (viewType != 1) {
            View view = View.inflate(context, R.layout.griditem_filter, null);
            return new ViewHolder(view);
        }else{
            View view = View.inflate(context, R.layout.item_grid_text, null);
            return new MatchFilterAdapter.ViewHolder2(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Match_filter filter = filters.get(position);
        // Uses the same type value as getItemViewType, so type 1 always arrives with a ViewHolder2
        // and the casts match.
        if (filters.get(position).getType() == 1) {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            viewHolder2.titleText.setText(filter.getGameName());
        }else{
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.gameNameText.setText(filter.getGameName());
            viewHolder.gameCountText.setText(String.valueOf(filter.getGameCount()));
            viewHolder.itemLayout.setSelected(filter.isSelector());
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Title entries are cleared as well, since the loop covers every position
                    // except the tapped one.
                    for (int i=0; i<filters.size(); i++) {
                        if (i != position) {
                            filters.get(i).setSelector(false);
                        }
                    }
                    filter.setSelector(!filter.isSelector());
                    // The whole grid is redrawn because a previously selected row elsewhere may
                    // have just been cleared.
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The entry's raw type is the view type, so only 1 and "not 1" matter to
        // onCreateViewHolder.
        return filters.get(position).getType();

    }

    /**
     * Copies the entries into the adapter's own list; the Match_filter objects are shared, so
     * later selection changes are visible to the caller.
     */
    public void setFilters(List<Match_filter> list) {
        this.filters.clear();
        this.filters.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return filters.size();
    }

    /**
     * Holder for title rows, which show only the name and take no clicks.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView titleText;
        public ViewHolder2(View view)
        {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_text_title);
        }
    }

    /**
     * Holder for selectable rows, whose selected state is shown on itemLayout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameNameText;
        TextView gameCountText;
        LinearLayout itemLayout;

        public ViewHolder(View view)
        {
            super(view);
            gameNameText = (TextView) view.findViewById(R.id.grid_item_game);
            gameCountText = (TextView) view.findViewById(R.id.grid_item_count);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout_match);
        }
    }
}
