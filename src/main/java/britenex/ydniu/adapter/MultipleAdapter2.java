/*
 * Backs a twelve-key keypad laid out as digits 1 to 9, then 确认, 0 and 删除. A tap reports only its
 * position, so the caller maps positions to keys: position 9 is 确认, 10 is the digit 0 and 11 is
 * 删除.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

public class MultipleAdapter2 extends BaseAdapter {

    private ItemClick listener;

    private Context context;

    private String[] labels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "确认", "0", "删除"};

    public MultipleAdapter2(Context context, ItemClick listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder = new HolderView();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.text_multiple, null);
            holder.numberView = convertView.findViewById(R.id.item_multiple_number);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.numberView.setText(labels[position]);
        // Set on every call so a recycled view reports its current position rather than the one it
        // was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(position);
            }
        });

        return convertView;
    }

    class HolderView {
        TextView numberView;
    }

    public interface ItemClick {
        void onSelect(int position);
    }
}
