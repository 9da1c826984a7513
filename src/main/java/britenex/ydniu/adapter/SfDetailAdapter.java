/*
 * Adapter for a RecyclerView of LiveScoreInfo items. Each row uses the item_match layout, and its
 * many child views are looked up once in ViewHolder: title and time, win, tie and lose texts with
 * their layouts, the two team names with a versus text, and a team record section. For each row,
 * onBindViewHolder hides the team record section and clears the selected state of the win, tie and
 * lose layouts. setScores replaces the whole list and accepts null as empty.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LiveScoreInfo;

import java.util.ArrayList;
import java.util.List;

public class SfDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LiveScoreInfo> scores = new ArrayList<>();
    private Context context;

    public SfDetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate item_match into the same holder type, and getItemViewType returns
        // the base class value, so every row is built the same way.
        if (viewType == 1) {
            return new ViewHolder(View.inflate(context, R.layout.item_match, null));
        } else {
            return new ViewHolder(View.inflate(context, R.layout.item_match, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched by position, so the position must be inside the current list.
        LiveScoreInfo lsInfo = scores.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        // Reset on every bind because holders are recycled and may still show a previous row's
        // record section or selection.
        holder1.teamRecordLayout.setVisibility(View.GONE);
        holder1.winLayout.setSelected(false);
        holder1.tieLayout.setSelected(false);
        holder1.loseLayout.setSelected(false);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to RecyclerView's default, which gives every position the same view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    /**
     * Unlike the other adapters here, a null list is accepted and simply leaves the adapter empty
     * before redrawing.
     */
    public void setScores(List<LiveScoreInfo> scores) {
        this.scores.clear();
        if (scores != null) this.scores.addAll(scores);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;
        TextView winText;
        TextView tieText;
        TextView loseText;
        LinearLayout winLayout;
        LinearLayout tieLayout;
        LinearLayout loseLayout;
        LinearLayout titleBgLayout;
        TextView mainTeamText;
        TextView guestTeamText;
        TextView vsText;
        LinearLayout teamRecordLayout;
        TextView historyFightText;
        TextView nearFightText;
        TextView oddsText;
        TextView hostFightText;
        TextView guestFightText;


        public ViewHolder(View inflate) {
            super(inflate);
            // The title and time views sit at the top of the row.
            titleText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_title);
            timeText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_time);

            // Win, tie and lose each have a text view and a surrounding layout; binding resets the
            // selected state on the layouts only.
            winText = (TextView) inflate.findViewById(R.id.rx9c_mainlist_txt_win);
            tieText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_tie);
            loseText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_lose);

            winLayout = (LinearLayout) inflate.findViewById(R.id.rx9c_list_layout_win);
            tieLayout = (LinearLayout) inflate.findViewById(R.id.rx9c_mainlist_layout_tie);
            loseLayout = (LinearLayout) inflate.findViewById(R.id.rx9c_list_layout_lose);

            // The team block groups the title background, both team names and the versus text.
            titleBgLayout = (LinearLayout) inflate.findViewById(R.id.rx9c_list_layout_titleBg);
            mainTeamText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_mainTeam);
            guestTeamText = (TextView) inflate.findViewById(R.id.rx9c_list_txt_keTeam);
            vsText = (TextView) inflate.findViewById(R.id.rx9c_mainlist_txt_vs);

            // The record section holds the history, recent, odds, host and guest texts; binding
            // hides the whole section, not the single views.
            teamRecordLayout = (LinearLayout) inflate.findViewById(R.id.team_record);
            historyFightText = (TextView) inflate.findViewById(R.id.match_history_fight);
            nearFightText = (TextView) inflate.findViewById(R.id.match_near_fight);
            oddsText = (TextView) inflate.findViewById(R.id.match_odds);
            hostFightText = (TextView) inflate.findViewById(R.id.match_host_fight);
            guestFightText = (TextView) inflate.findViewById(R.id.match_guest_fight);
        }
    }
}
