/*
 * Shows a list of LotteryData1 entries in a RecyclerView, one row per entry with its name passed
 * through cleanName before display. setItems replaces the adapter's own list and redraws every
 * row. Each row's holder looks up its views once, when the row is created, so binding only sets
 * text and a click listener.
 */
package britenex.ydniu.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LotteryData1;

import java.util.ArrayList;
import java.util.List;

public class SimulationGpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The adapter owns this list. setItems copies the caller's elements into it, so later changes
     * to the caller's list never reach the adapter.
     */
    private List<LotteryData1> items = new ArrayList<>();

    public SimulationGpAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first and then copies, then redraws every row. Passing null makes addAll throw
     * NullPointerException after the old items are already gone.
     */
    public void setItems(List<LotteryData1> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent view; RecyclerView attaches it itself when laying it
        // out.
        return new ViewHolder(View.inflate(context, R.layout.item_simulation_gp_view,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds ViewHolder, so this cast
        // always holds.
        ViewHolder viewHolder = (ViewHolder)holder;
        LotteryData1 data = items.get(position);
        viewHolder.nameText.setText(cleanName(data.getName()));
        viewHolder.nameText.setOnClickListener(view -> onItemClick(view));
    }

    /**
     * Any exception is printed and the input is returned as it was. For example, a null name
     * throws NullPointerException on the first replace and comes back as null.
     */
    private String cleanName(String value) {
        try {
            return value.replace("", "")
                    .replace("", "")
                    .replace("", "")
                    .replace("", "");
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static void onItemClick(View v) {
    }

    /**
     * Finds the row's container and name views once per created row, so binding never repeats the
     * findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            nameText = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

}
