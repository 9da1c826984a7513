/*
 * Requests WeChat WAP payment data for one argument on a background thread, sending the device
 * query string from AppInfo URL-encoded with App.charset. Construction starts the task. The
 * listener is called on the main thread when it finishes.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.os.AsyncTask;

import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.AppInfo;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.Pay;

import com.britenex.common.App;
import com.britenex.common.utils.ToastyUtil;

import java.net.URLEncoder;
import java.util.concurrent.Executors;

public class RequestForWeiXinWapAsync {
    private OnGetDataListener dataListener;
    private Context           context;

    public RequestForWeiXinWapAsync(Context context, String art, OnGetDataListener dataListener) {
        this.dataListener = dataListener;
        this.context = context;
        GetRequestForWx_Atlantis getRequestForWx_atlantis = new
                GetRequestForWx_Atlantis();
        getRequestForWx_atlantis.executeOnExecutor(Executors
                .newCachedThreadPool(), art);
    }

    private class GetRequestForWx_Atlantis extends AsyncTask<String, Integer, Integer> {
        String errorMessage = "";
        Object result;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // Device details are URL-encoded because they travel inside another request
                // parameter.
                String deviceInfo = AppInfo.buildQueryString(context);
                AppCall resultStr = Pay.requestWeiXinWap(params[0], URLEncoder.encode
                        (deviceInfo, App.charset));
                if (resultStr != null) {
                    if ("".equals(resultStr.Error)) {
                        result = resultStr.Result;
                        return 10000;
                    } else {
                        errorMessage = resultStr.Error;
                        return 10001;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The listener is called on every outcome. The field this.result, shadowed by the
            // parameter, holds data only on 10000 and stays null otherwise. A 10001 also shows the
            // server's error text.
            dataListener.onGetData(this.result);
            if (10001 == result) {
                ToastyUtil.showPlainToastOnUi(context, errorMessage);
            }
        }
    }
}
