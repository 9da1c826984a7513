/*
 * Changes the pay password on the server off the main thread and hands the outcome text to a
 * listener. The constructor itself starts the task, so creating an instance is the whole call; the
 * task reads the stored account, passwords and paymentType.
 */
package britenex.ydniu.async;

import android.os.AsyncTask;

import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.User;

import java.util.concurrent.Executors;

public class UpdatePaywordAsync {

    private OnGetDataListener listener;
    private String oldPassword;
    private String newPassword;
    private String account;
    private int paymentType;

    public UpdatePaywordAsync(String account, String oldPassword, String newPassword, int paymentType, OnGetDataListener listener) {
        this.account = account;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.listener = listener;
        this.paymentType = paymentType;

        new UpdatePayWord_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    private class UpdatePayWord_Atlantis extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return updatePayword(params);
        }

        @Override
        protected void onPostExecute(String msg) {
            onUpdateResult(msg);
        }

        /**
         * Returns a fixed success text when Error is "", the server's Error text otherwise, and ""
         * when no AppCall comes back or the call throws.
         */
        protected String updatePayword(String... params) {
            try {
                AppCall appCall = User.updatePayword(account, oldPassword, newPassword, paymentType);
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {
                        return "支付密码修改成功!";
                    } else
                        return appCall.Error;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onUpdateResult(String msg) {
            // Calls AsyncTask's default onPostExecute, which does nothing, before notifying the
            // listener.
            super.onPostExecute(msg);
            // Runs on the main thread; the listener must be non-null.
            listener.onGetData(msg);
        }
    }

}
