/*
 * Lists LotteryData1 names in a RecyclerView, marking as selected the entry whose id equals the id
 * given to the constructor. Names are shortened by removing four game-name suffixes, and a tap
 * passes the bound position to the listener. setItems stores the list without refreshing, so the
 * caller must notify the adapter.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LotteryData1;

import java.util.ArrayList;
import java.util.List;

public class ModuleAndProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LotteryData1> items = new ArrayList<>();

    private Context context;

    private OnItemClickListener listener;

    /**
     * No member changes this after construction, so a new selection needs a new adapter.
     */
    private int selectedId;

    public ModuleAndProvinceAdapter(Context context, int selectedId, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.listener = onItemClickListener;
        this.selectedId = selectedId;
    }

    public void setItems(List<LotteryData1> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(context, R.layout.item_home_province, null);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LotteryData1 item = items.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.nameView.setSelected(selectedId == item.getId());
        itemHolder.nameView.setText(formatName(item.getName()));
        // The lambda captures the position from this bind, and a rebind replaces it with the new
        // position.
        itemHolder.nameView.setOnClickListener(v -> {
            dispatchClick(position, v);
        });
    }

    private void dispatchClick(int position, View v) {
        listener.onClick(position);
    }


    private String formatName(String oldName) {
        String name = oldName;
        try {
            // Each substring is removed wherever it occurs, so "X快3" becomes "X"; a null name
            // throws inside the try, is caught, and comes back unchanged.
            name = name.replaceAll("11选5", "").replace("快3", "").replaceAll("快乐10", "").replace("快乐12", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_province_name);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
