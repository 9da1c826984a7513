/*
 * Shows each issue as a grid cell with its time text followed by a month-day form. The issue list
 * is held by reference, so changes to it appear the next time the grid asks for views. A null list
 * gives zero cells. Cells are recycled through a holder kept as the view tag.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.Issue;

import com.britenex.common.utils.FormatterUtils;

import java.util.List;

/**
 * GridView
 *
 */
public class NoticePlaysGrid2Adapter extends BaseAdapter {
    class HolderView
    {
        TextView label;
    }
	private LayoutInflater inflater;
	private List<Issue> issues;
	/**
	 * Shared holder field. Each getView call sets it, either from the tag or as a new holder,
	 * before the label is written.
	 */
	private HolderView holder;

	public NoticePlaysGrid2Adapter(Context context,List<Issue> issues) {
		this.inflater = inflater.from(context);
		this.issues=issues;
	}

	public int getCount() {
		return issues!=null?issues.size():0;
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
			convertView = inflater.inflate(R.layout.griditem_noticeplays_2, null);
			holder.label = (TextView) convertView.findViewById(R.id.griditem_txt_plays);
			convertView.setTag(holder);
		}else{
			holder=(HolderView) convertView.getTag();
		}
		// The raw time text is shown first and is also the input for the month-day conversion.
		String period=issues.get(position).getTime();
		String month=FormatterUtils.toMonthDay(period);
		// The part in parentheses is added only when FormatterUtils.toMonthDay yields a non-empty string
		// for the period. Otherwise only the period is shown.
		holder.label.setText(period+(TextUtils.isEmpty(month)?"":"("+month+")"));
		return convertView;
	}
}
