/*
 * Shows strings in a ListView as three columns, splitting each string at @ into its first three
 * fields. The adapter keeps the caller's list itself, and each row's views are looked up once and
 * kept in the view's tag.
 */
package britenex.ydniu.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class LeSanAdapter2 extends BaseAdapter {
	private List<String> lines = new ArrayList<>();
	private LayoutInflater inflater;

	public LeSanAdapter2(Context context, List<String> lines) {
		this.lines = lines;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lines.size();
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
		HolderView holder = new HolderView();
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.activity_lesan_explain,null);
			holder.firstText = convertView.findViewById(R.id.textName1);
			holder.secondText = convertView.findViewById(R.id.textName2);
			holder.thirdText = convertView.findViewById(R.id.textName3);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}

		// Each string must split into at least three fields. "a@b@c" fills the columns with a, b
		// and c, and any fields after the third are ignored. Java's split drops empty trailing
		// fields, so "a@b@" yields only two fields.
		holder.firstText.setText(lines.get(position).split("@")[0]);
		holder.secondText.setText(lines.get(position).split("@")[1]);
		holder.thirdText.setText(lines.get(position).split("@")[2]);
		return convertView;
	}
	class HolderView {
		TextView firstText;
		TextView secondText;
		TextView thirdText;
	}
}
