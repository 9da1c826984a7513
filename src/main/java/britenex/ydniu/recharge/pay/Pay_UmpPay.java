/*
 * Runs the UMP payment request on a background thread, then on the UI thread either opens
 * Pay_YeePay with the returned page address or shows the error as a toast.
 */
package britenex.ydniu.recharge.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.Pay;

import java.util.concurrent.Executors;

/**
 * 联动优势 (UMP) payment: asks the server for the payment page of the amount and opens it; an
 * error is shown as a toast.
 */
public class Pay_UmpPay {

    public void startPay(Activity activity, String amount, ProgressDialog progressDialog) {
        // Each call creates a new cached thread pool and runs the request on it, with the amount
        // passed as params[0].
        new AsyncTask<String, Void, AppCall>() {
            @Override
            protected AppCall doInBackground(String... params) {
                return Pay.requestUmpPay(params[0]);
            }

            @Override
            protected void onPostExecute(AppCall call) {
                // Dismissed first in every outcome, so the caller must pass a non-null dialog.
                progressDialog.dismiss();
                if (call == null) {
                    Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                } else if ((call.Error == null || "".equals(call.Error)) && call.Result != null) {
                    Intent intent = new Intent(activity, Pay_YeePay.class);
                    intent.putExtra("Url", call.Result.toString());
                    activity.startActivity(intent);
                } else {
                    // With a null Error and a null Result this shows the text "null".
                    Toast.makeText(activity, call.Error + "", Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), amount);
    }
}
