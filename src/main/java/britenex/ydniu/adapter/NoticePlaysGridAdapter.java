/*
 * Shows each string of an array as a grid cell label and recycles cells through a holder stored as
 * the view tag. A null array gives zero cells, and the array is held by reference, not copied.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

/**
 * GridView
 *
 */
public class NoticePlaysGridAdapter extends BaseAdapter {
    class HolderView
    {
        TextView label;
    }
	private LayoutInflater inflater;
	private String[] items;
	private HolderView holder;

	public NoticePlaysGridAdapter(Context context,String[] items) {
		this.inflater = inflater.from(context);
		this.items=items;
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
			convertView = inflater.inflate(R.layout.griditem_noticeplays, null);
			holder.label = (TextView) convertView.findViewById(R.id.griditem_txt_plays);
			convertView.setTag(holder);
		}else{
			holder=(HolderView) convertView.getTag();
		}
		// Concatenating with "" turns a null array entry into the text "null".
		holder.label.setText(""+items[position]);

		return convertView;
	}
}
