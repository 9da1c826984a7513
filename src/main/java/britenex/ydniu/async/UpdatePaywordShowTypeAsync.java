/*
 * Calls User.setPayword with the stored showType and payword off the main thread and passes the
 * outcome to a listener. The constructor starts the task immediately, so each instance is used
 * once.
 */
package britenex.ydniu.async;

import android.os.AsyncTask;

import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.User;

import java.util.concurrent.Executors;

public class UpdatePaywordShowTypeAsync {

    private OnGetDataListener listener;
    private String payword;
    private int showType;
    public UpdatePaywordShowTypeAsync(String payword, int showType, OnGetDataListener listener){
        this.payword = payword;
        this.showType = showType;
        this.listener = listener;

        new UpdatePayWordType_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    private class UpdatePayWordType_Atlantis extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return updateShowType(params);
        }

        @Override
        protected void onPostExecute(String msg) {
            onUpdateResult(msg);
        }

        protected String updateShowType(String... params) {
            try {
                // The third argument is always an empty string here.
                AppCall appCall = User.setPayword(showType, payword, "");
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {
                        // Success is reported as the code "10000" rather than a text, so a
                        // listener can compare against it; failure yields the server's Error text,
                        // or "" when no AppCall arrives or the call throws.
                        return "10000";
                    } else
                        return appCall.Error;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onUpdateResult(String msg) {
            super.onPostExecute(msg);
            listener.onGetData(msg);
        }
    }

}
