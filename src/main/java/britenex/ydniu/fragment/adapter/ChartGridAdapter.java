/*
 * RecyclerView adapter that shows grid entries as an icon with a title. Tapping an entry opens its
 * target through IntentUtils and sends an analytics event. setData replaces all entries and
 * redraws the whole list.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.GridData;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChartGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GridData> items = new ArrayList<>();

    public ChartGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect. A null list throws in addAll.
     */
    public void setData(List<GridData> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so RecyclerView supplies default layout params for the item
        // root.
        return new ViewHolder(View.inflate(context, R.layout.item_home_grid_chart, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder h = (ViewHolder) holder;
        GridData data = items.get(position);
        // getResId holds a drawable resource id, which Glide loads as a resource.
        Glide.with(context).load(Integer.valueOf(data.getResId())).into(h.logoView);
        h.titleView.setText(data.getTitle());
        h.chartLayout.setOnClickListener(view -> {
            onGridItemClick(data,view);
        });
    }

    /**
     * 功能性item的功能触发
     */
    private void onGridItemClick(GridData data, View view) {
        // Entries with an empty target URL do nothing when tapped. Otherwise the URL is opened and
        // also sent as the event label.
        if (!TextUtils.isEmptyOrNull((CharSequence) data.getTarget_url())){
            IntentUtils.openGridData(context,data);
            MobclickAgent.onEvent(context, "item_grid_click", "" + data.getTarget_url());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView titleView;
        LinearLayout chartLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_grid_title);
            logoView = itemView.findViewById(R.id.item_grid_logo);
            chartLayout = itemView.findViewById(R.id.layout_grid_chart);
        }
    }
}
