/*
 * Recharge screen where the user picks a preset or types an amount and chooses a payment channel
 * from a grid filled asynchronously for the current user. The preset highlights and the typed
 * amount are kept in step by the text watcher and selectMoneyPreset. The chosen channel is
 * recorded as state 1 on one RechargePay in the channel list. Submitting checks the amount and the
 * chosen channel and may require identity binding. It then dispatches on the channel id to a
 * payment helper, an H5 page, an async order request or a background task that fetches a pay URL.
 * A progress dialog shown before the dispatch is handed to, or dismissed by, each branch.
 */
package britenex.ydniu.recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.adapter.Pay_adapter;
import britenex.ydniu.async.GetJHBOrderByAsync;
import britenex.ydniu.async.GetReChargeChannelsAsync;
import britenex.ydniu.async.GetSybOrderAsync;
import britenex.ydniu.async.RechargeByH5;
import britenex.ydniu.async.RequestForWeiXinWapAsync;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.NetWorkAndIPUtil;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.RechargePay;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5Html;
import britenex.ydniu.http.Pay;
import britenex.ydniu.member.BindStatus;
import britenex.ydniu.recharge.pay.Pay_PhoneCard;
import britenex.ydniu.recharge.pay.Pay_UmpPay;
import britenex.ydniu.recharge.pay.Pay_YeePay;
import britenex.ydniu.widget.NoScrollGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.britenex.common.App;
import com.britenex.common.AppStr;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RechargeListNew extends BaseActivity {

    @BindView(R.id.top_back_text)
    TextView textTitle;
    @BindView(R.id.top_text_r)
    TextView rightText;
    @BindView(R.id.ct_money_10)
    TextView text_10;
    @BindView(R.id.ct_money_100)
    TextView text_100;
    @BindView(R.id.ct_money_500)
    TextView text_500;
    @BindView(R.id.ct_money_2000)
    TextView text_2000;
    @BindView(R.id.edit_bc_money)
    EditText edit_Money;
    @BindView(R.id.list_bank_pay)
    NoScrollGridView listBankPay;
    @BindView(R.id.text_recharge_1)
    TextView textRecharge1;

    private Pay_adapter payAdapter;
    /**
     * Shared by reference with payAdapter, so selection changes made here appear after
     * notifyDataSetChanged.
     */
    private List<RechargePay> channels = new ArrayList<>();
    /**
     * Overwritten only when submit finds a selected channel, so it keeps the id from an earlier
     * submit until then.
     */
    private int channelId;
    /**
     * Reset to null at the start of each submit and set to the same entry that supplied channelId.
     */
    private RechargePay selectedChannel; //选中的支付渠道


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        ButterKnife.bind(this);
        textTitle.setText(getString(R.string.recharge));
        rightText.setText("兑换码充值");
        payAdapter = new Pay_adapter(this);
        listBankPay.setAdapter(payAdapter);
        // The adapter starts with the empty list; setChannels later refills it and hands it over
        // again.
        payAdapter.setPayOptions(channels);
        listBankPay.setOnItemClickListener(this::onBankItemSelected);
        edit_Money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or text starting with "." leaves 0, which clears every preset
                // highlight; typing "100" or "100.0" both parse to 100.0 and highlight the 100
                // preset.
                double inputMoney = 0;//输入的金额
                if (!"".equals(edit_Money.getText().toString()) && !edit_Money.getText().toString().startsWith(".")) {
                    inputMoney = Double.parseDouble(edit_Money.getText().toString());
                } else {
                    if (edit_Money.getText().toString().startsWith(".")) {
                        Toast.makeText(RechargeListNew.this, "输入金额异常", Toast.LENGTH_SHORT).show();
                    }
                }
                if (inputMoney == 10) {
                    selectMoneyPreset(0);
                } else if (inputMoney == 100) {
                    selectMoneyPreset(1);
                } else if (inputMoney == 500) {
                    selectMoneyPreset(2);
                } else if (inputMoney == 2000) {
                    selectMoneyPreset(3);
                } else {
                    // selectMoneyPreset has no case for 4, so all four presets end up deselected.
                    selectMoneyPreset(4);
                }
            }
        });
        // The channel list is requested for the logged-in user's Id, and setChannels receives the
        // list.
        new GetReChargeChannelsAsync(this, UserInfoHelper.getInstance().getUserInfo().Id, list -> setChannels(list));
    }

    private void onBankItemSelected(AdapterView<?> parent, View view, int position, long i) {
        // Marks exactly the tapped position as selected and every other channel as unselected.
        for (int j = 0; j < channels.size(); j++) {
            if (position == j) {
                channels.get(j).setState(1);
            } else {
                channels.get(j).setState(0);
            }
        }
        payAdapter.notifyDataSetChanged();
    }

    /**
     * The callback's list is raw, and each entry is treated as a RechargePay; addAll copies
     * references, so setting state on the parameter's first element also preselects this.channels'
     * first element.
     */
    private void setChannels(List channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        if (this.channels.size() > 0) {
            ((RechargePay) channels.get(0)).setState(1);
        }
        payAdapter.setPayOptions(this.channels);
    }


    @OnClick({R.id.ct_money_10, R.id.ct_money_100, R.id.ct_money_500, R.id.ct_money_2000,
            R.id.top_ll_back, R.id.top_text_r, R.id.text_bankcard_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ct_money_10: {
                // The preset is highlighted, then the text is set, which runs the watcher and
                // selects the same preset again; the cursor is then moved to the end of the
                // amount.
                selectMoneyPreset(0);
                TextViewUtil.setTextOrEmpty(edit_Money, "10");
                edit_Money.setSelection(edit_Money.getText().length());
                break;
            }
            case R.id.ct_money_100: {
                selectMoneyPreset(1);
                TextViewUtil.setTextOrEmpty(edit_Money, "100");
                edit_Money.setSelection(edit_Money.getText().length());
                break;
            }
            case R.id.ct_money_500:
                selectMoneyPreset(2);
                TextViewUtil.setTextOrEmpty(edit_Money, "500");
                edit_Money.setSelection(edit_Money.getText().length());
                break;
            case R.id.ct_money_2000:
                selectMoneyPreset(3);
                TextViewUtil.setTextOrEmpty(edit_Money, "2000");
                edit_Money.setSelection(edit_Money.getText().length());
                break;
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.top_text_r:
                startActivity(new Intent(this, RedeemCode.class));
                break;
            case R.id.text_bankcard_commit: //提交
                // Checked before any parsing, so an empty field never reaches parseDouble.
                if ("".equals(edit_Money.getText().toString())) {
                    Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedChannel = null;
                boolean isCheckIdentity = false; //该渠道是否需要实名认证
                // The first channel with state 1 wins, and its identity flag and entry are taken
                // along with its id.
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).getState() == 1) {
                        this.channelId = channels.get(i).getChannelId();
                        isCheckIdentity = channels.get(i).isCheckIdentity();
                        this.selectedChannel = channels.get(i);
                        break;
                    }
                }
                if (this.channelId == -1) {
                    Toast.makeText(this, "请选择充值方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The minimum is 10, so "9.99" is rejected; text that will not parse as a
                    // number shows the abnormal-amount toast instead.
                    if (Double.parseDouble(edit_Money.getText().toString()) < 10) {
                        Toast.makeText(this, "充值金额不能少于10元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "充值金额异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitRecharge(isCheckIdentity);
                break;
        }
    }

    /**
     * Takes 0 to 3 for the 10, 100, 500 and 2000 presets; any other value leaves all four
     * deselected.
     */
    private void selectMoneyPreset(int list) {
        text_10.setSelected(false);
        text_100.setSelected(false);
        text_500.setSelected(false);
        text_2000.setSelected(false);
        switch (list) {
            case 0:
                text_10.setSelected(true);
                break;
            case 1:
                text_100.setSelected(true);
                break;
            case 2:
                text_500.setSelected(true);
                break;
            case 3:
                text_2000.setSelected(true);
                break;
        }
    }

    /**
     * 提交充值信息
     */
    private void submitRecharge(boolean isCheckIdentity) {
        // When the channel demands identity and the user's IdCard is null or empty, the dialog
        // offers BindStatus with BIND_TYPE 1, and the method returns before any progress dialog
        // exists.
        if (isCheckIdentity && (UserInfoHelper.getInstance().getUserInfo().IdCard == null || "".equals(UserInfoHelper.getInstance().getUserInfo().IdCard))) {
            DialogUtils.showTipsDialogWithImage(this, "为了账户安全,充值必须先实名认证", "取消", "去认证", 0, false, new DialogUtils.DialogTextClick() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(RechargeListNew.this, BindStatus.class);
                    intent.putExtra(AppStr.BIND_TYPE, 1);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {}
            });
            return;
        }
        // Every branch below either dismisses this dialog itself, closes it from an async callback
        // or passes it to Pay_UmpPay.startPay.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在启动..");
        progressDialog.show();

        // Dispatch is on the raw channel id. Ids 11, 24, 27, 28, 31, 33, 36, 6 and 38 each have
        // their own flow. Any other id only proceeds for channels flagged as H5.
        if (channelId == 11) {
        /* 联动 */
            new Pay_UmpPay().startPay(this, edit_Money.getText().toString(), progressDialog);
        } else if (channelId == 24) {
            try {
                Intent intent;
                intent = new Intent(this, H5Html.class);
                // The H5 url comes from the channel's jsonConfig "url" key; a missing key or bad
                // JSON is logged and shown as a toast, and the progress dialog is closed.
                intent.putExtra(AppStr.URL, new JSONObject(selectedChannel.getJsonConfig()).getString("url"));
                intent.putExtra(AppStr.TITLE, selectedChannel.getChannelName());
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "充值渠道异常", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        } else if (channelId == 27) {
        /* 易宝 */
            progressDialog.dismiss();
            // The amount string is the task's single argument, and a new cached thread pool is
            // created for each submit.
            new GetPayUrl().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{edit_Money.getText().toString()});
        } else if (channelId == 28) {
        /* 微信 */
            new GetRequestUrl_WeChat().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{edit_Money.getText().toString()});
        } else if (channelId == 31) {
        /* 手机卡 */
            progressDialog.dismiss();
            // The phone-card page is opened without passing the entered amount.
            startActivity(new Intent(this, Pay_PhoneCard.class));
        } else if (channelId == 33) {
            // Uses the same jsonConfig url lookup as the branch for id 24, but only when a channel
            // entry was found.
            if (this.selectedChannel != null) {
                try {
                    Intent intent;
                    intent = new Intent(this, H5Html.class);
                    intent.putExtra(AppStr.URL, new JSONObject(selectedChannel.getJsonConfig()).getString("url"));
                    intent.putExtra(AppStr.TITLE, selectedChannel.getChannelName());
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "充值渠道异常", Toast.LENGTH_SHORT).show();
                }
            }
            progressDialog.dismiss();
        } else if (channelId == 36) {
        /* 微信H5 */
            String amt = (int) Double.parseDouble(edit_Money.getText().toString()) + "";
            // The amount is truncated to whole units before sending, so "99.9" is sent as "99".
            new RequestForWeiXinWapAsync(this, amt, result -> {
                if (result != null) {
                    try {
                        // The result is serialized with fastjson and reparsed with org.json;
                        // "value" is itself JSON text holding "url". A page opens only when type
                        // is "h5" and the url does not begin with "weixin".
                        String json = JSON.toJSONString(result);
                        JSONObject obj = new JSONObject(json);
                        String type = obj.getString("type");
                        JSONObject value = new JSONObject(obj.getString("value"));
                        if ("h5".equals(type) && !value.getString("url").startsWith("weixin")) {
                            Intent intent = new Intent(this, H5Html.class);
                            intent.putExtra(AppStr.URL, value.getString("url"));
                            intent.putExtra(AppStr.TITLE, selectedChannel.getChannelName());
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every callback, whether the result was null, unusable or opened a page.
                progressDialog.dismiss();
            });
        } else if (channelId == 6) {
        /* SYB */
            submitSybOrder();
            // Closed right after the order request starts, without waiting for its outcome.
            progressDialog.dismiss();
        } else if (channelId == 38) {
        /* JHB */
            submitJhbOrder();
            progressDialog.dismiss();
        } else {
            progressDialog.dismiss();
            // For unlisted ids the submit ends here unless the selected channel is an H5 one,
            // which is passed to RechargeByH5 with its name, the amount and its id as text.
            if (selectedChannel != null && selectedChannel.isH5()) {
                new RechargeByH5(this, selectedChannel.getChannelName(), edit_Money.getText().toString(), selectedChannel.getChannelId() + "");
            }
        }
    }

    /**
     * 提交SYB订单
     */
    private void submitSybOrder() {
        // The amount is converted to cents and rounded: "10.5" becomes 1050.
        int amount = (int) Math.round(Double.parseDouble(edit_Money.getText().toString()) * 100);
        new GetSybOrderAsync(this, amount, 1);
    }

    /**
     * 提交JHB订单
     */
    private void submitJhbOrder() {
        // Rounding matters because the product is not exact: "19.99" times 100 gives
        // 1998.9999999999998, which rounds to 1999 where a plain cast would give 1998.
        int amount = (int) Math.round(Double.parseDouble(edit_Money.getText().toString()) * 100);
        // The result goes to handleJhbResult, which ignores it.
        new GetJHBOrderByAsync(this, amount, RechargeListNew::handleJhbResult);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * JHB订单提交结果的回调,不做处理
     */
    private static void handleJhbResult(JSONObject jhbResult) {
    }

    /**
     * Raw AsyncTask that asks the server for a pay URL off the main thread. It stores the URL or
     * error in its fields and opens the pay page or a toast on the main thread. The fields are
     * written in the background step and read in onPostExecute.
     */
    private class GetPayUrl extends AsyncTask {
        String resultUrl = "";
        String errorMessage = "";

        /**
         * 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间。
         *
         * @param urls 执行任务时传入的参数
         * @return 返回任务执行的结果, 将作为参数传递到 {@link #onPostExecute(Object)}中
         */
        @Override
        protected Object doInBackground(Object[] urls) {
            // The cast works because submit passes a String[] as the whole varargs array, so urls
            // is that array itself.
            return requestPayUrl((String[]) urls);
        }

        /**
         * 此方法在主线程执行，任务执行的结果作为此方法的参数返回
         *
         * @param resultCode 任务执行的结果
         */
        @Override
        protected void onPostExecute(Object resultCode) {
            onPayUrlResult((String) resultCode);
        }

        /**
         * Returns "10000" with resultUrl set, "10001" with errorMessage set, or "" when the call
         * threw or returned null, in which case onPayUrlResult does nothing.
         */
        protected String requestPayUrl(String... amount) {
            String resultCode = "";
            try {
                String ip = NetWorkAndIPUtil.getIpAddress();
                // The device IP from NetWorkAndIPUtil is sent with the amount.
                AppCall result = Pay.requestYeePay(amount[0], ip);
                if (result != null) {
                    // Success means a non-null Result with an Error that is empty or null.
                    // Exceptions or a null result give "", which shows nothing.
                    if (result.Result != null && (result.Error == null || "".equals(result.Error))) {
                        resultUrl = result.Result.toString();
                        resultCode = "10000";
                    } else {
                        errorMessage = result.Error;
                        resultCode = "10001";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        protected void onPayUrlResult(String resultCode) {
            super.onPostExecute(resultCode);
            if ("10000".equals(resultCode)) {
                Intent intent = new Intent(RechargeListNew.this, Pay_YeePay.class);
                // Pay_YeePay receives the URL under the literal key "Url".
                intent.putExtra("Url", resultUrl);
                startActivity(intent);
            } else if ("10001".equals(resultCode)) {
                // errorMessage can be null when Result was null and Error was null, and the
                // concatenation then shows "null".
                Toast.makeText(RechargeListNew.this, errorMessage + "", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as GetPayUrl for the WeChat request, with app name and package name sent as an
     * extra parameter.
     */
    private class GetRequestUrl_WeChat extends AsyncTask {
        String resultUrl = "";
        String errorMessage = "";

        /**
         * 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间。
         *
         * @param urls 执行任务时传入的参数
         * @return 返回任务执行的结果, 将作为参数传递到 {@link #onPostExecute(Object)}中
         */
        @Override
        protected Object doInBackground(Object[] urls) {
            return requestWeChatUrl((String[]) urls);
        }

        /**
         * 此方法在主线程执行，任务执行的结果作为此方法的参数返回
         *
         * @param resultCode 任务执行的结果
         */
        @Override
        protected void onPostExecute(Object resultCode) {
            onWeChatUrlResult((String) resultCode);
        }

        protected String requestWeChatUrl(String... amount) {
            String resultCode = "";
            try {
                String ip = NetWorkAndIPUtil.getIpAddress();
                String extra = "app_name=" + SoftApplication.appName + "&package_name=" + SoftApplication.packageName;
                // The whole "app_name=...&package_name=..." string is URL-encoded with
                // App.charset, so its "=" and "&" are escaped too.
                extra = URLEncoder.encode(extra, App.charset);
                AppCall result = Pay.requestWeChatPay(amount[0], ip, extra);
                if (result != null) {
                    // Unlike the YeePay check, Error must be exactly "" here; a null Error sends
                    // the call down the 10001 branch.
                    if (result.Result != null && "".equals(result.Error)) {
                        resultUrl = result.Result.toString();
                        resultCode = "10000";
                    } else {
                        errorMessage = result.Error;
                        resultCode = "10001";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        protected void onWeChatUrlResult(String resultCode) {
            super.onPostExecute(resultCode);
            // Only the 10001 case gives feedback, as a long toast with the server's error text.
            if ("10001".equals(resultCode)) {
                Toast.makeText(RechargeListNew.this, errorMessage + "", Toast.LENGTH_LONG).show();
            }
        }
    }
}
