/*
 * Wraps three red-packet server calls (grab, info and grab details) as AsyncTasks that each run on
 * a new cached thread pool and report back on the main thread. Each public method stores its
 * callback in a field and then starts its task, and onPostExecute reads that field. A second call
 * of the same kind made before the first finishes replaces the callback, so both results reach the
 * later one. Tasks return 10000 on success, 10001 with a server error text, and 0 for a null reply
 * or an exception.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.os.AsyncTask;

import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.GrabRedPacketDetail;
import britenex.ydniu.entity.GrabRedPacketDetails;
import britenex.ydniu.entity.RedPacketInfo;
import britenex.ydniu.http.RedPacket;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class RedPacketAsync {
    private Context context;
    private GrabRedPacketMoney moneyCallback;
    private GrabInfo           infoCallback;
    private GrabDetail         detailCallback;
    /**
     * Shared result list for detail loads; the callback receives this same instance, which the
     * next detail load clears and refills on a background thread.
     */
    private List<GrabRedPacketDetail> redPacketDetails = new ArrayList<>();

    public RedPacketAsync(Context context) {
        this.context = context;
    }

    public interface GrabRedPacketMoney {
        void getMoney(double getMoney);
    }

    /**
     * The page index travels as a string task parameter and is parsed back with Integer.parseInt
     * in the task.
     */
    public void getGrabDetail(String redPacketId, int index, GrabDetail callback) {
        detailCallback = callback;
        new GetGrabRedPacketDetail_Atlantis().executeOnExecutor(Executors
                .newCachedThreadPool(), redPacketId, "" + index);
    }

    public void grabRedPacket(String redPacketId, GrabRedPacketMoney callback) {
        moneyCallback = callback;
        new GrabRedPacket().executeOnExecutor(Executors.newCachedThreadPool
                (), redPacketId);
    }

    public interface GrabInfo {
        void getInfo(RedPacketInfo redPacketInfo);
    }

    public  interface GrabDetail {
        void onDetailsLoaded(List<GrabRedPacketDetail> details);
    }

    public void getRedPacketInfo(String redPacketId, GrabInfo callback) {
        infoCallback = callback;
        new GetRedPacketInfo().executeOnExecutor(Executors.newCachedThreadPool
                (), redPacketId);
    }

    private class GetGrabRedPacketDetail_Atlantis extends AsyncTask<String, Integer, Integer> {
        String errorMessage;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                AppCall result = RedPacket.getGrabRedPacketDetail(params[0], Integer.parseInt
                        (params[1]));
                // Cleared before the reply is checked, so a failed load also empties the list a
                // previous callback was given.
                redPacketDetails.clear();
                if (result != null) {
                    if ("".equals(result.Error)) {
                        // Result is re-serialised to JSON text and read as an org.json array, then
                        // each element is parsed by fastjson into GrabRedPacketDetail.
                        JSONArray info = new JSONArray(JSON.toJSONString(result.Result));
                        for (int i = 0; i < info.length(); i++) {
                            redPacketDetails.add(JSON.parseObject(info.get(i).toString(),
                                    GrabRedPacketDetail.class));
                        }
                        return 10000;
                    } else {
                        errorMessage = result.Error;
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
            // Unlike the other two tasks, every code other than 10000 reaches the toast, including
            // 0, where errorMessage was never assigned.
            if (10000 == result) {
                detailCallback.onDetailsLoaded(redPacketDetails);
            } else {
                ToastyUtil.showPlainToastOnUi(context, errorMessage);
            }
        }
    }

    /**
     * 抢红包
     */
    private class GrabRedPacket extends AsyncTask<String, Integer, Integer> {
        String errorMessage = "";
        Double rpMoney;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                AppCall result = RedPacket.grabRedPacket(params[0]);
                if (result != null) {
                    if ("".equals(result.Error)) {
                        // Only rpMoney is kept from the grab reply; it is unboxed to double when
                        // passed to the callback.
                        rpMoney = JSON.parseObject(JSON.toJSONString(result.Result),
                                GrabRedPacketDetails.class).getRpMoney();
                        return 10000;
                    } else {
                        errorMessage = result.Error;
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
            if (10001 == result) {
                ToastyUtil.showPlainToastOnUi(context, errorMessage);
            } else if (10000 == result) {
                // Codes 0 and anything else produce no UI for a grab or info request.
                moneyCallback.getMoney(rpMoney);
            }
        }
    }

    private class GetRedPacketInfo extends AsyncTask<String, Integer, Integer> {
        String errorMessage = "";
        RedPacketInfo redPacketInfo;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                AppCall result = RedPacket.getRedPacketInfo(params[0]);
                if (result != null) {
                    if ("".equals(result.Error)) {
                        redPacketInfo = JSON.parseObject(JSON.toJSONString(result.Result),
                                RedPacketInfo.class);
                        return 10000;
                    } else {
                        errorMessage = result.Error;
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
            if (10001 == result) {
                ToastyUtil.showPlainToastOnUi(context, errorMessage);
            } else if (10000 == result) {
                infoCallback.getInfo(redPacketInfo);
            }
        }
    }


}
