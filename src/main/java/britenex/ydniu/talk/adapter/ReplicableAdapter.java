/*
 * Lists betting schemes. Each row shows the lottery logo and name, the start time and the bet
 * amount, a fixed label when the scheme has more than one share, a draw or win state, and a
 * booking or cancel status. setSchemes replaces the backing list and refreshes the view. getView
 * inflates a row once and keeps its views in a holder tag, then on every bind recomputes each
 * text, colour and visibility from the scheme's open, print and quash status codes.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.LotteryState;
import britenex.ydniu.common.LotteryUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.ReplicableSchemes;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ReplicableAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ReplicableSchemes> schemes = new ArrayList<>();

	public ReplicableAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The scheme list is copied into the adapter's own list; a null argument throws from addAll.
	 */
	public void setSchemes(List<ReplicableSchemes> schemes){
		this.schemes.clear();
		this.schemes.addAll(schemes);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return schemes.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ReplicableSchemes temp = schemes.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.member_betrecrod_listitem, parent, false);
			holder = new ViewHolder();

			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout_mbl);
			holder.plays = (TextView) convertView
					.findViewById(R.id.member_betrecrod_listitem_plays);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.member_betrecrod_listitem_datetime);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.member_betrecrod_listitem_money);
			holder.lotType = (TextView) convertView
					.findViewById(R.id.member_betrecrod_listitem_lottype);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.member_betrecrod_listitem_State);
			holder.winStateText = (TextView) convertView
					.findViewById(R.id.member_betrecrod_listitem_winState);
			holder.lotteryView = (ImageView) convertView
					.findViewById(R.id.member_betrecrod_listitem_lotview);
			holder.lotteryName = (TextView) convertView
					.findViewById(R.id.member_betrecrod_listitem_lotname);
			holder.winerImage = (ImageView) convertView
					.findViewById(R.id.bet_winer_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A share count above 1 gets the fixed label; otherwise the text is cleared, so recycled
		// rows do not keep it.
		if (temp.getShareCount() >1) {
			holder.lotType.setText("(合买)");
		} else {
			holder.lotType.setText("");
		}
		// LotteryUtils picks the logo from both the lottery id and its name.
		holder.lotteryView.setImageResource(LotteryUtils.getLogoResId(temp.getLotteryId(),temp.getLotteryName()));

		holder.dateText.setText(temp.getInitTime());

		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(0);
		TextViewUtil.setPlainText(holder.moneyText,temp.getBetMoney()+"元");

		// The winner image is hidden by default and shown only by the win branch below, which
		// resets recycled rows.
		holder.winerImage.setVisibility(View.GONE);

		holder.lotteryName.setText(temp.getLotteryName());

		// There are three cases. Open status 2 with positive win money shows the amount in red
		// with the winner image. Status 0 or 1 shows the draw-status text in another colour.
		// Anything else, including status 2 with zero win money, shows the fixed gray text.
		if (temp.getOpenStatus() == 2 && temp.getWinMoney() > 0) {
			holder.stateText.setTextColor(context.getResources().getColor(R.color.red));
			holder.stateText.setText(String.valueOf(temp.getWinMoney()));
			holder.winerImage.setVisibility(View.VISIBLE);
		} else if (temp.getOpenStatus() == 0
				|| temp.getOpenStatus() == 1) {
			holder.stateText.setTextColor(context.getResources().getColor(R.color.color_e36));
			holder.stateText.setText(LotteryState.getDrawStatus(temp
					.getOpenStatus()));
			// When the quash, open and print statuses are all 0, the draw-status text is replaced
			// by a fixed label.
			if (temp.QuashStatus == 0
					&& temp.getOpenStatus() == 0
					&& temp.getPrintStatus() == 0) {
				holder.stateText.setText("参与中");
			}
		} else {
			holder.stateText.setTextColor(Color.GRAY);
			holder.stateText.setText("未中奖");
		}

		// Print status -1 overrides the state set above: the cancel reason for the quash status
		// goes into the second text, and the state text turns gray. The state text itself takes
		// the reason only when the reason contains the given marker string.
		if (temp.getPrintStatus() == -1) {
			String text = ""
					+ LotteryState.getCancelReason(temp.getQuashStatus());
			holder.winStateText.setText(text);
			holder.stateText.setTextColor(Color.GRAY);
			if (text.contains("撤单")) {
				holder.stateText.setText(text);
			}

		} else {
			// Any other print status is mapped to a booking-status text.
			holder.winStateText.setText(LotteryState.getBookingStatus(temp
					.getPrintStatus()));
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The scheme is looked up again by the captured position at tap time, so it
				// reflects the list as it stands then.
				int lotId = schemes.get(position).getLotteryId();
				if (schemes.get(position).getShareCount() <= 1
						&& LotteryState.getCategoryCode(lotId) != 0) {
					LotteryState.getCategoryCode(lotId);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		TextView plays;
		ImageView winerImage;
		TextView winStateText;
		TextView dateText;
		TextView stateText;
		TextView lotType;
		TextView lotteryName;
		ImageView lotteryView;
		TextView moneyText;
	}
}
