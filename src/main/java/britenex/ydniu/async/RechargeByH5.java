/*
 * Fetches an H5 recharge page address for a pay account and channel on a background thread, then
 * opens it in H5NoTitleHtml. Construction starts the task on a new cached thread pool. Server
 * errors surface as a toast; other failures show nothing.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import britenex.ydniu.entity.AppCall;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.Pay;

import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;

import java.util.concurrent.Executors;

/**
 * @description 通过H5的方式充值，获取充值接口地址
 */
public class RechargeByH5 {
    Context context;
    String returnUrl, payChannel, payAccount;

    public RechargeByH5(Context context, String returnUrl, String payChannel, String
            payAccount) {
        this.context = context;
        this.payAccount = payAccount;
        this.payChannel = payChannel;
        this.returnUrl = returnUrl;
        // The returnUrl given here is passed to the page as its title extra, not as its path.
        new GetReChargeMoneyByH5_Atlantis().executeOnExecutor(Executors
                .newCachedThreadPool(), "");
    }

    private class GetReChargeMoneyByH5_Atlantis extends AsyncTask<String, Integer, Integer> {
        String errorMessage = "";
        String resultJson   = "";

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // Result codes: 10000 means success with resultJson set, 10001 means server error
                // with errorMessage set, 10002 means a null reply, and 10003 means an exception.
                AppCall result = Pay.getH5RechargeUrl(payAccount, payChannel, "");
                if (result != null) {
                    if ("".equals(result.Error)) {
                        resultJson = result.Result.toString();
                        return 10000;
                    } else {
                        errorMessage = result.Error;
                        return 10001;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 10003;
            }
            return 10002;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only 10000 and 10001 reach the UI; 10002 and 10003 end silently.
            if (10000 == result) {
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                intent.putExtra(AppStr.pathKey, resultJson);
                intent.putExtra(AppStr.titleKey, returnUrl);
                context.startActivity(intent);
            } else if (10001 == result) {
                ToastyUtil.showPlainToastOnUi(context, errorMessage);
            }
        }
    }
}
