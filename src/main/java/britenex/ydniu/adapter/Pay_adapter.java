/*
 * Lists payment channels (RechargePay) in a BaseAdapter. Each row shows a name and subtitle
 * rendered as HTML, a logo loaded from the image URL, and a check icon whose selected state
 * follows getState(). setPayOptions copies a new list in and refreshes the view.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.entity.RechargePay;

import java.util.ArrayList;
import java.util.List;

public class Pay_adapter extends BaseAdapter {
	private List<RechargePay> payOptions = new ArrayList();
	private Context context;
	public Pay_adapter(Context context){
		this.context =context;
	}
	@Override
	public int getCount() {
		return payOptions.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns no item, and getItemId returns 0 for every position, so callers cannot get the
		// RechargePay from the adapter.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Clears and then copies, so the adapter does not share the caller's list.
	 */
	public void setPayOptions(List<RechargePay> payOptions) {
		this.payOptions.clear();
		this.payOptions.addAll(payOptions);
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built each time but replaced by the tagged one when a view is reused.
		HolderView holder=new HolderView();
		final RechargePay pay=payOptions.get(position);
		if(convertView==null){
			convertView= View.inflate(context, R.layout.item_pay, null);
			holder.channelName=(TextView)
					convertView.findViewById(R.id.item_text_pay);
			holder.subTitle=(TextView)
					convertView.findViewById(R.id.item_text_pay_explain);
			holder.logo=(ImageView)
					convertView.findViewById(R.id.item_image_pay);
			holder.checkIcon=(ImageView)
					convertView.findViewById(R.id.item_img_choice);
			convertView.setTag(holder);
		}
		else holder=(HolderView) convertView.getTag();

		// A null or empty name clears the text so a reused row does not keep an old name;
		// otherwise the name is parsed as HTML.
		if(TextUtils.isEmpty(pay.getChannelName()))
			holder.channelName.setText("");
		else
			holder.channelName.setText(Html.fromHtml(pay.getChannelName()));

		if(TextUtils.isEmpty(pay.getSubTitle()))
			holder.subTitle.setText("");
		else
			holder.subTitle.setText(Html.fromHtml(pay.getSubTitle()));
		// The logo is requested again on every bind.
		ImageLoadUtils.loadImage(context,holder.logo, pay.getImageUrl());
		// State 0 means unselected and any other value means selected. Both branches set the
		// state, so a reused row is always reset.
		if(pay.getState()==0){
			holder.checkIcon.setSelected(false);
		}
		else{
			holder.checkIcon.setSelected(true);
		}
		return convertView;
	}
	class HolderView {
		TextView channelName;
		TextView subTitle;
		ImageView logo;
		ImageView checkIcon;
	}
}
