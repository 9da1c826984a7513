/*
 * Lists lottery kinds by name for an AdapterView and marks as selected the row whose lottery id
 * equals the id given at construction. Rows reuse convertView when one is offered.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LotteryKinds;

import java.util.List;

public class PlaysAdapter extends BaseAdapter{

	private List<LotteryKinds>  list;
    private Context context;
    private int id;
	public PlaysAdapter(Context context, List<LotteryKinds> list, int id) {
        this.id = id;
        this.list = list;
        this.context = context;
    }
	
	
	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_plays,null);
		}
		TextView playsName = (TextView) convertView.findViewById(R.id.item_playsName);
		LotteryKinds kinds = list.get(position);
		// Selection is set both ways because a recycled row still carries the state of the kind it
		// showed before.
		if (id == kinds.getLotteryId()){
			playsName.setSelected(true);
		}else {
			playsName.setSelected(false);
		}
		playsName.setText(kinds.getLotName());
		return convertView;
	}

}
