/*
 * Keeps its own list of X5ChartInfo items, and the RecyclerView creates one item_account row for
 * each of them.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.X5ChartInfo;

import java.util.ArrayList;
import java.util.List;

public class ChartMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set here and only ever refilled, never replaced, so getItemCount needs no null check.
     */
    private List<X5ChartInfo> items = new ArrayList<>();

    private Context context;

    public ChartMainAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_account, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after another setItems call.
     */
    public void setItems(List<X5ChartInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout1, layout2;
        TextView text1, text3, text6, text7, text8, text9, text10, text11, text12, text13, text4, text5, text2;
        FrameLayout frameContainer;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
