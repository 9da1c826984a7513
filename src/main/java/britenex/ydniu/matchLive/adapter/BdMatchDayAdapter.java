/*
 * Shows one selectable cell per BdIssueMatchDay, with its match count and weekday, and reports
 * taps to the OnItemViewListener. setMatchDays copies the given days into the adapter's own list
 * and redraws everything. onBindViewHolder reads that list by position and marks a cell selected
 * when isCurrDay is true. Taps do not change any day's flag here, so the highlight moves only when
 * new days with a different isCurrDay are passed to setMatchDays.
 */
package britenex.ydniu.matchLive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.BdIssueMatchDay;
import britenex.ydniu.interf.OnItemViewListener;

import java.util.ArrayList;
import java.util.List;

public class BdMatchDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    OnItemViewListener listener;

    List<BdIssueMatchDay> matchDays = new ArrayList<>();

    public BdMatchDayAdapter(Context context, OnItemViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears before adding, so each call replaces the whole list rather than appending. The
     * caller's list object itself is not kept.
     */
    public void setMatchDays(List<BdIssueMatchDay> matchDays) {
        this.matchDays.clear();
        this.matchDays.addAll(matchDays);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bd_match_day_title, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        BdIssueMatchDay matchDay = matchDays.get(position);

        // The count is followed by the suffix 场, so a count of 5 shows "5场".
        viewHolder.dayCountView.setText(matchDay.getMatchCount()  + "场");
        viewHolder.weekView.setText(matchDay.getMatchWeek());
        viewHolder.dayLayout.setSelected(matchDay.isCurrDay());

        // Rebound on every bind, so the lambda captures this row's position.
        viewHolder.dayLayout.setOnClickListener(v -> {
            onDayClicked(viewHolder, position, v);
        });
    }


    private void onDayClicked(ViewHolder viewHolder, int position, View v) {
        // Only the count view and the bind-time position reach the listener; the click view v is
        // not passed on.
        listener.onClick(viewHolder.dayCountView, position);
    }


    @Override
    public int getItemCount() {
        return matchDays.size();
    }


    /**
     * Finds the three cell views once, when the holder is created, so binds do not repeat the
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView weekView;
        TextView dayCountView;
        LinearLayout dayLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            weekView = itemView.findViewById(R.id.textView_bd_week);
            dayCountView = itemView.findViewById(R.id.textView_bd_day_count);
            dayLayout = itemView.findViewById(R.id.linLayout_bd_match_day);
        }
    }
}
