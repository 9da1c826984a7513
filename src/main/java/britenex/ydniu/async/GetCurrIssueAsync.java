/*
 * Loads the latest issue of a lottery on a background thread with a GraphQL query limited to one
 * result, and hands the parsed CurrIssue to an OnGetDataListener on the main thread. The
 * background step returns a status code: 10000 for success, 10001 when the response has no Issues
 * array, and 10003 for any exception. For any code but 10000 a toast is shown. The listener is
 * called either way, with null when no issue was parsed.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.os.AsyncTask;

import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.entity.CurrIssue;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.concurrent.Executors;

public class GetCurrIssueAsync {

    private Context context;
    private OnGetDataListener listener;
    private int lotteryId;

    public GetCurrIssueAsync(Context context,int lotteryId, OnGetDataListener onGetDataListener) {
        this.listener = onGetDataListener;
        this.lotteryId=lotteryId;
        this.context = context;
        new GetCurrIssue_Atlantis().executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    private class GetCurrIssue_Atlantis
            extends AsyncTask<String, Integer, Integer> {

        private CurrIssue currentIssue;
        String errorMessage;

        public final String tag =  GetCurrIssue_Atlantis.class.getSimpleName();


        @Override
        protected Integer doInBackground(String... params) {
            return queryCurrIssue(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            handleResult(result);
        }

        protected Integer queryCurrIssue(String... params) {
            try {
                String query= GqlRequest.getIssuesWithLimitQuery(lotteryId,1);
                LogUtils.logMessage(tag,"queryStr:"+query);
                String issuesStr=new HttpsAsync(context,query).setUseGraphql(true).fetchResult();
                LogUtils.logMessage(tag,"result:"+ issuesStr);
                // fastjson returns null for a missing Issues key, which leads to 10001. A missing
                // data object throws instead, which leads to 10003.
                JSONArray array=JSON.parseObject(issuesStr).getJSONObject("data").getJSONArray("Issues");
                if (array!=null){
                    // Only the first element is read; an empty array throws here and gives 10003.
                    String first=array.get(0).toString();
                    currentIssue=JSON.parseObject(first,CurrIssue.class);
                    return 10000;
                }else {
                    errorMessage="";
                    return 10001;
                }

            } catch (Exception e) {
                return 10003;
            }
        }

        protected void handleResult(Integer result) {
            super.onPostExecute(result);
            // Comparing the int constant with the Integer unboxes result.
            if (10000 != result) {
                ToastyUtil.showPlainToastOnUi(context,errorMessage);
            }
            listener.onGetData(currentIssue);
        }
    }
}
