/*
 * Sends a request about a target id for the current user on a background thread and reports the
 * outcome to an OnGetDataListener on the main thread. Success gives the result string "1". Any
 * other outcome gives an empty string, with the server's error text, or an empty message when the
 * call returned nothing or threw. Each constructor starts the task at once on a new cached thread
 * pool.
 */
package britenex.ydniu.async;

import android.os.AsyncTask;

import britenex.ydniu.entity.AppCall;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Talk;
import britenex.ydniu.interf.OnGetDataListener;

import java.util.concurrent.Executors;

public class AttentionAsy {
    OnGetDataListener listener;
    String targetId;
    int position ;

    /**
     * The position is only passed back through onDataLoaded, so the caller can match the result to
     * a row. The two-argument constructor leaves it 0.
     */
    public AttentionAsy(String targetId,int position,OnGetDataListener listener) {
        this.listener = listener;
        this.targetId = targetId;
        this.position=position;
        new attention_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
    }

    public AttentionAsy(String targetId,OnGetDataListener listener) {
        this.listener = listener;
        this.targetId = targetId;
        new attention_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
    }

    private class attention_Atlantis
            extends AsyncTask<String, Integer, String> {

        String errorMessage="";
        @Override
        protected String doInBackground(String... params) {

            return requestAttention(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestAttention(String... params) {
            try {
                // The user id is read from UserInfoHelper and turned into a string by
                // concatenation. Any exception from that lookup or from the call is caught and
                // handled as failure.
                AppCall call = Talk.attentionUnCheckLogin(targetId, "" + UserInfoHelper.getInstance().getUserInfo().Id);
                if (call != null) {
                    // An empty Error field marks success.
                    if ("".equals(call.Error)) {
                        return "1";
                    }else {
                        errorMessage=call.Error;
                        return "";
                    }
                }else {
                    errorMessage="";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage="";
            }
            return "";
        }


        protected void handleResult(String result) {
            super.onPostExecute(result);
            // Both listener callbacks get the same result and message. With a null listener the
            // outcome is dropped.
            if (listener!=null) {
                listener.onDataLoadedMessage(result, errorMessage);
                listener.onDataLoaded(result, position, errorMessage);
            }
        }
    }

}
