/*
 * Shows a grid of string labels and marks labels as selected. The constructor fills a map with
 * false for every label text. selectItem sets one entry to true and asks the grid to redraw, and
 * getView reads the map to set each label's selected state. Selections are never cleared, and
 * equal labels share one map entry.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.HashMap;

/**
 * GridView 
 * 
 */
public class NoticeMathGridAdapter extends BaseAdapter {
    class HolderView
    {
        TextView label;
    }
	private HashMap<String, Boolean> selectionMap=new HashMap<String, Boolean>();
	private LayoutInflater inflater;
	private String[] items;
	/**
	 * Holder shared across getView calls. Each call reassigns it before use.
	 */
	private HolderView holder;

	public NoticeMathGridAdapter(Context context,String[] items) {
		this.inflater = inflater.from(context);
		this.items=items;
		for(String str:items)
		{
			selectionMap.put(str, false);
		}
	}

	public int getCount() {
		return items!=null?items.length:0;
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder=new HolderView();
			convertView = inflater.inflate(R.layout.griditem_notice_match, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		}else{
			holder=(HolderView) convertView.getTag();
		}
		holder.label.setText("" + items[position]);
		// The constructor put every label into the map, so get returns a non-null value for these
		// items.
		if (selectionMap.get(items[position])) {
		    holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }
		return convertView;
	}
	public void selectItem(int position) {
		String key = items[position];
		selectionMap.put(key, true);
        notifyDataSetChanged();
	}
}
