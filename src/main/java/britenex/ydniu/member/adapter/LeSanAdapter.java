/*
 * Shows the bet lines of a ticket in a ListView, one row per entry with its code, its bet numbers
 * each on a separate line, its multiple and its bonus. The views for each row are looked up once
 * and kept in the view's tag for reuse.
 */
package britenex.ydniu.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LeSanDetails;

import java.util.ArrayList;
import java.util.List;

public class LeSanAdapter extends BaseAdapter {
	private List<LeSanDetails> details = new ArrayList<>();
	private LayoutInflater inflater;

	public LeSanAdapter(Context context, List<LeSanDetails> details) {
		// The adapter keeps the caller's list itself, not a copy, so the rows always read whatever
		// that list holds when the ListView redraws.
		this.details = details;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return details.size();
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
		// This local variable hides the field of the same name, which is why the list is reached
		// through this.details.
		LeSanDetails details = this.details.get(position);
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.item_lesan,null);
			holder.codeText = convertView.findViewById(R.id.textLeShan);
			holder.numbersText = convertView.findViewById(R.id.textNameLeShan1);
			holder.timesText = convertView.findViewById(R.id.textNameLeShan2);
			holder.bonusText = convertView.findViewById(R.id.textNameLeShan3);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}

		holder.codeText.setText(details.LeShanCode);
		//控制号码 显示格式 默认有@符号 无法直接显示 需要使用replaceAll更换格式
		holder.numbersText.setText(details.BetNumber.replaceAll("@", "\n"));
		// Adding an empty string turns the number into text. setText with a plain int would
		// instead be read as a string resource id.
		holder.timesText.setText(details.BetTimes+"");
		holder.bonusText.setText(details.LeShanBouns+"");
		return convertView;
	}
	class HolderView {
		TextView codeText;
		TextView numbersText;
		TextView timesText;
		TextView bonusText;
	}
}
