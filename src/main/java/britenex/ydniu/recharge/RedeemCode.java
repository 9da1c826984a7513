/*
 * Takes a redeem code, trims it, and submits it off the main thread with RedeemTask. The task
 * calls Pay.redeemCode and turns the resulting AppCall into an error string. An empty string means
 * success and closes the screen; anything else is shown as a toast.
 */
package britenex.ydniu.recharge;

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
 * 兑换码充值: a code is credited to the balance as a recharge.
 */
public class RedeemCode extends BaseActivity {

    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_code);
        ((TextView) findViewById(R.id.top_back_text)).setText("兑换码充值");
        findViewById(R.id.top_ll_back).setOnClickListener(v -> finish());
        codeEdit = findViewById(R.id.edit_redeem_code);
        findViewById(R.id.text_redeem_commit).setOnClickListener(v -> commit());
    }

    private void commit() {
        // Trimmed, so input made only of spaces counts as empty.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastyUtil.showPlainToastOnUi(this, "请输入兑换码");
            return;
        }
        loadingDialog.showLoading();
        // Each submit creates a new cached thread pool to run the task.
        new RedeemTask().executeOnExecutor(Executors.newCachedThreadPool(), code);
    }

    private class RedeemTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... codes) {
            AppCall call = Pay.redeemCode(codes[0]);
            // A null call is reported as a network failure.
            if (call == null) {
                return "网络异常，请稍后重试";
            }
            // A null Error becomes the empty string, which onPostExecute reads as success.
            return call.Error == null ? "" : call.Error;
        }

        @Override
        protected void onPostExecute(String error) {
            // Runs on the main thread, so the dialog and toasts can be touched here.
            loadingDialog.dismissLoading();
            if (TextUtils.isEmpty(error)) {
                ToastyUtil.showPlainToastOnUi(RedeemCode.this, "兑换成功");
                finish();
            } else {
                ToastyUtil.showPlainToastOnUi(RedeemCode.this, error);
            }
        }
    }
}
