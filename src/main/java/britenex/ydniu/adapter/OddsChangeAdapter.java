/*
 * Shows a history of odds entries. Each entry is a JSON array string whose items 1 to 3 are three
 * odds values and item 4 is a time. setOdds replaces the list and triggers a redraw. Each row
 * compares its values with the next entry and colours them by direction, so the list order decides
 * which entry a row is compared with.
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

public class OddsChangeAdapter extends BaseAdapter {
    private List<String> oddsList = new ArrayList<String>();
    private LayoutInflater inflater;

    public OddsChangeAdapter(Context context) {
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
        // A new row view is inflated on every call, and the passed convertView is not reused.
        convertView = inflater.inflate(R.layout.item_odds_change, null);
        TextView winodds = (TextView) convertView.findViewById(R.id.item_change_win);
        TextView flatodds = (TextView) convertView.findViewById(R.id.item_change_flat);
        TextView loseodds = (TextView) convertView.findViewById(R.id.item_change_lose);
        TextView timeText = (TextView) convertView.findViewById(R.id.item_change_time);
        try {
            JSONArray oddsArray = new JSONArray(this.oddsList.get(position));
            winodds.setText("" + oddsArray.get(1));
            flatodds.setText("" + oddsArray.get(2));
            loseodds.setText("" + oddsArray.get(3));
            // Keeps only the first 11 characters of the time text. A shorter string throws, and
            // the texts set so far stay.
            timeText.setText("" + oddsArray.get(4).toString().substring(0, 11));
            double win = Double.parseDouble(oddsArray.get(1).toString());
            double flat = Double.parseDouble(oddsArray.get(2).toString());
            double lose = Double.parseDouble(oddsArray.get(3).toString());
            // The comparison runs only when there are more than two entries and never on the last
            // row, which has no next entry. Those rows keep the plain texts set above.
            if (oddsList.size() > 2 && position < oddsList.size() - 1) {
                JSONArray nextOddsArray = new JSONArray(this.oddsList.get(position + 1));
                double winNext = Double.parseDouble(nextOddsArray.get(1).toString());
                double flatNext = Double.parseDouble(nextOddsArray.get(2).toString());
                double loseNext = Double.parseDouble(nextOddsArray.get(3).toString());
                // A value higher than the next entry's is red with a marker, an equal value is
                // plain, and a lower value is green. For example, win 1.85 against a next value of
                // 1.80 gives a red "1.85↑". Values print through double concatenation, so "2"
                // shows as "2.0".
                String winStr = win > winNext ? "<font color='#FE0000'>" + win + "↑</font>" : win == winNext ? win + "" : "<font color='#19A119'>" + win
                        + "降</font>";
                String flatStr = flat > flatNext ? "<font color='#FE0000'>" + flat + "升</font>" : flat == flatNext ? flat + "" : "<font color='#19A119'>" + flat
                        + "↓</font>";
                String loseStr = lose > loseNext ? "<font color='#FE0000'>" + lose + "↑</font>" : lose == loseNext ? lose + "" : "<font color='#19A119'>" + lose
                        + "↓</font>";
                winodds.setText(Html.fromHtml(winStr));
                flatodds.setText(Html.fromHtml(flatStr));
                loseodds.setText(Html.fromHtml(loseStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
