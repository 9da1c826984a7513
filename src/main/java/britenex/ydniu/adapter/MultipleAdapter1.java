/*
 * Offers five fixed multiples, 10, 20, 50, 100 and 500, each labeled with "倍". A tap selects that
 * multiple, clears the others, refreshes, then reports the position to the listener.
 * selectMultiple can also be called directly to preselect a value.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.MatchMultiple;

import java.util.ArrayList;
import java.util.List;

public class MultipleAdapter1 extends BaseAdapter {

    private Context context;

    private List<MatchMultiple> multiples = new ArrayList<>();

    private ItemClick listener;

    public MultipleAdapter1(Context context, ItemClick listener) {
        this.context = context;
        this.listener = listener;
        initMultiples();
    }

    private void initMultiples() {
        MatchMultiple multiple1 = new MatchMultiple();
        multiple1.setMultiple(10);

        MatchMultiple multiple2 = new MatchMultiple();
        multiple2.setMultiple(20);

        MatchMultiple multiple3 = new MatchMultiple();
        multiple3.setMultiple(50);

        MatchMultiple multiple4 = new MatchMultiple();
        multiple4.setMultiple(100);

        MatchMultiple multiple5 = new MatchMultiple();
        multiple5.setMultiple(500);

        multiples.add(multiple1);
        multiples.add(multiple2);
        multiples.add(multiple3);
        multiples.add(multiple4);
        multiples.add(multiple5);
    }

    /**
     * Matching is by value, so selectMultiple(50) selects the third item, and a value not in the
     * list leaves all five cleared.
     */
    public void selectMultiple(int multi) {
        for (MatchMultiple multiple : multiples) {
            if (multiple.getMultiple() == multi) {
                multiple.setState(1);
            } else {
                multiple.setState(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return multiples.size();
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
        final MatchMultiple multiple = multiples.get(position);
        HolderView holder = new HolderView();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_multiple1, null);
            holder.label = convertView.findViewById(R.id.item_text_multiple1);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // State 1 drives the label's selected state, which the layout can style.
        holder.label.setSelected(multiple.getState() == 1);
        String tag = multiple.getMultiple() + "倍";
        holder.label.setText(tag);
        // The listener is set again on each call, so a recycled view reports the position it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener runs, so the listener sees the new
                // states.
                selectMultiple(multiples.get(position).getMultiple());
                listener.onSelect(position);
            }
        });

        return convertView;
    }

    class HolderView {
        TextView label;
    }

    public interface ItemClick {
        void onSelect(int position);
    }
}
