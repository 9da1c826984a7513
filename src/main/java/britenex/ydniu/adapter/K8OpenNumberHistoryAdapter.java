/*
 * Shows a history of draws, one item_lottery_k8_result row per OpenedNumber. Each row shows a
 * shortened issue label, the drawn numbers laid out as text and their sum. setItems copies the
 * data into the adapter's own list and redraws everything. The sum and the layout are both worked
 * out during binding from the comma-separated number string.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.OpenedNumber;

import java.util.ArrayList;
import java.util.List;

public class K8OpenNumberHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<OpenedNumber> items = new ArrayList<>();
    private final Context context;

    public K8OpenNumberHistoryAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OpenViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lottery_k8_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpenedNumber openedNumber = items.get(position);
        OpenViewHolder viewHolder = (OpenViewHolder) holder;
        // Drops the first four characters of the name and adds "期", so "ABCD001" becomes "001期";
        // names shorter than four characters throw.
        String issue = openedNumber.getName().substring(4) + "期";
        viewHolder.issueText.setText(issue);
        // Every part must parse as an int for the sum, or the bind throws.
        String[] datas = openedNumber.getOpenNumber().split(",");
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        for (int i = 0; i < datas.length; i++) {
            sum += Integer.parseInt(datas[i]);
            sb.append(datas[i]);
            // A line break follows the tenth number, so twenty numbers sit ten per line. Two
            // spaces separate the others, and the last number gets one trailing space. For example
            // "1,2,3" gives "1  2  3 " with sum 6.
            if (i == 9) {
                sb.append("\n");
            } else if (i == datas.length - 1) {
                sb.append(" ");
            } else {
                sb.append("  ");
            }
        }
        String sumText = "和值\n" + sum;
        viewHolder.resultText.setText(sb.toString());
        viewHolder.sumText.setText(sumText);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<OpenedNumber> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Ids equal positions, so an id names a slot rather than a particular draw.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the result, issue and sum TextViews once per inflated row.
     */
    static class OpenViewHolder extends RecyclerView.ViewHolder {
        TextView resultText;
        TextView issueText;
        TextView sumText;

        public OpenViewHolder(View itemView) {
            super(itemView);
            resultText = itemView.findViewById(R.id.item_k8_result);
            issueText = itemView.findViewById(R.id.item_k8_issue);
            sumText = itemView.findViewById(R.id.item_k8_sum);
        }
    }
}
