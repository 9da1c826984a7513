/*
 * Lists the entries of an order in a RecyclerView, one item_kl8_number row per K8OrderDetail,
 * showing numbers, play name, bet count and money. setDetails copies the given list into the
 * adapter's own list and redraws every row. Each row's delete area sends its position and the
 * action code 1 to the OnItemListener given at construction, which decides what happens next, such
 * as changing the list and calling setDetails again.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.K8OrderDetail;
import britenex.ydniu.interf.OnItemListener;

import java.util.ArrayList;
import java.util.List;

public class K8OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<K8OrderDetail> details = new ArrayList<>();
    private final Context context;
    private final OnItemListener listener;

    public K8OrderAdapter(Context context, OnItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies rather than keeps the caller's list; null input throws.
     */
    public void setDetails(List<K8OrderDetail> details) {
        this.details.clear();
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kl8_number, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        K8OrderDetail detail = details.get(position);
        OderViewHolder viewHolder = (OderViewHolder) holder;
        // replaceAll takes a regex, but a plain comma matches literally, so "01,05,12" is shown as
        // "01 05 12".
        viewHolder.contentText.setText(detail.getContent().replaceAll(",", " "));
        viewHolder.playsText.setText(detail.getName());
        viewHolder.betCountText.setText(String.valueOf(detail.getSchemeCount()));
        viewHolder.moneyText.setText(String.valueOf(detail.getMoney()));
        // The lambda captures the position at bind time, so the listener gets the index from this
        // row's last bind.
        viewHolder.delButton.setOnClickListener(v -> onItemAction(position, v));
    }

    private void onItemAction(int position, View v) {
        // Only code 1 is sent from this adapter; its meaning is left to the listener.
        listener.onClick(position,1);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Caches the row's views, with the delete control held as a LinearLayout.
     */
    static class OderViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView playsText;
        TextView betCountText;
        TextView moneyText;
        LinearLayout delButton;

        public OderViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.textView_kl8_content);
            playsText = itemView.findViewById(R.id.textView_kl8_plays);
            betCountText = itemView.findViewById(R.id.textView_kl8_betCount);
            moneyText = itemView.findViewById(R.id.textView_kl8_money);
            delButton = itemView.findViewById(R.id.textView_kl8_del);
        }
    }
}
