/*
 * Builds and shows the app's modal dialogs, plus one bottom popup, through static helpers. A
 * helper typically inflates a layout, fills it from its arguments, and wires buttons that dismiss
 * the dialog and report the user's choice through a small callback interface. It then sizes the
 * window to a fraction of the screen and calls show(). Most entry points first give up on a null
 * context or a finishing AppCompatActivity, and the sizing helpers cast the context to an
 * activity, so any dialog that gets sized needs an activity context. Static fields carry state
 * between calls: feeIndex holds the fee tier shared by the chase and commit dialogs, the reward
 * fields hold the open popup and its chosen multiple for the shared onclick handler, and
 * loadingMore guards paging of red packet records. Some dialogs read account, version or
 * preference data to decide which controls to show.
 */
package britenex.ydniu.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.adapter.FilterAdapter;
import britenex.ydniu.adapter.MatchFilterAdapter;
import britenex.ydniu.adapter.ModuleAndProvinceAdapter;
import britenex.ydniu.adapter.RewardTimeAdapter;
import britenex.ydniu.async.RedPacketAsync;
import britenex.ydniu.entity.GrabRedPacketDetail;
import britenex.ydniu.entity.HomeTabTitle;
import britenex.ydniu.entity.LotteryData1;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.Match_filter;
import britenex.ydniu.entity.OpenOptionBean;
import britenex.ydniu.entity.SystemCheckVersion;
import britenex.ydniu.fragment.adapter.HomeTabTitleAdapter;
import britenex.ydniu.html.H54PayHtml;
import britenex.ydniu.interf.OnCancelOrConfirmClickListener;
import britenex.ydniu.interf.OnIssueCountAndTimeListener;
import britenex.ydniu.interf.ResultListener;
import britenex.ydniu.member.Reward;
import britenex.ydniu.recharge.RechargeListNew;
import britenex.ydniu.talk.adapter.GrabAdapter;
import britenex.ydniu.widget.SpaceItemDecoration;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;
import com.bigman.wmzx.customcardview.library.CardView;
import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members and is never instantiated. Most dialogs use the R.style.Dialog theme.
 * Several helpers read and write the static fee and reward fields declared below, so only one fee
 * dialog and one reward popup should be open at a time.
 */
public class DialogUtils {
    /**
     * String-valued result callback. The filter dialogs pass the chosen game name, the copy dialog
     * passes the typed multiple, the password dialog passes the trimmed password and the pay
     * dialog passes an empty string. Cancel paths here always pass an empty string.
     */
    public interface DialogMessageClick {
        void onConfirmMessage(String msg);

        void onCancelMessage(String msg);
    }

