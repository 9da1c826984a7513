/*
 * Holds one lottery issue and fetches the latest issue for a lottery over GraphQL. getCurrIssue
 * builds a query limited to one issue, fetches the response text, and maps the first element of
 * data.Issues onto a CurrIssue with fastjson.
 */
package britenex.ydniu.entity;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.utils.LogUtils;

import java.io.Serializable;

public class CurrIssue implements Serializable {

    public int Id;
    public String Name;
    public String StartTime;
    public String EndTime;
    public String IsInSale;
    public String Error;
    public String OpenNumber;
    public String name;
    public String end;
    public String time;

    /**
     * Returns null on any failure, because an absent data object, an empty Issues array (get(0)
     * throws) and network or parse errors are all caught; a null Issues array also gives null.
     */
    public static CurrIssue getCurrIssue(int lotteryId) {

        CurrIssue currIssue = null;
        try {
            String queryStr = GqlRequest.getIssuesWithLimitQuery(lotteryId, 1);
            LogUtils.log("AAA", "queryStr:" + queryStr);
            String http = new HttpsAsync(SoftApplication.getInstance(), queryStr).setUseZqGraphql(true).fetchResult();
            LogUtils.log("AAA", "result:" + http);
            JSONObject jsonObject = JSON.parseObject(http);
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("Issues");
            if (jsonArray != null) {
                currIssue = JSON.parseObject(jsonArray.get(0).toString(), CurrIssue.class);
            }
            return currIssue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currIssue;
    }

    /**
     * Only the capitalized fields appear; OpenNumber, name, end and time are left out of the text.
     */
    @Override
    public String toString() {
        return "CurrIssue{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", IsInSale='" + IsInSale + '\'' +
                ", Error='" + Error + '\'' +
                '}';
    }
}
