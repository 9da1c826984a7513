/*
 * Binds basketball match standings to list rows, reusing row views through a tag holder. Each
 * entry is drawn in one of two ways. An entry with an empty begin time becomes a header row with
 * column labels and optional HTML details. Any other entry becomes a match row that marks one team
 * with a win or loss tag, and shows the score, the total, the difference and a short date.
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
import britenex.ydniu.entity.Basketball_Standing;

import java.util.ArrayList;
import java.util.List;

public class Basketball_StandingAdapter extends BaseAdapter {
    private List<Basketball_Standing> items=new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so this field only holds the holder of the row bound most
     * recently.
     */
    private HolderView holder;
    public Basketball_StandingAdapter(Context context){
        inflater= LayoutInflater.from(context);
    }
    public void setItems(List<Basketball_Standing> list){
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The new holder is filled only when a view is inflated; when a recycled view arrives it
        // is replaced by the view's tag.
        holder=new HolderView();
        Basketball_Standing standing=items.get(position);
        if (convertView==null){
            convertView=inflater.inflate(R.layout.listitem_baseketball_standing,null);
            holder.matchName=(TextView)convertView.findViewById(R.id.item_basket_MatchName);
            holder.diff=(TextView)convertView.findViewById(R.id.item_basket_diff);
            holder.hostName=(TextView)convertView.findViewById(R.id.item_basket_hostname);
            holder.guestName=(TextView)convertView.findViewById(R.id.item_basket_guestTeam);
            holder.result=(TextView)convertView.findViewById(R.id.item_basket_result);
            holder.scores=(TextView)convertView.findViewById(R.id.item_basket_scores);
            holder.total =(TextView)convertView.findViewById(R.id.item_basket_total);
            holder.details = (TextView)convertView.findViewById(R.id.item_basket_deatils);
            convertView.setTag(holder);
        }else {
            holder=(HolderView)convertView.getTag();
        }
        String guestName;
        // Falls back to the full team name only when the short name is exactly empty; a null short
        // name is kept as it is.
        if ("".equals(standing.getGuestShortName())){
            guestName=standing.getGuestTeam();
        }else {
            guestName=standing.getGuestShortName();
        }
        String hostName ;
        if ("".equals(standing.getHostShortName())){
            hostName=standing.getHostTeam();
        }else {
            hostName=standing.getHostShortName();
        }


        // Both names are reset to plain text first, so a recycled view does not keep a win or loss
        // tag from an earlier row; the match branch then overwrites one of them.
        holder.hostName.setText(TrimStr.truncateName(hostName));
        holder.guestName.setText(TrimStr.truncateName(guestName));

        // An empty begin time marks a header entry, drawn with the labels "总分", "VS" and "分差" in
        // place of numbers.
        if ("".equals(standing.getBeginTime())) {
            holder.matchName.setText(""+standing.getMatchType());
            holder.total.setText("总分");
            holder.scores.setText("VS");
            holder.diff.setText("分差");
            holder.result.setText(standing.getResult());

            // Details are only made visible here; a header with a null title string leaves the
            // visibility that the recycled view already had.
            if (standing.getTitleString()!=null){
                holder.details.setText(Html.fromHtml(standing.getTitleString()));
                holder.details.setVisibility(View.VISIBLE);
            }
        }else {
            // Exactly one team is tagged: with result "胜", a positive diff tags the guest, and
            // zero or a negative diff tags the host. With any other result, a positive diff tags
            // the host with "负", and otherwise the guest is tagged. Example: result "胜" and diff 5
            // tag the guest name.
            if ("胜".equals(standing.getResult())){
                    if (standing.getScoreDiff() > 0) {
                        holder.guestName.setText(Html.fromHtml(ComparatorStr.formatTeamResult("胜",TrimStr.truncateName(guestName))));
                    } else {
                        holder.hostName.setText(Html.fromHtml(ComparatorStr.formatTeamResult("胜",TrimStr.truncateName(hostName))));
                    }
            } else {
                if (standing.getScoreDiff() > 0) {
                    holder.hostName.setText(Html.fromHtml(ComparatorStr.formatTeamResult("负",TrimStr.truncateName(hostName))));
                } else {
                    holder.guestName.setText(Html.fromHtml(ComparatorStr.formatTeamResult("负",TrimStr.truncateName(guestName))));
                }
            }

            holder.details.setVisibility(View.GONE);
            holder.result.setText(Html.fromHtml(ComparatorStr.formatResult(standing.getResult())));
            holder.total.setText(standing.getTotalScore()+"");
            // The guest score comes first, so guest 98 and host 102 show as "98:102".
            holder.scores.setText(standing.getGuestScore()+":"+standing.getHostScore());
            holder.diff.setText(standing.getScoreDiff()+"");
            // Characters 2 to 9 of the begin time are kept and their dashes become slashes, so
            // "2016-03-15 19:30" shows "16/03/15" in small text under the match type. A begin time
            // shorter than 10 characters throws StringIndexOutOfBoundsException.
            holder.matchName.setText(Html.fromHtml(standing.getMatchType()+"<br><small>"+standing.getBeginTime().substring(2,10).replaceAll("-","/")+"</small>"));
        }

        return convertView;
    }



    class HolderView{
        TextView matchName;
        TextView diff;
        TextView hostName;
        TextView result;
        TextView guestName;
        TextView scores;
        TextView total;
        TextView details;

    }
}
