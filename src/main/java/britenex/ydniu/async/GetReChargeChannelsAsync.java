/*
 * Supplies the recharge channels for one channel type, first from the local RechargeListDao cache
 * and then from the server. The constructor loads the cached rows into channels and starts a
 * background fetch. On a valid server answer the list is refilled in place and handed to the
 * listener on the main thread, and Save2Db then writes it back to the database. When the fetch
 * fails before the list is cleared, the listener receives the cached rows instead.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.os.AsyncTask;

import britenex.ydniu.async.interf.GetChannelsListener;
import britenex.ydniu.db.dao.RechargeListDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.RechargePay;
import britenex.ydniu.http.SystemServer;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * <p>Description:获取充值渠道 </p>
 */

public class GetReChargeChannelsAsync {
    private RechargeListDao dao;
    private int channelType;
    private GetChannelsListener listener;
    /**
     * The fetch task, the listener call and Save2Db all share this list. The constructor replaces
     * it with the cached rows; after that it is only changed in place.
     */
    private List<RechargePay> channels = new ArrayList<>();

    public GetReChargeChannelsAsync(Context context, int channelType, GetChannelsListener listener) {
        this.channelType = channelType;
        this.listener = listener;
        dao = new RechargeListDao(context);
        // The cached rows are read before the fetch is queued, so a fetch that fills channels is kept.
        channels = dao.queryAll();
        // Each call builds a new cached thread pool to run the task.
        new GetRechargeChannels_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    private class GetRechargeChannels_Atlantis extends AsyncTask<String, Object, Integer> {
        String error;

        @Override
        protected Integer doInBackground(String... strings) {
            try {
                AppCall appCall = SystemServer.getRechargeChannelsV2(channelType);
                if (appCall != null) {
                    // Success needs Error to equal the empty string exactly, a non-null Result and
                    // UsePool false. A null Error fails the equals check and takes the error path.
                    if ("".equals(appCall.Error) && appCall.Result != null && !appCall.UsePool) {
                        channels.clear();
                        // Result is serialized back to JSON text so that each array element can be
                        // parsed into a RechargePay.
                        String result = JSON.toJSONString(appCall.Result);
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RechargePay channel = JSON.parseObject(jsonArray.getString(i), RechargePay.class);
                            channels.add(channel);
                        }
                        // onPostExecute checks for 10000 before saving; every other path in this
                        // method returns 0.
                        return 10000;
                    }
                    error = appCall.Error;
                    return 0;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The listener runs on the main thread whatever the result. A failed fetch therefore
            // still delivers the cached rows, or a partly filled list if parsing threw after
            // channels.clear().
            listener.done(channels);
            if (10000 == result) {//获取到了数据
                new Save2Db().executeOnExecutor(Executors.newCachedThreadPool(), "");
            }
        }
    }

    class Save2Db extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // The table is emptied before inserting, so after both calls succeed it holds only
                // the freshly fetched channels.
                dao.deleteAll();
                dao.insertAll(channels);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

    }
}
