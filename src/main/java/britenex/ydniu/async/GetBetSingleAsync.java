/*
 * Fetches one page of PrintDetail2 records for a game id on a background thread and passes the
 * list to an OnPrintDetailsListener on the main thread. The response is reserialized with fastjson
 * and read back through org.json to pull out its Rows array. The listener gets null when the call
 * returns nothing, reports an error, has no Result, or fails in any other way.
 */
package britenex.ydniu.async;

import android.os.AsyncTask;

import britenex.ydniu.async.interf.OnPrintDetailsListener;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.PrintDetail2;
import britenex.ydniu.http.Scheme;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class GetBetSingleAsync {
    private OnPrintDetailsListener listener;
    private int gameId;
    private int pageSize;
    private int pageIndex;

    public GetBetSingleAsync(int gameId, int pageSize, int pageIndex, OnPrintDetailsListener onGetDataListener) {
        this.listener = onGetDataListener;
        this.gameId = gameId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        new GetBetSingleById_Atlantisa().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    private class GetBetSingleById_Atlantisa
            extends AsyncTask<String, Integer, List<PrintDetail2>> {

        @Override
        protected List<PrintDetail2> doInBackground(String... params) {
            return getBetSingle(params);
        }

        @Override
        protected void onPostExecute(List<PrintDetail2> result) {
            hanleResult(result);
        }

        protected List<PrintDetail2> getBetSingle(String... params) {
            try {
                // Scheme.getBetSingle takes gameId, pageIndex, pageSize in that order, while the
                // constructor takes pageSize before pageIndex.
                AppCall call = Scheme.getBetSingle(gameId, pageIndex, pageSize);
                if (call != null) {
                    if ("".equals(call.Error) && call.Result != null) {
                        // Result is turned back into JSON text and parsed as an object to read the
                        // Rows string. A Result without Rows makes getString throw, which leads to
                        // a null return.
                        String rows = JSON.toJSONString(call.Result);
                        JSONObject json = new JSONObject(rows);
                        return JSON.parseArray(json.getString("Rows"), PrintDetail2.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void hanleResult(List<PrintDetail2> result) {
            super.onPostExecute(result);
            // The listener is called even with a null list, so it must handle that case.
            listener.onDetailsLoaded(result);
        }
    }
}
