/*
 * Binds rows of strings into a RecyclerView list of match records, where each row holds a match
 * label at index 0, teams at 1, a string of option characters at 2, an outcome at 3, and
 * optionally a hint at 4 and a score at 5. setRows replaces the rows and refreshes the list.
 * onBindViewHolder marks in red each option character equal to the outcome, colors the result
 * text, and alternates row backgrounds.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class MatchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<List<String>> rows = new ArrayList<>();

    private Context context;

    public MatchRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(context, R.layout.listitem_jcdetailzc, null);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<String> dataItem = rows.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        // A label containing "周" is split after its first two characters onto a second line, so a
        // six-character label shows as two then four characters; the label needs at least two
        // characters here.
        if (dataItem.get(0).contains("周")) {
            itemHolder.matchNoView.setText(dataItem.get(0).substring(0, 2) + "\n" + dataItem.get(0).substring(2, dataItem.get(0).length()));
        } else {
            itemHolder.matchNoView.setText("" + dataItem.get(0));
        }
        // Even positions are white and odd ones a light grey, so adjacent rows stand apart.
        if (position % 2 == 0) {
            itemHolder.layout.setBackgroundColor(Color.WHITE);
        } else {
            itemHolder.layout.setBackgroundColor(Color.rgb(245, 244, 240));
        }

        if (dataItem.get(1).contains("VS")) {
            itemHolder.teamView.setText(dataItem.get(1));
        } else {
            itemHolder.teamView.setText("" + dataItem.get(1));
        }
        String spf;
        String score = "";
        // A null, empty or literal "null" outcome is shown as "*" with no score; the score at
        // index 5 is read only when a real outcome exists.
        if (dataItem.get(3) == null || "".equals(dataItem.get(3)) || "null".equals("" + dataItem.get(3))) {
            spf = "*";
        } else {
            spf = dataItem.get(3);
            if (dataItem.size() >= 6) {
                score = dataItem.get(5);
            }
        }
        String zcinput = dataItem.get(2);
        String result = dataItem.get(2);
        // Splitting on the empty string yields single characters, so with options "310" and
        // outcome "1" the built text is "3", then "1" wrapped in a red font tag, then "0".
        String[] zcArr1 = zcinput.split("");
        String zcStr = "";
        for (int i = 0; i < zcArr1.length; i++) {
            if (zcArr1[i].trim().equals(spf.trim())) {
                zcArr1[i] = "<font color=\"#ff0000\">" + zcArr1[i] + "</font>";
            }
            zcStr += zcArr1[i];
        }
        itemHolder.contentView.setText(Html.fromHtml(zcStr));
        // The result turns red when the outcome occurs anywhere in the option string, otherwise it
        // takes the resource color.
        if (result.contains(spf)) {
            itemHolder.resultView.setTextColor(0xffff0000);
        } else {
            itemHolder.resultView.setTextColor(context.getResources().getColor(R.color.color_6166));
        }
        // With a score the result shows the outcome, then the score in parentheses on a second
        // line.
        if ("".equals(score)) {
            itemHolder.resultView.setText(spf);
        } else {
            itemHolder.resultView.setText(spf + "\n(" + score + ")");
        }
        // Hint visibility is set on every bind, so a recycled holder shows or hides it per row.
        if (dataItem.size() >= 5) {
            itemHolder.hintView.setText(dataItem.get(4));
            itemHolder.hintView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * The entries are copied into the adapter's own list, so later edits to the caller's list are
     * not seen until setRows is called again.
     */
    public void setRows(List<List<String>> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView matchNoView;
        TextView teamView;
        TextView contentView;
        TextView hintView;
        TextView resultView;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            matchNoView = itemView.findViewById(R.id.item_match_no);
            teamView = itemView.findViewById(R.id.record_team);
            contentView = itemView.findViewById(R.id.listview_jcrecord_content);
            hintView = itemView.findViewById(R.id.listview_jcrecord_bile);
            resultView = itemView.findViewById(R.id.listview_jcrecord_result);
            layout = itemView.findViewById(R.id.ltj_layout);
        }
    }

}
