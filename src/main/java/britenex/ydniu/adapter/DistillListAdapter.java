/*
 * Shows the user's withdrawal records in a RecyclerView and lets a pending record be cancelled.
 * updateDistills replaces the backing list and redraws every row. onBindViewHolder fills one row
 * and wires a tap that toggles the memo area, plus a cancel button when the result is 0.
 * Cancelling shows a progress dialog kept in the shared loadingDialog field and runs
 * CancelApplyTask off the main thread. The task's result callback dismisses that dialog and
 * re-binds the changed row.
 */
package britenex.ydniu.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.LotteryState;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Distill;
import britenex.ydniu.http.User;

import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Title: DistillListAdapter.java
 * Description:提款列表
 */
public class DistillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter; updateDistills copies entries into it, so the caller's
     * list object is never held.
     */
    private List<Distill> distills = new ArrayList<>();
    /**
     * Reassigned on each cancel tap; showResult dismisses whatever dialog the field holds when a
     * task finishes.
     */
    private Dialog loadingDialog;
    private Context context;

    public DistillListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = View.inflate(context, R.layout.item_distill, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final Distill distill = distills.get(position);
        vh.typeText.setText("提款");
        vh.feesText.setText(String.valueOf(distill.getFormalitiesFees()));
        vh.numberText.setText(String.valueOf(distill.getId()));
        // Dashes become slashes and anything past 16 characters is cut, so yyyy-MM-dd HH:mm:ss
        // shows as yyyy/MM/dd HH:mm; shorter strings pass through unchanged.
        String initTime = distill.getInitTime().replaceAll("-", "/");
        if (initTime.length() > 16) {//取前16位
            initTime = initTime.substring(0, 16);
        }
        vh.timeText.setText(initTime);
        // Amounts are shown as outgoing, e.g. money 100 displays as -100.
        String money = "-" + distill.getMoney();
        vh.moneyText.setText(money);
        // Collapsed on every bind so a recycled holder never keeps another row's expanded memo.
        vh.memoLayout.setVisibility(View.GONE);
        //点击提款列表条目，出现拒绝原因
        vh.drawItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.memoLayout.getVisibility() == View.VISIBLE) {
                    vh.memoLayout.setVisibility(View.GONE);
                } else {
                    vh.memoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        String state = LotteryState.getWithdrawStatus(distill.getResult());
        vh.stateText.setText(state);
        //备注
        if ("".equals(distill.getMemo())) {
            vh.memoText.setText("");
        } else {
            vh.memoText.setText(distill.getMemo());
        }
        //提款申请待审核状，显示撤销申请
        if (distill.getResult() == 0) {
            vh.cancelText.setEnabled(true);
            vh.cancelText.setVisibility(View.VISIBLE);
            vh.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog = new ProgressDialog(context);
                    loadingDialog.show();
                    // The bound position travels to the task as its only argument, and a new
                    // cached pool is created for this one task.
                    new CancelApplyTask().executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{position});
                }
            });
        } else {
            vh.cancelText.setVisibility(View.GONE);
            vh.cancelText.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return distills.size();
    }

    public void updateDistills(List<Distill> list) {
        distills.clear();
        distills.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 撤销申请异步类
     */
    class CancelApplyTask extends AsyncTask {

        /**
         * Server error text from a failed call; it stays empty when the call returned null or
         * threw, which selects the generic failure toast.
         */
        String error = "";//提现错误信息
        /**
         * Set only on success, and read in showResult for notifyItemChanged.
         */
        int position;    //撤销申请项

        @Override
        protected Object doInBackground(Object[] p1) {

            // Runs on a worker thread; the raw AsyncTask types force the casts here and in
            // onPostExecute.
            return cancelApply((Integer[]) p1);
        }

        protected void onPostExecute(Object p1) {

            // Runs on the UI thread, so the dialog and toast work is done here rather than in the
            // background.
            showResult((Boolean) p1);
        }

        /**
         * 取消申请
         */
        protected Boolean cancelApply(Integer... p) {
            try {
                //获取提款对象
                Distill distill = distills.get(p[0]);
                //新建提款调用
                AppCall call = User.distillHandle(distill.getId(), -2, "");

                //判断申请结果
                if (call != null) {
                    // An empty Error field means success: the local item is marked -2, so the next
                    // bind shows the new status and hides the cancel button.
                    if ("".equals(call.Error)) {
                        distills.get(p[0]).setResult(-2);
                        position = p[0];
                        return true;
                    } else {
                        error = call.Error;
                    }
                }
                return false;
            } catch (Exception es) {
                es.printStackTrace();
                return false;
            }
        }

        /*展示申请结果
         */
        protected void showResult(Boolean result) {
            loadingDialog.dismiss();
            if (result) {
                ToastyUtil.showPlainToastOnUi(context, "撤销成功");
                // Re-binding the row reads result -2, so LotteryState.getWithdrawStatus gives the
                // new label and the cancel button is hidden.
                notifyItemChanged(position);
            } else {
                if ("".equals(error)) {
                    ToastyUtil.showPlainToastOnUi(context, "撤销失败，请稍后重试");
                } else {
                    ToastyUtil.showPlainToastOnUi(context, error);
                }
            }
        }

    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView feesText; // 手续费
        TextView timeText; //时间
        TextView moneyText; //提款金额
        TextView stateText; //审核状态
        TextView cancelText; //撤销申请
        TextView memoText; //拒绝原因
        TextView numberText; //提款编号
        LinearLayout memoLayout; //拒绝原因Layout
        LinearLayout drawItemLayout; // 每个提款条目Layout

        public ViewHolder(View view) {
            super(view);
            feesText = view.findViewById(R.id.item1_txt_Fees);
            timeText = view.findViewById(R.id.item1_txt_time);
            moneyText = view.findViewById(R.id.item1_txt_money);
            stateText = view.findViewById(R.id.item1_txt_state);
            cancelText = view.findViewById(R.id.tem1_txt_Cancel_apply);
            memoText = view.findViewById(R.id.item1_txt_Memo);
            numberText = view.findViewById(R.id.item1_txt_no);
            drawItemLayout = view.findViewById(R.id.layout_draw_item);
            memoLayout = view.findViewById(R.id.layout_memo);
            typeText = view.findViewById(R.id.item_txt_type);
        }
    }
}
