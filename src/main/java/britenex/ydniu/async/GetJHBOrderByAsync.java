/*
 * Fetches a payment order by id on a background thread and passes the order's Result, parsed as a
 * JSONObject, to an OnJsonObjectDataListener on the main thread. A status string tells the
 * outcomes apart: "10000" for success, "10001" for a server error (which also shows the error text
 * as a toast), and an empty string for a null call or an exception. The listener is called in
 * every outcome, with null unless the order was parsed.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.os.AsyncTask;

import britenex.ydniu.async.interf.OnJsonObjectDataListener;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.Pay;

import com.britenex.common.utils.ToastyUtil;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class GetJHBOrderByAsync {

    private Context context;
    private int orderId;
    private OnJsonObjectDataListener listener;

    public GetJHBOrderByAsync(Context context, int orderId, OnJsonObjectDataListener listener) {
        this.orderId = orderId;
        this.context=context;
        new GetUserChargeJHBAsync_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), "");
        this.listener = listener;
    }

    private class GetUserChargeJHBAsync_Atlantis
            extends AsyncTask<String, Integer, String> {

        /**
         * Hidden by the result parameter inside onOrderResult, hence this.result there.
         */
        JSONObject result;
        String errorMessage = "";


        @Override
        protected String doInBackground(String... params) {
            return requestJhbOrder(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onOrderResult(result);
        }

        protected String requestJhbOrder(String... params) {
            try {
                AppCall call = Pay.getJhbOrder(orderId);
                if (call != null) {
                    if ("".equals(call.Error)) {
                        // Result's text must be a JSON object. If it is not, the JSONException is
                        // caught, the status is empty and result stays null.
                        result = new JSONObject(call.Result.toString());
                        return "10000";
                    } else {
                        errorMessage = call.Error;
                        return "10001";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onOrderResult(String result) {
            super.onPostExecute(result);


            // The listener is called before any toast, and on failure it receives null.
            listener.onGetData(this.result);
            if ("10001".equals(result)) {
                ToastyUtil.showPlainToastOnUi(context,errorMessage);
            }
        }
    }
}
