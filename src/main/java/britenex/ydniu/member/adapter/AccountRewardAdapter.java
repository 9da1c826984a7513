/*
 * Shows account change records in a RecyclerView, one row per record with its type, memo, signed
 * amount and a shortened timestamp. The memo part starts hidden, and tapping the row shows or
 * hides it. The list starts empty and is filled only through setDetails, which replaces every
 * record and redraws the list.
 */
package britenex.ydniu.member.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.AccountDetail;

import java.util.ArrayList;
import java.util.List;

public class AccountRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<AccountDetail> details = new ArrayList<>();

	public AccountRewardAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_account_reward, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AccountRewardAdapter.ViewHolder viewHolder = (AccountRewardAdapter.ViewHolder) holder;
		AccountDetail detail = details.get(position);

		//账变类型
		viewHolder.typeText.setText(detail.getOperTypeName());
		//备注
		viewHolder.memoText.setText(detail.getMemo());
		// The memo is collapsed again on every bind because a recycled holder may still show the
		// memo of an earlier row, so an opened memo closes once its row scrolls away and is bound
		// again.
		viewHolder.memoLayout.setVisibility(View.GONE);
		viewHolder.itemLayout.setOnClickListener(v ->{
			if (viewHolder.memoLayout.getVisibility() == View.VISIBLE) {
				viewHolder.memoLayout.setVisibility(View.GONE);
			}else {
				viewHolder.memoLayout.setVisibility(View.VISIBLE);
			}
		});
		//金额
		final String rechargeAmount = "+"+detail.getDetailMoney();
		// A payTypeId of -1 or a negative amount counts as money going out and shows in blue. A
		// negative amount already prints its own minus. A non-negative amount with payTypeId -1
		// gets a minus added, so 20 shows as -20. Every other row gets a plus in front.
		if (detail.getPayTypeId() == -1
				|| detail.getDetailMoney() <0) {
			if(detail.getDetailMoney()<0){
				viewHolder.moneyText.setText(Html.fromHtml("<font " +
						"color='#1b87e2'>" + detail.getDetailMoney() + "</font>"));
			}else {
				viewHolder.moneyText.setText(Html.fromHtml("<font " +
						"color='#1b87e2'>-" + detail.getDetailMoney() + "</font>"));
			}
		}else {
			viewHolder.moneyText.setText(rechargeAmount);
		}

		//账变时间
		String time = detail.getInitTime().replaceAll("-", "/");
		if (time.length()>16) {
			time = time.substring(0, 16);
		}
		viewHolder.timeText.setText(time);
	}

	@Override
	public int getItemCount() {
		return details.size();
	}

	private class ViewHolder extends RecyclerView.ViewHolder{
		//账变类型
		TextView typeText;
		//备注
		TextView memoText;
		//金额
		TextView moneyText;
		//账变时间
		TextView timeText;
		//显示或隐藏备注的布局
		LinearLayout memoLayout;
		//显示或隐藏备注的按钮
		LinearLayout itemLayout;
		public ViewHolder(View view) {
			super(view);
			typeText = view.findViewById(R.id.item_account_type);
			memoText = view.findViewById(R.id.item_account_remark);
			moneyText = view.findViewById(R.id.item_account_money);
			timeText = view.findViewById(R.id.item_account_time);
			itemLayout = view.findViewById(R.id.item_account_layout);
			memoLayout = view.findViewById(R.id.layout_memo);
		}
	}
	/**
	 * The entries are copied into the adapter's own list, so later changes to the caller's list do
	 * not reach the rows until setDetails is called again.
	 */
	public void setDetails(List<AccountDetail> details) {
		this.details.clear();
		this.details.addAll(details);
		notifyDataSetChanged();
	}
}
