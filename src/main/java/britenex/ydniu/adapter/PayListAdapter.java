/*
 * Shows recharge records in a RecyclerView. Each row has the time, a status text, the record id, a
 * type of "充值-" (recharge) plus the pay type code, and the amount, and tapping the row toggles a
 * memo section. setRecharges copies a new list in and redraws.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.LotteryState;
import britenex.ydniu.entity.Recharge;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Recharge> recharges;

    public PayListAdapter( Context context) {
        this.recharges = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_pay_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Recharge recharge = recharges.get(position);

        // Dashes become slashes and the text is cut to 16 characters, so "yyyy-MM-dd HH:mm:ss"
        // shows as "yyyy/MM/dd HH:mm".
        String time =recharge.getInitTime().replaceAll("-","/");
        if(time.length() > 16){
            time = time.substring(0,16);
        }

        // isStatus is a numeric string; it is parsed to an int for LotteryState, and a non-numeric
        // value makes parseInt throw.
        String stateStr = LotteryState.getStateText(Integer.parseInt(recharge.getIsStatus()));
        // Collapsed on every bind because holders are recycled, so the expanded state is not kept
        // per record.
        holder1.memoLayout.setVisibility(View.GONE);

        // A new listener is set on each bind and toggles the memo of this holder only.
        holder1.rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder1.memoLayout.getVisibility()==View.VISIBLE){
                    holder1.memoLayout.setVisibility(View.GONE);
                }else {
                    holder1.memoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        holder1.time.setText(time);
        holder1.states.setText(stateStr);
        holder1.tradeNo.setText(String.valueOf(recharge.getId()));
        String type = "充值-"+recharge.getPayTypeCode();
        holder1.type.setText(type);

        // Status "1" shows the amount with a "+" prefix. Any other status shows the amount without
        // a sign, in blue (#1b87e2) through Html.fromHtml.
        if("1".equals(recharge.getIsStatus())) {
            String moneyStr = "+"+recharge.getMoney();
            holder1.money.setText(moneyStr);
        }
        else {
            String moneyStr2 = "<font color='#1b87e2'>"+ recharge.getMoney() + "</font>";
            holder1.money.setText(Html.fromHtml(moneyStr2));
        }
    }

    @Override
    public int getItemCount() {
        return recharges.size();
    }

    public void setRecharges(List<Recharge> recharges) {
        this.recharges.clear();
        this.recharges.addAll(recharges);
        notifyDataSetChanged();
    }

    /**
     * Holds the row views looked up by id once per holder; memoLayout is the part toggled by taps
     * on rechargeLayout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, time,  states, tradeNo, money;
        LinearLayout memoLayout,rechargeLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            time = convertView
                    .findViewById(R.id.item_txt_time);
            money = convertView.findViewById(R.id.item_txt_money);
            tradeNo = convertView
                    .findViewById(R.id.item_txt_tradeNo);
            states = convertView
                    .findViewById(R.id.item_txt_states);

            type = convertView
                    .findViewById(R.id.item_txt_type);
            memoLayout = convertView.findViewById(R.id.layout_memo);
            rechargeLayout = convertView.findViewById(R.id.layout_recharge);
        }
    }
}
