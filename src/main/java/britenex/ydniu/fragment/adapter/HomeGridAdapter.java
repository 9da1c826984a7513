/*
 * Binds grid cells from a list of GridData and turns a tap into navigation by the cell's target
 * string. setData copies the list in, and onBindViewHolder sets the icon and title and attaches
 * the click. onGridItemClick logs an analytics event and switches on the target. The chart target
 * builds its own GridData list and shows it in a SimulationDialog, whose choice goes through the
 * same IntentUtils.openGridData path as an ordinary cell.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.LiveScoreActivity;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.dialog.SimulationDialog;
import britenex.ydniu.entity.GridData;
import britenex.ydniu.html.H5NoTitleHtml;

import com.britenex.common.AppStr;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home tools grid: icon and title per cell (empty cells fill the page). A tap
 * goes by the cell's target: "live" opens the live scores, "chartMain" a choice of trend charts,
 * "simulation" the simulated picking page (info_config's mnxh_url), any URL its page.
 */
public class HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each row is a display name and the path appended to the chart base URL; showCharts builds
     * one dialog entry per row, in this order.
     */
    private static final String[][] CHARTS = {
            {"快乐8", "kl8/"}, {"双色球", "Ssq/"}, {"大乐透", "dlt/"}, {"福彩3D", "sd/"},
            {"排列三", "pl3/"}, {"排列五", "pl5/"}, {"七乐彩", "qlc/"}, {"七星彩", "qxc/"}};
    private final Context context;
    private final List<GridData> items = new ArrayList<>();

    public HomeGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GridData> list) {
        items.clear();
        // A null list just empties the grid.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_home_grid_chart, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        GridData data = items.get(position);
        // A local resource id wins over an icon URL; with neither, the image is cleared so a
        // recycled cell doesn't keep an earlier icon.
        if (data.getResId() != 0) {
            holder.logoView.setImageResource(data.getResId());
        } else if (!TextUtils.isEmpty(data.getIcon())) {
            Glide.with(context).load(data.getIcon()).into(holder.logoView);
        } else {
            holder.logoView.setImageDrawable(null);
        }
        holder.titleView.setText(data.getTitle());
        holder.itemView.setOnClickListener(v -> onGridItemClick(data));
    }

    private void onGridItemClick(GridData data) {
        String target = data.getTarget_url();
        // A cell with no target does nothing and logs no event.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // Logged before dispatch, so the tap counts even when the simulation page has no saved
        // URL.
        MobclickAgent.onEvent(context, "item_grid_click", target);
        switch (target) {
            case "live":
                context.startActivity(new Intent(context, LiveScoreActivity.class));
                break;
            case "chartMain":
                showCharts();
                break;
            case "simulation":
                String page = PreferencesUtil.getString(context, "mnxh_url");
                // With no saved mnxh_url the tap does nothing.
                if (!TextUtils.isEmpty(page)) {
                    Intent intent = new Intent(context, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.pathKey, page);
                    context.startActivity(intent);
                }
                break;
            default:
                // Any other target, such as a URL, is opened by IntentUtils.openGridData.
                IntentUtils.openGridData(context, data);
                break;
        }
    }

    /** The trend charts of the main lotteries (the chart pages RouterActivity opens for "trend"). */
    private void showCharts() {
        List<GridData> charts = new ArrayList<>();
        for (String[] chart : CHARTS) {
            GridData item = new GridData();
            item.setTitle(chart[0]);
            // Only the title and target are set, so these entries have no icon.
            item.setTarget_url("https://m.chart.lottery.example/trend/" + chart[1]);
            charts.add(item);
        }
        SimulationDialog dialog = new SimulationDialog(context, charts);
        dialog.setTitleText("选择走势图");
        dialog.setItemClickListener((position, item) -> {
            // The dialog hands back an Object, cast to GridData because every entry was built
            // above as one; the dialog closes after opening it.
            IntentUtils.openGridData(context, (GridData) item);
            dialog.dismiss();
        });
        dialog.show();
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
