/*
 * Lists the entries of the money_array string resource and marks one as selected. The selected
 * index comes from the constructor and changes through setSelectedIndex, which redraws so that
 * only the row whose position equals it has its select view in the selected state.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

public class RewardTimeAdapter extends BaseAdapter {

    private String[] amounts;
    private Context context;
    private int selected;

    public RewardTimeAdapter(Context context, int selected) {
        this.context = context;
        this.selected = selected;
        amounts = context.getResources().getStringArray(R.array.money_array);
    }

    public void setSelectedIndex(int index) {
        this.selected = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return amounts.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; callers work from the position into money_array.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_reward_time, null);
        }
        // Views are looked up again on every bind, since no holder is kept in the tag.
        TextView monthText = convertView.findViewById(R.id.tv_month);
        View select = convertView.findViewById(R.id.select);
        monthText.setText(amounts[position]);
        select.setSelected(selected == position);
        return convertView;
    }
}
