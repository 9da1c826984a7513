/*
 * Lists matches in listitem_aganistmatch rows and switches each row between an upcoming-match look
 * and a past-match look according to isIsmatch(). setData copies the given list into the adapter's
 * own list and notifies the view, so later changes to the caller's list are not seen. getView
 * reuses a recycled row through the HolderView kept in its tag and rewrites every field it shows
 * on each call.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.entity.AgainstMatch;

import java.util.ArrayList;
import java.util.List;

public class FutureAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AgainstMatch> matches = new ArrayList<>();
    /**
     * Holds the holder of the row bound most recently; getView reassigns it on every call.
     */
    private HolderView holder;

    public FutureAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<AgainstMatch> data) {
        // Clearing before adding replaces the contents rather than appending; a null argument
        // makes addAll throw after the list has already been emptied.
        matches.clear();
        matches.addAll(data);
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
            holder.matchDate = (TextView) convertView.findViewById(R.id.item_MatchDate);
            holder.hostTeam = (TextView) convertView.findViewById(R.id.item_HostTeam);
            holder.guestTeam = (TextView) convertView.findViewById(R.id.item_GuestTeam);
            holder.result = (TextView) convertView.findViewById(R.id.item_result);
            holder.score = (TextView) convertView.findViewById(R.id.item_score);
            holder.details = (TextView) convertView.findViewById(R.id.item_game_deatils);
            holder.matchLayout = (LinearLayout) convertView.findViewById(R.id.item_match_layout);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        holder.matchName.setText(data.getMatchName() + "");
        // Hidden first so that a recycled row which showed past-match details does not keep them
        // when it is bound to an upcoming match.
        holder.matchLayout.setVisibility(View.GONE);

        holder.hostTeam.setText(TrimStr.truncateName(data.getHostTeam()));
        holder.guestTeam.setText(TrimStr.truncateName(data.getGuestTeam()));
        if (data.isIsmatch()) {
            // In the upcoming branch, the result cell shows the day count followed by a unit
            // character, the score cell shows VS, and the date cell shows the start time.
            holder.result.setText(data.getDays() + "天");
            holder.score.setText("VS");
            // Takes characters 2 to 9 and replaces each '-' with '/', so text shaped like
            // yyyy-MM-dd... becomes yy/MM/dd; a start time shorter than 10 characters throws.
            holder.matchDate.setText(data.getBeginTime().substring(2, 10).replaceAll("-", "/"));
        } else {
            holder.result.setText(data.getResult() + "");
            holder.score.setText("对战");
            holder.matchDate.setText("日期");
            // In the past branch, the details strip is made visible again and its text is prefixed
            // with a middle dot.
            holder.matchLayout.setVisibility(View.VISIBLE);
            holder.details.setText("·" + data.getMatchDetails());
        }
        return convertView;
    }

    class HolderView {
        TextView matchName;
        TextView matchDate;
        TextView hostTeam;
        TextView result;
        TextView guestTeam;
        TextView score;
        LinearLayout matchLayout;
        TextView details;
    }
}
