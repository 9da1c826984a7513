package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.List;

/**
 * Renders a list of time strings and marks the row at selectedIndex through View.setSelected.
 * Callers that change the public selectedIndex or items must call notifyDataSetChanged before the
 * rows redraw.
 */
public class EveryDayBallTimeAdapter extends BaseAdapter {
    private Context context;
    public int selectedIndex;
    public List<String> items;

    public EveryDayBallTimeAdapter(Context context, int selectedIndex, List<String> items) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read straight from the public items list; getItem and getItemId return null and 0
        // for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View coverView, ViewGroup parent) {
        if (coverView == null) {
            coverView = View.inflate(context, R.layout.item_ball_select_time, null);
        }
        TextView tv = coverView.findViewById(R.id.tv);
        tv.setText(items.get(position));
        tv.setSelected(selectedIndex == position);
        return coverView;
    }
}
