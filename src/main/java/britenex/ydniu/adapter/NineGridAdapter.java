/*
 * Abstract base that holds a context and an untyped data list for subclasses. Subclasses supply
 * counts, items, views built without a parent, and a text for an int argument.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NineGridAdapter{
	protected Context context;
	protected List data;
	public abstract int getCount();
	public abstract Object getItem(int position);
	public abstract long getItemId(int position);
	public abstract View getView(int position, View convertView);
	public NineGridAdapter(Context context,List data) {
		this.context = context;
        this.data = data;
	}
	public abstract String getText(int ran);
}
