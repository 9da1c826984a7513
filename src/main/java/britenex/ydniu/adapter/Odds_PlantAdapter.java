/*
 * Shows a history of entries, each a JSON array string. Items 2 and 3 are shown as two odds
 * values, item 1 as a small middle text and item 4 as the full time. Item 5 gives the number the
 * middle column is compared by. setOdds replaces the list and redraws. Each row except the last is
 * marked against the next entry in the list.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Odds_PlantAdapter extends BaseAdapter {
    private List<String> oddsList = new ArrayList<String>();
    private LayoutInflater inflater;

    public Odds_PlantAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return oddsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setOdds(List<String> list) {
        oddsList.clear();
        oddsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on each call, and convertView is ignored.
        convertView = inflater.inflate(R.layout.item_odds_change, null);
        TextView winodds = (TextView) convertView.findViewById(R.id.item_change_win);
        TextView flatodds = (TextView) convertView.findViewById(R.id.item_change_flat);
        TextView loseodds = (TextView) convertView.findViewById(R.id.item_change_lose);
        TextView timeText = (TextView) convertView.findViewById(R.id.item_change_time);
        try {
            JSONArray oddsArray = new JSONArray(this.oddsList.get(position));
            winodds.setText("" + oddsArray.get(2));
            flatodds.setText(Html.fromHtml("<small>" + oddsArray.get(1) + "<small>"));
            loseodds.setText("" + oddsArray.get(3));
            timeText.setText("" + oddsArray.get(4).toString());
            // The middle column displays this item 1 text, while its direction comes from item 5.
            String odds = "" + oddsArray.get(1);
            double win = Double.parseDouble(oddsArray.get(2).toString());
            double lose = Double.parseDouble(oddsArray.get(3).toString());
            double flat = 0;
            // When item 5 holds a pair split by "/", the part after the slash is compared. For
            // example, "0.5/1" gives 1.0, while "0.75" parses directly.
            if (oddsArray.get(5).toString().contains("/")) {
                flat = Double.parseDouble(oddsArray.get(5).toString().split("/")[1]);
            } else {
                flat = Double.parseDouble(oddsArray.get(5).toString());
            }

            // The comparison needs more than two entries and a following entry. Otherwise the
            // plain texts set above stay.
            if (oddsList.size() > 2 && position < oddsList.size() - 1) {
                JSONArray nextOddsArray = new JSONArray(this.oddsList.get(position + 1));
                double winNext = Double.parseDouble(nextOddsArray.get(2).toString());
                double loseNext = Double.parseDouble(nextOddsArray.get(3).toString());
                double flatNext = 0;
                if (nextOddsArray.get(5).toString().contains("/")) {
                    flatNext = Double.parseDouble(nextOddsArray.get(5).toString().split("/")[1]);
                } else {
                    flatNext = Double.parseDouble(nextOddsArray.get(5).toString());
                }

                // Higher than the next entry is red with an up arrow, equal is plain and lower is
                // green with a down arrow. For example, 2.10 against 2.30 gives a green "2.1↓".
                String winStr = win > winNext ? "<font color='#FE0000'>" + win + "↑</font>" : win == winNext ? win + "" : "<font color='#19A119'>" + win
                        + "↓</font>";
                // The middle text gets a red 升 when its item 5 value is higher than the next
                // entry's, a blue 降 when lower, and no marker when equal. For example, "0.5/1"
                // against a next value of "0.5" compares 1.0 with 0.5 and shows 升.
                String flatStr = flat > flatNext ? "<small>" + odds + "</small><font color='#FE0000'><small> 升</small></font>" : flat == flatNext ? "<small>" + odds
                        + "</small>" : "<small>" + odds + "</small><font color='#0324FF'><small> 降</small></font>";

                String loseStr = lose > loseNext ? "<font color='#FE0000'>" + lose + "↑</font>" : lose == loseNext ? lose + "" : "<font color='#19A119'>" + lose
                        + "↓</font>";
                winodds.setText(Html.fromHtml(winStr));
                flatodds.setText(Html.fromHtml(flatStr));
                loseodds.setText(Html.fromHtml(loseStr));
            }
        } catch (Exception e) {
            // A failed parse or a missing item is printed, and the row keeps the texts set before
            // the failure.
            e.printStackTrace();
        }
        return convertView;
    }

}
