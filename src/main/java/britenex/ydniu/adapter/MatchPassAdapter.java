/*
 * Shows selectable type labels, one row per entry of the selected flags array, and marks each
 * label selected when its flag is true. A tap passes the position to the ItemClick callback and
 * then redraws every row, so changes the callback makes to the shared flags array appear after a
 * tap. setData itself does not refresh the view.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

public class MatchPassAdapter extends BaseAdapter {
    private String[] types;
    private boolean[] selected;
    private Context context;
    private ItemClick itemClick;
    public MatchPassAdapter(Context context,ItemClick itemClick){
        this.context = context;
        this.itemClick =itemClick;

    }
    public void setData(String[] types, boolean []selected){
        this.selected = selected;
        this.types = types;
    }

    /**
     * The row count comes from selected, not from types, so when types is set it needs at least as
     * many entries; with no flags the count is 0.
     */
    @Override
    public int getCount(){
        if(selected != null)
            return selected.length;
        return 0;
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // A new holder is made on every call but discarded when a recycled view already carries
        // one in its tag.
        HolderView holderView = new HolderView();
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_match_type,null);
            holderView.typeText = (TextView) convertView.findViewById(R.id.text_type);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        if(selected[position])
            holderView.typeText.setSelected(true);
        else
            holderView.typeText.setSelected(false);
        if(types != null){
            String type = types[position];
            holderView.typeText.setText(type);
        }
        // A fresh listener is set on each bind so that the captured position matches the row now
        // shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class HolderView{
        TextView typeText;
    }

    public interface ItemClick{
        void onItemClick(int position);
    }
}
