/*
 * Requests a payment order for an amount and pay type as soon as it is constructed. When the
 * server answers without an error, it opens the returned URI as an activity.
 * GetUserCharge_Atlantis makes the network call on a background executor, and onPostExecute, on
 * the main thread, builds and starts the Intent. Failures are only printed, and no caller is told
 * the outcome.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.Pay;

import java.util.concurrent.Executors;

public class GetSybOrderAsync {
    private int amount;
    private int payType;
    private Context context;

    public GetSybOrderAsync(Context context, int amount, int payType) {
        this.amount = amount;
        this.payType = payType;
        this.context = context;
        new GetUserCharge_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    private class GetUserCharge_Atlantis extends AsyncTask<String, Object, String> {
        String error = "";
        String payUri = "";

        @Override
        protected String doInBackground(String... strings) {
            try {
                AppCall appCall = Pay.getSybOrder(amount, payType);
                if (appCall != null) {
                    // Unlike the recharge-channel fetch, a null Error also counts as success here.
                    if (appCall.Error == null || "".equals(appCall.Error)) {
                        // A null Result throws here; the exception is caught below and the task
                        // returns an empty string, so nothing is opened.
                        payUri = appCall.Result.toString();
                        return "10000";
                    } else {
                        error = appCall.Error;
                        return "10001";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ("10000".equals(result)) {
                try {
                    // URI_INTENT_SCHEME lets the text carry a full intent description. Adding the
                    // browsable category and clearing the component and selector afterwards means
                    // the activity is chosen by resolution, not by a component named inside the
                    // URI.
                    Intent intent = Intent.parseUri(payUri,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
