/*
 * Checks that the amount, card number and card password are all filled, then sends them through an
 * anonymous AsyncTask to Pay.phoneCard. The background step turns the AppCall into an error
 * string, and the main thread shows either the success text or that error. Unlike RedeemCode, the
 * screen stays open after success.
 */
package britenex.ydniu.recharge.pay;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.Pay;

import com.britenex.common.utils.ToastyUtil;

import java.util.concurrent.Executors;

/**
 * 手机充值卡: the card's amount, number and password go to the server as a recharge.
 */
public class Pay_PhoneCard extends BaseActivity {

    private EditText amountEdit;
    private EditText cardNoEdit;
    private EditText cardPwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_phonecard);
        ((TextView) findViewById(R.id.top_back_text)).setText("手机充值卡");
        findViewById(R.id.top_ll_back).setOnClickListener(v -> finish());
        amountEdit = findViewById(R.id.edit_card_amount);
        cardNoEdit = findViewById(R.id.edit_card_no);
        cardPwdEdit = findViewById(R.id.edit_card_pwd);
        findViewById(R.id.text_card_commit).setOnClickListener(v -> commit());
    }

    private void commit() {
        // Values are sent exactly as typed, without trimming, so a field holding only spaces
        // passes the check below.
        String amount = amountEdit.getText().toString();
        String cardNo = cardNoEdit.getText().toString();
        String cardPwd = cardPwdEdit.getText().toString();
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPwd)) {
            ToastyUtil.showPlainToastOnUi(this, "请填写完整的充值卡信息");
            return;
        }
        loadingDialog.showLoading();
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                // The params order follows the execute arguments: amount, then card number, then
                // password.
                AppCall call = Pay.phoneCard(params[0], params[1], params[2]);
                // A null call is reported as a network failure.
                if (call == null) {
                    return "网络异常，请稍后重试";
                }
                // A null Error becomes the empty string, which counts as success below.
                return call.Error == null ? "" : call.Error;
            }

            @Override
            protected void onPostExecute(String error) {
                loadingDialog.dismissLoading();
                // Both outcomes end in a toast only; the fields keep their values for another try.
                ToastyUtil.showPlainToastOnUi(Pay_PhoneCard.this, TextUtils.isEmpty(error) ? "充值成功" : error);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), amount, cardNo, cardPwd);
    }
}
