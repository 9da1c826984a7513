/*
 * Lists past matches with their scores and marks which side the tracked team played. setData
 * replaces the adapter's own copy of the list and notifies the view. getView reuses rows through
 * the HolderView tag and fills in the match name with a small date line, both team names, a
 * formatted result, the score and the plate value. The markup for the result and the highlighted
 * team comes from ComparatorStr and is rendered with Html.fromHtml.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ComparatorStr;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.entity.AgainstMatch;

import java.util.ArrayList;
import java.util.List;

public class HistoryMatchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AgainstMatch> matches = new ArrayList<>();
    private HolderView holder;

    public HistoryMatchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<AgainstMatch> datas) {
        matches.clear();
        matches.addAll(datas);
        this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new HolderView();
        AgainstMatch data = matches.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_aganistmatch, null);
            holder.matchName = (TextView) convertView.findViewById(R.id.item_MatchName);
            // The date slot of the row layout is used here to show the plate value.
            holder.plate = (TextView) convertView.findViewById(R.id.item_MatchDate);
            holder.hostTeam = (TextView) convertView.findViewById(R.id.item_HostTeam);
            holder.guestTeam = (TextView) convertView.findViewById(R.id.item_GuestTeam);
            holder.result = (TextView) convertView.findViewById(R.id.item_result);
            holder.score = (TextView) convertView.findViewById(R.id.item_score);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // The date is cut to characters 2 to 9 with '-' turned into '/' and placed on a second,
        // smaller line by the <br><small> markup; a begin time shorter than 10 characters throws.
        holder.matchName.setText(Html.fromHtml(data.getMatchName() + "<br><small>" + data.getBeginTime().substring(2, 10).replaceAll("-", "/") + "</small>"));
        // Both names are first set as plain text, then the side chosen by isIsHost is overwritten
        // with formatted HTML, so the other side of a recycled row never keeps old markup.
        holder.hostTeam.setText(TrimStr.truncateName(data.getHostTeam()));
        holder.guestTeam.setText(TrimStr.truncateName(data.getGuestTeam()));
        if (data.isIsHost()) {
            holder.hostTeam.setText(Html.fromHtml(ComparatorStr.formatTeamName(data.getResult(), TrimStr.truncateName(data.getHostTeam()))));
        } else {
            holder.guestTeam.setText(Html.fromHtml(ComparatorStr.formatTeamName(data.getResult(), TrimStr.truncateName(data.getGuestTeam()))));
        }
        holder.result.setText(Html.fromHtml(ComparatorStr.formatResult(data.getResult())));
        // The score is written host first; for example, scores of 2 and 1 give "2:1".
        holder.score.setText(data.getHostScore() + ":" + data.getGuestScore());
        holder.plate.setText(data.getPlate() + "");
        return convertView;
    }

    class HolderView {
        TextView matchName;
        TextView plate;
        TextView hostTeam;
        TextView result;
        TextView guestTeam;
        TextView score;
    }
}
