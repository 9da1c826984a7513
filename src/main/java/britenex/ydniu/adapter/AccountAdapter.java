/*
 * Shows a list of account entries, one row per AccountDetail, and opens or closes a row's memo
 * when the row is tapped. setDetails replaces the whole list and refreshes it. onBindViewHolder
 * turns each entry's numbers into display text: which reference number to show, how to sign and
 * colour the amount, and how to shorten the time. Toggling the memo changes only the row's view,
 * not the entry, so a memo that was opened is closed again when its row is bound again.
 */
package britenex.ydniu.adapter;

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

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setDetails copies the caller's entries in, so later changes to the
     * caller's list are not shown until setDetails runs again.
     */
    List<AccountDetail> details = new ArrayList<>();
    Context context;

    public AccountAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the inflater does not apply the layout_*
        // attributes on the root of item_account.
        View view = View.inflate(context, R.layout.item_account, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AccountDetail detail = details.get(position);
        viewHolder.typeView.setText(detail.getOperTypeName());
        viewHolder.balanceView.setText(String.valueOf(detail.getBalance()));
        viewHolder.remarkView.setText(detail.getMemo());

        // The memo is hidden on every bind, so a recycled row does not keep the previous row's
        // open memo; only a tap on the row opens it.
        viewHolder.memoLayout.setVisibility(View.GONE);
        viewHolder.itemLayout.setOnClickListener(v -> {
            toggleMemo(viewHolder, v);
        });

        // A non-zero chase task id is shown before the scheme id, and "-" is shown when both are
        // zero; for example chase 0 and scheme 123 show "123".
        String schemeId = "-";
        if (detail.getChaseTaskId() != 0) {
            schemeId = "" + detail.getChaseTaskId();
        } else if (detail.getSchemeId() != 0) {
            schemeId = "" + detail.getSchemeId();
        }

        viewHolder.schemeNoView.setText(schemeId);
        // A negative amount keeps its own sign, so -50 shows as blue "-50". A pay type of -1 with
        // a non-negative amount gets a minus sign added, so 50 shows as "-50". Any other amount is
        // shown as "+50" without colour.
        if (detail.getPayTypeId() == -1 || detail.getDetailMoney() < 0) {
            if (detail.getDetailMoney() < 0) {
                //提现涨色 负号已有
                viewHolder.moneyView.setText(Html.fromHtml("<font color='#1b87e2'>"
                        + detail.getDetailMoney() + "</font>"));
            } else {
                viewHolder.moneyView.setText(Html.fromHtml("<font color='#1b87e2'>-"
                        + detail.getDetailMoney() + "</font>"));
            }
        } else {
            String money = "+" + detail.getDetailMoney();
            viewHolder.moneyView.setText(money);
        }

        //设置时间
        String operTime = detail.getInitTime().replaceAll("-", "/");
        if (operTime.length() > 16) {
            operTime = operTime.substring(0, 16);
        }
        viewHolder.timeView.setText(operTime);
    }

    private static void toggleMemo(ViewHolder viewHolder, View v) {
        if (viewHolder.memoLayout.getVisibility() == View.VISIBLE) {
            viewHolder.memoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.memoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * The list is cleared before the copy, so passing the adapter's own list would leave it empty.
     */
    public void setDetails(List<AccountDetail> details) {
        this.details.clear();
        this.details.addAll(details);

        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView typeView;
        TextView remarkView;
        TextView balanceView;
        TextView moneyView;
        TextView timeView;
        LinearLayout itemLayout;
        LinearLayout memoLayout;
        TextView schemeNoView;

        public ViewHolder(View view) {
            super(view);
            typeView = (TextView) view.findViewById(R.id.item_account_type);
            remarkView = (TextView) view.findViewById(R.id.item_account_remark);
            balanceView = (TextView) view.findViewById(R.id.item_account_balance);
            moneyView = (TextView) view.findViewById(R.id.item_account_money);
            timeView = (TextView) view.findViewById(R.id.item_account_time);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_account_layout);
            memoLayout = (LinearLayout) view.findViewById(R.id.layout_memo);
            schemeNoView = (TextView) view.findViewById(R.id.schemeNo);
        }
    }
}
