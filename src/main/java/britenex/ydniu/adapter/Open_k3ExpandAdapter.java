/*
 * Feeds an ExpandableListView with groups of draws. Each Open_ExpandparentObj group row shows its
 * date, and its children, taken from getmList(), show the issue, a date cut from the issue, and
 * yellow balls. The constructor keeps the given list itself rather than a copy, so the caller's
 * later changes appear after a refresh. Child rows reuse a HolderView stored in the view tag,
 * while group rows are inflated fresh on each call.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.entity.Open_ExpandparentObj;

import java.util.ArrayList;
import java.util.List;

public class Open_k3ExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * The initial empty list is replaced by the constructor's argument.
	 */
	List<Open_ExpandparentObj> groups = new ArrayList();

	private LayoutInflater inflater;

	public Open_k3ExpandAdapter(Context context,
								List<Open_ExpandparentObj> groups) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.context=context;
	}
	private Context context;
	/**
	 * A single field shared by every getChildView call and overwritten each time.
	 */
	HolderView holder;
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// getChild returns null and getChildId returns 0; child data is read by index straight
		// from groups instead.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		// A fresh HolderView is created on every call but discarded when a reused view already
		// carries one in its tag.
		holder = new HolderView();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_open_expand_child, null);
			holder.issueText = (TextView) convertView
					.findViewById(R.id.listItem_child_txt_issue);
			holder.timeText=(TextView)convertView.findViewById(R.id.listItem_child_txt_time);
			holder.ballLayout = (LinearLayout)convertView
					.findViewById(R.id.listItem_child_layout_ball);
			convertView.setTag(holder);
		} else
			holder = (HolderView) convertView.getTag();
		try {

			String shuz = groups.get(groupPosition).getmList().get(childPosition).getIssue();
			holder.issueText.setText(context.getString(R.string.di) + groups.get(groupPosition).getmList().get(childPosition).getIssue()
					+ context.getString(R.string.qi) );
			// Same rule as the issue text: only issues longer than 8 characters get a date, built
			// from characters 0–4, 4–6 and 6–8 with slashes.
			if(shuz.length()>8){
				holder.timeText.setText(shuz.subSequence(0, 4)+"/"+ shuz.subSequence(4, 6)+"/"+ shuz.subSequence(6, 8) );
			}
			bindChildView(holder, convertView, groupPosition, childPosition);

		} catch (Exception e) {

		}
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {

		// The count comes from getListItem(), not getmList().size(). If it is larger,
		// getmList().get throws inside the try in getChildView and that row stays unbound.
		return groups.get(groupPosition).getListItem();
	}
	@Override
	public Object getGroup(int groupPosition) {

		return groups.get(groupPosition);
	}
	@Override
	public int getGroupCount() {

		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		// convertView is ignored, and a new group view is inflated on every call.
		convertView = inflater.inflate(R.layout.item_noticeparent, null);
		TextView dateText = (TextView) convertView.findViewById(R.id.text2);

		try {
			// Appending "" turns the date into a string, so a null date shows as "null".
			dateText.setText(groups.get(groupPosition).getDate() + "" );
		} catch (Exception e) {

		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		// Ids are not stable because the group id is just its position.
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}


	/**
	 * Public hook for the ball row; it delegates to showLotNumBalls.
	 */
	public void bindChildView(HolderView holder, View view,int groupPosition, int childPosition){

		showLotNumBalls(holder,view,groupPosition,childPosition);
	}

	private void showLotNumBalls(HolderView holder, View view,int groupPosition, int childPosition){

		BallUtils.showYellowBalls(context, holder.ballLayout, groups.get(groupPosition).getmList().get(childPosition).getLotNum().toString());
	}

	class HolderView {
		TextView issueText;
		TextView timeText;
		LinearLayout ballLayout;
	}
}
