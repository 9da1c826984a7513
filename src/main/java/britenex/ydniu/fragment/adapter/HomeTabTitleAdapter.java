/*
 * Backs a reorderable list of home tab titles held in the adapter's own list. setData copies the
 * titles in, moveItem reorders them in place for drag moves, and getData hands back a copy in the
 * new order. The title equal to currentTitle is drawn selected in red.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.HomeTabTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home tab titles in the sort dialog: one cell per title, the current one marked; a tap hands
 * its position to the listener, and dragging moves titles (moveItem).
 */
public class HomeTabTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final String currentTitle;
    private final OnItemClickListener listener;
    private final List<HomeTabTitle> items = new ArrayList<>();

    public HomeTabTitleAdapter(Context context, String currentTitle, OnItemClickListener listener) {
        this.context = context;
        this.currentTitle = currentTitle;
        this.listener = listener;
    }

    public void setData(List<HomeTabTitle> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The titles in their current order. */
    public List<HomeTabTitle> getData() {
        // Returns a copy, so the caller can keep or change it without touching the adapter's
        // order.
        return new ArrayList<>(items);
    }

    /**
     * setItems and getItems do the same as setData and getData.
     */
    public void setItems(List<HomeTabTitle> list) {
        setData(list);
    }

    public List<HomeTabTitle> getItems() {
        return getData();
    }

    /** Moves the title at from to to, shifting those between. */
    public void moveItem(int from, int to) {
        // Out-of-range positions are ignored and nothing is notified.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        // Adjacent swaps carry the item along: moving 1 to 3 in [A, B, C, D] gives [A, C, D, B],
        // and moving 3 to 1 gives [A, D, B, C].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // A single move notice matches the shift the swaps made, so the list animates without a
        // full rebind.
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = ScreenUtils.dpToPx(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        HomeTabTitle title = items.get(position);
        // Matching is by name, and an empty or null currentTitle marks no cell.
        boolean current = !TextUtils.isEmpty(currentTitle) && currentTitle.equals(title.getName());
        textView.setText(title.getName());
        textView.setSelected(current);
        textView.setTextColor(current ? Color.parseColor("#E2231A") : Color.parseColor("#333333"));
        textView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the position at tap time, so after moves it reports the title's current
                // place; RecyclerView gives -1 (NO_POSITION) for a holder that is no longer bound,
                // and that value is passed on as is.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
