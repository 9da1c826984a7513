/*
 * Deletes follows by id on a background thread. Back on the main thread, it clears a shared string
 * in AppStr on success or shows the error as a toast otherwise. The listener is called in every
 * case, with the trimmed id string on success and an empty string on failure.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.os.AsyncTask;

import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.User;

import com.britenex.common.AppStr;
import com.britenex.common.utils.ToastyUtil;

import java.util.concurrent.Executors;

public class DeleteFollowAsync {
    private OnGetDataListener listener;
    private String followId;
    private Context context;


    public DeleteFollowAsync(Context context, String followIds, OnGetDataListener lsnr) {
        listener = lsnr;
        followId = followIds;
        this.context = context;
        new DeleteFollowItem_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    private class DeleteFollowItem_Atlantis
            extends AsyncTask<String, Integer, String> {

        String errorMessage = "";
        String idComplete = "";


        @Override
        protected String doInBackground(String... params) {
            return deleteFollow(params);
        }

        @Override
        protected void onPostExecute(String result) {
            returnDelteItemResult(result);
        }

        protected String deleteFollow(String... params) {
            try {
                // The last character of followIds is cut off before the request, so for "3,5," the
                // server gets "3,5". An empty followIds makes substring throw, which is caught and
                // handled as failure.
                AppCall call = User.deleteFollow(followId.substring(0, followId.length() - 1));
                if (call != null) {
                    if ("".equals(call.Error)) {
                        idComplete = followId.substring(0, followId.length() - 1);
                        // "10000" marks success and "10001" a server error. An empty string means
                        // the call returned nothing or threw.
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

        /**
         * 删除关注
         */
        protected void returnDelteItemResult(String result) {
            super.onPostExecute(result);
            if ("10000".equals(result)) {
                // 删除成功
                AppStr.emptyStrAr = "";
            } else {
                // errorMessage is set only when the server reported an error.
                ToastyUtil.showPlainToastOnUi(context, errorMessage);
            }
            // Runs in every case, after any toast.
            listener.onGetData(idComplete);
        }
    }

}
