/*
 * RecyclerView adapter that holds its own list of items. setItems replaces the list and redraws
 * every row. onBindViewHolder picks the icon source and wires a click that reports the holder's
 * current position and the bound item to the ItemClickListener.
 */
package britenex.ydniu.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.GridData;
import britenex.ydniu.interf.ItemClickListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** The choices of SimulationDialog: icon and title of each item; a tap goes to the listener. */
public class SimulationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ItemClickListener itemClickListener;
    /**
     * Filled only through setItems, which copies the entries, so later changes to the caller's
     * list are not seen.
     */
    private final List<GridData> items = new ArrayList<>();

    public SimulationAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<GridData> list) {
        items.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params of the item layout are not applied
        // against the RecyclerView.
        return new ViewHolder(View.inflate(context, R.layout.item_home_grid_chart, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        GridData data = items.get(position);
        // A local resource id wins over a remote icon: with resId set and icon also set, only the
        // resource is shown.
        if (data.getResId() != 0) {
            holder.logoView.setImageResource(data.getResId());
        } else if (data.getIcon() != null) {
            Glide.with(context).load(data.getIcon()).into(holder.logoView);
        } else {
            // Clearing the image keeps a recycled holder from showing the previous item's icon.
            holder.logoView.setImageDrawable(null);
        }
        holder.titleView.setText(data.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time rather than taken from the bind-time
                // position, so it matches the current data even after the items shift.
                itemClickListener.onItemClick(holder.getAdapterPosition(), data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView titleView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.item_grid_logo);
            titleView = itemView.findViewById(R.id.item_grid_title);
        }
    }
}
