/*
 * Shows each string of a list as a centred cell 40 dp high. The TextView is styled once when it is
 * created, and a reused view only has its text updated.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The counts offered by the KL8 random-pick dialog (机选 n 个), one cell each.
 */
public class K8RandomAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> numbers;

    public K8RandomAdapter(Context context, List<String> numbers) {
        this.context = context;
        // The list is stored as given, so later changes to it appear after notifyDataSetChanged;
        // it must not be null, or getCount throws.
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            // Screen density converts 40 dp to pixels, for example 40 × 2.0 = 80 px, and the int
            // cast truncates any fraction.
            int height = (int) (40 * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setTextColor(Color.parseColor("#333333"));
        }
        view.setText(numbers.get(position));
        return view;
    }
}