    /**
     * 竞彩足球筛选赛事框
     *
     * @param list
     * @param listener
     */
    public static void showMatchFilterDialog(final Context context, List<Match> list, final DialogMessageClick listener) {
        // Returns without a dialog or callback when the context is null or the AppCompatActivity
        // is already finishing, so the caller hears nothing in that case.
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View content = View.inflate(context, R.layout.dialog_match_filter, null);
        TextView jc_match_count = (TextView) content.findViewById(R.id.jc_match_count);
        TextView match_text_commit = (TextView) content.findViewById(R.id.match_text_commit);
        TextView match_text_cancel = (TextView) content.findViewById(R.id.match_text_cancel);
        // MatchUtils turns the basketball matches into filter entries. The span lookup below and
        // the confirm handler both read this same list object.
        final List<Match_filter> filters = MatchUtils.buildBasketballFilters(context, list);
        RecyclerView recycle_match_filter = (RecyclerView) content.findViewById(R.id.recycle_match_filter);
        recycle_match_filter.setHasFixedSize(true);
        recycle_match_filter.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(context, 6)));
        // Uses twelve spans per row. An entry of type 1 takes all 12 and sits alone on its row,
        // and any other entry takes 4, so three fit side by side. For example, types [1,0,0,0,0]
        // lay out as one full row, then a row of three cells, then a single cell.
        GridLayoutManager manager = new GridLayoutManager(context, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (filters.get(position).getType() == 1) {
                    return 12;
                }
                return 4;
            }
        });
        recycle_match_filter.setLayoutManager(manager);

        // The count covers every match passed in, not just the filtered ones. The list must be
        // non-null, because both this line and MatchUtils read it.
        jc_match_count.setText("共" + list.size() + "场");
        MatchFilterAdapter adapter = new MatchFilterAdapter(context);
        recycle_match_filter.setAdapter(adapter);
        // The adapter gets the same list the span lookup reads, so whatever selection flags end up
        // on these entries decide what the confirm handler reports.
        adapter.setFilters(filters);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // Sizes the window to 90% of the screen width and 70% of its height. setDialogSize casts
        // the context to AppCompatActivity, so any other context type throws ClassCastException
        // here.
        setDialogSize(context, 0.9, 0.7, dialog);
        dialog.show();

        // 确定
        match_text_commit.setOnClickListener(v -> {
            // Reports only the first selected entry's game name and then stops scanning. If
            // nothing is selected, the listener is not called at all and the dialog simply closes.
            for (Match_filter match_filter : filters) {
                if (match_filter.isSelector()) {
                    listener.onConfirmMessage(match_filter.getGameName());
                    break;
                }
            }
            dialog.dismiss();
        });

        // 取消
        match_text_cancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * 竞彩足球筛选赛事框
     *
     * @param list
     * @param listener
     */
    public static void showSecondaryMatchFilter(final Context context, List<Match> list, final DialogMessageClick listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View content = View.inflate(context, R.layout.dialog_match_filter, null);
        TextView jc_match_count = (TextView) content.findViewById(R.id.jc_match_count);
        TextView match_text_commit = (TextView) content.findViewById(R.id.match_text_commit);
        TextView match_text_cancel = (TextView) content.findViewById(R.id.match_text_cancel);
        // Same layout, spans and confirm rule as the basketball variant above, but the entries
        // come from the football builder in MatchUtils.
        final List<Match_filter> filters = MatchUtils.buildFootballFilters(context, list);
        RecyclerView recycle_match_filter = (RecyclerView) content.findViewById(R.id.recycle_match_filter);
        recycle_match_filter.setHasFixedSize(true);
        recycle_match_filter.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(context, 6)));
        GridLayoutManager manager = new GridLayoutManager(context, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (filters.get(position).getType() == 1) {
                    return 12;
                }
                return 4;
            }
        });
        recycle_match_filter.setLayoutManager(manager);

        jc_match_count.setText("共" + list.size() + "场");
        MatchFilterAdapter adapter = new MatchFilterAdapter(context);
        recycle_match_filter.setAdapter(adapter);
        adapter.setFilters(filters);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setDialogSize(context, 0.9, 0.7, dialog);
        dialog.show();

        // 确定
        match_text_commit.setOnClickListener(v -> {
            // Stops at the first selected entry. With no selection, confirm only closes the
            // dialog.
            for (Match_filter match_filter : filters) {
                if (match_filter.isSelector()) {
                    listener.onConfirmMessage(match_filter
                            .getGameName());
                    break;
                }
            }
            dialog.dismiss();
        });

        // 取消
        match_text_cancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Result of the fee dialogs. isCheck is the copy checkbox state, and fee is derived from the
     * static feeIndex at confirm time. Each dialog adjusts that value in its own way before
     * reporting it.
     */
    public interface BtnCopyClick {
        void onConfirmClicked(boolean isCheck, int fee);

        void onCancelClicked();
    }

    /**
     * Shared fee tier, 0 to 4. selectFeeButton and the commit handlers write it, and confirm
     * handlers read it. Because it is static, a fee dialog that does not reset it starts from
     * whatever the previous dialog left behind.
     */
    private static int feeIndex = 0;// 手续费的索引
    /**
     * True while a further page of red packet grab records is being fetched, so repeated idle
     * scroll events do not start a second request. It is reset whenever the details dialog opens.
     */
    private static boolean loadingMore;

    /**
     * 追号提交的提示框
     *
     * @param confirmText 确定按钮文字
     * @param cancelText  取消按钮文字
     * @param lotteryName 彩种名称
     * @param money       金额
     * @param context     上下文
     * @param listener    监听
     */
    public static void showChaseDialog(String confirmText, String cancelText,
                                       String lotteryName, String money, final Context context,
                                       final BtnCopyClick listener) {
        if (isContextInvalid(context)) {
            return;
        }

        // Each call builds a fresh Dialog and inflates a fresh layout; no view is reused between
        // calls.
        final Dialog dialog = new Dialog(context, R.style.Dialog);

        View content = View.inflate(context, R.layout.dialog_chase, null);
        TextView dialog_lotteryName = (TextView) content
                .findViewById(R.id.dialog_lotteryName);
        TextView dialog_money = (TextView) content
                .findViewById(R.id.dialog_money);
        Button chase_cancel = (Button) content
                .findViewById(R.id.dialog_chase_cancel);
        Button chase_confirm = (Button) content
                .findViewById(R.id.dialog_chase_confirm);
        // 手续费档位重置为第一档
        feeIndex = 0;
        final CheckBox dialog1_iscopy = (CheckBox) content
                .findViewById(R.id.dialog1_iscopy);
        final TextView dialog_fee0 = (TextView) content
                .findViewById(R.id.dialog_fee0);
        final TextView dialog_fee1 = (TextView) content
                .findViewById(R.id.dialog_fee1);
        final TextView dialog_fee2 = (TextView) content
                .findViewById(R.id.dialog_fee2);
        final TextView dialog_fee3 = (TextView) content
                .findViewById(R.id.dialog_fee3);
        final TextView dialog_fee4 = (TextView) content
                .findViewById(R.id.dialog_fee4);
        // Each of the five tier views gets its own onclick instance holding all five views. The
        // handler works out the tier from the clicked view's id, clears the other highlights and
        // stores the tier in feeIndex.
        dialog_fee0.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee1.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee2.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee3.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee4.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));

        // Ticking the box selects tier 0. Unticking passes -1, which reaches the default branch of
        // selectFeeButton: all five highlights are cleared and feeIndex keeps its last value.
        dialog1_iscopy
                .setOnCheckedChangeListener((buttonView, isChecked) -> selectFeeButton(dialog1_iscopy.isChecked() ? 0 : -1, dialog_fee0, dialog_fee1,
                        dialog_fee2, dialog_fee3, dialog_fee4));

        chase_cancel.setText(cancelText);
        chase_confirm.setText(confirmText);
        dialog_lotteryName.setText(lotteryName);
        dialog_money.setText(money);

        // The dialog closes before the callback. When the box is ticked, the current tier is
        // reported as it is. When it is not, feeIndex + 1 is reported: an unticked box with
        // feeIndex 0 yields fee 1, and one unticked after choosing tier 3 yields 4.
        chase_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirmClicked(dialog1_iscopy.isChecked(),
                    dialog1_iscopy.isChecked() ? feeIndex : feeIndex + 1);
        });

        chase_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancelClicked();
        });

        dialog.setContentView(content);
        // Only the width is fixed, at 90% of the screen; the height follows the content. The
        // dialog is not cancellable, so back does not close it and one of the two buttons must be
        // pressed.
        setDialogWidth(context, 0.9, dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 长提示框
     *
     * @param context
     * @param message 展示数据
     * @param cancel  取消字样
     * @param sure    确定字样
     * @param click   监听
     */

    public static void showTipsDialog(final Context context, String message,
                                      String cancel, String sure, final DialogTextClick click) {
        if (isContextInvalid(context)) {
            return;
        }

        // Any exception while building or showing is printed and swallowed, for example a
        // non-Activity context failing the cast in setDialogWidth. The caller then gets neither a
        // dialog nor a callback.
        try {
            final Dialog dialog = new Dialog(context, R.style.Dialog);
            View v = View
                    .inflate(context, R.layout.dialog_lottery_tips, null);

            TextView btn_ok = (TextView) v.findViewById(R.id.tips_sure);
            TextView btn_cancel = (TextView) v.findViewById(R.id.tips_cancel);
            TextView tv_tip_content = (TextView) v
                    .findViewById(R.id.tips_content);

            tv_tip_content.setText(message);
            dialog.setContentView(v);
            dialog.setCancelable(true);
            setDialogWidth(context, 0.9, dialog);
            dialog.show();

            // Labels and listeners are set after show(). The views already exist at this point,
            // and the listeners are only read on a later click.
            btn_cancel.setText(cancel);
            btn_ok.setText(sure);
            // 确定
            btn_ok.setOnClickListener(view -> {
                dialog.dismiss();
                click.onConfirm();
            });
            // 取消
            btn_cancel.setOnClickListener(view -> {
                dialog.dismiss();
                click.onCancel();
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 带图标的长提示框
     *
     * @param context
     * @param message 展示数据
     * @param cancel  取消字样
     * @param sure    确定字样
     * @param type    为0时隐藏图标
     * @param isShow  为true时不弹出
     * @param click   监听
     */

    public static void showTipsDialogWithImage(final Context context, String message,
                                               String cancel, String sure, int type, boolean isShow, final DialogTextClick click) {
        // When isShow is true, the method returns at once with no dialog and no callback. Unlike
        // most helpers here, it has no context check; failures, including a non-Activity context
        // in setDialogWidth, end in the catch below.
        if (isShow) {
            return;
        }

        try {
            final Dialog dialog = new Dialog(context, R.style.Dialog);
            View v = View
                    .inflate(context, R.layout.dialog_lottery_tips, null);

            TextView btn_ok = (TextView) v.findViewById(R.id.tips_sure);
            TextView btn_cancel = (TextView) v.findViewById(R.id.tips_cancel);
            TextView tv_tip_content = (TextView) v
                    .findViewById(R.id.tips_content);
            ImageView tips_img = (ImageView) v.findViewById(R.id.tips_img);
            tv_tip_content.setText(message);
            dialog.setContentView(v);
            dialog.setCancelable(true);
            setDialogWidth(context, 0.9, dialog);
            dialog.show();

            // Type 0 removes the icon and its space (GONE). Any other value, negative included,
            // shows it.
            if (type == 0) {
                tips_img.setVisibility(View.GONE);
            } else {
                tips_img.setVisibility(View.VISIBLE);
            }

            btn_cancel.setText(cancel);
            btn_ok.setText(sure);
            // 确定
            btn_ok.setOnClickListener(view -> {
                dialog.dismiss();
                click.onConfirm();
            });
            // 取消
            btn_cancel.setOnClickListener(view -> {
                dialog.dismiss();
                click.onCancel();
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 确认取消框
     *
     * @param context
     * @param message
     * @param listener
     */
    public static void showExitDialog(final Context context, String message,
                                      final DialogTextClick listener) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View content = View.inflate(context, R.layout.dialog_exit, null);
        TextView text_exit = (TextView) content.findViewById(R.id.text_exit);
        TextView dialog_content = (TextView) content
                .findViewById(R.id.exit_content);
        TextView text_cancel = (TextView) content
                .findViewById(R.id.text_cancel);

        dialog_content.setText(message);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        setDialogWidth(context, 0.9, dialog);
        dialog.show();

        // Both buttons close the dialog before notifying the listener. The back key also closes
        // it, because the dialog is cancellable, and then neither callback runs.
        text_exit.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onConfirm();
        });

        text_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onCancel();
        });
    }

    /**
     * 跟单显示框
     *
     * @param context  上下文
     * @param message  显示内容
     * @param state    单倍金额
     * @param listener 监听
     */
    public static void showCopySchemeDialog(final Context context, String message,
                                            int state, final DialogMessageClick listener) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View content = View.inflate(context, R.layout.dialog_copy, null);
        TextView scheme_name = (TextView) content
                .findViewById(R.id.copy_scheme_name);
        TextView copy_scheme_money = (TextView) content
                .findViewById(R.id.copy_scheme_money);
        final EditText copy_scheme_multiple = (EditText) content
                .findViewById(R.id.copy_scheme_multiple);
        final TextView copy_scheme_total_money = (TextView) content
                .findViewById(R.id.copy_scheme_total_money);

        TextView ok = (TextView) content.findViewById(R.id.dialog_copy_sure);
        TextView no = (TextView) content.findViewById(R.id.dialog_copy_cancel);

        View copy_scheme_add = content.findViewById(R.id.copy_scheme_add);
        View copy_scheme_reduce = content
                .findViewById(R.id.copy_scheme_reduce);
        // Plus button. An empty field becomes 1; otherwise the value goes up by one. No upper
        // bound is applied here, because the text watcher below clamps the new text to 9999 when
        // it is set.
        copy_scheme_add.setOnClickListener(v -> {
            if ("".equals(copy_scheme_multiple.getText().toString()))
                copy_scheme_multiple.setText("1");
            else {
                int mAdd = Integer.parseInt(copy_scheme_multiple.getText().toString()) + 1;
                copy_scheme_multiple.setText(mAdd + "");
            }
        });

        // Minus button. An empty field becomes 1, and the value never drops below 1: 1 stays 1 and
        // 5 becomes 4.
        copy_scheme_reduce.setOnClickListener(v -> {
            if ("".equals(copy_scheme_multiple.getText().toString()))
                copy_scheme_multiple.setText("1");
            else {
                int mAdd = Integer.parseInt(copy_scheme_multiple.getText().toString());
                mAdd = mAdd > 1 ? mAdd - 1 : mAdd;
                copy_scheme_multiple.setText(mAdd + "");
            }
        });

        // 确定事件
        ok.setOnClickListener(v -> {
            // Reports the raw field text, which is empty if the user cleared it, so the receiver
            // must handle "" as well as a number up to 9999.
            listener.onConfirmMessage(copy_scheme_multiple.getText()
                    .toString());
            dialog.dismiss();
        });

        // 取消事件
        no.setOnClickListener(v -> {
            // Cancel always reports an empty string before closing.
            listener.onCancelMessage("");
            dialog.dismiss();
        });

        // Recomputes the total on every edit. Because the watcher is attached before the initial
        // setText("1") below, that call already runs it once.
        copy_scheme_multiple.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end, because the programmatic setText calls in this
                // dialog would otherwise leave it at the start of the field.
                copy_scheme_multiple.setSelection(s.length());

                // Above 9999, a toast appears and setText("9999") re-enters this watcher. The
                // nested pass writes the total for 9999, and the outer pass then reads the field
                // again and writes the same total. With a single stake of 2 and input 10000, the
                // total shown is 19998元.
                if (s.length() != 0
                        && Integer.parseInt(copy_scheme_multiple.getText()
                        .toString()) > 9999) {
                    ToastyUtil.showPlainToastOnUi(context, "最大9999倍");
                    copy_scheme_multiple.setText(9999 + "");
                }
                // Empty text counts as multiple 0, so the total reads 0元. Otherwise the total is
                // the multiple times the single stake, e.g. 3 × 8 gives 24元.
                int income = "".equals(copy_scheme_multiple.getText().toString()) ? 0
                        : Integer.parseInt(copy_scheme_multiple.getText()
                        .toString()) * state;
                copy_scheme_total_money.setText(Html.fromHtml("共需金额: "
                        + "<font color='#E12120'>" + income + "元"));

            }
        });

        String SchemeName = "您将复制  <font color='#4C5C90'>" + message
                + "</font>的方案";
        scheme_name.setText(Html.fromHtml(SchemeName));
        String SchemeMoney = "单倍金额: <font color='#E12120'>" + state
                + "元";
        copy_scheme_money.setText(Html.fromHtml(SchemeMoney));

        // Resetting to 1 fires the watcher. The total written on the next lines equals state × 1,
        // so both writes agree.
        copy_scheme_multiple.setText("1");
        String totalMoney = "共需金额: <font color='#E12120'>" + state
                + "元";
        copy_scheme_total_money.setText(Html.fromHtml(totalMoney));

        dialog.setContentView(content);
        setDialogWidth(context, 0.9, dialog);// 设置布局宽度

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Receives the nickname from showNickNameDialog, only after it was checked to be non-empty.
     */
    public interface DialogCommit {
        void commit(String nickName);
    }

    /**
     * 版本更新提示框
     */
    public static void showUpdateDialog(Context context,
                                        SystemCheckVersion version, final DialogTextClick listener) {

        // A null version shows nothing. There is no context check, so the caller must pass a live
        // Activity, which setDialogWidth casts.
        if (version == null) {
            return;
        }
        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_update, null);

        WebView update_content_web = (WebView) mView.findViewById(R.id.update_content_web);
        update_content_web.getSettings().setDefaultTextEncodingName("UTF-8");

        update_content_web.loadDataWithBaseURL(null, version.getVersion_Content(), "text/html", "UTF-8", null);

        update_content_web.setWebChromeClient(new WebChromeClient());
        // This client only forwards onPageFinished to the default behaviour, so the notes load as
        // with a plain client.
        update_content_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {

                super.onPageFinished(webView, s);
            }

        });

        TextView update_sure = (TextView) mView.findViewById(R.id.update_sure);
        View update_closed_img = mView.findViewById(R.id.update_closed_img);

        TextView text_version_tag = (TextView) mView.findViewById(R.id.text_version_tag);
        // 版本号，安装包类别，安装包大小
        text_version_tag.setText(HtmlStr.fromHtml(version.getApp_Name() + " " + version.getVersion_Num() + "&nbsp;&nbsp;&nbsp;&nbsp;"
                + version.getVersion_Type() + "&nbsp;&nbsp;&nbsp;&nbsp;" + version.getPackage_Weight()));

        // 确定
        update_sure.setOnClickListener(view -> {
            // Confirm notifies before dismissing. The close image only dismisses, so this dialog
            // never calls onCancel.
            listener.onConfirm();
            mDialog.dismiss();
        });
        // 取消
        update_closed_img.setOnClickListener(view -> mDialog.dismiss());

        // 强制更新
        if (0 == version.getUpdate_Way()) {
            mDialog.setCancelable(false);
            update_closed_img.setVisibility(View.GONE);
        } else {
            mDialog.setCancelable(true);
            update_closed_img.setVisibility(View.VISIBLE);
        }
        mDialog.setContentView(mView);
        setDialogWidth(context, 0.8, mDialog);

        mDialog.show();

    }

    /**
     * 自定义通用dialog
     *
     * @param context
     * @param msg
     * @param isShow   为true时不弹出
     * @param listener 事件监听
     */
    public static void showMessageBox(final Context context, String msg, boolean isShow, final DialogConfirmClick listener) {

        // When isShow is true, nothing is built. There is no context check; a failure such as a
        // non-Activity context is printed by the catch below.
        if (isShow) {
            return;
        }

        try {
            final Dialog mDialog = new Dialog(context, R.style.Dialog);
            View mView = View.inflate(context, R.layout.dialog_message_box,
                    null);
            TextView box_content = (TextView) mView
                    .findViewById(R.id.box_content);

            TextView box_confirm = (TextView) mView
                    .findViewById(R.id.box_confirm);
            // msg is parsed as HTML, so tags such as font or br format it. The listener may be
            // null, in which case confirm just closes the box.
            box_content.setText(Html.fromHtml(msg));
            // 确定
            box_confirm.setOnClickListener(view -> {
                mDialog.dismiss();
                if (listener != null) {
                    listener.confirm();
                }

            });
            mDialog.setContentView(mView);
            setDialogWidth(context, 0.9, mDialog);

            mDialog.setCancelable(true);

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogConfirmClick {
        void confirm();
    }

    /**
     * Amount callback used by showCustomMoneyDialog. onPasswordConfirmed receives the trimmed text
     * and onPasswordCancelled an empty string.
     */
    public interface PayPwd {
        void onPasswordConfirmed(String pwd);

        void onPasswordCancelled(String pwd);
    }

    public static void showPayPwdDialog(final Context context,
                                        final DialogMessageClick callback) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        final View content = View.inflate(context, R.layout.dialog_paypwd,
                null);
        final EditText pwd = (EditText) content.findViewById(R.id.dialog_pwd);

        final TextView sure = (TextView) content.findViewById(R.id.dialog_sure);
        TextView ensure = (TextView) content
                .findViewById(R.id.dialog_ensure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a rejected entry shows a toast and the
                // user must reopen the dialog. Length is tested before trimming and must exceed 1:
                // "a" is rejected, while " a" passes and is reported as "a".
                dialog.dismiss();
                if (pwd.getText().toString().length() > 1) {
                    callback.onConfirmMessage(pwd.getText().toString().trim());
                } else {
                    ToastyUtil.showPlainToastOnUi(
                            context, "请输入支付密码");
                }

            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancelMessage("");
                dialog.dismiss();
            }
        });

        dialog.setContentView(content);
        setDialogWidth(context, 0.9, dialog);
        // Not cancellable, so back cannot close it; only the two buttons can.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 确认提交框
     *
     * @param context  上下文
     * @param gpcName  方案名字
     * @param buyMoney 购买金额
     * @param issueNum 购买期数
     * @param listener 监听
     */
    public static void showGpcCommitDialog(final Context context, String gpcName,
                                           String buyMoney, String issueNum, final BtnCopyClick listener) {
        if (isContextInvalid(context)) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        final View content = View.inflate(context, R.layout.dialog_gpccommit,
                null);
        TextView dialog_gpclotteryName = (TextView) content
                .findViewById(R.id.dialog_gpclotteryName);
        TextView dialog_gpcbuyMoney = (TextView) content
                .findViewById(R.id.dialog_gpcbuyMoney);
        TextView dialog_gpcIssue = (TextView) content
                .findViewById(R.id.dialog_gpcIssue);
        TextView dialog_cancel = (TextView) content
                .findViewById(R.id.dialog_cancel);
        TextView dialog_commit = (TextView) content
                .findViewById(R.id.dialog_commit);
        TextView lottery_treaty = (TextView) content.findViewById(R.id.lottery_treaty);

        dialog_gpcbuyMoney.setText(Html.fromHtml(buyMoney
                + "<font color=\"#000000\">元</font>"));
        dialog_gpcIssue.setText(Html.fromHtml(" " + issueNum
                + "<font color=\"#000000\">期</font>"));

        final CheckBox dialog_iscopy = (CheckBox) content
                .findViewById(R.id.dialog_iscopy);
        final CheckBox dialog_lottery_agreement = (CheckBox) content
                .findViewById(R.id.dialog_lottery_agreement);
        final LinearLayout dialog_is_copy_layout = (LinearLayout) content
                .findViewById(R.id.dialog_is_copy_layout);
        LinearLayout layout_copy_setting = (LinearLayout) content
                .findViewById(R.id.layout_copy_setting);

        // 手续费档位
        final TextView dialog_fee0 = (TextView) content
                .findViewById(R.id.dialog_fee0);
        final TextView dialog_fee1 = (TextView) content
                .findViewById(R.id.dialog_fee1);
        final TextView dialog_fee2 = (TextView) content
                .findViewById(R.id.dialog_fee2);
        final TextView dialog_fee3 = (TextView) content
                .findViewById(R.id.dialog_fee3);
        final TextView dialog_fee4 = (TextView) content
                .findViewById(R.id.dialog_fee4);
        // The copy state from preferences defaults to 1 when the key is missing or empty. A stored
        // value must be an integer string, or parseInt throws.
        int copyState = 1;
        String copy = PreferencesUtil.getString(context, "copyState");
        if (copy != null && !"".equals(copy)) {
            copyState = Integer.parseInt(copy);
        }
        // A name containing "_copy" enables the copy settings, and its last five characters are
        // cut off. This removes the suffix when it ends the name, e.g. "ABC_copy" becomes "ABC".
        // Without the suffix, the whole copy section is hidden.
        if (!gpcName.contains("_copy")) {
            layout_copy_setting.setVisibility(View.GONE);
        } else {
            gpcName = gpcName.substring(0, gpcName.length() - 5);
            LogUtils.debug("LotteryState", copyState + "");
            // Copy state 1 opens the fee row with the box ticked and tier 0 highlighted.
            // setChecked runs before the change listener is attached below, so it does not trigger
            // that listener.
            if (copyState == 1) {
                dialog_is_copy_layout.setVisibility(View.VISIBLE);
                dialog_iscopy.setChecked(true);
                selectFeeButton(0, dialog_fee0, dialog_fee1, dialog_fee2,
                        dialog_fee3, dialog_fee4);
            } else {
                layout_copy_setting.setVisibility(View.GONE);
            }
        }

        dialog_gpclotteryName.setText(Html.fromHtml(" " + gpcName
                + "<font color=\"#000000\"> 方案:</font>"));

        lottery_treaty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startUserAgreement(context);
            }
        });

        // Aliases for the five tier views, in order. They refer to the same objects as dialog_fee0
        // to dialog_fee4.
        final TextView finalDialog_fee = dialog_fee0;
        final TextView dialog_fee5 = dialog_fee1;
        final TextView finalDialog_fee1 = dialog_fee2;
        final TextView finalDialog_fee2 = dialog_fee3;
        final TextView finalDialog_fee3 = dialog_fee4;
        dialog_iscopy
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Ticking or unticking shows or hides the tier row. Both directions
                        // highlight tier 0 and set feeIndex to 0.
                        if (isChecked) {
                            dialog_is_copy_layout.setVisibility(View.VISIBLE);
                        } else {
                            dialog_is_copy_layout.setVisibility(View.GONE);
                        }
                        selectFeeButton(0, finalDialog_fee, dialog_fee5,
                                finalDialog_fee1, finalDialog_fee2,
                                finalDialog_fee3);
                    }
                });

        dialog_fee0.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee1.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee2.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee3.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee4.setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                dialog_fee2, dialog_fee3, dialog_fee4));

        dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked copy box forces fee 0, whatever tier is highlighted. The agreement
                // box must be ticked; otherwise a toast appears and the dialog stays open, with
                // feeIndex already reset if copy was off.
                boolean isCheckCopy = false;
                if (!dialog_iscopy.isChecked()) {
                    // 不收手续费
                    feeIndex = 0;
                } else {// 收手续费
                    isCheckCopy = true;
                }
                if (dialog_lottery_agreement.isChecked()) {
                    dialog.dismiss();
                    listener.onConfirmClicked(isCheckCopy, feeIndex);
                } else {
                    ToastyUtil.showPlainToastOnUi(
                            context, "请先同意用户协议!");
                }

            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes and reports onCancelClicked without touching feeIndex.
                dialog.dismiss();
                listener.onCancelClicked();
            }
        });

        dialog.setContentView(content);
        setDialogWidth(context, 0.9, dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void selectFeeButton(int index, TextView feeButton0, TextView feeButton1,
                                        TextView feeButton2, TextView feeButton3, TextView feeButton4) {
        // Clears all five highlights, then highlights the view at index and records the index in
        // feeIndex. An index outside 0 to 4, such as the -1 sent when the chase checkbox is
        // cleared, leaves all five plain and feeIndex unchanged.
        feeButton0.setSelected(false);
        feeButton1.setSelected(false);
        feeButton2.setSelected(false);
        feeButton3.setSelected(false);
        feeButton4.setSelected(false);

        switch (index) {
            case 0:
                feeButton0.setSelected(true);
                feeIndex = 0;
                break;
            case 1:
                feeButton1.setSelected(true);
                feeIndex = 1;
                break;
            case 2:
                feeButton2.setSelected(true);
                feeIndex = 2;
                break;
            case 3:
                feeButton3.setSelected(true);
                feeIndex = 3;
                break;
            case 4:
                feeButton4.setSelected(true);
                feeIndex = 4;
                break;
            default:
                break;
        }
    }

    /**
     * Click handler shared by two groups of views and dispatched on the clicked view's id. One
     * group is the five fee tiers, built with the five-view constructor. The other is the reward
     * popup's options and its cancel and confirm views, built with the six-view constructor. The
     * reward cases use the static rewardPopup and textClick set by showRewardPopup.
     */
    static class onclick implements View.OnClickListener {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        TextView text5;
        TextView text6;

        /**
         * Five-view form for the fee tiers. text6 stays null, and the fee cases never pass it on.
         */
        public onclick(TextView text1, TextView text2, TextView text3,
                       TextView text4, TextView text5) {
            super();
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.text4 = text4;
            this.text5 = text5;
        }

        /**
         * Six-view form for the reward options. Every reward case passes all six views so the
         * highlight can move between them.
         */
        public onclick(TextView text1, TextView text2, TextView text3,
                       TextView text4, TextView text5, TextView text6) {
            super();
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.text4 = text4;
            this.text5 = text5;
            this.text6 = text6;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_fee0:
                    selectFeeButton(0, text1, text2, text3, text4, text5);
                    break;
                case R.id.dialog_fee1:
                    selectFeeButton(1, text1, text2, text3, text4, text5);
                    break;
                case R.id.dialog_fee2:
                    selectFeeButton(2, text1, text2, text3, text4, text5);
                    break;
                case R.id.dialog_fee3:
                    selectFeeButton(3, text1, text2, text3, text4, text5);
                    break;
                case R.id.dialog_fee4:
                    selectFeeButton(4, text1, text2, text3, text4, text5);
                    break;

                // Reward options map to fixed multiples: text1 0.1, text2 0.5, text3 1, text4 10,
                // text5 100, text6 20. Each case writes the index and multiple to the static
                // fields that the confirm case later reads.
                case R.id.reward_text1:
                    rewardIndex = 0;
                    rewardMultiple = 0.1;
                    selectRewardButton(rewardIndex, text1, text2, text3, text4, text5, text6);
                    break;

                case R.id.reward_text2:
                    rewardIndex = 1;
                    rewardMultiple = 0.5;
                    selectRewardButton(rewardIndex, text1, text2, text3, text4, text5, text6);
                    break;

                case R.id.reward_text3:
                    rewardIndex = 2;
                    rewardMultiple = 1;
                    selectRewardButton(rewardIndex, text1, text2, text3, text4, text5, text6);
                    break;


                case R.id.reward_text4:
                    rewardIndex = 3;
                    rewardMultiple = 10;
                    selectRewardButton(rewardIndex, text1, text2, text3, text4, text5, text6);
                    break;

                case R.id.reward_text5:
                    rewardIndex = 4;
                    rewardMultiple = 100;
                    selectRewardButton(rewardIndex, text1, text2, text3, text4, text5, text6);
                    break;

                case R.id.reward_text6:
                    rewardIndex = 5;
                    rewardMultiple = 20;
                    selectRewardButton(rewardIndex, text1, text2, text3, text4, text5, text6);
                    break;

                // Option 7 has no multiple. Index 6 falls to the default branch of
                // selectRewardButton and clears every highlight, then onCancel is reported and the
                // popup closes. rewardMultiple keeps its earlier value.
                case R.id.reward_text7:
                    rewardIndex = 6;
                    selectRewardButton(rewardIndex, text1, text2, text3, text4, text5, text6);
                    textClick.onCancel();
                    rewardPopup.dismiss();
                    break;


                case R.id.reward_cancle:
                    // The popup's cancel view reports onSure, not onCancel, and then closes the
                    // popup.
                    textClick.onSure();
                    rewardPopup.dismiss();
                    break;

                case R.id.reward_sure:
                    // Confirm sends the stored double as text, so choosing option 4 sends "10.0"
                    // and option 1 sends "0.1".
                    textClick.onSureWithText(rewardMultiple + "");
                    rewardPopup.dismiss();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 提交提示框
     *
     * @param buyInfo  方案名
     * @param buyMoney 购买金额
     * @param palyWays 玩法
     * @param context  上下文
     * @param listener 监听
     */
    public static void showMatchCommitDialog(String buyInfo, String buyMoney,
                                             String palyWays, final Context context, final BtnCopyClick listener) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        final View content = View.inflate(context,
                R.layout.dialog_match_commit, null);
        TextView dialog_play_ways = (TextView) content.findViewById(R.id.dialog_play_ways);
        TextView dialog_jczqbuyMoney = (TextView) content
                .findViewById(R.id.dialog_jczqbuyMoney);
        TextView dialog_playsWay = (TextView) content
                .findViewById(R.id.dialog_playsWay);
        final TextView dialog_cancel = (TextView) content
                .findViewById(R.id.dialog_cancel);
        final TextView dialog_commit = (TextView) content
                .findViewById(R.id.dialog_commit);
        LinearLayout dialog_plays_way_layout = (LinearLayout) content
                .findViewById(R.id.dialog_plays_way_layout);
        final CheckBox dialog_iscopy = (CheckBox) content
                .findViewById(R.id.dialog_iscopy);
        final LinearLayout dialog_is_copy_layout = (LinearLayout) content
                .findViewById(R.id.dialog_is_copy_layout);
        LinearLayout layout_copy_setting = (LinearLayout) content
                .findViewById(R.id.layout_copy_setting);

        // 手续费档位
        final TextView dialog_fee0 = (TextView) content
                .findViewById(R.id.dialog_fee0);
        final TextView dialog_fee1 = (TextView) content
                .findViewById(R.id.dialog_fee1);
        final TextView dialog_fee2 = (TextView) content
                .findViewById(R.id.dialog_fee2);
        final TextView dialog_fee3 = (TextView) content
                .findViewById(R.id.dialog_fee3);
        final TextView dialog_fee4 = (TextView) content
                .findViewById(R.id.dialog_fee4);
        TextView lottery_treaty = (TextView) content.findViewById(R.id.lottery_treaty);

        CheckBox dialog_lottery_agreement = (CheckBox) content.findViewById(R.id.dialog_lottery_agreement);

        lottery_treaty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startUserAgreement(context);
            }
        });

        // The copy state comes from the same preference key as in the GPC dialog and also defaults
        // to 1 when the key is missing or empty.
        String copy = PreferencesUtil.getString(context, "copyState");
        int copyState = 1;
        if (copy != null && !"".equals(copy)) {
            copyState = Integer.parseInt(copy);
        }
        // 不能跟单的彩种
        if ("竞彩篮球_7305".equals(buyInfo)) {
            buyInfo = buyInfo.substring(0, 4);
            layout_copy_setting.setVisibility(View.GONE);
            dialog_is_copy_layout.setVisibility(View.GONE);
        } else {
            // In this dialog, copy state 0 opens the fee row with the box ticked and tier 0
            // highlighted, before the change listener is attached. Otherwise the fee row is
            // hidden, the name is cut to at most four characters (a six-character name keeps its
            // first four), and the outer copy section stays visible.
            if (copyState == 0) {
                dialog_is_copy_layout.setVisibility(View.VISIBLE);
                dialog_iscopy.setChecked(true);
                selectFeeButton(0, dialog_fee0, dialog_fee1, dialog_fee2, dialog_fee3, dialog_fee4);
            } else {
                dialog_is_copy_layout.setVisibility(View.GONE);
                if (buyInfo.length() > 4) {
                    buyInfo = buyInfo.substring(0, 4);
                }
                layout_copy_setting.setVisibility(View.VISIBLE);
            }
        }

        dialog_iscopy
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            dialog_is_copy_layout.setVisibility(View.VISIBLE);
                        } else {
                            dialog_is_copy_layout.setVisibility(View.GONE);
                        }
                        selectFeeButton(0, dialog_fee0, dialog_fee1, dialog_fee2, dialog_fee3, dialog_fee4);
                    }
                });

        dialog_fee0
                .setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                        dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee1
                .setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                        dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee2
                .setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                        dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee3
                .setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                        dialog_fee2, dialog_fee3, dialog_fee4));
        dialog_fee4
                .setOnClickListener(new onclick(dialog_fee0, dialog_fee1,
                        dialog_fee2, dialog_fee3, dialog_fee4));

        dialog_play_ways.setText(Html.fromHtml(" " + buyInfo
                + "<font color=\"#999999\"> 方案</font>"));
        dialog_jczqbuyMoney.setText(Html.fromHtml(buyMoney
                + "<font color=\"#999999\">元</font>"));
        // An empty play-way string hides its row. palyWays must be non-null, because its length is
        // read.
        if (palyWays.length() == 0) {
            dialog_plays_way_layout.setVisibility(View.GONE);
        } else {
            dialog_plays_way_layout.setVisibility(View.VISIBLE);
            dialog_playsWay.setText(Html.fromHtml( " " + palyWays + "<font color=\"#999999\"></font>"));
        }
        dialog_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same commit rule as the GPC dialog: copy off resets feeIndex to 0, and nothing
                // is reported until the agreement box is ticked.
                boolean isCheck = false;
                if (!dialog_iscopy.isChecked()) {
                    feeIndex = 0;
                } else {
                    isCheck = true;
                }
                if (dialog_lottery_agreement.isChecked()) {
                    dialog.dismiss();
                    listener.onConfirmClicked(isCheck, feeIndex);
                } else {
                    ToastyUtil.showPlainToastOnUi(
                            context, "请先同意用户协议!");
                }
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onCancelClicked();
            }
        });

        dialog.setContentView(content);
        dialog.setCancelable(false);
        setDialogWidth(context, 0.9, dialog);
        dialog.show();
    }

    /**
     * 为dialog设置宽
     *
     * @param context 上下文
     * @param dialog  目标dialog
     * @param factor  因子
     */
    public static void setDialogWidth(Context context, double factor, Dialog dialog) {

        // Width is the screen width in pixels times factor, truncated: 1080 px at 0.9 gives 972,
        // and at 1 gives the full width. Height is left to the theme and layout, and gravity is
        // set to center on every call.
        Window dialogWindow = dialog.getWindow();
        // The context is cast to Activity to reach its window manager, so any other context type
        // throws ClassCastException. The metrics are those of the default display.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * factor);// 宽度
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置dialog的宽高
     *
     * @param context
     * @param widthFactor
     * @param hightFactor
     * @param dialog
     */
    private static void setDialogSize(Context context, double widthFactor, double hightFactor,
                                      Dialog dialog) {

        // Like setDialogWidth, but it also sets the height and leaves gravity alone. On a 1080 ×
        // 2340 screen, factors 0.9 and 0.7 give 972 × 1638 px. The cast here is to
        // AppCompatActivity, which is narrower than setDialogWidth's Activity.
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * widthFactor);// 宽度
        int height = (int) (dm.heightPixels * hightFactor);
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.height = height;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Reports a fixed option code; showShareSelectDialog sends 0 or 1.
     */
    public interface OnItemClick {
        void onItemClicked(int index);
    }

    /**
     * 跳转去充值
     *
     * @param context  上下文
     * @param msg      信息
     * @param isShower 为true时不弹出
     */
    public static void showGoRechargeDialog(final Context context,
                                            String msg, boolean isShower) {

        // When isShower is true, nothing is shown. There is no context check; any failure,
        // including a non-Activity context in setDialogWidth, is printed and swallowed.
        if (isShower) {
            return;
        }

        try {
            final Dialog dialog = new Dialog(context, R.style.Dialog);
            View v = View.inflate(context, R.layout.dialog_go2_charge, null);

            TextView btn_recharge = (TextView) v.findViewById(R.id.tips_go2_recharge);
            TextView btn_cancel = (TextView) v.findViewById(R.id.tips_cancel);
            TextView tv_tip_content = (TextView) v.findViewById(R.id.tips_content);
            // 衔接充值界面
            btn_recharge.setText("去充值");
            btn_cancel.setText("取消");
            btn_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Closes first, then opens the recharge list activity from the given context.
                    // This dialog has no listener, so the caller is not told.
                    dialog.dismiss();
                    Intent intent = new Intent(context, RechargeListNew.class);
                    context.startActivity(intent);
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_tip_content.setText(msg);
            dialog.setContentView(v);
            dialog.setCancelable(true);
            setDialogWidth(context, 0.9, dialog);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showIssueSettingDialog(final Context context,
                                              int selected, final OnIssueCountAndTimeListener listener) {

        if (isContextInvalid(context)) {
            return;
        }

        View v = View.inflate(context, R.layout.chart_issue_setting, null);
        TextView setting50 = v.findViewById(R.id.chart_setting50);
        TextView setting100 = v.findViewById(R.id.chart_setting100);
        TextView today = v.findViewById(R.id.chart_setting_today);
        TextView yesterday = v.findViewById(R.id.chart_setting_yesterday);
        TextView beforeYesterday = v.findViewById(R.id.chart_setting_before_yesterday);
        setting100.setGravity(Gravity.CENTER);
        setting50.setGravity(Gravity.CENTER);
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(v);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // selected encodes the current range: 0, -1 and -2 for the today, yesterday and day-before
        // views, and 1 and 2 for chart_setting50 and chart_setting100. Any other value highlights
        // nothing.
        if (selected == 0) {
            today.setSelected(true);
        } else if (selected == -1) {
            yesterday.setSelected(true);
        } else if (selected == -2) {
            beforeYesterday.setSelected(true);
        } else if (selected == 1) {
            setting50.setSelected(true);
        } else if (selected == 2) {
            setting100.setSelected(true);
        }

        setting50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option reports its code only when it differs from the current selection and
                // then closes. Tapping the current choice just closes the dialog. The window is
                // never resized, so its size comes from the theme and layout.
                if (selected != 1) {
                    listener.onIssueSettingSelected(1);
                }
                dialog.dismiss();
            }
        });

        setting100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != 2) {
                    listener.onIssueSettingSelected(2);
                }
                dialog.dismiss();
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != 0) {
                    listener.onIssueSettingSelected(0);
                }
                dialog.dismiss();
            }
        });
        yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != -1) {
                    listener.onIssueSettingSelected(-1);
                }
                dialog.dismiss();
            }
        });
        beforeYesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != -2) {
                    listener.onIssueSettingSelected(-2);
                }
                dialog.dismiss();
            }
        });
    }

    public static void showLoadingAgainDialog(final Context context, final OnItemSelectedListener listener) {

        if (isContextInvalid(context)) {
            return;
        }

        View dl = View.inflate(context, R.layout.dialog_loading_again, null);

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(dl);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        TextView textCancel = dl.findViewById(R.id.textCancel);
        TextView textLoading = dl.findViewById(R.id.textLoading);

        // Cancel closes without a callback.
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        textLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry closes the dialog and reports position 0. The listener may be null.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemSelectedListener(0);
                }
            }
        });
    }


    /**
     * Reports an int choice whose meaning depends on the dialog: a list position, a share target
     * code, 0 for retry, or -1 from the tab sort dialog's save button.
     */
    public interface OnItemSelectedListener {
        void onItemSelectedListener(int selectPosition);
    }

    /**
     * Reward popup callback. onSureWithText carries the chosen multiple as decimal text, onSure is
     * fired by the popup's cancel view, and onCancel is fired by option 7.
     */
    public interface TextClick {
        void onSure();

        void onSureWithText(String multiple);

        void onCancel();
    }

    /**
     * The most recently created reward popup. It is static so the shared onclick handler can
     * dismiss it.
     */
    private static PopupWindow rewardPopup;

    /**
     * Index of the highlighted reward option: 0 to 5, or 6 after option 7.
     */
    private static int rewardIndex;

    /**
     * Multiple reported on confirm. It is reset to 0.1, option 1's value, whenever a popup opens.
     */
    private static double rewardMultiple = 0.1;

    /**
     * Listener of the most recently opened reward popup. Opening another popup replaces it.
     */
    private static TextClick textClick;

    public static void showRewardPopup(Context context, View view, final TextClick text) {
        if (isContextInvalid(context)) {
            return;
        }

        try {
            // Static state is reset before building, so a new popup starts on option 1 with
            // multiple 0.1, matching the highlight applied below.
            textClick = text;

            rewardIndex = 0;
            rewardMultiple = 0.1;

            View cView = View.inflate(context, R.layout.dialog_reward, null);
            View v = cView.findViewById(R.id.layout_reward);

            // The popup is first created around the inner layout_reward view, but setContentView
            // further down replaces that with the whole inflated layout. The width fills the
            // parent and the height wraps the content.
            rewardPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rewardPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            TextView reward_text1 = cView.findViewById(R.id.reward_text1);
            TextView reward_text2 = cView.findViewById(R.id.reward_text2);
            TextView reward_text3 = cView.findViewById(R.id.reward_text3);
            TextView reward_text4 = cView.findViewById(R.id.reward_text4);
            TextView reward_text5 = cView.findViewById(R.id.reward_text5);
            TextView reward_text6 = cView.findViewById(R.id.reward_text6);
            TextView reward_text7 = cView.findViewById(R.id.reward_text7);
            TextView reward_cancle = cView.findViewById(R.id.reward_cancle);
            TextView reward_sure = cView.findViewById(R.id.reward_sure);

            selectRewardButton(0, reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6);
            // Every option view and the cancel and confirm views get an onclick built on the same
            // six option views. Separate instances behave the same, because they share those views
            // and the static reward state.
            onclick listener = new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6);
            reward_text1.setOnClickListener(listener);
            reward_text2.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_text3.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_text4.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_text5.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_text6.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_text7.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_cancle.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_sure.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_cancle.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));
            reward_sure.setOnClickListener(new onclick(reward_text1, reward_text2, reward_text3, reward_text4, reward_text5, reward_text6));


            rewardPopup.setContentView(cView);
            rewardPopup.setFocusable(true);
            // A non-null background together with focusable and outside-touchable lets an outside
            // tap or the back key close the popup.
            rewardPopup.setBackgroundDrawable(new BitmapDrawable());
            rewardPopup.setOutsideTouchable(true);
            // The popup is anchored to the bottom of the window that holds view. With a null view
            // it is built but never shown, yet textClick already points at the new listener.
            if (view != null)
                rewardPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void selectRewardButton(int index, TextView rewardText1, TextView rewardText2,
                                           TextView rewardText3, TextView rewardText4,
                                           TextView rewardText5, TextView rewardText6) {
        // Clears all six highlights and highlights the view at index 0 to 5. Any other index, such
        // as the 6 used for option 7, leaves all six plain. Unlike selectFeeButton, it stores
        // nothing; callers set rewardIndex themselves.
        rewardText1.setSelected(false);
        rewardText2.setSelected(false);
        rewardText3.setSelected(false);
        rewardText4.setSelected(false);
        rewardText5.setSelected(false);
        rewardText6.setSelected(false);

        switch (index) {
            case 0:
                rewardText1.setSelected(true);

                break;
            case 1:
                rewardText2.setSelected(true);

                break;
            case 2:
                rewardText3.setSelected(true);

                break;
            case 3:
                rewardText4.setSelected(true);

                break;
            case 4:
                rewardText5.setSelected(true);

                break;
            case 5:
                rewardText6.setSelected(true);

                break;
            default:
                break;
        }
    }


    public static void showCustomMoneyDialog(Context context, final PayPwd callback) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);

        final View content = View.inflate(context, R.layout.dialog_custommoney, null);
        TextView tvTitle = content.findViewById(R.id.dialog_text_title);
        tvTitle.setText("打赏金额");

        // These params make the content fill the window's width and wrap its height, since this
        // dialog is not resized with setDialogWidth.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final EditText money = content.findViewById(R.id.dialog_money);
        TextView ensure = content.findViewById(R.id.dialog_money_ensure);
        final TextView sure = content.findViewById(R.id.dialog_moneysure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View l) {
                // Closes first, then requires at least one character, counted before trimming. An
                // empty field shows a toast, and the dialog is already gone.
                dialog.dismiss();
                if (money.getText().toString().length() >= 1) {
                    callback.onPasswordConfirmed(money.getText()
                            .toString().trim());
                } else {
                    ToastyUtil.showPlainToastOnUi(
                            context, "请输入金额");
                }

            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports an empty string before closing.
                callback.onPasswordCancelled("");
                dialog.dismiss();
            }
        });

        dialog.setContentView(content, lp);
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface BtnClick {
        void onConfirm();

        void onCancel();
    }

    public static void showReturnDialog(Context context, String msg, final BtnClick listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        // The root of dialog_return is cast to LinearLayout, so the layout's root view must be
        // one.
        LinearLayout content = (LinearLayout) View.inflate(context,
                R.layout.dialog_return, null);
        TextView textView = (TextView) content.findViewById(R.id.dailog_return_txt);
        Button dailog_return_cancle = (Button) content.findViewById(R.id.dailog_return_cancle);
        Button dailog_return_confrim = (Button) content.findViewById(R.id.dailog_return_confrim);

        textView.setText(msg);

        // Both buttons close the dialog before notifying, and the dialog is not cancellable, so
        // the listener always hears exactly one of onConfirm or onCancel.
        dailog_return_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });

        dailog_return_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.setContentView(content, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 玩法说明弹框，type 对应不同的说明内容
     *
     * @param type
     */
    public static void showPlayExplainDialog(final Context context, int type) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_basketball_play_explain, null);
        // Width is set to 80% of the screen before the content is attached; the window attributes
        // it changes are kept when the content view is set.
        setDialogWidth(context, 0.8, mDialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView title = mView.findViewById(R.id.tv_title);
        TextView content = mView.findViewById(R.id.tv_content);
        // type picks the text. Types 0 and 1 use built-in HTML explanations, and 2 to 6 come from
        // string resources. Any other type leaves the layout's own title and body.
        switch (type) {
            case 0:
                title.setText("大小分说明");
                content.setText(Html.fromHtml("两队总分大于预设总分是<font color='#0B0B0B'>大分</font>," +
                        "两队总分小于预设总分就是<font color='#0B0B0B'>小分</font>,<br>指数值在销售的过程中可能会发生变动," +
                        "出票成功后指数值不再发生变化,赛果以出票指数值为准。"));
                break;
            case 1:
                title.setText("让分说明");
                content.setText(Html.fromHtml("让分:<font color='#FF3D3E'>“—”</font>表示主让客,<font color='#419517'>“+”</font>表示客让主。<br>指数值在销售的过程中可能会发生变动,出票成功后指数值不再发生变化,赛果以出票指数值为准。"));
                break;
            case 2:
                title.setText(context.getString(R.string.sf_explain_title));
                content.setText(context.getString(R.string.sf_explain_txt));
                break;
            case 3:
                title.setText(context.getResources().getString(R.string.dan_explain_title));
                content.setText(context.getResources().getString(R.string.dan_explain_txt));
                break;
            case 4:
                title.setText(context.getString(R.string.atTheEndExplain));
                content.setText(context.getResources().getString(R.string.atTheEndExplain_txt));
                break;
            case 5:
                title.setText(context.getString(R.string.Commission_description));
                content.setText(context.getResources().getString(R.string.Commission_description_txt));
                break;
            case 6:
                title.setText(context.getString(R.string.whatStopOpen));
                content.setText(context.getResources().getString(R.string.whatStopOpenTxt));
                break;
            default:
                break;
        }
        TextView tv_know = mView.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mView, params);
        // setCanceledOnTouchOutside(true) also makes a non-cancellable dialog cancellable. So
        // after the next line, both the back key and an outside tap close it; the same pairing
        // recurs in later dialogs.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

    }

    /**
     * 篮彩筛选赛事弹框
     *
     * @param mWinOddsFilterList
     * @param mScoreFilterList
     * @param listener
     */
    public static void showBasketballFilterDialog(Context context, int count,
                                                  final List<Match_filter> mWinOddsFilterList,
                                                  final List<Match_filter> mScoreFilterList,
                                                  final BtnClick listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_basketball_filter, null);
        // Factor 1 spans the full screen width.
        setDialogWidth(context, 1, mDialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        GridView mOddsView = mView.findViewById(R.id.odds_recycler);
        GridView mScoreView = mView.findViewById(R.id.math_recycler);
        TextView tv_total_match = mView.findViewById(R.id.tv_total_match);
        // Both grids have three columns. Each FilterAdapter wraps the caller's own list, so
        // selection flags are set on the caller's objects and are still there after the dialog
        // closes.
        mOddsView.setNumColumns(3);
        mScoreView.setNumColumns(3);
        final FilterAdapter mWinOddsFilterAdapter = new FilterAdapter(context, mWinOddsFilterList);
        mOddsView.setAdapter(mWinOddsFilterAdapter);
        final FilterAdapter mScoreFilterAdapter = new FilterAdapter(context, mScoreFilterList);
        mScoreView.setAdapter(mScoreFilterAdapter);
        mOddsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int postion, long id) {
                // Selection is single across both grids. A tap clears every entry in both lists,
                // marks only the tapped odds entry and refreshes both adapters, so at most one
                // entry is selected in total.
                for (Match_filter mf : mWinOddsFilterList) {
                    mf.setSelector(false);
                }
                mWinOddsFilterList.get(postion).setSelector(true);
                mWinOddsFilterAdapter.notifyDataSetChanged();
                for (Match_filter mf : mScoreFilterList) {
                    mf.setSelector(false);
                }
                mScoreFilterAdapter.notifyDataSetChanged();
            }
        });

        mScoreView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int postion, long id) {
                // Mirror of the odds handler: both lists are cleared, then only the tapped score
                // entry is marked.
                for (Match_filter mf : mWinOddsFilterList) {
                    mf.setSelector(false);
                }
                mWinOddsFilterAdapter.notifyDataSetChanged();
                for (Match_filter mf : mScoreFilterList) {
                    mf.setSelector(false);
                }
                mScoreFilterList.get(postion).setSelector(true);
                mScoreFilterAdapter.notifyDataSetChanged();
            }
        });
        // Shows the count exactly as passed in; it is not derived from either list.
        tv_total_match.setText("共" + count + "场");

        mDialog.setContentView(mView, params);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm carries no value; the caller reads the result from the selection flags
                // in its lists. Cancel and outside taps close without a callback and keep whatever
                // selection was made.
                if (listener != null) {
                    listener.onConfirm();
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    public static void showCancelCustomizedDialog(Context context, String message, final DialogConfirmClick listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        final View content = View.inflate(context, R.layout.dialog_cancel_customized, null);
        setDialogWidth(context, 0.9, dialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_know = content.findViewById(R.id.tv_know);
        // Closes first, then calls confirm when a listener was given.
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        TextView tv_content = content.findViewById(R.id.tv_content);
        tv_content.setText(message);

        dialog.setContentView(content, params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //领取红包
    public static void showOpenRedBagDialog(Context context, final DialogConfirmClick listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_open_red_bag, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView open_grab_close = mView.findViewById(R.id.open_grab_close);
        ImageView open_grab = mView.findViewById(R.id.open_grab);
        open_grab_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Tapping the packet image closes this dialog and then calls listener.confirm, so the
        // listener must be non-null. The close icon only dismisses.
        open_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                listener.confirm();
            }
        });

        mDialog.setContentView(mView, params);
        setDialogWidth(context, 0.78, mDialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    //红包详情页面
    public static void showRedBagDetailsDialog(final Context context,
                                               String initiatorHead, String initiatorAvatarUrl, final String redBagId,
                                               String initiatorName, String initiatorMsg,
                                               String gainMoney, String redBagTotal) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_red_bag_details, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView bag_initiator = mView.findViewById(R.id.bag_initiator);        //发起人头像
        TextView initiatorNameTv = mView.findViewById(R.id.initiatorName);      //发起人名字
        TextView initiatorMsgTv = mView.findViewById(R.id.initiatorMsg);        //发起人消息
        TextView gainMoneyTv = mView.findViewById(R.id.gainMoney);              //抢得金额
        TextView redBagTotalTv = mView.findViewById(R.id.redBag_total);         //红包总额
        ImageView grab_close = mView.findViewById(R.id.grab_close);             //关闭按钮
        ListView grabListView = mView.findViewById(R.id.grabListView);          //抢红包记录列表

        TextView grab_record = mView.findViewById(R.id.grab_record);
        // Resets the shared paging guard for this new dialog, in case a previous one was left
        // mid-load.
        loadingMore = false;
        grab_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Reward screen and closes the details dialog.
                Intent intent = new Intent(context, Reward.class);
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });

        grab_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        final GrabAdapter adapter = new GrabAdapter(context);
        grabListView.setAdapter(adapter);
        grabListView.setDivider(null);

        // Loads the initiator's avatar from the URL, with initiatorHead also passed to
        // ImageLoadUtils.
        ImageLoadUtils.loadAvatar(context, bag_initiator, initiatorAvatarUrl, initiatorHead);

        // 首次加载领取记录，加载完成后再显示弹框
        final List<GrabRedPacketDetail> details = new ArrayList<>();
        // Cursor 0 requests the first page; later pages pass the id of the last loaded record. The
        // callback casts the context to Activity, so it must be one. If the activity is finishing
        // when the first page arrives, the dialog is never shown.
        final RedPacketAsync async = new RedPacketAsync(context);
        async.getGrabDetail(redBagId, 0, new RedPacketAsync.GrabDetail() {
            @Override
            public void onDetailsLoaded(List<GrabRedPacketDetail> list) {
                details.addAll(list);
                adapter.setDetails(details);
                if (!((Activity) context).isFinishing()) {
                    mDialog.show();
                }
            }
        });

        grabListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Loads more only when scrolling stops with the last row visible, no load is
                // running, at least one record exists and the last record's id is positive. That
                // id becomes the cursor, e.g. records ending with id 412 request the page after
                // 412. A last id of 0 or less stops paging.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!loadingMore && absListView.getLastVisiblePosition() == absListView.getCount() - 1
                            && details.size() > 0) {
                        if (details.get(details.size() - 1).getId() > 0) {
                            loadingMore = true;
                            async.getGrabDetail(redBagId, details.get(details.size() - 1).getId(), new RedPacketAsync.GrabDetail() {
                                @Override
                                public void onDetailsLoaded(List<GrabRedPacketDetail> list) {
                                    // Appends to the same list the adapter shows, then clears the
                                    // guard so the next idle scroll at the bottom can load again.
                                    details.addAll(list);
                                    adapter.setDetails(details);
                                    loadingMore = false;
                                }
                            });
                        }
                    }
                }
            }


            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        initiatorNameTv.setText(initiatorName);
        initiatorMsgTv.setText(initiatorMsg);
        // gainMoney must be a numeric string. Any value equal to zero, such as "0" or "0.00",
        // shows the sold-out message and hides the record link.
        if (Double.parseDouble(gainMoney) == 0) {
            gainMoneyTv.setText(Html.fromHtml("<font color='#e26b1b'>手慢了,红包已经被抢光啦！</font>"));
            grab_record.setVisibility(View.GONE);
        } else {
            gainMoneyTv.setText(Html.fromHtml("抢到<font color='#D74D43'><big>" + gainMoney + "</big></font>元"));
        }
        redBagTotalTv.setText(redBagTotal);

        // Content and size are applied here, but show() is called only from the first-page
        // callback above.
        mDialog.setContentView(mView, params);
        setDialogWidth(context, 0.82, mDialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public static void showNickNameDialog(Context context, final DialogCommit callback) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_set_nick_name, null);
        setDialogWidth(context, 0.9, mDialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_sure = mView.findViewById(R.id.tv_sure);
        TextView tv_cancel = mView.findViewById(R.id.tv_cancel);
        EditText et_text = mView.findViewById(R.id.et_input_nickname);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = et_text.getText().toString();
                // Empty input shows a toast and returns without closing, so the user can try
                // again. The callback is optional.
                if (TextUtils.isEmpty(nickName)) {
                    ToastyUtil.showPlainToastOnUi(
                            context, "输入为空");
                    return;
                }
                if (callback != null) {
                    callback.commit(nickName);
                }
                mDialog.dismiss();

            }
        });
        mDialog.setContentView(mView, params);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    public static void showRewardTimeDialog(final Context context, final int position, final OnItemSelectedListener listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_select_reward_time, null);
        setDialogWidth(context, 0.9, mDialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ListView listView = mView.findViewById(R.id.listView);
        listView.setDivider(null);
        // The current position is also given to RewardTimeAdapter.
        final RewardTimeAdapter adapter = new RewardTimeAdapter(context, position);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int selected, long id) {
                // Always closes. The listener hears only a position different from the one passed
                // in.
                mDialog.dismiss();
                if (selected == position) {
                    return;
                }
                if (listener != null) {
                    listener.onItemSelectedListener(selected);
                }
            }
        });
        mDialog.setContentView(mView, params);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    public static void showShareSelectDialog(AppCompatActivity context, final OnItemClick listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View mView = View.inflate(context, R.layout.dialog_share_select, null);
        setDialogWidth(context, 0.9, mDialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View shareToWeChat = mView.findViewById(R.id.shareToWeChat);
        View shareToCircle = mView.findViewById(R.id.shareToCircle);
        View cancel = mView.findViewById(R.id.cancel);
        // The shareToCircle view reports 1 and shareToWeChat reports 0, each before closing.
        // Cancel reports nothing.
        shareToCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(1);
                }
                mDialog.dismiss();
            }
        });
        shareToWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(0);
                }
                mDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mView, params);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    // context 为空或所在页面正在关闭时不弹框
    private static boolean isContextInvalid(Context context) {
        // Only AppCompatActivity is checked for finishing. Any other non-null context, including a
        // plain Activity or an application context, counts as valid, although the sizing helpers
        // later need an activity.
        if (context == null) {
            return true;
        }
        if (context instanceof AppCompatActivity) {
            return ((AppCompatActivity) context).isFinishing();
        }
        return false;
    }

    public static void showBuyTipsDialog(final Context context) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog;
        try {
            dialog = new Dialog(context, R.style.Dialog);
            View v = View.inflate(context, R.layout.dialog_show_buy_tips, null);

            TextView btn_buy = (TextView) v.findViewById(R.id.tips_sure);
            TextView tips_content = (TextView) v.findViewById(R.id.tips_content);

            // This reads the app-wide versionMsg, which must already be set, or the failure is caught
            // and logged.
            tips_content.setText(HtmlStr.fromHtml(SoftApplication.versionMsg.getMessage()));
            dialog.setContentView(v);
            dialog.setCancelable(true);
            setDialogWidth(context, 0.9, dialog);
            dialog.show();
            // A negative type relabels the button. Zero and positive types keep the layout's
            // label.
            if (SoftApplication.versionMsg.getType() < 0)
                btn_buy.setText("明白了");

            // 确定
            btn_buy.setOnClickListener(view -> {
                dialog.dismiss();
                // Only positive types open the download URL with ACTION_VIEW after closing. Type 0
                // and negative types just close.
                if (SoftApplication.versionMsg.getType() > 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(SoftApplication.versionMsg.getDownload_url());
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public static void showPayNewsDialog(Context context, final double price, final DialogMessageClick click) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_pay_news, null);
        TextView pay_money = view.findViewById(R.id.pay_money);
        TextView pay_commit = view.findViewById(R.id.pay_commit);
        TextView pay_content_money = view.findViewById(R.id.text_content_money);
        TextView pay_cancel = view.findViewById(R.id.pay_cancel);
        CardView cardView = view.findViewById(R.id.go2Charge);
        // Balance and price are cut to whole units for display, so a balance of 12.7 shows as 12.
        String payLoss = "您当前牛宝为" + (int) SoftApplication.currentAccount.getBalance() + "牛宝";
        pay_money.setText("您将支付" + (int) price + "牛宝查看专家解读");
        // The comparison uses the exact values, but the shortfall uses truncated ones. For
        // example, a price of 30 with a balance of 12.5 is short, and the top-up asked for is 30 −
        // 12 = 18.
        if (price > SoftApplication.currentAccount.getBalance()) {
            cardView.setVisibility(View.VISIBLE);
            pay_commit.setText("牛宝不足,去充值");
            payLoss = "您当前余额为" + (int) SoftApplication.currentAccount.getBalance() + "牛宝,还需另外支付" +
                    ((int) price - (int) SoftApplication.currentAccount.getBalance()) + "牛宝";
            pay_commit.setOnClickListener(view1 -> {
                mDialog.dismiss();
                Intent intent = new Intent(context, H54PayHtml.class);
                int money = (int) price - (int) SoftApplication.currentAccount.getBalance();
                // The shortfall goes to the charge page on the native API host as pay_money, and
                // the page address is handed to H54PayHtml under AppStr.pathKey.
                intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "user/charge?pay_money=" + money);
                context.startActivity(intent);
            });
        } else {
            // With enough balance, the pay button reports an empty message; this method performs
            // no charge itself, so paying is left to the click handler.
            pay_commit.setText("立即支付");
            cardView.setVisibility(View.GONE);
            pay_commit.setOnClickListener(view1 -> {
                click.onConfirmMessage("");
                mDialog.dismiss();
            });
        }
        pay_content_money.setText(payLoss);

        pay_cancel.setOnClickListener(view1 -> mDialog.dismiss());
        mDialog.setContentView(view);
        // Full width first, then bottom gravity. That order keeps the sheet at the bottom, because
        // setDialogWidth re-centres the window.
        setDialogWidth(context, 1.0, mDialog);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        mDialog.setCancelable(true);
        mDialog.show();
    }

    /**
     * 提示vip续费弹框
     */
    public static void showVipTipsDialog(final Context context, final int type, String title, final ResultListener listener) {
        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_vip_tips, null);

        TextView title_tv = view.findViewById(R.id.text_vip_title);
        TextView title2_tv = view.findViewById(R.id.text_vip_title2);
        TextView text_sure = view.findViewById(R.id.text_sure);
        // Type 4 shows the caller's title over the generic VIP subtitle. Type 1 uses the three-day
        // expiry texts and the extend label. Other types keep the layout's texts. There is no
        // context check.
        if (type == 4) {
            title_tv.setText(title);
            title2_tv.setText(context.getString(R.string.vip_title));
        } else if (type == 1) {
            title_tv.setText(context.getString(R.string.vip_3_days_out_time));
            title2_tv.setText(context.getString(R.string.vip_privilege_will_invalid));
            text_sure.setText(context.getString(R.string.vip_extend));
        }
        text_sure.setOnClickListener(view1 -> {
            mDialog.dismiss();
            // Reports the type as a string, e.g. "1", after closing.
            listener.resultData(type + "");
        });

        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        setDialogWidth(context, 0.8, mDialog);
        mDialog.show();
    }

    /**
     * 提示vip过期弹框
     */
    public static void showVipOutTimeDialog(final Context context, final int type, final ResultListener listener) {
        final Dialog mDialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_vip_out_time, null);

        TextView title_tv = view.findViewById(R.id.text_vip_title);
        TextView text_vip_prize_month = view.findViewById(R.id.text_vip_prize_month);
        text_vip_prize_month.setText("VIP限时优惠，续费1折起");
        TextView text_sure = view.findViewById(R.id.text_sure);
        view.findViewById(R.id.close_iv).setOnClickListener(v -> mDialog.dismiss());
        if (type == 2) {
            title_tv.setText(context.getString(R.string.vip_out_time));
        } else if (type == 1) {
            title_tv.setText(context.getString(R.string.vip_3_days_is_out_time));
        }
        text_sure.setText(context.getString(R.string.vip_extend));
        // The tag records how the dialog ended. It stays "close" for the close icon or any other
        // dismissal, and becomes "click" just before the extend button dismisses, so the dismiss
        // listener logs the right value.
        view.setTag("close");
        text_sure.setOnClickListener(view1 -> {
            view.setTag("click");
            mDialog.dismiss();
            listener.resultData(type + "");
        });
        mDialog.setOnDismissListener(dialog -> {
            String tag = (String) view.getTag();
            YDNEventUtils.logXiufeiEvent(context, tag);
        });
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        setDialogWidth(context, 0.8, mDialog);
        mDialog.show();
    }

    /**
     * 展示省份选择的弹框
     */
    public static Dialog showProvinceDialog(Context context, int type, List<LotteryData1> itemList, final OnItemSelectedListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_gp_province, null);
        RecyclerView mRecycle = view.findViewById(R.id.dialog_recycle_gp);
        mRecycle.setLayoutManager(new GridLayoutManager(context, 4));
        if (dialog.getWindow() != null) {
            // Dim amount 0 leaves the screen behind fully visible.
            dialog.getWindow().setDimAmount(0f);
        }
        // Picking an item closes the dialog, then reports its position. The dialog is returned so
        // the caller can close it early.
        ModuleAndProvinceAdapter adapter = new ModuleAndProvinceAdapter(context, type, position -> {
            dialog.dismiss();
            listener.onItemSelectedListener(position);
        });
        mRecycle.setAdapter(adapter);
        adapter.setItems(itemList);
        // A tap on the root view outside the grid closes the dialog. The window spans the full
        // width, so this gives tap-away behaviour.
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        setDialogWidth(context, 1, dialog);
        dialog.show();
        return dialog;
    }

    /**
     * 顶部标签栏的排序弹框
     *
     * @param context
     * @param itemList
     * @param listener
     */
    public static void showTabSortDialog(Context context, String title, List<HomeTabTitle> itemList,
                                         final OnItemSelectedListener listener, View view1) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_gp_province, null);
        RecyclerView mRecycle = view.findViewById(R.id.dialog_recycle_gp);
        TextView text_save_tab = view.findViewById(R.id.text_save_tab);
        LinearLayout layout_save = view.findViewById(R.id.layout_save);
        layout_save.setVisibility(View.VISIBLE);
        TextView sort_text = view.findViewById(R.id.sort_text);
        LinearLayout layout_line = view.findViewById(R.id.layout_line);
        Rect outRect = new Rect();
        // view1 is the anchor, and its visible on-screen rectangle decides where the grid starts.
        view1.getGlobalVisibleRect(outRect);
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // 宿主Activity
        AppCompatActivity mActivity = (AppCompatActivity) context;
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * 1.0);// 宽度
        int height = (int) (dm.heightPixels * 1.0);
        //这样是全屏的
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        // A spacer as tall as the anchor's bottom edge minus the status bar height pushes the grid
        // down. For example, a bottom of 300 px with a 72 px status bar gives a 228 px spacer.
        layout_line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, outRect.bottom - statusBarHeight));
        //显示
        sort_text.setVisibility(View.VISIBLE);
        mRecycle.setLayoutManager(new GridLayoutManager(context, 4));
        if (dialog.getWindow() != null) {
            // Dim amount 0 leaves the content behind undimmed.
            dialog.getWindow().setDimAmount(0f);
        }
        // Tapping a tab closes the dialog and reports its position. The save button below reports
        // -1 instead.
        HomeTabTitleAdapter adapter = new HomeTabTitleAdapter(context, title, position -> {
            dialog.dismiss();
            listener.onItemSelectedListener(position);
        });

        // Drag is allowed in all four directions, so items can move across the four-column grid.
        // The swipe flags are 0, so onSwiped is never triggered.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                //设置可拖拽的方向，快速侧滑的方向
                int drag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(drag, 0);

            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                //回调item的上移下移或左移右移的操作
                adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Returning true accepts each move, so dragging across several cells moves the
                // item one step at a time through moveItem.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                //左右侧滑的时候回调

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                //拖拽结束时调用的方法
                viewHolder.itemView.setAlpha(1.0f);
                // Restores full opacity and rebinds every item once the drag ends.
                adapter.notifyDataSetChanged();
                LogUtils.debug("", adapter.getItems().size() + "");
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //用户拖拽一个item时调用的方法。
                if (actionState != 0 && viewHolder != null) {//view被选中状态回调此方法
                    viewHolder.itemView.setAlpha(0.9f);//设置view的alpha变化
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

        };

        mRecycle.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecycle);
        // Items are set after the adapter and touch helper are attached.
        adapter.setItems(itemList);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These flags are applied to the host activity's decor view, not the dialog's. API 23
            // and above also request dark status bar icons.
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        view.setOnClickListener(v -> dialog.dismiss());

        text_save_tab.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onItemSelectedListener(-1);
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Factor 1 keeps the full width set above and puts gravity back to center.
        setDialogWidth(context, 1, dialog);
        dialog.show();
    }

    public static void showSaveShareDialog(Context context, String shareSite, Bitmap bitmap, final DialogConfirmClick listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog;
        try {
            dialog = new Dialog(context, R.style.Dialog);
            View v = View.inflate(context, R.layout.dialog_save_share, null);
            ImageView dialog_draw_img = v.findViewById(R.id.dialog_draw_img);
            TextView save_and_share = v.findViewById(R.id.save_and_share);
            save_and_share.setText("保存并分享到" + shareSite);
            // Glide loads the in-memory bitmap into the preview image.
            Glide.with(context).load(bitmap).into(dialog_draw_img);
            // 分享到
            save_and_share.setOnClickListener(view -> {
                // Confirm reports before closing. Saving and sharing are done by the listener.
                listener.confirm();
                dialog.dismiss();
            });
            dialog.setContentView(v);
            dialog.setCancelable(true);
            setDialogWidth(context, 0.86, dialog);
            dialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 分享到QQ、微信或本站的弹框
     *
     * @param context
     * @param listener
     */
    public static void showShareQqWeChatDialog(final Context context, final OnItemSelectedListener listener) {

        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog;
        try {
            dialog = new Dialog(context, R.style.Dialog);
            View v = View.inflate(context, R.layout.dialog_share_2_qq_wx, null);

            LinearLayout share_2_qq = v.findViewById(R.id.share_2_qq);
            LinearLayout share_2_we_chart = v.findViewById(R.id.share_2_we_chart);
            LinearLayout share_by_site = v.findViewById(R.id.share_by_site);
            TextView text_share_cancel = v.findViewById(R.id.text_share_cancel);

            dialog.setContentView(v);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.setCancelable(true);
            setDialogWidth(context, 1, dialog);
            dialog.show();

            // 分享到qq
            share_2_qq.setOnClickListener(view -> {
                dialog.dismiss();
                listener.onItemSelectedListener(1);
            });

            // 分享到微信
            share_2_we_chart.setOnClickListener(view -> {
                listener.onItemSelectedListener(0);
                dialog.dismiss();
            });

            // 分享到本站
            share_by_site.setOnClickListener(view -> {
                listener.onItemSelectedListener(2);
                dialog.dismiss();
            });

            // 取消分享
            text_share_cancel.setOnClickListener(view -> dialog.dismiss());

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Two-button callback. Each dialog that uses it dismisses itself before calling either method.
     */
    public interface DialogTextClick {
        void onConfirm();

        void onCancel();
    }

    /**
     * 保存或者放弃保存的对话框
     *
     * @param context
     * @param listener
     */
    public static void showClearOrSaveDialog(Context context, final DialogTextClick listener) {
        if (isContextInvalid(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_clear_or_save, null);

        TextView text_save = view.findViewById(R.id.text_save);
        TextView text_give_up = view.findViewById(R.id.text_give_up);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        setDialogWidth(context, 0.96, dialog);
        dialog.show();

        // text_save reports onConfirm and text_give_up reports onCancel, each after closing.
        text_save.setOnClickListener(view1 -> {
            dialog.dismiss();
            listener.onConfirm();
        });

        text_give_up.setOnClickListener(view1 -> {
            dialog.dismiss();
            listener.onCancel();
        });

    }

    /**
     * 用户兴趣类型确定
     *
     * @param context
     * @param type
     */
    public static void showInterestDialog(Context context, int type) {
        // Uses the optionTheme style instead of R.style.Dialog and has no context check.
        Dialog dialog = new Dialog(context, R.style.optionTheme);
        View v = View.inflate(context, R.layout.interest_layout, null);
        ImageView interestBack = v.findViewById(R.id.interest_back);
        TextView interestJump = v.findViewById(R.id.interest_jump);
        RecyclerView mRecyclerList = v.findViewById(R.id.recycleList);

        TextView confirm = v.findViewById(R.id.confirm);

        View v1 = View.inflate(context, R.layout.interest_layout_not_network, null);
        ImageView interestBack1 = v1.findViewById(R.id.interest_back);
        TextView interestJump1 = v1.findViewById(R.id.interest_jump);
        LinearLayout zqLayout = v1.findViewById(R.id.zq_layout);
        LinearLayout szLayout = v1.findViewById(R.id.sz_layout);
        ImageView zqSelect = v1.findViewById(R.id.select_or_not);
        ImageView szSelect = v1.findViewById(R.id.select_or_not1);
        TextView confirm1 = v1.findViewById(R.id.confirm);

        // Type 0 hides the back arrow and keeps skip. Type 1 shows back and hides skip. Other
        // values leave both as the layouts define them.
        if (type == 0) {
            interestBack.setVisibility(View.INVISIBLE);
            interestBack1.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            interestBack.setVisibility(View.VISIBLE);
            interestBack1.setVisibility(View.VISIBLE);
            interestJump.setVisibility(View.INVISIBLE);
            interestJump1.setVisibility(View.INVISIBLE);
        }
        // The layout from interest_layout_not_network becomes the dialog's content, and the
        // listeners below are on its views.
        dialog.setContentView(v1);
        interestBack1.setOnClickListener(view -> {
            dialog.dismiss();
            // Back closes and logs state "2" without changing the saved preference.
            YDNEventUtils.logInterestState(context, "2", "");
        });

        interestJump1.setOnClickListener(view -> {
            dialog.dismiss();
            YDNEventUtils.logInterestState(context, "4", "");
            // Skip keeps any stored preference and writes "top" only when none exists, so after
            // skipping the key is never empty.
            String options = PreferencesUtil.getString(context, "preferences");
            if (TextUtils.isEmpty(options)) {
                PreferencesUtil.putString(context, "preferences", "top");
            } else {
                PreferencesUtil.putString(context, "preferences", options);
            }

        });

        // The two rows act as a pair of radio options: choosing one deselects the other and
        // highlights the confirm button.
        zqLayout.setOnClickListener(view -> {
            zqSelect.setSelected(true);
            szSelect.setSelected(false);
            confirm1.setSelected(true);
        });
        szLayout.setOnClickListener(view -> {
            szSelect.setSelected(true);
            zqSelect.setSelected(false);
            confirm1.setSelected(true);
        });

        confirm1.setOnClickListener(view -> {
            try {
                Intent intent = new Intent();
                // The option-changed broadcast is sent before the new preference is written.
                intent.setAction("android.homeFragment.option");
                context.sendBroadcast(intent);
                String option;
                // With the sz row selected the value is "top". Otherwise it is "zq", which
                // includes the case where neither row was tapped; that case is logged as sports.
                if (szSelect.isSelected()) {
                    YDNEventUtils.logInterestState(context, "3", "number");
                    option = "top";
                } else {
                    YDNEventUtils.logInterestState(context, "3", "sports");
                    option = "zq";
                }
                ToastyUtil.showPlainToastOnUi(context, "设置成功");
                PreferencesUtil.putString(context, "preferences", option);
                dialog.dismiss();
            } catch (Exception e) {
                // On failure the dialog closes and confirm loses its highlight.
                dialog.dismiss();
                confirm1.setSelected(false);
                e.printStackTrace();
            }
        });

        // Dialog creates its window in the constructor, so it exists here. API 23 and above get
        // dark status bar icons over a layout that extends under the status bar.
        View decorView = dialog.getWindow().getDecorView();
        // 浅色状态栏并全屏布局
        if (Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        dialog.show();

    }

    // 记录选中的兴趣选项
    private static void selectInterestOption(TextView view, int position, String code) {
        // Stores the position in the app-wide pendingIndex, which saveInterestOption later reads,
        // and highlights the view.
        SoftApplication.pendingIndex = position;
        view.setSelected(true);
    }

    private static void onInterestBackClick(Dialog dialog, Context context, View view) {
        // Same close-and-log behaviour as the back arrow in showInterestDialog, with event state
        // "2".
        dialog.dismiss();
        YDNEventUtils.logInterestState(context, "2", "");
    }

    private static void onInterestSkipClick(Dialog dialog, Context context, View view) {
        // Same close-and-log behaviour as skip, with event state "4", but the stored preference is
        // left untouched.
        dialog.dismiss();
        YDNEventUtils.logInterestState(context, "4", "");
    }

    // 保存选中的兴趣选项，未选中时提示
    private static void saveInterestOption(List<OpenOptionBean> options, Context context, ImageView numberSelect,
                                           Dialog dialog, int code, View view) {
        try {
            // A pendingIndex of -1 means nothing was chosen; then only code 0 shows the warning
            // toast. Otherwise the chosen option's code is saved, the broadcast is sent, the event
            // is logged as number or sports according to numberSelect, and the dialog closes. Any
            // exception closes the dialog silently.
            if (SoftApplication.pendingIndex != -1) {
                PreferencesUtil.putString(context, "preferences", options.get(SoftApplication.pendingIndex).getCode());
                Intent intent = new Intent();
                intent.setAction("android.homeFragment.option");
                context.sendBroadcast(intent);
                if (numberSelect.isSelected()) {
                    YDNEventUtils.logInterestState(context, "3", "number");
                } else {
                    YDNEventUtils.logInterestState(context, "3", "sports");
                }
                dialog.dismiss();
                ToastyUtil.showPlainToastOnUi(context, "设置成功");
            } else if (code == 0) {
                ToastyUtil.showPlainToastOnUi(context, context.getResources().getString(R.string.warning));
            }
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 选择邀请的人
     *
     * @param context
     */
    public static void showInviteDialog(Context context, final DialogTextClick listener) {
        if (isContextInvalid(context)) {
            return;
        }

        Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.invite_user_layout, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.invite_answer_layout);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // A fixed list of five names feeds the adapter, matching its five user rows.
        List<String> mDefineList = Arrays.asList("王的富贵", "张三", "李四", "王麻子", "罗一刀");

        final InviteAnswerAdapter adapter = new InviteAnswerAdapter(context, (view1, list, isConfirmCancelClick) -> {
            // The adapter reports 1 for its confirm button and 0 for cancel. Any value other than
            // 1 is treated as cancel, and both paths close first.
            if (isConfirmCancelClick != 1) {
                dialog.dismiss();
                listener.onCancel();
            } else {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(mDefineList);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Sized to 96% × 73% of the screen, which needs an AppCompatActivity context.
        setDialogSize(context, 0.96, 0.73, dialog);
        dialog.show();

    }

    /**
     * Lays out a fixed seven rows: a title at 0, user rows 1 to 5 showing items[position − 1], and
     * the cancel/confirm row at 6. The count is not taken from items, so five names fill rows 1 to
     * 5 exactly.
     */
    static class InviteAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int TYPE_TITLE = 0;
        final int TYPE_USER = 1;
        final int TYPE_CONFIRM = 2;
        int selectedIndex;
        private Context context;
        OnCancelOrConfirmClickListener listener;
        List<String> items = new ArrayList<>();

        public InviteAnswerAdapter(Context context, OnCancelOrConfirmClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Keeps the caller's list reference, not a copy, and redraws every row.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Unknown view types fall through to the user row, because default sits with the
            // TYPE_USER case.
            switch (i) {
                case TYPE_TITLE:
                    View view = LayoutInflater.from(context).inflate(R.layout.item_invite_title_layout, viewGroup, false);
                    return new ViewHolderInviteTitle(view);
                default:
                case TYPE_USER:
                    View view1 = LayoutInflater.from(context).inflate(R.layout.item_invite_layout, viewGroup, false);
                    return new ViewHolderUserShow(view1);
                case TYPE_CONFIRM:
                    View view2 = LayoutInflater.from(context).inflate(R.layout.item_invite_select_layout, viewGroup, false);
                    return new ViewHolderCancelOrConfirm(view2);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            int type = getItemViewType(i);
            switch (type) {
                case TYPE_TITLE:
                    bindTitleHolder(viewHolder);

                    break;
                case TYPE_USER:
                default:
                    // Shifts by one for the title row, so rows 1 to 5 show items 0 to 4.
                    bindUserHolder(viewHolder, i - 1);
                    break;
                case TYPE_CONFIRM:
                    bindConfirmHolder(viewHolder);

                    break;
            }
        }

        private void bindConfirmHolder(RecyclerView.ViewHolder holder) {
            ViewHolderCancelOrConfirm viewHolder = (ViewHolderCancelOrConfirm) holder;
            viewHolder.confirmButton.setOnClickListener(view -> onConfirmClick(view));
            viewHolder.cancelButton.setOnClickListener(view -> onCancelClick(view));
        }

        private void onConfirmClick(View view) {
            // Passes the whole name list with code 1, so the dialog treats the click as confirm.
            listener.onSelectclicked(view, items, 1);
        }

        private void onCancelClick(View view) {
            // Passes code 0, which the dialog treats as cancel.
            listener.onSelectclicked(view, items, 0);
        }

        private void bindUserHolder(RecyclerView.ViewHolder holder, int position) {
            // With no items, user rows keep the layout's placeholder content and get no click
            // handler.
            if(items.size()==0){
                return;
            }

            ViewHolderUserShow viewHolder = (ViewHolderUserShow) holder;
            viewHolder.nameText.setText(items.get(position));
            // Invite only marks this row as invited by selecting it and changing its text. Nothing
            // is reported to the adapter's listener.
            viewHolder.inviteButton.setOnClickListener(view -> onInviteClick(viewHolder, view));
        }

        private static void onInviteClick(ViewHolderUserShow viewHolder, View view) {
            viewHolder.inviteButton.setSelected(true);
            viewHolder.inviteButton.setText(R.string.invited);
        }

        private void bindTitleHolder(RecyclerView.ViewHolder holder) {
            ViewHolderInviteTitle viewHolder = (ViewHolderInviteTitle) holder;
            viewHolder.nextScreenText.setOnClickListener(view -> onTitleClick(view));
        }

        private static void onTitleClick(View view) {

        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the title, and the last position, 6, is the button row; everything
            // between is a user row.
            if (position == 0) {
                return TYPE_TITLE;
            } else if (position == getItemCount() - 1) {
                return TYPE_CONFIRM;
            }
            return TYPE_USER;
        }

        @Override
        public int getItemCount() {
            return 7;
        }
    }

    /**
     * Views of the last row: call_off is cancel and sure is confirm.
     */
    static class ViewHolderCancelOrConfirm extends RecyclerView.ViewHolder {
        TextView cancelButton;

        TextView confirmButton;

        public ViewHolderCancelOrConfirm(View itemView) {
            super(itemView);
            cancelButton = itemView.findViewById(R.id.call_off);
            confirmButton = itemView.findViewById(R.id.sure);
        }
    }

    /**
     * Holds the title row's next_screen text.
     */
    static class ViewHolderInviteTitle extends RecyclerView.ViewHolder {
        TextView nextScreenText;

        public ViewHolderInviteTitle(View itemView) {
            super(itemView);
            nextScreenText = itemView.findViewById(R.id.next_screen);
        }
    }

    /**
     * Views of one user row. The adapter sets only the name and the invite button.
     */
    static class ViewHolderUserShow extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView inviteButton;
        TextView nameText;
        TextView answerCountText;

        public ViewHolderUserShow(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.user_image);
            nameText = itemView.findViewById(R.id.name);
            answerCountText = itemView.findViewById(R.id.answer_num);
            inviteButton = itemView.findViewById(R.id.invite);
        }
    }
}
