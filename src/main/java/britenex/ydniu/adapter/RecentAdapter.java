/*
 * Supplies list rows for a set of matches between two teams, held in an internal list that
 * setMatches replaces as a whole. getView inflates listitem_aganistmatch only when no recycled
 * view is passed in, caches its child views in a HolderView stored as the row's tag, and then
 * fills them from the AgainstMatch at that position. Rows whose isIsmatch flag is false show the
 * extra match layout with "VS" in place of a score and HTML match details. Rows where it is true
 * show the name with a short date, a formatted result and the host and guest scores, and restyle
 * either the host or the guest name depending on isIsHost.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ComparatorStr;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.entity.AgainstMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 竞彩近期对赛类
 */
public class RecentAdapter extends BaseAdapter {
    /**
     * The adapter's own list: setMatches copies the elements in, so later changes to the caller's
     * list object are not seen here.
     */
    private List<AgainstMatch> matches = new ArrayList<>();
    /**
     * Reassigned on every getView call, so it only ever refers to the row currently being bound.
     */
    private HolderView holder;
    private LayoutInflater inflater;

    public RecentAdapter(Context mContext) {
        super();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears before copying, so a null argument makes addAll throw after the old rows are already
     * gone and before any redraw is requested.
     */
    public void setMatches(List<AgainstMatch> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list is not replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // This fresh holder is kept only for a newly inflated row; for a recycled view it is
        // replaced by the one stored in the tag.
        holder = new HolderView();
        AgainstMatch againstMatch = matches.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_aganistmatch, null);
            holder.matchName = (TextView) view.findViewById(R.id.item_MatchName);
            holder.matchDate = (TextView) view.findViewById(R.id.item_MatchDate);
            holder.hostTeam = (TextView) view.findViewById(R.id.item_HostTeam);
            holder.guestTeam = (TextView) view.findViewById(R.id.item_GuestTeam);
            holder.result = (TextView) view.findViewById(R.id.item_result);
            holder.score = (TextView) view.findViewById(R.id.item_score);
            holder.matchLayout = (LinearLayout) view.findViewById(R.id.item_match_layout);
            holder.gameDetails = (TextView) view.findViewById(R.id.item_game_deatils);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        // Hidden first because a recycled row may still show it from an unplayed match; only the
        // branch below for isIsmatch false turns it back on.
        holder.matchLayout.setVisibility(View.GONE);
        // Plain team names are written first so a recycled row loses any earlier result styling;
        // the isIsmatch branch then overwrites one of them.
        holder.hostTeam.setText(TrimStr.truncateName(againstMatch.getHostTeam()));
        holder.guestTeam.setText(TrimStr.truncateName(againstMatch.getGuestTeam()));
        if (!againstMatch.isIsmatch()) {
            holder.matchLayout.setVisibility(View.VISIBLE);
            holder.matchName.setText(againstMatch.getMatchName());
            holder.score.setText("VS");
            holder.result.setText(againstMatch.getResult());
            // Concatenating with an empty string turns a null detail value into the text "null"
            // instead of failing.
            holder.gameDetails.setText(Html.fromHtml("" + againstMatch.getMatchDetails()));
        } else {
            // beginTime must have at least 10 characters: characters 2 to 9 are kept and dashes
            // become slashes, so a value shaped YYYY-MM-DD... is shown as YY/MM/DD under the match
            // name.
            holder.matchName.setText(Html.fromHtml(againstMatch.getMatchName() + "<br><small>" + againstMatch.getBeginTime().substring(2, 10).replaceAll("-", "/") + "</small>"));
            // Only the team named by isIsHost gets the result styling; the other keeps the plain
            // name set above.
            if (againstMatch.isIsHost()) {
                holder.hostTeam.setText(Html.fromHtml(ComparatorStr.formatTeamByResult(againstMatch.getResult(), TrimStr.truncateName(againstMatch.getHostTeam()))));
            } else {
                holder.guestTeam.setText(Html.fromHtml(ComparatorStr.formatTeamByResult(againstMatch.getResult(), TrimStr.truncateName(againstMatch.getGuestTeam()))));
            }
            holder.result.setText(Html.fromHtml(ComparatorStr.formatResult(againstMatch.getResult())));
            holder.score.setText(againstMatch.getHostScore() + ":" + againstMatch.getGuestScore());
        }
        // The plate value is shown in the date view for every row, and a null plate is displayed
        // as "null".
        holder.matchDate.setText("" + againstMatch.getPlate());
        return view;
    }

    class HolderView {
        TextView matchName;
        TextView result;
        TextView matchDate;
        TextView hostTeam;
        TextView guestTeam;
        TextView score;
        TextView gameDetails;
        LinearLayout matchLayout;
    }
}
