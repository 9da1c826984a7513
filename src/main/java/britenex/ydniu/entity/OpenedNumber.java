/*
 * Represents one recent draw result and fetches pages of them from a GraphQL endpoint. Each
 * element of data.Issues is deserialized by fastjson, so JSON keys that match a field name, such
 * as open_number, set that field. The capitalized fields hold another shape of the same data. The
 * instance getOpenNumber bridges the two by falling back to open_number when OpenNumber is empty.
 */
package britenex.ydniu.entity;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 近期开奖号码共用实体
 */

public class OpenedNumber implements Serializable {

    public static final String TAG = "OpenedNumber";
    private int Id; //开奖表ID
    private int LotteryId; //彩种ID
    private String Name;    //开奖期号
    private String OpenNumber; //开奖号码
    private String TestNumber; //开奖号码 自制未开奖号码
    private String EndTime; //截止投注时间
    private long PrizePool;  // 奖池奖金
    private int TypeId;     // 彩种类型 1数字彩 2体育彩 3高频彩
    private String OpenFrequency; // 开奖频率
    private String Code;   //  英文code
    private String LotteryName;

 private int lottery_id;
 private String issue_name;
 private String open_number;
 private String open_time;

    public int getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(int lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getOpen_number() {
        return open_number;
    }

    public void setOpen_number(String open_number) {
        this.open_number = open_number;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public long getPrizePool() {
        return PrizePool;
    }

    public void setPrizePool(long prizePool) {
        PrizePool = prizePool;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getLotteryName() {
        return LotteryName;
    }

    public void setLotteryName(String lotteryName) {
        LotteryName = lotteryName;
    }

    public String getOpenFrequency() {
        return OpenFrequency;
    }

    public void setOpenFrequency(String openFrequency) {
        OpenFrequency = openFrequency;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTestNumber() {
        return TestNumber;
    }

    public void setTestNumber(String testNumber) {
        TestNumber = testNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOpenNumber() {
        // If TextUtils reports OpenNumber as empty or null, the snake_case value is returned
        // instead; the result is null if neither was set.
        if (TextUtils.isEmptyOrNull(OpenNumber)) {
            return open_number;
        }
        return OpenNumber;
    }

    public void setOpenNumber(String openNumber) {
        OpenNumber = openNumber;
    }

    /**
     * Builds the query for the given page and size and runs it through HttpsAsync with
     * setUseZqGraphql(true). It then maps each Issues element to an instance. Any exception from
     * the network, the parsing or a missing key is caught and printed, and whatever was collected
     * so far is returned. The result is therefore possibly empty but never null, and callers
     * cannot tell a failure from an empty page.
     */
    public static List<OpenedNumber> getOpenNumber(int currentPage, int pageSize) {
        List<OpenedNumber> list = new ArrayList<>();
        try {
            String queryStr = GqlRequest.getIssuesWithLimitQuery(currentPage, pageSize);
            LogUtils.logMessage(TAG, "queryStr:" + queryStr);
            HttpsAsync httpsAsync = new HttpsAsync(SoftApplication.getInstance(), queryStr);
            String result = httpsAsync.setUseZqGraphql(true).fetchResult();
            LogUtils.logMessage(TAG, "result:" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            // If data or Issues is missing, fastjson returns null here and the next call throws,
            // which ends up in the catch block.
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("Issues");
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is turned back into a string and parsed again, this time into the
                // typed class, so fastjson's property matching fills the fields.
                list.add(JSON.parseObject(jsonArray.getJSONObject(i).toString(), OpenedNumber.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
