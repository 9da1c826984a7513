/*
 * Serves a fixed string array as centred text rows, reusing a TextView when the list offers one.
 * The row at selectedPosition is drawn red and every other row dark grey.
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

import britenex.ydniu.common.ScreenUtils;

/** Rows of the account records' time range popup; the chosen row is shown in red. */
public class AccountTimeAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;
    /**
     * This is fixed when the adapter is built, so a new choice needs a new adapter; a value
     * outside the array highlights no row.
     */
    private final int selectedPosition;

    public AccountTimeAdapter(Context context, String[] items, int selectedPosition) {
        this.context = context;
        // A null array becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new String[0] : items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding, text size and layout params are set on every call, so a reused view looks the
        // same as a new one; the 10 dp base gives 20 dp on the left and right and 10 dp on the top
        // and bottom.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = ScreenUtils.dpToPx(context, 10);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(items[position]);
        textView.setTextColor(position == selectedPosition ? Color.parseColor("#E2231A") : Color.parseColor("#333333"));
        return textView;
    }
}
